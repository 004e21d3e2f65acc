/*
 * Drives GameScreen.keyPressed through the menus after a level ends: select on a passed level, and
 * restart or the back-to-main-menu question on a failed one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MenuTest {

    @Test
    public void selectAfterAPassedLevelStartsTheNextWithLivesAndScoreCarried() throws Exception {
        GameScreen screen = Emulator.playing();
        CatchScreen.lifeCount = 2;
        CatchScreen.score = 75;
        Emulator.endLevel(screen);
        CatchScreen passed = screen.stage;
        // -3 is not a select key, so the passed stage stays; -5 makes a new stage at level 1 and
        // leaves lives and score as they were.
        screen.keyPressed(-3);
        assertEquals(passed, screen.stage);
        screen.keyPressed(-5);
        assertNotSame(passed, screen.stage);
        assertEquals(1, CatchScreen.level);
        assertEquals(2, CatchScreen.lifeCount);
        assertEquals(75, CatchScreen.score);
    }

    @Test
    public void restartAfterAFailedLevelStartsLevelZeroWithThreeLives() throws Exception {
        GameScreen screen = failedLevel();
        screen.keyPressed('5');
        assertEquals(0, CatchScreen.level);
        assertEquals(0, CatchScreen.score);
        assertEquals(3, CatchScreen.lifeCount);
        assertEquals(0, screen.stage.state);
    }

    @Test
    public void backToMainMenuAsksFirstThenRunsTheShowAndANewGame() throws Exception {
        GameScreen screen = failedLevel();
        CatchScreen failed = screen.stage;
        // '8' marks item 1 and -6 acts as select here, opening the question with its first answer
        // marked.
        screen.keyPressed('8');
        screen.keyPressed(-6);
        assertTrue(failed.confirmExit);
        assertEquals(0, failed.confirmIndex);
        // Choosing the second answer closes the question and keeps the failed stage with item 1
        // marked.
        screen.keyPressed(-2);
        screen.keyPressed(-5);
        assertFalse(failed.confirmExit);
        assertEquals(1, failed.menuIndex);

        // Reopen the question, move up to the first answer and confirm it: the title show runs
        // again from frame 0, then a new game.
        screen.keyPressed(-5);
        screen.keyPressed(-1);
        screen.keyPressed(-5);
        assertEquals(GameState.SHOW, GameState.mode);
        assertEquals(0, screen.session.current.frame);
        while (GameState.mode == GameState.SHOW)
            screen.update();
        assertNotSame(failed, screen.stage);
        assertEquals(0, CatchScreen.level);
        assertEquals(0, screen.stage.state);
    }

    private static GameScreen failedLevel() throws Exception {
        GameScreen screen = Emulator.playing();
        // Score 5 is expected to miss level 1's target, so endLevel leaves a failed stage.
        CatchScreen.level = 1;
        CatchScreen.lifeCount = 1;
        CatchScreen.score = 5;
        Emulator.endLevel(screen);
        return screen;
    }
}
