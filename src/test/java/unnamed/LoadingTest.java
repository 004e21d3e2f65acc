/*
 * Checks image packs and sprite files against the shipped images: a loaded frame's top-left pixel
 * must match the image it should come from, a second slot must appear only for some lastIndex
 * values, a missing frame must be reported, and a sprite file must fill SpriteSheet's tables.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.StageTest.colourOf;
import static unnamed.StageTest.pixel;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class LoadingTest {

    @BeforeClass
    public static void device() throws Exception {
        Emulator.start();
    }

    @Test
    public void eachPackMapsItsIndexesToItsImages() {
        ImageLoader loader = ImageLoader.getInstance();
        assertEquals(colourOf("logo/logo_04"), pixel(loader.loadFrames("/logo/logo.anu", 4, 0)[0], 0, 0));
        // Index 0 of the cg1 pack expects cg2/013's colour while index 4 expects cg1/033, so a
        // pack's indexes are not tied to its own folder.
        assertEquals(colourOf("cg2/013"), pixel(loader.loadFrames("/cg1/cg1.anu", 0, 0)[0], 0, 0));
        assertEquals(colourOf("cg1/033"), pixel(loader.loadFrames("/cg1/cg1.anu", 4, 0)[0], 0, 0));
        assertEquals(colourOf("cg2/010"), pixel(loader.loadFrames("/cg2/cg2.anu", 10, 0)[0], 0, 0));
    }

    @Test
    public void lastIndexOneOrThreeAddsAMirroredCopyOfTheSameSize() {
        ImageLoader loader = ImageLoader.getInstance();
        // lastIndex 0 and 2 leave the second slot null; 1 and 3 fill it, and only its size is
        // checked.
        assertNull(loader.loadFrames("/logo/logo.anu", 0, 0)[1]);
        assertNull(loader.loadFrames("/logo/logo.anu", 0, 2)[1]);
        for (int lastIndex : new int[] {1, 3}) {
            Image[] frames = loader.loadFrames("/logo/logo.anu", 0, lastIndex);
            assertEquals(frames[0].getWidth(), frames[1].getWidth());
            assertEquals(frames[0].getHeight(), frames[1].getHeight());
        }
    }

    @Test
    public void aMissingImageIsReportedAndGivesNull() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The report is printed to System.out, so it is captured here and restored in finally even
        // when the assertion fails.
        System.setOut(new PrintStream(printed));
        try {
            assertNull(ImageLoader.getInstance().loadFrames("/logo/logo.anu", 9, 0)[0]);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().startsWith("Error loading Image"));
    }

    @Test
    public void spriteSheetReadsAShippedFileIntoItsTables() {
        SpriteSheet sheet = new SpriteSheet("/sprite/mouse.sprite", Resources.loadImage("image/laoshu"));
        assertArrayEquals(new int[] {0, 0, 32, 32}, sheet.hitBoxes[0]);
        assertEquals(4, sheet.frameCount);
        // As Animator reads it: 1 + 0 parts from slot 8, clip 0 drawn at (-16, -16) with transform
        // 0, and a collision box from entries 4 to 7 of (-16, -16) by 32 by 32, centred on the
        // position.
        assertArrayEquals(new int[] {12, 1, 0, 0, -16, -16, 32, 32, 0, -16, -16, 0}, sheet.frames[0]);
        assertEquals(17, sheet.actionCount);
        // Entry 1 gives 4 frames and entries 4 on name them, frames 0 to 3.
        assertArrayEquals(new int[] {8, 4, 0, 0, 0, 1, 2, 3}, sheet.actions[16]);
        assertTrue(sheet.image != null);
    }
}
