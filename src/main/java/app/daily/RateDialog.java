/*
 * Runs a three-panel rating prompt: a first panel with LOVE IT and NO THANKS, each leading to its
 * own follow-up panel. transitionDialog slides the current panel off the bottom, then slideIn
 * brings the next one down with a bounce. A follow-up button calls dismissDialog, which slides its
 * panel out, closes the popup and returns to the level or the menu. The caller sets fromGameScreen
 * through setFromGameScreen before buttons are used. open turns GameScreen.inputEnabled off, and
 * dismissDialog turns it back on.
 */
package app.daily;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.game.AnalyticsFacade;
import app.popup.BannerStage;
import app.popup.PopupLayer;
import app.screen.GameScreen;
import app.storage.GameData;
import app.ui.PressableButton;
import asset.GameAssets;
import game.main.MainGame;
import ui.touch.HitClickListener;

public class RateDialog extends PopupLayer {
    private Group rootGroup;
    private Group noGroup;
    private Group loveGroup;
    /**
     * Set by setFromGameScreen; it is passed to requestReview and decides whether dismissal
     * continues the level or shows the menu.
     */
    private boolean fromGameScreen;

    public RateDialog(MainGame game, BannerStage bannerStage) {
        super(game, bannerStage);

        // All three layouts are loaded before init and the build methods read them back through
        // loadManagerUI.
        GameAssets.loadUi("cocosGroup/rateRoot.json", false);
        GameAssets.loadUi("cocosGroup/rate_no.json", false);
        GameAssets.loadUi("cocosGroup/rate_love.json", true);

        rootGroup = new Group();
        // init builds the first panel; the two follow-up panels are built after it and added
        // hidden, so they are drawn above it.
        init();
        buildNoGroup();
        buildLoveGroup();
        index = 20;
    }

