/*
 * A four-digit PIN pad that either checks an entered code against the stored one or walks the user
 * through setting or changing it, and reports each outcome to an OnPasswordSelectListener. The
 * constructor builds a title, four masked output cells, a 0–9 keypad with Clear and backspace, and
 * an OK/Cancel row. Each digit tap fills the next cell, showing a mask and keeping the real digit
 * in the cell's custom tag. OK joins the tags into a string: in check mode it goes to PNDataCtrl,
 * otherwise to onPasswordResult, which advances processPWInput through the old, new and confirm
 * steps. show(type, ...) must run before input, because it sets the mode and resets the cells.
 */
package com.talbetec.app.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.talbetec.BRClass.common.App;
import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.control.BRPopup;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.SizeCtrl;
import com.talbetec.app.common.PNDataCtrl;
import com.talbetec.app.common.PNSize;
import com.talbetec.app.common.PNStr;
import com.jaldalor.praynote.R;

public class PasswordView extends BRLinear implements View.OnClickListener{
	/**
	 * Called with isOk true and the entered or new password on success, and with isOk false and a
	 * null password when either cancel button is pressed.
	 */
	public interface OnPasswordSelectListener {
		public abstract void onPasswordSelected(PasswordView sender, int type, boolean isOk, String newPw);
	}

	private static final int NUM_4 = 4;
	private static final int NUM_9 = 9;

	/**
	 * Shown in a cell in place of the digit, so the screen never displays the real value.
	 */
	private static final String SIGN = "●";

	/**
	 * TYPE_NEW_SET skips the old-password step, TYPE_MODI_SET asks for the current password first,
	 * and TYPE_CHECK only verifies the entry and never saves.
	 */
	public static final int TYPE_NEW_SET	= 0;
	public static final int TYPE_MODI_SET	= 1;
	public static final int TYPE_CHECK		= 2;
	
	/**
	 * processPWInput moves through these steps in order; a failed comparison leaves the step
	 * unchanged.
	 */
	public static final int PWINPUT_STEP_START 	= 0;
	public static final int PWINPUT_STEP_1 		= 1;
	public static final int PWINPUT_STEP_2 		= 2;
	public static final int PWINPUT_STEP_3 		= 3;
	public static final int PWINPUT_STEP_END 	= 4;
	private OnPasswordSelectListener		m_listener		= null;	

	/**
	 * The entered digits live only in these labels' custom tags, so the labels are the password
	 * buffer as well as the display.
	 */
	private BRLabel[] 	m_arrlabelOut 	= null;
	private BRButton[] 	m_arrBtnNum 	= null;
	private BRButton m_btnOK		= null;
	private BRButton m_btnBack		= null;
	private BRButton m_btnCancel	= null;
	private BRButton m_btnClear		= null;
	private BRButton m_btnCancelTop	= null;
	private int m_nStepPassword		= PWINPUT_STEP_START;
	private int 		m_nType = TYPE_NEW_SET;
	
	private BRLinear 	m_layoutInput = null;
	private BRLabel   m_lblTitle = null;
	
	/**
	 * INPUT_CNT fixes the password length; NUMBER_CNT digit buttons take ids 0–9, and onClick uses
	 * those ids to tell which digit was pressed.
	 */
	private static final int INPUT_CNT 		= 4;
	private static final int NUMBER_CNT 	= 10;
	
	/**
	 * Index of the next empty cell, kept between 0 and INPUT_CNT; it equals INPUT_CNT once all
	 * four digits are entered.
	 */
	private int 		m_nCursor		= 0;
	// Submits shortly after the last digit, unless OK was pressed first.
	private final Runnable m_autoOK = new Runnable(){
		@Override
		public void run() {
			onClick(m_btnOK);
		}
	};
	/**
	 * Holds the first entry of the new password until the confirmation entry matches it.
	 */
	private String m_strNewPW;
	/**
	 * Stored password loaded at step 1 and compared with the user's entry there.
	 */
	private String m_strOldPW;

