/*
 * Resolves a pack name and frame index to one image resource name, loads that image through
 * Resources.loadImage, and can add a horizontally mirrored copy. One lazily created instance
 * serves the ImageProvider interface. loadFrames picks the name, and the private loadImage turns
 * any load failure into a printed message and a null result.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/* --------------------------------------------------------------------------
 * ImageLoader.java  –  Concrete singleton image provider.
 *
 * Maps a pack name and frame index to an image resource, loads it via
 * Resources.loadImage() and optionally adds a mirrored copy.
 * -------------------------------------------------------------------------*/
public final class ImageLoader implements ImageProvider
{
	private static ImageLoader instance;

	private ImageLoader() { }

	/**
	 * Created on the first call; later calls return the same object.
	 */
	public static ImageLoader getInstance()
	{
		if (instance == null)
			instance = new ImageLoader();
		return instance;
	}

	@Override
	public Image[] loadFrames(String pack, int index, int lastIndex)
	{
		// The array always has five slots, but only slot 0 and, for a mirrored request, slot 1 are
		// filled; the rest stay null.
		Image[] frames = new Image[5];

		// An unknown pack, or an index outside a pack's list, leaves the name empty, and it is
		// still passed to loadImage.
		String baseName = "";
		if (pack.equals("/logo/logo.anu")) {
			if (index == 0) 	 baseName = "logo/logo_00";
			else if (index == 1) baseName = "logo/logo_01";
			else if (index == 2) baseName = "logo/logo_02";
			else if (index == 3) baseName = "logo/logo_03";
			else if (index == 4) baseName = "logo/logo_04";
			else if (index == 5) baseName = "logo/logo_05";
			else if (index == 6) baseName = "logo/logo_06";
			else if (index == 7) baseName = "logo/logo_07";
			else if (index == 8) baseName = "logo/logo_08";
	    }
		else if (pack.equals("/cg1/cg1.anu")) {
			if (index == 0) 	 baseName = "cg2/013";
			else if (index == 1) baseName = "cg1/022";
			else if (index == 2) baseName = "cg1/025";
			else if (index == 3) baseName = "cg1/032";
			else if (index == 4) baseName = "cg1/033";
	    }
		else if (pack.equals("/cg2/cg2.anu")) {
			if (index == 0) 	  baseName = "cg2/009";
			else if (index == 1)  baseName = "cg2/011";
			else if (index == 2)  baseName = "cg2/013";
			else if (index == 3)  baseName = "cg2/014";
			else if (index == 4)  baseName = "cg2/023";
			else if (index == 5)  baseName = "cg2/026";
			else if (index == 6)  baseName = "cg2/027";
			else if (index == 7)  baseName = "cg2/030";
			else if (index == 8)  baseName = "cg2/040";
			else if (index == 9)  baseName = "cg2/021";
			else if (index == 10) baseName = "cg2/010";
	    }

		frames[0] = loadImage(baseName);
		// A lastIndex of 1 or 3 puts a mirrored copy of frame 0 in slot 1; a lastIndex of 2, for
		// example, leaves slot 1 null.
		if (lastIndex == 1 || lastIndex == 3)
			frames[1] = Image.createImage(frames[0], 0, 0,
			                               frames[0].getWidth(), frames[0].getHeight(),
			                               Sprite.TRANS_MIRROR);
		return frames;
	}

	private static Image loadImage(String name)
	{
		try {
			return Resources.loadImage(name);
		} catch (Exception e) {
			// Any exception, not only an I/O failure, is reported here, and the caller receives
			// null.
			System.out.println("Error loading Image " + name);
		}
		return null;
	}
}
