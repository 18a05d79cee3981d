package com.talbetec.BRClass.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.talbetec.BRClass.util.SizeCtrl;


/**
 * A vertical number wheel: the current item sits highlighted in the middle with its neighbours above
 * and below. Dragging one item height moves one item; on release the wheel settles on the nearest
 * item.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS		= 5;		// 보이는 항목 수 (홀수)
	private static final int ITEM_HEIGHT		= 70;		// 기준 해상도 항목 높이
	private static final int TEXT_SIZE			= 18;
	private static final int BACK_COLOR			= Color.BLACK;
	private static final int SEL_BACK_COLOR		= 0xFF444444;
	private static final int LINE_COLOR			= 0xFF999999;
	private static final int ITEM_COLOR			= Color.GRAY;
	private static final int SEL_ITEM_COLOR		= Color.WHITE;

	private WheelAdapter	m_adapter;
	private int				m_nCurrent;			// 현재 선택된 인덱스
	private boolean			m_isCyclic;
	private int				m_nItemHeight;
	private float			m_fOffset;			// 드래그 중 항목 경계에 못 미친 이동량 (아래로 +)
	private float			m_fPreY;

	private Paint			m_paintItem;
	private Paint			m_paintSel;
	private Paint			m_paintBack;


	public WheelView(Context context) {
		super(context);

		// Never 0, so the drag arithmetic is safe even before SizeCtrl knows the screen.
		m_nItemHeight = Math.max(1, SizeCtrl.transHeight(ITEM_HEIGHT));
		float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				SizeCtrl.conversionFont(TEXT_SIZE), getResources().getDisplayMetrics());

		m_paintItem = new Paint(Paint.ANTI_ALIAS_FLAG);
		m_paintItem.setTextAlign(Paint.Align.CENTER);
		m_paintItem.setTextSize(textPx);
		m_paintItem.setColor(ITEM_COLOR);

		m_paintSel = new Paint(m_paintItem);
		m_paintSel.setTextSize(textPx * 1.2f);
		m_paintSel.setColor(SEL_ITEM_COLOR);
		m_paintSel.setFakeBoldText(true);

		m_paintBack = new Paint();
	}

	public void setAdapter(WheelAdapter _adapter) {
		m_adapter = _adapter;
		// The current index is kept when the new adapter still has it, otherwise clamped into range.
		m_nCurrent = Math.max(0, Math.min(m_nCurrent, getCount() - 1));
		m_fOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean _isCyclic) {
		m_isCyclic = _isCyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return m_nCurrent;
	}

	/**
	 * An index outside the items wraps round on a cyclic wheel and is clamped otherwise; without an
	 * adapter (or items) the call is ignored.
	 */
	public void setCurrentItem(int _nIndex) {
		int count = getCount();
		if (count == 0)
			return;
		m_fOffset = 0;
		m_nCurrent = m_isCyclic ? wrap(_nIndex) : Math.max(0, Math.min(_nIndex, count - 1));
		invalidate();
	}

	private int getCount() {
		return m_adapter == null ? 0 : m_adapter.getItemsCount();
	}

	private int wrap(int _nIndex) {
		int count = getCount();
		// The second modulo turns negative remainders positive: -1 on 12 items gives 11. Callers
		// must make sure count is not 0, or this divides by zero.
		return ((_nIndex % count) + count) % count;
	}

	// _nStep -1 or 1: whether the item before / after the current one exists.
	private boolean canMove(int _nStep) {
		int count = getCount();
		if (count == 0)
			return false;
		return m_isCyclic || (m_nCurrent + _nStep >= 0 && m_nCurrent + _nStep < count);
	}

	private void move(int _nStep) {
		// On a non-cyclic wheel canMove is checked first, so wrap only changes the index on a
		// cyclic one.
		m_nCurrent = wrap(m_nCurrent + _nStep);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxLen = m_adapter == null ? -1 : m_adapter.getMaximumLength();
		// The wheel is as wide as its longest item (or four digits by default) plus side padding.
		int width = (int) (m_paintSel.measureText("0") * (maxLen > 0 ? maxLen : 4)) + m_nItemHeight;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(m_nItemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		float centerY = getHeight() / 2f;
		float half = m_nItemHeight / 2f;

		m_paintBack.setColor(BACK_COLOR);
		canvas.drawRect(0, 0, w, getHeight(), m_paintBack);
		m_paintBack.setColor(SEL_BACK_COLOR);
		canvas.drawRect(0, centerY - half, w, centerY + half, m_paintBack);
		m_paintBack.setColor(LINE_COLOR);
		canvas.drawLine(0, centerY - half, w, centerY - half, m_paintBack);
		canvas.drawLine(0, centerY + half, w, centerY + half, m_paintBack);

		int count = getCount();
		if (count == 0)
			return;
		// One extra item on each side fills the gap left while the wheel is mid-drag.
		int range = VISIBLE_ITEMS / 2 + 1;
		for (int i = -range; i <= range; i++) {
			int index = m_nCurrent + i;
			if (m_isCyclic)
				index = wrap(index);
			else if (index < 0 || index >= count)
				continue;
			String text = m_adapter.getItem(index);
			if (text == null)
				continue;
			Paint paint = (i == 0) ? m_paintSel : m_paintItem;
			// Item i sits i item heights from the centre, shifted by the partial drag offset.
			float y = centerY + i * m_nItemHeight + m_fOffset;
			// Half of (descent + ascent) is minus half the text height, so subtracting it centres
			// the glyphs on y rather than standing them on it.
			canvas.drawText(text, w / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getCount() == 0)
			return false;

		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			m_fPreY = y;
			// Keeps a scrolling parent from taking the vertical drag.
			if (getParent() != null)
				getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves are applied as deltas from the previous event, so no movement is lost between
			// events.
			scrollBy(y - m_fPreY);
			m_fPreY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The last stretch of movement before release is applied before settling.
			scrollBy(y - m_fPreY);
			// Settles on the nearest item: past half an item moves one more.
			if (m_fOffset <= -m_nItemHeight / 2f && canMove(1))
				move(1);
			else if (m_fOffset >= m_nItemHeight / 2f && canMove(-1))
				move(-1);
			// There is no settle animation: the leftover offset is dropped and the wheel snaps to
			// the item.
			m_fOffset = 0;
			invalidate();
			break;
		}
		// Returning true after ACTION_DOWN is what keeps the MOVE and UP events of the gesture
		// coming here.
		return true;
	}

	/**
	 * A finger moving up (negative _fDy) brings the following items to the centre; every whole item
	 * height moves the current item by one. Off a non-cyclic end the wheel does not move.
	 */
	private void scrollBy(float _fDy) {
		m_fOffset += _fDy;
		// A loop, because one fast move event can cover several items.
		while (m_fOffset <= -m_nItemHeight && canMove(1)) {
			m_fOffset += m_nItemHeight;
			move(1);
		}
		while (m_fOffset >= m_nItemHeight && canMove(-1)) {
			m_fOffset -= m_nItemHeight;
			move(-1);
		}
		// Pulling past a non-cyclic end leaves the wheel still instead of showing empty space.
		if ((m_fOffset < 0 && !canMove(1)) || (m_fOffset > 0 && !canMove(-1)))
			m_fOffset = 0;
		invalidate();
	}
}
