/*
 * Keeps the list of training courses and their running numbers, and pushes changes out to other
 * tables that refer to a course by its number. Other tables register through addClient with the
 * column holding the course number, a combo box and an optional message. after_update renumbers
 * the courses and rewrites those client columns to the new numbers, or blanks them when the course
 * no longer has one, and then refills each client combo. on_update also copies designation, level
 * and hours into matching rows of CBData.ListaAccoes and keeps the area id and the area
 * description in step. A course still referenced by a client with a message cannot be deleted.
 */
package fme;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

class CBTabela_Cursos extends CBTabela
{
	// ---------------------------------------------------------------

	Frame_Cursos P;

	@Override
	public String getPagina()
	{
		return "Cursos";
	}

	// ---------------------------------------------------------------

	class TagBoxMsg
	{
		/**
		 * tag names the client column holding a course number; msg is appended to the error shown
		 * when deleting a course that is still in use, and a null msg means that client is not
		 * checked; cbo is refilled after every renumbering.
		 */
		private final String tag;
		private final String msg;
		private final JComboBox cbo;
		
		TagBoxMsg( String tag, JComboBox cbo, String msg )
		{
			this.tag = tag;
			this.cbo = cbo;
			this.msg = msg;
		}
	}

	/**
	 * One entry per client table: calling addClient again for the same table replaces its entry,
	 * and HashMap gives no fixed order in which clients are visited.
	 */
	Map< CBTabela, TagBoxMsg > client = new HashMap<>();

	/**
	 * Row whose texto is shown in the text area; -1 means none, which also makes the next on_row
	 * reload the detail.
	 */
	int detalhe = -1;

	/**
	 * Maximum length of texto accepted by validar.
	 */
	int limite = 9000;

	CBTabela_Cursos()
	{
		// If the page is not registered, the constructor stops here and initialize never runs, so
		// validar returns its list without any checks.
		P = ( Frame_Cursos ) fmeApp.Paginas.getPage( "Cursos" );

		if( P == null )
			return;

		initialize();
	}

	void initialize()
	{
		tag = "Cursos";

		cols = new CHTabColModel[ 8 ];
		cols[ 0 ] = new CHTabColModel( "n_ordem", "Nº", true, false, true, null );
		cols[ 1 ] = new CHTabColModel( "design", "Designação", true, true, true, null );
		cols[ 2 ] = new CHTabColModel( "nivel", "Nível", true, true, true, null );
		cols[ 3 ] = new CHTabColModel( "n_horas", "Nº Total<br>de Horas do<br>Curso/Ação - Laboral", true, true, true, CFLib.VLD_VALOR_0 );
		cols[ 4 ] = new CHTabColModel( "n_horas_pos", "Nº Total<br>de Horas do<br>Curso/Ação - Pós-Laboral", true, true, true, CFLib.VLD_VALOR_0 );
		cols[ 5 ] = new CHTabColModel( "area_formacao", "Área de Educação e Formação (id)", true, true, false, null );
		cols[ 6 ] = new CHTabColModel( "area_formacao_d", "Área de Educação e Formação", false, true, true, null );
		cols[ 7 ] = new CHTabColModel( "texto", "Descrição", true, true, false, null );

		init_dados( 6 );
		init_handler( P.getJTable_Cursos() );
		P.getJTable_Cursos().addKeyListener( new TableKeyListener( this ) );
		// Column widths below are fractions of this width; the six configured columns add up to
		// 0.055+0.40+0.07+0.125+0.125+0.20 = 0.975.
		handler.width = P.getJScrollPane_Cursos().getWidth();

		// Choices for the level combo: an empty choice and 1 to 6.
		String[] nivel = new String[]{ "", "1", "2", "3", "4", "5", "6" };

		handler.set_col_text( 0, 0.055, "C" );
		handler.set_col_text( 1, 0.40, null );
		handler.set_col_comboL( 2, 0.07, "C", nivel, 1, 0 );
		handler.set_col_text( 3, 0.125, "R" );
		handler.set_col_text( 4, 0.125, "R" );
		// Column 6 holds the area description chosen from CTabelas.AreasFormacao; on_update
		// derives the id in column 5 from it.
		handler.set_col_comboS( 6, 0.20, null, CTabelas.AreasFormacao, 1, 400 );

		set_detalhe();

		// Two header rows: most titles span both rows, while the hours title spans columns 3 and 4
		// above their Laboral and Pós-Laboral labels.
		ui = new GroupableTableHeaderUI();
		ui.setH( 2, P.getJTable_Cursos() );

		ui.add_col( 0, 0, 1, 2, "Nº" );
		ui.add_col( 1, 0, 1, 2, "Designação" );
		ui.add_col( 2, 0, 1, 2, "Nível" );
		ui.add_col( 3, 0, 2, 1, "Nº Total de Horas do Curso/Ação" );
		ui.add_col( 3, 1, 1, 1, "Laboral" );
		ui.add_col( 4, 1, 1, 1, "Pós-Laboral" );
		ui.add_col( 5, 0, 1, 2, "<html><center>Área de Educação<br>e Formação</center></html>" );

		P.getJTable_Cursos().getTableHeader().setUI( ui );

		// Set last, so validar checks only once columns, handler and header are in place.
		started = true;
	}

