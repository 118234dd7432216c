/*
 * Keeps list rows in SQLite. The calculators add rows to the fixed working table, and createnewdb
 * copies that table into a new one named by Conn.storage "yourImage", which Get_Saves and
 * Delete_item_saved_table then read and change. Every public method opens the writable database,
 * does one job and closes it. The name must be put in Conn.storage before the named-table methods
 * run, since a missing name reaches quote as null and throws NullPointerException.
 */
package com.welbenor.lumbertimber;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The app's database: one working-list table that the calculators fill, and one table for each
 * list saved under a name (Conn.storage "yourImage").
 */
public class DbHandler extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "lumbertimber";
    private static final String TABLE_CONTACTS = "contacts";

    /**
     * Columns in this order become cursor indexes 0 to 4 in read: id, name, phone_number, email,
     * sonuc.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_PH_NO = "phone_number";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_SONUC = "sonuc";

    public DbHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only the working table exists at first; each named table appears when createnewdb runs.
        db.execSQL(createTable(TABLE_CONTACTS));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // A plain CREATE TABLE: a name already used throws SQLiteException "... already exists".
    private static String createTable(String table) {
        // For "oak_order" this gives CREATE TABLE "oak_order"(id INTEGER PRIMARY KEY,name
        // TEXT,phone_number TEXT,email REAL,sonuc REAL).
        return "CREATE TABLE " + quote(table) + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT,"
                + KEY_PH_NO + " TEXT," + KEY_EMAIL + " REAL," + KEY_SONUC + " REAL)";
    }

    // A table name can't be a parameter, so it is quoted as an identifier.
    private static String quote(String table) {
        // Doubling inner quotes keeps the name one identifier: a"b becomes "a""b".
        return "\"" + table.replace("\"", "\"\"") + "\"";
    }

    /**
     * No id is put, so SQLite gives the INTEGER PRIMARY KEY column the next rowid.
     */
    public void Add_Contact(Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, contact.getName());
        values.put(KEY_PH_NO, contact.getPhoneNumber());
        values.put(KEY_EMAIL, contact.getEmail());
        values.put(KEY_SONUC, contact.getSonuc());
        db.insert(TABLE_CONTACTS, null, values);
        db.close();
    }

    public ArrayList<Contact> Get_Contacts() {
        return read(TABLE_CONTACTS);
    }

    public ArrayList<Contact> Get_Saves() {
        return read(Conn.storage.get("yourImage"));
    }

    private ArrayList<Contact> read(String table) {
        ArrayList<Contact> contact_list = new ArrayList<Contact>();
        SQLiteDatabase db = this.getWritableDatabase();
        // Ordering by id returns rows in the order they were added; a table that does not exist
        // makes rawQuery throw SQLiteException.
        Cursor cursor = db.rawQuery("SELECT * FROM " + quote(table) + " ORDER BY " + KEY_ID, null);
        while (cursor.moveToNext()) {
            Contact contact = new Contact();
            contact.setID(cursor.getInt(0));
            contact.setName(cursor.getString(1));
            contact.setPhoneNumber(cursor.getString(2));
            contact.setEmail(cursor.getDouble(3));
            contact.setSonuc(cursor.getDouble(4));
            contact_list.add(contact);
        }
        cursor.close();
        db.close();
        return contact_list;
    }

    public void Delete_Contact(int id) {
        delete(TABLE_CONTACTS, id);
    }

    public void Delete_item_saved_table(int id) {
        delete(Conn.storage.get("yourImage"), id);
    }

    private void delete(String table, int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(quote(table), KEY_ID + " = ?", new String[]{String.valueOf(id)});
        db.close();
    }

    // Empties the working list.
    public void kitapSil() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause removes every row but keeps the table.
        db.delete(TABLE_CONTACTS, null, null);
        db.close();
    }

    // Saves the working list under the name in Conn.storage "yourImage".
    public void createnewdb() {
        String table = Conn.storage.get("yourImage");
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // A taken name throws here, so nothing is copied; finally still closes the database.
            db.execSQL(createTable(table));
            // SELECT * copies the ids too and relies on both tables having createTable's columns
            // in the same order.
            db.execSQL("INSERT INTO " + quote(table) + " SELECT * FROM " + TABLE_CONTACTS);
        } finally {
            db.close();
        }
    }
}
