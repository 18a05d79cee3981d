/*
 * LinearLayout with an orientation constructor, padding shortcuts and removal from its parent; the
 * size constants match Android's LayoutParams values.
 */
package com.talbetec.BRClass.layout;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 기본 Linear
 * padding 설정 함수와 removeFromSuperView 함수 제공.
 *
 */

public class BRLinear extends LinearLayout {
	
	public final static int WRAP_CONTENT =-2;
	public final static int FILL_PARENT  =-1;

	public BRLinear(Context context) {
		super(context);
		
	}
	
	/**
	 * _nType goes straight to setOrientation, so it takes LinearLayout.HORIZONTAL or VERTICAL.
	 */
	public BRLinear(Context context,int _nType) {
		super(context);
		
		setOrientation(_nType);
		
	}
	
	public void setPadding(int _padding) {
		super.setPadding(_padding, _padding, _padding, _padding);
	}
	
	public void setPadding(int _side, int _updown) {
		super.setPadding(_side, _updown, _side, _updown);
	}
	
	
	/**
	 * parent의 layout에서 이 layout을 지웁니다.
	 */
	public void removeFromSuperView(){
		// Does nothing when it is detached or when its parent is not a ViewGroup.
		if (getParent() != null && getParent()  instanceof ViewGroup){
			ViewGroup parent = (ViewGroup)getParent();
			parent.removeView(this);
		}
	}
	
	

}
