/*
 * Tests cannon, bullet, rocket, missile and force-field behaviour inside level 1 of the shared
 * game. step runs one LevelManager update at the current scroll offset, which applies the queued
 * additions and removals, so objects created or destroyed count only after a step. score reads the
 * HUD label whose text is all digits, and kills are checked against both score and ship fuel.
 */
package game;

import static org.junit.Assert.*;

import app.screens.Headless;
import app.screens.ShallowSpaceGame;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import game.ObjectSpec.ObjectType;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;

public class ObjectsTest {
    private GameScreen screen;

    @Before
    public void startLevel() {
        Headless.game().startLevel(1);
        screen = GameScreen.instance;
        step();
    }

    /**
     * Stepping right after adding makes the new object active before the caller uses it.
     */
    private GameObject add(ObjectType type, ObjectType sub, float x, float y) {
        GameObject o = LevelManager.createObject(type, sub);
        o.setPosition(x, y);
        screen.addObstacle(o);
        step();
        return o;
    }

    private void step() {
        GameScreen.currentLevel.update(screen.getScrollOffset(), 1);
    }

    private boolean active(GameObject o) {
        return GameScreen.currentLevel.activeObjects.contains(o);
    }

    private int score() {
        for (Actor a : GameScreen.getStage(screen).getActors()) {
            if (a instanceof Label && ((Label) a).getText().toString().matches("\\d+")) {
                return Integer.parseInt(((Label) a).getText().toString());
            }
        }
        throw new AssertionError("no score label");
    }

    /**
     * Sets fuel first so the refill can be checked. Two hits leave the cannon active and the third
     * removes it on the next step.
     */
    private void kill(Cannon c, int fuel) {
        screen.ship.fuel = fuel;
        c.onHit(1);
        c.onHit(1);
        step();
        assertTrue(active(c));
        c.onHit(1);
        step();
        assertFalse(active(c));
    }

    @Test
    public void cannonFiresEveryTwoSecondsAtItsAngleAndDiesOnThirdHit() {
        Cannon c = (Cannon) add(ObjectType.CANNON, ObjectType.cannon90deg, 800, 500);
        // Two direct updates totalling 2000 queue no bullet yet; the extra update inside step
        // passes the interval, and the bullet is queued and added within that same step.
        c.update(1000);
        c.update(1000);
        assertFalse(LevelManager.addQueue.stream().anyMatch(o -> o instanceof Bullet));
        step();
        Bullet b = (Bullet) GameScreen.currentLevel.activeObjects.stream()
                .filter(o -> o instanceof Bullet && o.position.posX == 825).findFirst().get();
        // The bullet starts 25 from the cannon on each axis (825, 525) and, at angle 90, moves
        // straight up at 0.3.
        assertEquals(525, b.position.posY, 0);
        assertEquals(0, b.velocity.posX, 1e-4);
        assertEquals(0.3, b.velocity.posY, 1e-4);
        assertEquals(0, score());
        kill(c, 3);
        // Each cannon kill adds 200 points and 4 fuel, up to a cap of 10: 3 becomes 7, and 8
        // becomes 10.
        assertEquals(200, score());
        assertEquals(7, screen.ship.fuel);
        kill((Cannon) add(ObjectType.CANNON, null, 800, 300), 8);
        assertEquals(400, score());
        assertEquals(10, screen.ship.fuel);
    }

    @Test
    public void rocketLaunchesAsShipNearsAndDiesToMissile() {
        Rocket r = (Rocket) add(ObjectType.ROCKET, null, 1000, 200);
        Spaceship s = screen.ship;
        s.setPosition(900, 300);
        // With the ship at (900, 300) the rocket stays put; at y 301 it launches, rising 35 per
        // 100.
        r.update(100);
        assertEquals(200, r.position.posY, 0);
        s.setPosition(900, 301);
        r.update(100);
        assertEquals(235, r.position.posY, 0.01);
        s.setPosition(0, 0);
        // Once launched, the rocket keeps rising even after the ship moves away.
        r.update(100);
        assertEquals(270, r.position.posY, 0.01);
        s.setPosition(1000, 275);
        s.fireMissile();
        step();
        assertTrue(active(s.missile) && active(r));
        // The first step adds the missile; the second removes both missile and rocket and adds 100
        // points.
        step();
        assertFalse(active(s.missile) || active(r));
        assertEquals(100, score());
    }

    @Test
    public void missilePassesMissilesAndLeavesScreen() {
        Spaceship s = screen.ship;
        s.setPosition(800, 705);
        s.fireMissile();
        Missile a = s.missile;
        s.fireMissile();
        float off = screen.getScrollOffset();
        // Screen x -10 and 1920 lie at the limits; -10.5 and 1920.5 are just outside.
        float[] xs = {-10 - off, -10.5f - off, 1920 - off, 1920.5f - off};
        Missile[] m = new Missile[4];
        for (int i = 0; i < 4; i++) {
            m[i] = LevelManager.createMissile();
            m[i].setPosition(xs[i], 700);
            screen.addObstacle(m[i]);
        }
        step();
        step();
        // Both fired missiles stay active and the first has flown past 800, so missiles do not hit
        // each other.
        assertTrue(active(a) && active(s.missile));
        assertTrue(a.position.posX > 800);
        assertTrue(active(m[0]) && active(m[2]));
        assertFalse(active(m[1]) || active(m[3]));
    }

    @Test
    public void forceFieldFollowsFlashingAndPlaysOnce() throws Exception {
        // The private flashing flag is set through reflection to drive the force field's state.
        Field flashing = ShallowSpaceGame.class.getDeclaredField("flashing");
        flashing.setAccessible(true);
        GameObject f = add(ObjectType.FORCEFIELD, null, 800, 500);
        Rectangle r = new Rectangle(810, 510, 5, 5);
        flashing.setBoolean(Headless.game(), true);
        ForceField.flashForcefield = true;
        // While the game flashes, a step clears ForceField.flashForcefield and the field collides
        // with a rectangle inside it; when not flashing, nothing collides and the flag stays
        // false.
        step();
        assertFalse(ForceField.flashForcefield);
        assertSame(f, screen.findCollision(r, null));
        flashing.setBoolean(Headless.game(), false);
        step();
        assertFalse(ForceField.flashForcefield);
        assertNull(screen.findCollision(r, null));
    }
}
