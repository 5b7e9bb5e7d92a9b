/*
 * Static landing pad that never moves and ignores hits, sized to its atlas image.
 */
package game;

class LandingArea extends GameObject {

    LandingArea() {
        frame = loadFrame("landingarea0");
        size = new Position(frame.getWidth(),frame.getHeight());
    }

    @Override
    public boolean update(int dt) {
        return true;
    }

    @Override
    void onHit(int force) {

    }
}
