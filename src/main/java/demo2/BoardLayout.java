/*
 * Keeps the whole board of a two-sided card game in fixed int arrays of card ids 0 to 51, with -1
 * for an empty slot. The arrays are deck and waste (index 0 on top), a 26-slot tableau split into
 * consecutive piles by pileSizes, an 11-slot player hand (handCards) and 11 computer cards
 * (columnCards). Rects set by layoutTableau and layoutBoard back hit tests that turn touch points
 * into cards or drop codes. moveCard applies a drop, pushes Move entries on GameActivity.moveStack
 * and updates pile sizes, relying on the source and picked fields that a preceding
 * removeCardFromBoard stored. Melds are sets of one rank (id % 13) or runs of one suit (id / 13)
 * with consecutive ids, found by isValidSequence and the meld searches, while scoreColumns and
 * chooseBestMove choose the computer's discard.
 */
package demo2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.util.Log;

import com.qihoo360.replugin.sample.demo2.GameActivity;
import com.qihoo360.replugin.sample.demo2.RemiApp;
import com.qihoo360.replugin.sample.demo2.RemiMainActivity;

import java.util.Random;

// Card positions, hit areas and move logic for deck, waste, tableau, player hand and computer cards.
public class BoardLayout {
    /**
     * Tag for every Log.i call in this class.
     */
    private static final String logTag = "Tableau";

    /**
     * Cards taken out of the player hand, in 11 slots: addDropCard packs them to the front and
     * appends a card once, removeDropCard clears its slot when the card returns to the hand or is
     * played to the waste.
     */
    public int[] dropCards;
    /**
     * Tableau as 26 slots of card ids; cards sit packed from slot 0 and pileSizes cuts them into
     * consecutive piles, so pile k starts at the sum of the sizes before it.
     */
    public int[] tableauCards = new int[26];
    public int[] handSnapshot = {-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1};
    public int[] wasteSnapshot = {-1,-1,-1};
    /**
     * Thirteen-slot buffer for trySequenceAt and canPlayWasteCard; isValidSequence always reads 13
     * entries, so unused places must hold -1.
     */
    int[] scratchRun = new int[13];
    /**
     * Receives the meld list from computeSolution in computeScore.
     */
    int[] sortedCards = new int[11];

    /**
     * boardWidth, cardGap, cardHeight, cardWidth, originX and originY are written by layoutTableau
     * and layoutBoard; layoutBoard stores twice the gap it is given.
     */
    int boardWidth = 0;
    int cardGap = 0;
    int cardHeight = 0;
    int cardWidth = 0;
    /**
     * Computer cards, 11 slots of card ids or -1; dealHandFromDeck fills slots 0 to 9, and their
     * touch areas are handRects, not columnRects.
     */
    int[] columnCards;
    /**
     * Scores from scoreColumns: entries 0 to 10 follow columnCards slot by slot, 11 rates the
     * waste top and 12 the deck top (mode 0 only). A lower score means the card links less with
     * the rest, and 888 marks lastWasteCard.
     */
    int[] columnScores = new int[13];
    /**
     * Touch areas for the player hand: entry k covers handCards[k], as findCardAt, locateCard and
     * moveFromHand use it; layoutTableau places them in the row ending at originY.
     */
    Rect[] columnRects;
    /**
     * Outputs of locateCard and locateTableauCard; freeTableauIndex is the tableau slot where the
     * card was found, -1 when none.
     */
    int freeHandIndex = -1;
    int freeTableauIndex = -1;
    /**
     * Touch areas for the computer cards: entry k covers columnCards[k]; layoutTableau places them
     * in a row around y = 0.
     */
    Rect[] handRects;
    int[] handTargets;
    /**
     * Card most recently taken from the waste top by removeCardFromBoard. scoreColumns pins it to
     * 888, chooseBestMove skips it and isPossibleOnWaste refuses it; clearLastWasteCard resets it.
     */
    int lastWasteCard = -1;
    int originX = 0;
    int originY = 0;
    /**
     * Lengths of the tableau piles in order; the pile index methods read entries 0 to 5, while
     * allPilesValid, decrementPile, resetTableauAndPiles and saveToDatabase cover all seven.
     */
    int[] pileSizes = new int[7];
    /**
     * Stock of card ids with index 0 as the top card that findCardAt and locateCard look at; -1
     * marks empty slots. It starts in order 0 to 51.
     */
    int[] deckCards = new int[52];

    /**
     * Value passed as the last argument of each Move that moveCard pushes: removeCardFromBoard
     * sets it to the cardState of the card lying just below a card taken from the tableau, or 1
     * when no card lies there.
     */
    int pendingIndex = -1;
    /**
     * Where the held card came from: pickedTableauIndex and pickedOffset for the tableau,
     * pickedDeckPile for the deck, pickedWaste for the waste, pickedHandIndex and
     * pickedColumnIndex for a hand or computer slot. removeCardFromBoard sets them;
     * applyPendingMove, setHandCard, setColumnCard, moveCard and drawToWaste read or clear them,
     * and -1 means not in use.
     */
    int pickedColumnIndex = -1;
    int pickedDeckIndex = -1;
    int pickedDeckPile = -1;
    int pickedDeckSlot = -1;
    int pickedHandIndex = -1;
    int pickedOffset = -1;
    int pickedTableauIndex = -1;
    int pickedWaste = -1;
    /**
     * Touch area of the stock, set by layoutBoard at the left edge.
     */
    Rect stockRect;
    /**
     * Player hand, 11 slots of card ids or -1; scoreColumns and computeSolution stop at the first
     * -1, so the hand is kept packed with compactHand.
     */
    int[] handCards;
    /**
     * Waste pile with index 0 on top; drawToWaste pushes onto it and removeCardFromBoard pops from
     * it, each moving all entries by one place.
     */
    int[] wasteCards = new int[52];
    /**
     * Screen rects for 26 tableau places set by layoutBoard; getTableauRect skips one place per
     * pile boundary, so a slot index and its rect index differ once piles exist.
     */
    Rect[] tableauRects = new Rect[26];
    /**
     * Source of the held card as "T", "W", "H" or "C" with its slot and offset, set by
     * removeCardFromBoard and copied into the Move that moveCard records.
     */
    String sourceType;
    int sourceIndex = -1;
    int sourceOffset = -1;
    /**
     * Three waste rects, index 0 for the top card and each next one raised by the gap passed to
     * layoutBoard.
     */
    Rect[] wasteRects;

    /**
     * Starts with every card slot empty (-1) and the deck holding ids 0 to 51 in order; all rects
     * exist but stay empty until a layout method sizes them.
     */
    public BoardLayout() {
        handTargets = new int[11];
        handRects = new Rect[11];
        columnCards = new int[11];
        dropCards = new int[11];
        columnRects = new Rect[11];
        handCards = new int[11];
        sourceType = "";
        for (int i = 0; i < 26; i++) {
            tableauRects[i] = new Rect();
            tableauCards[i] = -1;
        }
        for (int i = 0; i < 11; i++) {
            columnRects[i] = new Rect();
            handRects[i] = new Rect();
            dropCards[i] = -1;
            handTargets[i] = -1;
        }
        for (int i = 0; i < 52; i++) {
            deckCards[i] = i;
            wasteCards[i] = -1;
        }
        stockRect = new Rect();
        wasteRects = new Rect[3];
        for (int i = 0; i < 3; i++) wasteRects[i] = new Rect();
        pickedTableauIndex = -1;
        pickedOffset = -1;
        for (int i = 0; i < 10; i++) sortedCards[i] = -1;
    }

    // Number of non-empty piles that start at or before tableau slot i.
    public int pileIndexFor(int i) {
        // Each test adds one when i has reached the start of pile k (the sum of the sizes before
        // it) and pile k holds cards; pile 0 never adds. With pileSizes {3, 4, 2, 0, 0, 0}, i = 8
        // passes the tests for piles 1 and 2 and returns 2, while i = 2 returns 0.
        int i2 = (i >= this.pileSizes[0] && this.pileSizes[1] > 0) ? 1 : 0;
        int[] iArr = this.pileSizes;
        if (i >= iArr[0] + iArr[1] && iArr[2] > 0) {
            i2++;
        }
        int[] iArr2 = this.pileSizes;
        if (i >= iArr2[0] + iArr2[1] + iArr2[2] && iArr2[3] > 0) {
            i2++;
        }
        int[] iArr3 = this.pileSizes;
        if (i >= iArr3[0] + iArr3[1] + iArr3[2] + iArr3[3] && iArr3[4] > 0) {
            i2++;
        }
        int[] iArr5 = this.pileSizes;
        return i >= iArr5[0] + iArr5[1] + iArr5[2] + iArr5[3] + iArr5[4] && iArr5[5] > 0 ? i2 + 1 : i2;
    }

    // Checks whether the card can extend the pile under (x, y) at its end or its start.
    public int[] suggestRunMove(int x, int y, AnimationStep animationStep, int card, int phase, boolean awaitingMove, int target) {
        int i6;
        int i7;
        // Result: tableau slot to insert at, pile index, and 1 for adding after the pile's last
        // card or -1 for adding before its first; all -1 when nothing fits.
        int[] iArr = {-1, -1, -1};
        int i8 = -1;
        int[] iArr2 = new int[13];
        int i9 = 0;
        // Finds the pile under the point; when two piles match, the later one wins. i9 keeps the
        // pile start, adding the previous pile's size only when the current pile is non-empty.
        for (int i10 = 0; i10 < 6; i10++) {
            if (this.pileSizes[i10] > 0) {
                if (i10 > 0) {
                    i9 += this.pileSizes[i10 - 1];
                }
                int[] iArr3 = this.pileSizes;
                // The upper bound includes one slot past the pile end, so a touch just right of
                // the last card still selects that pile. phase must be non-zero for any pile to be
                // selected.
                for (int i12 = i9; i12 < iArr3[i10] + i9 + 1; i12++) {
                    if (getTableauRect(i12).contains(x, y) && phase != 0) {
                        i8 = i10;
                    }
                }
            }
        }
        if (i8 > -1) {
            for (int i13 = 0; i13 < 13; i13++) {
                iArr2[i13] = -1;
            }
            int i14 = 0;
            for (int i15 = 0; i15 < i8; i15++) {
                i14 += this.pileSizes[i15];
            }
            // Copies the pile into a 13-slot buffer and puts the card after it, so pile [5, 6, 7]
            // with card 8 becomes [5, 6, 7, 8, -1, ...] for the append test.
            for (int i16 = 0; i16 < this.pileSizes[i8]; i16++) {
                iArr2[i16] = this.tableauCards[i14 + i16];
            }
            iArr2[this.pileSizes[i8]] = card;
            // Only piles already holding three or more cards can be extended, and only when
            // target is -1.
            i6 = (this.pileSizes[i8] > 2 && target == -1 && isValidSequence(iArr2)) ? 1 : 0;
            if (i6 != 0) {
                iArr[0] = pileEndIndex(i8);
                iArr[1] = i8;
                iArr[2] = 1;
            }
        } else {
            i6 = 0;
        }
        if (i6 == 0 && i8 > -1) {
            int i17 = -1;
            int i18 = -1;
            // Rotates the buffer right by one and brings the card, the last entry, to the front.
            // With [5, 6, 7, 4] the loop leaves [5, 5, 6, 7, 4] with i18 = 4 and i17 = 4, then 4
            // goes to index 0 and index 4 is cleared, giving [4, 5, 6, 7].
            for (int i19 = 11; i19 > -1; i19--) {
                int i20 = i19 + 1;
                if (iArr2[i20] == -1 && iArr2[i19] > -1) {
                    i18 = iArr2[i19];
                    i17 = i20;
                }
                iArr2[i20] = iArr2[i19];
            }
            iArr2[0] = i18;
            if (i17 > -1) {
                iArr2[i17] = -1;
            }
            if (this.pileSizes[i8] > 2 && target == -1 && isValidSequence(iArr2)) {
                i7 = 1;
            } else {
                i7 = 0;
            }
            if (i7 != 0) {
                iArr[0] = pileStartIndex(i8);
                iArr[1] = i8;
                iArr[2] = -1;
            }
        }
        // An empty player hand cancels any suggestion.
        if (countCards(4) < 1) {
            iArr[0] = -1;
            iArr[1] = -1;
            iArr[2] = -1;
        }
        return iArr;
    }

    /**
     * Same test as suggestRunMove, but the pile is chosen by tableau slot instead of screen point,
     * target is not checked, an empty hand does not cancel the result, and a fourth entry echoes
     * the card. A slot one past a pile's end still selects it: with pileSizes {3, 0, ...}, slot 3
     * picks pile 0.
     */
    public int[] suggestSingleMove(int slot, AnimationStep animationStep, int card, int phase, boolean awaitingMove) {
        boolean z2;
        int[] iArr = {-1, -1, -1, -1};
        int[] iArr2 = new int[13];
        int i4 = -1;
        int i5 = 0;
        for (int i6 = 0; i6 < 6; i6++) {
            if (this.pileSizes[i6] > 0) {
                if (i6 > 0) {
                    i5 += this.pileSizes[i6 - 1];
                }
                int[] iArr3 = this.pileSizes;
                for (int i8 = i5; i8 < iArr3[i6] + i5 + 1; i8++) {
                    if (i8 == slot && phase != 0) {
                        i4 = i6;
                    }
                }
            }
        }
        if (i4 > -1) {
            for (int i9 = 0; i9 < 13; i9++) {
                iArr2[i9] = -1;
            }
            int i10 = 0;
            for (int i11 = 0; i11 < i4; i11++) {
                i10 += this.pileSizes[i11];
            }
            for (int i12 = 0; i12 < this.pileSizes[i4]; i12++) {
                iArr2[i12] = this.tableauCards[i10 + i12];
            }
            iArr2[this.pileSizes[i4]] = card;
            int i13 = 0;
            // Appending is tried first; a pile of fewer than three cards is never extended.
            z2 = this.pileSizes[i4] > 2 && isValidSequence(iArr2);
            if (z2) {
                iArr[0] = pileEndIndex(i4);
                iArr[1] = i4;
                iArr[2] = 1;
                iArr[3] = card;
            }
            if (!z2 && i4 > -1) {
                int i14 = -1;
                int i15 = -1;
                for (int i16 = 11; i16 > -1; i16--) {
                    int i17 = i16 + 1;
                    if (iArr2[i17] == -1 && iArr2[i16] > -1) {
                        i15 = iArr2[i16];
                        i14 = i17;
                    }
                    iArr2[i17] = iArr2[i16];
                }
                iArr2[0] = i15;
                if (i14 > -1) {
                    iArr2[i14] = -1;
                }
                if (this.pileSizes[i4] > 2 && isValidSequence(iArr2)) {
                    i13 = 1;
                }
                if (i13 != 0) {
                    iArr[0] = pileStartIndex(i4);
                    iArr[1] = i4;
                    iArr[2] = -1;
                    iArr[3] = card;
                }
            }
        }
        return iArr;
    }

