/*
 * Builds the in-level top bar: a level title, a pause button and three action buttons for hints,
 * board rotation and the word menu, all acting on the running level only while inLevel is set.
 * onLevelStart and onLevelEnd bracket each level. Between them, the show*Tip methods raise
 * tutorial bubbles through an ActorPositioner, and the matching dismiss paths undo whatever the
 * show set up. showExtraWordTip and showRotateTip set the board's autoHint and raise
 * scoreBar.pendingFlights by one, and each dismissal lowers it by one and nulls the tip field so
 * it cannot lower it twice. A particle burst for found words is built from a static, lazily filled
 * effect cache and one shared ParticleActor.
 */
package app.level.hint;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.qs.ui.plist.PlistAtlas;

import java.util.HashMap;

import app.game.ActorPositioner;
import app.game2.GameScreen;
import app.screens.LabelFactory;
import app.storage.GameData;
import app.storage.GameMode;
import app.storage.MasterProgress;
import app.ui.ParticleActor;
import app.ui.PressableButton;
import asset.GameAssets;
import board.Level;
import config.GameConfig;
import dialog.BaseWidget;
import dialog.PauseButton;
import game.main.MainGame;
import ui.touch.HitClickListener;

public class GameHud extends BaseWidget {

    /**
     * One actor shared by every HUD instance; playFindEffect swaps its effect rather than creating
     * a new actor each time.
     */
    private static ParticleActor hintEffect;
    /**
     * Raw map from palette index string to a loaded template effect; it survives across HUD
     * instances until dispose clears it.
     */
    private static HashMap effectCache;
    private TextureAtlas atlas;
    private TipCoinButton helpButton;
    private WordHintButton shuffleButton;
    private PauseButton gameBubble;
    private PressableButton rotateButton;
    private Label levelLabel;
    private ActorPositioner helpTip;
    private ActorPositioner rotateTip;
    private ActorPositioner wordTip;
    /**
     * Gates every button action that touches the board or menu, so taps between levels only close
     * tips.
     */
    private boolean inLevel = false;
    private final String[] monthNames = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December", "Undecimber"};

    public GameHud(MainGame game) {
        super(game);
        init();
    }

    /**
     * Dropping both statics makes the next HUD rebuild the shared actor and reload effect
     * templates lazily on first use.
     */
    public static void dispose() {
        hintEffect = null;
        effectCache = null;
    }

