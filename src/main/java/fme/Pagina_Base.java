package fme;

import java.awt.print.Printable;
import java.util.HashMap;

/**
 * What the main window asks of every page.
 */
interface Pagina_Base extends Printable
{
	void set_params( String tag, HashMap params );

	void print_page();

	void clear_page();

	CHValid_Grp validar_pg();
}
