/*
 * Stores one scoreboard row per call to the name, level and score save, and reads the rows back
 * ordered by score. load refills the entries list that getEntries hands out and returns the top
 * row as a ProfileEntry whose timestamp carries the row's _id. The ProfileEntry overload of save
 * then writes an edited entry back to that row by _id. Both save overloads use the database field,
 * so reset or load must have opened it first.
 */
package demo2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The scoreboard: one entry per won game, with the player's name, the level and the score
 * difference.
 */
public class LeaderboardLoader {
    private final DatabaseHelper helper;
    private SQLiteDatabase database;
    /**
     * The same list is kept across calls: load clears it before refilling, so a caller still
     * holding it sees the next load's contents.
     */
    private final List<String> entries = new ArrayList<String>();

    public LeaderboardLoader(Context context) {
        helper = new DatabaseHelper(context);
    }

    public void reset() {
        database = helper.getWritableDatabase();
    }

    public void save(String name, String level, int score) {
        database.insert(DatabaseHelper.TABLE_LEADERBOARD, null, values(name, level, score));
    }

    /**
     * Reads every entry, highest score first, and returns the first one, or null when there is
     * none.
     */
    public ProfileEntry load() {
        if (database == null || !database.isOpen()) {
            database = helper.getWritableDatabase();
        }
        entries.clear();
        ProfileEntry first = null;
        Cursor cursor = database.query(DatabaseHelper.TABLE_LEADERBOARD,
                new String[] {"_id", "name", "level", "score"}, null, null, null, null, "score DESC, _id ASC");
        while (cursor.moveToNext()) {
            String name = cursor.getString(1);
            String level = cursor.getString(2);
            int score = cursor.getInt(3);
            entries.add(name + "  " + level + "  " + score);
            if (first == null) {
                first = new ProfileEntry();
                first.setDetails(name, level, score);
                first.setTimestamp(cursor.getLong(0));
            }
        }
        cursor.close();
        return first;
    }

    public List<String> getEntries() {
        return entries;
    }

    public void save(ProfileEntry entry) {
        database.update(DatabaseHelper.TABLE_LEADERBOARD, values(entry.name, entry.description, entry.count),
                "_id = ?", new String[] {String.valueOf(entry.getTimestamp())});
    }

    public void close() {
        helper.close();
    }

    private static ContentValues values(String name, String level, int score) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("level", level);
        values.put("score", score);
        return values;
    }
}
