package game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Menu state machine that handles the splash, main menu, options, help and about screens, with
 * both key and pointer input.
 */
public final class MenuScreen {
	/** Access to canvas instance.*/
	GameCanvas canvas;
	/** Current menu state: 0=splash, 1=main menu, 2=options, 3=help, 4=about.*/
	int state;
	/** Canvas width and height, used for centering the menu.*/
	int width, height;
	/** The game logo image.*/
	Image logo;
	/** The background image.*/
	Image background;
	/** The menu logo image.*/
	Image menuLogo;
	/** The about logo image.*/
	Image aboutLogo;
	/** Font used for drawing texts on screen.*/
	Font font;
	/** If true, the game menu shows the continue item.*/
	boolean hasSave;
	/** Variables used to manage the game sound and vibration state.*/
	boolean soundOn, vibrateOn;

	/** Menu items and buttons, held as variables for easy access*/
	MenuButton continueButton, playButton, optionButton, helpButton, aboutButton, exitButton, soundButton, soundOffButton, vibrateButton, vibrateOffButton, helpBox, homeButton;
	/** Images used on the help screen to represent game commands*/
	Image[] controlImages;
	/** Scroll arrow images used on the help screen*/
	Image upArrow, downArrow;

	/** Selected menu item, with 1 being the first item for the main menu screen, and 0 corresponding to the continue item.*/
	int selected;
	/** Number of lines of the help text.*/
	int helpLineCount;
	/** Selected option item inside the options screen, corresponding to 0 for sound and 1 for vibrate.*/
	byte subSelection;

	/** Menu screens heading images.*/
	Image aboutHeading, helpHeading, optionsHeading;

	/** Creates the MenuScreen instance.
	 * Sets the GameCanvas reference and takes the screen dimensions from it.
	 * @param parent the GameCanvas instance.
	 * @param theScreen not used.*/
	public MenuScreen(GameCanvas parent, ScreenInfo theScreen) {
		font=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
		// Starts on play, because continue (0) only exists once a save is present.
		selected=1;
		soundOn=true; vibrateOn=true;
		canvas=parent;
		width=parent.screenWidth; height=parent.screenHeight;
	}

	/** Loads the splash screen images and sets the state to splash.*/
	public final void loadImages() {
		try {
			logo=Image.createImage("/res/menu/logo.png");
			// background holds the splash image here, and later states load menuBg.jpg only while
			// background is null.
			background=Image.createImage("/res/menu/splash.jpg");
			aboutLogo=Image.createImage("/res/menu/aboutLogo.png");
		} catch(Exception e) {e.printStackTrace();}
		state=0;
	}

	/** Loads the menu background image if was not already loaded and determines the layout of the menu screen.*/
	private void layoutMenu() {
		if(background==null) {
			try {
				background=Image.createImage("/res/menu/menuBg.jpg");
			} catch(Exception e) {}
		}		
		// Buttons are built once. Option and home buttons keep fixed positions, and the main items
		// are repositioned on every layout.
		if(continueButton==null) {//creates the menu buttons once
			continueButton=new MenuButton(0, 0, "/res/menu/continue0.png", "/res/menu/continue1.png");
			playButton=new MenuButton(0, 0, "/res/menu/play0.png", "/res/menu/play1.png");
			optionButton=new MenuButton(0, 0, "/res/menu/option0.png", "/res/menu/option1.png");
			helpButton=new MenuButton(0, 0, "/res/menu/help0.png", "/res/menu/help1.png");
			aboutButton=new MenuButton(0, 0, "/res/menu/about0.png", "/res/menu/about1.png");
			exitButton=new MenuButton(0, 0, "/res/menu/exit0.png", "/res/menu/exit1.png");
			// Centers an item assumed to be 104 pixels wide; for example, width 240 gives x=68.
			soundButton=new MenuButton((width-104)>>1, 160, "/res/menu/soundon0.png", "/res/menu/soundon1.png");
			soundOffButton=new MenuButton((width-104)>>1, soundButton.y, "/res/menu/soundoff0.png", "/res/menu/soundoff1.png");
			vibrateButton=new MenuButton((width-150)>>1, soundButton.y+60, "/res/menu/vibrateon0.png", "/res/menu/vibrateon1.png");
			vibrateOffButton=new MenuButton((width-150)>>1, soundButton.y+60, "/res/menu/vibrateoff0.png", "/res/menu/vibrateoff1.png");
			homeButton=new MenuButton(width-50, height-16, "/res/menu/homeIcon0.png", "/res/menu/homeIcon1.png");
		}		
		// Six items at 35-pixel spacing from y=100 end at y=275. Five items at 44-pixel spacing
		// end at y=276, so both layouts fill the same height.
		if(hasSave) {//centers the buttons, including the continue item
			continueButton.setPosition((width-continueButton.width)>>1, 100);		
			playButton.setPosition((width-playButton.width)>>1, continueButton.y+35);		
			optionButton.setPosition((width-optionButton.width)>>1, playButton.y+35);		
			helpButton.setPosition((width-helpButton.width)>>1, optionButton.y+35);		
			aboutButton.setPosition((width-aboutButton.width)>>1, helpButton.y+35);		
			exitButton.setPosition((width-exitButton.width)>>1, aboutButton.y+35);
		} else {
			playButton.setPosition((width-playButton.width)>>1, 100);		
			optionButton.setPosition((width-optionButton.width)>>1, playButton.y+44);		
			helpButton.setPosition((width-helpButton.width)>>1, optionButton.y+44);		
			aboutButton.setPosition((width-aboutButton.width)>>1, helpButton.y+44);		
			exitButton.setPosition((width-exitButton.width)>>1, aboutButton.y+44);
		}

		// Coming back to the menu never leaves the selection on continue.
		if(selected<=0) selected=1;
		// Sets state directly, so returning from a sub screen needs only this call and not
		// setState(1).
		state=1;
	}

