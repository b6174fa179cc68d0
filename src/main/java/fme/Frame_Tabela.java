/*
 * Base of the pages built from panels stacked down a null-layout content pane: the constructor
 * adds the title, the programme label and a first block holding the table in a scroll pane, plus
 * three row buttons when asked. Subclasses supply the data through tabela(), and the buttons,
 * clear_page and validar_pg all act on it. bloco records the y and h of the last block, so getSize
 * grows as subclasses add blocks, and a subclass must call setSize(getSize()) after its last one.
 * print works only after print_page has created the handler, and set_params must run before
 * captions are looked up by tag.
 */
package fme;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * A page built like Frame_Indic whose first block holds one table, with the row buttons when the
 * table is a list. Its blocks are stacked top to bottom, each 10 px below the one before.
 */
abstract class Frame_Tabela extends JInternalFrame implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	JPanel jContentPane = new JPanel( null );
	JPanel jPanel_Tabela;
	JScrollPane jScrollPane_Tabela;
	JTable jTable_Tabela = new JTable();

	String tag = "";
	HashMap params;
	CHPrint print_handler;

	int y = 0; // posição vertical do último bloco criado
	int h = 0; // dimensão vertical do último bloco criado

	abstract CBTabela tabela();

	Frame_Tabela( String titulo, String bloco, int altura, boolean botoes )
	{
		setResizable( false );
		setBorder( null );
		setContentPane( jContentPane );
		jContentPane.add( new LabelTitulo( titulo ) );
		jContentPane.add( new Label2020() );
		jScrollPane_Tabela = new JScrollPane( jTable_Tabela );
		jScrollPane_Tabela.setBounds( new Rectangle( 10, 34, fmeApp.width - 90, altura ) );
		// The block is 50 px taller than the table, which starts at y 34 inside it, leaving room
		// for the heading and buttons above and 16 px below. For example, a table height of 180
		// gives a block of 230.
		jPanel_Tabela = bloco( bloco, altura + 50 );
		jPanel_Tabela.add( jScrollPane_Tabela );
		if( botoes )
		{
			// The buttons sit 40 px apart at the block's right edge. Each lambda calls tabela() at
			// click time, so a subclass's table is used even though it is chosen after this
			// constructor runs.
			botao( fmeComum.novaLinha, 517, "Nova Linha" ).addActionListener( e -> tabela().on_add_row() );
			botao( fmeComum.inserirLinha, 557, "Inserir Linha" ).addActionListener( e -> tabela().on_ins_row() );
			botao( fmeComum.apagarLinha, 597, "Apagar Linha" ).addActionListener( e -> tabela().on_del_row() );
		}
		setSize( getSize() );
	}

	JPanel bloco( String titulo, int altura )
	{
		JLabel l = new JLabel( titulo );
		l.setFont( fmeComum.letra_bold );
		l.setBounds( new Rectangle( 12, 10, 450, 18 ) );
		JPanel p = new JPanel( null );
		// The first block starts at 50, below the title; each later one starts at the previous y +
		// h + 10. On the course page, the table block is at 50 with h 230, and the description
		// block is at 290 with h 250.
		p.setBounds( new Rectangle( 15, y = y == 0 ? 50 : y + h + 10, fmeApp.width - 60, h = altura ) );
		p.setBorder( fmeComum.blocoBorder );
		p.add( l );
		jContentPane.add( p );
		return p;
	}

	JButton botao( Icon icon, int x, String tip )
	{
		JButton b = new JButton( icon );
		b.setBounds( new Rectangle( x, 10, 30, 22 ) );
		b.setBorder( BorderFactory.createEtchedBorder() );
		b.setToolTipText( tip );
		jPanel_Tabela.add( b );
		return b;
	}

	@Override
	public Dimension getSize()
	{
		// The width is fixed, and the height ends 10 px below the last block. For the course page
		// this gives 290 + 250 + 10 = 550.
		return new Dimension( 660, y + h + 10 );
	}

	public void set_params( String _tag, HashMap params )
	{
		tag = _tag;
		this.params = params;
	}

	public void print_page()
	{
		String caption = fmeApp.Paginas.getCaption( tag );
		print_handler = new CHPrint( this );
		print_handler.start();
		// Printing scales to 1.15 times the width of the table block, not the width of the frame.
		print_handler.scaleToWidth( ( int ) ( 1.15 * jPanel_Tabela.getWidth() ) );
		print_handler.margem_y = 30;
		print_handler.header = _lib.get_titulo( caption );
		print_handler.footer_medida = fmeComum.title;
		print_handler.footer_pag = _lib.get_pagina( caption );
		print_handler.footer_promotor = CBData.Promotor.getByName( "nome" ).v;
		print_handler.print_page();
	}

	public int print( Graphics g, PageFormat pf, int pageIndex )
	{
		// print_handler is only set by print_page, so the printer must be started through
		// print_page before this is called.
		return print_handler.print( g, pf, pageIndex );
	}

	public void clear_page()
	{
		tabela().Clear();
	}

	public CHValid_Grp validar_pg()
	{
		// The group is titled with the page's caption, found by the tag that set_params stored.
		CHValid_Grp grp = new CHValid_Grp( fmeApp.Paginas.getCaption( tag ) );
		grp.add_grp( tabela().validar( null ) );
		return grp;
	}
}
