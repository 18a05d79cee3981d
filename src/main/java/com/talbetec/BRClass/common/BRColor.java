/*
 * Shared opaque ARGB colors, held in mutable static fields.
 */
package com.talbetec.BRClass.common;

public class BRColor {
	public static int Black = 0xFF444444;
	public static int White = 0xFFFFFFFF;
	public static int DarkGray = 0xFF888888;
	public static int LightGray = 0xFFAAAAAA;

}
