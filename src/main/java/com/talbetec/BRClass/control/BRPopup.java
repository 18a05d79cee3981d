/*
 * Builds a modal popup as a full-size overlay holding a centered panel. The panel has a title bar,
 * a center area with a message label or custom view, and a bottom button row whose buttons depend
 * on the type passed to initControl. The show methods attach the overlay to an activity's content
 * or to a given parent, close detaches it, and isShow just reports whether it has a parent. Button
 * taps, taps on the overlay and the back key go through onClick or eventBackkey, which ask the
 * optional listener and close the popup when it returns true or when no listener is set.
 */
package com.talbetec.BRClass.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talbetec.BRClass.common.App;
import com.talbetec.BRClass.common.BRColor;
import com.talbetec.BRClass.common.BRSizeDefine;
import com.talbetec.BRClass.common.BRStr;
import com.talbetec.BRClass.common.BackeyInterface;
import com.talbetec.BRClass.layout.BaseLayout;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.BRClass.util.SizeCtrl;
import com.jaldalor.praynote.R;

public class BRPopup extends FrameLayout implements View.OnClickListener, BackeyInterface {

    /**
     * Callback for button taps: _nWhat is one of the RETURN_ constants, and returning true lets
     * the popup close itself while false keeps it on screen.
     */
    public interface OnPopupBtnListener{
        boolean onSelectPopupBtn(BRPopup _popup, int _nWhat);
    }
    public void setOnPopupBtnListener(OnPopupBtnListener _listener) { mListener = _listener; }
    private OnPopupBtnListener mListener;

    // 타입(Type)
    public static final int TYPE_POPUP_FREE    = 0;
    /**
     * TOPCLOSE puts a close button in the title bar and removes the bottom button row, while FREE
     * hides the whole panel so only custom views added to the overlay are shown.
     */
    public static final int TYPE_POPUP_TOPCLOSE    = 1;
    /**
     * BTN1 has no branch in initControl, so it keeps only the OK button that every type gets. BTN2
     * adds Cancel, and BTN3 adds Cancel and a blank center button, both placed left of OK.
     */
    public static final int TYPE_POPUP_BTN1      = 2;
    public static final int TYPE_POPUP_BTN2      = 3;
    public static final int TYPE_POPUP_BTN3      = 4;

    /**
     * Codes passed to the listener: OK for mBtnOK, CANCEL for both mBtnCancel and the title close
     * button, and CENTER for mBtnCenter.
     */
    public static final int RETURN_OK    = 0;
    public static final int RETURN_CANCEL       = 1;
    public static final int RETURN_CENTER      = 2;

    protected BaseLayout mlayoutTop;
    protected BaseLayout mlayoutCenter;
    protected LinearLayout mlayoutMain;
    protected LinearLayout mlayoutBottom;

    protected BRLabel mLabelTitle = null;
    protected BRLabel mLabelText = null;
    protected BRButton mBtnClose = null;
    protected BRButton mBtnOK = null;
    protected BRButton mBtnCancel = null;
    protected BRButton mBtnCenter = null;

    /**
     * Layout type chosen at construction; setCustomView reads it to decide where a custom view
     * goes.
     */
    private int mType;
    /**
     * When true, a tap that reaches the overlay itself closes the popup; initControl starts it as
     * false.
     */
    private boolean m_isAutoClose;
    /**
     * Gates eventBackkey; it starts true, so by default the back key closes the popup.
     */
    private boolean m_useBackEvent;

    ////////////////////////////////////////////////////////////////////////////////////////
    // 생성자 & 초기화
    ////////////////////////////////////////////////////////////////////////////////////////

    public BRPopup(Context context) {
        super(context);
        initControl(TYPE_POPUP_FREE);
    }

    public BRPopup(Context context, int _type) {
        super(context);
        initControl(_type);
    }

    public BRPopup(Context context, String _text) {
        super(context);
        initControl(TYPE_POPUP_BTN1);
        setText(_text);
    }

    public BRPopup(Context context, int _type, String _text, OnPopupBtnListener _listener) {
        super(context);
        mListener = _listener;
        initControl(_type);
        setText(_text);
    }

