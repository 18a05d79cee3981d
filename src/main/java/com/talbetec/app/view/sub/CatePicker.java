/*
 * Shows a category list as a popup: a translucent backdrop over the whole view, with a centred box
 * holding a scrolling column of category rows and an add button below it. Callers fill the rows
 * with setComboListData, optionally passing a parallel list of colours, and each row's list index
 * is stored as the id of its clickable view. A click reports through OnCatePickerListener one of
 * three things: the add code, a colour selection offset by COLOR_ID, or a row index with its text
 * and colour.
 */
package com.talbetec.app.view.sub;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ScrollView;

import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.app.common.PNHeader;
import com.talbetec.app.common.PNSize;
import com.jaldalor.praynote.R;

import java.util.ArrayList;

public class CatePicker extends BRFrame implements View.OnClickListener{
	/**
	 * Passed as strMsg when a view whose id is at or above COLOR_ID is clicked, marking a colour
	 * selection instead of a category name.
	 */
	public static final String SELECT_COLOR = "SELECT_COLOR";
	
	/**
	 * Reported as nIndex for the add button; it sits far above any row index.
	 */
	public static final int BTN_ID_CATE_ADD_BTN = 9933222;
	
	private BRLinear layoutCate;
	private BRLinear layoutBase;
	private BRButton btnCateAdd;
	/**
	 * Holds the rows built by the two-list setComboListData; the one-list form leaves this array
	 * as it is.
	 */
	private CateButtn[] arrCateBtn;
	private OnCatePickerListener m_listener;
	
	public interface OnCatePickerListener{
		public void onCateSelected(int nIndex, String strMsg, String strMsg1);
	}

	private ArrayList<String> listData;
	private ArrayList<String> listColor;
	/**
	 * 1000是用来偏移的，主意不要冲突了
	 */
	public static final int COLOR_ID = 1000;
	
	class CateButtn extends BRLinear{
		BRLabel text;
		public CateButtn(Context context) {
			super(context);
			text = CreateUtil.createLabel(getContext(), "", Gravity.CENTER, 15, PNHeader.CTextGray);
			addView(text, new LinearParam(0, LayoutParams.MATCH_PARENT, 1, PNSize.padding40, 0, 0, 0));
		}
	}
	public CatePicker(Context context, OnCatePickerListener listener) {
		super(context);
		this.m_listener = listener;
		this.create(PNSize.CategoryPopupW, PNSize.CategoryPopupH);
	}
	
	public CatePicker(Context context, OnCatePickerListener listener, int nWidth, int nHeight) {
		super(context);
		this.m_listener = listener;
		this.create(nWidth, nHeight);
	}


	public void create(int nWidth, int nHeight){
		// Being clickable lets the backdrop consume taps, so they do not reach views behind the
		// popup.
		this.setClickable(true);
		this.setBackgroundColor(0x44000000);
		layoutBase = new BRLinear(getContext());
		layoutBase.setOrientation(BRLinear.VERTICAL);
		layoutBase.setBackground(PNHeader.getPopupBack());
		// The popup box is nWidth by nHeight and centred. The scroll area gets height 0 and weight
		// 1, so it fills whatever space the fixed-height add button leaves.
		this.addView(layoutBase, new FrameParam(0, 0, 0, 0, nWidth, nHeight, Gravity.CENTER));
		
		final ScrollView scr = new ScrollView(getContext());
		
		layoutCate = new BRLinear(getContext(), BRLinear.VERTICAL);	
		layoutBase.addView(scr, new LinearParam(LayoutParams.MATCH_PARENT, 0, 1));
		scr.addView(layoutCate, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		btnCateAdd = CreateUtil.createButton(getContext(), R.drawable.btn_combo_add, this);
		layoutBase.addView(btnCateAdd, LayoutParams.MATCH_PARENT, PNSize.CommonCellHeight);
	}

	/**
	 * Replaces all rows with plain labels, one per entry. listColor is cleared, so clicks report a
	 * null colour.
	 */
	public void setComboListData(ArrayList<String> listCate) {
		listData =listCate;//注意本处没有listColor, 下面的有
		listColor = null;
		layoutCate.removeAllViews();

		
		//动态创建的在动态设置listener 点击的时候来区分
		for(int i=0; i<listCate.size(); i++){
			final BRLabel btn =CreateUtil.createLabel(getContext(), listCate.get(i), Gravity.CENTER, 15, PNHeader.CTextGray);
			btn.setOnClickListener(this);
			// The id is the list index so onClick can look the text up again. Example: the third
			// entry gets id 2, and a click on it reports 2 with listCate.get(2).
			btn.setId(i);
			btn.setBackground(DrawUtil.getRectBorder(Color.TRANSPARENT, Color.LTGRAY, 1, 8));
			layoutCate.addView(btn, LayoutParams.MATCH_PARENT, PNSize.CommonCellHeight);
		}
		
	}
	public void setComboListData(ArrayList<String> listCate, ArrayList<String> listColor) {
		listData =listCate;
		this.listColor = listColor;
		layoutCate.removeAllViews();
		
		// Old rows are dropped before the array is rebuilt at the new size.
		if(arrCateBtn!=null){
			for(int i=0; i<arrCateBtn.length; i++){
				arrCateBtn[i] = null;
			}
		}
		arrCateBtn = null;
		// arrCateBtn is sized from listCate but the loop runs over listData; both refer to the
		// same list here.
		arrCateBtn = new 	CateButtn[listCate.size()];
				for(int j=0; j<listData.size(); j++){
					arrCateBtn[j] = new 	CateButtn(getContext());
					arrCateBtn[j].text.setText(listCate.get(j));
					// The click listener and the id go on the inner label, not on the CateButtn,
					// so the clicked view's id is the row index.
					arrCateBtn[j].text.setOnClickListener(this);
					arrCateBtn[j].text.setId(j);
					arrCateBtn[j].setBackground(DrawUtil.getRectBorder(Color.TRANSPARENT, Color.LTGRAY, 1, 8));
					layoutCate.addView(arrCateBtn[j], LayoutParams.MATCH_PARENT, PNSize.CommonCellHeight);
		}
	}
	public void hideAddBtn(){
		btnCateAdd.setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		// The add button is matched by identity before the id ranges are checked, so its own id
		// does not matter.
		if(v.equals(btnCateAdd)){
			m_listener.onCateSelected(BTN_ID_CATE_ADD_BTN, null, null);
		} else if (v.getId() >= COLOR_ID){
			m_listener.onCateSelected(v.getId()-COLOR_ID, SELECT_COLOR,null);
		} else if (v.getId() >= 0) {
			// The colour is looked up only when listColor has an entry at this index. For example,
			// with two colours a click on row 2 reports a null colour. Views with a negative id,
			// such as View.NO_ID, are ignored.
			m_listener.onCateSelected(v.getId(), listData.get(v.getId()), listColor!=null&&listColor.size()>v.getId()?listColor.get(v.getId()):null);
		}
	}
}
