/*
 * Wraps a texture region so drawing code can fetch it and read its size in pixels.
 */
package game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Frame {
    private TextureRegion region;

    public Frame(TextureRegion region){
        this.region=region;
    }

    public int getHeight(){
        return region.getRegionHeight();
    }

    public TextureRegion getRegion() {
        return region;
    }

    public int getWidth(){
        return region.getRegionWidth();
    }
}
