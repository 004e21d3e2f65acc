package unnamed;

/**
 * A falling piece of ore: kind 0 is the small one, kind 1 the big one. It moves down 5 pixels per
 * update.
 */
public final class Bug {

    public Animator anim;
    public int posX;
    public int posY;
    public int speed = 5;
    public int kind;

    public Bug(SpriteSheet sheet, int startX, int startY, int kind) {
        anim = new Animator(sheet);
        posX = startX;
        posY = startY;
        this.kind = kind;
    }
}
