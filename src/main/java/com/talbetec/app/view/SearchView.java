/*
 * Shows a full-screen search panel listing registered entries from a date range, narrowed in turn
 * by kind, by category and by a keyword. The constructor builds the layout and seeds the start and
 * end dates from PNDataCtrl. show() resets the filters and calls refresh(). refresh() rebuilds
 * m_arrData through makeListData() and swaps between the list and the empty label. Date buttons
 * hand the current date to the listener, and onCalendarSelected applies the chosen one. The kind
 * and category buttons share one lazily created CatePicker overlay whose id records which list it
 * is showing, so onCateSelected knows which button to update.
 */
package com.talbetec.app.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.talbetec.BRClass.calutil.CalendarUtils;
import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRImgBtn;
import com.talbetec.BRClass.control.BRInput;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.control.BRListView;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.app.common.PNDataCtrl;
import com.talbetec.app.common.PNHeader;
import com.talbetec.app.common.PNSize;
import com.talbetec.app.common.PNStr;
import com.talbetec.app.format.RegistData;
import com.talbetec.app.view.sub.CatePicker;
import com.talbetec.app.view.sub.CellListLayout;
import com.jaldalor.praynote.R;

import java.util.ArrayList;

public class SearchView extends BRFrame implements BRImgBtn.OnBtnClickListener, BRListView.onListGetViewListener, View.OnClickListener, CatePicker.OnCatePickerListener , View.OnKeyListener{

    /**
     * Values passed as the first argument of onSelectSearchView; the last two are used instead as
     * the CatePicker id to tell the kind list from the category list.
     */
    public static final int TYPE_CAL_START =45632;
    public static final int TYPE_CAL_END =45633;
    public static final int TYPE_HIDE_VIEW =45634;
    public static final int TYPE_SELECT =45635;
    public static final int TYPE_CATE_ALL =45636;
    public static final int TYPE_CATE_CATE =45637;

    private BRLinear  m_layoutBase;
    private BRLinear m_layoutTop;
    private BRImgBtn m_btnBack;
    private BRLabel m_labelTitle;

    private BRLinear m_layoutRow0;
    private BRButton m_btnCalStart;
    private BRButton m_btnCalEnd;
    private BRButton m_btnKind;
    private BRButton m_btnCategory;

    private BRLinear m_layoutRow1;
    private BRInput m_inputSearch;
    private BRButton m_btnSearch;

    private BRListView m_listView;
    private BRLabel m_labelEmpty;

    /**
     * m_arrDataAll holds the date-range result after duplicate IDs are dropped; m_arrData is the
     * final filtered list that backs the list view by position.
     */
    private ArrayList<RegistData> m_arrDataAll = new ArrayList<>();
    private ArrayList<RegistData> m_arrData = new ArrayList<>();
    /**
     * Both dates can be replaced or changed in place by onCalendarSelected, and they are not reset
     * by show(), so the range persists between openings.
     */
    private DateForm m_dateS;
    private DateForm m_dateE;
    /**
     * Stays null until show() sets it to empty, and makeListData reads its length, so show() must
     * run before the first refresh(); it changes only when a search is started.
     */
    private String m_keyword;
    /**
     * Created on the first kind or category click, so every other use checks it for null first.
     */
    private CatePicker m_catePicker;
    /**
     * onBtnClick checks this for null, but onClick and the cell click handler call it directly, so
     * those paths need a non-null listener.
     */
    private OnSearchListener  m_listener;

    public interface OnSearchListener{
        public void onSelectSearchView(int type, Object selectedData);
    }

    public SearchView(Context context ,OnSearchListener listener) {
        super(context);
        m_listener = listener;
        createControl();
    }

