package fme;

/**
 * The trainer rows of one action (no page): categoria "E" with perfil "E.n" names external
 * profile n, whose cost per hour is carried here.
 */
class CBTabela_AccaoFormadores extends CBTabela
{
	CBTabela_AccaoFormadores()
	{
		tag = "Formadores";
		cols = new CHTabColModel[ 3 ];
		cols[ 0 ] = new CHTabColModel( "categoria", "Categoria", true, true, true, null );
		cols[ 1 ] = new CHTabColModel( "perfil", "Perfil", true, true, true, null );
		cols[ 2 ] = new CHTabColModel( "custo_hora", "Custo/hora", true, true, true, CFLib.VLD_VALOR );
		started = true;
	}
}
