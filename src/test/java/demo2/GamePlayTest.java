/*
 * Plays whole hands through the GameHarness helpers on a fixed landscape screen and checks the
 * board arrays, GameActivity's static turn and score flags, and rendered pixels. Each test starts
 * a game at a level and creates the drawing surface, then uses arrange to fix the cards so results
 * do not depend on the shuffle. The checksum 1326 is asserted before and after play, so every move
 * must only relocate cards. Tests that hand the turn to the computer wait with waitFor or
 * drawDiscardAndWait before checking its moves.
 */
package demo2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.qihoo360.replugin.sample.demo2.GameActivity;
import com.qihoo360.replugin.sample.demo2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/**
 * The qualifiers fix an 800x480dp landscape layout so the touch rectangles fall in known places,
 * and native graphics mode makes drawFrame produce real pixels for the colour checks in the
 * scoring test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GamePlayTest extends GameHarness {

    @Test
    public void playerDrawsLaysUndoesAndDiscards() throws Exception {
        startGame(R.id.easy);
        createSurface(true);
        // Area 4 counts the player's hand and area 5 the computer's, as the counts after laying
        // and drawing below show.
        assertEquals(10, board.countCards(4));
        assertEquals(10, board.countCards(5));
        // After the deal only the top waste slot holds a card; -1 marks an empty slot.
        assertTrue(board.wasteCards[0] > -1 && board.wasteCards[1] == -1);
        assertEquals(1326, board.computeChecksum());
        // -1 is the turn state while the player may act; the player's discard below sets it to 1,
        // and SaveResumeTest waits for it to return to -1.
        assertEquals(-1, GameActivity.turnState);

        // The first array becomes the player's hand and the second the computer's; the third value
        // is the card taken from the waste in the scoring test.
        arrange(new int[] {4, 5, 6, 17, 20, 33, 46, 50, 12, 30},
                new int[] {13, 26, 39, 8, 9, 10, 11, 23, 36, 49}, 40);
        tap(board.getStockRect());
        // Drawing from the stock appends card 0 after the ten arranged cards.
        assertArrayEquals(new int[] {4, 5, 6, 17, 20, 33, 46, 50, 12, 30, 0}, hand());

        // The hand closes up after each lay, so laying index 0 three times puts 4, 5 and 6 down in
        // that order.
        lay(0);
        lay(0);
        lay(0);
        assertArrayEquals(new int[] {4, 5, 6}, table());
        lay(0);
        // The diamond eight does not go with the diamond five: it comes back to the hand.
        lay(0);
        assertArrayEquals(new int[] {4, 5, 6, 17}, table());
        // The four laid cards are split as a pile of three and a pile of one.
        assertArrayEquals(new int[] {3, 1, 0, 0, 0, 0, 0}, board.pileSizes);
        assertTrue(Arrays.stream(hand()).anyMatch(card -> card == 20));
        assertTrue(GameActivity.undoEnabled);

        // Back undoes only the last lay: 17 returns, so the hand goes from 7 to 8 cards.
        tap(GameView.backRect);
        assertArrayEquals(new int[] {4, 5, 6}, table());
        assertEquals(8, board.countCards(4));

        int[] before = hand();
        // Dragging column 0 onto column 3 moves the first card to index 4 and shifts the cards
        // before it left by one; the hand stays at 8 cards.
        drag(board.getColumnRect(0), board.getColumnRect(3));
        int[] after = hand();
        assertEquals(before[0], after[4]);
        assertEquals(before[1], after[0]);
        assertEquals(8, after.length);

        // The game thread is stopped so that the computer's turn does not start under the test.
        destroySurface();
        int card = board.handCards[0];
        // Discarding puts the first hand card on top of the waste, leaves 7 in the hand and passes
        // the turn (state 1).
        discard(0);
        assertEquals(card, board.wasteCards[0]);
        assertEquals(7, board.countCards(4));
        assertEquals(1, GameActivity.turnState);
        assertEquals(1326, board.computeChecksum());
    }

    @Test
    public void computerDrawsLaysItsMeldsAndDiscards() throws Exception {
        startGame(R.id.easy);
        createSurface(true);
        arrange(new int[] {4, 5, 6, 17, 20, 33, 46, 50, 12, 30},
                new int[] {13, 26, 39, 8, 9, 10, 11, 23, 36, 49}, 40);
        drawDiscardAndWait(3);

        int[] table = table();
        Arrays.sort(table);
        // The table is sorted before comparing because the order in which the computer lays its
        // cards is not checked.
        assertArrayEquals(new int[] {10, 13, 23, 26, 36, 39, 49}, table);
        // Ten cards plus one drawn, minus seven laid and one discarded, leaves three.
        assertEquals(3, board.countCards(5));
        int discarded = board.wasteCards[0];
        assertNotEquals(17, discarded);
        // The computer's discard sits in slot 0 and the player's 17 is pushed down to slot 1.
        assertEquals(17, board.wasteCards[1]);
        assertFalse(Arrays.stream(board.columnCards).anyMatch(card -> card == discarded));
        assertTrue(GameActivity.finalPhase);
        assertEquals(1326, board.computeChecksum());
    }

    @Test
    public void computerHoldsBackItsMeldsOnHard() throws Exception {
        startGame(R.id.hard);
        createSurface(true);
        // The computer holds two sets, but the player is still far from going out.
        arrange(new int[] {4, 7, 17, 21, 35, 50, 12, 29, 44, 2},
                new int[] {13, 26, 39, 23, 36, 49, 5, 20, 31, 45}, 40);
        drawDiscardAndWait(2);

        // On hard nothing reaches the table and the computer still holds ten cards after drawing
        // one and discarding one.
        assertEquals(0, board.countCards(2));
        assertEquals(10, board.countCards(5));
        assertNotEquals(17, board.wasteCards[0]);
    }

    @Test
    public void handEndsWithScoreSheetAndNextDealsUntilTheTarget() throws Exception {
        startGame(R.id.hard);
        createSurface(true);
        // 4 + 10 + 10 + 10 points are left with the computer.
        arrange(new int[] {4, 5, 6, 30}, new int[] {3, 9, 10, 11}, 7);
        // Dragging the waste card into the hand appends 7 at the end.
        drag(board.getWasteRect(0), board.getColumnRect(5));
        assertArrayEquals(new int[] {4, 5, 6, 30, 7}, hand());
        lay(0);
        lay(0);
        lay(0);
        // After three lays the hand is [30, 7], so index 1 lays the 7.
        lay(1);
        discard(0);
        waitFor("Next lights", () -> GameActivity.nextEnabled);
        // The points go to the player as pending score; nothing is added to the totals until Next
        // is pressed.
        assertEquals(34, GameActivity.pendingScoreA);
        assertEquals(0, GameActivity.pendingScoreB);

        Bitmap frame = Bitmap.createBitmap(view.viewWidth, view.viewHeight, Bitmap.Config.ARGB_8888);
        view.drawFrame(new Canvas(frame));
        // The score sheet is paper coloured and Next is drawn lit, in blue.
        int sheet = frame.getPixel(GameView.infoRect.left + 5, GameView.infoRect.bottom - 5);
        assertTrue(Color.red(sheet) > 200 && Color.green(sheet) > 200);
        int next = frame.getPixel(GameView.nextRect.left + 5, GameView.nextRect.top + 5);
        assertTrue(Color.blue(next) > 150 && Color.red(next) < 100);

        tap(GameView.nextRect);
        assertEquals(34, GameActivity.totalScoreA);
        // 34 is below the target of 100, so the activity keeps running and a new hand is dealt
        // when the surface is recreated.
        assertFalse(game.isFinishing());
        destroySurface();
        createSurface(true);
        assertEquals(10, board.countCards(4));
        assertEquals(10, board.countCards(5));
        assertFalse(GameActivity.nextEnabled);

        // Eleven cards of ten points take the player past the target of 100.
        arrange(new int[] {}, new int[] {9, 10, 11, 12, 22, 23, 24, 25, 35, 36, 37}, 7);
        waitFor("Next lights", () -> GameActivity.nextEnabled);
        tap(GameView.nextRect);
        assertTrue(game.isFinishing());
        assertEquals(144, shadowOf(game).getResultCode());
    }
}
