/*
 * Creates one kind-2 enemy 30 pixels above the spawner; the given kind becomes its variant and
 * sets the x offset, and health is fixed at 4.
 */
package game;

public final class EnemySpawner {
	int posX, posY;
	Enemy enemy;

	public final void spawn(int x, int y, byte kind) {
		posX=x;
		posY=y;
		enemy=new Enemy();
		if(kind==2) enemy.init((posX+30), (posY-30), (byte)2, kind, 0);
		else enemy.init((posX+80), (posY-30), (byte)2, kind, 0);
		enemy.health=4;
	}
}
