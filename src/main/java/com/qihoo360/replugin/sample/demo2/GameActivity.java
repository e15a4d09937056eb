/*
 * Runs one card game inside a plugin Activity, with nearly all game state held in static fields
 * that the static turn, animation and undo methods share with the touch handler. onCreate reads
 * saved preferences and intent extras to set animation speed, difficulty, target points and screen
 * metrics, then shows the GameView. Player input flows through onTouchEvent: a press picks up a
 * card or hits a button, a drag moves it, and a release asks the board for a target and either
 * moves the card or puts it back. On the computer's turn (turnState 1), advanceTurn picks a card
 * and animateTo moves it one step per call, so both must be called repeatedly until the card
 * arrives and is dropped. Rounds end through nextHand, exitGame or endGame, which finish the
 * Activity with a result code.
 */
package com.qihoo360.replugin.sample.demo2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;

import com.qihoo360.replugin.loader.a.PluginActivity;

import demo2.AnimationStep;
import demo2.CardRecord;
import demo2.GameSoundSettings;
import demo2.GameView;
import demo2.Move;
import demo2.ResultScreen;
import demo2.StatView;
import demo2.StatsLoader;

import java.util.Stack;

public class GameActivity extends PluginActivity {

    private static final String TAG = "GameActivity";
    /**
     * Width of one of ten screen columns, set in onCreate as screenWidth / 10; for example, 1080
     * pixels gives 108.
     */
    static int cellSize;
    public static GameView gameView;
    static CardRecord currentGame;
    static StatsLoader gameStatsManager;
    public static int turnState;     // 1 = computer's turn
    /**
     * History read newest-first by undoMove, where consecutive entries that share a groupId are
     * undone together; clearHistory empties it.
     */
    public static Stack<Move> moveStack = new Stack<>();
    public static boolean undoEnabled;
    public static int hintsShown;
    public static int screenWidth;
    public static int screenHeight;
    static int windowHeight;
    public static int screenDensity;
    public static float screenXdpi;
    public static float screenYdpi;
    /**
     * Turn phase: animateTo moves 0 to 1 on the first successful drop, and reaching 2 while
     * finalPhase is set resets it to 0 and hands the turn over.
     */
    public static int phases;
    public static boolean locked;
    public static boolean endGameEnabled;
    public static boolean nextEnabled;
    public static boolean comboEnabled;
    public static boolean savingStats;
    static boolean started;

    String levelMessage;
    Context activityContext;
    StatView statsView;
    /**
     * Set from touch or animation; touch values have the view's offset from the screen top
     * subtracted, so they are in view coordinates.
     */
    static int curX, curY;     // Current screen x/y coords of touch
    static int prevX, prevY;   // Previous x/y coords of touch
    static int upX, upY;
    static int downX, downY;
    static boolean tapped;
    static boolean moveRejected;

    public static int moveNumber;
    public static long gameTimer;
    public static long startTime;
    public static int totalScoreA;
    public static int totalScoreB;
    public static int pieceCount;
    public static String pointsSetting;
    public static String speedSetting;
    public static int animSpeed;
    public static float displayScale; // Screen width relative to 800 pixels
    public static int animStep;       // Pixels moved per animation step
    public static String playMessage;
    public static int difficulty;
    public static int handNumber;
    public static int gameNumber;
    public static int topScore;
    public static int errorCount;
    public static int spareCount;
    public static int bonusCount;
    public static int lastRow;
    public static boolean paused;
    public static boolean running;

    boolean btDown = false;
    int targetPoints = 0;
    String statLabel = "L";
    boolean moveCompleted = false;
    /**
     * Pile and offset the board reports for a picked card, used to put a card back when a release
     * finds no target; -1 until first read.
     */
    int tableauPick = -1;
    int tableauPickOffset = -1;

    public static boolean resultPending;
    static String playerName;
    public static int selectedCell;
    public static boolean inPlay;
    public static int moveCount;
    public static int pendingScoreA;
    public static int pendingScoreB;
    public static boolean finalPhase;
    public static boolean awaitingMove;
    /**
     * Counts recycleDeck requests; reset to 0 in onCreate and saved as the SN stat.
     */
    public static int deckPasses;
    public static int roundLimit, threeQuarterHeight, highScore, turnCount, movesMade;
    public static boolean showHint;

