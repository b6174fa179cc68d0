/*
 * Holds the form's records and tables as static objects and drives their life cycle. start()
 * builds them in a fixed order and refresh() rebuilds what follows from the data. gravar() writes
 * every record and then every table under one fme root in a UTF-8 XML file, and abrir() clears
 * them and reads them back from such a file. reading_xml is true only while abrir loads the
 * records and tables.
 */
package fme;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * The data of the form: its records and tables, created after the pages, and the form's file.
 */
class CBData
{
	/**
	 * Set only inside abrir's loading block and reset in its finally, so it is false again even
	 * when a from_xml throws.
	 */
	static boolean reading_xml = false;
	/**
	 * True only while CBTabela.Clear empties a table's rows.
	 */
	static boolean clear_pg = false;

	static CBRegisto Params;
	static CBRegisto Promotor;
	static CBRegisto DadosProjecto;
	static CBRegisto_IndicTxt IndicTxt;
	static CBDadosCurso DadosCurso;
	static CQInv QInv;

	static CBTabela_Cursos Cursos;
	static CBTabela_ListaAccoes ListaAccoes;
	static CBTabela_FormadoresExt FormadoresExt;
	static CBTabela_FSE FSE;
	static CBTabela_IndicPO IndicPO;
	static CBTabela_PopAlvo PopAlvo;
	static CBTabela_OutrosIndic OutrosIndic;

	/** The total investment, the Total row's total of the FSE budget, kept in the project data. */
	static class CQInv
	{
		void calc_dados_projecto()
		{
			// While FSE has not started, total_inv is set to "" instead of reading the table's
			// column.
			DadosProjecto.set( "total_inv", FSE.started ? FSE.getColValue( "total", 11 ) : "" );
		}
	}

	/**
	 * Cursos is built before DadosCurso and ListaAccoes, since both reach CBData.Cursos in their
	 * constructors. refresh() runs last because it uses every object built here.
	 */
	static void start()
	{
		Params = new CBRegisto( "Params", "ano_cand" );
		// The value comes from the loaded config, or "" when the key is absent; Params was just
		// created, so no table is listening yet.
		Params.set( "ano_cand", CParseConfig.hconfig.getProperty( "ano_cand", "" ) );
		Promotor = new CBRegisto( "Promotor", "nome" );
		DadosProjecto = new CBRegisto( "DadosProjecto", "dt_inicio", "dt_fim", "total_inv" );
		QInv = new CQInv();
		IndicTxt = new CBRegisto_IndicTxt();
		Cursos = new CBTabela_Cursos();
		DadosCurso = new CBDadosCurso();
		ListaAccoes = new CBTabela_ListaAccoes();
		FormadoresExt = new CBTabela_FormadoresExt();
		FSE = new CBTabela_FSE();
		IndicPO = new CBTabela_IndicPO();
		PopAlvo = new CBTabela_PopAlvo();
		OutrosIndic = new CBTabela_OutrosIndic();
		refresh();
	}

	static CBRegisto[] registos()
	{
		// Records are written to the file, cleared and read back in this order.
		return new CBRegisto[]{ Params, Promotor, DadosProjecto, IndicTxt };
	}

	static CBTabela[] tabelas()
	{
		// Tables are written and read in this order, so ListaAccoes comes before Cursos in the
		// file although it is built after it.
		return new CBTabela[]{ ListaAccoes, Cursos, FormadoresExt, FSE, IndicPO, PopAlvo, OutrosIndic };
	}

	/** The lists, numbers and totals that follow from the data, made anew. */
	static void refresh()
	{
		if( Cursos.started )
		{
			// on_update2 then sets the text area's editable state from whatever detalhe
			// altera_detalhe left.
			Cursos.altera_detalhe( -1 );
			DadosCurso.on_update2();
		}
		CTabelas.Cursos.refresh();
		CTabelas.Formadores.refresh();
		// Runs before calc_dados_projecto, so total_inv takes the freshly summed Total row.
		FSE.autocalc();
		QInv.calc_dados_projecto();
		IndicTxt.on_update( "texto" );
	}

	static void gravar( File f ) throws Exception
	{
		// The whole document is built in memory first, so a failing to_xml throws before the file
		// is opened and the old file stays as it was.
		StringBuilder s = new StringBuilder( "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<fme>\n" );
		for( CBRegisto r : registos() )
			s.append( r.to_xml() ).append( "\n" );
		for( CBTabela t : tabelas() )
			s.append( t.to_xml() ).append( "\n" );
		try( Writer w = new OutputStreamWriter( new FileOutputStream( f ), "UTF-8" ) )
		{
			w.write( s.append( "</fme>\n" ).toString() );
		}
	}

	/** Reads a form's file; one that is not such a document is refused before the form changes. */
	static void abrir( File f ) throws Exception
	{
		Element root = null;
		// A SAXException leaves root null and becomes the "not a form" error below; I/O errors
		// still propagate.
		try { root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse( f ).getDocumentElement(); } catch( SAXException e ) { }
		if( root == null || ! root.getTagName().equals( "fme" ) )
			throw new Exception( "O ficheiro não é um formulário." );
		reading_xml = true;
		try
		{
			// Params is not cleared, so ano_cand from the config stays unless the file holds its
			// own value.
			for( CBRegisto r : registos() )
				if( r != Params )
					r.Clear();
			// Everything is emptied first, so a record or table missing from the file ends up
			// empty rather than keeping the previous form's data.
			for( CBTabela t : tabelas() )
				t.Clear();
			for( CBRegisto r : registos() )
				r.from_xml( first( root, r.tag ) );
			for( CBTabela t : tabelas() )
				t.from_xml( first( root, t.tag ) );
		}
		finally
		{
			reading_xml = false;
		}
		// Runs after reading_xml is back to false, recomputing totals and lists from the loaded
		// data.
		refresh();
	}

	static Element first( Element e, String tag )
	{
		// Returns the first child with that tag, or null; CBTabela.from_xml returns at once on
		// null.
		Vector< Element > v = _lib.childs( e, tag );
		return v.isEmpty() ? null : v.get( 0 );
	}
}
