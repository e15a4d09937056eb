/*
 * Plays part of a hand started from the menu, saves it, and resumes it through the menu's
 * saved-game button, checking that every board array, the card face states, the difficulty and
 * both total scores come back unchanged. Copies are taken with clone before saving, so the
 * comparison cannot pass merely because resume reused the same arrays. Cancelling the resumed game
 * then disables the saved-game button again, so a save is resumed only once.
 */
package demo2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.qihoo360.replugin.sample.demo2.GameActivity;
import com.qihoo360.replugin.sample.demo2.R;
import com.qihoo360.replugin.sample.demo2.RemiMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SaveResumeTest extends GameHarness {

    @Test
    public void savedGameResumesTheSameTableOnce() throws Exception {
        menu = Robolectric.setupActivity(RemiMainActivity.class);
        // No save exists yet, so the button starts disabled.
        assertFalse(menu.findViewById(R.id.saved_game).isEnabled());
        menu.findViewById(R.id.btnnewgame).performClick();
        pressClassic(R.id.hard);
        createSurface(true);
        arrange(new int[] {4, 5, 6, 17, 20, 33, 46, 50, 12, 30},
                new int[] {13, 26, 39, 8, 9, 10, 11, 23, 36, 49}, 40);
        tap(board.getStockRect());
        lay(0);
        lay(0);
        lay(0);
        discard(0);
        // The snapshot is taken only after the computer's turn ends, so no card moves while the
        // arrays are copied.
        waitFor("the computer's turn ends", () -> GameActivity.turnState == -1);
        assertTrue(board.countCards(2) >= 3);
        // Totals are set directly so the save can be checked to carry both scores.
        GameActivity.totalScoreA = 34;
        GameActivity.totalScoreB = 12;
        int[] hand = board.handCards.clone(), computer = board.columnCards.clone();
        int[] table = board.tableauCards.clone(), piles = board.pileSizes.clone();
        int[] waste = board.wasteCards.clone(), deck = board.deckCards.clone();
        int[] faces = view.renderer.cardState.clone();

        tap(GameView.saveRect);
        assertTrue(game.isFinishing());
        backToMenu();
        assertTrue(menu.findViewById(R.id.saved_game).isEnabled());

        menu.findViewById(R.id.saved_game).performClick();
        // Resuming restores the saved level's radio button.
        assertTrue(((RadioButton) menu.findViewById(R.id.hard)).isChecked());
        // 0 is passed instead of a level button; the checked level from the save is kept.
        pressClassic(0);
        createSurface(true);
        assertArrayEquals(hand, board.handCards);
        assertArrayEquals(computer, board.columnCards);
        assertArrayEquals(table, board.tableauCards);
        assertArrayEquals(piles, board.pileSizes);
        assertArrayEquals(waste, board.wasteCards);
        assertArrayEquals(deck, board.deckCards);
        assertArrayEquals(faces, view.renderer.cardState);
        assertEquals(3, GameActivity.difficulty);
        assertEquals(34, GameActivity.totalScoreA);
        assertEquals(12, GameActivity.totalScoreB);
        // The resumed game returns to the player's turn.
        assertEquals(-1, GameActivity.turnState);

        tap(GameView.cancelRect);
        backToMenu();
        // After leaving the resumed game the save is gone and the button is disabled.
        assertFalse(menu.findViewById(R.id.saved_game).isEnabled());
    }
}
