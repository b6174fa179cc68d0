package fme;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Joins the description text area of the Cursos page to the texto of the course shown.
 */
class CBDadosCurso
{
	Frame_Cursos P = ( Frame_Cursos ) fmeApp.Paginas.getPage( "Cursos" );

	CBDadosCurso()
	{
		if( P == null )
			return;
		P.getjTextArea_Txt().addKeyListener( new KeyAdapter()
		{
			public void keyReleased( KeyEvent e )
			{
				int n = CBData.Cursos.detalhe;
				if( n >= 0 && n < CBData.Cursos.dados.size() )
					CBData.Cursos.setColValue( "texto", n, P.getjTextArea_Txt().getText() );
			}
		} );
		on_update2();
	}

	/** The text can be typed only while a course row is shown. */
	void on_update2()
	{
		P.getjTextArea_Txt().setEditable( CBData.Cursos.detalhe >= 0 );
	}
}
