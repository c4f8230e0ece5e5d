/*
 * Tutorial overlay that dims the stage, points an arrow at a LetterTile and shows a panel
 * explaining hidden-word coins with an OK button. Building it pauses the game. The OK click
 * unpauses it, calls GameData.setTutorialFinished(20) and calls dismiss. dismiss fades arrow and
 * panel, while the shadow's fade ends by removing the whole overlay.
 */
package app.level.hint;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.qs.ui.plist.PlistAtlas;

import app.storage.GameData;
import app.ui.PressableButton;
import asset.GameAssets;
import game.main.MainGame;

public class HintDialog extends Group {

    private Group panel;
    private Image shadow;
    private Image arrow;

    public HintDialog(float offsetX, float dialogHeight, LetterTile tile) {
        //暂停
        MainGame.getInstance().getGameScreen().getStage().getGame().setPaused(true);
        // Offsetting the group by -dialogHeight cancels the dialogHeight added to the panel's y in
        // buildDialog, leaving the panel top 113 units below tile.getY().
        setY(-dialogHeight);

        buildDialog(dialogHeight, tile);
        // Only the panel moves by offsetX; the arrow keeps pointing at the tile.
        panel.setX(panel.getX() - offsetX);
    }

    private void dismiss() {
        // Arrow and panel shrink to 0.8 and fade over 0.2 seconds alongside the shadow, whose
        // sequence removes the overlay only after its own fade.
        arrow.addAction(Actions.parallel(
                Actions.scaleTo(0.8f, 0.8f, 0.2f),
                Actions.alpha(0, 0.2f)));
        panel.addAction(Actions.parallel(
                Actions.scaleTo(0.8f, 0.8f, 0.2f),
                Actions.alpha(0, 0.2f)));
        shadow.addAction(Actions.sequence(Actions.alpha(0, 0.2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                remove();
            }
        })));
    }

    private void buildDialog(float dialogHeight, LetterTile tile) {
        shadow = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("shadow"), 1, 1, 1, 1));
        shadow.setColor(new Color(1, 1, 1, 0.6f));
        shadow.setSize(MainGame.getInstance().getGameScreen().getStage().getWidth(), MainGame.getInstance().getGameScreen().getStage().getHeight());
        shadow.setOrigin(Align.center);
        // Doubling about the centre makes the stage-sized shadow reach past every stage edge
        // despite the group's vertical offset.
        shadow.setScale(2);
        panel = new Group();
        panel.setSize(500, 307);
        // With a top origin, the shrink in dismiss pulls the panel towards its upper edge, next to
        // the arrow.
        panel.setOrigin(Align.top);
        panel.setX((shadow.getWidth() - panel.getWidth()) / 2);
        panel.setY(dialogHeight + tile.getY() - panel.getHeight() - 113);

        PlistAtlas associateAtlas = MainGame.getAssetManager().get("cocosGroup/DialogPlist.plist");

        Image backdrop;
        backdrop = new Image(new NinePatch(associateAtlas.findRegion("common/bg"),
                70, 70, 70, 70));
        backdrop.setSize(500, 307);
        Image topImage;
        Image bottomImage;
        topImage = new Image(new NinePatch(associateAtlas.findRegion("common/button_play"),
                55, 55, 0, 0));
        topImage.setSize(340, 80);
        bottomImage = new Image(new NinePatch(associateAtlas.findRegion("common/button_play"),
                55, 55, 0, 0));
        bottomImage.setSize(340, 80);
        PressableButton playButton = new PressableButton(topImage, bottomImage, new Color(0x0CC56FFF), new Color(0x009751FF));

        Label.LabelStyle letterStyle = new Label.LabelStyle();
        letterStyle.font = GameAssets.wordFont40.getFont();
        playButton.setLabel(letterStyle, "OK", 1);
        playButton.setPressOffset(8);
        playButton.setX(80);
        playButton.setY(50);
        playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                MainGame.getInstance().getGameScreen().getStage().getGame().setPaused(false);
                GameData.setTutorialFinished(20);
                dismiss();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0) {
                    return false;
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        Label.LabelStyle headlineStyle = new Label.LabelStyle();
        headlineStyle.font = GameAssets.wordFont36.getFont();
        Label headline = new Label("Earn coins by finding\nthe hidden word!", headlineStyle);
        headline.setColor(Color.BLACK);
        headline.setAlignment(Align.center);
        // Centres the headline horizontally, and vertically in the space between the button top
        // and the panel top.
        headline.setPosition((panel.getWidth() - headline.getPrefWidth()) / 2, playButton.getTop() +
                (panel.getHeight() - playButton.getTop() - headline.getPrefHeight()) / 2);
        arrow = new Image(associateAtlas.findRegion("specialLevel/arrow"));
        arrow.setOrigin(Align.center);
        // Centres the arrow over the tile's background, 20 units above the panel top.
        arrow.setX(tile.getX() + (tile.getBackground().getWidth() - arrow.getWidth()) / 2);
        arrow.setY(panel.getTop() + 20);

        panel.addActor(backdrop);
        panel.addActor(headline);
        panel.addActor(playButton);
        addActor(shadow);
        addActor(arrow);
        addActor(panel);

        // Arrow and panel start transparent and fade in over 0.3 seconds; the shadow appears at
        // once.
        arrow.getColor().a = 0;
        panel.getColor().a = 0;
        arrow.addAction(Actions.alpha(1, 0.3f));
        panel.addAction(Actions.alpha(1, 0.3f));
    }
}
