/*
 * Holds one falling diamond's animator, position and fall speed of 5, and reports whether
 * DataHelper.cachedData is set.
 */
package unnamed;

public class DiamondItem {

	Animator sprite;
	public int x;
	public int y;
	public byte speed;

	public DiamondItem(SpriteSheet sheet, int startX, int startY) {
		speed = 5;
		sprite = new Animator(sheet);

		x = startX;
		y = startY;
	}

	public DiamondItem() {
	}
	
	public static boolean isReady() {
        if (DataHelper.cachedData != null) {
            return true;
        }
        return false;
    }

}
