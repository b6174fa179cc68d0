package fme;

import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * The programme's label at the top right of a page, as plain text.
 */
class Label2020 extends JLabel
{
	private static final long serialVersionUID = 1L;

	Label2020()
	{
		super( "PORTUGAL 2020" );
		setFont( fmeComum.letra_bold );
		setHorizontalAlignment( SwingConstants.RIGHT );
		setBounds( new Rectangle( fmeApp.width - 245, 15, 200, 25 ) );
	}
}
