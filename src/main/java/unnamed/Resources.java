package unnamed;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Image;

/**
 * Loads the game's images and gives its random numbers and hit tests.
 */
public final class Resources {

    private static final Random random = new Random();

    private Resources() {
    }

    /**
     * Loads /name.png, e.g. "image/laoshu" is /image/laoshu.png. A missing image throws an
     * unchecked exception that names it.
     */
    public static Image loadImage(String name) {
        try {
            return Image.createImage("/" + name + ".png");
        } catch (IOException e) {
            throw new IllegalArgumentException("No image " + name);
        }
    }

    /**
     * A number from 0 to n - 1.
     */
    public static int randomInt(int n) {
        return random.nextInt(n);
    }

    public static boolean isInRect(int px, int py, int x, int y, int w, int h) {
        return px >= x && px < x + w && py >= y && py < y + h;
    }
}
