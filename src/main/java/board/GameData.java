/*
 * Static lookup tables over a y3.GameSource. init stores the source and groups its food types,
 * slots and special events into nested maps, keyed first by group id and then by entry id, and
 * also maps named entries by name. The getters read these maps or the source directly, so init
 * must run before any of them. buildShuffledIds also consults saved chapter progress to pick items
 * in shuffled sets of four.
 */
package board;

import app.storage.GameMode;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import y3.ItemEntry;
import y3.NamedEntry;

public abstract class GameData {
	private static y3.GameSource source;
	private static HashMap typeIndex;
	public static HashMap nameIndex;
	public static HashMap slotIndex;
	public static HashMap specialIndex;
	
	/**
	 * Only typeIndex is rebuilt on a repeat call; the other three index methods return early once
	 * their map exists, so they keep the first source's data.
	 */
	public static void init(y3.GameSource gameSource) {
		source = gameSource;
		indexTypes();
		indexNames();
		indexSlots();
		indexSpecials();
	}
	/**
	 * Counts the slots in the group, falls back to the food-type group's size when there are no
	 * slots, and returns 0 when neither group exists.
	 */
	public static int getCountById(int typeId) {
		HashMap ei = (HashMap) slotIndex.get(typeId);
		if(ei == null || ei.size() == 0) {
			HashMap mi = getMapById(typeId);
			return (mi == null) ? 0 : mi.size();
		}
		return ei.size();
	}
	public static HashMap getMapById(int typeId) {
		return (HashMap)typeIndex.get(typeId);
	}
	/**
	 * Only classic mode looks up entry 1 of group count. A name under three characters, a missing
	 * entry or any other mode gives "FOOD".
	 */
	public static String getFoodName(GameMode mode,int count) {
		String result="";
		if(mode==GameMode.classic) {
			y3.FoodEntry data = getEntry(count, 1);
			if (data != null)
				result = "" + data.name;
		}
		return (result.length() < 3) ? "FOOD" : result;
	}
	/**
	 * Returns the group's count in classic mode, or 30 when that count is 0 or the mode is not
	 * classic.
	 */
	public static int getPlanCount(GameMode mode,int point){
		int result=(mode==GameMode.classic)?getCountById(point):0;
		return (result==0)?30:result;
	}
	public static y3.FoodEntry getTypeById(int id) {
		return (y3.FoodEntry)source.types.get(id);
	}
	
	public static y3.FoodEntry getEntry(int typeId, int entryId) {
		HashMap mi = getMapById(typeId);
		if(mi == null)
			return null;
		return (y3.FoodEntry) mi.get(entryId);
	}
	public static int getMapCount() {
		return typeIndex.size();
	}
	public static int getTypeCount() {
		return source.types.size();
	}
	public static y3.LevelConfig getLevel(int id) {
		return (y3.LevelConfig)source.levels.get(id);
	}
	public static int getLevelCount() {
		return source.levels.size();
	}
	

