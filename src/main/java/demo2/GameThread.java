package demo2;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.qihoo360.replugin.sample.demo2.GameActivity;

/**
 * Runs the game screen: scores a finished hand once, steps the computer's turn while the hand is
 * on, and draws a frame, until the surface goes away.
 */
public class GameThread extends Thread {
    private static final long FRAME_MILLIS = 1000 / 30;

    private final SurfaceHolder surfaceHolder;
    private final GameView gameView;
    private volatile boolean running;

    public GameThread(SurfaceHolder surfaceHolder, GameView gameView) {
        this.surfaceHolder = surfaceHolder;
        this.gameView = gameView;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void run() {
        while (running) {
            if (GameActivity.selectedCell == -1 && !GameActivity.nextEnabled && gameView.board.isGameCompleted()) {
                GameActivity.scoreHand();
                GameActivity.nextEnabled = true;
            } else if (GameActivity.turnState == 1 && !GameActivity.nextEnabled) {
                GameActivity.advanceTurn();
            }
            // The holder hands out no canvas while the surface cannot be drawn on.
            Canvas canvas = surfaceHolder.lockCanvas();
            if (canvas != null) {
                try {
                    gameView.drawFrame(canvas);
                } finally {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
            try {
                Thread.sleep(FRAME_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
