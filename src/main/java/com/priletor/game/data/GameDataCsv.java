/*
 * Keeps a static index over a loaded Csv table set: Load stores the tables and builds lookup maps
 * that group levels and classic rows by CategoriesID then LevelID, unlock rows by SetID then
 * CategoriesID, sounds by name and encourage words by ID. Most getters read the Csv maps directly,
 * while the chapter getters read the grouped maps, so Load must run before any of them or they
 * fail with a NullPointerException. Several lookups fall back to a fixed row or a default value
 * when an id is missing. The daily-task methods filter rows by type, level and player progress
 * before one is chosen at random.
 */
package com.priletor.game.data;

import com.priletor.game.data.Classes.Classic;
import com.priletor.game.data.Classes.Csv;
import com.priletor.game.data.Classes.Daily;
import com.priletor.game.data.Classes.DailyAward;
import com.priletor.game.data.Classes.DailyTask;
import com.priletor.game.data.Classes.EncourageWords;
import com.priletor.game.data.Classes.Hard;
import com.priletor.game.data.Classes.LevelMap;
import com.priletor.game.data.Classes.LevelMapIndex;
import com.priletor.game.data.Classes.Levels;
import com.priletor.game.data.Classes.Missions;
import com.priletor.game.data.Classes.RemixCat;
import com.priletor.game.data.Classes.RemixHard;
import com.priletor.game.data.Classes.Shop;
import com.priletor.game.data.Classes.Sounds;
import com.priletor.game.data.Classes.Theme;
import com.priletor.game.data.Classes.UnlockLevels;
import com.priletor.game.util.DailyTaskDataUtils;
import com.priletor.game.util.FilesUtils;
import com.priletor.game.util.GameType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

public class GameDataCsv {

    private static HashMap<Integer, EncourageWords> EncourageWordsHash;
    /**
     * Outer key is the row's CategoriesID, inner key its LevelID; filled once by loadLevelData.
     */
    private static HashMap<Integer, HashMap<Integer, Levels>> levelHash;
    private static HashMap<Integer, HashMap<Integer,Classic>> classicHash;

    /**
     * Outer key is SetID, inner key CategoriesID; filled once by loadUnclockData.
     */
    private static HashMap<Integer,HashMap<Integer,UnlockLevels>> unclockHash;

    private static Csv csv;

    /**
     * The grouped maps and the words map are built only while still null, so a second Load with
     * different tables leaves them on the first tables, while voiceHash and the direct getters
     * switch to the new ones.
     */
    public static void Load(Csv csv2) {
        csv = csv2;
        loadLevelData();
        loadClassicData();
        loadEncourageWordsData();
        loadVoiceData();
        loadUnclockData();
    }

    /**
     * Rebuilt on every Load; when two rows share a SoundName, the one iterated last wins.
     */
    public static HashMap<String, Sounds> voiceHash;

    /**
     * Returns null for an unknown name.
     */
    public static Sounds getSounds(String name) {
        return voiceHash.get(name);
    }

    private static void loadVoiceData() {
        voiceHash = new HashMap<>();
        for (Sounds soundcs : csv._Sounds.values()) {
            voiceHash.put(soundcs.SoundName, soundcs);
        }
    }


    /**
     * Reads the raw table by its own key; getUnlockSet below returns the grouped map for one
     * SetID, or null if no row has it.
     */
    public static UnlockLevels getUnlockLevels(int id) {
        return csv._UnlockLevels.get(id);
    }

    public static HashMap<Integer,UnlockLevels> getUnlockSet(int id){
        return unclockHash.get(id);
    }

    public static Daily getDaily(int id) {
        return csv._Daily.get(id);
    }

    private static void loadEncourageWordsData() {
        if (EncourageWordsHash != null) return;
        EncourageWordsHash = new HashMap<Integer, EncourageWords>();
        for (EncourageWords temp : csv._EncourageWords.values()) {
            // Keeps the first row seen for each ID in iteration order and ignores later ones.
            EncourageWords hash = EncourageWordsHash.get(temp.ID);
            if (hash == null) {
                EncourageWordsHash.put(temp.ID, temp);
            }
        }
    }

    private static void loadLevelData() {
        if (levelHash != null) return;
        levelHash = new HashMap<Integer, HashMap<Integer, Levels>>();
        for (Levels temp : csv._Levels.values()) {
            HashMap<Integer, Levels> hash = levelHash.get(temp.CategoriesID);
            if (hash == null) {
                hash = new HashMap<Integer, Levels>();
            }
            hash.put(temp.LevelID, temp);
            // Re-putting the map registers a chapter map created in this pass; for an existing
            // chapter it only replaces the entry with itself. A repeated LevelID within one
            // chapter overwrites the earlier row.
            levelHash.put(temp.CategoriesID, hash);
        }
    }