	public PasswordView(Context context, OnPasswordSelectListener listener) {
		super(context);
		// The listener is called without a null check, so a non-null listener is required.
		m_listener = listener;
		// A clickable view consumes touches, so taps on the pad's empty areas do not reach views
		// behind it.
		setClickable(true);
		createCotrol();
	}

	private void createCotrol() {  	
		final int INTERVAL_1 = SizeCtrl.transHeight(4);
		final int INTERVAL_2 = SizeCtrl.transHeight(10);
		final int INTERVAL_3 = SizeCtrl.transHeight(20);

		this.setOrientation(VERTICAL);
		this.setBackgroundColor(Color.BLACK);

		m_btnCancelTop 	= CreateUtil.createButton(getContext(), R.drawable.btn_back_3, this);
		addView(m_btnCancelTop, CreateUtil.createLinearParams(PNSize.PWBackBtnSize,PNSize.PWBackBtnSize, 0));
		
		m_lblTitle	= CreateUtil.createLabel(getContext(), "Password input", Gravity.CENTER, 28, Color.LTGRAY);
		m_lblTitle.setPadding(0, INTERVAL_2, 0, 0);
		// The title and input rows take weight 300 each and every keypad row 120, so the title and
		// input areas are each 2.5 times as tall as a key row.
		addView(m_lblTitle, CreateUtil.createLinearParams(LayoutParams.MATCH_PARENT, 0, 300));

		m_layoutInput = new BRLinear(getContext(), LinearLayout.HORIZONTAL);
		m_layoutInput.setPadding(0, INTERVAL_3, 0, 0);
		addView(m_layoutInput, CreateUtil.createLinearParams(LayoutParams.MATCH_PARENT, 0, 300));

		m_arrlabelOut = new BRLabel[INPUT_CNT];			

		m_layoutInput.addView(CreateUtil.createDummyView(getContext(), false, 1));
		for (int i = 0; i < INPUT_CNT; i++) {
			m_arrlabelOut[i] 	= CreateUtil.createLabel(getContext(), "", Gravity.CENTER, 18, Color.DKGRAY);
			m_arrlabelOut[i].setBackgroundResource(R.drawable.input_normal);
			// Cells start at 0x0; onSizeChanged gives them their real square size once the row
			// height is known.
			m_layoutInput.addView(m_arrlabelOut[i], CreateUtil.createLinearParams(0, 0, 0));
			m_layoutInput.addView(CreateUtil.createDummyView(getContext(), false, 1));
		}
	
		BRLinear layoutNum1 =  new BRLinear(getContext(), LinearLayout.HORIZONTAL);
		layoutNum1.setPadding(INTERVAL_1, 0, INTERVAL_1, 0);
		// Rows are added top to bottom, and the loop below fills layoutNum1 with 7–9, layoutNum2
		// with 4–6, layoutNum3 with 1–3 and layoutNum4 with Clear, 0 and backspace, giving a
		// phone-style layout.
		addView(layoutNum1, CreateUtil.createLinearParams	(LayoutParams.MATCH_PARENT, 0, 120));		
		BRLinear layoutNum2 =  new BRLinear(getContext(), LinearLayout.HORIZONTAL);
		layoutNum2.setPadding(INTERVAL_1, 0, INTERVAL_1, 0);
		addView(layoutNum2, CreateUtil.createLinearParams(LayoutParams.MATCH_PARENT, 0, 120));		
		BRLinear layoutNum3 =  new BRLinear(getContext(), LinearLayout.HORIZONTAL);
		layoutNum3.setPadding(INTERVAL_1, 0, INTERVAL_1, 0);
		addView(layoutNum3, CreateUtil.createLinearParams(LayoutParams.MATCH_PARENT, 0, 120));		
		BRLinear layoutNum4 =  new BRLinear(getContext(), LinearLayout.HORIZONTAL);
		layoutNum4.setPadding(INTERVAL_1, 0, INTERVAL_1, 0);
		addView(layoutNum4, CreateUtil.createLinearParams(LayoutParams.MATCH_PARENT, 0, 120));

		m_arrBtnNum = new BRButton[NUMBER_CNT];
		for (int i = 0; i < NUMBER_CNT; i++) {
			m_arrBtnNum[i] = CreateUtil.createButton(getContext(), i + "", 22,Color.WHITE, this);  			
			// The id equals the digit, which onClick reads back to get the digit value.
			m_arrBtnNum[i].setId(i);
			if(i == 0){
				m_btnClear = CreateUtil.createButton(getContext(), "Clear", 20,Color.WHITE, this);
				m_btnClear.setBackgroundResource(R.drawable.num_s);
				// Adding Clear, then 0, then backspace in that order makes the bottom row read
				// Clear | 0 | back.
				layoutNum4.addView(m_btnClear, CreateUtil.createLinearParams(0, LayoutParams.MATCH_PARENT, 1, INTERVAL_1));

				layoutNum4.addView(m_arrBtnNum[i], CreateUtil.createLinearParams(0, LayoutParams.MATCH_PARENT, 1, INTERVAL_1));
				m_btnBack = CreateUtil.createButton(getContext(), "", Color.WHITE, this);  
				m_btnBack.setBackImageForBug(R.drawable.num_back);
				layoutNum4.addView(m_btnBack, CreateUtil.createLinearParams(0, LayoutParams.MATCH_PARENT, 1, INTERVAL_1));
			}
			else if(i < 4){
				layoutNum3.addView(m_arrBtnNum[i], CreateUtil.createLinearParams(0, LayoutParams.MATCH_PARENT, 1, INTERVAL_1));
			}
			else if(i < 7){
				layoutNum2.addView(m_arrBtnNum[i], CreateUtil.createLinearParams(0, LayoutParams.MATCH_PARENT, 1, INTERVAL_1));
			}
			else {
				layoutNum1.addView(m_arrBtnNum[i], CreateUtil.createLinearParams(0, LayoutParams.MATCH_PARENT, 1, INTERVAL_1));
			}
			switch(i){
			case 0:
				m_arrBtnNum[i].setBackgroundResource(R.drawable.num_0);
				break;
			case 1:
				m_arrBtnNum[i].setBackgroundResource(R.drawable.num_1);
				break;
			case 2:
				m_arrBtnNum[i].setBackgroundResource(R.drawable.num_2);
				break;
			case 3:
				m_arrBtnNum[i].setBackgroundResource(R.drawable.num_3);
				break;
			case 4:
				m_arrBtnNum[i].setBackgroundResource(R.drawable.num_4);
				break;
			case 5:
				m_arrBtnNum[i].setBackgroundResource(R.drawable.num_5);
				break;
			case 6:
				m_arrBtnNum[i].setBackgroundResource(R.drawable.num_6);
				break;
			case 7:
				m_arrBtnNum[i].setBackgroundResource(R.drawable.num_7);
				break;
			case 8:
				m_arrBtnNum[i].setBackgroundResource(R.drawable.num_8);
				break;
			case 9:
				m_arrBtnNum[i].setBackgroundResource(R.drawable.num_9);
				break;
			}
		}
		
		BRLinear layoutSelect = new BRLinear(getContext(), LinearLayout.HORIZONTAL);
		layoutSelect.setPadding(INTERVAL_1, 0, INTERVAL_1, 0);
		addView(layoutSelect, CreateUtil.createLinearParams(LayoutParams.MATCH_PARENT, 0, 120));

		m_btnOK 		= CreateUtil.createButton(getContext(), "OK", 20, Color.WHITE, this);
		m_btnOK.setBackImageForBug(R.drawable.num_ok);
		layoutSelect.addView(m_btnOK, 	CreateUtil.createLinearParams(0, LayoutParams.MATCH_PARENT, 1, INTERVAL_1));
		
		m_btnCancel 	= CreateUtil.createButton(getContext(), "Cancel", 20, Color.WHITE, this);
		m_btnCancel.setBackImageForBug(R.drawable.num_cancel);
		layoutSelect.addView(m_btnCancel,	CreateUtil.createLinearParams(0, LayoutParams.MATCH_PARENT, 1, INTERVAL_1));

		m_nCursor = 0;
	}
	
