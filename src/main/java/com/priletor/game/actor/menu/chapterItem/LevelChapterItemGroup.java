/*
 * Builds the 120x175 icon tile used on level-style chapter maps, entirely in init(), which the
 * base constructor calls. The icon and check mark sit in actionGroup, which is sized to the icon
 * so the press scale centres on it. The name, four guide lines and a Spine lock animation are
 * direct children of the tile. To show an unlock, addShowAction puts a full-screen shadow on the
 * menu stage and moves the tile onto that stage at the same screen position so it draws above the
 * shadow. It then plays the Spine lock or grows the lines. A Timer later calls unlockaction, which
 * puts the tile back in its saved parent and position and removes the shadow. For chapter 1, a
 * tutorial prompt is shown after the pop-in until the tutorial is marked finished.
 */
package com.priletor.game.actor.menu.chapterItem;

import static com.badlogic.gdx.math.Interpolation.swingOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.jallara.MySpineActor;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.data.GameDataCsv;
import com.priletor.game.manager.SkeletonManager;
import com.priletor.game.manager.TutorManager;
import com.priletor.game.util.FilesUtils;
import com.priletor.game.util.GameType;

public class LevelChapterItemGroup extends BaseChapterItemGroup {

    public Image icon;
    private Image lock;
    private Image clearPic;
    private Image[] Line;
    private TutorManager tutorManager;
    private MySpineActor mySpineActor;
    private static final Vector2 tmp = new Vector2();
    /**
     * These initializers run after the base constructor has already called init(), so init must
     * not read them.
     */
    private boolean isLineAction = false;
    /**
     * Selects which of the four lines animate during the line reveal. setLineActionTeam replaces
     * the array reference.
     */
    private boolean[] lineActionTeam = new boolean[4];

    public LevelChapterItemGroup(MainGame Game, GameType type, int id) {
        super(Game, type, id);
    }

    @Override
    protected void init() {
        super.init();
        setSize(120f, 175f);

        // Even-indexed lines use vertical nine-patch insets so they can stretch in height.
        // Odd-indexed lines use horizontal insets so they can stretch in width. All four start
        // centred on the tile.
        Line = new Image[4];
        for(int i = 0;i < 4;i++){
            if(i % 2 == 0){
                NinePatch ninePatch = new NinePatch(Resource.GameAsset.findRegion("line"), 0, 0, 5, 5);
                Line[i] = new Image(ninePatch);
            }else{
                NinePatch ninePatch = new NinePatch(Resource.GameAsset.findRegion("line1"), 5, 5, 0, 0);
                Line[i] = new Image(ninePatch);
            }
            Line[i].setPosition(getWidth() / 2f,getHeight() / 2f,Align.center);
            addActor(Line[i]);
        }
        //图标
        NinePatch ninePatch = new NinePatch(Resource.LevelIconAsset.findRegion(GameDataCsv.getChapterIcon(gameType,chapterId)));
        icon = new Image(ninePatch);
        icon.setOrigin(Align.center);
        icon.setSize(120f, 120f);
        icon.setPosition(getWidth() / 2f, 100f, Align.center);
        //名字
        LabelStyle labelStyle = new LabelStyle();
        labelStyle.font = Resource.font36_700.getFont();
        labelStyle.fontColor = Color.WHITE;
        String yohuName = GameDataCsv.getChapterName(gameType,chapterId);
        Label label = new Label(yohuName,labelStyle);
        label.setFontScale(0.6f);
        // Names of 10 or more characters are squeezed to half width but keep the 0.6 height scale.
        if(yohuName.length() >= 10){
            label.setFontScaleX(0.5f);
        }
        label.setAlignment(Align.center,Align.center);
        label.setPosition(getWidth() / 2f, 20f, Align.center);
        //锁
        NinePatch lock_png = new NinePatch(Resource.LevelIconAsset.findRegion("xuanguansuo"));
        lock = new Image(lock_png);
        lock.setPosition(115f, 65f, Align.center);
        lock.setScale(0.5f);
        //打勾
        TextureRegion clear = Resource.LevelIconAsset.findRegion("jingdianduihao");
        clearPic = new Image(clear);
        clearPic.setPosition(100f, 30f, Align.center);

        //调整
        actionGroup.setPosition(icon.getX(),icon.getY());
        actionGroup.setSize(icon.getWidth(),icon.getHeight());
        actionGroup.addActor(icon);
        actionGroup.addActor(clearPic);
        icon.setPosition(0,0);
        lock.setPosition(lock.getX() - actionGroup.getX(),lock.getY() - actionGroup.getY());
        actionGroup.setOrigin(Align.center);
        addActor(actionGroup);
        addActor(label);
        clearPic.setVisible(false);

        //锁的动画
        mySpineActor = new MySpineActor(SkeletonManager.skeletonRenderer,SkeletonManager.skeletonDataLock);
        addActor(mySpineActor);
        // The Spine lock is a child of the tile, offset by (30, 75) from the lock's adjusted
        // coordinates.
        mySpineActor.setPosition(lock.getX() + 30f,lock.getY() + 75f);


    }


