/*
 * Invisible, unmoving collision box that overlaps a rectangle exactly when its stored rectangle
 * does.
 */
package game;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class RectangleBody extends GameObject{
    Rectangle rectangle;

    public RectangleBody(Vector2 a,Vector2 b){
        // b supplies the width and height, not a second corner.
        rectangle=new Rectangle(a.x,a.y,b.x,b.y);
    }

    public boolean update(int dt){
        return false;
    }

    @Override
    public void draw(BatchDrawer batch) {

    }

    @Override
    public boolean overlaps(Rectangle rectangle) {
        return this.rectangle.overlaps(rectangle);
    }
}
