/*
 * Holds one recipe record: a string id and text, an image resource id, and the int values
 * difficolta, preferito, tipo, ric_free, vegan and vegetariana. Only vegan and vegetariana have
 * setters.
 */
package zenrivan.sweetrecipes.FREE;

public class Ricetta {
	private String id_ricetta;
	private String testo;
	private int difficolta;
	private int id_immagine;
	private int preferito;
	private int tipo;
	private int ric_free;
	private int vegan, vegetariana;
	
	/**
	 * Parameter order differs from field order: id first, then image, then text.
	 */
	public Ricetta(String d, int immagine, String t,int dif,int preferito, int tipo, int free, int v, int vg){
		testo = t;
		id_ricetta = d;
		id_immagine = immagine;
		difficolta = dif;
		this.preferito = preferito;
		this.tipo = tipo;
		ric_free = free;
		vegan = v;
		vegetariana=vg;
	}
	
	/**
	 * This constructor takes no tipo argument, so tipo stays at its default of 0 and get_tipo
	 * returns 0 for objects built here.
	 */
	public Ricetta(String d, int immagine, String t,int dif,int preferito, int free, int v, int vg){
		testo = t;
		id_ricetta = d;
		id_immagine = immagine;
		difficolta = dif;
		this.preferito = preferito;
		ric_free = free;
		vegan = v;
		vegetariana=vg;
	}
	
	public String getTesto(){
		return testo;
	}
	
	public String getId(){
		return id_ricetta;
	}
	
	public int getId_immagine(){
		return id_immagine;
	}
	
	public int get_difficolta(){
		return difficolta;
	}
	
	public int get_preferito(){
		return preferito;
	}
	
	public int get_tipo(){
		return tipo;
	}
	
	public int get_ric_free(){
		return ric_free;
	}

	public int getVegan() {
		return vegan;
	}

	public void setVegan(int vegan) {
		this.vegan = vegan;
	}

	public int getVegetariana() {
		return vegetariana;
	}

	public void setVegetariana(int vegetariana) {
		this.vegetariana = vegetariana;
	}
	
}