	// ---------------------------------------------------------------

	@Override void on_update( String colname, int nRow, String v )
	{
		numerar( 0 );

		// -----------------------------------------------------------------------------------------------------------

		if( colname.matches( "nivel|design" ) || colname.startsWith( "n_horas" ) ) // actualiza o curso/ação
		{
			// Actions are matched to a course through this number; a row without a number
			// propagates nothing.
			String curso = getColValue( "n_ordem", nRow );

			if( curso.length() > 0 )
			{
				for( int i = 0; i < CBData.ListaAccoes.dados.size(); i++ )
				{
					String curso_accao = CBData.ListaAccoes.getColValue( "curso", i );

					if( curso_accao.equals( curso ) )
					{
						if( colname.equals( "design" ) )
							CBData.ListaAccoes.setColValue( "curso_d", i, v );

						// Both hours columns pass startsWith, so an edit to either fills the
						// action's n_horas, but only while that field is still empty; e.g.
						// entering 30 Pós-Laboral on course 2 sets 30 on an action of course 2
						// that had no hours, and leaves one that already had 25.
						if( colname.startsWith( "n_horas" ) && CBData.ListaAccoes.getColValue( "n_horas", i ).equals( "" ) ) // NOTA: Pós-Laboral !!
							CBData.ListaAccoes.setColValue( "n_horas", i, v );

						if( colname.equals( "nivel" ) )
							CBData.ListaAccoes.setColValue( "nivel", i, v );
					}
				}
			}
		}

		// -----------------------------------------------------------------------------------------------------------

		if( colname.equals( "area_formacao_d" ) ) // converte a enumeração de "area_formacao_d" para "area_formacao"
		{
			String area_formacao = "";

			// An empty value clears the paired column instead of looking it up.
			if( v.length() > 0 )
				area_formacao = CTabelas.AreasFormacao.lookup( 1, v, 0 );

			setColValue( "area_formacao", nRow, area_formacao );
		}

		if( colname.equals( "area_formacao" ) ) // converte a enumeração de "area_formacao" para "area_formacao_d"
		{
			String area_formacao_d = "";

			if( v.length() > 0 )
				area_formacao_d = CTabelas.AreasFormacao.lookup( 0, v, 1 );

			setColValue( "area_formacao_d", nRow, area_formacao_d );
		}

		// -----------------------------------------------------------------------------------------------------------

		if( ! CBData.reading_xml && ! CBData.clear_pg )
		{
			// Renumbering and rewriting the clients are skipped while data are read from XML or
			// the page is being cleared.
			after_update();
		}
	}

// ---------------------------------------------------------------

	public void set_detalhe()
	{
		// The heading reads e.g. "Curso 3 - designation" for a non-empty selected row; no
		// selection (-1), an out-of-range row or an empty row blanks it.
		int nRow = P.getJTable_Cursos().getSelectedRow();

		if( nRow >= 0 && nRow < P.getJTable_Cursos().getRowCount() && ! isRowEmpty( nRow ) )
			P.setDescricao( "<strong>Curso " + getColValue( "n_ordem", nRow ) + "</strong> - " + getColValue( "design", nRow ) );
		else
			P.setDescricao( "" );
	}

