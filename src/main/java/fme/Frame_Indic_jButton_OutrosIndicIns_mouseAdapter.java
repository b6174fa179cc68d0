/*
 * Passes a click on the insert button to Frame_Indic.jButton_OutrosIndicIns_mouseClicked, with the
 * event unchanged, on the frame given at construction.
 */
package fme;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class Frame_Indic_jButton_OutrosIndicIns_mouseAdapter extends MouseAdapter
{
	Frame_Indic adaptee;

	Frame_Indic_jButton_OutrosIndicIns_mouseAdapter( Frame_Indic adaptee )
	{
		this.adaptee = adaptee;
	}

	@Override
	public void mouseClicked( MouseEvent e )
	{
		adaptee.jButton_OutrosIndicIns_mouseClicked( e );
	}
}
