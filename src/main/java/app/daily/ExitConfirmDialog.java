/*
 * Builds a modal confirmation card by hand from the dialog atlas: a backdrop, a 640×800 nine-patch
 * card, a title, an icon, a message, and CONTINUE and EXIT buttons stacked one above the other.
 * open springs the card down from near the top and enables both buttons only once it settles.
 * Either button plays the close sound and calls selectOption. selectOption disables both buttons,
 * slides the card off-screen and then closes the dialog; for EXIT it also returns the game screen
 * to the menu. Subclasses can reach the labels and buttons to change text or behaviour.
 */
package app.daily;

import config.GameConfig;
import app.game.AudioManager;
import app.popup.BannerStage;
import app.popup.PopupLayer;
import app.ui.PressableButton;
import asset.GameAssets;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.qs.ui.plist.PlistAtlas;
import game.main.MainGame;
import ui.touch.HitClickListener;

/**
 * Abstract base class for exit / CONTINUE confirmation dialogs.
 *
 * <p>Displayed as a modal overlay with:</p>
 * <ul>
 *   <li>A drop-shadow backdrop</li>
 *   <li>A centred card with a title, an icon, a message label and
 *       CONTINUE and EXIT buttons stacked vertically</li>
 * </ul>
 *
 * <p>The open animation matches {@link DailyChallengeDialog}: the card
 * starts near the top of the screen, drops past its target,
 * then springs back to rest at centre.</p>
 */
public abstract class ExitConfirmDialog extends PopupLayer {

    // ------------------------------------------------------------------
    // UI — accessible by subclasses
    // ------------------------------------------------------------------

    private Group group;
    /**
     * Sized 640×800; it also sets the group's size, so every child position is relative to the
     * card's bottom-left corner.
     */
    private Image cardBackground;
    /** Title label ("Sure to Exit?"). */
    protected Label titleLabel;
    /**
     * Holds a two-line progress warning by default; subclasses may replace the text.
     */
    protected Label messageLabel;
    protected PressableButton exitButton;
    /**
     * The CONTINUE button; its handler passes option 1.
     */
    protected PressableButton confirmButton;

    public ExitConfirmDialog(MainGame game, BannerStage stage) {
        super(game, stage);
        // All actors are built in the constructor, so the dialog plist must already be loaded when
        // it runs.
        init();
    }

