/*
 * Immutable pair of a list id and its text, set once in the constructor and read through getters.
 */
package zenrivan.sweetrecipes.FREE;

public class ListaSpesa {
 
    private String id_lista;
    private String testo;
 
    public ListaSpesa(String id_lista, String testo){
        this.testo = testo;
        this.id_lista = id_lista;
    }
    
    public String getTesto(){
        return testo;
    }
    
 
    public String get_Id_lista(){
        return id_lista;
    }
 
}
