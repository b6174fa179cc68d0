/*
 * One validation message: its tipo, such as "incomplet", and its text.
 */
package fme;

class CHValid_Msg
{
	String tipo;
	String texto;

	CHValid_Msg( String tipo, String texto )
	{
		this.tipo = tipo;
		this.texto = texto;
	}
}
