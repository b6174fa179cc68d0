package fme;

import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JLabel;

/**
 * The title at the top of a page.
 */
class LabelTitulo extends JLabel
{
	private static final long serialVersionUID = 1L;

	LabelTitulo( String titulo )
	{
		super( titulo );
		setFont( fmeComum.letra_bold.deriveFont( Font.BOLD, 15 ) );
		setBounds( new Rectangle( 15, 15, 420, 25 ) );
	}
}
