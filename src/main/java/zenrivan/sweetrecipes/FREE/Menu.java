/*
 * Immutable pair of a menu id and its text, both held as strings.
 */
package zenrivan.sweetrecipes.FREE;

public class Menu {
	private String id_menu;
	private String testo;
	
	public Menu(String d,String t){
		testo = t;
		id_menu = d;
	}
	
	public String getTesto(){
		return testo;
	}
	
	public String get_Id_menu(){
		return id_menu;
	}
	
}
