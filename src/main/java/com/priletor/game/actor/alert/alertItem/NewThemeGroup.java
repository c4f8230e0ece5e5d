/*
 * Builds a fixed 180-by-180 badge in the constructor: a light image turning without end behind a
 * tilted card, with an upright second image of the same region drawn just below the centre.
 */
package com.priletor.game.actor.alert.alertItem;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.base.BaseGroup;
import com.priletor.game.util.FilesUtils;

public class NewThemeGroup extends BaseGroup {
    private Image light;
    private Group g;
    private Image theme;
    private Image newTheme;


    public NewThemeGroup(MainGame mainGame) {
        super(mainGame);
        init();
    }

    private void init() {
        setSize(180, 180);
        light = new Image(Resource.GameAsset.findRegion("light"));
        // Alignment 1 is Align.center, so the light turns about its own centre; the action rotates
        // it 90 degrees clockwise every 3 seconds, forever.
        light.setOrigin(1);
        light.addAction(Actions.forever( Actions.rotateBy(-90, 3)));
        int unlock = FilesUtils.getUnlockPic() + 1;

        g = new Group();
        newTheme = new Image(Resource.GameAsset.findRegion("new_theme"));
        theme = new Image(Resource.GameAsset.findRegion("new_theme"));
        theme.setSize(80, 144);
        g.addActor(theme);

        g.setSize(80, 144);
        g.setPosition(getWidth() / 2, getHeight() / 2, 1);
        g.setOrigin(1);
        // The card group is centred in the badge first and then tilted 15 degrees clockwise about
        // its own centre.
        g.rotateBy(-15);

        newTheme.setPosition(getWidth() / 2, getHeight() / 2 - 40, 1);

        // Add order is draw order: light at the back, then the card, then the upright image on
        // top.
        addActor(light);
        addActor(g);
        addActor(newTheme);
    }

    public void changeAni() {

    }
}
