/*
 * Drives a running game through the canvas's key and pointer entry points and checks what the game
 * thread's ticks leave in its fields and on its painted screen. Each test starts from a fresh
 * midlet and enters a new game in play. Checks and field changes hold the canvas lock, which tick
 * also takes, so each one sees or changes a whole tick. Screen x is street x minus viewX.
 */
package game;

import static javax.microedition.lcdui.Canvas.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/** Jobs 8-14: new game, moving, shooting, enemies, spawners, pickups, pause and continue. */
public class GameTest extends PhoneTest {
	/**
	 * RIGHT is a raw code outside the number keys, so keyPressed maps it through getGameAction to
	 * the 6 key.
	 */
	static final int PLAYER_STAND = 0x00a0ff, ENEMY0 = 0xc00000, TOUCH_TO_CONTINUE = 0xe0e0e0, RIGHT = -4;

	@Before
	public void play() throws Exception {
		awaitMainMenu();
		keys(KEY_NUM5);
	}

	/** Puts the player at (x, y) between two ticks. */
	void placePlayer(int x, int y) {
		// Holding the lock keeps a tick from seeing x moved but y not.
		synchronized (canvas) {
			GameCanvas.playerX = x;
			GameCanvas.playerY = y;
		}
	}

	@Test
	public void newGameBuildsTheStreetWithFullEnergy() {
		assertEquals(1, canvas.state);
		assertTrue(menu.hasSave);
		for (int kind = 0; kind < 8; kind++) assertEquals(kind, canvas.scenery[kind].kind);
		assertEquals(6, canvas.enemies.length);
		assertEquals(2, canvas.spawners.length);
		assertFalse(canvas.taken[0] || canvas.taken[1]);
		assertEquals(GameCanvas.MAX_ENERGY, canvas.energy);
		// At the start playerX is 20, so viewX is max(0, 20+15-120) = 0 and street and screen
		// coordinates match.
		assertEquals(PLAYER_STAND, pixel(GameCanvas.playerX + 2, GameCanvas.playerY + 2));
	}

	@Test
	public void keysAndTouchMoveThePlayerWithinTheStreetAndTheViewFollows() throws Exception {
		canvas.keyPressed(RIGHT);
		// At 6 per tick, viewX turns positive once playerX passes 105.
		await("view to follow", () -> canvas.viewX > 0);
		canvas.keyReleased(RIGHT);
		// Every tick recomputes viewX from playerX, so this holds whenever the lock is free; the
		// street's end clamp at 1520 is far off.
		assertEquals(GameCanvas.playerX + 15 - 120, canvas.viewX);
		int y = GameCanvas.playerY;
		canvas.pointerPressed(canvas.controlX(0) + 2, canvas.controlY(0) + 2);
		await("jump", () -> GameCanvas.playerY < y);
		// A press on the run bar's left half holds the 4 key, replacing the jump's 2 key; x stops
		// at the clamp at 0.
		canvas.pointerPressed(canvas.controlX(2) + 2, canvas.controlY(2) + 2);
		await("run left to the start", () -> GameCanvas.playerX == 0);
		Thread.sleep(100);
		assertEquals(0, GameCanvas.playerX);
		canvas.pointerReleased(0, 0);
		assertEquals(0, canvas.keyState);
	}

	@Test
	public void shotsHurtAnEnemyAndKillItAtHealthExactlyZero() throws Exception {
		Enemy enemy = canvas.enemies[0];
		int health = enemy.health;
		// Enemy 0 walks 0, so it stays put; viewX becomes 200+15-120 = 80 and the enemy's screen x
		// is 220.
		placePlayer(enemy.posX - 100, enemy.posY);
		await("the view", () -> canvas.viewX == GameCanvas.playerX + 15 - 120);
		assertEquals(ENEMY0, pixel(enemy.posX - canvas.viewX + 2, enemy.posY + 2));
		canvas.pointerPressed(canvas.controlX(1) + 2, canvas.controlY(1) + 2);
		// A hit clears the bullet, and the held 5 key fires again, so the pointer is released
		// right after the first hit.
		await("a hit", () -> enemy.hits == 1);
		canvas.pointerReleased(0, 0);
		assertEquals(health - canvas.gunDamage, enemy.health);
		assertFalse(enemy.dead);
		synchronized (canvas) {
			// health equal to gunDamage makes the next hit leave exactly 0, the edge that act
			// still counts as dead.
			enemy.health = (byte) canvas.gunDamage;
		}
		keys(KEY_NUM5);
		await("a kill", () -> enemy.dead);
		canvas.keyReleased(KEY_NUM5);
		assertEquals(0, enemy.health);
		// paintEnemy skips dead enemies.
		assertNotEquals(ENEMY0, pixel(enemy.posX - canvas.viewX + 2, enemy.posY + 2));
	}