	public void show(int type) {
		show(type,  PNStr.ID_INPUT_PASSWORD);
	}
		
	/**
	 * For the set and modify modes, processPWInput replaces strTitle with its own step prompt at
	 * once, so strTitle stays visible only in TYPE_CHECK.
	 */
	public void show(int type, String strTitle) {

		m_nType = type;
		
		bringToFront();
		setVisibility(View.VISIBLE);

		show(strTitle);
		
		if(type != TYPE_CHECK)
			processPWInput(PWINPUT_STEP_1);
	}

	private void show(String strTitle) {
		m_lblTitle.setText(strTitle);
		// Clearing here means every new prompt or title starts with empty cells and the cursor at
		// 0.
		clear();
	}
	
	public void close() {
		setVisibility(View.GONE);		
	}
	
	private void clear() {
		m_nCursor = 0;
		for(int i = 0; i < m_arrlabelOut.length; i++) {
			m_arrlabelOut[i].setText("");			
			// Resetting the tag matters more than the text, because OK builds the password from
			// the tags.
			m_arrlabelOut[i].setCustomTag("");
		}
	}

	// Steps: old password (skipped for a new set), new password, confirmation, done
	private void processPWInput(int step) {
		m_nStepPassword = step;
		if(m_nStepPassword == PWINPUT_STEP_1){
			// Both strings are reset at the start of each run, so an earlier attempt cannot carry
			// over; in new-set mode the step then jumps straight to 2.
			m_strOldPW	= m_strNewPW = "";
			if(m_nType == TYPE_NEW_SET)
				m_nStepPassword = PWINPUT_STEP_2;
		}

		switch(m_nStepPassword) {
		case PWINPUT_STEP_1:
			m_strOldPW = PNDataCtrl.getInstance().getPassword();
			show(PNStr.get(513));
			break;
		case PWINPUT_STEP_2:
			show(PNStr.get(514));			
			break;
		case PWINPUT_STEP_3:
			show(PNStr.get(515));
			break;
		case PWINPUT_STEP_END:
			BRPopup.showToast(getContext(), PNStr.get(516));
			// The listener runs before onPasswordResult saves the new password, because
			// savePassword is called only after this method returns.
			m_listener.onPasswordSelected(this, m_nType, true, m_strNewPW);
			break;
		}
	}
	
