/*
 * Holds the window title, the three Dialog fonts, the etched block border and the three row-button
 * icons. Each icon draws its text in bold inside a 14 by 14 square.
 */
package fme;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.border.Border;

/**
 * Fonts, borders and icons shared by the pages. The row icons are plain text, not art.
 */
class fmeComum
{
	static final String title = "Formulário de Candidatura - Formação";

	static final Font letra = new Font( "Dialog", Font.PLAIN, 12 );
	static final Font letra_bold = new Font( "Dialog", Font.BOLD, 12 );
	static final Font letra_pequena = new Font( "Dialog", Font.PLAIN, 10 );

	static final Border blocoBorder = BorderFactory.createEtchedBorder();

	static final Icon novaLinha = texto( "+" );
	static final Icon inserirLinha = texto( "»" );
	static final Icon apagarLinha = texto( "-" );

	static Icon texto( final String s )
	{
		return new Icon()
		{
			// The text starts 3 px in, with its baseline at 12 px, so a 12-point glyph fits in the
			// 14 px icon.
			public void paintIcon( Component c, Graphics g, int x, int y ) { g.setFont( letra_bold ); g.drawString( s, x + 3, y + 12 ); }
			public int getIconWidth() { return 14; }
			public int getIconHeight() { return 14; }
		};
	}
}
