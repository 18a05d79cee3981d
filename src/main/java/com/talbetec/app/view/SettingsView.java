/*
 * Builds a full-screen settings panel: a dark top bar with a back button and title, above a
 * scrollable column of nine tappable rows. Some rows show live values: goal minutes, the name of
 * the text size, and a password switch. Row taps are dispatched by the row's view id to one of
 * four places: the owner through OnSettingsListListener, a goal-entry popup, a TextSizePicker
 * overlay added the first time it is needed, or a system intent. Values are read from and written
 * to the preference store from PNDataCtrl.getPFC under KEY_GOAL_TIME, KEY_TEXT_SIZE and
 * KEY_SWIDTH_PW, and each write is followed by commit. The constructor builds the controls that
 * show() later fills, so show() only works on a constructed instance.
 */
package com.talbetec.app.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.talbetec.BRClass.common.App;
import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRCheckButton;
import com.talbetec.BRClass.control.BRCheckButton.OnCheckListener;
import com.talbetec.BRClass.control.BRCombo;
import com.talbetec.BRClass.control.BRImgBtn;
import com.talbetec.BRClass.control.BRImgBtn.OnBtnClickListener;
import com.talbetec.BRClass.control.BRInput;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.control.BRPopup;
import com.talbetec.BRClass.control.BRRadio;
import com.talbetec.BRClass.control.BRSwitch;
import com.talbetec.BRClass.control.BRSwitch.OnSwitchListener;
import com.talbetec.BRClass.control.BRTabbar;
import com.talbetec.BRClass.control.BRTabbar.OnTabbarListener;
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
import com.talbetec.app.view.AddKindPopup.OnAddKindListener;
import com.jaldalor.praynote.R;

/**
 * Acts as its own listener for row clicks, the back button, the switch and add-kind callbacks, so
 * each handler tells its sources apart by view id or by identity.
 */
public class SettingsView extends BRFrame implements BRCombo.OnComboListener, OnClickListener, OnBtnClickListener, OnSwitchListener, OnAddKindListener, OnTabbarListener, OnCheckListener {
   
    public static final int TYPE_NORMAL = 0;    
    
    /**
     * Owner that receives close, add-kind and password requests; each call site uses it without a
     * null check, so the constructor argument must not be null.
     */
    private OnSettingsListListener m_listener;

    
    private BRLinear m_layoutBase;
    
    private BRLinear m_layoutTop;
    private BRImgBtn m_btnBack;
    private BRLabel  m_labelTitle;
    /**
     * Password on/off switch; its position is restored from KEY_SWIDTH_PW in show(), and onClick
     * reads it to decide whether the change-password row does anything.
     */
    private BRSwitch m_switchPW;
    /**
     * Shows the name of the stored text size; refreshed on each show().
     */
    private BRLabel  m_labelTextSize;
    /**
     * Holds the goal minutes as text; showInputGoalPopup seeds its input from this label and
     * writes the new value back after saving.
     */
    private BRLabel  m_labelGoal;
    private BRButton       m_btnClear;
    
    private BRInput          m_inputName;
    /**
     * Recreated by each showInputGoalPopup call; that popup's button listener reads the typed
     * value from it.
     */
    private BRInput          m_inputGoal;
    
    /**
     * Null until the text-size row is first tapped, then kept and reused; pressBackKey checks for
     * null before touching it.
     */
    private TextSizePicker m_pickerTextSize;
    
