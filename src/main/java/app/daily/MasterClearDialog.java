/*
 * Shows the master-level clear popup: a panel that slides in from the top, reveals the level's
 * word counts, then shows a NEXT button that slides the panel out. The constructor builds every
 * actor once from the MasterLevelClear layout, and each open call refreshes the texts from
 * MasterProgress and the static baseWordCount. Opening then chains three steps through scene2d
 * actions: the bouncing slide-in, playRevealAnimation, and finally making NEXT touchable. Closing
 * slides the panel off the bottom, hides the dialog and asks the game screen to check daily
 * availability.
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

import app.level.hint.CoinCounter;
import app.game.AudioManager;
import app.game2.GameScreen;
import app.label.NumberLabel;
import app.popup.FireworksDialog;
import app.screens.LabelFactory;
import app.storage.MasterProgress;
import app.ui.PressableButton;
import asset.GameAssets;
import game.main.MainGame;

public class MasterClearDialog extends FireworksDialog {
    private Group root;
    private Group masterGroup;
    /**
     * Layout Y of masterGroup, read once in init so each open can set it from this base instead of
     * adding the 22-unit shift again.
     */
    private float masterBaseY;
    private NumberLabel wordCountLabel;
    private Label titleLabel;
    private Label tipsLabel;
    private Label extraWordLabel;
    private PressableButton nextButton;
    /**
     * Total master word count before the level; open subtracts it from the current total to get
     * the words found in this level.
     */
    public static int baseWordCount = 0;

    public MasterClearDialog(MainGame game, GameScreen gameScreen) {
        super(game, gameScreen);
        // Loads the layout before init, which reads the same file back through loadManagerUI.
        GameAssets.loadUi("cocosGroup/MasterLevelClear.json", true);
        init();
        this.index = 17;
    }

    private void init() {
        buildBackdrop();

        root = MainGame.loadManagerUI("cocosGroup/MasterLevelClear.json").createGroup();
        // Align.center puts the centre of root, not its corner, at the centre of the UI area.
        root.setPosition(game.getUiScale() / 2f, game.getUiScaleY() / 2f, Align.center);

        masterGroup = root.findActor("masterGroup");
        masterBaseY = masterGroup.getY();

        Image bottomNextImage = root.findActor("bottomNextBt");
        Image topNextImage = root.findActor("topNextBt");
        // The button takes the bottom image's layout position, so it lands where the layout placed
        // the bottom half of the button.
        float nextButtonX = bottomNextImage.getX();
        float nextButtonY = bottomNextImage.getY();
        nextButton = new PressableButton(topNextImage, bottomNextImage, null, null);
        nextButton.setPosition(nextButtonX, nextButtonY);
        nextButton.setPressOffset(8);

        Label.LabelStyle nextStyle = new Label.LabelStyle();
        nextStyle.font = GameAssets.wordFont40.getFont();
        nextButton.setLabel(nextStyle, "NEXT", 1);

        titleLabel = LabelFactory.createColoredLabel(GameAssets.wordFont63, "Level 1200 Cleared", Color.WHITE);
        titleLabel.setAlignment(Align.center);
        // Draws the 63-point font at 60 points, a scale of about 0.952.
        titleLabel.setFontScale(60.0F / 63.0F);
        replaceActor(root.findActor("title"), titleLabel);

        // The texts set here only fill the label until open replaces them on every showing.
        tipsLabel = LabelFactory.createColoredLabel(GameAssets.font30, "Found 3600 words in MASTER LEVELS!", new Color(640034559));
        tipsLabel.setAlignment(Align.center);
        replaceActor(root.findActor("tips"), tipsLabel);

        extraWordLabel = LabelFactory.createLabel(GameAssets.font30);
        extraWordLabel.setAlignment(Align.center);
        extraWordLabel.setColor(new Color(727993087));
        replaceActor(root.findActor("extraWordTipLabel"), extraWordLabel);

        Label.LabelStyle wordCountStyle = new Label.LabelStyle(GameAssets.wordFont48.getFont(), Color.WHITE);
        wordCountLabel = new NumberLabel("", wordCountStyle, CoinCounter.coinFormat);
        replaceActor(root.findActor("wordCount"), wordCountLabel);
        wordCountLabel.setAlignment(Align.center);

        root.findActor("ic_next").remove();

        root.addActor(nextButton);
        addActor(root);

        // The listener is added once here, but open and close switch the button's touchability so
        // clicks only count while it is shown and settled.
        setupNextButton();
    }

    private void setupNextButton() {
        nextButton.setEnabled(true);
        nextButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                close();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only the first finger (pointer 0) can start a click, so a second finger touching
                // during a press cannot trigger close.
                if (pointer > 0) {
                    return false;
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    private void playRevealAnimation() {
        AudioManager.playEffect(AudioManager.SoundEffect.masterTypeGameOver);
        // Writes the running total into the label, replacing the per-level value set in open, and
        // rolls it over 0.6 seconds, the same length as the panel's first scale step.
        int totalWordCount = MasterProgress.getMasterLevelFindWordCount();
        wordCountLabel.setValue(totalWordCount, false);
        wordCountLabel.startRolling(0.6F);
        // Each step starts in the previous one's run callback: the panel grows to 1.05 and settles
        // at 1.0 (0.8 s), the tips fade in (0.5 s) with a 0.2 s pause, then NEXT pops in from 0.3
        // scale.
        masterGroup.addAction(Actions.sequence(
                Actions.scaleTo(1.05F, 1.05F, 0.6F, Interpolation.pow2Out),
                Actions.scaleTo(1.0F, 1.0F, 0.2F, Interpolation.pow2Out),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        tipsLabel.setVisible(true);
                        // Alpha is reset to 0 here because the label was hidden in open and must
                        // fade in from transparent.
                        tipsLabel.getColor().a = 0.0f;
                        tipsLabel.addAction(Actions.sequence(
                                Actions.alpha(1.0F, 0.5F),
                                Actions.delay(0.2F),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        nextButton.setVisible(true);
                                        nextButton.getColor().a = 0;
                                        nextButton.setOrigin(Align.center);
                                        nextButton.setScale(0.3f);
                                        nextButton.addAction(Actions.parallel(
                                                Actions.alpha(1.0f, 0.2f),
                                                Actions.sequence(
                                                        Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.pow2Out),
                                                        Actions.run(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // NEXT only accepts touches after its scale-up ends,
                                                                // which is the last step of the whole reveal chain.
                                                                nextButton.setTouchable(Touchable.enabled);
                                                            }
                                                        })
                                                )
                                        ));
                                    }
                                })
                        ));
                    }
                })
        ));
    }

    @Override
    public void close() {
        super.close();
        // Turning touch off at once means a second tap during the exit slide cannot call close
        // again.
        nextButton.setTouchable(Touchable.disabled);
        root.clearActions();
        float x = root.getX();
        // First the panel rises 40 units above centre, then drops to y = -1100, below the screen,
        // before the dialog is hidden.
        float y = MainGame.getInstance().getUiScaleY() / 2f - root.getHeight() / 2f + 40f;
        root.addAction(Actions.sequence(
                Actions.moveTo(x, y, 0.2f, Interpolation.pow2),
                Actions.moveTo(root.getX(), -1100f, 0.3f, Interpolation.pow2),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        hide();
                        // Runs only after the exit slide, so the daily check starts once the popup
                        // is gone.
                        game.getGameScreen().checkDailyAvailability();
                    }
                })
        ));
        // The backdrop fades at the same time as the slide, not after it.
        super.fadeBackdrop();
    }

    @Override
    public void open(boolean animate) {
        super.open(animate);
        int totalWordCount = MasterProgress.getMasterLevelFindWordCount();
        int baseLevel = baseWordCount;
        // Example: a total of 3600 with baseWordCount 3580 shows 20 until the reveal writes the
        // total.
        int wordsFoundThisLevel = totalWordCount - baseLevel;
        wordCountLabel.setValue(wordsFoundThisLevel, true);
        // The level id is one higher than the cleared level; id 1201 gives "Level 1200 Cleared".
        titleLabel.setText("Level " + (MasterProgress.getMasterLevelId() - 1) + " Cleared");
        tipsLabel.setText("Found " + totalWordCount + " words in MASTER LEVELS!");
        tipsLabel.setVisible(false);
        nextButton.setVisible(false);
        // NEXT is hidden and untouchable until the end of playRevealAnimation.
        nextButton.setTouchable(Touchable.disabled);
        if (animate) {
            // Starts the panel at 0.8 scale so the reveal's scale steps grow it to 1.05 and back
            // to 1.0.
            masterGroup.setScale(0.8f);
            // Slide-in path, using a UI height of 1280 and a root height of 600: start at 965,
            // fall to 290 (centre minus 50), bounce to 380 (centre plus 40), settle at 340
            // (centre), then reveal.
            root.setY(MainGame.getInstance().getUiScaleY() - 315f);
            root.clearActions();
            float x = root.getX();
            float y = MainGame.getInstance().getUiScaleY() / 2f - root.getHeight() / 2f - 50f;
            root.addAction(Actions.sequence(
                    Actions.moveTo(x, y, 0.3f, Interpolation.pow2),
                    Actions.moveTo(root.getX(), MainGame.getInstance().getUiScaleY() / 2f - root.getHeight() / 2f + 40f, 0.2f, Interpolation.pow2),
                    Actions.moveTo(root.getX(), MainGame.getInstance().getUiScaleY() / 2f - root.getHeight() / 2f, 0.2f, Interpolation.pow2),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            playRevealAnimation();
                        }
                    })
            ));
        } else {
            // Without the slide-in, the root is placed centred and the reveal starts at once.
            root.clearActions();
            root.setY(MainGame.getInstance().getUiScaleY() / 2f - root.getHeight() / 2f);
            playRevealAnimation();
        }

        // The size of the game's active list decides whether the extra-word row is shown.
        int extraWordCount = MainGame.getInstance().getActiveList().size;
        if (extraWordCount > 0) {
            extraWordLabel.setAlignment(Align.center);
            extraWordLabel.setText("Extra word: " + extraWordCount);
            extraWordLabel.setVisible(true);
            root.findActor("bg_extra_words").setVisible(true);
            masterGroup.setY(masterBaseY);
        } else {
            extraWordLabel.setVisible(false);
            root.findActor("bg_extra_words").setVisible(false);
            // With no extra-word row, the medal group is moved 22 units up from its base Y to fill
            // the gap.
            masterGroup.setY(masterBaseY + 22.0f);
        }
    }
}
