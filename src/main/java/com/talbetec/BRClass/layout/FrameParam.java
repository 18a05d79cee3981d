/*
 * FrameLayout params whose constructors default gravity to TOP, except the last one, which takes
 * gravity as an argument; margins therefore measure from the top-left corner, and x and y are
 * stored as the left and top margins.
 */
package com.talbetec.BRClass.layout;

import android.view.Gravity;
import android.widget.FrameLayout;

public class FrameParam extends FrameLayout.LayoutParams{

	public FrameParam(int _width, int _height) {
		super(_width, _height);
		this.gravity = Gravity.TOP;
	}
	
	/**
	 * The margin goes to left and right only; top and bottom stay zero.
	 */
	public FrameParam(int _width, int _height,int _margin) {
		super(_width, _height);
		this.gravity = Gravity.TOP;
		
		leftMargin = _margin;
		rightMargin = _margin;
	}
	
	
	
	public FrameParam(int _x, int _y,int _width, int _height) {
		super(_width, _height);
		
		leftMargin = _x;
		topMargin = _y;
		
		this.gravity = Gravity.TOP;
	}
	
	/**
	 * Margins come in left, top, bottom, right order, unlike LinearParam's left, top, right,
	 * bottom.
	 */
	public FrameParam(int _leftMargin, int _topMargin,int _bottomMargin, int _rightMargin,int _width, int _height) {
		super(_width, _height);
		leftMargin = _leftMargin;
		topMargin = _topMargin;
		
		bottomMargin = _bottomMargin;
		rightMargin = _rightMargin;
		
		this.gravity = Gravity.TOP;
	}
	
	public FrameParam(int _leftMargin, int _topMargin,int _bottomMargin, int _rightMargin,int _width, int _height,int _gravity) {
		super(_width, _height);
		leftMargin = _leftMargin;
		topMargin = _topMargin;
		
		bottomMargin = _bottomMargin;
		rightMargin = _rightMargin;
		
		this.gravity = _gravity;
	}
	
	
	/**
	 * These setters only write fields; a view already holding these params needs setLayoutParams
	 * or requestLayout to show the change.
	 */
	public void setSize(int _width, int _height){
		width    = _width;
		height   = _height;
	}
	
	public void setSize(int _x, int _y, int _width, int _height){
		leftMargin   = _x;
		topMargin   = _y;
		width    = _width;
		height   = _height;
	}
	
	public void setPosition(int _x, int _y){
		leftMargin   = _x;
		topMargin   = _y;
		
	}
	
}
