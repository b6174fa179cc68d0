package fme;

import java.util.Vector;

/**
 * A titled group of validation messages, with sub-groups (a page holds one per table).
 */
class CHValid_Grp
{
	String titulo;
	CBTabela tab;
	Vector< CHValid_Msg > msgs = new Vector<>();
	Vector< CHValid_Grp > grps = new Vector<>();

	CHValid_Grp( String titulo )
	{
		this.titulo = titulo;
	}

	CHValid_Grp( CBTabela tab, String titulo )
	{
		this( titulo );
		this.tab = tab;
	}

	void add_msg( CHValid_Msg m )
	{
		msgs.add( m );
	}

	void add_grp( CHValid_Grp g )
	{
		grps.add( g );
	}

	int count()
	{
		int n = msgs.size();
		for( CHValid_Grp g : grps )
			n += g.count();
		return n;
	}

	/** The messages under their titles, one per line; groups without messages are left out. */
	String texto( String margem )
	{
		if( count() == 0 )
			return "";
		String s = margem + titulo + "\n";
		for( CHValid_Msg m : msgs )
			s += margem + "    " + m.texto + "\n";
		for( CHValid_Grp g : grps )
			s += g.texto( margem + "    " );
		return s;
	}
}
