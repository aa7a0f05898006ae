/*
 * Wraps the app's SQLite adapter with table names, CREATE statements and insert, update and lookup
 * methods for categories and their locations. Write methods copy model fields into one shared
 * ContentValues field and hand it to the Database adapter. Read methods build SQL text, pass it to
 * the adapter and turn each cursor row back into a Category or Location. The column names in the
 * CREATE strings are the same keys the methods write and read, so renaming a column means changing
 * both places.
 */
package com.cyreTra.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.cyreTra.Object.Category;
import com.cyreTra.Object.Country;
import com.cyreTra.Object.Location;

import java.util.ArrayList;
import java.util.List;

public class MaintainDatabaseUlitis {
	private Context context;
	private Database database;
	public static String TABLE_NAME_CATEGORY="Category";
	public static String TABLE_NAME_DETAIL_CATEGORY="Detail_Category";
	public static String TABLE_NAME_CITY_STATE_ZIP="City_State_Zip";
	public static String TABLE_NAME_COUNTRIES="Countries";
	public static String TABLE_NAME_AIRPORTS="Airports";
	public static String TABLE_NAME_AIRLINES="Airlines";
	public static String TABLE_NAME_DEFAULT_TERMINALS="Default_Terminals";
	public static String TABLE_NAME_JSON="Json";
	
	/**
	 * Schema text for each table; every column except the autoincrement key is declared not null,
	 * so an insert must supply a value for each of them.
	 */
	public static String CREATE_TABLE_JSON = 	"CREATE TABLE " + TABLE_NAME_JSON + "(id integer primary key autoincrement, "						
		+ "JsonName text not null,"+"JsonData text not null,"
		+ "JsonCount text not null);";

	public String CREATE_CATEGORY = ("CREATE TABLE " + TABLE_NAME_CATEGORY + "(id integer primary key autoincrement,"
			+ "category text not null);");
	
	/**
	 * Rows are keyed by the autoincrement idd, while the id column holds the location's own id as
	 * text; the lookups and updates below match on id, not on idd.
	 */
	public String CREATE_DETAIL_CATEGORY = "CREATE TABLE " +TABLE_NAME_DETAIL_CATEGORY+"(idd integer primary key autoincrement,"
			+"id text not null,name text not null,locationstreet text "
			+"not null,phone text not null,locationcity text not null,locationstate text not null,"
			+"locationzip text not null,airportcd text not null,"
			+"directions text not null,country text not null,terminal text not null,"
			+"nameCategory text not null,verified text not null);";
	
	public String CREATE_CITY_STATE_ZIP =("CREATE TABLE " + TABLE_NAME_CITY_STATE_ZIP+ "(id integer primary key autoincrement, "
			+ "CityCode text not null,"+"CityName text not null,"+"State text not null,"+"ZipCode text not null,"
			+ "Country text not null);");
	
	public String CREATE_COUNTRY = "CREATE TABLE " + TABLE_NAME_COUNTRIES
			+ "(id integer primary key autoincrement,"
			+ "name text not null);";
	
	public String CREATE_AIRPORT = "CREATE TABLE " + TABLE_NAME_AIRPORTS
			+ "(id integer primary key autoincrement, "
			+ "TitleName text not null,"
			+ "AirportCd text not null,"
			+"Name text not null,"
			+"City text not null,"
			+ "State text not null,"
			+ "Country text not null,"
			+ "LocationID text not null,"
			+"Notes text not null,"
			+"Terminal text not null,"
			+"Meet_Greet text not null,"
			+"isInternationalAirport text not null,"
			+"timeZone text not null);";
	
	public String CREATE_AIRLINE = "CREATE TABLE " + TABLE_NAME_AIRLINES
			+ "(id integer primary key autoincrement, "
			+ "AirLineCode text not null,"
			+ "AirLineName text not null,"
			+ "Phone text not null,"
			+ "FrequentFlyer text not null);";
	
	public String CREATE_DEFAULT_TERMINALS="CREATE TABLE " + TABLE_NAME_DEFAULT_TERMINALS
			+ "(id integer primary key autoincrement, "
			+ "Name text not null);";
			
