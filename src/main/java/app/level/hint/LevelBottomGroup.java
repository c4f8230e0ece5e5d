/*
 * Bottom panel of up to 19 word cells on a nine-patch background, plus a winged flyer and a
 * particle used for hint effects. setLevel copies a level's labels and their code rows, sorts and
 * rearranges them in parallel into a column grid through fitColumns, positions the cells row by
 * row and then sizes the background to that band. submitCell and onAnswerEvent react to answers.
 * flyFromCell sends the flyer along two Bezier legs from buildPath to a cell, and FlightListener,
 * ColorApplier and FlightEnder finish that flight; flyToTarget sends it to the HUD help button
 * instead. The scratch path points and pathDurations are shared state that always holds the values
 * of the most recent buildPath call.
 */
package app.level.hint;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.SkeletonData;

import java.util.HashMap;

import action.BezierAction;
import asset.GameAssets;
import app.game.SpineAssets;
import app.storage.GameData;
import app.storage.GameMode;
import app.storage.LabelOrder;
import app.ui.ParticleActor;
import board.Level;
import config.GameConfig;
import dialog.BaseWidget;
import y3.AnswerEvent;
import game.main.MainGame;
import gamestage.GameScreen;
import skeleton.SkeletonGroup;

public class LevelBottomGroup extends BaseWidget {
    
	/**
	 * Fixed pool of 19 tiles created in init; setLevel uses the first total and fades out the
	 * rest, so a level can have at most 19 labels.
	 */
	private LetterTile [] cells;
	private Image background;
	/**
	 * Number of labels being laid out; while a finished level is arranged, it temporarily leaves
	 * out the last label.
	 */
	private int total;
	/**
	 * labels and codes are parallel arrays: every reorder moves an entry in both, so codes[i]
	 * always belongs to labels[i].
	 */
	private String [] labels;
	/**
	 * Read by ColorApplier to pass the target cell's code row to the board.
	 */
	int codes[][];
	/**
	 * Shared with FlightListener and FlightEnder, which drive its flight and remove it.
	 */
	SkeletonGroup flyAnimation;
	ParticleActor flyParticle;
	/**
	 * Raised when onAnswerEvent starts the one-shot "fly3" animation and lowered when that
	 * animation completes.
	 */
	public int pendingFlights = 0;
	/**
	 * Count of successful submitCell calls since the last setLevel; when it reaches total, the
	 * level finishes.
	 */
	private int answered=0;

	/**
	 * Scratch points written by buildPath and read afterwards by buildRotation and flyFromCell;
	 * the next buildPath call overwrites them.
	 */
	private Vector2 pathStart  = new Vector2();
	private Vector2 pathCtrl1  = new Vector2();
	private Vector2 pathCtrl2  = new Vector2();
	private Vector2 pathEnd    = new Vector2();
	/**
	 * Durations in seconds of the two path legs, set by computePathDurations.
	 */
	float[] pathDurations = new float[2];

	public LevelBottomGroup(MainGame game) {
		super(game);
		init();
	}

	/**
	 * Builds one curve lasting flightDuration from cellPos to badgePos. Its two control points
	 * coincide at the midpoint shifted 200 sideways, so the path bows left (-200) or right (+200).
	 * The side opposite the target is preferred, but a start x below 200 forces a right bow and
	 * one above 500 forces a left bow. With wrap, 40 is taken off the start x for these tests,
	 * matching the 40 px shift launchColorCell gives the ring. Example: cell (100, 50) to badge
	 * (400, 600) would bow left, but x < 200 forces +200, so the control point is (450, 325).
	 */
	private BezierAction buildArc(Vector2 cellPos, Vector2 badgePos, boolean wrap) {
		int offset = -200;

		if (wrap) {
			if (badgePos.x > cellPos.x - 40) {
				offset = -200;
			} else {
				offset = 200;
			}
			if (cellPos.x - 40 < 200) {
				offset = 200;
			}
			if (cellPos.x - 40 > 500) {
				offset = -200;
			}
		} else {
			if (badgePos.x > cellPos.x) {
				offset = -200;
			} else {
				offset = 200;
			}
			if (cellPos.x < 200) {
				offset = 200;
			}
			if (cellPos.x > 500) {
				offset = -200;
			}
		}

		BezierAction arc = new BezierAction(GameConfig.flightDuration);
		arc.setCurve(cellPos.x, cellPos.y,
				(cellPos.x + badgePos.x) / 2 + offset, (cellPos.y + badgePos.y) / 2,
				(cellPos.x + badgePos.x) / 2 + offset, (cellPos.y + badgePos.y) / 2,
				badgePos.x, badgePos.y);
		return arc;
	}