	// ---------------------------------------------------------------

	public void after_update()
	{
		set_detalhe();

		// -----------------------------------------------------------------------------------------------------------

		Map< String, String > alt = new HashMap<>(); // sinónimos

		// First pass: every non-empty course number used by any client starts mapped to "", so a
		// reference to a course that gets no new number ends up blanked.
		for( Map.Entry< CBTabela, TagBoxMsg > map : client.entrySet() ) // recolhe os valores em uso nas tabelas cliente
		{
			CBTabela  tab = map.getKey();
			String    tag = map.getValue().tag;

			for( int i = 0; i < tab.dados.size(); i++ )
			{
				String v = tab.getColValue( tag, i );

				if( ! v.equals( "" ) && ! alt.containsKey( v ) )
					alt.put( v, "" );
			}
		}

		// Rows that are filled, or that are still referenced even when empty, get consecutive
		// numbers; the rest are skipped and use no number. Example: rows numbered 1 (filled), 2
		// (empty, unused) and 3 (empty but used by a client): row 1 stays 1, row 2 is skipped, row
		// 3 becomes 2, and client references to 3 become 2.
		int j = 1; // renumerar os cursos

		for( int i = 0; i < dados.size(); i++ )
		{
			String v = getColValue( "n_ordem", i );

			if( alt.containsKey( v ) || !isRowEmpty( i ) ) // inclui na lista mesmo vazia !!
			{
				String w = Integer.toString( j++ );

				setColValue( "n_ordem", i, w );

				// Only non-empty old numbers enter the map, so a blank n_ordem never matches a
				// client value.
				if( ! v.equals( "" ) )
					alt.put( v, w );
			}
		}

		// -----------------------------------------------------------------------------------------------------------

		CTabelas.Cursos.refresh(); /***** LISTA DE VALORES ****/

		// -----------------------------------------------------------------------------------------------------------

		for( Map.Entry< CBTabela, TagBoxMsg > map : client.entrySet() )
		{
			CBTabela  tab = map.getKey();                 //- Alterar valores das tabelas cliente
			String    tag = map.getValue().tag;

			for( int i = 0; i < tab.dados.size(); i++ )
			{
				String v = tab.getColValue( tag, i );
				String w;

				if( ! v.equals( "" ) ) // verifica todos os valores salvo os que estão vazios
				{
					w = "";

					if( alt.containsKey( v ) ) // muda nas linhas onde era usado
					{
						w = alt.get( v );
					}

					if( ! v.equals( w ) ) // excepto no caso em que não havia alteração
					{
						// Each changed client cell is written and then passed to that client's
						// on_update, so the client table can react to the new course number.
						tab.setColValue( tag, i, w );
						tab.on_update( tag, i, w );
					}
				}
			}

			// The combo is refilled after the CTabelas.Cursos.refresh call above.
			CTabelas.Cursos._populateComboBox( map.getValue().cbo, 0 ); // repor a combo-box
		}

		// -----------------------------------------------------------------------------------------------------------

		handler.j.repaint();
	}

	// ---------------------------------------------------------------

	void on_current_row()
	{
		on_row( P.getJTable_Cursos().getSelectedRow() );
	}

	// ---------------------------------------------------------------

	@Override void on_row( int nRow )
	{
		// The detail is reloaded only when the row changes, but DadosCurso.on_update2 runs on
		// every call.
		if( nRow != detalhe )
			altera_detalhe( nRow );

		CBData.DadosCurso.on_update2();
	}

	// ---------------------------------------------------------------

	void altera_detalhe( int nRow )
	{
		// A row outside the table, including -1, clears the text area.
		if( nRow >= 0 && nRow < P.getJTable_Cursos().getRowCount() )
			P.getjTextArea_Txt().setText( getColValue( "texto", nRow ) );
		else
			P.getjTextArea_Txt().setText( "" );

		detalhe = nRow;

		// Each detail change also renumbers the courses and updates the clients through
		// after_update.
		after_update();
	}

