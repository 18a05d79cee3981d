/*
 * Shows a busy overlay: a centered panel holding a spinning ProgressBar and an optional message.
 * It starts hidden; show sizes the panel by whether text is given, raises the overlay above its
 * siblings and makes it visible, while hide only sets it GONE.
 */
package com.talbetec.BRClass.control;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.talbetec.BRClass.common.BRSizeDefine;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.SizeCtrl;
import com.talbetec.app.common.PNHeader;

public class BRDoing extends FrameLayout {
	private LinearLayout 			m_layoutMain;
	private BRLabel				m_labelText;

	public BRDoing(Context context) {
		super(context);
		createControl();
	}

	private void createControl() {
		FrameLayout.LayoutParams paramM = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		paramM.gravity = Gravity.CENTER;
		
		// One scaled padding is used around the spinner and to the right of the label.
		int padding = SizeCtrl.transWidth(40);

		m_layoutMain = new LinearLayout(getContext());
		m_layoutMain.setOrientation(LinearLayout.HORIZONTAL);
		m_layoutMain.setBackground(PNHeader.getPopupBack());
		addView(m_layoutMain, paramM);

		ProgressBar bar = new ProgressBar(getContext());
		LinearLayout.LayoutParams paramP = new LinearLayout.LayoutParams( BRSizeDefine.ProgressSize, BRSizeDefine.ProgressSize );
		paramP.setMargins( padding, padding, padding, padding );
		m_layoutMain.addView(bar, paramP);

		m_labelText = CreateUtil.createLabel( getContext(), Gravity.CENTER, 14, Color.BLACK, 0 );
		m_labelText.setTypeLabelLen( BRLabel.TYPE_LABEL_LEN_NORMAL );

		LinearLayout.LayoutParams paramL = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
		paramL.rightMargin = padding;
		m_layoutMain.addView(m_labelText, paramL);
		
		// Starts GONE so adding it to a layout shows nothing until show is called.
		hide();
	}
	
	public void show( String _text ) {
		FrameLayout.LayoutParams paramM = (FrameLayout.LayoutParams )m_layoutMain.getLayoutParams();
		
		// Empty text hides the label and lets the panel wrap just the spinner; _text must be
		// non-null.
		if ( _text.length() <= 0 ) {
			m_labelText.setVisibility( GONE );
			paramM.width = FrameLayout.LayoutParams.WRAP_CONTENT;
		}
		else {
			m_labelText.setVisibility( VISIBLE );
			// With text, the panel gets the fixed ProgressWidth, so its width does not follow the
			// message length.
			paramM.width = BRSizeDefine.ProgressWidth;
			
			m_labelText.setText( _text );
		}
		
		m_layoutMain.setLayoutParams( paramM );
		
		// Raises it above siblings that were added after it.
		bringToFront();
		setVisibility( VISIBLE );
	}
	
	public void changeText( String _text ) {
		// Changes only the text: after a show with empty text the label stays GONE.
		m_labelText.setText( _text );
	}
	
	public void hide() {
		setVisibility( GONE );
	}
	
	public boolean isShow() {
		// INVISIBLE also counts as not shown.
		return getVisibility() == VISIBLE;
	}
}
