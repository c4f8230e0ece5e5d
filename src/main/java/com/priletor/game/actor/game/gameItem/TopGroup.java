/*
 * Draws the in-game top bar: a background strip, a countdown label with a clock icon, a title
 * label with a smaller subtitle under it, a back button, and a hint button on the right. The
 * caller picks the mode with next() or reStart(), then drives the countdown by calling
 * refreshClock() on each tick. The minutes and seconds fields are the countdown state that
 * refreshClock(), show() and the getters share. When refreshClock() runs out of time it triggers
 * game over on the screen. isGaming decides whether the hint area responds to taps; next() and
 * reStart() turn it on and gameover() turns it off.
 */
package com.priletor.game.actor.game.gameItem;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.priletor.game.Common.CImageButton;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.base.BackGroup;
import com.priletor.game.actor.base.BaseGroup;
import com.priletor.game.data.GameDataCsv;
import com.priletor.game.data.IDataModel;
import com.priletor.game.manager.AudioManager;
import com.priletor.game.manager.TutorManager;
import com.priletor.game.util.FilesUtils;
import com.priletor.game.util.GameType;

public class TopGroup extends BaseGroup {

    private CImageButton buttontest;
    private BackGroup backGroup;
    private TutorManager tutorManagerHint;
    private TutorManager tutorManagerTime;


    private HintGroup hintGroup;
    private Image topbg;
    //时间
    private int seconds;
    private int minutes;

    /**
     * Gates the hint click listener, so hints do nothing before a level starts or after
     * gameover().
     */
    private boolean isGaming = false;

    private Label time;
    private Label words;
    private Label smallWords;
    private Image clock;
    //显示时间
    private String showClock;

    private Group bigGroup;
    /**
     * the total num of words
     */
    private int total;
    /**
     * the number of words cleared
     */
    private int cleared;

    /**
     * Indexed directly by setDaily's month argument, so month must be 0..12 counted from zero; any
     * other value throws ArrayIndexOutOfBoundsException.
     */
    private final String [] monthName = new String[]{"January","February","March","April","May",
                                                     "June","July","August","September",
                                                     "October","November","December","Undecimber"};
    private int index = 0;

    private CImageButton theme;
    public float widdis;
    /**
     * 当前顶部的高度偏移量
     */
    int hX;

    public TopGroup(final MainGame mainGame) {
        super(mainGame);
        init();
    }