    /**
     * Example with stored "1234" in modify mode: entering 1234 moves to step 2, 5678 is kept and
     * moves to step 3, 5678 again reaches STEP_END and is saved, while 5679 vibrates, shows a
     * toast and stays at step 3.
     */
    private void onPasswordResult(boolean isOk , String password) {
    	switch(m_nStepPassword) {
    		case PWINPUT_STEP_1:
    			if (password.equals(m_strOldPW)) {
     				processPWInput(PWINPUT_STEP_2);
     			} else {
     				final Vibrator vibe = (Vibrator)App.getMainActivity().getSystemService(Context.VIBRATOR_SERVICE) ;  			   
     				vibe.vibrate(50) ; 
     				BRPopup.showToast(getContext(), PNStr.get(512));
     			}
    		break;
    		case PWINPUT_STEP_2:
    			m_strNewPW = password;
    			processPWInput(PWINPUT_STEP_3);
    		break;
    		case PWINPUT_STEP_3:
     			if(password.equals(m_strNewPW)) {
     				processPWInput(PWINPUT_STEP_END);
     				PNDataCtrl.getInstance().savePassword(m_strNewPW);
     			} else {
     				final Vibrator vibe = (Vibrator)App.getMainActivity().getSystemService(Context.VIBRATOR_SERVICE) ;  			   
     				vibe.vibrate(50) ; 
     				BRPopup.showToast(getContext(), PNStr.get(512));
     			}
    		break;
    	}
    }

