/*
 * Groups public static int values and int arrays given as literals; nothing in this class reads or
 * changes them.
 */
package app.resources;

public abstract class ResourceIds {
	/**
	 * Fields without an initializer, like this one, start at 0.
	 */
	public static int androidGravity;
	public static int positionY = 1;
	public static int androidOrientation = 2;
	public static int positionX = 3;
	public static int androidColor = 4;
	public static int androidDrawable = 5;
	public static int androidVisibility;
	public static int androidLayout = 1;
	public static int topRightRadius;
	public static int centerX = 1;
	public static int paddingRight = 2;
	public static int valueId = 3;
	/**
	 * Holds the same six values as attrIdsU, but the two are separate arrays, so changing one
	 * leaves the other as it is.
	 */
	public static int[] attrIdsA = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
	public static int[] pairAttrs = {16842960, 16843161};
	public static int[] quadAttrs = {16843161, 16843849, 16843850, 16843851};
	public static int[] fiveAttrs = {16843173, 16843551, 16844359, 2130968620, 2130968736};
	public static int[] sevenAttrs = {2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715};
	public static int[] tenAttrs = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968707, 2130968716, 2130968717, 2130968718, 2130968857};
	public static int[] twelveAttrs = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
	public static int[] twoAttrs = {16843173, 16844052};
	public static int[] attrIdsU = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
	public static int[] singleAttr = {16843161};

}
