/*
 * start loads the config and builds one page for each recognised tag in the "paginas" property,
 * gives each its tag-prefixed settings and caption, then starts the data. main runs start and then
 * builds the window on the event thread. janela puts each page, stripped of its title bar, in a
 * scroll pane on its own tab, and adds a file menu and a page menu whose page actions work on the
 * selected tab. Each call to start replaces Paginas, and CBData.start runs only after every page
 * is registered.
 */
package fme;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.plaf.basic.BasicInternalFrameUI;

/**
 * The start: reads the config, creates the pages that it turns on and then the data, and shows
 * the main window, one page at a time, with the menu of the form.
 */
public class fmeApp
{
	/**
	 * This is the layout width from which the pages derive the bounds of their blocks, labels and
	 * tables.
	 */
	static int width = 690;

	static CPaginas Paginas;

	/** The pages that the config turns on, by tag, in their order, with their captions. */
	static class CPaginas
	{
		LinkedHashMap< String, Pagina_Base > paginas = new LinkedHashMap<>();
		HashMap< String, String > captions = new HashMap<>();

		Pagina_Base getPage( String tag )
		{
			return paginas.get( tag );
		}

		String getCaption( String tag )
		{
			return captions.get( tag );
		}
	}

	/** Config, pages and data, as at start, without the window. */
	static void start( String config ) throws Exception
	{
		CParseConfig.load( config );
		Paginas = new CPaginas();
		for( String tag : CParseConfig.hconfig.getProperty( "paginas", "" ).split( "," ) )
		{
			tag = tag.trim();
			// Only these four tags make a page; an empty or unknown tag gives null and is skipped.
			Pagina_Base p = tag.equals( "Cursos" ) ? new Frame_Cursos() : tag.equals( "Formandos" ) ? new Frame_Formandos()
					: tag.equals( "FSE" ) ? new Frame_FSE() : tag.equals( "Indic" ) ? new Frame_Indic() : null;
			if( p == null )
				continue;
			HashMap< String, String > params = new HashMap<>();
			// Settings for a page are the keys prefixed with its tag and a dot, with the prefix
			// removed; for example, "Indic.IDT=0" gives the Indic page the key "IDT" with value
			// "0".
			for( String k : CParseConfig.hconfig.stringPropertyNames() )
				if( k.startsWith( tag + "." ) )
					params.put( k.substring( tag.length() + 1 ), CParseConfig.hconfig.getProperty( k ) );
			Paginas.paginas.put( tag, p );
			// Without a caption setting, the tab and the printed header use the tag itself.
			Paginas.captions.put( tag, params.containsKey( "caption" ) ? params.get( "caption" ) : tag );
			p.set_params( tag, params );
		}
		CBData.start();
	}

	public static void main( final String[] args ) throws Exception
	{
		start( args.length > 0 ? args[ 0 ] : null );
		// start runs on the calling thread, so pages and data exist before the window is built on
		// the event thread.
		SwingUtilities.invokeLater( fmeApp::janela );
	}

	static void janela()
	{
		final JFrame f = new JFrame( fmeComum.title );
		final JTabbedPane tabs = new JTabbedPane();
		for( String tag : Paginas.paginas.keySet() )
		{
			JInternalFrame p = ( JInternalFrame ) Paginas.getPage( tag );
			( ( BasicInternalFrameUI ) p.getUI() ).setNorthPane( null );
			// The preferred size comes from the stacked blocks, so the scroll pane can scroll the
			// whole page height.
			p.setPreferredSize( p.getSize() );
			p.setVisible( true );
			JScrollPane s = new JScrollPane( p );
			s.getVerticalScrollBar().setUnitIncrement( 16 );
			tabs.addTab( Paginas.getCaption( tag ), s );
		}
		final JFileChooser fc = new JFileChooser();
		fc.setFileFilter( new FileNameExtensionFilter( "Formulário (*.xml)", "xml" ) );
		JMenuBar mb = new JMenuBar();
		JMenu m = new JMenu( "Ficheiro" );
		item( m, "Abrir", () -> {
			if( fc.showOpenDialog( f ) == JFileChooser.APPROVE_OPTION )
				CBData.abrir( fc.getSelectedFile() );
		} );
		item( m, "Gravar", () -> {
			if( fc.showSaveDialog( f ) == JFileChooser.APPROVE_OPTION )
				CBData.gravar( fc.getSelectedFile().getName().contains( "." ) ? fc.getSelectedFile() : new File( fc.getSelectedFile() + ".xml" ) );
		} );
		item( m, "Sair", () -> System.exit( 0 ) );
		mb.add( m );
		m = new JMenu( "Página" );
		item( m, "Validar", () -> {
			String s = "";
			for( Pagina_Base p : Paginas.paginas.values() )
				s += p.validar_pg().texto( "" );
			JTextArea t = new JTextArea( s.length() > 0 ? s : "Não foram encontrados erros." );
			t.setEditable( false );
			JScrollPane sp = new JScrollPane( t );
			sp.setPreferredSize( new java.awt.Dimension( 640, 400 ) );
			JOptionPane.showMessageDialog( f, sp, "Validar", JOptionPane.INFORMATION_MESSAGE );
		} );
		item( m, "Limpar página", () -> pagina( tabs ).clear_page() );
		item( m, "Imprimir página", () -> pagina( tabs ).print_page() );
		mb.add( m );
		f.setJMenuBar( mb );
		f.add( tabs );
		f.setSize( 720, 820 );
		f.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
		f.setLocationRelativeTo( null );
		f.setVisible( true );
	}

	static Pagina_Base pagina( JTabbedPane tabs )
	{
		// This relies on every tab being a scroll pane whose view is the page, as janela builds
		// them.
		return ( Pagina_Base ) ( ( JScrollPane ) tabs.getSelectedComponent() ).getViewport().getView();
	}

	interface Accao
	{
		void run() throws Exception;
	}

	/**
	 * Each menu action runs inside a try, and any exception is shown through CBTabela.msg with the
	 * item's name. The message is used when there is one, and the exception's toString otherwise.
	 */
	static void item( JMenu m, String nome, final Accao a )
	{
		JMenuItem i = new JMenuItem( nome );
		i.addActionListener( e -> {
			try
			{
				a.run();
			}
			catch( Exception x )
			{
				CBTabela.msg( x.getMessage() == null ? x.toString() : x.getMessage(), nome );
			}
		} );
		m.add( i );
	}
}