	/**
	 * One ContentValues object is reused by every write method instead of a new one per call, so
	 * the methods clear it to keep earlier keys out of the next row.
	 */
	ContentValues contentValues = new ContentValues();
	/**
	 * Gets the adapter from Database.getDBAdapterInstance using the given context.
	 */
	public MaintainDatabaseUlitis(Context con){
		this.context=con;
		database=Database.getDBAdapterInstance(context);
	}
	public boolean onpenDatabase(){
		// Returns whatever the adapter's open call reports.
		return database.open();
	}
	public void closeDatabase(){
		database.close();
	}
	
	
	/*************************************************************************************************
	 *                                  Country
	 */
	
	public int insertDataToCountry(List<Country> listData){
		 
		return 0;
	}
	
	public boolean updateDataToCountry(Country item){
		return false;
	}
	
	public Country getCountryFromDatabase(String id){
		
		return null;
	}
	/*************************************************************************************************
	 *                                   Category
	 */
	
	public int insertDataToCategory(List<Category> listData){
		int count=-1 ;;
		for(Category item:listData){
		
		
			contentValues.put("category", item.getCategory());
			
			 // Each pass replaces the single category key in the shared ContentValues before
			 // inserting.
			 database.insertRecordInDB(TABLE_NAME_CATEGORY, contentValues);
			
			count++;
		}
		return  count;
	}
	public int updateDataToCategory(Category item){
		contentValues.clear();
		contentValues.put("category", item.getCategory());
		// The row is matched on the category's id, so its name can change.
		return database.updateRecordsInDB(TABLE_NAME_CATEGORY, contentValues, "id=?", new String[] { String.valueOf(item.getId()) });
		
	}
	public Category getCategoryFromDatabase(String name){
		Category category = null;
		

		// sqlEscapeString wraps the name in quotes and doubles any single quote, so Kid's Zone
		// becomes 'Kid''s Zone' in the SQL; String.valueOf turns a null name into the text null.
		Cursor cursor = database.selectRecordsFromDB("Select * from "+TABLE_NAME_CATEGORY+" where category="+ DatabaseUtils.sqlEscapeString(String.valueOf(name)), null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
			// Columns are read by position, matching the id, category order in CREATE_CATEGORY.
			// Only the first matching row is used, and the result stays null when none match.
			int id = (cursor.getInt(0));
			String n = cursor.getString(1);
			category = new Category(id, n);
			}
			cursor.close();
		}
		return category;
		
	}
	
	public List<Category> getAllCategoryFromDatabase(){
		List<Category> list = new ArrayList<Category>();

		Cursor cursor = database.selectRecordsFromDB("Select * from "+TABLE_NAME_CATEGORY, null);
		if (cursor != null) {
			// On an empty table moveToFirst leaves the cursor after the last row, so the loop is
			// skipped and an empty list is returned; null is returned only when the adapter gives
			// no cursor.
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				int id = (cursor.getInt(0));
				String n = cursor.getString(1);
				Category tam = new Category(id, n);
				list.add(tam);
				cursor.moveToNext();
			}
			
			cursor.close();
			return list;
		}
		return null;
	}
	/*************************************************************************************************
	 *                              Detail Category
	 */
	public int countLocaltionFormCategory(String nameCategory) {
	  // Passes the table, the nameCategory column and the given name to the adapter, which does
	  // the counting.
	  return database.numberColInTable(TABLE_NAME_DETAIL_CATEGORY, "nameCategory", nameCategory);
	}
	public int insertDataToDetailCategory(List<Location> listData){
		int count=-1 ;;
		for(Location item:listData){
			contentValues.put("id", item.getIntId());
			contentValues.put("name", item.getName());
			contentValues.put("phone", item.getPhone());
			contentValues.put("locationcity", item.getLocationcity());
			contentValues.put("locationstate", item.getLocationstate());
			contentValues.put("locationstreet", item.getLocationstreet());
			contentValues.put("locationzip", item.getLocationzip());
			contentValues.put("country", item.getCountry());
			contentValues.put("directions", item.getDirections());
			contentValues.put("verified", Integer.valueOf(item.getVerified()));
			contentValues.put("terminal", item.getTerminal());
			contentValues.put("nameCategory", item.getCategory());
			contentValues.put("airportcd", item.getAirportcd());
			database.insertRecordInDB(TABLE_NAME_DETAIL_CATEGORY, contentValues);
			// Cleared after every insert so the next location starts from an empty set of values.
			contentValues.clear();
			count++;
		}
		return  count;
	}
	