    /**
     * Both hand totals are doubled only when moveCount is exactly 12; for example, 15 points
     * becomes 30. A game counts as won only when player 0 has points and player 1 has none.
     */
    public static void scoreHand()
    {
        playerName = RemiMainActivity.username;
        String level = RemiMainActivity.level;
        pendingScoreA =gameView.board.sumHandPoints(0);
        if (moveCount ==12)
            pendingScoreA *=2;

        pendingScoreB =gameView.board.sumHandPoints(1);
        if (moveCount==12)
            pendingScoreB *=2;

        boolean won = false;

        if (pendingScoreA >0 && pendingScoreB ==0)  // Flag a won game
            won=true;

        // A new StatsLoader is opened for each call and closed right after one record is added;
        // the returned record replaces currentGame.
        gameStatsManager = new StatsLoader(RemiApp.getAppContext());
        gameStatsManager.open();
        currentGame = gameStatsManager.addRecord(level,playerName,won ? 1 : 0,1);
        gameStatsManager.close();
    }

    /**
     * One computer step per call. In phase 0 it picks a source card and moves it toward the column
     * centre. In phase 1 it tries a planned card first, then any move the board finds, then a draw
     * toward the waste. Each call ends by compacting the columns.
     */
    public static void advanceTurn()
    {
        undoEnabled = false;
        int aiPlayer = -1;
        // All -1, so animateTo drops onto the pile found under the card rather than following a
        // prepared move.
        int[] bRef = { -1, -1, -1, -1};
        // Phase 0 starts a fresh plan, so all 11 planned slots are cleared.
        if (phases == 0)
        {
            for (int i=0;i<11;i++)
                gameView.board.handSnapshot[i] = -1;
        }

        // An empty pile 6 is refilled before any choice is made, subject to the recycleDeck pass
        // limit.
        if (gameView.board.countCards(6) ==0)
            recycleDeck(gameView.renderer);

        int st = 0;
        // The board score is only computed above the easiest level; at difficulty 1, st stays 0,
        // and the checks below do not apply.
        if (difficulty >1)st = gameView.board.computeScore();
        if (turnState == 1 && phases ==1  ) {
            gameView.board.scoreColumns(1);

            // A plan is only recomputed when no planned card is already travelling.
            if (!inPlay)
                gameView.board.handSnapshot = gameView.board.solveFoundations();

            // Keeps the highest filled slot, so later slots take priority.
            for (int i=0;i<11;i++)
                if (gameView.board.handSnapshot[i]>-1)
                    aiPlayer=i;

        // Harder levels drop weak plans unless slot 9 is filled. For example, at difficulty 3 with
        // st = 3 and slot 9 empty, the first check passes but 3 < 4 discards the plan.
        if (st <3 && difficulty >1 && gameView.board.handSnapshot[9]==-1)
            aiPlayer = -1;
        if (st <4 && difficulty >2 && gameView.board.handSnapshot[9]==-1)
            aiPlayer = -1;


           // The planned card travels toward the first tableau centre.
           if (aiPlayer >-1)
           {
               inPlay = true;
               moveRejected = false;
               selectedCell = gameView.board.handSnapshot[aiPlayer];
               gameView.renderer.setSelectedIndex(selectedCell);
               gameView.board.removeCardFromBoard(selectedCell, gameView.renderer);

               animateTo(selectedCell,1, bRef);
               // animateTo sets moveRejected once the card arrives, whether or not it could be
               // placed; while still travelling it stays false, so the planned slot survives until
               // arrival.
               if (moveRejected) {
                   gameView.board.handSnapshot[aiPlayer] = -1;
                   if (aiPlayer ==0)
                       inPlay = false;

               }

               awaitingMove = false;
               resultPending = true;
           } else
           {
               // A board-wide search runs only when no earlier result is pending use
               // (wasteSnapshot[0] is -1) and a result is expected.
               if (gameView.board.wasteSnapshot[0] ==-1 && resultPending)
                gameView.board.wasteSnapshot =
                       gameView.board.findAnyMove(gameView.renderer,selectedCell,phases,awaitingMove);

               if (gameView.board.wasteSnapshot[0]>-1)
               {
                   // Slot 2 of the search result holds the card to move, and the whole array is
                   // passed on so animateTo drops it as that prepared move.
                   selectedCell = gameView.board.wasteSnapshot[2];
                   gameView.renderer.setSelectedIndex(selectedCell);
                   gameView.board.removeCardFromBoard(selectedCell, gameView.renderer);

                   animateTo(selectedCell,1, gameView.board.wasteSnapshot);
               }
                else {
                   inPlay = false;
                   awaitingMove = true;
               }
           }

            // With nothing else to play, a card is drawn and sent toward the waste centre (job 3).
            if (selectedCell == -1 && awaitingMove)
                selectedCell = selectCell(3) ;

            if (selectedCell > -1 && awaitingMove)
            {
                animateTo(selectedCell, 3, bRef);
            }

        }

        if (turnState == 1 && phases ==0 ) {

            if (selectedCell == -1)
                selectedCell = selectCell(0);

            if (selectedCell>-1)
            {
                animateTo(selectedCell, 0, bRef);
            }
        }

        // Runs on every call, including when nothing moved.
        gameView.board.compactColumns();

    }

