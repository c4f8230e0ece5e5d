/*
 * Builds the horizontally scrolling level map for one chapter. setChapterId stores the game type
 * and chapter, looks up the map id, then show() rebuilds the background tiles, places level
 * buttons and animated props from a coordinate text file, and starts an automatic scroll toward
 * the unlocked level. act carries out that scroll each frame, and while actionGroup is visible it
 * also keeps the view pinned to it. The unlock, tutor and clear methods take 1-based level numbers
 * and index the LevelItemGroup array that createActors builds, so they need setChapterId to have
 * run first. The four background textures belong to this group: createBg releases the previous
 * ones through dispose before it loads new ones.
 */
package com.priletor.game.actor.select;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.Resource.TextureAsset;
import com.priletor.game.actor.actorUtil.MyCullingGroup;
import com.priletor.game.actor.base.BaseGroup;
import com.priletor.game.actor.select.LevelActionItems.AFeng;
import com.priletor.game.actor.select.LevelActionItems.ATaiYang;
import com.priletor.game.actor.select.LevelActionItems.BMoTianLun;
import com.priletor.game.actor.select.LevelActionItems.BPenQuan;
import com.priletor.game.actor.select.LevelActionItems.CaiHong;
import com.priletor.game.actor.select.LevelActionItems.DiaoChe;
import com.priletor.game.actor.select.LevelActionItems.DuanBi;
import com.priletor.game.actor.select.LevelActionItems.GFengChe;
import com.priletor.game.actor.select.LevelActionItems.GReQiQiu;
import com.priletor.game.actor.select.LevelActionItems.HuoJian;
import com.priletor.game.actor.select.LevelActionItems.SFengChe;
import com.priletor.game.actor.select.LevelActionItems.XFangZi;
import com.priletor.game.actor.select.LevelActionItems.XHuoche;
import com.priletor.game.actor.select.LevelActionItems.Yun;
import com.priletor.game.assets.res.Res;
import com.priletor.game.data.Classes.LevelMap;
import com.priletor.game.data.Classes.LevelMapIndex;
import com.priletor.game.data.GameDataCsv;
import com.priletor.game.util.FilesUtils;
import com.priletor.game.util.GameType;

public class LevelRoadGroup extends BaseGroup implements Disposable {
    private ScrollPane scrollPane;
    private Group table;

    /**
     * Scroll X that act moves the pane toward while isStartShowMoving is set; addShowPageAction
     * computes it.
     */
    private float targetX;
    private boolean isStartShowMoving=false;
    private TextureAsset textureBg1, textureBg2,textureBg3, textureBg4;

    private float maxWidth;
    private int chapterId;
    private int mapId;

    private Group actionGroup;
    private LevelItemGroup[] levelItemGroup;
    private Image bg;
    /**
     * The lower-left background tile, used as the origin for every coordinate read from the map
     * file.
     */
    private Actor leftDownBg;

    private GameType gameType;
    private float offsetY;

    public LevelRoadGroup(MainGame mainGame) {
        super(mainGame);
        init();
    }

    /**
     * Builds the tinted full-screen backdrop and a scroll pane 80 units shorter than the world
     * height. Both the content group and actionGroup are twice FIX_WORLD_WIDTH wide, and
     * actionGroup starts hidden.
     */
    private void init(){
        bg = new Image(new NinePatch(Resource.GameAsset.findRegion("tongyongbg"),1,1,1,1));
        bg.setSize(MainGame.levelScreeenWorldWidth, MainGame.levelScreeenWorldHeight);
        bg.setColor(new Color(0x64AB65FF));

        table = new MyCullingGroup();
        scrollPane = new ScrollPane(table);
        scrollPane.setSize(MainGame.levelScreeenWorldWidth,MainGame.levelScreeenWorldHeight-80);

        actionGroup = new Group();
        actionGroup.setSize(Res.FIX_WORLD_WIDTH*2,scrollPane.getHeight());

        table.setSize(Res.FIX_WORLD_WIDTH*2,
                MainGame.levelScreeenWorldHeight - 80 - offsetY);

        // Horizontal scrolling only; the second flag turns vertical scrolling off.
        scrollPane.setScrollingDisabled(false, true);
        // With touch-focus cancelling off, level buttons keep receiving their touch even after a
        // drag starts scrolling the pane.
        scrollPane.setCancelTouchFocus(false);
        scrollPane.setSmoothScrolling(true);

        actionGroup.setVisible(false);
        addActor(bg);
        addActor(scrollPane);
        addActor(actionGroup);
    }

