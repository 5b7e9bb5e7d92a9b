/*
 * Stationary object that stays in place and queues its own removal when hit.
 */
package game;

class PowerCell extends GameObject {

    PowerCell() {
        frame = loadFrame("powercell");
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