    private void createControl(){

        setBackgroundColor(Color.WHITE);
        // A clickable view consumes the touches it receives, so taps on empty parts of the panel
        // stop here.
        setClickable(true);

        m_layoutBase = new BRLinear(getContext(),BRLinear.VERTICAL);
        addView(m_layoutBase, BRFrame.LayoutParams.MATCH_PARENT, BRFrame.LayoutParams.MATCH_PARENT);
        m_layoutTop = new BRLinear(getContext(), BRLinear.HORIZONTAL);
        m_layoutTop.setBackgroundColor(PNHeader.ColorTitle);

        m_layoutBase.addView(m_layoutTop, BRFrame.LayoutParams.MATCH_PARENT, PNSize.RegistTopHeight);
        m_btnBack = new BRImgBtn(getContext(),R.drawable.btn_circle_w, R.drawable.img_back_w, this);

        LinearParam paramS1 = new LinearParam(PNSize.MonthBtnHeight, PNSize.MonthBtnHeight);
        paramS1.gravity = Gravity.CENTER_VERTICAL;
        paramS1.leftMargin = PNSize.padding5;
        paramS1.rightMargin = PNSize.padding30;

        m_labelTitle = CreateUtil.createLabel(getContext(), Gravity.CENTER, 20, Color.WHITE);
        m_labelTitle.setText(PNStr.ID_SEARCH);

        LinearParam paramT = new LinearParam(0, BRFrame.LayoutParams.MATCH_PARENT, 1);
        m_layoutTop.addView(m_btnBack, paramS1);
        m_layoutTop.addView(m_labelTitle, paramT);
        m_layoutTop.addView(CreateUtil.createDummyView(getContext(), false, 0, PNSize.SizeBtnWidth - PNSize.padding30));

        int padLeft = PNSize.padding15;
        int padRight = PNSize.padding15;
        int padCenter = PNSize.padding10;
        m_layoutRow0 = new BRLinear(getContext(), BRLinear.HORIZONTAL);
        m_layoutBase.addView(m_layoutRow0, new LinearParam(BRFrame.LayoutParams.MATCH_PARENT, PNSize.SearchCtrlHeight, 0, PNSize.padding15, 0, 0));

        m_btnCalStart = CreateUtil.createButton(getContext(), "", 0,  Gravity.CENTER, 13, PNHeader.CTextWhite, this);
        BRLabel wave = CreateUtil.createLabel(getContext(), "~", Gravity.CENTER,12,PNHeader.CTextDGray);
        m_btnCalEnd = CreateUtil.createButton(getContext(),"",0, Gravity.CENTER,13, PNHeader.CTextWhite, this);

        BRLabel bar1 = CreateUtil.createLabel(getContext(), "|",Gravity.CENTER,12,PNHeader.CTextDGray);
        m_btnKind = CreateUtil.createButton(getContext(),"",0, Gravity.CENTER,13, PNHeader.CTextWhite, this);

        BRLabel bar2 = CreateUtil.createLabel(getContext(), "|", Gravity.CENTER, 12, PNHeader.CTextDGray);
        m_btnCategory = CreateUtil.createButton(getContext(),"",0, Gravity.CENTER,13, PNHeader.CTextWhite, this);

        m_btnCalStart.setBackground(DrawUtil.getRoundRectFill(PNSize.padding30, 0xffaaaaaa));
        m_btnCalEnd.setBackground(DrawUtil.getRoundRectFill(PNSize.padding30, 0xffaaaaaa));
        m_btnKind.setBackground(DrawUtil.getRoundRectFill(PNSize.padding30, 0xffaaaaaa));
        m_btnCategory.setBackground(DrawUtil.getRoundRectFill(PNSize.padding30, 0xffaaaaaa));

        m_layoutRow0.addView(m_btnCalStart, new LinearParam(PNSize.SearchBtnCal, PNSize.SearchBtnHeight, 0, 0, padLeft, 0, 0, 0));
        m_layoutRow0.addView(wave, new LinearParam(BRFrame.LayoutParams.WRAP_CONTENT, PNSize.SearchBtnHeight, 0, 0, padCenter, 0, padCenter, 0));
        m_layoutRow0.addView(m_btnCalEnd, new LinearParam(PNSize.SearchBtnCal, PNSize.SearchBtnHeight, 0, 0, 0, 0, 0, 0));
        m_layoutRow0.addView(bar1, new LinearParam(BRFrame.LayoutParams.WRAP_CONTENT, PNSize.SearchBtnHeight, 0, 0, padCenter, 0, padCenter, 0));
        m_layoutRow0.addView(m_btnKind, new LinearParam(0, PNSize.SearchBtnHeight, 1, 0, 0, 0, 0, 0));
        m_layoutRow0.addView(bar2, new LinearParam(BRFrame.LayoutParams.WRAP_CONTENT, PNSize.SearchBtnHeight, 0, 0, padCenter, 0, padCenter, 0));
        m_layoutRow0.addView(m_btnCategory, new LinearParam(0, PNSize.SearchBtnHeight, 1, 0,0,0, padLeft, 0));


        m_layoutRow1 = new BRLinear(getContext(), BRLinear.HORIZONTAL);
        m_layoutBase.addView(m_layoutRow1, BRLinear.LayoutParams.MATCH_PARENT, PNSize.SearchCtrlHeight);

        m_inputSearch = CreateUtil.createInput(getContext(), Gravity.CENTER_VERTICAL | Gravity.LEFT,16, PNHeader.CTextBlack);
        m_inputSearch.setHint(PNStr.ID_SEARCH_HINT);
        m_inputSearch.setHintTextColor(PNHeader.CTextLGray);
        m_inputSearch.setBackgroundResource(R.drawable.input_normal);
        m_inputSearch.setPadding(PNSize.padding10, 0, 0, 0);
        // The return key is configured as a search key, and onKey turns Enter into a search-button
        // press.
        m_inputSearch.setTypeReturnKey(BRInput.TYPE_RETURN_SEARCH);
        m_inputSearch.setOnKeyListener(this);


        m_btnSearch = CreateUtil.createButton(getContext(), R.drawable.img_search_g, this);

        m_layoutRow1.addView(m_inputSearch, new LinearParam(0, PNSize.SearchBtnHeight, 1, Gravity.CENTER_VERTICAL, padLeft, 0, padCenter, 0));
        m_layoutRow1.addView(m_btnSearch, new LinearParam(PNSize.SearchBtnHeight, PNSize.SearchBtnHeight, 0, Gravity.CENTER_VERTICAL, padCenter, 0, padRight, 0));

        m_layoutBase.addView(CreateUtil.createLineView(getContext(), true, 1, 0xffcccccc));

        m_listView = new BRListView(getContext(), this);
        m_labelEmpty = CreateUtil.createLabel(getContext(), PNStr.ID_EMPTY_KEYWORD, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 16, PNHeader.CTextDGray);
        m_labelEmpty.setPadding(0, PNSize.padding40, 0, 0);
        // Hidden at first; refresh() keeps exactly one of the empty label and the list visible.
        m_labelEmpty.setVisibility(GONE);

        m_layoutBase.addView(m_listView, new LinearParam(BRLinear.LayoutParams.MATCH_PARENT,0 , 1));
        m_layoutBase.addView(m_labelEmpty, new LinearParam(BRLinear.LayoutParams.MATCH_PARENT,0 , 1));



        // A year of -1 is taken to mean no stored date, and each end falls back to today on its
        // own.
        m_dateS = new DateForm(PNDataCtrl.getInstance().getStartData());
        m_dateE = new DateForm(PNDataCtrl.getInstance().getEndData());
        if( m_dateS.year==-1) m_dateS = CalendarUtils.getTodayYMD();
        if( m_dateE.year==-1) m_dateE = CalendarUtils.getTodayYMD();
    }


