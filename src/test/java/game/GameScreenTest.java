/*
 * Drives GameScreen directly on the shared headless game: level start, keyboard flight and firing,
 * death and respawn, level completion, fuel, pickups, collisions and the screen-edge rules. Before
 * each test, tilt control is switched off and start(1) runs, which also resumes a leftover pause
 * menu and cancels touch focus left by an earlier test. Checks step the game with explicit render
 * or updateGameplay amounts and assert exact positions, so they follow level 1's layout and the
 * game's movement values.
 */
package game;

import static org.junit.Assert.*;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.spy;

import app.screens.Headless;
import app.screens.ShallowSpaceGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Test;

public class GameScreenTest {
    private ShallowSpaceGame game;
    private GameScreen s;
    private Spaceship ship;

    @Before
    public void startLevel1() {
        game = Headless.game();
        game.setTiltControl(false);
        start(1);
    }

    private void start(int level) {
        game.startLevel(level);
        game.resize(1920, 1080);
        s = GameScreen.instance;
        if (s.getPauseMenu() != null) GameScreen.resumeFromPause(s);
        GameScreen.getStage(s).cancelTouchFocus(); // lifts a joystick touch left by another test
        ship = s.ship;
    }

    /**
     * Puts a new object with no subtype exactly on the ship, so the next gameplay update collides
     * with it.
     */
    private GameObject place(ObjectSpec.ObjectType type) {
        GameObject o = LevelManager.createObject(type, null);
        o.setPosition(ship.position.posX, ship.position.posY);
        s.addObstacle(o);
        return o;
    }

    /**
     * Depth-first search through nested groups that returns the last label, in child order, whose
     * text starts with prefix, or null when none matches.
     */
    private static Label label(Group g, String prefix) {
        Label found = null;
        for (Actor a : g.getChildren()) {
            Label l = a instanceof Group ? label((Group) a, prefix)
                    : a instanceof Label && ((Label) a).getText().toString().startsWith(prefix) ? (Label) a : null;
            if (l != null) found = l;
        }
        return found;
    }

    private String lastEvent() {
        return Headless.events.get(Headless.events.size() - 1);
    }

    @Test
    public void startLevelLoadsLevelAndPlacesShip() {
        assertSame(s, game.getScreen());
        assertEquals(1, s.getLevel());
        // Level 1 places a cannon at x 1300 aimed at 270.
        assertTrue(GameScreen.currentLevel.activeObjects.stream().anyMatch(
                o -> o instanceof Cannon && o.position.posX == 1300 && ((Cannon) o).angle == 270));
        List<Class<?>> kinds = GameScreen.currentLevel.staticObjects.stream().map(Object::getClass).collect(Collectors.toList());
        assertTrue(kinds.containsAll(List.of(RectangleBody.class, PolygonBody.class, Terrain.class)));
        assertEquals(200, ship.position.posX, 0);
        assertEquals(510, ship.position.posY, 0);
        assertEquals("level_start level_name=1", lastEvent());
    }

    @Test
    public void playScrollsFliesFiresAndRestartsAfterExplosion() {
        GameScreen.GameInputProcessor keys = s.new GameInputProcessor();
        for (int i = 0; i < 3; i++) {
            float offset = s.getScrollOffset();
            s.render(0.1f);
            assertTrue(s.getScrollOffset() < offset);
        }
        keys.keyDown(Input.Keys.RIGHT);
        s.render(0.1f);
        // Screen x is world x plus the scroll offset; one 0.1 s frame with RIGHT held moves the
        // ship from screen x 400 by 1000/35, about 28.57.
        assertEquals(400 + 1000f / 35, ship.position.posX + s.getScrollOffset(), 0.01f);
        keys.keyUp(Input.Keys.RIGHT);
        keys.keyDown(Input.Keys.UP);
        float y = ship.position.posY;
        s.render(0.1f);
        // UP raises y by the same 1000/35 in one frame.
        assertEquals(y + 1000f / 35, ship.position.posY, 0.01f);
        keys.keyUp(Input.Keys.UP);
        keys.keyDown(Input.Keys.SPACE);
        s.render(0.1f);
        assertTrue(GameScreen.currentLevel.activeObjects.stream().anyMatch(o -> o instanceof Missile));

        // At zero health the explosion starts, but the same ship object stays until the explosion
        // ends.
        ship.health = 0;
        s.render(0.1f);
        assertSame(ship, s.ship);
        Graphics graphics = Gdx.graphics;
        // the explosion runs on the frame time, which the headless backend keeps at 0
        Gdx.graphics = spy(graphics);
        // Graphics is restored in the finally block so a failing assertion does not leave the spy
        // in place for other tests.
        doReturn(0.1f).when(Gdx.graphics).getDeltaTime();
        try {
            for (int i = 0; i < 30 && s.ship == ship; i++) s.render(0.1f);
        } finally {
            Gdx.graphics = graphics;
        }
        assertNotSame(ship, s.ship);
        // The respawned ship is a new object at level 1's start point (200, 510) with full health
        // 10.
        assertEquals(200, s.ship.position.posX, 0);
        assertEquals(510, s.ship.position.posY, 0);
        assertEquals(10, s.ship.health);
    }

