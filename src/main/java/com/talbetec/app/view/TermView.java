/*
 * Shows the items of the kind loaded under "KIND_TEROM" as a list under a header with an edit
 * toggle. selectView loads the data from PNDataCtrl and sizes the list. getView binds each row as
 * a CellListLayout and routes its tap, share and delete actions to the OnTermLinstener owner along
 * with that row's RegistData. The edit toggle flips a flag that getView applies to each cell it
 * binds, and the refresh that follows redraws the visible rows. selectView must run before rows
 * are drawn, because getView reads m_arrData.
 */
package com.talbetec.app.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRListView;
import com.talbetec.BRClass.control.BRListView.onListGetViewListener;
import com.talbetec.BRClass.control.BRPopup;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.app.common.PNDataCtrl;
import com.talbetec.app.common.PNHeader;
import com.talbetec.app.common.PNSize;
import com.talbetec.app.common.PNStr;
import com.talbetec.app.format.RegistData;
import com.talbetec.app.view.sub.CellListLayout;

import java.util.ArrayList;

public class TermView extends BRFrame implements onListGetViewListener, OnClickListener {
    private OnTermLinstener m_listener;
    
    private BRLinear  m_layoutHeader;
    private BRButton  m_btnModify;
    private BRListView m_listView;
    /**
     * Set only by selectView and may be null; in that case the list size is set to 0.
     */
    private ArrayList<RegistData> m_arrData;

    /**
     * Edit-mode flag; toggled by the header button and pushed into each cell when it is bound.
     */
    private boolean m_isModify = false;
    
    public TermView(Context context, OnTermLinstener listener) {
        super(context);
        
        m_listener = listener;
        setBackgroundColor(PNHeader.ColorHomeBG);
        
        createControl();
    }
    
    private void createControl(){
        
        int cellColor = 0;
        if(PNHeader.gTheme == PNHeader.THEME_BLUE){
            cellColor = PNHeader.ColorTitle;
        }else{
            cellColor = PNHeader.ColorTitle;
        }
        
        m_layoutHeader = new BRLinear(getContext(), BRLinear.HORIZONTAL);
        m_layoutHeader.setBackground(DrawUtil.getRectBorder(Color.TRANSPARENT, cellColor, 1, DrawUtil.TYPE_BORDER_BOTTOM));
        
        addView(m_layoutHeader, FrameParam.MATCH_PARENT, PNSize.HeaderHeight);
            
        // 편집
        m_btnModify = CreateUtil.createButton(getContext(), PNStr.ID_EDIT, 0, Gravity.CENTER, 15, PNHeader.CTextBlack, this);
        m_layoutHeader.addView(m_btnModify, new LinearParam(PNSize.IndiHearderModify, LinearParam.MATCH_PARENT));
        m_layoutHeader.addView(CreateUtil.createLineView(getContext(), false, 1, cellColor));
        
        // 리스트
        m_listView = new BRListView(getContext(), this);
        addView(m_listView, new FrameParam(0, PNSize.HeaderHeight, FrameParam.MATCH_PARENT, FrameParam.MATCH_PARENT));
    }
    
    /**
     * Reloads the data on each call, then refreshes the list so the rows are bound again against
     * the new array.
     */
    public void selectView(){
        m_arrData = PNDataCtrl.getInstance().getKindData("KIND_TEROM");
       
        
        if (m_arrData == null) {
            m_listView.setSize(0);
        } else {
            m_listView.setSize(m_arrData.size());
        }

        m_listView.notifyDataSetChanged();
    }

    /**
     * Reuses convertView as a CellListLayout when one is given, so the mode, the kind data and all
     * three listeners are set again on every bind to avoid keeping a previous row's values.
     */
    @Override
    public View getView(BRListView listView, final int position, View convertView, ViewGroup parent) {
        final CellListLayout cell;

        if (convertView == null) {
            cell = new CellListLayout(getContext());
        } else {
            cell = (CellListLayout) convertView;
        }
        cell.setModifyMode(m_isModify);
        cell.setKind(PNHeader.ID_KIND_TEROM, m_arrData.get(position), null);

        // Each click listener captures this position and looks it up in m_arrData only when
        // clicked, so the array must match the list until the next refresh.
        cell.btnDelete2.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                // Delete asks for confirmation first, and only OK passes the item to the owner;
                // this view neither removes the item nor reloads, so the list changes only after
                // selectView runs again.
                BRPopup popup = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2, PNStr.get(504), new BRPopup.OnPopupBtnListener() {
                    
                    @Override
                    public boolean onSelectPopupBtn(BRPopup _view, int _idReturn) {
                        if(_idReturn == BRPopup.RETURN_OK){
                            m_listener.deleteData(TermView.this, m_arrData.get(position));
                        }
                        return true;
                    }
                });
                popup.show();
            }   
        });


        cell.btnShare.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                m_listener.shareData(TermView.this, m_arrData.get(position));
            }
        });
        
        cell.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                m_listener.selectData(TermView.this, m_arrData.get(position));
            }
        });
        
        return cell;
    }
    

    // OnClickListener

    @Override
    public void onClick(View v) {
        
        // Swaps the button between its done and edit text and color, then refreshes so each
        // visible cell gets the new mode in getView.
        if(v.equals(m_btnModify)){
            m_isModify = !m_isModify;
            
            if(m_isModify){
                m_btnModify.setText(PNStr.ID_STAT_COMP);
                m_btnModify.setTextColor(PNHeader.CTextGold);
            }else{
                m_btnModify.setText(PNStr.ID_EDIT);
                m_btnModify.setTextColor(PNHeader.CTextBlack);
            }
            
            m_listView.notifyDataSetChanged();
        }

    }
    
    /**
     * Each callback receives this view and the RegistData of the tapped row.
     */
    public interface OnTermLinstener{
        public void  selectData(View _view, RegistData _data);       // 항목 선택
        public void  deleteData(View _view, RegistData _data);      // 항목 삭제
        public void  shareData(View _view, RegistData _data);      // 항목 공유
    }
}
