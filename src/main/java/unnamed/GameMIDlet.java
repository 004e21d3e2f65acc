package unnamed;

import javax.microedition.midlet.MIDlet;

/**
 * The game's MIDlet: shows GameScreen full screen with the title show, then the catch stage. data
 * holds the game's record, its level and score (DataHelper).
 */
public final class GameMIDlet extends MIDlet {

    byte[] data;
    GameScreen screen;

    protected void startApp() {
        Session.game = this;
        data = DataHelper.load();
        screen = new GameScreen();
        Session.reset(screen.session, this);
        screen.start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        new CleanupThread(screen.session).start();
    }
}
