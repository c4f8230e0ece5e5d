/*
 * Runs a drag-to-select word-search board as a scene2d group built on a fixed 14×14 pool of letter
 * tiles, of which setLevel and buildGrid size, fill and lay out only the level's rows and columns.
 * The inner touch listener maps touch points to cells. selectPath snaps the drag onto a straight
 * or diagonal line and fills the shared selection fields: pathRows/pathCols, selectedChars,
 * wordChars and the extension and bridge arrays. On release, checkSelection matches these against
 * the level's words forwards or backwards, and a quick release may also match the selection one
 * cell longer or shorter. A match runs onWordSolved, which saves progress for the current game
 * mode, flies letter copies into the host panel and plays combo praise; a dictionary word outside
 * the level flies to the header instead. setHost and setLevel must run before any touch, a
 * tutorial mode overlays the board and only accepts presses on its start cell, and subclasses
 * supply bar placement, board refresh and hints.
 */
package app.level.hint;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.SkeletonData;

import app.game.ActorPositioner;
import app.game.AnalyticsFacade;
import app.game.AudioManager;
import app.game.SpineAssets;
import asset.GameAssets;
import app.calendar.CalendarScreen;
import app.calendar.DailyProgressPanel;
import config.GameConfig;
import game.main.MainGame;
import app.storage.DailyPrefs;
import app.storage.GameData;
import app.storage.GameMode;
import app.storage.LabelOrder;
import app.storage.MasterProgress;
import app.storage.WordDictionary;
import board.Level;
import app.ui.ParticleActor;
import praise.Praise;
import gamestage.GameScreen;
import skeleton.SkeletonActor;
import dialog.BaseWidget;

import java.util.Random;

public abstract class WordLinkBoard extends BaseWidget {

    /**
     * Shared generator whose only use here is picking AudioManager.useOrderA at random on each
     * touch-down.
     */
    private static final Random random = new Random();
    /**
     * Letters of the current selection up to its first blank cell, set by selectPath and replaced
     * by checkSelection when a longer or shorter variant matches. touchUp sets it to null, which
     * tryCommitSelection and scaleSelectedCells treat as no selection.
     */
    private char[] selectedChars;
    /**
     * The level's words in level.getNotes() order; the same index picks the found flag, the host
     * panel tile and the level's entry for that word.
     */
    protected String[] words;
    /**
     * Per-word found flags, reset by buildGrid. sameWordOrReversed refuses a found word, so the
     * same word cannot be matched twice.
     */
    private boolean[] found;
    /**
     * Index of the word last matched, written by checkSelection and restoreProgress and read by
     * onWordSolved, the fly animations and the saved progress strings.
     */
    protected int wordIndex;
    /**
     * Parallel arrays holding the row and column of each selected cell, trimmed to the letters
     * before the first blank.
     */
    protected int[] pathRows;
    protected int[] pathCols;
    /**
     * Number of words found so far. It also picks the live bar: highlights[foundCount] follows the
     * current drag and stays visible once its word is found, after which foundCount moves on to
     * the next image.
     */
    protected int foundCount;
    protected Color lineColor;
    /**
     * Number of selected letters before the first blank. The bar width is derived from it, and
     * updateLineSizeDrag only lets the raw drag choose a new direction while it is below 2.
     */
    private int firstWordLength;
    private float targetWidth;
    protected boolean tutorialActive;
    /**
     * Spine praise skeleton; buildGrid positions it and adds it to the bubble, and onWordSolved
     * plays one of its animations on combos.
     */
    private SkeletonActor praiseAnimation;
    /**
     * Praise words for combos. Entry 0 stays null and entries 1 to 8 hold the words, matching the
     * index combo − 2 that onWordSolved uses, which is at least 1.
     */
    protected Praise[] praises;
    /**
     * Consecutive found words; checkSelection sets it to 0 when nothing matches, and setLevel
     * resets it too.
     */
    protected int comboCount;
    /**
     * Word panel below the board; its tiles are indexed like words and receive the flying letter
     * copies. It must be set through setHost before a word can be found.
     */
    protected LevelBottomGroup host;
    protected Color textColor;
    /**
     * Seconds played on the current daily puzzle; act adds each frame's delta and saves it, and
     * restoreProgress reloads it or sets it to zero.
     */
    private float dailyTime;
    /**
     * Particle actor for the drag trail, created by the first showDragEffect call; cancelDrag
     * expects it to exist.
     */
    protected ParticleActor dragEffect;
    /**
     * Seconds while the level is active; together with wrongCount it is reset only in
     * onWordSolved's classic branch.
     */
    private float elapsedTime;
    private int wrongCount;
    // the selection extended by one cell past its end
    private char[] wordChars;
    /**
     * Cells matching wordChars when the path can be extended by one cell; checkSelection adopts
     * them when the longer variant matches.
     */
    private int[] extraRows, extraCols;
    // the selection shortened by its last cell
    private int[] bridgeRows, bridgeCols;
    /**
     * Overlay helper for the tutorial, made by the first startTutorial call and reused afterwards.
     */
    private ActorPositioner tutorialHand;
    /**
     * Group over the board that catches touches during the tutorial with its own listener
     * instance.
     */
    private Group tutorialLayer;
    /**
     * True from the first touchDragged until touchUp; in the tutorial a release without dragging
     * is judged against the tutorial span.
     */
    private boolean dragged;
    /**
     * Tutorial copies of the tile grid, rebuilt by each startTutorial; the other methods touch
     * them only while tutorialActive is set.
     */
    private LetterTile2[][] ghostCells;
    /**
     * Highlight bars, one per found word. init builds 19, and touch-down checks foundCount against
     * that count before using one.
     */
    protected Image[] highlights;
    private Image lineImage;
    /**
     * Tutorial twins of highlights, shown and sized alongside the live bar while tutorialActive is
     * set.
     */
    private Image[] ghostHighlights;
    protected Image shimmer;
    protected Image boardFrame;
    private Image boardShadow;
    protected Level level;
    /**
     * Press-duration limits in milliseconds for isWithinTime: under 5 letters, 5 to 8 letters, and
     * 9 or more.
     */
    private final long shortLimit = 500L;
    private final long mediumLimit = 600L;
    private final long longLimit = 750L;
    /**
     * Cell where the press began, as {row, col}; each touch-down replaces it with a fresh array
     * from cellAt.
     */
    private int[] touchStart;
    /**
     * Cell where the press ended, after the release point is walked back onto the grid and moved
     * off blanks.
     */
    private int[] touchEnd;
    /**
     * Cell under the current drag point; selectPath may snap it in place onto a straight line.
     */
    private int[] dragCell;
    /**
     * Tutorial span ends written by selectSpan; a tutorial press must begin on tutorialStart.
     */
    protected int[] tutorialStart;
    protected int[] tutorialEnd;
    // 0..7, counter-clockwise in steps of GameConfig.rotationStep starting at "right"
    private int direction;
    /**
     * Offsets added to foundCount when picking the palette colour for the screen flash.
     */
    protected int styleOffset;
    protected int colorOffset;
    protected Color highlightColor;
    /**
     * Combo value finishLevel stores when the combo reached 7 or more.
     */
    protected final int farDistance = 100000;
    /**
     * Palette index of the running drag particle, or -1 so that the next showDragEffect restarts
     * it.
     */
    protected int lastParticleIndex;
    /**
     * Letters appended as cells are selected, blanks included; the stage shows it with spaces
     * removed.
     */
    private com.badlogic.gdx.utils.StringBuilder selectionText;
    /**
     * While set, act returns before super.act, so actions, the daily timer and elapsedTime all
     * stop.
     */
    boolean paused;
    /**
     * Set by tryCommitSelection when it finds nothing; a drag then ends as a touch-up, and touchUp
     * skips checkSelection.
     */
    protected boolean failed;
    /**
     * Size of the tile pool, set to 14 by 14; the level may use fewer rows and columns, and loops
     * over the whole pool also touch the unused tiles.
     */
    private int gridRows;
    private int gridCols;
    protected LetterTile2[][] cells;
    /**
     * Container that receives the praise skeleton.
     */
    private final SpeechBubble bubble;

    /**
     * cells must be allocated before init fills it, and init must build boardFrame and boardShadow
     * before applyTheme colours them.
     */
    public WordLinkBoard(MainGame mainGame, SpeechBubble bubble) {
        super(mainGame);
        this.touchStart = new int[2];
        this.touchEnd = new int[2];
        this.dragCell = new int[2];
        this.tutorialStart = new int[2];
        this.tutorialEnd = new int[2];
        this.direction = 0;
        this.styleOffset = 0;
        this.colorOffset = 0;
        this.highlightColor = Color.WHITE;
        this.lastParticleIndex = -1;
        this.selectionText = new com.badlogic.gdx.utils.StringBuilder();
        this.paused = false;
        this.failed = false;
        this.gridRows = 14;
        this.gridCols = 14;
        this.cells = new LetterTile2[14][14];
        this.bubble = bubble;
        this.init();
        this.applyTheme();
    }

    /**
     * Tells whether a press of limit milliseconds was quick enough for the one-cell tolerance,
     * using the normalized length of chars. Example: a 6-letter candidate pressed for 550 ms gives
     * 550 ≤ 600, true; 650 ms gives false. tryCommitSelection passes 0, which meets every bound.
     */
    private boolean isWithinTime(long limit, char[] chars) {
        String s = LabelOrder.normalize(new String(chars));
        if (s.length() < 5) {
            return limit <= shortLimit;
        }
        if (s.length() < 9) {
            return limit <= mediumLimit;
        }
        if (s.length() >= 9) {
            return limit <= longLimit;
        }
        return false;
    }

    /**
     * Animates a copy of a path tile into the host panel slot for wordIndex, and letterIndex
     * spreads the copies across that slot. The target text size drops with the word count: 9 or
     * more words give 30, 7 or 8 give 36, fewer give 40. Example: with 7 words, letter 2 lands 2 ×
     * 36 × 0.7 − 0.4 × 36 = 36 units right of the slot's x.
     */
    private void flyCellToPanel(final LetterTile2 letterTile2, final LetterTile2 source, int letterIndex) {
        letterTile2.setLetter(source.getLetter());
        letterTile2.setOrigin(Align.center);
        letterTile2.setScale(source.getScaleX(), source.getScaleY());
        float textSize = letterTile2.scaleText(getCellSize());
        float targetSize;
        if (level.getNotes().length >= 9) {
            targetSize = 30.0f;
        } else if (level.getNotes().length >= 7) {
            targetSize = 36.0f;
        } else {
            targetSize = 40.0f;
        }
        float targetScale = targetSize / textSize;
        letterTile2.setTextColor(Color.WHITE);
        letterTile2.showLevelBadge(highlights[foundCount].getColor(), getCellScale(), GameConfig.flyDuration);
        // The source tile's centre in the board's parent coordinates; subtracting the host's
        // position, and its height for y, gives the start point inside the host.
        final Vector2 localToAscendantCoordinates = source.localToAscendantCoordinates(getParent(), new Vector2(source.getWidth() / 2.0f, source.getHeight() / 2.0f));
        letterTile2.setPosition(localToAscendantCoordinates.x - this.host.getX(), localToAscendantCoordinates.y - this.host.getY() - this.host.getHeight());
        this.host.addActor(letterTile2);
        // The fade begins 0.1 s before the move ends, and the copy is removed as soon as the move
        // finishes.
        letterTile2.addAction(Actions.sequence(Actions.delay(GameConfig.flyDuration - 0.1f, Actions.alpha(0.0f, 0.15f))));
        letterTile2.addAction(Actions.scaleTo(targetScale, targetScale, GameConfig.flyDuration));
        letterTile2.addAction(Actions.sequence(Actions.moveTo(host.getCellX(wordIndex) + letterIndex * targetSize * 0.7f - 0.4f * targetSize, this.host.getCellY(wordIndex) - targetSize * 0.5f, GameConfig.flyDuration), Actions.run(new Runnable() {
            @Override
            public void run() {
                letterTile2.remove();
            }
        })));
    }

    /**
     * Feedback for a found word: each path tile pulses, sends a copy to the panel and turns active
     * and white, then the panel tile reacts to its state. Letters past the path's length are
     * skipped by the bound check.
     */
    private void onWordFound() {
        for (int mode = 0; mode < level.getNotes()[wordIndex].length(); mode++) {
            if (mode < pathRows.length) {
                this.cells[pathRows[mode]][pathCols[mode]].pulse();
                this.flyCellToPanel(new LetterTile2(this.game), cells[pathRows[mode]][pathCols[mode]], mode);
                this.cells[pathRows[mode]][pathCols[mode]].setActive(true);
                this.cells[pathRows[mode]][pathCols[mode]].setTextColor(Color.WHITE);
            }
        }
        // Captured because wordIndex may change before the delayed runnable below runs.
        final int foundIndex = wordIndex;
        final LetterTile cellActor = this.host.getCells()[foundIndex];
        // A flashing panel tile pays coins at once; a revealing one flashes and passes the hint on
        // to the next selected word.
        if (cellActor.isFlashing()) {
            this.showFoundWord(foundIndex, cellActor);
        }
        if (cellActor.isRevealing()) {
            cellActor.showFlash(false, this.words[foundIndex], null);
            this.showNextWordHint(foundIndex);
        }
        // Once the letters have arrived, the panel tile plays its strike animation and, if it is
        // still flashing, the coin reward is collected.
        this.addAction(Actions.delay(GameConfig.flyDuration, Actions.run(new Runnable() {
            @Override
            public void run() {
                LetterTile tile = WordLinkBoard.this.host.getCells()[foundIndex];
                tile.playStrikeAnimation(true);
                if (tile.isFlashing()) {
                    WordLinkBoard.this.game.getGameScreen().getStage().getGame().effects.collectReward(GameData.getCoinCount());
                }
            }
        })));
        // Keeps the praise skeleton drawn above the actors just added.
        this.praiseAnimation.toFront();
    }

