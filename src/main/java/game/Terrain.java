/*
 * Background scenery loaded straight from a texture file rather than the atlas; it draws stretched
 * to its size, never collides and ignores hits.
 */
package game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.Gdx;

class Terrain extends GameObject {
    boolean deleting=false;

    public Terrain(String fileName) {
        Texture tex = new Texture(Gdx.files.internal(fileName));
        frame = new Frame(new TextureRegion(tex));
        // size starts as the texture's own pixel dimensions, so drawing is unscaled until size
        // changes.
        size = new Position(frame.getWidth(),frame.getHeight());
    }

    @Override
    public boolean update(int dt) {
        // Setting deleting makes update report false; otherwise update always returns true.
        if(deleting){
            System.out.println("deleting..");
            return false;
        }
        return true;
    }

    public void draw(BatchDrawer batch){
        batch.drawScaled(frame, position.posX, position.posY,size.posX,size.posY);
    }

    public boolean overlaps(Rectangle rectangle){
        return false;
    }

    @Override
    void onHit(int force) {

    }
}