public int updateDataToCategory(Location item){
		contentValues.put("id", item.getId());
		contentValues.put("name", item.getName());
		contentValues.put("phone", item.getPhone());
		contentValues.put("locationcity", item.getLocationcity());
		contentValues.put("locationstate", item.getLocationstate());
		contentValues.put("locationstreet", item.getLocationstreet());
		contentValues.put("locationzip", item.getLocationzip());
		contentValues.put("country", item.getCountry());
		contentValues.put("directions", item.getDirections());
		contentValues.put("verified", Integer.valueOf(item.getVerified()));
		contentValues.put("terminal", item.getTerminal());
		contentValues.put("nameCategory", item.getCategory());
		// The escaped id is inlined into the where clause on the text id column, so the clause
		// matches every row holding that id. The value returned is whatever count the adapter
		// reports.
		int result = database.updateRecordsInDB(TABLE_NAME_DETAIL_CATEGORY, contentValues, "id="+DatabaseUtils.sqlEscapeString(String.valueOf(item.getId())), null);
		
		contentValues.put("category", item.getCategory());
		contentValues.clear();
		
		return result;
	}
	/**
	 * Collects every location stored under the given category name, using the same quoting as the
	 * category lookup.
	 */
	public List<Location> getAllLocationFromDatabaseWithNameCategory(String nameCategory){
		List<Location> list = new ArrayList<Location>();

		Cursor cursor = database.selectRecordsFromDB("Select * From "+TABLE_NAME_DETAIL_CATEGORY+" where "+"nameCategory="+
		                           DatabaseUtils.sqlEscapeString(String.valueOf(nameCategory)), null);
		if (cursor != null) {
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				Location tam = new Location();
				// Columns are looked up by name, so the column order of the table does not matter
				// here. verified is read back as text and parsed with Integer.valueOf, which
				// throws if the stored text is not a number.
				tam.setId(cursor.getInt(cursor.getColumnIndex("id")));
				tam.setName(cursor.getString(cursor.getColumnIndex("name")));
				tam.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
				tam.setLocationcity(cursor.getString(cursor.getColumnIndex("locationcity")));
				tam.setLocationstate(cursor.getString(cursor.getColumnIndex("locationstate")));
				tam.setLocationstreet(cursor.getString(cursor.getColumnIndex("locationstreet")));
				tam.setLocationzip(cursor.getString(cursor.getColumnIndex("locationzip")));
				tam.setCountry(cursor.getString(cursor.getColumnIndex("country")));
				tam.setDirections(cursor.getString(cursor.getColumnIndex("directions")));
				tam.setVerified(Integer.valueOf(cursor.getString(cursor.getColumnIndex("verified"))));
				tam.setTerminal(cursor.getString(cursor.getColumnIndex("terminal")));
				tam.setCategory(cursor.getString(cursor.getColumnIndex("nameCategory")));
				list.add(tam);
				cursor.moveToNext();
			}
			
			cursor.close();
			return list;
		}
		return null;
	}
	
	public Location getLocationFromDatabase(int id){
		Location tam = null;
		

		// The int id is inlined unquoted; SQLite applies the text affinity of the id column to it,
		// so 5 still matches a stored '5'. Only the first matching row becomes a Location, and
		// null is returned when none match.
		Cursor cursor = database.selectRecordsFromDB("Select * from "+TABLE_NAME_DETAIL_CATEGORY+" where "+"id="+ id, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
			tam= new Location();
				tam.setId(cursor.getInt(cursor.getColumnIndex("id")));
				tam.setName(cursor.getString(cursor.getColumnIndex("name")));
				tam.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
				tam.setLocationcity(cursor.getString(cursor.getColumnIndex("locationcity")));
				tam.setLocationstate(cursor.getString(cursor.getColumnIndex("locationstate")));
				tam.setLocationstreet(cursor.getString(cursor.getColumnIndex("locationstreet")));
				tam.setLocationzip(cursor.getString(cursor.getColumnIndex("locationzip")));
				tam.setCountry(cursor.getString(cursor.getColumnIndex("country")));
				tam.setDirections(cursor.getString(cursor.getColumnIndex("directions")));
				tam.setVerified(Integer.valueOf(cursor.getString(cursor.getColumnIndex("verified"))));
				tam.setTerminal(cursor.getString(cursor.getColumnIndex("terminal")));
				tam.setCategory(cursor.getString(cursor.getColumnIndex("nameCategory")));
			
			}
			cursor.close();
		}
		return tam;
		}
	
	/**
	 * Exposes the underlying adapter to callers that need queries not wrapped here.
	 */
	public Database getDatabase(){
		return database;
	}
	
}
