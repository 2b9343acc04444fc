package game;

import javax.microedition.lcdui.Image;

/** Image class that also defines a position.*/
public final class PositionedImage {
	/**
	 * Coordinates are stored exactly as given.
	 */
	int posX, posY;
	Image image;

	/** Sets the properties of the image at the specified position.
	 * @param posX the x coordinate.
	 * @param posY the y coordinate.
	 * @param image the image object.*/
	public final void setContent(int posX, int posY, Image image) {
		// Sets position and image together so a reused instance stays consistent.
		this.posX=posX; this.posY=posY;
		this.image=image;
	}
}
