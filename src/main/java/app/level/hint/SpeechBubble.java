/*
 * Builds a pill-shaped label whose background stretches to fit its text, centred on a widget that
 * keeps its initial 88-unit width. setText resizes the background around that centre,
 * showWithColor tints and reveals it, and playPopAnimation squashes, fades and then hides the
 * inner container so the next show starts opaque.
 */
package app.level.hint;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import asset.GameAssets;
import dialog.BaseWidget;
import game.main.MainGame;

public class SpeechBubble extends BaseWidget {
    private Group container;
    private Image background;
    private Label textLabel;
    private float baseX;
    private float baseWidth;

    public SpeechBubble(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        container = new Group();
        // Stretch margins of 25 on the left and right and 0 on the top and bottom let the image
        // grow only in width.
        background = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("xuancikuang"), 25, 25, 0, 0));
        // 88 equals 44 units of padding on each side of the text, the same as the offset used for
        // the label.
        background.setWidth(88);
        baseX = background.getX();
        baseWidth = background.getWidth();
        container.addActor(background);
        container.setHeight(background.getHeight());
        container.setWidth(background.getWidth());
        container.setOrigin(Align.center);
        setHeight(background.getHeight());
        setWidth(background.getWidth());
        setOrigin(Align.center);

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = GameAssets.wordFont40.getFont();
        labelStyle.fontColor = Color.WHITE;
        textLabel = new Label("", labelStyle);

        textLabel.setFontScale(1.1f);
        textLabel.setPosition(background.getX() + 44, getHeight() / 2 - textLabel.getHeight() / 2);
        container.addActor(textLabel);
        addActor(container);
    }

    public void setText(String text) {
        textLabel.setText(text);
        // Centring uses the widget width fixed in init. With width 88 and a 200-unit text, the
        // background becomes 288 wide at x -100 and the label sits at -56.
        background.setWidth(textLabel.getPrefWidth() + 88);
        background.setX(getWidth() / 2 - background.getWidth() / 2);
        textLabel.setX(background.getX() + 44);
    }

    public void showWithColor(Color color) {
        setVisible(true);
        container.setVisible(true);
        background.setColor(color);
    }

    public void clearText() {
        // The background keeps its last width; only setText resizes it.
        textLabel.setText("");
    }

    public void hide() {
        setVisible(false);
    }

    public void playPopAnimation() {
        container.setOrigin(Align.center);
        container.addAction(Actions.sequence(
                Actions.scaleTo(1.25f, 0.9f, 0.15f),
                Actions.scaleTo(0.9f, 1.25f, 0.15f),
                Actions.scaleTo(1, 1, 0.15f))
        );
        // The fade starts when the squash begins its second step and ends with it, at 0.45 s.
        container.addAction(Actions.delay(0.15f, Actions.alpha(0, 0.3f)));
        // after waits for the scale and fade actions above, then hides the container and restores
        // full alpha, which showWithColor depends on since it only sets visibility.
        container.addAction(Actions.after(Actions.run(new Runnable() {
            @Override
            public void run() {
                container.setVisible(false);
                container.getColor().a = 1;
            }
        })));
    }


}
