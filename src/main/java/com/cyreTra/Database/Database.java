/*
 * Wraps the app's SQLite file LCSAccess_sqlite in the app's databases directory and offers table,
 * row and schema helpers over one SQLiteDatabase field. That field is set by open(),
 * openDataBase() or createDataBase(), and most other methods use it directly, so one of these must
 * run first. Table and column names are joined into SQL text, while values passed as where
 * arguments are bound. The SQLiteOpenHelper callbacks are empty, so schema work is left to methods
 * such as createTable, CheckExistColumnInTable and dropTable.
 */
package com.cyreTra.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyreTra.Util.MyLog;

public class Database extends SQLiteOpenHelper {
	/**
	 * Shared instance from getDBAdapterInstance, built with the first context passed; the
	 * constructor is public, so separate instances can also be created.
	 */
	private static Database mDBConnection;
	private Context myContext;
	private String Database_Patch;
	private String Database_Name = "LCSAccess_sqlite";
	private SQLiteDatabase myDataBase;

	public Database(Context context) {
		super(context, "LCSAccess_sqlite", null, 1);
		this.myContext = context;
		// Directory of the database file with a trailing slash; checkDataBase and openDataBase
		// append Database_Name to it to build the full path.
		this.Database_Patch = context.getApplicationContext().getDatabasePath(Database_Name).getParent() + "/";
	}

	public static synchronized Database getDBAdapterInstance(Context context) {
		if (mDBConnection == null) {
			mDBConnection = new Database(context);
		}
		return mDBConnection;
	}

	public void onCreate(SQLiteDatabase db) {
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void dropDatabase() {
		this.myContext.deleteDatabase(this.Database_Name);
	}

	public boolean createTable(String CreateTableSql) {
		boolean Successful = false;
		// Any error, including a null myDataBase when nothing has been opened, is swallowed and
		// reported only as false.
		try {
			this.myDataBase.execSQL(CreateTableSql);
			Successful = true;
		} catch (Exception localException) {
		}
		return Successful;
	}

	public boolean isOpened() {
		return this.myDataBase != null;
	}

	public boolean open() {
		boolean bSuccess = false;
		// Mode 0 is Context.MODE_PRIVATE; the file is created if it does not exist.
		this.myDataBase = this.myContext.openOrCreateDatabase(this.Database_Name, 0, null);
		if (isOpened()) {
			bSuccess = true;
		} else {
			this.myDataBase = null;
		}
		return bSuccess;
	}

	public void close() {
		// myDataBase is not cleared, so isOpened() still returns true after close().
		if (isOpened()) {
			this.myDataBase.close();
		}
	}

	public Cursor selectRecordsFromDB(String tableName, String[] tableColumns,
			String whereClase, String[] whereArgs, String groupBy,
			String having, String orderBy) {
		return this.myDataBase.query(tableName, tableColumns, whereClase,
				whereArgs, groupBy, having, orderBy);
	}

	public int updateRecordsInDB(String tableName, ContentValues initialValues,
			String whereClause, String[] whereArgs) {
		return this.myDataBase.update(tableName, initialValues, whereClause,
				whereArgs);
	}

	public long insertRecordInDB(String tableName, ContentValues values) {
		return this.myDataBase.insert(tableName, null, values);
	}

	public int deleteRecordInDB(String tableName, String whereClause,
			String[] whereArgs) {
		int del = 0;
		try {
			del = this.myDataBase.delete(tableName, whereClause, whereArgs);
			MyLog.d("--Rows deleted---: ", del+"");
		} catch (Exception e) {
			MyLog.e("Error delete Rows : ", e.toString());
		}
		return del;
	}

	public void CheckExistColumnInTable(String tableName,
			String ColumnsCheck, String TypeData) {
		// Adds the column if it is missing; when it already exists, SQLite rejects the ALTER and
		// the error is only logged, so calling twice with T, A and text adds A TEXT once.
		try {
			String query2 = "ALTER TABLE " + tableName + " ADD COLUMN "
					+ ColumnsCheck + " " + TypeData.toUpperCase() + ";";
			this.myDataBase.execSQL(query2);
		} catch (Exception e) {
			MyLog.w("--ALTER TABLE--", "Added a Column in Table:" + tableName + " --Column:" + ColumnsCheck + " --Type:" + TypeData + "##" + e.toString());
		}
	}

	public Cursor selectRecordsFromDB(String query, String[] selectionArgs) {
		return this.myDataBase.rawQuery(query, selectionArgs);
	}

	public void dropTable(String tableName) {
		String sqlDropTable = "drop table if exists " + tableName;
		this.myDataBase.execSQL(sqlDropTable);
	}

	public void createDataBase() {
		boolean dbExist = checkDataBase();
		// Only a file that failed the check is created, through the helper at version 1; otherwise
		// myDataBase is left as it was.
		if (!dbExist) {
			this.myDataBase = getWritableDatabase();
		}
	}

	public boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		try {
			String myPath = this.Database_Patch + this.Database_Name;
			// Flag 1 is SQLiteDatabase.OPEN_READONLY; a missing or unreadable file throws
			// SQLiteException and gives false.
			checkDB = SQLiteDatabase.openDatabase(myPath, null, 1);
		} catch (SQLiteException e) {
			return false;
		}
		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB != null;
	}

