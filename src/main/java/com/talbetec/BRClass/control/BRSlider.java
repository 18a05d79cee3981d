/*
 * Builds a step slider: an optional row of labels above a bar, a fill strip inside the bar, and a
 * draggable handle button. Views are created once, and the handle is placed from the stored index
 * after the first size change. While dragging, the handle follows raw-X deltas and the fill grows
 * to the handle's centre. On release, the fill width is turned back into a step and the handle
 * snaps there. The touch path and setSliderIndex share m_nIndex, m_fInterval and the handle's
 * leftMargin.
 */
package com.talbetec.BRClass.control;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talbetec.BRClass.common.BRColor;
import com.talbetec.BRClass.common.BRSizeDefine;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.BRClass.util.SizeCtrl;
import com.jaldalor.praynote.R;

public class BRSlider extends RelativeLayout implements View.OnTouchListener
{
	/**
	 * Sentinel for m_nPreX meaning no earlier touch X is recorded; calMoveLeft tests for a
	 * recorded value with a greater-than check.
	 */
	public static final int BLANK_INT = -9999;
	
	private LinearLayout		m_layoutBase;
	private LinearLayout		m_layoutTitle;
	private FrameLayout			m_layoutBar;
	
	private View				m_middleFilledBG;
	private BRButton			m_handler;
	
	private int					m_nPreX;
	private CharSequence []		m_titleArr;			// 라벨
	private int					m_nIndex;			// 현재 선택된 인덱스
	private int					m_nMaxCount;		// 스텝 수
	private float				m_fInterval;		// 스텝 간격
	private boolean 			m_isEnable;				// 이동 가능여부
	private OnSlideListener		m_Listener;
	
	public void setOnSlideListener(OnSlideListener _Listener) { m_Listener = _Listener; }

	public BRSlider(Context context)
	{
		super(context);
		init();
		initSlider(null, 0);
	}
	public BRSlider(Context context, int _nMaxCount)
	{
		super(context);
		init();
		initSlider(null, _nMaxCount);
	}
	public BRSlider(Context context, String[] _titleArr)
	{
		super(context);
		init();
		initSlider(_titleArr, _titleArr.length);
	}
	private void init()
	{
		m_nIndex		= 0;
		m_nPreX			= BLANK_INT;
		m_isEnable		= true;
		isSizeInit		= false;
	}
	public void setTitle(String[] _titleArr)
	{
		initSlider(_titleArr, _titleArr.length);
	}
	// 스텝 수 설정
	public void setMaxCount(int _nCount)
	{
		initSlider(null, _nCount);
	}
	
