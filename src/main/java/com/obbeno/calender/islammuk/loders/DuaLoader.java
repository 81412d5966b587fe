/*
 * Reads every row of the dua table through the shared DuaDbHelper database and builds a list of
 * Dua objects on the loader's background thread. Caching and delivery of that list come from
 * AbstractQueryLoader.
 */
package com.obbeno.calender.islammuk.loders;

import android.content.Context;
import android.database.Cursor;

import com.obbeno.calender.islammuk.models.Dua;

import java.util.ArrayList;
import java.util.List;

public class DuaLoader extends AbstractQueryLoader<List<Dua>> {

    public DuaLoader (Context ctx) {
        super(ctx);
    }

    @Override
    public List<Dua> loadInBackground() {
        Cursor cursor = null;
        List<Dua> result = new ArrayList<>();

        try {
            final String[] projection = {
                    "_id",
                    "fav",
                    "ar_dua",
                    "ar_english",
                    "group_id",
            };

            cursor = mDbHelper.getDb().query("dua", projection, null, null, null, null, null);
            // An empty table leaves moveToFirst false, so the method returns an empty list, never
            // null.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // _id is read as a string and parsed, so a value that is not a number throws
                    // NumberFormatException.
                    int id = Integer.parseInt(cursor.getString(0));
                    // fav is true only when the stored integer is exactly 1; 0 or any other value
                    // gives false.
                    boolean fav = (cursor.getInt(1) == 1) ? true : false;
                    String arDua = cursor.getString(2);
                    String arEn = cursor.getString(3);
                    String groupId = cursor.getString(4);
                    // The constructor takes fav, group_id, ar_dua, ar_english and then id, which
                    // is not the projection order.
                    result.add(new Dua(fav, groupId, arDua, arEn, id));
                } while (cursor.moveToNext());
            }

        } finally {
            // Closing in finally releases the cursor even when parsing throws partway through the
            // rows.
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }
}