    /**
     * The whole view tree is built here, so show() can be called right after construction.
     */
    public SettingsView(Context context, OnSettingsListListener listener) {
        super(context);
        m_listener = listener;
        createControl();
    }

    
    /**
     * setClickable(true) makes the panel consume taps on its empty areas, so they do not fall
     * through to views under it in the parent frame.
     */
    private void createControl() {
        setClickable(true);
        setBackgroundColor(Color.WHITE);

        
        m_layoutBase = new BRLinear(getContext(), BRLinear.VERTICAL);
        addView(m_layoutBase, new FrameParam(FrameParam.MATCH_PARENT, FrameParam.MATCH_PARENT));

        
        m_layoutTop = new BRLinear(getContext(), BRLinear.HORIZONTAL);
        m_layoutTop.setBackgroundColor(0xFF555555);
        m_layoutBase.addView(m_layoutTop, new LinearParam(LinearParam.MATCH_PARENT, PNSize.SettingTopHeight));

        
        LinearParam paramB = new LinearParam(PNSize.MonthBtnHeight, PNSize.MonthBtnHeight, 0,
                Gravity.CENTER_VERTICAL);
        LinearParam paramT = new LinearParam(0, LinearParam.MATCH_PARENT, 130, 0, 0,
                PNSize.SizeBtnWidth, 0);
        

        m_btnBack = new BRImgBtn(getContext(), R.drawable.btn_circle_w, R.drawable.img_back_w, this);
        m_labelTitle = CreateUtil.createLabel(getContext(), PNStr.ID_SETTINGS, Gravity.CENTER, 20, PNHeader.CTextWhite);
        m_layoutTop.addView(m_btnBack, paramB);
        m_layoutTop.addView(m_labelTitle, paramT);

        
        // Row order matters: each title's index becomes its row's view id, and onClick switches on
        // ids 0 to 8, so inserting or reordering a title needs matching changes both in the switch
        // below and in onClick.
        String[] arrTitle = new String[] { PNStr.ID_ADD_CATE, PNStr.ID_ADD_CESSORY, PNStr.ID_ADD_GROUP, PNStr.ID_INIT_GOAL_TITLE, PNStr.ID_TEXT_SIZE, PNStr.ID_PW_SET, PNStr.ID_PW_MODI, PNStr.ID_REPLAY_LINK, PNStr.ID_FREND_LINK};

        // Zero height with weight 1 lets the scroll view take all height left under the
        // fixed-height top bar.
        ScrollView scroll = new ScrollView(getContext());
        m_layoutBase.addView(scroll, new LinearParam(LinearParam.MATCH_PARENT, 0, 1));
        
        BRLinear layout = new BRLinear(getContext(), BRLinear.VERTICAL);
        scroll.addView(layout);
        
        for (int i = 0; i < arrTitle.length; i++) {
            BRLinear row = new BRLinear(getContext(), BRLinear.HORIZONTAL);
            row.setPadding(0, 0, PNSize.padding15, 0);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // Each row draws only a bottom border, which gives the separator lines between rows.
            row.setBackground(DrawUtil.getRectBorder(Color.WHITE, 0xFFC5C5C5, 1, DrawUtil.TYPE_BORDER_BOTTOM));
            
            // onClick reads this id to know which row was tapped.
            row.setId(i);
            row.setOnClickListener(this);
            layout.addView(row, new LinearParam(LinearParam.MATCH_PARENT, PNSize.SettingCellHeight));

            BRLabel title = CreateUtil.createLabel(getContext(), arrTitle[i], 19, 16, PNHeader.CTextBlack);
            row.addView(title, new LinearParam(PNSize.SettingLeftWidth, LinearParam.MATCH_PARENT, PNSize.padding20, 0, 0, 0));
            
            switch (i) {
                case 0: {
                    // Each case starts with the same spacer view, placed before any trailing
                    // widget the row adds.
                    row.addView(CreateUtil.createDummyView(getContext(), false, 1));
                    
                    break;
                }
                case 1: {
                    row.addView(CreateUtil.createDummyView(getContext(), false, 1));
                    
                    break;
                }
                case 2: {
                    row.addView(CreateUtil.createDummyView(getContext(), false, 1));
                    
                    break;
                }
                case 3: {
                    row.addView(CreateUtil.createDummyView(getContext(), false, 1));
                    // Goal minutes default to 60 when KEY_GOAL_TIME has never been saved; the
                    // label stores the number as text, so 60 becomes "60".
                    int time = PNDataCtrl.getPFC().getInt("KEY_GOAL_TIME", 60);                
                    m_labelGoal = CreateUtil.createLabel(getContext(), time+"", 21, 15, Color.BLACK);
                    BRLabel min= CreateUtil.createLabel(getContext(), PNStr.ID_MIN, Gravity.CENTER, 15, PNHeader.CTextBlack);
                    
                    row.addView(m_labelGoal, new LinearParam(PNSize.SettingGoalLaWidth, PNSize.SettingBtnHeight));
                    row.addView(min, new LinearParam(PNSize.SettingGoalMinWidth, PNSize.SettingBtnHeight));
                    
                    break;
                }

                case 4: {
                    row.addView(CreateUtil.createDummyView(getContext(), false, 1));
                    
                    // Created empty; show() fills it from KEY_TEXT_SIZE.
                    m_labelTextSize = CreateUtil.createLabel(getContext(), Gravity.CENTER, 15, PNHeader.CTextGray, 0);
                    row.addView(m_labelTextSize, new LinearParam(LinearParam.WRAP_CONTENT , LinearParam.MATCH_PARENT, 0, 0,  0,0, PNSize.padding30, 0));
                    break;
                }
                case 5: {
                    row.addView(CreateUtil.createDummyView(getContext(), false, 1));
                    
                    // Created without a state; show() sets it from preferences. User toggles reach
                    // onSwitchChanged on this view.
                    m_switchPW = new BRSwitch(getContext());
                    m_switchPW.setOnSwitchListener(this);
                    row.addView(m_switchPW, new LinearParam(PNSize.SettingSwitchWidth, PNSize.SettingBtnHeight));
                    
                    break;
                }
                case 6: {
                    row.addView(CreateUtil.createDummyView(getContext(), false, 1));
                    break;
                }
                case 7: {
                    row.addView(CreateUtil.createDummyView(getContext(), false, 1));
                    break;
                }
                case 8: {
                    row.addView(CreateUtil.createDummyView(getContext(), false, 1));
                    break;
                }
              
            }
        }
    }

    
    private void initCombo() {
    }
    
