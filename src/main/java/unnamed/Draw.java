package unnamed;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/* ------------------------------------------------------------------------
 * Draw.java  –  Generic 2-D graphics utility library.
 *
 *  Wraps the MIDP javax.microedition.lcdui.Graphics API (and the Nokia
 *  DirectGraphics API for flips and rotations) with convenience overloads.
 *  All methods are static.
 * -----------------------------------------------------------------------*/
public final class Draw
{
    /**
     * Lookup table of the eight transform indices (0-7):
     * rotationTable[a][b] gives a transform index for the pair (a, b).
     * Transforms 0-3 are rotations; 4-7 are flip + rotation.
     */
    public static final byte[][] rotationTable = new byte[][]
    {
        { 0, 1, 2, 3, 4, 5, 6, 7 },

        { 1, 2, 3, 0, 7, 4, 5, 6 },

        { 2, 3, 0, 1, 6, 7, 4, 5 },

        { 3, 0, 1, 2, 5, 6, 7, 4 },

        { 4, 5, 6, 7, 0, 1, 2, 3 },

        { 5, 6, 7, 4, 3, 0, 1, 2 },

        { 6, 7, 4, 5, 2, 3, 0, 1 },

        { 7, 4, 5, 6, 1, 2, 3, 0 }
    };

    /**
     * Maps a transform index (0-7) to the manipulation value expected by
     * {@code DirectGraphics.drawImage()}: a rotation angle, optionally
     * combined with the horizontal flip flag (0x2000).
     *
     * @param index Transform index 0-7.
     * @return      Corresponding manipulation value.
     */
    private static int angleFor(int index)
    {
        // Indices outside 0-7 fall to the default and draw with no rotation or flip.
        return switch (index)
        {
            case 1  -> 270;
            case 2  -> 180;
            case 3  ->  90;
            case 4  -> 0x2000;                          // horizontal flip
            case 5  -> 0x2000 + 90;                     // flip + 90°
            case 6  -> 0x2000 + 180;                    // flip + 180°
            case 7  -> 0x2000 + 270;                    // flip + 270°
            default ->   0;
        };
    }

    /**
     * Returns a two-element array {@code {offsetX, offsetY}} of the
     * top-left corner offset of a {@code w}×{@code h} box for the
     * requested anchor.
     */
    private static int[] offsetFor(int anchor, int w, int h)
    {
        int[] off = new int[2];
        // TOP|LEFT and any anchor not listed leave both offsets at 0. For example, BOTTOM|HCENTER
        // on a 15×10 box gives {7, 10}, because the shift rounds half the width down.
        switch (anchor)
        {
            case Graphics.BOTTOM | Graphics.LEFT:
                off[1] = h; break;
            case Graphics.BOTTOM | Graphics.HCENTER:
                off[0] = w >> 1; off[1] = h; break;
            case Graphics.BOTTOM | Graphics.RIGHT:
                off[0] = w;      off[1] = h; break;
            case Graphics.VCENTER | Graphics.LEFT:
                off[1] = h >> 1; break;
            case Graphics.VCENTER | Graphics.HCENTER:
                off[0] = w >> 1; off[1] = h >> 1; break;
            case Graphics.VCENTER | Graphics.RIGHT:
                off[0] = w;      off[1] = h >> 1; break;
            case Graphics.TOP | Graphics.HCENTER:
                off[0] = w >> 1; break;
            case Graphics.TOP | Graphics.RIGHT:
                off[0] = w;      break;
        }
        return off;
    }

    // ---- Primitive fill helpers ----------------------------------------

    /**
     * Draws a fixed rectangle outline (x=18, y=290, 203×14 px).
     * The parameters {@code x, y, w, h, colour} are not used.
     */
    public static void drawFrame(Graphics g, int x, int y, int w, int h, int colour)
    {
        g.setColor(0xA5CE48);
        g.drawRect(18, 290, 203, 14);
    }

    /**
     * Fills a rectangle with the specified RGB colour.
     */
    public static void fillRect(Graphics g, int x, int y, int w, int h, int colour)
    {
        g.setColor(colour);
        g.fillRect(x, y, w, h);
    }

    // ---- String rendering helpers  --------------------------

    /**
     * Draws a string at (x, y) in the specified colour.
     */
    public static void drawText(Graphics g, String text, int x, int y, int colour, int anchor)
    {
        g.setColor(colour);
        g.drawString(text, x, y, anchor);
    }

