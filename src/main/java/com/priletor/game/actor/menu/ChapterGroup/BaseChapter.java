/*
 * Base for the menu's chapter pages. The constructor calls init(), which runs before any subclass
 * field initializers and must build the group actor. show() then calls refresh() and makes that
 * group the parent's only child.
 */
package com.priletor.game.actor.menu.ChapterGroup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.priletor.game.MainGame;

public abstract class BaseChapter {
    protected MainGame mainGame;

    protected Actor group;

    public BaseChapter(MainGame mainGame) {
        this.mainGame = mainGame;
        init();
    }

    protected abstract void init();

    public abstract void unlockChapter(int chapterId);

    public void show(Group parent) {
        refresh();
        parent.clear();
        parent.addActor(group);
    }

    protected abstract void refresh();
}
