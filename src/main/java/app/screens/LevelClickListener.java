package app.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

class LevelClickListener extends b.a.a.w.a.k.d_2 {
    final Table table;
    final ShallowSpaceGame game;

    LevelClickListener(MainMenuScreen MainMenuScreen, Table table, ShallowSpaceGame game) {
        this.table = table;
        this.game = game;
    }

    @Override
    public void changed(b.a.a.w.a.k.d_2.a_2 event, b.a.a.w.a.b_2 actor) {
        // The user object is the level number that MainMenuScreen set on the button.
        Integer levelNumber = (Integer) actor.getUserObject();
        table.addAction(b.a.a.w.a.j.a_2.h(1.0f));
        // The level starts from a queued action rather than directly, so it begins only when the
        // table runs that action. The sound plays immediately.
        table.addAction(b.a.a.w.a.j.a_2.b(b.a.a.w.a.j.a_2.p(new LevelSelectRunnable(this, levelNumber))));
        game.playSound("menuselect");
    }
}
