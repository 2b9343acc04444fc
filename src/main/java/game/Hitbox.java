package game;

 /**The Hitbox class is used to specify an area that will detect collisions.*/
public final class Hitbox {
	int posX, posY;
	/**Sets the position of this hitbox.
	 * @param x the x coordinate.
	 * @param y the y coordinate.*/
	public final void setPosition(int x, int y) {
		posX=x;
		posY=y;
	}
	/** Checks if the specified coordinates are located inside this hitbox, extended to the left and top by the given margins.
	 * @param pX the X coordinate of the point.
	 * @param pY the Y coordinate of the point.
	 * @param playerWidth the left margin, the width of the player.
	 * @param playerHeight the top margin, the height of the player.
	 * @return true if (pX, pY) lie inside the area, false otherwise.*/
	 final boolean contains(int pX, int pY, int playerWidth, int playerHeight) {
		// The edges are inclusive, and the right edge reaches 12 pixels past pieceWidth. For
		// example, posX 100, pieceWidth 40 and playerWidth 10 accept x from 90 to 152.
		if(pX>=posX-playerWidth&&pX<=posX+GameCanvas.pieceWidth+12&&pY>=posY-playerHeight&&pY<=posY+GameCanvas.pieceHeight) return true;
		return false;
	}
}