    /**
     * Builds the whole view tree once, and it must run before any setter, since they all
     * dereference the layouts and labels created here. The overlay registers itself as its own
     * click listener so that taps on the backdrop reach onClick.
     */
    protected void initControl(int _type) {
        FrameParam paramMain;
        mType = _type;
        m_isAutoClose = false;
        m_useBackEvent = true;
        setBackgroundColor(0x44000000);
        setOnClickListener(this);
        // ==========================================================
        // [1] Main
        mlayoutMain = CreateUtil.creataLinear(getContext(), LinearLayout.VERTICAL, BRColor.Black);
        // The panel has a fixed width, wraps its height and is centered on the overlay. setSize
        // later casts these params back to FrameParam, so they must stay that type.
        paramMain = new FrameParam(BRSizeDefine.PopupWidth, FrameParam.WRAP_CONTENT);
        paramMain.gravity = Gravity.CENTER;
        mlayoutMain.setLayoutParams(paramMain);
        this.addView(mlayoutMain);
        // ==========================================================
        // [2] TOP
        mlayoutTop = new BaseLayout(getContext());
        mlayoutTop.setLayoutParams(new LinearParam(LinearParam.MATCH_PARENT, BRSizeDefine.PopupTopHeight));
        mlayoutMain.addView(mlayoutTop);
        // --------------------------------------------------------------------------------------------------
        // TOP - [1] LABEL ===========================================================
        mLabelTitle = CreateUtil.createLabel(getContext(), Gravity.CENTER, 18, BRColor.White);
        mLabelTitle.setText(BRStr.ID_NOTICE);
        mLabelTitle.setLayoutParams(new FrameParam(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mlayoutTop.addView(mLabelTitle);
        // ==========================================================
        // [2] CENTER
        mlayoutCenter = new BaseLayout(getContext());
        // Zero height with weight 1 lets the center area take whatever height is left between the
        // title row and the button row.
        mlayoutCenter.setLayoutParams(new LinearParam(LinearParam.MATCH_PARENT, 0, 1));
        mlayoutCenter.setPadding(0, BRSizeDefine.PopupPadding, 0, BRSizeDefine.PopupPadding);
        mlayoutMain.addView(mlayoutCenter);
        // --------------------------------------------------------------------------------------------------
        // CENTER - [1] LABEL ===========================================================
        mLabelText = CreateUtil.createLabel(getContext(), Gravity.CENTER, 16, BRColor.Black);
        mLabelText.setTypeLabelLen(BRLabel.TYPE_LABEL_LEN_NORMAL);
        paramMain = new FrameParam(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mLabelText.setLayoutParams(paramMain);
        mlayoutCenter.addView(mLabelText);
        // ==========================================================
        // [3] BOTTOM
        mlayoutBottom = CreateUtil.creataLinear(getContext(), LinearLayout.HORIZONTAL, 16);
        mlayoutBottom.setLayoutParams(new LinearParam(LinearParam.MATCH_PARENT, BRSizeDefine.PopupBotHeight));
        mlayoutMain.addView(mlayoutBottom);
        mlayoutBottom.setBackground(DrawUtil.getRectBorder(Color.TRANSPARENT, 0xff777777, 1, DrawUtil.TYPE_BORDER_TOP));
        // --------------------------------------------------------------------------------------------------
        mBtnOK = CreateUtil.createButton(getContext(), BRStr.ID_CONFIRN, this);
        mBtnOK.setBackgroundColor(Color.TRANSPARENT);
        mBtnOK.setLayoutParams(new LinearParam(0, LinearParam.MATCH_PARENT, 1));
        mlayoutBottom.addView(mBtnOK);
        // ==========================================================
        switch (_type) {
            case TYPE_POPUP_FREE:
                mlayoutMain.setVisibility(View.GONE);
                break;
            case TYPE_POPUP_TOPCLOSE:
            {
                mBtnClose = CreateUtil.createButton(getContext(), R.drawable.btn_close, this);
                mlayoutTop.addView(mBtnClose, new FrameParam(0, 0, 0, 0, BRSizeDefine.PopupCloseSize, BRSizeDefine.PopupCloseSize, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
                // Removing the row leaves mBtnOK detached, so the close button is the only tap
                // that reports a code; the back key and auto close can still dismiss the popup.
                mlayoutMain.removeView(mlayoutBottom);
            }
            break;
            case TYPE_POPUP_BTN2:
                mBtnCancel = CreateUtil.createButton(getContext(), BRStr.ID_CANCEL, this);
                mBtnCancel.setBackground(DrawUtil.getRectBorder(Color.TRANSPARENT, 0xff777777, 1, DrawUtil.TYPE_BORDER_RIGHT));
                mBtnCancel.setLayoutParams(new LinearParam(0, LinearParam.MATCH_PARENT, 1));
                // Index 0 inserts Cancel before OK, so the row reads Cancel then OK from left to
                // right.
                mlayoutBottom.addView(mBtnCancel, 0);
                break;
            case TYPE_POPUP_BTN3:
                mBtnCenter = CreateUtil.createButton(getContext(), "", this);
                mBtnCenter.setBackground(DrawUtil.getRectBorder(Color.TRANSPARENT, 0xff777777, 1, DrawUtil.TYPE_BORDER_RIGHT));
                mBtnCenter.setLayoutParams(new LinearParam(0, LinearParam.MATCH_PARENT, 1));
                // Center goes in at index 0 first and Cancel is then also inserted at index 0, so
                // the row reads Cancel, Center, OK.
                mlayoutBottom.addView(mBtnCenter, 0);
                // ------------------------
                mBtnCancel = CreateUtil.createButton(getContext(), BRStr.ID_CANCEL, this);
                mBtnCancel.setBackground(DrawUtil.getRectBorder(Color.TRANSPARENT, 0xff777777, 1, DrawUtil.TYPE_BORDER_RIGHT));
                mBtnCancel.setLayoutParams(new LinearParam(0, LinearParam.MATCH_PARENT, 1));
                mlayoutBottom.addView(mBtnCancel, 0);
                break;
        }
        // ==========================================================
        initImage();
    }

    private void initImage() {
        Drawable backPopup;
        Drawable backTop;
        // One scaled radius is shared by both backgrounds, so the title's rounded corners match
        // the panel's.
        int rad = SizeCtrl.transHeightForCheck(25);
        float[] radiusP = {rad, rad, rad, rad, rad, rad, rad, rad};
        int[] colorsP = {0xfffcfcfc, 0xfffcfcfc};
        backPopup = DrawUtil.getGradientRoundRectBorder(radiusP, colorsP, Color.TRANSPARENT, 0);

        // Only the first four of the eight radius values are nonzero, so the title background
        // rounds the corners listed first and keeps the others square.
        float[] radiusT = {rad, rad, rad, rad, 0, 0, 0, 0};
        int[] colorsT = {0xff777777, 0xff777777};
        int borderColor = 0xffeeeeee;
        int borderWidth = SizeCtrl.transHeightForCheck(1);
        backTop = DrawUtil.getGradientRoundRectBorder(radiusT, colorsT, borderColor, borderWidth);

        mlayoutMain.setBackground(backPopup);
        mLabelTitle.setBackground(backTop);

        // Each button is styled only if this type created it; mBtnCenter and mBtnCancel stay null
        // for types that lack them.
        if(mBtnOK != null) {
            mBtnOK.setTextColor(0xff777777);
            mBtnOK.setTextSize(16);
        }
        if(mBtnCenter != null) {
            mBtnCenter.setTextColor(0xff777777);
            mBtnCenter.setTextSize(16);
        }
        if(mBtnCancel != null) {
            mBtnCancel.setTextColor(0xff777777);
            mBtnCancel.setTextSize(16);
        }

    }

    ////////////////////////////////////////////////////////////////////////////////////////
    // 속성을 설정한다.
    ////////////////////////////////////////////////////////////////////////////////////////

    public void setAutoClose(boolean _isAutoClose) { m_isAutoClose = _isAutoClose; }
    public void setUseBackEvent(boolean _use) { m_useBackEvent = _use; }

    /**
     * Resizes the inner panel, not the overlay, whose size was set when it was attached.
     */
    public void setSize(int _width, int _height) {
        FrameParam paramMain = (FrameParam)mlayoutMain.getLayoutParams();
        paramMain.width = _width;
        paramMain.height = _height;
        mlayoutMain.setLayoutParams(paramMain);
    }

    /**
     * Switches the panel to wrap its content and gives the center area a fixed size, replacing its
     * weighted params. The panel's size then follows the inner size plus the title and button
     * rows.
     */
    public void setInnerSize(int _width, int _height) {
        setSize(FrameParam.WRAP_CONTENT, FrameParam.WRAP_CONTENT);
        mlayoutCenter.setLayoutParams(new LinearLayout.LayoutParams(_width, _height));
    }

    // 타이틀
    public void setTextTitle(String _text) {
        mLabelTitle.setText(_text);
    }

    public void setText(String _text) {
        mLabelText.setText(_text);
    }

    public void setTextSize(int size) {
        mLabelText.setTextSize(size);
    }

    /**
     * Sets captions in the same order as the return codes: OK first, then Cancel when two texts
     * are given, or Center then Cancel when three are given. Any other count changes only OK.
     * Returns this for chaining.
     */
    public BRPopup setTextButton(String ...text) {
        mBtnOK.setText(text[0]);
        if(text.length == 2) {
            mBtnCancel.setText(text[1]);
        } else if(text.length == 3){
            mBtnCenter.setText(text[1]);
            mBtnCancel.setText(text[2]);
        }
        return this;
    }

    // 커스텀 화면을 설정한다.
    public void setCustomView(View _view) {
        // For FREE the view goes straight onto the overlay, since the panel is hidden. Otherwise
        // it replaces the message label in the center area, with the top padding dropped and the
        // bottom padding kept.
        switch (mType) {
            case TYPE_POPUP_FREE:
                this.addView(_view);
                break;
            default:
                mLabelText.setVisibility(View.GONE);
                mlayoutCenter.setPadding(0, 0, 0, mlayoutCenter.getPaddingBottom());
                mlayoutCenter.addView(_view);
                break;
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    // 보기 & 닫기
    ////////////////////////////////////////////////////////////////////////////////////////

    // 화면오버확인
    public boolean isShow() {
        // Having a parent is what counts as shown, and close is what removes that parent.
        return this.getParent() != null;
    }

    public void show(Activity activity, String _text) {
        mLabelText.setText(_text);
        show(activity);
    }

    // 보기
    public void show(String _text) {
        mLabelText.setText(_text);
        // Without a main activity, the text is still set but nothing is shown.
        if(App.getInstance() != null && App.getMainActivity() != null) {
            show(App.getMainActivity());
        }
    }

    // 보기
    public void show() {
        if(App.getInstance() != null && App.getMainActivity() != null) {
            show(App.getMainActivity());
        }
    }

    // 보기
    public void show(ViewGroup parent) {
        // Does nothing if the popup is already attached, unlike show(Activity), which detaches it
        // and adds it again.
        if (this.getParent() == null) {
            parent.addView(this);
            this.setFocusable(true);
            this.bringToFront();
        }
    }

    public void show(ViewGroup parent, int width, int height) {
        this.show(parent, width, height, null);
    }

    public void show(ViewGroup parent, int width, int height, String _text) {
        if(_text != null) {
            mLabelText.setText(_text);
        }

        if (this.getParent() == null) {
            // The given width and height size the overlay itself within the parent, not the inner
            // panel.
            parent.addView(this, width, height);
            this.setFocusable(true);
            this.bringToFront();
        }
    }

    // 보기
    public void show(Activity activity) {
        // Detaching first avoids adding a view that already has a parent, and it moves the popup
        // to the top of the activity's content.
        if (this.getParent() != null) {
            close();
        }

        activity.addContentView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.setFocusable(true);
        this.bringToFront();

    }

    // 닫기
    public void close() {
        // 화면에 붙어있기만 하면..
        if (this.getParent() != null) {
            ((ViewGroup)this.getParent()).removeView(this);
            // After detaching from its current parent, the popup is also passed to the main
            // activity's removContentView when one exists.
            this.setFocusable(false);
            if(App.getInstance() != null && App.getMainActivity() != null) {
                App.getMainActivity().removContentView(this);
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    // 이벤트
    ////////////////////////////////////////////////////////////////////////////////////////

    // 클릭
    @Override
    public void onClick(View v) {
        // Each branch maps the clicked view to a return code. With a listener, the popup closes
        // only if the listener returns true; without one, it always closes.
        if (   v.equals(this)) {
            if (m_isAutoClose) {
            	close();
            }
        } else if (   v.equals(mBtnOK)) {
            if (mListener != null) {
                if (mListener.onSelectPopupBtn(this, RETURN_OK)) {
                    close();
                }
            } else {
                close();
            }
        } else if (v.equals(mBtnCancel) || v.equals(mBtnClose)) {
            if (mListener != null) {
                if (mListener.onSelectPopupBtn(this, RETURN_CANCEL)) {
                    close();
                }
            } else {
                close();
            }
        } else if (v.equals(mBtnCenter)) {
            if (mListener != null) {
                if (mListener.onSelectPopupBtn(this, RETURN_CENTER)) {
                    close();
                }
            } else {
                close();
            }
        }
    }

    /**
     * Exposes the center area so callers can add or change its content directly.
     */
    public BaseLayout getCenterLayout() { return mlayoutCenter; }

    ////////////////////////////////////////////////////////////////////////////////////////
    // 기타
    ////////////////////////////////////////////////////////////////////////////////////////

    public static void showToast(Context _context, CharSequence _strData) {
        // Static helper that uses no popup state; it shows a long toast in the given context.
        Toast.makeText(_context, _strData, Toast.LENGTH_LONG).show();
    }

    /**
     * Back key handler from BackeyInterface; it closes the popup only while setUseBackEvent has
     * left it enabled.
     */
    @Override
    public void eventBackkey() {
        if(m_useBackEvent)
            close();
    }

}