    private static void loadUnclockData(){
        if(unclockHash != null) return;
        unclockHash = new HashMap<>();
        for(UnlockLevels temp : csv._UnlockLevels.values()){
            HashMap<Integer, UnlockLevels> hash = unclockHash.get(temp.SetID);
            if(hash == null){
                hash = new HashMap<>();
            }
            // Two unlock rows with the same SetID and CategoriesID leave only the later one.
            hash.put(temp.CategoriesID,temp);
            unclockHash.put(temp.SetID,hash);
        }
    }

    public static EncourageWords getEncourageWords(int id) {
        return csv._EncourageWords.get(id);
    }


    public static RemixCat getRemixCat(int id) {
        // A missing id falls back to entry 1, which is itself null if the table has no key 1.
        if (csv._RemixCat.get(id) != null) {
            return csv._RemixCat.get(id);
        } else {
            return csv._RemixCat.get(1);
        }
    }

    public static RemixHard getRemixHard(int id) {
        return csv._RemixHard.get(id);
    }


    public static Hard getHard(int id) {
        // A missing id falls back to the row keyed 51.
        if (csv._Hard.get(id) != null) {
            return csv._Hard.get(id);
        } else {
            return csv._Hard.get(51);
        }
    }

    public static int getHardSize() {
        // Unlike the two remix counts below, this does not guard against a null table.
        return csv._Hard.size();
    }

    public static int getRemixCatSize() {
        if (csv._RemixCat == null) return 0;
        return csv._RemixCat.size();
    }

    public static int getRemixHardSize() {
        if (csv._RemixHard == null) return 0;
        return csv._RemixHard.size();
    }

    public static Theme getTheme(int id) {
        return csv._Theme.get(id);
    }

    public static int getEncourageWordsSize() {
        // Counts the deduplicated map, so it reports distinct IDs and is 0 before Load.
        if (EncourageWordsHash == null) return 0;
        return EncourageWordsHash.size();
    }

    public static HashMap<Integer, Levels> getChapterLevels(int chapter) {
        // Null when no level row carries that CategoriesID.
        return levelHash.get(chapter);
    }


    public static LevelMapIndex getChapterMapInfo(int index) {
        // An unknown index falls back to entry 1.
        if (csv._LevelMapIndex.get(index) != null) {
            return csv._LevelMapIndex.get(index);
        }
        return csv._LevelMapIndex.get(1);
    }


    public static LevelMap getChapterMapItems(int index) {
        return csv._LevelMap.get(index);
    }

    public static int getChapterLevelSize(int chapter) {
        HashMap<Integer, Levels> level = getChapterLevels(chapter);
        // A chapter with no rows gives 0 instead of throwing.
        if (level == null) return 0;
        return level.size();
    }

    public static int getDailySize() {
        return csv._Daily.size();
    }


    public static int getShopSize() {
        return csv._Shop.size();
    }

    public static int getLevelChapterSize() {
        // Number of distinct CategoriesID values among the level rows.
        return levelHash.size();
    }

    public static int getClassicChapterSize(){
        return classicHash.size();
    }

    public static Levels getLevel(int chapter, int LevelID) {
        // Two-step lookup; null if either the chapter or the level within it is missing.
        HashMap<Integer, Levels> level = getChapterLevels(chapter);
        if (level == null) return null;
        return level.get(LevelID);
    }


    public static Shop getShop(int id) {
        return csv._Shop.get(id);
    }

    /**
     * Uses the raw table's own key, not the chapter grouping, so the result can differ from
     * getLevel(chapter, id).
     */
    public static Levels getLevel(int level) {
        return csv._Levels.get(level);
    }

    public static int getLevelSize() {
        return csv._Levels.size();
    }


    //classic data
    private static void loadClassicData(){
        // Same grouping scheme as loadLevelData, applied to the classic rows.
        if (classicHash != null) return;
        classicHash = new HashMap<>();
        for (Classic temp : csv._Classic.values()) {
            HashMap<Integer, Classic> hash = classicHash.get(temp.CategoriesID);
            if (hash == null) {
                hash = new HashMap<Integer, Classic>();
            }
            hash.put(temp.LevelID, temp);
            classicHash.put(temp.CategoriesID, hash);
        }
    }

    public static HashMap<Integer,Classic> getChapterClassics(int chapter){
        return classicHash.get(chapter);
    }

    public static int getChapterClassicSize(int chapter){
        HashMap<Integer,Classic> classics = getChapterClassics(chapter);
        if(classics == null) return 0;
        return classics.size();
    }

    public static Classic getClassic(int chapter,int level){
        HashMap<Integer, Classic> classic = getChapterClassics(chapter);
        // Null when the chapter has no classic rows.
        if(classic == null) return null;
        return classic.get(level);
    }

    public static Classic getClassic(int level){
        // Uses the raw classic table's key, not the chapter grouping.
        return csv._Classic.get(level);
    }

    public static int getClassicSize(){
        return csv._Classic.size();
    }


