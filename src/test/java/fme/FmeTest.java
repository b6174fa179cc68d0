/*
 * Runs the form's jobs headless, through fmeApp.start with a config written to a temporary file,
 * and then through the data tables and pages. Edits go through each table handler's setValueAt, as
 * typing would. An edit that is refused opens a message dialog, and that dialog shows up here as a
 * HeadlessException. Each test calls start again, so pages and data begin fresh.
 */
package fme;

import static org.junit.Assert.*;

import java.awt.HeadlessException;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The jobs of the form, through the pages and data as fmeApp.start joins them (headless: a
 * message dialog is a HeadlessException here).
 */
public class FmeTest
{
	static void start( String config ) throws Exception
	{
		// The config text becomes a temporary properties file, because fmeApp.start takes a path.
		fmeApp.start( ficheiro( config, ".properties" ).getPath() );
	}

	static File ficheiro( String texto, String ext ) throws Exception
	{
		File f = File.createTempFile( "fme", ext );
		f.deleteOnExit();
		Files.write( f.toPath(), texto.getBytes( "UTF-8" ) );
		return f;
	}

	/** What a user types in a cell. */
	static void edit( CBTabela t, String col, int row, String v )
	{
		// getColIndex gives the model column, and handler.view turns it into the view column that
		// setValueAt expects.
		t.handler.setValueAt( v, row, t.handler.view( t.getColIndex( col ) ) );
	}

	static void refused( CBTabela t, String col, int row, String v )
	{
		String antes = t.getColValue( col, row );
		// If the edit goes through, fail reports the value; its AssertionError is not caught here.
		// Only the dialog of a refusal ends the try quietly.
		try { edit( t, col, row, v ); fail( v ); } catch( HeadlessException e ) { }
		// A refused value must leave the stored cell as it was.
		assertEquals( antes, t.getColValue( col, row ) );
	}

	/**
	 * The form holds one action for course 2, with external trainers E.2 and E.1. It also has four
	 * course rows, the last with no number, and two external trainers, of which only P1 has a
	 * cost.
	 */
	static String accoes = "<fme><Accoes>"
			+ "<row><curso>2</curso><curso_d>B</curso_d><nivel>2</nivel><n_horas></n_horas><Formadores>"
			+ "<row><categoria>E</categoria><perfil>E.2</perfil><custo_hora>1</custo_hora></row>"
			+ "<row><categoria>E</categoria><perfil>E.1</perfil><custo_hora>1</custo_hora></row></Formadores></row>"
			+ "</Accoes><Cursos>"
			+ "<row><n_ordem>1</n_ordem><design>A</design></row><row><n_ordem>2</n_ordem><design>B</design></row>"
			+ "<row><n_ordem>3</n_ordem><design>C</design></row><row><n_ordem></n_ordem></row></Cursos>"
			+ "<FormadoresExt><row><n_ordem>1</n_ordem><design>P1</design><custo_hora>1</custo_hora></row><row><n_ordem>2</n_ordem><design>P2</design></row></FormadoresExt>"
			+ "</fme>";

	@Test
	public void startCreatesTheConfiguredPagesOnly() throws Exception
	{
		// The test expects a config with no "paginas" entry to turn on all four pages.
		start( "" );
		for( String tag : new String[]{ "Cursos", "Formandos", "FSE", "Indic" } )
			assertNotNull( tag, fmeApp.Paginas.getPage( tag ) );
		start( "paginas=Cursos,Indic" );
		assertNull( fmeApp.Paginas.getPage( "FSE" ) );
		// With FSE not in the list, its table still exists but reports no errors.
		assertEquals( 0, CBData.FSE.validar( null ).count() );
		assertEquals( "4. Indicadores", fmeApp.Paginas.getCaption( "Indic" ) );
	}

