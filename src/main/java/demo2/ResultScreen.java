/*
 * Writes the saved game one card at a time as rows of location, line, position and card, and
 * rebuilds such rows from a query cursor. open must run before reset or addStat, since both use
 * the database it stores. fromCursor needs no open state, only a cursor that includes the four
 * named columns.
 */
package demo2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reads and writes the rows of the saved game.
 */
public class ResultScreen {
    private final DatabaseHelper helper;
    private SQLiteDatabase database;

    public ResultScreen(Context context) {
        helper = new DatabaseHelper(context);
    }

    public void open() {
        database = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    /**
     * Deletes the whole saved game.
     */
    public void reset() {
        database.delete(DatabaseHelper.TABLE_SAVED, null, null);
    }

    public StatView addStat(String location, int line, int position, int card) {
        ContentValues values = new ContentValues();
        values.put("location", location);
        values.put("line", line);
        values.put("position", position);
        values.put("card", card);
        database.insert(DatabaseHelper.TABLE_SAVED, null, values);
        // The returned row is built from the arguments rather than read back from the table.
        StatView row = new StatView();
        row.location = location;
        row.line = line;
        row.position = position;
        row.card = card;
        return row;
    }

    public static StatView fromCursor(Cursor cursor) {
        StatView row = new StatView();
        // getColumnIndexOrThrow throws when a column is missing from the cursor's projection,
        // instead of reading some other column.
        row.location = cursor.getString(cursor.getColumnIndexOrThrow("location"));
        row.line = cursor.getInt(cursor.getColumnIndexOrThrow("line"));
        row.position = cursor.getInt(cursor.getColumnIndexOrThrow("position"));
        row.card = cursor.getInt(cursor.getColumnIndexOrThrow("card"));
        return row;
    }
}
