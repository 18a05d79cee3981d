package com.talbetec.BRClass.layout;

import android.app.Activity;

/**
 * 기본 activity는 수정된 activity를 상속 받도록 합니다.
 */


public class BRActivity extends Activity{
	
	/**
	 * Same values as the framework's layout size constants and View visibility flags.
	 */
	public final static int WRAP_CONTENT  =-2;
	public final static int FILL_PARENT   =-1;
	public final static int VISIBLE   =0;
	public final static int INVISIBLE =4;
	public final static int GONE      =8;
}