	@Test
	public void coursesAreNumberedAndActionsFollowTheirCourse() throws Exception
	{
		start( "" );
		CBTabela_Cursos c = CBData.Cursos;
		for( int i = 0; i < 3; i++ )
			edit( c, "design", i, "Curso " + i );
		// Naming three rows numbers them 1 to 3, and the fourth row, still empty, stays
		// unnumbered, so the joined text ends with a space.
		assertEquals( "1 2 3 ", c.getColValue( "n_ordem", 0 ) + " " + c.getColValue( "n_ordem", 1 ) + " " + c.getColValue( "n_ordem", 2 ) + " " + c.getColValue( "n_ordem", 3 ) );

		CBData.abrir( ficheiro( accoes, ".xml" ) );
		CBTabela_ListaAccoes a = CBData.ListaAccoes;
		edit( c, "design", 1, "B2" );
		edit( c, "nivel", 1, "4" );
		edit( c, "n_horas", 1, "30" );
		edit( c, "n_horas_pos", 1, "40" );
		// Row 1 is course 2, the one the action refers to, so its name, level and hours are copied
		// into the action.
		assertEquals( "B2 4 30", a.getColValue( "curso_d", 0 ) + " " + a.getColValue( "nivel", 0 ) + " " + a.getColValue( "n_horas", 0 ) );

		c.handler.select( 1 );
		assertTrue( c.on_ins_row() );
		edit( c, "design", 1, "Novo" );
		// Inserting above row 1 renumbers the old course 2 as 3, and the action's course code
		// follows it.
		assertEquals( "3", a.getColValue( "curso", 0 ) );
		assertEquals( "3", c.getColValue( "n_ordem", 2 ) );
		assertEquals( "B2", CTabelas.Cursos.lookup( 0, "3", 1 ) );

		c.handler.select( 4 );
		assertTrue( c.on_del_row() );
		assertEquals( 4, c.dados.size() );
		// After the insert there are five rows; deleting index 4 leaves four, and the last of them
		// is numbered 4.
		assertEquals( "4", c.getColValue( "n_ordem", 3 ) );

		c.handler.select( 2 );
		// Row 2 is the course used by the action, so its deletion is refused with a dialog and the
		// row stays.
		try { c.on_del_row(); fail(); } catch( HeadlessException e ) { }
		assertEquals( "B2", c.getColValue( "design", 2 ) );
		c.handler.j.clearSelection();
		// With no row selected, deletion is also refused with a dialog.
		try { c.on_del_row(); fail(); } catch( HeadlessException e ) { }
		assertEquals( 4, c.dados.size() );

		c.on_row( 2 );
		assertTrue( CBData.DadosCurso.P.getjTextArea_Txt().isEditable() );
		c.setColValue( "texto", 2, "descrição" );
		c.on_row( 0 );
		c.on_row( 2 );
		// The description is kept per row, so it comes back after another row has been selected.
		assertEquals( "descrição", CBData.DadosCurso.P.getjTextArea_Txt().getText() );
		c.on_row( -1 );
		// Row -1 leaves the description area read-only.
		assertFalse( CBData.DadosCurso.P.getjTextArea_Txt().isEditable() );

		refused( c, "n_horas", 0, "abc" );
		refused( c, "n_horas", 0, "-3" );
		c.setColValue( "texto", 2, "" );
		for( String col : new String[]{ "design", "nivel", "n_horas", "n_horas_pos" } )
			edit( c, col, 2, "" );
		assertEquals( "", a.getColValue( "curso", 0 ) );
		// Emptying every field of row 2 removes the action's link to it, and the next course is
		// renumbered from 4 to 3.
		assertEquals( "3", c.getColValue( "n_ordem", 3 ) );
	}

	@Test
	public void externalTrainersKeepCodesAndCarryTheirCost() throws Exception
	{
		start( "" );
		CBData.abrir( ficheiro( accoes, ".xml" ) );
		CBTabela_FormadoresExt f = CBData.FormadoresExt;
		// Choosing an origin by its description stores its code, "2", in the code column.
		edit( f, "origem_d", 1, CTabelas.OrigemFormadores.lookup( 0, "2", 1 ) );
		assertEquals( "2", f.getColValue( "origem", 1 ) );
		edit( f, "custo_hora", 1, "25.5" );
		CBTabela_AccaoFormadores af = CBData.ListaAccoes.Lista_Formadores.get( 0 );
		assertEquals( "25.5", af.getColValue( "custo_hora", 0 ) );
		// Only the action trainer with profile E.2, the second external row, takes the new cost;
		// E.1 keeps its own cost of 1.
		assertEquals( "1", af.getColValue( "custo_hora", 1 ) );
		assertEquals( "P2", CTabelas.Formadores.lookup( 0, "E.2", 1 ) );

		refused( f, "nif", 0, "123456788" );
		refused( f, "data_certif", 0, "31-12-2026" );
		refused( f, "data_certif", 0, "2026-02-30" );
		// The test expects this number, both dates and a cost with three decimals to be refused.
		refused( f, "custo_hora", 0, "1.234" );
		edit( f, "nif", 0, "123456789" );
		String v = f.validar( null ).texto( "" );
		assertTrue( v, v.contains( "Linha 1 incompleta: Entidade Certificadora - " ) );
		assertTrue( v, v.contains( "Linha 1 incompleta: Data de Certificação - " ) );
		assertFalse( v, v.contains( "Linha 2 incompleta: Entidade -" ) );
	}

