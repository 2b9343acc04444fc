/*
 * Checks the menu screens by feeding key codes and taps to the canvas and reading the menu's
 * fields and painted pixels. Each test first awaits the main menu, where Play (1) is selected.
 * DOWN and FIRE are raw codes that keyPressed maps to 8 and 5 through getGameAction; SOFT_LEFT
 * equals the canvas's keyMenu.
 */
package game;

import static javax.microedition.lcdui.Canvas.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Jobs 1-7: start, main menu by keys and touch, options, help, about and exit. */
public class MenuTest extends PhoneTest {
	static final int SELECTED = 0xe04040, LOGO = 0xd0a020, OFF_SELECTED = 0x802020, RUN_BAR = 0x808080, SOFT_LEFT = -6, DOWN = -2, FIRE = -5;

	@Test
	public void startShowsSplashThenMainMenu() throws Exception {
		assertEquals(240, canvas.screenWidth);
		assertEquals(320, canvas.screenHeight);
		assertTrue(canvas.touchEnabled);
		assertEquals(0, menu.state);
		// The splash logo is drawn centred, on (120, 160) of the 240x320 screen.
		assertEquals(LOGO, pixel(120, 160));
		awaitMainMenu();
		assertEquals(SELECTED, pixel(menu.playButton.x + 1, menu.playButton.y + 1));
		assertFalse(menu.hasSave);
	}

	@Test
	public void keysMoveTheSelectionAndFireActivatesIt() throws Exception {
		awaitMainMenu();
		// Two steps down from Play reach Help (3).
		keys(KEY_NUM8, DOWN);
		assertEquals(3, menu.selected);
		assertEquals(SELECTED, pixel(menu.helpButton.x + 1, menu.helpButton.y + 1));
		keys(FIRE);
		assertEquals(3, menu.state);
	}

	@Test
	public void selectionWrapsPastContinueOnlyWithASave() throws Exception {
		awaitMainMenu();
		// Without a save, moving up from Play wraps to Exit (5), skipping Continue, and down from
		// Exit wraps back to Play.
		keys(KEY_NUM2);
		assertEquals(5, menu.selected);
		keys(KEY_NUM8);
		assertEquals(1, menu.selected);
		menu.hasSave = true;
		menu.setState(1);
		// With a save, Continue (0) joins the wrap in both directions.
		keys(KEY_NUM2);
		assertEquals(0, menu.selected);
		keys(KEY_NUM2);
		assertEquals(5, menu.selected);
		keys(KEY_NUM8);
		assertEquals(0, menu.selected);
	}

	@Test
	public void tapActivatesTheTappedItem() throws Exception {
		awaitMainMenu();
		tap(menu.aboutButton);
		assertEquals(4, menu.selected);
		assertEquals(4, menu.state);
	}

	@Test
	public void optionsToggleSoundAndVibrateAndPoundReturns() throws Exception {
		awaitMainMenu();
		keys(KEY_NUM8, KEY_NUM5);
		assertEquals(2, menu.state);
		keys(KEY_NUM5);
		assertFalse(menu.soundOn);
		assertEquals(OFF_SELECTED, pixel(menu.soundOffButton.x + 1, menu.soundOffButton.y + 1));
		keys(KEY_NUM8, KEY_NUM5);
		assertFalse(menu.vibrateOn);
		tap(menu.vibrateOffButton);
		assertTrue(menu.vibrateOn);
		tap(menu.soundOffButton);
		assertTrue(menu.soundOn);
		keys(KEY_POUND);
		assertEquals(1, menu.state);
	}

	@Test
	public void helpScrollsWithinItsTextAndPicturesTheTouchControls() throws Exception {
		awaitMainMenu();
		tap(menu.helpButton);
		MenuButton box = menu.helpBox;
		// bottom is the scroll that puts the last line on the box's bottom edge, the same limit
		// isHit keeps.
		int step = TextUtil.scrollStep, bottom = box.y - (menu.helpLineCount * step - box.height);
		keys(KEY_NUM2);
		assertEquals(box.y, box.scrollY);
		keys(KEY_NUM8);
		assertEquals(box.y - step, box.scrollY);
		// A press in the box's upper half scrolls one line up, in its lower half one line down.
		canvas.pointerPressed(box.x + 5, box.y + 5);
		assertEquals(box.y, box.scrollY);
		canvas.pointerPressed(box.x + 5, box.y + box.height - 5);
		assertEquals(box.y - step, box.scrollY);
		// helpLineCount steps surely reach the clamp.
		for (int i = 0; i < menu.helpLineCount; i++) keys(KEY_NUM8);
		assertEquals(bottom, box.scrollY);
		canvas.pointerPressed(box.x + 5, box.y + box.height - 5);
		assertEquals(bottom, box.scrollY);
		// At bottom, the controls' top is scrollY+(helpLineCount-9)*step =
		// box.y+box.height-9*step, where the run bar starts.
		assertEquals(RUN_BAR, pixel(box.x + 2, box.y + box.height - 9 * step + 2));
		tap(menu.homeButton);
		assertEquals(1, menu.state);
	}

	@Test
	public void aboutShowsItsLogoAndMenuKeyReturns() throws Exception {
		awaitMainMenu();
		// Three steps down from Play reach About (4).
		keys(KEY_NUM8, KEY_NUM8, KEY_NUM8, KEY_NUM5);
		assertEquals(4, menu.state);
		assertEquals(LOGO, pixel(120, 160));
		keys(SOFT_LEFT);
		assertEquals(1, menu.state);
	}

	@Test
	public void exitEndsTheMidlet() throws Exception {
		awaitMainMenu();
		// Up from Play wraps to Exit, since there is no save.
		keys(KEY_NUM2, KEY_NUM5);
		assertNotSame(canvas.midlet, MIDletBridge.getCurrentMIDlet());
	}
}