   public static void requestMove()
   {
       // The next phase-1 step of advanceTurn uses this flag to draw toward the waste when no
       // other move exists.
       awaitingMove = true;
   }


    public static int findMoveAt(int x, int y)
    {
        // Hit-tests the board at view coordinates for the current phase; returns a card index or
        // -1.
        return gameView.board.findCardAt(x,y,gameView.renderer,phases);

    }

    /**
     * On a hit, it starts the drag position at the card's board location so animateTo moves from
     * there, then lifts the card off the board. Returns -1 and changes nothing when the board
     * offers no card for the job.
     */
    public static int selectCell(int job)
    {
        int c = gameView.board.pickSourceIndex(job);

        if (c>-1) {
            gameView.renderer.setSelectedIndex(c);  //Select
            selectedCell = c;
            int rc[] = gameView.board.locateCard(selectedCell);
            curX = rc[0];curY=rc[1];
            gameView.renderer.setDragPosition(curX, curY);
            gameView.board.removeCardFromBoard(selectedCell,gameView.renderer); //raise to top
        }
        return c;
    }

    public static void clearHistory()
    {
        while (!moveStack.empty())
            moveStack.pop();
    }


    /**
     * Moves the selected card by at most animStep per axis toward the destination for the job, and
     * only tries a drop once both axes match. Jobs other than 0, 1 and 3 leave the destination at
     * 0,0.
     */
    public static void animateTo(int c,int job,int bRef[])
    {
        int[] r = {0,0};
        int[] p;

        p=gameView.board.locateCard(selectedCell);
        // The located position is overwritten with the current drag point, so each call continues
        // from where the last one stopped.
        p[0]=curX;p[1]=curY;

        switch (job)
        {
            case (0): r = gameView.board.columnCenter(); break;
            case (1): r= gameView.board.firstTableauCenter(); break;
            case (3): r= gameView.board.wasteCenter(); break;

        }

        //r is our destination rect, p is our current position
        if (r[0] > p[0]) {
            p[0] = p[0] + animStep;
            if (p[0] > r[0]) p[0] = r[0];
        }
        if (r[0] < p[0]) {
            p[0] = p[0] - animStep;
            if (p[0] < r[0]) p[0] = r[0];
        }

        if (r[1] > p[1]) {
            p[1] = p[1] + animStep;
            if (p[1] > r[1]) p[1] = r[1];
        }
        if (r[1] < p[1]) {
            p[1] = p[1] - animStep;
            if (p[1] < r[1]) p[1] = r[1];
        }

        curX = p[0];
        curY = p[1];
        gameView.renderer.setDragPosition(curX, curY);

        if ( r[0] == p[0] && r[1] == p[1])
        {
            int cellX;
            int cellPile;
            // The final true argument marks this as an animated drop; the touch handler passes
            // false.
            cellX = gameView.board.findDropTarget(curX, curY, gameView.renderer, selectedCell, phases, awaitingMove, true);
            if (cellX ==-1)
                moveRejected = true;

            if (cellX >-1)
            {
                // The first successful drop of a turn ends phase 0.
                if (phases ==0)
                {
                    phases =1;
                    awaitingMove = false;
                }

                gameView.renderer.clearSelection(selectedCell);  //Lower card after animation

                // A prepared move (first entry set) is applied as given; otherwise the card goes
                // onto the pile found under it.
                if (bRef[0] >-1)
                    cellPile =-1;
                else cellPile =cellX;

                gameView.board.moveCard(selectedCell,cellPile, bRef, gameView.renderer);

                moveCount += 1;

                // Set after a successful drop as well, so callers see the same flag for every
                // arrival.
                moveRejected = true;
                selectedCell = -1;
                // Clearing the first entry makes the next advanceTurn search the board again.
                gameView.board.wasteSnapshot[0]=-1;

                // Reaching phase 2 ends the computer's turn: turnState -1 lets touch input
                // through, and the deck is refilled if pile 6 is empty.
                if (phases ==2 && !finalPhase)
                {
                    finalPhase = true;
                    phases =0;
                    turnState =-1;

                    if (gameView.board.countCards(5)<10)
                        resultPending = true;

                    if (gameView.board.countCards(6) == 0)
                        recycleDeck(gameView.renderer);
                }
            }

        }
    } //end of animate


