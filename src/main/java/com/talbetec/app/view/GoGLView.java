/*
 * Shows a modal panel of app icons over a translucent backdrop. Tapping one of the first four
 * icons launches the matching app when it is installed, or otherwise offers to open its market
 * page. createControl builds the panel once in the constructor, and show and hide only toggle
 * visibility. Both the back button and preesBackKey hide it. Each icon carries its array index as
 * view id, and onClick maps that id to a message and a package.
 */
package com.talbetec.app.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.talbetec.BRClass.common.App;
import com.talbetec.BRClass.control.BRImgBtn;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.control.BRPopup;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.BRUtil;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.app.common.PNHeader;
import com.talbetec.app.common.PNSize;
import com.talbetec.app.common.PNStr;
import com.jaldalor.praynote.R;

public class GoGLView extends BRFrame implements BRImgBtn.OnBtnClickListener, View.OnClickListener
{
	public static final int ID_NUM_0 	= 0;
	public static final int ID_NUM_1	= 1;
	public static final int ID_NUM_2	= 2;
	public static final int ID_NUM_3	= 3;
	public static final int ID_NUM_4	= 4;
	public static final int ID_NUM_5	= 5;
	public static final int ID_NUM_6	= 6;
	public static final int ID_NUM_7	= 7;
	
	private BRLinear m_layoutBase, m_layoutTop, m_layoutBody;
	
	private IconView[] m_arrIcon;
	
	private BRImgBtn m_btnBack;
	private BRLabel m_labelTitle;
	
	public GoGLView(Context context)
	{
		super(context);
		createControl();
	}

	private void createControl()
	{
		// Translucent black dims what lies behind. Making the frame clickable lets it consume taps
		// so they do not reach views beneath it.
		setBackgroundColor(0x44000000);
		setClickable(true);
		
		m_layoutBase = new BRLinear(getContext(), BRLinear.VERTICAL);
		m_layoutBase.setBackground(PNHeader.getPopupBack());
		m_layoutBase.setPadding(1);
		// The panel has a fixed size of GLPopupWidth by GLPopupHeight and is centered in the
		// frame.
		addView(m_layoutBase, new FrameParam(0, 0, 0, 0, PNSize.GLPopupWidth, PNSize.GLPopupHeight, Gravity.CENTER));
		
		// top layout
		m_layoutTop = new BRLinear(getContext(), BRLinear.HORIZONTAL);
		m_layoutTop.setBackground(PNHeader.getHeaderBack());
		m_layoutBase.addView(m_layoutTop, LinearParam.MATCH_PARENT, PNSize.RegistTopHeight);
		m_btnBack = new BRImgBtn(getContext(), R.drawable.btn_circle_w, R.drawable.img_back_w, this);
		LinearParam paramS1 = new LinearParam(PNSize.MonthBtnHeight, PNSize.MonthBtnHeight);
		paramS1.gravity = Gravity.CENTER_VERTICAL;
		paramS1.leftMargin = PNSize.padding5;
		paramS1.rightMargin = PNSize.padding30;
		m_labelTitle = CreateUtil.createLabel(getContext(), Gravity.CENTER, 20, Color.WHITE);
		m_labelTitle.setText(PNStr.ID_TITLE_GODLOVE);
		LinearParam paramT = new LinearParam(0, LinearParam.MATCH_PARENT, 1);
		
		m_layoutTop.addView(m_btnBack, paramS1);
		m_layoutTop.addView(m_labelTitle, paramT);
		// Trailing spacer after the weighted title, sized SizeBtnWidth minus the back button's
		// right margin.
		m_layoutTop.addView(CreateUtil.createDummyView(getContext(), false, 0, PNSize.SizeBtnWidth - PNSize.padding30));
		// bottom layout
		m_layoutBody = new BRLinear(getContext(), BRLinear.VERTICAL);
		// The body takes the height left under the top bar through weight 1.
		m_layoutBase.addView(m_layoutBody, new LinearParam(LinearParam.MATCH_PARENT, 0, 1));
		
		int left = PNSize.padding15;
		
		m_layoutBody.setOrientation(LinearLayout.VERTICAL);
		BRLinear row1 = new BRLinear(getContext(), BRLinear.HORIZONTAL);
		BRLinear row2 = new BRLinear(getContext(), BRLinear.HORIZONTAL);
		// Each row is one icon high plus padding15.
		m_layoutBody.addView(row1, LinearParam.MATCH_PARENT, PNSize.GLIconSizeH + PNSize.padding15);
		m_layoutBody.addView(row2, LinearParam.MATCH_PARENT, PNSize.GLIconSizeH + PNSize.padding15);
		
		// Thirteen icons are created, but only indexes 0 to 3 get an image and a label below. The
		// rest stay blank yet still take space and carry a click listener.
		m_arrIcon = new IconView[13];
		
		BRLinear group = null;
		
		
		for(int i=0; i<m_arrIcon.length; i++)
		{
			// the first four icons go to the upper row, all others to the lower row
			if(i < 4)
				group = row1;
			else if(i > 3 && i < 8)
				group = row2;
			
			m_arrIcon[i] = new IconView(getContext());
			
			m_arrIcon[i].setOnClickListener(this);
			// The id equals the array index, which is what onClick compares against the ID_NUM
			// constants.
			m_arrIcon[i].setId(i);
			
			group.addView(m_arrIcon[i], new LinearParam(PNSize.GLIconSizeW, PNSize.GLIconSizeH, 0, left, left, 0, 0));
			
			if(i == 0)
			{
				m_arrIcon[i].icon.setBackgroundResource(R.drawable.icon_cc);
				m_arrIcon[i].label.setText(PNStr.ID_APP_CC);
			}
			else if(i == 1)
			{
				m_arrIcon[i].icon.setBackgroundResource(R.drawable.icon_bp);
				m_arrIcon[i].label.setText(PNStr.ID_APP_BP);
			}
			else if(i == 2)
			{
				m_arrIcon[i].icon.setBackgroundResource(R.drawable.icon_sn);
				m_arrIcon[i].label.setText(PNStr.ID_APP_SN);
			}
			else if(i == 3)
			{
				m_arrIcon[i].icon.setBackgroundResource(R.drawable.icon_sm);
				m_arrIcon[i].label.setText(PNStr.ID_APP_SM);
			}
		}
	}

