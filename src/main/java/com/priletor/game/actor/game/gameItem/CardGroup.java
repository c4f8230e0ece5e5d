/*
 * Renders one letter cell of the puzzle grid: a centred glyph label plus, for a blank cell, a
 * point image and optional quarter-turn border pieces. setaChar rebuilds the decorations from the
 * current isInside flag and bgInsertType array, so set those two before calling it. setWordScale
 * swaps the glyph font to fit a scale factor, and the action methods (showAction, hintAction,
 * clearAction, addRightAction) animate either the label or the whole cell. Colour state (bgColor,
 * wordColor) is only stored and returned, apart from the label tint it sets.
 */
package com.priletor.game.actor.game.gameItem;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.priletor.game.Common.CGame;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.base.BaseGroup;
import com.priletor.game.assets.res.Res;

public class CardGroup extends BaseGroup {
    /**
     * Character currently shown; a space marks a blank cell, which gets the point image and border
     * pieces in setaChar.
     */
    private char aChar;
    private Color bgColor;//背景颜色
    private boolean isfind;
    private boolean isHint;
    private Label numLabel;
    /**
     * One entry per rotation 0..3, each picking which of the four insert images to show for that
     * side; values must stay in 0..3.
     */
    private int bgInsertType[];
    /**
     * insert[i][j] is piece style j rotated by -90*i degrees about the cell centre, so row i
     * covers one of four quarter-turns.
     */
    private Image insert[][];
    private Image point;
    private boolean isInside;
    private Boolean isTutor;
    private Color wordColor;
    private final Color colorTg = new Color();
    public CardGroup(MainGame mainGame) {
        super(mainGame);
        init();
    }

