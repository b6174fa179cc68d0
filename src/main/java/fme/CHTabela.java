/*
 * Adapts a CBTabela to Swing as the AbstractTableModel of its JTable. start records the visible
 * column indices in vis, and from then on view column c is data column vis[c]. Edits go through
 * setValueAt, which trims, checks, stores and calls the table's on_update. The coluna helpers
 * size, align and shade the columns and attach text or combo editors, and CBTabela's row buttons
 * use stop_edit, linha and select.
 */
package fme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Shows a CBTabela in its JTable: the visible columns, headed by their col_name. An edited cell is
 * checked, stored with setColValue and handed to the table's on_update.
 */
class CHTabela extends AbstractTableModel
{
	CBTabela tab;
	JTable j;
	int width;
	/**
	 * For example, PopAlvo's columns are visible false, true, true, true, so vis is {1, 2, 3} and
	 * view column 0 shows indicador_d.
	 */
	int[] vis;

	void start( CBTabela t, JTable jt )
	{
		tab = t;
		j = jt;
		Vector< Integer > v = new Vector<>();
		for( int i = 0; i < t.cols.length; i++ )
			if( t.cols[ i ].visible )
				v.add( i );
		vis = new int[ v.size() ];
		for( int i = 0; i < vis.length; i++ )
			vis[ i ] = v.get( i );
		j.setModel( this );
		j.getTableHeader().setReorderingAllowed( false );
		// Swing ends an open edit when the table loses focus, so a typed value still reaches
		// setValueAt.
		j.putClientProperty( "terminateEditOnFocusLost", Boolean.TRUE );
		j.addMouseListener( new MouseAdapter()
		{
			// After each click the table's on_row gets the selected row, or -1 when none is
			// selected.
			public void mouseReleased( MouseEvent e ) { tab.on_row( j.getSelectedRow() ); }
		} );
	}

	/**
	 * The inverse of vis: it gives the view index of a data column, or -1 when that column is
	 * hidden.
	 */
	int view( int col )
	{
		for( int i = 0; i < vis.length; i++ )
			if( vis[ i ] == col )
				return i;
		return -1;
	}

	public int getRowCount() { return tab.dados.size(); }

	public int getColumnCount() { return vis.length; }

	public String getColumnName( int c )
	{
		String s = tab.cols[ vis[ c ] ].col_name;
		// A heading with <br> is wrapped in HTML, so Swing breaks it over lines and centres it.
		return s.contains( "<br>" ) ? "<html><center>" + s + "</center></html>" : s;
	}

	public Object getValueAt( int r, int c ) { return tab.dados.elementAt( r )[ vis[ c ] ]; }

	public boolean isCellEditable( int r, int c ) { return tab.isCellEditable( r, vis[ c ] ); }

	String vld( int r, int col ) { return tab.cols[ col ].vld; }

	public void setValueAt( Object o, int r, int c )
	{
		// null becomes "", and values are trimmed, so "  12 " is stored as "12".
		String v = o == null ? "" : o.toString().trim();
		int k = vis[ c ];
		// An unchanged value returns here, with no check message and no on_update call.
		if( v.equals( tab.dados.elementAt( r )[ k ] ) )
			return;
		// On failure the message is titled with the heading (<br> as a space) and the cell keeps
		// its old value.
		String e = CFLib.check( vld( r, k ), v );
		if( e != null )
		{
			CBTabela.msg( e, tab.cols[ k ].col_name.replace( "<br>", " " ) );
			return;
		}
		// Stored before on_update, so the handler already finds the new value in dados.
		tab.setColValue( tab.cols[ k ].name, r, v );
		tab.on_update( tab.cols[ k ].name, r, v );
		j.repaint();
	}

	TableColumn coluna( int col, double share, final String align )
	{
		TableColumn tc = j.getColumnModel().getColumn( view( col ) );
		// share is a fraction of the width set by the table; for example, 0.18 × 500 gives 90 px.
		tc.setPreferredWidth( ( int ) ( share * width ) );
		tc.setHeaderRenderer( j.getTableHeader().getDefaultRenderer() ); // cada cabeçalho mede a sua altura
		final String vld = tab.cols[ col ].vld;
		tc.setCellRenderer( new DefaultTableCellRenderer()
		{
			public Component getTableCellRendererComponent( JTable t, Object o, boolean s, boolean f, int r, int c )
			{
				// VLD_VALOR cells are shown with grouping and two decimals in the default locale,
				// so "1234.5" reads as 1,234.50 with English separators.
				if( vld == CFLib.VLD_VALOR && o.toString().length() > 0 )
					o = new DecimalFormat( "#,##0.00" ).format( _lib.to_double( o.toString() ) );
				super.getTableCellRendererComponent( t, o, s, f, r, c );
				setHorizontalAlignment( "C".equals( align ) ? SwingConstants.CENTER : "R".equals( align ) ? SwingConstants.RIGHT : SwingConstants.LEFT );
				// Unselected cells are white when editable and light grey when not; selected cells
				// keep the selection colours.
				if( ! s )
					setBackground( isCellEditable( r, c ) ? Color.WHITE : new Color( 235, 235, 235 ) );
				return this;
			}
		} );
		return tc;
	}

	void set_col_text( int col, double share, String align )
	{
		coluna( col, share, align );
	}

	void set_col_comboL( int col, double share, String align, String[] valores, int a, int b )
	{
		coluna( col, share, align ).setCellEditor( new DefaultCellEditor( new JComboBox<>( valores ) ) );
	}

	/** The combo shows column show of a CTabelas list. */
	void set_col_comboS( int col, double share, String align, CTabelas t, int show, final int popup )
	{
		JComboBox< String > cbo = new JComboBox< String >()
		{
			boolean layout;

			// During doLayout the combo sees its true width and lays its parts out to the cell; at
			// any other time getSize reports at least popup pixels.
			public void doLayout() { layout = true; super.doLayout(); layout = false; }

			public Dimension getSize() // a lista aberta tem a largura popup
			{
				Dimension d = super.getSize();
				if( ! layout ) d.width = Math.max( d.width, popup );
				return d;
			}
		};
		// The list is copied in now, after an empty first item, so a later refresh of t does not
		// change this combo.
		t._populateComboBox( cbo, show );
		coluna( col, share, align ).setCellEditor( new DefaultCellEditor( cbo ) );
	}

	void repaint_col_names()
	{
		// Headers are re-read through getColumnName after col_name values change.
		for( int c = 0; c < vis.length; c++ )
			j.getColumnModel().getColumn( c ).setHeaderValue( getColumnName( c ) );
		j.getTableHeader().resizeAndRepaint();
	}

	void stop_edit()
	{
		if( j.isEditing() )
			j.getCellEditor().stopCellEditing();
	}

	void select( int r )
	{
		// A negative r selects nothing; for example, deleting the only row gives min(0, -1) = -1.
		if( r >= 0 )
			j.setRowSelectionInterval( r, r );
	}

	/** The selected row, or -1 after telling the user that none is. */
	int linha( String titulo )
	{
		// Editing is stopped first, so a pending cell value is committed before the row is
		// inserted or removed.
		stop_edit();
		int r = j.getSelectedRow();
		if( r < 0 )
			CBTabela.msg( "Selecione uma linha.", titulo );
		return r;
	}
}