	/**
	 * Each view is created only while its field is null, so later calls keep the existing views.
	 * Labels are added on every call that passes titles. The base's nPad30 side padding is the
	 * same offset that setSliderIndex and calMoveLeft add to the handle margin, so a margin of
	 * nPad30 lines up with the bar's left edge.
	 */
	private void initSlider(String[] _titleArr, int _nCount)
	{
		int nPad30 = SizeCtrl.transWidth(30);
		m_titleArr = _titleArr;
		m_nMaxCount = _nCount;
		int btnMarginY	= SizeCtrl.transHeight(3);
		
		if(m_layoutBase == null)
		{
			m_layoutBase = new LinearLayout(getContext());
			m_layoutBase.setOrientation(LinearLayout.VERTICAL);
			m_layoutBase.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			m_layoutBase.setPadding(nPad30, 0, nPad30, BRSizeDefine.BarHeight);
			m_layoutBase.setBackgroundColor(Color.GREEN);
			// addview
			this.addView(m_layoutBase);
		}
		
		if(m_layoutTitle == null)
		{
			m_layoutTitle = new LinearLayout(getContext());
			m_layoutTitle.setOrientation(LinearLayout.HORIZONTAL);
			LinearParam param = new LinearParam(LayoutParams.MATCH_PARENT, 0);
			param.weight = 1.0f;
			m_layoutTitle.setLayoutParams(param);
			m_layoutTitle.setPadding(0, 0, 0, btnMarginY);
			// addview
			m_layoutBase.addView(m_layoutTitle);
		}
		
		if(_titleArr != null)
		{
			BRLabel label;
			for(int i=0; i<_nCount; i++)
			{
				label = CreateUtil.createLabel(getContext(), _titleArr[i]
						, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM
						, 7, BRColor.Black);
				
				label.setLayoutParams(CreateUtil.createLinearParams(0, LayoutParams.MATCH_PARENT, 1));
				m_layoutTitle.addView(label);
			}
		}
		// 바 레이아웃
		if(m_layoutBar == null)
		{
			m_layoutBar = new FrameLayout(getContext());
			m_layoutBar.setLayoutParams(new LinearParam(LayoutParams.MATCH_PARENT, BRSizeDefine.BarHeight));
			m_layoutBar.setBackground(DrawUtil.getImageBack(getContext(), R.drawable.slider_bar, DrawUtil.TYPE_IMAGE_NORMAL));
			
			m_layoutBase.addView(m_layoutBar);
		}
		
		if(m_middleFilledBG == null)
		{
			m_middleFilledBG = new View(getContext());
			FrameParam param = new FrameParam(0, LayoutParams.MATCH_PARENT);
			param.gravity = Gravity.TOP;
			m_middleFilledBG.setLayoutParams(param);
			m_layoutBar.addView(m_middleFilledBG);
		}
		
		if(m_handler == null)
		{
			LayoutParams paramBtn = new LayoutParams(BRSizeDefine.BarBtnWidth, BRSizeDefine.BarBtnHeight);
			paramBtn.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			
			m_handler = CreateUtil.createButton(getContext(), R.drawable.slider_btn, null);
			m_handler.setBackground(DrawUtil.getImageBack(getContext(), R.drawable.slider_btn, DrawUtil.TYPE_IMAGE_NORMAL));
			m_handler.setPressChangeColor(false);
			m_handler.setLayoutParams(paramBtn);
			m_handler.setOnTouchListener(this);
			// addview
			this.addView(m_handler);
		}
	}
	
