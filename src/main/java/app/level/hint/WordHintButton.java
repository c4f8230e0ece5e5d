/*
 * Shows a round button counting the words in the game's active list and animates when a word is
 * offered to it. addWord stores a new word, updates word-progress statistics, saves progress
 * unless the game is finished, and plays a pop-in for the first word or a bounce for later ones. A
 * repeated word instead shakes the button and briefly shows that word in a bubble below it.
 * refresh switches between a hidden button with a dictionary icon for an empty list and a number
 * icon with the count.
 */
package app.level.hint;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.qs.ui.plist.PlistAtlas;
import app.game2.GameScreen;
import app.screens.LabelFactory;
import app.storage.GameData;
import app.storage.GameMode;
import app.storage.WordProgressPrefs;
import app.ui.PressableButton;
import asset.GameAssets;
import dialog.BaseWidget;
import game.main.MainGame;

public class WordHintButton extends BaseWidget {
    private PressableButton badge;
    public String word;
    private Actor dictionaryIcon;
    private Actor numberIcon;
    private Label countLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Image wordBackground;
    private Label wordLabel;
    /**
     * Minimum bubble width taken from the nine-patch; setWordText only widens beyond it.
     */
    private float baseWidth;
    private boolean busy;
    /**
     * Home position fixed at construction; playShake always returns the button to these
     * coordinates, not to wherever it currently is.
     */
    private float positionX;
    private float positionY;


    public WordHintButton(MainGame g, float x, float y) {
        super(g);
        init();
        positionX = x;
        positionY = y;
        setPosition(x, y);
        refresh();
    }

    protected void init() {
        setSize(68f, 72f);

        // Load plist atlas
        PlistAtlas atlas = MainGame.getAssetManager().get("cocosGroup/DialogPlist.plist");

        // Create two round button backgrounds
        Image bg1 = new Image(atlas.findRegion("common/roundBt"));
        Image bg2 = new Image(atlas.findRegion("common/roundBt"));
        bg1.setSize(68f, 68f); // visible size of the button face
        bg2.setSize(68f, 68f);

        // Create pressable (2-state) button
        badge = new PressableButton(bg1, bg2, new Color(0xfa8801ff), new Color(0xdf5e00ff));

        // Center coordinates inside the button
        float centerX = badge.getWidth() / 2f;
        float centerY = badge.getHeight() / 2f;

        // Dictionary icon
        dictionaryIcon = new Image(atlas.findRegion("common/ic_dictionary"));
        dictionaryIcon.setPosition(centerX, centerY, Align.center);
        badge.addActor(dictionaryIcon);

        // Number icon
        numberIcon = new Image(atlas.findRegion("common/ic_dictionary_number"));
        // Number icon sits 4 pixels above center and the count label 9 above, so the count lands
        // inside the icon.
        numberIcon.setPosition(centerX, centerY + 4f, Align.center);
        badge.addActor(numberIcon);

        // Add the badge directly to this group
        addActor(badge);

        // Word count label, tinted orange
        Color faluOrange = new Color(0.98039216f, 0.53333336f, 0.003921569f, 1f);
        countLabel = LabelFactory.createColoredLabel(GameAssets.wordFont30, "0", faluOrange);
        countLabel.setFontScale(0.73333335f);
        countLabel.setAlignment(Align.center);
        countLabel.setPosition(centerX, centerY + 9f, Align.center);
        addActor(countLabel);

        float bgX = centerX;
        // The bubble's top sits one pixel under the badge bottom so it hangs below the button, and
        // it starts fully transparent until fadeActor shows it.
        float bgY = badge.getY() - 1f;
        int bgCapSize = 20;
        wordBackground = new Image(new NinePatch(atlas.findRegion("common/dictionaryWordBg"), bgCapSize, bgCapSize, 29, 19));
        wordBackground.setPosition(bgX, bgY, Align.top);
        addActor(wordBackground);
        wordBackground.getColor().a = 0f;
        baseWidth = wordBackground.getWidth();

        wordLabel = LabelFactory.createColoredLabel(GameAssets.wordFont30, "A", Color.BLACK);
        wordLabel.setAlignment(Align.center);
        wordLabel.setPosition(wordBackground.getX(Align.center), wordBackground.getY(Align.bottom) + 40f, Align.top);
        addActor(wordLabel);
        wordLabel.getColor().a = 0f;
    }

    /**
     * Grows to 1.1, dips to 0.95, settles at 1.0, each over about 0.233s with pow2 easing, after
     * the optional delay; clearActions first drops any unfinished animation.
     */
    private void playBounceIn(float delay) {
        setOrigin(Align.center);
        clearActions();

        ParallelAction seq = Actions.sequence();
        if (delay > 0) {
            seq.addAction(Actions.delay(delay));
        }

        seq.addAction(Actions.scaleTo(1.1f, 1.1f, 0.2333f, Interpolation.pow2));
        seq.addAction(Actions.scaleTo(0.95f, 0.95f, 0.2333f, Interpolation.pow2));
        seq.addAction(Actions.scaleTo(1.0f, 1.0f, 0.233f, Interpolation.pow2));

        addAction(seq);
    }

