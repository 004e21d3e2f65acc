/*
 * Stand-in for the Nokia UI API's DirectGraphics, which no registry serves: only the member that
 * Draw calls. The manipulation is a rotation of 0, 90, 180 or 270 degrees counter-clockwise, plus
 * 0x2000 to flip the rotated image horizontally; it is drawn for real through MIDP 2.0
 * Graphics.drawRegion with the matching Sprite transform.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class DirectGraphics {

    private final Graphics graphics;

    DirectGraphics(Graphics graphics) {
        this.graphics = graphics;
    }

    public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
        // Sprite turns clockwise and mirrors before it turns, so a counter-clockwise turn followed
        // by a flip is the mirror followed by the same angle clockwise.
        int transform = switch (manipulation) {
            case 90 -> Sprite.TRANS_ROT270;
            case 180 -> Sprite.TRANS_ROT180;
            case 270 -> Sprite.TRANS_ROT90;
            case 0x2000 -> Sprite.TRANS_MIRROR;
            case 0x2000 + 90 -> Sprite.TRANS_MIRROR_ROT90;
            case 0x2000 + 180 -> Sprite.TRANS_MIRROR_ROT180;
            case 0x2000 + 270 -> Sprite.TRANS_MIRROR_ROT270;
            default -> Sprite.TRANS_NONE;
        };
        // The anchor is applied here to the turned size (MIDP's transforms from 4 up swap width and
        // height), since MicroEmulator misplaces centred regions.
        int w = transform >= 4 ? img.getHeight() : img.getWidth();
        int h = transform >= 4 ? img.getWidth() : img.getHeight();
        if ((anchor & Graphics.HCENTER) != 0)
            x -= w / 2;
        else if ((anchor & Graphics.RIGHT) != 0)
            x -= w;
        if ((anchor & Graphics.VCENTER) != 0)
            y -= h / 2;
        else if ((anchor & Graphics.BOTTOM) != 0)
            y -= h;
        graphics.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y,
                Graphics.TOP | Graphics.LEFT);
    }
}
