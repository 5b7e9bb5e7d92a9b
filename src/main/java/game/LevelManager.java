/*
 * Holds one level's objects and feeds them into play as the view scrolls. loadLevel passes the
 * file and itself to a level loader, sorts the spawn list by x and activates what is already on
 * screen. Each update then activates objects nearing the right edge, runs every active object, and
 * culls those that scroll off. Adds and removals go through static queues that are applied only
 * after the update loop, so objects may queue themselves or new objects while being iterated.
 */
package game;

import java.io.IOException;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public class LevelManager {
    private static Vector<GameObject> removeQueue = new Vector<GameObject>();

    static Vector<GameObject> addQueue = new Vector<GameObject>();
    Iterator<ObjectSpec> spawnIterator;
    /**
     * The object taken from spawnIterator that is not yet close enough to the view to enter play.
     */
    GameObject pendingObject;
    Vector2 shipStart;
    Vector<GameObject> activeObjects;
    Vector<GameObject> staticObjects=new Vector<GameObject>();
    public Texture background;
    public Vector2 size;

    Array<ObjectSpec> spawnList=new Array<ObjectSpec>();
    GameScreen game;

    LevelManager(GameScreen game) {
        this.game = game;
    }

    public static Missile createMissile() {
        Missile missile = (Missile) instantiate(Missile.class);
        missile.setBomb(false);
        return missile;
    }

    /**
     * Needs an accessible no-argument constructor; reflection failures are printed and yield null.
     */
    public static GameObject instantiate(Class type) {
        try {
            return (GameObject)type.newInstance();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (InstantiationException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static GameObject createObject(ObjectSpec.ObjectType type, ObjectSpec.ObjectType subtype){
        GameObject ret=null;
        switch(type){
            case GROUND:
                ret=instantiate(Terrain.class);
                break;
            case ROCKET:
                ret=new Rocket();
                break;
            case FUEL_CELL:
                ret=new FuelCell();
                break;
            case CANNON:
                ret=new Cannon(subtype);
                break;
            case LANDING_AREA:
                ret=new LandingArea();
                break;
            case POWER_CELL:
                ret=new PowerCell();
                break;
            case MISSILE:
                ret=new Missile();
                break;
            case LEVEL_START:
                System.err.println("found level start!");
                ret=new StaticObject();
                break;
            case FORCEFIELD:
                ret=new ForceField();
                break;
            // NONE, SHIP, ROCK and the angle-specific cannon types have no case and yield null.
            default:
                System.err.println("Unknown object type:"+type);
                return null;
        }
        return ret;
    }

    public static GameObject createFromSpec(ObjectSpec spec){
        GameObject obj=createObject(spec.type, spec.cannonType);
        obj.setPosition(spec.x, spec.y);
        return obj;
    }

    public void queueAdd(GameObject obj){
        addQueue.add(obj);
    }

    void queueRemoval(GameObject obj) {
        removeQueue.add(obj);
    }

    public void addSpawn(ObjectSpec spawn){
        spawnList.add(spawn);
    }

    public void addStatic(GameObject object) {
        staticObjects.add(object);
    }

    void loadLevel(FileHandle levelFile) {
        SvgLevelLoader loader = new SvgLevelLoader();

        // Cleared before loading so a previous level's start point does not carry over.
        shipStart = null;
        // Parse errors are only printed; the setup below still runs with whatever the loader
        // added.
        try {
            loader.load(levelFile,this);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        pendingObject=null;
        ParticleEffects.getInstance().releaseAll();
        activeObjects = new Vector<GameObject>(100);
        // Sorting by x puts spawns in the order the scrolling view reaches them.
        spawnList.sort(new Comparator<ObjectSpec>() {
            public int compare(ObjectSpec spec, ObjectSpec other) {
                return Float.compare(spec.x, other.x);
            }
        });
        spawnVisible(0);
    }

    // Activates spawned objects until the next one lies beyond the right edge of the view
    boolean spawnVisible(int scrollOffset) {
        // A pending object is activated once x + scrollOffset <= 1940, which is 20 beyond the 1920
        // used as the right edge; with scrollOffset -1000 that allows x up to 2940. The loop stops
        // at the first object beyond that point and keeps it pending, so later objects wait behind
        // it. Returns whether the iterator has more specs.
        while (true) {
            if(pendingObject!=null) {
                if(pendingObject.getPosition().posX > -scrollOffset + 1920 + 20) {
                    break;
                }
                activeObjects.add(this.pendingObject);
                this.pendingObject=null;
            }
            if(!spawnIterator.hasNext()) {
                break;
            }
            this.pendingObject = createFromSpec(spawnIterator.next());
        }
        return spawnIterator.hasNext();
    }

    public void loadLevelTexture(String filename){
        background = new Texture(Gdx.files.internal("levels/" + filename));
    }

    void update(float scrollOffset, int dt) {
        spawnVisible((int) scrollOffset);
        // update's return value is not used here; an object leaves play when its right edge is
        // more than 40 left of the view or it drops below y -30.
        for(GameObject obj:activeObjects){
            Position p = obj.getPosition();
            obj.update(dt);
            if(p.posX +obj.size.posX + game.getScrollOffset()<-40 || p.posY <-30){
                queueRemoval(obj);
            }
        }
        // Removals run before adds, so an object in both queues ends up active.
        activeObjects.removeAll(removeQueue);
        activeObjects.addAll(addQueue);
        addQueue.clear();
        removeQueue.clear();
    }

    static class StaticObject extends GameObject {
        public boolean update(int dt) {return false; }
    }
}
