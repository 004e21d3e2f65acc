package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Display;

/**
 * The title show: the logo pack's frames one after another, then a new game in CatchScreen. items
 * holds the Entries still to show, entries those whose images are loaded, current the one on screen
 * and pending the one loaded ahead of it.
 */
public final class Session {

    private static final int FRAMES = 9;

    static GameMIDlet game;

    final GameScreen screen;
    Vector items = new Vector();
    Vector entries = new Vector();
    Entry current;
    Entry pending;

    Session(GameScreen screen) {
        this.screen = screen;
    }

    /**
     * Brings the pending entry on screen and loads the one after it.
     */
    void showNext() {
        current = pending;
        current.index = items.indexOf(current);
        pending = load(current.index + 1);
    }

    private Entry load(int place) {
        Entry entry = (Entry) items.elementAt(Math.min(place, items.size() - 1));
        if (entry.image == null) {
            entry.image = ImageLoader.getInstance().loadFrames("/logo/logo.anu", entry.frame, 0)[0];
            entries.addElement(entry);
        }
        return entry;
    }

    void refresh() {
        screen.repaint();
    }

    /**
     * Frees the loaded entries.
     */
    void clearAll() {
        for (int i = 0; i < entries.size(); i++)
            ((Entry) entries.elementAt(i)).release();
        entries.removeAllElements();
    }

    void detach(Entry entry) {
        items.removeElement(entry);
    }

    /**
     * Ends the show and starts a new game on the stage.
     */
    static void finish(Session owner) {
        owner.current = null;
        owner.screen.newGame();
    }

    /**
     * Runs the show from its first frame on the game's display.
     */
    static void reset(Session owner, GameMIDlet game) {
        owner.clearAll();
        owner.items.removeAllElements();
        for (int i = 0; i < FRAMES; i++)
            owner.items.addElement(new Entry(owner, i));
        owner.pending = owner.load(0);
        owner.showNext();
        GameState.mode = GameState.SHOW;
        Display.getDisplay(game).setCurrent(owner.screen);
    }

    static void shutdown(Session owner) {
        owner.screen.stop();
    }
}
