package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Gives the images of one frame of an image pack.
 */
public interface ImageProvider {

    Image[] loadFrames(String pack, int index, int lastIndex);
}
