/*
 * Public-field record for a mission: ID, type, title, description, sticker, hint counts, start and
 * end times as strings, parameters, location, process and source.
 */
package com.priletor.game.data.Classes;

public class Missions {
    public int missionID;
    public int missionType;
    public String duration;
    public int rewardType;
    public int limitedHint;
    public String missionTitle;
    public String missionDescription;
    public String sticker;
    public int hint;
    public String startTime;
    public String endTime;
    public String missionParam;
    public int[] location;
    public int[] process;
    public String source;
}
