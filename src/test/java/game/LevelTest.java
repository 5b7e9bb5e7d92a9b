/*
 * Tests LevelManager's SVG loader and its update step on hand-written documents. load writes a
 * body into a temporary 4000 by 1080 svg file and loads it into a new LevelManager tied to the
 * running GameScreen. The cases show y flipped against the 1080 height, group and element
 * transforms applied, ROCK groups turned into static rectangle or polygon bodies, and other
 * labelled groups turned into spawns or active objects. They also show update adding and dropping
 * objects as the view scrolls.
 */
package game;

import static org.junit.Assert.*;

import app.screens.Headless;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import game.ObjectSpec.ObjectType;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

public class LevelTest {
    @Before
    public void startLevel() {
        Headless.game().startLevel(1);
        // empties the shared add/remove queues
        GameScreen.currentLevel.update(GameScreen.instance.getScrollOffset(), 1);
    }

    private LevelManager load(String body) throws Exception {
        Path p = Files.createTempFile("lvl", ".svg");
        // The file is deleted when the JVM exits, so repeated runs leave no temporary levels
        // behind.
        p.toFile().deleteOnExit();
        Files.writeString(p, "<svg width='4000' height='1080'>" + body + "</svg>");
        LevelManager lm = new LevelManager(GameScreen.instance);
        lm.loadLevel(Gdx.files.absolute(p.toString()));
        return lm;
    }

    @Test
    public void loaderFlipsAndTransformsBodiesAndSpawns() throws Exception {
        LevelManager lm = load("<rect id='ship' x='200' y='100' width='120' height='50'/>"
                + "<rect x='5' y='5' width='5' height='5'/>"
                + "<g inkscape:label='ROCK' transform='translate(10,20)'>"
                + "<rect x='100' y='100' width='40' height='50'/>"
                + "<rect x='100' y='100' width='40' height='50' transform='translate(5,7)'/>"
                + "<rect id='rock_hide' x='0' y='0' width='9' height='9'/>"
                + "<path d='M 0,0 L 100,0 L 100,100 Z'/></g>"
                + "<g inkscape:label='FUEL_CELL' transform='matrix(1,0,0,1,30,40)'>"
                + "<rect x='100' y='100' width='10' height='50' transform='matrix(1,0,0,1,1,2)'/></g>"
                + "<g inkscape:label='ROCK' transform='translate(1000,0)'><g/><rect x='0' y='0' width='10' height='10'/></g>");
        assertEquals(4000, lm.size.x, 0);
        // The rect with id ship gives the start point at its flipped bottom edge: y = 1080 - 100 -
        // 50 = 930.
        assertEquals(new Vector2(200, 930), lm.shipStart);
        // Four bodies: the two rocks and the path of the first ROCK group, and the rect of the
        // second. The loose top-level rect and rock_hide produce none, and the empty nested group
        // is passed over.
        assertEquals(4, lm.staticObjects.size());
        // The group translate adds (10, 20): x = 100 + 10 = 110, y = 1080 - 120 - 50 = 910.
        assertEquals(new Rectangle(110, 910, 40, 50), ((RectangleBody) lm.staticObjects.get(0)).rectangle);
        // The element translate adds to the group's: x = 115, y = 1080 - 127 - 50 = 903.
        assertEquals(new Rectangle(115, 903, 40, 50), ((RectangleBody) lm.staticObjects.get(1)).rectangle);
        // y = 1080 - 0 - 10 = 1070 under the group's translate(1000, 0).
        assertEquals(new Rectangle(1000, 1070, 10, 10), ((RectangleBody) lm.staticObjects.get(2)).rectangle);
        // Each path point is shifted by (10, 20) and flipped: (0,0) becomes (10,1060) and
        // (100,100) becomes (110,960); the closing Z adds no vertex.
        assertArrayEquals(new float[] {10, 1060, 110, 1060, 110, 960},
                ((PolygonBody) lm.staticObjects.get(3)).polygon.getVertices(), 0.01f);
        assertEquals(1, lm.spawnList.size);
        ObjectSpec s = lm.spawnList.first();
        assertEquals(ObjectType.FUEL_CELL, s.type);
        // The group and element matrices both translate: x = 100 + 1 + 30 = 131, y = 1080 - (100 +
        // 2 + 40) - 50 = 888.
        assertEquals(new Vector2(131, 888), new Vector2(s.x, s.y));
    }