	private boolean isSizeInit;
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// Only the first size change posts the placement, 50 ms later, so that m_layoutBar has a
		// measured width by then; with a zero width every step would map to the bar start.
		if(isSizeInit == false)
		{
			isSizeInit = true;
			
			// 레이아웃 크기가 확정된 뒤 현재 인덱스 위치로 이동
			postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					setSliderIndex(m_nIndex);
				}
			}, 50);
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}
	/**
	 * 현재 선택된 인덱스
	 * @return
	 */
	public int getSliderIndex()
	{
		return m_nIndex;
	}
	/**
	 * 인덱스를 설정하고 핸들 및 채움 바 위치를 갱신한다. 범위를 벗어나면 보정된다.
	 * @param _nIndex
	 * @return 적용된 인덱스
	 */
	public int setSliderIndex(int _nIndex)
	{
		int nPad30	= SizeCtrl.transWidth(30);
		m_nIndex	= _nIndex;
		
		// Before sizing, the index is stored as given and returned unclamped; the posted call
		// clamps and places it later.
		if(isSizeInit)
		{
			// 스텝이 없는 경우
			if(m_nMaxCount == 0)
			{
				m_nIndex = 0;
				LayoutParams paramBtn = (LayoutParams) m_handler.getLayoutParams();
				paramBtn.leftMargin = nPad30 - (paramBtn.width/2);
				m_handler.setLayoutParams(paramBtn);
				m_handler.setVisibility(VISIBLE);
				
				FrameParam param = (FrameParam) m_middleFilledBG.getLayoutParams();
				param.width = 0;
				m_middleFilledBG.setLayoutParams(param);
			}
			else
			{
				// 바 길이 / 최대칸 개수로 바 인터벌을 정한다.
				m_fInterval = (float) m_layoutBar.getWidth() / m_nMaxCount;
				
				// Out-of-range values are clamped to 0..m_nMaxCount-1; for example, 7 with 4 steps
				// becomes 3.
				if(m_nIndex < 0)
					m_nIndex = 0;
				else if(m_nIndex >= m_nMaxCount)
					m_nIndex = m_nMaxCount - 1;
				
				// Example: a 600-wide bar with 4 steps gives an interval of 150, and index 2 gives
				// a width of 300. With nPad30 of 30 and a 40-wide handle, leftMargin = 30 + 300 -
				// 20 = 310, which centres the handle on the step's start. Index 3 would give 450,
				// but the last step fills the whole bar.
				int width = (int) (m_fInterval*m_nIndex);
				LayoutParams	paramBtn = (LayoutParams) m_handler.getLayoutParams();
				paramBtn.leftMargin = nPad30 + width - (paramBtn.width/2);
				m_handler.setLayoutParams(paramBtn);
				m_handler.setVisibility(VISIBLE);
				
				FrameParam param = (FrameParam) m_middleFilledBG.getLayoutParams();
				param.width = width ;
				if(m_nIndex == (m_nMaxCount-1))	// 마지막칸
					param.width = m_layoutBar.getWidth();
				
				m_middleFilledBG.setLayoutParams(param);
			}
		}
		return m_nIndex;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if(m_isEnable == false)
			return false;
		
		// Raw screen X is used because the handle itself moves, so a coordinate relative to it
		// would shift between events.
		int		nX				= (int) event.getRawX();
		switch(event.getAction())
		{
			// ACTION_DOWN is not handled, so the first MOVE only records X. Release or cancel
			// snaps the handle and clears m_nPreX so the next drag starts fresh.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				calIndex();
				m_nPreX = BLANK_INT;
				break;
			case MotionEvent.ACTION_MOVE:
				calMoveLeft(nX);
				break;
		}
		return false;
	}
	
	private void calMoveLeft(int _nX)
	{
		int nPad30	= SizeCtrl.transWidth(30);
		if(m_nPreX > BLANK_INT)
		{
			int nDiffX		= _nX - m_nPreX;
			// These margins centre the handle on the bar's start and end, keeping its centre
			// within the bar.
			int nLeft		= nPad30 - m_handler.getWidth()/2;
			int nRight		= m_layoutBar.getWidth() + nPad30 - m_handler.getWidth()/2;
			
			LayoutParams param = (LayoutParams) m_handler.getLayoutParams();
			param.leftMargin += nDiffX;
			if(param.leftMargin < nLeft)
			{
				param.leftMargin = nLeft;
			}
			else if(param.leftMargin > nRight)
			{
				param.leftMargin = nRight;
			}
			m_handler.setLayoutParams(param);
			
			// Handle centre minus the bar start: 0 at nLeft and the bar width at nRight, which
			// makes it the fill width.
			int nSubLeft		 = param.leftMargin - nPad30 + m_handler.getWidth()/2;
			FrameParam fparam = (FrameParam) m_middleFilledBG.getLayoutParams();
			fparam.width = nSubLeft;
			m_middleFilledBG.setLayoutParams(fparam);
			// The index updates continuously while dragging, so the listener fires on every move;
			// the handle stays under the finger and snaps onto its step only on release.
			m_nIndex = Math.max(0, Math.min((int) (nSubLeft / m_fInterval), m_nMaxCount - 1));
			if(m_Listener != null)				m_Listener.onSlide(this, m_nIndex);
		}
		m_nPreX = _nX;
	}

	private void calIndex()
	{
		FrameParam fparam = (FrameParam) m_middleFilledBG.getLayoutParams();
		// The cast floors the value: with an interval of 150, a fill of 299 gives index 1, so the
		// handle moves back to 150. The listener gets the index that setSliderIndex returns.
		int nIndex = (int) (fparam.width / m_fInterval);

		nIndex = setSliderIndex(nIndex);
		
		if(m_Listener != null)				m_Listener.onSlide(this, nIndex);
	}

	@Override
	public void setEnabled(boolean _isEnable)
	{
		// onTouch checks this flag; changing it does not move or redraw the handle.
		m_isEnable = _isEnable;
		if(m_isEnable) {}
		
		super.setEnabled(_isEnable);
	}

	
	public interface OnSlideListener
	{
		public void onSlide(BRSlider _slide, int nIndex);
	}
}
