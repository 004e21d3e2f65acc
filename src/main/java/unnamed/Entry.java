package unnamed;

import javax.microedition.lcdui.Image;

/**
 * One frame of the title show: an image of the logo pack. index is its place in the session's
 * items, done tells that it has had its turn.
 */
final class Entry {

    private final Session owner;
    final int frame;
    int index;
    boolean done;
    Image image;

    Entry(Session owner, int frame) {
        this.owner = owner;
        this.frame = frame;
    }

    /**
     * Ends this frame's turn and frees its image; the pending frame comes on screen while any is
     * left to show.
     */
    void close() {
        done = true;
        release();
        owner.entries.removeElement(this);
        if (owner.items.size() > 0)
            owner.showNext();
    }

    void release() {
        image = null;
    }
}