    @Test
    public void closingATypedGroupRestoresTheEnclosingTypeAndSubpathsStartAfresh() throws Exception {
        LevelManager lm = load("<g inkscape:label='Layer'><g inkscape:label='ROCK'>"
                + "<path d='M 0,0 L 100,0 L 100,100 Z m 200,0 l 100,0 l 0,100 z'/></g>"
                + "<rect x='0' y='0' width='10' height='10'/></g>");
        // Both subpaths become bodies, and the rect after the ROCK group falls back to the untyped
        // Layer, so it adds none.
        assertEquals(2, lm.staticObjects.size());
        // The relative m 200,0 after z starts from the first subpath's start point (0,0), giving
        // (200,0), (300,0), (300,100) before the flip.
        assertArrayEquals(new float[] {200, 1080, 300, 1080, 300, 980},
                ((PolygonBody) lm.staticObjects.get(1)).polygon.getVertices(), 0.01f);
    }

    @Test
    public void spawnsSharingAnXAreSorted() throws Exception {
        StringBuilder body = new StringBuilder("<g inkscape:label='FUEL_CELL'>");
        for (int i = 0; i < 32; i++) {
            // 32 cells alternate between x 3000 and 3100 in document order; the spawn list must
            // come out with all 16 at 3000 first.
            body.append("<rect x='").append(3000 + i % 2 * 100).append("' y='").append(i).append("' width='9' height='9'/>");
        }
        LevelManager lm = load(body + "</g>");
        for (int i = 0; i < 32; i++) {
            assertEquals(i < 16 ? 3000 : 3100, lm.spawnList.get(i).x, 0);
        }
    }

    @Test
    public void cannonSubtypeAndSpawningAsObjectsComeIntoView() throws Exception {
        LevelManager lm = load("<g inkscape:label='CANNON'>"
                + "<image x='100' y='500' width='64' height='64' xlink:href='a/cannon90deg.png'/>"
                + "<rect x='300' y='500' width='64' height='64'/></g>"
                + "<g inkscape:label='ROCKET'><rect x='2500' y='500' width='9' height='9'/></g>");
        assertEquals(2, lm.activeObjects.size());
        // An image whose href names cannon90deg gives angle 90; a plain rect gets 135.
        assertEquals(90, ((Cannon) lm.activeObjects.get(0)).angle);
        assertEquals(135, ((Cannon) lm.activeObjects.get(1)).angle);
        // The rocket at 2500 spawns only once the offset reaches -560, which puts it at screen x
        // 1940; at -559, 1941, it does not.
        lm.update(-559, 1);
        assertEquals(2, lm.activeObjects.size());
        lm.update(-560, 1);
        GameObject r = lm.activeObjects.get(2);
        assertTrue(r instanceof Rocket);
        assertEquals(2500, r.position.posX, 0);
    }

    @Test
    public void updateRemovesOffScreenObjectsAndAppliesQueues() throws Exception {
        LevelManager lm = load("");
        float off = GameScreen.instance.getScrollOffset();
        GameObject[] f = new GameObject[4];
        for (int i = 0; i < 4; i++) {
            f[i] = LevelManager.createObject(ObjectType.FUEL_CELL, null);
            lm.queueAdd(f[i]);
        }
        // f0's right edge sits 41 left of the screen and f1's sits 40 left; f2 is at y -31 and f3
        // at y -30.
        float w = f[0].size.posX;
        f[0].setPosition(-off - 41 - w, 500);
        f[1].setPosition(-off - 40 - w, 500);
        f[2].setPosition(500, -31);
        f[3].setPosition(500, -30);
        assertTrue(lm.activeObjects.isEmpty());
        // The first update only applies the add queue, so nothing is culled in the update that
        // adds it; the second drops f0 and f2, just beyond the margins.
        lm.update(off, 1);
        assertEquals(List.of(f), lm.activeObjects);
        lm.update(off, 1);
        assertEquals(List.of(f[1], f[3]), lm.activeObjects);
        // Removing and re-adding the same object within one update leaves it active, while f3's
        // removal goes through.
        lm.queueRemoval(f[1]);
        lm.queueAdd(f[1]);
        lm.queueRemoval(f[3]);
        lm.update(off, 1);
        assertEquals(List.of(f[1]), lm.activeObjects);
    }
}
