/*
 * Plays the stage on the emulator by calling update and the input handlers directly and reaching
 * private fields through Emulator.get and set. Most tests put items, stones or pickups into the
 * stage's slots at x 120 near the bottom, where one update decides the catch or hit, then check
 * score, lives, the static flags, positions or sampled paint output.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static unnamed.Emulator.get;
import static unnamed.Emulator.set;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StageTest {

    @Test
    public void tutorialWaitsForAKeyOrATouchThenTheCountdownRunsThenPlay() throws Exception {
        GameScreen screen = Emulator.play();
        for (int i = 0; i < 20; i++)
            screen.update();
        assertEquals(0, screen.stage.state);
        // '1' is no select key, yet any key leaves the tutorial (state 0) for the countdown, state
        // 1.
        screen.keyPressed('1');
        assertEquals(1, screen.stage.state);
        // The countdown takes 47 updates: after 46 it still runs and the next one starts play.
        for (int i = 0; i < 46; i++)
            screen.update();
        assertEquals(1, screen.stage.state);
        screen.update();
        assertEquals(2, screen.stage.state);

        screen.newGame();
        // After newGame, a touch at (120, 200), outside the top corners, also leaves the tutorial.
        screen.pointerPressed(120, 200);
        assertEquals(1, screen.stage.state);
    }

    @Test
    public void keysAndTopCornerTouchesMoveTheMouseWrappingAtTheEdges() throws Exception {
        GameScreen screen = Emulator.playing();
        Player mouse = (Player) get(screen.stage, "mouse");
        // Held left moves 8 pixels per update, 120 to 104 in two; after release the mouse stays.
        screen.keyPressed(-3);
        screen.update();
        screen.update();
        assertEquals(104, mouse.posX);
        screen.keyReleased(-3);
        screen.update();
        assertEquals(104, mouse.posX);

        screen.keyPressed('6');
        screen.update();
        assertEquals(112, mouse.posX);
        // Past the right edge of the 240-pixel screen the mouse comes back at 8, with or without
        // the shield.
        mouse.posX = 241;
        screen.update();
        assertEquals(8, mouse.posX);
        CatchScreen.shielded = true;
        mouse.posX = 241;
        screen.update();
        assertEquals(8, mouse.posX);
        screen.keyReleased('6');

        // A touch in the top-left corner counts as left: 8 to -8 in two updates, then the next
        // step gives 232; releasing the touch stops it.
        screen.pointerPressed(10, 10);
        screen.update();
        screen.update();
        assertEquals(-8, mouse.posX);
        screen.update();
        assertEquals(232, mouse.posX);
        screen.pointerReleased(10, 10);
        screen.update();
        assertEquals(232, mouse.posX);
    }

    @Test
    public void catchingOreAndTheDiamondScores() throws Exception {
        GameScreen screen = Emulator.playing();
        CatchScreen stage = screen.stage;
        SpriteSheet[] ore = (SpriteSheet[]) get(stage, "speciesSprites");
        Bug[] bugs = (Bug[]) get(stage, "bugs");
        // Both ore kinds and the diamond sit on the mouse, so one update catches all three for 13
        // points, and the small ore's slot starts again at the top.
        bugs[0] = new Bug(ore[0], 120, 255, 0);
        bugs[1] = new Bug(ore[1], 120, 255, 1);
        set(stage, "diamond", new DiamondItem((SpriteSheet) get(stage, "diamondSprite"), 120, 255));
        screen.update();
        assertEquals(13, CatchScreen.score);
        assertEquals(0, bugs[0].posY);

        // The same pixel on two paints: the text colour shows on the first paint after the catch
        // and is gone on the next.
        assertEquals(colourOf("image/jiafenwenzi"), pixel(shot(screen), 110, 215));
        assertFalse(colourOf("image/jiafenwenzi") == pixel(shot(screen), 110, 215));
    }

    @Test
    public void pickupsAddALifeMakeTheMouseFlyAndShieldIt() throws Exception {
        GameScreen screen = Emulator.playing();
        CatchScreen stage = screen.stage;
        set(stage, "life", new LifeItem((SpriteSheet) get(stage, "lifeSprite"), 120, 255));
        set(stage, "wing", new Pellet((SpriteSheet) get(stage, "wingSprite"), 120, 255));
        set(stage, "clew", new Clew((SpriteSheet) get(stage, "clewSprite"), 120, 255));
        screen.update();
        assertEquals(4, CatchScreen.lifeCount);
        assertTrue(CatchScreen.flying);
        assertTrue(CatchScreen.shielded);

        Player mouse = (Player) get(stage, "mouse");
        // While flying, one update moves 12 pixels, 120 to 132, against 8 without the pickups.
        screen.keyPressed(-4);
        screen.update();
        assertEquals(132, mouse.posX);
        for (int i = 1; i < 29; i++) // 29 updates since the pickup
            screen.update();
        assertTrue(CatchScreen.shielded);
        // The shield ends on the 30th update after the pickup.
        screen.update();
        assertFalse(CatchScreen.shielded);
    }

    @Test
    public void onTheFirstUpdateOfPlayTheMouseCatchesOnlyAtItsStart() throws Exception {
        GameScreen screen = Emulator.counted();
        SpriteSheet sheet = (SpriteSheet) get(screen.stage, "diamondSprite");
        set(screen.stage, "diamond", new DiamondItem(sheet, 0, -5));
        // counted() stops just before the first update of play; a diamond at (0, -5) set then is
        // not caught and scores nothing.
        screen.update();
        assertEquals(0, CatchScreen.score);
    }

    @Test
    public void missedItemsComeBackFromTheTop() throws Exception {
        GameScreen screen = Emulator.playing();
        CatchScreen stage = screen.stage;
        Bug[] bugs = (Bug[]) get(stage, "bugs");
        Bug missed = bugs[0];
        missed.posX = 20;
        missed.posY = 262;
        DiamondItem diamond = (DiamondItem) get(stage, "diamond");
        // At x 20 and y 262, away from the mouse, both items have fallen past it: one update
        // replaces them with a new ore at the top and a new diamond above -320, scoring nothing.
        diamond.x = 20;
        diamond.y = 262;
        screen.update();
        assertNotSame(missed, bugs[0]);
        assertEquals(0, bugs[0].posY);
        DiamondItem next = (DiamondItem) get(stage, "diamond");
        assertNotSame(diamond, next);
        assertTrue(next.y < -320);
        assertEquals(0, CatchScreen.score);
    }

    @Test
    public void aSmallStoneFreezesTheMouseForTwentyUpdates() throws Exception {
        GameScreen screen = Emulator.playing();
        dropStone(screen, 0);
        assertTrue(CatchScreen.frozen);
        Player mouse = (Player) get(screen.stage, "mouse");
        screen.keyPressed(-3);
        // The hit update plus these 19 keep the mouse at 120 despite the held key; the 20th update
        // after the hit frees it.
        for (int i = 1; i < 20; i++)
            screen.update();
        assertTrue(CatchScreen.frozen);
        assertEquals(120, mouse.posX);
        screen.update();
        assertFalse(CatchScreen.frozen);
    }

    @Test
    public void aBigStoneUsesUpTheShieldOrCostsALifeAndRevivesTheMouseAtTheStart() throws Exception {
        GameScreen screen = Emulator.playing();
        CatchScreen.shielded = true;
        // With the shield on, a big stone uses it up and costs no life.
        dropStone(screen, 1);
        assertEquals(3, CatchScreen.lifeCount);
        assertFalse(CatchScreen.shielded || CatchScreen.frozen);

        Player mouse = (Player) get(screen.stage, "mouse");
        screen.keyPressed(-3);
        screen.update();
        screen.keyReleased(-3);
        screen.update();
        assertEquals(112, mouse.posX);
        ((Projectile[]) get(screen.stage, "stones"))[0] = stone(screen, 1, 112);
        screen.update();
        assertEquals(2, CatchScreen.lifeCount);
        // Without the shield a big stone costs a life, puts the mouse back at 120 and plays action
        // 16; action 6 follows it and the mouse is not frozen.
        assertEquals(120, mouse.posX);
        assertEquals(16, mouse.anim.getAction());
        while (mouse.anim.getAction() == 16)
            screen.update();
        assertEquals(6, mouse.anim.getAction());
        assertFalse(CatchScreen.frozen);

        // With no lives left a big stone fails the level.
        CatchScreen.lifeCount = 0;
        dropStone(screen, 1);
        assertTrue(screen.stage.failed);
    }

    @Test
    public void aLevelPassesAtTheTargetAndFailsBelowIt() throws Exception {
        GameScreen screen = Emulator.playing();
        // At level 0, 70 passes (state 4) and 69 fails (state 3), so the target there is 70.
        CatchScreen.score = 70;
        Emulator.endLevel(screen);
        assertEquals(4, screen.stage.state);
        assertTrue(screen.stage.passed);

        screen = Emulator.playing();
        CatchScreen.score = 69;
        Emulator.endLevel(screen);
        assertEquals(3, screen.stage.state);
        assertTrue(screen.stage.failed);
    }

    @Test
    public void aboveLevelEightTheLevelRisesWhileLivesRemain() throws Exception {
        GameScreen screen = Emulator.playing();
        // At level 9, running the countdown out raises the level and restarts the countdown at 60;
        // with 0 lives the level stays and the stage remains in state 2.
        CatchScreen.level = 9;
        set(screen.stage, "countdown", 1);
        for (int i = 0; i < 11; i++)
            screen.update();
        assertEquals(10, CatchScreen.level);
        assertEquals(60, get(screen.stage, "countdown"));

        CatchScreen.lifeCount = 0;
        set(screen.stage, "countdown", 1);
        for (int i = 0; i < 11; i++)
            screen.update();
        assertEquals(10, CatchScreen.level);
        assertEquals(2, screen.stage.state);
    }

    @Test
    public void hudShowsLivesScoreTargetCountdownAndLevel() throws Exception {
        GameScreen screen = Emulator.playing();
        Image shot = shot(screen);
        // Each HUD spot is matched to the top-left colour of the image it is drawn from.
        assertEquals(colourOf("image/shengmingshuzi"), pixel(shot, 92, 310));
        assertEquals(colourOf("image/fenshushuzi"), pixel(shot, 214, 295)); // score
        assertEquals(colourOf("image/fenshushuzi"), pixel(shot, 205, 308)); // target
        assertEquals(colourOf("image/fenshushuzi"), pixel(shot, 94, 290)); // level
        assertEquals(colourOf("image/daojishi"), pixel(shot, 125, 300));

        // At level 9 the countdown spot shows wuxianda's colour and the target spot no longer
        // shows the score digits' colour.
        CatchScreen.level = 9;
        shot = shot(screen);
        assertEquals(colourOf("image/wuxianda"), pixel(shot, 125, 300));
        assertFalse(colourOf("image/fenshushuzi") == pixel(shot, 205, 308));
    }

    private static Projectile stone(GameScreen screen, int kind, int x) throws Exception {
        SpriteSheet[] stones = (SpriteSheet[]) get(screen.stage, "stoneSprites");
        return new Projectile(stones[kind], x, 250, (byte) kind);
    }

    /**
     * Puts the stone in slot 0 and runs the one update that lands it on the mouse.
     */
    private static void dropStone(GameScreen screen, int kind) throws Exception {
        ((Projectile[]) get(screen.stage, "stones"))[0] = stone(screen, kind, 120);
        screen.update();
    }

    private static Image shot(GameScreen screen) {
        // The same 240 by 320 size as the device Emulator starts, so HUD coordinates line up.
        Image shot = Image.createImage(240, 320);
        screen.paint(shot.getGraphics());
        return shot;
    }

    static int colourOf(String image) {
        return pixel(Resources.loadImage(image), 0, 0);
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0];
    }
}
