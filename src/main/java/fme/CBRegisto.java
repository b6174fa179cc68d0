package fme;

import java.util.LinkedHashMap;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * A record of the form (the parameters, the promoter, the project data): named fields, each with
 * its value v, saved with the form under the record's tag.
 */
class CBRegisto
{
	class Campo
	{
		String v = "";

		double valueAsDouble()
		{
			return _lib.to_double( v );
		}
	}

	String tag;
	LinkedHashMap< String, Campo > campos = new LinkedHashMap<>();
	Vector< CBTabela > ano_cand_clients = new Vector<>();

	CBRegisto( String tag, String... nomes )
	{
		this.tag = tag;
		for( String n : nomes )
			campos.put( n, new Campo() );
	}

	Campo getByName( String nome )
	{
		return campos.get( nome );
	}

	void set( String nome, String v )
	{
		if( ! campos.containsKey( nome ) )
			return;
		getByName( nome ).v = v;
		if( nome.equals( "ano_cand" ) )
			for( CBTabela t : ano_cand_clients )
				t.on_external_update( "ano_cand" );
	}

	/** A change of ano_cand, and its value now, are handed to tab.on_external_update. */
	void bind_ano_cand_update( CBTabela tab )
	{
		ano_cand_clients.add( tab );
		tab.on_external_update( "ano_cand" );
	}

	void on_update( String nome )
	{
	}

	void Clear()
	{
		for( String n : campos.keySet() )
			set( n, "" );
	}

	CHValid_Grp validar( CHValid_Grp err_list )
	{
		return err_list;
	}

	String to_xml()
	{
		String s = "<" + tag + ">";
		for( String n : campos.keySet() )
			s += _lib.xml_encode( n, getByName( n ).v );
		return s + "</" + tag + ">";
	}

	void from_xml( Element e )
	{
		for( Element c : _lib.childs( e, null ) )
			set( c.getTagName(), c.getTextContent() );
	}
}
