/*
 * Builds the wide 336x118 tile used for classic chapters. It holds a tinted frame, the chapter
 * icon, the chapter name, a lock, a progress bar with a count label, and a check mark, all inside
 * actionGroup so the press scale applies to every part. The tile has three looks. Locked shows the
 * lock, hides the progress bar and centres the name vertically. Unlocked (unlock or unlockaction)
 * shows the progress bar and raises the name. Cleared (AllClear) shows the check mark only.
 * addShowAction pops the tile in, and when an unlock animation is pending it shakes and fades the
 * lock before switching to the unlocked look.
 */
package com.priletor.game.actor.menu.chapterItem;

import static com.badlogic.gdx.math.Interpolation.linear;
import static com.badlogic.gdx.math.Interpolation.swingOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.assets.res.Res;
import com.priletor.game.data.GameDataCsv;
import com.priletor.game.manager.AudioManager;
import com.priletor.game.manager.TutorManager;
import com.priletor.game.util.GameType;

public class ClassicChapterItemGroup extends BaseChapterItemGroup {

    private Label label;
    private Image lock;
    private Group processGroup;
    private Image processBg;
    private Image processBar;
    private Label processLable;
    private Image clearPic;
    private TutorManager tutorManager;


    /**
     * This class does not override init(), so the whole tile is built here, after the base
     * constructor has created actionGroup.
     */
    public ClassicChapterItemGroup(MainGame Game, GameType type, int id) {
        super(Game, type, id);

        setSize(336f, 118f);
        //框
        NinePatch ninePatch = new NinePatch(Resource.GameAsset.findRegion("jingdiandikuang"), 61, 61, 0, 0);
        Image back = new Image(ninePatch);
        back.setSize(getWidth(), getHeight());
        // The chapter's background colour value is read by Color(int) as a packed RGBA8888 number.
        back.setColor(new Color((int)GameDataCsv.getChapterBgColor(type,id)));
        //图标
        NinePatch ninePatch2 = new NinePatch(Resource.LevelIconAsset.findRegion(GameDataCsv.getChapterIcon(type,id)));
        Image icon = new Image(ninePatch2);
        icon.setOrigin(Align.center);
        icon.setSize(120f, 118f);
        icon.setPosition(58f, getHeight() / 2f, Align.center);
        //名字
        LabelStyle labelStyle = new LabelStyle();
        labelStyle.font = Resource.font36_700.getFont();
        labelStyle.fontColor = Res.Colors.wordBlue;

        String yohuName = GameDataCsv.getChapterName(type,id);
        label = new Label(yohuName,labelStyle);
        label.setAlignment(Align.left);
        label.setFontScale(0.7f);
        label.setPosition(135f, 80f, Align.left);
        //锁
        NinePatch lock_png = new NinePatch(Resource.LevelIconAsset.findRegion("xuanguansuo"));
        lock = new Image(lock_png);
        lock.setScale(0.5f);
        lock.setPosition(82f, 11f);

        //进度条
        processGroup = new Group();
        processGroup.setSize(170f, 15f);
        // The bar group is centred at x 220 (168 + 220 - 168) and y 50.
        processGroup.setPosition(168f + 220f - 168f,50f, Align.center);
        NinePatch bar = new NinePatch(Resource.GameAsset.findRegion("jingdianjindutiao02"), 7, 7, 6, 6);
        processBg = new Image(bar);
        processBg.setSize(170f, 15f);
        NinePatch bar2 = new NinePatch(Resource.GameAsset.findRegion("jingdianjindutiao01"), 7, 7, 6, 6);
        processBar = new Image(bar2);
        processBar.setColor(Res.Colors.menuTopBg);
        processBar.setSize(processBg.getWidth(), processBg.getHeight());
        // Reuses the name's label style, so the count has the same font and colour. setProcess
        // overwrites its text.
        processLable = new Label("15/20",labelStyle);
        processLable.setAlignment(Align.center);
        processLable.setPosition(processBg.getWidth() / 2f, -20f,Align.center);
        processLable.setFontScale(0.65f);

        //打勾
        actionGroup.setSize(getWidth(),getHeight());
        // Starts in the locked layout: the progress bar is hidden and the name is centred at y 59,
        // which is half of the 118 height.
        processGroup.setVisible(false);
        label.setY(getHeight() / 2f,Align.center);
        TextureRegion clear = Resource.LevelIconAsset.findRegion("jingdianduihao");
        clearPic = new Image(clear);
        clearPic.setPosition(82f, 11f);

        //最终
        actionGroup.setOrigin(Align.center);
        actionGroup.addActor(back);
        actionGroup.addActor(icon);
        actionGroup.addActor(label);
        processGroup.addActor(processBg);
        processGroup.addActor(processBar);
        processGroup.addActor(processLable);
        actionGroup.addActor(processGroup);
        // The lock and check mark are added last so they draw above the frame, icon and bar.
        actionGroup.addActor(lock);
        actionGroup.addActor(clearPic);
        addActor(actionGroup);
        clearPic.setVisible(false);
    }