	// ---------------------------------------------------------------

	public void addClient( CBTabela tab, String tag, JComboBox cbo, String msg ) // parâmetro: ref. à tabela
	{
		client.put( tab, new TagBoxMsg( tag, cbo, msg ) );
	}

	// ---------------------------------------------------------------

	public void removeClient( CBTabela tab )
	{
		client.remove( tab );
	}

	// ---------------------------------------------------------------

	@Override
	public boolean on_ins_row()
	{
		// Resetting detalhe to -1 first makes on_current_row reload the text for whichever row is
		// selected after the insert.
		altera_detalhe( -1 );

		if( super.on_ins_row() )
		{
			on_current_row();
			return true;
		}
		else
		{
			return false;
		}
	}

	// --------------------------------------------------------------------

	@Override
	public boolean on_add_row()
	{
		altera_detalhe( -1 );

		if( super.on_add_row() )
		{
			on_current_row();
			return true;
		}
		else
		{
			return false;
		}
	}

	// --------------------------------------------------------------------

	@Override
	public boolean on_del_row()
	{
		// Course number of the selected row; clients whose msg is null are not checked, so their
		// references do not block the delete.
		String w = getColValue( "n_ordem", handler.j.getSelectedRow() );

		for( Map.Entry< CBTabela, TagBoxMsg > map : client.entrySet() )
		{
			if( map.getValue().msg != null )
			{
				CBTabela  tab = map.getKey();
				String    tag = map.getValue().tag;

				for( int i = 0; i < tab.dados.size(); i++ )
				{
					String v = tab.getColValue( tag, i );

					// The non-empty test keeps a blank course number from matching blank client
					// cells.
					if( ! v.equals( "" ) && v.equals( w ) )
					{
						// The first matching client aborts the delete, with its msg appended to
						// the error text.
						JOptionPane.showMessageDialog( null, "Este Curso está a ser utlizado" + map.getValue().msg + ".", "Apagar Linha", JOptionPane.ERROR_MESSAGE, null );
						return false;
					}
				}
			}
		}

		altera_detalhe( -1 );

		if( super.on_del_row() )
		{
			on_current_row();
			return true;
		}
		else
		{
			return false;
		}
	}

	// ---------------------------------------------------------------

	CHValid_Grp validar( CHValid_Grp err_list ) // Validar Cursos
	{
		String titulo = "Lista de Cursos de Formação Profissional";

		// -----------------------------------------------------------------------------------------------------------

		if( err_list == null ) err_list = new CHValid_Grp( this, titulo );

		// Before initialize has run, the list is returned with nothing added.
		if( ! started )
			return err_list;

		// -----------------------------------------------------------------------------------------------------------

		for( int i = 0; i < dados.size(); i++ )
		{
			// Each incomplete cell found in the row becomes its own message; texto longer than
			// limite adds another message, numbered from 1.
			TabError e[] = isIncompletAll( i, "-RRRR-RR" );
			
			for( int ii = 0; e != null && ii < e.length; ii++ )
				err_list.add_msg( new CHValid_Msg( "incomplet", e[ ii ].msg( "Linha %L incompleta: %T - %o" ) ) );

			// -----------------------------------------------------------------------------------------------------------

			if( getColValue( "texto", i ).length() > limite )
				err_list.add_msg( new CHValid_Msg( "texto", "Linha " + ( i + 1 ) + ": Texto demasiado extenso. Por favor, abrevie até " + limite + " caracteres." ) );
		}

		// -----------------------------------------------------------------------------------------------------------

		return err_list;
	}

	// ---------------------------------------------------------------
	// exportação

	@Override String on_xml( String tag, int row, String v )
	{
		String s = "";

		// Exporting area_formacao also emits area_formacao_d for the same row; every other tag
		// adds nothing extra.
		if( tag.equals( "area_formacao" ) )
		{
			s += _lib.xml_encode( "area_formacao_d", getColValue( "area_formacao_d", row ) );
		}

		return s;
	}

}
