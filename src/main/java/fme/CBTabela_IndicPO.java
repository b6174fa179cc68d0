/*
 * Builds a fixed table of programme indicators on the Indic page, where the rows, codes, texts and
 * units are set here and the user fills only the pre- and post-operation values. The rows depend
 * on the tipologia setting: type 62 gets two indicators, coded 1a and 3, and any other type gets
 * four, coded 1a, 2, 3a and 4. validar requires every cell except the row number, and on_xml
 * writes each indicator's text and unit beside its code.
 */
package fme;

class CBTabela_IndicPO extends CBTabela
{
    Frame_Indic P;
    public String getPagina() { return "Indic"; }
    /**
     * Read as the object is built, before the constructor body, so the row layout is fixed for the
     * life of the table.
     */
    boolean tip_62 = CParseConfig.hconfig.getProperty("tipologia").equals("62");
    CBTabela_IndicPO()
    {
	tag = "Indicadores";
	P = (Frame_Indic)(fmeApp.Paginas.getPage("Indic"));
        if (P == null) return; // pagina desabilitada: sem tabela
        

	// Reached only when the page exists; the early return above leaves started unset.
	started = true;
	cols = new CHTabColModel[6];
	cols[0] = new CHTabColModel("n_ordem",        "Nº",                   true, false, true, null);
	cols[1] = new CHTabColModel("indicador",      "Nº",                   true, false, false, null);	
        cols[2] = new CHTabColModel("indicador_d",    "Indicador",            false, false, true, null);	
	cols[3] = new CHTabColModel("unidade",        "Unidade",              false, false, true, null);
	cols[4] = new CHTabColModel("pre_op",         "Pré-Operação",         true, true, true, null);
        cols[5] = new CHTabColModel("pos_op",          "Pós-Operação",         true, true, true, null);

        System.out.println("tipologia_62 " + tip_62);
        init_dados(tip_62?2:4);
	init_handler(new CHTabQuadro(), P.getJTable_IndicPO());
	P.getJTable_IndicPO().addKeyListener(new TableKeyListener(this));
	handler.width = P.getJScrollPane_IndicPO().getWidth() - 2;

        handler.set_col_text(0,   0.04d,    "C");
        handler.set_col_text(2,   0.552d,    null);
	handler.set_col_text(3,   0.11d,    "C");
	handler.set_col_text(4,  0.15d,    "R");
        handler.set_col_text(5, 0.15d,    "R");	
        ((CHTabQuadro)handler).start_rows();
	((CHTabQuadro)handler).row_vld[0] = CFLib.VLD_NUM_0;
	((CHTabQuadro)handler).row_vld[1] = CFLib.VLD_NUM_0;
        if ( !tip_62 )
                ((CHTabQuadro)handler).row_vld[2] = CFLib.VLD_NUM_0;
        
        // Column 1, the indicator code, serves as the row key.
        keyCol = 1;
        
	// Column 0 holds the position numbers 1 to n.
	for (int i = 0 ; i < dados.size() ; i++)
	    dados.elementAt(i)[0] = (i+1) + "";        
        
        dados.elementAt(0)[1] = "1a";
        if ( tip_62 )
        {
            dados.elementAt(1)[1] = "3";
            
        }
        else
        {
            dados.elementAt(1)[1] = "2";
            dados.elementAt(2)[1] = "3a";
            dados.elementAt(3)[1] = "4";
            
        }
        // The labels are HTML so that the long texts wrap onto two lines in the cell.
        dados.elementAt(0)[2] = "<html>Indivíduos que preenchem e enviam pela Internet impressos ou formulários oficiais,<br>no âmbito dos resultados da operação</html>";
        if ( tip_62 )
            dados.elementAt(1)[2] = "<html>Empresas com 10 e mais pessoas ao serviço que utilizaram a Internet para<br>interagir com organismos, entidades e autoridades públicas, no total de empresas com 10 e mais pessoas</html>";
        else
        {
            dados.elementAt(1)[2] = "<html>Trabalhadores em funções públicas que se consideram mais aptos após a<br>frequência de formação</html>";
            dados.elementAt(2)[2] = "<html>Empresas que utilizam a Internet para interagir com organismos, entidades e<br>autoridades públicas, no âmbito dos resultados da operação</html>";

            dados.elementAt(3)[2] = "<html>Disponibilização on-line de Serviços Públicos</html>";
        }

	dados.elementAt(0)[3] = "Nº";
        dados.elementAt(1)[3] = "Nº";
        if ( !tip_62 )
        {
            dados.elementAt(2)[3] = "Nº";
            dados.elementAt(3)[3] = "Sim/Não";
            P.repaint_panels(4, 3);
        }
        else
            P.repaint_panels(2, 2);
    }
    /**
     * Editability depends only on the column, so the same columns are open in every row.
     */
    boolean isCellEditable(int i, int j) {
	return cols[j].editable;
    }
    CHValid_Grp validar(CHValid_Grp err_list)
    {
	if (err_list == null)
	    err_list = new CHValid_Grp(this, "Indicadores do PO");
	for (int j = 0 ; j < dados.size() ; j++)
	{
	    // Every column except the row number is required, including the preset code, text and
	    // unit.
	    String mask = "-RRRRR";
	    if ( j != 10 )
	    {
		TabError[] e = isIncompletAll(j, mask);
		for (int ii = 0 ; e != null && ii < e.length ; ii++)
		    err_list.add_msg(new CHValid_Msg("incomplet", e[ii].msg("Linha %L incompleta: %T - %o")));
	    }
	}
	return err_list;
    }
    String on_xml(String tag, int row, String v)
    {
	String s = "";
	// Only the indicador tag adds output: the indicator text and unit after the code; other tags
	// add nothing.
	if ( tag.equals("indicador") )
        {
            s += _lib.xml_encode("indicador_d", getColValue("indicador_d", row));
            s += _lib.xml_encode("unidade", getColValue("unidade", row));
	}
	return s;
    }

}
