/*
 * Keeps the single texto field in step with the Indic page's text area. set pushes a value into
 * the area, and on_update reads the area back and refreshes the count label. Without the page,
 * only the stored value changes.
 */
package fme;

/**
 * The observations of the Indic page: texto is the page's text area, with its character count.
 */
class CBRegisto_IndicTxt extends CBRegisto
{
	Frame_Indic P = ( Frame_Indic ) fmeApp.Paginas.getPage( "Indic" );

	int limite = 3000;

	CBRegisto_IndicTxt()
	{
		super( "IndicTxt", "texto" );
	}

	@Override
	void set( String nome, String v )
	{
		super.set( nome, v );
		if( P != null )
		{
			P.getJTextArea_Fundam().setText( v );
			on_update( nome );
		}
	}

	@Override
	void on_update( String nome )
	{
		if( P == null )
			return;
		// The text area is the source of truth: the field is re-read from it before the count is
		// shown.
		getByName( "texto" ).v = P.getJTextArea_Fundam().getText();
		P.jLabel_Fundam_Count.setText( getByName( "texto" ).v.length() + " / " + limite + " caracteres" );
	}

	@Override
	CHValid_Grp validar( CHValid_Grp err_list )
	{
		if( err_list == null )
			err_list = new CHValid_Grp( "Observações" );
		if( getByName( "texto" ).v.length() > limite )
			err_list.add_msg( new CHValid_Msg( "texto", "Texto demasiado extenso. Por favor, abrevie até " + limite + " caracteres." ) );
		return err_list;
	}
}
