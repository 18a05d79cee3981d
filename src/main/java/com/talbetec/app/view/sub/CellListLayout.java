/*
 * Builds one list row whose child widgets are created once and then reshaped per row by setKind,
 * which switches on a kind id to pick the visible widgets, texts, backgrounds and row height. A
 * group row nests more instances of this class under its header, one per group entry. A goal-time
 * row adds a GoalTimeView whose bar setGoalText sizes from a stored goal and the row's time.
 * Because rows are recycled, setKind first removes nested views from an earlier call and resets
 * shared settings. setLineColor and setHomeMode only take effect if called before setKind, and
 * setModifyMode reads the kind setKind stored.
 */
package com.talbetec.app.view.sub;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.talbetec.BRClass.calutil.CalendarUtils;
import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.BRUtil;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.BRClass.util.SizeCtrl;
import com.talbetec.app.common.PNDataCtrl;
import com.talbetec.app.common.PNHeader;
import com.talbetec.app.common.PNSize;
import com.talbetec.app.common.PNStr;
import com.talbetec.app.format.RegistData;
import com.jaldalor.praynote.R;

public class CellListLayout extends BRFrame implements View.OnClickListener
{
	
	public BRLinear			m_layoutMain;
	
	public BRLabel 				labelName;
	
	public BRLinear 			m_layoutRow1;
	public BRLinear 			m_layoutCol1;
	
	public BRButton				btnDelete2;
	public View					imgState;
	public BRLabel				labelState;
	public BRLabel				labelCategory;
	public BRLabel				labelCess;
	public BRLabel				labelContent;
	
	public BRLinear 			m_layoutCol3;
	public BRLabel 				labelDate;
	
	
	//리스트에서 사용되는것..
	public BRLabel 				labelDateD;
	public BRLabel 				labelTermTitle;
	
	/**
	 * Child rows built by the ID_KIND_GROUP case, one per entry of data.arrGroupData; kept so the
	 * next setKind call can detach them before the cell is reused.
	 */
	public CellListLayout[]		layoutGroup;
	/**
	 * Exists only after an ID_KIND_GTIME setKind; each setKind call detaches it and sets it back
	 * to null before the switch.
	 */
	public GoalTimeView			layoutGoalTime;
	
	public BRLinear			m_layoutBtn;
	public BRButton				btnShare;
	public BRButton				btnDelete;
	
	
	
	public int indexDel;
	/**
	 * Border colour read by setKind when it builds backgrounds, so it must be set before setKind;
	 * nested group rows never get setLineColor and keep this default.
	 */
	public int lineColor = Color.LTGRAY;
	public int kind;
	/**
	 * When true, the ID_KIND_INDIV case hides the state dot imgState; no other case reads it.
	 */
	public boolean isHome = false;
	
	/**
	 * Fill colour behind the header block of the ID_KIND_GROUP, ID_KIND_TITLE and ID_KIND_GTIME
	 * rows.
	 */
	public static int COLOR_G_BG = 0x55CDE6FF;
	
	
	
	
	public CellListLayout(Context context)
	{
		super(context);
		
		createControl();
	}
	
