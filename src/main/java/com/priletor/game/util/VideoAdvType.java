/*
 * A plain set of eight named constants, with no fields or methods.
 */
package com.priletor.game.util;

public enum VideoAdvType
{
	unlockDaily,addtime,addtimeForThis,continu,doubleHint,freeHint,freeHint3,dailyTask;

}
