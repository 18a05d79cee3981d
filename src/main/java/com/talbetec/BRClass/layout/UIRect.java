/*
 * Holds a rectangle's position and size together with a bit mask in checkT; the four-int
 * constructor flags every field (CHECK_ALL), while the no-arg and copy constructors leave the mask
 * at CHECK_NO.
 */
package com.talbetec.BRClass.layout;

public class UIRect
{
	public final static int CHECK_NO	= 0;
	public final static int CHECK_X	    = 1 << 0;
	public final static int CHECK_Y	    = 1 << 1;
	public final static int CHECK_XY    = CHECK_X | CHECK_Y;	
	public final static int CHECK_W	    = 1 << 2;
	/**
	 * 1 << 3 is the same bit as CHECK_H, so CHECK_WH equals CHECK_W | CHECK_H (12) and CHECK_ALL
	 * is 15.
	 */
	public final static int CHECK_WH    = CHECK_W | (1 << 3);
	public final static int CHECK_H	    = 1 << 3;
	public final static int CHECK_ALL   = CHECK_XY | CHECK_WH;
		
	public int x, y, w, h, checkT;	

	public UIRect()	{			
	}	
	
	public UIRect( int _x, int _y, int _w, int _h){
		x = _x; y = _y; w = _w; h = _h; checkT = CHECK_ALL;
	}
	
	public UIRect( int _x, int _y, int _w, int _h, int _checkT){
		x = _x; y = _y; w = _w; h = _h; checkT = _checkT;
	}	
	
	/**
	 * Copies only the geometry; the flags are reset to CHECK_NO instead of being taken from _rect.
	 */
	public UIRect( UIRect _rect){
		x = _rect.x; y = _rect.y; w = _rect.w; h = _rect.h; checkT = CHECK_NO;
	}

	public int getWidth()	{ 
		return w; 
	}

	public int getHeight()	{ 
		return h; 
	}	
}
