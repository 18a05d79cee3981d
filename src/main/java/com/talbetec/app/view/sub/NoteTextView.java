/*
 * Label version of NoteEditText: it pads its text by PNSize.padding10 on the left, top and right,
 * with no bottom padding, and draws the same ruled lines under it.
 */
package com.talbetec.app.view.sub;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.app.common.PNSize;

public class NoteTextView extends BRLabel {
	private Paint mPaint;

	public NoteTextView(Context context) {
		super(context);
		
		int pad	= PNSize.padding10;
		
		setTypeLabelLen(0);
		setPadding(pad, pad, pad, 0);
		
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
			count	+= (getLineCount() - count);
		}
		
		for (int idx =0;idx < count;idx ++) {
			// Each rule sits at (idx + 1) * lineHeight + lineHeight / 4 and runs from padding3 to
			// the width minus twice padding3; lines past the view's height are drawn only when
			// there are more text lines than fit.
			int	yPos = (idx + 1) * lineHeight + line;
			canvas.drawLine(PNSize.padding3					, yPos	, getWidth() -(PNSize.padding3 *2)	, yPos	, mPaint);
		}
	}

}
