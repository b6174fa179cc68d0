/*
 * Lays out the course page: the first block, from Frame_Tabela, holds the CBData.Cursos table with
 * its row buttons, and a second block below it holds a label and a word-wrapping text area for the
 * selected course's description. All table data and row handling go through tabela(), and the
 * getters hand the components to the data side. Clearing the page empties the table, moves the
 * detail off any row and then updates the course data.
 */
package fme;

import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * Page of the courses: the course list, and the description of the course selected in it.
 */
public class Frame_Cursos extends Frame_Tabela
{
	private static final long serialVersionUID = 1L;
	private JLabel jLabel_Descricao = new JLabel();
	private JTextArea jTextArea_Txt = new JTextArea();

	public Frame_Cursos()
	{
		super( "CURSOS DE FORMAÇÃO", "Lista de Cursos de Formação Profissional", 180, true );
		// The super constructor has already set y and h for the table block, so this block lands
		// 10 px below it.
		JPanel p = bloco( "Descrição do Curso", 250 );
		jLabel_Descricao.setBounds( new Rectangle( 12, 32, fmeApp.width - 90, 18 ) );
		jLabel_Descricao.setFont( fmeComum.letra );
		jTextArea_Txt.setFont( fmeComum.letra );
		jTextArea_Txt.setLineWrap( true );
		jTextArea_Txt.setWrapStyleWord( true );
		jTextArea_Txt.setMargin( new Insets( 5, 5, 5, 5 ) );
		JScrollPane s = new JScrollPane( jTextArea_Txt );
		s.setBounds( new Rectangle( 10, 56, fmeApp.width - 90, 180 ) );
		p.add( jLabel_Descricao );
		p.add( s );
		// getSize is recomputed from the last block, so the frame now covers the description block
		// too; the size set in the super constructor covered only the table block.
		setSize( getSize() );
	}

	CBTabela tabela() { return CBData.Cursos; }

	public JTable getJTable_Cursos() { return jTable_Tabela; }

	public JScrollPane getJScrollPane_Cursos() { return jScrollPane_Tabela; }

	public JTextArea getjTextArea_Txt() { return jTextArea_Txt; }

	void setDescricao( String html )
	{
		// Non-empty text is wrapped in html tags so the label renders it as HTML; an empty string
		// leaves the label blank, with no tags.
		jLabel_Descricao.setText( html.length() > 0 ? "<html>" + html + "</html>" : "" );
	}

	@Override
	public void clear_page()
	{
		super.clear_page();
		// -1 is the row value JTable gives when nothing is selected, so the detail no longer
		// points at a row that was just cleared.
		CBData.Cursos.altera_detalhe( -1 );
		CBData.DadosCurso.on_update2();
	}
}
