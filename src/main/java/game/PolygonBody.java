/*
 * Invisible, unmoving collision shape defined by a polygon. A rectangle counts as overlapping if
 * its bottom-left corner lies inside the polygon or if its bottom or top edge crosses the
 * polygon's outline.
 */
package game;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;

public class PolygonBody extends GameObject{
    Polygon polygon;
    Vector2 pointA=new Vector2(), pointB=new Vector2();

    public PolygonBody(Polygon polygon){
        this.polygon=polygon;
    }

    public boolean update(int dt){
        return false;
    }

    @Override
    public void draw(BatchDrawer batch) {

    }

    @Override
    public boolean overlaps(Rectangle rectangle) {
        // Only this one corner is tested for containment, and the side edges are never tested.
        if(polygon.contains(rectangle.x,rectangle.y)) return true;
        // Test the bottom and top edges of the rectangle against the polygon
        pointA.set(rectangle.x,rectangle.y);
        pointB.set(rectangle.x+rectangle.width,rectangle.y);
        if(Intersector.intersectSegmentPolygon(pointA,pointB,polygon)) return true;
        pointA.set(rectangle.x,rectangle.y+rectangle.height);
        pointB.set(rectangle.x+rectangle.width,rectangle.y+rectangle.height);
        if(Intersector.intersectSegmentPolygon(pointA,pointB,polygon))return true;
        return false;
    }
}
