package fme;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Hands a row chosen with the keys to the table's on_row.
 */
class TableKeyListener extends KeyAdapter
{
	CBTabela tab;

	TableKeyListener( CBTabela tab )
	{
		this.tab = tab;
	}

	@Override
	public void keyReleased( KeyEvent e )
	{
		tab.on_row( tab.handler.j.getSelectedRow() );
	}
}
