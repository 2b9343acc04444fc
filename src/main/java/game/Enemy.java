package game;

public final class Enemy {
	int posX, posY;
	int originX;
	byte kind;
	byte variant;
	byte cooldown, animFrame, speed;
	int walkDistance;
	byte hits, health, direction;
	boolean dead, hit;
	
	/** Initializes the enemy; health, cooldown and direction depend on the kind.*/
	public final void init(int x, int y, byte kind, byte variant, int walkDistance) {
		posX=x; posY=y; originX=posX; this.kind=kind; this.variant=variant; this.walkDistance=walkDistance;
		speed=5; animFrame=0; hits=0;
		// The remainder of nextInt()%6 lies in -5..5 and abs gives 0..5. Health is therefore 4-9
		// for kind 2, 6-13 for kind 1 and 8-17 otherwise, and cooldown shortens from 10 to 2.
		if(this.kind==2) {health=(byte)(4+Math.abs(GameCanvas.random.nextInt()%6)); cooldown=10;}
		else if(this.kind==1) {health=(byte)(6+Math.abs(GameCanvas.random.nextInt()%8)); cooldown=5;}
		else {health=(byte)(8+Math.abs(GameCanvas.random.nextInt()%10)); cooldown=2;}
		if(this.kind==2) direction=1;
		else if(this.kind==1) direction=(byte)Math.abs(GameCanvas.random.nextInt()%2);
		else direction=0;
		dead=false; hit=false;
	}

	/** Checks if the specified coordinates are located inside this enemy, extended to the left and top by the given margins.
	 * @param pX the X coordinate of the point.
	 * @param pY the Y coordinate of the point.
	 * @return true if (pX, pY) lie inside the enemy, false otherwise.*/
	 final boolean contains(int pX, int pY, int marginLeft, int marginTop) {
		// The edges are inclusive. kind must index kindWidth and kindHeight.
		if(pX>=posX-marginLeft) if(pX<=posX+GameCanvas.kindWidth[kind]) if(pY>=posY-marginTop) if(pY<=posY+GameCanvas.kindHeight[kind]) return true;
		return false;
	}

	 /** Checks if the player's position lies inside the area of this enemy.*/
	 final boolean hitsPlayer() {
		// Uses the static player position and margins, and widens the right edge by 20 pixels
		// compared with contains.
		if(GameCanvas.playerX>=posX-GameCanvas.playerWidth) if(GameCanvas.playerX<=posX+(GameCanvas.kindWidth[kind]+20)) if(GameCanvas.playerY>=posY-GameCanvas.playerHeight) if(GameCanvas.playerY<=posY+GameCanvas.kindHeight[kind]) return true;
		return false;
	}
}
