/*
 * Holds five values, id, id_immagine, testo, tipo and ric_free, set only in the constructor.
 * Having no setters, they never change after construction, and each has a single getter.
 */
package zenrivan.sweetrecipes.FREE;

public class Cocktail{

		private String testo;
		private String id;
		private int id_immagine;
		private String tipo;
		private int ric_free;
		
		public Cocktail(String id, int id_immagine, String testo, String tipo, int ric_free)
		{		
			super();
			this.testo = testo;
			this.id = id;
			this.id_immagine = id_immagine;
			this.tipo = tipo;
			this.ric_free = ric_free;
		
		}
		
		public String getTesto()
		{
			return testo;
		}
		
		public String getId()
		{
			return id;
		}

		public int getId_immagine()
		{
			return id_immagine;
		}

		public String get_tipo()
		{
			return tipo;
		}

		public int get_ric_free(){
			return ric_free;
		}

}