    @Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	// Posting defers the work until after layout, when m_layoutInput has its height; each cell
    	// becomes a square of half that height, so a 120 px row gives 60x60 cells.
    	m_layoutInput.post(new Runnable(){
			@Override
			public void run() {
				int size = m_layoutInput.getHeight() / 2;
				for(int i = 0; i < m_arrlabelOut.length; i++){
					LayoutParams param = (LayoutParams)m_arrlabelOut[i].getLayoutParams();
					param.width = size;
					param.height = size;
					m_arrlabelOut[i].setLayoutParams(param);
				}
			}
    	});
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public int getType() {
		return m_nType;
	}

	@Override
	public void onClick(View v) {
		String password = "";
		if(v.equals(m_btnOK)){
			// Cancelling the pending auto-submit prevents a second submission when OK is tapped
			// within the 500 ms window.
			removeCallbacks(m_autoOK);
			if(m_nCursor < INPUT_CNT){
				final Vibrator vibe = (Vibrator)App.getMainActivity().getSystemService(Context.VIBRATOR_SERVICE) ;  			   
				vibe.vibrate(50) ; 
				BRPopup.showToast(getContext(), PNStr.get(511));
			}
			else{
				for(int i = 0;i < m_arrlabelOut.length; i++) {
					// The tags are joined in cell order, so tapping 3, 0, 0, 7 yields "3007".
					password += m_arrlabelOut[i].getCustomTag();
				}
				if(m_nType == TYPE_CHECK){
					// In check mode the listener is told only on success; a wrong entry vibrates,
					// shows a toast and leaves the pad open.
					if(PNDataCtrl.getInstance().checkPassword(password))
						m_listener.onPasswordSelected(this, m_nType, true, password);
		            else{
		 				final Vibrator vibe = (Vibrator)App.getMainActivity().getSystemService(Context.VIBRATOR_SERVICE) ;  			   
		 				vibe.vibrate(50) ; 
		 				BRPopup.showToast(getContext(), PNStr.get(512));
		            }
				}
				else{
	                onPasswordResult(true, password);
				}
			}
		} else if(v.equals(m_btnCancel) || v.equals(m_btnCancelTop)){
            m_listener.onPasswordSelected(this, m_nType, false, null);
		} else if(v.equals(m_btnBack)){
			// Backspace steps the cursor back one cell and blanks it; at cursor 0 it goes to -1,
			// nothing is cleared, and the cursor is set back to 0.
			if(m_nCursor >= 0){
				m_nCursor--;
				if(m_nCursor >= 0 && m_nCursor < INPUT_CNT){
					m_arrlabelOut[m_nCursor].setText("");
					m_arrlabelOut[m_nCursor].setCustomTag("");
				}
				if(m_nCursor < 0)
					m_nCursor = 0;
			}
		} else if(v.equals(m_btnClear)){
			clear();
		} else if(v.getId() >= 0 && v.getId() <= 9){
			// Taps beyond the fourth digit are ignored until a cell is freed by backspace or
			// Clear.
			if(m_nCursor < INPUT_CNT){
				m_arrlabelOut[m_nCursor].setText(SIGN);			
				m_arrlabelOut[m_nCursor].setCustomTag(v.getId() +"");
				m_nCursor++;
				if(m_nCursor > INPUT_CNT)
					m_nCursor = INPUT_CNT;
				// Submit automatically shortly after the last digit
				if(m_nCursor == INPUT_CNT)
					postDelayed(m_autoOK, 500);
			}
		}
	}	
}