	/**
	 * Plans a two-leg route from cellPos to badgePos in the shared scratch points. The flyer first
	 * swings 180 sideways from the start, curves back through pathCtrl2, then approaches the
	 * target from pathEnd. The swing goes away from the target side except near an edge: heading
	 * right from x < 100 it swings right, and heading left from within 100 of worldWidth it swings
	 * left. The swing point is clamped to stay 70 inside either edge.
	 */
	private BezierAction[] buildPath (Vector2 cellPos, Vector2 badgePos) {
   // dist is a third of the horizontal gap, but at least 60; a target on the left therefore always
   // gives 60.
   float dist   = Math.max((badgePos.x - cellPos.x) / 3.0f, 60.0f);
	 	 if (badgePos.x > cellPos.x) {
		 	 if (cellPos.x < 100) {
          pathStart.x = cellPos.x + 180.0f;
					pathCtrl1.x = pathStart.x + 140.0f;
					pathCtrl2.x = cellPos.x + 80.0f;
	        pathEnd.x   = badgePos.x + dist / 3.0f;
		 	 } else {
          pathStart.x = Math.max(cellPos.x - 180.0f, 70);
					pathCtrl1.x = pathStart.x - 140.0f;
					pathCtrl2.x = cellPos.x - 80.0f;
	    		pathEnd.x   = badgePos.x - dist / 3.0f;
		 	 }
		} else {
			// getUiScale() serves as the usable width here, the same value init uses for this
			// group's width.
			float worldWidth = MainGame.getInstance().getUiScale();
			if (cellPos.x + 100 > worldWidth) {
      	pathStart.x = cellPos.x - 180.0f;
				pathCtrl1.x = pathStart.x - 140.0f;
				pathCtrl2.x = cellPos.x - 80.0f;
    	} else {
      	pathStart.x = Math.min(cellPos.x + 180.0f, worldWidth-70);
				pathCtrl1.x = pathStart.x + 140.0f;
				pathCtrl2.x = cellPos.x + 80.0f;
    	}
	    pathEnd.x = badgePos.x + dist / 3.0f;
		}
  
    // Vertical shape, with dy = start.y - target.y: pathCtrl1 lies up to 150 below the start,
    // pathCtrl2 a third of dy above the target, and pathEnd an eighth above it. Example: start
    // (300, 900) to target (600, 200) gives dist 100 and dy 700, and heading right from x >= 100
    // it gives pathStart (120, 900), pathCtrl1 (-20, 750), pathCtrl2 (220, 433.3) and pathEnd
    // (566.7, 287.5).
    pathStart.y = cellPos.y;
    pathCtrl1.y = cellPos.y - Math.min((cellPos.y - badgePos.y) / 3.0f, 150.0f);
    pathCtrl2.y = badgePos.y + (cellPos.y - badgePos.y) / 3.0f;
    pathEnd.y   = badgePos.y + (cellPos.y - badgePos.y) / 8.0f;

    // This call must come after pathCtrl2 is set, because both legs are measured to that point.
    computePathDurations(cellPos, badgePos);

    // The first leg gets cellPos, pathStart, pathCtrl1 and pathCtrl2; the second gets pathCtrl2,
    // pathEnd twice and badgePos, so the two legs join at pathCtrl2.
    BezierAction seg1 = new BezierAction(pathDurations[0]);
    seg1.setCurveTo(cellPos, pathStart, pathCtrl1, pathCtrl2);

    BezierAction seg2 = new BezierAction(pathDurations[1]);
    seg2.setCurveTo(pathCtrl2, pathEnd, pathEnd, badgePos);

    BezierAction[] result = new BezierAction[2];
    result[0] = seg1;
    result[1] = seg2;
    return result;
  }

  /**
   * Turns the flyer to follow the path from the latest buildPath. Each angle is the atan of a
   * leg's direction, converted to degrees. When pathStart lies left of cellPos, angle2 and angle3
   * are 180 or more; otherwise they are -180 or less. angle1 is applied at once. The returned
   * sequence turns to angle2 over the first leg, then to tiltDown, then to angle3 over the second
   * leg, each with the same -45 offset.
   */
  final Action buildRotation(final Vector2 cellPos, final Vector2 badgePos) {
    float angle1, angle2, angle3;

    if (pathStart.x < cellPos.x) {
      angle1 = (float) (Math.atan((pathStart.y - cellPos.y) / (pathStart.x - cellPos.x)) / Math.PI * 180 + 90);
      angle2 = (float) Math.abs(Math.atan((pathCtrl2.x - pathCtrl1.x) / (pathCtrl2.y - pathCtrl1.y)) / Math.PI * 180) + 180.0f;
      angle3 = (float) Math.abs(Math.atan((badgePos.x  - pathEnd.x)   / (badgePos.y  - pathEnd.y))   / Math.PI * 180) + 180.0f;
    } else {
        angle1 = (float) (Math.atan(-(pathStart.y - cellPos.y) / (pathStart.x - cellPos.x)) / Math.PI * 180 - 90);
        angle2 = (float) (-Math.abs(Math.atan((pathCtrl2.x - pathCtrl1.x) / (pathCtrl2.y - pathCtrl1.y)) / Math.PI * 180) - 180);
        angle3 = (float) (-Math.abs(Math.atan((badgePos.x  - pathEnd.x)   / (badgePos.y  - pathEnd.y))   / Math.PI * 180) - 180);
    }

    float tiltDown;
    if (pathEnd.x > pathCtrl2.x) {
      tiltDown = (float) Math.abs(Math.atan((pathEnd.x - pathCtrl2.x) / (pathEnd.y - pathCtrl2.y)) / Math.PI * 180) + 180.0f;
      // tiltDown is moved by 360 onto angle2's side of zero, so the tween from it toward angle3,
      // which has angle2's sign, doesn't spin through an extra full turn.
      if (angle2 < 0 && tiltDown > 0) tiltDown -= 360.0f;
    } else {
      tiltDown = (float) (-Math.abs(Math.atan((pathEnd.x - pathCtrl2.x) / (pathEnd.y - pathCtrl2.y)) / Math.PI * 180) - 180.0f);
      if (angle2 > 0 && tiltDown < 0) tiltDown += 360.0f;
    }

    flyAnimation.setRotation(angle1);

    // A rotateTo without a duration takes effect at once, so the tilt is a snap between the two
    // timed turns.
    return sequence(
      Actions.rotateTo(angle2 + -45.0f, pathDurations[0]),
      Actions.rotateTo(tiltDown + -45.0f),
      Actions.rotateTo(angle3 + -45.0f, pathDurations[1])
    );
  }

  /**
   * Default column count for a label total: 4, 7, 8, 11, 12 and 16 give 4; 5 and 6 give 3;
   * anything else gives 5. fitColumns may lower it later.
   */
  private int columnsFor(int count) {
    if (count != 11 && count != 12 && count != 16) {
      switch (count) {
        case 4:
        case 7:
        case 8:
          break;
        case 5:
        case 6:
          return 3;
        default:
          return 5;
      }
    }
    return 4;
  }

  public LetterTile[] getCells() {
    return cells;
  }