    //添加线
    public void addLineSize(float width,float angle){
        NinePatch ninePatch = new NinePatch(Resource.GameAsset.findRegion("beijingtu"), 1, 1, 1, 1);
        Image line = new Image(ninePatch);
        line.setColor(new Color(695847679));
        line.setSize(width,8f);
        line.setPosition(icon.getX() + icon.getWidth() / 2f + actionGroup.getX(),icon.getHeight() / 2f + icon.getY() + actionGroup.getY(),Align.left);
        line.setOrigin(Align.left);
        line.setRotation(angle);
    }

    //解锁行动
    @Override
    public void unlock() {
        super.unlock();
        //隐藏锁
        lock.setVisible(false);
        // The Spine lock is hidden along with the static lock image.
        mySpineActor.setVisible(false);
        clearPic.setVisible(false);
    }

    @Override
    public void AllClear() {
        super.AllClear();
        clearPic.setVisible(true);
        mySpineActor.setVisible(false);
        actionGroup.removeActor(lock);
        lock.setVisible(false);

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

    }

    @Override
    public void setProcess(int i,int totalLevel){
        super.setProcess(i,totalLevel);
    }

    @Override
    protected void touchOver() {
        super.touchOver();
        //关闭引导
        if (tutorManager != null){
            tutorManager.hide();
        }
    }

    @Override
    protected void actionOver() {
        super.actionOver();
        //显示引导
        if (chapterId == 1){
            if (!FilesUtils.getIsTutorFinished(1)){
                addTutor();
            }
        }

    }

    @Override
    public void addShowAction(int index) {
        super.addShowAction(index);
        // Staggers the pop-in by index: ii = index % 5 + index / 5. For example, index 7 gives 2 +
        // 1 = 3, a 0.18s delay.
        int ii = index % 5 + index / 5;
        clearActions();
        setOrigin(Align.center);
        setScale(0.1f);
        addAction(sequence(delay(ii * 0.06f),scaleTo(1f,1f,0.3f,swingOut),run(new Runnable() {
            @Override
            public void run() {
                actionOver();
            }
        })));
        // Adds a full-screen shadow. The first one is 0.8 alpha. While the shared static
        // MainGame.isMore is true, later overlays are fully transparent, so several revealing
        // tiles do not stack darker. Each tile removes its own overlay in unlockaction.
        if (isLineAction || isAddUnlockAction){
            float alpha = 0.80f;
            if (MainGame.isMore){
                alpha = 0;
            }
            prebg = new Image(new NinePatch(Resource.GameAsset.findRegion("shadow"), 1, 1, 1, 1));
            prebg.setColor(new Color(1,1,1,alpha));
            prebg.setSize(mainGame.getWorldWidth(),mainGame.getWorldHeight());
            mainGame.getMenuScreen().getMenuStage().addActor(prebg);
            MainGame.isMore = true;


        }
        if(isAddUnlockAction){
            isAddUnlockAction = false;
            // The stage position is computed before remove(), while the parent chain still exists.
            // The parent and local position are saved so unlockaction can put the tile back.
            Vector2 vector2 = TutorManager.localToStageCoordinatesOnlyConsiderXY(this);
            prep = getParent();
            prex = getX();
            prey = getY();
            remove();
            mainGame.getMenuScreen().getMenuStage().addActor(this);

            setPosition(vector2.x,vector2.y);

            mySpineActor.setVisible(true);
            // At 2s the Spine "animation" plays once without looping. At 4s the Spine actor is
            // hidden and the tile is returned to its place. Both are Timer tasks, independent of
            // actor actions.
            Timer.instance().scheduleTask(new Timer.Task() {
                @Override
                public void run() {
                    mySpineActor.setAnimation("animation",false);
                }
            },2f);
            Timer.instance().scheduleTask(new Timer.Task() {
                @Override
                public void run() {
                    mySpineActor.setVisible(false);
                    unlockaction();
                }
            },4f);

        }else if(isLineAction){
            // The flag is consumed so the line reveal runs only once per setLineAction(true).
            isLineAction = false;

                Vector2 vector2 = TutorManager.localToStageCoordinatesOnlyConsiderXY(this);
            prep = getParent();
            prex = getX();
            prey = getY();
            remove();
            mainGame.getMenuScreen().getMenuStage().addActor(this);
                setPosition(vector2.x,vector2.y);
            Line[2].setOrigin(Align.center);
            Line[2].setRotation(180f);
            Line[3].setOrigin(Align.center);
            Line[3].setRotation(180f);

            // The tile is restored after 3s while the line fades continue, since the lines travel
            // with the tile.
            Timer.instance().scheduleTask(new Timer.Task() {
                @Override
                public void run() {
                    unlockaction();
                }
            },3f);

            for(int i = 0;i < 4;i++){
                float width,height,time1,time2;
                // Even lines grow to height 200 over 2s and then fade over 2s. Odd lines widen to
                // 100 over 1s and then fade over 3s. Both finish at 4s.
                if(i % 2 == 0){
                    width = Line[i].getWidth();
                    height = 200;
                    time1 = 2;
                    time2 = 2;
                }else{
                    width = 100;
                    height = Line[i].getHeight();
                    time1 = 1;
                    time2 = 3;
                }
                if (lineActionTeam[i]){
                    Line[i].addAction(sequence(sizeTo(width,height,time1),fadeOut(time2)));
                }
            }
        }
    }

