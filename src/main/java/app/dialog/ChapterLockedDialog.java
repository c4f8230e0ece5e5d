/*
 * Shows a modal panel saying a chapter is still locked, with a chapter icon, a message and an OK
 * button that dismisses it. The constructor builds everything once in init, placing the title,
 * icon box, message and button relative to the top edge of a 640x720 nine-patch background.
 * Callers choose the icon with setChapterIcon and show the panel with open. open drops the panel
 * in from above and makes OK touchable only once it settles. fadeOut makes OK untouchable, lifts
 * the panel slightly, sends it off the bottom and then calls close(false).
 */
package app.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.SkeletonData;
import com.qs.ui.plist.PlistAtlas;

import app.game.SpineAssets;
import app.popup.BannerStage;
import app.popup.PopupLayer;
import app.storage.GameMode;
import app.ui.PressableButton;
import asset.GameAssets;
import board.GameData;
import game.main.MainGame;
import skeleton.SkeletonGroup;
import ui.touch.HitClickListener;

public class ChapterLockedDialog extends PopupLayer {
   /**
    * Container the size of the whole UI that holds every visible part; open and fadeOut move it
    * vertically to slide the entire dialog in and out.
    */
   private Group panel;
   /**
    * 120x120 box that stacks the chapter icon beneath the unlock animation; setChapterIcon swaps
    * the icon inside it.
    */
   private Group iconGroup;
   private Image panelBackground;
   private Label titleLabel;
   private Label messageLabel;
   private PressableButton okButton;
   /**
    * Current chapter icon; null until setChapterIcon is first called, after which each call
    * replaces it.
    */
   private Image icon;
   private SkeletonGroup unlockAnimation;

   public ChapterLockedDialog(MainGame game, BannerStage bannerStage) {
      super(game, bannerStage);
      this.init();
   }

   private void init() {
      this.initBackground();
      PlistAtlas plistAtlas = MainGame.getAssetManager().get("cocosGroup/DialogPlist.plist");
      this.iconGroup = new Group();
      this.iconGroup.setSize(120.0F, 120.0F);
      this.unlockAnimation = new SkeletonGroup(SpineAssets.skeletonRenderer, MainGame.getAssetManager().get("animation/jiesuo.json", SkeletonData.class));
      this.unlockAnimation.setSize(120.0F, 120.0F);
      // Scaling about the centre keeps the enlarged animation centred on the 120x120 icon box.
      this.unlockAnimation.setOrigin(Align.center);
      this.unlockAnimation.setScale(1.6833333F);
      this.unlockAnimation.centerActor();
      this.iconGroup.addActor(this.unlockAnimation);
      this.panel = new Group();
      this.panel.setSize(this.getGame().getUiScale(), this.getGame().getUiScaleY());
      // The 70-pixel borders on each side stay unstretched when the background is resized to
      // 640x720.
      this.panelBackground = new Image(new NinePatch(plistAtlas.findRegion("common/bg"), 70, 70, 70, 70));
      this.panelBackground.setSize(640.0F, 720.0F);
      Label.LabelStyle labelStyle = new Label.LabelStyle();
      labelStyle.font = GameAssets.wordFont63.getFont();
      labelStyle.fontColor = Color.BLACK;
      this.titleLabel = new Label("Chapter Locked!", labelStyle);
      this.titleLabel.setAlignment(Align.center);
      this.titleLabel.setFontScale(0.95238096F);
      Label.LabelStyle labelStyle1 = new Label.LabelStyle();
      labelStyle1.font = GameAssets.font30.getFont();
      this.messageLabel = new Label("Finish previous chapters\nto unlock this one.", labelStyle1);
      this.messageLabel.setColor(new Color(993935615));
      this.messageLabel.setAlignment(Align.center);
      this.messageLabel.setFontScale(1.2F);
      Label.LabelStyle labelStyle2 = new Label.LabelStyle();
      labelStyle2.font = GameAssets.wordFont40.getFont();
      this.okButton = new PressableButton(plistAtlas.findRegion("common/button_play"), plistAtlas.findRegion("common/button_play"), 480, 96, new Color(214265855), new Color(61693695));
      this.okButton.setPressOffset(8.0F);
      this.okButton.setLabel(labelStyle2, "OK", 1.0F);
      this.okButton.addListener(new HitClickListener() {
         @Override
         public void onRelease() {
            ChapterLockedDialog.this.fadeOut();
         }
      });
      // The background is centred on the UI size, and every element below is placed from its top
      // edge (its y plus 720). With the centre at c, the title's top sits at c+310, the icon box
      // spans c+18 to c+138, the message's top is at c-80 and the button's top is at c-204. All of
      // these lie above the background's bottom at c-360.
      this.panelBackground.setPosition(game.getUiScale() / 2.0F, game.getUiScaleY() / 2.0F, Align.center);
      // Horizontal centring uses the panel width, which is the same UI width used to centre the
      // background, so each element lines up with the background's middle.
      this.titleLabel.setPosition(this.panel.getWidth() / 2.0F - this.titleLabel.getPrefWidth() / 2.0F, this.panelBackground.getY() + this.panelBackground.getHeight() - 50.0F - this.titleLabel.getHeight());
      this.iconGroup.setPosition(this.panel.getWidth() / 2.0F - this.iconGroup.getWidth() / 2.0F, this.panelBackground.getY() + this.panelBackground.getHeight() - 180.0F - 162.0F);
      this.messageLabel.setPosition(this.panel.getWidth() / 2.0F - this.messageLabel.getWidth() / 2.0F, this.panelBackground.getY() + this.panelBackground.getHeight() - 440.0F - this.messageLabel.getHeight());
      this.okButton.setPosition(this.panel.getWidth() / 2.0F - this.okButton.getWidth() / 2.0F, this.panelBackground.getY() + this.panelBackground.getHeight() - 564.0F - this.okButton.getHeight());
      this.panel.addActor(this.panelBackground);
      this.panel.addActor(this.titleLabel);
      this.panel.addActor(this.iconGroup);
      this.panel.addActor(this.messageLabel);
      this.panel.addActor(this.okButton);
      this.addActor(this.panel);
   }

