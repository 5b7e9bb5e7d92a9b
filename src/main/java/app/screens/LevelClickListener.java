/*
 * Handles a change on any level button in the menu table. It reads the level number stored as the
 * button's user object and fades the table out over one second. Once the fade ends, it starts that
 * level, and it plays the select sound at once.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class LevelClickListener extends ChangeListener {
    final Table table;
    final ShallowSpaceGame game;

    LevelClickListener(MainMenuScreen screen, Table table, ShallowSpaceGame game) {
        this.table = table;
        this.game = game;
    }

    @Override
    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
        Integer levelNumber = (Integer) actor.getUserObject();
        table.addAction(Actions.fadeOut(1.0f));
        table.addAction(Actions.after(Actions.run(new LevelSelectRunnable(this, levelNumber))));
        game.playSound("menuselect");
    }
}