    public static int getChapterSize(GameType type,int chapter) {
        // Only GameType.times and GameType.classic are counted; any other type keeps size 0.
        int size = 0;
        if (type == GameType.times) {
            size = getChapterLevelSize(chapter);
        } else if(type == GameType.classic){
            size = getChapterClassicSize(chapter);
        }
        // An empty or unknown chapter reports 30; for example, a times chapter with no rows gives
        // 0, so 30 is returned.
        if (size == 0) size = 30;
        return size;
    }

    public static String getChapterIcon(GameType type,int chapter){
        // The icon is taken from the chapter's level 1, so a chapter without a level 1 leaves res
        // empty.
        String res = "";
        if(type == GameType.times){
            Levels levels = getLevel(chapter,1);
            if(levels != null){
                res += levels.CategoriesIcon;
            }
        }else if(type == GameType.classic){
            Classic classic = getClassic(chapter,1);
            if(classic != null){
                res += classic.CategoriesIcon;
            }
        }

        // Empty or one- and two-character icons become "FOOD"; for example "AB" has length 2, so
        // "FOOD" is returned.
        if(res.length() < 3) res = "FOOD";
        return res;
    }

    public static String getChapterName(GameType type,int chapter){
        String res = "";
        // Chapter 0 is named "Main" without any table lookup; other types than the two handled
        // return "".
        if(chapter == 0) return "Main";
        if(GameType.times == type){
            Levels levels = getLevel(chapter,1);
            res = levels.CategoriesName;
        }else if(GameType.classic == type){
            Classic classic = getClassic(chapter,1);
            res = classic.CategoriesName;
        }
        return res;
    }

    public static long getChapterBgColor(GameType type,int chapter){
        String res = "0x3f85ccff";
        // Chapter 0 borrows chapter 1's colour.
        if(chapter == 0) chapter = 1;
        if(GameType.times == type){
            Levels levels = getLevel(chapter,1);
            res = levels.iconColor;
        }else if(GameType.classic == type){
            Classic classic = getClassic(chapter,1);
            res = classic.IconColor;
        }
        // Drops the two-character prefix and parses the rest as hex into a long; for example
        // "0xff0000ff" becomes "ff0000ff", which is 4278190335, above the int range, hence the
        // long.
        return Long.parseLong(res.substring(2),16);
    }

    public static DailyAward getDailyAward(int day){
        return csv._DailyAward.get(day);
    }


    /**
     * Collects every row whose Level equals pic and whose Type equals type, keeps those that pass
     * isDailyTaskCan and DailyTaskDataUtils.isNew, then returns one at random.
     */
    public static DailyTask getDailyTask(int type,int pic){
        Iterator<DailyTask> iterator = csv._DailyTask.values().iterator();
        ArrayList<DailyTask> arrayList = new ArrayList<DailyTask>();
        while (iterator.hasNext()){
            DailyTask dailyTask = iterator.next();
            if(dailyTask.Level == pic && dailyTask.Type == type){
                if(isDailyTaskCan(dailyTask) && DailyTaskDataUtils.isNew(dailyTask.ID)){
                    arrayList.add(dailyTask);
                }
            }
        }
        if(arrayList.size() > 0){
            // Each call draws from a fresh Random, so repeated calls can return different rows.
            return arrayList.get(new Random().nextInt(arrayList.size()));
        }else{
            // When nothing qualifies, a default-constructed DailyTask is returned instead of null.
            return new DailyTask();
        }
    }

    public static DailyTask getDailyTask(int ID){
        return csv._DailyTask.get(ID);
    }

    /**
     * Applies the same filter as getDailyTask(type, pic), so true means that method would pick
     * from a non-empty list, as long as isNew gives the same answers between the two calls.
     */
    public static boolean isDailyTaskHave(int type,int pic){
        Iterator<DailyTask> iterator = csv._DailyTask.values().iterator();
        ArrayList<DailyTask> arrayList = new ArrayList<DailyTask>();
        while (iterator.hasNext()){
            DailyTask dailyTask = iterator.next();
            if(dailyTask.Level == pic && dailyTask.Type == type){
                if(isDailyTaskCan(dailyTask) && DailyTaskDataUtils.isNew(dailyTask.ID)){
                    arrayList.add(dailyTask);
                }
            }
        }
        if(arrayList.size() > 0){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Only types 5 and 7 are checked against progress; every other type passes.
     */
    private static boolean isDailyTaskCan(DailyTask dailyTask){
        if(dailyTask.Type == 5){
            // Rejects the row when 30 minus FilesUtils.getUnlockPic() is below Param[0]; for
            // example 28 gives 2, so a Param[0] of 3 is rejected.
            if(30 - FilesUtils.getUnlockPic() < dailyTask.Param[0]) return false;
        }else if(dailyTask.Type == 7){
            // Rejects the row when FilesUtils.getLockChapterNum() is below Param[0].
            if(FilesUtils.getLockChapterNum() < dailyTask.Param[0]) return false;
        }
        return true;
    }

    public static Missions getMissions(int id){
        // Returns null for an id not in the table.
        return csv._Missions.get(id);
    }
    public static int getMissionsSize(){
        return csv._Missions.size();
    }

}