    private void init() {
        setSize(game.getUiScale(), 88);
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = GameAssets.wordFont40.getFont();
        labelStyle.fontColor = Color.WHITE;
        levelLabel = new Label("Level-01", labelStyle);
        levelLabel.setX(128, Align.left);
        levelLabel.setY(getHeight() / 2 - 4, Align.center);
        if (!GameData.isDarkModeOn) {
            levelLabel.setColor(Color.BLACK);
        }
        addActor(levelLabel);

        gameBubble = new PauseButton(getGame());
        gameBubble.setPosition(30, getHeight() - 88);
        gameBubble.setItemId("game");
        addActor(gameBubble);
        helpButton = new TipCoinButton(getGame());
        // Placed in the rightmost slot for now; it moves one slot left once the rotate button
        // takes this position.
        helpButton.setPosition(game.getUiScale() - 30, 0, Align.bottomRight);
        helpButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only the first finger starts a press; returning false for others means this
                // listener never sees their touchUp, so badge press and release stay paired.
                if (pointer > 0)
                    return false;
                helpButton.getBadge().onPress();
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                helpButton.getBadge().onRelease();
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {

                // A tap on the help button closes its tip, which finishes tutorial 5.
                hideHelpTip();
                // Before tutorial 5 is finished, the tap only closes the tip and spends no hint.
                if (GameData.isTutorialFinished(5)) {
                    if (inLevel) {
                        helpButton.useTip();
                        helpButton.updateCountLabel();
                        helpButton.updateView();
                    }
                }

            }
        });
        addActor(helpButton);

        PlistAtlas atlas = MainGame.getAssetManager().get("cocosGroup/DialogPlist.plist");
        Image bgUp = new Image(atlas.findRegion("common/roundBt"));
        Image bgDown = new Image(atlas.findRegion("common/roundBt"));
        bgUp.setSize(68, 68);
        bgDown.setSize(68, 68);

        rotateButton = new PressableButton(bgUp, bgDown, new Color(0xfa8801ff), new Color(0xdf5e00ff));
        rotateButton.setIconRegion(atlas.findRegion("common/ic_rotate"));
        rotateButton.setPosition(game.getUiScale() - 30, 0, Align.bottomRight);
        // The rotate button takes the rightmost slot and the help button shifts 98 units further
        // left.
        helpButton.setPosition(game.getUiScale() - 128, 0, Align.bottomRight);
        rotateButton.addListener(new HitClickListener() {
            @Override
            public void onRelease() {
                hideRotateTip();
                if (inLevel) {
                    gamestage.GameScreen level = game.getGameScreen().getStage().getGame();
                    // Square grids turn a quarter, others a half turn
                    if (level.gridModel.getColumnCount() == level.gridModel.getRowCount()) {
                        // Quarter turns use 0.4 and half turns 0.8 for the last argument, twice
                        // the first, so the longer turn gets twice the value.
                        level.levelBoard.rotate(-90, 0.2f, 0.4f);
                    } else {
                        level.levelBoard.rotate(-180, 0.2f, 0.8f);
                    }
                }
            }
        });
        addActor(rotateButton);
        // Its home x is uiScale - 294, the leftmost of the three right-hand buttons.
        shuffleButton = new WordHintButton(game, game.getUiScale() - 294, 0);
        shuffleButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0)
                    return false;

                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (inLevel) {
                    game.getGameScreen().getStage().getMenu().open();
                }
                // Undoes exactly what showExtraWordTip set up; nulling the field keeps a later
                // onLevelEnd from lowering pendingFlights a second time.
                if (wordTip != null) {
                    wordTip.dismiss();
                    game.getGameScreen().getStage().getGame().autoHint = false;
                    game.getGameScreen().getStage().getGame().scoreBar.pendingFlights--;
                    wordTip = null;
                }
            }
        });
        addActor(shuffleButton);
    }

    private void resetHelp() {
        helpButton.scheduleHintPulse();
    }

    /**
     * Each key's effect file is parsed once and kept as a template; callers get a copy, so several
     * bursts can run without sharing emitter state.
     */
    private ParticleEffect createEffect(String key) {
        if (atlas == null) {
            atlas = GameAssets.findWordAtlas.getAtlas();
        }
        if (effectCache == null) {
            effectCache = new HashMap();
        }
        ParticleEffect effect = (ParticleEffect) effectCache.get(key);
        if (effect == null) {
            effect = new ParticleEffect();
            effect.load(Gdx.files.internal("animation/particle/findWord/" + key), atlas);
            effectCache.put(key, effect);
        }
        return new ParticleEffect(effect);
    }

    /**
     * Resets per-level HUD state: title text and scale, the hint pulse, tip availability and
     * rotate-button visibility.
     */
    public void onLevelStart(Level level) {
        inLevel = true;

        resetHelp();

        levelLabel.setVisible(true);
        final GameScreen levelScreenRef = getGame().getGameScreen().getStage();
        if (levelScreenRef.getMode() == GameMode.classic) {

            final int chapter = levelScreenRef.getChapter();
            final int levelInChapter = levelScreenRef.getLevel();
            final String levelName = levelScreenRef.getLevelName() + " - " + levelInChapter;
            // A non-empty custom label for this chapter and level replaces the default "name -
            // level" text.
            String customLabel = board.GameData.getLabel(chapter, levelInChapter);

            if (customLabel == null || customLabel.equals("")) {
                levelLabel.setText(levelName);
            } else {
                levelLabel.setText(customLabel);
            }
        } else  if (levelScreenRef.getMode() == GameMode.master) {
            levelLabel.setText("Level " + MasterProgress.getMasterLevelId());
        }
        // 452 units of width are reserved for the buttons. With width 720 and a preferred title
        // width of 335, the scale is (720-452)/335 = 0.8.
        if (levelLabel.getPrefWidth() > getWidth() - 452) {
            levelLabel.setScale((getWidth() - 452) / levelLabel.getPrefWidth());
        } else {
            levelLabel.setScale(1);
        }
        helpButton.setTipDisabled(false);

        if (!GameData.isTutorialFinished(21)){
            rotateButton.setVisible(false);
        } else {
            rotateButton.setVisible(true);
        }

        // The rotate tutorial is shown on chapter 1, level 2; later classic levels mark it as done
        if (levelScreenRef.getChapter() == 1 && levelScreenRef.getLevel() == 2) {
            // The tip waits 0.7 s, after the 0.7 s slide-in of animateButtonsIn, so it is not
            // placed against a button still in motion.
            addAction(Actions.delay(0.7f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    showRotateTip();
                }
            })));
        } else {
            if (levelScreenRef.getMode() == GameMode.classic && (levelScreenRef.getChapter() > 1 || levelScreenRef.getLevel() > 2)) {
                GameData.setTutorialFinished(21);
                rotateButton.setVisible(true);
            }
        }

    }

    public void onResume() {

    }

    public void showMonth(int id, int delay) {
        levelLabel.setText(monthNames[id]);
    }

    public void showColorEffect(boolean clearBoard) {
       // The burst colour follows the board's text colour: its index in the palette, or 0 when the
       // colour is not found there.
       Color targetColor = game.getGameScreen().getStage().getGame().levelBoard.getTextColor();

        if (targetColor != null) {
            int colorIndex = 0;
            for (int i = 0; i < GameConfig.ColorPalette.colors.length; i++) {
                Color color = GameConfig.ColorPalette.colors[i];
                if (targetColor.equals(color)) {
                    colorIndex = i;
                    break;
                }
            }
            playFindEffect(colorIndex);
            hintEffect.effect.start();
            if (clearBoard) {
                // Raising the effect above its HUD siblings keeps it visible when the board is
                // being cleared.
                hintEffect.toFront();
            }
        }
    }

    public void onDismiss() {

    }

    public ParticleActor playFindEffect(int colorId) {
        // The modulo maps any id onto a palette entry; with 6 colours, id 8 loads effect "2".
        ParticleEffect effect = createEffect("" + colorId % GameConfig.ColorPalette.colors.length);
        if (hintEffect == null) {
            hintEffect = new ParticleActor(effect);
        } else {
            hintEffect.effect = effect;
        }
        hintEffect.setPosition(shuffleButton.getX() + 40, shuffleButton.getY() + 40);
        hintEffect.setVisible(true);
        // Re-adding the shared actor moves it under this HUD even if an earlier HUD still held it.
        addActor(hintEffect);
        // Reset after allowCompletion rewinds the new copy so the burst plays from the start when
        // showColorEffect calls start.
        hintEffect.effect.allowCompletion();
        hintEffect.effect.reset();
        return hintEffect;
    }

    @Override
    public void act(float v) {
        super.act(v);
    }

    /**
     * Locks board input and shows the extra-word tutorial bubble pointing at the shuffle button;
     * only a shuffle tap or onLevelEnd closes it.
     */
    public void showExtraWordTip() {
        game.getGameScreen().getStage().getGame().autoHint = true;
        game.getGameScreen().getStage().getGame().scoreBar.pendingFlights ++;

        game.getGameScreen().getStage().getGame().setInputLocked(true);

        // The second argument is the tutorial id handed to ActorPositioner, here 8, as 5 and 21
        // are for the other tips.
        wordTip = new ActorPositioner(getGame().getGameScreen().getStage(), 8);
        shuffleButton.refresh();
        Group bubble = new Group();
        PlistAtlas atlas = MainGame.getAssetManager().get("cocosGroup/DialogPlist.plist", PlistAtlas.class);

        NinePatch patch = new NinePatch(atlas.findRegion("common/bg_tutor"), 35, 35, 35, 35);
        Actor bg = new Image(patch);
        bg.setSize(515, 150);
        bubble.setSize(bg.getWidth(), bg.getHeight());
        Label textLb = LabelFactory.createColoredLabel(GameAssets.wordFont36, "You find an EXTRA WORD! \n" +
                "Check here!", Color.BLACK);
        textLb.setAlignment(Align.center);
        textLb.setPosition(bg.getWidth()/2, bg.getHeight()/2, Align.center);
        bubble.addActor(bg);
        bubble.addActor(textLb);
        Actor sanjiao = new Image(GameAssets.gameAtlas.getRegion("xinshousanjiao"));
        sanjiao.setPosition(bg.getWidth() - 75, bg.getHeight() - 1.5f);
        bubble.addActor(sanjiao);
        wordTip.addTip(bubble, shuffleButton.getX(), shuffleButton.getY() + getY());
        bubble.setPosition(shuffleButton.getX() + shuffleButton.getWidth() / 2 + 50, getY() - 170, Align.topRight);
        // The bubble ends up centred across the HUD, 170 units below its bottom edge. The arrow
        // image is then moved so it sits 20 units right of the button's left side.
        bubble.setPosition(getWidth()/2, getY() - 170, Align.top);
        sanjiao.setX(shuffleButton.getX() + 20 - bubble.getX());
        wordTip.showPointer(shuffleButton.getX() + shuffleButton.getWidth() / 3, shuffleButton.getY() + getY() - 126).setScale(0.85f);

        // Cancels any running slide-in and restores scale, alpha and the stored home position
        // before the button is spotlighted, so focus gets its final bounds.
        this.shuffleButton.clearActions();
        this.shuffleButton.setScale(1);
        this.shuffleButton.getColor().a = 1;
        this.shuffleButton.setPosition(shuffleButton.getPositionX(), shuffleButton.getPositionY());
        wordTip.focus(this.shuffleButton);
        wordTip.animateTip(bubble);
    }

    public void animateButtonsIn() {
        gameBubble.clearActions();
        gameBubble.setX(-68);
        // Each button slides in with an overshoot and settles over 0.7 s. The pause button goes
        // from -68 to 50, back to 20, then rests at 30.
        gameBubble.addAction(Actions.sequence(Actions.moveTo(50, gameBubble.getY(), 0.3f, Interpolation.pow2), Actions.moveTo(20, gameBubble.getY(), 0.2f, Interpolation.pow2), Actions.moveTo(30, gameBubble.getY(), 0.2f, Interpolation.pow2)));
        rotateButton.setX(MainGame.getInstance().getUiScale());
        rotateButton.addAction(Actions.sequence(Actions.moveTo(game.getUiScale() - 30 - rotateButton.getWidth() - 20, shuffleButton.getY(), 0.3f, Interpolation.pow2), Actions.moveTo(game.getUiScale() - 30 - rotateButton.getWidth() + 10, shuffleButton.getY(), 0.2f, Interpolation.pow2), Actions.moveTo(game.getUiScale() - 30 - rotateButton.getWidth(), shuffleButton.getY(), 0.2f, Interpolation.pow2)));

        helpButton.setX(MainGame.getInstance().getUiScale());
        helpButton.addAction(Actions.sequence(Actions.moveTo(MainGame.getInstance().getUiScale() - 196 - 20, helpButton.getY(), 0.3f, Interpolation.pow2), Actions.moveTo(MainGame.getInstance().getUiScale() - 196 + 10, helpButton.getY(), 0.2f, Interpolation.pow2), Actions.moveTo(MainGame.getInstance().getUiScale() - 196, helpButton.getY(), 0.2f, Interpolation.pow2)));

        shuffleButton.setX(MainGame.getInstance().getUiScale());
        // The shuffle button lands 20 short of its home, goes 10 past it, then settles at uiScale
        // - 294, the same x it was built with.
        shuffleButton.addAction(Actions.sequence(Actions.moveTo(game.getUiScale() - 294 - 20, shuffleButton.getY(), 0.3f, Interpolation.pow2), Actions.moveTo(game.getUiScale() - 294 + 10, shuffleButton.getY(), 0.2f, Interpolation.pow2), Actions.moveTo(game.getUiScale() - 294, shuffleButton.getY(), 0.2f, Interpolation.pow2)));

    }


    public void showHintTip() {


        // The hint tip is shown once; after tutorial 5 is finished this returns at once. Unlike
        // the other tips it does not touch autoHint or pendingFlights.
        if (GameData.isTutorialFinished(5)) {
            return;
        }
        game.getGameScreen().getStage().getGame().setInputLocked(true);

        helpTip = new ActorPositioner(getGame().getGameScreen().getStage(), 5);
        helpButton.updateView();
        helpButton.setVisible(true);

        Group bubble = new Group();
        PlistAtlas atlas = MainGame.getAssetManager().get("cocosGroup/DialogPlist.plist", PlistAtlas.class);

        NinePatch patch = new NinePatch(atlas.findRegion("common/bg_tutor"), 35, 35, 35, 35);
        Actor bg = new Image(patch);
        bg.setSize(547, 114);
        bubble.setSize(bg.getWidth(), bg.getHeight());
        Label textLb = new Label("Use the hint if you get stuck!", new Label.LabelStyle(GameAssets.wordFont36.getFont(), Color.BLACK));
        textLb.setAlignment(Align.center);
        textLb.setPosition(bg.getWidth()/2, bg.getHeight()/2, Align.center);
        bubble.addActor(bg);
        bubble.addActor(textLb);
        Actor sanjiao = new Image(GameAssets.gameAtlas.getRegion("xinshousanjiao"));
        sanjiao.setPosition(bg.getWidth() - 150, bg.getHeight() - 1.5f);
        bubble.addActor(sanjiao);
        helpTip.addTip(bubble, helpButton.getX(), helpButton.getY() + getY());
        // The bubble's top-right corner sits 20 units in from the right edge and 170 below the
        // HUD, so it hangs under the right-hand buttons.
        bubble.setPosition(MainGame.getInstance().getUiScale() - 20, getY() - 170, Align.topRight);
        helpTip.showPointer(helpButton.getX() + helpButton.getWidth() / 3, getY() - 126).setScale(0.85f);
        helpTip.focus(helpButton);
        helpTip.animateTip(bubble);
    }

    // 旋转提示
    public void showRotateTip() {

        // Showing the button comes before the tutorial check, so this call also reveals the button
        // once tutorial 21 is finished.
        rotateButton.setVisible(true);

        if (GameData.isTutorialFinished(21)) {
            return;
        }
        game.getGameScreen().getStage().getGame().autoHint = true;
        game.getGameScreen().getStage().getGame().scoreBar.pendingFlights ++;
        game.getGameScreen().getStage().getGame().setInputLocked(true);
        rotateTip = new ActorPositioner(getGame().getGameScreen().getStage(), 21);

        Group bubble = new Group();
        PlistAtlas atlas = MainGame.getAssetManager().get("cocosGroup/DialogPlist.plist", PlistAtlas.class);

        NinePatch patch = new NinePatch(atlas.findRegion("common/bg_tutor"), 35, 35, 35, 35);
        Actor bg = new Image(patch);
        bg.setSize(547, 114);
        bubble.setSize(bg.getWidth(), bg.getHeight());
        Label textLb = new Label("Use ROTATE to get the answer \n" +"from another perspective.", new Label.LabelStyle(GameAssets.wordFont36.getFont(), Color.BLACK));
        textLb.setAlignment(Align.center);
        textLb.setPosition(bg.getWidth()/2, bg.getHeight()/2, Align.center);
        bubble.addActor(bg);
        bubble.addActor(textLb);
        Actor sanjiao = new Image(GameAssets.gameAtlas.getRegion("xinshousanjiao"));
        sanjiao.setPosition(bg.getWidth() - 62, bg.getHeight() - 1.5f);
        bubble.addActor(sanjiao);
        rotateTip.addTip(bubble, rotateButton.getX(), rotateButton.getY() + getY());
        bubble.setPosition(MainGame.getInstance().getUiScale() - 20, getY() - 170, Align.topRight);
        rotateTip.showPointer(rotateButton.getX() + rotateButton.getWidth() / 3, getY() - 126).setScale(0.85f);
        this.rotateButton.clearActions();
        // Puts the button back in its home slot, stopping any slide-in, so the pointer and focus
        // match where it will rest.
        this.rotateButton.setPosition(game.getUiScale() - 30, 0, Align.bottomRight);
        rotateTip.focus(rotateButton);
        rotateTip.animateTip(bubble);
    }

    public void refreshTitleColor() {
        helpButton.refreshCoinIcon();
        // Same rule as in init: black title on the light theme, white on the dark one.
        if (!GameData.isDarkModeOn) {
            levelLabel.setColor(Color.BLACK);
        } else {
            levelLabel.setColor(Color.WHITE);
        }
    }

    public void lockHelp() {
        helpButton.undoUse(false);
    }

    public void onLevelEnd() {
        // Clearing the flag first means button taps during the level-end transition no longer
        // reach the board or menu.
        inLevel = false;

        if (wordTip != null) {
            wordTip.dismiss();
            game.getGameScreen().getStage().getGame().autoHint = false;
            game.getGameScreen().getStage().getGame().scoreBar.pendingFlights--;
            wordTip = null;
        }

        hideHelpTip();
        hideRotateTip();
    }

    public PauseButton getGameBubble() {
        return gameBubble;
    }

    public WordHintButton getShuffleButton() {
        return shuffleButton;
    }

    public TipCoinButton getHelpButton() {
        return helpButton;
    }

    public PressableButton getRotateButton() {
        return rotateButton;
    }

    public void hideHelpTip() {
        if (helpTip != null) {
            helpTip.dismiss();
            // Puts the button back on the HUD baseline. helpTip is left set, so a second call
            // dismisses the same positioner again.
            helpButton.setY(0);
        }
    }

    public void hideRotateTip() {
        if (rotateTip != null) {
            rotateTip.dismiss();
            // Releases the autoHint and pendingFlights set by showRotateTip; nulling rotateTip
            // keeps the decrement to one per tip shown.
            rotateButton.setY(0);
            game.getGameScreen().getStage().getGame().autoHint = false;
            game.getGameScreen().getStage().getGame().scoreBar.pendingFlights--;
            rotateTip = null;
        }
    }

    public boolean isInLevel() {
        return inLevel;
    }

}
