/*
 * Base for every level object: it holds a position, the current frame and a size used for
 * collision bounds, and shares one game screen and one game instance.
 */
package game;

import app.screens.ShallowSpaceGame;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public abstract class GameObject {
    public static GameScreen world;
    static final ShallowSpaceGame game=ShallowSpaceGame.getInstance();
    Frame frame;
    public Position position=new Position();
    private Rectangle bounds = new Rectangle();
    Position size;

    public abstract boolean update(int dt);

    public void draw(BatchDrawer batch) {
        batch.draw(frame, position.posX, position.posY);
    }

    /**
     * Asks the game screen for an object overlapping these bounds, passing itself along.
     */
    GameObject collide(){ return world.findCollision(getBounds(),this); }

    public Position getPosition() {
        return position;
    }

    /**
     * Reuses one Rectangle, so the returned bounds change on the next getBounds or overlaps call;
     * size must already be set, normally by loadFrame.
     */
    Rectangle getBounds(){
        bounds.set(position.posX, position.posY,size.posX,size.posY);
        return bounds;
    }

    void onHit(int force){}

    /**
     * Strips a .png suffix to find the atlas region, and replaces size with that region's
     * dimensions on every call.
     */
    public Frame loadFrame(String name) {
        TextureAtlas.AtlasRegion region = ShallowSpaceGame.getAtlas().findRegion(name.replace(".png",""));
        Frame loaded = new Frame(region);
        size=new Position(loaded.getWidth(),loaded.getHeight());
        return loaded;
    }

    public boolean overlaps(Rectangle rectangle) {
        bounds.set(position.posX, position.posY,size.posX,size.posY);
        return rectangle.overlaps(bounds);
    }

    void setPosition(float x, float y) {
        position.posX = x;
        position.posY =y;
    }

    public void copyPosition(Vector2 pos) {
        position.posX =pos.x;
        position.posY = pos.y;
    }
}
