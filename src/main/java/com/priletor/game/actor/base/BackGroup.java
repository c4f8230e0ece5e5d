/*
 * A back button sized to its image that calls MainGame.quit with the stored stage name when
 * tapped, then hides the game stage's hint. The one-argument constructor uses the "fanhui" region,
 * and the other constructor takes any region name. setStagename must be called before the first
 * tap, or quit receives null.
 */
package com.priletor.game.actor.base;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.priletor.game.Common.CImageButton;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;

public class BackGroup extends BaseGroup {
    private CImageButton quit;
    private String stageName;

    private Image dark;

    public BackGroup(MainGame mainGame) {
        super(mainGame);
        init("fanhui");
    }

    public BackGroup(MainGame mainGame, String regionName) {
        super(mainGame);
        init(regionName);
    }

    /**
     * The group takes the button's size so that it can be placed and aligned as one unit.
     */
    public void init(String regionName) {
        quit = new CImageButton(Resource.GameAsset.findRegion(regionName));
        this.setSize(quit.getWidth(), quit.getHeight());
        // The touch area is enlarged by 50 units past the image's width.
        quit.setTouchSize(quit.getWidth() + 50, quit.getWidth() + 50);

        quit.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                getMainGame().quit(stageName);
                getMainGame().getGameScreen().getGameStage().hindHint();
            }
        });
        dark = new Image(Resource.GameAsset.findRegion("shadowGame"));
        dark.setPosition(-(dark.getWidth() - quit.getWidth()) / 2, -(dark.getHeight() - quit.getHeight()) / 2);
        addActor(quit);
    }

    /**
     * The value stored here is what the click listener passes to MainGame.quit.
     */
    public void setStagename(String stagename) {
        this.stageName = stagename;
    }
}
