/*
 * Budget page holding only the CBData.FSE table, with no row buttons because its rows are fixed.
 * After the table is cleared, the project data are recalculated so that figures taken from the
 * budget follow it.
 */
package fme;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Page of the FSE budget: fixed rows, year columns, totals.
 */
public class Frame_FSE extends Frame_Tabela
{
	private static final long serialVersionUID = 1L;

	public Frame_FSE()
	{
		super( "ORÇAMENTO FSE", "Orçamento do Projeto de Formação", 240, false );
	}

	CBTabela tabela() { return CBData.FSE; }

	public JTable getJTable_FSE() { return jTable_Tabela; }

	public JScrollPane getJScrollPane_FSE() { return jScrollPane_Tabela; }

	@Override
	public void clear_page()
	{
		super.clear_page();
		CBData.QInv.calc_dados_projecto();
	}
}