    /**
     * Same flight as flyCellToPanel, but to the header's shuffle button over flyDurationLong,
     * playing the collect sound as each copy arrives; checkSelection uses it for dictionary words
     * outside the level.
     */
    private void flyCellToHud(final LetterTile2 letterTile2, final LetterTile2 source) {
        letterTile2.setLetter(source.getLetter());
        letterTile2.setOrigin(Align.center);
        letterTile2.setScale(source.getScaleX(), source.getScaleY());
        float textSize = letterTile2.scaleText(getCellSize());
        float targetScale = ((level.getNotes().length >= 9) ? 30.0f : (level.getNotes().length >= 7) ? 36.0f : 40.0f) / textSize;
        letterTile2.setTextColor(Color.WHITE);
        letterTile2.showLevelBadge(highlights[foundCount].getColor(), getCellScale(), GameConfig.flyDurationLong);
        final Vector2 localToAscendantCoordinates = source.localToAscendantCoordinates(getParent(), new Vector2(source.getWidth() / 2.0f, source.getHeight() / 2.0f));
        final GameHud header = this.game.getGameScreen().getStage().getGame().header;
        letterTile2.setPosition(localToAscendantCoordinates.x - header.getX(), localToAscendantCoordinates.y - header.getY());
        header.addActor(letterTile2);
        // The fade starts 0.15 s before arrival and lasts 0.15 s, so the copy is transparent when
        // it is removed.
        letterTile2.addAction(Actions.sequence(Actions.delay(GameConfig.flyDurationLong - 0.15f, Actions.alpha(0.0f, 0.15f))));
        letterTile2.addAction(Actions.sequence(Actions.scaleTo(targetScale, targetScale, GameConfig.flyDurationLong)));
        letterTile2.addAction(Actions.sequence(Actions.moveTo(header.getShuffleButton().getX(Align.center) - 5.0f, header.getShuffleButton().getY(Align.center), GameConfig.flyDurationLong), Actions.run(new Runnable() {
            @Override
            public void run() {
                letterTile2.remove();
                AudioManager.playEffect(AudioManager.SoundEffect.collectIntoDict);
            }
        })));
    }

    /**
     * Sizes a bar to cover the selected letters: straight lines span (n − 1) cell widths plus
     * cellSpacing, and diagonals 1.414 times as far. Example: 4 letters, cell width 70 and
     * cellSpacing 76 give 3 × 70 + 76 = 286 straight, about 373 diagonal. With fewer than 2
     * letters the width is just cellSpacing.
     */
    private void updateLineSize(Image image) {
        // During the first tutorial a bar with a non-rightward direction is left as canShowHints
        // reset it.
        if (this.tutorialActive && !this.canShowHints()) {
            return;
        }
        float width = GameConfig.cellSpacing;
        if (this.firstWordLength >= 2) {
            if (this.direction % 2 == 0) {
                width = (this.firstWordLength - 1) * 1.0f * this.cells[0][0].getWidth() + GameConfig.cellSpacing;
            } else {
                width = (this.firstWordLength - 1) * 1.414f * this.cells[0][0].getWidth() + GameConfig.cellSpacing;
            }
        }
        image.setWidth(width);
        image.setRotation(this.direction * GameConfig.rotationStep);
    }

    /**
     * Sizes the bar at touch-down from the raw point to the start cell's centre. The rotation is
     * always set, but the width only when the point lies inside the box spanned by the centres of
     * the top-left and bottom-right level cells; row 0 has the largest y.
     */
    private void updateLineSizeBetween(Image image, float x, float y, float x1, float y1) {
        if (this.tutorialActive && !this.canShowHints()) {
            return;
        }
        image.setRotation(this.direction * GameConfig.rotationStep);
        if (x < this.cells[0][0].getX() + this.cells[0][0].getWidth() / 2.0f) {
            return;
        }
        if (y > this.cells[0][0].getY() + this.cells[0][0].getHeight() / 2.0f) {
            return;
        }
        if (x > this.cells[this.level.getRows() - 1][this.level.getCols() - 1].getX() + this.cells[0][0].getWidth() / 2.0f) {
            return;
        }
        if (y < this.cells[this.level.getRows() - 1][this.level.getCols() - 1].getY() + this.cells[0][0].getHeight() / 2.0f) {
            return;
        }
        // 28.28 is 20 × 1.414, the diagonal counterpart of the 20-unit allowance.
        image.setWidth(GameConfig.cellSpacing + ((this.direction % 2 == 0) ? 20.0f : 28.28f) + this.lineLength(image, x, y, x1, y1));
    }

    /**
     * Stretches the bar to follow the finger. While fewer than 2 letters are selected, the
     * direction comes from the raw drag, so it can swing to any of the eight directions; after
     * that, selectPath's direction is kept. The new width is applied only if canExtend and
     * canExtendPath both keep it within the grid.
     */
    private void updateLineSizeDrag(final Image image, final float x1, final float y1, final float x2, final float y2) {
        float extra = 20.0f;
        // First tutorial with a non-rightward drag: the bar is forced horizontal and stretched to
        // the drag length within the grid.
        if (this.tutorialActive && !canShowHints()) {
            GameData.isTutorTestDone(1);
            image.setRotation(0 * GameConfig.rotationStep);
            float splineDiff = GameConfig.cellSpacing + 20.0f + lineLength(image, x1, y1, x2, y2);
            if (canExtend(image, splineDiff) && canExtendPath(image, (splineDiff - GameConfig.cellSpacing) / 1.414f + GameConfig.cellSpacing)) {
                image.setWidth(splineDiff);
            }
            return;
        }
        if (firstWordLength < 2) {
            direction = directionOf(x1, y1, x2, y2);
            image.setRotation(direction * GameConfig.rotationStep);
        }
        if (direction % 2 != 0) {
            extra = 28.28f;
        }
        float splineDiff = GameConfig.cellSpacing + extra + lineLength(image, x1, y1, x2, y2);
        // canExtendPath gets the width's projection onto one axis: (width − cellSpacing) / 1.414 +
        // cellSpacing.
        if (canExtend(image, splineDiff) && canExtendPath(image, (splineDiff - GameConfig.cellSpacing) / 1.414f + GameConfig.cellSpacing)) {
            image.setWidth(splineDiff);
            // If the cell just past the selection is blank, the bar is cut back to the selected
            // letters so it does not run over the gap.
            if (firstWordLength < wordChars.length && wordChars[firstWordLength] == ' ') {
                if (direction % 2 == 0)
                    image.setWidth((firstWordLength - 1) * cells[0][0].getWidth() + GameConfig.cellSpacing);
                else
                    image.setWidth((firstWordLength - 1) * 1.414f * cells[0][0].getWidth() + GameConfig.cellSpacing);
            }
        }
    }

    /**
     * Loads the level into the tile pool. Words and found flags are reset, every pooled tile is
     * removed, and only the level's rows and columns are sized, filled and re-added. Tiles are
     * GameConfig.tileSize × getCellSize() square, and the frame adds a 15-unit margin on each
     * side. onLayoutReady runs after the board size is known and before the tiles get their
     * positions.
     */
    private void buildGrid() {
        this.words = this.level.getNotes();
        this.found = new boolean[this.words.length];
        for (int i = 0; i < this.words.length; ++i) {
            this.words[i] = new String(this.level.getNotes()[i]);
            this.found[i] = false;
        }
        final char[][] grid = this.level.getGrid();
        for (int rIndex = 0; rIndex < this.gridRows; ++rIndex) {
            for (int cIndex = 0; cIndex < this.gridCols; ++cIndex) {
                this.removeActor(this.cells[rIndex][cIndex]);
            }
        }
        final float cellSize = this.getCellSize();
        final float size = GameConfig.tileSize * cellSize;

        for (int rIndex = 0; rIndex < this.level.getRows(); ++rIndex) {
            for (int cIndex = 0; cIndex < this.level.getCols(); ++cIndex) {
                this.cells[rIndex][cIndex].setSize(size, size);
                this.cells[rIndex][cIndex].setLetter(grid[rIndex][cIndex]);
                this.cells[rIndex][cIndex].scaleText(cellSize);
                this.cells[rIndex][cIndex].setInsertIndices(this.level.getCellFlags()[rIndex][cIndex]);
                this.cells[rIndex][cIndex].setLocked(this.level.getPassable()[rIndex][cIndex]);
                this.addActor(this.cells[rIndex][cIndex]);
                // Blank tiles are placed just above the frame in drawing order.
                if (grid[rIndex][cIndex] == ' ')
                    this.cells[rIndex][cIndex].setZIndex(boardFrame.getZIndex() + 1);
            }
        }
        boardFrame.setSize(this.level.getCols() * size + 30, this.level.getRows() * size + 30);
        setSize(boardFrame.getWidth(), boardFrame.getHeight());
        praiseAnimation.setPosition(bubble.getWidth() / 2.0f - praiseAnimation.getWidth() / 2.0f, -20.0f);
        this.onLayoutReady();

        // lay the cells out top to bottom, left to right
        for (int rIndex = 0; rIndex < this.gridRows; ++rIndex) {
            // Row 0 sits at the top. Example: 5 rows of size 70 give height 5 × 70 + 30 = 380, so
            // row 0 is at y = 380 − 70 − 15 = 295 and row 4 at 15, while column c sits at x = 70c
            // + 15. Unused pool tiles get positions too.
            final float y = this.getHeight() - (rIndex + 1) * size;
            for (int cIndex = 0; cIndex < this.gridCols; ++cIndex) {
                this.cells[rIndex][cIndex].setX(cIndex * size + 15.0f);
                this.cells[rIndex][cIndex].setY(y - 15.0f);
            }
        }
        this.bubble.addActor(this.praiseAnimation);
    }

    /**
     * Sizes lineImage from the distance between the finger and a point half a tile left of and
     * below the start tile's origin, plus a fixed amount per direction, with a floor of 76. When
     * the drag cell already sits on the grid edge in that direction, the width copies the live bar
     * instead. Example: direction 5 with a 100-unit distance gives 300.
     */
    private void updateLineTarget(float x, float y) {
        final float originX = this.cells[this.touchStart[0]][this.touchStart[1]].getX() - this.cells[this.touchStart[0]][this.touchStart[1]].getWidth() / 2.0f;
        final float originY = this.cells[this.touchStart[0]][this.touchStart[1]].getY() - this.cells[this.touchStart[0]][this.touchStart[1]].getHeight() / 2.0f;
        final float dx = x - originX;
        final float dy = y - originY;
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        boolean atEdge = false;
        float c;
        switch (direction) {
            case 0:
                c = 0;
                atEdge = dragCell[1] >= level.getCols() - 1;
                break;
            case 1:
                c = 0;
                atEdge = !(dragCell[1] < level.getCols() - 1 && dragCell[0] > 0);
                break;
            case 2:
                c = 0;
                atEdge = dragCell[0] <= 0;
                break;
            case 3:
                c = 80;
                atEdge = !(dragCell[1] > 0 && dragCell[0] > 0);
                break;
            case 4:
                atEdge = dragCell[1] <= 0;
                c = 130;
                break;
            case 5:
                atEdge = dragCell[1] <= 0 || dragCell[0] >= level.getRows() - 1;
                c = 200;
                break;
            case 6:
                atEdge = dragCell[0] >= level.getRows() - 1;
                c = 120;
                break;
            case 7:
                c = 80;
                atEdge = !(dragCell[1] < level.getCols() - 1 && dragCell[0] < level.getRows() - 1);
                break;
            default:
                c = 0;
                break;
        }

        distance = distance + c;
        float width = distance < 76.0f ? 76.0f : distance;
        lineImage.setWidth(atEdge ? highlights[foundCount].getWidth() : width);
        lineImage.setRotation(direction * GameConfig.rotationStep);
    }

