/*
 * Draws a sprite built from two or three images in GameCanvas.partImages, chosen by kind. Part 1
 * is the main piece drawn at the position, and the other parts sit at fixed offsets for each kind.
 * setup must run before paint, because it stores the position and the size that paint uses.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class MultiPartSprite {
	int posX;
	int posY;
	byte kind;
	int width, height;
	
	public final void setup(int x, int y, byte kind) {
		this.posX=x;
		this.posY=y;
		this.kind=kind;
		// Width and height come from part 1, the piece drawn at posX, posY, so partImages for this
		// kind must already be loaded.
		width=GameCanvas.partImages[this.kind][1].getWidth();
		height=GameCanvas.partImages[this.kind][1].getHeight();
	}
	
	/** Paints all multipart sprite components according to the kind and current position.*/
	final void paint(Graphics g) {
		// Kinds outside 0 to 7 draw nothing. Part 0 is drawn before part 1, so part 1 covers it
		// where they overlap.
		switch(kind) {
			case 0: {
				g.drawImage(GameCanvas.partImages[kind][0], posX-24, posY-82, Graphics.TOP|Graphics.LEFT);
				g.drawImage(GameCanvas.partImages[kind][1], posX, posY, Graphics.TOP|Graphics.LEFT);
				// Kind 0 puts part 2 at a fixed 248 pixels right of posX, not at the measured
				// width.
				g.drawImage(GameCanvas.partImages[kind][2], posX+248, posY+26, Graphics.TOP|Graphics.LEFT);
				break;
			}
			case 1: {
				g.drawImage(GameCanvas.partImages[kind][0], posX-25, posY-30, Graphics.TOP|Graphics.LEFT);
				g.drawImage(GameCanvas.partImages[kind][1], posX, posY, Graphics.TOP|Graphics.LEFT);
				g.drawImage(GameCanvas.partImages[kind][2], posX+249, posY-30, Graphics.TOP|Graphics.LEFT);
				break;
			}
			case 2: {
				// Kinds 2 to 4 put part 0 just past the right edge of part 1, using its measured
				// width; for example, posX 100 and width 250 draw it at x 350.
				g.drawImage(GameCanvas.partImages[kind][0], posX+width, posY-81, Graphics.TOP|Graphics.LEFT);
				g.drawImage(GameCanvas.partImages[kind][1], posX, posY, Graphics.TOP|Graphics.LEFT);
				g.drawImage(GameCanvas.partImages[kind][2], posX-2, posY+25, Graphics.TOP|Graphics.LEFT);
				break;
			}
			case 3: {
				// Kinds 3 and 4 draw only parts 0 and 1.
				g.drawImage(GameCanvas.partImages[kind][0], posX+width, posY-36, Graphics.TOP|Graphics.LEFT);	
				g.drawImage(GameCanvas.partImages[kind][1], posX, posY, Graphics.TOP|Graphics.LEFT);
				break;
			}
			case 4: {
				g.drawImage(GameCanvas.partImages[kind][0], posX+width, posY-34, Graphics.TOP|Graphics.LEFT);	
				g.drawImage(GameCanvas.partImages[kind][1], posX, posY, Graphics.TOP|Graphics.LEFT);
				break;
			}
			case 5: {
				g.drawImage(GameCanvas.partImages[kind][0], posX-25, posY-54, Graphics.TOP|Graphics.LEFT);
				g.drawImage(GameCanvas.partImages[kind][1], posX, posY, Graphics.TOP|Graphics.LEFT);
				g.drawImage(GameCanvas.partImages[kind][2], posX+77, posY+25, Graphics.TOP|Graphics.LEFT);
				break;
			}
			case 6: {
				g.drawImage(GameCanvas.partImages[kind][0], posX-25, posY+3, Graphics.TOP|Graphics.LEFT);
				g.drawImage(GameCanvas.partImages[kind][1], posX, posY, Graphics.TOP|Graphics.LEFT);
				g.drawImage(GameCanvas.partImages[kind][2], posX+249, posY+3, Graphics.TOP|Graphics.LEFT);
				break;				
			}
			case 7: {
				g.drawImage(GameCanvas.partImages[kind][0], posX+1, posY+25, Graphics.TOP|Graphics.LEFT);
				g.drawImage(GameCanvas.partImages[kind][1], posX, posY, Graphics.TOP|Graphics.LEFT);
				g.drawImage(GameCanvas.partImages[kind][2], posX+58, posY+25, Graphics.TOP|Graphics.LEFT);
				break;	
			}
		}
	}
}
