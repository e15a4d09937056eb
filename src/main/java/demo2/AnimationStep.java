/*
 * Deck model for a card game: it decodes 52 face bitmaps plus back and empty images once, keeps
 * per-card order and face state, tracks where a dragged card sits, and saves or restores face
 * states through a database. Card ids 0..51 index faceBitmaps, cardValues, cardOrder and cardState
 * alike. Callers set the size with setCardSize before setDragPosition or getBounds, since both
 * read cardWidth and cardHeight, which start at 0. loadFromDatabase reads back the rows
 * saveToDatabase wrote and then empties the table, so a save is consumed by one load.
 */
package demo2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.Log;

import com.qihoo360.replugin.sample.demo2.R;
import com.qihoo360.replugin.sample.demo2.RemiApp;
import com.qihoo360.replugin.sample.demo2.RemiMainActivity;

public class AnimationStep {
    private static final String TAG = "Cards";

    /**
     * Indexed by card id as suit*13 + rank-1; e.g. the seven of diamonds is 13+6 = 19.
     */
    Bitmap [] faceBitmaps;
    Bitmap backBitmap, emptyBitmap;

    /**
     * -1 means no card is selected; setSelectedIndex and clearSelection change it and
     * setDragPosition reads it.
     */
    int selectedIndex = -1;
    int cardHeight = 0;
    /**
     * The -1 entries are placeholders that the constructor replaces with the identity order 0..51;
     * reset restores that order.
     */
    int cardOrder[] = {-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1};
    /**
     * Face state per card id: getCardBitmap shows the face only for 1, and saveToDatabase stores
     * each state above 0.
     */
    int cardState[] = {-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1};
    /**
     * Point value per card id: ace 1, two to nine at face value, ten and court cards 10; e.g. id
     * 19 gives 7.
     */
    int cardValues[] = {1,2,3,4,5,6,7,8,9,10,10,10,10,1,2,3,4,5,6,7,8,9,10,10,10,10,1,2,3,4,5,6,7,8,9,10,10,10,10,1,2,3,4,5,6,7,8,9,10,10,10,10};
    int cardWidth = 0;
    /**
     * Tag written with every saved row, and the only tag loadFromDatabase applies.
     */
    String location = "F";
    /**
     * Top-left corner of the dragged card in pixels, -1 while no touch is active.
     */
    int cardX = -1, cardY = -1;
    /**
     * One instance reused by getBounds instead of allocating per call.
     */
    Rect bounds;
    /**
     * Holds the last row returned by addStat during saveToDatabase.
     */
    StatView savedRow;
    ResultScreen store;
    SQLiteDatabase database;
    DatabaseHelper dbHelper;