	/**
	 * Returns an empty string when the group, the slot or its label is missing.
	 */
	public static String getLabel(int typeId, int entryId) {
		HashMap mi = (HashMap) slotIndex.get(typeId);
		if(mi == null)
			return "";
		y3.SlotEntry ne = (y3.SlotEntry)mi.get(entryId);
		return (ne == null || ne.label == null) ? "" : ne.label;
	}
	public static ItemEntry getItem(int id) {
		return (ItemEntry)source.items.get(id);
	}
	/**
	 * Gathers items of categories 8, 9 and 10 into top, middle and bottom lists, reading items by
	 * the keys 1 up to the map size. Ids of 920 or more are always taken; lower ids are taken only
	 * when their chapter is unlocked and cleared in classic mode.
	 */
	public static String buildShuffledIds() {
		com.badlogic.gdx.utils.StringBuilder sb = new com.badlogic.gdx.utils.StringBuilder();
		int len = source.items.size();
		LinkedList topList = new LinkedList();
		LinkedList midList = new LinkedList();
		LinkedList botList = new LinkedList();
		for(int i=1; i<=len; ++i) {
			ItemEntry ne = (ItemEntry)source.items.get(i);
			if(ne.id >= 920) {
				if(ne.category == 8)
					topList.add(ne);
				else if(ne.category == 9)
					midList.add(ne);
				else if(ne.category == 10)
					botList.add(ne);
				continue;
			}
			if(app.storage.GameData.isChapterUnlocked(ne.chapter, GameMode.classic) && app.storage.GameData.isChapterCleared(ne.chapter, GameMode.classic)) {
				if(ne.category == 8)
					topList.add(ne);
				else if(ne.category == 9)
					midList.add(ne);
				else if(ne.category == 10)
					botList.add(ne);
			}
		}
		// Each set uses two top items, so the set count is half the top list, capped by the sizes
		// of the other two lists. For example, 7 top, 2 middle and 5 bottom items give min(3, 2,
		// 5) = 2 sets.
		int count = topList.size()/2;
		if(count > midList.size())
			count = midList.size();
		if(count > botList.size())
			count = botList.size();
		Collections.shuffle(topList);
		Collections.shuffle(midList);
		Collections.shuffle(botList);
		// Each set is written top, middle, top, bottom, with a comma after every id.
		for(int i=0; i<count; ++i) {
			sb.append(String.valueOf(((ItemEntry)topList.removeFirst()).id)).append(",");
			sb.append(String.valueOf(((ItemEntry)midList.removeFirst()).id)).append(",");
			sb.append(String.valueOf(((ItemEntry)topList.removeFirst()).id)).append(",");
			sb.append(String.valueOf(((ItemEntry)botList.removeFirst()).id)).append(",");
		}
		len = sb.length;
		// Drops the final comma; with no sets the result is an empty string.
		return (len > 0) ? sb.subSequence(0, len-1).toString() : "";
	}
	public static NamedEntry getByName(String name) {
		return (NamedEntry) nameIndex.get(name);
	}
	/**
	 * Returns null when specials are not indexed, when the event group is unknown or when the id
	 * is absent.
	 */
	public static y3.AnswerEvent getSpecial(int eventType, int id) {
		if(specialIndex == null)
			return null;
		HashMap si = (HashMap)specialIndex.get(eventType);
		return (si == null) ? null : (y3.AnswerEvent)si.get(id);
	}

	/**
	 * Returns 0 when the group or the slot is missing.
	 */
	public static int getValue(int typeId, int entryId){
		HashMap mi = (HashMap) slotIndex.get(typeId);
		if(mi != null) {
			y3.SlotEntry ne = (y3.SlotEntry) mi.get(entryId);
			if(ne != null)
				return ne.value;
		}
		return 0;
	}
	/**
	 * Builds groupId to (entryId to FoodEntry); a later entry with the same pair of ids replaces
	 * the earlier one.
	 */
	private static void indexTypes() {
		typeIndex = new HashMap();
		Iterator itr = source.types.values().iterator();
		while(itr.hasNext()) {
			y3.FoodEntry nt = (y3.FoodEntry)itr.next();
			HashMap mi = (HashMap)typeIndex.get(nt.groupId);
			if(mi == null)
				mi = new HashMap();
			mi.put(nt.entryId, nt);
			typeIndex.put(nt.groupId, mi);
		}
	}
	private static void indexSlots() {
		if(slotIndex != null)
			return;
		slotIndex = new HashMap();
		Iterator itr = source.slots.values().iterator();
		while(itr.hasNext()) {
			y3.SlotEntry ne = (y3.SlotEntry)itr.next();
			HashMap mi = (HashMap)slotIndex.get(ne.groupId);
			if(mi == null)
				mi = new HashMap();
			mi.put(ne.slotId, ne);
			slotIndex.put(ne.groupId, mi);
		}
	}
	private static void indexSpecials() {
		if(specialIndex != null)
			return;
		specialIndex = new HashMap();
		Iterator itr = source.specials.values().iterator();
		while(itr.hasNext()) {
			y3.AnswerEvent nt = (y3.AnswerEvent)itr.next();
			HashMap mi = (HashMap)specialIndex.get(nt.groupId);
			if(mi == null)
				mi = new HashMap();
			mi.put(nt.entryId, nt);
			specialIndex.put(nt.groupId, mi);
		}
	}
	private static void indexNames() {
		if(nameIndex != null)
			return;
		nameIndex = new HashMap();
		Iterator itr = source.namedEntries.values().iterator();
		while(itr.hasNext()) {
			NamedEntry na = (NamedEntry)itr.next();
			nameIndex.put(na.name, na);
		}
	}
}
