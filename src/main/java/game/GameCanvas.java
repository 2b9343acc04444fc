package game;

import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/** The single full screen canvas: runs the game thread, paints the menu screens and the street, and hands input to them.*/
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
	static int playerX, playerY, playerWidth, playerHeight;
	/** Size of a pickup icon.*/
	static int pieceWidth, pieceHeight;
	/** Images of the scenery sprites, by kind and part.*/
	static Image[][] partImages;
	/** Images of the enemy kinds, the player's frames (stand, walk, shoot), the pickups (red cross, gun) and the touch controls (jump, shoot, run bar, run button).*/
	static Image[] enemyImages, playerImages, pickupImages, controls;

	/** Length of the street, the range of the player's y on it, full energy and the bullet's size and speed.*/
	static final int STREET_LENGTH=1760, STREET_TOP=110, STREET_BOTTOM=230, MAX_ENERGY=100, BULLET_WIDTH=8, BULLET_HEIGHT=4, BULLET_SPEED=16;
	/** The street: x of the scenery of kinds 0-7; enemies as x, y, kind and how far they walk; spawners as x, y, kind; the red cross and the gun as x, y.*/
	static final int[] SCENERY_X={24, 330, 610, 860, 1030, 1225, 1360, 1640};
	static final int[][] ENEMIES={{300, 150, 0, 0}, {520, 190, 1, 80}, {760, 160, 2, 120}, {1100, 200, 0, 60}, {1400, 150, 1, 0}, {1600, 180, 2, 100}},
		SPAWNERS={{900, 200, 2}, {1500, 220, 1}}, PICKUPS={{680, 230}, {1200, 170}};
	/** Cooldown of each enemy kind, the one Enemy.init gives.*/
	static final byte[] COOLDOWN={2, 5, 10};

	/** The game objects.*/
	MultiPartSprite[] scenery;
	Enemy[] enemies;
	EnemySpawner[] spawners;
	Hitbox[] pickups;
	PositionedImage[] pickupIcons;
	/** Which pickups were taken.*/
	boolean[] taken;
	SpriteGroup player;
	/** The player's energy, the gun's damage, the left of the view on the street, the facing direction (1 right, -1 left) and the frame shown.*/
	int energy, gunDamage, viewX, facing, frame;
	/** The bullet's position and direction, 0 when no bullet flies.*/
	int bulletX, bulletY, bulletDirection;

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

	/** Advances the canvas by one tick: the splash gives way to the main menu after about two seconds, and the game moves on in state 1.*/
	final synchronized void tick() {
		if(state==0&&menu.state==0&&++splashTicks>=40) {splashTicks=0; menu.setState(1);}
		if(state!=1) return;
		int oldX=playerX;
		if(keyState==KEY_NUM4) {playerX-=6; facing=-1;}
		else if(keyState==KEY_NUM6) {playerX+=6; facing=1;}
		else if(keyState==KEY_NUM2) playerY-=4;
		else if(keyState==KEY_NUM8) playerY+=4;
		playerX=Math.max(0, Math.min(STREET_LENGTH-playerWidth, playerX));
		playerY=Math.max(STREET_TOP, Math.min(STREET_BOTTOM, playerY));
		viewX=Math.max(0, Math.min(STREET_LENGTH-screenWidth, playerX+(playerWidth>>1)-(screenWidth>>1)));
		if(keyState==KEY_NUM5&&bulletDirection==0) {
			bulletDirection=facing;
			bulletX=facing>0?playerX+playerWidth:playerX-BULLET_WIDTH; bulletY=playerY+playerHeight/3;
			midlet.playSound(0);
		}
		if(bulletDirection!=0) {
			bulletX+=bulletDirection*BULLET_SPEED;
			if(bulletX<viewX-BULLET_WIDTH||bulletX>viewX+screenWidth) bulletDirection=0;
		}
		frame=bulletDirection!=0?2:playerX!=oldX?1:0;
		for(int i=0; i<enemies.length; i++) act(enemies[i]);
		for(int i=0; i<spawners.length; i++) {
			EnemySpawner s=spawners[i];
			if(Math.abs(playerX-s.posX)<screenWidth&&(s.enemy==null||s.enemy.dead)) s.spawn(s.posX, s.posY, (byte)SPAWNERS[i][2]);
			if(s.enemy!=null) act(s.enemy);
		}
		for(int i=0; i<pickups.length; i++) {
			if(!taken[i]&&pickups[i].contains(playerX, playerY, playerWidth, playerHeight)) {
				taken[i]=true;
				if(i==0) energy=MAX_ENERGY;
				else gunDamage++;
				midlet.playSound(2);
			}
		}
		if(energy<=0) {menu.hasSave=false; leaveGame();}
	}

	/** Moves a live enemy for one tick: the bullet hits it, it walks its beat and, on its cooldown, hurts the player in reach.*/
	final void act(Enemy e) {
		if(e.dead) return;
		e.hit=false;
		if(bulletDirection!=0&&e.contains(bulletX, bulletY, BULLET_WIDTH, BULLET_HEIGHT)) {
			bulletDirection=0;
			e.health-=gunDamage; e.hits++; e.hit=true;
			if(e.health<=0) {e.dead=true; midlet.playSound(1); return;}
		}
		if(e.walkDistance>0) {
			e.posX+=e.direction==1?e.speed:-e.speed;
			if(e.posX>=e.originX+e.walkDistance) {e.posX=e.originX+e.walkDistance; e.direction=0;}
			else if(e.posX<=e.originX) {e.posX=e.originX; e.direction=1;}
		}
		if(e.cooldown>0) e.cooldown--;
		else if(e.hitsPlayer()) {energy--; midlet.vibrate(); e.cooldown=COOLDOWN[e.kind];}
	}

	/** Leaves the game for the main menu with the sounds stopped.*/
	final void leaveGame() {
		midlet.stopSound();
		state=0; keyState=0;
		menu.setState(1);
	}

	/** Loads an image, or returns null if it can't be loaded.*/
	static final Image load(String name) {
		try {return Image.createImage(name);} catch(Exception e) {e.printStackTrace(); return null;}
	}

	/** Loads the images of the game and takes the sizes of the enemies, the player and the pickups from them.*/
	static final void loadGameImages() {
		partImages=new Image[8][3];
		for(int k=0; k<8; k++) for(int p=0; p<3; p++) if(p<2||(k!=3&&k!=4)) partImages[k][p]=load("/res/scenery/"+k+"_"+p+".png");
		enemyImages=new Image[3]; playerImages=new Image[3]; kindWidth=new int[3]; kindHeight=new int[3];
		for(int i=0; i<3; i++) {
			enemyImages[i]=load("/res/enemy"+i+".png");
			kindWidth[i]=enemyImages[i].getWidth(); kindHeight[i]=enemyImages[i].getHeight();
			playerImages[i]=load("/res/player"+i+".png");
		}
		playerWidth=playerImages[0].getWidth(); playerHeight=playerImages[0].getHeight();
		pickupImages=new Image[] {load("/res/redCross.png"), load("/res/gun.png")};
		pieceWidth=pickupImages[0].getWidth(); pieceHeight=pickupImages[0].getHeight();
		controls=new Image[] {load("/res/jumpButton0.png"), load("/res/shoot0.png"), load("/res/runBar.png"), load("/res/runButton0.png")};
	}

	/** Starts a new game: builds the street from its table, with full energy, the first gun and the view at the start.*/
	final synchronized void startGame() {
		if(partImages==null) loadGameImages();
		scenery=new MultiPartSprite[SCENERY_X.length];
		for(int i=0; i<scenery.length; i++) {scenery[i]=new MultiPartSprite(); scenery[i].setup(SCENERY_X[i], 90, (byte)i);}
		enemies=new Enemy[ENEMIES.length];
		for(int i=0; i<enemies.length; i++) {enemies[i]=new Enemy(); enemies[i].init(ENEMIES[i][0], ENEMIES[i][1], (byte)ENEMIES[i][2], (byte)0, ENEMIES[i][3]);}
		spawners=new EnemySpawner[SPAWNERS.length];
		for(int i=0; i<spawners.length; i++) {spawners[i]=new EnemySpawner(); spawners[i].posX=SPAWNERS[i][0]; spawners[i].posY=SPAWNERS[i][1];}
		pickups=new Hitbox[PICKUPS.length]; pickupIcons=new PositionedImage[PICKUPS.length]; taken=new boolean[PICKUPS.length];
		for(int i=0; i<pickups.length; i++) {
			pickups[i]=new Hitbox(); pickups[i].setPosition(PICKUPS[i][0], PICKUPS[i][1]);
			pickupIcons[i]=new PositionedImage(); pickupIcons[i].setContent(PICKUPS[i][0], PICKUPS[i][1], pickupImages[i]);
		}
		player=new SpriteGroup(0, 0);
		player.sprites=new Sprite[3]; player.offsetX=new int[3]; player.offsetY=new int[3];
		for(int i=0; i<3; i++) player.sprites[i]=new Sprite(playerImages[i]);
		playerX=20; playerY=170; facing=1; frame=0;
		energy=MAX_ENERGY; gunDamage=1; viewX=0; bulletDirection=0; keyState=0;
		state=1;
	}

	/** Turns the directions and fire of keys that are not numbers, '*', '#' or soft keys into the number keys, and hands the key on:
	 * to the menu, to resume a paused game, or to the game, where the soft keys, '*' and '#' pause.*/
	protected final synchronized void keyPressed(int keyCode) {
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
		else if(state==5) {state=1; keyState=0;}
		else if(keyCode==keyBack||keyCode==keyMenu||keyCode==KEY_STAR||keyCode==KEY_POUND) leaveGame();
	}

	/** Clears the key state.*/
	protected final synchronized void keyReleased(int keyCode) {
		keyState=0;
	}

	/** Hands a pointer press to the menu, resumes a paused game, or holds the key of the touch control pressed.*/
	protected final synchronized void pointerPressed(int x, int y) {
		if(state==0) menu.handlePointer(x, y);
		else if(state==5) {state=1; keyState=0;}
		else if(touchEnabled) {
			if(onControl(2, x, y)) keyState=x<controlX(2)+(controls[2].getWidth()>>1)?KEY_NUM4:KEY_NUM6;
			else if(onControl(1, x, y)) keyState=KEY_NUM5;
			else if(onControl(0, x, y)) keyState=KEY_NUM2;
		}
	}

	/** Stops the key held by a touch control.*/
	protected final synchronized void pointerReleased(int x, int y) {
		keyState=0;
	}

	/** Returns the left of touch control 0 (jump), 1 (shoot) or 2 (run bar): the run bar at the lower left, shoot and jump at the lower right.*/
	final int controlX(int i) {
		if(i==2) return 4;
		int x=screenWidth-4-controls[1].getWidth();
		return i==1?x:x-4-controls[0].getWidth();
	}

	/** Returns the top of touch control i.*/
	final int controlY(int i) {
		return screenHeight-4-controls[i].getHeight();
	}

	/** Checks if the point lies on touch control i.*/
	final boolean onControl(int i, int x, int y) {
		return x>=controlX(i)&&x<controlX(i)+controls[i].getWidth()&&y>=controlY(i)&&y<screenHeight-4;
	}

	/** Paints the screen of the current state.*/
	protected final void paint(Graphics g) {
		g.setClip(0, 0, screenWidth, screenHeight);
		g.setColor(0);
		g.fillRect(0, 0, screenWidth, screenHeight);
		if(state==0) paintMenu(g);
		else paintGame(g);
	}

	/** Paints the street shifted by the view, the energy bar and the touch controls, and in state 5 the touch to continue image over them.*/
	final void paintGame(Graphics g) {
		g.setColor(0x6080c0);
		g.fillRect(0, 0, screenWidth, 150);
		g.setColor(0x505050);
		g.fillRect(0, 150, screenWidth, screenHeight-150);
		g.translate(-viewX, 0);
		for(int i=0; i<scenery.length; i++) scenery[i].paint(g);
		for(int i=0; i<pickupIcons.length; i++) if(!taken[i]) drawImage(g, pickupIcons[i].image, pickupIcons[i].posX, pickupIcons[i].posY, Graphics.TOP|Graphics.LEFT);
		for(int i=0; i<enemies.length; i++) paintEnemy(g, enemies[i]);
		for(int i=0; i<spawners.length; i++) paintEnemy(g, spawners[i].enemy);
		player.setFramePosition(playerX, playerY, frame);
		player.paintFrame(g, frame);
		g.setColor(0xffff00);
		if(bulletDirection!=0) g.fillRect(bulletX, bulletY, BULLET_WIDTH, BULLET_HEIGHT);
		g.translate(viewX, 0);
		g.setColor(0xff0000);
		g.fillRect(4, 4, energy, 6);
		if(touchEnabled) {
			for(int i=0; i<2; i++) drawImage(g, controls[i], controlX(i), controlY(i), Graphics.TOP|Graphics.LEFT);
			drawRunBar(g, controls, controlX(2), controlY(2));
		}
		if(state==5) drawImage(g, touchImage, screenWidth>>1, screenHeight>>1, Graphics.HCENTER|Graphics.VCENTER);
	}

	/** Paints a live enemy, framed white in the tick it was hit.*/
	final void paintEnemy(Graphics g, Enemy e) {
		if(e==null||e.dead) return;
		drawImage(g, enemyImages[e.kind], e.posX, e.posY, Graphics.TOP|Graphics.LEFT);
		if(e.hit) {g.setColor(0xffffff); g.drawRect(e.posX, e.posY, kindWidth[e.kind]-1, kindHeight[e.kind]-1);}
	}

	/** Draws the image if it was loaded.*/
	static final void drawImage(Graphics g, Image image, int x, int y, int anchor) {
		if(image!=null) g.drawImage(image, x, y, anchor);
	}

	/** Draws the run bar of the touch controls (jump, shoot, run bar, run button) at (x, y), with the run button on its middle.*/
	static final void drawRunBar(Graphics g, Image[] controls, int x, int y) {
		if(controls[2]==null) return;
		g.drawImage(controls[2], x, y, Graphics.TOP|Graphics.LEFT);
		drawImage(g, controls[3], x+(controls[2].getWidth()>>1), y+(controls[2].getHeight()>>1), Graphics.HCENTER|Graphics.VCENTER);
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
				drawImage(g, m.helpHeading, center, 4, Graphics.TOP|Graphics.HCENTER);
				g.setClip(box.x, box.y, box.width, box.height);
				g.setColor(0xffffff);
				TextUtil.drawLines(g, box.text, TextUtil.textStyle, box.width, box.scrollStart, box.scrollY);
				Image[] c=m.controlImages;
				if(touchEnabled&&c!=null) {//the controls fill the nine blank lines after "Touch:"
					int top=box.scrollY+(m.helpLineCount-9)*TextUtil.scrollStep;
					drawRunBar(g, c, box.x, top);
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
