package unnamed;

/**
 * A falling shield pickup. It moves down 4 pixels per update.
 */
public final class Clew {

    public Animator anim;
    public int posX;
    public int posY;
    public int speed = 4;

    public Clew(SpriteSheet sheet, int startX, int startY) {
        anim = new Animator(sheet);
        posX = startX;
        posY = startY;
    }
}
