/*
 * Checks Draw's transformed drawing by painting a four-pixel strip into small offscreen images and
 * reading the pixels back. Each test compares what it reads with the strip's colours in the order
 * the transform should leave them.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static unnamed.StageTest.pixel;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class DrawTest {

    private static final int RED = 0xffff0000;
    private static final int GREEN = 0xff00ff00;
    private static final int BLUE = 0xff0000ff;
    private static final int WHITE = 0xffffffff;

    /** A strip of four pixels: red, green, blue, white. */
    private static Image strip;

    @BeforeClass
    public static void device() throws Exception {
        Emulator.start();
        // Opaque colours give each pixel a distinct value that can be matched exactly.
        strip = Image.createRGBImage(new int[] {RED, GREEN, BLUE, WHITE}, 4, 1, false);
    }

    @Test
    public void flippedDrawingReadsBackMirrored() {
        Image target = Image.createImage(4, 1);
        // Clip x 1, width 2 takes green and blue; transform 4 must read back blue then green at x
        // 0 and 1.
        Draw.drawImageTransformed(target.getGraphics(), strip, 0, 0, 1, 0, 2, 1, (byte) 4, 0);
        assertArrayEquals(new int[] {BLUE, GREEN}, row(target, 0, 2));

        target = Image.createImage(4, 1);
        // The expected row starts at x 0 although 2 is passed, so this pins where drawImageRotated
        // puts the mirrored strip for a top-left anchor.
        Draw.drawImageRotated(target.getGraphics(), strip, 2, 0, (byte) 4, Graphics.TOP | Graphics.LEFT);
        assertArrayEquals(new int[] {WHITE, BLUE, GREEN, RED}, row(target, 0, 4));
    }

    @Test
    public void quarterTurnsStandTheStripOnEitherEnd() {
        Image target = Image.createImage(1, 4);
        // The 4 by 1 strip drawn into a 1 by 4 target: transform 1 puts red on top, transform 3
        // puts white on top.
        Draw.drawImageTransformed(target.getGraphics(), strip, 0, 0, 0, 0, 4, 1, (byte) 1, 0);
        assertArrayEquals(new int[] {RED, GREEN, BLUE, WHITE}, column(target));

        target = Image.createImage(1, 4);
        Draw.drawImageTransformed(target.getGraphics(), strip, 0, 0, 0, 0, 4, 1, (byte) 3, 0);
        assertArrayEquals(new int[] {WHITE, BLUE, GREEN, RED}, column(target));
    }

    private static int[] row(Image image, int x, int w) {
        int[] rgb = new int[w];
        image.getRGB(rgb, 0, w, x, 0, w, 1);
        return rgb;
    }

    private static int[] column(Image image) {
        return new int[] {pixel(image, 0, 0), pixel(image, 0, 1), pixel(image, 0, 2), pixel(image, 0, 3)};
    }
}
