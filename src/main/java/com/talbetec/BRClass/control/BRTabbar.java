/*
 * A row of tab buttons in a horizontal scroll view. Each button is viewWidth / showCount wide, so
 * more tabs than showCount overflow and scroll. Each button's id is its index; a click selects it
 * by that id, restyles every button and notifies the listener. If no width is given, the view's
 * first measured width is used, and button sizing is deferred until then. Left and right edge
 * indicators are shown or hidden from the scroll position whenever their combined status changes.
 */
package com.talbetec.BRClass.control;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.talbetec.BRClass.common.BRSizeDefine;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.util.CreateUtil;

public class BRTabbar extends BRFrame implements View.OnClickListener {

    public interface OnTabbarListener {
        void onTabbarChanged(BRTabbar tabbar, int index);
    }

    private int m_nSelectIndex;
    private int m_ResBtnSel;
    private int m_ResBtnUnsel;
    private int m_ColorTextSel;
    private int m_ColorTextUnsel;
    private int[] m_arrResBtnSel;
    private int[] m_arrResBtnUnsel;
    private int m_nViewWidth;
    /**
     * Number of buttons visible at once; the button width divides by it, so it must not be zero.
     */
    private int m_nShowCnt; // 하나의 화면에 보여줄 버튼 갯수
    private BRButton[] m_arrBtn;
    private LinearLayout m_layoutBase;
    private CustomHScroll m_scrollH;
    private View m_arrowLeft;
    private View m_arrowRight;
    /**
     * One of the four ARROW_ constants, kept so that the edge indicators are only updated when the
     * status changes.
     */
    private int m_nArrowStatus;
    private OnTabbarListener m_listener;

    private static final int ARROW_L_OFF_R_OFF = 0;
    private static final int ARROW_L_OFF_R_ON = 1;
    private static final int ARROW_L_ON_R_OFF = 2;
    private static final int ARROW_L_ON_R_ON = 3;

    // ---------------- Init Method -----------------------

    public BRTabbar(Context context, int tabCount, int showCount, int viewWidth) {
        super(context);
        // Buttons are created here but given a width only in initBtnSize.
        m_arrBtn = new BRButton[tabCount];
        m_nViewWidth = viewWidth;
        m_nShowCnt = showCount;

        initTabbar();
    }

    public BRTabbar(Context context, int tabCount, int showCount, int viewWidth, OnTabbarListener l) {
        super(context);
        m_arrBtn = new BRButton[tabCount];
        m_nViewWidth = viewWidth;
        m_nShowCnt = showCount;
        m_listener = l;

        initTabbar();
    }

    private void initTabbar() {
        m_ColorTextSel = 0xff444444;
        m_ColorTextUnsel = 0xff444444;
        // A resource id of 0 means setBackgroundResource leaves the buttons without a background.
        m_ResBtnSel = 0;
        m_ResBtnUnsel = 0;

        m_scrollH = new CustomHScroll(getContext());
        m_scrollH.setHorizontalScrollBarEnabled(false);
        addView(m_scrollH, -1, -1);

        m_layoutBase = new LinearLayout(getContext());
        m_layoutBase.setOrientation(LinearLayout.HORIZONTAL);
        m_scrollH.addView(m_layoutBase, -2, -1);

        for (int xx = 0; xx < m_arrBtn.length; xx++) {
            // Zero width until initBtnSize runs; the height fills the bar.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, -1);
            BRButton btn = new BRButton(getContext());
            btn.setOnClickListener(this);
            // The id doubles as the tab index read back in onClick.
            btn.setId(xx);
            m_layoutBase.addView(btn, param);
            m_arrBtn[xx] = btn;
        }

        if (m_nViewWidth > 0) {
            initBtnSize();
        }

        initArrow();

        m_nArrowStatus = ARROW_L_OFF_R_OFF;
    }

    /**
     * Gives every button the same width, e.g. 720 / 4 = 180, then selects tab 0, which applies the
     * current colours and backgrounds.
     */
    private void initBtnSize() {
        int width = m_nViewWidth / m_nShowCnt;
        for (int xx = 0; xx < m_arrBtn.length; xx++) {
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) m_arrBtn[xx].getLayoutParams();
            param.width = width;
            m_arrBtn[xx].setLayoutParams(param);
        }