    //解锁行动
    @Override
    public void unlock() {
        super.unlock();
        //隐藏锁
        lock.setVisible(false);
        clearPic.setVisible(false);
        // Shows the progress bar and lifts the name's centre to y 80 so the bar fits below it.
        processGroup.setVisible(true);
        label.setY(80f,Align.center);
    }

    @Override
    public void AllClear() {
        super.AllClear();
        clearPic.setVisible(true);
        lock.setVisible(false);
        // A cleared chapter drops the bar and moves the name back to the vertical centre.
        processGroup.setVisible(false);
        label.setY(getHeight() / 2f,Align.center);

    }

    //设置进度条长度
   @Override
    public void setProcess(int i,int totalLevel){
        super.setProcess(i,totalLevel);
        // The ratio is clamped to 0..1, and the bar's width is the ratio times 160 (the 170
        // background minus 10) plus 10. For example, 5 of 20 gives 0.25 * 160 + 10 = 50. The
        // 10-unit minimum keeps the 7-pixel nine-patch end caps intact.
        float scale = Math.min(1,Math.max(i * 1f / totalLevel ,0));
        float width = processBg.getWidth() - 10f;
        processBar.setWidth(scale * width + 10f);
        // With nothing cleared the bar is hidden, because its minimum width would still show a
        // sliver.
        if(i <= 0){
            processBar.setVisible(false);
        }else{
           processBar.setVisible(true);
       }
        processLable.setText(i + "/" + totalLevel);
    }


    @Override
    public void unlockaction() {
        super.unlockaction();
        // Sets the flag directly instead of calling unlock(), so the name glides its bottom edge
        // to y 59 over 0.2s instead of jumping. The bar is then filled from saved data.
        isUnlocked = true;
        lock.setVisible(false);
        processGroup.setVisible(true);
        label.addAction(moveTo(label.getX(),59f,0.2f,linear));
        UpdateProcess();
    }

    @Override
    public void addShowAction(int index) {
        super.addShowAction(index);
        // Staggers the pop-in by index: ii = index % 2 + index / 2. For example, index 5 gives 1 +
        // 2 = 3, a 0.21s delay.
        int ii = index % 2 + index / 2;
        // Clearing earlier actions lets a repeated call restart cleanly from a scale of 0.1.
        clearActions();
        setOrigin(Align.center);
        setScale(0.1f);
        addAction(sequence(delay(ii * 0.07f),scaleTo(1f,1f,0.3f,swingOut),run(new Runnable() {
            @Override
            public void run() {
                actionOver();
            }
        })));
        if(isAddUnlockAction){
            AudioManager.PlaySound(AudioManager.AudioType.unlock);
            lock.setVisible(true);
            lock.setOrigin(Align.center);
            // The lock waits 0.5s and then swings between +20 and -20 degrees six times at 0.08s
            // per half-swing, 0.96s in total. It then snaps back to 0 degrees, fades out over 0.4s
            // and calls unlockaction.
            lock.addAction(sequence(delay(0.5f),repeat(6,sequence(rotateTo(20f,0.08f),rotateTo(-20f,0.08f))),rotateTo(0f),fadeOut(0.4f),run(new Runnable() {
                @Override
                public void run() {
                    unlockaction();
                }
            })));

        }
    }

}