	/** Changes to the specified menu state and performs the required layout and loading of items.
	 * @param newState the state to switch to.*/
	public final void setState(int newState) {
		switch(newState) {
			case 0:
				loadImages();
			break;
			case 1:
				if(background==null) {
					try {
						background=Image.createImage("/res/menu/menuBg.jpg");
						menuLogo=Image.createImage("/res/menu/menuLogo.png");
					} catch(Exception e) {e.printStackTrace();}
				}				
				layoutMenu();
			break;
			case 2:
				if(optionsHeading==null) {
					try {optionsHeading=Image.createImage("/res/menu/headingOptions.png");} catch(Exception e) {}
				}
			break;
			case 3:
				if(helpBox==null) {
					// Built only on the first visit. The text and helpLineCount are fixed from
					// then on, including the touch section.
					helpBox=new MenuButton(10, 52, width-20, 232, -1, -1);
					helpBox.scrollable=true;
					helpBox.scrollStart=helpBox.x; helpBox.scrollY=helpBox.y;
					helpBox.text="Collect new powerful guns as you fight.\n\nCollect the red cross boxes for more energy.\n\nHOW TO PLAY:\nKeypad:\nUse the arrows or the keys 4 & 6 for left/right movement, 2 & 8 for up/down movement ,5 to shoot.\n";
					// The trailing newlines add to helpLineCount and so lengthen the scroll range.
					if(canvas.touchEnabled) helpBox.text+="\nTouch:\n\n\n\n\n\n\n\n\n\n";
					helpLineCount=TextUtil.countLines(helpBox.text, TextUtil.textStyle, helpBox.width);
					try {
						helpHeading=Image.createImage("/res/menu/headingHelp.png");
						upArrow=Image.createImage("/res/menu/upArrow.png");
						downArrow=Image.createImage("/res/menu/downArrow.png");
						controlImages=new Image[4];
						controlImages[0]=Image.createImage("/res/jumpButton0.png");
						controlImages[1]=Image.createImage("/res/shoot0.png");
						controlImages[2]=Image.createImage("/res/runBar.png");
						controlImages[3]=Image.createImage("/res/runButton0.png");
					} catch(Exception e) {e.printStackTrace();}
				}
				// Every visit to help starts scrolled to the top.
				helpBox.scrollY=helpBox.y;//resets the scroll position of the help box
			break;
			case 4:
				if(aboutHeading==null) {
					try {aboutHeading=Image.createImage("/res/menu/headingAbout.png");} catch(Exception e) {}
				}
			break;
		}
		state=newState;
	}

