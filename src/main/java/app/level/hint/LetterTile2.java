/*
 * Letter cell that shows one character, or for a space a centre square with optional rotated
 * insert pieces, and can pulse, flash and show a coloured round badge behind the letter. The phase
 * field coordinates these animations. flashColor sets it to 1 and schedules a delayed badge, and a
 * settle during that wait moves it to 2. The delayed run returns it to 0 and, if a settle arrived,
 * clears actions and snaps scale to 1. pulse and settle clear actions only in phase 0, so a
 * pending flash survives.
 */
package app.level.hint;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.popup.BaseGame;
import asset.GameAssets;
import config.GameConfig;
import dialog.BaseWidget;
import game.main.MainGame;

public class LetterTile2 extends BaseWidget {
    private int[] insertIndices;
    private Label label;
    private Image[][] insertImages;
    private Image centerImage;
    private Boolean pending;
    private boolean locked;
    private char letter;
    private boolean marked;
    private boolean active;
    private Image levelBadge;
    private Color highlightColor = Color.BLACK;

    int phase = 0;

    public LetterTile2(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        setSize(GameConfig.tileWidth, GameConfig.tileHeight);
        Label.LabelStyle letterStyle = new Label.LabelStyle();
        letterStyle.font = BaseGame.layoutMode != 0 ? GameAssets.wordFont80.getFont() : GameAssets.wordFont40.getFont();
        letterStyle.fontColor = Color.WHITE;
        // Placeholder text used only to size and centre the label before setLetter runs.
        label = new Label("H", letterStyle);
        label.setColor(Color.BLACK);
        label.setX(getWidth() / 2 - label.getWidth() / 2);
        label.setY(getHeight() / 2 - label.getHeight() / 2);
        label.setOrigin(Align.center);
        label.setAlignment(Align.center);
        pending = false;
        insertIndices = new int[4];
        // Row j holds the four variants insert0 to insert3, all rotated by -90 * j degrees about
        // the tile centre, so each row covers one quarter turn.
        insertImages = new Image[4][4];
        for (int j = 0; j < 4; j++) {
            for (int i = 0; i < 4; i++) {
                insertImages[j][i] = new Image(GameAssets.gameAtlas.getRegion("insert" + i));
                insertImages[j][i].setColor(Color.WHITE);
                insertImages[j][i].setPosition(getWidth() / 2, getHeight() / 2);
                insertImages[j][i].setOrigin(0, 0);
                insertImages[j][i].setRotation(-90 * j);
            }
        }
        centerImage = new Image(GameAssets.gameAtlas.getRegion("meirifang"));
        centerImage.setPosition(getWidth() / 2 - centerImage.getWidth() / 2, getHeight() / 2 - centerImage.getHeight() / 2);
        // Tiles start locked, so a space shows only the centre image until setLocked(false) and a
        // new setLetter call.
        locked = true;
        marked = false;
        addActor(label);
    }

    public void pulse() {
        // An unmarked tile drops its badge on each pulse; a marked one keeps it.
        if (levelBadge != null && !marked) {
            levelBadge.remove();
        }
        if (phase == 0) {
            clearActions();
        }
        setOrigin(Align.center);
        // Dips to 0.75, swells to 1.25 and returns to 1 over 0.75 seconds.
        addAction(Actions.sequence(
                Actions.scaleTo(0.75f, 0.75f, 0.25f),
                Actions.scaleTo(1.25f, 1.25f, 0.25f),
                Actions.scaleTo(1.0f, 1.0f, 0.25f)));
    }

    public void setTextColor(Color color) {
        highlightColor = color;
        label.setColor(color);
    }

    public void settle() {
        // During a pending flash the actions are left running, and phase 2 asks the flash callback
        // to clear them and reset scale.
        if (phase == 1) {
            phase = 2;
        } else if (phase == 0) {
            clearActions();
        }
        addAction(Actions.scaleTo(1.0f, 1.0f, 0.01f));
    }

    public Label getLabel() {
        return label;
    }

    public char getLetter() {
        return letter;
    }

