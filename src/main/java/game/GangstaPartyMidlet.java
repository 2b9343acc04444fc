package game;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * Midlet that owns the single game canvas and three sound players, each created on first use and
 * then reused.
 */
public class GangstaPartyMidlet extends MIDlet {
	public static GameCanvas canvas;
	private Display display;
	
	private Player shootPlayer, blastPlayer, iconPlayer;   // sound players
	
	/** Initializes the game midlet and creates the game canvas.*/
	public GangstaPartyMidlet() {
		canvas=new GameCanvas(this);
		display=Display.getDisplay(this);
	}

	/**Sets the game canvas.*/
	public void startApp() {
		display.setCurrent(canvas);
	}

	/** Empty. */
	public void pauseApp() {}

	/** Empty. */
	public void destroyApp(boolean unconditional) {}


	/**Destroys the game midlet and notifies the application manager.*/
	public void exit() {
		destroyApp(true);
		notifyDestroyed();
	}
	
/**
 * plays sound at given index. Array of sounds :
 * 0 = shoot sound, 1 = blast, 2 = icon collected.
 * @param iSoundIndex the index of the sound to play
 */
	public void playSound(int iSoundIndex)
	{
		// Returns before any player is created, so with sound off the players stay null.
		if(!canvas.menu.soundOn)
			return;
		
		try{
			
		switch(iSoundIndex){
		case 0: // shoot sound

			// The shoot sound gives way to a blast or icon sound that is still playing.
			if(blastPlayer!= null && blastPlayer.getState()==Player.STARTED)
				return;
			
			if(iconPlayer!= null && iconPlayer.getState()==Player.STARTED)
				return;
			
			// A player that is already playing is not restarted, so a repeated request during
			// playback is dropped.
			if(shootPlayer ==null)
			{
				shootPlayer=Manager.createPlayer( this.getClass().getResourceAsStream("/res/sounds/shoot.mp3"),"audio/mpeg");
				if(shootPlayer.getState() !=Player.STARTED )
						shootPlayer.start();
			}else{
				if(shootPlayer.getState() !=Player.STARTED )
					shootPlayer.start();
			}
			break;
			
		case 1: // blast
					
				if(blastPlayer ==null)
				{
					blastPlayer=Manager.createPlayer( this.getClass().getResourceAsStream("/res/sounds/blast.mp3"),"audio/mpeg");
					if(blastPlayer.getState() !=Player.STARTED )
						blastPlayer.start();
				}else{
					if(blastPlayer.getState() !=Player.STARTED )
						blastPlayer.start();
				}
			
			break;
			
		case 2: // icon collected
			
			if(iconPlayer ==null)
			{
				iconPlayer=Manager.createPlayer( this.getClass().getResourceAsStream("/res/sounds/iconCatched.wav"),"audio/x-wav");
				if(iconPlayer.getState() !=Player.STARTED )
					iconPlayer.start();
			}else{
				if(iconPlayer.getState() !=Player.STARTED )
					iconPlayer.start();
			}
			
			break;
			
		
		}
		}catch (Exception e) {
			// A media failure only prints a trace, and the game carries on without that sound.
			e.printStackTrace();
		}
	}
	
	/**
	 * Stops only the players that are playing and keeps them for reuse. Any exception is ignored.
	 */
	public void stopSound()
	{
		try{
			if(shootPlayer!=null && shootPlayer.getState()==Player.STARTED)
				shootPlayer.stop();
			if(blastPlayer!=null && blastPlayer.getState()==Player.STARTED)
				blastPlayer.stop();
			if(iconPlayer!=null && iconPlayer.getState()==Player.STARTED)
				iconPlayer.stop();
			
			}catch (Exception e) {
			}
	}
	
	/**
	 * vibrates phone.
	 */
	public void vibrate()
	{
		if(canvas.menu.vibrateOn)
			try{
				// Vibrates for 80 milliseconds, and only while the vibrate option is on.
				display.vibrate(80);
				}catch (Exception e) {
			}
	
	}
}