    /**
     * Overload that forwards TYPE_NORMAL.
     */
    public void show() {
        show(TYPE_NORMAL);
    }

    /**
     * Makes the panel visible and refreshes the values that can change while it is hidden: the
     * text-size name and the password switch.
     */
    public void show(int type) {
        setVisibility(VISIBLE);
        initCombo();
        setTabOption();

     // 폰트사이즈          
        String text_size = PNDataCtrl.getPFC(getContext()).getString("KEY_TEXT_SIZE", "2");        
       
        // KEY_TEXT_SIZE holds an index stored as a string, defaulting to "2", and it must be a
        // valid index into PNStr.gArrTextSizeT; for example, a stored "1" shows gArrTextSizeT[1].
        m_labelTextSize.setText(PNStr.gArrTextSizeT[ BRUtil.parseInteger(text_size)]);
        
        // Restores the switch from KEY_SWIDTH_PW, which is false when never saved.
        m_switchPW.setSwitch(PNDataCtrl.getPFC(getContext()).getBoolean("KEY_SWIDTH_PW", false));
    }

    
    /**
     * Only hides the panel; unlike close(), it leaves the soft keyboard as it is.
     */
    public void hide() {
        setVisibility(GONE);
    }

    private void setTabOption() {
    }
    
    /**
     * Hides the panel and asks BRInput to hide the main activity's soft keyboard.
     */
    public void close() {
        setVisibility(GONE);
        BRInput.hideKeyboard(App.getMainActivity());
    }

    /**
     * The back key closes the text-size overlay first if it is showing; only a later press hides
     * the panel itself.
     */
    public void pressBackKey() {        

        if(m_pickerTextSize != null && m_pickerTextSize.getVisibility() == VISIBLE){

            m_pickerTextSize.setVisibility(GONE);

        }else{
            hide();
        }
    
    }
    
