/*
 * Opens the app's SQLite database with one contacts table that maps a phone number to a stored
 * photo path, and getContact reads a row back as a ContactData. onCreate builds the table the
 * first time a readable or writable database is requested. Lookups compare the number text
 * exactly, so callers must pass it in the form it was stored in.
 */
package com.evbera.autoearpickupcall;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The contacts table: a photo path stored per phone number.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "contactsManager";
    public static final String TABLE_CONTACTS = "contacts";
    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "name";
    public static final String KEY_PH_NO = "phone_number";
    public static final String KEY_PHOTO = "photo_path";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // INTEGER PRIMARY KEY makes id the rowid, so a row inserted without an id still gets one.
        db.execSQL("CREATE TABLE " + TABLE_CONTACTS + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_NAME + " TEXT," + KEY_PH_NO + " TEXT," + KEY_PHOTO + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The contact stored for this number, or null when there is none.
     */
    public ContactData getContact(String phoneNumber) {
        Cursor cursor = getReadableDatabase().query(TABLE_CONTACTS,
                new String[]{KEY_ID, KEY_NAME, KEY_PH_NO, KEY_PHOTO},
                KEY_PH_NO + "=?", new String[]{phoneNumber}, null, null, null);
        try {
            // When several rows share a number only the first is returned; the indices 0 to 3
            // follow the projection order above.
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new ContactData(cursor.getInt(0), cursor.getString(1),
                    cursor.getString(2), cursor.getString(3));
        } finally {
            cursor.close();
        }
    }
}
