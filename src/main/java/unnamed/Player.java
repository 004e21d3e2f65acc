package unnamed;

/* ------------------------------------------------------------------------
 * Player.java  –  Player object.
 *
 *  Responsibilities:
 *    - Process directional input each frame.
 *    - Move horizontally, wrapping around the 240 px screen width.
 *    - Select the matching animation action through the Animator.
 *
 *  Input is read from GameScreen.pendingAction:
 *    -3 / 52  →  move left
 *    -4 / 54  →  move right
 *
 *  Movement speed (px per frame):
 *    Normal : stepSmall = 8
 *    Flying : stepLarge = 12
 * -----------------------------------------------------------------------*/
public final class Player
{
    /** Sprite data accessor */
    Animator anim;

    /* ------ current position ------- */
    public int posX;
    public int posY;

    /* ------ movement speed constants (pixels per frame) ------- */
    private int stepSmall = 8;   // normal speed
    private int stepLarge = 12;  // flying speed

    /* ---- the last direction pressed, kept after release ---- */
    private boolean turnedLeft;
    private boolean turnedRight;

    public boolean  facingLeft;
    public boolean  facingRight;

    // Constructor
    public Player(SpriteSheet spriteSheet, int startX, int startY)
    {
        anim = new Animator(spriteSheet);
        posX    = startX;
        posY    = startY;
        anim.setPosition(posX, posY);
    }


    // Input handling

    /**
     * Called every frame before update() to consume player input.
     * Sets the input and facing flags for the pressed direction.
     */
    public final void updateInput()
    {
        // Any value other than the four listed leaves every flag as it was, so the last direction
        // keeps driving update() until the opposite direction arrives.
        switch(GameScreen.pendingAction)
        {
        // After either case exactly one of turnedLeft and turnedRight is true, and exactly one
        // facing flag is true.
        case -3:  // move left
        case 52:
            facingLeft  = true;
            facingRight = false;
        	turnedRight = false;
            turnedLeft  = true;
            return;

        case -4:  // move right
        case 54:
            turnedLeft = false;
            turnedRight = true;
            facingLeft = false;
            facingRight = true;
            break;

        default:
            return;
        }
    }

    // ---- Positional movement ----

    private void moveX(int deltaX)
    {
        posX += deltaX;
    }

    // Update 

