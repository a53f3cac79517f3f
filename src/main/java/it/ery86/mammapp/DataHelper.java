/*
 * Wraps one SQLite database holding four tables (mum details, visits, tests and Cardiff entries)
 * behind insert, select and delete methods. The constructor opens the database through the nested
 * open helper, which creates the tables on first use. It also compiles insert statements that each
 * insert call reuses with fresh bindings. Select methods run raw queries, copy rows into model
 * objects or strings by column position, and close the cursor before returning. Column positions
 * in those readers must match the column order in the CREATE TABLE statements.
 */
package it.ery86.mammapp;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

public class DataHelper {
	
	/**
	 * Raising this number makes the open helper call onUpgrade on an existing database, which
	 * reruns the table creation.
	 */
	private static final int DATABASE_VERSION = 3;
	private static String DATABASE_NAME = "mammAppDB.db";
	private static String VISIT_TABLE_NAME = "Visit";
	private static String MUM_TABLE_NAME = "MumInfo";
	private static String TEST_TABLE_NAME = "Test";
	private static String CARDIFF_TABLE_NAME = "Cardiff";
	
	private Context context;
	/**
	 * Writable handle shared by every method; it is opened once in the constructor and is not
	 * closed anywhere in this class.
	 */
	private SQLiteDatabase db;
	
	/**
	 * Each statement is compiled once and reused, and each insert call rebinds every placeholder
	 * before executing, so values from an earlier call never carry over into a later row.
	 */
	private SQLiteStatement insertMumStmt;
	private SQLiteStatement insertVisitStmt;
	private SQLiteStatement insertTestStmt;
	private SQLiteStatement insertCardiffStmt;
	private static final String INSERT_MUM = "insert into " + MUM_TABLE_NAME + "(MumId, MumName, ChildName, LastPeriodDate) values (?,?,?,?)";
	/**
	 * Twelve placeholders, in the same order as the bindings in insertVisitData.
	 */
	private static final String INSERT_VISIT = "insert into " + VISIT_TABLE_NAME + "(IdMamma, IdVisita, DataVisita, Settimana, PressioneArteriosa, Peso, Hb, GruppoSanguigno, PosizioneFeto, PesoFeto, ProssimaVisita, NoteImportanti) values (?,?,?,?,?,?,?,?,?,?,?,? )"; 
	private static final String INSERT_TEST = "insert into " + TEST_TABLE_NAME + "(IdTest, Test, Risultato, Date) values (?, ?,?,?)";
	private static final String INSERT_CARDIFF = "insert into " + CARDIFF_TABLE_NAME + "(IdCardiff, Data, EG, Selezioni) values (?, ?, ?, ?)";
	
	/**
	 * Getting the writable database here can run onCreate or onUpgrade on first use. The Cardiff
	 * statement is not compiled here; insertCardiffData compiles it on its first call.
	 */
	public DataHelper(Context context){
		this.context = context;
		OpenHelper openHelper = new OpenHelper(this.context);
		this.db = openHelper.getWritableDatabase();
		this.insertMumStmt = this.db.compileStatement(INSERT_MUM);
		this.insertVisitStmt = this.db.compileStatement(INSERT_VISIT);
		this.insertTestStmt = this.db.compileStatement(INSERT_TEST);
	}
	
	/**
	 * Returns the new row id from executeInsert, or -1 when SQLite reports a failure. Android's
	 * bindString rejects null, so every string field of the Mum must be set.
	 */
	public long insertMumInfo(Mum m){
		if (this.insertMumStmt == null)
			this.insertMumStmt = this.db.compileStatement(INSERT_MUM);
		this.insertMumStmt.bindLong(1, m.getMumId());		
		this.insertMumStmt.bindString(2, m.getMumName());
		this.insertMumStmt.bindString(3, m.getChildName());
		this.insertMumStmt.bindString(4, m.getLastPeriodDate());
		return this.insertMumStmt.executeInsert();
	}	
	
	/**
	 * Binds the id as an integer and the other three fields as text. EG is declared INTEGER, so
	 * SQLite's column affinity stores a numeric string such as "12" as the number 12.
	 */
	public long insertCardiffData(Cardiff c){
		if(this.insertCardiffStmt == null)
			this.insertCardiffStmt = this.db.compileStatement(INSERT_CARDIFF);
		this.insertCardiffStmt.bindLong(1, c.getId());
		this.insertCardiffStmt.bindString(2, c.getDate());
		this.insertCardiffStmt.bindString(3, c.getEg());
		this.insertCardiffStmt.bindString(4, c.getSelections());
		return this.insertCardiffStmt.executeInsert();
	}
	
