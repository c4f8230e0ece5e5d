/*
 * Each field is filled by load when a Csv is built, in declaration order, so one constructor call
 * reads all sixteen files. load splits a file into lines and makes one row object per non-blank
 * line through its no-argument constructor. setField then sets each field by column name,
 * converting the text by the field's declared type.
 */
package com.priletor.game.data.Classes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.priletor.game.data.ParseUtil;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * The game's tables, read from data/&lt;Table&gt;.csv. The first line names the columns after the
 * row class's fields; each later line is one row, keyed by its first column. Arrays use the
 * ParseUtil forms ("1$2$3", "1$2|3"). A table whose file is missing stays empty.
 */
public class Csv {
    public HashMap<Integer, Levels> _Levels = load(Levels.class);
    public HashMap<Integer, Classic> _Classic = load(Classic.class);
    public HashMap<Integer, Daily> _Daily = load(Daily.class);
    public HashMap<Integer, DailyAward> _DailyAward = load(DailyAward.class);
    public HashMap<Integer, DailyTask> _DailyTask = load(DailyTask.class);
    public HashMap<Integer, EncourageWords> _EncourageWords = load(EncourageWords.class);
    public HashMap<Integer, Hard> _Hard = load(Hard.class);
    public HashMap<Integer, LevelMap> _LevelMap = load(LevelMap.class);
    public HashMap<Integer, LevelMapIndex> _LevelMapIndex = load(LevelMapIndex.class);
    public HashMap<Integer, Missions> _Missions = load(Missions.class);
    public HashMap<Integer, RemixCat> _RemixCat = load(RemixCat.class);
    public HashMap<Integer, RemixHard> _RemixHard = load(RemixHard.class);
    public HashMap<Integer, Shop> _Shop = load(Shop.class);
    public HashMap<Integer, Sounds> _Sounds = load(Sounds.class);
    public HashMap<Integer, Theme> _Theme = load(Theme.class);
    public HashMap<Integer, UnlockLevels> _UnlockLevels = load(UnlockLevels.class);

    private static <T> HashMap<Integer, T> load(Class<T> type) {
        HashMap<Integer, T> table = new HashMap<Integer, T>();
        FileHandle file = Gdx.files.internal("data/" + type.getSimpleName() + ".csv");
        if (!file.exists()) {
            return table;
        }
        // Carriage returns are dropped so files with CRLF line ends split the same way. Quotes are
        // not parsed, so a cell cannot hold a comma.
        String[] lines = file.readString("UTF-8").replace("\r", "").split("\n");
        // The -1 limit keeps trailing empty cells, so "5,,", for example, still gives three cells
        // that line up with the header.
        String[] columns = lines[0].split(",", -1);
        try {
            for (int i = 1; i < lines.length; i++) {
                if (lines[i].trim().length() == 0) continue;
                String[] values = lines[i].split(",", -1);
                T row = type.getDeclaredConstructor().newInstance();
                // Cells past the header are ignored, and fields with no cell keep the row class's
                // defaults.
                for (int c = 0; c < columns.length && c < values.length; c++) {
                    setField(row, columns[c].trim(), values[c].trim());
                }
                // The first cell is the key. A later row with the same id replaces the earlier
                // one. A non-numeric id throws NumberFormatException, which the catch below does
                // not wrap.
                table.put(Integer.parseInt(values[0].trim()), row);
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failures, such as a row class with no usable no-argument constructor,
            // become an unchecked error that names the file.
            throw new IllegalStateException("bad table " + file.path(), e);
        }
        return table;
    }

    private static void setField(Object row, String name, String value) throws ReflectiveOperationException {
        Field field;
        try {
            // getField finds only public fields, inherited ones included, so a column with no
            // matching public field is skipped.
            field = row.getClass().getField(name);
        } catch (NoSuchFieldException e) {
            return;
        }
        Class<?> t = field.getType();
        // An empty cell gives 0 for int and float; int[] and int[][] are parsed by ParseUtil, and
        // any other field type gets the raw string.
        if (t == int.class) field.setInt(row, value.length() == 0 ? 0 : Integer.parseInt(value));
        else if (t == float.class) field.setFloat(row, value.length() == 0 ? 0 : Float.parseFloat(value));
        else if (t == int[].class) field.set(row, ParseUtil.ParseInt2(value));
        else if (t == int[][].class) field.set(row, ParseUtil.ParseInt3(value));
        else field.set(row, value);
    }
}
