package fme;

/**
 * One incomplete cell found by CBTabela.isIncompletAll.
 */
class TabError
{
	int row;
	String titulo;
	String erro;

	TabError( int row, String titulo, String erro )
	{
		this.row = row;
		this.titulo = titulo;
		this.erro = erro;
	}

	/** %L the line number, %T the column's title as plain text, %o what is wrong with it. */
	String msg( String pattern )
	{
		String t = titulo.replaceAll( "<br>", " " ).replaceAll( "<[^>]*>", "" );
		return pattern.replace( "%L", Integer.toString( row + 1 ) ).replace( "%T", t ).replace( "%o", erro );
	}
}
