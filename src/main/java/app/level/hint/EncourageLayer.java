/*
 * Adds combo-driven board effects and hint bookkeeping to the word board. onCreated builds three
 * glow skeletons and twelve particle actors, all hidden and added as children. onLayoutReady
 * realigns them to boardFrame, setCombo switches their visibility and glow alpha by combo tier,
 * and rotate moves them to the layer's parent so they stay outside the turning layer. addHint
 * stores a HintData per word index in hintsByIndex and raises colorOffset; placeHighlight
 * recolours frames that start on a stored hint; commitHint consumes the hint for wordIndex.
 * resetTimer may queue playWildEffect, which blanks up to five free cells and shakes the layer
 * with touch disabled until the shake ends.
 */
package app.level.hint;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.SkeletonData;

import app.game.ActorPositioner;
import app.game.SpineAssets;
import app.storage.GameData;
import app.storage.GameMode;
import app.storage.WordProgressPrefs;
import app.ui.ParticleActor;
import asset.GameAssets;
import board.CellPosition;
import board.Level;
import config.GameConfig;
import y3.AnswerEvent;
import game.main.MainGame;
import skeleton.SkeletonGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Random;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class EncourageLayer extends WordLinkBoard {
    /**
     * Shared effects built in onCreated only while kuangSparkEffect or hintSparkEffect is null,
     * then flipped vertically and wrapped by the background actors; being static, every later
     * instance reuses them until dispose nulls them.
     */
    public static ParticleEffect kuangSparkEffect;
    public static ParticleEffect kuangSparkEffect2;
    public static ParticleEffect hintSparkEffect;
    public static ParticleEffect sideSparkEffect;
    public static ParticleEffect sideSparkEffect2;
    protected ParticleActor sideSparkActorA;
    protected ParticleActor sideSparkActorB;
    protected ParticleActor sideHintSparkActorA;
    /**
     * A and C play the same loop, with C mirrored by a negative Y scale; onLayoutReady puts A
     * above and C below the frame centre and stretches B to the frame's aspect.
     */
    protected SkeletonGroup glowSpineA;
    protected SkeletonGroup glowSpineB;
    protected SkeletonGroup glowSpineC;
    /**
     * In setCombo, A shows for combos 7 to 12 and B for 13 and above; the hint actors are replayed
     * once when the combo falls below 3 while a top spark was showing.
     */
    protected ParticleActor topSparkActorA, topSparkActorB,topHintSparkActor;
    protected ParticleActor topSparkBgA, topSparkBgB,topHintBg;
    protected ParticleActor sideSparkBg,sideSparkBg2;
    protected ParticleActor sideHintSparkActor;

    /**
     * Read only by flyOutCell to pick a rotation for each flying copy.
     */
    private final Random random2 = new Random();
    /**
     * Raw map from Integer word index to HintData: filled by addHint, consumed by commitHint,
     * scanned by placeHighlight and emptied by setLevel.
     */
    private final HashMap hintsByIndex = new HashMap();

    public EncourageLayer(MainGame owner, SpeechBubble speechBubble) {
        super(owner, speechBubble);
    }

    /**
     * Leaves the source tile untouched so the caller can blank it; the copy is added to the same
     * parent at the same position, so it appears exactly over the original before it animates.
     */
    private void flyOutCell(LetterTile2 sourceTile) {
        final LetterTile2 dup = new LetterTile2(game);
        dup.setSize(sourceTile.getWidth(), sourceTile.getHeight());
        dup.setLetter(sourceTile.getLetter());
        dup.setOrigin(Align.center);
        dup.scaleText(getCellSize());
        dup.setScale(sourceTile.getScaleX(), sourceTile.getScaleY());

        dup.setPosition(sourceTile.getX(), sourceTile.getY());
        sourceTile.getParent().addActor(dup);

        // Target scale is relative to the source, so a tile at scale 0.8 grows to 1.04.
        float endScale = 1.3f * sourceTile.getScaleX();
        final float v = this.getWidth();
        // nextInt(50) yields 0 to 49, so the turn is always a negative angle from -50 to -1
        // degrees; a draw of 20 gives -30.
        final float rotBy = random2.nextInt(50) - 50;
        // Grows and turns together for 0.25 s, then slides for 2 s to x = 1.3 times the layer
        // width captured above (past its right edge), keeping its y, and finally removes itself so
        // no copies pile up in the parent.
        dup.addAction(sequence(parallel(
                scaleTo(endScale, endScale, .25f),
                Actions.rotateBy(rotBy, .25f))
                , moveTo(v * 1.3f, dup.getY(), 2f, Interpolation.pow2), run(new Runnable() {
            @Override
            public void run() {
                dup.remove();
            }
        })));
    }


    /**
     * Switches every emitter of each given actor to normal, non-additive blending, so after
     * applyTheme all twelve particle effects blend the same way whatever the theme.
     */
    private void disableAdditiveBlend(boolean isDarkmode,ParticleActor... particleActor) {

        for (ParticleActor actor : particleActor) {
            if (particleActor.length > 0) {
                for (ParticleEmitter emitter : actor.effect.getEmitters()) {
                    emitter.setAdditive(false);
                }
            }
        }

    }

    /**
     * Converts each actor still parented to this layer into parent coordinates by adding only the
     * layer's x and y (a layer at (40, 100) moves a child at (10, 20) to (50, 120));
     * Group.addActor detaches it from this layer, and actors already moved are skipped, so
     * repeated calls change nothing.
     */
    private void moveChildrenToParent(Actor... spineActors) {
        if (spineActors.length > 0) {
            for (Actor group : spineActors) {
                if (group.getParent() == EncourageLayer.this) {
                    group.setPosition(getX() + group.getX(),
                            getY() + group.getY());
                    getParent().addActor(group);
                }
            }
        }
    }

    /**
     * Flies a copy of the cell's letter off the board, blanks the real tile with a space, then
     * places that tile at the draw depth of the first highlight frame.
     */
    private void clearCell(CellPosition position) {
        LetterTile2 sourceTile = cells[position.row][position.col];
        flyOutCell(sourceTile);
        sourceTile.setLetter(' ');
        int previousZIndex=highlights[0].getZIndex();
        sourceTile.setZIndex(previousZIndex);
    }

    /**
     * Only drops the static references, so the next onCreated loads and flips fresh shared effects
     * from the asset manager.
     */
    public static void dispose() {
        if (kuangSparkEffect != null) {
            kuangSparkEffect= null;
        }
        if (kuangSparkEffect2!= null) {
            kuangSparkEffect2 = null;
        }
        if (hintSparkEffect != null) {
            hintSparkEffect = null;
        }
        if (sideSparkEffect!= null) {
            sideSparkEffect= null;
        }
        if (sideSparkEffect2 != null) {
            sideSparkEffect2 = null;
        }

    }

    @Override
    public void restoreProgress(int completedCount) {
        super.restoreProgress(completedCount);
        // Exactly one word left after restoring (for example 5 found of 6) makes the host pulse
        // the next cell, as onWordSolved does during play.
        if (foundCount + 1 == words.length) {
            host.pulseNextCell();
        }
    }

    @Override
    public void setLevel(Level level) {
        super.setLevel(level);
        // Hints belong to one level; leaving them would let placeHighlight and commitHint match
        // cells of the new grid.
        hintsByIndex.clear();
    }

    @Override
    protected void placeHighlight(final Image hintFrame, int[] path) {
        // In the tutorial the frame is left as it is unless hints may be shown.
        if (tutorialActive && !canShowHints())
            return;
        float width = GameConfig.cellWidth;
        float height = GameConfig.cellHeight;
        // Frame art depends on column count: up to 5, 6 to 7, exactly 8, or more than 8. The name
        // tag records which patch is set, so the drawable is only rebuilt when the band changes.
        if (level.getCols() <= 5) {
            if (hintFrame.getName() == null || !hintFrame.getName().equals("da")) {
                hintFrame.setName("da");
                hintFrame.setDrawable(new NinePatchDrawable(new NinePatch(GameAssets.gameAtlas.getRegion("xuancikuangda"),
                        46, 46, 0, 0)));
            }
        } else if (level.getCols() <= 7) {
            if (hintFrame.getName() == null || !hintFrame.getName().equals("67")) {
                hintFrame.setName("67");
                hintFrame.setDrawable(new NinePatchDrawable(new NinePatch(GameAssets.gameAtlas.getRegion("xuancikuang67"),
                        35, 35, 0, 0)));
            }
        } else if (level.getCols() <= 8) {
            if (hintFrame.getName() == null || !hintFrame.getName().equals("58")) {
                hintFrame.setName("58");
                hintFrame.setDrawable(new NinePatchDrawable(new NinePatch(GameAssets.gameAtlas.getRegion("xuancikuang58"),
                        30, 30, 0, 0)));
            }
        } else {
            if (hintFrame.getName() == null || !hintFrame.getName().equals("xiao")) {
                hintFrame.setName("xiao");
                hintFrame.setDrawable(new NinePatchDrawable(new NinePatch(GameAssets.gameAtlas.getRegion("xuancikuang"),
                        25, 25, 0, 0)));
            }
        }
        // Every branch above leaves a NinePatchDrawable, so the cast holds; left and right cap
        // widths are then forced to half the cell height plus one whatever patch was chosen, e.g.
        // a height of 80 gives 41 on each side.
        NinePatchDrawable drawable = (NinePatchDrawable) hintFrame.getDrawable();
        drawable.setLeftWidth((height / 2) + 1f);
        drawable.setRightWidth((height / 2) + 1f);

        hintFrame.setSize(width, height);
        hintFrame.setOrigin(width / 2, height / 2);
        // Sizes the frame to one configured cell and centres it on the tile at path[0], path[1],
        // even if that tile's size differs.
        hintFrame.setPosition(
                cells[path[0]][path[1]].getX() + (cells[path[0]][path[1]].getWidth() - width) / 2,
                cells[path[0]][path[1]].getY() + (cells[path[0]][path[1]].getHeight() - height) / 2
        );
        // colorOffset is positive while addHint has raised it more than commitHint lowered it; a
        // pending hint starting on this cell then gives the frame its stored colour and makes it
        // the current text and highlight colour. Otherwise the frame falls through to lineColor.
        if (colorOffset > 0) {
            for (HintData hintData : (Collection<HintData>) hintsByIndex.values()) {
                if (hintData.getRow() == path[0] && hintData.getCol() == path[1]) {
                    this.tutorialStart[0] = hintData.getRow();
                    this.tutorialStart[1] = hintData.getCol();
                    Color color = hintData.getColor();
                    this.textColor = highlightColor = color;
                    hintFrame.setColor(color);
                    return;
                }
            }
        }
        hintFrame.setColor(textColor = lineColor);
    }

    @Override
    protected void onWordSolved() {
        super.onWordSolved();
        // The tip button is re-enabled unless ActorPositioner is locked.
        if (!ActorPositioner.isLocked()) {
            getGame().getGameScreen().getStage().getGame().header.getHelpButton().setTipDisabled(false);
        }
        // While words remain, the help button refreshes its view and count after each solve.
        if (foundCount < words.length) {
            TipCoinButton helpButton = game.getGameScreen().getStage().getGame().header.getHelpButton();
            if (helpButton != null) {
                helpButton.updateView();
                helpButton.updateCountLabel();
            }
        }
        // Fires when one word is left, e.g. the fifth of six solved.
        if (foundCount + 1 == words.length) {
            host.pulseNextCell();
        }
    }

    @Override
    public void rotate(int degrees, float scaleDuration, float turnDuration) {
        super.rotate(degrees, scaleDuration, turnDuration);
        // topSparkActorA and glowSpineC act as markers: if either is still a child here, all
        // fifteen effect actors move to the parent, so the effects are not turned along with the
        // board.
        if (topSparkActorA.getParent() == EncourageLayer.this ||
                glowSpineC.getParent() == EncourageLayer.this) {
            moveChildrenToParent(topSparkActorA, topSparkActorB,topHintSparkActor,
                    topSparkBgA, topSparkBgB,topHintBg,
                    sideSparkActorA,sideSparkActorB,sideHintSparkActorA,sideSparkBg,sideSparkBg2,sideHintSparkActor,
                    glowSpineA, glowSpineB, glowSpineC);
            game.getGameScreen().getStage().getGame().header.toFront();  // 保持在特效上方
        }
    }

    @Override
    public void setCombo(int n) {
        super.setCombo(n);
        // 100000 is handled as its own case: it skips the record update and shows the top tier at
        // full glow alpha.
        if (n != 100000) {
            int levelID = game.getGameScreen().getStage().getChapter();
            // In classic mode the chapter's stored best combo only rises, e.g. a stored 8 is
            // replaced by 9 but kept against 5.
            if (game.getGameScreen().getStage().getMode() == GameMode.classic) {
                int maxRightCountError = WordProgressPrefs.getMaxRightCount(levelID);
                if (maxRightCountError < n) {
                    WordProgressPrefs.setMaxRightCount(levelID, n);
                }
            }
        }
        // Each tier sets glow alpha and which spark set shows: 13 and up uses the B set at 0.9, 7
        // to 12 the A set at 0.75, and 3 to 6 only dims the glows to 0.5, leaving spark visibility
        // as it was. For n = 9 the A sparks and their background show, B hides and the glows are
        // visible.
        if (n == 100000) {
            glowSpineA.getColor().a = 1f;
            glowSpineB.getColor().a = 1f;
            glowSpineC.getColor().a = 1f;
            topSparkActorA.setVisible(false);
            topSparkBgA.setVisible(false);
            topSparkActorB.setVisible(true);
            topSparkBgB.setVisible(true);

            sideSparkActorA.setVisible(false);
            sideSparkBg.setVisible(false);
            sideSparkActorB.setVisible(true);
            sideSparkBg2.setVisible(true);

        } else if (n >=13) {
            glowSpineA.getColor().a = 0.9f;
            glowSpineB.getColor().a = 0.9f;
            glowSpineC.getColor().a = 0.9f;
            topSparkActorA.setVisible(false);
            topSparkBgA.setVisible(false);
            topSparkActorB.setVisible(true);
            topSparkBgB.setVisible(true);

            sideSparkActorA.setVisible(false);
            sideSparkBg.setVisible(false);
            sideSparkActorB.setVisible(true);
            sideSparkBg2.setVisible(true);
        }  else if (n>=7){
            glowSpineA.getColor().a = 0.75f;
            glowSpineB.getColor().a = 0.75f;
            glowSpineC.getColor().a = 0.75f;
            topSparkActorA.setVisible(true);
            topSparkBgA.setVisible(true);
            topSparkActorB.setVisible(false);
            topSparkBgB.setVisible(false);

            sideSparkActorA.setVisible(true);
            sideSparkBg.setVisible(true);
            sideSparkActorB.setVisible(false);
            sideSparkBg2.setVisible(false);
        } else if(n>=3){
            glowSpineA.getColor().a = 0.5f;
            glowSpineB.getColor().a = 0.5f;
            glowSpineC.getColor().a = 0.5f;
        }else {
            // Visibility is checked before hiding, so the hint burst only plays when a spark set
            // was showing. reset(false) restarts the effect without undoing the scaling that
            // onLayoutReady applied, and start replays it.
            if (topSparkActorA.isVisible()||topSparkActorB.isVisible()){
                topHintSparkActor.setVisible(true);
                topHintBg.setVisible(true);

                sideHintSparkActorA.setVisible(true);
                sideHintSparkActor.setVisible(true);

                topHintSparkActor.getEffect().reset(false);
                topHintBg.getEffect().reset(false);
                sideHintSparkActorA.getEffect().reset(false);
                sideHintSparkActor.getEffect().reset(false);

                topHintSparkActor.getEffect().start();
                topHintBg.getEffect().start();
                sideHintSparkActorA.getEffect().start();
                sideHintSparkActor.getEffect().start();

            }
            topSparkActorA.setVisible(false);
            topSparkActorB.setVisible(false);
            topSparkBgA.setVisible(false);
            topSparkBgB.setVisible(false);

            sideSparkActorA.setVisible(false);
            sideSparkActorB.setVisible(false);
            sideSparkBg.setVisible(false);
            sideSparkBg2.setVisible(false);
        }
        // Glows show for any combo of 3 or more, including 100000.
        glowSpineA.setVisible(n >= 3);
        glowSpineB.setVisible(n >= 3);
        glowSpineC.setVisible(n >= 3);
    }

    @Override
    public void resetTimer() {
        super.resetTimer();
        // Special data is looked up per chapter and level; only kind 1 in classic mode triggers
        // the wild effect, and playWildEffect restores touch when its shake ends.
        AnswerEvent special = board.GameData.getSpecial(game.getGameScreen().getStage().getChapter(),
                game.getGameScreen().getStage().getLevel());
        if (game.getGameScreen().getStage().getMode() == GameMode.classic
                && special != null && special.kind == 1) {
            // 等当前动作结束后再播放 wild 特效，期间不可点击
            setTouchable(Touchable.disabled);
            addAction(Actions.after(Actions.run(new Runnable() {
                @Override
                public void run() {
                    playWildEffect();
                }
            })));
        }
    }

    @Override
    protected void updateBoard() {
        // Replaces the base behaviour: the line colour cycles the palette by solved words plus
        // both offsets, e.g. a palette of 5 with foundCount 3, colorOffset 1 and styleOffset 0
        // gives index 4. Raising colorOffset in addHint therefore skips past a colour handed to a
        // hint.
        Color[] theme = GameConfig.ColorPalette.colors;
        this.lineColor = theme[(foundCount + colorOffset + styleOffset) % theme.length];
    }


    /**
     * 换主题
     */
    @Override
    public void applyTheme() {
        super.applyTheme();
        // Each theme has its own loop pair, with A and C always sharing one; onCreated starts the
        // first pair, so this call keeps the glows in step with the current theme.
        if (GameData.isDarkModeOn) {
            glowSpineA.playLooped("animation2");
            glowSpineB.playLooped("animation");
            glowSpineC.playLooped("animation2");


        } else {
            glowSpineA.playLooped("animation4");
            glowSpineB.playLooped("animation3");
            glowSpineC.playLooped("animation4");

        }
        disableAdditiveBlend(GameData.isDarkModeOn,topSparkActorA, topSparkActorB,topHintSparkActor,
                topSparkBgA, topSparkBgB,topHintBg,
                sideSparkActorA,sideSparkActorB,sideHintSparkActorA,sideSparkBg,sideSparkBg2,sideHintSparkActor);
    }

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        // Runs once boardFrame has its final size. For a 600 by 800 frame the distance is 200, so
        // A sits 100 above the centre, B at it and C 100 below, with B stretched vertically by 800
        // / 600, about 1.33.
        float distance = boardFrame.getHeight() - boardFrame.getWidth();
        glowSpineA.setY(boardFrame.getY(Align.center) + distance / 2f);
        glowSpineB.setY(boardFrame.getY(Align.center));
        glowSpineC.setY(boardFrame.getY(Align.center) - distance / 2f);
        glowSpineB.setScaleY(boardFrame.getHeight() / boardFrame.getWidth());


        // Only the y of the top sparks is refreshed here; their x and the top background positions
        // stay as set in onCreated.
        topSparkActorA.setY(boardFrame.getY(Align.top) - 10);
        topSparkActorB.setY(boardFrame.getY(Align.top) - 10);
        topHintSparkActor.setY(boardFrame.getY(Align.top) - 10);

        sideSparkActorA.setY(boardFrame.getY(Align.center));
        sideSparkActorB.setY(boardFrame.getY(Align.center));
        sideHintSparkActorA.setY(boardFrame.getY(Align.center));
        sideSparkBg.setY(boardFrame.getY(Align.center));
        sideSparkBg2.setY(boardFrame.getY(Align.center));
        sideHintSparkActor.setY(boardFrame.getY(Align.center));



        // reset() also restores the scale to 1, so the vertical stretch below does not compound if
        // layout runs more than once.
        sideSparkActorA.getEffect().reset();
        sideSparkActorB.getEffect().reset();
        sideHintSparkActorA.getEffect().reset();
        sideSparkBg.getEffect().reset();
        sideSparkBg2.getEffect().reset();
        sideHintSparkActor.getEffect().reset();

        // Side effects are stretched vertically by the same height-to-width ratio as glowSpineB.
        sideSparkActorA.getEffect().scaleEffect(1f, boardFrame.getHeight() / boardFrame.getWidth(), 1);
        sideSparkActorB.getEffect().scaleEffect(1f, boardFrame.getHeight() / boardFrame.getWidth(), 1);
        sideHintSparkActorA.getEffect().scaleEffect(1f, boardFrame.getHeight() / boardFrame.getWidth(), 1);
        sideSparkBg.getEffect().scaleEffect(1f, boardFrame.getHeight() / boardFrame.getWidth(), 1);
        sideSparkBg2.getEffect().scaleEffect(1f, boardFrame.getHeight() / boardFrame.getWidth(), 1);
        sideHintSparkActor.getEffect().scaleEffect(1f, boardFrame.getHeight() / boardFrame.getWidth(), 1);

    }

    public void playWildEffect() {
        // Same mode guard as resetTimer, so a call from elsewhere does nothing outside classic
        // mode.
        if (game.getGameScreen().getStage().getMode() != GameMode.classic) return;
        System.out.println("real wild logic");
        ParticleActor ef = new ParticleActor(MainGame.getAssetManager().get("animation/particle/specialLevel/wild/feng", ParticleEffect.class));
        // allowCompletion lets the emitters finish their current particles instead of looping, so
        // the effect plays once.
        ef.effect.allowCompletion();
        ef.setY(getHeight() / 2);
        EncourageLayer.this.addActor(ef);
        ef.effect.start();
        ArrayList<CellPosition> freeCells = level.getFreeCells();
        int lightCnt = 5;
        // With more than five free cells, five spread-out cells are taken; removing each pick from
        // the list keeps any cell from being picked twice. For 12 free cells the step is 3, and
        // the indices are 1, 4 and 7, then 10 mod 9 = 1 and 13 mod 8 = 5 as the list shrinks.
        int step = freeCells.size()/lightCnt+1;
        if (freeCells.size() > lightCnt) {
            for (int i = 0; i < lightCnt; i++) {
                clearCell(freeCells.remove((1+step*i) % freeCells.size()));
            }
        } else {
            // Five or fewer free cells are all cleared; an empty list clears none.
            for (CellPosition freeCell : freeCells) {
                clearCell(freeCell);
            }
        }
        Interpolation powOut = Interpolation.pow2Out;
        // Shakes right 13.5, holds, returns, then nudges 1.7 each way, so the net move is zero.
        // The sequence takes about 1.9 s before touch, disabled in resetTimer, comes back.
        EncourageLayer.this.addAction(Actions.sequence(Actions.moveBy(13.5f, 0, 0.5f, powOut),
                Actions.delay(0.5f), Actions.moveBy(-13.5f, 0, 0.4f, powOut),
                Actions.moveBy(1 * 1.7f, 0, 0.4f * (2 / 3f), powOut),
                Actions.moveBy(-1 * 1.7f, 0, 0.7f / 3f, powOut),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        setTouchable(Touchable.enabled);
                    }
                })));
    }

    @Override
    public void commitHint() {
        // The key is the current wordIndex boxed to Integer, matching the keys addHint stores;
        // with no stored hint for it, nothing happens.
        HintData remove = (HintData) hintsByIndex.remove(wordIndex);
        if (remove != null) {
            tutorialStart[0] = remove.getRow();
            tutorialStart[1] = remove.getCol();
            tutorialEnd[0] = remove.getEndRow();
            tutorialEnd[1] = remove.getEndCol();
            // The colours are compared by reference. When styleOffset rises while colorOffset
            // falls, their sum, and so updateBoard's palette index, stays the same.
            if (textColor != remove.getColor())
                this.styleOffset++;
            if (colorOffset > 0)
                --colorOffset;
            // The stored start and end are selected as a path and locked before the stage is told
            // a hint was used.
            selectPath(tutorialStart, tutorialEnd);
            lockCells(pathRows, pathCols);
            getGame().getGameScreen().getStage().onHintUsed();
            shimmer.setVisible(false);
        }
    }


    @Override
    public Color addHint(int[] path, int index) {
        // path holds start row, start column, end row, end column. The colour slot is taken from
        // colorOffset before it is raised, so the first hint with foundCount 2, styleOffset 0 and
        // a palette of 6 gets index 2 and the next gets 3.
        failed = false;
        int offset = colorOffset++;
        tutorialStart[0] = path[0];
        tutorialStart[1] = path[1];
        tutorialEnd[0] = path[2];
        tutorialEnd[1] = path[3];
        Color[] colors = GameConfig.ColorPalette.colors;
        highlightColor = colors[(foundCount + styleOffset + offset) % colors.length];
        highlightCell(tutorialStart, highlightColor);
        // A second hint for the same index replaces the first in the map.
        hintsByIndex.put(index,
                new HintData(tutorialStart[0], tutorialStart[1], tutorialEnd[0], tutorialEnd[1],
                        index, highlightColor));
        // Recomputing the line colour with the raised offset moves the drawing colour past the one
        // just given to this hint; the returned colour is the one stored in the HintData.
        updateBoard();
        clearHighlights();
        return highlightColor;
    }

    @Override
    protected void onCreated() {
        super.onCreated();
        AssetManager assetManager = MainGame.getAssetManager();
        // All three glows use the same skeleton data; each SkeletonGroup is a separate actor so
        // they can be placed, scaled and tinted independently.
        glowSpineA = new SkeletonGroup(SpineAssets.skeletonRenderer, assetManager.get("animation/encourage/kuang_glow.json", SkeletonData.class));
        glowSpineB = new SkeletonGroup(SpineAssets.skeletonRenderer, assetManager.get("animation/encourage/kuang_glow.json", SkeletonData.class));
        glowSpineC = new SkeletonGroup(SpineAssets.skeletonRenderer, assetManager.get("animation/encourage/kuang_glow.json", SkeletonData.class));
        
        topSparkActorA = new ParticleActor(MainGame.getAssetManager().get("animation/particle/encourage/kusng_lizi",ParticleEffect.class));
        topSparkActorB = new ParticleActor(MainGame.getAssetManager().get("animation/particle/encourage/kusng_lizi1",ParticleEffect.class));
        topHintSparkActor = new ParticleActor(MainGame.getAssetManager().get("animation/particle/encourage/xiaoshi_lizi",ParticleEffect.class));

        sideSparkActorA = new ParticleActor(MainGame.getAssetManager().get("animation/particle/encourage/cebian_lizi",ParticleEffect.class));
        sideSparkActorB = new ParticleActor(MainGame.getAssetManager().get("animation/particle/encourage/cebian_lizi1",ParticleEffect.class));
        sideHintSparkActorA = new ParticleActor(MainGame.getAssetManager().get("animation/particle/encourage/cexiaoshi_lizi",ParticleEffect.class));

        sideHintSparkActor = new ParticleActor(MainGame.getAssetManager().get("animation/particle/encourage/cexiaoshi_lizi1",ParticleEffect.class));

        // ParticleEffect's copy constructor copies the loaded asset's emitters, so flipY changes
        // only these shared copies and not the asset manager's instances.
        if (kuangSparkEffect==null||hintSparkEffect==null){
            kuangSparkEffect = new ParticleEffect(MainGame.getAssetManager().get("animation/particle/encourage/kusng_lizi",ParticleEffect.class));
            kuangSparkEffect2 = new ParticleEffect(MainGame.getAssetManager().get("animation/particle/encourage/kusng_lizi1",ParticleEffect.class));
            hintSparkEffect = new ParticleEffect(MainGame.getAssetManager().get("animation/particle/encourage/xiaoshi_lizi",ParticleEffect.class));

            kuangSparkEffect.flipY();
            kuangSparkEffect2.flipY();
            hintSparkEffect.flipY();

            sideSparkEffect = new ParticleEffect(MainGame.getAssetManager().get("animation/particle/encourage/cebian_lizi",ParticleEffect.class));
            sideSparkEffect2= new ParticleEffect(MainGame.getAssetManager().get("animation/particle/encourage/cebian_lizi1",ParticleEffect.class));

            sideSparkEffect.flipY();
            sideSparkEffect2.flipY();
        }
        topSparkBgA = new ParticleActor(kuangSparkEffect);
        topSparkBgB = new ParticleActor(kuangSparkEffect2);
        topHintBg= new ParticleActor(hintSparkEffect);

        sideSparkBg = new ParticleActor(sideSparkEffect);
        sideSparkBg2 = new ParticleActor(sideSparkEffect2);



        // Positions are offsets from the frame's centre and top; onLayoutReady later replaces the
        // y of the glows and of most sparks once the frame has its final size.
        glowSpineA.setPosition(boardFrame.getX(Align.center) - 90, boardFrame.getY(Align.center) - 87);
        glowSpineB.setPosition(boardFrame.getX(Align.center) - 90, boardFrame.getY(Align.center) - 88);
        glowSpineC.setPosition(boardFrame.getX(Align.center) - 90, boardFrame.getY(Align.center) - 92);

        topSparkActorA.setPosition(boardFrame.getX(Align.center) - 90, boardFrame.getY(Align.top) - 10);
        topSparkActorB.setPosition(boardFrame.getX(Align.center) - 90, boardFrame.getY(Align.top) - 10);
        topHintSparkActor.setPosition(boardFrame.getX(Align.center) - 90, boardFrame.getY(Align.top) - 10);

        topSparkBgA.setPosition(boardFrame.getX(Align.center) - 90, boardFrame.getY() + 10);
        topSparkBgB.setPosition(boardFrame.getX(Align.center) - 90, boardFrame.getY() + 10);
        topHintBg.setPosition(boardFrame.getX(Align.center) - 90, boardFrame.getY() + 10);

        sideSparkActorA.setPosition(0, boardFrame.getY(Align.center) - 85);
        sideSparkActorB.setPosition(0, boardFrame.getY(Align.center) - 85);
        sideHintSparkActorA.setPosition(0, boardFrame.getY(Align.center) - 85);

        sideSparkBg.setPosition(boardFrame.getX(Align.center) + 260, boardFrame.getY(Align.center) - 85);
        sideSparkBg2.setPosition(boardFrame.getX(Align.center) + 260, boardFrame.getY(Align.center) - 85);
        sideHintSparkActor.setPosition(boardFrame.getX(Align.center) + 260, boardFrame.getY(Align.center) - 85);

        glowSpineA.playLooped("animation2");
        glowSpineB.playLooped("animation");
        glowSpineC.playLooped("animation2");

        glowSpineC.setScaleY(-1f);//倒过来

        // Every effect starts hidden; setCombo decides which of them appear.
        glowSpineA.setVisible(false);
        glowSpineB.setVisible(false);
        glowSpineC.setVisible(false);

        topSparkActorA.setVisible(false);
        topSparkActorB.setVisible(false);
        topHintSparkActor.setVisible(false);

        topSparkBgA.setVisible(false);
        topSparkBgB.setVisible(false);
        topHintBg.setVisible(false);

        sideSparkActorA.setVisible(false);
        sideSparkActorB.setVisible(false);
        sideHintSparkActorA.setVisible(false);

        sideSparkBg.setVisible(false);
        sideSparkBg2.setVisible(false);
        sideHintSparkActor.setVisible(false);

        // Scene2d draws children in the order added, so the glows, added last, draw over all the
        // particle actors.
        addActor(topSparkActorA);
        addActor(topSparkActorB);
        addActor(topHintSparkActor);

        addActor(topSparkBgA);
        addActor(topSparkBgB);
        addActor(topHintBg);

        addActor(sideSparkActorA);
        addActor(sideSparkActorB);
        addActor(sideHintSparkActorA);

        addActor(sideSparkBg);
        addActor(sideSparkBg2);
        addActor(sideHintSparkActor);

        addActor(glowSpineA);
        addActor(glowSpineB);
        addActor(glowSpineC);
    }

    /**
     * Holds one hint's start cell, end cell, word index and colour, all set only in the
     * constructor. equals and hashCode use only strIndex, so two hints for the same word compare
     * equal whatever their cells.
     */
    static class HintData {
        private int row, col, endRow, endCol, strIndex;
        private Color color;

        public HintData(int row, int col, int endRow, int endCol, int strIndex, Color color) {
            this.row = row;
            this.col = col;
            this.endRow = endRow;
            this.endCol = endCol;
            this.strIndex = strIndex;
            this.color = color;
        }

        public int getCol() {
            return col;
        }

        public Color getColor() {
            return color;
        }

        public int getEndCol() {
            return endCol;
        }

        public int getEndRow() {
            return endRow;
        }

        public int getRow() {
            return row;
        }

        public int getStrIndex() {
            return strIndex;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            HintData hintData = (HintData) o;
            return getStrIndex() == hintData.getStrIndex();
        }

        @Override
        public int hashCode() {
            // Hashing a one-element array gives 31 + strIndex, e.g. 35 for index 4, which stays
            // consistent with equals.
            return Arrays.hashCode(new Object[]{getStrIndex()});
        }

        @Override
        public String toString() {
            return "HintData{" +
                    "row=" + row +
                    ", col=" + col +
                    ", endRow=" + endRow +
                    ", endCol=" + endCol +
                    ", strIndex=" + strIndex +
                    ", color=" + color +
                    '}';
        }
    }
}