	// Fills even columns top-down from the front of the list and the following
	// odd columns bottom-up from the back of the list.
	private void interleaveLabels(final int total, final int columns, final int rowSpan) {
    // Works on copies and writes them back, so reading by count and l is never disturbed by
    // entries already placed. Slots are row-major: k = row * columns + col. Example with 8 sorted
    // labels, 4 columns and rowSpan 1: column 0 takes 0 and 1, column 1 takes 7 then 6 from the
    // bottom up, column 2 takes 2 and 3, and column 3 takes 5 then 4. The rows then read 0 6 2 4
    // and 1 7 3 5. The count <= l test ends both passes once the front and back indices cross.
    String [] disposLabels   = new String [this.labels.length];
    int  [][] disposCodes    = new int [this.codes.length][this.codes[0].length];

    int l = total - 1;
    int count = 0;

    for (int i = 0; i < columns; i += 2) {
      if (count < total && count <= l) {
        for (int j = 0; j <= rowSpan; j++) {
          if (count < total && count <= l) {
            int k = i + j * columns;
            if (k < total) {
              disposLabels[k] = this.labels[count];
              disposCodes[k]  = this.codes[count];
              count++;
            }
          }
        }

        int m = i + 1;
        for (int n = rowSpan; n >= 0; n--) {
          if (n <= rowSpan && count < total && count <= l) {
            int i1 = n * columns + m;
            if (i1 < total) {
              disposLabels[i1] = this.labels[l];
              disposCodes[i1]  = this.codes[l];
              l--;
            }
          }
        }
      }
    }

    for (int i = 0; i < this.labels.length; i++) {
      this.labels[i] = disposLabels[i];
      this.codes[i]  = disposCodes[i];
    }
  }

	// Same as interleaveLabels, but rows after the first hold one column fewer.
	private void interleaveLabelsCorner(final int total, final int columns, final int rowSpan) {
    // Used only for 13 labels in 4 columns with rowSpan 3. Row 0 holds slots 0 to 3, and each
    // later row holds three slots starting at 4, 7 and 10, so only columns 0 to 2 reach below row
    // 0. Traced: column 0 takes 0, 1, 2, 3; column 1 takes 12, 11, 10 bottom-up, then 9 at the
    // top; column 2 takes 4, 5, 6, 7; column 3 gets only 8, in row 0. The rows read 0 9 4 8 / 1 10
    // 5 / 2 11 6 / 3 12 7.
    String [] disposLabels   = new String [this.labels.length];
    int  [][] disposCodes    = new int [this.codes.length][this.codes[0].length];

    int l = total - 1;
    int count = 0;

    for (int i = 0; i < columns; i += 2) {
      if (count < total && count <= l) {
        for (int j = 0; j <= rowSpan; j++) {
          if (count < total && count <= l) {
            int k;

            if (j == 0) {
              k = i;
              if (k < total) {
                disposLabels[k] = this.labels[count];
                disposCodes[k]  = this.codes[count];
                count++;
              }
            } else if (i < 3) {
              k = (j - 1) * (columns - 1) + i + columns;
              if (k < total) {
                disposLabels[k] = this.labels[count];
                disposCodes[k]  = this.codes[count];
                count++;
              }
            }
          }
        }

        int m = i + 1;
        for (int n = rowSpan; n >= 0; n--) {
          if (n <= rowSpan && count < total && count <= l) {
            int k;

            if (n == 0) {
              k = m;
              if (k < total) {
                disposLabels[k] = this.labels[l];
                disposCodes[k]  = this.codes[l];
                l--;
              }
            } else if (m < 3) {
              k = (n - 1) * (columns - 1) + m + columns;
              if (k < total) {
                disposLabels[k] = this.labels[l];
                disposCodes[k]  = this.codes[l];
                l--;
              }
            }
          }
        }
      }
    }

    for (int i = 0; i < this.labels.length; i++) {
      this.labels[i] = disposLabels[i];
      this.codes[i]  = disposCodes[i];
    }
  }

	/**
	 * Sets each cell's text from the arranged labels and places the first total cells in rows of
	 * maxWidth, with row 0 on top. lastRow is the index of the last row: 8 labels in 4 columns
	 * give 8 / 4 = 2, reduced to 1 because no row is partial, while 9 labels give rows 0 to 2.
	 */
	private float layoutRows (final Level level, final int total, final int maxWidth) {
    final float cellAreaHeight = 178.0f;
    final float offscreenY     = -130.0f;

    int lastRow = total / maxWidth;
    final boolean noPartialRow = lastRow * maxWidth == total;
    if (noPartialRow) lastRow--;

    for (int i = 0; i <= lastRow; i++) {
      for (int j = 0; j < maxWidth; j++) {
        int k = i * maxWidth + j;
        if (k < total) cells[k].getLabel().setText(this.labels[k]);
      }
    }

    float tileH   = cells[0].getHeight();
    // The 178 px band's leftover height is shared equally among rows + 1 gaps; a finished level
    // reserves one extra row at the bottom for the separate last cell. With 40 px tiles and two
    // rows, spacing is (178 - 80) / 3 ≈ 32.7, or (178 - 120) / 4 = 14.5 when finished.
    float spacing = (cellAreaHeight - ((lastRow + 1) * tileH)) / (lastRow + 2);

    if (level.isFinished()) {
      spacing = (cellAreaHeight - (lastRow + 2) * tileH) / (lastRow + 3);
    }

    float groupW = getWidth();

    for (int i = 0; i <= lastRow; i++) {
      int colCount    = 0;
      float totalRowW = 0;

      for (int j = 0; j < maxWidth; j++) {
        int k = i * maxWidth + j;
        if (k < total) {
          colCount++;
          totalRowW += cells[k].getWidth();
        }
      }

      // The spare width is split into colCount + 1 equal gaps, and each cell is placed one gap
      // after its left neighbour, so a short last row is centred with wider gaps.
      float hMargin = (groupW - totalRowW) / (colCount + 1);

      for (int j = 0; j < maxWidth; j++) {
        int k = i * maxWidth + j;
        if (k >= total) continue;

        if (j == 0) {
          cells[k].setX(hMargin);
        } else {
          cells[k].setX(cells[k - 1].getX() + cells[k - 1].getWidth() + hMargin);
        }

        // Rows stack upward from offscreenY + spacing with row 0 highest; in the finished case
        // every row is lifted one slot to free the bottom slot.
        if (level.isFinished()) {
          cells[k].setY(offscreenY + spacing + ((lastRow + 1) - i) * (cells[i].getHeight() + spacing));
        } else {
          cells[k].setY(offscreenY + spacing + (lastRow - i) * (cells[i].getHeight() + spacing));
        }

        addActor(cells[k]);
      }
    }

    return spacing;
  }

