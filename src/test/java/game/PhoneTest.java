package game;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;
import javax.microedition.lcdui.Image;
import org.junit.Before;
import org.microemu.app.Headless;

/** Starts the MIDlet afresh in MicroEmulator's headless 240x320 touch phone before each test, and drives its canvas.*/
public abstract class PhoneTest {
	GameCanvas canvas;
	MenuScreen menu;

	@Before
	public void startMidlet() {
		Headless.main(new String[] {"--resizableDevice", "240", "320", "--appclassloader", "system", "game.GangstaPartyMidlet"});
		canvas = GangstaPartyMidlet.canvas;
		menu = canvas.menu;
	}

	/** Waits up to five seconds for the condition, checked between two ticks. */
	void await(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			synchronized (canvas) {
				if (condition.getAsBoolean()) return;
			}
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	/** Waits for the splash to give way to the main menu. */
	void awaitMainMenu() throws InterruptedException {
		await("main menu", () -> menu.state == 1);
	}

	void keys(int... codes) {
		for (int code : codes) canvas.keyPressed(code);
	}

	void tap(MenuButton button) {
		canvas.pointerPressed(button.x + 1, button.y + 1);
	}

	/** Paints the canvas into an image and returns the colour at (x, y). */
	int pixel(int x, int y) {
		Image image = Image.createImage(240, 320);
		synchronized (canvas) {
			canvas.paint(image.getGraphics());
		}
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 240, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}
}