    /**
     * Puts card i into the computer slot coded by i2 (400 plus the slot, so 403 is slot 3) and
     * records a Move from "D" to "W"; the Move is pushed even when i is -1. Phases becomes 1
     * afterwards.
     */
    public void placeOnColumn(int i, AnimationStep animationStep, int i2) {
        Move move = new Move(GameActivity.moveNumber + 1, i, "D", "W", 0, 0, 0, 0, 0);
        GameActivity.moveStack.push(move);
        if (i > -1) {
            int i4 = i2 - 400;
            this.columnCards[i4] = i;
            animationStep.cardState[i] = 1;
        }
        this.pickedDeckPile = -1;
        this.pickedWaste = -1;
        GameActivity.phases = 1;
    }

    /**
     * Puts card i into the hand slot coded by i2 (300 plus the slot). When the picked fields show
     * the card came from the deck or waste, the move history is cleared and undo is turned off;
     * phases becomes 1 and awaitingMove false.
     */
    public void placeOnHand(int i, AnimationStep animationStep, int i2) {
        if (i > -1) {
            int i4 = i2 - 300;
            this.handCards[i4] = i;
            animationStep.cardState[i] = 1;
        }
        if ((this.pickedDeckPile > -1) | (this.pickedWaste > -1)) {
            this.pickedDeckPile = -1;
            this.pickedWaste = -1;
            GameActivity.moveCount = 0;
            GameActivity.undoEnabled = false;
            GameActivity.clearHistory();
        }
        GameActivity.phases = 1;
        GameActivity.awaitingMove = false;
    }

    /**
     * Packs the list to the front over empty slots, then writes the card after the last occupied
     * slot unless it is already present; negative ids are ignored. Example: [7, -1, 9] becomes [7,
     * 9], and card 4 then goes into slot 2.
     */
    public void addDropCard(int i) {
        boolean z = false;
        if (i >= 0) {
            for (int i2 = 0; i2 < 10; i2++) {
                for (int i3 = 9; i3 > -1; i3--) {
                    int[] iArr = this.dropCards;
                    if (iArr[i3] == -1 && iArr[i3 + 1] > -1) {
                        iArr[i3] = iArr[i3 + 1];
                        iArr[i3 + 1] = -1;
                    }
                }
            }
            int i4 = -1;
            for (int i5 = 0; i5 < 11; i5++) {
                if (this.dropCards[i5] > -1) {
                    if (this.dropCards[i5] == i) {
                        z = true;
                    }
                    Log.i(logTag, ": addtoplayerdropcards : playerdropcards[i] " + i5 + "." + this.dropCards[i5]);
                    i4 = i5;
                }
            }
            int i6 = i4 + 1;
            Log.i(logTag, ": addtoplayerdropcards : nextcard " + i6);
            if (!z) {
                this.dropCards[i6] = i;
            }
        }
    }

    /**
     * Pushes card i onto the waste by moving every entry up one place (slot 51's card is
     * overwritten) and records a "D" to "W" Move. The top three waste cards, which have
     * wasteRects, get cardState 1 and the next three get 0; all picked fields are cleared and
     * phases becomes 2.
     */
    public void drawToWaste(int i, AnimationStep animationStep) {
        for (int i2 = 50; i2 > -1; i2--) {
            int[] iArr = this.wasteCards;
            iArr[i2 + 1] = iArr[i2];
            iArr[i2] = -1;
        }
        this.wasteCards[0] = i;
        animationStep.cardState[i] = 1;
        GameActivity.moveStack.push(new Move(GameActivity.moveNumber + 1, i, "D", "W", 0, 0, 0, 0, 0));
        if (this.wasteCards[1] > -1) {
            animationStep.cardState[this.wasteCards[1]] = 1;
        }
        if (this.wasteCards[2] > -1) {
            animationStep.cardState[this.wasteCards[2]] = 1;
        }
        if (this.wasteCards[3] > -1) {
            animationStep.cardState[this.wasteCards[3]] = 0;
        }
        if (this.wasteCards[4] > -1) {
            animationStep.cardState[this.wasteCards[4]] = 0;
        }
        if (this.wasteCards[5] > -1) {
            animationStep.cardState[this.wasteCards[5]] = 0;
        }
        this.pickedTableauIndex = -1;
        this.pickedOffset = -1;
        this.pickedDeckPile = -1;
        this.pickedWaste = -1;
        this.pickedColumnIndex = -1;
        this.pickedHandIndex = -1;
        GameActivity.phases = 2;
    }

    // Computer card with the lowest score, skipping the card just taken from the waste.
    public int chooseBestMove() {
        // With more than three computer cards, mode 1 scores how each card combines with the other
        // computer cards and the hand; with three or fewer, mode 2 scores hand links and leans
        // towards cards of high point value.
        if (countCards(5) > 3) {
            scoreColumns(1);
        } else {
            scoreColumns(2);
        }
        int i = 999;
        // The minimum is taken over the leading run of filled slots; the loop stops at the first
        // empty one.
        for (int i2 = 0; i2 < 11 && this.columnCards[i2] > -1; i2++) {
            if (this.columnScores[i2] < i) {
                i = this.columnScores[i2];
            }
        }
        int i3 = -1;
        // The last slot holding the minimum wins. Example: scores {5, 2, 7, 2} with no
        // lastWasteCard among them give the card in slot 3; -1 when no slot qualifies.
        for (int i4 = 0; i4 < 11; i4++) {
            if (this.columnScores[i4] == i && this.lastWasteCard != this.columnCards[i4] && this.columnCards[i4] != -1) {
                i3 = this.columnCards[i4];
            }
        }
        return i3;
    }

    /**
     * First slot after pile i, the sum of sizes 0 to i: with pileSizes {3, 4, ...}, pile 1 ends at
     * 7. Returns -1 for i outside 0 to 5.
     */
    public int pileEndIndex(int i) {
        switch (i) {
            case 0:
                return this.pileSizes[0];
            case 1:
                return this.pileSizes[0] + this.pileSizes[1];
            case 2:
                return this.pileSizes[0] + this.pileSizes[1] + this.pileSizes[2];
            case 3:
                return this.pileSizes[0] + this.pileSizes[1] + this.pileSizes[2] + this.pileSizes[3];
            case 4:
                return this.pileSizes[0] + this.pileSizes[1] + this.pileSizes[2] + this.pileSizes[3] + this.pileSizes[4];
            case 5:
                return this.pileSizes[0] + this.pileSizes[1] + this.pileSizes[2] + this.pileSizes[3] + this.pileSizes[4] + this.pileSizes[5];
            default:
                return -1;
        }
    }

    /**
     * First slot of pile i, the sum of the sizes before it: with pileSizes {3, 4, ...}, pile 1
     * starts at 3. Returns -1 for i outside 0 to 5.
     */
    public int pileStartIndex(int i) {
        switch (i) {
            case 0:
                return 0;
            case 1:
                return this.pileSizes[0];
            case 2:
                return this.pileSizes[0] + this.pileSizes[1];
            case 3:
                return this.pileSizes[0] + this.pileSizes[1] + this.pileSizes[2];
            case 4:
                return this.pileSizes[0] + this.pileSizes[1] + this.pileSizes[2] + this.pileSizes[3];
            case 5:
                return this.pileSizes[0] + this.pileSizes[1] + this.pileSizes[2] + this.pileSizes[3] + this.pileSizes[4];
            default:
                return -1;
        }
    }

    // 1 = player hand, 0 = computer cards.
    public int sumHandPoints(int side) {
        int i2 = 0;
        for (int i3 = 0; i3 < 11; i3++) {
            if (this.handCards[i3] > -1 && side == 1) {
                // Each card's points come from the renderer's getValue; a side other than 0 or 1
                // returns 0.
                i2 += GameActivity.gameView.renderer.getValue(this.handCards[i3]);
            }
            if (this.columnCards[i3] > -1 && side == 0) {
                i2 += GameActivity.gameView.renderer.getValue(this.columnCards[i3]);
            }
        }
        return i2;
    }

