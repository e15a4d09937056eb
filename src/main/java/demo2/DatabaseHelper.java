/*
 * Defines the one SQLite file behind the saved game, the scoreboard and the stats. Each accessor
 * builds its own helper on the same file name, so onCreate runs only on the first open of a
 * missing database and creates all three tables together.
 */
package demo2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The plugin's database: the saved game, the scoreboard and the per-hand stats.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "remi.db";
    /**
     * Raising this version makes the next open run onUpgrade, which drops all three tables with
     * their rows and then recreates them empty.
     */
    private static final int DATABASE_VERSION = 1;

    static final String TABLE_SAVED = "gamesaved";
    static final String TABLE_LEADERBOARD = "leaderboard";
    static final String TABLE_STATS = "stats";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE_SAVED + " (_id integer primary key autoincrement, "
                + "location text, line integer, position integer, card integer)");
        db.execSQL("create table " + TABLE_LEADERBOARD + " (_id integer primary key autoincrement, "
                + "name text, level text, score integer)");
        db.execSQL("create table " + TABLE_STATS + " (_id integer primary key autoincrement, "
                + "type text, player text, won integer, played integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists " + TABLE_SAVED);
        db.execSQL("drop table if exists " + TABLE_LEADERBOARD);
        db.execSQL("drop table if exists " + TABLE_STATS);
        onCreate(db);
    }
}