    private void init() {
        Actor shadowImage = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("shadow"), 1, 1, 1, 1));
        shadowImage.setSize(game.getUiScale(), game.getUiScaleY());
        shadowImage.setOrigin(Align.center);
        // The shadow is screen-sized but scaled 2× around its centre, so it overreaches every
        // edge.
        shadowImage.setScale(2.0F);

        rootGroup = MainGame.loadManagerUI("cocosGroup/rateRoot.json").createGroup();
        rootGroup.setPosition(MainGame.getInstance().getUiScale() / 2.0F, MainGame.getInstance().getUiScaleY() / 2.0F, Align.center);

        Label.LabelStyle titleStyle = new Label.LabelStyle();
        titleStyle.font = GameAssets.wordFont63.getFont();
        titleStyle.fontColor = new Color(-1588592385);
        Label titleLabel = new Label("Rate Us!", titleStyle);
        titleLabel.setAlignment(Align.center);
        replaceActor(rootGroup.findActor("title"), titleLabel);
        // 60/63 draws the 63-point font at 60 points; the tips below use 36/30, a 1.2× enlargement
        // of the 30-point font.
        titleLabel.setFontScale(60.0F / 63.0F);

        Label.LabelStyle tipsStyle = new Label.LabelStyle();
        tipsStyle.font = GameAssets.font30.getFont();
        Label tipsLabel = new Label("Do you enjoy Word Search?", tipsStyle);
        tipsLabel.setAlignment(Align.center, Align.center);
        tipsLabel.setFontScale(36.0F / 30.0F);
        tipsLabel.setColor(new Color(993935615));
        replaceActor(rootGroup.findActor("tips"), tipsLabel);

        Label.LabelStyle buttonLabelStyle = new Label.LabelStyle();
        buttonLabelStyle.font = GameAssets.wordFont40.getFont();
        buttonLabelStyle.fontColor = Color.WHITE;

        Image bottomLoveImage = rootGroup.findActor("bottomLoveBt");
        Image topLoveImage = rootGroup.findActor("topLoveBt");
        float loveButtonX = bottomLoveImage.getX();
        float loveButtonY = bottomLoveImage.getY();
        PressableButton loveButton = new PressableButton(topLoveImage, bottomLoveImage, null, null);
        loveButton.setLabel(buttonLabelStyle, "LOVE IT", 1.0F);
        loveButton.setPosition(loveButtonX, loveButtonY);
        loveButton.setPressOffset(8.0F);
        rootGroup.addActor(loveButton);
        loveButton.addListener(new HitClickListener() {
            @Override
            public void onRelease() {
                // The game is marked as rated in both branches; only when requestReview returns
                // false does the store listing open as well.
                if (AnalyticsFacade.backend.requestReview(fromGameScreen)) {
                    GameData.setRated();
                } else {
                    GameData.setRated();
                    AnalyticsFacade.openStoreListing();
                }
                // The thank-you panel follows either way, after the review request.
                transitionDialog(rootGroup, loveGroup);
            }
        });

        Image bottomNoImage = rootGroup.findActor("bottomNoBt");
        Image topNoImage = rootGroup.findActor("topNoBt");
        float noButtonX = bottomNoImage.getX();
        float noButtonY = bottomNoImage.getY();
        PressableButton noButton = new PressableButton(topNoImage, bottomNoImage, null, null);
        noButton.setLabel(buttonLabelStyle, "NO THANKS", 1.0F);
        noButton.setPosition(noButtonX, noButtonY);
        noButton.setPressOffset(8.0F);
        rootGroup.addActor(noButton);
        noButton.addListener(new HitClickListener() {
            @Override
            public void onRelease() {
                transitionDialog(rootGroup, noGroup);
            }
        });

        addActor(shadowImage);
        addActor(rootGroup);
    }

    /**
     * transitionDialog with no next panel closes the popup at once, while the slide-out keeps
     * playing.
     */
    private void dismissDialog(Group group) {
        transitionDialog(group, null);
        // Actions.after waits for the actions already on the group, the slide-out, before running,
        // so close(false) and the return step happen once the panel is off screen.
        group.addAction(Actions.after(Actions.run(new Runnable() {
            @Override
            public void run() {
                close(false);
                if (fromGameScreen) {
                    getGame().getGameScreen().getStage().getMenu().continueLevel();
                } else {
                    getGame().showMenu();
                }
                // Input to the game screen, turned off in open, is turned back on only here.
                GameScreen.inputEnabled = true;
            }
        })));
    }

    private void transitionDialog(Group finishGroup, Group nextGroup) {
        finishGroup.clearActions();
        float x = finishGroup.getX();
        // The panel first rises to 40 above centre, then drops to y = -960, below the screen.
        float y = MainGame.getInstance().getUiScaleY() / 2.0F - finishGroup.getHeight() / 2.0F + 40.0F;
        finishGroup.addAction(Actions.sequence(
                Actions.moveTo(x, y, 0.2F, Interpolation.pow2),
                Actions.moveTo(finishGroup.getX(), -960.0F, 0.3F, Interpolation.pow2),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // The current panel is hidden only once it is off screen, and then the
                        // next one slides in.
                        if (nextGroup != null) {
                            finishGroup.setVisible(false);

                            nextGroup.setVisible(true);
                            slideIn(nextGroup);
                        }
                    }
                })
        ));

        // Runs at once, not after the slide, because it is outside the action sequence.
        if (nextGroup == null) {
            super.close(true);
        }
    }

    private void buildLoveGroup() {
        loveGroup = MainGame.loadManagerUI("cocosGroup/rate_love.json").createGroup();
        loveGroup.setPosition(MainGame.getInstance().getUiScale() / 2.0F, MainGame.getInstance().getUiScaleY() / 2.0F, Align.center);

        Label.LabelStyle titleStyle = new Label.LabelStyle();
        titleStyle.font = GameAssets.wordFont63.getFont();
        titleStyle.fontColor = new Color(-1588592385);
        Label titleLabel = new Label("Rate Us!", titleStyle);
        titleLabel.setAlignment(Align.center);
        replaceActor(loveGroup.findActor("title"), titleLabel);
        titleLabel.setFontScale(60.0F / 63.0F);

        Label.LabelStyle tipsStyle = new Label.LabelStyle();
        tipsStyle.font = GameAssets.font30.getFont();
        Label tipsLabel = new Label("5-Star ratings encourage us to\nprovide you more great content!", tipsStyle);
        tipsLabel.setAlignment(Align.center, Align.center);
        tipsLabel.setColor(new Color(993935615));
        tipsLabel.setFontScale(36.0F / 30.0F);
        replaceActor(loveGroup.findActor("tips"), tipsLabel);

        Image topCloseImage = loveGroup.findActor("topCloseBt");
        Image bottomCloseImage = loveGroup.findActor("bottomCLoseBt");
        float closeButtonX = bottomCloseImage.getX();
        float closeButtonY = bottomCloseImage.getY();
        PressableButton closeButton = new PressableButton(topCloseImage, bottomCloseImage, null, null);
        closeButton.setIcon((Image) loveGroup.findActor("ic_close"));
        closeButton.setPosition(closeButtonX, closeButtonY);
        closeButton.setVisible(false);
        closeButton.addListener(new HitClickListener() {
            @Override
            public void onRelease() {
                dismissDialog(loveGroup);
            }
        });

        Label.LabelStyle buttonLabelStyle = new Label.LabelStyle();
        buttonLabelStyle.font = GameAssets.wordFont40.getFont();
        buttonLabelStyle.fontColor = Color.WHITE;

        Image bottomSubmitImage = loveGroup.findActor("bottomLoveBt");
        Image topSubmitImage = loveGroup.findActor("topLoveBt");
        float submitButtonX = bottomSubmitImage.getX();
        float submitButtonY = bottomSubmitImage.getY();
        PressableButton submitButton = new PressableButton(topSubmitImage, bottomSubmitImage, null, null);
        submitButton.setLabel(buttonLabelStyle, "SUBMIT", 1.0F);
        submitButton.setPosition(submitButtonX, submitButtonY);
        submitButton.setPressOffset(8.0F);
        loveGroup.addActor(submitButton);
        submitButton.addListener(new HitClickListener() {
            @Override
            public void onRelease() {
                dismissDialog(loveGroup);
            }
        });

        // Hidden until transitionDialog reveals it after LOVE IT.
        loveGroup.setVisible(false);
        addActor(loveGroup);
    }

    private void buildNoGroup() {
        noGroup = MainGame.loadManagerUI("cocosGroup/rate_no.json").createGroup();
        noGroup.setPosition(MainGame.getInstance().getUiScale() / 2.0F, MainGame.getInstance().getUiScaleY() / 2.0F, Align.center);

        Label.LabelStyle titleStyle = new Label.LabelStyle();
        titleStyle.font = GameAssets.wordFont63.getFont();
        titleStyle.fontColor = new Color(-1588592385);
        Label titleLabel = new Label("Like The Game?", titleStyle);
        titleLabel.setAlignment(Align.center);
        replaceActor(noGroup.findActor("title"), titleLabel);
        titleLabel.setFontScale(60.0F / 63.0F);

        Label.LabelStyle tipsStyle = new Label.LabelStyle();
        tipsStyle.font = GameAssets.font30.getFont();
        Label tipsLabel = new Label("Thanks for your feedback!\nWe will try to make a\nbetter Word Search for you!", tipsStyle);
        tipsLabel.setColor(new Color(993935615));
        tipsLabel.setAlignment(Align.center);
        tipsLabel.setFontScale(36.0F / 30.0F);
        replaceActor(noGroup.findActor("tips"), tipsLabel);

        Label.LabelStyle buttonLabelStyle = new Label.LabelStyle();
        buttonLabelStyle.font = GameAssets.wordFont40.getFont();
        buttonLabelStyle.fontColor = Color.WHITE;

        Image bottomOkImage = noGroup.findActor("bottomLoveBt");
        Image topOkImage = noGroup.findActor("topLoveBt");
        float okButtonX = bottomOkImage.getX();
        float okButtonY = bottomOkImage.getY();
        PressableButton okButton = new PressableButton(topOkImage, bottomOkImage, null, null);
        okButton.setLabel(buttonLabelStyle, "OK", 1.0F);
        okButton.setPosition(okButtonX, okButtonY);
        okButton.setPressOffset(8.0F);
        noGroup.addActor(okButton);
        okButton.addListener(new HitClickListener() {
            @Override
            public void onRelease() {
                dismissDialog(noGroup);
            }
        });

        noGroup.setVisible(false);
        addActor(noGroup);
    }

    private void slideIn(Group group) {
        // Setting Y first restarts the slide from the top even if an earlier dismissal left the
        // panel at -960.
        group.setY(MainGame.getInstance().getUiScaleY() - 315.0F);
        group.clearActions();
        float x = group.getX();
        float y = MainGame.getInstance().getUiScaleY() / 2.0F - group.getHeight() / 2.0F - 50.0F;
        // With a UI height of 1280 and a group height of 600: 965 → 290 (0.3 s) → 380 (0.2 s) →
        // 340, the centre (0.2 s).
        group.addAction(Actions.sequence(
                Actions.moveTo(x, y, 0.3F, Interpolation.pow2),
                Actions.moveTo(group.getX(), MainGame.getInstance().getUiScaleY() / 2.0F - group.getHeight() / 2.0F + 40.0F, 0.2F, Interpolation.pow2),
                Actions.moveTo(group.getX(), MainGame.getInstance().getUiScaleY() / 2.0F - group.getHeight() / 2.0F, 0.2F, Interpolation.pow2)
        ));
    }

    @Override
    public void open(boolean animate) {
        super.open(animate);
        // Game input stays off until dismissDialog finishes.
        GameScreen.inputEnabled = false;
        // Leftover slides from a previous showing are stopped before visibility is reset to the
        // first panel only.
        noGroup.clearActions();
        loveGroup.clearActions();
        rootGroup.clearActions();
        noGroup.setVisible(false);
        loveGroup.setVisible(false);
        rootGroup.setVisible(true);
        // The game is marked as rated as soon as the prompt opens, whatever the player chooses.
        GameData.setRated();
        // Only the animated path sets the first panel's position.
        if (animate) {
            slideIn(rootGroup);
        }
    }

    /**
     * Call before the player presses a button; the value is read in the LOVE IT handler and in
     * dismissDialog.
     */
    public void setFromGameScreen(boolean fromGameScreen) {
        this.fromGameScreen = fromGameScreen;
    }
}
