/*
 * A scene2d widget that shows one word or letter: a label over a nine-patch background, a clipped
 * flash overlay, and an underline used for a strike-through. The label's overridden setText
 * resizes the tile to its text and recenters the label and background. The vertical offset comes
 * from the background name that applyFontSize sets, so before applyFontSize has run the label's Y
 * is left unchanged. Taps pass the label text to the stage menu's handleLetter. showFlash runs a
 * timed action that shrinks the overlay and then restores the saved text, and the color methods
 * follow GameData.isDarkModeOn.
 */
package app.level.hint;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.qs.ui.plist.PlistAtlas;

import app.game.AudioManager;
import app.storage.GameData;
import asset.GameAssets;
import config.GameConfig;
import dialog.BaseWidget;
import game.main.MainGame;

public class LetterTile extends BaseWidget {
    /**
     * Colors are built from packed RGBA8888 ints, and normalColor refers to the same Color object
     * as lineColor, so changing one changes the other.
     */
    private static Color highlightColor = new Color(-2003919873);
    private static Color transparentColor = new Color(1.0f, 1.0f, 1.0f, 0.2f);
    private static Color lineColor = new Color(-757869313);
    private static Color normalColor = lineColor;
    private Label label;
    private boolean highlighted;
    private boolean selected;
    private boolean flashing;
    private boolean revealing;
    /**
     * Stays null until showLetter fills it with one image for each character after the first.
     */
    private Image[] coinImages;
    private Image background;
    private Image flashImage;
    /**
     * Clips flashImage, and shrinking this group's width is what hides the overlay during a
     * reveal.
     */
    private ClipGroup highlightGroup;
    private Image underline;
    /**
     * Text that is put back once the reveal timer runs out.
     */
    private String savedText;
    /**
     * The label's only style: applyFontSize swaps its font and applies it again.
     */
    private LabelStyle labelStyle;

    public LetterTile(MainGame game) {
        super(game);
        init();
    }

    private void setFlashing(boolean flashing) {
        this.flashing = flashing;
    }

