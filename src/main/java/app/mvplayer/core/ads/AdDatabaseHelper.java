/*
 * Creates and versions the local "adview.db" database. Its single table stores the ten ad ids as
 * text, in a column order that matches the ten positional values the config answer inserts.
 */
package app.mvplayer.core.ads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the table "adview": one row of ten text columns, in AdConfig's slot order.
 */
public class AdDatabaseHelper extends SQLiteOpenHelper {

    public AdDatabaseHelper(Context context) {
        super(context, "adview.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table adview (slot1 text, slot2 text, slot3 text, slot4 text, slot5 text,"
                + " slot6 text, slot7 text, slot8 text, slot9 text, slot10 text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade throws away the stored ids, and the new table stays empty until a config
        // answer writes a row.
        db.execSQL("drop table if exists adview");
        onCreate(db);
    }
}