    /**
     * True when tableau slot i holds the card of the newest Move and that Move went from "H" to
     * "T", meaning the card was the last one played from the hand to the tableau. A negative i, an
     * empty slot or an empty stack gives false.
     */
    public boolean isWasteHistoryTop(int i, AnimationStep animationStep) {
        if (i > -1) {
            int i2 = this.tableauCards[i];
            if (!GameActivity.moveStack.empty() && i2 > -1) {
                Move peek = GameActivity.moveStack.peek();
                if (peek.type.equals("H") && peek.destination.equals("T") && peek.card == i2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Exchanges slots 0 to 9 of the player hand and the computer cards; slot 10 of each stays
     * where it is.
     */
    public void swapHandAndColumn() {
        for (int i = 0; i < 10; i++) {
            int i2 = this.handCards[i];
            this.handCards[i] = this.columnCards[i];
            this.columnCards[i] = i2;
        }
    }

    /**
     * Tries each computer card against tableau slots 0 to 19 with suggestSingleMove and stops at
     * the first fit by pushing both loop counters past their limits. The result holds slot, pile,
     * the card in place of the direction, and the card again; all -1 when no card fits.
     */
    public int[] findAnyMove(AnimationStep animationStep, int selected, int phase, boolean awaitingMove) {
        int[] iArr = {-1, -1, -1, -1};
        for (int i3 = 0; i3 < 11; i3++) {
            for (int i4 = 0; i4 < 20; i4++) {
                int i5 = this.columnCards[i3];
                if (i5 > -1) {
                    iArr = suggestSingleMove(i4, animationStep, i5, phase, awaitingMove);
                }
                if (iArr[0] > -1) {
                    iArr[2] = i5;
                    i3 = 11;
                    i4 = 20;
                }
            }
        }
        return iArr;
    }

    /**
     * Copies pile i from its start slot into scratchRun, padded with -1, and tests it with
     * isValidSequence. For i above 5 the start falls back to the end of pile 5.
     */
    public boolean trySequenceAt(int i) {
        boolean z = false;
        int[] iArr = this.pileSizes;
        int i3 = 0 + iArr[0] + iArr[1] + iArr[2] + iArr[3] + iArr[4] + iArr[5];
        switch (i) {
            case 0:
                i3 = 0;
                break;
            case 1:
                i3 = iArr[0];
                break;
            case 2:
                i3 = iArr[0] + iArr[1];
                break;
            case 3:
                i3 = iArr[0] + iArr[1] + iArr[2];
                break;
            case 4:
                i3 = iArr[0] + iArr[1] + iArr[2] + iArr[3];
                break;
            case 5:
                i3 = iArr[0] + iArr[1] + iArr[2] + iArr[3] + iArr[4];
                break;
        }
        for (int i4 = 0; i4 < 13; i4++) {
            this.scratchRun[i4] = -1;
        }
        for (int i5 = 0; i5 < this.pileSizes[i]; i5++) {
            this.scratchRun[i5] = this.tableauCards[i3 + i5];
        }
        for (int i6 = 0; i6 < 1; i6++) {
            if (isValidSequence(this.scratchRun)) {
                z = true;
            }
        }
        return z;
    }

    /**
     * True when every non-empty pile of the seven holds at least three cards, which includes an
     * empty tableau; on true it also calls GameActivity.requestMove, so the check has that side
     * effect.
     */
    public boolean allPilesValid() {
        boolean z = true;
        for (int i = 0; i < 7; i++) {
            if (this.pileSizes[i] > 0 && this.pileSizes[i] < 3) {
                z = false;
            }
        }
        if (z) {
            GameActivity.requestMove();
        }
        return z;
    }

    // Same rank, or same suit with neighbouring ranks.
    public boolean isValidSequence(int[] cards) {
        // The length is one past the last non-negative entry among the first 13, so cards are
        // expected packed from index 0; an all -1 array or a single card counts as valid.
        int i = -1;
        for (int i2 = 0; i2 < 13; i2++) {
            if (cards[i2] > -1) {
                i = i2 + 1;
            }
        }
        boolean z = true;
        // Set test: every card has the rank of cards[0]. Example: 3, 16 and 29 all give 3 for id %
        // 13.
        for (int i3 = 1; i3 < i; i3++) {
            if (cards[0] % 13 != cards[i3] % 13) {
                z = false;
            }
        }
        // Run test: all share the suit of cards[0] (id / 13) and neighbouring ranks differ by at
        // most one, so 14, 15, 16 and 16, 15, 14 both pass, while 14, 16, 15 fails on the step
        // from 14 to 16.
        if (!z) {
            z = true;
            for (int i4 = 1; i4 < i; i4++) {
                if (cards[0] / 13 != cards[i4] / 13) {
                    z = false;
                }
            }
            for (int i5 = 1; i5 < i; i5++) {
                if (Math.abs((cards[i5 - 1] % 13) - (cards[i5] % 13)) > 1) {
                    z = false;
                }
            }
        }
        return z;
    }

    /**
     * Called by moveCard after the new card was placed and the tableau compacted: slot i3, right
     * after the six piles, holds that card and the two before it are read with it. True, meaning
     * the card opens a new pile, when there are no piles or the last pile has at least three cards
     * and these three are not a valid set or run; otherwise false, so the last pile grows.
     */
    public boolean canPlayWasteCard() {
        boolean z = true;
        boolean z1 = false;
        int[] iArr = this.pileSizes;
        int i2 = 0 + iArr[0] + iArr[1] + iArr[2] + iArr[3] + iArr[4];
        int i3 = iArr[5] + i2;
        if (lastNonEmptyPile() > -1) {
            if (this.pileSizes[lastNonEmptyPile()] >= 3) {
                for (int i4 = 0; i4 < 13; i4++) {
                    this.scratchRun[i4] = -1;
                }
                // Example: pileSizes {3} and tableau [5, 6, 7, 8] give i3 = 3 and the buffer [8,
                // 7, 6], a valid run, so the result is false and pile 0 grows to 4; with 20
                // instead of 8 the buffer [20, 7, 6] fails and a new pile starts.
                this.scratchRun[0] = this.tableauCards[i3];
                if (i3 > 0) {
                    this.scratchRun[1] = this.tableauCards[i3 - 1];
                }
                if (i3 > 1) {
                    this.scratchRun[2] = this.tableauCards[i3 - 2];
                }
                if (!isValidSequence(this.scratchRun)) {
                    return z;
                }
            }
        } else {
            z1 = true;
        }
        z = z1;
        return z;
    }

    /**
     * Returns 1 when the deck top scores above the waste top in scoreColumns mode 0, or both score
     * 0; otherwise 0. With exactly one computer card left, it also returns 1 when the waste top
     * fits any tableau slot 0 to 19.
     */
    public int countPlayableMoves() {
        scoreColumns(0);
        int i;
        if (((this.columnScores[12] > this.columnScores[11] ? 1 : 0) | (this.columnScores[12] + this.columnScores[11] == 0 ? 1 : 0)) != 0) {
            i = 1;
        } else {
            i = 0;
        }
        if (countCards(5) == 1) {
            int i2 = this.wasteCards[0];
            int[] iArr = {-1, -1, -1, -1};
            for (int i3 = 0; i3 < 20; i3++) {
                if (i2 > -1) {
                    iArr = suggestSingleMove(i3, GameActivity.gameView.renderer, i2, GameActivity.phases, GameActivity.awaitingMove);
                }
                if (iArr[0] > -1) {
                    i = 1;
                }
            }
        }
        return i;
    }

    /**
     * Empties every deck slot; the cards are not moved anywhere else.
     */
    public void clearDeck() {
        for (int i = 0; i < 52; i++) {
            this.deckCards[i] = -1;
        }
    }

    /**
     * Moves computer cards left over empty slots, keeping their order, so filled slots end up at 0
     * to n-1; chooseBestMove stops its minimum scan at the first empty slot and so relies on this
     * packing.
     */
    public void compactColumns() {
        for (int i = 0; i < 10; i++) {
            for (int i2 = 9; i2 > -1; i2--) {
                int[] iArr = this.columnCards;
                if (iArr[i2] == -1 && iArr[i2 + 1] > -1) {
                    iArr[i2] = iArr[i2 + 1];
                    iArr[i2 + 1] = -1;
                }
            }
        }
    }

    /**
     * Same packing for the player hand; scoreColumns and computeSolution stop at the first empty
     * hand slot, so an unpacked hand hides cards from them.
     */
    public void compactHand() {
        for (int i = 0; i < 10; i++) {
            for (int i2 = 9; i2 > -1; i2--) {
                int[] iArr = this.handCards;
                if (iArr[i2] == -1 && iArr[i2 + 1] > -1) {
                    iArr[i2] = iArr[i2 + 1];
                    iArr[i2 + 1] = -1;
                }
            }
        }
    }

    // Closes gaps in the tableau; returns the last slot a card was moved into.
    public int compactTableau() {
        int i = -1;
        // Twenty passes over slots 0 to 25, logging each slot checked. A card slid left across a
        // gap keeps moving within one pass, so i ends at the slot where it settles: [5, -1, -1, 6]
        // becomes [5, 6] and returns 1; -1 when nothing moved.
        for (int i2 = 0; i2 < 20; i2++) {
            for (int i3 = 24; i3 > -1; i3--) {
                int i4 = this.tableauCards[i3];
                int[] iArr = this.tableauCards;
                Log.i(logTag, "compacttableaucards()" + i3 + i4 + iArr[i3 + 1]);
                int[] iArr2 = this.tableauCards;
                if (iArr2[i3] == -1 && iArr2[i3 + 1] > -1) {
                    iArr2[i3] = iArr2[i3 + 1];
                    iArr2[i3 + 1] = -1;
                    i = i3;
                }
            }
        }
        return i;
    }

    // Collects up to two 4-card and three 3-card melds from the computer cards.
    public int[] solveFoundations() {
        // iArr2 holds the candidate meld, iArr3 collects accepted cards in meld order, iArr4 their
        // sizes and i3 how many melds were found.
        int[] iArr2 = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
        int[] iArr3 = new int[11];
        for (int i = 0; i < 11; i++) {
            iArr3[i] = -1;
        }
        int[] iArr4 = {0, 0, 0, 0, 0};
        int[] iArr5 = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
        for (int i2 = 0; i2 < 5; i2++) {
            iArr4[i2] = 0;
        }
        int i3 = 0;
        // Two rounds, each taking the first 4-card meld among cards not yet used; findFirstFree
        // turns a used card into -1, so that combination is skipped.
        for (int i4 = 0; i4 < 2; i4++) {
            for (int i5 = 0; i5 < 13; i5++) {
                iArr2[i5] = -1;
            }
            int i6 = 0;
            for (int i7 = 0; i7 < 8; i7++) {
                int i8 = i7 + 1;
                while (i8 < 9) {
                    int i9 = i8 + 1;
                    while (true) {
                        if (i9 < 10) {
                            int i10 = i9 + 1;
                            while (i10 < 11) {
                                if (i7 != i8 && i7 != i9 && i7 != i10 && i8 != i9 && i8 != i10 && i9 != i10) {
                                    iArr2[0] = findFirstFree(this.columnCards[i7], iArr3);
                                    iArr2[1] = findFirstFree(this.columnCards[i8], iArr3);
                                    iArr2[2] = findFirstFree(this.columnCards[i9], iArr3);
                                    iArr2[3] = findFirstFree(this.columnCards[i10], iArr3);
                                }
                                if (iArr2[0] > -1 && iArr2[1] > -1 && iArr2[2] > -1 && iArr2[3] > -1) {
                                    // Four cards of one rank form a set.
                                    if ((iArr2[0] % 13 == iArr2[1] % 13) && (iArr2[0] % 13 == iArr2[2] % 13) && (iArr2[0] % 13 == iArr2[3] % 13) && isValidSequence(iArr2) && iArr2[0] > -1 && iArr2[1] > -1 && iArr2[2] > -1 && iArr2[3] > -1) {
                                        i6 = 4;
                                    }
                                    // At difficulty above 1, four cards of one suit are sorted by
                                    // three sweeps of neighbour swaps and accepted when their ids
                                    // are consecutive. Example: 29, 27, 30, 28 become 27, 28, 29,
                                    // 30, a run in suit 2.
                                    if (i6 == 0 && iArr2[0] / 13 == iArr2[1] / 13 && iArr2[0] / 13 == iArr2[2] / 13 && iArr2[0] / 13 == iArr2[3] / 13 && GameActivity.difficulty > 1) {
                                        if (iArr2[0] > iArr2[1]) {
                                            int i11 = iArr2[0];
                                            iArr2[0] = iArr2[1];
                                            iArr2[1] = i11;
                                        }
                                        if (iArr2[1] > iArr2[2]) {
                                            int i12 = iArr2[1];
                                            iArr2[1] = iArr2[2];
                                            iArr2[2] = i12;
                                        }
                                        if (iArr2[2] > iArr2[3]) {
                                            int i13 = iArr2[2];
                                            iArr2[2] = iArr2[3];
                                            iArr2[3] = i13;
                                        }
                                        if (iArr2[0] > iArr2[1]) {
                                            int i14 = iArr2[0];
                                            iArr2[0] = iArr2[1];
                                            iArr2[1] = i14;
                                        }
                                        if (iArr2[1] > iArr2[2]) {
                                            int i15 = iArr2[1];
                                            iArr2[1] = iArr2[2];
                                            iArr2[2] = i15;
                                        }
                                        if (iArr2[2] > iArr2[3]) {
                                            int i16 = iArr2[2];
                                            iArr2[2] = iArr2[3];
                                            iArr2[3] = i16;
                                        }
                                        if (iArr2[0] > iArr2[1]) {
                                            int i17 = iArr2[0];
                                            iArr2[0] = iArr2[1];
                                            iArr2[1] = i17;
                                        }
                                        if (iArr2[1] > iArr2[2]) {
                                            int i18 = iArr2[1];
                                            iArr2[1] = iArr2[2];
                                            iArr2[2] = i18;
                                        }
                                        if (iArr2[2] > iArr2[3]) {
                                            int i19 = iArr2[2];
                                            iArr2[2] = iArr2[3];
                                            iArr2[3] = i19;
                                        }
                                        if (iArr2[0] + 1 == iArr2[1] && iArr2[0] + 2 == iArr2[2] && iArr2[0] + 3 == iArr2[3]) {
                                            i6 = 4;
                                        }
                                    }
                                }
                                if (i6 == 4) {
                                    break;
                                }
                                i10++;
                            }
                            if (i6 == 4) {
                                break;
                            }
                            i9++;
                        } else {
                            break;
                        }
                    }
                    if (i6 == 4) {
                        break;
                    }
                    i8++;
                }
                if (i6 == 4) {
                    break;
                }
            }
            // Without a meld the candidate is cleared, so nothing is appended.
            if (i6 != 4) {
                for (int i20 = 0; i20 < 11; i20++) {
                    iArr2[i20] = -1;
                }
            }
            // Appends the meld after the last used slot of iArr3 and records its size.
            int i21 = -1;
            for (int i22 = 0; i22 < 10; i22++) {
                if (iArr3[i22] != -1) {
                    i21 = i22;
                }
            }
            if (iArr2[0] > -1 && i6 == 4) {
                iArr3[i21 + 1] = iArr2[0];
                iArr3[i21 + 2] = iArr2[1];
                iArr3[i21 + 3] = iArr2[2];
                iArr3[i21 + 4] = iArr2[3];
                iArr4[i3] = 4;
                i3++;
            }
        }
        // Three rounds of the same search for 3-card melds among the cards still free.
        for (int i23 = 0; i23 < 3; i23++) {
            for (int i24 = 0; i24 < 13; i24++) {
                iArr2[i24] = -1;
            }
            int i25 = 0;
            for (int i26 = 0; i26 < 9; i26++) {
                int i27 = i26 + 1;
                while (i27 < 10) {
                    int i28 = i27 + 1;
                    while (true) {
                        if (i28 < 11) {
                            iArr2[0] = findFirstFree(this.columnCards[i26], iArr3);
                            iArr2[1] = findFirstFree(this.columnCards[i27], iArr3);
                            iArr2[2] = findFirstFree(this.columnCards[i28], iArr3);
                            if (iArr2[0] <= -1 || iArr2[1] <= -1 || iArr2[2] <= -1) {
                                i28++;
                                continue;
                            }
                            if ((iArr2[0] % 13 == iArr2[1] % 13) && (iArr2[0] % 13 == iArr2[2] % 13) && isValidSequence(iArr2) && iArr2[0] > -1 && iArr2[1] > -1 && iArr2[2] > -1) {
                                i25 = 3;
                            }
                            if (i25 == 0 && iArr2[0] / 13 == iArr2[1] / 13 && iArr2[0] / 13 == iArr2[2] / 13 && GameActivity.difficulty > 1) {
                                if (iArr2[0] > iArr2[1]) {
                                    int i29 = iArr2[0];
                                    iArr2[0] = iArr2[1];
                                    iArr2[1] = i29;
                                }
                                if (iArr2[1] > iArr2[2]) {
                                    int i30 = iArr2[1];
                                    iArr2[1] = iArr2[2];
                                    iArr2[2] = i30;
                                }
                                if (iArr2[0] > iArr2[1]) {
                                    int i31 = iArr2[0];
                                    iArr2[0] = iArr2[1];
                                    iArr2[1] = i31;
                                }
                                if (iArr2[1] > iArr2[2]) {
                                    int i32 = iArr2[1];
                                    iArr2[1] = iArr2[2];
                                    iArr2[2] = i32;
                                }
                                if (iArr2[0] + 1 == iArr2[1] && iArr2[0] + 2 == iArr2[2]) {
                                    i25 = 3;
                                }
                            }
                            if (i25 == 3) {
                                break;
                            }
                            i28++;
                        } else {
                            break;
                        }
                    }
                    if (i25 == 3) {
                        break;
                    }
                    i27++;
                }
                if (i25 == 3) {
                    break;
                }
            }
            if (i25 != 3) {
                for (int i33 = 0; i33 < 11; i33++) {
                    iArr2[i33] = -1;
                }
            }
            int i34 = -1;
            for (int i35 = 0; i35 < 10; i35++) {
                if (iArr3[i35] != -1) {
                    i34 = i35;
                }
            }
            if (iArr2[0] > -1 && i25 == 3) {
                iArr3[i34 + 1] = iArr2[0];
                iArr3[i34 + 2] = iArr2[1];
                iArr3[i34 + 3] = iArr2[2];
                iArr4[i3] = 3;
                i3++;
            }
        }
        // When every computer card ended up in a meld, the list is passed through applyRunMask.
        if (countCards(5) == countNonEmpty(iArr3)) {
            iArr3 = applyRunMask(iArr3, iArr4);
        }
        // Where two neighbouring melds join into a sequence, reverse the next meld and swap their sizes.
        int i36 = -1;
        // i36 steps to the last card of meld i37, and the slot after it is the first card of the
        // next meld; both go into iArr2 for isValidSequence. Example: sizes {4, 3} compare slots 3
        // and 4, and on a match slots 4 to 6 are reversed and the sizes become {3, 4}.
        for (int i37 = 0; i37 < i3 - 1; i37++) {
            i36 = iArr4[i37] + i36;
            iArr2[0] = iArr3[i36];
            int i38 = i36 + 1;
            iArr2[1] = iArr3[i38];
            if (isValidSequence(iArr2)) {
                for (int i39 = 0; i39 < 13; i39++) {
                    iArr5[i39] = -1;
                }
                for (int i40 = 0; i40 < iArr4[i37 + 1]; i40++) {
                    iArr5[iArr4[i37 + 1] - i40 - 1] = iArr3[i38 + i40];
                }
                for (int i41 = 0; i41 < iArr4[i37 + 1]; i41++) {
                    iArr3[i38 + i41] = iArr5[i41];
                }
                int i42 = iArr4[i37];
                iArr4[i37] = iArr4[i37 + 1];
                iArr4[i37 + 1] = i42;
            }
        }
        return iArr3;
    }

    // Card count by area: 0 = tableau, hand and computer cards, 2 = tableau, 4 = hand, 5 = computer cards, 6 = deck.
    public int countCards(int area) {
        int i2 = 0;
        if (((area == 0 ? 1 : 0) | (area == 1 ? 1 : 0)) != 0) {
            int i4 = 0;
            for (int i5 = 0; i5 < 52; i5++) {
                if (this.deckCards[i5] > -1) {
                    i4++;
                }
            }
            for (int i6 = 0; i6 < 52; i6++) {
                if (this.wasteCards[i6] > -1) {
                    i4++;
                }
            }
        }
        int i3;
        if (((area == 0 ? 1 : 0) | (area == 2 ? 1 : 0)) != 0) {
            i3 = 0;
            for (int i7 = 0; i7 < 26; i7++) {
                if (this.tableauCards[i7] > -1) {
                    i3++;
                }
            }
        } else {
            i3 = 0;
        }
        if (((area == 0 ? 1 : 0) | (area == 4 ? 1 : 0)) != 0) {
            for (int i8 = 0; i8 < 11; i8++) {
                if (this.handCards[i8] > -1) {
                    i3++;
                }
            }
        }
        if (((area == 0 ? 1 : 0) | (area == 5 ? 1 : 0)) != 0) {
            for (int i9 = 0; i9 < 11; i9++) {
                if (this.columnCards[i9] > -1) {
                    i3++;
                }
            }
        }
        // Area 6 counts only the deck, as i3 is still 0 here.
        if (area == 6) {
            for (; i2 < 52; i2++) {
                if (this.deckCards[i2] > -1) {
                    i3++;
                }
            }
            return i3;
        }
        return i3;
    }

    /**
     * Counts non-negative entries among the first 11 of the array.
     */
    public int countNonEmpty(int[] iArr) {
        int i = 0;
        for (int i2 = 0; i2 < 11; i2++) {
            if (iArr[i2] > -1) {
                i++;
            }
        }
        return i;
    }

    /**
     * Deals alternately from deck slots 32 to 51: even slots go to hand slots 0 to 9, odd slots to
     * computer slots 0 to 9, and slot 31 becomes the waste top; slots 31 to 51 are then emptied.
     * It uses those slots as cardState indices, so it must run while they are filled, before
     * dealTableau empties 24 to 51. At difficulty 3 the computer receives whichever side scores
     * higher in scoreRuns.
     */
    public void dealHandFromDeck(AnimationStep animationStep) {
        int i = 0;
        for (int i2 = 0; i2 < 10; i2++) {
            this.handCards[i2] = this.deckCards[32 + i];
            animationStep.cardState[this.handCards[i2]] = 1;
            this.columnCards[i2] = this.deckCards[33 + i];
            animationStep.cardState[this.columnCards[i2]] = 1;
            i += 2;
        }
        this.wasteCards[0] = this.deckCards[31];
        animationStep.cardState[this.wasteCards[0]] = 1;
        for (int i3 = 31; i3 < 52; i3++) {
            this.deckCards[i3] = -1;
        }
        if (scoreRuns(this.handCards) > scoreRuns(this.columnCards) && GameActivity.difficulty == 3) {
            swapHandAndColumn();
        }
    }

    /**
     * Copies deck slots 24 to 49 into the 26 tableau slots and empties deck slots 24 to 51. After
     * dealHandFromDeck only slots 24 to 30 still hold cards, so seven cards land in tableau slots
     * 0 to 6 and the rest stay -1; pileSizes is not set here.
     */
    public void dealTableau(AnimationStep animationStep) {
        int i = 24;
        for (int i2 = 0; i2 < 26; i2++) {
            this.tableauCards[i2] = this.deckCards[24 + i2];
            if (this.deckCards[24 + i2] > -1) {
                animationStep.cardState[this.deckCards[24 + i2]] = 1;
            }
        }
        while (i < 52) {
            this.deckCards[i] = -1;
            i++;
        }
    }

    /**
     * Returns a hand drop code, 300 plus a free hand slot, when the point is on the stock or
     * either of the first two waste rects (using freeHandSlot, so only while phases is 0) or on
     * any tableau rect (using anyFreeHandSlot, whatever the phase); -1 otherwise. Example: free
     * slots 9 and 10 give 310.
     */
    public int findCardTarget(int x, int y, AnimationStep animationStep, int card) {
        int i4 = -1;
        if (this.stockRect.contains(x, y) && freeHandSlot() > -1) {
            i4 = freeHandSlot() + 300;
        }
        if (i4 == -1) {
            for (int i5 = 0; i5 < 2; i5++) {
                if (this.wasteRects[i5].contains(x, y) && freeHandSlot() > -1) {
                    i4 = freeHandSlot() + 300;
                }
            }
        }
        if (i4 == -1) {
            for (int i6 = 0; i6 < 26; i6++) {
                if (this.tableauRects[i6].contains(x, y) && anyFreeHandSlot() > -1) {
                    i4 = anyFreeHandSlot() + 300;
                }
            }
        }
        return i4;
    }

    /**
     * Returns the highest tableau slot whose rect from getTableauRect contains the point and which
     * canDrawFromTableau accepts, or -1.
     */
    public int findTableauTarget(int x, int y, int card, AnimationStep animationStep) {
        int i4 = -1;
        for (int i5 = 0; i5 < 26; i5++) {
            if (canDrawFromTableau(i5, animationStep, card) && getTableauRect(i5).contains(x, y)) {
                i4 = i5;
            }
        }
        return i4;
    }

    // Rates how well the cards combine into sets and runs.
    public int scoreRuns(int[] iArr) {
        int i = 0;
        int[] iArr2 = new int[13];
        int[] iArr3 = new int[13];
        for (int i2 = 0; i2 < 11; i2++) {
            iArr2[i2] = 0;
        }
        for (int i3 = 0; i3 < 13; i3++) {
            iArr3[i3] = -1;
        }
        for (int i4 = 0; i4 < 11; i4++) {
            if (iArr[i4] > -1) {
                for (int i5 = 0; i5 < 11; i5++) {
                    if (iArr[i5] > -1) {
                        // Adds 2 for every other card of the same rank.
                        if ((i4 != i5) && iArr[i4] % 13 == iArr[i5] % 13) {
                            iArr2[i4] = iArr2[i4] + 2;
                        }
                        if (iArr[i4] / 13 == iArr[i5] / 13) {
                            iArr3[0] = iArr[i4];
                            iArr3[1] = iArr[i5];
                            if (iArr3[0] > iArr3[1]) {
                                int i6 = iArr3[0];
                                iArr3[0] = iArr3[1];
                                iArr3[1] = i6;
                            }
                            if (iArr3[1] > iArr3[2]) {
                                int i7 = iArr3[1];
                                iArr3[1] = iArr3[2];
                                iArr3[2] = i7;
                            }
                            if (iArr3[0] + 1 == iArr3[1]) {
                                iArr2[i4] = iArr2[i4] + 2;
                            }
                        }
                        for (int i8 = 0; i8 < 11; i8++) {
                            if (iArr[i8] > -1) {
                                // Adds 10 for every ordered pair of two other cards sharing its
                                // rank, so three cards of one rank each gain 2 + 2 + 10 + 10 = 24
                                // from rank alone.
                                if (((i4 != i5) && iArr[i4] % 13 == iArr[i5] % 13) && (i4 != i8 && i5 != i8 && iArr[i4] % 13 == iArr[i8] % 13)) {
                                    iArr2[i4] = iArr2[i4] + 10;
                                }
                                // Adds 10 when it and two cards of its suit read as three
                                // consecutive ids after the swap steps.
                                if (iArr[i4] / 13 == iArr[i5] / 13 && iArr[i4] / 13 == iArr[i8] / 13) {
                                    iArr3[0] = iArr[i4];
                                    iArr3[1] = iArr[i5];
                                    iArr3[2] = iArr[i8];
                                    if (iArr3[0] > iArr3[1]) {
                                        int i9 = iArr3[0];
                                        iArr3[0] = iArr3[1];
                                        iArr3[1] = i9;
                                    }
                                    if (iArr3[1] > iArr3[2]) {
                                        int i10 = iArr3[1];
                                        iArr3[1] = iArr3[2];
                                        iArr3[2] = i10;
                                    }
                                    if (iArr3[0] + 1 == iArr3[1] && iArr3[0] + 2 == iArr3[2]) {
                                        iArr2[i4] = iArr2[i4] + 10;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The result adds the scores of slots 0 to 9.
        for (int i11 = 0; i11 < 10; i11++) {
            i += iArr2[i11];
        }
        return i;
    }

    // Fills columnScores for the computer cards; mode 0 also scores waste (slot 11) and deck (slot 12) top cards.
    public void scoreColumns(int i) {
        int i1 = 0;
        int[] iArr = {-1, -1, -1};
        for (int i2 = 0; i2 < 13; i2++) {
            this.columnScores[i2] = 0;
        }
        // Mode 1, only with more than three computer cards: each card gains 2 per other computer
        // card of its rank, 10 per ordered pair of others completing a set, and 10 per same-suit
        // pair that reads as three consecutive ids after the swap steps.
        if (i == 1 && countCards(5) > 3) {
            for (int i2 = 0; i2 < 11; i2++) {
                if (this.columnCards[i2] > -1) {
                    for (int i3 = 0; i3 < 11; i3++) {
                        if (this.columnCards[i3] > -1) {
                            if (i2 != i3 && this.columnCards[i2] % 13 == this.columnCards[i3] % 13) {
                                this.columnScores[i2] += 2;
                            }
                            if (this.columnCards[i2] / 13 == this.columnCards[i3] / 13) {
                                iArr[0] = this.columnCards[i2];
                                iArr[1] = this.columnCards[i3];
                                if (iArr[0] > iArr[1]) {
                                    int i4 = iArr[0];
                                    iArr[0] = iArr[1];
                                    iArr[1] = i4;
                                }
                                if (iArr[1] > iArr[2]) {
                                    int i4 = iArr[1];
                                    iArr[1] = iArr[2];
                                    iArr[2] = i4;
                                }
                                if (iArr[0] + 1 == iArr[1]) {
                                    this.columnScores[i2] += 2;
                                }
                            }
                            for (int i4 = 0; i4 < 11; i4++) {
                                if (this.columnCards[i4] > -1) {
                                    if (i2 != i3 && this.columnCards[i2] % 13 == this.columnCards[i3] % 13 && i2 != i4 && i3 != i4
                                            && this.columnCards[i2] % 13 == this.columnCards[i4] % 13) {
                                        this.columnScores[i2] += 10;
                                    }
                                    if (this.columnCards[i2] / 13 == this.columnCards[i3] / 13 && this.columnCards[i2] / 13 == this.columnCards[i4] / 13) {
                                        iArr[0] = this.columnCards[i2];
                                        iArr[1] = this.columnCards[i3];
                                        iArr[2] = this.columnCards[i4];
                                        if (iArr[0] > iArr[1]) {
                                            int i5 = iArr[0];
                                            iArr[0] = iArr[1];
                                            iArr[1] = i5;
                                        }
                                        if (iArr[1] > iArr[2]) {
                                            int i5 = iArr[1];
                                            iArr[1] = iArr[2];
                                            iArr[2] = i5;
                                        }
                                        if (iArr[0] + 1 == iArr[1] && iArr[0] + 2 == iArr[2]) {
                                            this.columnScores[i2] += 10;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The card just taken from the waste is pinned to 888, so the lowest-score
                    // choice in chooseBestMove passes over it.
                    if (this.lastWasteCard == this.columnCards[i2]) {
                        this.columnScores[i2] = 888;
                    }
                }
            }
            // Links with the player hand weigh less: +1 per hand card of the same rank, +5 per
            // ordered pair of hand cards sharing its rank, plus the matching same-suit checks. The
            // hand loops stop at the first empty hand slot.
            for (int i2 = 0; i2 < 11; i2++) {
                if (this.columnCards[i2] > -1) {
                    for (int i3 = 0; i3 < 11 && this.handCards[i3] > -1; i3++) {
                        if (this.columnCards[i2] % 13 == this.handCards[i3] % 13) {
                            this.columnScores[i2]++;
                        }
                        if (this.columnCards[i2] / 13 == this.handCards[i3] / 13) {
                            iArr[0] = this.columnCards[i2];
                            iArr[1] = this.handCards[i3];
                            if (iArr[0] > iArr[1]) {
                                int i4 = iArr[0];
                                iArr[0] = iArr[1];
                                iArr[1] = i4;
                            }
                            if (iArr[1] > iArr[2]) {
                                int i4 = iArr[1];
                                iArr[1] = iArr[2];
                                iArr[2] = i4;
                            }
                            if (iArr[0] + 1 == iArr[1]) {
                                this.columnScores[i2]++;
                            }
                        }
                        for (int i4 = 0; i4 < 11 && this.handCards[i4] > -1; i4++) {
                            if (this.columnCards[i2] % 13 == this.handCards[i3] % 13 && i3 != i4
                                    && this.columnCards[i2] % 13 == this.handCards[i4] % 13) {
                                this.columnScores[i2] += 5;
                            }
                            if (this.columnCards[i2] / 13 == this.handCards[i3] / 13 && this.columnCards[i2] / 13 == this.handCards[i4] / 13) {
                                iArr[0] = this.columnCards[i2];
                                iArr[1] = this.handCards[i3];
                                iArr[2] = this.handCards[i4];
                                if (iArr[0] > iArr[1]) {
                                    int i5 = iArr[0];
                                    iArr[0] = iArr[1];
                                    iArr[1] = i5;
                                }
                                if (iArr[1] > iArr[2]) {
                                    int i5 = iArr[1];
                                    iArr[1] = iArr[2];
                                    iArr[2] = i5;
                                }
                                if (iArr[0] + 1 == iArr[1] && iArr[0] + 2 == iArr[2]) {
                                    this.columnScores[i2] += 5;
                                }
                            }
                        }
                    }
                    if (this.lastWasteCard == this.columnCards[i2]) {
                        this.columnScores[i2] = 888;
                    }
                }
            }
        }
        // Mode 2, only with three or fewer computer cards, scores hand links alone and then adds
        // 10 minus the card's point value: a 10-point card gains 0 and a 2-point card gains 8, so
        // chooseBestMove, which takes the lowest score, leans towards high-point cards.
        if (i == 2 && countCards(5) < 4) {
            for (int i2 = 0; i2 < 11; i2++) {
                if (this.columnCards[i2] > -1) {
                    for (int i3 = 0; i3 < 11 && this.handCards[i3] > -1; i3++) {
                        if (this.columnCards[i2] % 13 == this.handCards[i3] % 13) {
                            this.columnScores[i2]++;
                        }
                        if (this.columnCards[i2] / 13 == this.handCards[i3] / 13) {
                            iArr[0] = this.columnCards[i2];
                            iArr[1] = this.handCards[i3];
                            if (iArr[0] > iArr[1]) {
                                int i4 = iArr[0];
                                iArr[0] = iArr[1];
                                iArr[1] = i4;
                            }
                            if (iArr[1] > iArr[2]) {
                                int i4 = iArr[1];
                                iArr[1] = iArr[2];
                                iArr[2] = i4;
                            }
                            if (iArr[0] + 1 == iArr[1]) {
                                this.columnScores[i2]++;
                            }
                        }
                        for (int i4 = 0; i4 < 11 && this.handCards[i4] > -1; i4++) {
                            if (this.columnCards[i2] % 13 == this.handCards[i3] % 13 && i3 != i4
                                    && this.columnCards[i2] % 13 == this.handCards[i4] % 13) {
                                this.columnScores[i2] += 5;
                            }
                            if (this.columnCards[i2] / 13 == this.handCards[i3] / 13 && this.columnCards[i2] / 13 == this.handCards[i4] / 13) {
                                iArr[0] = this.columnCards[i2];
                                iArr[1] = this.handCards[i3];
                                iArr[2] = this.handCards[i4];
                                if (iArr[0] > iArr[1]) {
                                    int i5 = iArr[0];
                                    iArr[0] = iArr[1];
                                    iArr[1] = i5;
                                }
                                if (iArr[1] > iArr[2]) {
                                    int i5 = iArr[1];
                                    iArr[1] = iArr[2];
                                    iArr[2] = i5;
                                }
                                if (iArr[0] + 1 == iArr[1] && iArr[0] + 2 == iArr[2]) {
                                    this.columnScores[i2] += 5;
                                }
                            }
                        }
                    }
                    this.columnScores[i2] = this.columnScores[i2] + 10 - GameActivity.gameView.renderer.getValue(this.columnCards[i2]);
                    if (this.lastWasteCard == this.columnCards[i2]) {
                        this.columnScores[i2] = 888;
                    }
                }
            }
        }
        // Mode 0 scores computer cards against each other as mode 1 does, without the hand links
        // or the 888 mark, and then rates the waste and deck tops.
        if (i == 0) {
            for (int i2 = 0; i2 < 11; i2++) {
                if (this.columnCards[i2] > -1) {
                    for (int i3 = 0; i3 < 11; i3++) {
                        if (this.columnCards[i3] > -1) {
                            if (i2 != i3 && this.columnCards[i2] % 13 == this.columnCards[i3] % 13) {
                                this.columnScores[i2] += 2;
                            }
                            if (this.columnCards[i2] / 13 == this.columnCards[i3] / 13) {
                                iArr[0] = this.columnCards[i2];
                                iArr[1] = this.columnCards[i3];
                                if (iArr[0] > iArr[1]) {
                                    int i4 = iArr[0];
                                    iArr[0] = iArr[1];
                                    iArr[1] = i4;
                                }
                                if (iArr[1] > iArr[2]) {
                                    int i4 = iArr[1];
                                    iArr[1] = iArr[2];
                                    iArr[2] = i4;
                                }
                                if (iArr[0] + 1 == iArr[1]) {
                                    this.columnScores[i2] += 2;
                                }
                            }
                            for (int i4 = 0; i4 < 11; i4++) {
                                if (this.columnCards[i4] > -1) {
                                    if (i2 != i3 && this.columnCards[i2] % 13 == this.columnCards[i3] % 13 && i2 != i4 && i3 != i4
                                            && this.columnCards[i2] % 13 == this.columnCards[i4] % 13) {
                                        this.columnScores[i2] += 10;
                                    }
                                    if (this.columnCards[i2] / 13 == this.columnCards[i3] / 13 && this.columnCards[i2] / 13 == this.columnCards[i4] / 13) {
                                        iArr[0] = this.columnCards[i2];
                                        iArr[1] = this.columnCards[i3];
                                        iArr[2] = this.columnCards[i4];
                                        if (iArr[0] > iArr[1]) {
                                            int i5 = iArr[0];
                                            iArr[0] = iArr[1];
                                            iArr[1] = i5;
                                        }
                                        if (iArr[1] > iArr[2]) {
                                            int i5 = iArr[1];
                                            iArr[1] = iArr[2];
                                            iArr[2] = i5;
                                        }
                                        if (iArr[0] + 1 == iArr[1] && iArr[0] + 2 == iArr[2]) {
                                            this.columnScores[i2] += 10;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // For each computer card of the waste top's rank whose score is still under 10, slot
            // 11 gains 3 plus 1 per deck card below the top with that rank. Slot 12 gains the same
            // for the deck top's rank, without the score limit and only at difficulty above 1.
            for (int i2 = 0; i2 < 11; i2++) {
                if (this.wasteCards[0] % 13 == this.columnCards[i2] % 13 && this.columnScores[i2] < 10) {
                    this.columnScores[11] += 3;
                    for (int i3 = 1; i3 < 52; i3++) {
                        if (this.deckCards[i3] > -1 && this.deckCards[i3] % 13 == this.columnCards[i2] % 13) {
                            this.columnScores[11]++;
                        }
                    }
                }
                if (this.deckCards[0] % 13 == this.columnCards[i2] % 13 && GameActivity.difficulty > 1) {
                    this.columnScores[12] += 3;
                    for (int i3 = 1; i3 < 52; i3++) {
                        if (this.deckCards[i3] > -1 && this.deckCards[i3] % 13 == this.columnCards[i2] % 13) {
                            this.columnScores[12]++;
                        }
                    }
                }
            }
        }
        int i2 = 9;
        for (int i3 = 0; i3 < 11; i3++) {
            if (this.columnScores[i3] > i1) {
                i1 = this.columnScores[i3];
            }
            if (this.columnScores[i3] < i2) {
                i2 = this.columnScores[i3];
            }
            int i4 = this.columnScores[i3];
        }
    }

    /**
     * Each restore method writes status.card into one array at status.position, matching the third
     * argument saveToDatabase passes for that area.
     */
    public void restoreColumnCard(StatView status) {
        this.columnCards[status.position] = status.card;
    }

    /**
     * Deck and waste rows carry their index in the line field, matching the second argument
     * saveToDatabase passes for them.
     */
    public void restoreDeckCard(StatView status) {
        this.deckCards[status.line] = status.card;
    }

    public void restoreHandCard(StatView status) {
        this.handCards[status.position] = status.card;
    }

    /**
     * Pile sizes are stored as rows with location "M" and the size in the card field.
     */
    public void restorePileSize(StatView status) {
        this.pileSizes[status.position] = status.card;
    }

    public void restoreTableauCard(StatView status) {
        this.tableauCards[status.position] = status.card;
    }

    public void restoreWasteCard(StatView status) {
        this.wasteCards[status.line] = status.card;
    }

    public void setTableauCard(int slot, int value) {
        this.tableauCards[slot] = value;
    }

    // Card to take for a source code: 0 = waste or deck top, 3 = computer's chosen card.
    public int pickSourceIndex(int source) {
        int i;
        if (source != 3) {
            switch (source) {
                case 0:
                    // countPlayableMoves gives 0 when the waste top scored at least as high as the
                    // deck top, not both 0, and no single-card fit applied; then the waste top is
                    // taken, otherwise the deck top. Codes other than 0 and 3 return -1.
                    i = countPlayableMoves() == 0 ? this.wasteCards[0] : this.deckCards[0];
                    break;
                default:
                    i = -1;
                    break;
            }
        } else {
            i = chooseBestMove();
        }
        return i;
    }

    // Screen centre of the card's current place; {-1, -1} when not found.
    public int[] locateCard(int i) {
        int[] iArr = {-1, -1};
        this.freeHandIndex = -1;
        this.freeTableauIndex = -1;
        iArr[0] = -1;
        iArr[1] = -1;
        for (int i3 = 0; i3 < 26; i3++) {
            // A tableau card is found only when it ends a run, with the next slot empty or none.
            if (this.tableauCards[i3] == i && (i3 == 25 || this.tableauCards[i3 + 1] == -1)) {
                // The last matching slot wins, and both fields stay set for the caller.
                this.freeHandIndex = 0;
                this.freeTableauIndex = i3;
            }
        }
        // Waste and deck match only their top card at index 0.
        int i4 = this.wasteCards[0] == i ? 0 : -1;
        int i5 = this.deckCards[0] == i ? 0 : -1;
        int i6 = -1;
        for (int i7 = 0; i7 < 11; i7++) {
            if (this.columnCards[i7] == i) {
                i6 = i7;
            }
        }
        int i2 = -1;
        for (int i8 = 0; i8 < 11; i8++) {
            if (this.handCards[i8] == i) {
                i2 = i8;
            }
        }
        // Later checks override earlier ones, so the priority runs tableau, waste, computer card,
        // hand card, stock. A computer card is located through handRects and a hand card through
        // columnRects.
        if (this.freeHandIndex > -1 && this.freeTableauIndex > -1) {
            iArr[0] = this.tableauRects[this.freeTableauIndex].centerX();
            iArr[1] = this.tableauRects[this.freeTableauIndex].centerY();
        }
        if (i4 > -1) {
            iArr[0] = this.wasteRects[0].centerX();
            iArr[1] = this.wasteRects[0].centerY();
        }
        if (i6 > -1) {
            iArr[0] = this.handRects[i6].centerX();
            iArr[1] = this.handRects[i6].centerY();
        }
        if (i2 > -1) {
            iArr[0] = this.columnRects[i2].centerX();
            iArr[1] = this.columnRects[i2].centerY();
        }
        if (i5 > -1) {
            iArr[0] = this.stockRect.centerX();
            iArr[1] = this.stockRect.centerY();
        }
        return iArr;
    }

    // Centre of handRects[5].
    public int[] columnCenter() {
        int[] iArr = {-1, -1};
        iArr[0] = this.handRects[5].centerX();
        iArr[1] = this.handRects[5].centerY();
        return iArr;
    }

    // Card under (x, y): deck and waste when src is 0, otherwise hand and computer cards.
    public int findCardAt(int x, int y, AnimationStep aStep, int src) {
        int cRet;
        // The stock is tested before the waste, and a hand card before a computer card; each later
        // test runs only while nothing was found.
        if (src == 0 && this.stockRect.contains(x, y) && this.deckCards[0] > -1) {
            cRet = this.deckCards[0];
        } else {
            cRet = -1;
        }
        if (cRet == -1 && src == 0 && this.wasteRects[0].contains(x, y) && this.wasteCards[0] > -1) {
            cRet = this.wasteCards[0];
        }
        if (cRet == -1 && src != 0) {
            // columnRects cover hand slots, so a hit there yields handCards at the same index.
            for (int i3 = 0; i3 < 11; i3++) {
                if (this.columnRects[i3].contains(x, y) && this.handCards[i3] > -1) {
                    cRet = this.handCards[i3];
                }
            }
        }
        if (cRet == -1 && src != 0) {
            for (int i4 = 0; i4 < 11; i4++) {
                if (this.handRects[i4].contains(x, y) && this.columnCards[i4] > -1) {
                    cRet = this.columnCards[i4];
                }
            }
        }
        return cRet;
    }

    // Centre of the first tableau slot.
    public int[] firstTableauCenter() {
        int[] iArr = {-1, -1};
        iArr[0] = this.tableauRects[0].centerX();
        iArr[1] = this.tableauRects[0].centerY();
        return iArr;
    }

    // Centre of the top waste slot.
    public int[] wasteCenter() {
        int[] iArr = {-1, -1};
        iArr[0] = this.wasteRects[0].centerX();
        iArr[1] = this.wasteRects[0].centerY();
        return iArr;
    }

    /**
     * Looks for card i at the end of a run among tableau slots 0 to 19 and returns {freeHandIndex,
     * freeTableauIndex}. The outer loop repeats the scan, so a tableau hit ends with freeHandIndex
     * 1, and a waste-top match then sets it to 0. Example: the card at slot 4 with slot 5 empty
     * gives {1, 4}; the waste top alone gives {0, -1}.
     */
    public int[] locateTableauCard(int i) {
        int[] iArr = {-1, -1};
        this.freeHandIndex = -1;
        this.freeTableauIndex = -1;
        for (int i2 = 0; i2 < 2; i2++) {
            for (int i3 = 0; i3 < 20; i3++) {
                if (this.tableauCards[i3] == i && this.tableauCards[i3 + 1] == -1) {
                    this.freeHandIndex = i2;
                    this.freeTableauIndex = i3;
                }
            }
        }
        if (this.wasteCards[0] == i) {
            this.freeHandIndex = 0;
        }
        iArr[0] = this.freeHandIndex;
        iArr[1] = this.freeTableauIndex;
        return iArr;
    }

    // Drop target code: tableau slot, 200 = waste, 300+ = hand slot, 400+ = computer slot, -1 = none.
    public int findDropTarget(int x, int y, AnimationStep aStep, int slot, int src, boolean flag, boolean flag2) {
        int rTarget;
        // With flag2 set and flag clear, the point is ignored and the first tableau place that
        // canDrawFromTableau accepts is taken (none when src is 0). Otherwise the last tableau
        // rect under the point that passes is used, turned into a slot by subtracting the pile
        // boundaries counted by pileIndexFor.
        if (flag2 && !flag) {
            rTarget = -1;
            for (int i4 = 0; i4 < 26; i4++) {
                if (canDrawFromTableau(i4, aStep, slot) && src != 0) {
                    rTarget = i4;
                }
                if (rTarget > -1) {
                    i4 = 26;
                }
            }
        } else {
            rTarget = -1;
            for (int i5 = 0; i5 < 26; i5++) {
                if (this.tableauRects[i5].contains(x, y) && src != 0 && canDrawFromTableau(i5, aStep, slot)) {
                    rTarget = i5 - pileIndexFor(i5);
                }
            }
        }
        // Only src 1 can drop on the waste, over either of its first two rects; isPossibleOnWaste
        // compares the slot argument with lastWasteCard.
        if (rTarget == -1 && src == 1) {
            for (int i6 = 0; i6 < 2; i6++) {
                if (this.wasteRects[i6].contains(x, y) && isPossibleOnWaste(src, flag, slot)) {
                    rTarget = 200;
                }
            }
        }
        // In the final phase the hand rects accept a card: src 0 needs freeHandSlot, which is -1
        // while phases is above 0, and src 1 uses anyFreeHandSlot.
        if (rTarget == -1 && src == 0 && GameActivity.finalPhase) {
            for (int i7 = 0; i7 < 11; i7++) {
                if (this.columnRects[i7].contains(x, y) && freeHandSlot() > -1) {
                    rTarget = freeHandSlot() + 300;
                }
            }
        }
        if (rTarget == -1 && src == 1 && GameActivity.finalPhase) {
            for (int i8 = 0; i8 < 11; i8++) {
                if (this.columnRects[i8].contains(x, y) && anyFreeHandSlot() > -1) {
                    rTarget = anyFreeHandSlot() + 300;
                }
            }
        }
        // Fallback for src 0 outside the final phase: the last free computer slot plus 400, such
        // as 410 when slot 10 is free; freeColumnSlot is -1 while phases is above 0.
        return rTarget == -1 && src == 0 && !GameActivity.finalPhase && freeColumnSlot() > -1 ? freeColumnSlot() + 400 : rTarget;
    }

    public Rect getStockRect() {
        return this.stockRect;
    }

    public Rect getColumnRect(int i) {
        return this.columnRects[i];
    }

    // Adds the pile offset to the slot index and clamps it to 25.
    public Rect getTableauRect(int i) {
        // One rect is skipped for every pile boundary i has reached, empty piles included, so
        // piles are drawn one place apart. With pileSizes {3, 3, 0, 0, 0, 0}, slot 3 maps to rect
        // 4; slot 0 always maps to rect 0, and anything past 25 is drawn at 25.
        int i2 = i >= this.pileSizes[0] ? 0 + 1 : 0;
        int[] iArr = this.pileSizes;
        if (i >= iArr[0] + iArr[1]) {
            i2++;
        }
        int[] iArr2 = this.pileSizes;
        if (i >= iArr2[0] + iArr2[1] + iArr2[2]) {
            i2++;
        }
        int[] iArr3 = this.pileSizes;
        if (i >= iArr3[0] + iArr3[1] + iArr3[2] + iArr3[3]) {
            i2++;
        }
        int[] iArr4 = this.pileSizes;
        if (i >= iArr4[0] + iArr4[1] + iArr4[2] + iArr4[3] + iArr4[4]) {
            i2++;
        }
        int[] iArr5 = this.pileSizes;
        if (i >= iArr5[0] + iArr5[1] + iArr5[2] + iArr5[3] + iArr5[4] + iArr5[5]) {
            i2++;
        }
        int i3 = i + (i != 0 ? i2 : 0);
        if (i3 > 25) {
            i3 = 25;
        }
        return this.tableauRects[i3];
    }

    public Rect getWasteRect(int i) {
        return this.wasteRects[i];
    }

    public Rect getHandRect(int i) {
        return this.handRects[i];
    }

    public int getColumnCard(int i) {
        return this.columnCards[i];
    }

    // Centre of the stock rect.
    public int[] stockCenter() {
        int[] iArr = {-1, -1};
        iArr[0] = this.stockRect.centerX();
        iArr[1] = this.stockRect.centerY();
        return iArr;
    }

    public int getHandCard(int i) {
        return this.handCards[i];
    }

    /**
     * Reads every row of the gamesaved table in id order (SQLite column names ignore case, so
     * "_ID" sorts by _id) and hands each row to the restore method for its location code. Only
     * slots that have a row are written; all other slots keep their current values.
     */
    public void loadFromDatabase() {
        DatabaseHelper helper = new DatabaseHelper(RemiApp.getAppContext());
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cur = db.query("gamesaved", new String[] {"_id", "location", "line", "position", "card"}, null, null, null, null, "_ID ASC");
        cur.moveToFirst();
        while (!cur.isAfterLast()) {
            StatView sg = ResultScreen.fromCursor(cur);
            if (sg.location.equals("D")) restoreDeckCard(sg);
            if (sg.location.equals("W")) restoreWasteCard(sg);
            if (sg.location.equals("T")) restoreTableauCard(sg);
            if (sg.location.equals("H")) restoreHandCard(sg);
            if (sg.location.equals("C")) restoreColumnCard(sg);
            if (sg.location.equals("M")) restorePileSize(sg);
            cur.moveToNext();
        }
        cur.close();
        db.close();
    }

    public int getTableauCard(int i) {
        return this.tableauCards[i];
    }

    public int getTableauPick() {
        return this.pickedTableauIndex;
    }

    public int getTableauPickOffset() {
        return this.pickedOffset;
    }

    /**
     * Puts ids 0 to 51 back in order in the deck and empties the waste; tableau, hand and computer
     * slots are not touched.
     */
    public void resetDeck() {
        for (int i = 0; i < 52; i++) {
            this.deckCards[i] = i;
            this.wasteCards[i] = -1;
        }
    }

    /**
     * Empties all eleven hand, computer, drop and handTargets slots.
     */
    public void resetHandAndColumns() {
        for (int i = 0; i < 11; i++) {
            this.handCards[i] = -1;
            this.columnCards[i] = -1;
            this.dropCards[i] = -1;
            this.handTargets[i] = -1;
        }
    }

    /**
     * Empties all 26 tableau slots and sets the seven pile sizes to 0.
     */
    public void resetTableauAndPiles() {
        for (int i = 0; i < 26; i++) {
            this.tableauCards[i] = -1;
        }
        for (int i2 = 0; i2 < 7; i2++) {
            this.pileSizes[i2] = 0;
        }
    }

    /**
     * True when the player hand is empty, the computer holds no cards, or GameActivity.deckPasses
     * exceeds 2; the true case is logged.
     */
    public boolean isGameCompleted() {
        boolean z = true;
        if (((countCards(4) == 0 ? 1 : 0) | (countCards(5) == 0 ? 1 : 0) | (GameActivity.deckPasses > 2 ? 1 : 0)) == 0) {
            z = false;
        }
        if (z) {
            Log.i(logTag, ": iscompleted() : " + z);
        }
        return z;
    }

    /**
     * Counts empty hand slots; more than 10 means all eleven are -1.
     */
    public boolean isHandEmpty() {
        int i = 0;
        for (int i2 = 0; i2 < 11; i2++) {
            if (this.handCards[i2] == -1) {
                i++;
            }
        }
        return i > 10;
    }

    /**
     * True when the points are at most one card width apart horizontally and one card height apart
     * vertically, limits included. With cardWidth 60, dx = 60 passes and dx = 61 fails.
     */
    public boolean isWithinDistance(int x1, int y1, int x2, int y2) {
        int dx = x1 - x2;
        int dy = y1 - y2;
        int ady = dy < 0 ? dy * -1 : dy;
        int adx = (dx < 0 ? dx * -1 : dx) > this.cardWidth ? 1 : 0;
        return ((ady > this.cardHeight ? 1 : 0) | adx) == 0;
    }

    /**
     * Highest pile index 0 to 5 that holds cards, or -1 when no pile does; moveCard uses it to
     * pick the pile size to change.
     */
    public int lastNonEmptyPile() {
        int i = -1;
        for (int i2 = 0; i2 < 6; i2++) {
            if (this.pileSizes[i2] > 0) {
                i = i2;
            }
        }
        return i;
    }

    // Places the active card at a drop target and records the move.
    public boolean moveCard(int cr, int slot, int[] tableauRef, AnimationStep aStep) {
        int moveNum = GameActivity.moveNumber + 1;
        boolean result;
        // Plain tableau drop: slot below 200 and no insertion point in tableauRef. All picked
        // fields are cleared first; newCount is slot / 26, which is 0 for slots 0 to 25.
        if (slot < 200 && slot > -1 && tableauRef[0] == -1) {
            int newCount = slot / 26;
            this.pickedTableauIndex = -1;
            this.pickedOffset = -1;
            this.pickedDeckPile = -1;
            this.pickedWaste = -1;
            this.pickedDeckIndex = -1;
            this.pickedDeckSlot = -1;
            this.pickedHandIndex = -1;
            this.pickedColumnIndex = -1;
            if (cr > -1) {
                int target;
                // When the slot is taken, the card goes into the next slot instead, and both are
                // logged.
                if (this.tableauCards[slot] > -1) {
                    Log.i(logTag, ": moveactivecard Error : =" + slot + "," + this.tableauCards[slot]);
                    target = slot + 1;
                    Log.i(logTag, ": moveactivecard Error corrected : =" + target + "," + this.tableauCards[target]);
                } else {
                    target = slot;
                }
                this.tableauCards[target] = cr;
                aStep.cardState[cr] = 1;
                this.pickedTableauIndex = -1;
                this.pickedOffset = -1;
                // compactTableau slides the card left onto the end of the tableau cards; its
                // result, or the target when nothing moved, becomes the recorded board position.
                int fu = compactTableau();
                if (fu <= -1) {
                    fu = target;
                }
                // canPlayWasteCard chooses between opening pile lastNonEmptyPile() + 1 with size 1
                // and growing the last pile; with no piles at all this opens pile 0.
                if (canPlayWasteCard()) {
                    this.pileSizes[lastNonEmptyPile() + 1] = 1;
                } else {
                    this.pileSizes[lastNonEmptyPile()]++;
                }
                Move move = new Move(moveNum, cr, this.sourceType, "T", this.sourceIndex, this.sourceOffset, newCount, fu, this.pendingIndex);
                // Moves whose source is the tableau are not pushed here.
                if (!this.sourceType.equals("T")) {
                    GameActivity.moveStack.push(move);
                    GameActivity.undoEnabled = true;
                }
                // The result is true when the last pile forms a valid set or run.
                result = this.pileSizes[lastNonEmptyPile()] <= 0 || trySequenceAt(lastNonEmptyPile());
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        // Insertion: tableauRef holds the slot and pile from suggestRunMove or suggestSingleMove.
        // Cards from that slot on move up one place and the card fills the slot, so inserting at 3
        // with cards in 3 to 5 moves them to 4 to 6. One "T" to "T" Move is pushed for each index
        // from 24 down to the slot, then the insertion Move, and the pile grows by one.
        if (slot == -1 && tableauRef[0] > -1) {
            this.pickedTableauIndex = -1;
            this.pickedOffset = -1;
            this.pickedDeckPile = -1;
            this.pickedWaste = -1;
            this.pickedDeckIndex = -1;
            this.pickedDeckSlot = -1;
            this.pickedHandIndex = -1;
            this.pickedColumnIndex = -1;
            if (cr > -1) {
                for (int i4 = 24; i4 >= tableauRef[0]; i4--) {
                    if (this.tableauCards[i4] > -1) {
                        this.tableauCards[i4 + 1] = this.tableauCards[i4];
                    }
                    Move shifted = new Move(moveNum, this.tableauCards[i4], "T", "T", 0, i4, 0, i4 + 1, this.pendingIndex);
                    GameActivity.moveStack.push(shifted);
                    GameActivity.undoEnabled = true;
                }
                this.tableauCards[tableauRef[0]] = cr;
                Move inserted = new Move(moveNum, cr, this.sourceType, "T", this.sourceIndex, this.sourceOffset, 0, tableauRef[0], this.pendingIndex);
                GameActivity.moveStack.push(inserted);
                GameActivity.undoEnabled = true;
                int[] iArr3 = this.pileSizes;
                iArr3[tableauRef[1]] = iArr3[tableauRef[1]] + 1;
                result = true;
            }
        }
        // Code 200 plays the card to the waste and takes it off the drop list.
        if (slot == 200) {
            drawToWaste(cr, aStep);
            removeDropCard(cr);
            result = true;
        }
        // Codes 300 to 310 return the card to a hand slot. When the newest Move put this same card
        // from the hand onto the tableau, GameActivity.undoMove reverses it instead; on an empty
        // stack placeOnHand runs once and, as it pushes nothing, the second test is skipped.
        if (slot > 299 && slot < 311) {
            if (GameActivity.moveStack.empty()) {
                placeOnHand(cr, aStep, slot);
            }
            if (!GameActivity.moveStack.empty()) {
                Move peek = GameActivity.moveStack.peek();
                if (peek.type.equals("H") && peek.destination.equals("T") && peek.card == cr) {
                    GameActivity.undoMove();
                    this.pickedTableauIndex = -1;
                    this.pickedOffset = -1;
                } else {
                    placeOnHand(cr, aStep, slot);
                }
            }
            result = true;
        }
        // Codes 400 to 410 give the card to a computer slot and reset moveCount.
        if (slot > 399 && slot < 411) {
            placeOnColumn(cr, aStep, slot);
            GameActivity.moveCount = 0;
            result = true;
        }
        return result;
    }

    /**
     * Moves every deck entry up one place, leaving slot 0 empty for a new top card; whatever was
     * in slot 51 is overwritten.
     */
    public void shiftDeckRight() {
        for (int i = 50; i > -1; i--) {
            this.deckCards[i + 1] = this.deckCards[i];
            this.deckCards[i] = -1;
        }
    }

    /**
     * Removes the top card by moving every entry down one place; slot 51 ends empty.
     */
    public void shiftDeckLeft() {
        for (int i = 0; i < 51; i++) {
            this.deckCards[i] = this.deckCards[i + 1];
            this.deckCards[i + 1] = -1;
        }
    }

    // Moves the picked hand card to the hand slot under (x, y).
    public boolean moveFromHand(int x, int y, int card) {
        boolean moved;
        int dropSlot = -1;
        // dropSlot is the last hand rect under the point.
        for (int i = 0; i < 11; i++) {
            if (this.columnRects[i].contains(x, y) && this.pickedHandIndex != dropSlot) {
                dropSlot = i;
            }
        }
        if (this.pickedHandIndex > -1 && dropSlot > -1 && dropSlot != this.pickedHandIndex) {
            // After packing, cards from dropSlot on are moved up one place from the top down,
            // which frees dropSlot as long as a slot above the last card is empty. Example: [A, B,
            // C] with dropSlot 1 becomes [A, -1, B, C] and then [A, card, B, C].
            compactHand();
            for (int i2 = 9; i2 > dropSlot - 1; i2--) {
                if (this.handCards[i2 + 1] == -1) {
                    this.handCards[i2 + 1] = this.handCards[i2];
                }
                this.handCards[i2] = -1;
            }
            if (this.handCards[dropSlot] == -1) {
                this.handCards[dropSlot] = card;
                removeDropCard(card);
                this.pickedHandIndex = -1;
                moved = true;
            } else {
                // When the slot is still taken, the card is not placed and false is returned.
                Log.i(logTag, ": moveinhand old, new position : ERROR" + this.pickedHandIndex + "." + dropSlot);
                moved = false;
            }
        } else {
            moved = false;
        }
        return moved;
    }

    /**
     * Moves every waste entry up one place so a card can go on top; whatever was in slot 51 is
     * overwritten.
     */
    public void shiftWasteRight() {
        for (int i = 50; i > -1; i--) {
            this.wasteCards[i + 1] = this.wasteCards[i];
            this.wasteCards[i] = -1;
        }
    }

    /**
     * Takes the top waste card off by moving every entry down one place; slot 51 ends empty.
     */
    public void shiftWasteLeft() {
        for (int i = 0; i < 51; i++) {
            this.wasteCards[i] = this.wasteCards[i + 1];
            this.wasteCards[i + 1] = -1;
        }
    }

    /**
     * Sets cardState to 1 for the card just before each empty slot from 1 to 25, the card that
     * ends the packed tableau.
     */
    public void updateTableauState(AnimationStep aStep) {
        for (int i = 1; i < 26; i++) {
            if (this.tableauCards[i] == -1) {
                if (this.tableauCards[i - 1] > -1
                        && !isWasteHistoryTop(i, aStep)) {
                    aStep.cardState[this.tableauCards[i - 1]] = 1;
                }
            }
        }
    }

    /**
     * Counts hand cards placed in melds by computeSolution, adds 10 and subtracts the hand size,
     * which comes to 10 minus the hand cards left out of melds. Example: 10 hand cards with 7 in
     * melds give 7 + 10 - 10 = 7.
     */
    public int computeScore() {
        int score = 0;
        for (int i = 0; i < 11; i++) {
            this.sortedCards[i] = -1;
        }
        this.sortedCards = computeSolution();
        for (int i = 0; i < 11; i++) {
            if (this.sortedCards[i] > -1) {
                score++;
            }
        }
        score += 10;
        return score - countCards(4);
    }

    // Collects up to two 4-card and three 3-card melds from the player hand.
    public int[] computeSolution() {
        int[] iArr = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
        int[] iArr2 = {0, 0, 0, 0};
        int[] iArr3 = new int[11];
        for (int i = 0; i < 11; i++) {
            iArr3[i] = -1;
        }
        int count = 0;
        for (int i1 = 0; i1 < 2; i1++) {
            int i2 = 0;
            // Four-card search over hand slots 0 to 9; i7 and i8 both start at i6, and
            // combinations where they coincide leave iArr at -1 and are rejected.
            for (int i4 = 0; i4 < 7; i4++) {
                for (int i5 = i4 + 1; i5 < 8; i5++) {
                    int i6 = i5 + 1;
                    for (int i7 = i6; i7 < 9; i7++) {
                        for (int i8 = i6; i8 < 10; i8++) {
                            for (int i9 = 0; i9 < 13; i9++) {
                                iArr[i9] = -1;
                            }
                            if (i4 != i5 && i4 != i7 && i4 != i8 && i5 != i7 && i5 != i8 && i7 != i8) {
                                iArr[0] = findFirstFree(this.handCards[i4], iArr3);
                                iArr[1] = findFirstFree(this.handCards[i5], iArr3);
                                iArr[2] = findFirstFree(this.handCards[i7], iArr3);
                                iArr[3] = findFirstFree(this.handCards[i8], iArr3);
                            }
                            if (iArr[0] > -1 && iArr[1] > -1 && iArr[2] > -1 && iArr[3] > -1) {
                                if (iArr[0] % 13 == iArr[1] % 13 && iArr[0] % 13 == iArr[2] % 13 && iArr[0] % 13 == iArr[3] % 13
                                        && isValidSequence(iArr) && iArr[0] > -1 && iArr[1] > -1 && iArr[2] > -1 && iArr[3] > -1) {
                                    i2 = 4;
                                }
                                if (i2 == 0 && iArr[0] / 13 == iArr[1] / 13 && iArr[0] / 13 == iArr[2] / 13
                                        && iArr[0] / 13 == iArr[3] / 13 && GameActivity.difficulty > 1) {
                                    if (iArr[0] > iArr[1]) {
                                        int i9 = iArr[0];
                                        iArr[0] = iArr[1];
                                        iArr[1] = i9;
                                    }
                                    if (iArr[1] > iArr[2]) {
                                        int i9 = iArr[1];
                                        iArr[1] = iArr[2];
                                        iArr[2] = i9;
                                    }
                                    if (iArr[2] > iArr[3]) {
                                        int i9 = iArr[2];
                                        iArr[2] = iArr[3];
                                        iArr[3] = i9;
                                    }
                                    if (iArr[0] > iArr[1]) {
                                        int i9 = iArr[0];
                                        iArr[0] = iArr[1];
                                        iArr[1] = i9;
                                    }
                                    if (iArr[1] > iArr[2]) {
                                        int i9 = iArr[1];
                                        iArr[1] = iArr[2];
                                        iArr[2] = i9;
                                    }
                                    if (iArr[2] > iArr[3]) {
                                        int i9 = iArr[2];
                                        iArr[2] = iArr[3];
                                        iArr[3] = i9;
                                    }
                                    if (iArr[0] > iArr[1]) {
                                        int i9 = iArr[0];
                                        iArr[0] = iArr[1];
                                        iArr[1] = i9;
                                    }
                                    if (iArr[1] > iArr[2]) {
                                        int i9 = iArr[1];
                                        iArr[1] = iArr[2];
                                        iArr[2] = i9;
                                    }
                                    if (iArr[2] > iArr[3]) {
                                        int i9 = iArr[2];
                                        iArr[2] = iArr[3];
                                        iArr[3] = i9;
                                    }
                                    if (iArr[0] + 1 == iArr[1] && iArr[0] + 2 == iArr[2] && iArr[0] + 3 == iArr[3]) {
                                        i2 = 4;
                                    }
                                }
                            }
                            if (i2 == 4) {
                                break;
                            }
                        }
                        if (i2 == 4) {
                            break;
                        }
                    }
                    if (i2 == 4) {
                        break;
                    }
                }
                if (i2 == 4) {
                    break;
                }
            }
            if (i2 != 4) {
                for (int i4 = 0; i4 < 11; i4++) {
                    iArr[i4] = -1;
                }
            }
            int i4 = -1;
            for (int i5 = 0; i5 < 10; i5++) {
                if (iArr3[i5] != -1) {
                    i4 = i5;
                }
            }
            // Accepted melds are appended after the last used slot of iArr3; only this card list
            // is returned, not the sizes kept in iArr2.
            if (iArr[0] > -1 && i2 == 4) {
                iArr3[i4 + 1] = iArr[0];
                iArr3[i4 + 2] = iArr[1];
                iArr3[i4 + 3] = iArr[2];
                iArr3[i4 + 4] = iArr[3];
                iArr2[count] = 4;
                count++;
            }
        }
        for (int i1 = 0; i1 < 3; i1++) {
            int i2 = 0;
            // Three-card search; each loop stops at the first empty hand slot, so the hand must be
            // packed.
            for (int i4 = 0; i4 < 8 && this.handCards[i4] > -1; i4++) {
                for (int i5 = i4 + 1; i5 < 9 && this.handCards[i5] > -1; i5++) {
                    for (int i6 = i5 + 1; i6 < 10 && this.handCards[i6] > -1; i6++) {
                        for (int i8 = 0; i8 < 11; i8++) {
                            iArr[i8] = -1;
                        }
                        if (i4 != i5 && i4 != i6 && i5 != i6) {
                            iArr[0] = findFirstFree(this.handCards[i4], iArr3);
                            iArr[1] = findFirstFree(this.handCards[i5], iArr3);
                            iArr[2] = findFirstFree(this.handCards[i6], iArr3);
                        }
                        if (iArr[0] <= -1 || iArr[1] <= -1 || iArr[2] <= -1) {
                            continue;
                        }
                        if (iArr[0] % 13 == iArr[1] % 13 && iArr[0] % 13 == iArr[2] % 13 && isValidSequence(iArr) && iArr[0] > -1
                                && iArr[1] > -1 && iArr[2] > -1) {
                            i2 = 3;
                        }
                        if (i2 == 0 && iArr[0] / 13 == iArr[1] / 13 && iArr[0] / 13 == iArr[2] / 13 && GameActivity.difficulty > 1) {
                            if (iArr[0] > iArr[1]) {
                                int i8 = iArr[0];
                                iArr[0] = iArr[1];
                                iArr[1] = i8;
                            }
                            if (iArr[1] > iArr[2]) {
                                int i8 = iArr[1];
                                iArr[1] = iArr[2];
                                iArr[2] = i8;
                            }
                            if (iArr[0] > iArr[1]) {
                                int i8 = iArr[0];
                                iArr[0] = iArr[1];
                                iArr[1] = i8;
                            }
                            if (iArr[1] > iArr[2]) {
                                int i8 = iArr[1];
                                iArr[1] = iArr[2];
                                iArr[2] = i8;
                            }
                            if (iArr[0] + 1 == iArr[1] && iArr[0] + 2 == iArr[2]) {
                                i2 = 3;
                            }
                        }
                        if (i2 == 3) {
                            break;
                        }
                    }
                    if (i2 == 3) {
                        break;
                    }
                }
                if (i2 == 3) {
                    break;
                }
            }
            if (i2 != 3) {
                for (int i4 = 0; i4 < 11; i4++) {
                    iArr[i4] = -1;
                }
            }
            int i4 = -1;
            for (int i5 = 0; i5 < 10; i5++) {
                if (iArr3[i5] != -1) {
                    i4 = i5;
                }
            }
            if (iArr[0] > -1 && i2 == 3) {
                iArr3[i4 + 1] = iArr[0];
                iArr3[i4 + 2] = iArr[1];
                iArr3[i4 + 3] = iArr[2];
                iArr2[count] = 3;
                count++;
            }
        }
        return iArr3;
    }

    // Last empty computer slot, or -1 while a phase is running.
    public int freeColumnSlot() {
        // Example: empty slots 8 to 10 give 10.
        int i = -1;
        for (int i2 = 0; i2 < 11; i2++) {
            if (this.columnCards[i2] == -1) {
                i = i2;
            }
        }
        return GameActivity.phases > 0 ? -1 : i;
    }

    // Last empty hand slot, or -1 while a phase is running.
    public int freeHandSlot() {
        int i = -1;
        for (int i2 = 0; i2 < 11; i2++) {
            if (this.handCards[i2] == -1) {
                i = i2;
            }
        }
        return GameActivity.phases > 0 ? -1 : i;
    }

    /**
     * Highest empty hand slot regardless of phases, or -1 when the hand is full.
     */
    public int anyFreeHandSlot() {
        int i = -1;
        for (int i2 = 0; i2 < 11; i2++) {
            if (this.handCards[i2] == -1) {
                i = i2;
            }
        }
        return i;
    }

    /**
     * True when tableau slot i is empty, i minus the boundaries counted by pileIndexFor is at or
     * past the number of tableau cards, and the hand is not empty. Read as a rect index: with
     * pileSizes {3, 4} and seven cards, i = 8 gives 8 - 1 = 7 and is accepted, while i = 7 gives 6
     * and is refused.
     */
    public boolean canDrawFromTableau(int i, AnimationStep aStep, int i2) {
        boolean z = this.tableauCards[i] == -1 && i - pileIndexFor(i) >= countCards(2);
        return countCards(4) >= 1 ? z : false;
    }

    /**
     * False when i2 equals lastWasteCard, so the card just taken from the waste cannot go straight
     * back. Otherwise a set z gives true, and a clear z gives allPilesValid(), which may call
     * GameActivity.requestMove.
     */
    public boolean isPossibleOnWaste(int i, boolean z, int i2) {
        boolean z2 = false;
        if (this.lastWasteCard == i2) {
            RemiApp.getAppContext();
        } else {
            if (!z) {
                z2 = allPilesValid();
            }
            Log.i(logTag, ": possibleonwaste : " + z2 + z);
            if (z) {
                z2 = true;
            }
        }
        return z2;
    }

    // Returns the card, or -1 when it is already in iArr.
    public int findFirstFree(int i, int[] iArr) {
        for (int i3 = 0; i3 < 11; i3++) {
            int i4 = iArr[i3];
        }
        int i2 = i;
        // Only the first 11 entries are compared; the meld searches use this to skip cards already
        // appended to their result.
        for (int i5 = 0; i5 < 11; i5++) {
            if (iArr[i5] == i) {
                i2 = -1;
            }
        }
        return i2;
    }

    // Takes the card from wherever it lies and remembers its source for the move record.
    public void removeCardFromBoard(int i, AnimationStep aStep) {
        // Tableau cards are matched by aStep.selectedIndex; the other areas are matched by the parameter i.
        if (aStep.selectedIndex > -1) {
            // Clearing a tableau card shrinks its pile through decrementPile and records source
            // "T" with offset i3; pendingIndex keeps the cardState of the card left at the end of
            // the run.
            int i2 = aStep.selectedIndex;
            for (int i3 = 0; i3 < 26; i3++) {
                if (this.tableauCards[i3] == i2) {
                    this.tableauCards[i3] = -1;
                    decrementPile(i3);
                    this.pickedTableauIndex = 0;
                    this.pickedOffset = i3;
                    this.sourceType = "T";
                    this.sourceIndex = 0;
                    this.sourceOffset = i3;
                    this.pendingIndex = 1;
                    if (i3 > 0 && this.tableauCards[i3 - 1] > -1) {
                        this.pendingIndex = aStep.cardState[this.tableauCards[i3 - 1]];
                    }
                }
            }
        }
        // Deck and waste are checked only when no tableau card was taken; the deck test compares
        // deckCards[0] with aStep.selectedIndex, the waste test compares wasteCards[0] with i.
        if (this.pickedTableauIndex == -1 && this.deckCards[0] == aStep.selectedIndex) {
            this.pickedDeckPile = 0;
            shiftDeckLeft();
        }
        if (this.pickedTableauIndex == -1 && this.wasteCards[0] == i) {
            this.pickedWaste = 0;
            shiftWasteLeft();
            // The cards now at waste positions 1 and 2 get cardState 1.
            if (this.wasteCards[1] > -1) {
                aStep.cardState[this.wasteCards[1]] = 1;
            }
            if (this.wasteCards[2] > -1) {
                aStep.cardState[this.wasteCards[2]] = 1;
            }
            this.sourceType = "W";
            this.sourceIndex = 0;
            this.sourceOffset = 0;
            this.lastWasteCard = i;
        }
        // A card taken from the hand goes onto the drop list; applyPendingMove and moveFromHand
        // take it off again when it returns.
        for (int i4 = 0; i4 < 11; i4++) {
            if (this.handCards[i4] == i) {
                this.handCards[i4] = -1;
                addDropCard(i);
                this.pickedHandIndex = i4;
                this.sourceType = "H";
                this.sourceIndex = i4;
                this.sourceOffset = 0;
            }
        }
        for (int i5 = 0; i5 < 11; i5++) {
            if (this.columnCards[i5] == i) {
                this.columnCards[i5] = -1;
                this.pickedColumnIndex = i5;
                this.sourceType = "C";
                this.sourceIndex = i5;
                this.sourceOffset = 0;
            }
        }
    }

    public void clearLastWasteCard() {
        this.lastWasteCard = -1;
    }

    // Puts the picked card back where it was taken from.
    public void applyPendingMove(int i, int i2, int i3) {
        // i2 and i3 describe the tableau source; the card goes back into slot i3 only when both
        // are set.
        if (i2 > -1 && i3 > -1) {
            this.tableauCards[i3] = i;
        }
        // Deck and waste returns push the card back on top, moving the other cards up one place.
        if (this.pickedDeckPile > -1) {
            shiftDeckRight();
            this.deckCards[0] = i;
            this.pickedDeckPile = -1;
        }
        if (this.pickedWaste > -1) {
            shiftWasteRight();
            this.wasteCards[0] = i;
            this.pickedWaste = -1;
        }
        // setHandCard and setColumnCard also clear every picked field.
        if (this.pickedHandIndex > -1) {
            setHandCard(i);
            removeDropCard(i);
        }
        if (this.pickedColumnIndex > -1) {
            setColumnCard(i);
        }
    }

    /**
     * Writes card i into the computer slot in pickedColumnIndex, which must be set, and clears all
     * picked fields.
     */
    public void setColumnCard(int i) {
        this.columnCards[this.pickedColumnIndex] = i;
        this.pickedTableauIndex = -1;
        this.pickedOffset = -1;
        this.pickedDeckPile = -1;
        this.pickedWaste = -1;
        this.pickedDeckIndex = -1;
        this.pickedDeckSlot = -1;
        this.pickedHandIndex = -1;
        this.pickedColumnIndex = -1;
    }

    /**
     * Writes card i into the hand slot in pickedHandIndex, which must be set, and clears all
     * picked fields.
     */
    public void setHandCard(int i) {
        this.handCards[this.pickedHandIndex] = i;
        this.pickedTableauIndex = -1;
        this.pickedOffset = -1;
        this.pickedDeckPile = -1;
        this.pickedWaste = -1;
        this.pickedDeckIndex = -1;
        this.pickedDeckSlot = -1;
        this.pickedHandIndex = -1;
        this.pickedColumnIndex = -1;
    }

    /**
     * Turns the waste over into the deck: waste entries from the bottom up fill deck slots from 0
     * upward, and the last one written, the former waste top, goes back onto the waste. Example:
     * waste [W0, W1, W2] with W0 on top gives deck [W2, W1] and waste [W0].
     */
    public void recycleWaste(AnimationStep aStep) {
        int j = -1;
        for (int i = 51; i > -1; i--) {
            if (this.wasteCards[i] > -1) {
                j++;
                this.deckCards[j] = this.wasteCards[i];
                aStep.cardState[this.wasteCards[i]] = 0;
                this.wasteCards[i] = -1;
            }
        }
        this.wasteCards[0] = this.deckCards[j];
        this.deckCards[j] = -1;
        aStep.cardState[this.wasteCards[0]] = 1;
    }

    /**
     * Appends one row per occupied slot through ResultScreen.addStat, opening and closing the
     * store around each area. Deck and waste pass their index as the second argument and the
     * others as the third, which loadFromDatabase reads back as line and position; all seven pile
     * sizes are written, zeros included.
     */
    public void saveToDatabase() {
        ResultScreen store = new ResultScreen(RemiApp.getAppContext());
        store.open();
        String fileName = RemiMainActivity.saveFileName;
        for (int i = 0; i < 52; i++) {
            if (this.deckCards[i] > -1) {
                store.addStat("D", i, 0, this.deckCards[i]);
            }
        }
        store.close();
        store.open();
        for (int i2 = 0; i2 < 52; i2++) {
            if (this.wasteCards[i2] > -1) {
                store.addStat("W", i2, 0, this.wasteCards[i2]);
            }
        }
        store.close();
        store.open();
        for (int i3 = 0; i3 < 26; i3++) {
            if (this.tableauCards[i3] > -1) {
                store.addStat("T", 0, i3, this.tableauCards[i3]);
            }
        }
        store.close();
        store.open();
        for (int i4 = 0; i4 < 11; i4++) {
            if (this.handCards[i4] > -1) {
                store.addStat("H", 0, i4, this.handCards[i4]);
            }
        }
        store.close();
        store.open();
        for (int i5 = 0; i5 < 11; i5++) {
            if (this.columnCards[i5] > -1) {
                store.addStat("C", 0, i5, this.columnCards[i5]);
            }
        }
        store.close();
        store.open();
        for (int i6 = 0; i6 < 7; i6++) {
            if (this.pileSizes[i6] > -1) {
                store.addStat("M", 0, i6, this.pileSizes[i6]);
            }
        }
        store.close();
    }

    /**
     * Parameter y is stored as cardWidth and used as the rect width, x as the left edge. Hand
     * rects (columnRects) step half a card apart in the row ending at originY, computer rects
     * (handRects) a third of a card apart around y = 0. With cardWidth 60, hand slot 3 starts at x
     * + 90 and computer slot 3 at x + 60.
     */
    public void layoutTableau(int x, int y, int h, int width, int originY, int cardGap) {
        this.originX = x;
        this.cardWidth = y;
        this.cardHeight = h;
        this.originY = originY;
        this.cardGap = cardGap;
        this.boardWidth = width;
        for (int i = 0; i < 11; i++) {
            this.columnRects[i].set(x + ((cardWidth * i) / 2), originY - h, x + ((cardWidth * i) / 2) + y, originY);
            this.handRects[i].set(x + ((cardWidth * i) / 3), -h / 2, x + ((cardWidth * i) / 3) + y, h / 2);
        }
    }

    /**
     * Stores twice the given gap in cardGap. The 26 tableau rects step width / 32 to the right, so
     * with width 640 they start 20 apart while each is a full card wide, and their bottom edge
     * lies four stored gaps above originY. The stock spans the card height above originY at the
     * left edge; waste rects stack above it, each raised by the gap as passed in, undoubled.
     */
    public void layoutBoard(int x, int y, int h, int width, int originY, int cardGap) {
        this.originX = x;
        this.cardWidth = y;
        this.cardHeight = h;
        this.originY = originY;
        this.cardGap = cardGap * 2;
        this.boardWidth = width;
        int stride = width / 32;
        for (int i = 0; i < 26; i++) {
            this.tableauRects[i].set(x + (i * stride), (originY - h) - (this.cardGap * 4), x + (i * stride) + y, originY - (this.cardGap * 4));
        }
        this.stockRect.set(0, originY - (h * 2), y, originY - h);
        for (int i2 = 0; i2 < 3; i2++) {
            this.wasteRects[i2].set(0, (originY - (h * 3)) - (i2 * cardGap), y, (originY - (h * 2)) - (i2 * cardGap));
        }
    }

    /**
     * Appends the waste cards after the last deck card, then makes 1000 random swaps between
     * positions below the card count. Swaps only reach positions 0 to count - 1, so the deck is
     * expected packed from slot 0; 20 cards in slots 0 to 19 are shuffled among themselves.
     */
    public void shuffleDeck() {
        int lastStock = -1;
        for (int i = 0; i < 52; i++) {
            if (this.deckCards[i] > -1) {
                lastStock = i;
            }
        }
        for (int i2 = 0; i2 < 52; i2++) {
            if (this.wasteCards[i2] > -1) {
                lastStock++;
                this.deckCards[lastStock] = this.wasteCards[i2];
                this.wasteCards[i2] = -1;
            }
        }
        Random rng = new Random();
        int count = 0;
        for (int i3 = 0; i3 < 52; i3++) {
            if (this.deckCards[i3] > -1) {
                count++;
            }
        }
        if (count > 0) {
            for (int swap = 1; swap <= 1000; swap++) {
                int a = rng.nextInt(count);
                int b = rng.nextInt(count);
                int temp = this.deckCards[a];
                this.deckCards[a] = this.deckCards[b];
                this.deckCards[b] = temp;
            }
        }
    }

    // Moves the waste onto the deck, then puts the last deck card on top.
    public void gatherAndRotateDeck() {
        int i = -1;
        for (int i2 = 0; i2 < 52; i2++) {
            if (this.deckCards[i2] > -1) {
                i = i2;
            }
        }
        for (int i3 = 0; i3 < 52; i3++) {
            if (this.wasteCards[i3] > -1) {
                i++;
                this.deckCards[i] = this.wasteCards[i3];
                this.wasteCards[i3] = -1;
            }
        }
        for (int i4 = 0; i4 < 52; i4++) {
            if (this.deckCards[i4] > -1) {
                i = i4;
            }
        }
        // Example: deck [A, B, C] becomes [C, A, B]; the entries are moved up without clearing,
        // and slot 0 is then overwritten with the saved card.
        if (i > -1) {
            int i5 = this.deckCards[i];
            this.deckCards[i] = -1;
            // shift deck right
            for (int j = 50; j > -1; j--) {
                this.deckCards[j + 1] = this.deckCards[j];
            }
            this.deckCards[0] = i5;
        }
    }

    // Sum of all card ids on deck, waste, tableau, hand and computer cards.
    public int computeChecksum() {
        // With all 52 cards present once, the sum is 0 + 1 + ... + 51 = 1326.
        int sum = 0;
        for (int i = 0; i < 52; i++) {
            if (this.deckCards[i] > -1) {
                sum += this.deckCards[i];
            }
        }
        for (int i2 = 0; i2 < 52; i2++) {
            if (this.wasteCards[i2] > -1) {
                sum += this.wasteCards[i2];
            }
        }
        for (int i3 = 0; i3 < 26; i3++) {
            if (this.tableauCards[i3] > -1) {
                sum += this.tableauCards[i3];
            }
        }
        for (int i4 = 0; i4 < 11; i4++) {
            if (this.handCards[i4] > -1) {
                sum += this.handCards[i4];
            }
        }
        for (int i5 = 0; i5 < 11; i5++) {
            if (this.columnCards[i5] > -1) {
                sum += this.columnCards[i5];
            }
        }
        return sum;
    }

    // Shifts hand cards from slot i on one place to the right where there is room.
    public void compactHandFrom(int i) {
        // One pass from slot 9 down, so a run of cards ending before an empty slot moves up
        // together: [A, B, C, -1] with i = 1 becomes [A, -1, B, C]. undoHandMove uses this to free
        // slot i.
        for (int j = 9; j >= i; j--) {
            if (this.handCards[j] > -1 && this.handCards[j + 1] == -1) {
                this.handCards[j + 1] = this.handCards[j];
                this.handCards[j] = -1;
            }
        }
    }

    // Returns the top waste card to the deck.
    public void drawFromWaste(AnimationStep aStep) {
        // Does nothing on an empty waste; after the shift the new top three waste cards get
        // cardState 1.
        if (this.wasteCards[0] > -1) {
            shiftDeckRight();
            this.deckCards[0] = this.wasteCards[0];
            this.wasteCards[0] = -1;
            shiftWasteLeft();
            if (this.wasteCards[0] > -1)
                aStep.cardState[this.wasteCards[0]] = 1;
            if (this.wasteCards[1] > -1)
                aStep.cardState[this.wasteCards[1]] = 1;
            if (this.wasteCards[2] > -1)
                aStep.cardState[this.wasteCards[2]] = 1;
        }
    }

    /**
     * Reverses a hand-to-tableau move: frees m.index if it is taken, puts m.card back there,
     * clears tableau slot m.boardPos and removes the card from the drop list. decrementPile runs
     * before compactTableau because it finds the pile by the slot's position, which compaction
     * would shift. moveCount drops by one, and undo is turned off when it reaches 0.
     */
    public void undoHandMove(AnimationStep aStep, Move m) {
        if (this.handCards[m.index] > -1)
            compactHandFrom(m.index);
        this.handCards[m.index] = m.card;
        this.tableauCards[m.boardPos] = -1;
        removeDropCard(m.card);
        decrementPile(m.boardPos);
        compactTableau();
        GameActivity.moveCount--;
        if (GameActivity.moveCount == 0)
            GameActivity.undoEnabled = false;
    }

    /**
     * Walks the running sum of sizes to find the pile holding slot i and shrinks it by one;
     * setting j to 7 ends the loop. With pileSizes {3, 4}, slot 5 falls in pile 1 and the sizes
     * become {3, 3}; a slot past all piles changes nothing.
     */
    public void decrementPile(int i) {
        int total = 0;
        for (int j = 0; j < 7; j++) {
            total += this.pileSizes[j];
            if (i < total) {
                int[] iArr = this.pileSizes;
                iArr[j] = iArr[j] - 1;
                j = 7;
            }
        }
    }

    /**
     * Moves m.card back from m.boardPos to m.startPos and gives the card just before startPos the
     * cardState saved in m.flag.
     */
    public void undoTableauMove(AnimationStep aStep, Move m) {
        this.tableauCards[m.startPos] = m.card;
        this.tableauCards[m.boardPos] = -1;
        int i = -1;
        int prev = m.startPos - 1;
        if (prev > -1)
            i = this.tableauCards[prev];
        if (i > -1)
            aStep.cardState[i] = m.flag;
    }

    /**
     * Pushes m.card back onto the waste top and clears the tableau slot it had been played to.
     */
    public void undoWasteMove(AnimationStep aStep, Move m) {
        shiftWasteRight();
        this.wasteCards[0] = m.card;
        this.tableauCards[m.boardPos] = -1;
    }

    /**
     * Pushes each waste card onto the deck top, starting with the waste top, so the order flips:
     * waste [W0, W1, W2] over deck [D0] gives deck [W2, W1, W0, D0].
     */
    public void gatherWaste() {
        for (int i = 0; i < 52; i++) {
            if (this.wasteCards[i] > -1) {
                shiftDeckRight();
                this.deckCards[0] = this.wasteCards[i];
                this.wasteCards[i] = -1;
            }
        }
    }

    /**
     * Clears the last drop slot holding card i, leaving a gap that addDropCard packs later; an
     * absent card changes nothing.
     */
    public void removeDropCard(int i) {
        int idx = -1;
        for (int k = 0; k < 11; k++) {
            if (this.dropCards[k] == i)
                idx = k;
        }
        if (idx > -1)
            this.dropCards[idx] = -1;
    }

    /**
     * Copies the 11-card list, then clears positions from end - span up to span - 1, where end is
     * the total of the first three meld sizes and span the last positive one. Sizes {3} clear
     * positions 0 to 2, {3, 4} clears position 3, and {4, 3, 3} gives the empty range 7 to 2.
     */
    public int[] applyRunMask(int[] iArr, int[] iArr2) {
        int end = 0;
        int[] hand = new int[11];
        for (int i2 = 0; i2 < 11; i2++) {
            hand[i2] = iArr[i2];
        }
        int span = 0;
        for (int i3 = 0; i3 < 3; i3++) {
            if (iArr2[i3] > 0) {
                span = iArr2[i3];
                end += iArr2[i3];
            }
        }
        for (int i4 = end - span; i4 < span; i4++) {
            hand[i4] = -1;
        }
        return hand;
    }
}
