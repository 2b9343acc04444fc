package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A menu item drawn from a normal and a selected image, or a box without images that may hold scrollable text.*/
public final class MenuButton {
	/** Position and size of the item.*/
	int x, y, width, height;
	/** Text of a text box.*/
	String text;
	/** If true, hits scroll the text.*/
	boolean scrollable;
	/** Position the text is drawn from.*/
	int scrollStart, scrollY;
	/** The images, null for a box without images.*/
	Image normalImage, selectedImage;

	/** Creates an item from two images; its size is the size of the normal image.*/
	public MenuButton(int x, int y, String normalImage, String selectedImage) {
		this.x=x; this.y=y;
		this.normalImage=GameCanvas.load(normalImage);
		this.selectedImage=GameCanvas.load(selectedImage);
		if(this.normalImage!=null) {width=this.normalImage.getWidth(); height=this.normalImage.getHeight();}
	}

	/** Creates a box without images; the image arguments are -1.*/
	public MenuButton(int x, int y, int width, int height, int normalImage, int selectedImage) {
		this.x=x; this.y=y; this.width=width; this.height=height;
	}

	/** Moves the item to the specified position.*/
	public final void setPosition(int x, int y) {
		this.x=x; this.y=y;
	}

	/** Checks if the point lies inside the item. A hit on a scrollable box scrolls its text one line,
	 * towards the top in the upper half and down in the lower half, as far as the 2 and 8 keys do in MenuScreen.
	 * @return true if (pX, pY) lie inside the item.*/
	public final boolean isHit(int pX, int pY) {
		if(pX<x||pX>=x+width||pY<y||pY>=y+height) return false;
		if(scrollable) {
			if(pY<y+(height>>1)) {
				scrollY+=TextUtil.scrollStep;
				if(scrollY>y) scrollY=y;
			} else {
				int textHeight=TextUtil.countLines(text, TextUtil.textStyle, width)*TextUtil.scrollStep;
				scrollY-=TextUtil.scrollStep;
				if((scrollY-y)<-(textHeight-height)) scrollY=y-(textHeight-height);
			}
		}
		return true;
	}

	/** Paints the selected or the normal image of the item.*/
	public final void paint(Graphics g, boolean selected) {
		Image image=selected?selectedImage:normalImage;
		if(image!=null) g.drawImage(image, x, y, Graphics.TOP|Graphics.LEFT);
	}
}