	@Test
	public void fseBudgetAddsUpYearsRowsAndInvestment() throws Exception
	{
		start( "ano_cand=2026" );
		CBTabela_FSE t = CBData.FSE;
		assertEquals( "2026", t.handler.getColumnName( 2 ) );
		// With ano_cand 2026, the four year columns 2 to 5 are titled 2026 to 2029.
		assertEquals( "2029", t.handler.getColumnName( 5 ) );
		edit( t, "val_0", 4, "100" );
		edit( t, "val_1", 4, "50" );
		assertEquals( 150, _lib.to_double( t.getColValue( "total", 4 ) ), 0 );
		assertEquals( 150, _lib.to_double( t.getColValue( "total", 2 ) ), 0 );
		// 100 + 50 in row 4 gives 150 in its total, in subtotal row 2, and across the two year
		// columns of row 11. The same 150 becomes total_inv.
		assertEquals( 150, _lib.to_double( t.getColValue( "val_0", 11 ) ) + _lib.to_double( t.getColValue( "val_1", 11 ) ), 0 );
		assertEquals( 150, CBData.DadosProjecto.getByName( "total_inv" ).valueAsDouble(), 0 );
		// Row 2 is a computed subtotal, so it cannot be edited.
		assertFalse( t.handler.isCellEditable( 2, 2 ) );
		refused( t, "val_0", 3, "abc" );

		CBData.DadosProjecto.set( "dt_inicio", "2026-01-01" );
		CBData.DadosProjecto.set( "dt_fim", "2026-12-31" );
		t.setColValue( "val_calc", 4, "99" );
		String v = t.validar( null ).texto( "" );
		// The operation ends in 2026, so a 2027 column is flagged and the 2026 column is not. A
		// calculated value of 99 that differs from the budget is also flagged.
		assertTrue( v, v.contains( "2027 - posterior à Data de Fim da Operação" ) );
		assertTrue( v, v.contains( "2.2) Externos - o Valor (Calculado) difere" ) );
		assertFalse( v, v.contains( "2026 -" ) );
	}

	@Test
	public void indicatorsFollowTipologiaIdtAndRowButtons() throws Exception
	{
		start( "tipologia=62\nIndic.IDT=0" );
		Frame_Indic p = ( Frame_Indic ) fmeApp.Paginas.getPage( "Indic" );
		// Tipologia 62 gives two PO indicators and hides the target population block.
		assertEquals( 2, CBData.IndicPO.dados.size() );
		assertEquals( "3", CBData.IndicPO.getColValue( "indicador", 1 ) );
		assertFalse( p.getJScrollPane_PopAlvo().getParent().isVisible() );
		assertFalse( p.getJScrollPane_OutrosIndic().getParent().getBounds().intersects( p.getJScrollPane_Fundam().getParent().getBounds() ) );
		// The hidden block leaves no gap: the remaining blocks don't overlap, and the page ends 10
		// px below the last visible block.
		assertEquals( p.getJScrollPane_Fundam().getParent().getBounds().getMaxY() + 10, p.getSize().getHeight(), 0 );
		assertEquals( 0, CBData.PopAlvo.validar( null ).count() );

		start( "tipologia=61\nIndic.IDT=1" );
		p = ( Frame_Indic ) fmeApp.Paginas.getPage( "Indic" );
		// Tipologia 61 gives four rows, and the scroll pane is sized to show the whole table.
		assertEquals( 4, CBData.IndicPO.dados.size() );
		assertTrue( p.getJScrollPane_IndicPO().getHeight() >= CBData.IndicPO.handler.j.getPreferredSize().height );
		assertTrue( p.getJScrollPane_PopAlvo().getParent().isVisible() );
		refused( CBData.IndicPO, "pre_op", 0, "2.5" );

		CBTabela_OutrosIndic o = CBData.OutrosIndic;
		o.init_dados( 0 );
		p.jButton_OutrosIndicAdd_mouseClicked( null );
		edit( o, "indicador", 0, "X" );
		p.jButton_OutrosIndicAdd_mouseClicked( null );
		edit( o, "indicador", 1, "Y" );
		o.handler.select( 0 );
		p.jButton_OutrosIndicIns_mouseClicked( null );
		edit( o, "indicador", 0, "W" );
		o.handler.select( 1 );
		p.jButton_OutrosIndicDel_mouseClicked( null );
		// Adding X and Y, inserting W above X and then deleting X leaves W numbered 1 and Y
		// numbered 2.
		assertEquals( "1 W 2 Y", o.getColValue( "n_ordem", 0 ) + " " + o.getColValue( "indicador", 0 ) + " " + o.getColValue( "n_ordem", 1 ) + " " + o.getColValue( "indicador", 1 ) );

		p.getJTextArea_Fundam().setText( "abcde" );
		CBData.IndicTxt.on_update( "texto" );
		// The label counts the five characters of the text.
		assertTrue( p.jLabel_Fundam_Count.getText().startsWith( "5 " ) );
	}