    /**
     * Draws a string twice: first offset by {@code (dx, dy)} in a
     * dark shadow colour, then at (x, y) in {@code colour}.
     *
     * @param dx  Horizontal shadow offset in pixels.
     * @param dy  Vertical shadow offset in pixels.
     */
    public static void drawShadowText(Graphics g, String text,
                                      int x, int y,
                                      int dx, int dy,        // shadow offset
                                      int colour, int dummy, // dummy is unused
                                      int anchor)
    {
        g.setColor(0x833828);          // shadow colour
        g.drawString(text, x + dx, y + dy, anchor);
        g.setColor(colour);
        g.drawString(text, x, y, anchor);
    }

    /**
     * Draws a string with a 1-pixel border of dark colour on all four sides,
     * then draws the text itself in a fixed fill colour.
     */
    public static void drawOutlinedText(Graphics g, String text,
                                        int x, int y,
                                        int ignore1, int ignore2, // unused
                                        int anchor)
    {
        g.setColor(0x833828);          // border colour
        g.drawString(text, x + 1, y,     anchor); // right
        g.drawString(text, x - 1, y,     anchor); // left
        g.drawString(text, x,     y + 1, anchor); // bottom
        g.drawString(text, x,     y - 1, anchor); // top
        g.setColor(0xF1F33A);          // fill colour (yellow)
        g.drawString(text, x, y, anchor);
    }

    // ---- Sprite blit helpers ---------------

    /**
     * Draws an entire image at (x, y) using {@code anchor} as its origin.
     */
    public static void drawImage(Graphics g, Image img, int x, int y, int anchor)
    {
        if (img != null)
            g.drawImage(img, x, y, anchor);
    }

    /**
     * Draws a sub-rectangle of {@code img} of size (w, h), shifted
     * horizontally by srcX, anchored at (x, y).
     *
     * The clip is narrowed to the destination window and restored before
     * returning so as not to affect subsequent draw calls.
     *
     * @param srcX  Source rectangle left edge within {@code img}.
     * @param srcY  Source rectangle top edge; not applied to the drawing.
     * @param w     Source rectangle width.
     * @param h     Source rectangle height.
     * @param anchor Anchor applied to the destination.
     */
    public static void drawImageClipped(Graphics g, Image img,
                                        int x, int y,
                                        int srcX, int srcY,
                                        int w, int h,
                                        int anchor)
    {
        // This return happens before the clip is saved, so an empty rectangle leaves the Graphics
        // untouched.
        if (img == null || w <= 0 || h <= 0) return;

        // Save current clip
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();

        int imgW = img.getWidth();
        int imgH = img.getHeight();

        // Translate source-relative anchor to full-image anchor offsets.
        int imgOffX = 0, imgOffY = 0;
        // g.drawImage applies the anchor to the whole image. These offsets cancel that, so the
        // image's top-left corner lands where the anchored window expects it.
        switch (anchor)
        {
            case Graphics.BOTTOM | Graphics.LEFT:    imgOffY = imgH;      break;
            case Graphics.BOTTOM | Graphics.HCENTER: imgOffX = imgW >> 1; imgOffY = imgH;      break;
            case Graphics.BOTTOM | Graphics.RIGHT:   imgOffX = imgW;      imgOffY = imgH;      break;
            case Graphics.VCENTER | Graphics.LEFT:   imgOffY = imgH >> 1; break;
            case Graphics.VCENTER | Graphics.HCENTER:imgOffX = imgW >> 1; imgOffY = imgH >> 1; break;
            case Graphics.VCENTER | Graphics.RIGHT:  imgOffX = imgW;      imgOffY = imgH >> 1; break;
            case Graphics.TOP | Graphics.HCENTER:    imgOffX = imgW >> 1; break;
            case Graphics.TOP | Graphics.RIGHT:      imgOffX = imgW;      break;
        }

        // Example: BOTTOM|RIGHT, w=10, h=12, a 100×12 image, x=50, y=40, srcX=30. The clip is (40,
        // 28, 10, 12) and the image is drawn at (110, 40), which puts its top-left at (10, 28), so
        // image column 30 meets the clip's left edge.
        int[] off = offsetFor(anchor, w, h);

        // Set the clip to the destination window of the sprite.
        g.setClip(x - off[0], y - off[1], w, h);

        // Draw the image shifted left by srcX.
        g.drawImage(img,
                    x - srcX - off[0] + imgOffX,
                    y - off[1] + imgOffY,
                    anchor);

        // Restore original clip
        g.setClip(clipX, clipY, clipW, clipH);
    }

