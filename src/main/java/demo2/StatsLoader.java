package demo2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The stats: one record per finished hand, summed per player for the Stats screen.
 */
public class StatsLoader {
    private final DatabaseHelper helper;
    private SQLiteDatabase database;

    public StatsLoader(Context context) {
        helper = new DatabaseHelper(context);
    }

    public void open() {
        database = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    public CardRecord addRecord(String type, String player, int won, int played) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("player", player);
        values.put("won", won);
        values.put("played", played);
        CardRecord record = new CardRecord();
        record.setFields(type, player, won, played);
        record.setTimestamp(database.insert(DatabaseHelper.TABLE_STATS, null, values));
        return record;
    }

    /**
     * One line per player with the games won and played, for the given type, or for every type
     * when it is null.
     */
    public List<String> getRows(String type) {
        List<String> rows = new ArrayList<String>();
        Cursor cursor = database.query(DatabaseHelper.TABLE_STATS,
                new String[] {"player", "sum(won)", "sum(played)"},
                type == null ? null : "type = ?", type == null ? null : new String[] {type},
                "player", null, "player ASC");
        while (cursor.moveToNext()) {
            rows.add(cursor.getString(0) + "  won " + cursor.getInt(1) + " of " + cursor.getInt(2));
        }
        cursor.close();
        return rows;
    }
}
