package game;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class PolygonBody extends GameObject{
    com.badlogic.gdx.math.Polygon polygon;
    Vector2 pointA=new Vector2(), pointB=new Vector2();

    public PolygonBody(com.badlogic.gdx.math.Polygon polygon){
        this.polygon=polygon;
    }

    /**
     * A static body: update always returns false.
     */
    public boolean update(int dt){
        return false;
    }

    @Override
    public void draw(BatchDrawer batch) {

    }

    /**
     * Tests only one corner and the top and bottom edges of the rectangle; the side edges are not
     * tested.
     */
    @Override
    public boolean overlaps(Rectangle rectangle) {
        // Starts with the rectangle's x, y corner lying inside the polygon.
        if(polygon.contains(rectangle.x,rectangle.y)) return true;
        // Test the bottom and top edges of the rectangle against the polygon
        pointA.g(rectangle.x,rectangle.y);
        pointB.g(rectangle.x+rectangle.width,rectangle.y);
        if(com.badlogic.gdx.math.Intersector.a(pointA,pointB,polygon)) return true;
        pointA.g(rectangle.x,rectangle.y+rectangle.height);
        pointB.g(rectangle.x+rectangle.width,rectangle.y+rectangle.height);
        if(com.badlogic.gdx.math.Intersector.a(pointA,pointB,polygon))return true;
        return false;
    }
}