	@Test
	public void validateClearAndPrintThePages() throws Exception
	{
		start( "" );
		Frame_Indic p = ( Frame_Indic ) fmeApp.Paginas.getPage( "Indic" );
		assertTrue( p.validar_pg().texto( "" ).contains( "Indicadores do PO" ) );
		for( int i = 0; i < 4; i++ )
		{
			edit( CBData.IndicPO, "pre_op", i, "1" );
			edit( CBData.IndicPO, "pos_op", i, "2" );
		}
		// The PO indicators are reported until all four rows have both values.
		assertFalse( p.validar_pg().texto( "" ).contains( "Indicadores do PO" ) );
		edit( CBData.Cursos, "design", 0, "Só designação" );
		String v = ( ( Pagina_Base ) fmeApp.Paginas.getPage( "Cursos" ) ).validar_pg().texto( "" );
		assertTrue( v, v.contains( "Linha 1 incompleta: Nível - " ) );
		// A course row with only a name is incomplete, while the empty row below it is not
		// reported.
		assertFalse( v, v.contains( "Linha 2" ) );

		p.getJTextArea_Fundam().setText( "abc" );
		CBData.IndicTxt.on_update( "texto" );
		p.clear_page();
		assertEquals( "", CBData.IndicPO.getColValue( "pre_op", 0 ) );
		// Clearing empties the values but keeps each row's fixed indicator code.
		assertEquals( "1a", CBData.IndicPO.getColValue( "indicador", 0 ) );
		assertEquals( "", p.getJTextArea_Fundam().getText() );
		assertTrue( p.jLabel_Fundam_Count.getText().startsWith( "0 " ) );

		// print_page creates the handler before its dialog fails headless, so print can then draw
		// page 0 and reports no page 5.
		try { p.print_page(); fail(); } catch( HeadlessException e ) { }
		BufferedImage img = new BufferedImage( 600, 800, BufferedImage.TYPE_INT_RGB );
		PageFormat pf = new PageFormat();
		assertEquals( Printable.PAGE_EXISTS, p.print( img.getGraphics(), pf, 0 ) );
		assertEquals( Printable.NO_SUCH_PAGE, p.print( img.getGraphics(), pf, 5 ) );
	}

	@Test
	public void saveAndOpenGiveBackTheForm() throws Exception
	{
		start( "" );
		edit( CBData.Cursos, "design", 0, "Curso & <A>" );
		edit( CBData.Cursos, "area_formacao_d", 0, CTabelas.AreasFormacao.lookup( 0, "481", 1 ) );
		edit( CBData.FSE, "val_0", 3, "10" );
		edit( CBData.IndicPO, "pos_op", 1, "7" );
		CBData.Promotor.set( "nome", "Promotor" );
		File f = File.createTempFile( "fme", ".xml" );
		f.deleteOnExit();
		CBData.gravar( f );
		String xml = new String( Files.readAllBytes( f.toPath() ), "UTF-8" );
		assertTrue( xml.contains( "<area_formacao>481</area_formacao><area_formacao_d>Ciências informáticas</area_formacao_d>" ) );
		// Computed totals are not saved, but total_inv is saved, together with the area code and
		// its description.
		assertFalse( xml.contains( "<total>" ) );
		assertTrue( xml.contains( "<total_inv>10.0</total_inv>" ) );

		start( "" );
		CBData.abrir( f );
		assertEquals( "Curso & <A>", CBData.Cursos.getColValue( "design", 0 ) );
		assertEquals( "Ciências informáticas", CBData.Cursos.getColValue( "area_formacao_d", 0 ) );
		assertEquals( "1", CBData.Cursos.getColValue( "n_ordem", 0 ) );
		// After reopening, the totals are recomputed from the saved values, so row 11 again sums
		// to 10.
		assertEquals( 10, _lib.to_double( CBData.FSE.getColValue( "total", 11 ) ), 0 );
		assertEquals( "7", CBData.IndicPO.getColValue( "pos_op", 1 ) );
		assertEquals( "Promotor", CBData.Promotor.getByName( "nome" ).v );

		try { CBData.abrir( ficheiro( "não é xml", ".txt" ) ); fail(); } catch( Exception e ) { assertEquals( "O ficheiro não é um formulário.", e.getMessage() ); }
		// A file that is not a form is refused with a message, and the data already open are kept.
		assertEquals( "Curso & <A>", CBData.Cursos.getColValue( "design", 0 ) );
	}
}