    public AnimationStep(int cardscale) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize N decodes each image at 1/N width and height, so 2 yields a quarter of the
        // pixels.
        options.inSampleSize = cardscale;
        // Screens wider than 1280 pixels with a heap figure under 128 get sample size 2 whatever
        // cardscale asked; e.g. cardscale 4 becomes 2, giving larger images than requested.
        if ((RemiMainActivity.displayMetrics.widthPixels > 1280) && (RemiMainActivity.heapSize < 128)) options.inSampleSize = 2;
        // false makes each decode return pixel data rather than only the image dimensions.
        options.inJustDecodeBounds = false;
        faceBitmaps = new Bitmap[52];
        // Every decode shares these options, so back, empty and face images come out at one scale.
        backBitmap = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.back_blue, options);
        emptyBitmap = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.empty_card, options);
        // This order fixes the id scheme: clubs 0..12, diamonds 13..25, hearts 26..38, spades
        // 39..51, ace first and king last in each suit.
        faceBitmaps[0] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.club_ace, options);
        faceBitmaps[1] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.club_2, options);
        faceBitmaps[2] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.club_3, options);
        faceBitmaps[3] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.club_4, options);
        faceBitmaps[4] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.club_5, options);
        faceBitmaps[5] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.club_6, options);
        faceBitmaps[6] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.club_7, options);
        faceBitmaps[7] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.club_8, options);
        faceBitmaps[8] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.club_9, options);
        faceBitmaps[9] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.club_10, options);
        faceBitmaps[10] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.club_jack, options);
        faceBitmaps[11] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.club_queen, options);
        faceBitmaps[12] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.club_king, options);
        faceBitmaps[13] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.diamond_ace, options);
        faceBitmaps[14] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.diamond_2, options);
        faceBitmaps[15] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.diamond_3, options);
        faceBitmaps[16] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.diamond_4, options);
        faceBitmaps[17] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.diamond_5, options);
        faceBitmaps[18] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.diamond_6, options);
        faceBitmaps[19] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.diamond_7, options);
        faceBitmaps[20] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.diamond_8, options);
        faceBitmaps[21] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.diamond_9, options);
        faceBitmaps[22] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.diamond_10, options);
        faceBitmaps[23] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.diamond_jack, options);
        faceBitmaps[24] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.diamond_queen, options);
        faceBitmaps[25] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.diamond_king, options);
        faceBitmaps[26] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.heart_ace, options);
        faceBitmaps[27] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.heart_2, options);
        faceBitmaps[28] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.heart_3, options);
        faceBitmaps[29] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.heart_4, options);
        faceBitmaps[30] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.heart_5, options);
        faceBitmaps[31] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.heart_6, options);
        faceBitmaps[32] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.heart_7, options);
        faceBitmaps[33] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.heart_8, options);
        faceBitmaps[34] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.heart_9, options);
        faceBitmaps[35] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.heart_10, options);
        faceBitmaps[36] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.heart_jack, options);
        faceBitmaps[37] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.heart_queen, options);
        faceBitmaps[38] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.heart_king, options);
        faceBitmaps[39] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.spade_ace, options);
        faceBitmaps[40] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.spade_2, options);
        faceBitmaps[41] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.spade_3, options);
        faceBitmaps[42] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.spade_4, options);
        faceBitmaps[43] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.spade_5, options);
        faceBitmaps[44] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.spade_6, options);
        faceBitmaps[45] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.spade_7, options);
        faceBitmaps[46] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.spade_8, options);
        faceBitmaps[47] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.spade_9, options);
        faceBitmaps[48] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.spade_10, options);
        faceBitmaps[49] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.spade_jack, options);
        faceBitmaps[50] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.spade_queen, options);
        faceBitmaps[51] = BitmapFactory.decodeResource(RemiApp.getAppContext().getResources(), R.drawable.spade_king, options);
        // Replaces the -1 placeholders with the identity order and face state 0 for all 52 cards.
        for (int i = 0; i < 52; i++) {
            cardOrder[i] = i;
            cardState[i] = 0;
        }
        cardX = -1; cardY = -1;
        selectedIndex = -1;
        // 1x1 placeholder; getBounds overwrites its corners before returning it.
        bounds = new Rect(0,0,1,1);
        Log.i(TAG, ": cards initialized");
    }

    public void clearStates() {
        // Resets face states only; cardOrder keeps its current order, unlike reset.
        for (int i = 0; i < 52; i++) {
            cardState[i] = 0; // set all states to 0 by default
        }
    }

    public void reset() {
        // Restores constructor order and states; selection and drag position stay as they are.
        for (int i = 0; i < 52; i++) {
            cardOrder[i] = i;
            cardState[i] = 0;
        }
    }

    /**
     * row.line is the card id, as saveToDatabase writes it, and must be in 0..51, or the array
     * write throws; row.card is its state.
     */
    public void setState(StatView row) {
        cardState[row.line] = row.card;
    }

    public Bitmap getBackBitmap() {
        return backBitmap;
    }

    public Bitmap getEmptyBitmap() {
        return emptyBitmap;
    }

    /**
     * Throws ArrayIndexOutOfBoundsException for ids outside 0..51.
     */
    public int getValue(int cardId) {
        return cardValues[cardId];
    }

    public Bitmap getCardBitmap(int cardId) {
        // Only state 1 shows the face; 0 or any other stored value yields the back image.
        if (cardState[cardId] == 1) return faceBitmaps[cardId];
        else return backBitmap;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void loadFromDatabase() {
        StatView row;
        // Opened writable because the rows are deleted after reading; each call builds a new
        // helper.
        dbHelper = new DatabaseHelper(RemiApp.getAppContext());
        database = dbHelper.getWritableDatabase();
        // Rows arrive in ascending _id, so when one line appears twice the later row's state wins;
        // SQLite matches _ID to _id regardless of case.
        Cursor cursor = database.query("gamesaved", new String[] {
            "_id", "location", "line", "position", "card"
        }, "location='F'", null, null, null, "_ID ASC");
        // On an empty result the cursor is already after the last row, so the loop runs zero times
        // and no state changes.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            row = ResultScreen.fromCursor(cursor);
            // Only rows for stored cards change state; cards without a row keep their current
            // state, so a full restore needs clearStates or reset beforehand.
            if (row.location.equals("F")) {
                setState(row);
            }
            cursor.moveToNext();
        }
        cursor.close();
        // A null where clause removes every row in gamesaved, not only the F rows read above.
        database.delete("gamesaved", null, null); // delete all saved game entries
        database.close();
    }

    public void resetTouch() {
        cardX = -1;
        cardY = -1;
    }

    public void setDragPosition(int x, int y) {
        // Centres the card under the touch point: touch (300,400) with a 100x140 card gives corner
        // (250,330).
        x -= cardWidth / 2;
        y -= cardHeight / 2;
        cardX = x;
        cardY = y;
        if (selectedIndex > -1) {
            cardX = x;
            cardY = y;
        }
    }

    public void clearSelection(int index) {
        // Drops the selection and the drag corner together.
        selectedIndex = -1; resetTouch();
    }

    public void saveToDatabase() {
        // A fresh ResultScreen is opened for each save and closed after the loop.
        store = new ResultScreen(RemiApp.getAppContext());
        store.open();
        location = "F";
        for (int i = 0; i < 52; i++) {
            // Cards in state 0 leave no row; others are written as location F, line = card id,
            // position 0, card = state, e.g. card 19 in state 1 becomes ("F", 19, 0, 1).
            if (cardState[i] > 0) {
                savedRow = store.addStat(location, i, 0, cardState[i]);
            }
        }
        store.close();
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setCardSize(int cardwidth, int cardheight) {
        // Pixel size of one card; setDragPosition halves it to centre the card and getBounds adds
        // it to the corner.
        cardWidth = cardwidth; cardHeight = cardheight;
    }

    /**
     * With corner (250,330), a 100x140 card and offset 20, the result is (250,350)-(350,490). The same Rect instance comes back on every call, so
     * callers must copy it before calling again.
     */
    public Rect getBounds(int offsetY) {
        bounds.set(cardX, cardY + offsetY, cardX + cardWidth, cardY + cardHeight + offsetY);
        return bounds;
    }
}
