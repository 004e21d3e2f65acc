package unnamed;

/**
 * The stage's frame counter and which screen GameScreen runs.
 */
public final class GameState {

    static final int SHOW = 0;
    static final int STAGE = 1;

    public static int tick;
    public static int mode;

    public GameState() {
        tick = 0;
    }
}
