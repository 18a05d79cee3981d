/*
 * LinearLayout params chosen by argument count: two ints set the size, three add a weight, four a
 * weight and gravity, five vertical and side margins with gravity, six the four margins, seven a
 * weight plus margins, and eight a weight, gravity and margins.
 */
package com.talbetec.BRClass.layout;

import android.widget.LinearLayout;

public class LinearParam extends LinearLayout.LayoutParams{

	public LinearParam(int _width, int _height) {
		super(_width, _height);
	
	}
	
	
	/**
	 * The int weight widens into the float field, so 1 becomes 1.0.
	 */
	public LinearParam(int _width, int _height,int _weight) {
		super(_width, _height);
		
		this.weight = _weight;
	}
	
	public LinearParam(int _width, int _height,int _weight,int _gravity) {
		super(_width, _height);
		
		this.weight = _weight;
		this.gravity = _gravity;
	}
	
	
	/**
	 * The first value after the size goes to top and bottom, the next to left and right.
	 */
	public LinearParam(int _width, int _height,int _updownMargin,int _sideMargin,int _gravity) {
		super(_width, _height);
		leftMargin = _sideMargin;
		rightMargin = _sideMargin;
		
		topMargin = _updownMargin;
		bottomMargin = _updownMargin;
		
		this.gravity = _gravity;
	}
	
	/**
	 * The order is left, top, right, bottom, which differs from FrameParam's left, top, bottom,
	 * right.
	 */
	public LinearParam(int _width, int _height,int _leftMargin,int _topMargin,int _rightMargin,int _bottomMargin) {
		super(_width, _height);
		
		leftMargin = _leftMargin;
		topMargin = _topMargin;
		
		rightMargin = _rightMargin;
		bottomMargin = _bottomMargin;
		
	}
	
	
	public LinearParam(int _width, int _height,int _weight,int _leftMargin,int _topMargin,int _rightMargin,int _bottomMargin) {
		super(_width, _height);
		
		this.weight = _weight;
		
		leftMargin = _leftMargin;
		topMargin = _topMargin;
		
		rightMargin = _rightMargin;
		bottomMargin = _bottomMargin;
		
	}
	
	
	/**
	 * The weight and gravity come before the margins, so the fourth argument is the gravity, not a
	 * margin.
	 */
	public LinearParam(int _width, int _height,int _weight,int _gravity,int _leftMargin,int _topMargin,int _rightMargin,int _bottomMargin) {
		super(_width, _height);
		this.weight = _weight;
		
		leftMargin = _leftMargin;
		topMargin = _topMargin;
		
		rightMargin = _rightMargin;
		bottomMargin = _bottomMargin;
		
		this.gravity = _gravity;
	}
	
}
