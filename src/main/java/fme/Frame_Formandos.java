/*
 * Page holding the CBData.FormadoresExt table with row buttons. Clearing it also refreshes
 * CTabelas.Formadores, the list through which profiles are looked up, so that list drops the
 * cleared rows.
 */
package fme;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Page of the external trainers and profiles.
 */
public class Frame_Formandos extends Frame_Tabela
{
	private static final long serialVersionUID = 1L;

	public Frame_Formandos()
	{
		super( "FORMADORES EXTERNOS", "Lista de Formadores Externos/Perfis", 220, true );
	}

	CBTabela tabela() { return CBData.FormadoresExt; }

	public JTable getJTable_FormadoresExt() { return jTable_Tabela; }

	public JScrollPane getJScrollPane_FormadoresExt() { return jScrollPane_Tabela; }

	@Override
	public void clear_page()
	{
		super.clear_page();
		CTabelas.Formadores.refresh();
	}
}