	/**
	 * Variant of layoutRows for the 13-in-4 corner grid. Row 0 has maxWidth cells at indices 0 to
	 * 3, then rowW drops to 3, so row i > 0 starts at (i - 1) * 3 + 4, that is at 4, 7 and 10.
	 * Spacing, gaps and vertical stacking follow layoutRows.
	 */
	private float layoutRowsSpecial (final Level level, final int total, final int maxWidth) {
    final float cellAreaHeight = 178.0f;
    final float offscreenY     = -130.0f;

    int lastRow = total / maxWidth;
    final boolean noPartialRow = lastRow * maxWidth == total;
    if (noPartialRow) lastRow--;

    for (int i = 0; i <= lastRow; i++) {
      for (int j = 0; j < maxWidth; j++) {
        int k = i * maxWidth + j;
        if (k < total) cells[k].getLabel().setText(this.labels[k]);
      }
    }

    float tileH   = cells[0].getHeight();
    float spacing = (cellAreaHeight - ((lastRow + 1) * tileH)) / (lastRow + 2);

    if (level.isFinished()) {
      spacing = (cellAreaHeight - (lastRow + 2) * tileH) / (lastRow + 3);
    }

    float groupW = getWidth();
    int rowW = maxWidth; // rows after the first hold one column fewer

    for (int i = 0; i <= lastRow; i++) {
      int colCount    = 0;
      float totalRowW = 0;

      for (int j = 0; j < rowW; j++) {
        if (i > 0) {
          int k = (i - 1) * rowW + j + maxWidth;
          if (k >= total) continue;
          colCount++;
          totalRowW += cells[k].getWidth();
        } else {
          if (j >= total) continue;
          colCount++;
          totalRowW += cells[j].getWidth();
        }
      }

      float hMargin = (groupW - totalRowW) / (colCount + 1);

      for (int j = 0; j < rowW; j++) {
        if (i > 0) {
          int k = (i - 1) * rowW + j + maxWidth;
          if (k >= total) continue;

          if (j == 0) {
            cells[k].setX(hMargin);
          } else {
            cells[k].setX(cells[k - 1].getX() + cells[k - 1].getWidth() + hMargin);
          }

          if (level.isFinished()) {
            cells[k].setY(offscreenY + spacing + ((lastRow + 1) - i) * (cells[i].getHeight() + spacing));
          } else {
            cells[k].setY(offscreenY + spacing + (lastRow - i) * (cells[i].getHeight() + spacing));
          }

          addActor(cells[k]);
        } else {
          if (j >= total) continue;

          if (j == 0) {
            cells[j].setX(hMargin);
          } else {
            cells[j].setX(cells[j - 1].getX() + cells[j - 1].getWidth() + hMargin);
          }

          // Row 0 is placed highest and, like the other rows, is lifted by one slot when the level is finished.
          cells[j].setY(offscreenY + spacing + (level.isFinished() ? lastRow + 1 : lastRow) * (cells[0].getHeight() + spacing));
          addActor(cells[j]);
        }
      }

      // Only row 0 is full width, matching interleaveLabelsCorner and sortPairs.
      if (i == 0) rowW--;
    }

    return spacing;
  }

	/**
	 * The last label's cell sits in the bottom slot at offscreenY + spacing, so subtracting
	 * spacing puts the background's bottom at offscreenY, and its 178 height covers the band the
	 * rows were spaced in. setLevel calls this after any finished-level cell has been placed.
	 */
	private void resizeBackground (final float rowSpacing) {
    background.setWidth(getWidth());
    float groupTop = cells[this.labels.length - 1].getY();
    background.setHeight(178);
    background.setPosition(0, groupTop - rowSpacing);
  }

  /**
   * Drops the static sparkle and effect cache so the next sparkleFor and loadHintEffect calls
   * rebuild them.
   */
  public static void dispose () {
    sparkle = null;
    effectCache = null;
  }

  // Bubble-sorts each row of the corner layout; rows after the first are one column shorter.
  public static void sortPairs (final int width, final String [] labels,
                                final int [][] codes, final int rows) {
    // For width 4, the rows are 0 to 3, 4 to 6, 7 to 9 and 10 to 12. Each pass moves the entry
    // LabelOrder.isInOrder ranks first to position index and swaps the code rows along with it.
    // Slots past labels.length are skipped, so a short last row sorts only the entries it has.
    for (int i = 0; i <= rows; i++) {
      int counter;
      int index;

      if (i == 0) {
        index   = 0;
        counter = width;
      } else {
        index   = (i - 1) * (width - 1) + width;
        counter = index + width - 1;
      }

      while (index < counter) {
        for (int j = counter - 1; j > index; j--) {
          if (j < labels.length) {
            int prev = j - 1;
            if (prev < labels.length && j >= 0 && prev >= 0 && !LabelOrder.isInOrder(labels[prev], labels[j])) {
              String s = labels[prev]; labels[prev] = labels[j]; labels[j] = s;

              int [] tmp = codes[prev];
              codes[prev] = codes[j];
              codes[j]    = tmp;
            }
          }
        }
        index++;
      }
    }
  }

