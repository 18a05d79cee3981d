/*
 * Collects input entries, each built from nHour, nMin, nAdd and a title, and redraws the view when
 * one is added. The view size and both colors sit in static fields, so setSize and setColor affect
 * every PieChart instance.
 */
package com.talbetec.app.view.sub;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public class PieChart extends View
{
	private static final int RatePadding = 10, RatePadding2 = 10;
	private static final int RateCirclex = 90;
	private static final int RateBar = 3;
	private static final float Per1Min = 0.25f;
	private static final float Per1Hour = 15.0f;
	
	private static int topMargin	= 0;
	private static int colorCircle	= 0xFFB5CBFF;
	private static int colorAdd	= 0xFF4962FF;
	private static int nViewWidth = 0;
	private static int nViewHeight = 0;
	
	ArrayList<InputData> arrData = new ArrayList<InputData>();
	
	public PieChart(Context context)
	{
		super(context);
	}

	public void setSize(int nViewWidth, int nViewHeight)
	{
		PieChart.nViewWidth = nViewWidth;
		PieChart.nViewHeight = nViewHeight;
		
		invalidate();
		
		// A second invalidate is posted to run on a later pass of the UI message queue.
		post(new Runnable() {
			
			@Override
			public void run() {
				invalidate();
			}
		});
	}
	
	public static void setColor(int dwCircle, int dwAdd)
	{
		PieChart.colorCircle = dwCircle;
		PieChart.colorAdd = dwAdd;
	}
	
	/**
	 * Does not invalidate; the view redraws on the next addInput or setSize.
	 */
	public void clear()
	{
		arrData.clear();
	}
	
	public void addInput(int nHour, int nMin, int nAdd, String strTitle)
	{
		arrData.add(new InputData(nHour, nMin, nAdd, strTitle));
		invalidate();
	}
	
}
