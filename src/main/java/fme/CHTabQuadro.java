package fme;

/**
 * Handler of a table with fixed rows: each row may be read-only, computed from other rows
 * (row_autocalc) or checked by its own rule (row_vld).
 */
class CHTabQuadro extends CHTabela
{
	boolean[] row_editable;
	String[] row_autocalc;
	String[] row_vld;

	void start_rows()
	{
		int n = tab.dados.size();
		row_editable = new boolean[ n ];
		java.util.Arrays.fill( row_editable, true );
		row_autocalc = new String[ n ];
		row_vld = new String[ n ];
	}

	String vld( int r, int col )
	{
		return row_vld[ r ] != null ? row_vld[ r ] : super.vld( r, col );
	}
}