	/**
	 * Builds the 19 reusable tiles, the background, the flyer skeleton and its particle once. The
	 * height of 100 is nominal, because getHeight reports the background's height.
	 */
	private void init() {
	cells = new LetterTile[19];
	background = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("rilidi"), 35, 35,
			35, 35));
	// Dark mode uses white at 0.8 alpha; refreshColors repeats this choice.
	if (GameData.isDarkModeOn) {
	background.setColor(Color.WHITE);
	background.getColor().a = 0.8f;
	}else {
	background.setColor(new Color (0xf2f3f5ff));
	}

	for (int i = 0; i < 19; i++) {
	cells[i] = new LetterTile(getGame());
	}

	flyAnimation = new SkeletonGroup(SpineAssets.skeletonRenderer, MainGame.getAssetManager().get("animation/specialLevel/hudie.json",SkeletonData.class));
	flyParticle=new ParticleActor(MainGame.getAssetManager().get("animation/particle/specialLevel/timeLimit/tw",ParticleEffect.class));
	setSize(game.getUiScale(), 100);
	addActor(background);
	}

	/**
	 * Sorts labels and codes together, arranges them into columns and sorts each row. It then
	 * checks row lengths: if any row's labels total more than 30 characters, it asks chooseColumns
	 * for fewer columns and, when the answer differs, redoes the whole arrangement from a full
	 * sort. Each recursion therefore uses strictly fewer columns. Example: 13 labels start at 5
	 * columns, and a row that is too long makes chooseColumns return 4, which selects the corner
	 * layout.
	 */
	private int fitColumns (final Level level, int total, int columns) {
    // Font size depends on how many labels there are, counting the held-back last label of a
    // finished level.
    if (level.isFinished()) {
      for (int i = 0; i < this.labels.length + 1; i++) {
        cells[i].applyFontSize(this.labels.length + 1);
      }
    } else {
      for (int i = 0; i < this.labels.length; i++) {
        cells[i].applyFontSize(this.labels.length);
      }
    }

    LabelOrder.sortLabels(this.labels, this.codes);

    // lastSlot is the index of the last row, as in layoutRows: 13 labels in 4 columns give 3, and
    // 12 in 4 give 2.
    int lastSlot = total / columns;
    final boolean noPartial = lastSlot * columns == total;
    if (noPartial) lastSlot--;

    if (total == 13 && columns == 4) {
      interleaveLabelsCorner(13, 4, 3);
    } else {
      interleaveLabels(total, columns, lastSlot);
    }

    // Each row is sorted using the same row shape that was just arranged: sortPairs for the corner
    // grid, LabelOrder.layoutLabels otherwise.
    if (total == 13 && columns == 4) {
      sortPairs(columns, this.labels, this.codes, lastSlot);
    } else {
      LabelOrder.layoutLabels(columns, this.labels, this.codes, lastSlot);
    }

    // Only whether some row exceeds 30 matters, so the loop stops at the first such row.
    int longestRow = 0;
    for (int i = 0; i <= lastSlot; i++) {
      int rowLen = 0;
      for (int j = 0; j < columns; j++) {
        int k = i * columns + j;
        if (k < total) {
          rowLen += this.labels[k].length();
        }
      }
      if (rowLen > 30) {
        longestRow = rowLen;
        break;
      }
    }

    if (longestRow > 30) {
      // The arrangement is redone only when newCols differs, so the recursion ends once
      // chooseColumns keeps the current count.
      int newCols = chooseColumns(total, columns);
      if (columns != newCols) {
        newCols = fitColumns(level, total, newCols);
      }
      columns = newCols;
    }

    return columns;
  }

	/**
	 * Adds a HintDialog at this group's position for the last cell and brings that cell above it,
	 * but only while the cell is both flashing and selected.
	 */
	private void showHint() {
    if (cells[this.labels.length - 1].isFlashing() && cells[this.labels.length - 1].isSelected()) {
      addActor(new HintDialog(getX(), getY(), cells[this.labels.length - 1]));
      cells[this.labels.length - 1].toFront();
    }
  }

	/**
	 * Times each leg by straight-line distance through pathCtrl2: leg 1 at 0.5 s per 220 px, leg 2
	 * at 0.3 s per 200 px. In the buildPath example, cell (300, 900) to pathCtrl2 (220, 433.3) is
	 * about 473.5 px, or 1.08 s, and from there to (600, 200) about 445.9 px, or 0.67 s.
	 */
	private void computePathDurations(Vector2 cellPos, Vector2 badgePos) {
    double leg1Dist = Math.sqrt(
			(cellPos.x - pathCtrl2.x) * (cellPos.x - pathCtrl2.x)
			+ (cellPos.y - pathCtrl2.y) * (cellPos.y - pathCtrl2.y));

    double leg2Dist = Math.sqrt(
			(badgePos.x - pathCtrl2.x) * (badgePos.x - pathCtrl2.x)
			+ (badgePos.y - pathCtrl2.y) * (badgePos.y - pathCtrl2.y));

    pathDurations[0] = 0.5f * ((float) leg1Dist / 220.0f);
    pathDurations[1] = 0.3f * ((float) leg2Dist / 200.0f);
  }

	/**
	 * Loads each named hint effect from animation/particle/hint/ once, fetching the hint atlas
	 * lazily, and caches it as a prototype. Every call returns a fresh copy, so running effects
	 * don't share emitter state.
	 */
	private ParticleEffect loadHintEffect(String effectName) {
		if(atlas == null)
			atlas = GameAssets.hintAtlas.getAtlas();

		if (effectCache == null) 
			effectCache = new HashMap();
				
		ParticleEffect effect = (ParticleEffect) effectCache.get(effectName);

		if(effect == null){
			effect = new ParticleEffect();            
			effect.load(Gdx.files.internal("animation/particle/hint/" + effectName), atlas);
			effectCache.put(effectName, effect);	
		}
		
		return new ParticleEffect(effect);
	}

	/**
	 * Proposes one column fewer unless that would need five or more rows (last row index 4 or
	 * more), in which case it keeps current. 9 labels in 5 columns jump straight to 3, giving
	 * three rows of three. 13 labels in 5 columns give 4 (rows 0 to 3). 16 labels in 4 columns
	 * stay at 4, because 3 columns would need rows 0 to 5.
	 */
	private int chooseColumns(final int total, final int current) {
    if (total == 9 && current == 5) return 3;
    int newCols = current - 1;
    int slots   = total / newCols;
    if (slots * newCols == total) slots--;
    if (slots >= 4) return current;
    return newCols;
  }

	/**
	 * Cell coordinates are within this group, not stage coordinates.
	 */
	public float getCellY(int idx) {
		return cells[idx].getY();
	}
	public float getCellX(int idx) {
		return cells[idx].getX();
	}


	/**
	 * True if any of the 19 cells is selected but not highlighted; setLevel deselects unused
	 * cells, so only real words count.
	 */
	public boolean hasUnhintedWord() {
      boolean unhinted = false;
      for (int i = 0; i < cells.length; i++) {
				if (cells[i].isSelected() && !cells[i].isHighlighted()) {
						unhinted = true;
						break;
				}
      }
		return unhinted;
	 }

	public void resetCell (int idx) {
		cells[idx].reset();
	}

	/**
	 * Shows a hint result: flashes cell i, then flies a badge carrying the cell's first letter,
	 * together with a colored sparkle, from the cell to targetPos. Both move along buildArc curves
	 * lasting flightDuration, in the parent's coordinates. The sparkle effect is chosen by the
	 * color's position in GameConfig.ColorPalette.colors, falling back to slot 0 when the color
	 * isn't in the palette. The cell's label must be non-empty for charAt(0).
	 */
	public void launchColorCell(final int i, final Color colorSeen, final Vector2 targetPos) {
		cells[i].flash(colorSeen);

		int paletteSlot = 0;
		for (int k = 0; k < GameConfig.ColorPalette.colors.length; k++) {
			if (colorSeen.equals(GameConfig.ColorPalette.colors[k])) {
				paletteSlot = k;
				break;
			}
		}

		final ParticleActor ring = sparkleFor(paletteSlot);

		Label letterLabel = cells[i].getLabel();
		// Badge and ring are added to the parent, not to this group, so the cell position is
		// converted into the parent's space first.
		final Vector2 cellPos = cells[i].localToAscendantCoordinates(getParent(), new Vector2(0, 0));
		final float sc = game.getGameScreen().getStage().getGame().levelBoard.getCellScale();
		final LetterTile2 badge = new LetterTile2(game);

		badge.getLabel().setStyle(letterLabel.getStyle());
		badge.getLabel().setFontScale(sc);
		badge.setLetter(letterLabel.getText().charAt(0));
		badge.setOrigin(Align.center);
		badge.getLabel().setColor(Color.WHITE);
		badge.setPosition(cellPos.x, cellPos.y);

		// The ring starts 40 right of and 25 above the cell origin; buildArc with wrap takes the
		// 40 back off when choosing the bow side.
		final Vector2 badgePos = new Vector2(cellPos.x + 40, cellPos.y + 25);
		ring.setPosition(badgePos.x, badgePos.y);
		badge.showLevelBadge(colorSeen, sc, GameConfig.flightDuration);

		BezierAction arc = buildArc(cellPos, targetPos, false);
		badge.addAction(Actions.sequence(arc, Actions.run(new Runnable () {
			@Override
			public void run() {
				badge.remove();
			}
		})));

		getParent().addActor(ring);
		getParent().addActor(badge);
		// The badge spins by whole half-turns per 180 px of rise, truncated toward zero: a rise of
		// 400 gives 2, so it turns 360 degrees, and a drop of 100 gives 0.
		int turns = (int) ((targetPos.y - cellPos.y) / 180.0f);
		badge.addAction(Actions.rotateTo(turns * 180, GameConfig.flightDuration));

		BezierAction ringArc = buildArc(badgePos, targetPos, true);
		// The end step hides and resets the static sparkle, the same actor that sparkleFor
		// returned as ring.
		ring.addAction(Actions.sequence(ringArc, Actions.run(new Runnable () {
			@Override
			public void run() {
				sparkle.setVisible(false);
				sparkle.effect.reset();
			}
		})));

		// Because the actor is reused, the effect is reset before starting so each launch begins
		// from the start.
		ring.effect.reset();
		ring.effect.start();
		ring.setVisible(true);
	}

	/**
	 * Records a solved cell: stops its actions, such as the pulse from pulseNextCell, resets its
	 * colors and clears its selected and highlighted flags. An empty label returns false without
	 * counting. The method returns true only when it ends the level, which happens once answered
	 * reaches total, or on every submission in debug mode.
	 */
	public boolean submitCell (int idx) {
      cells[idx].clearActions();
	  String answer = cells[idx].getLabel().getText().toString();
      if (answer.length() == 0) {
        return false;
      }

	  char firstChar = answer.charAt(0);
      char lastChar   = answer.charAt(answer.length() - 1);

	  answered++;

	  cells[idx].resetColors();
	  cells[idx].setSelected(false);
	  cells[idx].setHighlighted(false);

	  if (total == answered || GameData.isDebugMode) {
		  getGame().getGameScreen().finishLevel(true);
		  return true;
	  }
	  return false;

	}


	/**
	 * Loads a level into the panel: sets texts, marks the first total cells selected and opaque
	 * and clears the rest, arranges and lays them out, then fades unused cells and fits the
	 * background. For a finished level the last label and code row are held back: the first n - 1
	 * are arranged in copies and written back into the level's arrays in their new order, and the
	 * last cell is placed alone in the reserved bottom slot.
	 */
	public void setLevel (Level level, WordLinkBoard colorPicker) {
      setWidth(colorPicker.getWidth());
      answered = 0;
      labels   = level.getNotes();
      codes  = level.getEntries();
      total    = labels.length;

      for (int i = 0; i < total; i++) {
        cells[i].getLabel().setText(labels[i]);
          // Labels of 10 or more characters are narrowed to 90% horizontally; shorter ones are
          // reset to full scale because tiles are reused.
          if(labels[i].length()>=10)
            cells[i].getLabel().setFontScale(.9f,1);
          else
            cells[i].getLabel().setFontScale(1,1);
		cells[i].setSelected(true);
		cells[i].addAction(alpha(1.f));
      }

      for (int i = total; i < 19; i++) {
        cells[i].getLabel().setText("");
		cells[i].setSelected(false);
		cells[i].setHighlighted(false);
      }

      if (level.isFinished()) {
        // Only the outer arrays are new; the copied code rows are the same row arrays the level
        // holds.
        labels = new String [labels.length - 1];
        codes  = new int [codes.length - 1][codes[0].length];
        for (int i = 0; i < labels.length; i++) {
          labels[i] = level.getNotes()[i];
          codes[i] = level.getEntries()[i];
        }
        total = labels.length;
      }

      int columns = columnsFor(total);
      columns = fitColumns(level, total, columns);

      float rowSpacing = (total == 13 && columns == 4)
                         ? layoutRowsSpecial(level, 13, 4)
                         : layoutRows(level, total, columns);

      // Writing back keeps the level's arrays in display order, so later lookups by cell index
      // (labels in onAnswerEvent, codes in ColorApplier) match the tiles.
      if (level.isFinished()) {
        for (int i = 0; i < labels.length; i++) {
          level.getNotes()[i] = labels[i];
          level.getEntries()[i] = codes[i];
        }
        labels = level.getNotes();
        codes = level.getEntries();
        total  = labels.length;
        cells[total - 1].getLabel().setText(labels[total - 1]);
        cells[total-1].showLetter(labels.length,labels[total-1]);

        Image[] coinImgs = cells[total - 1].getCoinImages();

        // Places the last cell by its coin images' extent: with a width of 720 and the last coin's
        // right edge at 300, x = (720 - 300 + 4) / 2 = 212.
        float spaceX = (getWidth() - coinImgs[coinImgs.length - 1].getRight() + 4) / 2;
        cells[total - 1].setX(spaceX);
        cells[total - 1].setY(-130.0f + rowSpacing);
        addActor(cells[total - 1]);
      }

      // After the loops above, a cell that isn't selected is an unused slot, and it is faded to
      // transparent rather than removed.
      for (int i = 0; i < 19; i++) {
                if(!cells[i].isSelected())
                  cells[i].addAction(alpha(0.f));
      }

      resizeBackground(rowSpacing);
	}



	/**
	 * Slides the panel in from below its own height with an overshoot: after a short delay it
	 * rises 50 above its resting y, dips 40 below, then settles, taking 0.7 s of moves while
	 * screen touch stays disabled. On arrival it re-enables touch. In classic mode it starts the
	 * first tutorial on the first grid entry if that tutorial isn't done, and for a finished level
	 * it calls showHint while GameData.isTutorialFinished(20) is false.
	 */
	public void animateIn() {
		final GameScreen screen = getGame().getGameScreen().getStage().getGame();
		screen.setTouchable(Touchable.disabled);
		clearActions();
		// startY is the raw actor y from super.getY(), not the background-adjusted value this
		// class reports.
		float startY = super.getY();
		setY(-getHeight());

		addAction(sequence(delay(0.033333335f), moveTo(getX(), startY + 50, .3f, Interpolation.pow2), moveTo(getX(), startY - 40, .2f, Interpolation.pow2),
				moveTo(getX(), startY, .2f, Interpolation.pow2),

				run(new Runnable() {

					@Override
					public void run() {
						screen.setTouchable(Touchable.enabled);
						if (getGame().getGameScreen().getStage().getMode() == GameMode.classic && !GameData.isTutorTestDone(1))
						{
							final GameScreen s = getGame().getGameScreen().getStage().getGame();
							s.levelBoard.startTutorial(s.gridModel.getEntries()[0],false);
						}

						if (getGame().getGameScreen().getStage().getMode() == GameMode.classic && screen.gridModel.isFinished()) {
							if(!GameData.isTutorialFinished(20)){
								showHint();
							}
						}

					}

				})));

}
    /**
     * One sparkle actor shared by every instance through sparkleFor; dispose clears it.
     */
    private static ParticleActor sparkle;
	/**
	 * Prototype effects keyed by name; loadHintEffect hands out copies of them.
	 */
	private static HashMap effectCache;
	private TextureAtlas atlas;

	/**
	 * Loads the effect named by index modulo the palette size. It creates the shared sparkle on
	 * first use and afterwards only swaps in the new effect, so the same actor is always returned.
	 */
	public ParticleActor sparkleFor (int index) {
		ParticleEffect effect=loadHintEffect(""+index%GameConfig.ColorPalette.colors.length);
		if(sparkle==null) {
			sparkle = new ParticleActor(effect);            
			sparkle.effect.allowCompletion();
		}
		else {
			sparkle.effect=effect;
		}
		return sparkle;
	}

		/**
		 * Reports the background's height, so callers see the 178-high band rather than the
		 * nominal 100 from init.
		 */
		@Override
	public float getHeight () {
	return background.getHeight();
	}

	/**
	 * getY and setY work in the background's frame: with the background at y -130, setY(0) moves
	 * the actor to 130, and getY then returns 0.
	 */
	@Override
	public float getY () {
	return super.getY() + background.getY();
	}

	/**
	 * Draws attention to the first selected cell among total: after 10 s it bounces the cell's
	 * scale through 1.2, 0.95, 1.1 and 1.0, then repeats every 5 s until its actions are cleared,
	 * as submitCell does. Nothing happens when no cell is selected.
	 */
	public void pulseNextCell () {
	int idx = -1;
	for (int i = 0; i < total; i++) {
	if (cells[i].isSelected()) {
	idx = i;
		break;
		}
		}
	if (idx == -1) return;
	final LetterTile cell = cells[idx];
	cell.clearActions();
	cell.setOrigin(Align.center);
	cell.setScale(1f);
		cell.addAction(sequence(delay(10f), Actions.forever(sequence(
				scaleTo(1.2f, 1.2f, 0.2f),
				scaleTo(0.95f, 0.95f, 0.5f/3),
				scaleTo(1.1f, 1.1f, 0.4f/3),
				scaleTo(1.0f, 1.0f, 0.3f/3),
				delay(5))
		)));
	}


	/**
	 * Only when the index is in range and the word equals that cell's label does this flash the
	 * cell and start the flyer beside it; otherwise it just logs the expected label, or null for
	 * an out-of-range index.
	 */
	public void onAnswerEvent(AnswerEvent event) {

			if(event.index!=-1 && event.index<labels.length && labels[event.index].equals(event.word)){
			System.out.println("bottomGroup succes setting time level   "+labels[event.index]+ "    "+ event.word+"    "+ event.elapsed+"  "+ event.attempts);
			cells[event.index].showFlash(true,labels[event.index],event.label);
			// The one-shot "fly3" leads into a looping "fly2" through the listener below; the
			// listeners are cleared first so callbacks from an earlier flight can't fire.
			flyAnimation.playAnimation("fly3", false);
			flyAnimation.getAnimationState().clearListeners();
			pendingFlights++;


			flyAnimation.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
				@Override
				public void complete(AnimationState.TrackEntry entry) {
					super.complete(entry);
					// complete fires for whichever entry finishes, so the name is checked; the
					// listener then clears itself so the looping fly2 doesn't trigger it again.
					if(entry.getAnimation().getName().equals("fly3")) {
						flyAnimation.getAnimationState().clearListeners();
						flyAnimation.playAnimation("fly2", true);
						pendingFlights--;
					}

				}
			});

		// The flyer sits 10 px right of the cell and 60 below its top; the particle waits there
		// hidden until a flight shows it.
		flyAnimation.setPosition(cells[event.index].getRight()+10,cells[event.index].getTop()-60);
		addActor(flyAnimation);
		flyParticle.setPosition(flyAnimation.getX(),flyAnimation.getY());
		flyParticle.setVisible(false);
		addActor(flyParticle);
		}
		else{
		String expected = event.index >= 0 && event.index < labels.length ? labels[event.index] : null;
		System.out.println("bottomGroup error setting time level   "+expected+ "    "+ event.word+"    "+ event.elapsed+"  "+ event.attempts);
		}
	}

	public void removeFlyer()
	{
		flyAnimation.remove();
	}

	
	/**
	 * Goes through setX and the overridden setY, so positions set this way also use the background
	 * frame.
	 */
	@Override
	public void setPosition (final float x, final float y) {
	setX(x);
	setY(y);
	}

	@Override
	public void setY (final float y) {
	super.setY(y - background.getY());
	}


	/**
	 * Reapplies the dark or light background color and has all 19 tiles update theirs.
	 */
	public void refreshColors(){
		if (GameData.isDarkModeOn) {
			background.setColor(Color.WHITE);
			background.getColor().a = 0.8f;
		}else {
			background.setColor(new Color (0xf2f3f5ff));
		}
		for (LetterTile cell : cells){
			cell.updateColors();
		}
	}

	/**
	 * Returns the first cell that is selected but not highlighted; it returns 0 both when that is
	 * cell 0 and when no cell qualifies.
	 */
	public int firstUnsolvedIndex () {
	boolean isDone = true;
	int firstUncheckedIndex=0;
	for (int i = 0; isDone && i < cells.length; i++) {
	if (cells[i].isSelected() && !cells[i].isHighlighted()) {
	firstUncheckedIndex = i;
					isDone = false;
				}
			}
			return firstUncheckedIndex;
		}

	/**
	 * Sends the flyer to the HUD help button: it moves onto the game screen at its stage position,
	 * plays "fly_rotate" once, then loops "fly" while it and its particle move to the button in
	 * 0.3 s. On arrival the hint count goes up by one, the button refreshes, and both actors are
	 * removed.
	 */
	public void flyToTarget(final GameHud slot)
	{

		// The position is converted to stage coordinates before the actors join the game screen,
		// because coordinates inside this group no longer apply there.
		Vector2 worldPos = flyAnimation.localToStageCoordinates(new Vector2(0, 0));

		flyAnimation.setPosition(worldPos.x,worldPos.y);
		flyParticle.setPosition(flyAnimation.getX(),flyAnimation.getY());

		game.getGameScreen().getStage().getGame().addActor(flyParticle);
		game.getGameScreen().getStage().getGame().addActor(flyAnimation);


		flyAnimation.playAnimation("fly_rotate", false);

		flyAnimation.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
			@Override
			public void complete(AnimationState.TrackEntry entry) {
				super.complete(entry);
				flyAnimation.getAnimationState().clearListeners();
				flyAnimation.playAnimation("fly", true);
				flyAnimation.addAction(sequence(moveTo(slot.getX()+slot.getHelpButton().getX(),slot.getY()+slot.getHelpButton().getY(),.3f),run(new Runnable() {
						@Override
						public void run()
						{
							GameData.setHintNumber(GameData.getHintNumber()+1);
							slot.getHelpButton().updateView();
							flyParticle.remove();
							flyAnimation.remove();

						}
					})));
				// The particle is reset and shown only now, so it trails the flyer on the move to
				// the button.
				flyParticle.effect.reset();
				flyParticle.setVisible(true);
				flyParticle.addAction(sequence(moveTo(slot.getX()+slot.getHelpButton().getX(),slot.getY()+slot.getHelpButton().getY(),.3f)));
			}
		});
	}

