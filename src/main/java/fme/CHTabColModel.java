package fme;

/**
 * Description of one column of a CBTabela: its name in the data and in the file, its heading,
 * whether the file holds it (xml), whether it can be edited and shown, and the check of its values.
 */
class CHTabColModel
{
	String name;
	String col_name;
	boolean xml;
	boolean editable;
	boolean visible;
	String vld;
	boolean disable_row_calc = false;

	CHTabColModel( String name, String col_name, boolean xml, boolean editable, boolean visible, String vld )
	{
		this.name = name;
		this.col_name = col_name;
		this.xml = xml;
		this.editable = editable;
		this.visible = visible;
		this.vld = vld;
	}
}