	/**
	 * Binds the twelve visit fields in table column order: the mum and visit ids as integers,
	 * everything else as text.
	 */
	public long insertVisitData(Visit v){
		if (this.insertVisitStmt == null)
			this.insertVisitStmt = this.db.compileStatement(INSERT_MUM);
		this.insertVisitStmt.bindLong(1, v.getMammaId());	
		this.insertVisitStmt.bindLong(2, v.getVisitId());	
		this.insertVisitStmt.bindString(3, v.getVisitData());
		this.insertVisitStmt.bindString(4, v.getSettimana());
		this.insertVisitStmt.bindString(5, v.getPressioneArteriosa());
		this.insertVisitStmt.bindString(6, v.getPeso());
		this.insertVisitStmt.bindString(7, v.getHb());
		this.insertVisitStmt.bindString(8, v.getGruppoSanguignoRh());
		this.insertVisitStmt.bindString(9, v.getPosizioneFeto());
		this.insertVisitStmt.bindString(10, v.getPesoFeto());
		this.insertVisitStmt.bindString(11, v.getProssimaVisita());
		this.insertVisitStmt.bindString(12, v.getNoteImportanti());
		return this.insertVisitStmt.executeInsert();
	}
	
	public long insertTestData(Test test){
		if (this.insertTestStmt == null)
			this.insertTestStmt = this.db.compileStatement(INSERT_TEST);
		this.insertTestStmt.bindLong(1, test.getTestId());	
		this.insertTestStmt.bindString(2, test.getTestName());
		this.insertTestStmt.bindString(3, test.getTestResult());
		this.insertTestStmt.bindString(4, test.getTestDate());				
		return this.insertTestStmt.executeInsert();
	}
	
	/**
	 * LIKE without wildcards matches the whole value, ignoring case for ASCII letters, so "Anna"
	 * finds "anna"; a % or _ inside an argument acts as a wildcard. String.valueOf turns a null
	 * argument into the text "null". Any number of matching rows gives true.
	 */
	public boolean mumAlreadyExists(String mName, String cName, String dLastPeriod){
		String q = "SELECT * FROM " + MUM_TABLE_NAME + " WHERE MumName LIKE ? AND ChildName LIKE ? AND LastPeriodDate LIKE ?";
		Cursor cursor = this.db.rawQuery(q, new String[] { String.valueOf(mName), String.valueOf(cName), String.valueOf(dLastPeriod) });		
		boolean exists;	
		if (cursor.getCount() == 0)
			exists = false;
		else
			exists = true;	
		if (cursor != null && !cursor.isClosed())
			cursor.close();
		return exists;
	}
	
