package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/* ------------------------------------------------------------------------
 * SpriteSheet.java  –  .sprite animation-data file parser.
 *
 *  Reads a binary .sprite resource and unpacks it into three lookup tables
 *  used by Animator:
 *
 *    hitBoxes[][]  – rectangles  {x, y, width, height}
 *    frames[][]    – per-frame sprite-part lists
 *    actions[][]   – action definitions (frame sequences)
 *
 *  Binary layout (integers are big-endian signed 32-bit):
 *
 *    HEADER
 *      ignored         int
 *      ignored         byte
 *      ignored         byte
 *      hitBoxCount     int
 *      hitBoxes        hitBoxCount × [x, y, w, h  (int each)]
 *
 *    FRAME TABLE
 *      frameCount      int
 *      frames          frameCount × block
 *        shortCount     int
 *        longCount      int
 *        transformCount int
 *        4 values       int each
 *        short parts   shortCount × 4 ints
 *        long  parts   longCount  × 4 ints
 *        transforms    transformCount × 2 ints
 *
 *    ACTION TABLE
 *      actionCount     int
 *      actions         actionCount × block
 *        frame-ID count  int
 *        transition      byte
 *        play count      int
 *        frame IDs       count × int
 *
 * -----------------------------------------------------------------------*/
public final class SpriteSheet
{
    public int frameCount;
    public int actionCount;
    private int hitBoxCount;

    /* ---- parsed data tables ---- */

    /** hitBoxes[i] = {x, y, width, height} */
    public int[][] hitBoxes;

    /**
     * frames[i] = flat int array for animation frame i:
     *   [0]     = total block size
     *   [1]     = short-part count
     *   [2]     = long-part  count
     *   [3]     = transform count
     *   [4..7]  = the four values read after the counts
     *   [8..]   = part/transform data
     */
    public int[][] frames;

    /**
     * actions[i] = flat int array for action i:
     *   [0]    = total block size
     *   [1]    = frame-ID count
     *   [2]    = transition byte
     *   [3]    = play count
     *   [4..]  = frame IDs in playback order
     */
    public int[][] actions;

    /** Sprite atlas image supplied by the caller. */
    public Image image;

    public SpriteSheet(String filename, Image atlas)
    {
        InputStream is = getClass().getResourceAsStream(filename);
        DataInputStream dis = new DataInputStream(is);
        try
        {
            // ---- Header ----
            dis.readInt();          // ignored
            dis.readByte();         // ignored
            dis.readByte();         // ignored

            // ---- Hit-box table ----
            hitBoxCount = dis.readInt();
            // Each row holds exactly four ints, read in x, y, width, height order.
            hitBoxes = new int[hitBoxCount][4];
            for (int i = 0; i < hitBoxes.length; i++)
            {
                hitBoxes[i][0] = dis.readInt(); // x
                hitBoxes[i][1] = dis.readInt(); // y
                hitBoxes[i][2] = dis.readInt(); // width
                hitBoxes[i][3] = dis.readInt(); // height
            }

            // ---- Frame table ----
            frameCount = dis.readInt();
            // The format has no markers or padding, so every count must match its data exactly, or
            // all later reads shift.
            frames = new int[frameCount][];
            for (int i = 0; i < frames.length; i++)
            {
                // Variable-length block: size depends on per-frame counts.
                int shortCount     = dis.readInt();
                int longCount      = dis.readInt();
                // Only three counts are read from the file, but the block reserves four header
                // slots for them, with slot 0 holding the computed size.
                int transformCount = dis.readInt();

                /*
                 * Block size:
                 *   headerInts(8) + shortParts(4 ints each) +
                 *                  longParts (4 ints each) +
                 *                  transforms(2 ints each)
                 */
                int blockSize = 8
                              + (shortCount * 4)
                              + (longCount  * 4)
                              + (transformCount * 2);

                // Example: 2 short parts, 1 long part and 3 transforms give 8 + 8 + 4 + 6 = 26
                // ints.
                frames[i] = new int[blockSize];
                frames[i][0] = blockSize;
                frames[i][1] = shortCount;
                frames[i][2] = longCount;
                frames[i][3] = transformCount;
                frames[i][4] = dis.readInt();
                frames[i][5] = dis.readInt();
                frames[i][6] = dis.readInt();
                frames[i][7] = dis.readInt();

                // Parts follow the header in file order, so short parts start at 8 and long parts
                // at 8 + 4 × shortCount.
                int slot = 8;

                // Short parts: 4 ints each
                for (int j = 0; j < shortCount; j++)
                    for (int k = 0; k < 4; k++)
                        frames[i][slot++] = dis.readInt();

                // Long parts: 4 ints each
                for (int j = 0; j < longCount; j++)
                    for (int k = 0; k < 4; k++)
                        frames[i][slot++] = dis.readInt();

                // Transforms: 2 ints each
                for (int j = 0; j < transformCount; j++)
                    for (int k = 0; k < 2; k++)
                        frames[i][slot++] = dis.readInt();
            }

            // ---- Action table ----
            actionCount = dis.readInt();
            actions = new int[actionCount][];
            for (int i = 0; i < actions.length; i++)
            {
                int frameIdCount = dis.readInt();
                // readByte sign-extends, so the stored transition lies in -128..127.
                int transition   = dis.readByte(); // stored as int after read

                /*
                 * Block size = 4 header ints + frameIdCount body ints.
                 */
                int blockSize = frameIdCount + 4;
                // Example: 5 frame IDs give a 9-int block with the IDs in slots 4-8. The header
                // holds two ints and one byte from the file plus the computed size.
                actions[i] = new int[blockSize];
                actions[i][0] = blockSize;
                actions[i][1] = frameIdCount;
                actions[i][2] = transition;
                actions[i][3] = dis.readInt(); // play count

                // Frame IDs follow the 4-int header
                int slot = 4;
                for (int j = 0; j < frameIdCount; j++)
                {
                    actions[i][slot] = dis.readInt();
                    slot++;
                }
            }

            // Attach the sprite atlas
            image = atlas;
        }
        catch (IOException ioe)
        {
            // On a read error, tables parsed so far are kept and later ones stay null. image is
            // not attached, because its assignment inside the try is skipped.
            ioe.printStackTrace();
        }
        finally
        {
            try { dis.close(); } catch (IOException ignored) { }
        }
    }
}
