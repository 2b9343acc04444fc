package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/** A group of sprites with one sprite per frame, each placed at a frame specific offset.*/
public final class SpriteGroup {
	/** Position of the current frame of this group.*/
	int posX, posY;
	/** Sets the horizontal and vertical position for the specified frame index.*/
	public final void setFramePosition(int posX, int posY, int frame) {
		// Frames past the end of sprites are ignored. offsetX and offsetY must be at least as long
		// as sprites.
		if(frame<sprites.length) {
			// The stored position includes the frame offset.
			this.posX=posX+offsetX[frame];
			this.posY=posY+offsetY[frame];
			sprites[frame].setPosition(this.posX, this.posY);
		}
	}
	/** The offsets added to the position for each frame.*/
	int[] offsetX;
	int[] offsetY;
	/** The sprite of each frame of this group. */
	Sprite[] sprites;

	public SpriteGroup(int posX, int posY) {
		this.posX=posX;
		this.posY=posY;
	}
	
	/** Paints the specified frame sprite of the group. */
	public final void paintFrame(Graphics g, int frame) {
		// Nothing is drawn until sprites is assigned.
		if(sprites==null) return;
		if(frame<sprites.length) {
			sprites[frame].paint(g);
		}
	}
}
