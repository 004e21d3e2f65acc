/*
 * JUnit tests that drive the game through Emulator.start() and check shared static state: the logo
 * sequence and reset to level zero at startup, and that a record written on exit is read back as
 * level and score by a later start.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class StartTest {

    @Test
    public void showsTheNineLogoFramesThenTheTutorialAtLevelZero() throws Exception {
        // Set to a nonzero level first so the last assertion shows the startup path resets it.
        CatchScreen.level = 5;
        GameScreen screen = Emulator.start().screen;
        List<Integer> shown = new ArrayList<>();
        while (GameState.mode == GameState.SHOW) {
            Entry current = screen.session.current;
            // Each frame is added once, when it first appears, however many updates it spans.
            if (shown.isEmpty() || shown.get(shown.size() - 1) != current.frame)
                shown.add(current.frame);
            screen.update();
        }
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 6, 7, 8), shown);
        assertNull(screen.session.current);
        assertEquals(0, screen.stage.state);
        assertEquals(0, CatchScreen.level);
    }

    @Test
    public void exitCommitsTheRecordAndALaterStartReadsItBack() throws Exception {
        GameMIDlet game = Emulator.start();
        CatchScreen.level = 3;
        CatchScreen.score = 120;
        // Cleared so the loop below can see when exit stores the record.
        DataHelper.cachedData = null;
        game.destroyApp(true);
        // Polls at most 50 times, 100 ms apart, about five seconds.
        for (int wait = 0; DataHelper.cachedData == null && wait < 50; wait++)
            Thread.sleep(100);

        // Cleared again so the second start cannot reuse the value left by the exit.
        DataHelper.cachedData = null;
        GameMIDlet later = Emulator.start();
        assertTrue(DiamondItem.isReady());
        // The record holds level, then score, as big-endian ints.
        DataInputStream record = new DataInputStream(new ByteArrayInputStream(later.data));
        assertEquals(3, record.readInt());
        assertEquals(120, record.readInt());
    }
}
