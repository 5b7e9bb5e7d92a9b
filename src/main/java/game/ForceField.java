package game;

import com.badlogic.gdx.math.Rectangle;

public class ForceField extends GameObject{
    private boolean enabled = true;
    public static boolean flashForcefield;

    public ForceField(){
        frame=loadFrame("forcefield.png");
    }

    public void draw(BatchDrawer batch){
        if(enabled)
            batch.draw(frame, position.posX, position.posY);
    }

    public boolean overlaps(Rectangle rectangle) {
        if(enabled)
            return super.overlaps(rectangle);
        else return false;
    }

    @Override
    public boolean update(int dt) {
        boolean flashing = game.isFlashing();
        // One-shot request: the sound plays once and the flag stays cleared until something sets
        // it again.
        if(flashForcefield) {
            game.playSound("forcefield", 0.3f);
            flashForcefield=false;
        }
        // The field is on only while the game reports flashing; drawing and overlap checks both
        // follow this flag.
        enabled=flashing;
        return true;
    }
}
