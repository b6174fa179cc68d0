package fme;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/**
 * Prints a page through Java printing: a header, the page scaled to the printable width and split
 * over as many sheets as it needs, and the footer lines.
 */
class CHPrint implements Printable
{
	Component c;
	int largura;
	int margem_y;
	String header = "";
	String footer_medida = "";
	String footer_pag = "";
	String footer_promotor = "";

	CHPrint( Component c )
	{
		this.c = c;
	}

	void start()
	{
		largura = c.getWidth();
		margem_y = 0;
	}

	/** The page is drawn so that this many of its pixels fill the printable width. */
	void scaleToWidth( int w )
	{
		largura = w;
	}

	void print_page()
	{
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable( ( Printable ) c );
		job.setJobName( header );
		try
		{
			if( job.printDialog() )
				job.print();
		}
		catch( PrinterException e )
		{
			CBTabela.msg( e.toString(), "Imprimir" );
		}
	}

	public int print( Graphics g, PageFormat pf, int index )
	{
		double s = pf.getImageableWidth() / largura;
		int topo = 20 + margem_y, base = 40;
		double area = ( pf.getImageableHeight() - topo - base ) / s; // pixels da página por folha
		int folhas = ( int ) Math.ceil( c.getSize().height / area );
		if( index >= folhas )
			return NO_SUCH_PAGE;

		Graphics2D g2 = ( Graphics2D ) g.create();
		g2.translate( pf.getImageableX(), pf.getImageableY() );
		int w = ( int ) pf.getImageableWidth(), h = ( int ) pf.getImageableHeight();
		g2.setFont( fmeComum.letra_bold );
		g2.drawString( header, 0, 12 );
		g2.setFont( fmeComum.letra_pequena );
		g2.drawLine( 0, h - base + 8, w, h - base + 8 );
		g2.drawString( footer_medida, 0, h - base + 20 );
		g2.drawString( footer_promotor, 0, h - base + 32 );
		String p = footer_pag + " - " + ( index + 1 ) + "/" + folhas;
		g2.drawString( p, w - g2.getFontMetrics().stringWidth( p ), h - base + 20 );

		g2.clipRect( 0, ( int ) topo, w, ( int ) ( area * s ) );
		g2.translate( 0, topo );
		g2.scale( s, s );
		g2.translate( 0, -index * area );
		c.printAll( g2 );
		g2.dispose();
		return PAGE_EXISTS;
	}
}