    /**
     * Resets the keyword and sets both filter labels to their "all" text; the kind tag is left as
     * it was because makeListData ignores it whenever the label equals ID_ALL.
     */
    public void show(){
        setVisibility(View.VISIBLE);
        if(m_catePicker!=null) m_catePicker.setVisibility(GONE);
        m_keyword = "";
        m_btnKind.setText(PNStr.ID_ALL);
        m_btnCategory.setText(PNStr.ID_ALL_CATE);
        // INVISIBLE rather than GONE keeps the row layout fixed, and the category filter only
        // applies to personal entries.
        m_btnCategory.setVisibility(View.INVISIBLE);
        setDateText();
        refresh();
    }


    public void hide(){
        setVisibility(GONE);
    }
    /**
     * An open picker is closed first; otherwise the panel hides without notifying the listener,
     * unlike the back button.
     */
    public void preesBackKey(){

        if(m_catePicker!=null && m_catePicker.getVisibility() == VISIBLE){
            m_catePicker.setVisibility(GONE);
        }else {
            hide();
        }

    }


    /**
     * For example, when makeListData leaves zero entries, the empty label shows and the list is
     * hidden; with three entries, the list is sized to 3 and redrawn.
     */
    public void refresh(){
        makeListData();

        if(m_arrData.size()<=0){
            m_labelEmpty.setVisibility(VISIBLE);
            m_listView.setVisibility(GONE);
        }else {
            m_labelEmpty.setVisibility(GONE);
            m_listView.setVisibility(VISIBLE);
            m_listView.setSize(m_arrData.size());
            m_listView.notifyDataSetChanged();
        }
    }

