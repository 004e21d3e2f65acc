/*
 * Runs one round of a falling-object catching game on a 240x320 screen. initLevel sizes the bug
 * and stone arrays for the current level and places every object at a random x above the top edge.
 * update drives a state byte: 0 is the tutorial wait, 1 is the ready animation, 2 is play, 3 is
 * failed and 4 is passed. During play it moves objects down, tests each one against the player,
 * scores, and respawns or drops what was caught or passed the floor. render draws the world, HUD
 * and overlays, while the key and pointer handlers advance state or feed movement input. Score,
 * level, lives and the frozen, shielded and flying flags are public statics that other code can
 * read.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CatchScreen {

    /**
     * Falling bugs. A caught or missed bug's slot is set to null and refilled with a new Bug in
     * the same step, so every slot holds a Bug whenever it is read.
     */
    private Bug[] bugs;
    /**
     * Single wing pickup. It is set to null when caught or when it passes the floor and is never
     * respawned, so render and update check it for null.
     */
    private Pellet wing;
    private Projectile[] stones;
    /**
     * Single clew pickup. It is nulled on pickup or at the floor like the wing, and catching it
     * sets shielded.
     */
    private Clew clew;
    private Player mouse;
    /**
     * Unlike the other pickups, the diamond is recreated above the screen each time it is caught
     * or reaches the floor.
     */
    private DiamondItem diamond;
    /**
     * One-shot extra-life pickup. It is nulled on pickup or at the floor and never recreated.
     */
    private LifeItem life;
    /**
     * Only level 0 resets this to 3. Later levels keep whatever count the previous round left.
     */
    public static int lifeCount;
    /**
     * Levels 0 to 8 have fixed targets and a timed round. Above 8, play is endless and this value
     * keeps rising each time the countdown runs out.
     */
    public static int level;
    private Image clewImage;
    private SpriteSheet clewSprite;
    /**
     * Index 0 holds the small stone and index 1 the large one. The rolled stoneType picks the
     * index.
     */
    private Image stoneImages[] = new Image[2];
    private SpriteSheet stoneSprites[] = new SpriteSheet[2];
    private Image wingImage;
    private SpriteSheet wingSprite;
    private Image lifeImage;
    private SpriteSheet lifeSprite;
    /**
     * mouseStartY below also serves as the floor line. Bugs, wing, clew, diamond and life are
     * removed once their y reaches it.
     */
    private static int mouseStartX = 120;
    private int mouseStartY = 265;
    private Image mouseImage;
    private SpriteSheet mouseSprite;
    private Image diamondImage;
    private SpriteSheet diamondSprite;
    private Image speciesImages[] = new Image[2];
    private SpriteSheet speciesSprites[] = new SpriteSheet[2];
    /**
     * Holds the raw roll first and is then reduced to 0 or 1. A roll of 80 gives species 0 and 81
     * gives species 1.
     */
    private int speciesType;
    private int speciesRange = 100;
    /**
     * Scratch coordinates that every spawn overwrites.
     */
    private int tmpX;
    private int tmpY;
    /**
     * Same two-step roll as speciesType, with the cut at 70. A roll of 70 gives the small stone
     * and 71 the large one.
     */
    private byte stoneType;
    private byte stoneRange = 100;
    public static int score;
    /**
     * Set by a stone hit or the revive sequence. While it is set, key and pointer input are
     * ignored.
     */
    public static boolean frozen;
    /**
     * Counts ticks while frozen. At 20 it clears frozen and restarts from 0.
     */
    private int shakeTimer;
    public boolean failed;
    public boolean passed;
    private Image topUI;
    private Image bottomUI;
    private Image lifeDigits;
    private Image scoreDigits;
    private Image countdownImage;
    private Image gameEndImage;
    private Image goalImage;
    private Image readyImage;
    private Image digit3Image;
    private Image digit2Image;
    private Image digit1Image;
    private Image goImage;
    private Image tutorialImage;
    private Image restartImage;
    private Image backMenuImage;
    private Image arrowImage;
    private Image okImage;
    private Image levelUpImage;
    private Image menuFrameImage;
    private Image menuImage;
    private Image infiniteImage;
    /**
     * Set by catching the clew. It absorbs one large-stone hit and otherwise expires after 30
     * ticks through shieldTimer.
     */
    public static boolean shielded;
    private int shieldTimer;
    /**
     * Set by the wing and cleared by stone hits. This class only writes it.
     */
    public static boolean flying;
    /**
     * True while the revive sequence plays. Collision tests are skipped until the player's revive
     * action finishes.
     */
    private static boolean resetting;
    /**
     * Counts play ticks. Every 10th tick lowers countdown by one, so 60 units last 600 ticks.
     */
    private int tickCounter;
    private int countdown = 60;
    /**
     * Static, and not set for levels above 8, so the last fixed target carries over.
     */
    private static int targetScore;
    /**
     * Frame index of the ready/3/2/1/go sequence in state 1. It counts from 0 to 46.
     */
    private int animFrame;
    private Image addScoreImage;
    private int diamondBonus = 8;
    /**
     * Each show flag is set when a pickup scores and cleared by render after one drawn frame.
     */
    private boolean showDiamondBonus;
    private byte smallBugBonus = 1;
    private boolean showSmallBugBonus;
    private byte bigBugBonus = 4;
    private boolean showBigBugBonus;
    /**
     * 0 tutorial, 1 ready animation, 2 play, 3 failed, 4 passed.
     */
    public byte state;
    /**
     * Selects the arrow row on the failure overlay: 0 marks y=150 and 1 marks y=180.
     */
    public byte menuIndex;
    /**
     * While set, the failure overlay shows a yes/no dialog instead of the menu. confirmIndex picks
     * row 150 or 170.
     */
    public boolean confirmExit;
    public byte confirmIndex;
    private Image reviveImage;
    private SpriteSheet reviveSprite;
    private Animator reviveAnim;
    /**
     * Counts bugs that reached the floor uncaught. This class only increments it.
     */
    private int missedCount;

    /**
     * Creates a GameState without keeping it, then builds the level from the static level field.
     */
    public CatchScreen() {
        new GameState();
        initLevel();
    }

    /**
     * Picks array sizes and target from level, then loads images and places objects. For example,
     * level 2 gives 6 bugs, 5 stones and a target of 141. The vertical offsets stagger arrivals:
     * bugs start 320 above their rolled y, stones and the diamond 640, the clew 1280 and the life
     * 1600. A rolled y of 100 therefore puts a bug at -220 and the life at -1500.
     */
    private void initLevel()
    {
        switch(level)
        {
        case 0:
            bugs = new Bug[6];
            stones = new Projectile[4];
            // Only the first level restores lives. Every other case keeps the running lifeCount.
            lifeCount = 3;
            targetScore = 70;
            break;

        case 1:
            bugs = new Bug[5];
            stones = new Projectile[4];
            targetScore = 99;
            break;

        case 2:
            bugs = new Bug[6];
            stones = new Projectile[5];
            targetScore = 141;
            break;

        case 3:
            bugs = new Bug[5];
            stones = new Projectile[5];
            targetScore = 203;
            break;

        case 4:
            bugs = new Bug[6];
            stones = new Projectile[6];
            targetScore = 285;
            break;

        case 5:
            bugs = new Bug[5];
            stones = new Projectile[6];
            targetScore = 387;
            break;

        case 6:
            bugs = new Bug[4];
            stones = new Projectile[4];
            targetScore = 509;
            break;

        case 7:
            bugs = new Bug[4];
            stones = new Projectile[5];
            targetScore = 651;
            break;

        case 8:
            bugs = new Bug[4];
            stones = new Projectile[6];
            targetScore = 813;
            break;

        // Levels above 8 leave targetScore unchanged from the previous value.
        default:
            bugs = new Bug[4];
            stones = new Projectile[6];
            break;
        }
        wingImage = Resources.loadImage("image/feixie");
        wingSprite = new SpriteSheet("/sprite/wing.sprite", wingImage);
        tmpX = Resources.randomInt(240);
        tmpY = Resources.randomInt(320);
        wing = new Pellet(wingSprite, tmpX, tmpY - 640);
        speciesImages[0] = Resources.loadImage("image/xiaokuangshi");
        speciesSprites[0] = new SpriteSheet("/sprite/species.sprite", speciesImages[0]);
        speciesImages[1] = Resources.loadImage("image/dakuangshi");
        speciesSprites[1] = new SpriteSheet("/sprite/speciesDa.sprite", speciesImages[1]);
        for(int i = 0; i < bugs.length; i++)
        {
            tmpX = Resources.randomInt(240);
            tmpY = Resources.randomInt(320);
            speciesType = Resources.randomInt(speciesRange);
            // The second test reads the already-reduced value, so 0 stays 0 and only a raw roll
            // above 80 becomes 1.
            if(speciesType <= 80)
                speciesType = 0;
            if(speciesType > 80)
                speciesType = 1;
            bugs[i] = new Bug(speciesSprites[speciesType], tmpX, tmpY - 320, speciesType);
        }

        stoneImages[0] = Resources.loadImage("image/xiaoshitou");
        stoneSprites[0] = new SpriteSheet("/sprite/stoneXiao.sprite", stoneImages[0]);
        stoneImages[1] = Resources.loadImage("image/dashitou");
        stoneSprites[1] = new SpriteSheet("/sprite/stoneDa.sprite", stoneImages[1]);
        for(int j = 0; j < stones.length; j++)
        {
            tmpX = Resources.randomInt(240);
            tmpY = Resources.randomInt(320);
            stoneType = (byte)Resources.randomInt(stoneRange);
            if(stoneType <= 70)
                stoneType = 0;
            if(stoneType > 70)
                stoneType = 1;
            stones[j] = new Projectile(stoneSprites[stoneType], tmpX, tmpY - 640, stoneType);
        }

        clewImage = Resources.loadImage("image/xiantuan");
        clewSprite = new SpriteSheet("/sprite/clew.sprite", clewImage);
        tmpX = Resources.randomInt(240);
        tmpY = Resources.randomInt(320);
        clew = new Clew(clewSprite, tmpX, tmpY - 1280);
        mouseImage = Resources.loadImage("image/laoshu");
        mouseSprite = new SpriteSheet("/sprite/mouse.sprite", mouseImage);
        // The player starts at (120, 265), which is also the floor line.
        mouse = new Player(mouseSprite, mouseStartX, mouseStartY);
        diamondImage = Resources.loadImage("image/lanbaoshi");
        diamondSprite = new SpriteSheet("/sprite/diamond.sprite", diamondImage);
        tmpX = Resources.randomInt(240);
        tmpY = Resources.randomInt(320);
        diamond = new DiamondItem(diamondSprite, tmpX, tmpY - 640);
        lifeImage = Resources.loadImage("image/1up");
        lifeSprite = new SpriteSheet("/sprite/life.sprite", lifeImage);
        tmpX = Resources.randomInt(240);
        tmpY = Resources.randomInt(320);
        life = new LifeItem(lifeSprite, tmpX, tmpY - 1600);
        topUI = Resources.loadImage("image/shangUI");
        bottomUI = Resources.loadImage("image/xiaUI");
        lifeDigits = Resources.loadImage("image/shengmingshuzi");
        scoreDigits = Resources.loadImage("image/fenshushuzi");
        countdownImage = Resources.loadImage("image/daojishi");
        gameEndImage = Resources.loadImage("image/youxijiehshu");
        goalImage = Resources.loadImage("image/mubiaodacheng");
        readyImage = Resources.loadImage("image/reday");
        digit3Image = Resources.loadImage("image/3!");
        digit2Image = Resources.loadImage("image/2!");
        digit1Image = Resources.loadImage("image/1!");
        goImage = Resources.loadImage("image/GO!");
        addScoreImage = Resources.loadImage("image/jiafenwenzi");
        tutorialImage = Resources.loadImage("image/jiaocheng");
        restartImage = Resources.loadImage("image/chongxinkaishi");
        backMenuImage = Resources.loadImage("image/fanhuicaidan");
        okImage = Resources.loadImage("image/queding");
        levelUpImage = Resources.loadImage("image/dengjitisheng");
        arrowImage = Resources.loadImage("image/jiantou");
        menuFrameImage = Resources.loadImage("image/caidankuang");
        menuImage = Resources.loadImage("image/caidan");
        infiniteImage = Resources.loadImage("image/wuxianda");
        reviveImage = Resources.loadImage("image/siwangguangxiao");
        reviveSprite = new SpriteSheet("/sprite/fuhuo.sprite", reviveImage);
        // A single revive animator, created once here and replayed by update for every revive.
        reviveAnim = new Animator(reviveSprite);
    }

    /**
     * Draws the world sprites first, then the HUD and the overlays for the current state. The
     * player's animation is advanced here except while it shows action 16, the revive action,
     * whose frames update advances instead.
     */
    public final void render() {
        mouse.anim.render(GameScreen.graphics);
        if(mouse.anim.getAction() != 16)
            mouse.anim.advance();
        diamond.sprite.render(GameScreen.graphics);
        if(life != null)
            life.sprite.render(GameScreen.graphics);
        for(int i = 0; i < bugs.length; i++) {
        	 bugs[i].anim.render(GameScreen.graphics);
        }

        if(wing != null)
        	 wing.anim.render(GameScreen.graphics);
        for(int j = 0; j < stones.length; j++) {
          stones[j].anim.render(GameScreen.graphics);
        }
        if(clew != null)
        	clew.anim.render(GameScreen.graphics);
        // The revive effect is drawn and advanced every frame with looping turned off. During a
        // revive, update turns looping back on each tick.
        reviveAnim.render(GameScreen.graphics);
        reviveAnim.advance();
        reviveAnim.setLoop(false);

        // State 0 shows the tutorial only on level 0. Any other level moves to state 1 on its
        // first rendered frame.
        if(state == 0) {
            if(level == 0) {
                GameState.tick++;
                Draw.drawImage(GameScreen.graphics, tutorialImage, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
                // The prompt is hidden on ticks that are multiples of 10, so it blinks off one
                // frame in ten.
                if(GameState.tick % 10 != 0)
                    Draw.drawText(GameScreen.graphics, "\u6309\u4EFB\u610F\u952E\u7EE7\u7EED", 120, 180, 0xffffff, Graphics.BOTTOM | Graphics.HCENTER);
            } else {
                state++;
            }
        } else {
        	Draw.drawImage(GameScreen.graphics, topUI, 0, 0, 0);
        	Draw.drawImage(GameScreen.graphics, bottomUI, 236, 318, Graphics.BOTTOM | Graphics.RIGHT);
        	// Each digit strip is 10 equal cells wide, so the cell width is the image width
        	// divided by 10.
        	Draw.drawNumber(GameScreen.graphics, lifeDigits, lifeCount, 98, 316, lifeDigits.getWidth() / 10, lifeDigits.getHeight(), 2, false, Graphics.BOTTOM | Graphics.RIGHT);
        	Draw.drawNumber(GameScreen.graphics, scoreDigits, score, 220, 300, scoreDigits.getWidth() / 10, scoreDigits.getHeight(), 2, false, Graphics.BOTTOM | Graphics.RIGHT);
            // Fixed levels show target and countdown. Endless levels draw an image in their place.
            if(level <= 8) {
            	Draw.drawNumber(GameScreen.graphics, scoreDigits, targetScore, 220, 313, scoreDigits.getWidth() / 10, scoreDigits.getHeight(), 2, false, Graphics.BOTTOM | Graphics.RIGHT);
            	Draw.drawNumber(GameScreen.graphics, countdownImage, countdown, 142, 310, countdownImage.getWidth() / 10, countdownImage.getHeight(), 2, false, Graphics.BOTTOM | Graphics.RIGHT);
            } else {
            	Draw.drawImage(GameScreen.graphics, infiniteImage, 150, 310, Graphics.BOTTOM | Graphics.RIGHT);
            }
            // Shown as level + 1, so level 0 reads as 1.
            Draw.drawNumber(GameScreen.graphics, scoreDigits, level + 1, 100, 296, scoreDigits.getWidth() / 10, scoreDigits.getHeight(), 2, false, Graphics.BOTTOM | Graphics.RIGHT);
            if(showDiamondBonus) {
            	// The popup strip has 11 cells. Cell 0 is drawn 15 px left of the mouse as a
            	// prefix, and the number follows at the mouse x, 55 px above it.
            	Draw.drawImageClipped(GameScreen.graphics, addScoreImage, mouse.posX - 15, mouse.posY - 55, 0, 0, addScoreImage.getWidth() / 11, addScoreImage.getHeight(), 0);
            	Draw.drawNumber(GameScreen.graphics, addScoreImage, diamondBonus + 1, mouse.posX, mouse.posY - 55, addScoreImage.getWidth() / 11, addScoreImage.getHeight(), 2, false, 0);
                // Cleared right after drawing, so each popup appears for one rendered frame.
                showDiamondBonus = false;
            }
            if(showSmallBugBonus) {
            	Draw.drawImageClipped(GameScreen.graphics, addScoreImage, mouse.posX - 15, mouse.posY - 55, 0, 0, addScoreImage.getWidth() / 11, addScoreImage.getHeight(), 0);
            	Draw.drawNumber(GameScreen.graphics, addScoreImage, smallBugBonus + 1, mouse.posX, mouse.posY - 55, addScoreImage.getWidth() / 11, addScoreImage.getHeight(), 2, false, 0);
                showSmallBugBonus = false;
            }
            if(showBigBugBonus) {
            	Draw.drawImageClipped(GameScreen.graphics, addScoreImage, mouse.posX - 15, mouse.posY - 55, 0, 0, addScoreImage.getWidth() / 11, addScoreImage.getHeight(), 0);
            	Draw.drawNumber(GameScreen.graphics, addScoreImage, bigBugBonus + 1, mouse.posX, mouse.posY - 55, addScoreImage.getWidth() / 11, addScoreImage.getHeight(), 2, false, 0);
                showBigBugBonus = false;
            }
            if(failed) {
            	// Dims the whole screen with a grey fill at alpha 200 before drawing the failure
            	// dialog or menu.
            	Draw.fillScreen(GameScreen.graphics, 0, 0, 240, 320, 0x434847, 200);
                if(confirmExit) {
                	Draw.drawText(GameScreen.graphics, "\u662F\u5426\u8FD4\u56DE\u4E3B\u83DC\u5355\uFF1F", 120, 140, 0xffffff, Graphics.BOTTOM | Graphics.HCENTER);
                	Draw.drawText(GameScreen.graphics, "\u662F", 120, 160, 0xffffff, Graphics.BOTTOM | Graphics.HCENTER);
                	Draw.drawText(GameScreen.graphics, "\u5426", 120, 180, 0xffffff, Graphics.BOTTOM | Graphics.HCENTER);
                    // The selection gets an arrow on each side. The right one is drawn through
                    // drawImageRotated.
                    switch(confirmIndex) {
                    case 0:
                    	Draw.drawImage(GameScreen.graphics, arrowImage, 50, 150, Graphics.HCENTER | Graphics.VCENTER);
                    	Draw.drawImageRotated(GameScreen.graphics, arrowImage, 190, 150, (byte)4, 3);
                        break;

                    case 1:
                    	Draw.drawImage(GameScreen.graphics, arrowImage, 50, 170, Graphics.HCENTER | Graphics.VCENTER);
                    	Draw.drawImageRotated(GameScreen.graphics, arrowImage, 190, 170, (byte)4, 3);
                        break;
                    }
                } else {
                    GameState.tick++;
                    Draw.drawImage(GameScreen.graphics, gameEndImage, 120, 120, Graphics.HCENTER | Graphics.VCENTER);
                    Draw.drawImage(GameScreen.graphics, restartImage, 120, 150, Graphics.HCENTER | Graphics.VCENTER);
                    Draw.drawImage(GameScreen.graphics, backMenuImage, 120, 180, Graphics.HCENTER | Graphics.VCENTER);
                    switch(menuIndex) {
                    case 0:
                    	Draw.drawImage(GameScreen.graphics, arrowImage, 50, 150, Graphics.HCENTER | Graphics.VCENTER);
                    	Draw.drawImageRotated(GameScreen.graphics, arrowImage, 190, 150, (byte)4, 3);
                        break;

                    case 1:
                    	Draw.drawImage(GameScreen.graphics, arrowImage, 50, 180, Graphics.HCENTER | Graphics.VCENTER);
                    	Draw.drawImageRotated(GameScreen.graphics, arrowImage, 190, 180, (byte)4, 3);
                        break;
                    }
                    Draw.drawImage(GameScreen.graphics, okImage, 7, 313, Graphics.BOTTOM | Graphics.LEFT);
                    Draw.drawImage(GameScreen.graphics, menuFrameImage, 2, 317, Graphics.BOTTOM | Graphics.LEFT);
                }
            } else if(GameState.mode != 8) {
            	Draw.drawImage(GameScreen.graphics, menuImage, 7, 313, Graphics.BOTTOM | Graphics.LEFT);
            	Draw.drawImage(GameScreen.graphics, menuFrameImage, 2, 317, Graphics.BOTTOM | Graphics.LEFT);
            }
            if(passed) {
                GameState.tick++;
                if(level <= 8)
                	Draw.drawImage(GameScreen.graphics, goalImage, 120, 120, Graphics.HCENTER | Graphics.VCENTER);
                else
                	Draw.drawImage(GameScreen.graphics, levelUpImage, 120, 120, Graphics.HCENTER | Graphics.VCENTER);
                // The continue prompt shows only on ticks divisible by 5, so it flashes briefly.
                if(GameState.tick % 5 == 0) {
                	Draw.drawText(GameScreen.graphics, "\u63095\u952E\u7EE7\u7EED", 120, 160, 0xffffff, Graphics.BOTTOM | Graphics.HCENTER);
                }
            }
        }
        // The animFrame windows are: below 15 ready, 16-21 three, 24-29 two, 32-37 one, 39-45 go.
        // Frames 15, 22, 23, 30, 31, 38 and 46 draw nothing, which leaves short gaps between the
        // images.
        if(state == 1) {
            if(animFrame < 15)
            	Draw.drawImage(GameScreen.graphics, readyImage, 120, 110, Graphics.HCENTER | Graphics.VCENTER);
            else
            if(animFrame > 15 && animFrame < 22)
            	Draw.drawImage(GameScreen.graphics, digit3Image, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
            else
            if(animFrame > 23 && animFrame < 30)
            	Draw.drawImage(GameScreen.graphics, digit2Image, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
            else
            if(animFrame > 31 && animFrame < 38)
            	Draw.drawImage(GameScreen.graphics, digit1Image, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
            else
            if(animFrame > 38 && animFrame < 46)
            	Draw.drawImage(GameScreen.graphics, goImage, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    /**
     * Any key leaves the tutorial. During play, keys reach the player unless it is frozen, and
     * other states ignore keys.
     */
    public final void onKeyPressed() {
        switch(state) {
        case 0:
            state++;
            break;

        case 1:
            break;

        case 2:
            if(!frozen)
                mouse.updateInput();
            break;

        case 3:
            break;
        }
    }

    /**
     * A touch leaves the tutorial like a key does. States other than 0 and 2 ignore touches.
     */
    public final void onPointerPressed() {
        switch(state) {
        case 0:
            state++;
            break;

        case 2:
            // The two 100x40 hot zones cover x 0-99 and x 140-239 on the top strip, so touches in
            // the middle 40 px set no key code.
            if(!frozen) {
                // touches in the top corners act as the left/right keys
                if(Resources.isInRect(GameScreen.pointerX, GameScreen.pointerY, 0, 0, 100, 40))
                    GameScreen.keyCode = -3;
                else if(Resources.isInRect(GameScreen.pointerX, GameScreen.pointerY, 140, 0, 100, 40))
                    GameScreen.keyCode = -4;
            }
            break;
        }
    }

    /**
     * Clears both facing flags. resetMouseState below does exactly the same.
     */
    public final void resetMouseInput() {
        mouse.facingRight = false;
		mouse.facingLeft = false;
    }

    public final void resetMouseState() {
        mouse.facingRight = false;
		mouse.facingLeft = false;
    }

    /**
     * State 1 counts animFrame up to 46 before entering play and resetting it to 0. State 2 holds
     * all game logic. States 0, 3 and 4 do nothing here.
     */
    public final void update() {
        switch(state) {
        case 0:
            break;

        case 1:
            if(animFrame < 46)
                animFrame++;
            else {
                state++;
                animFrame = 0;
            }
            break;

        case 2:
            // tickCounter climbs to 10, at which point countdown drops by one and tickCounter
            // resets. Once countdown is 0, both stop.
            if(countdown > 0 && tickCounter <= 10) {
                tickCounter++;
                if(tickCounter % 10 == 0) {
                    countdown--;
                    tickCounter = 0;
                }
            }
            // At countdown 0 on a fixed level, a score below the target fails into state 3.
            // Otherwise the round passes into state 4 unless lifeCount has gone negative.
            if(level <= 8) {
                if(countdown == 0 && score < targetScore && level <= 8) {
                    failed = true;
                    state = 3;
                } else
                if(countdown == 0 && score >= targetScore && level <= 8 && !failed) {
                    if(lifeCount >= 0) {
                        passed = true;
                        state = 4;
                    } else
                    if(lifeCount < 0) {
                        failed = true;
                        state = 3;
                    }
                }
            } else
            if(countdown == 0 && lifeCount != 0) {
                level++;
                countdown = 60;
            }
            // The shield lasts 30 ticks from pickup unless a large stone uses it up first.
            if(shielded) {
                shieldTimer++;
                if(shieldTimer >= 30) {
                    shielded = false;
                    shieldTimer = 0;
                }
            }
            // Once failed is set, nothing moves or collides, which freezes the scene behind the
            // overlay.
            if(!failed) {
                if(frozen)
                    shakeTimer++;
                if(shakeTimer >= 20) {
                    frozen = false;
                    shakeTimer = 0;
                }
                // The diamond falls 5 px per tick, bugs and the clew by their own speed, and
                // stones and the wing through their advance methods.
                diamond.y += diamond.speed;
                diamond.sprite.setPosition(diamond.x, diamond.y);
                diamond.sprite.advance();
                for(int j1 = 0; j1 < stones.length; j1++)
                	stones[j1].advance();

                for(int k1 = 0; k1 < bugs.length; k1++) {
                    bugs[k1].posY += bugs[k1].speed;
                    bugs[k1].anim.setPosition(bugs[k1].posX, bugs[k1].posY);
                }

                if(life != null) {
                    life.y += life.speed;
                    life.sprite.setPosition(life.x, life.y);
                    life.sprite.advance();
                }
                if(wing != null)
                	wing.advance();
                if(clew != null) {
                    clew.posY += clew.speed;
                    clew.anim.setPosition(clew.posX, clew.posY);
                    clew.anim.advance();
                }
                // Collisions are tested only outside a revive, so the player cannot score or be
                // hit while reviving.
                if(!resetting && mouse.anim.getAction() != 16) {
                    for(int l = 0; l < bugs.length; l++)
                        if(mouse.anim.collidesWith(bugs[l].anim, 0, 0, true)) {
                            if(bugs[l].kind == 0) {
                                showSmallBugBonus = true;
                                score++;
                            }
                            if(bugs[l].kind == 1) {
                                showBigBugBonus = true;
                                score += bigBugBonus;
                            }
                            // A caught bug is replaced at y=0 at a random x with a fresh species
                            // roll, instead of above the screen like the initial spawn.
                            bugs[l] = null;
                            tmpX = Resources.randomInt(240);
                            speciesType = Resources.randomInt(speciesRange);
                            if(speciesType <= 80)
                                speciesType = 0;
                            if(speciesType > 80)
                                speciesType = 1;
                            bugs[l] = new Bug(speciesSprites[speciesType], tmpX, 0, speciesType);
                        }

                    // A caught diamond is replaced 321 to 640 px above a random point, like its
                    // initial spawn.
                    if(mouse.anim.collidesWith(diamond.sprite, 0, 0, true)) {
                        diamond = null;
                        showDiamondBonus = true;
                        score += diamondBonus;
                        tmpX = Resources.randomInt(240);
                        tmpY = Resources.randomInt(320);
                        diamond = new DiamondItem(diamondSprite, tmpX, tmpY - 640);
                    }
                    for(int i1 = 0; i1 < stones.length; i1++)
                        if(mouse.anim.collidesWith(stones[i1].anim, 0, 0, true)) {
                            // Kind 0 freezes the mouse. Kind 1 uses up a shield, or else freezes
                            // the mouse and costs a life, or ends the run when no lives are left,
                            // and both life-affecting branches start the revive sequence.
                            if(stones[i1].kind == 0) {
                                frozen = true;
                                shakeTimer = 0;
                                flying = false;
                            } else
                            if(stones[i1].kind == 1)
                                if(shielded)
                                    shielded = false;
                                else
                                if(lifeCount != 0) {
                                    lifeCount--;
                                    shielded = false;
                                    flying = false;
                                    frozen = true;

                                    resetting = true;
                                } else
                                if(lifeCount == 0) {
                                    failed = true;
                                    shielded = false;
                                    flying = false;
                                    frozen = true;

                                    resetting = true;
                                }
                            // The hit stone is always replaced, whichever branch ran, including a
                            // shield absorbing the hit.
                            stones[i1] = null;
                            tmpX = Resources.randomInt(240);
                            tmpY = Resources.randomInt(320);
                            stoneType = (byte)Resources.randomInt(stoneRange);
                            if(stoneType <= 70)
                                stoneType = 0;
                            if(stoneType > 70)
                                stoneType = 1;
                            stones[i1] = new Projectile(stoneSprites[stoneType], tmpX, tmpY - 640, stoneType);
                        }

                    // The extra life is caught once. Its object, sprite and image are released and
                    // lifeCount rises by one.
                    if(life != null && mouse.anim.collidesWith(life.sprite, 0, 0, true)) {
                        life = null;
                        lifeSprite = null;
                        lifeImage = null;

                        lifeCount++;
                    }
                    if(wing != null && mouse.anim.collidesWith(wing.anim, 0, 0, true)) {
                        wing = null;
                        wingSprite = null;
                        wingImage = null;

                        flying = true;
                    }
                    if(clew != null && mouse.anim.collidesWith(clew.anim, 0, 0, true)) {
                        clew = null;
                        clewSprite = null;
                        clewImage = null;

                        shielded = true;
                    }
                }
                // Bugs reaching y 265 count as missed and respawn at the top edge.
                for(int j2 = 0; j2 < bugs.length; j2++)
                    if(bugs[j2].posY >= mouseStartY) {
                        bugs[j2] = null;
                        missedCount++;
                        tmpX = Resources.randomInt(240);
                        speciesType = Resources.randomInt(speciesRange);
                        if(speciesType <= 80)
                            speciesType = 0;
                        if(speciesType > 80)
                            speciesType = 1;
                        bugs[j2] = new Bug(speciesSprites[speciesType], tmpX, 0, speciesType);
                    }

                if(wing != null && wing.posY >= mouseStartY) {
                    wing = null;
                    wingSprite = null;
                    wingImage = null;
                }
                for(int k2 = 0; k2 < stones.length; k2++)
                    if(stones[k2].posY - 100>= 185) {
                        stones[k2] = null;
                        tmpX = Resources.randomInt(240);
                        tmpY = Resources.randomInt(320);
                        stoneType = (byte)Resources.randomInt(stoneRange);
                        if(stoneType <= 70)
                            stoneType = 0;
                        if(stoneType > 70)
                            stoneType = 1;
                        stones[k2] = new Projectile(stoneSprites[stoneType], tmpX, tmpY - 640, stoneType);
                    }

                if(clew != null && clew.posY >= mouseStartY) {
                    clew = null;
                    clewSprite = null;
                    clewImage = null;
                }
                // The diamond respawns after passing the floor. The life, wing and clew are
                // dropped for good.
                if(diamond.y >= mouseStartY) {
                    diamond = null;
                    tmpX = Resources.randomInt(240);
                    tmpY = Resources.randomInt(320);
                    diamond = new DiamondItem(diamondSprite, tmpX, tmpY - 640);
                }
                if(life != null && life.y >= mouseStartY) {
                    life = null;
                    lifeSprite = null;
                    lifeImage = null;
                }
                // Player movement is skipped while action 16 plays, which pins the player at the
                // start point during a revive.
                if(mouse.anim.getAction() != 16)
                	mouse.update();
                // The revive effect follows the player and plays to its last frame, where looping
                // is switched off.
                if(resetting) {
                    reviveAnim.setPosition(mouse.posX, mouse.posY);
                    reviveAnim.setLoop(true);
                    if(reviveAnim.getFrame() < reviveAnim.getFrameCount() - 1)
                        reviveAnim.advance();
                    else
                        reviveAnim.setLoop(false);
                    // The effect restarts and the mouse is repositioned only on the first revive
                    // tick, before state 16 is set. Later ticks leave the frames playing.
                    if(mouse.anim.getAction() != 16) {
                    	reviveAnim.setAction(0);
                    	mouse.posX = mouseStartX;
                    	mouse.posY = mouseStartY;
                        mouse.anim.setAction(16);                    
                    }
                    // Once the player's action 16 reaches its last frame, the revive ends, frozen
                    // clears and action 6 is set.
                    if(mouse.anim.getFrame() < mouse.anim.getFrameCount() - 1)
                        mouse.anim.advance();
                    else {
                        resetting = false;
                        frozen = false;
                        shakeTimer = 0;

                        mouse.anim.setAction(6);
                    }
                }
            }
            break;
        }
    }
}
