package fme;

import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.w3c.dom.Element;

/**
 * Base of the form's tables: the rows (dados, one String per column of cols), the handler that
 * shows them in a JTable, and what the file, the checks and the row buttons do with them.
 */
abstract class CBTabela
{
	String tag = "";
	CHTabColModel[] cols;
	Vector< String[] > dados = new Vector<>();
	CHTabela handler;
	boolean started = false;
	int keyCol = -1;
	GroupableTableHeaderUI ui;
	int n_ini = 0;

	public String getPagina()
	{
		return "";
	}

	void init_dados( int n )
	{
		n_ini = n;
		dados.clear();
		for( int i = 0; i < n; i++ )
			dados.add( nova_linha() );
	}

	String[] nova_linha()
	{
		String[] l = new String[ cols.length ];
		java.util.Arrays.fill( l, "" );
		return l;
	}

	void init_handler( JTable j )
	{
		init_handler( new CHTabela(), j );
	}

	void init_handler( CHTabela h, JTable j )
	{
		handler = h;
		h.start( this, j );
	}

	int getColIndex( String name )
	{
		for( int i = 0; i < cols.length; i++ )
			if( cols[ i ].name.equals( name ) )
				return i;
		return -1;
	}

	String getColValue( String name, int row )
	{
		if( row < 0 || row >= dados.size() )
			return "";
		return dados.elementAt( row )[ getColIndex( name ) ];
	}

	void setColValue( String name, int row, String v )
	{
		dados.elementAt( row )[ getColIndex( name ) ] = v;
	}

	boolean isRowEmpty( int row )
	{
		for( int i = 0; i < cols.length; i++ )
			if( cols[ i ].editable && dados.elementAt( row )[ i ].length() > 0 )
				return false;
		return true;
	}

	/** An empty row loses its number, a filled one keeps it, a newly filled one gets the next. */
	void numerar( int col )
	{
		int max = 0;
		for( String[] l : dados )
			max = Math.max( max, _lib.to_int( l[ col ] ) );
		for( int i = 0; i < dados.size(); i++ )
		{
			if( isRowEmpty( i ) )
				dados.elementAt( i )[ col ] = "";
			else if( dados.elementAt( i )[ col ].length() == 0 )
				dados.elementAt( i )[ col ] = Integer.toString( ++max );
		}
	}

	/** One error per column marked 'R' in mask that is empty; an empty row of a list is not reported. */
	TabError[] isIncompletAll( int row, String mask )
	{
		Vector< TabError > e = new Vector<>();
		if( handler instanceof CHTabQuadro || ! isRowEmpty( row ) )
			for( int i = 0; i < cols.length && i < mask.length(); i++ )
				if( mask.charAt( i ) == 'R' && dados.elementAt( row )[ i ].length() == 0 )
					e.add( new TabError( row, cols[ i ].col_name, "Preenchimento obrigatório" ) );
		return e.toArray( new TabError[ 0 ] );
	}

	/** Each row with a formula "$soma(+a,+b,...)" gets the sum of those rows in its number columns. */
	void autocalc()
	{
		if( !( handler instanceof CHTabQuadro ) )
			return;
		String[] f = ( ( CHTabQuadro ) handler ).row_autocalc;
		for( int r = 0; r < f.length; r++ )
		{
			if( f[ r ] == null )
				continue;
			String[] rows = f[ r ].replaceAll( "[^0-9,]", "" ).split( "," );
			for( int c = 0; c < cols.length; c++ )
			{
				if( cols[ c ].vld == null || cols[ c ].disable_row_calc )
					continue;
				double s = 0;
				boolean vazio = true;
				for( String k : rows )
				{
					String v = dados.elementAt( Integer.parseInt( k ) )[ c ];
					vazio &= v.length() == 0;
					s += _lib.to_double( v );
				}
				dados.elementAt( r )[ c ] = vazio ? "" : Double.toString( _lib.round( s ) );
			}
		}
	}

