/*
 * Paints a header of several rows from the cells registered with add_col, each placed by column
 * index and header row and sized by colspan and rowspan, at a fixed 20 px per header row.
 * getPreferredSize reports the height of all the rows, and setH sets their count but makes no use
 * of the table it is given.
 */
package fme;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableColumnModel;

/**
 * A table header of several rows, whose headings may span columns (colspan) and header rows
 * (rowspan).
 */
class GroupableTableHeaderUI extends BasicTableHeaderUI
{
	int linhas = 1;
	int altura = 20;
	Vector< Object[] > celulas = new Vector<>();

	void setH( int linhas, JTable j )
	{
		this.linhas = linhas;
	}

	void add_col( int col, int linha, int colspan, int rowspan, String texto )
	{
		celulas.add( new Object[]{ col, linha, colspan, rowspan, texto } );
	}

	@Override
	public Dimension getPreferredSize( JComponent c )
	{
		Dimension d = super.getPreferredSize( c );
		// Only the height is replaced; for example, 3 header rows give 60 px, while the width
		// stays the one the superclass computes.
		d.height = linhas * altura;
		return d;
	}

	@Override
	public void paint( Graphics g, JComponent c )
	{
		TableColumnModel m = header.getColumnModel();
		for( Object[] o : celulas )
		{
			int col = ( Integer ) o[ 0 ], x = 0, w = 0;
			// The columns before col add up to x, and the spanned columns add up to w, stopping at
			// the model's column count. With widths 100, 80, 80, col 1 and colspan 2 give x 100
			// and w 160.
			for( int i = 0; i < col + ( Integer ) o[ 2 ] && i < m.getColumnCount(); i++ )
			{
				if( i < col ) x += m.getColumn( i ).getWidth();
				else w += m.getColumn( i ).getWidth();
			}
			// The header's default renderer draws the text, using row -1 because the cell is not a
			// table row.
			Component r = header.getDefaultRenderer().getTableCellRendererComponent( header.getTable(), o[ 4 ], false, false, -1, col );
			rendererPane.paintComponent( g, r, header, x, ( Integer ) o[ 1 ] * altura, w, ( Integer ) o[ 3 ] * altura, true );
		}
	}
}