    private void init() {
        hX=0;
        topbg = new Image(new NinePatch(Resource.GameAsset.findRegion("insert0")));
        topbg.setSize(getMainGame().getWorldWidth(), 78f);
        if (MainGame.isLong) {
            topbg.setHeight(topbg.getHeight() + 50);
            // Sets the height early because the hint group and its hit area below are placed using
            // this group's size.
            setHeight(topbg.getHeight());
            hX = 10;
        }
        addActor(topbg);
        setSize(topbg.getWidth(), topbg.getHeight());
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = Resource.font36_700.getFont();
        style.fontColor = Color.WHITE;
        showClock = "0:00";
        time = new Label(showClock, style);
        // Centres the time text and nudges it 10 right; the clock icon is then placed 8 px left of
        // it, so the two read as one centred unit.
        time.setX(getWidth() / 2 - time.getPrefWidth() / 2 + 10);
        time.setY(hX + 20);
        words = new Label("Level-01", style);
        words.setFontScale(1.1f);
        words.setAlignment(Align.center);
        words.setX(getWidth() / 2, Align.center);
        words.setY(hX + 28);
        smallWords = new Label("Food", style);
        smallWords.setFontScale(0.7f);
        smallWords.setAlignment(Align.center);
        smallWords.setX(getWidth() / 2, Align.center);
        smallWords.setY(hX - 5);
        clock = new Image(Resource.GameAsset.findRegion("shijian"));
        clock.setX(time.getX() - clock.getWidth() - 8);
        clock.setY(hX + 24);
        addActor(time);
        addActor(clock);
        addActor(words);
        addActor(smallWords);

        backGroup= new BackGroup(getMainGame());
        backGroup.setPosition(18,hX+16);
        backGroup.setStagename("game");
        addActor(backGroup);

        hintGroup = new HintGroup(getMainGame());
        hintGroup.setPosition(hintGroup.getWidth()-14, hX+16);

        bigGroup = new Group();
        //扩大提示点击范围
        bigGroup.setSize(hintGroup.getWidth()*2,hintGroup.getHeight()*2);
        bigGroup.setPosition(this.getWidth()-bigGroup.getWidth(),0);
        bigGroup.addActor(hintGroup);
        bigGroup.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (isGaming) {
                    hintGroup.hint();
                    hintGroup.hintAction();
                    AudioManager.PlaySound(AudioManager.AudioType.hint);
                    timeHintHide();
                }
            }
        });
        addActor(bigGroup);
    }

    /**
     * 重新开始游戏
     * @param time
     */
    public void reStart(int time){

        isGaming = true;
        changeHintG();
        // Splits a total in seconds into the countdown fields; for example 125 gives minutes 2 and
        // seconds 5, which show() formats as "2:05".
        minutes = time / 60;
        seconds = time % 60;
        show();
        this.time.setColor(Color.WHITE);
        clock.setColor(Color.WHITE);
        this.time.setText(showClock);
    }

    /**
     * 切换关卡
     * @param time
     */
    public void next(int time,IDataModel model){

        isGaming = true;
        changeHintG();
        // Classic mode shows a title and a cleared/total word counter. Times mode shows the
        // countdown. Any other mode only makes the title labels visible and keeps whatever text
        // they already hold, such as the text from setDaily.
        if(getMainGame().getGameScreen().getGameStage().getGameType()== GameType.classic){
            // A non-zero chapter id puts the chapter name first ("Name - level"); chapter 0
            // reverses the order.
            if(getMainGame().getGameScreen().getGameStage().getChapterId() != 0){
                showClock = getMainGame().getGameScreen().getGameStage().getChaperName()+" - "+getMainGame().getGameScreen().getGameStage().getLevel();
            }else{
                showClock = getMainGame().getGameScreen().getGameStage().getLevel()+" - "+getMainGame().getGameScreen().getGameStage().getChaperName();
            }

            seconds = 1;
            words.setText(showClock);
            // The counter starts at "0/N", where N is the length of the model's word array;
            // right() then counts up toward N.
            total = model.getStrT().length;
            cleared = 0;
            String clearedText = ""+cleared,totalText=""+total;
            smallWords.setText(clearedText+"/"+totalText);
            words.setVisible(true);
            smallWords.setVisible(true);
            this.time.setVisible(false);
            clock.setVisible(false);

        }else if (getMainGame().getGameScreen().getGameStage().getGameType()==GameType.times){
            minutes = time / 60;
            seconds = time % 60;
            show();
            this.time.setText(showClock);
            this.time.setVisible(true);
            words.setVisible(false);
            smallWords.setVisible(false);
            clock.setVisible(true);
        }else {
            words.setVisible(true);
            smallWords.setVisible(true);
            this.time.setVisible(false);
            clock.setVisible(false);
        }
    }

    public void refreshClock(int i){


        // Borrows a minute when the seconds reach zero. For example, 1:00 becomes minutes 0,
        // seconds 60, and the subtraction below then shows "0:59", so 60 is never displayed.
        if(seconds==0&&minutes!=0){
            seconds=60;
            minutes--;
        }
        // In the last 16 seconds of the final minute, the clock and text turn red and the warning
        // sound plays again on every tick.
        if(seconds<=16&&minutes==0){
            clock.setColor(new Color(0xF04E51FF));
            time.setColor(new Color(0xF04E51FF));
            AudioManager.PlaySound(AudioManager.AudioType.time);
        }


        if(seconds!=0){
            seconds-=i;
            // Reaching exactly 0:00 ends the game as a loss and stops the stage; the label still
            // updates to "0:00".
            if(seconds==0&& minutes == 0){

                getMainGame().getGameScreen().gameover(false);
                getMainGame().getGameScreen().getGameStage().stop();
            }
            show();
            time.setText(showClock);
        }
    }

    /**
     * 根据提示个数
     */
    private void changeHintG(){
        hintGroup.show();
        // Moves the hint area further left as the hint count gains digits, using 22, 62 or 42 px
        // of margin for counts under 100, from 1000, or from 100, so the wider number stays on
        // screen.
        if (hintGroup.getHintnum()>=1000){
            bigGroup.setX(getWidth()-hintGroup.getWidth()*2-62);
        }else if (hintGroup.getHintnum()>=100){
            bigGroup.setX(getWidth()-hintGroup.getWidth()*2-42);
        }else {
            bigGroup.setX(getWidth()-hintGroup.getWidth()*2-22);
        }

    }

    public void timeHint(){
    }
    public void timeHintHide(){
        hintGroup.timeHintHide();
    }



    /**
     * 显示时间
     */
    public void show(){
        // Pads seconds below 10 with a zero, so 3:07 stays "3:07" and does not become "3:7";
        // minutes are never padded.
        if(seconds>=10){
            showClock = minutes+":"+seconds;
        }else {
            showClock = minutes+":0"+seconds;
        }
    }

    public void right(){

        cleared++;
        String clearedText = ""+cleared,totalText=""+total;
        smallWords.setText(clearedText+"/"+totalText);
    }

    /**
     * Sets the game group's tutorial flag, then builds a 520x180 speech bubble with a pointer
     * triangle. The tutorial highlights the hint area, puts a hand on the hint button, and centres
     * the bubble horizontally 200 px below the top of the world.
     */
    public void addTutorHint(){
        getMainGame().getGameScreen().getGameStage().getGameGroup().setTutor(true);
        tutorManagerHint = new TutorManager(getStage(),5);

        Group group = new Group();
        Image image = new Image(new NinePatch(Resource.GameAsset.findRegion("faguangkuang"),27,27,25,25));
        image.setSize(520,180);
        group.setSize(image.getWidth(),image.getHeight());

        Label label = new Label("Use the hint \nif you get stuck!",new Label.LabelStyle(Resource.font48_700.getFont(),Color.BLACK));
        label.setFontScale(0.9f);
        label.setAlignment(Align.center);
        label.setPosition(image.getWidth()/2,image.getHeight()/2,Align.center);

        group.addActor(image);
        group.addActor(label);
        Image image1 = new Image(Resource.GameAsset.findRegion("xinshousanjiao"));
        image1.setPosition(image.getWidth()-75,image.getHeight()-1);
        group.addActor(image1);
        tutorManagerHint.showActor(bigGroup);
        tutorManagerHint.addSamllHand(bigGroup.getX()+hintGroup.getLightWidth(),bigGroup.getY()+hintGroup.getHeight()/2+10);
        tutorManagerHint.addActor(group,mainGame.getWorldWidth()/2-group.getWidth()/2,mainGame.getWorldHeight()-group.getHeight()-200);
        tutorManagerHint.addHintAction(group);
    }
    public void hideHintTutor(){
        // The manager exists only after addTutorHint() has run, so calling this earlier does
        // nothing.
        if (tutorManagerHint!=null){
            tutorManagerHint.hide();
        }
    }


    public void addAni(){
        // Tints the background 60% black and then hides it. Title colours follow the current
        // theme: TitleColor 0 gives white, anything else dark blue. parseInt throws if the picture
        // name is not numeric.
        topbg.setColor(new Color(0,0,0,0.6f));
        Color c = new Color(0x01243DFF);
        if (GameDataCsv.getTheme(Integer.parseInt(FilesUtils.getPicName())).TitleColor == 0){
            words.setColor(Color.WHITE);
            smallWords.setColor(Color.WHITE);
        }else {
            words.setColor(c);
            smallWords.setColor(c);
        }

        topbg.setVisible(false);
    }

    /**提示按钮复位*/
    public void findHitn(){
        hintGroup.setHinted(false);
    }

    public HintGroup getHintGroup() {
        return hintGroup;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getSeconds() {
        return seconds;
    }

    @Override
    public void setColor(Color color) {
        topbg.setColor(color);
    }

    public void setDaily(int month,int day)
    {
        words.setText(monthName[month]);
        smallWords.setText(""+day);
    }

    public void gameover()
    {
        isGaming = false;
    }
}