    @Override
    public void unlockaction() {
        // Relies on prep, prex and prey having been set by the reparenting step in addShowAction.
        super.unlockaction();
        remove();
        setPosition(prex,prey);
        prep.addActor(this);
        if (prebg != null){
            prebg.remove();
        }
    }

    /**
     * Parent and local position saved before the tile is lifted onto the menu stage.
     */
    float prex,prey;
    Group prep;

    /**
     * Shadow overlay added during an unlock reveal, removed in unlockaction.
     */
    Image prebg;


    private void addTutorA(){
        // Asks the tutorial manager for the tile's highlighted position. The hand and a 520x160
        // hint panel are placed relative to it, with the panel centred horizontally 330 units
        // below.
        tutorManager = new TutorManager(getStage(),1);

        Vector2 pos = tutorManager.showActor(this);

        Group group = new Group();
        Image prop = new Image(new NinePatch(Resource.GameAsset.findRegion("faguangkuang"), 27, 27, 25, 25));
        prop.setSize(520,160);
        group.setSize(prop.getWidth(),prop.getHeight());
        Image hintIcon = new Image(Resource.GameAsset.findRegion("xinshousanjiao"));
        hintIcon.setPosition(55f,prop.getHeight() - 1f);
        Label.LabelStyle labelStyle = new Label.LabelStyle(Resource.font48_700.getFont(), Color.BLACK);
        Label label = new Label("Select the category\nto start playing.", labelStyle);
        label.setFontScale(0.90f);
        label.setAlignment(Align.center);
        label.setPosition(prop.getWidth() / 2f,prop.getHeight() / 2f,Align.center);
        // The pointer triangle is added before the frame so it draws beneath it. Its position 1
        // unit under the top edge makes it overlap the border.
        group.addActor(hintIcon);
        group.addActor(prop);
        group.addActor(label);

        tutorManager.addHand(pos.x + 50f,pos.y - 85f);
        tutorManager.addActor(group,mainGame.getWorldWidth() / 2f - group.getWidth() / 2f,pos.y - 330f);
        tutorManager.addHintAction(group,hintIcon.getX(),hintIcon.getY());
    }

    private void addTutor(){
        addTutorA();
    }

    /**
     * Must be set before addShowAction, which reads and clears it.
     */
    public void setLineAction(boolean lineAction) {
        isLineAction = lineAction;
    }

    public void setLineActionTeam(boolean[] lineActionTeam) {
        this.lineActionTeam = lineActionTeam;
    }
}