    /**
     * Advances position and animation state for one frame.
     */
    public final void update()
    {
    	// The animator gets the position from before this frame's step, so the sprite trails the
    	// stored posX by one step.
    	anim.setPosition(posX, posY);
    	
    	// Movement only while a direction flag is set, otherwise idle animation
        if(turnedLeft || turnedRight){
        	
        	// Normal mode movement
        	if(!CatchScreen.flying && !CatchScreen.frozen)
        	{
	        	if(facingLeft && !CatchScreen.shielded)
	        	{
	        		// The wrap test runs before the step, so posX can reach -8 for one frame. The
	        		// next frame it jumps to 240 and then steps to 232.
	        		if(posX < 0) posX = 240;
	        		moveX(-stepSmall);
	        		selectAction(4);
	        	} 
	        	else if(facingLeft && CatchScreen.shielded) 
	        	{
	        		if(posX < 0) posX = 240;
	        		moveX(-stepSmall);
	        		selectAction(6);
	        	}
	        	else if(facingRight && !CatchScreen.shielded) 
	        	{ 
	        		// Rightward works the same way: 240 still steps to 248, and only the next
	        		// frame resets it to 0 and moves it on to 8.
	        		if(posX > 240) posX = 0;
	        		moveX(stepSmall);
	        		selectAction(5);   
	        	}
	        	else if(facingRight && CatchScreen.shielded) 
	        	{
	        		if(posX > 240) posX = 0;
	        		moveX(stepSmall);
	        		selectAction(7);
	        	}
        	}
        	// Flight mode
        	else if(CatchScreen.flying && !CatchScreen.frozen)
        	{
	        	// Flight uses the larger step, so the overshoot past either edge is up to 12 px
	        	// before the wrap.
	        	if(facingLeft && !CatchScreen.shielded) 
	        	{
	        		if(posX < 0) posX = 240;
	        		moveX(-stepLarge);
	        		selectAction(8);
	        		
	        	} 
	        	else if(facingLeft && CatchScreen.shielded) 
	        	{
	        		if(posX < 0) posX = 240;
	        		moveX(-stepLarge);
	        		selectAction(10);
	        		
	        	} 
	        	else if(facingRight && !CatchScreen.shielded) 
	        	{ 
	        		if(posX > 240) posX = 0;
	        		moveX(stepLarge);
	        		selectAction(9);
	        		
	        	} 
	        	else if(facingRight && CatchScreen.shielded) 
	        	{ 
	        		if(posX > 240) posX = 0;
	        		moveX(stepLarge);
	        		selectAction(11);
	        		
	        	}
        	}
        	
        	// Update directional frames
	    	if(CatchScreen.frozen && !CatchScreen.flying)
	    	{
		 		// When frozen, neither movement branch above runs. Only the action changes and the
		 		// position stays put.
		 		if(turnedLeft && !turnedRight && !CatchScreen.shielded) selectAction(12);
		        if(turnedRight && !turnedLeft && !CatchScreen.shielded) selectAction(13);
		        if(turnedLeft && !turnedRight && CatchScreen.shielded) selectAction(14);
		 		if(turnedRight && !turnedLeft && CatchScreen.shielded) selectAction(15);	    		
	    	}
	    	else if(!CatchScreen.frozen && !facingLeft && !facingRight)
	    	{
	    		if(turnedLeft && !turnedRight && !CatchScreen.shielded) selectAction(0); else
		        if(turnedLeft && !turnedRight && CatchScreen.shielded) selectAction(2); else
		        if(turnedRight && !turnedLeft && !CatchScreen.shielded) selectAction(1); else
		        if(turnedRight && !turnedLeft && CatchScreen.shielded) selectAction(3);	
	    	}
    	}
        else if(anim.getAction() != 6){
        	// Idle shares action 6 with frame id 0. It is set only when a different action is
        	// playing.
        	anim.setAction(6);
        } 
    }

    //Animation helpers 

    /**
     * Switches the animator to the action belonging to the given
     * movement state, unless it is already playing.
     */
    private void selectAction(int state)
    {
        // Each id selects one action, and ids outside 0-15 leave the animator untouched. For
        // example, normal leftward movement passes 4 and plays action 0, and shielded flight to
        // the right passes 11 and plays action 11.
        switch(state)
        {
        	case 0:
        		if(anim.getAction() != 6) 
        			anim.setAction(6);
        		break;
        	case 1:
        		if(anim.getAction() != 14) 
        			anim.setAction(14);
        		break;
        	case 2:
        		if(anim.getAction() != 7) 
        			anim.setAction(7);
        		break;
        	case 3:
        		if(anim.getAction() != 15) 
        			anim.setAction(15);
        		break;
        	case 4:
        		if(anim.getAction() != 0) 
        			anim.setAction(0);
        		break;
        	case 5:
        		if(anim.getAction() != 8) 
        			anim.setAction(8);
        		break;
        	case 6:
        		if(anim.getAction() != 1) 
        			anim.setAction(1);
        		break;
        	case 7:
        		if(anim.getAction() != 9) 
        			anim.setAction(9);
        		break;
        	case 8:
        		if(anim.getAction() != 2) 
        			anim.setAction(2);
        		break;
        	case 9:
        		if(anim.getAction() != 10) 
        			anim.setAction(10);
        		break;
        	case 10:
        		if(anim.getAction() != 3) 
        			anim.setAction(3);
        		break;
        	case 11:
        		if(anim.getAction() != 11) 
        			anim.setAction(11);
        		break;
        	case 12:
	    		if(anim.getAction() != 4)
	    			anim.setAction(4); 
	    		break;
	    	case 13:
	    		if(anim.getAction() != 12) 
	    			anim.setAction(12);
	    		break;
	    	case 14:
	    		if(anim.getAction() != 5) 
	    			anim.setAction(5);
	    		break;
	    	case 15:
	    		if(anim.getAction() != 13) 
	    			anim.setAction(13);
	    		break;
        }
    }
}
