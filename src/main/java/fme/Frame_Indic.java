/*
 * Builds and manages a fixed-layout Swing page with four stacked bordered blocks: two tables of
 * indicators, a third editable table with add, insert and delete buttons, and a wrapped text area.
 * The lazy getters place each block under the previous one by chaining the shared y and h fields,
 * so they must run in the order getJContentPane calls them. set_params can then hide the second
 * block and move the lower ones up, and repaint_panels resizes the first table and moves the
 * blocks below it down. Button clicks, key releases, clearing and validation all go to the
 * matching CBData objects.
 */
package fme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

public class Frame_Indic 
		extends JInternalFrame 
		implements Pagina_Base {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JLabel jLabel_Titulo = null;
	private JLabel jLabel_PT2020 = null;
	private JPanel jPanel_IndicPO = null;
	private JLabel jLabel_IndicPO = null;
	private JScrollPane jScrollPane_IndicPO = null;
	private JTable_Tip3 jTable_IndicPO = null;
	private JPanel jPanel_PopAlvo = null;
	private JLabel jLabel_PopAlvo = null;
	private JScrollPane jScrollPane_PopAlvo = null;
	private JTable_Tip jTable_PopAlvo = null;
	private JPanel jPanel_OutrosIndic = null;
	private JLabel jLabel_OutrosIndic = null;
	private JButton jButton_OutrosIndicAdd = null;
	private JButton jButton_OutrosIndicIns = null;
	private JButton jButton_OutrosIndicDel = null;
	private JScrollPane jScrollPane_OutrosIndic = null;
	private JTable_Tip jTable_OutrosIndic = null;
	private JPanel jPanel_Fundam = null;
	private JLabel jLabel_Fundam = null;
	private JScrollPane jScrollPane_Fundam = null;
	private JTextArea jTextArea_Fundam = null;
	public JLabel jLabel_Fundam_Count = null;

	String tag="";
	HashMap params;

    CHPrint print_handler;
    
    int y=0;	// posição vertical do último painel criado
    int h=0;	// dimensão vertical do último painel criado
    
    /**
     * Reports a fixed 660 px width and a height that ends 10 px below the last block, whatever the
     * frame's real bounds are. With the default chain (Fundam at y=554, h=190) this gives 660x754.
     */
    @Override
	public Dimension getSize() {
    	return new Dimension(660,y+h+10);
    }
    
    /**
     * A positive amount moves the component up and a negative one moves it down. Only the y
     * coordinate changes; width and height are kept.
     */
    void up_component(Component c,int amount){
    	Rectangle r=c.getBounds();
    	r.y-=amount;
    	c.setBounds(r);
    }
    
    /**
     * The tag keys the page caption used by print_page and validar_pg. A missing "IDT" entry, or
     * any value other than "0", leaves the layout unchanged.
     */
    public void set_params(String _tag, HashMap params){
    	tag=_tag; 
    	this.params = params;

    	// Hides the I&DT population block and pulls OutrosIndic and Fundam up by its height plus
    	// the 10 px gap. The frame, and the bottom that getSize reports, shrink by the same amount.
    	if(params.get("IDT")!=null && params.get("IDT").equals("0")){
    		jPanel_PopAlvo.setVisible(false);
    		up_component(jPanel_OutrosIndic,jPanel_PopAlvo.getHeight()+10);
    		up_component(jPanel_Fundam,jPanel_PopAlvo.getHeight()+10);
    		y-=jPanel_PopAlvo.getHeight()+10;
    		Dimension d=new Dimension(getWidth(),getHeight()-jPanel_PopAlvo.getHeight()-10);
    		setSize(d);
    		setPreferredSize(d);
    	}

    }

    /**
     * Sizes the first table so that all of its rows show without scrolling, since its scroll bars
     * are disabled, and then moves every later block down by the same amount.
     */
    void repaint_panels(int rows,int lines){
		
    	int dif;
		// The row height is 18 px per text line minus one pixel per row. For example, rows=5 and
		// lines=2 gives 36-5=31.
		int w=18*lines-rows;	
		getJTable_IndicPO().setRowHeight(w);
		Rectangle r=getJScrollPane_IndicPO().getBounds();
		// The target height is every row plus one extra pixel per row plus the header's preferred
		// height. With rows=5, w=31 and header height H, that is 160+H. Against the initial 154
		// px, dif is 6+H.
		dif=w*rows+rows+(int)getJTable_IndicPO().getTableHeader().getPreferredSize().getHeight();
		dif-=r.height;
		r.height+=dif;
		getJScrollPane_IndicPO().setBounds(r);
		r=getJPanel_IndicPO().getBounds();
		r.height+=dif;
		getJPanel_IndicPO().setBounds(r);
		
		// A negative amount moves a block down, so the blocks below keep their 10 px gaps after
		// the table grows or shrinks.
		up_component(getJPanel_PopAlvo(),-dif);
		up_component(getJPanel_OutrosIndic(),-dif);
		up_component(getJPanel_Fundam(),-dif);
		
		// h belongs to the bottom block, so adding dif here makes getSize report a bottom that has
		// moved by the same amount.
		h+=dif;
		
        this.setSize(getSize());
        this.setPreferredSize(getSize());
		repaint();
	
    }

	public Frame_Indic() {
		
		initialize();

	}

	private void initialize() {
		// The 1400 px height is only a starting size. set_params and repaint_panels later replace
		// it with getSize's computed height.
		this.setSize(660, 1400);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
	}
	/**
	 * Adds the blocks in top-to-bottom order. Each panel getter reads the y and h left by the one
	 * before it, so reordering these calls would break the vertical chain.
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PT2020 = new Label2020();
			jLabel_Titulo = new LabelTitulo("INDICADORES DO PROGRAMA");
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jContentPane.add(jLabel_Titulo, null);
			jContentPane.add(jLabel_PT2020, null);
			jContentPane.add(getJPanel_IndicPO(), null);
			jContentPane.add(getJPanel_PopAlvo(), null);
			jContentPane.add(getJPanel_OutrosIndic(), null);
			jContentPane.add(getJPanel_Fundam(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel_IndicPO() {
		if (jPanel_IndicPO == null) {
			
			jLabel_IndicPO = new JLabel();
			jLabel_IndicPO.setBounds(new Rectangle(12, 10, 287, 18));
			jLabel_IndicPO.setText("Indicadores do PO");
			jLabel_IndicPO.setFont(fmeComum.letra_bold);

			jLabel_PopAlvo = new JLabel();
			jLabel_PopAlvo.setFont(fmeComum.letra_bold);
			jLabel_PopAlvo.setText("Indicadores de I&DT");
			jLabel_PopAlvo.setBounds(new Rectangle(12, 335, 209, 18));

			jPanel_IndicPO = new JPanel();
			jPanel_IndicPO.setLayout(null);
			// Starts the chain: y=50, h=204. Each later block sets y += h + 10 and then its own h.
			jPanel_IndicPO.setBounds(new Rectangle(15, y=50, fmeApp.width-60, h=204));
			jPanel_IndicPO.setBorder(fmeComum.blocoBorder);
			jPanel_IndicPO.add(jLabel_IndicPO, null);
			jPanel_IndicPO.add(getJScrollPane_IndicPO(), null);
			
		}
		return jPanel_IndicPO;
	}

	public JScrollPane getJScrollPane_IndicPO() {
		if (jScrollPane_IndicPO == null) {
			jScrollPane_IndicPO = new JScrollPane();
			jScrollPane_IndicPO.setBounds(new Rectangle(10, 34, fmeApp.width-90, 154));
			jScrollPane_IndicPO.setViewportView(getJTable_IndicPO());
			jScrollPane_IndicPO.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			jScrollPane_IndicPO.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		}
		return jScrollPane_IndicPO;
	}

	public JTable getJTable_IndicPO() {
		if (jTable_IndicPO == null) {
			jTable_IndicPO = new JTable_Tip3(25);
			jTable_IndicPO.setRowHeight(35);
			jTable_IndicPO.setName("IndicPO_Tabela");
		}
		return jTable_IndicPO;
	}
	
	private JPanel getJPanel_PopAlvo() {
		if (jPanel_PopAlvo == null) {
			
			jLabel_PopAlvo = new JLabel();
			jLabel_PopAlvo.setFont(fmeComum.letra_bold);
			jLabel_PopAlvo.setText("Popula\u00e7\u00e3o alvo diretamente beneficiada pela opera\u00e7\u00e3o");
			jLabel_PopAlvo.setBounds(new Rectangle(12, 10, 338, 18));

			jPanel_PopAlvo = new JPanel();
			jPanel_PopAlvo.setLayout(null);
			// y becomes 50+204+10=264, and h becomes 120. set_params later reads this height to
			// close the gap when the block is hidden.
			jPanel_PopAlvo.setBounds(new Rectangle(15, y+=h+10, fmeApp.width-60, h=120));
			jPanel_PopAlvo.setBorder(fmeComum.blocoBorder);
			jPanel_PopAlvo.add(jLabel_PopAlvo, null);
			jPanel_PopAlvo.add(getJScrollPane_PopAlvo(), null);
			
		}
		return jPanel_PopAlvo;
	}
	
	public JScrollPane getJScrollPane_PopAlvo() {
		if (jScrollPane_PopAlvo == null) {
			jScrollPane_PopAlvo = new JScrollPane();
			jScrollPane_PopAlvo.setBounds(new Rectangle(10, 34, fmeApp.width-90, 69));
			jScrollPane_PopAlvo.setViewportView(getJTable_PopAlvo());
			jScrollPane_PopAlvo.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			jScrollPane_PopAlvo.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		}
		return jScrollPane_PopAlvo;
	}
	
	public JTable getJTable_PopAlvo() {
		if (jTable_PopAlvo == null) {
			// Both scroll bars are disabled on this table's scroll pane, so rows beyond its 69 px
			// height are not reachable by scrolling.
			jTable_PopAlvo = new JTable_Tip(30);
		}
		return jTable_PopAlvo;
	}

	/**
	 * The three buttons sit at the right edge of the header row, 40 px apart. Each mouse adapter
	 * calls back into the matching jButton_OutrosIndic*_mouseClicked method of this frame.
	 */
	private JPanel getJPanel_OutrosIndic() {
		if (jPanel_OutrosIndic == null) {
			
			jButton_OutrosIndicAdd = new JButton(fmeComum.novaLinha);
			jButton_OutrosIndicAdd.setBounds(new Rectangle(517, 10, 30, 22));
			jButton_OutrosIndicAdd.setBorder(BorderFactory.createEtchedBorder());
			jButton_OutrosIndicAdd.setToolTipText("Nova Linha");
			jButton_OutrosIndicAdd.addMouseListener(new Frame_Indic_jButton_OutrosIndicAdd_mouseAdapter(this));
			jButton_OutrosIndicIns = new JButton(fmeComum.inserirLinha);
			jButton_OutrosIndicIns.setBounds(new Rectangle(557, 10, 30, 22));
			jButton_OutrosIndicIns.setBorder(BorderFactory.createEtchedBorder());
			jButton_OutrosIndicIns.setToolTipText("Inserir Linha");
			jButton_OutrosIndicIns.addMouseListener(new Frame_Indic_jButton_OutrosIndicIns_mouseAdapter(this));
			jButton_OutrosIndicDel = new JButton(fmeComum.apagarLinha);
			jButton_OutrosIndicDel.setBounds(new Rectangle(597, 10, 30, 22));
			jButton_OutrosIndicDel.setBorder(BorderFactory.createEtchedBorder());
			jButton_OutrosIndicDel.setToolTipText("Apagar Linha");
			jButton_OutrosIndicDel.addMouseListener(new Frame_Indic_jButton_OutrosIndicDel_mouseAdapter(this));
			jLabel_OutrosIndic = new JLabel();
			jLabel_OutrosIndic.setFont(fmeComum.letra_bold);
			jLabel_OutrosIndic.setText("Indicadores relevantes na perspetiva do benefici\u00e1rio/opera\u00e7\u00e3o");
			jLabel_OutrosIndic.setBounds(new Rectangle(12, 10, 402, 18));
			
			jPanel_OutrosIndic = new JPanel();
			jPanel_OutrosIndic.setLayout(null);
			// y becomes 264+120+10=394, and h becomes 150.
			jPanel_OutrosIndic.setBounds(new Rectangle(15, y+=h+10, fmeApp.width-60, h=150));
			jPanel_OutrosIndic.setBorder(fmeComum.blocoBorder);
			jPanel_OutrosIndic.add(jLabel_OutrosIndic, null);
			jPanel_OutrosIndic.add(jButton_OutrosIndicAdd, null);
			jPanel_OutrosIndic.add(jButton_OutrosIndicDel, null);
			jPanel_OutrosIndic.add(jButton_OutrosIndicIns, null);
			jPanel_OutrosIndic.add(getJScrollPane_OutrosIndic(), null);
			
		}
		return jPanel_OutrosIndic;
	}
	
	public JScrollPane getJScrollPane_OutrosIndic() {
		if (jScrollPane_OutrosIndic == null) {
			jScrollPane_OutrosIndic = new JScrollPane();
			jScrollPane_OutrosIndic.setBounds(new Rectangle(10, 34, fmeApp.width-90, 106));
			jScrollPane_OutrosIndic.setViewportView(getJTable_OutrosIndic());
			jScrollPane_OutrosIndic.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			// Unlike the two tables above it, this one keeps a vertical scroll bar at all times,
			// so rows added with the buttons stay reachable inside the fixed 106 px viewport.
			jScrollPane_OutrosIndic.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		}
		return jScrollPane_OutrosIndic;
	}
	
	public JTable getJTable_OutrosIndic() {
		if (jTable_OutrosIndic == null) {
			jTable_OutrosIndic = new JTable_Tip(30);
		}
		return jTable_OutrosIndic;
	}

	private JPanel getJPanel_Fundam() {
		if (jPanel_Fundam == null) {
			
			jLabel_Fundam = new JLabel();
			jLabel_Fundam.setBounds(new Rectangle(12, 10, 446, 18));
			jLabel_Fundam.setText("Observa\u00e7\u00f5es - Pressupostos, Fontes de informa\u00e7\u00e3o e bases de c\u00e1lculo");
			jLabel_Fundam.setFont(fmeComum.letra_bold);

			jPanel_Fundam = new JPanel();
			jPanel_Fundam.setLayout(null);
			// y becomes 394+150+10=554, and h becomes 190. This is the last block, so its y and h
			// define getSize's height.
			jPanel_Fundam.setBounds(new Rectangle(15, y+=h+10, fmeApp.width-60, h=190));
			jPanel_Fundam.setBorder(fmeComum.blocoBorder);
			jPanel_Fundam.setName("cond_eleg_texto");
			
			jLabel_Fundam_Count=new JLabel("");
			// The counter is right-aligned against the panel's right edge, 15 px in from it. Its y
			// is 15 px above the scroll pane (36-15=21). This call also creates the scroll pane
			// before it is added below.
			jLabel_Fundam_Count.setBounds(new Rectangle(jPanel_Fundam.getWidth()-200-15, getJScrollPane_Fundam().getY()-15, 200, 20));
			jLabel_Fundam_Count.setFont(fmeComum.letra_pequena);
			jLabel_Fundam_Count.setForeground(Color.GRAY);
			jLabel_Fundam_Count.setHorizontalAlignment(SwingConstants.RIGHT);

			jPanel_Fundam.add(jLabel_Fundam, null);
			jPanel_Fundam.add(jLabel_Fundam_Count, null);
			jPanel_Fundam.add(getJScrollPane_Fundam(), null);
		}
		return jPanel_Fundam;
	}

	public JScrollPane getJScrollPane_Fundam() {
		if (jScrollPane_Fundam == null) {
			jScrollPane_Fundam = new JScrollPane();
			jScrollPane_Fundam.setBounds(new Rectangle(15, 36, fmeApp.width-90, 140));
			jScrollPane_Fundam.setPreferredSize(new Dimension(250, 250));
			jScrollPane_Fundam.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
			jScrollPane_Fundam.setViewportView(getJTextArea_Fundam());
		}
		return jScrollPane_Fundam;
	}

	public JTextArea getJTextArea_Fundam() {
		if (jTextArea_Fundam == null) {
			jTextArea_Fundam = new JTextArea();
			jTextArea_Fundam.setFont(fmeComum.letra); 
			jTextArea_Fundam.setLineWrap(true); 
			jTextArea_Fundam.setWrapStyleWord(true);
			jTextArea_Fundam.setMargin(new Insets(5,5,5,5));
			jTextArea_Fundam.addKeyListener(new KeyListener() {
				public void keyTyped(KeyEvent e){}
				public void keyPressed(KeyEvent e){}
				// Runs on every key release, including keys that do not change the text, so the
				// update follows each keystroke.
				public void keyReleased(KeyEvent e){
					CBData.IndicTxt.on_update("texto");
				}
			});
		}
		return jTextArea_Fundam;
	}

	void jButton_OutrosIndicAdd_mouseClicked(MouseEvent e) {
		CBData.OutrosIndic.on_add_row();
	}

	void jButton_OutrosIndicDel_mouseClicked(MouseEvent e) {
		CBData.OutrosIndic.on_del_row();
	}

	void jButton_OutrosIndicIns_mouseClicked(MouseEvent e) {
		CBData.OutrosIndic.on_ins_row();
	}

	/**
	 * This must run before print, because print_handler is only assigned here. The output width is
	 * scaled to 115% of the first block's width.
	 */
	public void print_page(){
		String caption=fmeApp.Paginas.getCaption(tag);
		print_handler=new CHPrint(this);
		print_handler.start();
		print_handler.scaleToWidth((int)(1.15*jPanel_IndicPO.getWidth()));
		print_handler.margem_y=30;
		print_handler.header=_lib.get_titulo(caption);
		print_handler.footer_medida=fmeComum.title;
		print_handler.footer_pag=_lib.get_pagina(caption);
		print_handler.footer_promotor=CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}
	
	/**
	 * Delegates each page request to the handler built by the last print_page call.
	 */
	public int print(Graphics g,PageFormat pf,int pageIndex){
		return print_handler.print(g, pf, pageIndex);
	}

	/**
	 * Empties all four data sets behind the page. The final on_update call is the same one the key
	 * listener makes, run here for the now-empty text.
	 */
	public void clear_page(){
		
		CBData.IndicPO.Clear();
		CBData.PopAlvo.Clear();
		CBData.OutrosIndic.Clear();
		
		CBData.IndicTxt.Clear();
		CBData.IndicTxt.on_update("texto");		
	}
	
	/**
	 * Gathers the validation results of the four data sets under the page caption, in the same
	 * top-to-bottom order as the blocks.
	 */
	public CHValid_Grp validar_pg(){
		CHValid_Grp grp=new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
		grp.add_grp(CBData.IndicPO.validar(null));
		grp.add_grp(CBData.PopAlvo.validar(null));
		grp.add_grp(CBData.OutrosIndic.validar(null));
		grp.add_grp(CBData.IndicTxt.validar(null));
		
		return grp;
	}

}