    /**
     * Sets the switch and persists KEY_SWIDTH_PW. When turning off, it also runs onSwitchChanged,
     * which clears the saved password and writes false; the write below repeats that value, so the
     * stored state ends the same either way.
     */
    public void setSwitchState(boolean isSitch) {
        
        m_switchPW.setSwitch(isSitch);
        
        if(!isSitch){
            onSwitchChanged(m_switchPW, isSitch);
        }
        
        PNDataCtrl.getPFC(getContext()).setBoolean("KEY_SWIDTH_PW", isSitch);
        PNDataCtrl.getPFC(getContext()).commit();
    }
    
    @Override
    public void onSelected(BRCombo _view, int _index) {
    }

    /**
     * Dispatches on the row id set in createControl. Row 5 has no case, so a tap on that row
     * outside its switch does nothing.
     */
    @Override
    public void onClick(View v) {
        
        switch (v.getId()) {
            case 0:
                // Rows 0 to 2 pass the add-kind request to the owner with the matching
                // AddKindPopup type.
                m_listener.onShowAddKindFromSettings(AddKindPopup.TYPE_CATE);
                break;
                
            case 1:
                m_listener.onShowAddKindFromSettings(AddKindPopup.TYPE_CESS);
                break;
                
            case 2:
                m_listener.onShowAddKindFromSettings(AddKindPopup.TYPE_GROUP);
                break;
             // 초기목표   
            case 3:{
                showInputGoalPopup();
                break;
            }
                
            // 폰트사이즈    
            case 4:
                
                // The picker overlay is added on top of this frame at full size on first use;
                // later taps only make it visible again.
                if(m_pickerTextSize == null){
                    m_pickerTextSize = new TextSizePicker(getContext());
                    addView(m_pickerTextSize, FrameParam.MATCH_PARENT, FrameParam.MATCH_PARENT);
                }
                
                m_pickerTextSize.setVisibility(VISIBLE);
                
                String text_size = PNDataCtrl.getPFC(getContext()).getString("KEY_TEXT_SIZE", "2");
                
                // Preselects the radio button at the stored index, so the picker opens on the
                // current size even if an earlier visit was cancelled with a different choice.
                m_pickerTextSize.radio.setSelectBtnIndex(BRUtil.parseInteger(text_size));
                
                break;
            // 변경비밀번호
            case 6:
                // Changing the password is offered only while the switch is on; otherwise string
                // 565 is shown as a toast.
                if(m_switchPW.isSwitch()){
                    m_listener.onShowPasswordFromSettings(PasswordView.TYPE_MODI_SET);
                }else{
                    BRPopup.showToast(getContext(), PNStr.get(565));
                }
                
                break;
            case 7:
                goMarketForGrade();
                
                break;
                
            case 8: 
                goKakaotalk();
                break;
        }

    }
    
    private void goDownloadProversion(){
    }
    
    /**
     * Opens a two-button popup with a numeric input prefilled from the goal label. Its button
     * listener parses the input, rejects values above 1440 with a toast and a false return, and
     * saves the value only when OK was pressed.
     */
    private void showInputGoalPopup(){
        // The type goes to BRPopup unchanged. The button ids reported to the listener come
        // from BRPopup.
        final BRPopup popup = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2);
        
        int pad = PNSize.padding15;
        int pad2 = PNSize.padding20;
        
        BRLinear layout = new BRLinear(getContext(), BRLinear.HORIZONTAL);
        layout.setPadding(pad, pad2, pad, 0);
        
        
        
        BRLabel title = CreateUtil.createLabel(getContext(), "", 19, 15, PNHeader.CTextBlack);
        
        // A new input is made for each popup and kept in m_inputGoal so the listener can read it.
        m_inputGoal = CreateUtil.createInput(getContext(), Gravity.CENTER, 15, PNHeader.CTextBlack);
        