    /**
     * Counts every request. The check follows the increment, so only the first two requests run
     * and the third onward goes to onMaxDeckPasses. The counter is reset only in onCreate.
     */
    public static  void recycleDeck(AnimationStep cards)
    {
        int DECK_PASS_LIMIT = 3;
        deckPasses +=1;

        // For example, deckPasses goes 1 and 2 with a recycle each time, then 3 calls
        // onMaxDeckPasses.
        if(deckPasses < DECK_PASS_LIMIT) {
            gameView.board.recycleWaste(cards);
        } else
            onMaxDeckPasses();
    }

    public static void onMaxDeckPasses() {
    }


    /**
     * Pops the newest history entry and reverses it according to its type and destination letters,
     * then removes the following entries that belong to the same group. Entries of any other type
     * and destination pair are popped with no board change.
     */
    public static void undoMove()
    {
        int u =1;
        if (!moveStack.empty())
        {
            // Undo counts as an action, so moveNumber also rises here.
            moveNumber++;
            Move m = moveStack.pop();

            // A hand-to-tableau move is reversed on the board, and any tableau-to-tableau entries
            // of the same group under it are popped, at most ten.
            if (m.type.equals("H") && m.destination.equals("T"))
            {
                int cur = m.groupId;
                gameView.board.undoHandMove(gameView.renderer,m);
                selectedCell =-1;
                if (!moveStack.empty())
                    m=moveStack.peek();

                if (m.type.equals("T") && m.destination.equals("T"))
                    for (int i=1;i<11 && cur == m.groupId;i++)  //Eat Tpile moves
                    {
                        if (!moveStack.empty())
                        {
                            m=moveStack.peek();
                            if (cur == m.groupId)
                                m = moveStack.pop();
                        }
                    }
            }
             else if (m.type.equals("D"))
             {
                 int cur = m.groupId;
                 gameView.board.drawFromWaste(gameView.renderer);
                 selectedCell =-1;
                 if (!moveStack.empty() && cur == moveStack.peek().groupId)
                 {
                     moveStack.pop();
                     gameView.board.drawFromWaste(gameView.renderer);
                     selectedCell =-1;
                 }

             } else
             {
                 if (m.type.equals("W") && m.destination.equals("T"))
                 {
                     gameView.board.undoWasteMove(gameView.renderer,m);
                     selectedCell =-1;
                 }
                 // Tableau-to-tableau entries get no board call here; they are popped while the
                 // groupId matches, with u bounding the loop to ten passes.
                 if (m.type.equals("T") && m.destination.equals("T"))
                 {
                     selectedCell =-1;
                     int cur = m.groupId;
                     for (;u<11 && cur == m.groupId;u++)  //Eat Tpile moves
                     {
                         if (!moveStack.empty()) {
                             m = moveStack.peek();
                             if (cur == m.groupId)
                             {
                                 m = moveStack.pop();
                                 selectedCell =-1;
                             }
                         }
                     }
                 }
             }
       }
    }

