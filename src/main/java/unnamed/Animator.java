package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Plays one action of a SpriteSheet at a position: draws the current frame's parts, steps the
 * frames and tests the frames' collision boxes.
 */
public final class Animator {

    private final SpriteSheet sheet;
    private int x;
    private int y;
    private int action;
    private int frame;
    private boolean loop = true;

    public Animator(SpriteSheet sheet) {
        this.sheet = sheet;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getAction() {
        return action;
    }

    /**
     * Starts action a at its first frame.
     */
    public void setAction(int a) {
        action = a;
        frame = 0;
    }

    public int getFrame() {
        return frame;
    }

    public int getFrameCount() {
        return sheet.actions[action][1];
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * Steps to the next frame. After the last one it wraps to 0 while looping and stays on the last
     * one otherwise.
     */
    public void advance() {
        if (frame < getFrameCount() - 1)
            frame++;
        else if (loop)
            frame = 0;
    }

    private int[] currentFrame() {
        return sheet.frames[sheet.actions[action][4 + frame]];
    }

    /**
     * Draws each short and long part {clip, dx, dy, transform} of the current frame.
     */
    public void render(Graphics g) {
        int[] parts = currentFrame();
        for (int slot = 8; slot < 8 + (parts[1] + parts[2]) * 4; slot += 4) {
            int[] clip = sheet.hitBoxes[parts[slot]];
            Draw.drawImageTransformed(g, sheet.image, x + parts[slot + 1], y + parts[slot + 2],
                    clip[0], clip[1], clip[2], clip[3], (byte) parts[slot + 3], 0);
        }
    }

    /**
     * Whether the current collision boxes overlap, this one moved by (dx, dy). The flag is unused.
     */
    public boolean collidesWith(Animator other, int dx, int dy, boolean flag) {
        int[] a = currentFrame();
        int[] b = other.currentFrame();
        int ax = x + dx + a[4];
        int ay = y + dy + a[5];
        int bx = other.x + b[4];
        int by = other.y + b[5];
        return ax < bx + b[6] && bx < ax + a[6] && ay < by + b[7] && by < ay + a[7];
    }
}
