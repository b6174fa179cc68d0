/*
 * Holds a fixed twelve-row budget table whose rows are cost categories with ids, grouped into
 * trainees, trainers and other costs, plus an overall total. Amounts are entered per year in five
 * year columns. on_update sums them into each row's total, recomputes the group and total rows
 * through the handler's row formulas, and asks CBData.QInv to recompute the project figures. The
 * year column headers follow the candidature year through on_external_update. validar checks those
 * years against the operation's start and end dates, and checks the calculated value against the
 * entered total for three item rows.
 */
package fme;

class CBTabela_FSE extends CBTabela
{
	// ---------------------------------------------------------------

	Frame_FSE PAG = ( Frame_FSE ) fmeApp.Paginas.getPage( "FSE" );

	@Override
	public String getPagina()
	{
		return "FSE";
	}

	// ---------------------------------------------------------------

	CBTabela_FSE()
	{
		if( PAG == null )
			return;

		initialize();
	}

	// ---------------------------------------------------------------
	// Descrições fixas

	void initialize()
	{
		tag = "FSE";
		started = true;

		cols = new CHTabColModel[ 9 ];
		cols[ 0 ] = new CHTabColModel( "id", "Categoria (id)", true, false, false, null );
		cols[ 1 ] = new CHTabColModel( "design", "Categoria", true, false, true, null );
		cols[ 2 ] = new CHTabColModel( "val_calc", "Valor<br>(Calculado)", true, false, true, CFLib.VLD_VALOR );
		cols[ 3 ] = new CHTabColModel( "val_p1", "Ano -1", true, true, false, CFLib.VLD_VALOR );
		cols[ 4 ] = new CHTabColModel( "val_0", "Ano 0", true, true, true, CFLib.VLD_VALOR );
		cols[ 5 ] = new CHTabColModel( "val_1", "Ano 1", true, true, true, CFLib.VLD_VALOR );
		cols[ 6 ] = new CHTabColModel( "val_2", "Ano 2", true, true, true, CFLib.VLD_VALOR );
		cols[ 7 ] = new CHTabColModel( "val_3", "Ano 3", true, true, true, CFLib.VLD_VALOR );
		cols[ 8 ] = new CHTabColModel( "total", "Total", false, false, true, CFLib.VLD_VALOR );

		// Twelve rows, matching the twelve fixed entries written below; index 11 is the total row
		// that validar reads.
		init_dados( 12 );
		init_handler( new CHTabQuadro(), PAG.getJTable_FSE() );
		PAG.getJTable_FSE().addKeyListener( new TableKeyListener( this ) );
		handler.width = PAG.getJScrollPane_FSE().getWidth() - 1;

		cols[ 2 ].disable_row_calc = true;

		// -----------------------------------------------------------------------------------------------------------

		( ( CHTabQuadro ) handler ).start_rows();

		( ( CHTabQuadro ) handler ).row_editable[  0 ] = false; // 1) Formandos
		( ( CHTabQuadro ) handler ).row_editable[  2 ] = false; // 2) Formadores
		( ( CHTabQuadro ) handler ).row_editable[  6 ] = false; // 3) Outros
		( ( CHTabQuadro ) handler ).row_editable[ 11 ] = false;

		// -----------------------------------------------------------------------------------------------------------

		keyCol = 0;

		// Ids nest by prefix: two-digit ids are groups or the total, and four-digit ids are items
		// under the group sharing their first two digits.
		dados.elementAt( 0 )[ 0 ] = "01";   dados.elementAt( 0 )[ 1 ] = "1) Formandos";
		dados.elementAt( 1 )[ 0 ] = "0101"; dados.elementAt( 1 )[ 1 ] = "    1.1) Remuneração de ativos";
		dados.elementAt( 2 )[ 0 ] = "02";   dados.elementAt( 2 )[ 1 ] = "2) Formadores";
		dados.elementAt( 3 )[ 0 ] = "0201"; dados.elementAt( 3 )[ 1 ] = "    2.1) Internos";
		dados.elementAt( 4 )[ 0 ] = "0202"; dados.elementAt( 4 )[ 1 ] = "    2.2) Externos";
		dados.elementAt( 5 )[ 0 ] = "0299"; dados.elementAt( 5 )[ 1 ] = "    Outros";
		dados.elementAt( 6 )[ 0 ] = "03";   dados.elementAt( 6 )[ 1 ] = "3) Outros";
		dados.elementAt( 7 )[ 0 ] = "0301"; dados.elementAt( 7 )[ 1 ] = "    3.1) Pessoal não docente";
		dados.elementAt( 8 )[ 0 ] = "0302"; dados.elementAt( 8 )[ 1 ] = "    3.2) Rendas";
		dados.elementAt( 9 )[ 0 ] = "0303"; dados.elementAt( 9 )[ 1 ] = "    3.3) Preparação e acompanhamento";
		dados.elementAt( 10 )[ 0 ] = "0304"; dados.elementAt( 10 )[ 1 ] = "    3.4) Encargos gerais";
		dados.elementAt( 11 )[ 0 ] = "90";   dados.elementAt( 11 )[ 1 ] = "Total";

		// ---------------------------------------------------------------

		handler.set_col_text( 1, 0.28, null );
		handler.set_col_text( 2, 0.12, "R" );
		handler.set_col_text( 4, 0.12, "R" );
		handler.set_col_text( 5, 0.12, "R" );
		handler.set_col_text( 6, 0.12, "R" );
		handler.set_col_text( 7, 0.12, "R" );
		handler.set_col_text( 8, 0.12, "R" );

		// ---------------------------------------------------------------

		( ( CHTabQuadro ) handler ).row_autocalc[ 0 ] = "$soma(+1)";
		( ( CHTabQuadro ) handler ).row_autocalc[ 2 ] = "$soma(+3,+4,+5)";
		( ( CHTabQuadro ) handler ).row_autocalc[ 6 ] = "$soma(+7,+8,+9,+10)";
		( ( CHTabQuadro ) handler ).row_autocalc[ 11 ] = "$soma(+0,+2,+6)";

		// -----------------------------------------------------------------------------------------------------------

		CBData.Params.bind_ano_cand_update( this ); // p/ ver alterado a ano candidatura
	}

