/*
 * Stationary object that never moves and queues its own removal the moment anything hits it.
 */
package game;

class FuelCell extends GameObject {

    FuelCell() {
        frame = loadFrame("fuelcell.png");
    }

    @Override
    public boolean update(int dt) {
        return true;
    }

    @Override
    void onHit(int force) {
        GameScreen.currentLevel.queueRemoval(this);
    }
}
