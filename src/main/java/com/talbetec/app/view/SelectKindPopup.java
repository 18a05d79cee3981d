/*
 * Shows a dimmed overlay with a centered menu of buttons; the type passed to show() decides the
 * title and the button labels. Tapping a button reports the type, the button's index and the data
 * passed to show() to the listener. Tapping the backdrop hides the overlay. The button list is
 * rebuilt on every show().
 */
package com.talbetec.app.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.app.common.PNHeader;
import com.talbetec.app.common.PNSize;
import com.talbetec.app.common.PNStr;
import com.talbetec.app.format.RegistData;

public class SelectKindPopup extends BRFrame implements View.OnClickListener {

    private LinearLayout m_layoutMain;
    private BRLabel m_labelTitle;
    private BRButton[] m_ArrBtn;

    private OnSelectKindListener m_listener;
    private RegistData m_data;
    private int m_nType;

    /**
     * Menu types accepted by show(): registration, personal, group, term, and a single time-share
     * entry.
     */
    static final int ID_SEL_REGIST = 0;
    static final int ID_SEL_INDIVI = 1;
    static final int ID_SEL_GROUP  = 2;
    static final int ID_SEL_TERM   = 3;
    static final int ID_SEL_GTIME  = 4;

    public interface OnSelectKindListener{
        public void onSelectKindPopup(int type , int kind, RegistData data);
    }

    public SelectKindPopup(Context context, OnSelectKindListener listener) {
        super(context);
        m_listener = listener;
        createControl();
    }

    private void createControl(){
        setClickable(true);
        // Starts hidden, with a translucent backdrop; the frame listens to its own clicks so a tap
        // outside the menu reaches onClick and hides it.
        setBackgroundColor(0x44000000);
        setVisibility(GONE);
        setOnClickListener(this);

        m_layoutMain = new LinearLayout(getContext());
        m_layoutMain.setOrientation(LinearLayout.VERTICAL);
        m_layoutMain.setBackground(PNHeader.getPopupBack());
        m_layoutMain.setPadding(1,1,1,1);

        FrameParam paramM = new FrameParam(PNSize.SelectKindWidth, BRFrame.LayoutParams.WRAP_CONTENT);
        paramM.gravity = Gravity.CENTER;
        addView(m_layoutMain, paramM);

        // Created once and re-added at the top of the menu on every show(), after the old buttons
        // are removed.
        m_labelTitle = CreateUtil.createLabel(getContext(), Gravity.CENTER, 16, Color.WHITE, PNHeader.ColorTitle);
        m_labelTitle.setText(PNStr.ID_KIND_SEL_TITLE);
        m_labelTitle.setBackground(PNHeader.getHeaderBack());


    }

    /**
     * The type must be one of the five ID_SEL constants; any other value leaves the title array
     * null when its length is read.
     */
    public void show(int type, RegistData data){

        m_data = data;
        m_nType = type;

        setVisibility(VISIBLE);

        m_labelTitle.setText(PNStr.ID_KIND_SEL_TITLE2);
        String[] title = null;
        switch(type){
            // 기도 등록
            case ID_SEL_REGIST: {
                m_labelTitle.setText(PNStr.ID_KIND_SEL_TITLE);
                title = new String[] {PNStr.ID_INDIV, PNStr.ID_GROUP, PNStr.ID_TEROM};
            }break;

            // 개인
            case ID_SEL_INDIVI: {
                title = new String[] {PNStr.ID_SET_RESPONE, PNStr.ID_PRAY_SHARE, PNStr.ID_VIEW_DETAIL,PNStr.ID_DELETE2,PNStr.ID_MODIFY2};
            } break;

            // 그룹
            case ID_SEL_GROUP:{
                title = new String[] {PNStr.ID_PRAY_SHARE, PNStr.ID_VIEW_DETAIL, PNStr.ID_DELETE2,PNStr.ID_MODIFY2};
            } break;

            // 텀기도
            case ID_SEL_TERM:{
                title = new String[] {PNStr.ID_PRAY_SHARE, PNStr.ID_VIEW_DETAIL, PNStr.ID_DELETE2,PNStr.ID_MODIFY2};
            } break;

            case ID_SEL_GTIME:{
                title = new String[] { PNStr.ID_TIME_SHARE};
            } break;
        }

        // Clearing first keeps repeated show() calls from stacking old buttons under the new ones.
        m_layoutMain.removeAllViews();
        m_layoutMain.addView(m_labelTitle, new LinearParam(BRFrame.LayoutParams.MATCH_PARENT, PNSize.RegistBtnHeight));
        m_ArrBtn = new BRButton[title.length];
        for(int i = 0; i < m_ArrBtn.length; i++){
            BRButton btn = CreateUtil.createButton(getContext(), Gravity.CENTER, 15, PNHeader.ColorTitle);
            btn.setOnClickListener(this);
            btn.setBackground(DrawUtil.getRectBorder(0, PNHeader.ColorLine, 1, DrawUtil.TYPE_BORDER_BOTTOM));
            // The button id is its index in the title array, so the listener's kind depends on the
            // type: index 2 is delete for ID_SEL_GROUP but view-detail for ID_SEL_INDIVI.
            btn.setId(i);
            btn.setText(title[i]);
            m_layoutMain.addView(btn, new LinearParam(BRFrame.LayoutParams.MATCH_PARENT, PNSize.SelectKindCellHeight, 0, PNSize.padding10, 0, PNSize.padding10, 0));
            m_ArrBtn[i] = btn;
        }

    }

    public void hide(){
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the frame itself closes the popup; a button press is passed to the listener, and
        // the popup stays visible until the caller hides it.
        if(v.equals(this)){
            hide();
        }else {
            m_listener.onSelectKindPopup(m_nType, v.getId(), m_data);
        }
    }


}