    public void flashColor(final Color color) {
        phase = 1;
        addAction(Actions.delay(GameConfig.flashDelay, Actions.run(new Runnable() {
            @Override
            public void run() {
                label.setColor(Color.WHITE);
                // Passes -1 so the badge stays until setMarked(false) or an unmarked pulse removes
                // it.
                showLevelBadge(color, game.getGameScreen().getStage().getGame().levelBoard.getCellScale(), -1);
                if (phase == 1) {
                    phase = 0;
                } else if (phase == 2) {
                    phase = 0;
                    clearActions();
                    addAction(Actions.scaleTo(1.0f, 1.0f, 0.01f));
                }
            }
        })));
    }

    public void showLevelBadge(Color color, float scale, float delay) {
        if (levelBadge == null) {
            levelBadge = new Image(GameAssets.gameAtlas.getRegion("round_level"));
            levelBadge.setSize(42, 42);
        }
        levelBadge.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        if (label.getText().toString().equals("C")) {
            levelBadge.setX(levelBadge.getX() + 2);
        }
        levelBadge.setOrigin(Align.center);
        levelBadge.setScale(scale);
        levelBadge.setColor(color);
        addActor(levelBadge);
        // toBack keeps the badge under the label, so the white letter shows on top of it.
        levelBadge.toBack();
        // 负的 delay（-1）表示一直显示
        if (1 + delay > 0.00001f) {
            levelBadge.addAction(Actions.delay(delay, Actions.run(new Runnable() {
                @Override
                public void run() {
                    levelBadge.remove();
                }
            })));
        }
    }

    public boolean isMarked() {
        return marked;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Expects four entries, each 0 to 3, one variant per rotation row, read when setLetter draws a
     * space.
     */
    public void setInsertIndices(int[] indices) {
        insertIndices = indices;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
        if (levelBadge != null && !marked) {
            levelBadge.remove();
        }
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
    public void setActive(boolean active) {
        this.active = active;
    }
    public void setPending(Boolean pending) {
        this.pending = pending;
    }


    public float scaleText(float size) {
        BitmapFont font;
        float baseSize;
        if (BaseGame.layoutMode != 0) {
            // Larger sizes switch to a bigger font and divide the scale by that font's size over
            // 40, keeping the drawn size near size * 40: 1.5 picks the 63 font at 1.5 / 1.57 ≈
            // 0.96.
            if (size > 1.65f) {
                baseSize = 80;
                font = GameAssets.wordFont80.getFont();
                size = size / 2;
            } else if (size > 1.4f) {
                baseSize = 63;
                font = GameAssets.wordFont63.getFont();
                size = size / 1.57f;
            } else if (size > 1.1f) {
                baseSize = 55;
                font = GameAssets.font55.getFont();
                size = size / 1.375f;
            } else {
                baseSize = 40;
                font = GameAssets.wordFont40.getFont();
            }
        } else {
            baseSize = 40;
            font = GameAssets.wordFont40.getFont();
        }
        // Uses the reduced scale, so with 1.5 the icon scale is max(1, 0.96) = 1 and the centre
        // image side is 63 / 40 * 49 ≈ 77.
        float iconScale = Math.max(1, size > 2 ? size / 1.1f : size);
        centerImage.setSize(baseSize / 40 * 49 * iconScale, baseSize / 40 * 49 * iconScale);
        label.setText("" + letter);
        label.setStyle(new Label.LabelStyle(font, label.getStyle().fontColor));
        label.setFontScale(size);
        label.setPosition(getWidth() / 2, getHeight() / 2, Align.center);  // 字母放在 格子中心
        // Returns the base font size over the applied scale, 63 / 0.96 ≈ 66 in that example.
        return baseSize / size;
    }

    public void setLetter(char letter) {
        this.letter = letter;
        label.setText((char) ((int) letter) + "");
        // Removes all decor first, so repeated calls never stack insert or centre images.
        for (int j = 0; j < 4; j++) {
            for (int i = 0; i < 4; i++) {
                removeActor(insertImages[j][i]);
            }
        }
        removeActor(centerImage);
        if (letter == ' ') {
            if (!locked) {
                for (int i = 0; i < 4; i++) {
                    addActor(insertImages[i][insertIndices[i]]);
                }
            }
            addActor(centerImage);
            // Re-centred here because scaleText resizes the centre image without moving it.
            centerImage.setPosition(getWidth() / 2 - centerImage.getWidth() / 2, getHeight() / 2 - centerImage.getHeight() / 2);
            if (!locked) {
                centerImage.setColor(GameConfig.ColorPalette.bonusTint);
            }
        }
    }
}
