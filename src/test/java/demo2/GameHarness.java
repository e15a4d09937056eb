package demo2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.qihoo360.replugin.sample.demo2.GameActivity;
import com.qihoo360.replugin.sample.demo2.R;
import com.qihoo360.replugin.sample.demo2.RemiMainActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Plays the user's and the system's part around the game screen: the menu is used to start a
 * game, the surface is created and destroyed the way the system would, and touches arrive in
 * window coordinates.
 */
public abstract class GameHarness {
    protected RemiMainActivity menu;
    protected ActivityController<GameActivity> controller;
    protected GameActivity game;
    protected GameView view;
    protected BoardLayout board;
    private Intent gameIntent;

    /** Opens the new-game screen, picks the level and fast animation, and presses Classic. */
    protected void startGame(int levelButton) {
        menu = Robolectric.setupActivity(RemiMainActivity.class);
        menu.findViewById(R.id.btnnewgame).performClick();
        pressClassic(levelButton);
    }

    protected void pressClassic(int levelButton) {
        if (levelButton != 0) {
            menu.findViewById(levelButton).performClick();
        }
        menu.findViewById(R.id.speedfast).performClick();
        menu.findViewById(R.id.btnClassic).performClick();
        gameIntent = shadowOf(menu).getNextStartedActivityForResult().intent;
        controller = Robolectric.buildActivity(GameActivity.class, gameIntent).setup();
        game = controller.get();
        view = GameActivity.gameView;
        board = view.board;
    }

    /** The finished game screen hands its result to the menu. */
    protected void backToMenu() throws InterruptedException {
        destroySurface();
        shadowOf(menu).receiveResult(gameIntent, shadowOf(game).getResultCode(), shadowOf(game).getResultIntent());
    }

    /** The surface appears: the hand is dealt and the game thread starts. */
    protected void createSurface(boolean playerStarts) {
        // The opening side alternates from game to game; a fresh game with pieceCount 0 opens
        // with the player.
        GameActivity.pieceCount = playerStarts ? 0 : 1;
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    protected void destroySurface() throws InterruptedException {
        if (view == null || view.gameThread == null) {
            return;
        }
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        view.gameThread.join(5000);
    }

    @After
    public void stopGameThread() throws InterruptedException {
        destroySurface();
    }

    /**
     * Puts known cards in the hand, the computer's cards and on the waste, as a deal would; the
     * deck holds the rest in id order. No move has been made since.
     */
    protected void arrange(int[] hand, int[] computer, int waste) {
        GameActivity.moveCount = 0;
        boolean[] used = new boolean[52];
        int[] handCards = filled(11), columnCards = filled(11), wasteCards = filled(52), deck = filled(52);
        for (int i = 0; i < hand.length; i++) {
            handCards[i] = hand[i];
            used[hand[i]] = true;
        }
        for (int i = 0; i < computer.length; i++) {
            columnCards[i] = computer[i];
            used[computer[i]] = true;
        }
        wasteCards[0] = waste;
        used[waste] = true;
        int next = 0;
        for (int card = 0; card < 52; card++) {
            view.renderer.cardState[card] = used[card] ? 1 : 0;
            if (!used[card]) {
                deck[next++] = card;
            }
        }
        board.deckCards = deck;
        board.wasteCards = wasteCards;
        board.columnCards = columnCards;
        board.handCards = handCards;
    }

    private static int[] filled(int size) {
        int[] cards = new int[size];
        Arrays.fill(cards, -1);
        return cards;
    }

    private void touch(int action, int x, int y) {
        int offset = GameActivity.screenHeight - view.viewHeight;
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y + offset, 0);
        game.dispatchTouchEvent(event);
        event.recycle();
    }

    protected void tap(Rect rect) {
        touch(MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY());
        touch(MotionEvent.ACTION_UP, rect.centerX(), rect.centerY());
    }

    protected void drag(Rect from, Rect to) {
        // Hand cards overlap to the right, so a hand card is taken by its left edge.
        touch(MotionEvent.ACTION_DOWN, from.left + 5, from.centerY());
        touch(MotionEvent.ACTION_MOVE, to.centerX(), to.centerY());
        touch(MotionEvent.ACTION_UP, to.centerX(), to.centerY());
    }

    /** Drags the hand card in the given slot to the end of the table. */
    protected void lay(int handSlot) {
        drag(board.getColumnRect(handSlot), board.getTableauRect(board.countCards(2)));
    }

    protected void discard(int handSlot) {
        drag(board.getColumnRect(handSlot), board.getWasteRect(0));
    }

    /** Draws from the deck, discards the card in the given slot and waits out the computer's turn. */
    protected void drawDiscardAndWait(int handSlot) throws InterruptedException {
        tap(board.getStockRect());
        discard(handSlot);
        waitFor("the turn comes back to the player", () -> GameActivity.turnState == -1);
    }

    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    protected int[] hand() {
        return Arrays.copyOf(board.handCards, board.countCards(4));
    }

    protected int[] table() {
        return Arrays.copyOf(board.tableauCards, board.countCards(2));
    }
}