    /**
     * Finishes with the score difference as the result code and also stores it on the main
     * activity.
     */
    public void exitGame() {
        int scoreDifference = 0;
        Log.i(TAG, ": exitgame  ");
        gameView.playSoundEffect(SoundEffectConstants.CLICK);
        running = false;
        // The difference is only kept once either total exceeds 100. For example, 120 and 80 give
        // 40, while 90 and 100 give 0.
        if (totalScoreA > 100 | totalScoreB > 100) {
            scoreDifference = totalScoreA - totalScoreB;
        }
        RemiMainActivity.scoreDifference = scoreDifference;
        setResult(scoreDifference, new Intent());
        finish();
    }

    /**
     * Targets outside 1..199 always pass. Inside that range, the card checked is the nearest
     * occupied slot below the target; if none is found, the target slot itself is used. The result
     * returns true when isValidSequence rejects at least one of the ten targets. The whole rule
     * applies only once countCards(4) is at least 10; before that, every move passes.
     */
    public boolean isMoveAllowed(int target) {
        boolean allowed = true;
        int[] move = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
        int index;
        if (target > 0 && target < 200) {
            int position = target;
            index = target;
            // Search downwards for the nearest occupied card slot
            while (position > 1) {
                int[] cards = gameView.board.tableauCards;
                int previous = position - 1;
                if (cards[previous] != -1) {
                    position = 0;
                } else {
                    previous = index;
                }
                position--;
                index = previous;
            }
        } else {
            index = target;
        }
        boolean hasFailedCheck;
        if (target > 0 && target < 200) {
            hasFailedCheck = false;
            // Only the first two entries of move change; the rest stay -1 for every check.
            for (int i = 0; i < 10; i++) {
                move[0] = gameView.board.tableauCards[index];
                move[1] = gameView.board.dropCards[i];
                if (!gameView.board.isValidSequence(move)) {
                    hasFailedCheck = true;
                }
            }
        } else {
            hasFailedCheck = false;
        }
        boolean result = target <= 0 || target >= 200 ? true : hasFailedCheck;
        return gameView.board.countCards(4) >= 10 ? result : allowed;
    }