    private void init() {
        // AssetManager.get throws if this plist isn't loaded yet.
        PlistAtlas plistAtlas = MainGame.getAssetManager().get("cocosGroup/DialogPlist.plist");

        // ── Dark backdrop ───────────────────────────────────────────
        Actor shadow = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("shadow"), 1, 1, 1, 1));
        // Sized to the UI and then scaled 2× around its centre, so it runs past every screen edge
        // instead of leaving gaps.
        shadow.setSize(game.getUiScale(), game.getUiScaleY());
        shadow.setOrigin(Align.center);
        shadow.setScale(2.0f);

        // ── Card group ──────────────────────────────────────────────
        group = new Group();

        // The 70 px insets keep the corners unstretched while the card grows to 640×800.
        cardBackground = new Image(new NinePatch(plistAtlas.findRegion("common/bg"), 70, 70, 70, 70));
        cardBackground.setSize(640.0f, 800.0f);
        group.setSize(cardBackground.getWidth(), cardBackground.getHeight());
        
        // Places the card 80 px above centre; an animated open overrides Y.
        group.setPosition(
            game.getUiScale()  / 2.0f,
            game.getUiScaleY() / 2.0f + 80.0f,
            Align.center);

        // ── Title label ─────────────────────────────────────────────
        Label.LabelStyle titleStyle = new Label.LabelStyle();
        titleStyle.font = GameAssets.wordFont63.getFont();
        titleStyle.fontColor = GameConfig.ColorPalette.dialogTitle;
        titleLabel = new Label("Sure to Exit?", titleStyle);
        titleLabel.setFontScale(0.95238096f);

        // ── Message label ───────────────────────────────────────────
        Label.LabelStyle msgStyle = new Label.LabelStyle();
        msgStyle.font = GameAssets.wordFont36.getFont();
        messageLabel = new Label("Current game progress\nwill be lost.", msgStyle); // default copy
        messageLabel.setAlignment(Align.center, Align.center);
        messageLabel.setFontScale(1.2f);
        messageLabel.setColor(new Color(993935615)); // #3B3E7FFF

        Actor exitIcon = new Image(GameAssets.gameAtlas.getRegion("41tuichuicon"));

        // ── Buttons ─────────────────────────────────────────────────
        Label.LabelStyle btnStyle = new Label.LabelStyle();
        btnStyle.font = GameAssets.wordFont40.getFont();

        // CONTINUE
        confirmButton = new PressableButton(
            plistAtlas.findRegion("common/button_play"), plistAtlas.findRegion("common/button_play"),
            480, 96,
            new Color(214265855),
            new Color(61693695)
        );

        // EXIT
        exitButton = new PressableButton(
            plistAtlas.findRegion("common/button_play"), plistAtlas.findRegion("common/button_play"),
            480, 96,
            new Color(-1901740801),
            new Color(2140514815)
        );

        // Both buttons use the same 480×96 button region and an 8 px press offset; only their
        // colour pairs tell them apart.
        exitButton.setPressOffset(8.0f);
        confirmButton.setPressOffset(8.0f);

        exitButton.setLabel(btnStyle, "EXIT", 1.0f);
        confirmButton.setLabel(btnStyle, "CONTINUE", 1.0f);

        // ── Layout: everything centred horizontally on the card ──────
        // EXIT at the bottom, CONTINUE above it
        float buttonCentreX = group.getWidth() / 2.0f;
        
        
        // Y values are card-local, measured from the bottom: EXIT centre at 108, CONTINUE at 232,
        // message at 365, icon at 540 (30 px left of centre), title at 720 of the 800 height.
        exitButton.setPosition(buttonCentreX, 108, Align.center);
        confirmButton.setPosition(buttonCentreX, 232, Align.center);
        
        exitIcon.setPosition(group.getWidth() / 2.0f -30, 540, Align.center);
        
        titleLabel.setPosition(group.getWidth() / 2.0f, 720, Align.center);
       
        messageLabel.setPosition(group.getWidth() / 2.0f, 365, Align.center);

        confirmButton.addListener(new HitClickListener() {
            @Override
            public void onRelease() {
                AudioManager.playEffect(AudioManager.SoundEffect.close_window);
                // The sound plays before the slide starts; selectOption does the rest.
                ExitConfirmDialog.this.selectOption(1);
            }
        });

        exitButton.addListener(new HitClickListener() {
            @Override
            public void onRelease() {
                AudioManager.playEffect(AudioManager.SoundEffect.close_window);
                ExitConfirmDialog.this.selectOption(2);
            }
        });

        // ── Assemble ────────────────────────────────────────────────
        group.addActor(cardBackground);
        group.addActor(confirmButton);
        group.addActor(exitButton);
        group.addActor(messageLabel);
        group.addActor(exitIcon);
        group.addActor(titleLabel);
        // The backdrop is added before the card group, so the card draws over it. Inside the group
        // the background was added first for the same reason.
        addActor(shadow);
        addActor(group);
    }

    // ------------------------------------------------------------------
    // Open — same spring animation as DailyChallengeDialog
    // ------------------------------------------------------------------

    @Override
    public void open(boolean animate) {
        super.open(animate);
        if (animate) {
            // Start 315 px below the top of the screen, then spring to rest position
            group.setY(MainGame.getInstance().getUiScaleY() - 315.0f);
            // Rest Y is uiScaleY/2 − height/2. With uiScaleY 1280 and height 800 that is 240, so
            // the card moves to 190, then 280, then 240, over 0.7 s.
            group.clearActions();
            group.addAction(Actions.sequence(
                // drop past target
                Actions.moveTo(group.getX(),
                    MainGame.getInstance().getUiScaleY() / 2.0f - group.getHeight() / 2.0f - 50.0f,
                    0.3f, Interpolation.pow2),
                // bounce up
                Actions.moveTo(group.getX(),
                    MainGame.getInstance().getUiScaleY() / 2.0f - group.getHeight() / 2.0f + 40.0f,
                    0.2f, Interpolation.pow2),
                // settle
                Actions.moveTo(group.getX(),
                    MainGame.getInstance().getUiScaleY() / 2.0f - group.getHeight() / 2.0f,
                    0.2f, Interpolation.pow2),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // This final step is the only place where open makes the two buttons
                        // touchable.
                        confirmButton.setTouchable(Touchable.enabled);
                        exitButton.setTouchable(Touchable.enabled);
                    }
                })
            ));
        }
    }

    // ------------------------------------------------------------------
    // Selection — slides the card out, then acts on the choice
    // ------------------------------------------------------------------

    /**
     * Called when the player selects EXIT or CONTINUE.
     *
     * @param option 1 = CONTINUE (close the dialog), 2 = EXIT (close and leave the game screen)
     */
    public void selectOption(int option) {
        // Both buttons are disabled before the slide, so a second tap can't start another exit
        // sequence.
        group.clearActions();
        confirmButton.setTouchable(Touchable.disabled);
        exitButton.setTouchable(Touchable.disabled);
        // The card rises 40 px above rest in 0.2 s, then falls to y = -960 in 0.3 s, before the
        // choice is applied.
        group.addAction(Actions.sequence(
            // bounce up
            Actions.moveTo(group.getX(),
                MainGame.getInstance().getUiScaleY() / 2.0f - group.getHeight() / 2.0f + 40.0f,
                0.2f, Interpolation.pow2),
            // exit off-screen
            Actions.moveTo(group.getX(), -960.0f, 0.3f, Interpolation.pow2),
            Actions.run(new Runnable() {
                @Override
                public void run() {
                    // The runnable captures option. Values other than 1 or 2 leave the dialog
                    // off-screen without closing it.
                    if (option == 1) {
                        ExitConfirmDialog.this.close(false);
                    } else if (option == 2) {
                        ExitConfirmDialog.this.close(false);
                        // EXIT closes the dialog first, then sends the game screen back to the
                        // menu.
                        ExitConfirmDialog.this.getGame().getGameScreen().backToMenu();
                    }
                }
            })
        ));
    }
}