    // ---- Rotated / transformed blit --------------------------------------

    /**
     * Draws {@code img} horizontally flipped (transform 4), centred on
     * (x, y), using the Nokia {@code DirectGraphics} API.
     */
    public static void drawImageRotated(Graphics g, Image img,
                                        int x, int y,
                                        byte transform, // unused; transform 4 is always applied
                                        int ignore)
    {
        if (img == null) return;
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        // The centre anchor keeps the flipped sprite centred on (x, y) whatever its size.
        dg.drawImage(img, x, y, Graphics.HCENTER | Graphics.VCENTER, angleFor(4));
    }

    /**
     * Draws a sub-rectangle of {@code img} (at source offset srcX, srcY,
     * with size w×h) with a geometric transform applied, with its top-left
     * corner at (x, y).
     *
     * @param transform Rotation/flip index 0-7 as defined by
     *                  {@link #rotationTable}.
     */
    public static void drawImageTransformed(Graphics g, Image img,
                                            int x, int y,
                                            int srcX, int srcY,
                                            int w, int h,
                                            byte transform,
                                            int ignore2)
    {
        if (img == null || w <= 0 || h <= 0) return;

        int clipX = g.getClipX(), clipY = g.getClipY();
        int clipW = g.getClipWidth(), clipH = g.getClipHeight();
        int imgW  = img.getWidth(),  imgH  = img.getHeight();

        /* Adjust source offset and effective sprite dimensions based on
           the rotation/flip so the clip uses the transformed size.       */
        int eW = w, eH = h;
        // In the quarter-turn cases the clip takes the swapped size, so a 16×24 source shows as
        // 24×16. Example for case 2: image width 64, w=16 and srcX=0 give srcX=48, because a half
        // turn moves the leftmost column to the right edge.
        switch (transform)
        {
            case 1: // rotation by 270: effective size becomes h×w
                { int t = srcX; srcX = imgH - eH - srcY; srcY = t;
                  eW = h; eH = w; }
                break;
            case 2: // rotation by 180
                srcX = imgW - eW - srcX;
                srcY = imgH - eH - srcY;
                break;
            case 3: // rotation by 90: effective size becomes h×w
                { int t = srcY; srcY = imgW - eW - srcX; srcX = t;
                  eW = h; eH = w; }
                break;
            case 4: // horizontal flip:  no size change, X mirrored
                srcX = imgW - eW - srcX;
                break;
            case 5: // flip + rotation by 90
                { int t = srcX; srcX = imgH - eH - srcY; srcY = imgW - eW - t;
                  eW = h; eH = w; }
                break;
            case 6: // flip + rotation by 180: no size change, Y mirrored
                srcY = imgH - eH - srcY;
                break;
            case 7: // flip + rotation by 270
                { int t = srcX; srcX = srcY; srcY = t; eW = h; eH = w; }
                break;
            default: break; // 0 = identity
        }

        // With TOP|LEFT, offsetFor returns {0, 0}, so the clip starts exactly at (x, y).
        int[] off = offsetFor(Graphics.TOP | Graphics.LEFT, eW, eH);

        DirectGraphics dg = DirectUtils.getDirectGraphics(g);

        g.setClip(x - off[0], y - off[1], eW, eH);
        // The whole image is transformed and placed so the remapped source offset lands on (x, y).
        // The clip then shows only the eW×eH window.
        dg.drawImage(img,
                     x - srcX - off[0],
                     y - srcY - off[1],
                     Graphics.TOP | Graphics.LEFT,
                     angleFor(transform));
        // setClip replaces the clip rather than intersecting it, so the caller's clip has to be
        // put back explicitly.
        g.setClip(clipX, clipY, clipW, clipH);
    }

    // ---- Number rendering -----------------------------------------------