/**
 * Sends the flyer from its current spot to a point 15, 45 into the tile label of the given cell,
 * expressed in this group's coordinates. It is reparented as in flyToTarget and plays
 * "fly_rotate"; FlightListener takes over when that ends and receives i so ColorApplier can color
 * that cell.
 */
public void flyFromCell(final int i, final WordLinkBoard colorPicker,LetterTile2 cell)
	{

		Vector2 worldPos = flyAnimation.localToStageCoordinates(new Vector2(0, 0));

		flyAnimation.setPosition(worldPos.x,worldPos.y);
		flyParticle.setPosition(flyAnimation.getX(),flyAnimation.getY());

		game.getGameScreen().getStage().getGame().addActor(flyParticle);
		game.getGameScreen().getStage().getGame().addActor(flyAnimation);


		flyAnimation.playAnimation("fly_rotate", false);

		Vector2 cellPos = cell.localToAscendantCoordinates(this, new Vector2(cell.getLabel().getX() + 15, cell.getLabel().getY() + 45));

		// Two path arrays are built because an action belongs to one actor, and the particle
		// (pathA) and the flyer (pathB) each need their own. The second call rewrites the shared
		// scratch points with identical values.
		final BezierAction[] pathA = buildPath(worldPos, new Vector2(cellPos.x, cellPos.y));
		final BezierAction[] pathB = buildPath(worldPos, new Vector2(cellPos.x, cellPos.y));

		// Mirrors the flyer when its first swing heads right; FlightListener restores scaleX to 1
		// when the flight proper starts.
		if (pathStart.x > worldPos.x) flyAnimation.setScaleX(-1);
		
		// The rotate button stays disabled until FlightEnder re-enables it at the end of the
		// flight.
		game.getGameScreen().getStage().getGame().header.getRotateButton().setTouchable(Touchable.disabled);

		flyAnimation.getAnimationState().addListener(new FlightListener(this, pathA, pathB, i, colorPicker, cellPos, worldPos));
	}


}