    @Test
    public void levelCompleteStoresScoreAndLeadsOn() {
        Preferences db = Gdx.app.getPreferences("scoredb");
        db.clear();
        db.flush();
        s.addScore(250);
        // Moving the ship past the level width triggers completion on the next frame.
        ship.position.posX = GameScreen.currentLevel.size.x + 1;
        s.render(0.1f);
        Group table = label(GameScreen.getStage(s).getRoot(), "Level complete").getParent();
        assertNotNull(label(table, "Score: 250"));
        assertEquals(250, db.getInteger("levelscore_1", -1));
        assertEquals(2, db.getInteger("nextLevel", -1));
        assertEquals("level_end level_name=1", lastEvent());
        // Over 21 more frames the ship is moved to screen position (960, 590).
        for (int i = 0; i < 21; i++) s.render(0.1f);
        assertEquals(960, ship.position.posX + s.getScrollOffset(), 0.01f);
        assertEquals(590, ship.position.posY, 0.01f);

        // The ChangeEvent is fired on the button that holds the "Next level" label.
        label(table, "Next level").getParent().fire(new ChangeListener.ChangeEvent());
        assertEquals(2, s.getLevel());
        // Within six frames of loading level 2, the completion table is removed from the stage.
        for (int i = 0; i < 6; i++) s.render(0.1f);
        assertNull(table.getStage());

        // Level 6 is the last level: the table shows the finished message and has no Next level
        // button.
        start(6);
        ship.position.posX = GameScreen.currentLevel.size.x + 1;
        s.render(0.1f);
        table = label(GameScreen.getStage(s).getRoot(), "Level complete").getParent();
        assertNotNull(label(table, "Hey, you finished the game!"));
        assertNull(label(table, "Next level"));
        // Starting another level removes a completion table left behind from an earlier level.
        start(2); // from the menu, after the level's end
        assertNull(table.getParent());
    }

    @Test
    public void fuelDrainsAndCellsRefill() {
        s.updateGameplay(1);
        ship.update(2999); // fuel timer 1 + 2999 = 3000 ms, not yet more than 3000
        assertEquals(10, ship.fuel);
        // The timer now reaches 3001 ms, passing 3000, so fuel drops by one, from 10 to 9.
        ship.update(1);
        assertEquals(9, ship.fuel);

        // Without fuel the thrust keys do nothing: x stays put and the ship sinks 4 in 35 ms.
        ship.fuel = 0;
        ship.keysDown[Input.Keys.UP] = ship.keysDown[Input.Keys.RIGHT] = true;
        Position p = ship.position.clone();
        ship.update(35);
        assertEquals(p.posX, ship.position.posX, 0);
        assertEquals(p.posY - 4, ship.position.posY, 0.001f);
        ship.keysDown[Input.Keys.UP] = ship.keysDown[Input.Keys.RIGHT] = false;

        ship.fuel = 5;
        GameObject fuel = place(ObjectSpec.ObjectType.FUEL_CELL);
        // The first update refills fuel to 10; the cell leaves the active list only on the next
        // update, because removals are queued.
        s.updateGameplay(1);
        assertEquals(10, ship.fuel);
        s.updateGameplay(1);
        assertFalse(GameScreen.currentLevel.activeObjects.contains(fuel));
        ship.health = 3;
        GameObject power = place(ObjectSpec.ObjectType.POWER_CELL);
        // The power cell works the same way, restoring health from 3 to 10 and leaving one update
        // later.
        s.updateGameplay(1);
        assertEquals(10, ship.health);
        s.updateGameplay(1);
        assertFalse(GameScreen.currentLevel.activeObjects.contains(power));
    }

    @Test
    public void collisionsCostHealthAndPushTheShipOut() {
        s.updateGameplay(1);
        ship.position.posY = 118; // 2 units into the floor rock (y 0..120)
        // The hit costs one health and pushes the ship up to 122, just above the rock.
        s.updateGameplay(1);
        assertEquals(9, ship.health);
        assertEquals(122, ship.position.posY, 0);
        s.updateGameplay(1);
        // Another overlap two updates later is pushed out again but costs no health.
        ship.position.posY = 50;
        s.updateGameplay(1);
        assertEquals(122, ship.position.posY, 0);
        assertEquals(9, ship.health);

        // After a step of 500, a rocket hit costs 4 health, taking it from 9 to 5.
        s.updateGameplay(500);
        place(ObjectSpec.ObjectType.ROCKET);
        s.updateGameplay(1);
        assertEquals(5, ship.health);
    }

    @Test
    public void screenEdgesAndScrolling() {
        ship.position.posX = 100;
        // A ship left of screen x 400 is pushed back to 400 without damage.
        s.updateGameplay(1);
        assertEquals(400, ship.position.posX, 0);
        assertEquals(10, ship.health);
        ship.position.posX = 1500;
        // Past the right side the view scrolls instead: a ship at 1500 moves the offset to -80.
        s.updateGameplay(1);
        assertEquals(-80, s.getScrollOffset(), 0.001f);

        // Scroll per frame is not proportional to frame time: 0.0001 s scrolls 0.075 and 5 s
        // scrolls only 75.
        s.render(0.0001f);
        assertEquals(-80.075f, s.getScrollOffset(), 0.0001f);
        s.render(5f);
        assertEquals(-155.075f, s.getScrollOffset(), 0.001f);

        ship.position.posX = -s.getScrollOffset() + 100;
        // When the left-edge push lands the ship inside rock, it is destroyed outright and health
        // goes to 0.
        ship.position.posY = 50; // the push lands in the floor rock
        s.updateGameplay(1);
        assertEquals(0, ship.health);
    }
}