    @Override
    public void onBtnClick(View v) {

        // The listener is told with TYPE_HIDE_VIEW before the panel hides itself.
        if(v.equals(m_btnBack)){
            if(m_listener !=null) m_listener.onSelectSearchView(TYPE_HIDE_VIEW, null);
            hide();
        }
    }

    private void setDateText(){
        m_btnCalStart.setText(CalendarUtils.getTextYMD2(m_dateS.year, m_dateS.month, m_dateS.day));
        m_btnCalEnd.setText(CalendarUtils.getTextYMD2(m_dateE.year, m_dateE.month, m_dateE.day));
    }

    /**
     * Runs four stages in order: it fetches the date range, drops repeated IDs, filters by kind,
     * then by category, and finally by keyword into m_arrData.
     */
    private void makeListData(){

        m_arrData.clear();

        ArrayList<RegistData> arrDataAll = PNDataCtrl.getInstance().getSearchData(m_dateS, m_dateE);
        // 같은 ID는 제거
        Bundle key = new Bundle();

        m_arrDataAll.clear();
        // The Bundle acts as a seen-set keyed by the ID text; getBoolean yields false for an
        // absent key, so the first entry with an ID is kept. IDs 5, 7, 5 become 5, 7.
        for(int i = 0; i<arrDataAll.size();i++){
            if(!key.getBoolean(""+arrDataAll.get(i).registID)){
                m_arrDataAll.add(arrDataAll.get(i));
                key.putBoolean(""+arrDataAll.get(i).registID, true);
            }
        }

        // An "all" label means no kind filter; otherwise the tag, when set, replaces the label
        // text with the kind code stored by onCateSelected.
        String kind = m_btnKind.getText().toString();
        if(PNStr.ID_ALL.equals(kind)){
            kind = "";
        }else {
            if(m_btnKind.getTag() != null)
                kind = (String)m_btnKind.getTag();
        }

        if(kind == null) kind = "";
        // 종류 선택 여부 적용
        ArrayList<RegistData> arrKind = new ArrayList<>();
        for (int i = 0 ; i< m_arrDataAll.size(); i++){
            if(kind.length()>0){
                // Every kind other than KIND_TEROM must match exactly.
                if(kind.equals("KIND_TEROM")) {
                    if(m_arrDataAll.get(i).kind.equals("KIND_TEROM") || m_arrDataAll.get(i).kind.equals("KIND_TEROM_D")){
                        arrKind.add(m_arrDataAll.get(i).getCopyData());
                    }
                    // terom 의 경우 진행 종료 모두 검색
                }else {
                    if(m_arrDataAll.get(i).kind.equals(kind)){
                        arrKind.add(m_arrDataAll.get(i).getCopyData());
                    }
                }
            }else {
                arrKind.add(m_arrDataAll.get(i).getCopyData());
            }
        }

        // 카테고리 선택 여부 적용 ( 개인기도일 경우만 )
        String cate = "";
        if(kind.equals("KIND_INDIV")) {
            // The category is read from the button text, and its "all" text means no category
            // filter.
            cate = m_btnCategory.getText().toString();
            if (PNStr.ID_ALL_CATE.equals(cate)) cate = "";
        }

        ArrayList<RegistData> arrTemp = new ArrayList<>();
        for (int i = 0 ; i< arrKind.size(); i++){
            if(cate.length()>0){
                if(arrKind.get(i).category.equals(cate)){
                    RegistData temp = new RegistData();
                    temp.copy(arrKind.get(i));
                    arrTemp.add( temp);
                }
            }else {
                RegistData temp = new RegistData();
                temp.copy(arrKind.get(i));
                arrTemp.add( temp);
            }
        }

        // 검색어 필터링 적용
        if(m_keyword.length() > 0){
            // Matching uses case-sensitive String.contains on content or title, and an entry
            // matching both is added once; keyword "pray" matches a title of "Morning pray" but
            // not "Pray".
            for (int i = 0; i<arrTemp.size(); i++){
                if(arrTemp.get(i).content.contains(m_keyword) || arrTemp.get(i).title.contains(m_keyword))
                    m_arrData.add(arrTemp.get(i));
            }
        }else {
            // An empty keyword keeps every entry that passed the kind and category stages.
            m_arrData.addAll(arrTemp);
        }
    }