	// ---------------------------------------------------------------

	@Override public void on_external_update( String tag )
	{
		// Ignored unless initialize has run.
		if( ! started )
		{
			return;
		}

		if( tag.equals( "ano_cand" ) )
		{
			// The five year columns are labelled relative to the candidature year Y: val_p1
			// becomes Y-1 and val_0 to val_3 become Y to Y+3; validar later reads these headers
			// back as years.
			int ano = ( int ) CBData.Params.getByName( "ano_cand" ).valueAsDouble();

			cols[ 3 ].col_name = Integer.toString( ano - 1 );
			cols[ 4 ].col_name = Integer.toString( ano );
			cols[ 5 ].col_name = Integer.toString( ano + 1 );
			cols[ 6 ].col_name = Integer.toString( ano + 2 );
			cols[ 7 ].col_name = Integer.toString( ano + 3 );

			handler.repaint_col_names();
		}
	}

	// ---------------------------------------------------------------

	@Override void on_update( String colname, int nRow, String v )
	{
		// An edit to any year column recomputes this row's total; val_calc also starts with val_
		// but is excluded, so it is not part of the total. Example: 100 in val_0 and 50.25 in
		// val_1, with the other years at zero, gives 150.25.
		if( colname.startsWith( "val_" ) && ! colname.equals( "val_calc" ) ) // actualiza o valor TOTAL
		{
			double v_1 = _lib.to_double( getColValue( "val_p1", nRow ) );
			double v0 = _lib.to_double( getColValue( "val_0", nRow ) );
			double v1 = _lib.to_double( getColValue( "val_1", nRow ) );
			double v2 = _lib.to_double( getColValue( "val_2", nRow ) );
			double v3 = _lib.to_double( getColValue( "val_3", nRow ) );

			double total = _lib.round( v_1 + v0 + v1 + v2 + v3 );

			// total + "" uses Java's double formatting, so a whole sum is stored as e.g. 150.0.
			setColValue( "total", nRow, total + "" );
		}

		// autocalc applies the row formulas set in initialize: the non-editable rows 0, 2, 6 and
		// 11 sum rows 1; 3 to 5; 7 to 10; and 0, 2 and 6.
		autocalc();
		handler.j.repaint();

		CBData.QInv.calc_dados_projecto(); // actualiza o investimento total
	}

	// ---------------------------------------------------------------

	CHValid_Grp validar( CHValid_Grp err_list ) // Valida a tabela FSE
	{
		if( err_list == null )
			err_list = new CHValid_Grp( this, "Orçamento do Projeto de Formação" );
		
		if( ! started )
			return err_list;

		// -----------------------------------------------------------------------------------------------------------
		// verificar se há valores em anos fora do período da operação

		int ano_ini = _lib.to_int( CBData.Params.getByName( "ano_cand" ).v ); // calcular os anos da aplicação
		int ano_fim = _lib.to_int( CBData.Params.getByName( "ano_cand" ).v );

		String vi = CBData.DadosProjecto.getByName( "dt_inicio" ).v;
		String vf = CBData.DadosProjecto.getByName( "dt_fim" ).v;

		if( vi.length() == 10 )
			ano_ini = Integer.parseInt( vi.substring( 0, 4 ) );

		if( vf.length() == 10 )
			ano_fim = Integer.parseInt( vf.substring( 0, 4 ) );

		// Columns 3 to 7 are the year columns. A hidden column is skipped, and a positive amount
		// in the total row whose header year falls before the start year or after the end year is
		// reported.
		for( int j = 3; j <= 7; j++ )
		{
			if( ! cols[ j ].visible )
				continue;

			double total = _lib.round( _lib.to_double( dados.elementAt( 11 )[ j ] ) );
			// The header must be a year number, as written by on_external_update.
			int ano_s = _lib.to_int( cols[ j ].col_name );

			if( total > 0 && ano_s < ano_ini )
				err_list.add_msg( new CHValid_Msg( "finan",  ano_s + " - anterior à Data de Início da Operação" ) );

			if( total > 0 && ano_s > ano_fim )
				err_list.add_msg( new CHValid_Msg( "finan",  ano_s + " - posterior à Data de Fim da Operação" ) );
		}

		// -----------------------------------------------------------------------------------------------------------
		// verificar se o valor calculado coincide com o total inserido

		for( int i = 0; i < dados.size(); i++ )
		{
			double val_calc = _lib.round( _lib.to_double( getColValue( "val_calc", i ) ) );

			double total = _lib.round( _lib.to_double( getColValue( "total", i ) ) );

			// Only rows 1, 3 and 4 compare val_calc with the entered total, and only while the
			// handler marks them editable; both values are rounded with _lib.round before the
			// comparison.
			if( ( i == 1 || i == 3 || i == 4 ) && val_calc != total && ( (CHTabQuadro) handler).row_editable[i] )
				err_list.add_msg( new CHValid_Msg( "finan",  getColValue( "design", i ) + " - o Valor (Calculado) difere do total inserido" ) );
		}

		// -----------------------------------------------------------------------------------------------------------

		return err_list;
	}

}
