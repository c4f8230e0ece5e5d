/*
 * Builds the how-to-play popup from a nine-patch card centred on the UI area, a title, a two-line
 * message and an OK button. Each is placed relative to the card's position. Releasing OK first
 * lets the menu stage close help and then hides this PopupLayer.
 */
package app.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.qs.ui.plist.PlistAtlas;

import app.game2.LevelSource;
import app.popup.PopupLayer;
import app.ui.PressableButton;
import asset.GameAssets;
import game.main.MainGame;
import ui.touch.HitClickListener;

/**
 * How to play, shown to a new user on the first menu show. OK (or the back key) closes it.
 */
public class HelpScreen extends PopupLayer {

    public HelpScreen(MainGame game, final LevelSource stage) {
        super(game, stage);
        initBackground();
        // The dialog sprite sheet must already be loaded, because the asset manager's get fails
        // for an asset it has not loaded.
        PlistAtlas plistAtlas = MainGame.getAssetManager().get("cocosGroup/DialogPlist.plist", PlistAtlas.class);
        // The 70-pixel borders keep the rounded corners unstretched when the card is sized to 640
        // by 560.
        Image card = new Image(new NinePatch(plistAtlas.findRegion("common/bg"), 70, 70, 70, 70));
        card.setSize(640.0f, 560.0f);
        // With Align.center, the given point becomes the card's centre rather than its lower-left
        // corner.
        card.setPosition(game.getUiScale() / 2.0f, game.getUiScaleY() / 2.0f, Align.center);

        Label.LabelStyle titleStyle = new Label.LabelStyle();
        titleStyle.font = GameAssets.wordFont63.getFont();
        titleStyle.fontColor = Color.BLACK;
        Label title = new Label("How to Play", titleStyle);
        title.setFontScale(0.95238096f);
        // Centres the title on the card using its preferred width, since the label has no laid-out
        // width yet. Its bottom sits 60 plus its own height below the card's top.
        title.setPosition(card.getX(Align.center) - title.getPrefWidth() / 2.0f, card.getTop() - 60.0f - title.getHeight());

        Label.LabelStyle messageStyle = new Label.LabelStyle();
        messageStyle.font = GameAssets.font30.getFont();
        Label message = new Label("Drag across the letters\nto find the hidden words.", messageStyle);
        message.setColor(new Color(993935615));
        message.setAlignment(Align.center);
        message.setFontScale(1.2f);
        // Only x is centred. The message's bottom edge sits on the card's vertical middle, so the
        // text fills the band above it.
        message.setPosition(card.getX(Align.center) - message.getWidth() / 2.0f, card.getY(Align.center));

        Label.LabelStyle buttonStyle = new Label.LabelStyle();
        buttonStyle.font = GameAssets.wordFont40.getFont();
        PressableButton okButton = new PressableButton(plistAtlas.findRegion("common/button_play"), plistAtlas.findRegion("common/button_play"), 480, 96, new Color(214265855), new Color(61693695));
        okButton.setPressOffset(8.0f);
        okButton.setLabel(buttonStyle, "OK", 1.0f);
        // Centred on the card, with its bottom 60 above the card's bottom edge.
        okButton.setPosition(card.getX(Align.center) - okButton.getWidth() / 2.0f, card.getY() + 60.0f);
        okButton.addListener(new HitClickListener() {
            @Override
            public void onRelease() {
                // closeHelp removes this popup and scrolls the map to the current level, which
                // playEntrance skips while a popup is open.
                stage.closeHelp();
                hide();
            }
        });

        // Adding order is drawing order, so the card must come first or it would cover the rest.
        addActor(card);
        addActor(title);
        addActor(message);
        addActor(okButton);
    }
}
