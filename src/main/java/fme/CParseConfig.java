package fme;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * The config read at start: fme.properties shipped with the program, then the file given as the
 * first argument, whose keys win.
 */
class CParseConfig
{
	static Properties hconfig = new Properties();

	static void load( String file ) throws Exception
	{
		hconfig = new Properties();
		read( CParseConfig.class.getResourceAsStream( "fme.properties" ) );
		if( file != null )
			read( new FileInputStream( file ) );
	}

	static void read( InputStream in ) throws Exception
	{
		try { hconfig.load( new InputStreamReader( in, "UTF-8" ) ); } finally { in.close(); }
	}
}
