/*
 * Shows a congratulation dialog with a looping medal animation and an OK button, built once from
 * its layout. open either slides the panel in or snaps it to the centre, and makes OK touchable
 * once the panel has settled. Clicking OK calls close, which disables OK, bounces the panel up and
 * slides it off to y = -1100, then hides the dialog and removes it from its parent. The click also
 * sets the shared inputEnabled flag back on.
 */
package app.daily;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.SkeletonData;

import app.game.SpineAssets;
import app.game2.GameScreen;
import app.popup.FireworksDialog;
import app.screens.LabelFactory;
import app.ui.PressableButton;
import asset.GameAssets;
import game.main.MainGame;
import skeleton.SkeletonGroup;

public class LevelGuideDialog extends FireworksDialog {

    private PressableButton okButton;
    private Label titleLabel;
    private SkeletonGroup medalAnim;
    private Label tipsLabel;
    private Group group;

    public LevelGuideDialog(MainGame game, GameScreen gameScreen) {
        super(game, gameScreen);
        // The layout must be loaded first, because init builds the panel group from it.
        GameAssets.loadUi("cocosGroup/MasterLevelGuide.json", true);

        init();
    }

    private void init() {
        buildBackdrop();

        group = MainGame.loadManagerUI("cocosGroup/MasterLevelGuide.json").createGroup();
        group.setPosition(game.getUiScale() / 2f, game.getUiScaleY() / 2f, Align.center);
        titleLabel = LabelFactory.createColoredLabel(GameAssets.wordFont63, "Congratulations!", new Color(-1119355649));
        titleLabel.setAlignment(Align.center);
        titleLabel.setFontScale(1.0f / 1.05f);
        replaceActor(group.findActor("title"), titleLabel);
        tipsLabel = LabelFactory.createColoredLabel(GameAssets.font30, "There're 30,000+ levels\nare waiting for you!", new Color(993935615));
        tipsLabel.setAlignment(Align.center);
        tipsLabel.setFontScale(1.2f);
        replaceActor(group.findActor("tips"), tipsLabel);
        medalAnim = new SkeletonGroup(SpineAssets.skeletonRenderer, MainGame.getAssetManager().get("animation/masterLevel/huizhang.json", SkeletonData.class));
        // The medal skeleton takes over the "huzihang" placeholder's slot in the layout.
        replaceActor(group.findActor("huzihang"), medalAnim);
        medalAnim.centerActor();


        medalAnim.playAnimation("animation", true);
        Image bottomOkBt = (Image) group.findActor("bottomOkBt");
        Image topOkBt = (Image) group.findActor("topOkBt");
        // The bottom image's position becomes the button's position, captured before both images
        // go into the button.
        float OK_B_X = bottomOkBt.getX();
        float OK_B_Y = bottomOkBt.getY();
        okButton = new PressableButton(topOkBt, bottomOkBt, null, null);
        okButton.setPosition(OK_B_X, OK_B_Y);
        okButton.setPressOffset(8f);
        Label.LabelStyle lbStyle = new Label.LabelStyle();
        lbStyle.font = GameAssets.wordFont40.getFont();

        okButton.setLabel(lbStyle, "OK", 1f);

        group.addActor(okButton);

        addActor(group);
        setupOkButton();
    }

    private void setupOkButton() {
        okButton.setEnabled(true);
        okButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                close();
                app.screen.GameScreen.inputEnabled = true;
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only pointer 0 can start a click; touches from other fingers are refused at
                // touchDown.
                if (pointer > 0) {
                    return false;
                }
                return super.touchDown(event, x, y, pointer, button);
            }

        });
    }

    @Override
    public void close() {
        super.close();
        // OK is made untouchable before the slide-out so it cannot fire again mid-animation. open
        // makes it touchable again.
        okButton.setTouchable(Touchable.disabled);
        group.clearActions();
        // Bounces 40 above centre in 0.2 s, then falls to y = -1100 in 0.3 s, and hides and
        // removes the dialog only after that 0.5 s run ends.
        group.addAction(Actions.sequence(Actions.moveTo(group.getX(), (MainGame.getInstance().getUiScaleY() / 2f) - (group.getHeight() / 2.0f) + 40.0f, .2f, Interpolation.pow2), Actions.moveTo(group.getX(), -1100.0f, .3f, Interpolation.pow2), Actions.run(new Runnable() {
            @Override
            public void run() {
                LevelGuideDialog.this.hide();
                LevelGuideDialog.this.remove();
            }
        })));

        // The backdrop fade starts together with the slide-out.
        super.fadeBackdrop();
    }

    @Override
    public void open(boolean showAnimation) {
        if (showAnimation) {
            group.setY(MainGame.getInstance().getUiScaleY() - 315.0f);

            group.clearActions();
            group.addAction(Actions.sequence(Actions.moveTo(group.getX(), (MainGame.getInstance().getUiScaleY() / 2f) - (group.getHeight() / 2.0f) - 50.0f, .3f, Interpolation.pow2), Actions.moveTo(group.getX(), (MainGame.getInstance().getUiScaleY() / 2f) - (group.getHeight() / 2.0f) + 40.0f, .2f, Interpolation.pow2), Actions.moveTo(group.getX(), (MainGame.getInstance().getUiScaleY() / 2f) - (group.getHeight() / 2.0f), .2f, Interpolation.pow2), Actions.run(new Runnable() {
                @Override
                public void run() {
                    // With the slide-in, OK takes touches only after the 0.7 s animation. Without
                    // it, OK takes touches at once.
                    LevelGuideDialog.this.okButton.setTouchable(Touchable.enabled);
                }
            })));
        } else {
            group.clearActions();
            // Without animation the panel snaps straight to centre; for example, with uiScaleY
            // 1280 and a height of 600, y = 640 − 300 = 340.
            group.setY((MainGame.getInstance().getUiScaleY() / 2f) - (group.getHeight() / 2.0f));
            okButton.setTouchable(Touchable.enabled);
        }
        super.open(showAnimation);
    }
}
