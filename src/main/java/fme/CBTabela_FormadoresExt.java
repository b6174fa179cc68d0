/*
 * Holds the table of external trainers and profiles on the Formandos page and pairs each id column
 * with a description column backed by a lookup table. Edits arrive through on_update, which keeps
 * each id/description pair in step. The same method pushes a row's hourly cost onto every matching
 * trainer line in each action's trainer table. on_xml adds the origin description beside its id,
 * and validar reports rows with required cells left empty.
 */
package fme;

class CBTabela_FormadoresExt extends CBTabela
{
    Frame_Formandos P;
    public String getPagina() { return "Formandos"; }
    int limite=9000;
    CBTabela_FormadoresExt()
    {
	// If the Formandos page is missing, initialize is skipped, started stays unset and validar
	// returns without checking any row.
	P = (Frame_Formandos)(fmeApp.Paginas.getPage("Formandos"));
        if (P == null) return; // pagina desabilitada: sem tabela
	initialize();
    }
    void initialize()
    {
	tag = "FormadoresExt";
	cols = new CHTabColModel[11];
	cols[0] = new CHTabColModel("n_ordem", "Nº", true, false, true, null);
	cols[1] = new CHTabColModel("design", "Designação", true, true, true, null);
	cols[2] = new CHTabColModel("origem", "Origem (id)", true, true, false, null);
        cols[3] = new CHTabColModel("origem_d", "Origem", false, true, true, null);
	cols[4] = new CHTabColModel("custo_hora", "Custo/hora", true, true, true, CFLib.VLD_VALOR);
        cols[5] = new CHTabColModel("iva", "IVA", true, true, true, CFLib.VLD_VALOR_0);
	cols[6] = new CHTabColModel("nif", "NIF", true, true, true, CFLib.VLD_NIF);
	cols[7] = new CHTabColModel("entidade", "Entidade", true, true, true, null);
	cols[8] = new CHTabColModel("entid_certif", "Entidade<br>Certificadora (id)", true, true, false, null);
	cols[9] = new CHTabColModel("entid_certif_d", "Entidade<br>Certificadora", false, true, true, null);
	cols[10] = new CHTabColModel("data_certif", "Data de<br>Certificação", true, true, true, CFLib.VLD_DATA);

	init_dados(5);
	init_handler(P.getJTable_FormadoresExt());
	P.getJTable_FormadoresExt().addKeyListener(new TableKeyListener(this));
	handler.width = P.getJScrollPane_FormadoresExt().getWidth();
	
	// Only the description columns 3 and 9 are laid out, as combos filled from the lookup tables;
	// the id columns 2 and 8 get no width.
	handler.set_col_text(0, 0.065D, "C");
	handler.set_col_text(1, 0.35D, null);
	handler.set_col_comboS(3, 0.145D, null, CTabelas.OrigemFormadores, 1, 0);
	handler.set_col_text(4, 0.12D, "R");
	handler.set_col_text(5, 0.060D, "C");
	handler.set_col_text(6, 0.10D, "C");
	handler.set_col_text(7, 0.2D, null);
	handler.set_col_comboS(9, 0.2D, null, CTabelas.EntidadeCertif, 1, 320);
	handler.set_col_text(10, 0.09D, "C");
        
        started = true;        

    }
    void on_update(String colname, int nRow, String v)
    {
    	numerar(0);    
        // Each pair is kept in step both ways: a chosen description stores its id, and a set id
        // stores its description. An empty value clears the partner instead of being looked up.
        if ( colname.equals("origem_d") )
        {
        	String origem = "";
                if ( v.length() > 0 )
		    origem = CTabelas.OrigemFormadores.lookup(1, v, 0);
		setColValue("origem", nRow, origem);
        }
        
        if ( colname.equals("origem") )
        {
                String origem_d = "";
                if ( v.length() > 0 )
		    origem_d = CTabelas.OrigemFormadores.lookup(0, v, 1);
		setColValue("origem_d", nRow, origem_d);
        }
        
        if ( colname.equals("entid_certif_d") )
        {
                String entid_certif = "";
                if ( v.length() > 0 )
		    entid_certif = CTabelas.EntidadeCertif.lookup(1, v, 0);
		setColValue("entid_certif", nRow, entid_certif);
        }
        
        if ( colname.equals("entid_certif") )
        {
                String entid_certif_d = "";
                if ( v.length() > 0 )
		    entid_certif_d = CTabelas.EntidadeCertif.lookup(0, v, 1);
		setColValue("entid_certif_d", nRow, entid_certif_d);
        }

       
	// A change of designation or cost copies this row's custo_hora to every action trainer line
	// with categoria E and perfil E. plus this row's n_ordem (n_ordem 3 matches perfil E.3).
	// Calling on_update there lets that table react as if the cell were edited directly.
	if ( colname.matches("design|custo_hora") )
	{                
           String custo = getColValue("custo_hora", nRow); 
          
	   // Action i is paired with the i-th trainer table, so both lists must be the same length.
	   for (int i = 0 ; i < CBData.ListaAccoes.dados.size() ; i++)
	   {                       
               CBTabela_AccaoFormadores tab_formadores = CBData.ListaAccoes.Lista_Formadores.elementAt(i);
               for (int j = 0 ; j < tab_formadores.dados.size() ; j++)
	       {
                    if ( tab_formadores.getColValue("categoria", j).equals("E") &&
                         tab_formadores.getColValue("perfil", j).equals("E." + getColValue("n_ordem", nRow)) )                                                                                                            
                    {
                          tab_formadores.setColValue("custo_hora", j, custo);
                          tab_formadores.on_update("custo_hora", j, custo);
                    }
               }
           }
	
	  CTabelas.Formadores.refresh();
         }
    } 


    String on_xml(String tag, int row, String v)
    {
	String s = "";	
 	if ( tag.equals("origem") )
        {     
 	    // Only the origem tag adds output: the origin description as an extra origem_d element;
 	    // other tags add nothing.
 	    s += _lib.xml_encode("origem_d", getColValue("origem_d", row));
	}
	return s;
    }

    CHValid_Grp validar(CHValid_Grp err_list)
    {
	String titulo = "Lista de Formadores Externos/Perfis";
	if (err_list == null) err_list = new CHValid_Grp(this, titulo);

	if ( !started ) return err_list;
	for (int i = 0 ; i < dados.size() ; i++)
	{
	    // One character per column in order, with R marking a required cell, so designation,
	    // origin, hourly cost and IVA are always required.
	    StringBuffer mask = new StringBuffer("-R-RRR-----");
            // A row with a NIF must also name its entity, certifying entity and certification
            // date.
            if ( !(getColValue("nif", i).equals("")))
            {
                mask.setCharAt(getColIndex("entidade"), 'R');
                mask.setCharAt(getColIndex("entid_certif_d"), 'R');
                mask.setCharAt(getColIndex("data_certif"), 'R');   
            }
	    TabError[] e = isIncompletAll(i, mask.toString());
	    for (int ii = 0 ; e != null && ii < e.length ; ii++)
	    {
		err_list.add_msg(new CHValid_Msg("incomplet", e[ii].msg("Linha %L incompleta: %T - %o")));
	    }
	}
	return err_list;
    }
}
