/*
 * Creates and opens the local SQLite file "healthdw.db", which holds a single table of unit rows.
 */
package com.ixnebex.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HealthOpenHelper extends SQLiteOpenHelper {

    public HealthOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
    /**
     * Uses the fixed file name and schema version 1 with the default cursor factory.
     */
    public HealthOpenHelper(Context context) {
        super(context,"healthdw.db" , null, 1);
    }
    /**
     * "if not exists" makes this safe to run when the table is already there.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 单位列表
        db.execSQL("CREATE TABLE if not exists healthdw ("
                + "id INTEGER NOT NULL primary key autoincrement, "
                + "dwdm CHAR(255),"
                + "dwmc VARCHAR(100), "
                + "fdwdm CHAR(255),"
                + "remark CHAR(255)" + ");");
    }
    /**
     * The body is empty, so raising the version runs no schema change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
