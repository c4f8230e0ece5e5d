package app.ad;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import asset.GameAssets;

/**
 * A short notice that no video ad is ready: it fades in, stays two seconds and fades out.
 */
public class AdNotice extends Group {

    public AdNotice() {
        setSize(560, 90);
        setTouchable(Touchable.disabled);
        Image background = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("beijingtu"), 1, 1, 1, 1));
        background.setColor(new Color(0, 0, 0, 0.75f));
        background.setSize(getWidth(), getHeight());
        addActor(background);
        Label text = new Label("No video available now, please try again later.",
                new Label.LabelStyle(GameAssets.wordFont36.getFont(), Color.WHITE));
        text.setFontScale(0.75f);
        text.setAlignment(Align.center);
        // Wraps inside the bar rather than running past it when the font is wider than the line.
        text.setWrap(true);
        text.setSize(getWidth(), getHeight());
        addActor(text);
    }

    public void show() {
        clearActions();
        toFront();
        setVisible(true);
        getColor().a = 0;
        addAction(Actions.sequence(Actions.fadeIn(0.2f), Actions.delay(2.0f), Actions.fadeOut(0.3f), Actions.visible(false)));
    }
}