        setSelectBtnIndex(0);
    }

    private void initArrow() {
        FrameParam paramL = new FrameParam(BRSizeDefine.HArrowWidth, BRSizeDefine.HArrowHeight,
                CreateUtil.padding5);
        paramL.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        m_arrowLeft = new View(getContext());
        addView(m_arrowLeft, paramL);
        m_arrowLeft.setVisibility(GONE);

        FrameParam paramR = new FrameParam(BRSizeDefine.HArrowWidth, BRSizeDefine.HArrowHeight,
                CreateUtil.padding5);
        paramR.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        m_arrowRight = new View(getContext());
        addView(m_arrowRight, paramR);
        m_arrowRight.setVisibility(GONE);
    }

    public void setOnTabbarListener(OnTabbarListener l) {
        m_listener = l;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Runs only while no width is known. After the first call the width is fixed, so later
        // resizes do not re-size the buttons. Sizing is posted with a delay rather than done
        // inside the size-change callback.
        if (m_nViewWidth <= 0) {
            m_nViewWidth = w;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    initBtnSize();
                }
            }, 100);
        }
    }

    /**
     * Only scrolls so the tab's left edge is at the start, e.g. index 3 at width 180 scrolls to
     * 540. It does not change the selection.
     */
    public void setSelection(int index) {
        int width = m_nViewWidth / m_nShowCnt;
        m_scrollH.scrollTo(width * index, 0);
    }

    // ---------------- Using Method -----------------------

    class CustomHScroll extends HorizontalScrollView {

        public CustomHScroll(Context context) {
            super(context);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);

            int prev_status = m_nArrowStatus;
            boolean left_enable = false;
            boolean right_enable = false;
            // A 3-pixel margin keeps the indicators hidden when the view is within 3 pixels of
            // either end.
            int left = getScrollX() - 3;
            int right = getScrollX() + 3;

            if (left > 0) {
                left_enable = true;
            }

            if (getChildAt(0) != null) {
                View view = getChildAt(0);
                // Right is enabled while content extends past the visible width plus scroll plus
                // 3. For example, content 500 and view 300: scroll 100 gives 500 > 403, so on;
                // scroll 198 gives 500 > 501, so off.
                if (view.getWidth() > (getRight() - getLeft()) + right) {
                    right_enable = true;
                }
            } else {
                return;
            }

            if (!left_enable && !right_enable) {
                m_nArrowStatus = ARROW_L_OFF_R_OFF;
            } else if (!left_enable && right_enable) {
                m_nArrowStatus = ARROW_L_OFF_R_ON;
            } else if (left_enable && !right_enable) {
                m_nArrowStatus = ARROW_L_ON_R_OFF;
            } else if (left_enable && right_enable) {
                m_nArrowStatus = ARROW_L_ON_R_ON;
            }

            if (prev_status != m_nArrowStatus) {
                changeArrow();
            }
        }
    }

    private void changeArrow() {
        switch (m_nArrowStatus) {
            case ARROW_L_OFF_R_OFF:
                m_arrowRight.setVisibility(GONE);
                m_arrowLeft.setVisibility(GONE);
                break;
            case ARROW_L_OFF_R_ON:
                m_arrowRight.setVisibility(VISIBLE);
                m_arrowLeft.setVisibility(GONE);
                break;
            case ARROW_L_ON_R_OFF:
                m_arrowRight.setVisibility(GONE);
                m_arrowLeft.setVisibility(VISIBLE);
                break;
            case ARROW_L_ON_R_ON:
                m_arrowRight.setVisibility(VISIBLE);
                m_arrowLeft.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * Labels buttons in order. Strings beyond the button count are ignored, and buttons without a
     * string keep their text.
     */
    public void setTextBtn(String... text) {
        for (int xx = 0; xx < text.length; xx++) {
            if (xx < m_arrBtn.length) {
                m_arrBtn[xx].setText(text[xx]);
            }
        }
    }

    /**
     * Only stored; takes effect on the next setSelectBtnIndex.
     */
    public void setTextColor(int selColor, int unselColor) {
        m_ColorTextSel = selColor;
        m_ColorTextUnsel = unselColor;
    }

    public void setBackResourceBtn(int selImage, int unselImage) {
        m_ResBtnSel = selImage;
        m_ResBtnUnsel = unselImage;
    }

    /**
     * Per-tab backgrounds take precedence over the single resources. Each non-null array must be
     * at least as long as the tab count or selection indexes past its end.
     */
    public void setBackResourceBtn(int[] arrSelImage, int[] arrUnselImage) {
        m_arrResBtnSel = arrSelImage;
        m_arrResBtnUnsel = arrUnselImage;
    }

    /**
     * Restyles every button, so it also applies colours or resources changed since the last call.
     * It does not notify the listener.
     */
    public void setSelectBtnIndex(int index) {
        m_nSelectIndex = index;

        for (int xx = 0; xx < m_arrBtn.length; xx++) {
            if (xx == index) {
                m_arrBtn[xx].setTextColor(m_ColorTextSel);
                if (m_arrResBtnSel != null) {
                    m_arrBtn[xx].setBackgroundResource(m_arrResBtnSel[xx]);
                } else {
                    m_arrBtn[xx].setBackgroundResource(m_ResBtnSel);
                }
            } else {
                m_arrBtn[xx].setTextColor(m_ColorTextUnsel);
                if (m_arrResBtnUnsel != null) {
                    m_arrBtn[xx].setBackgroundResource(m_arrResBtnUnsel[xx]);
                } else {
                    m_arrBtn[xx].setBackgroundResource(m_ResBtnUnsel);
                }
            }
        }
    }

    public int getSelectBtnIndex() {
        return m_nSelectIndex;
    }

    @Override
    public void onClick(View v) {
        setSelectBtnIndex(v.getId());

        if (m_listener != null) {
            m_listener.onTabbarChanged(this, m_nSelectIndex);
        }
    }

}