    private void init() {
        setSize(Res.cardWidth, Res.cardHeight);

        //初始化label
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        // A non-zero screen_size selects the larger font; setWordScale repeats this choice when
        // the scale changes.
        labelStyle.font = CGame.screen_size != 0 ? Resource.font80_900.getFont() : Resource.fontCard.getFont();
        labelStyle.fontColor = Color.WHITE;

        // The placeholder "H" only gives the label a size to centre against; setaChar replaces the
        // text.
        numLabel = new Label("H", labelStyle);
        numLabel.setColor(Color.BLACK);
        numLabel.setX(getWidth() / 2 - numLabel.getWidth() / 2);
        numLabel.setY(getHeight() / 2 - numLabel.getHeight() / 2);
        numLabel.setOrigin(1);
        // Alignment 1 is Align.center, so later text of any width stays centred in the label
        // bounds.
        numLabel.setAlignment(1);

        isTutor = false;
        bgInsertType = new int[4];
        insert = new Image[4][4];
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                insert[i][j] = new Image(Resource.GameAsset.findRegion("insert"+j));
                insert[i][j].setColor(Color.WHITE);
                insert[i][j].setPosition(getWidth() / 2, getHeight() / 2);
                // With origin at the piece's corner, which sits on the cell centre, each rotation
                // swings the piece into a different quadrant.
                insert[i][j].setOrigin(0, 0);
                insert[i][j].setRotation(-90 * i);
            }
        }
        point = new Image(Resource.GameAsset.findRegion("meirifang"));
        point.setPosition(getWidth() / 2 - point.getWidth() / 2, getHeight() / 2 - point.getHeight() / 2);

        isInside = true;
        isHint = false;
        addActor(numLabel);
    }

    public void setaChar(char aChar) {
        this.aChar = aChar;
        numLabel.setText("" + aChar);

        // Every decoration is removed first so repeated calls never stack duplicate pieces.
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                removeActor(insert[i][j]);
            }
        }
        removeActor(point);
        if (aChar == ' ') {
            // Border pieces appear only for blank cells marked as not inside, one per rotation,
            // chosen by bgInsertType; inside blanks show just the point.
            if (!isInside) {
                for (int i = 0; i < 4; i++) {
                    addActor(insert[i][bgInsertType[i]]);
                }
            }
            addActor(point);
            if (!isInside) {
                point.setColor(Res.Colors.pointColor);
            }
        }
    }

    /**
     * Picks a bigger font for large scales and divides the scale down to compensate, e.g. width
     * 1.8 uses font80_900 at 0.9, 1.5 uses font63_900 at about 0.955, and 1.0 keeps fontCard at
     * 1.0; with screen_size 0, fontCard is always used at the full scale.
     */
    public void setWordScale(float width) {
        BitmapFont bitmapFont;
        if (CGame.screen_size != 0) {
            if (width > 1.65F) {
                bitmapFont = Resource.font80_900.getFont();
                width /= 2;
            } else if (width > 1.4F) {
                bitmapFont = Resource.font63_900.getFont();
                width /= 1.57F;
            } else if (width > 1.1F) {
                bitmapFont = Resource.font55_900.getFont();
                width /= 1.375F;
            } else {
                bitmapFont = Resource.fontCard.getFont();
            }
        } else {
            bitmapFont = Resource.fontCard.getFont();
        }
        numLabel.setText("" + aChar);
        // A fresh style keeps the current font colour while switching font.
        numLabel.setStyle(new Label.LabelStyle(bitmapFont, numLabel.getStyle().fontColor));
        numLabel.setFontScale(width);
        // Alignment 1 centres the label on the cell centre again after its size changed.
        numLabel.setPosition(getWidth()/2, getHeight()/2, 1);
    }

    public void showAction(float time){
        // Clearing first cancels any earlier pending reveal, so the label hides at once and fades
        // in over 0.15s after the given delay.
        numLabel.clearActions();
        numLabel.addAction(Actions.sequence(
                Actions.fadeOut(0),
                Actions.delay(time),
                Actions.fadeIn(0.15f)));
    }

    public void hintAction(){
        // Pulses the whole cell between scale 2 and 1, half a second each way, until clearAction
        // or addRightAction clears it.
        this.clearActions();
        addAction(Actions.forever(Actions.sequence(
                Actions.scaleTo(2,2,0.5f),
                Actions.scaleTo(1,1,0.5f)
        )));
    }
    public void clearAction(){
        clearActions();
        // Clearing stops the pulse mid-way, so the cell is eased back to scale 1 rather than left
        // enlarged.
        addAction(Actions.scaleTo(1,1,0.01f));
    }
    public void setBgColor(Color bgColor){
        this.bgColor = bgColor;
    }

    public void addRightAction(){
        clearActions();
        // Origin 1 (centre) makes the squash-and-bounce grow from the cell middle: 0.75, then
        // 1.25, then 1 over 0.75s total.
        setOrigin(1);
        addAction(Actions.sequence(
                Actions.scaleTo(0.75f, 0.75f, 0.25f),
                Actions.scaleTo(1.25f, 1.25f, 0.25f),
                Actions.scaleTo(1, 1, 0.25f)));
    }

    public void changeWordColor(Color wordColor){
        this.wordColor = wordColor;
        numLabel.setColor(this.wordColor);
    }

    public void changeWordColorTg(){
        // Existing label actions are not cleared, so this white tint after 0.05s runs alongside
        // any pending fade.
        numLabel.addAction(Actions.sequence(Actions.delay(0.05f),Actions.run(new Runnable() {
            @Override
            public void run() {
                numLabel.setColor(new Color(Color.WHITE));
            }
        })));
    }

    public Color getBgColor() {
        return bgColor;
    }

    public char getaChar() {
        return aChar;
    }

    public boolean isIsfind() {
        return isfind;
    }

    public void setIsfind(boolean isfind) {
        this.isfind = isfind;
    }

    public boolean isHint() {
        return isHint;
    }

    public void setHint(boolean hint) {
        isHint = hint;
    }

    public Label getNumLabel() {
        return numLabel;
    }

    public void setNumLabel(Label numLabel) {
        this.numLabel = numLabel;
    }

    public void setBgInsertType(int[] bgInsertType) {
        // Stores the caller's array by reference; setaChar reads entries 0..3 from it.
        this.bgInsertType = bgInsertType;
    }

    public void setInside(boolean inside) {
        this.isInside = inside;
    }

    public Boolean getTutor() {
        return isTutor;
    }

    public void setTutor(Boolean tutor) {
        isTutor = tutor;
    }

    public Color getWordColor() {
        return wordColor;
    }

    public void putinfo(){
        for (int i = 0; i < 4; i++) {
        }
    }
}