    /**
     * Turns the selected letters white; in the first tutorial, when canShowHints refuses, only the
     * start letter turns white.
     */
    private void highlightPath(int[] rows, int[] cols) {
        if (tutorialActive && !canShowHints()) {
            cells[rows[0]][cols[0]].setTextColor(Color.WHITE);
            return;
        }
        for (int i = 0, length = rows.length; i < length; ++i) {
            cells[rows[i]][cols[i]].setTextColor(Color.WHITE);
            if (tutorialActive) {
                ghostCells[rows[i]][cols[i]].setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Rejection feedback: counts the miss, plays the wrong sound unless the selection is a
     * dictionary word outside the level, hides the live bar and its twin, and shakes the message.
     * In debug mode the current wordIndex is reported to the stage as found.
     */
    private void onWrongWord(boolean isValidNewWord) {
        if (GameData.isDebugMode)
            this.getGame().getGameScreen().getStage().onWordFound(wordIndex);
        ++wrongCount;
        if (!isValidNewWord)
            AudioManager.playEffect(AudioManager.SoundEffect.link_wrong);
        // The hide and colour reset run as actions on the next act, so they read foundCount as it
        // is then.
        this.highlights[this.foundCount].addAction(Actions.sequence(Actions.run(new Runnable() {
            @Override
            public void run() {
                WordLinkBoard.this.highlights[WordLinkBoard.this.foundCount].setVisible(false);
            }
        }), Actions.run(new Runnable() {
            @Override
            public void run() {
                WordLinkBoard.this.clearHighlights();
            }
        })));
        this.ghostHighlights[this.foundCount].setVisible(false);
        getGame().getGameScreen().getStage().getGame().shakeMessage();
        // Advances the praise skeleton by 10 seconds in one step.
        this.praiseAnimation.act(10.0f);
    }

    /**
     * Both sides go through LabelOrder.normalize, so only their normalized forms need to agree.
     */
    private boolean sameWord(char[] enCharCombo, String string) {
        return LabelOrder.normalize(new String(enCharCombo)).equals(LabelOrder.normalize(string));
    }

    /**
     * Compares in the given order only; callers make a separate call with the reversed letters. A
     * found word never matches.
     */
    private boolean sameWordOrReversed(char[] chars, String string, boolean alreadyFound) {
        if (alreadyFound) {
            return false;
        }
        return sameWord(chars, string);
    }

    /**
     * Returns the grid cell under the given point, clamped to the level's rows and columns, or null.
     */
    private int[] cellAt(float x, float y) {
        // Scans all 196 pooled tiles in row-major order with strict bounds, so a point exactly on
        // a tile edge belongs to neither tile. Unused pool tiles are hit-tested too, and a hit on
        // them is clamped to the last level row or column. Each call returns a new array, which
        // matters because selectPath may rewrite it.
        for (int rIndex = 0; rIndex < this.gridRows; ++rIndex) {
            for (int cIndex = 0; cIndex < this.gridCols; ++cIndex) {
                if (this.cells[rIndex][cIndex].getX() < x && this.cells[rIndex][cIndex].getX() + this.cells[rIndex][cIndex].getWidth() > x && this.cells[rIndex][cIndex].getY() < y && this.cells[rIndex][cIndex].getY() + this.cells[rIndex][cIndex].getHeight() > y) {
                    return new int[] {
                            (rIndex >= this.level.getRows()) ? (this.level.getRows() - 1) : rIndex,
                            (cIndex >= this.level.getCols()) ? (this.level.getCols() - 1) : cIndex
                    };
                }
            }
        }
        return null;
    }

    /**
     * Awards coins for the found word and flies the tile's coin images to the coin bar.
     */
    private void showFoundWord(final int foundIndex, final LetterTile letterTile) {
        // Coins grow by the word's length minus 1: a 5-letter word with 20 stored coins leaves 24.
        // showCount receives the count from before the award.
        final GameScreen gameScreen = this.game.getGameScreen().getStage().getGame();
        final int coinCount = GameData.getCoinCount();
        GameData.setCoinCount(this.level.getNotes()[foundIndex].length() - 1 + coinCount);
        gameScreen.effects.showCount(coinCount);
        gameScreen.effects.toFront();
        final Image[] coinImages = letterTile.getCoinImages();
        if (coinImages != null) {
            int coinIndex = 0;
            // Each coin image is moved to the same spot in the game screen's coordinates,
            // reparented there, and flown off with a 0.02 s stagger per coin.
            for (final Image coinImage : coinImages) {
                final Vector2 localToAscendantCoordinates = coinImage.localToAscendantCoordinates(gameScreen, new Vector2(0.0f, 0.0f));
                coinImage.setPosition(localToAscendantCoordinates.x, localToAscendantCoordinates.y);
                gameScreen.addActor(coinImage);
                this.flyImageTo(coinImage, gameScreen.effects, coinIndex * 0.02f);
                ++coinIndex;
            }
        }
        // The panel tile then shows the word and is re-centred in the host.
        letterTile.getLabel().setText(this.level.getNotes()[foundIndex]);
        letterTile.setX((this.host.getWidth() - letterTile.getWidth()) / 2.0f);
    }

    /**
     * Moves the hint to the next selected word tile that is not highlighted yet, or to the header if there is none.
     */
    private void showNextWordHint(final int foundIndex) {
        // Looks for the first panel tile that is selected, not yet highlighted and not the word
        // just found. A hit highlights it and flies the hint from the host to the first cell of
        // that word's entry; no hit sends the hint to the header.
        final LetterTile[] cells = this.host.getCells();
        int nextIndex = -1;
        for (int i = 0; i < cells.length; ++i) {
            if (cells[i].isSelected() && !cells[i].isHighlighted() && i != foundIndex) {
                nextIndex = i;
                break;
            }
        }
        if (nextIndex != -1) {
            cells[nextIndex].setHighlighted(true);
            LetterTile2 target = this.cells[this.level.getEntries()[nextIndex][0]][this.level.getEntries()[nextIndex][1]];
            this.host.flyFromCell(nextIndex, this, target);
        } else {
            this.host.flyToTarget(this.game.getGameScreen().getStage().getGame().header);
        }
    }

    /**
     * Whether a straight line of the given length stays inside the grid.
     */
    private boolean canExtend(final Image image, float splineDiff) {
        // Only straight directions are tested: right (0) against the last column's centre, left
        // (4) against the first column, up (2) against row 0, down (6) against the last row, each
        // with half a cellSpacing of slack. Diagonal directions always pass here.
        if (this.direction == 0 && image.getX() + splineDiff > this.cells[this.level.getRows() - 1][this.level.getCols() - 1].getX() + this.cells[0][0].getWidth() / 2.0f + GameConfig.cellSpacing / 2.0f) {
            return false;
        }

        if (this.direction == 4 && image.getX() - splineDiff + GameConfig.cellSpacing < this.cells[0][0].getX() + this.cells[0][0].getWidth() / 2.0f - GameConfig.cellSpacing / 2.0f) {
            return false;
        }

        if (this.direction == 2 && image.getY() + splineDiff > this.cells[0][0].getY() + this.cells[0][0].getHeight() / 2.0f + GameConfig.cellSpacing / 2.0f) {
            return false;
        }

        if (this.direction == 6 && image.getY() + GameConfig.cellSpacing < this.cells[this.level.getRows() - 1][0].getY() + this.cells[0][0].getHeight() / 2.0f - GameConfig.cellSpacing / 2.0f + splineDiff) {
            return false;
        }
        return true;
    }

    /**
     * Whether a diagonal line of the given projected length stays inside the grid.
     */
    private boolean canExtendPath(final Image image, final float n) {
        // Diagonals are checked per side: 1 and 7 head right, 3 and 5 left, 1 and 3 up, 5 and 7
        // down, each held to the outer cell centre plus half a cellSpacing. Straight directions
        // always pass here.
        if (this.direction == 1 || this.direction == 7) {
            if (image.getX() + n > this.cells[this.level.getRows() - 1][this.level.getCols() - 1].getX() + this.cells[0][0].getWidth() / 2.0f + GameConfig.cellSpacing / 2.0f) {
                return false;
            }
        }
        if (this.direction == 3 || this.direction == 5) {
            if (image.getX() - n + GameConfig.cellSpacing < this.cells[0][0].getX() + this.cells[0][0].getWidth() / 2.0f - GameConfig.cellSpacing / 2.0f) {
                return false;
            }
        }
        if (this.direction == 1 || this.direction == 3) {
            if (image.getY() + n > this.cells[0][0].getY() + this.cells[0][0].getHeight() / 2.0f + GameConfig.cellSpacing / 2.0f) {
                return false;
            }
        }
        if (this.direction == 7 || this.direction == 5) {
            if (image.getY() + GameConfig.cellSpacing < this.cells[this.level.getRows() - 1][0].getY() + this.cells[0][0].getHeight() / 2.0f - GameConfig.cellSpacing / 2.0f + n) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the lasting actors once: frame and shadow, the 14×14 pool of inactive tiles, the
     * shimmer, 19 highlight bars and their tutorial twins, the praise table and skeleton, and the
     * tutorial layer.
     */
    private void init() {
        this.foundCount = 0;
        this.boardFrame = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("rilidi"), 35, 35, 35, 35));
        this.boardShadow = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("baikuang"), 30, 30, 30, 30));
        this.addActor(this.boardFrame);
        this.addActor(this.boardShadow);
        this.boardShadow.setVisible(false);

        for (int rIndex = 0; rIndex < this.gridRows; ++rIndex) {
            for (int cIndex = 0; cIndex < this.gridCols; ++cIndex) {
                this.cells[rIndex][cIndex] = new LetterTile2(getGame());
                this.cells[rIndex][cIndex].setOrigin(Align.center);
                this.cells[rIndex][cIndex].setActive(false);
            }
        }

        // Provisional size from the pool's dimensions; buildGrid resizes frame and board to the
        // level.
        this.boardFrame.setSize(GameConfig.tileSize * this.gridCols + 30, GameConfig.tileSizeY * this.gridRows + 30);
        this.setSize(this.boardFrame.getWidth(), this.boardFrame.getHeight());
        this.shimmer = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("xuancikuang"), 25, 25, 24, 24));
        this.addActor(this.shimmer);
        this.shimmer.setVisible(false);
        // The board and the tutorial layer each get their own listener instance, so their drag
        // state is kept apart.
        this.addListener(new BoardTouchListener());

