/*
 * Pairs a child view with the unscaled rect that BaseLayout records for it.
 */
package com.talbetec.BRClass.layout;

import android.view.View;

class Child{
	UIRect rect;
	View view;
	
	public Child(View _view,UIRect _rect){		
		view = _view;
		rect = _rect;
	}
}