    /**
     * Starts from scale 0 and alpha 0. The fade-in is a separate action, so it begins at once
     * rather than after the delay, but the button stays unseen until the scale sequence runs.
     */
    private void playFadeInPop(float delay) {
        setOrigin(Align.center);
        setScale(0f);
        Color c = getColor();
        c.a = 0f;

        clearActions();

        ParallelAction seq = Actions.sequence();
        if (delay > 0) {
            seq.addAction(Actions.delay(delay));
        }

        seq.addAction(Actions.scaleTo(1.05f, 1.05f, 0.14f, Interpolation.pow2));
        seq.addAction(Actions.scaleTo(0.95f, 0.95f, 0.094f, Interpolation.pow2));
        seq.addAction(Actions.scaleTo(1.0f, 1.0f, 0.094f, Interpolation.pow2));

        addAction(seq);

        addAction(Actions.fadeIn(0.14f));
    }

    /**
     * Moves 8 pixels right, back, 8 left, back, each step 0.02s, repeated twice for 0.16s in
     * total. The bubble and its label fade in alongside.
     */
    private void playShake(float delay) {
        clearActions();
        float ox = positionX;
        float dx = 4f * 2f;

        float seg = 0.02f;

        addAction(Actions.repeat(2,
                Actions.sequence(
                        Actions.moveTo(ox + dx, positionY, seg, Interpolation.pow2),
                        Actions.moveTo(ox, positionY, seg, Interpolation.pow2),
                        Actions.moveTo(ox - dx, positionY, seg, Interpolation.pow2),
                        Actions.moveTo(ox, positionY, seg, Interpolation.pow2)
                )
        ));

        fadeActor(wordBackground, delay);
        fadeActor(wordLabel, delay);
    }

    /**
     * Fades in over about 0.233s after delay, holds for the same delay again, then fades out over
     * 0.2s; with delay 2 the bubble stays fully shown for 2s, while delay 0 gives no hold.
     */
    private void fadeActor(Actor actor, float delay) {
        actor.clearActions();

        ParallelAction seq = Actions.sequence();
        if (delay > 0) {
            seq.addAction(Actions.delay(delay));
        }

        seq.addAction(Actions.fadeIn(0.23333f));

        seq.addAction(Actions.delay(delay));

        seq.addAction(Actions.fadeOut(0.2f));

        actor.addAction(seq);
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public boolean isBusy() {
        return busy;
    }

    public float getPositionX() {
        return positionX;
    }

    public float getPositionY() {
        return positionY;
    }

    /**
     * Add "word" to the found words
     */
    public boolean addWord(String word, float delay) {
        this.word = word;
        // contains with identity false compares by equals, so an equal string counts as a
        // duplicate.
        if (!game.getActiveList().contains(word, false)) {
            GameScreen gameScreen = game.getGameScreen().getStage();
            if (gameScreen.getMode() == GameMode.classic) {
                WordProgressPrefs.incrementExtraWordCount(gameScreen.getChapter());
            }
            WordProgressPrefs.addTotalFindWordCount(1);
            game.getActiveList().add(word);
            if (!gameScreen.getGame().finished) {
                game.saveProgress(false);
            }

            // Size 1 means this is the first word, so the button was hidden by refresh and needs
            // the pop-in from scale 0. The count label is not updated here, only by refresh.
            if (game.getActiveList().size == 1) {
                playFadeInPop(delay);
            } else {
                playBounceIn(delay);
            }

            return true;
        } else {
            playShake(delay);
            setWordText(word);
            return false;
        }
    }



    /**
     * Sets the text in the word background label
     */
    private void setWordText(String text) {
        wordLabel.setText(text);

        float preferredWidth = wordLabel.getPrefWidth();

        // Width becomes the label width plus 8 around the same center; it is never shrunk back, so
        // a later shorter word keeps the wider bubble.
        if (preferredWidth > baseWidth) {
            float pos = wordBackground.getX(Align.center);
            wordBackground.setWidth(preferredWidth + 8f);
            wordBackground.setX(pos, Align.center);
        }
    }


    public void refresh() {
        int size = getGame().getActiveList().size;
        if (size == 0) {
            setVisible(false);
            // The dictionary icon is selected even while hidden, so it is ready if
            // updateVisibility shows the button with an empty list.
            showIcon();
        } else {
            setVisible(true);
            showNumber();
            countLabel.setText("" + size);
            shrinkCountFont();
        }
    }

    private void shrinkCountFont() {
        // When the count is wider than the number icon, the font scale is set to the icon width
        // divided by the label's current preferred width.
        if (countLabel.getPrefWidth() > numberIcon.getWidth()) {
            countLabel.setFontScale(numberIcon.getWidth() / countLabel.getPrefWidth());
        }
    }

    private void showIcon() {
        dictionaryIcon.setVisible(true);
        numberIcon.setVisible(false);
    }

    private void showNumber() {
        dictionaryIcon.setVisible(false);
        numberIcon.setVisible(true);
    }

    /**
     * Shows the button if the tutorial step is finished else hides it
     */
    public void updateVisibility() {
        // Tied to tutorial step 8; showing here overrides the hiding done by refresh.
        if (GameData.isTutorialFinished(8)) {
            setVisible(true);
        } else {
            setVisible(false);
        }
    }
}
