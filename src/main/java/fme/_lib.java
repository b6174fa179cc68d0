package fme;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

class _lib
{
	static String xml_encode( String tag, String v )
	{
		v = v.replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" ).replace( "\"", "&quot;" ).replace( "'", "&apos;" );
		return "<" + tag + ">" + v + "</" + tag + ">";
	}

	static double to_double( String v )
	{
		try { return Double.parseDouble( v.trim().replace( ',', '.' ) ); } catch( Exception e ) { return 0; }
	}

	static int to_int( String v )
	{
		return ( int ) to_double( v );
	}

	static double round( double v )
	{
		return Math.round( v * 100 ) / 100.0;
	}

	/** A caption is "N. Title": the printed header is the title. */
	static String get_titulo( String caption )
	{
		return caption.replaceFirst( "^\\d+\\.\\s*", "" );
	}

	/** ...and the footer names the page by its number. */
	static String get_pagina( String caption )
	{
		return caption.matches( "^\\d+\\..*" ) ? "Página " + caption.substring( 0, caption.indexOf( '.' ) ) : caption;
	}

	/** The child elements of e with the given tag (all of them when tag is null). */
	static Vector< Element > childs( Element e, String tag )
	{
		Vector< Element > v = new Vector<>();
		for( Node n = e == null ? null : e.getFirstChild(); n != null; n = n.getNextSibling() )
			if( n instanceof Element && ( tag == null || tag.equals( n.getNodeName() ) ) )
				v.add( ( Element ) n );
		return v;
	}
}
