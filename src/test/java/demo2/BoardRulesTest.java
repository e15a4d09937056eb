/*
 * Tests the BoardLayout rules on a game screen started from the menu at the easy level on an 800
 * by 480 dp landscape screen. The surface is never created, so no game thread runs. Each test
 * places known cards with arrange, calls board methods directly and checks the results, the pile
 * sizes and the undo stack.
 */
package demo2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.qihoo360.replugin.sample.demo2.GameActivity;
import com.qihoo360.replugin.sample.demo2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The rules of BoardLayout that the game rests on, on a laid-out game screen with no thread. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class BoardRulesTest extends GameHarness {
    private static final int[] NONE = {-1, -1, -1};

    @Before
    public void openGameScreen() {
        startGame(R.id.easy);
        GameActivity.moveStack.clear();
        GameActivity.phases = 1;
    }

    private boolean valid(int... cards) {
        // Cards are padded with -1 into the 13-slot array that isValidSequence takes; more than 13
        // cards would make arraycopy throw.
        int[] run = new int[13];
        Arrays.fill(run, -1);
        System.arraycopy(cards, 0, run, 0, cards.length);
        return board.isValidSequence(run);
    }

    @Test
    public void setsAndRuns() {
        // Ids modulo 13 give the rank, so 3, 16 and 29 form a set, and 4 to 7 is a run in one
        // suit. Rejected: 0, 14, 2 mixes suits, and 11, 12, 0 would put the ace after the king.
        assertTrue(valid(3, 16, 29));
        assertTrue(valid(4, 5, 6, 7));
        assertTrue(valid(7, 6, 5));
        assertFalse(valid(0, 14, 2));
        assertFalse(valid(3, 16, 30));
        assertFalse(valid(11, 12, 0));
        // Ranks are compared in the order given.
        assertFalse(valid(5, 4, 6));
    }

    private boolean layFromHand(int card) {
        board.handCards[0] = card;
        board.removeCardFromBoard(card, view.renderer);
        // countCards(2) is the number of table cards, so the card goes to the first free slot
        // after the last one.
        return board.moveCard(card, board.countCards(2), NONE, view.renderer);
    }

    @Test
    public void pilesGrowOpenAndRefuseBrokenMelds() {
        arrange(new int[] {}, new int[] {}, 51);
        assertTrue(layFromHand(5));
        assertTrue(layFromHand(6));
        assertTrue(layFromHand(7));
        assertArrayEquals(new int[] {3, 0, 0, 0, 0, 0, 0}, board.pileSizes);
        // A card that does not extend the last pile opens the next one.
        assertTrue(layFromHand(17));
        assertArrayEquals(new int[] {3, 1, 0, 0, 0, 0, 0}, board.pileSizes);
        // 20 extends neither the run nor a set with 17, so moveCard returns false. The card still
        // joins the pile, which grows to 2. Its move is recorded from the hand at slot 4, right
        // after 5, 6, 7 and 17.
        assertFalse(layFromHand(20));
        assertArrayEquals(new int[] {3, 2, 0, 0, 0, 0, 0}, board.pileSizes);
        assertEquals("H", GameActivity.moveStack.peek().type);
        assertEquals(4, GameActivity.moveStack.peek().boardPos);

        // A card that continues a pile at its start is inserted there.
        arrange(new int[] {4}, new int[] {}, 51);
        board.tableauCards = new int[] {5, 6, 7, 17, 30, 43, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
                -1, -1, -1, -1, -1, -1, -1, -1, -1};
        board.pileSizes = new int[] {3, 3, 0, 0, 0, 0, 0};
        Rect pile = board.getTableauRect(1);
        // Aimed at slot 1 inside the first pile, card 4 gets the suggestion {0, 0, -1}. moveCard
        // then inserts it before 5 and shifts every later card one slot right.
        int[] suggestion = board.suggestRunMove(pile.centerX(), pile.centerY(), view.renderer, 4, 1, false, -1);
        assertArrayEquals(new int[] {0, 0, -1}, suggestion);
        board.removeCardFromBoard(4, view.renderer);
        assertTrue(board.moveCard(4, -1, suggestion, view.renderer));
        assertArrayEquals(new int[] {4, 5, 6, 7, 17, 30, 43}, table());
        assertArrayEquals(new int[] {4, 3, 0, 0, 0, 0, 0}, board.pileSizes);
    }

    @Test
    public void undoTakesBackTheLastActionOnly() {
        // A discard, then a card laid as the next action: undo takes back the card alone.
        arrange(new int[] {40}, new int[] {}, 51);
        board.removeCardFromBoard(40, view.renderer);
        assertTrue(board.moveCard(40, 200, NONE, view.renderer));
        // Raising moveNumber between the discard and the lay makes them separate actions, so the
        // undo takes back only the lay.
        GameActivity.moveNumber++;
        assertTrue(layFromHand(5));
        GameActivity.undoMove();
        assertEquals(0, board.countCards(2));
        assertEquals(5, board.handCards[0]);
        assertEquals(40, board.wasteCards[0]);
        assertEquals("D", GameActivity.moveStack.peek().type);
    }

    private int dropAt(Rect rect, int card, boolean waitingForDiscard) {
        // The result encodes the target, as the asserts below show. A table slot gives 0 to 25,
        // the waste gives 200, and slot 3 of the column or hand area gives 310 or 410. A refused
        // drop gives -1.
        return board.findDropTarget(rect.centerX(), rect.centerY(), view.renderer, card,
                GameActivity.phases, waitingForDiscard, false);
    }

    @Test
    public void dropTargets() {
        arrange(new int[] {4, 5, 6, 17, 20, 33, 46, 50, 12, 30}, new int[] {13, 26, 39}, 51);
        int target = dropAt(board.getTableauRect(0), 4, false);
        assertTrue(target >= 0 && target < 26);
        Rect first = board.getTableauRect(0);
        assertEquals(0, board.findTableauTarget(first.centerX(), first.centerY(), 4, view.renderer));

        board.tableauCards[0] = 40;
        board.tableauCards[1] = 41;
        board.tableauCards[2] = 42;
        board.pileSizes[0] = 3;
        assertEquals(200, dropAt(board.getWasteRect(0), 4, false));
        board.tableauCards[3] = 3;
        board.pileSizes[1] = 1;
        // An unfinished pile keeps the discard back until it is allowed outright.
        assertEquals(-1, dropAt(board.getWasteRect(0), 4, false));
        assertEquals(200, dropAt(board.getWasteRect(0), 4, true));
        // The card just taken from the waste cannot go straight back.
        board.lastWasteCard = 4;
        assertEquals(-1, dropAt(board.getWasteRect(0), 4, true));

        GameActivity.phases = 0;
        GameActivity.finalPhase = true;
        // With phases 0, the final phase sends card 51 to column slot 3 and the other phase to
        // hand slot 3. With phases 1 the hand refuses it.
        assertEquals(310, dropAt(board.getColumnRect(3), 51, false));
        GameActivity.finalPhase = false;
        assertEquals(410, dropAt(board.getHandRect(3), 51, false));
        GameActivity.phases = 1;
        assertEquals(-1, dropAt(board.getHandRect(3), 51, false));

        // A card in the last table slot is found there.
        board.tableauCards[25] = 44;
        Rect last = board.getTableauRect(25);
        assertArrayEquals(new int[] {last.centerX(), last.centerY()}, board.locateCard(44));
    }

    @Test
    public void computerFindsItsMeldsAndThrowsItsWorstCard() {
        arrange(new int[] {}, new int[] {0, 13, 26, 40, 41, 42, 43, 7, 21, 48}, 51);
        // Easy finds sets only; from medium on, suit runs too.
        GameActivity.difficulty = 1;
        // At difficulty 1 only the set 0, 13, 26 is found; at 2 the suit run 40 to 43 is added.
        assertArrayEquals(new int[] {0, 13, 26}, melded(board.solveFoundations()));
        GameActivity.difficulty = 2;
        assertArrayEquals(new int[] {0, 13, 26, 40, 41, 42, 43}, melded(board.solveFoundations()));
        int thrown = board.chooseBestMove();
        assertTrue(thrown == 7 || thrown == 21 || thrown == 48);
    }

    @Test
    public void playerMeldsAreTheCardsThatFormThem() {
        // The four aces are found first; the later combinations with them must not replace them.
        arrange(new int[] {0, 13, 26, 39, 4, 18, 32, 47, 11, 24}, new int[] {}, 51);
        assertArrayEquals(new int[] {0, 13, 26, 39}, melded(board.computeSolution()));
    }

    private static int[] melded(int[] melds) {
        // Drops the -1 fillers and sorts, so the comparison ignores where and in what order the
        // meld array holds its cards.
        return Arrays.stream(melds).filter(card -> card > -1).sorted().toArray();
    }

    @Test
    public void handPointsCountAcesOneAndFacesTen() {
        arrange(new int[] {0, 9, 12, 5}, new int[] {26, 36, 1}, 51);
        // With rank = id modulo 13 and ace as 0, the hand counts 1 + 10 + 10 + 6 = 27. The
        // computer's 26, 36 and 1 count 1 + 10 + 2 = 13.
        assertEquals(27, board.sumHandPoints(1));
        assertEquals(13, board.sumHandPoints(0));
    }

    @Test
    public void deckRunsOutThreeTimesBeforeTheHandEnds() {
        arrange(new int[] {4}, new int[] {13}, 51);
        board.deckCards = new int[52];
        Arrays.fill(board.deckCards, -1);
        board.wasteCards = new int[52];
        Arrays.fill(board.wasteCards, -1);
        board.wasteCards[0] = 8;
        board.wasteCards[1] = 9;
        board.wasteCards[2] = 10;
        GameActivity.deckPasses = 1;

        // The first waste card, 8, stays on the waste, and the other two return to the deck. Once
        // the deck is emptied, the next recycle leaves it empty and the hand counts as completed.
        GameActivity.recycleDeck(view.renderer);
        assertEquals(2, board.countCards(6));
        assertEquals(8, board.wasteCards[0]);
        assertFalse(board.isGameCompleted());

        board.deckCards[0] = -1;
        board.deckCards[1] = -1;
        GameActivity.recycleDeck(view.renderer);
        assertEquals(0, board.countCards(6));
        assertTrue(board.isGameCompleted());
    }
}
