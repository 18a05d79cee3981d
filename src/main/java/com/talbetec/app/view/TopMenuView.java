/*
 * Builds the app's top bar: a full-width horizontal row with a menu button or, in the same left
 * slot, a back/cancel button, then a bold centred title that takes the remaining width, then a pen
 * button on the right. Each button press is turned into one of the BTN_ID_ codes and passed, with
 * this view, to the OnTopMenuListener given at construction. Callers swap the left button with
 * setCancelVisible and change the title either by tab id or by text.
 */
package com.talbetec.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import com.talbetec.BRClass.common.BRSizeDefine;
import com.talbetec.BRClass.control.BRImgBtn;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.app.common.PNHeader;
import com.talbetec.app.common.PNSize;
import com.talbetec.app.common.PNStr;
import com.talbetec.app.view.sub.BottomTabView;
import com.jaldalor.praynote.R;

public class TopMenuView extends BRFrame implements BRImgBtn.OnBtnClickListener, View.OnClickListener{

	/**
	 * Codes passed as nIndex to onClickMenuForTop so the listener can tell the three buttons
	 * apart.
	 */
	public final static int BTN_ID_MENU = 1002; 
	public final static int BTN_ID_CANCEL = 1003;
	public final static int BTN_ID_REGIST = 1000;
	
	private BRLinear m_layoutMain;
	private BRImgBtn m_btnRegist;
	private BRImgBtn m_btnMenu;
	private BRImgBtn m_btnCancel;
	private BRLabel m_labelTitle;
	
	private OnTopMenuListener m_listener;
	public interface OnTopMenuListener{
		public void onClickMenuForTop(TopMenuView currentView, int nIndex);
	}
	
	/**
	 * The listener must not be null, because every handled press calls it without a check.
	 * createControl runs here, so all child views exist once the constructor returns.
	 */
	public TopMenuView(Context context, OnTopMenuListener listener) {
		super(context);
		m_listener = listener;
		createControl();
	}
	
	private void createControl(){
		
		//绘制标题全屏背景
		Drawable back = DrawUtil.getRectBorder(PNHeader.ColorTopBG, PNHeader.ColorLine, 1, DrawUtil.TYPE_BORDER_BOTTOM);
		this.setBackground(back);
		this.m_layoutMain = new BRLinear(getContext(), BRLinear.HORIZONTAL);
		this.addView(m_layoutMain, BRLinear.LayoutParams.MATCH_PARENT, BRLinear.LayoutParams.MATCH_PARENT);

		m_btnMenu = new BRImgBtn(getContext(), 
				0, R.drawable.img_menu, BRSizeDefine.BtnImgSize2, this);
		
		m_btnCancel = new BRImgBtn(getContext(), 
				R.drawable.btn_circle_b, R.drawable.img_back, this);		
		m_labelTitle = CreateUtil.createLabel(getContext(), 
				Gravity.CENTER, 22, PNHeader.CTextTitle);
		m_labelTitle.setBold();
		
		m_btnRegist =  new BRImgBtn(getContext(), 
				R.drawable.btn_circle_b, R.drawable.img_pen_p, this);
		m_btnRegist.setImageSize(BRSizeDefine.BtnImgSize3, BRSizeDefine.BtnImgSize3);		
		// The menu, cancel and pen buttons are squares of MonthBtnHeight, centred vertically. The
		// title gets width 0 with weight 1, so it takes whatever width the fixed buttons leave and
		// keeps the pen button at the right edge.
		LinearParam paramS = new LinearParam(PNSize.MonthBtnHeight, PNSize.MonthBtnHeight);
		LinearParam paramC = new LinearParam(PNSize.MonthBtnHeight, PNSize.MonthBtnHeight);
		LinearParam paramT = new LinearParam(0, BRLinear.LayoutParams.MATCH_PARENT, 1);
		LinearParam paramG = new LinearParam(PNSize.MonthBtnHeight, PNSize.MonthBtnHeight);
		paramC.gravity = Gravity.CENTER_VERTICAL;
		paramC.leftMargin= PNSize.padding5;
		paramS.gravity = Gravity.CENTER_VERTICAL;
		paramS.leftMargin= PNSize.padding5;
		paramG.gravity = Gravity.CENTER_VERTICAL;
		paramG.rightMargin  = PNSize.padding5;
		// Menu and cancel share the left slot. Only one is visible at a time, and the hidden one
		// is GONE, so it takes no space.
		m_layoutMain.addView(m_btnMenu, paramS);
		m_layoutMain.addView(m_btnCancel, paramC);
		m_layoutMain.addView(m_labelTitle, paramT);
		m_layoutMain.addView(m_btnRegist, paramG);
		// Starts in normal mode, with the menu button shown and cancel hidden.
		this.setCancelVisible(false);
	}

	/**
	 * Maps a BottomTabView tab id to a fixed title string. TAB_ID_CALE and any other value fall to
	 * default and leave the current title unchanged.
	 */
	public void setTitle(int nTabIndex) {
		switch (nTabIndex){
		case BottomTabView.TAB_ID_HOME:
			m_labelTitle.setText(PNStr.ID_APPNAME);
			break;
		case BottomTabView.TAB_ID_INDI:
			m_labelTitle.setText(PNStr.ID_INDIV_TITLE);
			break;
		case BottomTabView.TAB_ID_GROU:
			m_labelTitle.setText(PNStr.ID_GROUP_TITLE);
			break;
		case BottomTabView.TAB_ID_TERM:
			m_labelTitle.setText(PNStr.ID_TEROM_TITLE);
			break;
		default:
			break;
		}
	}
	
	public void setTitle(String strTitle) {
		m_labelTitle.setText(strTitle);
	}

	@Override
	public void onBtnClick(View v) {
		// Each of the three buttons is matched by identity and reported with its own code; any
		// other view is ignored.
		if (v.equals(m_btnMenu)){
			m_listener.onClickMenuForTop(this, BTN_ID_MENU);
		} else if (v.equals(m_btnRegist)){
			m_listener.onClickMenuForTop(this, BTN_ID_REGIST);		
		} else if (v.equals(m_btnCancel)){
			m_listener.onClickMenuForTop(this, BTN_ID_CANCEL);		
		}
	}

	@Override
	public void onClick(View v) {
		// Only the menu button is matched on this path, and it is reported with the same code as
		// in onBtnClick.
		if (v.equals(m_btnMenu)){
			m_listener.onClickMenuForTop(this, BTN_ID_MENU);
		}		
	}
	
	/**
	 * Passing true shows cancel in place of menu; passing false restores the menu button.
	 */
	public void setCancelVisible(boolean bVisible){
		if (bVisible) {
			m_btnMenu.setVisibility(View.GONE);
			m_btnCancel.setVisibility(View.VISIBLE);
		} else {
			m_btnMenu.setVisibility(View.VISIBLE);
			m_btnCancel.setVisibility(View.GONE);
		}
	}
}
