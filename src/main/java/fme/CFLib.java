package fme;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * The checks that a column or a row of a table applies to what is typed in a cell.
 */
class CFLib
{
	static final String VLD_VALOR = "\\d+([.,]\\d{1,2})?";
	static final String VLD_VALOR_0 = "\\d+";
	static final String VLD_NUM_0 = "-?\\d+";
	static final String VLD_NIF = "\\d{9}";
	static final String VLD_DATA = "\\d{4}-\\d{2}-\\d{2}";

	/** Answers what is wrong with v, or null when it passes the check (an empty cell passes). */
	static String check( String vld, String v )
	{
		if( vld == null || v.length() == 0 )
			return null;

		if( vld == VLD_NIF && v.matches( vld ) )
		{
			int s = 0;
			for( int i = 0; i < 8; i++ )
				s += ( v.charAt( i ) - '0' ) * ( 9 - i );
			int d = 11 - s % 11;
			if( d >= 10 ) d = 0;
			return d == v.charAt( 8 ) - '0' ? null : "NIF inválido.";
		}

		if( vld == VLD_DATA && v.matches( vld ) )
		{
			SimpleDateFormat f = new SimpleDateFormat( "yyyy-MM-dd" );
			f.setLenient( false );
			try { f.parse( v ); return null; } catch( ParseException e ) { return "Data inválida."; }
		}

		if( v.matches( vld ) )
			return null;

		if( vld == VLD_VALOR ) return "Valor inválido: um valor positivo, com duas casas decimais no máximo.";
		if( vld == VLD_VALOR_0 ) return "Valor inválido: um número inteiro positivo.";
		if( vld == VLD_NUM_0 ) return "Valor inválido: um número inteiro.";
		if( vld == VLD_NIF ) return "NIF inválido: 9 algarismos.";
		return "Data inválida: aaaa-mm-dd.";
	}
}