    @Override
    public void onClick(View v) {

        if(v.equals(m_btnCalStart)){
            // Only hands the current start date out; a chosen date comes back through
            // onCalendarSelected.
            m_listener.onSelectSearchView(TYPE_CAL_START, m_dateS);
        }else if(v.equals(m_btnCalEnd)){
            m_listener.onSelectSearchView(TYPE_CAL_END, m_dateE);
        }else if(v.equals(m_btnKind)){
            if(m_catePicker ==null){
                m_catePicker = new CatePicker(getContext(), this);
                // The picker is added as the last child of this frame, so it is drawn over the
                // whole panel.
                addView(m_catePicker, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                m_catePicker.hideAddBtn();
            }

            // Order matters: onCateSelected maps indexes 0 to 3 to no kind, KIND_INDIV, KIND_GROUP
            // and KIND_TEROM.
            ArrayList<String> listData = new ArrayList<>();
            listData.add(PNStr.ID_ALL);
            listData.add(PNStr.ID_INDIV2);
            listData.add(PNStr.ID_GROUP2);
            listData.add(PNStr.ID_TEROM2);
            m_catePicker.setComboListData(listData);
            m_inputSearch.hideKeyboard();
            m_catePicker.setVisibility(VISIBLE);
            // The id records which list is showing and is read back in onCateSelected.
            m_catePicker.setId(TYPE_CATE_ALL);
        }else if(v.equals(m_btnCategory)){
            if(m_catePicker ==null){
                m_catePicker = new CatePicker(getContext(), this);
                addView(m_catePicker, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                m_catePicker.hideAddBtn();
            }

            ArrayList<String> listData = PNDataCtrl.getInstance().getCateArray();
            // Puts the "all" option at index 0, which onCateSelected turns into the ID_ALL_CATE
            // label so makeListData applies no category filter.
            listData.add(0, PNStr.ID_ALL);
            m_catePicker.setComboListData(listData);
            m_inputSearch.hideKeyboard();
            m_catePicker.setVisibility(VISIBLE);
            m_catePicker.setId(TYPE_CATE_CATE);

        }else if(v.equals(m_btnSearch)){
            // The keyword is captured only here, so typing alone does not filter the list.
            m_keyword = m_inputSearch.getText().toString();
            refresh();
        }
    }

    @Override
    public View getView(BRListView listView, final int position, View convertView, ViewGroup parent) {
        final CellListLayout cell;

        // Recycled cells are reused by casting, so the list must only ever receive CellListLayout
        // views from this method.
        if(convertView==null){
            cell = new CellListLayout(getContext());
        }else {
            cell = (CellListLayout)convertView;
        }

        final RegistData data = m_arrData.get(position);
        cell.setKind(PNHeader.getKind(data.kind), data, null);
        cell.labelDateD.setVisibility(VISIBLE);
        cell.labelDateD.setText(CalendarUtils.getTextYMD2(data.start));
        cell.btnShare.setVisibility(INVISIBLE);

        // Group cells get a fixed name, and term cells show the term title and hide the date
        // label.
        if("KIND_GROUP".equals(data.kind)){
            cell.labelName.setText(PNStr.ID_GROUP_TITLE);
        }else if("KIND_TEROM".equals(data.kind) || "KIND_TEROM_D".equals(data.kind)){
            cell.labelTermTitle.setVisibility(VISIBLE);
            cell.labelTermTitle.setText(PNStr.ID_TEROM_TITLE);
            cell.labelDateD.setVisibility(GONE);
        }
        // The listener is set on every bind and reads m_arrData when clicked, so it reports the
        // entry at that position in the current list.
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                m_listener.onSelectSearchView(TYPE_SELECT, m_arrData.get(position));
            }
        });
        return cell;
    }

    public void onCalendarSelected(int type, DateForm date){
        if(type == TYPE_CAL_START){
            // A start date later than the end date drags the end forward to it (checkSame
            // returning Slow is taken as date being after m_dateE). The end object is changed in
            // place, then the start field is replaced by the passed object.
            if(date.checkSame(m_dateE)==DateForm.Slow){
                m_dateE.copy(date);
            }
            m_dateS = date;
        }else if(type == TYPE_CAL_END){
            // The same rule applied to the end: an end earlier than the start, with checkSame
            // returning Fast, moves the start back to it in place before the end field is
            // replaced.
            if(date.checkSame(m_dateS)==DateForm.Fast){
                m_dateS.copy(date);
            }
            m_dateE = date;
        }
        // Both date labels are rewritten and the whole filter chain runs again for the new range.
        setDateText();
        refresh();
    }


    @Override
    public void onCateSelected(int index, String text, String color) {

        // A null text leaves both buttons unchanged, but the picker is still hidden and the list
        // refreshed.
        if(text != null) {

            if(m_catePicker.getId() == TYPE_CATE_ALL){
                m_btnKind.setText(text);
                // Index 0 clears the tag so no kind filter applies; index 3 or higher maps to
                // KIND_TEROM, which also matches KIND_TEROM_D.
                m_btnKind.setTag(index==0?null:index==1?"KIND_INDIV":index==2?"KIND_GROUP":"KIND_TEROM");
                // The category button is shown only when personal is chosen, matching the
                // KIND_INDIV-only category filter in makeListData.
                if(index==1)
                    m_btnCategory.setVisibility(View.VISIBLE);
                else
                    m_btnCategory.setVisibility(View.INVISIBLE);
            }else {
                if(index==0){
                    m_btnCategory.setText(PNStr.ID_ALL_CATE);
                }else {
                    m_btnCategory.setText(text);
                }
            }
        }
        m_catePicker.setVisibility(GONE);
        refresh();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Only key-up runs the search, so one Enter press triggers it once; returning false lets
        // the input handle the key as well.
        if(event.getAction()==KeyEvent.ACTION_UP){
            switch(keyCode){
                case KeyEvent.KEYCODE_ENTER:
                    onClick(m_btnSearch);
                    break;
            }
        }

        return false;
    }
}
