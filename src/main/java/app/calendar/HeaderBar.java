/*
 * Top bar of the menu screen with a settings button, a back button, a centred title and an
 * optional side button that is attached later. The constructor builds the actors and wires the
 * clicks. setTitleForMode then swaps which of settings and back is on screen: one slides off to
 * the left and the other bounces in, and in daily mode the side button bounces in after the back
 * button. Clicking back runs leaveScreen, which goes through the menu screen to the swipe stage's
 * board and board controller, and it blocks input on the main screen root for one second while
 * they animate.
 */
package app.calendar;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.qs.ui.plist.PlistAtlas;

import app.storage.GameData;
import app.storage.GameMode;
import app.ui.PressableButton;
import asset.GameAssets;
import dialog.BaseWidget;
import game.main.MainGame;

public class HeaderBar extends BaseWidget {


  /**
   * Both buttons sit at the same spot (x 30, y getHeight() - 88), so the mode switches keep only
   * one of them visible at rest.
   */
  private PressableButton settingsButton;
  private PressableButton backButton;

  private Label titleLabel;

  /**
   * Null until attachSideButton runs, which is why every use below checks it first.
   */
  private PressableButton sideButton;


  public HeaderBar(MainGame game) {
    super(game);



    init();




  }

  private void addButtonListeners() {
    settingsButton.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        getGame().getMenuScreen().openSettings();

      }