        this.highlights = new Image[19];
        for (int i = 0; i < this.highlights.length; ++i) {
            this.highlights[i] = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("xuancikuang"), 25, 25, 0, 0));
            this.addActor(this.highlights[i]);
            this.highlights[i].setVisible(false);
        }

        this.lineImage = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("xuancikuang"), 25, 25, 0, 0));

        this.ghostHighlights = new Image[19];
        for (int j = 0; j < this.highlights.length; ++j) {
            this.ghostHighlights[j] = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("xuancikuang"), 25, 25, 0, 0));
            this.ghostHighlights[j].setVisible(false);
        }

        this.lineColor = GameConfig.ColorPalette.colors[0];

        final String[] praiseWords = {"Good", "Nice", "Great", "Terrific", "Well Done", "Excellent", "Amazing", "Wonderful"};
        this.praises = new Praise[9];

        for (int p = 1; p < this.praises.length; ++p) {
            this.praises[p] = new Praise();
            this.praises[p].word = praiseWords[p - 1];
        }

        // The skeleton data must already be loaded in the asset manager, since get fails
        // otherwise.
        this.praiseAnimation = new SkeletonActor(SpineAssets.skeletonRenderer, MainGame.getAssetManager().get("animation/gulici.json", SkeletonData.class));
        // Subclass hook, run once the shared actors exist and before the tutorial layer is added.
        this.onCreated();

        addActor(tutorialLayer = new Group());
        tutorialLayer.addListener(new BoardTouchListener());
        tutorialLayer.setVisible(false);
    }

    /**
     * Classifies a drag as mostly horizontal ("2aLessc"), mostly vertical ("2bLessc") or diagonal ("middle").
     */
    private String describeDirection(float x1, float y1, float x2, float y2) {
        // dy × 2 < length means the drag is less than 30° from horizontal, dx × 2 < length less
        // than 30° from vertical, and anything between is diagonal. Example: dx 10 and dy 3 give a
        // length of about 10.44, and 6 < 10.44, so horizontal. A zero-length drag fails both
        // tests.
        final float dy = Math.abs(y1 - y2);
        final float dx = Math.abs(x1 - x2);
        float length = (float) Math.sqrt(dy * dy + dx * dx);
        if (dy * 2 < length) {
            return "2aLessc";
        } else if (dx * 2 < length) {
            return "2bLessc";
        } else
            return "middle";
    }

    /**
     * Returns the direction code (0..7) of a drag from (x2, y2) to (x1, y1).
     */
    private int directionOf(float x1, float y1, float x2, float y2) {
        // Codes run counter-clockwise from right in 45° steps with y pointing up: 0 right, 1
        // up-right, 2 up, 3 up-left, 4 left, 5 down-left, 6 down, 7 down-right. Equal coordinates
        // fall through to the last branch and give 5.
        String direct = describeDirection(x1, y1, x2, y2);

        if (x1 > x2) {
            if (y1 > y2) {
                if (direct.equals("2aLessc"))
                    return 0;
                else if (direct.equals("2bLessc"))
                    return 2;
                else
                    return 1;
            } else {
                if (direct.equals("2aLessc"))
                    return 0;
                else if (direct.equals("2bLessc"))
                    return 6;
                else
                    return 7;
            }
        } else {
            if (y1 > y2) {
                if (direct.equals("2aLessc"))
                    return 4;
                else if (direct.equals("2bLessc"))
                    return 2;
                else
                    return 3;
            } else {
                if (direct.equals("2aLessc"))
                    return 4;
                else if (direct.equals("2bLessc"))
                    return 6;
                else
                    return 5;
            }
        }
    }

    /**
     * Length of the drag along the image's current orientation.
     */
    private float lineLength(Image image, float x1, float y1, float x2, float y2) {
        // If the bar's rotation equals the drag's straight direction, the length is the drag along
        // that axis; otherwise it is the shorter offset times 1.414. Example: dx 100 and dy 40
        // with the bar on a diagonal give 40 × 1.414 = 56.56.
        int direc = directionOf(x1, y1, x2, y2);
        if (direc == 0 && (image.getRotation() == GameConfig.rotationStep * direc)
                || direc == 4 && (image.getRotation() == GameConfig.rotationStep * direc)) {
            return Math.abs(x2 - x1);
        }
        if (direc == 2 && (image.getRotation() == GameConfig.rotationStep * direc)
                || direc == 6 && (image.getRotation() == GameConfig.rotationStep * direc)) {
            return Math.abs(y2 - y1);
        }
        return Math.min(Math.abs(x2 - x1), Math.abs(y2 - y1)) * 1.414f;
    }

    /**
     * Marks each path cell; outside the tutorial, clearHighlights leaves a marked cell's colour
     * alone.
     */
    private void unlockCells(final int[] rows, final int[] cols) {
        for (int i = 0, length = rows.length; i < length; ++i) {
            this.cells[rows[i]][cols[i]].setMarked(true);
        }
    }

    /**
     * Checks the current selection against the level's words; a quick release may also match the selection
     * extended or shortened by one cell. Returns true when a word was found.
     */
    private boolean checkSelection(long limit, boolean fromTouch) {
        // The first tutorial accepts only rightward selections.
        if (tutorialActive && !canShowHints()) {
            return false;
        }
        int size = this.words.length;
        // reversed holds the selection backwards, so a word can be traced in either direction.
        char[] reversed = new char[selectedChars.length];
        for (int newWordLength = 0; newWordLength < selectedChars.length; newWordLength++) {
            reversed[newWordLength] = selectedChars[selectedChars.length - 1 - newWordLength];
        }
        // In the tutorial, a release without a drag re-selects the tutorial span and compares its
        // letters, either way round, with the selection held before the call.
        if (tutorialActive && !dragged) {
            String word = new String(selectedChars);
            String reversedWord = new String(reversed);
            selectPath(tutorialStart, tutorialEnd);
            return sameWord(selectedChars, word) || sameWord(selectedChars, reversedWord);
        }

        // enCharCombo holds wordChars reversed, for the one-cell-longer check.
        char[] enCharCombo = new char[this.wordChars.length];
        for (int l = 0; l < this.wordChars.length; l++) {
            enCharCombo[l] = this.wordChars[this.wordChars.length - 1 - l];
        }
        // newWordShorter drops the last selected letter. newWord4Shorter is its reverse, taken
        // from reversed without its first element. A single-letter selection yields two empty
        // arrays.
        char[] newWordShorter = new char[selectedChars.length - 1];
        char[] newWord4Shorter = new char[selectedChars.length - 1];
        if (selectedChars.length > 1) {
            for (int k = 0; k < selectedChars.length - 1; k++) {
                newWordShorter[k] = selectedChars[k];
                newWord4Shorter[k] = reversed[k + 1];
            }
        }
        // Exact matches are tried first, against every unfound word, before any bonus or tolerance
        // check.
        for (int i = 0; i < size; i++) {
            if (sameWordOrReversed(selectedChars, words[i], found[i]) || sameWordOrReversed(reversed, words[i], found[i])) {
                wordIndex = i;
                return true;
            }
        }
        // A dictionary word that is not a level word is offered to the shuffle button, on touch
        // releases only. The method still returns false, so touchUp then calls onWrongWord, which
        // skips the wrong sound for such a word.
        if (isValidNewWord(selectedChars) && fromTouch) {
            final GameScreen gameScreen = this.game.getGameScreen().getStage().getGame();
            final WordHintButton shuffleButton = gameScreen.header.getShuffleButton();
            if (!shuffleButton.isBusy()) {
                // Until icebreaker 8 is done, the button is locked during the flight and autoHint
                // is set; 0.3 s after the colour effect the flag is saved and, if still in a
                // level, the header is paused with the button touchable again.
                if (!GameData.isIcebreakerDone(8)) {
                    shuffleButton.setBusy(true);
                    shuffleButton.setTouchable(Touchable.disabled);
                }
                if (shuffleButton.addWord(String.valueOf(selectedChars), 0.0f)) {
                    for (int i1 = 0; i1 < pathRows.length; i1++) {
                        cells[pathRows[i1]][pathCols[i1]].pulse();
                        flyCellToHud(new LetterTile2(this.game), cells[pathRows[i1]][pathCols[i1]]);
                    }
                    if (!GameData.isIcebreakerDone(8)) {
                        gameScreen.autoHint = true;
                    }
                    this.addAction(Actions.sequence(Actions.delay(GameConfig.flyDurationLong), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            gameScreen.header.showColorEffect(true);
                        }
                    }), Actions.delay(0.3f, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            if (!GameData.isIcebreakerDone(8)) {
                                GameData.setIcebreakerDone(8);
                                if (gameScreen.header.isInLevel()) {
                                    gameScreen.pauseHeader();
                                    gameScreen.header.getShuffleButton().setTouchable(Touchable.enabled);
                                }
                            }
                        }
                    }))));
                }
                shuffleButton.refresh();
            }
            return false;
        }
        // Tolerance checks apply only within isWithinTime's limit for the candidate's length, and
        // for each word the longer variant is tried before the shorter one.
        for (int i = 0; i < size; i++) {
            // the selection extended by one cell
            if (isWithinTime(limit, wordChars) && (sameWordOrReversed(wordChars, words[i], found[i]) || sameWordOrReversed(enCharCombo, words[i], found[i]))) {
                // The longer path is adopted and its extra cell's letter appended, so
                // selectionText and the bar grow by one.
                wordIndex = i;
                pathRows = extraRows;
                pathCols = extraCols;
                selectedChars = wordChars;
                firstWordLength = firstWordLength + 1;
                appendSelected(cells[pathRows[pathRows.length - 1]][pathCols[pathCols.length - 1]]);
                return true;
            }
            // the selection shortened by one cell
            if (selectedChars.length > 1 && isWithinTime(limit, newWordShorter) && (sameWordOrReversed(newWordShorter, words[i], found[i]) || sameWordOrReversed(newWord4Shorter, words[i], found[i]))) {
                // The shorter path is adopted and selectionText is rebuilt from its cells.
                wordIndex = i;
                firstWordLength = firstWordLength - 1;
                pathRows = bridgeRows;
                pathCols = bridgeCols;
                selectedChars = newWordShorter;
                clearSelection();
                for (int j = 0; j < pathRows.length; j++)
                    appendSelected(cells[pathRows[j]][pathCols[j]]);
                return true;
            }
        }
        // Nothing matched, so the combo ends.
        setCombo(0);
        return false;
    }

    /**
     * A word counts as new only if it is not one of the level's notes as given by the stage's
     * gridModel, compared exactly without normalization, and the dictionary holds its normalized
     * uppercase form.
     */
    private boolean isValidNewWord(char[] selectedChars2) {
        String word = new String(selectedChars2);
        game.getGameScreen().getStage();
        String[] knownWords = game.getGameScreen().getStage().getGame().gridModel.getNotes();
        for (String str : knownWords) {
            if (str.equals(word))
                return false;
        }
        return WordDictionary.isWord(LabelOrder.normalize(word).toUpperCase());
    }

    private void markFound(int i) {
        found[i] = true;
    }

    /**
     * Replays saved finds without animation. It reads the comma-separated found words for the mode
     * (classic by chapter, master, daily by the selected day), then for each saved word repeats
     * onWordSolved's visible results: path, bar, active white cells, panel tile state, colour
     * flash and stage notice. No coins are awarded and nothing is saved again.
     */
    public void restoreProgress(int completedWordCount) {
        String foundWords;
        final GameMode mode = this.getGame().getGameScreen().getStage().getMode();
        if (mode == GameMode.classic) {
            foundWords = GameData.getLevelFindWord(this.getGame().getGameScreen().getStage().getChapter());
        } else if (mode == GameMode.master) {
            foundWords = MasterProgress.getMasterFindWords();
        } else if (mode == GameMode.daily) {
            final CalendarScreen dailyScreen = this.getGame().getMenuScreen().getStage().getSection().getHud().getCalendar();
            if (dailyScreen != null) {
                foundWords = DailyPrefs.getLevelWord(GameData.getDayIndex(dailyScreen.selectedYear, dailyScreen.selectedMonth, dailyScreen.selectedDay));
            } else
                foundWords = "";
        } else
            foundWords = "";

        // With no saved words, a daily puzzle also restarts its timer at 0.
        if (foundWords.equals("")) {
            if (mode == GameMode.daily) {
                dailyTime = 0;
                DailyPrefs.setGameTimeDaily(0.0f, game.getMenuScreen().getStage().getSection().getHud().getCalendar());
            }
            return;
        }
        if (mode == GameMode.daily) {
            dailyTime = DailyPrefs.getGameTimeDaily(game.getMenuScreen().getStage().getSection().getHud().getCalendar());
        }
        // onWordSolved appends "," plus the word to the stored value, so pieces are matched to
        // words by exact equality; an empty piece, as from a leading comma, matches no non-empty
        // word.
        String[] split = foundWords.split(",");
        int[][] p = level.getEntries();
        for (int i = 0; i < split.length; ++i) {
            for (int j = 0; j < this.words.length; ++j) {
                if (!split[i].equals(words[j])) {
                    continue;
                }
                // Copies are used so selectPath can snap end without changing the level's
                // entries.
                int[] start = new int[2];
                int[] end = new int[2];
                start[0] = p[j][0];
                start[1] = p[j][1];
                end[0] = p[j][2];
                end[1] = p[j][3];
                selectPath(start, end);
                placeHighlight(this.highlights[this.foundCount], start);
                updateLineSize(this.highlights[this.foundCount]);
                this.wordIndex = j;
                // Path tiles become active and white, and the panel tile gets its final state
                // directly: coins removed instead of flown, label set and re-centred, strike shown
                // without animation.
                if (this.foundCount < words.length) {
                    for (int k = 0; k < this.pathRows.length; ++k) {
                        this.cells[this.pathRows[k]][this.pathCols[k]].pulse();
                        final LetterTile cellActor = this.host.getCells()[this.wordIndex];
                        if (cellActor.isFlashing()) {
                            final Image[] coinImages = cellActor.getCoinImages();
                            if (coinImages != null) {
                                for (Actor actor : coinImages) {
                                    if (actor != null)
                                        actor.remove();
                                }
                            }
                            cellActor.getLabel().setText(this.level.getNotes()[this.wordIndex]);
                            cellActor.setX((this.host.getWidth() - cellActor.getWidth()) / 2.0f);
                        }
                        cellActor.playStrikeAnimation(false);
                        this.cells[this.pathRows[k]][this.pathCols[k]].setActive(true);
                        this.cells[this.pathRows[k]][this.pathCols[k]].setTextColor(Color.WHITE);
                    }
                }
                highlights[foundCount].setVisible(true);
                markFound(this.wordIndex);
                this.getGame().getGameScreen().getStage().onWordFound(wordIndex);
                ++this.foundCount;
                GameScreen gameScreen = this.getGame().getGameScreen().getStage().getGame();
                Color[] colors = GameConfig.ColorPalette.colors;
                gameScreen.flash(colors[(foundCount + styleOffset + colorOffset) % colors.length]);
                updateBoard();
                // Stops at the first level word equal to this piece, so each saved piece restores
                // at most one word.
                break;
            }
        }
    }

    /**
     * Switches to newLevel: stops pending actions, restarts the help button's pulse, drops the
     * previous bars from the board, resets the count and colour, and sets the global spacing and
     * label width before buildGrid. level is assigned first because getCellScale reads its column
     * count.
     */
    public void setLevel(final Level newLevel) {
        this.clearActions();
        final TipCoinButton helpButton = this.game.getGameScreen().getStage().getGame().header.getHelpButton();
        if (helpButton != null) {
            helpButton.stopPulse();
            helpButton.scheduleHintPulse();
        }
        this.boardShadow.setVisible(false);
        this.level = newLevel;
        this.words = newLevel.getNotes();
        for (int n = 0; n < this.foundCount; ++n) {
            this.removeActor(this.highlights[n]);
        }
        this.foundCount = 0;
        this.lineColor = GameConfig.ColorPalette.colors[0];
        // GameConfig.cellSpacing is static and shared: 96 for 5 or fewer columns, 76 otherwise.
        if (newLevel.getCols() <= 5)
            GameConfig.cellSpacing = 96;
        else
            GameConfig.cellSpacing = 76;
        // Example: 5 columns give getCellSize 2.2, getCellScale max(1, 2.2 / 1.1) = 2.0 and
        // labelWidth 80, while 11 or more columns give 40.
        GameConfig.labelWidth = getCellScale() * 40;

        buildGrid();
        this.colorOffset = 0;
        setCombo(0);
    }

    /**
     * Clears the mark set by unlockCells, so clearHighlights can turn these cells black again.
     */
    protected void lockCells(final int[] rows, final int[] cols) {
        for (int i = 0, length = rows.length; i < length; ++i) {
            this.cells[rows[i]][cols[i]].setMarked(false);
        }
    }

    /**
     * Empties only the displayed letters; the path arrays and selectedChars stay until selectPath
     * or touchUp replace them.
     */
    protected void clearSelection() {
        this.selectionText.setLength(0);
    }

    /**
     * Marks the selected word as found, saves progress and plays the feedback.
     */
    protected void onWordSolved() {
        // Letter flights and panel effects run only while words remain, but the live bar stays
        // visible either way.
        if (this.foundCount < this.words.length) {
            this.onWordFound();
        }
        this.highlights[this.foundCount].setVisible(true);
        markFound(this.wordIndex);
        final app.game2.GameScreen owner = this.getGame().getGameScreen().getStage();
        final GameMode mode = owner.getMode();
        if (mode == GameMode.classic) {
            final String[] notes = this.level.getNotes();
            final int chapter = owner.getChapter();
            // Saved as mode,chapter,level,found,total; foundCount has not been incremented yet, so
            // +1 gives the new count. Example: the third find of six saves "…,3,6".
            GameData.setGameContinue(mode + "," + owner.getChapter() + "," + owner.getLevel() + "," + (this.foundCount + 1) + "," + level.getNotes().length);
            // Found words pile up in one comma-separated string per chapter, which restoreProgress
            // reads back.
            GameData.setLevelFindWord(chapter, GameData.getLevelFindWord(chapter) + "," + notes[wordIndex]);
            elapsedTime = 0;
            wrongCount = 0;
        } else if (mode == GameMode.master) {
            final String[] notes = this.level.getNotes();
            GameData.setGameContinue(mode + "," + owner.getChapter() + "," + owner.getLevel() + "," + (this.foundCount + 1) + "," + level.getNotes().length);
            MasterProgress.setMasterFindWords(MasterProgress.getMasterFindWords() + "," + notes[wordIndex]);
        } else if (mode == GameMode.daily) {
            // Daily puzzles clear the continue record and keep their finds per day index; a find
            // also marks that day as bought.
            GameData.setGameContinue("");
            final String[] notes = this.level.getNotes();
            final CalendarScreen dailyScreen = this.getGame().getMenuScreen().getStage().getSection().getHud().getCalendar();
            if (dailyScreen != null) {
                final int dayIndex = GameData.getDayIndex(dailyScreen.selectedYear, dailyScreen.selectedMonth, dailyScreen.selectedDay);
                DailyPrefs.setLevelWord(dayIndex, DailyPrefs.getLevelWord(dayIndex) + "," + notes[wordIndex]);
                if (!DailyPrefs.isDailyLevelBought(dayIndex))
                    DailyPrefs.setDailyLevelBought(dayIndex);
            }
        }
        if (tutorialActive) {
            if (mode == GameMode.classic) {
                // Finding word 0 passes tutorial test 1, records the quit location and shows the
                // banner.
                if (!GameData.isTutorTestDone(1) && wordIndex == 0) {
                    GameData.setTutorTestDone(1);
                    GameData.setLastQuitLocation("searchFail");
                    if (owner.getMode() != GameMode.daily || MainGame.isMidTall)
                        owner.showBanner();
                }
                // While test 1 is still pending, the tutorial restarts on the first word.
                // Otherwise, after 0.4 s the overlay goes, the bubble becomes touchable and
                // GameScreen.inputEnabled is re-enabled, undoing what startTutorial disabled.
                if (!GameData.isTutorTestDone(1)) {
                    startTutorial(level.getEntries()[0], false);
                } else {
                    tutorialHand.dismiss();
                    tutorialActive = false;
                    addAction(Actions.delay(0.4f, Actions.run(new Runnable() {

                        @Override
                        public void run() {
                            owner.getGame().resumeHeader();
                            WordLinkBoard.this.removeActor(tutorialLayer);
                            tutorialActive = false;
                            owner.getLevelGroup().addActor(owner.getGame().getMessage());
                            GameHud header = owner.getGame().header;
                            if (header != null)
                                header.getGameBubble().setTouchable(Touchable.enabled);
                            app.screen.GameScreen.inputEnabled = true;
                        }
                    })));
                }
            } else {
                // Outside classic mode the tutorial ends at once.
                tutorialHand.clear();
                owner.getGame().resumeHeader();
                removeActor(tutorialLayer);
                tutorialActive = false;
            }
        }
        // onWordFound gets the index of the word just found, before foundCount moves on.
        owner.onWordFound(wordIndex);
        ++foundCount;
        setCombo(getCombo() + 1);
        // The colour uses the incremented count, so the n-th find flashes colors[(n + styleOffset
        // + colorOffset) % length].
        GameScreen gameScreen = owner.getGame();
        Color[] colors = GameConfig.ColorPalette.colors;
        gameScreen.flash(colors[(foundCount + styleOffset + colorOffset) % colors.length]);
        String path = words[wordIndex];
        char[] reversed = new char[selectedChars.length];
        for (int j = 0; j < selectedChars.length; j++) {
            reversed[j] = selectedChars[selectedChars.length - 1 - j];
        }
        // The header's find effect plays only when the final selection reads as the word either
        // way round after normalization.
        if (sameWord(selectedChars, path) || sameWord(reversed, path)) {
            owner.getGame().header.playFindEffect(wordIndex);
        }
        // From a combo of 3, the praise index is combo − 2 capped at 8: combo 3 plays "Good", 10
        // and above play "Wonderful", and the same index picks the encourage sound. Smaller combos
        // play the plain right sound.
        if (getCombo() >= 3) {
            int index = getCombo() - 2;
            if (index >= this.praises.length) {
                index = this.praises.length - 1;
            }
            String animation = LabelOrder.toAnimationName(this.praises[index].word);
            this.praiseAnimation.getAnimationState().setAnimation(0, animation, false);
            AudioManager.playEffect(AudioManager.SoundEffect.encourage, index);
        } else {
            AudioManager.playEffect(AudioManager.SoundEffect.link_right);
        }
        updateBoard();
        AnalyticsFacade.vibrateLong();
    }

    /**
     * Flies a coin image to the reward bar's coin icon after delay, then removes it. The target y
     * is measured from the top of the UI: scaled height − 80 − top inset, plus the icon's y.
     */
    protected void flyImageTo(final Image image, final CoinReward coinReward, final float delay) {
        image.addAction(Actions.sequence(Actions.delay(delay), Actions.moveTo(coinReward.getX() + coinReward.getCoinIcon().getX(), MainGame.getInstance().getUiScaleY() - 80.0f - AnalyticsFacade.getTopInsetRatio() + coinReward.getCoinIcon().getY(), GameConfig.flyDuration), Actions.run(new Runnable() {
            @Override
            public void run() {
                image.remove();
            }
        })));
    }

    public void rotate(final int degrees, final float scaleDuration, final float turnDuration) {
        this.game.getGameScreen().getStage().getGame().setTouchable(Touchable.disabled);
        this.setOrigin(Align.center);
        // Input stays off until the board is back at full scale. Each tile turns by −degrees with the
        // same time and curve, starting after the same scale-down, so the letters stay upright
        // while the board spins.
        this.addAction(Actions.sequence(Actions.scaleTo(0.7f, 0.7f, scaleDuration), Actions.rotateBy(degrees, turnDuration, Interpolation.pow2Out), Actions.scaleTo(1.0f, 1.0f, scaleDuration), Actions.run(new Runnable() {
            @Override
            public void run() {
                WordLinkBoard.this.game.getGameScreen().getStage().getGame().setTouchable(Touchable.enabled);
            }
        })));
        for (final LetterTile2[] array : this.cells) {
            for (int length2 = array.length, j = 0; j < length2; ++j) {
                final LetterTile2 cell = array[j];
                cell.setOrigin(Align.center);
                cell.addAction(Actions.sequence(Actions.delay(scaleDuration), Actions.rotateBy(-degrees, turnDuration, Interpolation.pow2Out)));
            }
        }
        // Moves the frame and shadow out of the rotating board into its parent, just before the
        // board so they draw beneath it, adding the board's offset to their positions; they stay
        // still while the letters spin. The parent check lets this happen only on the first
        // rotation.
        if (this.boardFrame.getParent() == this) {
            this.boardFrame.setPosition(this.getX() + this.boardFrame.getX(), this.getY() + this.boardFrame.getY());
            this.boardShadow.setPosition(this.getX() + this.boardShadow.getX(), this.getY() + this.boardShadow.getY());
            this.getParent().addActorBefore(this, this.boardFrame);
            this.getParent().addActorBefore(this, this.boardShadow);
        }
    }

    /**
     * Shows the tutorial overlay with an animated hand dragging over the given span (start row, col, end row, col).
     */
    public void startTutorial(int[] span, boolean noAnim) {
        // Locks game input and selects the span, so its letters are marked before the overlay
        // appears.
        this.game.getGameScreen().getStage().getGame().setInputLocked(true);
        this.selectSpan(span);
        tutorialLayer.setVisible(true);
        tutorialLayer.setSize(this.getWidth(), this.getHeight());
        tutorialActive = true;
        // The overlay nine-patch gets 1500-unit borders and is placed 1500 left of and below the
        // start cell, so its small centre window sits at that cell; with animation its bottom
        // border starts at 3000 and the runnable below moves it down 1500.
        NinePatch noResource = new NinePatch(GameAssets.tutorAtlas.getRegion("tutorBg"), 5, 5, 5, 5);
        GLTexture texture = noResource.getTexture();
        Texture.TextureFilter filter = Texture.TextureFilter.Linear;
        texture.setFilter(filter, filter);

        if (!noAnim)
            noResource.setBottomHeight(3000);
        else
            noResource.setBottomHeight(1500);
        noResource.setLeftWidth(1500);
        noResource.setTopHeight(1500);
        noResource.setRightWidth(1500);
        final Image bgImage = new Image(noResource);
        final app.game2.GameScreen owner = getGame().getGameScreen().getStage();
        if (tutorialHand == null)
            tutorialHand = new ActorPositioner(owner, true, bgImage);
        else {
            tutorialHand.clear();
            tutorialHand.setImage(bgImage);
        }
        ActorPositioner.toStagePosition(this);
        Vector2 positionOf = ActorPositioner.toStagePosition(cells[span[0]][span[1]]);
        Vector2 positionOf2 = ActorPositioner.toStagePosition(cells[span[2]][span[3]]);
        bgImage.setPosition(positionOf.x + -1500 + 4, positionOf.y + -1500 + 9);
        // Hand travel time follows the span: the longer offset in cells, times 1.4 for an exact
        // diagonal, and the move takes 0.2 s per unit. Example: (2,1) to (2,5) gives 4 and 0.8 s;
        // a 3-cell diagonal gives 4.2 and 0.84 s.
        float duration = Math.max(Math.abs(span[1] - span[3]), Math.abs(span[0] - span[2]));
        if (Math.abs(span[1] - span[3]) == Math.abs(span[0] - span[2]))
            duration *= 1.4f;
        ghostCells = new LetterTile2[gridRows][gridCols];
        for (int i = 0; i < gridRows; i++)
            for (int j = 0; j < gridCols; j++)
                ghostCells[i][j] = new LetterTile2(getGame());

        // Marks each cell from the span's start to its end as pending. The step signs come from
        // start − end, so subtracting them walks toward the end. Example: (2,1) to (2,4) has
        // stepCol −1 and marks columns 1 to 4.
        for (int k = 0; k <= Math.max(Math.abs(span[0] - span[2]), Math.abs(span[1] - span[3])); k++) {
            int sin = span[0] - span[2];
            int abssin = Math.abs(span[0] - span[2]);
            int cos = span[1] - span[3];
            int abscos = Math.abs(span[1] - span[3]);
            int stepRow = sin != 0 ? sin / abssin : 0;
            int stepCol = cos != 0 ? cos / abscos : 0;
            cells[span[0] - stepRow * k][span[1] - stepCol * k].setPending(Boolean.TRUE);
        }
        tutorialHand.addLayer(tutorialLayer);

        Image shou = new Image(GameAssets.gameAtlas.getRegion("shou"));
        shou.setName("hand");
        shou.setAlign(Align.center);
        shou.setScale(1.5f);
        shou.getColor().a = 0;
        // After 0.7 s the hand loops forever: appear, move to the end cell, pause, grow while
        // fading, then jump back to the start.
        shou.addAction(Actions.sequence(Actions.delay(0.7f),
                Actions.forever(Actions.sequence(
                        Actions.parallel(Actions.scaleTo(1.f, 1.f, 0.2f), Actions.alpha(1f, 0.2f)),
                        Actions.moveTo(positionOf2.x + 20, positionOf2.y - shou.getHeight() + 20, duration * 0.2f),
                        Actions.delay(0.5f),
                        Actions.parallel(Actions.scaleTo(1.5f, 1.5f, 0.2f), Actions.alpha(0, 0.2f)),
                        Actions.delay(0.2f),
                        Actions.moveTo(positionOf.x + 20, positionOf.y - shou.getHeight() + 20, 0)))));

        // a copy of the first word tile shown above the overlay
        LetterTile firstWord = host.getCells()[0];
        // tutorTile copies the first panel tile's size, style and text; its background is resized
        // to the label width plus 26 and centred on the label.
        final LetterTile tutorTile = new LetterTile(this.game);
        tutorTile.setName("tutorShowW");
        tutorTile.setSize(firstWord.getWidth(), firstWord.getHeight());
        tutorTile.getLabel().setStyle(firstWord.getLabel().getStyle());
        tutorTile.getLabel().setText(firstWord.getLabel().getText());
        tutorTile.flash(Color.WHITE);
        tutorTile.clearActions();
        Actor tutorBall = tutorTile.getBackground();
        tutorBall.setWidth(tutorTile.getLabel().getPrefWidth() + 26);
        tutorBall.setHeight(tutorBall.getHeight() + 6);
        tutorBall.setX(tutorTile.getWidth() / 2 - tutorBall.getWidth() / 2);
        tutorBall.setY(tutorTile.getLabel().getY() - (tutorBall.getHeight() - tutorTile.getLabel().getHeight()) / 2);
        Vector2 coord1 = firstWord.localToStageCoordinates(new Vector2(0, 0));

        Group tutorDialog = new Group();
        Image dialogImage = new Image(new TextureRegion(GameAssets.tutorAtlas.getRegion("2")));
        tutorDialog.setSize(dialogImage.getWidth(), dialogImage.getHeight());
        tutorDialog.addActor(dialogImage);
        tutorDialog.setName("tutorDialog");
        tutorialHand.placeActor(tutorTile, coord1.x, coord1.y);
        tutorialHand.placeActor(shou, positionOf.x + 20, positionOf.y - shou.getHeight() + 20);
        tutorialHand.placeActor(tutorDialog, (GameConfig.screenWidth - tutorDialog.getWidth()) / 2, positionOf.y + 190);
        tutorDialog.setX(tutorDialog.getX() + getX() - 12);
        // With animation, the layer stays hidden while a gray patch over the start cell shows
        // after 0.2 s and fades over 0.2 s, and then the layer appears. Without it, the message is
        // brought to the front.
        if (!noAnim) {
            tutorialLayer.setVisible(false);
            tutorialHand.addGroup(tutorDialog);
            NinePatch topPatch = new NinePatch(GameAssets.tutorAtlas.getRegion("tutorTopGray"), 304, 304, 56, 57);
            final Image bgImage1 = new Image(topPatch);
            owner.addActor(bgImage1);
            bgImage1.setVisible(false);
            bgImage1.setPosition(positionOf.x + 25.5f, positionOf.y + 26.5f);
            bgImage1.addAction(Actions.sequence(Actions.delay(0.2f, Actions.run(new Runnable() {

                @Override
                public void run() {
                    bgImage1.setVisible(true);
                    bgImage1.getColor().a = 0.9f;
                    bgImage.moveBy(0, -1500);
                }
            })), Actions.alpha(0, 0.2f), Actions.run(new Runnable() {

                @Override
                public void run() {
                    bgImage1.remove();
                    tutorialLayer.setVisible(true);
                }
            })));
        } else {
            owner.getGame().getMessage().toFront();
        }
        // The bubble and the global input flag stay off until onWordSolved ends the tutorial, and
        // "tutorial" is stored as the last quit location.
        GameHud header = owner.getGame().header;
        if (header != null)
            header.getGameBubble().setTouchable(Touchable.disabled);
        app.screen.GameScreen.inputEnabled = false;
        GameData.setLastQuitLocation("tutorial");
    }

    /**
     * Must be called before the first word is found, because letter flights and panel states read
     * host.
     */
    public void setHost(final LevelBottomGroup host) {
        this.host = host;
    }

    /**
     * Appends the tile's letter, a blank included.
     */
    protected void appendSelected(final LetterTile2 letterTile2) {
        this.selectionText.append(letterTile2.getLetter());
    }

    public void setCombo(final int comboCount) {
        this.comboCount = comboCount;
    }

    public void resetTimer() {
        DailyProgressPanel.animateIn(0, this);
    }

    /**
     * Loads the effect template for the palette index and copies it. The running effect is
     * replaced and restarted only when the index changes; otherwise the existing one just moves to
     * (x, y). The first call creates and adds the actor.
     */
    protected void showDragEffect(int colorIndex, float x, float y) {
        ParticleEffect effect = new ParticleEffect(MainGame.getAssetManager().get("animation/particle/dragWord/" + colorIndex, ParticleEffect.class));
        if (dragEffect == null)
            addActor(this.dragEffect = new ParticleActor(effect));
        else if (lastParticleIndex != colorIndex)
            dragEffect.effect = effect;
        if (lastParticleIndex != colorIndex) {
            dragEffect.effect.reset();
            dragEffect.effect.start();
            lastParticleIndex = colorIndex;
        }
        dragEffect.setPosition(x, y);
    }

    /**
     * Resets every pooled tile's text to the cell size, then enlarges the last selected tile by
     * 1.35. With selectedChars null, as after touchUp, all tiles end at normal size.
     */
    protected void scaleSelectedCells() {
        for (final LetterTile2[] array : this.cells) {
            for (int j = 0; j < this.cells[0].length; ++j) {
                final LetterTile2 letterTile2 = array[j];
                letterTile2.scaleText(this.getCellSize());
            }
        }
        if (this.selectedChars != null) {
            this.cells[this.pathRows[this.pathRows.length - 1]][this.pathCols[this.pathCols.length - 1]].scaleText(this.getCellSize() * 1.35f);
        }
    }

    public void pause() {
        this.paused = true;
    }

    /**
     * Tiles that are neither found nor marked turn black; in the tutorial, marked tiles that are
     * not found turn black too, as do all ghost tiles. Found tiles keep their colour.
     */
    protected void clearHighlights() {
        for (int i = 0; i < gridRows; ++i) {
            for (int j = 0; j < gridCols; ++j) {
                if (!this.cells[i][j].isActive() && !this.cells[i][j].isMarked())
                    this.cells[i][j].setTextColor(Color.BLACK);
                else if (tutorialActive && !cells[i][j].isActive())
                    this.cells[i][j].setTextColor(Color.BLACK);
                if (tutorialActive)
                    this.ghostCells[i][j].setTextColor(Color.BLACK);
            }
        }
    }

    /**
     * Dark mode draws frame and shadow white at 80% alpha; otherwise both take the palette's
     * neutral colour, alpha included.
     */
    public void applyTheme() {
        if (GameData.isDarkModeOn) {
            this.boardFrame.setColor(Color.WHITE);
            this.boardShadow.setColor(Color.WHITE);
            this.boardFrame.getColor().a = 0.8f;
            this.boardShadow.getColor().a = 0.8f;
            return;
        }
        this.boardFrame.setColor(GameConfig.ColorPalette.neutral);
        this.boardShadow.setColor(GameConfig.ColorPalette.neutral);
    }

    /**
     * Subclass hook called by buildGrid once the board size is known and before the tiles are
     * positioned.
     */
    protected void onLayoutReady() {
    }

    /**
     * Only a short vibration; it runs when a press starts and each time the path grows.
     */
    public void playBoardSound() {
        AnalyticsFacade.vibrateShort();
    }

    public void resume() {
        this.paused = false;
    }

    /**
     * Matches the shadow to the frame's current size and position and shows it; setLevel hides it
     * again.
     */
    public void showHighlightBox() {
        this.boardShadow.setSize(this.boardFrame.getWidth(), this.boardFrame.getHeight());
        this.boardShadow.setPosition(this.boardFrame.getX(), this.boardFrame.getY());
        this.boardShadow.setVisible(true);
    }

    /**
     * Selects the straight (horizontal, vertical or diagonal) path from start to end, snapping end onto
     * the nearest straight line. Fills pathRows/pathCols and selectedChars up to the first blank cell, and
     * prepares the one-cell-longer (wordChars, extraRows/extraCols) and one-cell-shorter (bridgeRows/bridgeCols)
     * variants.
     */
    protected void selectPath(int[] start, int[] end) {

        // selectionText is rebuilt from the new path below.
        this.clearSelection();
        int iDisX = Math.abs(start[0] - end[0]);
        int jDisY = Math.abs(start[1] - end[1]);
        int length;
        // Snap the end cell onto a straight line. A span counts as horizontal when its row offset
        // is zero or smaller than its column offset divided by 2.8. It counts as vertical by the
        // same rule the other way round. Anything else is a diagonal whose length is the shorter
        // offset. Example: (2,1) to (3,6) has offsets 1 and 5; 5 / 2.8 ≈ 1.79 > 1, so the end
        // moves to (2,6) and the length is 5. From (0,0) to (2,4) neither test holds, so the path
        // is the diagonal of length 2 ending at (2,2). For straight spans end is changed in
        // place, so the caller's touchEnd, dragCell or tutorialEnd holds the snapped cell
        // afterwards.
        if (iDisX == 0 || iDisX < (float) jDisY / 2.8) {
            end[0] = start[0];
            length = jDisY;
        } else if (jDisY == 0 || jDisY < (float) iDisX / 2.8) {
            end[1] = start[1];
            length = iDisX;
        } else
            length = Math.min(iDisX, jDisY);

        final int count = length + 1;
        final char[] pathChars = new char[count];
        pathRows = new int[count];
        pathCols = new int[count];
        // A single cell keeps direction 0, and wordChars is just its letter.
        if (start[0] == end[0] && start[1] == end[1]) {
            pathRows[0] = start[0];
            pathCols[0] = start[1];
            pathChars[0] = cells[start[0]][pathCols[0]].getLetter();
            appendSelected(cells[start[0]][start[1]]);
            wordChars = new char[1];
            wordChars[0] = pathChars[0];
            direction = 0;
        } else if (start[0] == end[0]) {
            // Horizontal: direction 4 when the end is left of the start, else 0. Columns step by
            // (end − start) × i / length, which is exact for each i.
            if (start[1] > end[1])
                direction = 4;
            else
                direction = 0;

            for (int i = 0; i <= length; i++) {
                pathRows[i] = start[0];
                pathCols[i] = start[1] + (end[1] - start[1]) * i / length;
                pathChars[i] = cells[pathRows[i]][pathCols[i]].getLetter();
                appendSelected(cells[pathRows[i]][pathCols[i]]);
            }

            // The shorter candidate, every cell but the last, is built only when the path has
            // three or more cells.
            if (length > 1) {
                this.bridgeCols = new int[length];
                this.bridgeRows = new int[length];
                for (int i = 0; i <= length - 1; i++) {
                    bridgeRows[i] = start[0];
                    bridgeCols[i] = start[1] + (end[1] - start[1]) * i / length;
                }
            }
            // The one-cell-longer candidate holds length + 2 cells, the last a step past end in
            // the same direction. When the condition fails, wordChars is just the span itself, not
            // cut at blanks.
            if (end[1] > start[1] ? end[1] + 1 < level.getCols() : end[1] > 0) {
                wordChars = new char[length + 2];
                extraRows = new int[length + 2];
                extraCols = new int[length + 2];
                // The loop runs up to count, filling length + 2 cells. Example: columns 2 to 5
                // give length 3, and i = 4 gives 2 + 3 × 4 / 3 = 6, one past the end.
                for (int i = 0; i <= count; i++) {
                    extraRows[i] = start[0];
                    extraCols[i] = start[1] + (end[1] - start[1]) * i / length;
                    wordChars[i] = cells[extraRows[i]][extraCols[i]].getLetter();
                }
            } else {
                wordChars = new char[count];
                for (int i = 0; i <= length; i++) {
                    wordChars[i] = cells[pathRows[i]][pathCols[i]].getLetter();
                }
            }
        } else if (start[1] == end[1]) {
            // Vertical: direction 2 when the end is above, meaning a smaller row, and 6 when it is
            // below.
            if (start[0] > end[0])
                direction = 2;
            else
                direction = 6;
            for (int i = 0; i <= length; i++) {
                pathRows[i] = start[0] + (end[0] - start[0]) * i / length;
                pathCols[i] = start[1];
                pathChars[i] = cells[pathRows[i]][pathCols[i]].getLetter();
                appendSelected(cells[pathRows[i]][pathCols[i]]);
            }

            if (length > 1) {
                bridgeRows = new int[length];
                bridgeCols = new int[length];
                for (int i = 0; i <= length - 1; i++) {
                    bridgeRows[i] = start[0] + (end[0] - start[0]) * i / length;
                    bridgeCols[i] = start[1];
                }
            }
            // Extension needs one more row in the drag's direction inside the level.
            if (end[0] > start[0] ? end[0] + 1 < level.getRows() : end[0] > 0) {
                wordChars = new char[length + 2];
                extraRows = new int[length + 2];
                extraCols = new int[length + 2];
                for (int i = 0; i <= count; i++) {
                    extraRows[i] = start[0] + (end[0] - start[0]) * i / length;
                    extraCols[i] = start[1];
                    wordChars[i] = cells[extraRows[i]][extraCols[i]].getLetter();
                }
            } else {
                wordChars = new char[count];
                for (int i = 0; i <= length; i++) {
                    wordChars[i] = cells[pathRows[i]][pathCols[i]].getLetter();
                }
            }
        } else {
            // Diagonal: 3 up-left, 7 down-right, 1 up-right, 5 down-left, with smaller rows higher
            // on screen.
            if (start[0] > end[0] && start[1] > end[1])
                direction = 3;
            else if (start[0] < end[0] && start[1] < end[1])
                direction = 7;
            else if (start[0] > end[0] && start[1] < end[1])
                direction = 1;
            else
                direction = 5;
            // Example: (4,1) to (1,5) has offsets 3 and 4, so length 3, direction 1 and cells
            // (4,1), (3,2), (2,3), (1,4).
            for (int i = 0; i <= length; i++) {
                // Each diagonal step moves one row and one column; dividing by the absolute offset
                // gives the sign. end is not snapped here, so the loop stops at length, the
                // shorter offset.
                pathRows[i] = start[0] + (end[0] - start[0]) * i / Math.abs(start[0] - end[0]);
                pathCols[i] = start[1] + (end[1] - start[1]) * i / Math.abs(start[1] - end[1]);
                pathChars[i] = cells[pathRows[i]][pathCols[i]].getLetter();
                appendSelected(cells[pathRows[i]][pathCols[i]]);
            }

            if (length > 1) {
                this.bridgeRows = new int[length];
                this.bridgeCols = new int[length];
                for (int i = 0; i <= length - 1; i++) {
                    this.bridgeRows[i] = start[0] + (end[0] - start[0]) * i / Math.abs(start[0] - end[0]);
                    this.bridgeCols[i] = start[1] + (end[1] - start[1]) * i / Math.abs(start[1] - end[1]);
                }
            }
            // Extend only when the cell one step past the path's end lies inside the level.
            int extRow = start[0] + Integer.signum(end[0] - start[0]) * count;
            int extCol = start[1] + Integer.signum(end[1] - start[1]) * count;
            // For the example above, count 4 gives extRow 0 and extCol 5, the cell one step past
            // (1,4).
            if (extRow >= 0 && extRow < level.getRows() && extCol >= 0 && extCol < level.getCols()) {
                wordChars = new char[length + 2];
                extraRows = new int[length + 2];
                extraCols = new int[length + 2];
                for (int i = 0; i <= count; i++) {
                    extraRows[i] = start[0] + (end[0] - start[0]) * i / Math.abs(start[0] - end[0]);
                    extraCols[i] = start[1] + (end[1] - start[1]) * i / Math.abs(start[1] - end[1]);
                    wordChars[i] = cells[extraRows[i]][extraCols[i]].getLetter();
                }
            } else {
                wordChars = new char[count];
                for (int i = 0; i <= length; i++) {
                    wordChars[i] = cells[pathRows[i]][pathCols[i]].getLetter();
                }
            }
        }
        // the selection ends before the first blank cell
        int index;
        // Count the letters before the first blank. Example: tiles "CA T" give index 2, so the
        // selection becomes "CA" and pathRows/pathCols keep two cells. The loop stops at length,
        // so it never reads past pathChars.
        for (index = 0; pathChars[index] != ' ' && index < length; index++) {
        }
        // If the scan reached the last cell, that cell counts only when it holds a letter: "CAT"
        // gives 3, "CA " gives 2.
        if (index == length) {
            if (pathChars[index] != ' ')
                ++index;
        }
        firstWordLength = index;
        char[] chars = new char[index];
        for (int i = 0; i < index; i++) {
            chars[i] = pathChars[i];
        }
        int[] rows = new int[index];
        int[] cols = new int[index];
        for (int i = 0; i < index; i++) {
            rows[i] = pathRows[i];
            cols[i] = pathCols[i];
        }
        // The path arrays and selectedChars are swapped for the trimmed copies, while wordChars
        // and the extension and bridge arrays keep the untrimmed cells.
        pathRows = rows;
        pathCols = cols;
        selectedChars = chars;
    }

    /**
     * Daily mode saves the accumulated time every frame, and elapsedTime grows only while the
     * stage reports the level active.
     */
    @Override
    public void act(float delta) {
        if (this.paused) return;
        super.act(delta);
        if (this.getGame().getGameScreen().getStage().getMode() == GameMode.daily) {
            DailyPrefs.setGameTimeDaily(dailyTime += delta, game.getMenuScreen().getStage().getSection().getHud().getCalendar());
        }
        if (game.getGameScreen().getStage().isLevelActive())
            elapsedTime += delta;
    }

    /**
     * Commits the held selection from outside the touch flow. limit 0 meets every isWithinTime
     * bound, and fromTouch false skips adding bonus words, yet any dictionary word outside the
     * level still counts as success. A failure sets failed, which cuts off the current drag.
     */
    public boolean tryCommitSelection() {
        if (this.selectedChars == null) return false;
        boolean ok = checkSelection(0, false);
        if (isValidNewWord(this.selectedChars))
            ok = true;
        if (!ok)
            failed = true;
        return ok;
    }

    /**
     * Ends the board: the help pulse stops, the score bar stops taking touches, and tiles not in a
     * found word wobble 20° and back over 0.3 s while fading out. A combo of 7 or more is replaced
     * by farDistance.
     */
    public void finishLevel() {
        this.game.getGameScreen().getStage().getGame().header.getHelpButton().stopPulse();
        this.game.getGameScreen().getStage().getGame().scoreBar.setTouchable(Touchable.disabled);
        this.colorOffset = 0;
        for (int j = 0; j < this.level.getRows(); ++j) {
            for (int k = 0; k < this.level.getCols(); ++k) {
                if (!this.cells[j][k].isActive()) {
                    this.cells[j][k].addAction(Actions.parallel(Actions.sequence(Actions.rotateBy(20.0f, 0.15f), Actions.rotateBy(-20.0f, 0.15f)), Actions.fadeOut(0.3f)));
                }
            }
        }
        setOrigin(Align.center);
        if (getCombo() >= 7)
            setCombo(farDistance);
    }

    public LetterTile2[][] getCells() {
        return this.cells;
    }

    /**
     * Cell sizes above 2 are divided by 1.1, and the result never drops below 1, which is reached
     * from 11 columns on. Example: 6 columns give 11 / 6 ≈ 1.83, kept as is.
     */
    public float getCellScale() {
        return Math.max(1.0f, (getCellSize() > 2.0f) ? (getCellSize() / 1.1f) : getCellSize());
    }

    /**
     * 11 divided by the level's column count: 11 columns give 1.0 and 5 give 2.2. level must be
     * set.
     */
    protected float getCellSize() {
        return 11.0f / this.level.getCols();
    }

    /**
     * Finds the stage board's text colour in the palette; a null colour or one not in the palette
     * gives 0. The result picks the drag particle file.
     */
    public int getColorIndex() {
        final Color textColor = this.game.getGameScreen().getStage().getGame().levelBoard.getTextColor();
        int index = 0;
        if (textColor != null) {
            while (index < GameConfig.ColorPalette.colors.length && !textColor.equals(GameConfig.ColorPalette.colors[index])) {
                ++index;
            }
        }
        return (index < GameConfig.ColorPalette.colors.length) ? index : 0;
    }

    public int getCombo() {
        return this.comboCount;
    }

    public Color getTextColor() {
        return this.textColor;
    }

    /**
     * Lets the trail's particles finish instead of stopping them, and resets the index so the next
     * press restarts the effect.
     */
    protected void cancelDrag() {
        dragEffect.effect.allowCompletion();
        lastParticleIndex = -1;
    }

    /**
     * Starts the shimmer at cellSpacing width, grows it to targetWidth in 0.2 s, then pulses its
     * alpha between 0.3 and 1, 0.8 s each way, forever.
     */
    public void startShimmer() {
        shimmer.setWidth(GameConfig.cellSpacing);
        shimmer.clearActions();
        shimmer.addAction(Actions.sequence(Actions.sizeTo(targetWidth, shimmer.getHeight(), 0.2f), Actions.forever(Actions.sequence(Actions.alpha(0.3f, 0.8f), Actions.alpha(1f, 0.8f)))));
        this.clearHighlights();
    }

    /**
     * Selects the span given as start row, start col, end row, end col and marks its cells.
     */
    public void selectSpan(int[] points) {
        // The span is copied into tutorialStart/tutorialEnd, so selectPath's snapping changes
        // those fields and not the caller's array. Outside the tutorial, the marked cells keep
        // their colour through clearHighlights.
        tutorialStart[0] = points[0];
        tutorialStart[1] = points[1];
        tutorialEnd[0] = points[2];
        tutorialEnd[1] = points[3];
        selectPath(tutorialStart, tutorialEnd);
        unlockCells(pathRows, pathCols);
        updateBoard();
        this.clearHighlights();
    }

    /**
     * Marks one cell and flashes it in the given colour.
     */
    protected void highlightCell(int[] points, Color color) {
        this.cells[points[0]][points[1]].setMarked(true);
        this.cells[points[0]][points[1]].flashColor(color);
    }

    protected void onCreated() {
    }

    /**
     * Implemented by subclasses to place the given bar at a cell; touch-down calls it with the
     * live bar and the start cell.
     */
    protected abstract void placeHighlight(Image image, int[] cell);

    /**
     * Implemented by subclasses as a refresh, called after touch-down, span selection and each
     * found word.
     */
    protected abstract void updateBoard();

    public abstract void commitHint();

    public abstract Color addHint(int[] cell, int status);

    /**
     * During the first tutorial only a left-to-right selection is allowed.
     */
    protected boolean canShowHints() {
        boolean ca = true;
        // When it refuses, the live bar and its twin are also turned back to horizontal, which is
        // why callers can return without resizing.
        if (!GameData.isTutorTestDone(1) && direction != 0) {
            highlights[foundCount].setRotation(GameConfig.rotationStep * 0.0f);
            ghostHighlights[foundCount].setRotation(GameConfig.rotationStep * 0.0f);
            ca = false;
        }
        return ca;
    }

    /**
     * Drag state for one listener instance: the start cell's centre, the last reference point used
     * to walk stray points back onto the grid, the release point, the press time for quick-release
     * tolerance, and the path length last voiced by the scribble sound.
     */
    private class BoardTouchListener extends InputListener {
        private float startX;
        private float startY;
        private float lastX;
        private float lastY;
        private float endX;
        private float endY;
        private int startLength;
        private long touchTime;
        private int scribbleCount = 1;

        @Override
        public boolean touchDown(final InputEvent inputEvent, final float x, final float y, final int pointer, int button) {
            // Only the first pointer drives a selection; far-off coordinates and touches outside
            // an active level are ignored.
            if (pointer > 0) {
                return false;
            }
            if (x < -20000.0f || y < -20000.0f || x > 20000.0f || y > 20000.0f) {
                return false;
            }
            if (!WordLinkBoard.this.game.getGameScreen().getStage().getGame().header.isInLevel()) {
                return false;
            }
            WordLinkBoard.this.clearSelection();
            // Starts a new selection: picks the sound order at random and finds the touched cell.
            AudioManager.useOrderA = random.nextBoolean();
            this.lastX = x;
            this.lastY = y;
            WordLinkBoard.this.touchStart = WordLinkBoard.this.cellAt(x, y);
            scribbleCount = 1;
            AudioManager.playEffect(AudioManager.SoundEffect.Scribble, 1);

            // In the tutorial the press must land on tutorialStart itself.
            if (tutorialActive) {
                if (touchStart == null)
                    return false;
                if (touchStart[0] != tutorialStart[0] || touchStart[1] != tutorialStart[1])
                    return false;
            }

            // A classic-mode tutorial hand stops looping and fades out as soon as the player
            // presses.
            if (tutorialHand != null && WordLinkBoard.this.getGame().getGameScreen().getStage().getMode() == GameMode.classic && tutorialHand.getFrame() != null) {
                final Actor hand = tutorialHand.getFrame().findActor("hand");
                if (hand != null) {
                    hand.clearActions();
                    hand.addAction(Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 0.2f), Actions.alpha(0, 0.2f)));
                }
            }
            this.startLength = WordLinkBoard.this.firstWordLength;
            if (WordLinkBoard.this.touchStart == null) {
                // snap to the nearest cell
                this.lastX = WordLinkBoard.this.cells[0][0].getX() + 1.0f;
                this.lastY = WordLinkBoard.this.cells[0][0].getY() + 1.0f;
                // Nearness is measured to each tile's lower-left corner, and the point is set 1
                // unit inside that corner so cellAt hits the tile.
                float nearestDistSq = 100000.0f;

                for (int i = 0; i < WordLinkBoard.this.level.getRows(); ++i) {
                    for (int j = 0; j < WordLinkBoard.this.level.getCols(); ++j) {
                        if (nearestDistSq > (WordLinkBoard.this.cells[i][j].getX() - x) * (WordLinkBoard.this.cells[i][j].getX() - x) + (WordLinkBoard.this.cells[i][j].getY() - y) * (WordLinkBoard.this.cells[i][j].getY() - y)) {
                            nearestDistSq = (WordLinkBoard.this.cells[i][j].getX() - x) * (WordLinkBoard.this.cells[i][j].getX() - x) + (WordLinkBoard.this.cells[i][j].getY() - y) * (WordLinkBoard.this.cells[i][j].getY() - y);
                            this.lastX = WordLinkBoard.this.cells[i][j].getX() + 1.0f;
                            this.lastY = WordLinkBoard.this.cells[i][j].getY() + 1.0f;
                        }
                    }
                }
                WordLinkBoard.this.touchStart = WordLinkBoard.this.cellAt(this.lastX, this.lastY);
            }
            // If even that misses, the selection starts at (0,0).
            if (WordLinkBoard.this.touchStart == null) {
                WordLinkBoard.this.touchStart = new int[]{0, 0};
            }

            // startX/startY are taken here, before the blank correction below, as the centre of
            // the touched tile.
            this.startX = WordLinkBoard.this.cells[WordLinkBoard.this.touchStart[0]][WordLinkBoard.this.touchStart[1]].getX() + WordLinkBoard.this.cells[WordLinkBoard.this.touchStart[0]][WordLinkBoard.this.touchStart[1]].getWidth() / 2.0f;
            this.startY = WordLinkBoard.this.cells[WordLinkBoard.this.touchStart[0]][WordLinkBoard.this.touchStart[1]].getY() + WordLinkBoard.this.cells[WordLinkBoard.this.touchStart[0]][WordLinkBoard.this.touchStart[1]].getHeight() / 2.0f;
            int[] touchHitcellBefore = new int[2];
            if (WordLinkBoard.this.cells[WordLinkBoard.this.touchStart[0]][WordLinkBoard.this.touchStart[1]].getLetter() == ' ') {
                // a blank cell moves the start to the nearest letter
                float nearestDistSq = 10000.0f;
                for (int rIndex = 0; rIndex < level.getRows(); ++rIndex) {
                    for (int cIndex = 0; cIndex < level.getCols(); ++cIndex) {
                        if (cells[rIndex][cIndex].getLetter() != ' ' && (rIndex - touchStart[0]) * (rIndex - touchStart[0])
                                + (cIndex - touchStart[1]) * (cIndex - touchStart[1]) < nearestDistSq) {
                            nearestDistSq = (rIndex - touchStart[0]) * (rIndex - touchStart[0])
                                    + (cIndex - touchStart[1]) * (cIndex - touchStart[1]);
                            touchHitcellBefore[0] = rIndex;
                            touchHitcellBefore[1] = cIndex;
                        }
                    }
                }
                touchStart = touchHitcellBefore;
            }

            WordLinkBoard.this.updateBoard();
            // The live bar is placed and shown only while one of the 19 is left, and the stage
            // shows the start letter in the text colour.
            if (WordLinkBoard.this.foundCount < WordLinkBoard.this.highlights.length) {
                WordLinkBoard.this.placeHighlight(WordLinkBoard.this.highlights[WordLinkBoard.this.foundCount], WordLinkBoard.this.touchStart);
                WordLinkBoard.this.highlights[WordLinkBoard.this.foundCount].setVisible(true);
                if (tutorialActive) {
                    WordLinkBoard.this.ghostHighlights[WordLinkBoard.this.foundCount].setVisible(true);
                    WordLinkBoard.this.placeHighlight(WordLinkBoard.this.ghostHighlights[WordLinkBoard.this.foundCount], WordLinkBoard.this.touchStart);
                }
                WordLinkBoard.this.updateLineSizeBetween(WordLinkBoard.this.highlights[WordLinkBoard.this.foundCount], x, y, this.startX, this.startY);
                WordLinkBoard.this.getGame().getGameScreen().getStage().showText("" + WordLinkBoard.this.cells[WordLinkBoard.this.touchStart[0]][WordLinkBoard.this.touchStart[1]].getLetter(), WordLinkBoard.this.textColor);
            }
            WordLinkBoard.this.clearHighlights();
            // A one-cell selection on the start tile, so a press alone already holds a letter.
            WordLinkBoard.this.selectPath(WordLinkBoard.this.touchStart, WordLinkBoard.this.touchStart);
            WordLinkBoard.this.highlightPath(WordLinkBoard.this.pathRows, WordLinkBoard.this.pathCols);
            WordLinkBoard.this.scaleSelectedCells();
            WordLinkBoard.this.playBoardSound();
            WordLinkBoard.this.showDragEffect(WordLinkBoard.this.getColorIndex(), x, y);
            // Press time for the quick-release tolerance in touchUp.
            touchTime = System.currentTimeMillis();
            return true;
        }

        @Override
        public void touchDragged(final InputEvent inputEvent, final float x, final float y, final int pointer) {
            if (pointer > 0) {
                return;
            }
            // After a failed commit, the drag is handled as a release.
            if (failed) {
                this.touchUp(inputEvent, x, y, pointer, 0);
                return;
            }
            dragged = true;
            float probeX = x;
            float probeY = y;
            // walk the point back onto the grid
            while (WordLinkBoard.this.cellAt(probeX, probeY) == null) {
                // Each step moves the probe one unit toward the last reference point: along y when
                // that point's column misses at this height, otherwise along x.
                if (WordLinkBoard.this.cellAt(this.lastX, probeY) == null) {
                    if (probeY > this.lastY) {
                        --probeY;
                    } else {
                        ++probeY;
                    }
                } else if (probeX > this.lastX) {
                    --probeX;
                } else {
                    ++probeX;
                }
            }
            WordLinkBoard.this.dragCell = WordLinkBoard.this.cellAt(probeX, probeY);

            // dragCell is a fresh array from cellAt, so snapping rewrites it and not touchStart.
            WordLinkBoard.this.selectPath(WordLinkBoard.this.touchStart, WordLinkBoard.this.dragCell);
            if (WordLinkBoard.this.foundCount < WordLinkBoard.this.highlights.length) {
                WordLinkBoard.this.updateLineSize(WordLinkBoard.this.highlights[WordLinkBoard.this.foundCount]);
                if (tutorialActive)
                    WordLinkBoard.this.updateLineSize(WordLinkBoard.this.ghostHighlights[WordLinkBoard.this.foundCount]);
            }
            WordLinkBoard.this.updateLineSizeDrag(WordLinkBoard.this.highlights[WordLinkBoard.this.foundCount], x, y, this.startX, this.startY);
            if (tutorialActive)
                WordLinkBoard.this.updateLineSizeDrag(WordLinkBoard.this.ghostHighlights[WordLinkBoard.this.foundCount], x, y, this.startX, this.startY);
            if (WordLinkBoard.this.firstWordLength != this.startLength) {
                this.startLength = WordLinkBoard.this.firstWordLength;
            }
            // The stage text shows the selection without blanks.
            WordLinkBoard.this.getGame().getGameScreen().getStage().showText(WordLinkBoard.this.selectionText.toString().replaceAll(" ", ""), WordLinkBoard.this.textColor);
            WordLinkBoard.this.clearHighlights();
            WordLinkBoard.this.updateLineTarget(x, y);
            WordLinkBoard.this.highlightPath(WordLinkBoard.this.pathRows, WordLinkBoard.this.pathCols);
            // The scribble sound follows the path length: growth also vibrates, while shrinking
            // only replays the sound at the new length.
            if (pathRows.length > scribbleCount) {
                scribbleCount = pathRows.length;
                WordLinkBoard.this.playBoardSound();
                AudioManager.playEffect(AudioManager.SoundEffect.Scribble, scribbleCount);
            } else if (pathRows.length < scribbleCount) {
                scribbleCount = pathRows.length;
                AudioManager.playEffect(AudioManager.SoundEffect.Scribble, scribbleCount);
            }
            WordLinkBoard.this.scaleSelectedCells();
            WordLinkBoard.this.showDragEffect(WordLinkBoard.this.getColorIndex(), x, y);
        }

        @Override
        public void touchUp(final InputEvent inputEvent, final float x, final float y, final int pointer, int button) {
            if (pointer > 0) {
                return;
            }
            if (x < -20000.0f || y < -20000.0f || x > 20000.0f || y > 20000.0f) {
                return;
            }
            // A release resets the sound count and drag flag, hides the target line and settles
            // every tile.
            this.endX = x;
            this.endY = y;
            scribbleCount = 1;
            dragged = false;
            lineImage.setVisible(false);
            for (int i = 0; i < WordLinkBoard.this.level.getRows(); ++i) {
                for (int j = 0; j < WordLinkBoard.this.level.getCols(); ++j) {
                    WordLinkBoard.this.cells[i][j].settle();
                }
            }
            // The release point walks back onto the grid as in touchDragged, then a blank end cell
            // moves to the nearest letter.
            while (WordLinkBoard.this.cellAt(this.endX, this.endY) == null) {
                if (WordLinkBoard.this.cellAt(this.lastX, this.endY) == null) {
                    if (this.endY > this.lastY) {
                        this.endY = this.endY - 1.0f;
                    } else {
                        this.endY = this.endY + 1.0f;
                    }
                } else if (this.endX > this.lastX) {
                    this.endX = this.endX - 1.0f;
                } else {
                    this.endX = this.endX + 1.0f;
                }
            }
            WordLinkBoard.this.touchEnd = WordLinkBoard.this.cellAt(this.endX, this.endY);

            int[] touchEndAfter = new int[2];
            if (WordLinkBoard.this.cells[WordLinkBoard.this.touchEnd[0]][WordLinkBoard.this.touchEnd[1]].getLetter() == ' ') {
                float nearestDistSq = 10000.0f;
                for (int i = 0; i < level.getRows(); ++i) {
                    for (int j = 0; j < level.getCols(); ++j) {
                        if (cells[i][j].getLetter() != ' ' && (i - touchEnd[0]) * (i - touchEnd[0])
                                + (j - touchEnd[1]) * (j - touchEnd[1]) < nearestDistSq) {
                            nearestDistSq = (i - touchEnd[0]) * (i - touchEnd[0])
                                    + (j - touchEnd[1]) * (j - touchEnd[1]);
                            touchEndAfter[0] = i;
                            touchEndAfter[1] = j;
                        }
                    }
                }
                touchEnd = touchEndAfter;
            }
            WordLinkBoard.this.selectPath(WordLinkBoard.this.touchStart, WordLinkBoard.this.touchEnd);

            WordLinkBoard.this.updateLineSize(WordLinkBoard.this.highlights[WordLinkBoard.this.foundCount]);
            // Press duration in milliseconds, which isWithinTime compares against the word-length
            // limits.
            long limit = System.currentTimeMillis() - touchTime;

            // A failed commit skips matching and goes straight to the rejection branch.
            if (!failed && WordLinkBoard.this.checkSelection(limit, true)) {
                if (!tutorialActive)
                    WordLinkBoard.this.updateLineSize(WordLinkBoard.this.highlights[WordLinkBoard.this.foundCount]);
                WordLinkBoard.this.clearHighlights();
                WordLinkBoard.this.onWordSolved();
            } else if (WordLinkBoard.this.foundCount < WordLinkBoard.this.highlights.length) {
                final boolean isValidNew = WordLinkBoard.this.isValidNewWord(selectedChars);
                WordLinkBoard.this.onWrongWord(isValidNew);
                // A miss in classic mode before tutorial test 1 is passed restarts the tutorial on
                // the first word without the intro animation.
                if (WordLinkBoard.this.getGame().getGameScreen().getStage().getMode() == GameMode.classic && !GameData.isTutorTestDone(1)) {
                    startTutorial(level.getEntries()[0], true);
                }
            }
            // Clearing selectedChars makes scaleSelectedCells reset every tile, and cancelDrag
            // lets the trail fade out.
            WordLinkBoard.this.selectedChars = null;
            WordLinkBoard.this.clearSelection();
            WordLinkBoard.this.scaleSelectedCells();
            WordLinkBoard.this.cancelDrag();
        }
    }

}
