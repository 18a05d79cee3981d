/*
 * Home panel for personal entries: setData either shows an empty-state prompt with an add button
 * or a list of RegistData rows. getView binds each visible row by reusing or creating a
 * CellListLayout, giving it the line colour and home mode before setKind. A tap on the add button,
 * on a row, or on a row's share button is passed to the HomeIndivListener given at construction.
 */
package com.talbetec.app.view.sub;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.control.BRListView;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.app.common.PNHeader;
import com.talbetec.app.common.PNSize;
import com.talbetec.app.common.PNStr;
import com.talbetec.app.format.RegistData;
import com.jaldalor.praynote.R;

import java.util.ArrayList;

public class HomeIndiviView extends BRFrame implements View.OnClickListener, BRListView.onListGetViewListener
{

	/**
	 * Called for the add button, row taps and share taps without a null check, so a non-null
	 * listener must be supplied.
	 */
	private HomeIndivListener m_listener;

	private BRLinear m_layoutMain;
	private BRLabel m_labelText;
	private BRButton m_btnAdd;
	private View m_vMargin;
	private BRListView m_listView;

	private BRButton m_btnSetting;

	private ArrayList<RegistData> m_arrData;

	public HomeIndiviView(Context context, HomeIndivListener listener)
	{
		super(context);
		m_listener = listener;
		createControl();
	}

	private void createControl()
	{
		setBackground(DrawUtil.getRectBorder(Color.TRANSPARENT, PNHeader.ColorLine, 1, 15));

		m_layoutMain = new BRLinear(getContext(), BRLinear.VERTICAL);

		m_labelText = CreateUtil.createLabel(getContext(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 20, PNHeader.CTextTitle);
		m_labelText.setTypeLabelLen(0);
		m_labelText.setLineSpacing(PNSize.HomeTextSpace, 1.0f);
		m_labelText.setText(PNStr.get(538));
		m_labelText.setPadding(0, 0, 0, PNSize.padding15);

		m_btnAdd = CreateUtil.createButton(getContext(), R.drawable.img_plus_home, this);

		m_vMargin = new View(getContext());

		m_listView = new BRListView(getContext(), this);

		addView(m_layoutMain, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		m_layoutMain.addView(m_labelText, new LinearParam(ViewGroup.LayoutParams.MATCH_PARENT, PNSize.HomeIndiviText));
		m_layoutMain.addView(m_btnAdd, new LinearParam(ViewGroup.LayoutParams.MATCH_PARENT, PNSize.HomeIndiviAdd));
		// The spacer and the list both have weight 1, and setData shows exactly one of them, so
		// the visible one fills the remaining height.
		m_layoutMain.addView(m_vMargin, new LinearParam(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		m_layoutMain.addView(m_listView, new LinearParam(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
	}

	/**
	 * Keeps the caller's list itself, which getView reads later by position. An empty list shows
	 * the prompt, the add button and the spacer instead of the list. A null list throws.
	 */
	public void setData(ArrayList<RegistData> arr)
	{
		m_arrData = arr;

		if (arr.size() == 0)
		{
			m_labelText.setVisibility(View.VISIBLE);
			m_btnAdd.setVisibility(View.VISIBLE);
			m_vMargin.setVisibility(View.VISIBLE);

			m_listView.setVisibility(View.GONE);
		}
		else
		{
			m_labelText.setVisibility(View.GONE);
			m_btnAdd.setVisibility(View.GONE);
			m_vMargin.setVisibility(View.GONE);

			m_listView.setVisibility(View.VISIBLE);
			m_listView.setSize(m_arrData.size());
			m_listView.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v)
	{
		// Only m_btnAdd registers this view as its listener, so any click here means add.
		m_listener.onClickIndiviInput();
	}

	@Override
	public View getView(BRListView brListView, final int position, View thisView,
			ViewGroup parent)
	{
		CellListLayout cell;
		// A recycled row view is reused by casting; this works because this adapter returns only
		// CellListLayout rows.
		if (thisView == null)
			cell = new CellListLayout(getContext());
		else
			cell = (CellListLayout) thisView;

		// line, kind, data, dataDetail
		
		cell.setLineColor(PNHeader.ColorLine);
		cell.setHomeMode(true);
		cell.setKind(PNHeader.getKind(m_arrData.get(position).kind), m_arrData.get(position), null);

		// 셀 및 공유 버튼 리스너 설정
		cell.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				m_listener.onlistSelect(m_arrData.get(position));
			}
		});

		// Replaces the cell's own listener set in CellListLayout.createControl, so share taps go
		// to this panel's listener.
		cell.btnShare.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				m_listener.shareData(HomeIndiviView.this, m_arrData.get(position));
			}
		});

		return cell;
	}

	public interface HomeIndivListener
	{
		void onClickIndiviInput();

		void onlistSelect(RegistData data);

		void shareData(View v, RegistData data);
	}
}
