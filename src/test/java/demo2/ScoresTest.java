/*
 * Plays short games from the menu under different names and levels, then opens the scoreboard and
 * stats screens and reads their grid lines. Hands end at once: arrange leaves one side with no
 * cards, and the test waits for Next to light before leaving or continuing. The scoreboard lists
 * only games whose total passed 100, highest first, with the level letter; the stats count hands
 * won and played per name. Each test also opens the loaders directly to check the stored best
 * entry and the copying of a record.
 */
package demo2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.qihoo360.replugin.sample.demo2.GameActivity;
import com.qihoo360.replugin.sample.demo2.R;
import com.qihoo360.replugin.sample.demo2.RemiMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The scoreboard and the stats, filled by games played from the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ScoresTest extends GameHarness {
    /**
     * Ten cards that leave Cy's total at 100, which does not pass the target; adding card 37 gives
     * Ana 110.
     */
    private static final int[] TENS = {9, 10, 11, 12, 22, 23, 24, 25, 35, 36};

    private void newGame(String name, int levelButton) {
        menu.findViewById(R.id.btnnewgame).performClick();
        ((EditText) menu.findViewById(R.id.edit_message)).setText(name);
        pressClassic(levelButton);
        createSurface(true);
        // A first touch on the empty table leaves no card in the player's hand.
        tap(board.getTableauRect(12));
    }

    /** The player goes out at once, leaving the computer with the given cards. */
    private void winHand(int... computer) throws InterruptedException {
        // An empty player hand ends the hand at once in the player's favour; 7 is put on the
        // waste.
        arrange(new int[] {}, computer, 7);
        waitFor("the hand is scored", () -> GameActivity.nextEnabled);
    }

    private void leave() throws InterruptedException {
        // Cancel abandons the game without finishing the match.
        tap(GameView.cancelRect);
        backToMenu();
    }

    private <T extends Activity> List<String> openGrid(int button, Class<T> screen) {
        menu.findViewById(button).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivityForResult().intent;
        // The screen is built from the intent the menu actually started, so its extras reach it.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ListAdapter adapter = ((GridView) activity.findViewById(R.id.gridview)).getAdapter();
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every grid item is read as a String line.
            lines.add((String) adapter.getItem(i));
        }
        activity.findViewById(R.id.button_exit).performClick();
        assertTrue(activity.isFinishing());
        return lines;
    }

    @Test
    public void wonGamesAreListedOnceHighestFirst() throws Exception {
        menu = Robolectric.setupActivity(RemiMainActivity.class);
        newGame("Bo", R.id.hard);
        winHand(0, 9, 10, 11, 12, 22, 23, 24, 25, 35, 36);
        tap(GameView.nextRect);
        backToMenu();
        menu.findViewById(R.id.scoreboard).performClick();
        Intent scoreboard = shadowOf(menu).getNextStartedActivityForResult().intent;
        // The scoreboard intent carries the level letter of the hard game just played.
        assertEquals("H", scoreboard.getStringExtra(RemiMainActivity.PLAY_KEY));
        newGame("Ana", R.id.easy);
        winHand(9, 10, 11, 12, 22, 23, 24, 25, 35, 36, 37);
        tap(GameView.nextRect);
        backToMenu();
        // No total passed 100: nothing is stored.
        newGame("Cy", R.id.easy);
        winHand(TENS);
        tap(GameView.nextRect);
        backToMenu();
        newGame("Di", R.id.easy);
        // Di leaves without ending a hand, so no score is recorded for Di.
        leave();
        menu.findViewById(R.id.help).performClick();
        Intent help = shadowOf(menu).getNextStartedActivityForResult().intent;
        // A cancelled result from the help screen is fed back to the menu before the scoreboard is
        // read.
        shadowOf(menu).receiveResult(help, Activity.RESULT_CANCELED, new Intent());

        List<String> lines = openGrid(R.id.scoreboard, com.qihoo360.replugin.sample.demo2.ScoreBoardActivity.class);
        // Ana's 110 comes before Bo's 101; Cy and Di do not appear.
        assertEquals(List.of("Ana  E  110", "Bo  H  101"), lines);

        LeaderboardLoader loader = new LeaderboardLoader(menu);
        ProfileEntry best = loader.load();
        loader.close();
        // The best stored entry is Ana's, the highest total.
        assertEquals("Ana", best.refresh().toString());
    }

    @Test
    public void handsAreCountedPerPlayer() throws Exception {
        menu = Robolectric.setupActivity(RemiMainActivity.class);
        // Before any game the stats grid is empty.
        assertEquals(List.of(), openGrid(R.id.btnstats, com.qihoo360.replugin.sample.demo2.StatsActivity.class));

        newGame("Ana", R.id.easy);
        winHand(TENS);
        leave();
        newGame("Ana", R.id.easy);
        // The computer goes out: the hand is lost.
        arrange(new int[] {9, 10}, new int[] {}, 7);
        waitFor("the hand is scored", () -> GameActivity.nextEnabled);
        leave();
        newGame("Bo", R.id.medium);
        arrange(new int[] {9, 10}, new int[] {}, 7);
        waitFor("the hand is scored", () -> GameActivity.nextEnabled);
        leave();

        List<String> lines = openGrid(R.id.btnstats, com.qihoo360.replugin.sample.demo2.StatsActivity.class);
        // Leaving after a scored hand still counts it: Ana won one of two and Bo lost the only one
        // played on medium.
        assertEquals(List.of("Ana  won 1 of 2", "Bo  won 0 of 1"), lines);

        StatsLoader loader = new StatsLoader(menu);
        loader.open();
        // A record is added directly, then copied: the copy is a new object with the same
        // timestamp and the name in its card field.
        CardRecord record = loader.addRecord("E", "Cy", 1, 1);
        loader.close();
        CardRecord copy = record.duplicate();
        assertNotSame(record, copy);
        assertEquals(record.getTimestamp(), copy.getTimestamp());
        assertEquals("Cy", copy.card);
    }
}
