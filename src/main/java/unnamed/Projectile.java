package unnamed;

/*  -------- Projectile.java  –  Falling projectile.
 *
 *  Responsibilities:
 *    - Move downward at a speed that scales with the current level.
 *    - Drive its own Animator.
 *
 *  Speed (px per frame):
 *    Levels 0-2 : 10
 *    Levels 3-5 : 11
 *    Levels 6-8 : 12
 *    Level  9+  : 13
 * -----------------------------------------------------------------------*/
public final class Projectile
{
    /* ---- animator and kind ---- */
    public Animator anim;
    public byte kind;

    /* ---- position ---- */
    private int posX;
    public int posY;

    /* ---- speed (set at construction based on level) ----*/
    private int speed = 10;

    // Constructor 
    public Projectile(SpriteSheet sprites, int startX, int startY, byte kind)
    {
        anim = new Animator(sprites);
        posX   = startX;
        posY   = startY;

        this.kind = kind;
        
        // CatchScreen.level is read only here, so a projectile keeps its speed if the level changes
        // while it falls. Negative levels also take the default of 13.
        switch(CatchScreen.level)
        {
            case 0:  // fall through
            case 1:  // fall through
            case 2:
                speed = 10;
                break;
            case 3:  // fall through
            case 4:  // fall through
            case 5:
                speed = 11;
                break;
            case 6:  // fall through
            case 7:  // fall through
            case 8:
                speed = 12;
                break;
            default:
                speed = 13;
                break;
        }
    }

    // ------ Movement ------

    /**
     * Moves the projectile downward one step and steps its animation.
     */
    public final void advance()
    {
        // The position moves before the animator is told, so the sprite shows the new position in
        // the same frame.
        posY += speed;
        anim.setPosition(posX, posY);
        anim.advance();
    }
}
