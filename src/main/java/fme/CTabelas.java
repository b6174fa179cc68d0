package fme;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * The lists of values (id, description) behind the combos: fixed ones read from the files shipped
 * with the program, and the courses and trainers rebuilt from their tables by refresh().
 */
class CTabelas
{
	static CTabelas AreasFormacao = new CTabelas( "AreasFormacao.txt" );
	static CTabelas OrigemFormadores = new CTabelas( "OrigemFormadores.txt" );
	static CTabelas EntidadeCertif = new CTabelas( "EntidadeCertif.txt" );
	static CTabelas Cursos = new CTabelas( null );
	static CTabelas Formadores = new CTabelas( null );

	Vector< String[] > dados = new Vector<>();

	CTabelas( String ficheiro )
	{
		if( ficheiro == null )
			return;
		try( BufferedReader in = new BufferedReader( new InputStreamReader( CTabelas.class.getResourceAsStream( ficheiro ), "UTF-8" ) ) )
		{
			for( String l = in.readLine(); l != null; l = in.readLine() )
				if( l.contains( ";" ) )
					dados.add( l.split( ";", 2 ) );
		}
		catch( Exception e )
		{
			throw new IllegalStateException( ficheiro, e );
		}
	}

	/** The value in column to of the first row whose column from is v ("" when none is). */
	String lookup( int from, String v, int to )
	{
		for( String[] l : dados )
			if( l[ from ].equals( v ) )
				return l[ to ];
		return "";
	}

	void refresh()
	{
		CBTabela t = this == Cursos ? CBData.Cursos : CBData.FormadoresExt;
		dados.clear();
		for( int i = 0; i < t.dados.size(); i++ )
		{
			String n = t.getColValue( "n_ordem", i );
			if( n.length() > 0 )
				dados.add( new String[]{ ( this == Cursos ? "" : "E." ) + n, t.getColValue( "design", i ) } );
		}
	}

	void _populateComboBox( JComboBox cbo, int col )
	{
		cbo.removeAllItems();
		cbo.addItem( "" );
		for( String[] l : dados )
			cbo.addItem( l[ col ] );
	}
}