	public void show()
	{
		setVisibility(View.VISIBLE);
	}
	
	public void hide()
	{
		setVisibility(View.GONE);
	}
	
	public void preesBackKey()
	{
		hide();
	}
	
	class IconView extends BRLinear
	{
		View icon;
		BRLabel label;
		
		public IconView(Context context)
		{
			super(context);
			
			int pad = PNSize.padding10;
			// Image above, label below.
			setOrientation(VERTICAL);
			
			icon = new View(getContext());
			label = CreateUtil.createLabel(getContext(), Gravity.CENTER, 14, PNHeader.ColorTitle);
			// The image is a GLImgSize square centered horizontally, with pad spacing above and
			// below it.
			addView(icon, new LinearParam(PNSize.GLImgSize, PNSize.GLImgSize, 0, Gravity.CENTER_HORIZONTAL, 0, pad, 0, pad));
			addView(label, new LinearParam(LinearParam.MATCH_PARENT, 0, 1, 0, 0, 0, 0, 0));
		}
	}

	@Override
	public void onBtnClick(View v) {
		// The back button takes the same path as a back key press, which hides the panel.
		if(v.equals(m_btnBack))
		{
			preesBackKey();
		}
	}

	@Override
	public void onClick(View v) {
		
		// An id with no matching branch is one of the blank icons, which does nothing.
		String pkg = "", txt = "";
		
		int id = v.getId();
		
		// Each branch pairs a popup message from PNStr with the package to launch or look up in
		// the market.
		if(id == ID_NUM_0)
		{
			txt = PNStr.get(590);
			pkg = "com.jaldalor.ccalendar";
		}
		else if(id == ID_NUM_1)
		{
			txt = PNStr.get(591);
			pkg = "com.jaldalor.bibleplan";
		}
		else if(id == ID_NUM_2)
		{
			txt = PNStr.get(592);
			pkg = "com.jaldalor.sermonnote";
		}
		else if(id == ID_NUM_3)
		{
			txt = PNStr.get(593);
			pkg = "com.jaldalor.spiritmng";
		}
		else
			return;
		
		// An installed app is started directly through the platform's launch intent for its
		// package.
		if(BRUtil.isAppInstalled(pkg))
		{
			Intent LaunchIntent = App.getMainActivity().getPackageManager().getLaunchIntentForPackage(pkg);   
			// setFlags replaces any flags on the returned intent with CLEAR_TASK, and SINGLE_TOP
			// is then added to it.
			LaunchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); 
			LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); 
			App.getMainActivity().startActivity(LaunchIntent); 
        }
		else
		{
			// A final copy is needed because the anonymous listener can only capture effectively
			// final locals, and pkg is reassigned above.
			final String pkg_ = pkg;
			BRPopup popup = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2);
			// The message is shown first; OK then opens the market page for the package, and any
			// other button does nothing further.
			popup.show(txt);
			popup.setOnPopupBtnListener(new BRPopup.OnPopupBtnListener() {
				
				@Override
				public boolean onSelectPopupBtn(BRPopup _view, int _idReturn)
				{
					if(_idReturn == BRPopup.RETURN_OK)
					{
	    				BRUtil.goMarket(true, pkg_, GoGLView.this.getContext());
					}
					return true;
				}
			});
			popup.show();
		}
	}
}
