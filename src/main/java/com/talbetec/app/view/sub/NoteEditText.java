/*
 * Draws ruled note lines under the text of an input: enough lines to fill the view's height, or
 * one for each text line when there are more text lines than that.
 */
package com.talbetec.app.view.sub;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.talbetec.BRClass.control.BRInput;
import com.talbetec.app.common.PNSize;

/**
 * 노트형 텍스트박스
 */
public class NoteEditText extends BRInput {
	
	private Paint mPaint;
	
	public NoteEditText(Context context) {
		super(context);
		
		mPaint 	= new Paint();
		mPaint.setStrokeWidth(1);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(			0xff777777);
	}

	/**
	 * Draw
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		int height		= getHeight();
		int lineHeight	= getLineHeight();
		int count		= height / lineHeight;		
		int line		= lineHeight / 4;
		
		// 텍스트 줄 수가 화면보다 많으면 그만큼 밑줄을 더 그린다
		if (count < getLineCount()) {
			// Example: a height of 300 and a lineHeight of 40 give 7 rules offset by 10, the first
			// at y=50; with 10 text lines, count becomes 10.
			count	+= (getLineCount() - count);
		}
		
		for (int idx =0;idx < count;idx ++) {
			int	yPos = (idx + 1) * lineHeight + line;
			canvas.drawLine(PNSize.padding3					, yPos	, getWidth() -(PNSize.padding3 *2)	, yPos	, mPaint);
		}
	}
}
