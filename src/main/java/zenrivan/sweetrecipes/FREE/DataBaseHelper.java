package zenrivan.sweetrecipes.FREE;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Singleton over a prebuilt database shipped in assets and copied to DB_PATH + DB_NAME.
 */
public class DataBaseHelper extends SQLiteOpenHelper{
 
	private static DataBaseHelper sInstance;
	private static final String TAG = null;
    //The Android's default system path of your application database.
    private static String DB_NAME= "ricette_free";
    /**
     * Set in the constructor to the folder of the context's database path, the same file
     * SQLiteOpenHelper opens for DB_NAME, so checkDataBase and getdatabase agree.
     */
    private static String DB_PATH = ""+Environment.getDataDirectory()+"/data/zenrivan.sweetrecipes.FREE/databases/";
    private static final int DATA_BASE_VERSION = 1;
    public SQLiteDatabase myDataBase; 
    private final Context myContext;
    public Cursor menu;
    public Cursor menu_ricetta;
    public Cursor lista;
    public Cursor lista_ricetta;

  /**
   * Keeps the application context, so the singleton holds no Activity.
   */
  public static synchronized DataBaseHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DataBaseHelper(context.getApplicationContext());
        }
        return sInstance;
    }
    
  /**
   * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
   * @param context
   */
  public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, DATA_BASE_VERSION);
	    this.myContext = context;
	    DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
	    
	}	

  public SQLiteDatabase getdatabase(){
  	return this.getWritableDatabase();
  }
    /**
     * File present with version "1.3": left as is. Other version: favourites, menus and shopping
     * lists are saved, the file is replaced, and they are reinserted. Any exception while
     * checking: file deleted and recopied, user data not kept. File absent: copied.
     */
    public void createDataBase() throws IOException{
	
    	boolean dbExist = checkDataBase();
    	
    	if(dbExist){
    		//database exists
    		//check the database version
    			
    		String myPath = DB_PATH + DB_NAME;
    		
    		try{
         	SQLiteDatabase checkDB1 = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    			Cursor cursore = checkDB1.rawQuery("select * from versione_db", null);
    			int index;
    			if(cursore.moveToFirst()){
        			do{ 
        				index=cursore.getColumnIndex("id_versione");
        				String versione = cursore.getString(index);
        				// Any id_versione row that differs from "1.3" starts the migration.
        				String new_version="1.3";
        				//se versione è diversa da new_version, allora
        				//-mi salvo id preferiti su un array apposito
        				//-mi salvo id ricetta delle ricette contenute nel menu del giorno
        				//-mi salvo id ricetta e id ingrediente delle ricette contenute nella lista della spesa
        				//-copydb creando di fatto un nuovo db che comprende la ricetta nuova
        				//-a partire dall'array di preferiti setto i preferiti uguale a 1 su tutte le ricette con id uguale ad id preferiti
        				//-reinserisco le ricette nel menu
        				//-reinserisco le ricette nella lista della spesa
    				if (!versione.equals(new_version)){
						this.getReadableDatabase().close();
    					try{        				 	          				 				
	        				 	// Favourites must be read from the old file before copyDataBase
	        				 	// overwrites it.
	        				 	Cursor preferiti = checkDB1.rawQuery("select * from ricetta where preferito = '1'", null);
				        		String [] tabella_preferiti =new String [preferiti.getCount()];
				        		//If i have favorites
				        		int i=0;
				        		if (preferiti.moveToFirst()) {
	        		
				        			do{
			        		 
				        				index=preferiti.getColumnIndex("id");
				        				String id = preferiti.getString(index);
				        				tabella_preferiti[i]=id;
				        				i++;
			              
				        			} while(preferiti.moveToNext());
				        			preferiti.close();
					          }

				        	// These cursors come from checkDB1, the handle opened on the old file
				        	// before the copy.
				        	menu = checkDB1.rawQuery("select * from menu", null);
					        menu_ricetta= checkDB1.rawQuery("select * from menu_ricetta", null);
					        lista= checkDB1.rawQuery("select * from lista_spesa", null);
					        lista_ricetta= checkDB1.rawQuery("select * from lista_spesa_ricetta", null);
					        
					        
					        this.copyDataBase();
					        
					        SQLiteDatabase newDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

					        try{
					        	for (int j=0;j<i;j++){
					        		// Ids are concatenated unquoted, so they must be numeric.
					        		String sql = "update ricetta set preferito = '1' where id="+tabella_preferiti[j];
					        		newDB.execSQL(sql);
					        	}
					        
					        if (menu.moveToFirst()) {
				        		do{
					        		 
					        		index=menu.getColumnIndex("id");
					        		String id= menu.getString(index);
					        		
					        		index=menu.getColumnIndex("descrizione");
					        		String descrizione=menu.getString(index);
	
					                // descrizione is bound as a value, so quotes and a null stay as they were.
					                String sql = "insert into menu values("+id+",?)";
									newDB.execSQL(sql, new Object[] { descrizione });

				        			} while(menu.moveToNext());
					        }
					        menu.close();

					        //copio tabella menu_ricetta
					        if(menu_ricetta.moveToFirst()) {
				        		do{
					        		 
					        		index=menu_ricetta.getColumnIndex("id_menu");
					        		String id_menu= menu_ricetta.getString(index);
					        		index=menu_ricetta.getColumnIndex("id_ricetta");
					        		String id_ricetta= menu_ricetta.getString(index);
					        		String sql = "insert into menu_ricetta values("+id_menu+","+id_ricetta+")";
									newDB.execSQL(sql);

				        			} while(menu_ricetta.moveToNext());
					        }
					        
					        menu_ricetta.close();

					        //copio tabella lista_spesa
					        if(lista.moveToFirst()) {
				        		do{
					        		 
					        		index=lista.getColumnIndex("id");
					        		String id= lista.getString(index);
					        		index=lista.getColumnIndex("descrizione");
					        		String descrizione=lista.getString(index);
	
					                String sql = "insert into lista_spesa values("+id+",?)";
									newDB.execSQL(sql, new Object[] { descrizione });

				        			} while(lista.moveToNext());
					        }
					        lista.close();

					        //copio tabella lista_spesa_ricetta
					        if(lista_ricetta.moveToFirst()) {
				        		do{
					        		 
					        		index=lista_ricetta.getColumnIndex("id_lista");
					        		String id_lista= lista_ricetta.getString(index);
					        		index=lista_ricetta.getColumnIndex("id_ingrediente");
					        		String id_ingrediente= lista_ricetta.getString(index);
					        		index=lista_ricetta.getColumnIndex("id_ricetta");
					        		String id_ricetta= lista_ricetta.getString(index);
					        		index=lista_ricetta.getColumnIndex("quantita");
					        		String quantita= lista_ricetta.getString(index);
					        		index=lista_ricetta.getColumnIndex("acquistato");
					        		String acquistato=lista_ricetta.getString(index);
	
					                // quantita is bound as a value. acquistato and the ids go in
					                // unquoted.
					                String sql = "insert into lista_spesa_ricetta values("+id_lista+","+id_ingrediente+","+id_ricetta+",?,"+acquistato+")";
									newDB.execSQL(sql, new Object[] { quantita });

				        			} while(lista_ricetta.moveToNext());
					        }
					        
					        lista_ricetta.close();
					        newDB.close();
	        		} catch (SQLException sqle) {
	
					// An SQL failure during reinsertion becomes an Error, which ends the app.
					throw new Error("Error copying database");
	 
					}
        		}

        				catch (IOException e) {

        					throw new Error("Error copying database");
    	 
        				}
    				} 
    				
        			} while(cursore.moveToNext());
    			}
        		cursore.close();
        		checkDB1.close();
        			

    		}
    		catch(Exception e){
    			//it looks like the database is inconsistent/does not exist, so i erase database
    			File f = new File(DB_PATH+DB_NAME);
    			f.delete();
    			//e create the new db
    			this.getReadableDatabase().close();
    			try {
    				this.copyDataBase();
    			}
    			catch (IOException e1) {

        					throw new Error("Error copying database");
    	 
        		}
    		}	
   }
    else{

 	//db does not exist
 	//call the manager to get a readable db, so when I'll copy it, the 
 	//system will not get pissed
 		this.getReadableDatabase().close();
    	
 	 try {
 		   this.copyDataBase();
 		} catch (IOException e) {
 	 
 		   throw new Error("Error copying database");
 	 
 		}

 	}
   }
	/**
	 * Check if the database already exist to avoid re-copying the file each time you open the application.
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase(){

    	File dbFile = new File(DB_PATH + DB_NAME);
    	return dbFile.exists();
    }
    	
	private void copyDataBase() throws IOException{
	
    	//Open your local db as the input stream
    	InputStream myInput = myContext.getAssets().open(DB_NAME+".png");
    	// Path to the just created empty db
    	String outFileName = DB_PATH + DB_NAME;

    	//Open the empty db as the output stream
    	myContext.deleteDatabase(outFileName);
    	OutputStream myOutput = new FileOutputStream(outFileName);
    	
    	//transfer bytes from the inputfile to the outputfile
    	byte[] buffer = new byte[1024];
    	int length;
    	// Copies in 1024-byte chunks until read returns 0 or -1.
    	while ((length = myInput.read(buffer))>0){
    		myOutput.write(buffer, 0, length);
    	}

    	//Close the streams
    	myOutput.flush();
    	myOutput.close();
    	myInput.close();
 
    }

	public void openDataBase() throws SQLException{
	 
    	//Open the database
        myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

    }
 
	@Override
	public synchronized void close() {
		
		if (myDataBase!=null){
	    	myDataBase.close();
		}
			super.close();

	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}
	
	/**
	 * Deletes the file. It runs only if DATA_BASE_VERSION is raised above the version stored in
	 * the file.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d(TAG, "********************** upgrade");
		myContext.deleteDatabase(DB_NAME);
		
	}

}
