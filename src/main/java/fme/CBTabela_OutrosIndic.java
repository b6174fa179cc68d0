/*
 * A list on the Indic page whose first column, n_ordem, is read-only and equals the row's position
 * counted from 1. Every add, insert, delete and Clear renumbers all rows after the base class has
 * changed the data. validar asks for the four other columns in each row that is not empty.
 */
package fme;

/**
 * List of the other indicators of the Indic page, numbered by their place in the list.
 */
class CBTabela_OutrosIndic extends CBTabela
{
	Frame_Indic P = ( Frame_Indic ) fmeApp.Paginas.getPage( "Indic" );

	@Override
	public String getPagina()
	{
		return "Indic";
	}

	CBTabela_OutrosIndic()
	{
		tag = "OutrosIndic";
		// Without the Indic page, cols stays null, so the base Clear, to_xml and from_xml do
		// nothing, and started stays false.
		if( P == null )
			return;

		cols = new CHTabColModel[ 5 ];
		cols[ 0 ] = new CHTabColModel( "n_ordem", "Nº", true, false, true, null );
		cols[ 1 ] = new CHTabColModel( "indicador", "Indicador", true, true, true, null );
		cols[ 2 ] = new CHTabColModel( "unidade", "Unidade", true, true, true, null );
		cols[ 3 ] = new CHTabColModel( "pre_op", "Pré-Operação", true, true, true, null );
		cols[ 4 ] = new CHTabColModel( "pos_op", "Pós-Operação", true, true, true, null );

		init_dados( 4 );
		init_handler( P.getJTable_OutrosIndic() );
		P.getJTable_OutrosIndic().addKeyListener( new TableKeyListener( this ) );
		handler.width = P.getJScrollPane_OutrosIndic().getWidth() - 20;
		handler.set_col_text( 0, 0.04, "C" );
		handler.set_col_text( 1, 0.552, null );
		handler.set_col_text( 2, 0.11, "C" );
		handler.set_col_text( 3, 0.15, "R" );
		handler.set_col_text( 4, 0.15, "R" );
		numerar_linhas( true );
		started = true;
	}

	/**
	 * ok is passed through, so the buttons keep the base result; numbering runs even when the base
	 * refused. For example, after deleting row 2 of 4, the rows read 1, 2, 3.
	 */
	boolean numerar_linhas( boolean ok )
	{
		for( int i = 0; i < dados.size(); i++ )
			dados.elementAt( i )[ 0 ] = Integer.toString( i + 1 );
		handler.j.repaint();
		return ok;
	}

	@Override public boolean on_add_row() { return numerar_linhas( super.on_add_row() ); }

	@Override public boolean on_ins_row() { return numerar_linhas( super.on_ins_row() ); }

	@Override public boolean on_del_row() { return numerar_linhas( super.on_del_row() ); }

	@Override
	void Clear()
	{
		super.Clear();
		// numerar_linhas repaints through handler.j, which exists only once the constructor has
		// reached started = true.
		if( started )
			numerar_linhas( true );
	}

	@Override
	CHValid_Grp validar( CHValid_Grp err_list )
	{
		if( err_list == null )
			err_list = new CHValid_Grp( this, "Outros indicadores" );
		// n_ordem is marked '-' because it is always filled; it is not editable, so a row holding
		// only its number still counts as empty and is skipped.
		for( int i = 0; started && i < dados.size(); i++ )
			for( TabError e : isIncompletAll( i, "-RRRR" ) )
				err_list.add_msg( new CHValid_Msg( "incomplet", e.msg( "Linha %L incompleta: %T - %o" ) ) );
		return err_list;
	}
}