	/** Handles input at the specified position of the screen.
	 * Delegates input according to the current menu state and item position.
	 * @param x the x coordinate of the event.
	 * @param y the y coordinate of the event.*/
	protected final void handlePointer(int x, int y) {
		boolean hit;
		switch(state) {
			case 0:
			break;
			case 1:
				// Each hit selects the tapped item and then calls activateItem on it.
				if(hit=exitButton.isHit(x, y)) {selected=5; activateItem(); return;}
				// This has no return, but hit is now true, so the remaining items are skipped.
				if(hasSave&&(hit=continueButton.isHit(x, y))) {selected=0; activateItem();} if(!hit) {
					if(hit=playButton.isHit(x, y)) {selected=1; activateItem(); return;}
					if(optionButton.isHit(x, y)) {selected=2; activateItem(); return;}
					if(helpButton.isHit(x, y)) {selected=3; activateItem(); return;}
					if(aboutButton.isHit(x, y)) {selected=4; activateItem(); return;}
				}
			break;
			case 3:
				// Help and about go back by setting the state only, without calling layoutMenu.
				if(hit=homeButton.isHit(x, y)) {state=1; return;}
				helpBox.isHit(x, y);
			break;
			case 4:
				if(hit=homeButton.isHit(x, y)) {state=1;}
			break;
			case 2:
				if(soundOn) {
					if(hit=soundButton.isHit(x, y)) soundOn=false;
				} else {
					if(hit=soundOffButton.isHit(x, y)) soundOn=true;
				}
				if(vibrateOn) {
					if(hit=vibrateButton.isHit(x, y)) vibrateOn=false;
				} else {
					if(hit=vibrateOffButton.isHit(x, y)) vibrateOn=true;
				}
				// Home is only checked when no toggle was hit in the same event.
				if(!hit&&homeButton.isHit(x, y)) {layoutMenu(); return;}
			break;
		}
	}

	/** Activates the selected menu item, performing the corresponding action (i.e. continuing a game or exiting a midlet).*/
	private void activateItem() {
		switch(selected) {
			case 0:
				//first load the touch to continue image if needed
				if(canvas.touchImage==null||canvas.touchImage.getWidth()!=316) {
					try {canvas.touchImage=Image.createImage("/res/touchToContinue.png");} catch(Exception e) {}
				}
				canvas.state=5;
			break;
			case 1:
				canvas.startGame();
				// Set after the game starts, so the next layout shows continue.
				hasSave=true;
			break;
			case 2:
				setState(2);
			break;
			case 3:
				setState(3);
			break;
			case 4:
				setState(4);
			break;
			case 5:
				canvas.midlet.exit();
			break;
		}
	}

	/** Handles the key pressed with the specified code.
	 * Checks the back and menu keys first and otherwise delegates input according to the current menu state.
	 * @param keyCode the code of the key pressed.*/
	public final void handleKey(int keyCode) {		
		// '*' counts as back as well as the device back key.
		if(keyCode==canvas.keyBack||keyCode=='*') {
			canvas.keyState=0;
		}
		else if(keyCode==canvas.keyMenu||keyCode=='#') {//returns to the main menu from the sub screens
			switch(state) {
				case 3:
				case 4:
				case 2:
					layoutMenu();
				break;
			}			
		}
		else if(keyCode==Canvas.KEY_NUM1) {
			//no action
		}
		else if(keyCode==Canvas.KEY_NUM2) {
			switch(state) {
				case 1:
					if(hasSave) {
						// With a save, items 0 to 5 wrap: (selected+5)%6 steps back one, so 0
						// becomes 5.
						selected=(selected+5)%6;
					} else {
						selected--;
						// Without a save, items run from 1 to 5, and stepping back from 1 wraps to
						// 5.
						if(selected==0) {selected=5;}
						else if(selected==6) selected=5;
					}
				break;
				case 2:
					// There are only two option items, so up and down both toggle between them.
					if(subSelection==0) subSelection=1;
					else if(subSelection==1) subSelection=0;
				break;
				case 3:
					helpBox.scrollY+=TextUtil.scrollStep;
					// Scrolling up stops at the top of the text.
					if(helpBox.scrollY>helpBox.y) helpBox.scrollY=helpBox.y;
				break;
			}
			canvas.keyState=0;
		}
		else if(keyCode==Canvas.KEY_NUM5) {
			switch(state) {
				case 1:
					activateItem();
				break;
				case 2:
					if(subSelection==0) soundOn=!soundOn;
					else if(subSelection==1) vibrateOn=!vibrateOn;
				break;
			}
		}
		else if(keyCode==Canvas.KEY_NUM8) {
			switch(state) {
				case 1:
					if(hasSave) {
						// With a save, 5 wraps to 0 (continue). Without one, 5 wraps to 1.
						selected=(selected+1)%6;
					} else {
						selected++;
						if(selected==6) selected=1;
					}
				break;
				case 2:
					if(subSelection==0) subSelection=1;
					else if(subSelection==1) subSelection=0;
				break;
				case 3:
					helpBox.scrollY-=TextUtil.scrollStep;
					// Scrolling down stops once the last line is visible. For example, 30 lines at
					// step 12 in a 232-pixel box allows scrollY down to y-128.
					if((helpBox.scrollY-helpBox.y)<-(helpLineCount*TextUtil.scrollStep-helpBox.height)) helpBox.scrollY=helpBox.y-(helpLineCount*TextUtil.scrollStep-helpBox.height);
				break;
			}
		}
		// The key state is cleared after every key, whether or not it was handled.
		canvas.keyState=0;//clears the key state
	}
}
