package game;

import static javax.microedition.lcdui.Canvas.*;
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import javax.sound.sampled.Clip;
import org.junit.Test;

/** Job 15: the shoot, blast and icon sounds are made and played only with sound on. */
public class SoundTest extends PhoneTest {
	static final String[] PLAYERS = {"shootPlayer", "blastPlayer", "iconPlayer"};

	static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	@Test
	public void playSoundMakesAndStartsPlayersOnlyWithSoundOn() throws Exception {
		awaitMainMenu();
		keys(KEY_NUM8, KEY_NUM5, KEY_NUM5, KEY_POUND);
		assertFalse(menu.soundOn);
		for (int sound = 0; sound < 3; sound++) {
			canvas.midlet.playSound(sound);
			assertNull(field(canvas.midlet, PLAYERS[sound]));
		}
		menu.soundOn = true;
		for (int sound = 0; sound < 3; sound++) {
			canvas.midlet.playSound(sound);
			// The emulator's player reports no state, so its audio line shows that it plays.
			Clip clip = (Clip) field(field(canvas.midlet, PLAYERS[sound]), "clip");
			await("sound " + sound, () -> clip.getFramePosition() > 0);
		}
	}
}