	/**
	 * Walks every row and keeps the last value read, so with several mums the result comes from
	 * the last row the cursor yields. An empty table gives the empty string.
	 */
	public String getChildName() {				
		String childName = "";
		String q = "SELECT ChildName FROM " + MUM_TABLE_NAME;
		Cursor cursor = this.db.rawQuery(q, null);
		if (cursor.moveToFirst()){
			do {
				childName = cursor.getString(0);
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed())
			cursor.close();
		return childName;
	}
	
	/**
	 * Same last-row-wins scan as getChildName, over LastPeriodDate.
	 */
	public String getLastPeriodDate() {		
		String lastPeriod = "";				
		String q = "SELECT LastPeriodDate FROM " + MUM_TABLE_NAME;
		Cursor cursor = this.db.rawQuery(q, null);
		if (cursor.moveToFirst()){
			do {
				lastPeriod = cursor.getString(0);
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed())
			cursor.close();
		return lastPeriod;
	}
		
	/**
	 * Same last-row-wins scan, over MumName.
	 */
	public String getMumName() {
		String mumName = "";
		String q = "SELECT MumName FROM " + MUM_TABLE_NAME;
		Cursor cursor = this.db.rawQuery(q, null);
		if (cursor.moveToFirst()){
			do {
				mumName = cursor.getString(0);
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed())
			cursor.close();
		return mumName;
	}
	
	/**
	 * True when the mum table holds at least one row, whatever its content.
	 */
	public boolean mumAlreadyExists() {
		String q = "SELECT * FROM " + MUM_TABLE_NAME;
		Cursor cursor = this.db.rawQuery(q, null);
		boolean exists;	
		if (cursor.getCount() == 0)
			exists = false;
		else
			exists = true;
		if (cursor != null && !cursor.isClosed())
			cursor.close();
		return exists;
	}
	
	/**
	 * A null where clause deletes every row; the table itself stays.
	 */
	public void deleteAllMumData(){
		this.db.delete(MUM_TABLE_NAME, null, null);
	}
	
	public void deleteAllVisitData(){
		this.db.delete(VISIT_TABLE_NAME, null, null);
	}
	
	/**
	 * Deletes every visit whose date text matches, so two visits on the same date are removed
	 * together.
	 */
	public void deleteVisit(String date){
		this.db.delete(VISIT_TABLE_NAME, "DataVisita LIKE ?", new String[] { String.valueOf(date) });
	}
	
	public void deleteAllTest(){
		this.db.delete(TEST_TABLE_NAME, null, null);
	}
	
	public void deleteCardiff(){
		this.db.delete(CARDIFF_TABLE_NAME, null, null);
	}
	
	/**
	 * Column 2 is DataVisita in the create order. Dates come back in cursor order, and the list is
	 * empty when there are no visits.
	 */
	public ArrayList<String> selectAllVisitsDate(){
		ArrayList<String> dates = new ArrayList<String>();				
		String q = "SELECT * FROM " + VISIT_TABLE_NAME;
		Cursor cursor = this.db.rawQuery(q, null);
		if (cursor.moveToFirst()) {
			do {
				dates.add(cursor.getString(2));				
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed())		
			cursor.close();
		return dates;
	}
	
	/**
	 * Rows come back sorted by IdCardiff. The id is read as a long and cast to int, and the stored
	 * selection text goes through Cardiff.formatSelections rather than a plain setter.
	 */
	public ArrayList<Cardiff> selectCardiffData(){
		ArrayList<Cardiff> cardiff = new ArrayList<Cardiff>();
		String q = "SELECT * FROM " + CARDIFF_TABLE_NAME + " ORDER BY IdCardiff";
		Cursor cursor = this.db.rawQuery(q, null);
		if (cursor.moveToFirst()) {
			do {
				Cardiff c = new Cardiff();
				c.setId((int) cursor.getLong(0));
				c.setDate(cursor.getString(1));
				c.setEg(cursor.getString(2));
				c.formatSelections(cursor.getString(3));								
				cardiff.add(c);
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed())
			cursor.close();
		return cardiff;
	}
	
	/**
	 * Matches by exact equality, unlike the LIKE in deleteVisit. With several matches each row
	 * overwrites the same Visit, so the last one wins; with none, the new empty Visit is returned.
	 * Columns 0, 1 and 3 (the two ids and Settimana) are not copied.
	 */
	public Visit selectVisitByDate(String date) {					
		Visit v = new Visit();		
		String q = "SELECT * FROM " + VISIT_TABLE_NAME + " WHERE DataVisita = ?";
		Cursor cursor = this.db.rawQuery(q, new String[] { String.valueOf(date) });
		if (cursor.moveToFirst()) {
			do {
				v.setVisitData(cursor.getString(2));					
				v.setPressioneArteriosa(cursor.getString(4));
				v.setPeso(cursor.getString(5));
				v.setHb(cursor.getString(6));
				v.setGruppoSanguigno(cursor.getString(7));
				v.setPosizioneFeto(cursor.getString(8));
				v.setPesoFeto(cursor.getString(9));
				v.setProssimaVisita(cursor.getString(10));
				v.setNoteImportanti(cursor.getString(11));				
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed())		
			cursor.close();
		return v;
	}
	
	/**
	 * Builds one Visit per row from the same columns as selectVisitByDate, so the ids and
	 * Settimana stay unset here too.
	 */
	public ArrayList<Visit> selectAllVisits(){
		ArrayList<Visit> visits = new ArrayList<Visit>();		
		String q = "SELECT * FROM " + VISIT_TABLE_NAME;
		Cursor cursor = this.db.rawQuery(q, null);
		if (cursor.moveToFirst()) {
			do {
				Visit v = new Visit();
				v.setVisitData(cursor.getString(2));					
				v.setPressioneArteriosa(cursor.getString(4));
				v.setPeso(cursor.getString(5));
				v.setHb(cursor.getString(6));
				v.setGruppoSanguigno(cursor.getString(7));
				v.setPosizioneFeto(cursor.getString(8));
				v.setPesoFeto(cursor.getString(9));
				v.setProssimaVisita(cursor.getString(10));
				v.setNoteImportanti(cursor.getString(11));
				visits.add(v);
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed())		
			cursor.close();
		return visits;
	}
	
	/**
	 * Maps columns 0 to 3 straight onto a Test, in the create order.
	 */
	public ArrayList<Test> selectAllTest(){
		ArrayList<Test> test = new ArrayList<Test>();
		String q = "SELECT * FROM " + TEST_TABLE_NAME;
		Cursor cursor = this.db.rawQuery(q, null);
		if (cursor.moveToFirst()) {
			do {
				Test t = new Test();
				t.setTestId(cursor.getInt(0));
				t.setTestName(cursor.getString(1));
				t.setTestResult(cursor.getString(2));
				t.setTestDate(cursor.getString(3));				
				test.add(t);
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed())		
			cursor.close();
		return test;
	}
	
	/**
	 * The array has three slots, filled in row order. Unused slots stay null, and a fourth row
	 * would index past the end. MumId is read as text and parsed, which throws if the stored value
	 * is not an integer string.
	 */
	public Mum[] selectAllMums() {
		Mum m[] = new Mum[3];
		int i = 0;
		String q = "SELECT * FROM " + MUM_TABLE_NAME;
		Cursor cursor = this.db.rawQuery(q, null);
		if (cursor.moveToFirst()) {
			do {
				m[i] = new Mum();
				m[i].setMumId(Integer.parseInt(cursor.getString(0)));
				m[i].setMumName(cursor.getString(1));
				m[i].setChildName(cursor.getString(2));
				m[i].setLastPeriodDate(cursor.getString(3));
				i++;
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed())
			cursor.close();
		return m;
	}

	/**
	 * The id is written as a quoted literal, but MumId has integer affinity, so SQLite compares
	 * '5' as the number 5 and removes that mum.
	 */
	public void deleteMum(int mumId){
		this.db.execSQL("DELETE FROM "+ MUM_TABLE_NAME + " WHERE MumId = '"+ mumId+"'");
	}
	
	/**
	 * Creates all four tables on first open and reruns the same creation when the version goes up.
	 */
	private static class OpenHelper extends SQLiteOpenHelper {

		OpenHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// IF NOT EXISTS lets onUpgrade reuse this method: missing tables are added, and
			// existing ones keep their columns and rows.
			db.execSQL("CREATE TABLE IF NOT EXISTS " + MUM_TABLE_NAME + " ("
					+ "MumId INTEGER, " + 
					"MumName VARCHAR, " +
					"ChildName VARCHAR, " +
					"LastPeriodDate VARCHAR" + ")");
			db.execSQL("CREATE TABLE IF NOT EXISTS " + VISIT_TABLE_NAME + " ("
					+ "IdMamma INTEGER, " + 
					"IdVisita INTEGER, " +
					"DataVisita VARCHAR, " +
					"Settimana VARCHAR, " +
					"PressioneArteriosa VARCHAR, " +
					"Peso VARCHAR, " +
					"Hb VARCHAR, " +
					"GruppoSanguigno VARCHAR, " +
					"PosizioneFeto VARCHAR, " +
					"PesoFeto VARCHAR, " +
					"ProssimaVisita VARCHAR, " +
					"NoteImportanti VARCHAR" + ")");
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TEST_TABLE_NAME + " ("
					+ "IdTest INTEGER, " + 
					"Test VARCHAR, " +
					"Risultato VARCHAR, " +
					"Date VARCHAR" + ")");
			db.execSQL("CREATE TABLE IF NOT EXISTS " + CARDIFF_TABLE_NAME + " ("
					+ "IdCardiff INTEGER, " + 
					"Data VARCHAR, " +
					"EG INTEGER, " +
					"Selezioni VARCHAR" + ")");
		}		

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// This adds only missing tables; column changes to an existing table are not applied
			// by this path.
			if(newVersion > oldVersion){
				onCreate(db);
			}
		}
		
		@Override
		public void onOpen(SQLiteDatabase db){
			super.onOpen(db);
			db.setLockingEnabled(true);
		}
	}
}
