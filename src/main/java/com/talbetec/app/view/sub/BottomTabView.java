/*
 * Builds a bottom bar of five equal-width tab buttons (home, calendar, individual, group, period)
 * and tracks which one is selected. A tap on a tab goes through onClick to selectTab. selectTab
 * resets every tab to its unselected image with its highlight strip hidden, then marks the chosen
 * tab and reports its id to the OnBottomTabListener. The TAB_ID_ constants serve both as the id
 * stored in each button and as the index reported to the listener. A BRTabbar built alongside also
 * reports index changes, and these are forwarded to the same listener unchanged.
 */
package com.talbetec.app.view.sub;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.control.BRTabbar;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.app.common.PNHeader;
import com.talbetec.app.common.PNSize;
import com.talbetec.app.common.PNStr;
import com.jaldalor.praynote.R;

public class BottomTabView extends BRLinear implements View.OnClickListener,
		BRTabbar.OnTabbarListener {
	public TabButton m_btnHome;
	public TabButton m_btnCalen, m_btnIndiv, m_btnGroup, m_btnTerm;
	/**
	 * Holds the last id passed to selectTab, even an id that matches no tab. It starts at 0, yet
	 * no tab looks selected until selectTab is first called.
	 */
	public int m_nIndex = 0;
	private OnBottomTabListener m_listener;
	public BRTabbar m_tabView;
	/**
	 * Layout type that each TabButton reads while it is built; the only constructor uses
	 * TYPE_MAIN.
	 */
	public int m_nType;

	/**
	 * Tab ids follow the order in which the buttons are added from left to right, so each id is
	 * also its button's position.
	 */
	public final static int TAB_ID_HOME = 0;
	public final static int TAB_ID_CALE = 1;
	public final static int TAB_ID_INDI = 2;
	public final static int TAB_ID_GROU = 3;
	public final static int TAB_ID_TERM = 4;

	public final static int TYPE_MAIN = 0;
	public final static int TYPE_SERCH = 1;

	public final static int CText_Sel = 0xFFFF554C;
	public final static int CText_Unsel = 0xFFFFC5B7;

	public interface OnBottomTabListener {
		public void onTabSelected(BottomTabView currentView, int index);
	}

	/**
	 * The listener must not be null, because selectTab and onTabbarChanged call it without a
	 * check.
	 */
	public BottomTabView(Context context, OnBottomTabListener listener) {
		super(context);
		m_listener = listener;
		createControl(TYPE_MAIN);
	}

	private void createControl(int type) {
		this.setOrientation(BRLinear.HORIZONTAL);
		this.setBackgroundResource(R.drawable.bottom_bg);

		// This must be set before any TabButton is created, because the inner TabButton reads
		// m_nType from this enclosing view to choose its layout.
		m_nType = type;
		if (type == TYPE_MAIN) {
			final int CTopMargin = PNSize.padding3;
			final int CImgBtnSize = PNSize.padding5;

			m_btnHome = new TabButton(getContext(), R.drawable.img_home_unsel, TAB_ID_HOME);
			m_btnCalen = new TabButton(getContext(), R.drawable.img_cal_unsel, TAB_ID_CALE);
			m_btnIndiv = new TabButton(getContext(), R.drawable.img_indi_unsel, TAB_ID_INDI);
			m_btnGroup = new TabButton(getContext(), R.drawable.img_group_unsel, TAB_ID_GROU);
			m_btnTerm = new TabButton(getContext(), R.drawable.img_period_unsel, TAB_ID_TERM);
			// The tabbar gets five labelled buttons with home selected, and it reports changes
			// back to onTabbarChanged through this view.
			m_tabView = new BRTabbar(getContext(), 5, 5,
					PNSize.TabBottomTabWidth, this);
			m_tabView.setTextBtn(PNStr.ID_HOME, PNStr.ID_CALENDAR,
					PNStr.ID_INDIV, PNStr.ID_GROUP, PNStr.ID_TEROM);
			m_tabView.setBackResourceBtn(0, 0);
			m_tabView.setTextColor(0xFFF9F9F9, 0x55000000);
			m_tabView.setSelectBtnIndex(TAB_ID_HOME);
			View topBGView = new View(getContext());
			topBGView.setBackgroundColor(0xFF777777);

			// Every tab gets width 0 and the same weight of 100, so the five share the bar width
			// equally; the only thing that matters is that the weights are equal.
			LinearParam paramH = new LinearParam(
					0, BRLinear.LayoutParams.MATCH_PARENT, 100);
			LinearParam paramC = new LinearParam(
					0, BRLinear.LayoutParams.MATCH_PARENT, 100);
			LinearParam paramI = new LinearParam(
					0, BRLinear.LayoutParams.MATCH_PARENT, 100);
			LinearParam paramG = new LinearParam(
					0, BRLinear.LayoutParams.MATCH_PARENT, 100);
			LinearParam paramE = new LinearParam(
					0, BRLinear.LayoutParams.MATCH_PARENT, 100);
			this.addView(m_btnHome, paramH);
			this.addView(m_btnCalen, paramC);
			this.addView(m_btnIndiv, paramI);
			this.addView(m_btnGroup, paramG);
			this.addView(m_btnTerm, paramE);
			// Only TabButtons register this view as their click listener, which keeps the cast in
			// onClick valid.
			m_btnHome.setOnClickListener(this);
			m_btnCalen.setOnClickListener(this);
			m_btnIndiv.setOnClickListener(this);
			m_btnGroup.setOnClickListener(this);
			m_btnTerm.setOnClickListener(this);			
		}

	}

	/**
	 * Example: selectTab(TAB_ID_GROU) clears all five tabs, shows the group tab's top strip, swaps
	 * in its selected image, then calls onTabSelected with 3. An unknown id changes no visuals but
	 * still updates m_nIndex and notifies the listener.
	 */
	public void selectTab(int id) {
		m_nIndex = id;
		switch (id) {
		case TAB_ID_HOME:
			clearBtm();
			m_btnHome.top.setVisibility(View.VISIBLE);
			m_btnHome.img.setBackgroundResource(R.drawable.img_home_sel);
			break;
		case TAB_ID_CALE:
			clearBtm();
			m_btnCalen.top.setVisibility(View.VISIBLE);
			m_btnCalen.img.setBackgroundResource(R.drawable.img_cal_sel);
			break;
		case TAB_ID_INDI:
			clearBtm();
			m_btnIndiv.top.setVisibility(View.VISIBLE);
			m_btnIndiv.img.setBackgroundResource(R.drawable.img_indi_sel);
			break;
		case TAB_ID_GROU:
			clearBtm();
			m_btnGroup.top.setVisibility(View.VISIBLE);
			m_btnGroup.img.setBackgroundResource(R.drawable.img_group_sel);
			break;
		case TAB_ID_TERM:			
			clearBtm();
			m_btnTerm.top.setVisibility(View.VISIBLE);
			m_btnTerm.img.setBackgroundResource(R.drawable.img_period_sel);
			break;
		default:
			break;
		}
		m_listener.onTabSelected(this, id);
	}

	/**
	 * Restores every tab to its unselected image and hides its highlight strip. The null checks
	 * let it run even if some buttons have not been created.
	 */
	private void clearBtm() {
		if (m_btnHome != null) {
			m_btnHome.top.setVisibility(View.GONE);
			m_btnHome.img.setBackgroundResource(R.drawable.img_home_unsel);
		}

		if (m_btnCalen != null) {
			m_btnCalen.top.setVisibility(View.GONE);
			m_btnCalen.img.setBackgroundResource(R.drawable.img_cal_unsel);
		}

		if (m_btnIndiv != null) {
			m_btnIndiv.top.setVisibility(View.GONE);
			m_btnIndiv.img.setBackgroundResource(R.drawable.img_indi_unsel);
		}

		if (m_btnGroup != null) {
			m_btnGroup.top.setVisibility(View.GONE);
			m_btnGroup.img.setBackgroundResource(R.drawable.img_group_unsel);
		}
		
		if (m_btnTerm != null) {
			m_btnTerm.top.setVisibility(View.GONE);
			m_btnTerm.img.setBackgroundResource(R.drawable.img_period_unsel);
		}
	}

	/**
	 * One tab is a frame that stacks its icon, a grey strip of TabBtmHeight along the top, and a
	 * highlight strip in the title colour over that grey strip. The highlight stays hidden until
	 * the tab is selected. TabButton is an inner class so it can read m_nType.
	 */
	class TabButton extends BRFrame {
		public TabButton(Context context, int imageID, int id) {
			super(context);
			this.id = id;

			img = new View(context);
			img.setBackgroundResource(imageID);
			FrameLayout.LayoutParams paramI = CreateUtil.createFrameParams(
					PNSize.TabImgSize, PNSize.TabImgSize);

			// In TYPE_MAIN the icon is centred. TYPE_SERCH places it at the top, pushed down by
			// the strip height so the icon and strip do not overlap.
			if (m_nType == TYPE_MAIN) {
				paramI.gravity = Gravity.CENTER;
			} else if (m_nType == TYPE_SERCH) {
				paramI.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
				paramI.topMargin = PNSize.TabBtmHeight;
			}
			addView(img, paramI);

			topBG = new View(context);
			topBG.setBackgroundColor(0xFF777777);
			FrameLayout.LayoutParams paramB1 = CreateUtil.createFrameParams(
					BRFrame.LayoutParams.MATCH_PARENT, PNSize.TabBtmHeight);
			paramB1.gravity = Gravity.TOP;
			addView(topBG, paramB1);

			// Added after topBG, so it draws over the grey strip when selectTab makes it visible.
			top = new View(context);
			top.setBackgroundColor(PNHeader.ColorTitle);
			FrameLayout.LayoutParams paramB2 = CreateUtil.createFrameParams(
					BRFrame.LayoutParams.MATCH_PARENT, PNSize.TabBtmHeight);
			paramB2.gravity = Gravity.TOP;
			addView(top, paramB2);
			top.setVisibility(View.GONE);

			// Only TYPE_SERCH adds a name label, placed below the strip and the icon at
			// TabBtmHeight + TabImgSize from the top. In TYPE_MAIN, name stays null.
			if (m_nType == TYPE_SERCH) {
				name = CreateUtil.createLabel(getContext(),
						Gravity.CENTER, 10, Color.GRAY);
				FrameLayout.LayoutParams paramN = CreateUtil.createFrameParams(
						BRFrame.LayoutParams.MATCH_PARENT,
						PNSize.TabBtmNameHeight);
				paramN.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
				paramN.topMargin = PNSize.TabBtmHeight + PNSize.TabImgSize;
				addView(name, paramN);
			}
		}

		public int id;
		public View img;
		public View topBG;
		public View top;
		public BRLabel name;
	}

	@Override
	public void onClick(View v) {
		// Clicks go through selectTab, so the visuals, m_nIndex and the listener stay in step.
		selectTab(((TabButton) v).id);
	}

	public int getSeletedTab() {
		return m_nIndex;
	}

	@Override
	public void onTabbarChanged(BRTabbar tabbar, int index) {
		// Tabbar changes go straight to the listener without passing through selectTab, so
		// m_nIndex and the tab buttons are not updated here.
		m_listener.onTabSelected(this, index);
	}
}