    public void setChapterId(GameType gameType,int chapterId) {
        this.gameType = gameType;
        this.chapterId = chapterId;
        this.mapId = FilesUtils.getMapId(chapterId);
        show();
    }

    /**
     * The tap tutorial applies only in chapter 1, and only until tutor step 4 is recorded as
     * finished.
     */
    private boolean isNeedTouchTutor(){
        return chapterId == 1 &&
                !FilesUtils.getIsTutorFinished(4);
    }
    private boolean isHammerTutor(){
        return false;
    }

    /**
     * creatUIRoad must run first, because addShowPageAction and the tutor both read the
     * levelItemGroup array it creates.
     */
    private void show(){
        creatUIRoad();

        int unlockLevel = FilesUtils.getUnlockLevelIndex(chapterId,gameType);
        addShowPageAction(unlockLevel);
        if(isNeedTouchTutor() && levelItemGroup!=null){
            levelItemGroup[0].addTutor();
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // While actionGroup is visible, every frame re-adds the show action to each level item and
        // scrolls so that actionGroup's x plus FIX_WORLD_WIDTH stays in view.
        if(actionGroup.isVisible()){
            showItemsAction();
            scrollPane.scrollTo(actionGroup.getX() + Res.FIX_WORLD_WIDTH,
                    scrollPane.getY(),scrollPane.getWidth(),scrollPane.getHeight());
        }
        if (isStartShowMoving) {
            scrollPane.scrollTo(targetX, scrollPane.getY(), scrollPane.getWidth(), scrollPane.getHeight());
            // The automatic scroll ends once getScrollX is within 10 units of targetX.
            if (Math.abs(scrollPane.getScrollX() - targetX) < 10)
                isStartShowMoving = false;
        }
    }

    public void showItemsAction(){
        for (int i = 0; i < levelItemGroup.length; ++i) {
            levelItemGroup[i].addShowAction();
        }
    }

    /**
     * levelIndex is 1-based, and numbers above the array length are ignored. Entries stay null
     * when the map file gave that level no position, so they are skipped.
     */
    public void unlock(int levelIndex){
        if(levelIndex>levelItemGroup.length) return;
        if(levelItemGroup[levelIndex-1]!=null)
            levelItemGroup[levelIndex-1].unlock();
    }

    public void addUnlockAction(int levelIndex){
        if(levelIndex<1 || levelIndex>levelItemGroup.length) return;
        if(levelItemGroup[levelIndex-1]!=null) {
            levelItemGroup[levelIndex - 1].addUnlockAction(0);
        }
    }

    /**
     * Needs level 2 or higher because it also hides the previous level. For example, 3 hides array
     * slot 1 (level 2) and unlocks slot 2 with a 0.5 argument.
     */
    public void addUnlockNewAction(int levelIndex){
        if(levelIndex<2 || levelIndex>levelItemGroup.length) return;
        if(levelItemGroup[levelIndex-1]!=null) {
            if(levelItemGroup[levelIndex-2]!=null)
                levelItemGroup[levelIndex - 2].addHideAction();
            levelItemGroup[levelIndex - 1].addUnlockAction(0.5f);
        }
    }

    public void addTapTutor(){
        if(isNeedTouchTutor()){
            levelItemGroup[0].addTutor();
        }
    }

    public void isClear(int levelIndex){
        levelItemGroup[levelIndex-1].isclear();
    }

    private void creatUIRoad(){
        table.clear();
        // If the chapter's map id has no entry, the layout falls back to map 10001.
        LevelMapIndex levelMapIndex = GameDataCsv.getChapterMapInfo(mapId);
        if(levelMapIndex==null)
            levelMapIndex = GameDataCsv.getChapterMapInfo(10001);
        createBg(levelMapIndex);
        createActors(levelMapIndex);
    }

    private void createBg(LevelMapIndex levelMapIndex){
        //设置背景色
        Color color = new Color((int)Long.parseLong(levelMapIndex.BackgroundColor.substring(2),16));
        bg.setColor(color);

        //添加背景
        dispose();
        textureBg1 = new TextureAsset(
                "levelBgs/"+levelMapIndex.BasicPic1,false);
        textureBg2 = new TextureAsset(
                "levelBgs/"+ levelMapIndex.BasicPic2,false);
        textureBg3 = new TextureAsset(
                "levelBgs/"+ levelMapIndex.BasicPic3,false);
        textureBg4 = new TextureAsset(
                "levelBgs/"+ levelMapIndex.BasicPic4,false);
        textureBg1.load();
        textureBg2.load();
        textureBg3.load();
        textureBg4.load();

        Image image1 = new Image(textureBg1.getTexture());
        Image image2 = new Image(textureBg2.getTexture());
        Image image3 = new Image(textureBg3.getTexture());
        Image image4 = new Image(textureBg4.getTexture());

        // Leaves 120 units at the bottom on long screens and 80 otherwise, the same heights
        // LevelRoadUpGroup uses for its bar.
        float bottom = MainGame.isLong ? 120 : 80;
        //背景1,3在左侧，背景2,4在右侧；背景3,4在下，背景1,2在上

        offsetY = MainGame.levelScreeenWorldHeight - bottom - image3.getHeight()
                - image1.getHeight() - 12;
        // Vertical space left after the two tile rows and a 12-unit margin. Above 100, only half
        // of the excess is kept: 160 free gives 100 + 30 = 130.
        if(offsetY>100) offsetY = 100 + (offsetY-100)/2;
        //背景3，左下
        image3.setPosition(23, offsetY);
        //背景1，左上
        image1.setPosition(23, offsetY + image3.getHeight());
        //背景4，右下
        image4.setPosition(23 + image3.getWidth(), offsetY);
        //背景2，右上
        image2.setPosition(23+image3.getWidth(),offsetY + image3.getHeight());

        //左下背景，作为坐标基准
        leftDownBg = image3;
        table.addActor(image1);
        table.addActor(image2);
        table.addActor(image3);
        table.addActor(image4);
        maxWidth = 23+ image3.getWidth() + image4.getWidth();
    }

    private void createActors(LevelMapIndex levelMapIndex){
        // Each line of the coordinate file is "type x1 y1 x2 y2 …". Because the line holds the
        // type plus the pairs, length/2 equals the number of pairs, so "1 10 20 30 40" yields 2
        // positions.
        int itemNum = GameDataCsv.getChapterSize(gameType,chapterId);
        levelItemGroup = new LevelItemGroup[itemNum];
        String[] coordsStr = Gdx.files.internal(
                "data\\levelUI\\"+ levelMapIndex.Map.replace(".jpg",".txt"))
                .readString().trim().replaceAll("\r","").split("\n");
        for (int i = 0; i < coordsStr.length; ++i) {
            String[] individualCoord = coordsStr[i].split(" ");
            int type = Integer.parseInt(individualCoord[0]);
            for (int j = 0; j < individualCoord.length/2; ++j) {
                int x = Integer.parseInt(individualCoord[2*j+1]);
                int y = Integer.parseInt(individualCoord[2*j+2]);
                // On type-1 lines the j-th pair positions level j+1. Pairs beyond the chapter size
                // are dropped, and levels with no pair stay null.
                if(type == 1){
                    if(j<itemNum){
                        levelItemGroup[j] = new LevelItemGroup(getMainGame(),
                                gameType,chapterId,j+1);
                        // File coordinates are relative to the lower-left tile and shifted by the
                        // pane's position, centered on the actor.
                        levelItemGroup[j].setPosition(x-scrollPane.getX()+leftDownBg.getX(),
                                y-scrollPane.getY()+leftDownBg.getY(), Align.center);
                    }
                }else{
                    // Any other type names a map prop from the chapter data; a null actor is not
                    // added.
                    Actor actor = addMapItem(GameDataCsv.getChapterMapItems(type));
                    if(actor!=null){
                        actor.setPosition(x -scrollPane.getX()+leftDownBg.getX(),
                                y -scrollPane.getY()+leftDownBg.getY(), Align.center);
                        table.addActor(actor);
                    }
                }
            }
        }
        // Level items are added after the tiles and props, so they are drawn on top of them.
        for (int i = 0; i < levelItemGroup.length; ++i) {
            if(levelItemGroup[i]!=null)
                table.addActor(levelItemGroup[i]);
        }
    }

    /**
     * Each Material name selects an animated prop with its own asset and size arguments. Any
     * unrecognized name becomes a static Image from MenuAsset's region of that name.
     */
    private Actor addMapItem(final LevelMap map){
        return map.Material.equals("g-fengche") ? new GFengChe() :
                map.Material.equals("g-yun01") ? new Yun(true,map.Material) :
                map.Material.equals("g-yun02") ? new Yun(true,map.Material) :
                map.Material.equals("g-reqiqiu") ? new GReQiQiu() :
                map.Material.equals("g-taiyang") ? new ATaiYang(map.Material) :

                map.Material.equals("a-feng") ? new AFeng() :
                map.Material.equals("a-taiyang") ? new ATaiYang(map.Material) :
                map.Material.equals("a-yiji") ? new DuanBi("duanbi.json",127,96) :
                map.Material.equals("a-shimen") ? new DuanBi("duanbi01.json",211,86) :

                map.Material.equals("s-fengche") ? new SFengChe() :
                map.Material.equals("s-yun01") ? new Yun(true,map.Material) :
                map.Material.equals("s-yun02") ? new Yun(true,map.Material) :
                map.Material.equals("s-huojian") ? new HuoJian() :

                map.Material.equals("c-yun01") ? new Yun(true,map.Material) :
                map.Material.equals("c-yun02") ? new Yun(true,map.Material) :
                map.Material.equals("c-caihong") ? new CaiHong() :

                map.Material.equals("x-yun01") ? new Yun(true,map.Material) :
                map.Material.equals("x-yun02") ? new Yun(true,map.Material) :
                map.Material.equals("x-huoche") ? new XHuoche() :
                map.Material.equals("x-fangzi02") ? new XFangZi("xdfangzi1.json","animation2","animation3",130,122,2) :
                map.Material.equals("x-fangzi01") ? new XFangZi("xdfangzi2.json","animation2","animation3",92,120,2) :
                map.Material.equals("x-fangzi03") ? new XFangZi("xdfangzi3.json","animation2","animation3",51,48,2) :
                map.Material.equals("x-bingwu") ? new XFangZi("xdfangzi4.json","bingwu","bingwu2",112,85,2) :
                map.Material.equals("x-jiaotang") ? new XFangZi("xdfangzi5.json","jiaotang","jiaotang2",48,212,2) :

                map.Material.equals("b-motianlun") ? new BMoTianLun() :
                map.Material.equals("b-penquan") ? new BPenQuan() :
                map.Material.equals("b-feiji") ? new Yun(false,map.Material,60) :
                map.Material.equals("b-yun01") ? new Yun(true,map.Material,320) :
                map.Material.equals("b-yun02") ? new Yun(true,map.Material,400) :
                map.Material.equals("b-diaoche") ? new DiaoChe() :

                new Image(Resource.MenuAsset.findRegion(map.Material));
    }

    public void addShowPageAction(int levelIndex){
        try {
            // Clamps the level to a valid slot and centers it on screen, then keeps the target
            // between 0 and the content width minus the screen width. An empty array makes the
            // slot -1, which throws; the catch prints the error and the scroll is not started.
            levelIndex = Math.min(Math.max(levelIndex,0),levelItemGroup.length-1);
            targetX = Math.min(Math.max(0,levelItemGroup[levelIndex].getX() -
                            MainGame.levelScreeenWorldWidth/2),
                    Res.FIX_WORLD_WIDTH*2-MainGame.levelScreeenWorldWidth);

            isStartShowMoving = true;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void dispose() {
        // Each field is nulled after disposal, so a repeated dispose, including the one at the
        // start of createBg, skips textures already released.
        if (textureBg1 != null) {
            textureBg1.dispose();
            textureBg1 = null;
        }
        if (textureBg2 != null) {
            textureBg2.dispose();
            textureBg2 = null;
        }
        if (textureBg3 != null) {
            textureBg3.dispose();
            textureBg3 = null;
        }
        if (textureBg4 != null) {
            textureBg4.dispose();
            textureBg4 = null;
        }
    }
}
