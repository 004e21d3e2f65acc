package unnamed;

/*  -------  Pellet.java  –  Falling pellet. --------
 *
 *  Responsibilities:
 *    - Move downward at a fixed speed each frame.
 *    - Drive its own Animator.
 * ----------------------------------------------------------------------*/
public final class Pellet
{
    /* ---- animator and position (pixels) ---- */
    public Animator anim;
    private int posX;
    public int posY;

    /* ---- speed ---- */
    private byte speed = 6;

    // --- Constructor ----
    public Pellet(SpriteSheet sprites, int startX, int startY)
    {
        anim = new Animator(sprites);
        posX   = startX;
        posY   = startY;
    }

    // ---- Movement  --------

    /**
     * Moves the pellet downward one step and steps its animation.
     */
    public final void advance()
    {
        // Speed stays at 6 px per frame at every level. As in Projectile, the animator receives
        // the position after the step.
        posY += speed;
        anim.setPosition(posX, posY);
        anim.advance();
    }

}