        BRLabel min = CreateUtil.createLabel(getContext(), "", 19, 15, PNHeader.CTextBlack);
        

        title.setText(PNStr.ID_INIT_GOAL_TITLE);
        min.setText(PNStr.ID_MIN);
        
        m_inputGoal.setBackgroundResource(R.drawable.input_normal);
        m_inputGoal.setTypeKeyboard(BRInput.TYPE_KEYBOARD_NUM);
        m_inputGoal.setTypeReturnKey(BRInput.TYPE_RETURN_DONE);

        
        // Prefilled from the label rather than from preferences; both hold the same value after
        // each save.
        m_inputGoal.setText(m_labelGoal.getText().toString());
        
        layout.addView(title, new LinearParam(0, LinearParam.MATCH_PARENT, 1));
        layout.addView(m_inputGoal, new LinearParam(PNSize.InitInputWidth, PNSize.InitInputHeight, 0));
        layout.addView(min, new LinearParam(PNSize.SettingGoalMinWidth, LinearParam.MATCH_PARENT, 0));
        
        
        
        popup.setCustomView(layout);
        
        
        popup.show();
        popup.setTextTitle(PNStr.ID_TITLE_TIME);
        
        popup.setOnPopupBtnListener(new BRPopup.OnPopupBtnListener() {
            
            @Override
            public boolean onSelectPopupBtn(BRPopup _view, int _idReturn) {
                
                
                // Parses the typed text; for example, "90" yields 90, which passes the limit and
                // on OK is stored and shown as "90".
                int time = BRUtil.parseInteger(m_inputGoal.getString());
                
                if(time > 1440){
                    BRPopup.showToast(getContext(), PNStr.get(541));
                    return false;
                }
                
                // Only the OK button saves; the preference is committed before the label changes.
                if(_idReturn == BRPopup.RETURN_OK){
                    PNDataCtrl.getPFC().setInt("KEY_GOAL_TIME", time);
                    PNDataCtrl.getPFC().commit();
                    m_labelGoal.setText(time+"");
                }
                
                return true;
            }
        });
        
    }
    
    /**
     * Shares a plain-text message through the system chooser: a localized string, a newline, then
     * the app's store page address, sent as EXTRA_TEXT.
     */
    private void goKakaotalk(){
        
        
        Intent msg = new Intent(Intent.ACTION_SEND);        
        msg.addCategory(Intent.CATEGORY_DEFAULT);        
        msg.putExtra(Intent.EXTRA_TEXT, PNStr.get(547)+"\nhttps://play.google.com/store/apps/details?id=com.jaldalor.praynote&hl=ko");        
        msg.setType("text/plain");        
        // The chooser lists any app that handles ACTION_SEND for text/plain.
        getContext().startActivity(Intent.createChooser(msg, "share"));
        
    }

    
    /**
     * Opens the store page for the fixed package name; the first argument to BRUtil.goMarket is
     * true only when PNHeader.gVersion is 0.
     */
    private void goMarketForGrade(){
        
        String packName = "com.jaldalor.praynote";
        
        BRUtil.goMarket(PNHeader.gVersion == 0, packName, getContext());
    }
    
    
    /**
     * Only the back button is checked here; closing is left to the owner.
     */
    @Override
    public void onBtnClick(View v) {
        if (v.equals(m_btnBack)) {
            m_listener.onCloseSettings();
        } 
    }

    
    /**
     * Turning on only asks the owner for the new-password screen and writes nothing here. Turning
     * off clears the saved password and stores false for KEY_SWIDTH_PW at once.
     */
    @Override
    public void onSwitchChanged(BRSwitch _switch, boolean _onOff) {
        
        if(_onOff){
            m_listener.onShowPasswordFromSettings(PasswordView.TYPE_NEW_SET);
        }else{
            PNDataCtrl.getInstance().savePassword("");
        }

        if(!_onOff){
            PNDataCtrl.getPFC(getContext()).setBoolean("KEY_SWIDTH_PW", _onOff);
            PNDataCtrl.getPFC(getContext()).commit();          
        }

    }

    
    /**
     * Forwards the add-kind save to the main window of the main activity.
     */
    @Override
    public void onSaveAddKind(int type) {
        App.getMainActivity().getMainWindow().onSaveAddKind(type);
    }

    /**
     * Commits pending preference edits, then reapplies the tab options.
     */
    @Override
    public void onTabbarChanged(BRTabbar tabbar, int index) {
        
        PNDataCtrl.getPFC(getContext()).commit();
        setTabOption();
    }
  
    /**
     * Implemented by the panel's owner; the int arguments are AddKindPopup or PasswordView type
     * constants.
     */
    public interface OnSettingsListListener {
        public void onCloseSettings();

        public void onShowAddKindFromSettings(int type);
        public void onShowPasswordFromSettings(int type);
    }
    
    // 폰트사이즈
    class TextSizePicker extends BRFrame implements OnClickListener, OnBtnClickListener {
        /**
         * Back-style button in the top bar; hides the overlay without saving.
         */
        BRImgBtn btnCancel;
        BRButton btnConfirm;
        
        BRLabel    labelTitle;

        BRLinear layoutBase;   
        BRLinear layoutTop;
        
        /**
         * Radio list over PNStr.gArrTextSizeT; its selected index is the value stored as
         * KEY_TEXT_SIZE.
         */
        BRRadio radio;

        /**
         * Builds a full-size overlay with a translucent black background (alpha 0x44) and a
         * centered card holding a rounded top bar, the radio list and a confirm button.
         */
        public TextSizePicker(Context context) {
            super(context);

            // Being clickable, the dimmed area consumes taps so they do not reach the settings
            // rows underneath.
            setClickable(true);
            setBackgroundColor(0x44000000);

            // 바탕
            layoutBase = new BRLinear(getContext());
            layoutBase.setOrientation(BRLinear.VERTICAL);
            layoutBase.setBackground(PNHeader.getPopupBack());
            addView(layoutBase, new FrameParam(0, 0,0,0, PNSize.SettingTextSizePopupW, PNSize.SettingTextSizePopupH, Gravity.CENTER));

            // 상단
            float[] radiusT = new float[] { SizeCtrl.transHeightForCheck(25), SizeCtrl.transHeightForCheck(25), SizeCtrl.transHeightForCheck(25), SizeCtrl.transHeightForCheck(25), 0, 0, 0, 0 };
            // Both gradient colors are the same gray, so the bar is flat; radiusT rounds only the
            // two top corners and leaves the bottom ones square.
            int[] colorsT = new int[] { 0xFF777777, 0xFF777777 };
            int borderWidth = SizeCtrl.transHeightForCheck(1);
            Drawable backTop = DrawUtil.getGradientRoundRectBorder(radiusT, colorsT, 0xFFEEEEEE, borderWidth);
            layoutTop = new BRLinear(getContext(), BRLinear.HORIZONTAL);
            layoutTop.setBackground(backTop);
            
            layoutBase.addView(layoutTop, new LinearParam(-1, PNSize.CommonCellHeight));
            
            LinearParam paramC = new LinearParam(PNSize.RegistBtnHeight, PNSize.RegistBtnHeight, 0, 0, Gravity.CENTER_VERTICAL);
            LinearParam paramT = new LinearParam(0, LinearParam.MATCH_PARENT, 1);
            LinearParam paramR = new LinearParam(PNSize.RegistBtnHeight, PNSize.RegistBtnHeight, 0, 0, Gravity.CENTER_VERTICAL);

            btnCancel = new BRImgBtn(getContext(), R.drawable.btn_circle_w, R.drawable.img_back_w, this);
            labelTitle = CreateUtil.createLabel(getContext(), Gravity.CENTER, 20, PNHeader.CTextWhite);
            labelTitle.setText(PNStr.ID_TEXT_SIZE);
            
            // Empty view the same size as the cancel button, placed on the right so the title
            // stays centered.
            View dummy = new View(getContext());

            layoutTop.addView(btnCancel, paramC);
            layoutTop.addView(labelTitle, paramT);
            layoutTop.addView(dummy, paramR);
            
            layoutBase.addView(CreateUtil.createDummyView(context, true, 1));
            
            
            radio = new BRRadio(getContext(), PNStr.gArrTextSizeT);
            radio.setImageRadio(R.drawable.radio_on, R.drawable.radio_off);
            
           
            layoutBase.addView(radio, new LinearParam(LinearParam.MATCH_PARENT, PNSize.SelectCalConfirm,0, 0, PNSize.padding10, 0, 0));
            
            layoutBase.addView(CreateUtil.createDummyView(context, true, 1));
            

            btnConfirm = CreateUtil.createButton(getContext(), PNStr.ID_CONFIRN, 17, PNHeader.CTextBlack, this);
            btnConfirm.setBackground(DrawUtil.getRectBorder(Color.TRANSPARENT, 0xFFCCCCCC, 1, DrawUtil.TYPE_BORDER_TOP));

            layoutBase.addView(btnConfirm, new LinearParam(LinearParam.MATCH_PARENT, PNSize.SelectCalConfirm, 0, 0, PNSize.padding10, 0, 0));
        }

        /**
         * Confirm opens a second popup; on OK, the selected index is stored as a string in
         * KEY_TEXT_SIZE and committed, and then the main activity's restartApp runs. For example,
         * choosing the second entry stores "1".
         */
        @Override
        public void onClick(View v) {
            if (v.equals(btnConfirm)) {
             
                BRPopup popup = new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2);
                popup.setText(PNStr.get(564));
                
                popup.show();
                popup.setOnPopupBtnListener(new BRPopup.OnPopupBtnListener() {


                    @Override
                    public boolean onSelectPopupBtn(BRPopup _view, int _idReturn) {
                        if(_idReturn == BRPopup.RETURN_OK){
                            
                            String id = radio.getSelectedIndex()+"";
                            PNDataCtrl.getPFC().setString("KEY_TEXT_SIZE", id);
                            PNDataCtrl.getPFC().commit();
                            App.getMainActivity().restartApp();
                        }
                        
                        return true;
                    }
                });
               
            }
        }

        /**
         * Cancel only hides the overlay; the radio selection is reset from preferences the next
         * time the row is tapped.
         */
        @Override
        public void onBtnClick(View v) {
            if (v.equals(btnCancel)) {
                setVisibility(GONE);
            }
        }
    }
    
    
    /**
     * Row with a square button and a weight-1 label between spacers.
     */
    class ListLayout extends BRLinear {
        BRButton check;
        BRLabel label;

        public ListLayout(Context context) {
            super(context);
            // AbsListView layout params are the type a list expects on the rows it holds.
            setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

            int left = PNSize.padding10;
            int top = PNSize.padding15;

            setPadding(left, top, left, top);

            addView(CreateUtil.createDummyView(getContext(), false, 0, PNSize.padding10));

            check = new BRButton(getContext());
            addView(check, new LinearParam(PNSize.padding35, PNSize.padding35, 0, 0, Gravity.CENTER));

            addView(CreateUtil.createDummyView(getContext(), false, 0, PNSize.padding10));

            label = CreateUtil.createLabel(getContext(), 19, 15, PNHeader.CTextBlack);
            label.setTypeLabelLen(0);
            label.setPadding(left, top, left, top);

            addView(label, new LinearParam(0, LinearParam.WRAP_CONTENT, 1));
        }
    }


   

    @Override
    public void onCheck(BRCheckButton _checkButton, boolean _isCheck) {
    }
}
