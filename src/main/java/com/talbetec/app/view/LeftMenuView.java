/*
 * Slide-in left menu: a translucent full-screen frame with a white scrolling column of four
 * icon-and-label rows pinned to its left edge. Each label carries its ID_MENU_ value as its view
 * ID, and onClick sends that ID to selectLeftMenu. A tap on the frame itself goes to
 * clickBackMenu. show and hide animate only the column, and hide sets the frame GONE once the
 * animation time has passed.
 */
package com.talbetec.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.app.common.PNHeader;
import com.talbetec.app.common.PNSize;
import com.talbetec.app.common.PNStr;
import com.jaldalor.praynote.R;

/**
 * 좌측 메뉴 화면
 */
public class LeftMenuView extends BRFrame implements View.OnClickListener{
	
//////////////////////////////////////////////////////////////////////////////////////////////////// Variable
	private ScrollView	m_vScroll;
	private BRLinear	m_layoutList;
	private BRLabel		m_label;
	private LeftMenuListener 	m_listener;
	
	public static final int ID_MENU_SELECT_D	= 0;
	public static final int ID_MENU_SETTING 	= 2;
	public static final int ID_MENU_BACKUP 		= 3;
	public static final int ID_MENU_SEARCH 		= 4;
	public static final int ID_MENU_GODLOVE 	= 5;
	
//////////////////////////////////////////////////////////////////////////////////////////////////// Constructor
	public LeftMenuView(Context context, LeftMenuListener _listener) {
		super(context);
		m_listener = _listener;
		createCotrol();
	}
	
	private void createCotrol() {
		// The backdrop is black at alpha 0x66, about 40 percent opacity, and as a click target it
		// closes the menu through clickBackMenu.
		setBackgroundColor(0x66000000);
		
		setOnClickListener(this);
		
		// The column is fixed at LeftMenuWidth wide and full height, anchored at the top-left.
		FrameParam paramL = new FrameParam(0, 0, PNSize.LeftMenuWidth, -1);
		
		m_vScroll = new ScrollView(getContext());
		m_vScroll.setBackgroundColor(Color.WHITE);
		
		addView(m_vScroll, paramL);
		
		m_layoutList = new BRLinear(getContext(), BRLinear.VERTICAL);
		m_vScroll.addView(m_layoutList);
		
		// title and id are parallel arrays, and the switch below picks the icon by the same index,
		// so all three must stay in one order.
		String[]	title	= {	PNStr.ID_SEARCH,  
								PNStr.ID_TITLE_GODLOVE,
								PNStr.ID_BACKUP_RESTORE, 
									PNStr.ID_SETTINGS };
		
		int[]	id	= {	ID_MENU_SEARCH,
						ID_MENU_GODLOVE,
						ID_MENU_BACKUP,
						ID_MENU_SETTING };
		
		for(int i=0; i<title.length; i++) {
			Drawable back = DrawUtil.getRectBorder(Color.TRANSPARENT, PNHeader.ColorLeft, 1, DrawUtil.TYPE_BORDER_BOTTOM);
			LinearParam params = new LinearParam(-1, PNSize.CommonCellHeight);
			
			LinearLayout rowLayout = new LinearLayout(getContext());
			rowLayout.setOrientation(BRLinear.HORIZONTAL);
			rowLayout.setBackground(back);
			
			m_layoutList.addView(rowLayout, params);
			
			LinearParam	paramI	= new LinearParam(PNSize.LeftImgWidth, PNSize.LeftImgWidth, PNSize.padding12, 0, PNSize.padding12, 0);	paramI.gravity	= Gravity.CENTER;
			LinearParam	paramL2	= new LinearParam(0, -1, 1);
			
			View img = new View(getContext());
			BRLabel	label	= CreateUtil.createLabel(getContext(), title[i], Gravity.CENTER_VERTICAL|Gravity.LEFT, 15, PNHeader.ColorLeft);
			// The label, not the row, gets the listener and the ID, so onClick can read the menu
			// ID straight from getId.
			label.setOnClickListener(this);
			label.setId(id[i]);
			
			rowLayout.addView(img, paramI);
			rowLayout.addView(label, paramL2);
			
			switch (i) {
			case 0:
				img.setBackgroundResource(R.drawable.img_search_g);	// 검색
				break;
			case 1:
				img.setBackgroundResource(R.drawable.app_gogo_g);// 하나님의 사랑
				break;
			case 2:
				img.setBackgroundResource(R.drawable.menu_backup);	// 백업
				break;
			case 3: 
				img.setBackgroundResource(R.drawable.menu_set);	// 설정
				break;
			}
		}
		
	}
	
//////////////////////////////////////////////////////////////////////////////////////////////////// 화면 출력 및 숨기기
	public void show() {
		setVisibility(View.VISIBLE);
		
		// The frame is made visible first. The column then slides in from one full width off the
		// left edge to rest over 180 ms.
		TranslateAnimation	ani	= new TranslateAnimation(-PNSize.LeftMenuWidth, 0, 0, 0);
		ani.setDuration(180);
		m_vScroll.startAnimation(ani);
	}

	public boolean isShow() {
		return getVisibility() == View.VISIBLE;
	}
	
	public void hide() {
		// Slides 1.2 times the width so the column ends fully off-screen; a width of 300 ends at
		// -360.
		TranslateAnimation	ani	= new TranslateAnimation( 0, (float) -(PNSize.LeftMenuWidth*1.2), 0, 0  );
		ani.setDuration(180);
		m_vScroll.startAnimation(ani);
		// GONE is posted after the same 180 ms as the animation, so isShow still returns true
		// while the menu slides out.
		postDelayed(new Runnable() {
			public void run() {
				setVisibility(View.GONE);
			}
		}, 180);
	}
	
//////////////////////////////////////////////////////////////////////////////////////////////////// Listener
	@Override
	public void onClick(View v) {
		// Any click source other than the frame itself is a menu label, whose view ID is its menu
		// ID.
		if( v.equals( this ) ) {
			m_listener.clickBackMenu();
		} else {
			m_listener.selectLeftMenu( v.getId() );
		}
	}
	
	public interface LeftMenuListener {
		public void selectLeftMenu(int selectID);
		public void clickBackMenu();
	}

}
