/*
 * Holds integer view ids as mutable public static fields, in a numbered series and a lettered
 * series, for other code to read by name. Because the fields are not final, any code can reassign
 * them, and readers see whatever value was set last.
 */
package ids;

public abstract class ViewIds {
    /**
     * viewId1 through viewId7 form one consecutive run of values.
     */
    public static int viewId1 = 2131296288;
    public static int viewId2 = 2131296289;
    public static int viewId3 = 2131296290;
    public static int viewId4 = 2131296291;
    public static int viewId5 = 2131296292;
    public static int viewId6 = 2131296293;
    public static int viewId7 = 2131296294;
    /**
     * viewId8 through viewId20 form a second consecutive run, apart from the first.
     */
    public static int viewId8 = 2131296469;
    public static int viewId9 = 2131296470;
    public static int viewId10 = 2131296471;
    public static int viewId11 = 2131296472;
    public static int viewId12 = 2131296473;
    public static int viewId13 = 2131296474;
    public static int viewId14 = 2131296475;
    public static int viewId15 = 2131296476;
    public static int viewId16 = 2131296477;
    public static int viewId17 = 2131296478;
    public static int viewId18 = 2131296479;
    public static int viewId19 = 2131296480;
    public static int viewId20 = 2131296481;
    /**
     * The lettered ids A through Z form one consecutive run; their values come just before
     * viewId1.
     */
    public static int viewIdLowerA = 2131296262;
    public static int viewIdLowerB = 2131296263;
    public static int viewIdLowerC = 2131296264;
    public static int viewIdLowerD = 2131296265;
    public static int viewIdLowerE = 2131296266;
    public static int viewIdLowerF = 2131296267;
    public static int viewIdLowerG = 2131296268;
    public static int viewIdLowerH = 2131296269;
    public static int viewIdLowerI = 2131296270;
    public static int viewIdLowerJ = 2131296271;
    public static int viewIdLowerK = 2131296272;
    public static int viewIdLowerL = 2131296273;
    public static int viewIdLowerM = 2131296274;
    public static int viewIdLowerN = 2131296275;
    public static int viewIdLowerO = 2131296276;
    public static int viewIdLowerP = 2131296277;
    public static int viewIdLowerQ = 2131296278;
    public static int viewIdLowerR = 2131296279;
    public static int viewIdLowerS = 2131296280;
    public static int viewIdLowerT = 2131296281;
    public static int viewIdLowerU = 2131296282;
    public static int viewIdLowerV = 2131296283;
    public static int viewIdLowerW = 2131296284;
    public static int viewIdLowerX = 2131296285;
    public static int viewIdLowerY = 2131296286;
    public static int viewIdLowerZ = 2131296287;
}
