/*
 * Lists image resource ids in two ways: by probing drawable names built from a prefix and a
 * running number, and from a SQLite table of favourites keyed by image id. The table is created
 * the first time the database is opened. isExists, addImageData, deleteImageData and getImagesIds
 * each open a readable or writable database on demand through the helper, so callers need nothing
 * beyond the constructor. Rows keep insertion order through the autoincrement _id, which
 * getImagesIds sorts on.
 */
package com.calvatix.hairstyles.stepbystep;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The image lists: drawables numbered from 1 under a prefix, and the favourites stored in SQLite.
 */
public class DataHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "hairstyles.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_FAVOURITES = "favourites";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_IMAGE_ID = "image_id";
    private static final String COLUMN_NAME = "name";

    public DataHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_FAVOURITES + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_IMAGE_ID + " INTEGER, " + COLUMN_NAME + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Ids of the drawables named prefix1, prefix2, ..., up to the first number with no drawable.
     */
    public static ArrayList<Integer> getImagesIdentifiers(Context context, String prefix) {
        ArrayList<Integer> ids = new ArrayList<>();
        // The loop has no upper bound and ends only at the first name with no drawable. With
        // prefix1 to prefix6 present and prefix7 absent it returns six ids, and a gap at prefix3
        // hides every later number.
        for (int i = 1; ; i++) {
            int id = context.getResources().getIdentifier(prefix + i, "drawable", context.getPackageName());
            if (id == 0) {
                return ids;
            }
            ids.add(id);
        }
    }

    public boolean isExists(int id) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT 1 FROM " + TABLE_FAVOURITES + " WHERE "
                + COLUMN_IMAGE_ID + " = ?", new String[]{String.valueOf(id)});
        // moveToFirst is true when at least one row matches, so several rows for the same image
        // still answer true once.
        boolean exists = cursor.moveToFirst();
        cursor.close();
        return exists;
    }

    public void addImageData(int id, String name) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_IMAGE_ID, id);
        values.put(COLUMN_NAME, name);
        // Nothing here checks for an existing row, so adding the same image twice stores two rows.
        getWritableDatabase().insert(TABLE_FAVOURITES, null, values);
    }

    public void deleteImageData(int id) {
        // Removes every row with this image id, duplicates included; an id with no row deletes
        // nothing.
        getWritableDatabase().delete(TABLE_FAVOURITES, COLUMN_IMAGE_ID + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * The favourite image ids, oldest first.
     */
    public ArrayList<Integer> getImagesIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT " + COLUMN_IMAGE_ID + " FROM " + TABLE_FAVOURITES
                + " ORDER BY " + COLUMN_ID, null);
        while (cursor.moveToNext()) {
            ids.add(cursor.getInt(0));
        }
        cursor.close();
        return ids;
    }
}
