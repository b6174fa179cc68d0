package fme;

/**
 * The tooltip table of the PO indicators, in a smaller letter so that a text of up to three
 * lines fits its row.
 */
class JTable_Tip3 extends JTable_Tip
{
	private static final long serialVersionUID = 1L;

	JTable_Tip3( int altura )
	{
		super( altura );
		setFont( fmeComum.letra_pequena );
	}
}