   @Override
   public void fadeOut() {
      // OK stays untouchable until the next open enables it (after the drop-in when animated).
      this.okButton.setTouchable(Touchable.disabled);
      // Clearing actions cancels an unfinished drop-in, whose last step would otherwise make OK
      // touchable again in the middle of the exit.
      this.panel.clearActions();
      // The panel rises to 40 above its centred Y over 0.2 s, then falls to -960 over 0.3 s, and
      // calls close(false) only once it is off screen.
      this.panel.addAction(Actions.sequence(new Action[]{Actions.moveTo(this.panel.getX(), MainGame.getInstance().getUiScaleY() / 2.0F - this.panel.getHeight() / 2.0F + 40.0F, 0.2F, Interpolation.pow2), Actions.moveTo(this.panel.getX(), -960.0F, 0.3F, Interpolation.pow2), Actions.run(new Runnable() {
         public void run() {
            ChapterLockedDialog.this.close(false);
         }
      })}));
      // super.fadeOut runs as soon as the sequence is queued, while the panel is still visible;
      // the actual close happens later, from the action.
      super.fadeOut();
   }

   @Override
   public void open(boolean animated) {
      super.open(animated);
      this.setVisible(true);
      if (animated) {
         // Starts 315 below the top of the UI. While the panel height equals getUiScaleY(), as
         // init sets it, the centred Y is 0. The panel therefore moves from getUiScaleY()-315 down
         // to -50, up to +40 and settles at 0, taking 0.7 s in all.
         this.panel.setY(MainGame.getInstance().getUiScaleY() - 315.0F);
         this.panel.clearActions();
         // OK is enabled only by the final run step, so it cannot be pressed while the panel is
         // still moving.
         this.panel.addAction(Actions.sequence(new Action[]{Actions.moveTo(this.panel.getX(), MainGame.getInstance().getUiScaleY() / 2.0F - this.panel.getHeight() / 2.0F - 50.0F, 0.3F, Interpolation.pow2), Actions.moveTo(this.panel.getX(), MainGame.getInstance().getUiScaleY() / 2.0F - this.panel.getHeight() / 2.0F + 40.0F, 0.2F, Interpolation.pow2), Actions.moveTo(this.panel.getX(), MainGame.getInstance().getUiScaleY() / 2.0F - this.panel.getHeight() / 2.0F, 0.2F, Interpolation.pow2), Actions.run(new Runnable() {
            public void run() {
               ChapterLockedDialog.this.okButton.setTouchable(Touchable.enabled);
            }
         })}));
      } else {
         // Clearing actions also drops a pending exit sequence, whose close(false) would otherwise
         // hide the dialog that was just opened.
         this.panel.clearActions();
         this.panel.setY(MainGame.getInstance().getUiScaleY() / 2.0F - this.panel.getHeight() / 2.0F);
         this.okButton.setTouchable(Touchable.enabled);
      }

   }

   /**
    * Master mode always shows the master_lev region from the dialog atlas. Every other mode looks
    * up the region named by GameData.getFoodName(gameMode, levelIndex) in the level icon atlas.
    * The previous icon is removed first, so the box never holds two icons.
    */
   public void setChapterIcon(GameMode gameMode, int levelIndex) {
      if (gameMode == GameMode.master) {
         this.iconGroup.removeActor(this.icon);
         this.icon = new Image(MainGame.getAssetManager().get("cocosGroup/DialogPlist.plist", PlistAtlas.class).findRegion("MasterLevelClear/master_lev"));
         this.icon.setOrigin(Align.center);
         // Centred on the box but 10 pixels lower, at its natural size.
         this.icon.setPosition(this.iconGroup.getWidth() / 2.0F, this.iconGroup.getHeight() / 2.0F - 10.0F, Align.center);
         this.iconGroup.addActor(this.icon);
         this.icon.setZIndex(0);
      } else {
         this.iconGroup.removeActor(this.icon);
         // Left at the box's origin and scaled about its own centre, unlike the master icon, which
         // is positioned explicitly.
         this.icon = new Image(GameAssets.levelIconAtlas.getRegion(GameData.getFoodName(gameMode, levelIndex)));
         this.icon.setOrigin(Align.center);
         this.icon.setScale(1.6833333F);
         this.iconGroup.addActor(this.icon);
         // Index 0 keeps the icon beneath the unlock animation added in init, so the animation
         // draws over it.
         this.icon.setZIndex(0);
      }

   }
}
