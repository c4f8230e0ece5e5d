/*
 * Three-star rating row: each slot stacks a filled star and a dark background star, and show picks
 * which of each pair is visible. The group ignores touches and stays hidden until show is called.
 */
package com.priletor.game.actor.select;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.base.BaseGroup;

public class LevelItemStarGroup extends BaseGroup {
    Image[] star = new Image[3];
    Image[] starBlack = new Image[3];


    public LevelItemStarGroup(MainGame mainGame) {
        super(mainGame);
        init();
    }

    private void init() {
        TextureRegion s1 = Resource.GameAsset.findRegion("star");
        TextureRegion s2 = Resource.GameAsset.findRegion("star_bg");
        // Width is three star widths. The middle star is scaled to 1.2 about its centre, placed at
        // the group centre and raised half a star width. The outer two are centred in the first
        // and third thirds.
        setSize(s1.getRegionWidth() * 3, s1.getRegionHeight());
        setTouchable(Touchable.disabled);

        for (int j = 0; j < star.length; j++) {
            star[j] = new Image(s1);
            starBlack[j] = new Image(s2);
            if (j == 1) {
                star[j].setOrigin(Align.center);
                starBlack[j].setOrigin(Align.center);
                star[j].setScale(1.2f);
                starBlack[j].setScale(1.2f);
                star[j].setPosition(getX(Align.center), getY(Align.center) + s1.getRegionWidth() / 2, Align.center);
                starBlack[j].setPosition(getX(Align.center), getY(Align.center) + s1.getRegionWidth() / 2, Align.center);
            } else {
                star[j].setPosition(getWidth() / 3 * j + star[j].getWidth() / 2, getY(Align.center), Align.center);
                starBlack[j].setPosition(getWidth() / 3 * j + starBlack[j].getWidth() / 2, getY(Align.center), Align.center);
            }

            addActor(star[j]);
            addActor(starBlack[j]);
        }
        setVisible(false);
    }








    /**
     * Slot i is filled when num >= i, so num + 1 stars light up: num = 1 fills slots 0 and 1 and
     * leaves slot 2 dark, num = 2 fills all three, and a negative num fills none.
     */
    public void show( int num) {
        for (int i=0 ;i<star.length;i++){
            if(num >= i ){
                starBlack[i].setVisible(false);
                star[i].setVisible(true);
            }else {
                starBlack[i].setVisible(true);
               star[i].setVisible(false);
            }
        }
        setVisible(true);
    }
}