    public void nextHand() {
        Log.i(TAG, ": nextHand  ");
        gameView.playSoundEffect(SoundEffectConstants.CLICK);
        // Pending hand scores move into the totals exactly once, then are cleared.
        totalScoreA += pendingScoreA;
        totalScoreB += pendingScoreB;
        pendingScoreA = 0;
        pendingScoreB = 0;
        // The match ends when either total reaches targetPoints. If the points preference matched
        // none of the three values, targetPoints stays 0 and the first call exits.
        if (totalScoreA >= targetPoints | totalScoreB >= targetPoints) {
            exitGame();
        } else {
            setContentView(gameView);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        Intent intent = getIntent();
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = getBaseContext()
                .getSharedPreferences(getString(R.string.preference_file), 0);
        String speedDefault = getResources().getString(R.string.profile_animation_speed_default);
        speedSetting = sharedPreferences.getString(getString(R.string.profile_animation_speed), speedDefault);
        // A speed value other than these three leaves animSpeed at its earlier static value.
        if (speedSetting.equals("slow")) {
            animSpeed = 5;
        }
        if (speedSetting.equals("medium")) {
            animSpeed = 10;
        }
        if (speedSetting.equals("fast")) {
            animSpeed = 20;
        }
        playMessage = intent.getStringExtra(RemiMainActivity.PLAY_KEY);
        levelMessage = intent.getStringExtra(RemiMainActivity.LEVEL_KEY);
        difficulty = 1;
        gameTimer = 0L;
        // Level letters M and H map to difficulty 2 and 3; any other level stays at 1.
        if (levelMessage.equals("M")) {
            difficulty = 2;
        }
        if (levelMessage.equals("H")) {
            difficulty = 3;
        }
        // The static fields above are set before the superclass runs, so they are already in place
        // when it does.
        super.onCreate(bundle);
        totalScoreA = 0;
        totalScoreB = 0;
        pendingScoreA = 0;
        pendingScoreB = 0;
        endGameEnabled = true;
        String pointsDefault = getResources().getString(R.string.profile_points_default);
        pointsSetting = sharedPreferences.getString(getString(R.string.profile_points), pointsDefault);
        if (pointsSetting.equals("100")) {
            targetPoints = 100;
        }
        if (pointsSetting.equals("300")) {
            targetPoints = 300;
        }
        if (pointsSetting.equals("500")) {
            targetPoints = 500;
        }
        gameView = new GameView(this);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int heightPixels = metrics.heightPixels;
        int width = screenWidth = metrics.widthPixels;
        windowHeight = heightPixels;
        screenHeight = heightPixels;
        screenDensity = metrics.densityDpi;
        screenXdpi = metrics.xdpi;
        screenYdpi = metrics.ydpi;
        cellSize = screenWidth / 10;
        // For example, a 1080-pixel screen at medium speed gives displayScale 1.35 and animStep
        // 13, truncated from 13.5.
        displayScale = width / 800.0F;
        animStep = (int) (displayScale * animSpeed);
        moveNumber = 0;
        hintsShown = 0;
        started = true;
        handNumber = 1;
        paused = false;
        running = true;
        // A new game gets the full recycle allowance again.
        deckPasses = 0;
        setContentView(gameView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Offset of the game view from the top of the screen
        int offset = screenHeight - gameView.viewHeight;
        // Consumes every event (returns true). Buttons are checked on press; dragging and placing
        // happen only when turnState is not 1.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                prevX = curX;
                prevY = curY;
                curX = (int) event.getX();
                curY = (int) event.getY() - offset;
                downX = curX;
                downY = curY;
                // Saving the game is only offered on the player's turn in phase 0.
                if (GameView.saveRect.contains(curX, curY) && endGameEnabled && turnState != 1 && phases == 0) {
                    endGame();
                }
                if (GameView.backRect.contains(curX, curY) && undoEnabled) {
                    undoMove();
                }
                if (GameView.nextRect.contains(curX, curY) && nextEnabled) {
                    nextHand();
                }
                if (GameView.cancelRect.contains(curX, curY)) {
                    exitGame();
                }
                // During the computer's turn the animated position is restored, so a touch does
                // not move its card; the button checks above still apply.
                if (turnState == 1) {
                    curX = prevX;
                    curY = prevY;
                    break;
                }
                // Press-to-pick runs only in the final phase before phase 2.
                if (finalPhase && phases != 2) {
                    selectedCell = findMoveAt(curX, curY);
                    if (selectedCell > -1) {
                        gameView.renderer.setSelectedIndex(selectedCell);
                        gameView.renderer.setDragPosition(curX, curY);
                        selectedCell = gameView.renderer.getSelectedIndex();
                        gameView.board.removeCardFromBoard(selectedCell, gameView.renderer);
                    }
                }
                GameSoundSettings.touchPending = true;
                break;
            case MotionEvent.ACTION_UP:
                // Releases during the computer's turn skip placement but still reach the phase-end
                // check below.
                if (turnState != 1) {
                    int[] combo = {-1, -1, -1};
                    curX = (int) event.getX();
                    curY = (int) event.getY() - offset;
                    upX = curX;
                    upY = curY;
                    gameView.playSoundEffect(SoundEffectConstants.CLICK);
                    // isWithinDistance compares press and release points to tell a tap from a drag.
                    tapped = gameView.board.isWithinDistance(downX, downY, upX, upY);
                    int target;
                    if (tapped) {
                        target = gameView.board.findCardTarget(curX, curY, gameView.renderer, selectedCell);
                        combo[0] = -1;
                        combo[1] = -1;
                    } else {
                        target = gameView.board.findDropTarget(curX, curY, gameView.renderer, selectedCell, phases, awaitingMove,
                                false);
                        // isMoveAllowed can veto a drag target, which leaves only a combined run
                        // move as an option.
                        if (!isMoveAllowed(target)) {
                            target = -1;
                        }
                        combo[0] = -1;
                        combo[1] = -1;
                        // Combined moves become available once countCards(4) drops below 10. Nothing
                        // here turns them off again.
                        if (gameView.board.countCards(4) < 10) {
                            comboEnabled = true;
                        }
                        if (comboEnabled) {
                            combo = gameView.board.suggestRunMove(curX, curY, gameView.renderer, selectedCell, phases,
                                    awaitingMove, target);
                        }
                    }
                    // A release that the board accepts as a move from the hand ends the selection
                    // before any target is used.
                    if (selectedCell > -1 && gameView.board.moveFromHand(curX, curY, selectedCell)) {
                        gameView.renderer.clearSelection(selectedCell);
                        selectedCell = -1;
                    }
                    if (selectedCell > -1) {
                        if (target > -1 | combo[0] > -1) {
                            selectedCell = gameView.renderer.getSelectedIndex();
                            gameView.renderer.clearSelection(selectedCell);
                            moveCompleted = gameView.board.moveCard(selectedCell, target, combo, gameView.renderer);
                            // moveCount counts every attempt, while moveNumber only counts
                            // completed moves.
                            moveCount++;
                            if (moveCompleted) {
                                gameView.board.isGameCompleted();
                                moveNumber++;
                                selectedCell = -1;
                            } else {
                                // A move that moveCard does not complete is rolled back through
                                // the newest history entry.
                                undoMove();
                            }
                        } else {
                            // No valid target: return the card to where it came from
                            selectedCell = gameView.renderer.getSelectedIndex();
                            // The pile and offset the card was taken from are read before the
                            // selection is cleared, so the card can be put back there.
                            tableauPick = gameView.board.getTableauPick();
                            tableauPickOffset = gameView.board.getTableauPickOffset();
                            gameView.renderer.clearSelection(selectedCell);
                            gameView.board.applyPendingMove(selectedCell, tableauPick, tableauPickOffset);
                            selectedCell = -1;
                        }
                        gameView.board.updateTableauState(gameView.renderer);
                        gameView.board.compactHand();
                    }
                }
                // The player's phase 2 in the final phase hands the turn to the computer
                // (turnState 1) and disables undo.
                if (phases == 2 && finalPhase) {
                    finalPhase = false;
                    phases = 0;
                    turnState = 1;
                    gameView.board.clearLastWasteCard();
                    undoEnabled = false;
                    if (gameView.board.countCards(4) < 10) {
                        comboEnabled = true;
                    }
                    if (gameView.board.countCards(6) == 0) {
                        recycleDeck(gameView.renderer);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Drag updates apply only while a card is held on the player's turn.
                if (selectedCell > -1 && turnState != 1) {
                    prevX = curX;
                    prevY = curY;
                    curX = (int) event.getX();
                    curY = (int) event.getY() - offset;
                    if (selectedCell > -1 && turnState != 1) {
                        gameView.renderer.setDragPosition(curX, curY);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Clears the stored game, writes this game's stats, the board and the card faces, then
     * finishes with result code 0.
     */
    public void endGame() {
        running = false;
        gameView.playSoundEffect(SoundEffectConstants.CLICK);
        activityContext = this;
        // savingStats stays true for the whole write sequence below.
        savingStats = true;
        // Both result states on the main activity are zeroed before the stats are written.
        RemiMainActivity.resultStateA = 0;
        RemiMainActivity.resultStateB = 0;
        ResultScreen result = new ResultScreen(RemiApp.getAppContext());
        result.open();
        result.reset();
        result.close();
        saveGameValues();
        gameView.board.saveToDatabase();
        gameView.renderer.saveToDatabase();
        running = false;
        savingStats = false;
        setResult(0, new Intent());
        finish();
    }

    /**
     * Each stat is written in its own open/close. L holds difficulty, SH and SC hold the two
     * totals, P holds pieceCount, and SN holds deckPasses.
     */
    public void saveGameValues() {
        ResultScreen result = new ResultScreen(RemiApp.getAppContext());
        result.open();

        // The player name is refreshed from the main activity before any stat is written.
        playerName = RemiMainActivity.username;

        statLabel = "L";
        // Each addStat result replaces statsView, so only the last one (SN) is kept.
        statsView= result.addStat(statLabel, 0,0,difficulty);
        result.close();

        result.open();
        statLabel = "SH";
        statsView= result.addStat(statLabel, 0,0,totalScoreA);
        result.close();

        result.open();
        statLabel = "SC";
        statsView= result.addStat(statLabel, 0,0,totalScoreB);
        result.close();

        result.open();
        statLabel = "P";
        statsView = result.addStat(statLabel,0,0,pieceCount);
        result.close();

        result.open();
        statLabel = "SN";
        statsView = result.addStat(statLabel,0,0,deckPasses);
        result.close();
    }
}