	private void createControl()
	{
		int pad;
		setPadding(0,0,0,1);
		
		//필요 컨트롤
		m_layoutMain = new BRLinear(getContext(), BRLinear.HORIZONTAL);
		// Registered with no click listener and kept GONE until setModifyMode shows it.
		btnDelete2 = CreateUtil.createButton(getContext(), R.drawable.circle_delete, null);
		imgState = new View(getContext());
		labelState = CreateUtil.createLabel(getContext(), Gravity.CENTER, 15, PNHeader.CTextBlack);
		labelName =CreateUtil.createLabel(getContext(), Gravity.CENTER, 15, PNHeader.CTextBlack);
		
		m_layoutRow1 = new BRLinear(getContext(),BRLinear.VERTICAL);
		m_layoutCol1 = new BRLinear(getContext(), BRLinear.HORIZONTAL);
		labelCategory = CreateUtil.createLabel(getContext(), Gravity.CENTER, 15, PNHeader.CTextBlack);
		labelCess = CreateUtil.createLabel(getContext(), Gravity.CENTER, 15, PNHeader.CTextDGray);
		labelContent =CreateUtil.createLabel(getContext(), (Gravity.LEFT | Gravity.CENTER_VERTICAL), 14, PNHeader.CTextGray);
		// setKind resets this same length setting on every call, because the TEROM case changes it
		// to (6,3).
		labelContent.setTypeLabelLen(6,2);
		
		m_layoutCol3 = new BRLinear(getContext(),BRLinear.VERTICAL);
		labelDate = CreateUtil.createLabel(getContext(), Gravity.RIGHT | Gravity.CENTER_VERTICAL, 13, 0xff777777);
		labelDateD = CreateUtil.createLabel(getContext(), Gravity.RIGHT | Gravity.CENTER_VERTICAL, 13, 0xff777777);
		labelTermTitle = CreateUtil.createLabel(getContext(), Gravity.TOP | Gravity.LEFT, 15, PNHeader.CTextBlack);
		labelTermTitle.setBackgroundColor(PNHeader.ColorHomeBG);
		labelTermTitle.setPadding(PNSize.padding5, PNSize.padding3, PNSize.padding10, PNSize.padding5);
		
		m_layoutBtn = new BRLinear(getContext(), BRLinear.HORIZONTAL);
		m_layoutBtn.setGravity(Gravity.CENTER_VERTICAL);
		btnShare = CreateUtil.createButton(getContext(), R.drawable.img_share3, this);
		btnDelete = CreateUtil.createButton(getContext(), "", 15, PNHeader.CTextBlack, null);
		btnDelete.setBackImageForBug(R.drawable.img_delete);
		
		labelCategory.setBold();
		labelName.setBold();
		labelTermTitle.setBold();
		
		
		//사이즈
		pad = PNSize.padding5;
		int leftPd =PNSize.padding10;
		int rightPd =PNSize.padding15;
		
		// Root row of widgets; its height is replaced by each setKind case, from 0 for a date row
		// up to the full row height.
		addView(m_layoutMain, new FrameParam (-1, FrameParam.WRAP_CONTENT));
		
		m_layoutMain.addView(btnDelete2, new LinearParam(PNSize.ListCellDelete, PNSize.ListCellDelete,0,Gravity.CENTER_VERTICAL,leftPd,0,0,0));
		btnDelete2.setVisibility(View.GONE);
		m_layoutMain.addView(imgState, new LinearParam(PNSize.ListCellState, PNSize.ListCellState,0,Gravity.CENTER_VERTICAL,leftPd,0,0,0));
		
		m_layoutMain.addView(labelName, new LinearParam(PNSize.ListCellWidth2, ViewGroup.LayoutParams.MATCH_PARENT,0,0,0,0));
		
		// Zero width with weight 1, so this column takes whatever width remains between labelName
		// and m_layoutCol3.
		m_layoutMain.addView(m_layoutRow1, new LinearParam(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		m_layoutRow1.addView(m_layoutCol1, new LinearParam(ViewGroup.LayoutParams.MATCH_PARENT,PNSize.ListCellDHeight3));
		m_layoutCol1.addView(labelCategory, new LinearParam(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,pad,0,0,0));
		m_layoutCol1.addView(labelCess, new LinearParam(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,pad,0,0,0));
		m_layoutRow1.addView(labelContent, new LinearParam(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		
		m_layoutMain.addView(m_layoutCol3, new LinearParam(PNSize.ListCellWidth2_1, ViewGroup.LayoutParams.MATCH_PARENT));
		
		// Added to the frame after m_layoutMain, so the date sits on top of the row in the
		// top-right corner instead of taking a slot in the horizontal layout.
		addView(labelDateD, new FrameParam(0,0,0,0,ViewGroup.LayoutParams.WRAP_CONTENT,PNSize.ListCellDHeight1, Gravity.TOP | Gravity.RIGHT));
		
		// A clickable container consumes touches in the button column, so taps between the buttons
		// do not reach a click listener set on the whole cell.
		m_layoutCol3.setClickable(true);
		m_layoutCol3.addView(m_layoutBtn, new LinearParam(ViewGroup.LayoutParams.MATCH_PARENT, 0,1));
		m_layoutBtn.addView(CreateUtil.createDummyView(getContext(), false, 4));
		m_layoutBtn.addView(btnShare, new LinearParam(PNSize.ListCellShare, PNSize.ListCellShare,0, Gravity.CENTER));
		m_layoutBtn.addView(btnDelete, new LinearParam(PNSize.ListCellDelete, PNSize.ListCellDelete,0, Gravity.CENTER));
		m_layoutBtn.addView(CreateUtil.createDummyView(getContext(), false, 0, PNSize.padding5));
		btnDelete.setVisibility(View.GONE);
		
		// Starts as a full-frame overlay; only the TEROM case makes it visible, and that case
		// moves it to the top-right corner with a fixed height.
		addView(labelDate, new FrameParam(0,0,FrameParam.MATCH_PARENT, FrameParam.MATCH_PARENT));
		// setKind hides this title on every call, so it only shows if some caller makes it visible
		// afterwards.
		addView(labelTermTitle, new FrameParam(0,0,0,0,FrameParam.WRAP_CONTENT, FrameParam.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
		
		
	}
	
	/**
	 * Shows the round delete button only for the four kinds tested here and only after setKind has
	 * stored one of them; hiding works for every kind.
	 */
	public void setModifyMode(boolean isShow)
	{
		if (isShow)
		{
			if (kind == PNHeader.ID_KIND_INDIV ||kind == PNHeader.ID_KIND_GROUP ||kind == PNHeader.ID_KIND_TEROM ||kind == PNHeader.ID_KIND_TEROM_D)
				btnDelete2.setVisibility(View.VISIBLE);
		}
		else
		{
			btnDelete2.setVisibility(View.GONE);
		}
	}
	
	public void setHomeMode(boolean isHome)
	{
		this.isHome = isHome;
	}
	
	public void setLineColor(int color)
	{
		lineColor = color;
	}
	
	/**
	 * Every call first undoes what earlier calls may have changed: nested rows and the goal view
	 * are removed, and the frame background, layout params, margin, text colour, label lengths,
	 * gravity and size are reset. Only then does the switch set up the requested kind. data is
	 * read by every case except ID_KIND_GROUP_D, so only that kind may be passed null. dataDetail
	 * is not read.
	 */
	public void setKind(int kind, RegistData data, RegistData.GroupDetail dataDetail)
	{
		this.kind = kind;
		int pad = PNSize.padding5;
		
		int height = PNSize.ListCellHeight;
		labelDate.setVisibility(View.GONE);
		
		
		if (layoutGroup != null)
		{
			for(int i =0; i<layoutGroup.length; i++)
			{
				removeView(layoutGroup[i]);
			}
		}
		if (layoutGoalTime != null)
		{
			removeView(layoutGoalTime);
			layoutGoalTime = null;
		}
		
		
		// The two group kinds set no frame background here; they draw their border on m_layoutMain
		// in their own cases.
		if (kind == PNHeader.ID_KIND_DATE)
		{
			setBackgroundColor(Color.TRANSPARENT);
		}
		else if( kind != PNHeader.ID_KIND_GROUP && kind != PNHeader.ID_KIND_GROUP_D)
		{
			Drawable back = DrawUtil.getRectBorder(Color.TRANSPARENT, lineColor, 1, 8);
			setBackground(back);
		}
		
		// Restores the params the TEROM case gives m_layoutCol1 and labelCategory, so a recycled
		// cell does not keep them.
		m_layoutCol1.setLayoutParams(new LinearParam(ViewGroup.LayoutParams.MATCH_PARENT,PNSize.ListCellDHeight3));
		labelCategory.setLayoutParams(new LinearParam(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,pad,0,0,0));
		
		// Undoes the left inset the ID_KIND_GROUP_D case applies.
		changeMargin(m_layoutMain, 0);
		labelContent.setTextColor(PNHeader.CTextGray);
		m_layoutMain.setBackgroundColor(Color.TRANSPARENT);
		
		// Resets the label settings that the TEROM, TITLE and GTIME cases change.
		labelName.setTypeLabelLen(1,0);
		labelContent.setTypeLabelLen(6,2);
		labelName.setGravity(Gravity.CENTER);
		labelName.setTextSize(15.0f);
		
		labelTermTitle.setVisibility(View.GONE);
		
		switch (kind)
		{
		case PNHeader.ID_KIND_DATE: //스타트지점
			labelDate.setVisibility(View.VISIBLE);
			labelName.setVisibility(View.GONE);
			labelCategory.setVisibility(View.GONE);
			labelCess.setVisibility(View.GONE);
			labelContent.setVisibility(View.GONE);
			labelState.setVisibility(View.GONE);
			labelDateD.setVisibility(View.VISIBLE);
			btnShare.setVisibility(View.GONE);
			btnDelete.setVisibility(View.GONE);
			
			labelDate.setText(CalendarUtils.getTextYMD(data.start.year, data.start.month, data.start.day));
			labelDate.setVisibility(View.GONE);
			m_layoutMain.setLayoutParams(new FrameParam(ViewGroup.LayoutParams.MATCH_PARENT, 0));
			setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
			
			break;
			
		case PNHeader.ID_KIND_INDIV:			//나의 기도
			labelCategory.setVisibility(View.VISIBLE);
			m_layoutCol1.setVisibility(View.VISIBLE);
			labelName.setVisibility(View.GONE);
			labelCess.setVisibility(View.VISIBLE);
			labelContent.setVisibility(View.VISIBLE);
			labelState.setVisibility(View.VISIBLE);
			
			btnShare.setVisibility(View.VISIBLE);
			btnDelete.setVisibility(View.GONE);
			imgState.setVisibility(View.VISIBLE);
			
			labelCategory.setText(PNHeader.checkText(data.category));
			labelCess.setText(PNHeader.checkText(data.name));
			labelContent.setText(CellListLayout.getListString(PNHeader.checkText(data.content)));
			labelState.setText(PNHeader.checkText(data.state));
			// Picks the dot drawable by comparing the state with entries 1 to 3 of
			// PNStr.gArrStateID; entry 0 or any other value falls to the last branch. For example,
			// a state equal to entry 2 gives the red dot.
			if (data.state.equals(PNStr.gArrStateID[1]))//응답
			{
				imgState.setBackgroundResource(R.drawable.circle_lime_list);
			}
			else if (data.state.equals(PNStr.gArrStateID[2]))//거절
			{
				imgState.setBackgroundResource(R.drawable.circle_red_list);
			}
			else if (data.state.equals(PNStr.gArrStateID[3]))//반응대기
			{
				imgState.setBackgroundResource(R.drawable.circle_yellow_list);
			}
			else//응답준비
			{
				imgState.setBackgroundResource(R.drawable.circle_sky_list);
			}
			
			// View.setAlpha exists only from API 11, so older devices show the dot fully opaque.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				imgState.setAlpha(0.6f);
			}
			
			if (isHome)
			{
				imgState.setVisibility(View.GONE);
			}
			
			
			labelDateD.setText(CalendarUtils.getTextYMD2(data.start.year, data.start.month, data.start.day));
			labelDateD.setVisibility(View.VISIBLE);
			// This kind keeps the default height PNSize.ListCellHeight for both the inner layout
			// and the list row.
			m_layoutMain.setLayoutParams(new FrameParam(ViewGroup.LayoutParams.MATCH_PARENT, height));
			setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
			break;
		case PNHeader.ID_KIND_GROUP://나의 그룹 기도
			// Header height, plus one sub-row height per group entry, plus bottom padding. With 3
			// entries: ListCellDHeight2 + 3 × ListCellHeight1 + padding10.
			height = PNSize.ListCellDHeight2 + PNSize.ListCellHeight1 * data.arrGroupData.size() + PNSize.padding10;
			
			labelCategory.setVisibility(View.VISIBLE);
			m_layoutCol1.setVisibility(View.GONE);
			labelName.setVisibility(View.VISIBLE);
			labelCess.setVisibility(View.GONE);
			labelContent.setVisibility(View.VISIBLE);
			labelState.setVisibility(View.GONE);
			labelDateD.setVisibility(View.GONE);
			
			btnShare.setVisibility(View.VISIBLE);
			btnDelete.setVisibility(View.GONE);
			imgState.setVisibility(View.GONE);
			
			labelContent.setTextColor(PNHeader.CTextDGray);
			Drawable back = DrawUtil.getRectBorder(COLOR_G_BG, lineColor, 1, 15);
			m_layoutMain.setBackground(back);
			
			
			m_layoutMain.setLayoutParams(new FrameParam(ViewGroup.LayoutParams.MATCH_PARENT, PNSize.ListCellDHeight2));
			layoutGroup = new CellListLayout[data.arrGroupData.size()];
			
			
			int top = PNSize.ListCellDHeight2;
			// Each child row starts where the previous one ended. With 3 entries the tops are
			// ListCellDHeight2, ListCellDHeight2 + ListCellHeight1, and ListCellDHeight2 + 2 ×
			// ListCellHeight1.
			for(int i =0; i<layoutGroup.length; i++)
			{
				layoutGroup[i] = new CellListLayout(getContext());
				addView(layoutGroup[i], new FrameParam(0, top, FrameParam.MATCH_PARENT, PNSize.ListCellHeight1));
				// The GROUP_D case reads nothing from data, so null is passed. The child's name
				// and content are then filled here from the group entry.
				layoutGroup[i].setKind(PNHeader.ID_KIND_GROUP_D, null ,data.arrGroupData.get(i));
				layoutGroup[i].labelName.setText(PNHeader.checkText(data.arrGroupData.get(i).name));
				layoutGroup[i].labelContent.setText(CellListLayout.getListString(PNHeader.checkText(data.arrGroupData.get(i).content)));
				top +=PNSize.ListCellHeight1;
			}
			
			
			// In a group header labelName shows the start date, and labelContent, below, shows the
			// title.
			labelName.setText(CalendarUtils.getTextYMD2(data.start.year, data.start.month, data.start.day));
			labelContent.setText(PNHeader.checkText(data.title));
			changeWidth(labelName, PNSize.ListCellWidth2);
			setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
			break;
		case PNHeader.ID_KIND_TEROM://그룹 목록
		case PNHeader.ID_KIND_TEROM_D://나의 신청 목록
			labelDate.setVisibility(View.VISIBLE);
			labelName.setVisibility(View.VISIBLE);
			m_layoutCol1.setVisibility(View.GONE);
			labelCategory.setVisibility(View.VISIBLE);
			labelCess.setVisibility(View.VISIBLE);
			labelContent.setVisibility(View.VISIBLE);
			labelState.setVisibility(View.GONE);
			imgState.setVisibility(View.GONE);
			labelDateD.setVisibility(View.VISIBLE);
			
			btnShare.setVisibility(View.VISIBLE);
			btnDelete.setVisibility(View.GONE);
			
			// No case value changes height here, so the row keeps ListCellHeight.
			setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
			
			labelName.setTypeLabelLen(0,0);
			labelContent.setTypeLabelLen(6,3);
			
			changeWidth(labelName, PNSize.ListCellWidth3);
			
			m_layoutCol1.setLayoutParams(new LinearParam(PNSize.ListCellWidth1_1,ViewGroup.LayoutParams.MATCH_PARENT));
			labelCategory.setLayoutParams(new LinearParam(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			labelDate.setLayoutParams(new FrameParam(0,0,0,0,ViewGroup.LayoutParams.WRAP_CONTENT,PNSize.ListCellDHeight1, Gravity.TOP | Gravity.RIGHT));
			
			// Builds the period text as the start date, " ~ ", then the end date, both in the
			// getTextYMD2 format.
			String date = CalendarUtils.getTextYMD2(data.start.year, data.start.month, data.start.day)+" ~ "+
					CalendarUtils.getTextYMD2(data.end.year, data.end.month, data.end.day);
			labelDate.setText(date);
			labelName.setText(data.title);
			m_layoutMain.setLayoutParams(new FrameParam(ViewGroup.LayoutParams.MATCH_PARENT, height));
			
			labelContent.setText(CellListLayout.getListString(data.content));
			
			
			break;
		case PNHeader.ID_KIND_GROUP_D://나의 그룹기도 항목
			labelCategory.setVisibility(View.GONE);
			labelName.setVisibility(View.VISIBLE);
			m_layoutCol1.setVisibility(View.GONE);
			labelCess.setVisibility(View.GONE);
			labelContent.setVisibility(View.VISIBLE);
			labelState.setVisibility(View.GONE);
			labelDateD.setVisibility(View.GONE);
			
			btnShare.setVisibility(View.GONE);
			btnDelete.setVisibility(View.GONE);
			imgState.setVisibility(View.GONE);
			
			changeWidth(labelName, PNSize.ListCellWidth0);
			
			// One pixel shorter than the ListCellHeight1 slot the parent gives this child, which
			// leaves a 1-pixel gap under each nested row.
			m_layoutMain.setLayoutParams(new FrameParam(ViewGroup.LayoutParams.MATCH_PARENT, PNSize.ListCellHeight1-1));
			
			changeMargin(m_layoutMain, PNSize.padding7);
			m_layoutMain.setBackground(DrawUtil.getRectBorder(Color.TRANSPARENT, lineColor, 1, 9));
			
			break;
		case PNHeader.ID_KIND_TITLE://공통 목표 시간 타이틀
			height = PNSize.ListCellDHeight2;
			
			labelCategory.setVisibility(View.VISIBLE);
			m_layoutCol1.setVisibility(View.GONE);
			labelName.setVisibility(View.VISIBLE);
			labelCess.setVisibility(View.GONE);
			labelContent.setVisibility(View.VISIBLE);
			labelState.setVisibility(View.GONE);
			labelDateD.setVisibility(View.GONE);
			
			btnShare.setVisibility(View.GONE);
			btnDelete.setVisibility(View.GONE);
			imgState.setVisibility(View.GONE);
			
			labelName.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
					
					
			labelContent.setTextColor(PNHeader.CTextDGray);
			m_layoutMain.setBackground(DrawUtil.getRectBorder(COLOR_G_BG, lineColor, 1, 15));
			
			
			m_layoutMain.setLayoutParams(new FrameParam(ViewGroup.LayoutParams.MATCH_PARENT, PNSize.ListCellDHeight2));
			
			// The two leading spaces push the title off the left edge, since labelName is
			// left-aligned in this case.
			labelName.setText("  "+data.title);
			labelName.setTextSize(17.0f);
			labelContent.setText("");
			changeWidth(labelName, PNSize.ListCellWidth4);
			
			
			setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
			break;
		case PNHeader.ID_KIND_GTIME://목표 시간
			// Header height plus the goal-bar height; GoalTimeView is placed directly below the
			// header at top ListCellDHeight2.
			height = PNSize.ListCellDHeight2 + PNSize.ListCellDHeight4;
			
			labelCategory.setVisibility(View.VISIBLE);
			m_layoutCol1.setVisibility(View.GONE);
			labelName.setVisibility(View.VISIBLE);
			labelCess.setVisibility(View.GONE);
			labelContent.setVisibility(View.VISIBLE);
			labelState.setVisibility(View.GONE);
			labelDateD.setVisibility(View.GONE);
			
			btnShare.setVisibility(View.VISIBLE);
			btnDelete.setVisibility(View.GONE);
			imgState.setVisibility(View.GONE);
			
			labelName.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
					
					
			labelContent.setTextColor(PNHeader.CTextDGray);
			m_layoutMain.setBackground(DrawUtil.getRectBorder(COLOR_G_BG, lineColor, 1, 15));
			
			
			m_layoutMain.setLayoutParams(new FrameParam(ViewGroup.LayoutParams.MATCH_PARENT, PNSize.ListCellDHeight2));
			
			layoutGoalTime = new GoalTimeView(getContext());
			addView(layoutGoalTime, new FrameParam(0, PNSize.ListCellDHeight2, ViewGroup.LayoutParams.MATCH_PARENT, PNSize.ListCellDHeight4));
			labelName.setText("  "+PNStr.ID_GTIME_TITLE);
			labelName.setTextSize(17.0f);
			labelContent.setText("");
			
			// Has to run after layoutGoalTime is created just above, because setGoalText writes
			// into its label and bar.
			setGoalText(data);
			
			changeWidth(labelName, PNSize.ListCellWidth4);
			setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
			break;
			
		}
	}
	
	
	/**
	 * Edits the view's existing layout params in place, so the view must already have params, for
	 * example from being added to a parent.
	 */
	private void changeWidth(View v, int width)
	{
		ViewGroup.LayoutParams param = v.getLayoutParams();
		param.width = width;
		v.setLayoutParams(param);
	}
	/**
	 * Casts to FrameLayout.LayoutParams and sets only the left margin, so it works only on a view
	 * held in a frame-style parent; m_layoutMain is added with FrameParam.
	 */
	private void changeMargin(View v, int margin)
	{
		FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) v.getLayoutParams();
		
		param.leftMargin = margin;
		v.setLayoutParams(param);
	}
	
	
	@Override
	public void onClick(View v)
	{
		if ( v.equals(btnShare))
		{
			
		}
		else if ( v.equals(btnDelete))
		{
			
		}
		else
		{
			
		}
	}

	/**
	 * Replaces each "\n" with a space so multi-line text reads as one line in a row; for example
	 * "a\nb" becomes "a b". A null argument throws.
	 */
	public static String getListString(String str)
	{
		return str.replace("\n", " ");
	}
	
	
	private void setGoalText(RegistData data)
	{
		
		// Goal minutes default to 60. A stored value of 0 is guarded below, as on Home.
		int nGoalTime = PNDataCtrl.getPFC().getInt("KEY_GOAL_TIME", 60);
		// The row's time field is parsed as a minute count, the same unit as the goal.
		int nTodayTime = BRUtil.parseInteger(data.time);
		
		// Splits minutes into hours and minutes; for example 90 gives 1 and 30, shown as "01:30".
		int hourG = nGoalTime /60;
		int minG = nGoalTime %60;
		
		int hourT = nTodayTime /60;
		int minT = nTodayTime %60;
		
		
		
		String sGoalTime = String.format("%02d:%02d", hourG, minG);
		String sTodayTime = String.format("%02d:%02d", hourT, minT);
		
		// Shows today against the goal; 30 minutes today with the default goal reads "00:30 /
		// 01:00".
		layoutGoalTime.labelTodayTime.setText(sTodayTime+" / "+sGoalTime);
		
		//----width ---
		int devWidth = SizeCtrl.getCurDeviceWidthPixel() - PNSize.padding13;
		
		// Bar width is proportional to progress. With devWidth 1000, today 30 and goal 60, width
		// is 500; the result is not clamped, so past the goal the bar exceeds devWidth.
		// Multiplying first keeps precision but can overflow int for very large values.
		// A goal of 0 would divide by zero, so the bar then simply fills the width.
		int width = nGoalTime == 0 ? devWidth : devWidth * nTodayTime / nGoalTime;
		
		// The bar's params are created as FrameParam in GoalTimeView, so this cast holds.
		FrameParam paramB = (FrameParam) layoutGoalTime.viewTodayBar.getLayoutParams();
		paramB.width = width;
		layoutGoalTime.viewTodayBar.setLayoutParams(paramB);
	}
	
	
	
	
	/**
	 * Progress bar for the goal-time row: a bordered background frame holds a bar that starts at
	 * width 0 and a centred time label. Because the label is added after the bar, it is drawn on
	 * top of it. The outer class reads the private fields directly, so setGoalText controls the
	 * bar width and the label text.
	 */
	class GoalTimeView extends BRFrame
	{
		private FrameLayout	viewTodayBarBG;
		private View viewTodayBar;
		private BRLabel labelTodayTime;
		
		public GoalTimeView(Context context)
		{
			super(context);
		
			viewTodayBarBG = new FrameLayout(getContext());
			viewTodayBar = new View(getContext());
			labelTodayTime = CreateUtil.createLabel(getContext(), Gravity.CENTER, 16, PNHeader.CTextBlack);
			
			//int width, int height
			FrameParam paramBG = new FrameParam(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			
			FrameParam paramB = new FrameParam(0, ViewGroup.LayoutParams.MATCH_PARENT);
			FrameParam paramT = new FrameParam(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			
			addView(viewTodayBarBG, paramBG);
			viewTodayBarBG.addView(viewTodayBar, paramB);
			viewTodayBarBG.addView(labelTodayTime, paramT);
			
			
			int pad1 = PNSize.padding3;
			int pad2 = PNSize.padding10;
			
			setPadding(pad2, pad2, pad2, pad2);
			// The inner padding keeps the bar and label inside the rounded border drawn on
			// viewTodayBarBG.
			viewTodayBarBG.setPadding(pad1, pad1, pad1, pad1);
			
			Drawable back = DrawUtil.getRectBorder(Color.TRANSPARENT, PNHeader.ColorLine, 1, 15);
			viewTodayBarBG.setBackground(back);
			viewTodayBar.setBackgroundResource(R.drawable.today_bar);
			
		}
		
	}
	
	
}
