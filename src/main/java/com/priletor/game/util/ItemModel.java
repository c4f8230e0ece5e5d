/*
 * Groups item data models. AddTime is a mutable record that pairs a chapter and level with a
 * number of extra seconds. It exposes them through plain getters and setters, and its
 * package-visible fields are also reachable directly from within this package.
 */
package com.priletor.game.util;

public class ItemModel {
    public static class AddTime {
        int chapterID;
        int levelID;
        int addSeconds;

        public AddTime(int chapterID, int levelID, int addSeconds) {
            this.chapterID = chapterID;
            this.levelID = levelID;
            this.addSeconds = addSeconds;
        }

        public int getChapterID() {
            return chapterID;
        }

        public void setChapterID(int chapterID) {
            this.chapterID = chapterID;
        }

        public int getLevelID() {
            return levelID;
        }

        public void setLevelID(int levelID) {
            this.levelID = levelID;
        }

        public int getAddSeconds() {
            return addSeconds;
        }

        public void setAddSeconds(int addSeconds) {
            this.addSeconds = addSeconds;
        }
    }

}