    private void init() {
        // The starting width is a third of the UI scale, but each later setText replaces it with
        // the text width plus 4.
        this.setSize(this.game.getUiScale() / 3f, 34f);
        // The 25-pixel left and right margins keep the rounded ends while the width stretches, and
        // with no top or bottom margins the height stretches evenly.
        this.background = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("xuancikuang"), 25, 25, 0, 0));
        this.flashImage = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("xuancikuang"), 25, 25, 0, 0));
        this.flashImage.setColor(new Color(214265855));
        this.highlightGroup = new ClipGroup();
        // Stays hidden until showFlash(true) sizes and shows it.
        this.highlightGroup.setVisible(false);
        this.highlightGroup.addActor(flashImage);

        this.underline = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("delLine"), 4, 4, 2, 2));
        background.setX(getWidth() / 2f - background.getWidth() / 2f);
        background.setY(getHeight() / 2f - background.getHeight() / 2f);
        background.setVisible(false);
        underline.setHeight(6f);
        underline.setVisible(false);
        labelStyle = new LabelStyle();
        labelStyle.font = GameAssets.wordFont30.getFont();
        labelStyle.fontColor = Color.WHITE;
        label = new Label("A", labelStyle) {
            @Override
            public void setText(CharSequence newText) {
                super.setText(newText);
                // Any text except "b" triggers the relayout below, while "b" leaves every size and
                // position as it was.
                if (!getText().toString().equals("b")) {
                    // Resize the tile to the text and recenter label and background
                    LetterTile.this.setWidth(label.getPrefWidth() + 4);
                    label.setX(LetterTile.this.getWidth() / 2 - label.getWidth() / 2);
                    // Nudges Y by size class: 0 for "9", +2 for "7", +8 for "4". If the name is
                    // missing or unmatched, Y is not changed.
                    if (background.getName() != null) {
                        if (background.getName().equals("9")) {
                            label.setY((LetterTile.this.getHeight() / 2) - (label.getPrefHeight() / 2));
                        } else if (background.getName().equals("7")) {
                            label.setY((LetterTile.this.getHeight() / 2) - (label.getPrefHeight() / 2) + 2);
                        } else if (background.getName().equals("4")) {
                            label.setY((LetterTile.this.getHeight() / 2) - (label.getPrefHeight() / 2) + 8);
                        }
                    }
                    label.setAlignment(Align.center);
                    // The background is 20 wider than the text, while the tile is only 4 wider.
                    // For a text width of 60 the tile is 64 and the background is 80 at X=-8, so
                    // it spills 8 past each side.
                    background.setWidth(label.getPrefWidth() + 20f);
                    background.setX((LetterTile.this.getWidth() / 2) - background.getWidth() / 2);
                    // Centers the background vertically on the label using the background height
                    // that applyFontSize set.
                    background.setY(label.getY() - (background.getHeight() - label.getHeight()) / 2);
                }
            }
        };
        label.setColor(Color.BLACK);

        label.setX(getWidth() / 2f - label.getPrefWidth() / 2f);
        label.setY(getHeight() / 2f - label.getPrefHeight() / 2f);
        label.setAlignment(Align.center);
        // The order of adding sets the draw order: background, then overlay, then label, with the
        // underline on top.
        this.addActor(background);
        this.addActor(highlightGroup);
        this.addActor(label);
        this.addActor(underline);

        // Removes any listeners already on this actor, so the click listener below is the only
        // one.
        this.clearListeners();
        this.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // A selected tile sends its text only when it is neither flashing nor revealing.
                // An unselected tile sends it only when the text is longer than two characters, so
                // "AB" does nothing.
                if (selected) {
                    if (flashing || revealing)
                        return;

                    game.getGameScreen().getStage().getMenu().handleLetter(label.getText().toString());


                } else if ((label.getText().toString()).length() > 2) {
                    game.getGameScreen().getStage().getMenu().handleLetter(label.getText().toString());
                }

            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {

                // Ignores every pointer but the first, so a second finger cannot start a click.
                if (pointer > 0)
                    return false;
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    /**
     * Sets colors for the unselected look whatever the selected flag is: in dark mode a black
     * label at 0.2 alpha, otherwise normalColor.
     */
    public void resetColors() {
        if (GameData.isDarkModeOn) {
            label.setColor(Color.BLACK);
            label.getColor().a = 0.2f;
            underline.setColor(new Color(-1212497153));
        } else {
            label.setColor(normalColor);

            underline.setColor(lineColor);
        }
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * With on=true the label shows letter, text is kept for later, and the overlay is fitted over
     * the background and starts counting down. With on=false the label gets text back and the
     * countdown action is removed. Clicks are blocked while revealing is true.
     */
    public void showFlash(boolean on, String text, String letter) {
        revealing = on;
        if (on) {

            label.setText(letter);

            savedText = text;
            flashImage.setWidth(background.getWidth());
            highlightGroup.setSize(background.getWidth(), background.getHeight());
            highlightGroup.setX(background.getX());
            highlightGroup.setY(background.getY());
            highlightGroup.setVisible(true);
            // Shrinks the flash while the level is idle, then restores the saved text
            highlightGroup.addAction(new Action() {
                // Read once, when the action is created.
                private final LevelBottomGroup bottom = MainGame.getInstance().getGameScreen().getStage().getGame().scoreBar;
                // The countdown starts at 20 and drops by each frame's delta.
                float timer = 20f;

                @Override
                public boolean act(float delta) {
                    // Holds the countdown while flights are pending or the level is not active.
                    if (bottom.pendingFlights != 0)
                        return false;

                    if (!(getGame().getGameScreen().getStage().isLevelActive())) return false;

                    if (timer > 0) {
                        timer -= delta;
                        if (timer > 0) {
                            // The width scales with the time left: with an overlay width of 80 and
                            // timer 5 it is 80*5/20=20. Widths of 1 or less are not applied.
                            float w = (flashImage.getWidth() * (timer)) / 20;
                            if (w > 1)
                                highlightGroup.setWidth(w);
                        }
                    } else {
                        // When time runs out, showFlash(false) restores the text and clears this
                        // action, then a flyer is removed from the parent, which must be a
                        // LevelBottomGroup.
                        highlightGroup.setWidth(0f);
                        showFlash(false, savedText, null);
                        ((LevelBottomGroup) (LetterTile.this.getParent())).removeFlyer();
                    }
                    // It always returns false, so the action never ends by itself and only
                    // clearActions removes it.
                    return false;
                }
            });
        } else {
            label.setText(text);
            // Removes the flash action and hides the group, which the next reveal shows again.
            highlightGroup.clearActions();
            highlightGroup.setVisible(false);
        }

    }

    /**
     * ws 9 and up uses the 30 font at height 40 ("9"), ws 7 or 8 uses the 36 font at 49 ("7"), and
     * anything lower uses the 48 font at 49 ("4"). For example ws=8 gives "7".
     */
    public void applyFontSize(int ws) {
        if (ws >= 9) {
            labelStyle.font = GameAssets.wordFont30.getFont();
            background.setHeight(40f);
            background.setName("9");
        } else if (ws >= 7) {
            labelStyle.font = GameAssets.wordFont36.getFont();
            background.setHeight(49f);
            background.setName("7");
        } else {
            labelStyle.font = GameAssets.wordFont48.getFont();
            background.setHeight(49f);
            background.setName("4");
        }

        label.setStyle(labelStyle);

        // Keeps the overlay and its clip group as tall as the background.
        flashImage.setHeight(background.getHeight());
        highlightGroup.setHeight(background.getHeight());
    }

    /**
     * The underline starts 10 wide at X=-2, centered on the label's middle (its height is 6, hence
     * -3). After 0.1 it grows to the tile width plus 4, reaching from -2 to width+2. Meanwhile the
     * tile pulses to 1.2 and back over about 0.33 in all.
     */
    public void playStrikeAnimation(boolean sound) {
        underline.setX(-2f);
        underline.setY(label.getY() + label.getHeight() / 2 - 3f);
        underline.setVisible(true);
        underline.setWidth(10f);
        if (sound)
            AudioManager.playEffect(AudioManager.SoundEffect.findWordDelLine);
        setOrigin(Align.center);
        addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.13333334f),
                Actions.delay(0.06666667f),
                Actions.scaleTo(1f, 1f, 0.13333334f)));
        underline.addAction(Actions.sequence(Actions.delay(0.1f),
                Actions.sizeTo(getWidth() + 4f, underline.getHeight(), 0.13333334f)));
    }

    /**
     * Unlike resetColors, this keeps the selected state: in dark mode a selected label stays fully
     * opaque, and in light mode it turns black instead of normalColor.
     */
    public void updateColors() {
        if (GameData.isDarkModeOn) {
            label.setColor(Color.BLACK);
            if (!selected)
                label.getColor().a = 0.2f;
            underline.setColor(new Color(-1212497153));
        } else {
            if (!selected)
                label.setColor(normalColor);
            else
                label.setColor(Color.BLACK);

            underline.setColor(lineColor);
        }
    }

    public Image[] getCoinImages() {
        return coinImages;
    }

    public Label getLabel() {
        return label;
    }

    public Image getBackground() {
        return background;
    }

    /**
     * Puts back the unselected colors, hides the background, removes its tint and sets the scale
     * to 1. The underline and the flags are left as they are.
     */
    public void reset() {
        if (GameData.isDarkModeOn) {
            label.setColor(Color.BLACK);
            label.getColor().a = 0.2f;
        } else {
            label.setColor(normalColor);
        }
        background.setVisible(false);
        background.setColor(Color.WHITE);
        setScale(1f);
    }

    /**
     * Marks the tile highlighted, shows the background in the given color, and scales the tile to
     * 2 and back, each half taking half of GameConfig.flashDuration. Ends by tinting the overlay
     * black at 0.3 alpha.
     */
    public void flash(Color color) {
        setHighlighted(true);
        background.setColor(color);
        background.setVisible(true);
        setOrigin(Align.center);
        // After showLetter the background reaches over the coins, so the scale origin is moved to
        // its middle.
        if (isFlashing())
            setOriginX(background.getWidth() / 2f);
        addAction(Actions.sequence(Actions.scaleTo(2f, 2f, GameConfig.flashDuration / 2), Actions.scaleTo(1f, 1f, GameConfig.flashDuration / 2)));
        flashImage.setColor(0, 0, 0, 0.3f);
    }

    public boolean isFlashing() {
        return flashing;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isRevealing() {
        return revealing;
    }

    /**
     * Sets flashing, which blocks clicks on a selected tile, and shows only the first character.
     * Each remaining character becomes a coin, so "CAT" gives label "C" and 2 coins. The coin size
     * follows the size class: 26, 30 or 38.
     */
    public void showLetter(int worldSize, String staticLetter) {
        setFlashing(true);
        label.setText(staticLetter.charAt(0) + "");
        int radius = 0;
        if (worldSize >= 9)
            radius = 26;
        else if (worldSize >= 7)
            radius = 30;
        else
            radius = 38;
        PlistAtlas plistAtlas = MainGame.getAssetManager().get("cocosGroup/DialogPlist.plist");
        // staticLetter needs at least two characters, because the background sizing below reads
        // the last coin.
        coinImages = new Image[staticLetter.length() - 1];
        for (int j = 1; j <= coinImages.length; j++) {
            coinImages[j - 1] = new Image(plistAtlas.findRegion("specialLevel/coin"));
            coinImages[j - 1].setOrigin(Align.center);
            coinImages[j - 1].setSize(radius, radius);
            // Coins are spaced radius+6 apart after a 6 gap. With a label width of 20 and radius
            // 30 they sit at 26 and 62.
            coinImages[j - 1].setX(label.getPrefWidth() + 6f + (j - 1) * (radius + 6));
            if (radius == 30)
                coinImages[j - 1].setY(2.5f);
            else if (radius == 38)
                coinImages[j - 1].setY(-2f);
            else
                coinImages[j - 1].setY(3f);
            this.addActor(coinImages[j - 1]);
        }

        // The background runs to the last coin's right edge plus 20. Its X is set as if centering
        // only the label, so it extends to the right over the coins.
        background.setWidth(coinImages[coinImages.length - 1].getRight() + 20f);
        background.setX((getWidth() / 2) - (label.getPrefWidth() + 20f) / 2f);
        background.setY(label.getY() - (background.getHeight() - label.getHeight()) / 2);

    }

}
