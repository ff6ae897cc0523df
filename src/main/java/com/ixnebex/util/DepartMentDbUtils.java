/*
 * Each method reads or writes department rows in the healthdw table through HealthOpenHelper. It
 * opens its own database, runs one query or change and closes it, so calls share no open
 * connection. Reads fill DepartMent by column position: id, dwdm, dwmc, then a fourth column
 * stored in Fdwmc.
 */
package com.ixnebex.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixnebex.bean.DepartMent;

import java.util.ArrayList;
import java.util.List;

public class DepartMentDbUtils {
	private HealthOpenHelper dbHelper;

	public DepartMentDbUtils(Context context) {
		dbHelper = new HealthOpenHelper(context);
	}

	public void deleteAll() {
		SQLiteDatabase sqdb = dbHelper.getWritableDatabase();
		// A null where clause removes every row in the table.
		sqdb.delete("healthdw", null, null);
		sqdb.close();
	}

	public List<DepartMent> getDepartments() {
		List<DepartMent> departs = new ArrayList<DepartMent>();
		SQLiteDatabase sqdb = dbHelper.getReadableDatabase();
		Cursor cursor = sqdb.rawQuery("select * from healthdw", null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				DepartMent depart = new DepartMent();
				// Fields are read by position from select *, so a change to the table's column
				// order would shift them.
				depart.setId(cursor.getInt(0));
				depart.setDwdm(cursor.getString(1));
				depart.setDwmc(cursor.getString(2));
				depart.setFdwmc(cursor.getString(3));
				departs.add(depart);
			}
		}
		// The cursor is closed before the database that owns it.
		if (cursor != null) {
			cursor.close();
		}
		sqdb.close();
		return departs;
	}
	
	public DepartMent getDept(String dwdm) {

		SQLiteDatabase sqdb = dbHelper.getReadableDatabase();
		Cursor cursor = sqdb.rawQuery("select * from healthdw where dwdm = ?", new String[]{dwdm});
		// A non-null object is always returned: with no match its fields keep their defaults, and
		// with several matches the last row overwrites the rest.
		DepartMent depart = new DepartMent();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				depart.setId(cursor.getInt(0));
				depart.setDwdm(cursor.getString(1));
				depart.setDwmc(cursor.getString(2));
				depart.setFdwmc(cursor.getString(3));
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		sqdb.close();
		return depart;
	}

	/**
	 * This returns the rows whose fdwdm equals the code given, or an empty list when none match.
	 */
	public List<DepartMent> getItems(String fdwdm) {
		List<DepartMent> departs = new ArrayList<DepartMent>();
		SQLiteDatabase sqdb = dbHelper.getReadableDatabase();
		Cursor cursor = sqdb.rawQuery("select * from healthdw where fdwdm = ?", new String[]{fdwdm});
		if (cursor != null) {
			while (cursor.moveToNext()) {
				DepartMent depart = new DepartMent();
				depart.setId(cursor.getInt(0));
				depart.setDwdm(cursor.getString(1));
				depart.setDwmc(cursor.getString(2));
				depart.setFdwmc(cursor.getString(3));
				departs.add(depart);
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		sqdb.close();
		return departs;
	}

	public boolean insert(String dwdm,String dwmc,String fdwdm) {
		SQLiteDatabase sqdb = dbHelper.getWritableDatabase();
		ContentValues cValues = new ContentValues();
		cValues.put("dwdm", dwdm);
		cValues.put("dwmc", dwmc);

	
		cValues.put("fdwdm", fdwdm);
		long rowId = sqdb.insert("healthdw", null, cValues);
		sqdb.close();
		// SQLiteDatabase.insert returns -1 on failure, and that becomes false here.
		return rowId == -1 ? false : true;
	}
	
	
	public boolean update(DepartMent depart) {
		SQLiteDatabase sqdb = dbHelper.getWritableDatabase();

		ContentValues cValues = new ContentValues();
		cValues.put("dwdm", depart.getDwdm());
		cValues.put("dwmc", depart.getDwmc());
		// The Fdwmc field is written to the fdwdm column, mirroring how the reads fill Fdwmc.
		cValues.put("fdwdm", depart.getFdwmc());
		// The where clause appends the int id, so id 7 gives " id=7". The method returns true only
		// if at least one row changed.
		int rowsAffected = sqdb.update("healthdw", cValues,
				" id=" + depart.getId(), null);
		sqdb.close();
		return rowsAffected > 0 ? true : false;
	}

}