	public int numberColInTable(String tableName) {
		int ketqua = -1;
		try {
			// Yields the table's column count, or -1 when the query throws, as for a missing
			// table.
			String query = "select * from " + tableName;
			Cursor t = selectRecordsFromDB(query, null);
			if (t != null) {
				ketqua = t.getColumnCount();
				t.close();
			}
		} catch (SQLiteException e) {
		}
		return ketqua;
	}

	/**
	 * Returns the number of rows whose col equals where, or -1 on a SQLite error.
	 */
	public int numberColInTable(String tableName, String col, String where) {
		int ketqua = -1;
		try {
			String query = "select * from " + tableName + " where " + col + "=?";
			Cursor t = selectRecordsFromDB(query, new String[] { String.valueOf(where) });
			if (t != null) {
				ketqua = t.getCount();
				t.close();
			}
		} catch (SQLiteException e) {
		}
		return ketqua;
	}

	public boolean checkTable(String nameTable) {
		boolean result = false;
		try {
			// Any exception, whether from a missing table or an unopened database, yields false.
			String query = "select * from " + nameTable;
			Cursor t = selectRecordsFromDB(query, null);
			if (t != null) {
				t.close();
				result = true;
			}
		} catch (Exception e) {
		}
		return result;
	}

	public void openDataBase() {
		String myPath = this.Database_Patch + this.Database_Name;
		// All three branches end with a fresh read-write handle (flag 0); an open handle is closed
		// first.
		if (this.myDataBase == null) {
			this.myDataBase = SQLiteDatabase.openDatabase(myPath, null, 0);
		} else if (this.myDataBase.isOpen()) {
			this.myDataBase.close();
			this.myDataBase = SQLiteDatabase
					.openDatabase(myPath, null, 0);
		} else {
			this.myDataBase = SQLiteDatabase
					.openDatabase(myPath, null, 0);
		}
	}

	public void DeleteAllRecord(String tableName) {
		// Needs an id column; rows whose id is NULL or not above -1 are kept.
		String sqlDropTable = "Delete from " + tableName + " where id > -1";
		this.myDataBase.execSQL(sqlDropTable);
	}

	public boolean tableExists(String sTableName) {
		boolean bResult = false;
		// Returns false without querying when no handle is set; the name is bound as an argument,
		// unlike the string-built queries above.
		if (isOpened()) {
			String sql = "select name from sqlite_master where type = 'table' and name = ?";
			Cursor cr = this.myDataBase.rawQuery(sql, new String[] { String.valueOf(sTableName) });
			if (cr.getCount() > 0) {
				bResult = true;
			}
			cr.close();
		}
		return bResult;
	}
}
