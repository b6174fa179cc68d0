/*
 * One fixed row, keyed by "PA" in the hidden indicador column, whose only editable cell is valor.
 * The description and unit are preset texts, not written to the file. from_xml finds the row by
 * its key, and Clear empties only valor because the other columns are neither editable nor
 * checked.
 */
package fme;

/**
 * Fixed table of the Indic page: the population directly reached by the operation, in one row.
 */
class CBTabela_PopAlvo extends CBTabela
{
	Frame_Indic P = ( Frame_Indic ) fmeApp.Paginas.getPage( "Indic" );

	@Override
	public String getPagina()
	{
		return "Indic";
	}

	CBTabela_PopAlvo()
	{
		tag = "PopAlvo";
		if( P == null )
			return;

		cols = new CHTabColModel[ 4 ];
		// Hidden and read-only but saved to the file, so the row can be matched again when the
		// file is read.
		cols[ 0 ] = new CHTabColModel( "indicador", "Nº", true, false, false, null );
		cols[ 1 ] = new CHTabColModel( "indicador_d", "Indicador", false, false, true, null );
		cols[ 2 ] = new CHTabColModel( "unidade", "Unidade", false, false, true, null );
		cols[ 3 ] = new CHTabColModel( "valor", "Valor", true, true, true, CFLib.VLD_VALOR_0 );

		init_dados( 1 );
		init_handler( new CHTabQuadro(), P.getJTable_PopAlvo() );
		( ( CHTabQuadro ) handler ).start_rows();
		// Column shares 0.70 + 0.12 + 0.18 add up to this whole width.
		handler.width = P.getJScrollPane_PopAlvo().getWidth() - 2;
		handler.set_col_text( 1, 0.70, null );
		handler.set_col_text( 2, 0.12, "C" );
		handler.set_col_text( 3, 0.18, "R" );
		P.getJTable_PopAlvo().setRowHeight( 35 );

		// from_xml of fixed tables indexes cols[keyCol]; left at -1, that lookup would fail.
		keyCol = 0;
		dados.elementAt( 0 )[ 0 ] = "PA";
		dados.elementAt( 0 )[ 1 ] = "Pessoas diretamente abrangidas pela operação";
		dados.elementAt( 0 )[ 2 ] = "Nº";
		started = true;
	}

	@Override
	CHValid_Grp validar( CHValid_Grp err_list )
	{
		if( err_list == null )
			err_list = new CHValid_Grp( this, "População alvo" );
		// With IDT=0 the block is hidden and nothing is asked of it.
		if( started && ! "0".equals( P.params.get( "IDT" ) ) )
			for( TabError e : isIncompletAll( 0, "---R" ) )
				err_list.add_msg( new CHValid_Msg( "incomplet", e.msg( "Linha %L incompleta: %T - %o" ) ) );
		return err_list;
	}
}