      // Returning false for pointers above 0 means only the first finger can press or click the
      // button; a second finger touching it is not handled.
      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (pointer > 0) {
          return false;
        }
        return super.touchDown(event, x, y, pointer, button);
      }
    });
    backButton.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {

        leaveScreen();


      }


      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (pointer > 0) {
          return false;
        }
        return super.touchDown(event, x, y, pointer, button);
      }
    });
  }
  private void init() {
    // The width equals game.getUiScale(), the same value used below to centre the title, so the
    // title lands in the bar's middle.
    setSize(game.getUiScale(), 100f);


    // Both states of both buttons use the same region at 68 by 68. The icon regions set below are
    // what tell the two buttons apart.
    Image settingsOff = new Image(GameAssets.gameAtlas.getRegion("round_level"));
    Image settingsOn = new Image(GameAssets.gameAtlas.getRegion("round_level"));
    Image backOff = new Image(GameAssets.gameAtlas.getRegion("round_level"));
    Image backOn = new Image(GameAssets.gameAtlas.getRegion("round_level"));


    settingsOff.setSize(68, 68);
    settingsOn.setSize(68, 68);
    backOff.setSize(68, 68);
    backOn.setSize(68, 68);




    settingsButton = new PressableButton(settingsOff, settingsOn, new Color(0x1180EFFF), new Color(0x005EBBFF));
    settingsButton.setIconRegion(MainGame.getAssetManager().get("cocosGroup/DialogPlist.plist", PlistAtlas.class).findRegion("common/ic_settings"));
    // With the bar 100 high this gives y 12, so the 68-high button spans y 12 to 80 inside the
    // bar.
    settingsButton.setPosition(30, getHeight() - 88);


    backButton = new PressableButton(backOff, backOn, new Color(0x1180EFFF), new Color(0x005EBBFF));
    backButton.setIconRegion(MainGame.getAssetManager().get("cocosGroup/DialogPlist.plist", PlistAtlas.class).findRegion("common/ic_back"));
    // Placed on top of the settings button and hidden until setTitleForMode switches to daily.
    backButton.setPosition(30, getHeight() - 88);
    backButton.setVisible(false);



    Label.LabelStyle titleStyle = new Label.LabelStyle();
    titleStyle.font = GameAssets.wordFont40.getFont();
    titleStyle.fontColor = Color.WHITE;
    titleLabel = new Label("Levels", titleStyle);

    titleLabel.setOrigin(Align.center);
    titleLabel.setAlignment(Align.center);
    // setX with Align.center places the label's centre, not its left edge, at half the bar width.
    titleLabel.setX(game.getUiScale() / 2, Align.center);
    titleLabel.setY(getHeight() - 74);


    addActor(titleLabel);
    addActor(settingsButton);
    addActor(backButton);

    // In test mode an extra label shows the version at y -20, just under the bar's bottom edge.
    if (GameData.isTestMode) {
      String text = "ABCOD-" + GameData.getVersion();
      Label label = new Label(text, titleStyle);
      label.setColor(Color.WHITE);
      label.setPosition(500, -20);
      addActor(label);
    }


    // Must run after the buttons exist, because the listeners are added to those fields.
    addButtonListeners();





    // Pins the bar to the top of the UI: its top edge sits at uiScaleY.
    setPosition(0, MainGame.uiScaleY- getHeight());
  }

  /**
   * Sends the board back in and closes the board controller. It then disables touch on the main
   * screen root and puts a 1 second delay action on that same root to enable it again, so taps
   * during the transition don't reach the screen. The last three board calls refresh its next
   * level, draw order and cards.
   */
  public void leaveScreen() {

    getGame().getMenuScreen().getMainScreen().getSwipeStage().getBoard().playEntrance();
    getGame().getMenuScreen().getMainScreen().getSwipeStage().getBoardController().close();
    MainGame.getInstance().getMenuScreen().getMainScreen().getRoot().setTouchable(Touchable.disabled);
    MainGame.getInstance().getMenuScreen().getMainScreen().getRoot().addAction(Actions.delay(1f, Actions.run(new Runnable() {
      @Override
      public void run() {
        MainGame.getInstance().getMenuScreen().getMainScreen().getRoot().setTouchable(Touchable.enabled);
      }
    })));

    game.getMenuScreen().getMainScreen().getSwipeStage().getBoard().updateNextLevel();
    game.getMenuScreen().getMainScreen().getSwipeStage().getBoard().updateZOrder();
    game.getMenuScreen().getMainScreen().getSwipeStage().getBoard().resetCards();
  }

  /**
   * Slides the button to x = -width - 200, past the left edge, but leaves it visible;
   * showSettingsButton slides it back to 30. clearActions stops a running bounce from fighting the
   * move.
   */
  public void hideSettingsButton() {
    settingsButton.clearActions();
    settingsButton.addAction(Actions.sequence(
      Actions.moveTo(-settingsButton.getWidth() - 200, settingsButton.getY(), 0.2f)
    ));
  }

  public void showSettingsButton() {
    settingsButton.clearActions();
    settingsButton.addAction(Actions.sequence(
      Actions.moveTo(30, settingsButton.getY(), 0.2f)
    ));
  }


  /**
   * Both branches pop the title from 0.8 to 1.1 over 0.2 s and then to 1 over 0.1 s. For classic,
   * back slides out and hides, and settings bounces 50, 20, 30 after a 0.2 s delay, so the two
   * don't overlap. For daily the roles swap, and the side button follows.
   */
  public void setTitleForMode(GameMode mode) {
    if (mode == GameMode.classic) {
      titleLabel.setText("Levels");
      titleLabel.setScale(0.8f);
      titleLabel.addAction(Actions.sequence(
        Actions.scaleTo(1.1f, 1.1f, 0.2f),
        Actions.scaleTo(1f, 1f, 0.1f)
      ));
      if (sideButton != null) {
        sideButton.setVisible(false);
      }
      backButton.clearActions();
      backButton.addAction(Actions.sequence(
        Actions.moveTo(-backButton.getWidth() - 200, backButton.getY(), 0.2f),
        Actions.run(new Runnable() {
          @Override
          public void run() {
            backButton.setVisible(false);
          }
        })
      ));

      settingsButton.clearActions();
      settingsButton.setVisible(true);
      // Starts just past the left edge so the bounce comes in from outside the screen.
      settingsButton.setX(-backButton.getWidth());
      settingsButton.addAction(Actions.sequence(
        Actions.delay(0.2f),
        Actions.moveTo(50, settingsButton.getY(), 0.3f, Interpolation.pow2),
        Actions.moveTo(20, settingsButton.getY(), 0.2f, Interpolation.pow2),
        Actions.moveTo(30, settingsButton.getY(), 0.2f, Interpolation.pow2)
      ));

      if (sideButton != null) {
        sideButton.clearActions();
        // Slides out after 2/30 s, using the back button's width and y for its target, then hides.
        sideButton.addAction(Actions.sequence(
          Actions.delay(2/30f),
          Actions.moveTo(-backButton.getWidth() - 200, backButton.getY(), 0.3f),
          Actions.run(new Runnable() {
            @Override
            public void run() {
              sideButton.setVisible(false);
            }
          })
        ));
      }


    } else {
      titleLabel.setText("Daily");
      titleLabel.setScale(0.8f);
      titleLabel.addAction(Actions.sequence(
        Actions.scaleTo(1.1f, 1.1f, 0.2f),
        Actions.scaleTo(1f, 1f, 0.1f)
      ));

      if (sideButton != null) {
        sideButton.setVisible(true);
      }

      settingsButton.clearActions();
      settingsButton.addAction(Actions.sequence(

        Actions.moveTo(-settingsButton.getWidth() - 200, settingsButton.getY(), 0.2f),
        Actions.run(new Runnable() {
          @Override
          public void run() {
            settingsButton.setVisible(false);
          }
        })
      ));

      backButton.clearActions();
      backButton.setVisible(true);
      // Same entrance as the settings button in classic: 0.2 s wait, then 0.7 s of bounce ending
      // at x 30.
      backButton.setX(-backButton.getWidth());
      backButton.addAction(Actions.sequence(
        Actions.delay(0.2f),
        Actions.moveTo(50, backButton.getY(), 0.3f, Interpolation.pow2),
        Actions.moveTo(20, backButton.getY(), 0.2f, Interpolation.pow2),
        Actions.moveTo(30, backButton.getY(), 0.2f, Interpolation.pow2)
      ));

      if (sideButton != null) {
        sideButton.clearActions();
        sideButton.setVisible(true);
        sideButton.setX(-sideButton.getWidth());
        // Starts after 4/15 s, later than the back button, and settles at x 128. That is 98 to the
        // right of the back button's x 30, matching attachSideButton.
        sideButton.addAction(Actions.sequence(
          Actions.delay(4 / 15f),
          Actions.moveTo(148, sideButton.getY(), 0.3f, Interpolation.pow2),
          Actions.moveTo(118, sideButton.getY(), 0.2f, Interpolation.pow2),
          Actions.moveTo(128, sideButton.getY(), 0.2f, Interpolation.pow2)
        ));
      }


    }
  }



  /**
   * Adopts the given button as the side button at x 128, level with the settings button. It stays
   * hidden unless the game screen's stage is already in daily mode.
   */
  public void attachSideButton(PressableButton calendarButton) {
    this.sideButton = calendarButton;

    calendarButton.setPosition(128, settingsButton.getY());

    addActor(calendarButton);

    if (game.getGameScreen().getStage().getMode() != GameMode.daily) {
      calendarButton.setVisible(false);
    }
  }

  /**
   * Puts every button just off the left edge and bounces it back in (settings and back to 30, the
   * side button to 128 after 2/30 s). Visibility is not touched, so only the buttons already
   * visible are seen arriving.
   */
  public void animateIn() {


    settingsButton.clearActions();
    settingsButton.setX(-settingsButton.getWidth());
    settingsButton.addAction(Actions.sequence(
      Actions.moveTo(50, settingsButton.getY(), 0.3f, Interpolation.pow2),
      Actions.moveTo(20, settingsButton.getY(), 0.2f, Interpolation.pow2),
      Actions.moveTo(30, settingsButton.getY(), 0.2f, Interpolation.pow2)
    ));

    backButton.clearActions();
    backButton.setX(-backButton.getWidth());
    backButton.addAction(Actions.sequence(
      Actions.moveTo(50, backButton.getY(), 0.3f, Interpolation.pow2),
      Actions.moveTo(20, backButton.getY(), 0.2f, Interpolation.pow2),
      Actions.moveTo(30, backButton.getY(), 0.2f, Interpolation.pow2)
    ));

    if (sideButton != null) {
      sideButton.clearActions();
      sideButton.setX(-sideButton.getWidth());
      sideButton.addAction(Actions.sequence(
        Actions.delay(2/30f),
        Actions.moveTo(148, sideButton.getY(), 0.3f, Interpolation.pow2),
        Actions.moveTo(118, sideButton.getY(), 0.2f, Interpolation.pow2),
        Actions.moveTo(128, sideButton.getY(), 0.2f, Interpolation.pow2)
      ));
    }
  }

}