	@Test
	public void enemiesWalkTheirBeatAndHurtThePlayerUntilTheGameEnds() throws Exception {
		Enemy walker = canvas.enemies[1];
		await("the far end", () -> walker.posX == walker.originX + walker.walkDistance);
		assertEquals(0, walker.direction);
		await("the start", () -> walker.posX == walker.originX);
		assertEquals(1, walker.direction);
		Enemy enemy = canvas.enemies[0];
		synchronized (canvas) {
			// Each hurt takes 1 and then waits COOLDOWN[0] = 2 ticks, so 3 energy lasts about nine
			// ticks before leaveGame clears hasSave.
			canvas.energy = 3;
			placePlayer(enemy.posX, enemy.posY);
		}
		await("a hurt", () -> canvas.energy < 3);
		await("the end of the game", () -> canvas.state == 0);
		assertEquals(1, menu.state);
		assertFalse(menu.hasSave);
	}

	@Test
	public void aSpawnerBringsAnEnemyOnlyWhenItHasNoLiveOne() throws Exception {
		EnemySpawner spawner = canvas.spawners[0];
		assertNull(spawner.enemy);
		// tick spawns when the player is nearer than screenWidth: 200 < 240, while the start at x
		// 20 is 880 away.
		placePlayer(spawner.posX - 200, GameCanvas.STREET_BOTTOM);
		await("a spawn", () -> spawner.enemy != null);
		Enemy first = spawner.enemy;
		// About four ticks, none of which may replace a live enemy.
		Thread.sleep(200);
		assertSame(first, spawner.enemy);
		synchronized (canvas) {
			first.dead = true;
		}
		await("a new spawn", () -> spawner.enemy != first);
		assertFalse(spawner.enemy.dead);
	}

	@Test
	public void pickupsAreTakenOnce() throws Exception {
		synchronized (canvas) {
			canvas.energy = 10;
			placePlayer(GameCanvas.PICKUPS[0][0], GameCanvas.PICKUPS[0][1]);
		}
		await("the red cross", () -> canvas.taken[0]);
		assertEquals(GameCanvas.MAX_ENERGY, canvas.energy);
		synchronized (canvas) {
			canvas.energy = 10;
		}
		// taken keeps the red cross from refilling again.
		Thread.sleep(200);
		assertEquals(10, canvas.energy);
		placePlayer(GameCanvas.PICKUPS[1][0], GameCanvas.PICKUPS[1][1]);
		await("the gun", () -> canvas.taken[1]);
		Thread.sleep(200);
		assertEquals(2, canvas.gunDamage);
	}

	@Test
	public void pauseShowsContinueWhichResumesWhereTheGameWas() throws Exception {
		placePlayer(500, 200);
		keys(KEY_STAR);
		assertEquals(0, canvas.state);
		assertEquals(1, menu.state);
		keys(KEY_NUM2);
		assertEquals(MenuTest.SELECTED, pixel(menu.continueButton.x + 1, menu.continueButton.y + 1));
		keys(KEY_NUM5);
		assertEquals(5, canvas.state);
		assertEquals(TOUCH_TO_CONTINUE, pixel(120, 160));
		// About two ticks; tick returns at once outside state 1, so the player stays put.
		Thread.sleep(100);
		assertEquals(500, GameCanvas.playerX);
		canvas.pointerPressed(120, 160);
		assertEquals(1, canvas.state);
		keys(canvas.keyBack);
		assertEquals(0, canvas.state);
	}
}
