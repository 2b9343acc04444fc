package game;

import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** The single full screen canvas: runs the game thread, paints the menu screens and hands input to them.*/
public final class GameCanvas extends Canvas implements Runnable {
	/** The midlet that owns this canvas.*/
	GangstaPartyMidlet midlet;
	/** The menu state machine.*/
	MenuScreen menu;
	/** Screen size, taken in full screen mode.*/
	int screenWidth, screenHeight;
	/** True if the screen takes pointer events.*/
	boolean touchEnabled;
	/** Codes of the right (back) and left (menu) soft keys.*/
	int keyBack=-7, keyMenu=-6;
	/** The key held now, 0 for none.*/
	int keyState;
	/** Canvas state: 0=menu, 1=playing, 5=touch to continue.*/
	int state;
	/** Image shown over the paused street in state 5.*/
	Image touchImage;
	/** Ticks spent on the splash screen.*/
	int splashTicks;

	/** Random numbers of the game objects.*/
	static Random random=new Random();
	/** Size of each enemy kind.*/
	static int[] kindWidth, kindHeight;
	/** Position of the player on the street, and its width and height.*/
	static int playerX, playerY, playerLeft, playerTop;
	/** Size of a pickup icon.*/
	static int pieceWidth, pieceHeight;
	/** Images of the scenery sprites, by kind and part.*/
	static Image[][] partImages;

	/** Creates the canvas in full screen mode, creates the menu with its splash images and starts the game thread.
	 * @param midlet the owning midlet.*/
	public GameCanvas(GangstaPartyMidlet midlet) {
		this.midlet=midlet;
		setFullScreenMode(true);
		screenWidth=getWidth(); screenHeight=getHeight();
		touchEnabled=hasPointerEvents();
		menu=new MenuScreen(this, null);
		menu.loadImages();
		new Thread(this).start();
	}

	/** Ticks about every 50 milliseconds and repaints.*/
	public final void run() {
		while(true) {
			tick();
			repaint();
			try {Thread.sleep(50);} catch(InterruptedException e) {}
		}
	}

	/** Advances the canvas by one tick: the splash gives way to the main menu after about two seconds.*/
	final synchronized void tick() {
		if(state==0&&menu.state==0&&++splashTicks>=40) {splashTicks=0; menu.setState(1);}
	}

	/** Starts a new game.*/
	final synchronized void startGame() {
		state=1;
	}

	/** Turns the directions and fire of keys that are not numbers, '*', '#' or soft keys into the number keys, and hands the key on.*/
	protected final void keyPressed(int keyCode) {
		if((keyCode<KEY_NUM0||keyCode>KEY_NUM9)&&keyCode!=KEY_STAR&&keyCode!=KEY_POUND&&keyCode!=keyBack&&keyCode!=keyMenu) {
			int action=0;
			try {action=getGameAction(keyCode);} catch(Exception e) {}
			if(action==UP) keyCode=KEY_NUM2;
			else if(action==DOWN) keyCode=KEY_NUM8;
			else if(action==LEFT) keyCode=KEY_NUM4;
			else if(action==RIGHT) keyCode=KEY_NUM6;
			else if(action==FIRE) keyCode=KEY_NUM5;
		}
		keyState=keyCode;
		if(state==0) menu.handleKey(keyCode);
	}

	/** Hands a pointer press to the menu.*/
	protected final void pointerPressed(int x, int y) {
		if(state==0) menu.handlePointer(x, y);
	}

	/** Paints the screen of the current state.*/
	protected final void paint(Graphics g) {
		g.setClip(0, 0, screenWidth, screenHeight);
		g.setColor(0);
		g.fillRect(0, 0, screenWidth, screenHeight);
		if(state==0) paintMenu(g);
	}

	/** Draws the image if it was loaded.*/
	static final void drawImage(Graphics g, Image image, int x, int y, int anchor) {
		if(image!=null) g.drawImage(image, x, y, anchor);
	}

	/** Paints the menu screen that the menu is in.*/
	final void paintMenu(Graphics g) {
		MenuScreen m=menu;
		int center=screenWidth>>1;
		drawImage(g, m.background, 0, 0, Graphics.TOP|Graphics.LEFT);
		switch(m.state) {
			case 0:
				drawImage(g, m.logo, center, screenHeight>>1, Graphics.HCENTER|Graphics.VCENTER);
			break;
			case 1:
				drawImage(g, m.menuLogo, center, 0, Graphics.TOP|Graphics.HCENTER);
				if(m.hasSave) m.continueButton.paint(g, m.selected==0);
				m.playButton.paint(g, m.selected==1);
				m.optionButton.paint(g, m.selected==2);
				m.helpButton.paint(g, m.selected==3);
				m.aboutButton.paint(g, m.selected==4);
				m.exitButton.paint(g, m.selected==5);
			break;
			case 2:
				drawImage(g, m.optionsHeading, center, 4, Graphics.TOP|Graphics.HCENTER);
				(m.soundOn?m.soundButton:m.soundOffButton).paint(g, m.subSelection==0);
				(m.vibrateOn?m.vibrateButton:m.vibrateOffButton).paint(g, m.subSelection==1);
			break;
			case 3:
				MenuButton box=m.helpBox;
				drawImage(g, m.helpHeating, center, 4, Graphics.TOP|Graphics.HCENTER);
				g.setClip(box.x, box.y, box.width, box.height);
				g.setColor(0xffffff);
				TextUtil.drawLines(g, box.text, TextUtil.textStyle, box.width, box.scrollStart, box.scrollY);
				Image[] c=m.controlImages;
				if(touchEnabled&&c!=null) {//the controls fill the nine blank lines after "Touch:"
					int top=box.scrollY+(m.helpLineCount-9)*TextUtil.scrollStep;
					drawImage(g, c[2], box.x, top, Graphics.TOP|Graphics.LEFT);
					if(c[2]!=null) drawImage(g, c[3], box.x+(c[2].getWidth()>>1), top+(c[2].getHeight()>>1), Graphics.HCENTER|Graphics.VCENTER);
					drawImage(g, c[0], box.x, top+50, Graphics.TOP|Graphics.LEFT);
					drawImage(g, c[1], box.x+50, top+50, Graphics.TOP|Graphics.LEFT);
				}
				g.setClip(0, 0, screenWidth, screenHeight);
				drawImage(g, m.upArrow, box.x+box.width, box.y, Graphics.TOP|Graphics.RIGHT);
				drawImage(g, m.downArrow, box.x+box.width, box.y+box.height, Graphics.BOTTOM|Graphics.RIGHT);
			break;
			case 4:
				drawImage(g, m.aboutHeading, center, 4, Graphics.TOP|Graphics.HCENTER);
				drawImage(g, m.aboutLogo, center, screenHeight>>1, Graphics.HCENTER|Graphics.VCENTER);
			break;
		}
		if(m.state>=2) m.homeButton.paint(g, false);
	}
}
