/*
 * Keeps mission ("task") progress for the game in a libGDX Preferences file named time_task, with
 * static in-memory flags that mirror it. prepare() must run first: it loads the preferences, sizes
 * the isStart/isFinish/isFaild/isClear arrays to the mission count plus one (index 0 unused, since
 * missions are 1-based) and records the day's login. checkMission() then starts eligible missions,
 * and MissionStart() timestamps a mission and resets the counter its missionType uses. Gameplay
 * raises those counters through the add* methods; getTaskNum() and getTotal() feed
 * checkTaskProcess(), while checkDurationTime() counts down a mission's time limit and fails the
 * mission when it runs out.
 */
package com.priletor.game.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.priletor.game.data.Classes.Missions;
import com.priletor.game.data.GameDataCsv;
import com.priletor.game.manager.FlurryManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeTaskDataUtils
{
	public static final String LoginDate = "LoginDate";
	public static final String MISSION = "MISSION";
	public static final String MISSIONFAILD = "MISSIONFAILD";
	public static final String MISSIONSHOWAction = "MISSIONSHOWAction";

	public static final String MissionProcess = "MissionProcess";
	public static final String MISSIONFINISH = "MISSIONFINISH";
	
	public static final String DialogDate = "DialogDate";
	public static final String TimeTaskFileName = "time_task";
	public static final String MISSIONSHOW = "MISSIONSHOW";
	public static final String MISSIONSTART = "MISSIONSTART";
	public static final String TimeLimitedHint = "TimeLimitedHint";
	/**
	 * Shared handle; most methods use it without loading it, so prepare() or getPreferences() must
	 * have run first.
	 */
	private static Preferences prefs;
	public static final String Length = "Length";
	public static final String Start = "Start";
	public static final String Mode = "Mode";
	public static final String NoWrong = "NoWrong";
	public static final String Hint = "Hint";
	public static final String Oblique = "Oblique";
	public static final String Verticality = "verticality";
	public static final String Horizontal = "horizontal";
	public static final String Have = "Have";
	/**
	 * Target word length of the current type-2 mission, restored from the Length key in start()
	 * and set by startLength().
	 */
	public static int wordlength;
	public static int length;
	public static int date;
	public static String contain;
	/**
	 * 1-based per-mission flags, reloaded from prefs by checkMission();
	 * MissionStart/Finish/Fiaid/Clear update them together with prefs.
	 */
	public static boolean isClear[];
	public static boolean isStart[];
	public static boolean isFinish[];
	public static boolean isFaild[];
	public static boolean isInTask;
	public static boolean isNoWrong;
	public static void prepare()
	{
		getPreferences();
		start();
	}

	private static void start()
	{
		isStart = new boolean[GameDataCsv.getMissionsSize() + 1];
		isFinish = new boolean[GameDataCsv.getMissionsSize() + 1];
		isFaild = new boolean[GameDataCsv.getMissionsSize() + 1];
		isClear = new boolean[GameDataCsv.getMissionsSize() + 1];

		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		String time = format.format(date);
		// Because this records today's login, a later CheckDate() call on the same day returns
		// false.
		if (!time.equals(getLoginDate()))
		{
			saveLoginDate();
		}

		wordlength = prefs.getInteger(Length, 0);

	}
	
	/**
	 * Returns true at most once per local calendar day, when the stored login date differs from
	 * today, and that also raises the LoginDateNum counter; returns false whenever
	 * FilesUtils.isStiker is off.
	 */
	public static boolean CheckDate()
	{
		
		if(!FilesUtils.isStiker)
			return false;
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		String time = format.format(date);
		if (!time.equals(getLoginDate()))
		{
			saveLoginDate();
			return true;
		}
		return false;
	}
	
	/**
	 * Same once-a-day test, but against the separate DialogDate key and without the isStiker gate.
	 */
	public static boolean CheckDialogDate()
	{
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		String time = format.format(date);
		if (!time.equals(getShowDialogDateDate()))
		{
			saveShowDialogDate();
			return true;
		}
		return false;
	}


	
	/**
	 * Opens a timed hint window: stores the current timestamp and the duration string for
	 * checkTimeLimitdeHint() and raises the TimeLimitedHint flag.
	 */
	public static void addTimeLimitedHint(String mDuration1)
	{
		getPreferences();
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String time = format.format(date);
		
		prefs.putString("TimeLimitedHintstart", time);
		prefs.putString("TimeLimitedHintduration", mDuration1);
		prefs.putBoolean(TimeLimitedHint, true);
		prefs.flush();
	}
	
	public static boolean isinTimeLimitedHint()
	{
		if(!FilesUtils.isStiker)
			return false;
		return prefs.getBoolean(TimeLimitedHint, false);
	}
	
	/**
	 * Returns the time left in the hint window as h:mm:ss, or "" when nothing is stored or the
	 * window has run out, which also clears the flag.
	 */
	public static String checkTimeLimitdeHint()
	{
		String time1 = prefs.getString("TimeLimitedHintstart", "");
		String time2 = prefs.getString("TimeLimitedHintduration", "");
		if(time1.length()<2 || time2.length()<2)
		{
			return "";
		}
		
		int[] h1 = StringUtil.getDateNum(time1);
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String time = format.format(date);	
		int[] h2 = StringUtil.getDateNum(time);
		// Folds a larger leading field of now into the next one (12, then 30, then 24 per unit),
		// so fields 3 to 5 alone can be subtracted from the start; e.g. a now one step higher in
		// field 2 with field 3 at 1 becomes 25.
		int[] aa = new int[]{12,30,24};
		for (int i = 0; i < 3; i++)
		{
			if(h2[i]>h1[i])
			{
				h2[i+1] += aa[i]*(h2[i]-h1[i]);
			}
		}
		
		
		int[] h3 = StringUtil.getDuration(time2);

		
		
		int s,m,h;
		int tt=0;
		// Elapsed = now minus start with borrows: start 23,50,40 and now 25,10,20 give s=40
		// (borrow), m=9+60-50=19 (borrow), h=25-23-1=1, i.e. 1:19:40.
		if(h2[5]<h1[5])
		{
			s = h2[5]+60-h1[5];
			tt = 1;
		}else
		{
			s = h2[5]-h1[5];
			tt = 0;
		}
		if(h2[4]-tt<h1[4])
		{
			m = h2[4]+60-tt-h1[4];
			tt = 1;
		}else
		{
			m = h2[4]-tt-h1[4];
			tt = 0;
		}
		
		h = h2[3]-h1[3] - tt;
		
		// Remaining = duration minus elapsed with the same borrows: duration 2,0,0 minus 1:19:40
		// gives s=20, m=40, h=0, so "0:40:20".
		if(h3[2]<s)
		{
			s = h3[2]+60 - s;
			tt  =1;
		}else
		{
			s = h3[2] - s;
			tt = 0;
		}
		
		if(h3[1]-tt<m)
		{
			m = h3[1]+60 - m - tt;
			tt = 1;
		}else
		{
			m = h3[1]-tt-m;
			tt = 0;
		}
		h = h3[0] - h - tt;
		String ss="";
		String sm="";
		// ss pads the minutes and sm pads the seconds to two digits.
		if(m<10)
			ss = "0";
		if(s<10)
			sm = "0";
		
		// Seconds and minutes always end in 0..59, so only hours can go negative, meaning the
		// window has passed.
		if(h<0)
		{
			getPreferences();
			prefs.putBoolean(TimeLimitedHint, false);
			prefs.flush();
			return "";
		}
		
		return h + ":" + ss+ m + ":" + sm + s;
	}
	
	/**
	 * Stores today's date and counts one more login day; getTaskNum() reads this count for type-1
	 * missions.
	 */
	private static void saveLoginDate()
	{
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		String time = format.format(date);
		prefs.putString(LoginDate, time);
		int i = getLoginNum();
		prefs.putInteger("LoginDateNum", i + 1);
		prefs.flush();
	}

	private static void saveShowDialogDate()
	{
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		String time = format.format(date);
		prefs.putString(DialogDate, time);
		int i = getLoginNum();
		prefs.putInteger("DialogDateNum", i + 1);
		prefs.flush();
	}
	
	private static String getShowDialogDateDate()
	{
		return prefs.getString(DialogDate, "");
	}

	private static String getLoginDate()
	{
		Gdx.app.log("yxk", prefs.getString(LoginDate, " "));
		return prefs.getString(LoginDate, "");
	}

	public static int getLoginNum()
	{
		return prefs.getInteger("LoginDateNum", 0);
	}

	public static void startHintNum()
	{
		prefs.putInteger(Hint + "Num", 0);
		prefs.flush();
	}

	public static void addHint()
	{
		int i = getHint();
		i++;
		prefs.putInteger(Hint + "Num", i);
		prefs.flush();
	}

	public static int getHint()
	{
		return prefs.getInteger(Hint + "Num", 0);
	}

	public static void startOblique(int i)
	{
		prefs.putInteger(Oblique + "Num", 0);
		prefs.flush();
	}

	public static void addOblique()
	{
		int i = getOblique();
		i++;
		prefs.putInteger(Oblique + "Num", i);
		prefs.flush();
	}

	public static int getOblique()
	{
		return prefs.getInteger(Oblique + "Num", 0);
	}

	public static void startVerticality(int i)
	{
		prefs.putInteger(Verticality + "Num", 0);
		prefs.flush();
	}

	public static void addVerticality()
	{
		int i = getVerticality();
		i++;
		prefs.putInteger(Verticality + "Num", i);
		prefs.flush();
	}

	public static int getVerticality()
	{
		return prefs.getInteger(Verticality + "Num", 0);
	}

	public static void startHorizon(int i)
	{
		prefs.putInteger(Horizontal + "Num", 0);
		prefs.flush();
	}

	public static void addHorizontal()
	{
		int i = getHorizontal();
		i++;
		prefs.putInteger(Horizontal + "Num", i);
		prefs.flush();
	}

	public static int getHorizontal()
	{
		return prefs.getInteger(Horizontal + "Num", 0);
	}

	public static void startNoWrong(int i)
	{
		prefs.putInteger(NoWrong + "Num", 0);
		prefs.flush();
	}

	public static void addNoWrong()
	{
		int num = getNoWrong();
		num++;
		prefs.putInteger(NoWrong + "Num", num);
		prefs.flush();
	}

	public static int getNoWrong()
	{
		return prefs.getInteger(NoWrong + "Num", 0);
	}

	/**
	 * Stores each character of missionParam after the '$' under its own key (Havewords0..n-1) and
	 * resets the Have counter; e.g. "5$abc" stores "a","b","c" and HavewordsNum 3. With no '$',
	 * indexOf gives -1 and the whole param is used.
	 */
	public static void startHasWords(int id)
	{
		Missions m = GameDataCsv.getMissions(id);
		String s = m.missionParam;
		StringBuffer t = new StringBuffer(s);
		s = t.substring(s.indexOf('$') + 1);

		for (int i = 0; i < s.length(); i++)
		{
			prefs.putString("Havewords" + i, s.charAt(i) + "");
		}
		prefs.putInteger("HavewordsNum", s.length());
		prefs.flush();

		refreshHasWords();
	}

	public static void refreshHasWords()
	{
		prefs.putInteger(Have + "Num", 0);
		prefs.flush();
	}

	public static int getHasWordsNum()
	{
		return prefs.getInteger(Have + "Num", 0);
	}

	/**
	 * True when data contains any one of the stored characters.
	 */
	public static boolean isHasWords(String data)
	{
		int length = prefs.getInteger("HavewordsNum", 0);
		String strings;
		for (int i = 0; i < length; i++)
		{
			strings = prefs.getString("Havewords" + i);
			if (data.contains(strings))
			{
				return true;
			}
		}
		return false;
	}

	public static void addHasWords()
	{
		int HasWordsNum = getHasWordsNum();
		HasWordsNum++;
		prefs.putInteger(Have + "Num", HasWordsNum);
		prefs.flush();
	}

	/**
	 * Same storage as startHasWords() but under the Startwords keys, resetting the Start+"Num"
	 * counter.
	 */
	public static void startWordsFirst(int id)
	{
		Missions m = GameDataCsv.getMissions(id);
		String s = m.missionParam;
		StringBuffer t = new StringBuffer(s);
		s = t.substring(s.indexOf('$') + 1);
		for (int i = 0; i < s.length(); i++)
		{
			prefs.putString("Startwords" + i, s.charAt(i) + "");
		}
		prefs.putInteger("StartwordsNum", s.length());
		prefs.flush();

		refreshWordsFirst();
	}

	public static void refreshWordsFirst()
	{
		prefs.putInteger(Start + "Num", 0);
		prefs.flush();
	}

	public static int getWordsFirstNum()
	{
		return prefs.getInteger(Start + "Num", 0);
	}

	/**
	 * Each stored entry is one character, so this matches only when strar equals one of them or is
	 * empty.
	 */
	public static boolean isInWordsFirst(String strar)
	{
		int size = prefs.getInteger("StartwordsNum", 0);
		String strings;
		for (int i = 0; i < size; i++)
		{
			strings = prefs.getString("Startwords" + i);
			if (strings.contains(strar))
			{
				return true;
			}
		}
		return false;
	}

	public static void addWordsFirst()
	{
		int num = getWordsFirstNum();
		num++;
		prefs.putInteger(Start + "Num", num);
		prefs.flush();
	}

	/**
	 * Parses the text after '$' as the target length; a non-numeric tail makes Integer.valueOf
	 * throw NumberFormatException before anything is stored.
	 */
	public static void startLength(int i)
	{
		Missions m = GameDataCsv.getMissions(i);
		String s = m.missionParam;
		StringBuffer t = new StringBuffer(s);
		s = t.substring(s.indexOf('$') + 1);
		wordlength = Integer.valueOf(s);
		prefs.putInteger(Length, wordlength);
		prefs.flush();

		refreshLengthNum();
	}

	public static void refreshLengthNum()
	{
		prefs.putInteger("LengthNum", 0);
		prefs.flush();
	}

	public static void addLengthNum()
	{
		int num = getLengthNum();
		num++;
		prefs.putInteger("LengthNum", num);
		prefs.flush();
	}

	public static int getLengthNum()
	{
		return prefs.getInteger("LengthNum", 0);
	}

	/**
	 * Stores the number after '$' as Mode, read by getgameType(), and resets the ModeNum counter
	 * that addLevelClear() raises.
	 */
	public static void startLevelClear(int i)
	{
		Missions m = GameDataCsv.getMissions(i);
		String s = m.missionParam;
		StringBuffer t = new StringBuffer(s);
		s = t.substring(s.indexOf('$') + 1);

		refreshLevelClear();
		prefs.putInteger(Mode, Integer.valueOf(s));
		prefs.flush();
	}

	public static void refreshLevelClear()
	{
		prefs.putInteger("ModeNum", 0);
		prefs.flush();
	}
	/**
	 * Mode 0 or unset gives classic, 1 gives times, any other value gives daily.
	 */
	public static GameType getgameType()
	{
		int b = prefs.getInteger(Mode, 0);
		switch (b)
		{
		case 0:
			
			return GameType.classic;
		case 1:
			return GameType.times;
		default:
			return GameType.daily;
		}
	}

	public static void addLevelClear()
	{
		int num = getLevelClear();
		num++;
		prefs.putInteger("ModeNum", num);
		prefs.flush();
	}

	public static int getLevelClear()
	{
		return prefs.getInteger("ModeNum", 0);
	}
	
	/**
	 * Syncs the in-memory flags from prefs for missions 1..size and starts each one not yet
	 * started, finished or failed: a mission with a startTime longer than two chars starts when
	 * now falls inside its start/end window; otherwise mission 1 starts outright and mission i
	 * only after mission i-1 is finished.
	 */
	public static void checkMission()
	{
		if(!FilesUtils.isStiker)
			return;
		int size = GameDataCsv.getMissionsSize();
	
		for (int i = 1; i <= size; i++)
		{
			isStart[i] = isMissionstart(i);
			isFinish[i] = isMissionFinish(i);
			isFaild[i] = isMissionFiaid(i);
			isClear[i] = isMissionClear(i);
			if(!isStart[i] && !isFinish[i] && !isFaild[i])
			{
				Missions m = GameDataCsv.getMissions(i);
				if(m.startTime.length()>2)
				{
					boolean aa = dateCheck(StringUtil.getDateNum(m.startTime),StringUtil.getDateNum(m.endTime));
					if(aa)
					{
						MissionStart(i);
					}
				}else
				{
					// A mission started in this pass is not yet finished, so the chain advances at
					// most one link per call.
					if(i==1)
					{
						MissionStart(i);
					}else if(isFinish[i-1])
					{
						MissionStart(i);
					}
				}
			}
		}

	}


	/**
	 * Opens the time_task preferences lazily, once; later calls reuse the handle.
	 */
	public static void getPreferences()
	{
			if(prefs == null)
			{
				prefs = Gdx.app.getPreferences(TimeTaskFileName);
			}
	}

	public static void MissionClear(int i)
	{
		getPreferences();
		isClear[i] = true;
		prefs.putBoolean(MISSION+i, true);
		prefs.flush();
	}
	public static boolean isMissionClear(int i)
	{
		getPreferences();
		return prefs.getBoolean(MISSION+i, false);
	}
	
	public static boolean isMissionShowDialog(int i)
	{
		getPreferences();
		return  prefs.getBoolean(MISSIONSHOW+i, false);
	}
	public static void MissionShowDialog(int i)
	{
		getPreferences();
		prefs.putBoolean(MISSIONSHOW+i, true);
		prefs.flush();
	}
	
	/**
	 * Marks mission i finished and no longer started, in memory and in prefs; for rewardType 1,
	 * every rewardType-1 mission with the same sticker is closed the same way, i included. All
	 * writes are flushed together after the Flurry log call.
	 */
	public static void MissionFinish(int i)
	{
		getPreferences();
		Missions m = GameDataCsv.getMissions(i);
		isStart[i] = false;
		isFinish[i] = true;
		prefs.putBoolean(MISSIONFINISH+i, true);
		prefs.putBoolean(MISSIONSTART+i, false);
		if(m.rewardType == 1)
		{
			int size = GameDataCsv.getMissionsSize();
			for (int j = 1; j <= size; j++)
			{
				Missions mm = GameDataCsv.getMissions(j);
				if(mm.rewardType == 1 && mm.sticker.equals(m.sticker))
				{
					isStart[j] = false;
					isFinish[j] = true;
					prefs.putBoolean(MISSIONFINISH+j, true);
					prefs.putBoolean(MISSIONSTART+j, false);
				}
			}

		}
		FlurryManager.flurryLog_Mission_Finish(i);
		prefs.flush();
	}
	
	public static boolean isMissionFinish(int i)
	{
		getPreferences();
		return prefs.getBoolean(MISSIONFINISH+i, false);
	}
	
	/**
	 * Marks mission i failed and no longer started; checkMission() then never restarts it.
	 */
	public static void MissionFiaid(int i)
	{
		getPreferences();
		isStart[i] = false;
		isFaild[i] = true;
		prefs.putBoolean(MISSIONFAILD+i, true);
		prefs.putBoolean(MISSIONSTART+i, false);
		prefs.flush();
	}
	
	public static boolean isMissionFiaid(int i)
	{
		getPreferences();
		return prefs.getBoolean(MISSIONFAILD+i, false);
	}
	/**
	 * Records the start timestamp (read back by checkDurationTime()) and the start flag, then
	 * resets or prepares the counter for the mission's type; type 1 resets nothing because it
	 * counts login days.
	 */
	public static void MissionStart(int i)
	{
		getPreferences();
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String time = format.format(date);
		isStart[i] = true;
		FlurryManager.flurryLog_Mission_get(i);
		prefs.putString(MISSIONSTART+i+"date", time);
		prefs.putBoolean(MISSIONSTART+i, true);
		prefs.flush();
		Missions m = GameDataCsv.getMissions(i);
		switch (m.missionType)
		{
		case 1:

			break;
		case 2:
			startLength(i);
			break;
		case 3:
			startLevelClear(i);
			break;
		case 4:
			startNoWrong(i);
			break;
		case 5:
			startHintNum();
			break;
		case 6:
			startWordsFirst(i);
			break;
		case 7:
			startHorizon(i);
			break;
		case 8:
			startHasWords(i);
			
			break;
		case 9:
			startVerticality(i);
			break;
		case 10:
			startOblique(i);
			break;
		}
	}
	
	public static String getMissionstart(int i)
	{
		getPreferences();
		// "null" comes back when no start time was stored.
		return prefs.getString(MISSIONSTART+i+"date", "null");
	}
	
	public static boolean isMissionstart(int i)
	{
		getPreferences();

		
		return prefs.getBoolean(MISSIONSTART+i, false);
	}
	
	/**
	 * Reads the in-memory isStart, so it reflects prefs only after checkMission() or the Mission*
	 * setters have run.
	 */
	public static boolean isMissionShow(int i)
	{
		if(!FilesUtils.isStiker)
			return false;

		return isStart[i] ;
	}
	
	public static void MissionShowAction(int i)
	{
		prefs.putBoolean(MISSIONSHOWAction+i, true);
		prefs.flush();
	}
	
	public static boolean isMissionShowAction(int i)
	{
		getPreferences();
		return prefs.getBoolean(MISSIONSHOWAction+i, false);
	}
	// Compares the current time field by field with start and end; true when it lies after start and before end.
	private static boolean dateCheck(int[] start,int[] end)
	{
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String time = format.format(date);	
		int[] now = StringUtil.getDateNum(time);
		boolean aa = false;
		boolean bigstart = false;
		boolean bigend = false;
		// The first differing field decides each comparison, and identical times satisfy neither
		// side.
		for (int i = 0; i < start.length; i++)
		{
			if(now[i]>start[i])
			{
				bigstart = true;
			}else if(now[i]<start[i])
			{
				i = 100;
			}
		}
		
		for (int i = 0; i < end.length; i++)
		{
			if(now[i]<end[i])
			{
				bigend = true;
				i = 100;
			}else if(now[i]>end[i])
			{
				i = 100;
			}
		}
		if(bigstart&&bigend)
			return true;
		return aa;
	}
	
	/**
	 * Time left on mission TaskId's duration as h:mm:ss, worked out like checkTimeLimitdeHint()
	 * but from the stored start time and with 31 as the middle carry factor; returns "" for a
	 * cleared mission or one whose duration has two chars or fewer.
	 */
	public static String checkDurationTime(int TaskId)
	{
		if(isClear[TaskId])
		{
			return "";
		}
		int[] b1 = StringUtil.getDateNum(getMissionstart(TaskId));
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String time = format.format(date);
		int[] b2 = StringUtil.getDateNum(time);
		int[] h1 = b1;
		int[] h2 = b2;
		int[] aa = new int[]{12,31,24};
		for (int i = 0; i < 3; i++)
		{
			if(h2[i]>h1[i])
			{
				h2[i+1] += aa[i]*(h2[i]-h1[i]);
			}
		}
		
		Missions m = GameDataCsv.getMissions(TaskId);
		
		if(m.duration.length()>2)
		{
			int[] h3 = StringUtil.getDuration(m.duration);
			
			
			int s,mi,h;
			int tem=0;
			if(h2[5]<h1[5])
			{
				s = h2[5]+60-h1[5];
				tem = 1;
			}else
			{
				s = h2[5]-h1[5];
				tem = 0;
			}
			if(h2[4]-tem<h1[4])
			{
				mi = h2[4]+60-tem-h1[4];
				tem = 1;
			}else
			{
				mi = h2[4]-tem-h1[4];
				tem = 0;
			}
			
			h = h2[3]-h1[3] - tem;
			
			if(h3[2]<s)
			{
				s = h3[2]+60 - s;
				tem  =1;
			}else
			{
				s = h3[2] - s;
				tem = 0;
			}
			
			if(h3[1]-tem<mi)
			{
				mi = h3[1]+60 - mi - tem;
				tem = 1;
			}else
			{
				mi = h3[1]-tem-mi;
				tem = 0;
			}
			h = h3[0] - h - tem;
			String ss="";
			String sm="";
			if(mi<10)
				ss = "0";
			if(s<10)
				sm = "0";
			
			// Running out fails the mission and shows zero instead of returning "".
			if(h<0)
			{
				MissionFiaid(TaskId);

				return "00:00:00";
			}
			return h + ":" + ss+ mi + ":" + sm + s;
		}
		
		return "";
	}
	/**
	 * Target count: the integer before '$' in missionParam, or the whole param when there is no
	 * '$'; "5$abc" gives 5.
	 */
	public static int getTotal(Missions m)
	{
		String s = m.missionParam;
		int b = Integer.valueOf(s.indexOf('$')>0?new StringBuffer(s).substring(0, s.indexOf('$')):s);
		return b;
	}
	
	/**
	 * Maps missionType 1..10 to the counter that type's add* methods raise; any other type gives
	 * 0.
	 */
	public static int getTaskNum (Missions m)
	{
		int num = 0;
		switch (m.missionType)
		{
		case 1:
			num = getLoginNum();
			break;
		case 2:
			num = getLengthNum();
			break;
		case 3:
			num = getLevelClear();
			break;
		case 4:
			num = getNoWrong();
			break;
		case 5:
			num = getHint();
			break;
		case 6:
			num = getWordsFirstNum();
			break;
		case 7:
			num = getHorizontal();
			break;
		case 8:
			num = getHasWordsNum();
			break;
		case 9:
			num = getVerticality();
			break;
		case 10:
			num = getOblique();
			break;
		}
		return num;
	}
	/**
	 * For each started mission whose first process threshold exceeds 10, finds a threshold index j
	 * not yet recorded that the progress percentage count/total*100 has reached, records it and
	 * returns that mission id; returns 0 if none. E.g. a count of 9 of 20 is 45%, which reaches a
	 * threshold of 30 but not one of 60.
	 */
	public static int checkTaskProcess()
	{
		int m =0;
		for (int i = 1; i < isStart.length; i++)
		{
			Missions mm = GameDataCsv.getMissions(i);
			if(isStart[i] && mm.process[0]>10)
			{
				for (int j = 0; j < mm.process.length; j++)
				{
					if(getTaskProcess(i,j))
					{
						
					}else
					{
						float bb = (float)getTaskNum(mm)/(float)getTotal(mm)*100.0f;
						
						if(bb>=mm.process[j])
						{
							saveTaskProcess(i,j);
							// i jumps past the mission count so no further mission is examined,
							// and j at 10 stops the inner loop for process arrays of up to 10
							// entries.
							j = 10;
							m = i;
							i = isStart.length;
						}
					}
				}
			}
		}
		return m;
	}
	
	/**
	 * Threshold flags are keyed MissionProcess + id + "-" + index, so each threshold is reported
	 * once.
	 */
	private static void saveTaskProcess(int id,int id2)
	{
		
		prefs.putBoolean(MissionProcess + id + "-" + id2, true);
		prefs.flush();
	}
	
	private static boolean getTaskProcess(int id,int id2)
	{
		
		return prefs.getBoolean(MissionProcess + id + "-" + id2, false);
	}
}
