/*
 * String helpers that split file names and paths at dots, slashes and underscores, plus checks
 * that a name's extension is a known picture or model type. Each splitter returns null when its
 * separator is absent. The extension checks rely on getSuffix taking everything from the first dot
 * onward.
 */
package com.priletor.game.util;

import com.badlogic.gdx.files.FileHandle;

public class FileOperate {

    public static final String jpg = ".jpg";
    public static final String png = ".png";
    public static final String obj = ".obj";
    public static final String g3dj = ".g3dj";
    public static final String g3db = ".g3db";

    /**
     * Text before the first dot: "a.b.png" gives "a".
     */
    public static String getPreSuffix(String name) {
        String val = null;
        int index = name.indexOf(".");
        if (index != -1) {
            val = name.substring(0, index);
        }
        return val;
    }

    /**
     * Counts the direct children of t; libGDX's list() returns an empty array for a non-directory,
     * giving 0.
     */
    public static int getSize(FileHandle t) {
        FileHandle[] ts = t.list();
        return ts.length;
    }

    /**
     * Suffix from the first dot, dot included, so "a.b.png" gives ".b.png" and fails both
     * extension checks.
     */
    public static String getSuffix(String name) {
        String val = null;
        int index = name.indexOf(".");
        if (index != -1) {
            val = name.substring(index, name.length());
        }
        return val;
    }

    public static boolean isValidPictureName(String name) {
        String suffix = getSuffix(name);
        if (suffix != null && (suffix.equals(jpg) || suffix.equals(png))) return true;
        return false;
    }

    public static boolean isValidModelName(String name) {
        String suffix = getSuffix(name);
        if (suffix != null
                && (suffix.equals(obj) || suffix.equals(g3dj) || suffix.equals(g3db)))
            return true;
        else
            return false;
    }

    /**
     * Part after the last slash; a bare name without any slash gives null.
     */
    public static String getFileName(String fileName) {
        String name = null;
        int start = fileName.lastIndexOf("/");
        if (start != -1) {
            name = fileName.substring(start + 1, fileName.length());
        }
        return name;
    }

    /**
     * Path "img/a.png" gives "a"; null is returned when the path has no slash.
     */
    public static String getFileName_noSuffix(String filePath) {
        String name = null;
        String fileName = getFileName(filePath);
        if (fileName != null) {
            int end = fileName.indexOf(".");
            if (end != -1) {
                name = fileName.substring(0, end);
            } else {
                name = fileName;
            }
        }
        return name;
    }

    /**
     * Text before the last underscore: "bg_ani_3" gives "bg_ani".
     */
    public static String getPreUnderline(String name) {
        String val = null;
        int index = name.lastIndexOf("_");
        if (index > -1) {
            val = name.substring(0, index);
        }
        return val;
    }
}
