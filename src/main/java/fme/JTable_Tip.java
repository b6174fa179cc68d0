package fme;

import java.awt.Dimension;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

/**
 * A table whose cells show their whole text as a tooltip, with a header of the given height.
 */
class JTable_Tip extends JTable
{
	private static final long serialVersionUID = 1L;

	int altura;

	JTable_Tip( int altura )
	{
		this.altura = altura;
	}

	@Override
	protected JTableHeader createDefaultTableHeader()
	{
		return new JTableHeader( columnModel )
		{
			private static final long serialVersionUID = 1L;

			public Dimension getPreferredSize()
			{
				Dimension d = super.getPreferredSize();
				d.height = altura;
				return d;
			}
		};
	}

	@Override
	public String getToolTipText( MouseEvent e )
	{
		int r = rowAtPoint( e.getPoint() ), c = columnAtPoint( e.getPoint() );
		String s = r < 0 || c < 0 ? "" : getValueAt( r, c ).toString();
		return s.length() > 0 ? s : null;
	}
}
