package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The full-screen canvas and its loop: about every 100 ms it updates the running screen, the title
 * show or the stage, and repaints it. It hands the keys and touches on to the stage and runs the
 * menus after a level.
 */
public final class GameScreen extends Canvas implements Runnable {

    /** Ticks each frame of the title show stays on screen. */
    private static final int SHOW_TICKS = 5;

    public static Graphics graphics;
    public static int pointerX;
    public static int pointerY;
    public static int keyCode;
    public static int pendingAction;

    final Session session = new Session(this);
    final RemoveTask removeTask = new RemoveTask(session);
    final ResetTask resetTask = new ResetTask(session);
    CatchScreen stage;
    private int showTicks;
    private volatile boolean running;

    public GameScreen() {
        setFullScreenMode(true);
    }

    void start() {
        running = true;
        new Thread(this).start();
    }

    void stop() {
        running = false;
    }

    public void run() {
        while (running) {
            update();
            repaint();
            serviceRepaints();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    void update() {
        if (GameState.mode == GameState.STAGE) {
            stage.update();
        } else if (++showTicks >= SHOW_TICKS && DiamondItem.isReady()) {
            showTicks = 0;
            removeTask.state = 1;
            removeTask.handle();
        }
    }

    /**
     * A new game: level 0 and score 0 on a new stage.
     */
    void newGame() {
        CatchScreen.level = 0;
        CatchScreen.score = 0;
        stage = new CatchScreen();
        GameState.mode = GameState.STAGE;
    }

    protected void paint(Graphics g) {
        graphics = g;
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (GameState.mode == GameState.STAGE) {
            stage.render();
        } else {
            Entry shown = session.current;
            if (shown != null)
                Draw.drawImage(g, shown.image, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    protected void keyPressed(int code) {
        keyCode = code;
        pendingAction = code;
        if (GameState.mode != GameState.STAGE)
            return;
        boolean select = code == -5 || code == '5';
        boolean up = code == -1 || code == '2';
        boolean down = code == -2 || code == '8';
        if (stage.failed) {
            // The failed menu: restart or back to main menu, then the yes/no question.
            if (stage.confirmExit) {
                if (up || down) {
                    stage.confirmIndex = (byte) (down ? 1 : 0);
                } else if (select) {
                    resetTask.state = stage.confirmIndex == 0 ? 1 : 0;
                    resetTask.handle();
                    stage.confirmExit = false;
                }
            } else if (up || down) {
                stage.menuIndex = (byte) (down ? 1 : 0);
            } else if (select || code == -6) {
                if (stage.menuIndex == 0) {
                    newGame();
                } else {
                    stage.confirmExit = true;
                    stage.confirmIndex = 0;
                }
            }
        } else if (stage.passed) {
            if (select) {
                CatchScreen.level++;
                stage = new CatchScreen();
            }
        } else {
            stage.onKeyPressed();
        }
    }

    protected void keyReleased(int code) {
        if (GameState.mode == GameState.STAGE)
            stage.resetMouseInput();
    }

    protected void pointerPressed(int x, int y) {
        if (GameState.mode != GameState.STAGE)
            return;
        pointerX = x;
        pointerY = y;
        keyCode = 0;
        stage.onPointerPressed();
        // A touch in a top corner counts as the left or right key.
        if (keyCode != 0)
            keyPressed(keyCode);
    }

    protected void pointerReleased(int x, int y) {
        if (GameState.mode == GameState.STAGE)
            stage.resetMouseState();
    }
}
