package unnamed;

import java.lang.reflect.Field;

import org.microemu.app.Headless;

/**
 * Starts the game's MIDlet in-process on MicroEmulator's headless device, as the start command
 * does in a window, then stops its loop so that each test drives the updates itself.
 */
final class Emulator {

    private Emulator() {
    }

    static GameMIDlet start() throws Exception {
        // the stage's flags are static: one test's run must not carry into the next
        CatchScreen.frozen = CatchScreen.flying = CatchScreen.shielded = false;
        set(CatchScreen.class, "resetting", false);
        Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "240", "320",
                "unnamed.GameMIDlet"});
        GameMIDlet game = Session.game;
        Session.shutdown(game.screen.session);
        Thread.sleep(300); // the loop ends its last round
        return game;
    }

    /** Starts the MIDlet and runs the title show through to the stage's tutorial. */
    static GameScreen play() throws Exception {
        GameScreen screen = start().screen;
        while (GameState.mode != GameState.STAGE)
            screen.update();
        screen.serviceRepaints(); // the host's repaint after the show, before the test paints
        return screen;
    }

    /** Starts a game and runs the tutorial and the ready countdown, up to the first update of play. */
    static GameScreen counted() throws Exception {
        GameScreen screen = play();
        screen.keyPressed('5');
        screen.keyReleased('5');
        while (screen.stage.state != 2)
            screen.update();
        return screen;
    }

    /** A game past its first update of play. */
    static GameScreen playing() throws Exception {
        GameScreen screen = counted();
        screen.update();
        return screen;
    }

    /** Runs the level's countdown out. */
    static void endLevel(GameScreen screen) throws Exception {
        set(screen.stage, "countdown", 1);
        while (screen.stage.state == 2)
            screen.update();
    }

    /** A private field of owner, or a static one where owner is a class. */
    static Object get(Object owner, String name) throws Exception {
        return field(owner, name).get(owner);
    }

    static void set(Object owner, String name, Object value) throws Exception {
        field(owner, name).set(owner, value);
    }

    private static Field field(Object owner, String name) throws Exception {
        Field field = (owner instanceof Class<?> type ? type : owner.getClass()).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
