/*
 * Deferred action that starts the stored level through the listener's game once the menu fade-out
 * has run.
 */
package app.screens;

class LevelSelectRunnable implements Runnable {
    final LevelClickListener listener;
    final Integer levelNumber;

    LevelSelectRunnable(LevelClickListener listener, Integer levelNumber) {
        this.listener = listener;
        this.levelNumber = levelNumber;
    }

    public void run() {
        listener.game.startLevel(levelNumber);
    }
}