    /**
     * Renders the absolute value of {@code value} as a sequence of decimal
     * digits, blitting one clipped character per digit from {@code numImg}.
     *
     * The source image holds the ten digits (0-9) left to right, each
     * {@code digitW} pixels wide; on screen the digits are placed
     * {@code digitW + 2} pixels apart.
     *
     * @param digitW Width of one digit glyph.
     * @param digitH Height of one digit glyph.
     */
    public static void drawNumber(Graphics g, Image numImg,
                                  int value,
                                  int x, int y,
                                  int digitW, int digitH,
                                  int unused, boolean flag, int anchor)
    {
        // Negative values lose their sign, so -42 draws as 42.
        value = Math.abs(value);
        String str = Integer.toString(value);
        int len    = str.length();

        // Anchor adjustment: shift origin so the entire string is centred
        // or right/bottom-aligned as required.
        int totalW = len * (digitW + 2);
        // totalW includes the 2 px gap after the last digit. For example, 305 with digitW 8 gives
        // 30, so HCENTER shifts x left by 15. TOP|LEFT and unlisted anchors leave x and y
        // unchanged.
        switch (anchor)
        {
            case Graphics.VCENTER | Graphics.HCENTER: x -= totalW >> 1; y -= digitH >> 1; break;
            case Graphics.VCENTER | Graphics.LEFT:    y -= digitH >> 1; break;
            case Graphics.VCENTER | Graphics.RIGHT:   x -= totalW;      y -= digitH >> 1; break;
            case Graphics.TOP | Graphics.HCENTER:     x -= totalW >> 1; break;
            case Graphics.TOP | Graphics.RIGHT:       x -= totalW;      break;
            case Graphics.BOTTOM | Graphics.HCENTER:  y -= digitH;      x -= totalW >> 1; break;
            case Graphics.BOTTOM | Graphics.LEFT:     y -= digitH;      break;
            case Graphics.BOTTOM | Graphics.RIGHT:    y -= digitH;      x -= totalW;      break;
        }

        // Digit '3' with digitW 8 takes source column 24. Each glyph is drawn TOP|LEFT at the
        // running x.
        for (int i = 0; i < str.length(); i++)
        {
            // Select the digit's glyph from the strip and draw it
            drawImageClipped(g, numImg,
                             x, y,
                             (str.charAt(i) - '0') * digitW, 0,
                             digitW, digitH,
                             Graphics.TOP | Graphics.LEFT);
            // This 2 px gap matches the spacing used for totalW, so anchoring lines up with the
            // drawn digits.
            x += digitW + 2;
        }
    }

    /**
     * Fills the whole 240×320 screen with a colour, applying an alpha
     * channel.
     *
     * <ol>
     *   <li>If the top byte of {@code colour | (alpha << 24)} is
     *       {@code 0xFF} (fully opaque), delegates to
     *       {@link #fillRect}.</li>
     *   <li>Any other non-zero top byte: allocates a 240×320 pixel array,
     *       fills it with the colour, and calls {@link Graphics#drawRGB}.</li>
     *   <li>Zero top byte: nothing is drawn.</li>
     * </ol>
     *
     * @param colour 24-bit RGB value.
     * @param alpha  8-bit alpha (0 = transparent, 255 = opaque).
     */
    public static void fillScreen(Graphics g, int x, int y, int w, int h,
                                  int colour, int alpha)
    {
        // Alpha goes into the top byte, and any bits of colour above 24 are ORed into it. Alpha
        // 128 yields top byte 0x80.
        int argb = colour | (alpha << 24); // combine RGB + A into int

        // Simple opaque fill — no pixel buffer needed.
        if ((argb & 0xFF000000) == 0xFF000000)
        {
            // setColor ignores the top byte, so this path draws the plain RGB colour.
            fillRect(g, 0, 0, 240, 320, argb);
            return;
        }

        // Generic translucent fill — allocate and drawRGB a full-screen
        // pixel buffer.
        if ((argb & 0xFF000000) != 0)
        {
            // The buffer holds one int per pixel, 76,800 entries, and is allocated on every
            // translucent call.
            int[] pixels = new int[240 * 320];
            for (int i = 0; i < pixels.length; i++)
                pixels[i] = argb;
            // A scan length of 240 equals the width, so rows are consecutive. processAlpha true
            // makes the top byte blend with what is already drawn.
            g.drawRGB(pixels, 0, 240, 0, 0, 240, 320, true);
            return;
        }

        // argb top byte == 0: nothing to draw.
    }
}
