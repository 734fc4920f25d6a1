/*
 * Reads one string value by key from a SQLite key/value table whose name is found at run time. The
 * helper creates no schema itself, so it uses the first table in the DCStorage file named
 * DC_*_storage and reads the value column of the row whose key matches.
 */
package io.dcloud.extend.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Reads values from the DC_*_storage table of the DCStorage database.
 */
public class DCStorage extends SQLiteOpenHelper{

	private static final String DB_NAME = "DCStorage";
	private static final int DB_VERSION = 1;

	public DCStorage(Context context){
		super(context, DB_NAME, null, DB_VERSION);
	}


	public String getStorageItem(String key){
		String tableName =getTableName();
		// An empty name means no matching table exists, so the lookup returns null without
		// querying.
		if(tableName.equals("")){
			return null;
		}
		// getTableName has already closed its own handle, so the database is reopened here for the
		// query.
		SQLiteDatabase db = getReadableDatabase();
		String value = null;
		Cursor cursor = db.query(tableName, null, "key = ?",new String[]{key},null,null,null);
		if(cursor.getCount()>0&&cursor.moveToFirst()){
			// Only the first matching row is read; if no row matches, the result stays null.
			value = cursor.getString(cursor.getColumnIndex("value"));
		}
		cursor.close();
		db.close();
		return value;
	}

	private String getTableName(){
		SQLiteDatabase db = getReadableDatabase();
		String tableName = "";
		Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				tableName = cursor.getString(cursor.getColumnIndex("name"));
				if(tableName.startsWith("DC_")&&tableName.endsWith("_storage")){
					break;
				}
				// The name is reset after each non-match, so a scan that finds no table returns an
				// empty string.
				tableName = "";
				cursor.moveToNext();
			}
		}
		cursor.close();
		db.close();
		return tableName;
	}



	@Override
	public void onCreate(SQLiteDatabase db) {}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
