/*
 * Holds a falling extra-life pickup's animator, position and fall speed of 4.
 */
package unnamed;

public final class LifeItem {

    public Animator sprite;
    public int x;
    public int y;
    public byte speed = 4;

    public LifeItem(SpriteSheet sheet, int startX, int startY) {
        sprite = new Animator(sheet);
        x = startX;
        y = startY;
    }
}