	/** Empties the cells a user fills: fixed tables keep their preset texts, lists get their first rows back. */
	void Clear()
	{
		if( cols == null )
			return;
		CBData.clear_pg = true;
		if( handler instanceof CHTabQuadro )
		{
			for( String[] l : dados )
				for( int c = 0; c < cols.length; c++ )
					if( cols[ c ].editable || cols[ c ].vld != null )
						l[ c ] = "";
		}
		else
			init_dados( n_ini );
		CBData.clear_pg = false;
		if( handler != null )
			handler.fireTableDataChanged();
	}

	void on_update( String colname, int nRow, String v )
	{
	}

	public void on_external_update( String tag )
	{
	}

	void on_row( int nRow )
	{
	}

	public boolean on_add_row()
	{
		handler.stop_edit();
		dados.add( nova_linha() );
		handler.fireTableRowsInserted( dados.size() - 1, dados.size() - 1 );
		handler.select( dados.size() - 1 );
		return true;
	}

	public boolean on_ins_row()
	{
		int r = handler.linha( "Inserir Linha" );
		if( r < 0 )
			return false;
		dados.insertElementAt( nova_linha(), r );
		handler.fireTableRowsInserted( r, r );
		handler.select( r );
		return true;
	}

	public boolean on_del_row()
	{
		int r = handler.linha( "Apagar Linha" );
		if( r < 0 )
			return false;
		dados.remove( r );
		handler.fireTableRowsDeleted( r, r );
		handler.select( Math.min( r, dados.size() - 1 ) );
		return true;
	}

	boolean isCellEditable( int i, int j )
	{
		return cols[ j ].editable && !( handler instanceof CHTabQuadro && ! ( ( CHTabQuadro ) handler ).row_editable[ i ] );
	}

	CHValid_Grp validar( CHValid_Grp err_list )
	{
		return err_list;
	}

	String on_xml( String tag, int row, String v )
	{
		return "";
	}

	// ---------------------------------------------------------------
	// ficheiro

	String to_xml()
	{
		if( cols == null )
			return "";
		StringBuilder s = new StringBuilder( "<" + tag + ">" );
		for( int i = 0; i < dados.size(); i++ )
		{
			s.append( "<row>" );
			for( CHTabColModel c : cols )
				if( c.xml )
					s.append( _lib.xml_encode( c.name, getColValue( c.name, i ) ) ).append( on_xml( c.name, i, getColValue( c.name, i ) ) );
			s.append( "</row>" );
		}
		return s.append( "</" + tag + ">" ).toString();
	}

	/** Lists get the rows of the file; fixed tables find each row by its keyCol value. */
	void from_xml( Element t )
	{
		if( cols == null || t == null )
			return;
		Vector< Element > rows = _lib.childs( t, "row" );
		boolean fixo = handler instanceof CHTabQuadro;
		if( ! fixo )
			init_dados( rows.size() );
		for( int i = 0; i < rows.size(); i++ )
		{
			int r = i;
			Vector< Element > cs = _lib.childs( rows.get( i ), null );
			if( fixo )
			{
				r = -1;
				for( Element c : cs )
					if( c.getTagName().equals( cols[ keyCol ].name ) )
						for( int k = 0; k < dados.size(); k++ )
							if( dados.elementAt( k )[ keyCol ].equals( c.getTextContent() ) )
								r = k;
				if( r < 0 )
					continue;
			}
			for( int pass = 0; pass < 2; pass++ ) // todos os valores da linha, depois on_update
				for( Element c : cs )
				{
					int k = getColIndex( c.getTagName() );
					if( k >= 0 && cols[ k ].xml )
					{
						if( pass == 0 )
							dados.elementAt( r )[ k ] = c.getTextContent();
						else
							on_update( cols[ k ].name, r, c.getTextContent() );
					}
				}
		}
		if( handler != null )
			handler.fireTableDataChanged();
	}

	static void msg( String texto, String titulo )
	{
		JOptionPane.showMessageDialog( null, texto, titulo, JOptionPane.ERROR_MESSAGE );
	}
}
