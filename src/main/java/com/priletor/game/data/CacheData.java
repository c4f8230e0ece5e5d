/*
 * Keeps one star count for each of 30 index slots in an int array, with bounds-checked reads and
 * writes of single slots.
 */
package com.priletor.game.data;

/**
 * 关卡内部计数器
 */
public class CacheData {

	//关卡的星数存储数组，30大关卡
	private int[] levelStarNum;

	public CacheData() {
		init();
	}

	private void init() {
		//30大关卡
		levelStarNum = new int[30];
	}

	public int[] getLevelStarNum() {
		return levelStarNum;
	}

	/**
	 * An index outside the array reads as 0 instead of throwing.
	 */
	public int getLevelStarNumI(int bigIndex){
		if(bigIndex >= 0 && bigIndex < levelStarNum.length){
			return levelStarNum[bigIndex];
		}
		return 0;
	}

	/**
	 * Writes outside the array are silently dropped.
	 */
	public void setLevelStarNumI(int bigIndex,int value){
		if(bigIndex >= 0 && bigIndex < levelStarNum.length){
			levelStarNum[bigIndex] = value;
		}
	}

	/**
	 * Replaces the whole array, so later bounds checks follow the new array's length.
	 */
	public void setLevelStarNum(int[] levelStarNum) {
		this.levelStarNum = levelStarNum;
	}

}
