package fme;

import java.util.Vector;

import javax.swing.JComboBox;

import org.w3c.dom.Element;

/**
 * The actions of the form (no page in this program: their rows come from an opened file). Each
 * action row has its trainer table in Lista_Formadores, at the same index.
 */
class CBTabela_ListaAccoes extends CBTabela
{
	Vector< CBTabela_AccaoFormadores > Lista_Formadores = new Vector<>();

	JComboBox< String > cbo_curso = new JComboBox<>();

	CBTabela_ListaAccoes()
	{
		tag = "Accoes";
		cols = new CHTabColModel[ 4 ];
		cols[ 0 ] = new CHTabColModel( "curso", "Curso", true, true, true, null );
		cols[ 1 ] = new CHTabColModel( "curso_d", "Designação", true, false, true, null );
		cols[ 2 ] = new CHTabColModel( "nivel", "Nível", true, false, true, null );
		cols[ 3 ] = new CHTabColModel( "n_horas", "Nº de Horas", true, true, true, CFLib.VLD_VALOR_0 );
		started = true;
		CBData.Cursos.addClient( this, "curso", cbo_curso, " numa Ação" );
	}

	@Override
	void init_dados( int n )
	{
		super.init_dados( n );
		Lista_Formadores.clear();
		for( int i = 0; i < n; i++ )
			Lista_Formadores.add( new CBTabela_AccaoFormadores() );
	}

	/** The trainer table of the row is written after its last column. */
	@Override
	String on_xml( String tag, int row, String v )
	{
		return tag.equals( "n_horas" ) ? Lista_Formadores.elementAt( row ).to_xml() : "";
	}

	@Override
	void from_xml( Element t )
	{
		super.from_xml( t );
		Vector< Element > rows = _lib.childs( t, "row" );
		for( int i = 0; i < rows.size(); i++ )
			Lista_Formadores.elementAt( i ).from_xml( CBData.first( rows.get( i ), "Formadores" ) );
	}
}
