/*
 * Builds the whole screen once initControl runs and routes the callbacks of its child views. Tab
 * choices show one of five pages; list items open a kind-specific action menu; registrations,
 * state answers and time goals are written into the cached DailyData of a day and saved through
 * PNDataCtrl, after which refreshAll redraws the pages. Overlays are added to this frame after the
 * main column, so they draw above it and stay GONE until opened. The back key closes one open
 * overlay per press, in a fixed priority order. initControl must run before the callbacks;
 * onResume, onDestroy, receiverAlarm, cancelPermisson and isPossibleBackKey check a view for null
 * so they also work before it.
 */
package com.talbetec.app.view;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.talbetec.BRClass.calutil.CalendarUtils;
import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.calutil.DoubleDate;
import com.talbetec.BRClass.common.App;
import com.talbetec.BRClass.common.BRPreferNC;
import com.talbetec.BRClass.control.BRPopup;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.BRUtil;
import com.talbetec.app.common.PNDataCtrl;
import com.talbetec.app.common.PNHeader;
import com.talbetec.app.common.PNSize;
import com.talbetec.app.common.PNStr;
import com.talbetec.app.format.DailyData;
import com.talbetec.app.format.GoalTimeData;
import com.talbetec.app.format.RegistData;
import com.talbetec.app.view.sub.BottomTabView;
import com.talbetec.app.view.sub.InitPopup;
import com.talbetec.app.view.sub.InputResponePopup;
import com.talbetec.app.view.sub.InputSloganPopup;
import com.talbetec.app.view.sub.InputTimePopup;
import com.talbetec.app.view.sub.SelectCalView;
import com.talbetec.app.view.sub.SelectStatePopup;
import com.talbetec.app.view.sub.SharePopup;
import com.talbetec.app.view.timer.TimerView;

import java.util.ArrayList;

/**
 * The shell: builds every screen, joins their listeners, and saves what they hand back through
 * PNDataCtrl. The top bar, the five tab pages and the bottom tabs are its first child; the
 * full-screen overlays stack above them, hidden until a control opens them.
 */
public class MainWindow extends BRFrame implements TopMenuView.OnTopMenuListener, LeftMenuView.LeftMenuListener,
		BottomTabView.OnBottomTabListener, HomeView.HomeViewListener, IndiviView.OnIndiviLinstener,
		GroupView.OnGroupLinstener, TermView.OnTermLinstener, DailyView.OnDailyLinstener,
		CalendarView.CaldrViewViewListener, RegistView.OnRegistListener, SelectKindPopup.OnSelectKindListener,
		AddKindPopup.OnAddKindListener, SearchView.OnSearchListener, SettingsView.OnSettingsListListener,
		PasswordView.OnPasswordSelectListener, TimerView.OnTimerViewListener, SelectCalView.SelCalViewListener,
		SelectStatePopup.SelectStateListener, InputResponePopup.InputResponeListener,
		InputSloganPopup.InputSloganListener, InputTimePopup.InputTimeListener, InitPopup.InitPopupListener {

	private TopMenuView m_top;
	private BottomTabView m_tab;
	private LeftMenuView m_left;
	private HomeView m_home;
	private CalendarView m_cal;
	private IndiviView m_indiv;
	private GroupView m_group;
	private TermView m_term;
	private DailyView m_daily;
	/**
	 * The five tab pages in tab-index order: onTabSelected shows entry index and hides the rest,
	 * so the order must match BottomTabView's tab IDs.
	 */
	private View[] m_pages;
	private RegistView m_regist;
	private SelectKindPopup m_selKind;
	private SelectCalView m_selCal;
	private SearchView m_search;
	private SettingsView m_settings;
	private BackupRestoreView m_backup;
	private GoGLView m_gogl;
	private PasswordView m_pw;
	private TimerView m_timer;
	private InputSloganPopup m_slogan;
	private InputTimePopup m_time;
	private AddKindPopup m_addKind;
	private SelectStatePopup m_state;
	private InputResponePopup m_resp;
	private boolean m_isRespUsed; // InputResponePopup answers isShow() only once it has been shown

	/** Builds nothing: the sizes are known only once the activity has run SizeCtrl.initData. */
	public MainWindow(Context context) {
		super(context);
	}

	public void initControl() {
		Context c = getContext();
		// Data is loaded before any view is constructed below.
		PNDataCtrl.getInstance().loadAllMonthData();
		DateForm today = CalendarUtils.getTodayYMD();
		PNDataCtrl.getInstance().loadMonthData(today.year, today.month);
		PNHeader.gShowType = PNHeader.SHOW_NORMAL;

		BRLinear main = new BRLinear(c, BRLinear.VERTICAL);
		// -1 as a width or height is MATCH_PARENT.
		addView(main, -1, -1);
		main.addView(m_top = new TopMenuView(c, this), new LinearParam(-1, PNSize.TopHeight));
		BRFrame content = new BRFrame(c);
		// Height 0 with weight 1 gives the page area the space left between the top bar and the
		// bottom tabs.
		main.addView(content, new LinearParam(-1, 0, 1));
		main.addView(m_tab = new BottomTabView(c, this), new LinearParam(-1, PNSize.TabBottomHeight));
		m_pages = new View[] { m_home = new HomeView(c, this), m_cal = new CalendarView(c, this),
				m_indiv = new IndiviView(c, this), m_group = new GroupView(c, this), m_term = new TermView(c, this) };
		for (View v : m_pages)
			content.addView(v, -1, -1);
		// DailyView is added after the five pages in the same frame, so when visible it covers the
		// page underneath; it starts hidden and is opened by onCalendarSelected.
		content.addView(m_daily = new DailyView(c, this), -1, -1);
		m_daily.setVisibility(GONE);

		// Array order is drawing order: m_pw, added last, covers every other overlay, which
		// matters when the password check opens at start.
		View[] overlays = { m_left = new LeftMenuView(c, this), m_search = new SearchView(c, this),
				m_settings = new SettingsView(c, this), m_backup = new BackupRestoreView(c), m_gogl = new GoGLView(c),
				m_regist = new RegistView(c, this), m_selKind = new SelectKindPopup(c, this),
				m_slogan = new InputSloganPopup(c, this), m_time = new InputTimePopup(c, this),
				m_timer = new TimerView(c, this), m_selCal = new SelectCalView(c, this), m_pw = new PasswordView(c, this) };
		for (View v : overlays) {
			addView(v, -1, -1);
			v.setVisibility(GONE);
		}
		// Unlike the overlays above, these three are not added to this frame here.
		m_addKind = new AddKindPopup(c, this);
		m_state = new SelectStatePopup(c, this);
		m_resp = new InputResponePopup(c, this);

		// Comes after every page, m_daily and m_top exist, because onTabSelected, which handles
		// tab choices, uses each of them.
		m_tab.selectTab(BottomTabView.TAB_ID_HOME);

		BRPreferNC pref = PNDataCtrl.getPFC();
		// A stored password takes precedence and the first-run popup is not considered. Otherwise
		// the flag is set and committed before InitPopup shows, so the popup opens only once even
		// if the app closes while it is open.
		if (pref.getBoolean("KEY_SWIDTH_PW", false)) {
			m_pw.show(PasswordView.TYPE_CHECK);
		} else if (!pref.getBoolean("KEY_SET_INIT", false)) {
			pref.setBoolean("KEY_SET_INIT", true);
			pref.commit();
			new InitPopup(c, this).show();
		}
	}

	// ---------------------------------------------------------------- Activity
	public void onResume() {
		// Null only before initControl; the home page is reloaded on each resume.
		if (m_home != null)
			m_home.selectView();
	}

	public void onPause() {
	}

	public void onDestroy() {
		if (m_timer != null)
			m_timer.hide();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void cancelPermisson() {
		if (m_backup != null)
			m_backup.setVisibility(GONE);
	}

	public boolean receiverAlarm() {
		// Without an open timer the alarm is not handled; when the timer handles it while shrunk
		// to its bottom strip, it is brought back to full screen.
		if (m_timer == null || !m_timer.isShow())
			return false;
		boolean isAlarm = m_timer.receiverAlarm();
		if (isAlarm && m_timer.isBackground())
			timerFront(true);
		return isAlarm;
	}

	/** false when the key closed something here; true when nothing is open and the app may exit. */
	public boolean isPossibleBackKey() {
		if (m_home == null)
			return true;
		// Overlays are checked topmost first and only one is closed per key press. During the
		// start-up check (TYPE_CHECK) the key is not consumed, so the app may exit.
		if (shown(m_pw)) {
			if (m_pw.getType() == PasswordView.TYPE_CHECK)
				return true;
			// Handled as a cancel: isOk false and no new password, so for TYPE_NEW_SET
			// onPasswordSelected turns the settings switch off.
			onPasswordSelected(m_pw, m_pw.getType(), false, null);
		} else if (m_isRespUsed && m_resp.isShow())
			m_resp.hide();
		else if (shown(m_selCal))
			m_selCal.hide();
		else if (shown(m_slogan))
			m_slogan.hide();
		else if (shown(m_time))
			m_time.hide();
		else if (m_timer.isShow() && !m_timer.isBackground())
			m_timer.isPossibleBackKey();
		else if (shown(m_selKind))
			m_selKind.hide();
		else if (shown(m_regist))
			m_regist.preesBackKey();
		else if (shown(m_settings))
			m_settings.pressBackKey();
		else if (shown(m_search))
			m_search.preesBackKey();
		else if (shown(m_gogl))
			m_gogl.preesBackKey();
		else if (shown(m_backup))
			m_backup.pressBackKey();
		else if (m_left.isShow())
			m_left.hide();
		else if (m_daily.isShow())
			closeDaily();
		else
			return true;
		// Reached after every branch that closed something, including the timer's own back
		// handling, whose result is ignored.
		return false;
	}

	// ---------------------------------------------------------------- Helpers
	private static boolean shown(View v) {
		// Only VISIBLE counts as open; INVISIBLE and GONE both read as closed.
		return v.getVisibility() == VISIBLE;
	}

	/**
	 * Reloads all five pages whether visible or not, and the day view only when open; save and
	 * delete call it so no page keeps showing old items.
	 */
	private void refreshAll() {
		m_home.selectView();
		m_cal.selectView();
		m_indiv.selectView();
		m_group.selectView();
		m_term.selectView();
		if (m_daily.isShow())
			m_daily.refresh();
	}

	/** The action menu of a list item, by its kind; titles and date rows have none. */
	private void openItem(RegistData data) {
		// PNHeader.getKind reduces the kind string to a group ID, and both term groups share the
		// term menu. An unmatched group gives -1 and no menu opens; the type > 0 test relies on
		// the four menu IDs being positive.
		int kind = PNHeader.getKind(data.kind);
		int type = kind == PNHeader.ID_KIND_INDIV ? SelectKindPopup.ID_SEL_INDIVI
				: kind == PNHeader.ID_KIND_GROUP ? SelectKindPopup.ID_SEL_GROUP
				: (kind == PNHeader.ID_KIND_TEROM || kind == PNHeader.ID_KIND_TEROM_D) ? SelectKindPopup.ID_SEL_TERM
				: kind == PNHeader.ID_KIND_GTIME ? SelectKindPopup.ID_SEL_GTIME : -1;
		if (type > 0)
			m_selKind.show(type, data);
	}

	/** A term's daily copy opens as the term itself: RegistView re-shows its record by the record's own kind. */
	private void regist(RegistData data, int typeShow) {
		if ("KIND_TEROM_D".equals(data.kind)) {
			data = data.getCopyData();
			data.kind = "KIND_TEROM";
		}
		m_regist.show(data, data, data.kind, typeShow);
	}

	private void newRegist(String kind) {
		// A new item starts and ends on the open day when the day view shows, otherwise on today.
		DateForm date = m_daily.isShow() ? m_daily.getDate() : CalendarUtils.getTodayYMD();
		m_regist.show(new DoubleDate(date, date), kind);
	}

	private void showCal(int code, DateForm date) {
		// The code stored as the calendar's view ID tells onSelectedDate where the picked date
		// goes; bringToFront puts the calendar above whichever overlay asked for it.
		m_selCal.setId(code);
		m_selCal.show(date);
		m_selCal.bringToFront();
	}

	/** The cached day, which saveDailyData writes back. */
	private static DailyData day(DateForm date) {
		return PNDataCtrl.getInstance().loadMonthData(date.year, date.month).find(date.day);
	}

	private static void remove(DailyData day, long registID) {
		// Walks backwards so a removal doesn't shift entries still to be checked; every entry with
		// the ID is removed, and an ID not present leaves the day unchanged.
		for (int i = day.arrData.size() - 1; i >= 0; i--)
			if (day.arrData.get(i).registID == registID)
				day.arrData.remove(i);
	}

	/** Stores a new or edited item on its start day, taking it off the day it was on before. */
	private void save(RegistData data, DoubleDate origin) {
		PNDataCtrl ctrl = PNDataCtrl.getInstance();
		// A term's daily copy is stored as the term. A negative registID marks a new item, which
		// gets a fresh ID before the day is searched.
		if ("KIND_TEROM_D".equals(data.kind))
			data.kind = "KIND_TEROM";
		if (data.registID < 0)
			data.registID = ctrl.getUniqueID();
		DailyData day = day(data.start);
		// When the start day changed, e.g. from the 3rd to the 5th, the item is removed from the
		// 3rd and that day is saved before the 5th is written; a null origin skips this.
		if (origin != null && origin.start.checkSame(data.start) != DateForm.Same) {
			DailyData old = day(origin.start);
			remove(old, data.registID);
			ctrl.saveDailyData(old, data.kind);
		}
		// Removing by ID before adding makes an edit replace the entry already on this day instead
		// of adding a second one.
		remove(day, data.registID);
		day.arrData.add(data.getCopyData());
		ctrl.saveDailyData(day, data.kind);
		refreshAll();
	}

	private void delete(RegistData data) {
		// Only the item's start day is searched, the day save stores it on.
		DailyData day = day(data.start);
		remove(day, data.registID);
		PNDataCtrl.getInstance().saveDailyData(day, data.kind);
		refreshAll();
	}

	private void shareTime(DateForm date, int minutes) {
		// Zero or negative minutes shows a toast instead of sharing. Otherwise the total is
		// written as hours:minutes, two digits each, e.g. 135 minutes gives 02:15.
		if (minutes <= 0)
			BRPopup.showToast(getContext(), PNStr.get(550));
		else
			new SharePopup(getContext()).show(PNStr.ID_TIME_SHARE + " (" + date + ") "
					+ String.format("%02d:%02d", minutes / 60, minutes % 60));
	}

	private void timerFront(boolean isFront) {
		// True fills the frame; false turns the timer into a bottom-aligned strip TimerHideHeight
		// high, placed with the bottom tab height.
		m_timer.changeMode(isFront);
		m_timer.setLayoutParams(isFront ? new FrameParam(-1, -1)
				: new FrameParam(0, 0, PNSize.TabBottomHeight, 0, -1, PNSize.TimerHideHeight, Gravity.BOTTOM));
	}

	private void showRespone(RegistData data, String state) {
		// Set before the first show, so isPossibleBackKey asks m_resp.isShow() only from then on.
		m_isRespUsed = true;
		m_resp.show(data, state, this);
	}

	private void closeDaily() {
		// The day view opens only from the calendar, whose tab shows no top bar, so the bar and
		// its cancel button are hidden again and the calendar refreshed.
		m_daily.setVisibility(GONE);
		m_top.setCancelVisible(false);
		m_top.setVisibility(GONE);
		m_cal.refresh();
	}

	// ---------------------------------------------------------------- Navigation
	@Override
	public void onClickMenuForTop(TopMenuView currentView, int nIndex) {
		// The cancel button is visible only while the day view is open.
		if (nIndex == TopMenuView.BTN_ID_MENU)
			m_left.show();
		else if (nIndex == TopMenuView.BTN_ID_REGIST)
			m_selKind.show(SelectKindPopup.ID_SEL_REGIST, null);
		else if (nIndex == TopMenuView.BTN_ID_CANCEL)
			closeDaily();
	}

	@Override
	public void selectLeftMenu(int selectID) {
		// The menu closes first, whatever was chosen.
		m_left.hide();
		switch (selectID) {
		case LeftMenuView.ID_MENU_SEARCH:
			m_search.show();
			break;
		case LeftMenuView.ID_MENU_GODLOVE:
			m_gogl.show();
			break;
		case LeftMenuView.ID_MENU_BACKUP:
			// Backup is made visible, then checks its permission; cancelPermisson hides it again.
			m_backup.setVisibility(VISIBLE);
			m_backup.checkPermisson();
			break;
		case LeftMenuView.ID_MENU_SETTING:
			m_settings.show();
			break;
		}
	}

	@Override
	public void clickBackMenu() {
		m_left.hide();
	}

	@Override
	public void onTabSelected(BottomTabView currentView, int index) {
		// index is also the position in m_pages. A tab change closes the day view, and the
		// calendar tab shows no top bar.
		for (int i = 0; i < m_pages.length; i++)
			m_pages[i].setVisibility(i == index ? VISIBLE : GONE);
		m_daily.setVisibility(GONE);
		m_top.setCancelVisible(false);
		m_top.setVisibility(index == BottomTabView.TAB_ID_CALE ? GONE : VISIBLE);
		m_top.setTitle(index);
		refreshAll();
	}

	@Override
	public void onCalendarSelected(CalendarView calV, DateForm date) {
		// Opens the day view over the calendar with the top bar, its cancel button and the date as
		// title; closeDaily undoes these steps.
		m_daily.selectView(date);
		m_daily.setVisibility(VISIBLE);
		m_top.setVisibility(VISIBLE);
		m_top.setCancelVisible(true);
		m_top.setTitle(CalendarUtils.getTextYMD2(date));
	}

	@Override
	public void clickMonthBtn(int nBtnID, int curYear, int curMon) {
		// The calendar page has no top bar, so its own menu and register buttons do what the top
		// bar's buttons do.
		if (nBtnID == CalendarView.BTN_ID_MENU_CAL)
			m_left.show();
		else if (nBtnID == CalendarView.BTN_ID_REGIST_CAL)
			m_selKind.show(SelectKindPopup.ID_SEL_REGIST, null);
	}

	// ---------------------------------------------------------------- Home
	@Override
	public void onClickHomeEvent(int id, RegistData data, DateForm date) {
		switch (id) {
		case HomeView.ID_HOME_TIME:
			// Time goals are edited for today only, and onSaveTimeInput writes them back to today.
			m_time.show(day(CalendarUtils.getTodayYMD()).arrTimeData);
			break;
		case HomeView.ID_HOME_SLOGAN:
			m_slogan.show(PNDataCtrl.getPFC().getString("KEY_SLOGAN_TEXT", ""));
			break;
		case HomeView.ID_HOME_INDIVI:
			m_regist.show("KIND_INDIV");
			break;
		case HomeView.ID_HOME_SHARE_TIME:
			// Sums the input of each goal of the given date as minutes; a null list gives 0, which
			// shareTime turns into a toast.
			ArrayList<GoalTimeData> arrTime = day(date).arrTimeData;
			int minutes = 0;
			for (int i = 0; arrTime != null && i < arrTime.size(); i++)
				minutes += BRUtil.parseInteger(arrTime.get(i).input);
			shareTime(date, minutes);
			break;
		case HomeView.ID_HOME_TIMER:
			// A timer already open, possibly shrunk to its strip, comes back to full screen
			// instead of starting again.
			if (m_timer.isShow()) {
				timerFront(true);
			} else {
				m_timer.setLayoutParams(new FrameParam(-1, -1));
				m_timer.show();
			}
			break;
		}
	}

	@Override
	public void refresh() {
		m_home.selectView();
	}

	// ---------------------------------------------------------------- Lists
	@Override
	public void onlistSelect(View v, RegistData data) {
		openItem(data);
	}

	@Override
	public void selectData(View v, RegistData data) {
		openItem(data);
	}

	@Override
	public void shareData(View v, RegistData data) {
		// Goal-time items share their minutes as time text; other items share the record.
		if ("KIND_GTIME".equals(data.kind))
			shareTime(data.start, BRUtil.parseInteger(data.time));
		else
			new SharePopup(getContext()).show(data);
	}

	@Override
	public void deleteData(View v, RegistData data) {
		delete(data);
	}

	@Override
	public void onSelectKindPopup(int type, int kind, final RegistData data) {
		// kind is the row picked in the menu; for ID_SEL_REGIST it indexes the three new kinds in
		// the array's order.
		m_selKind.hide();
		if (type == SelectKindPopup.ID_SEL_REGIST) {
			newRegist(new String[] { "KIND_INDIV", "KIND_GROUP", "KIND_TEROM" }[kind]);
			return;
		}
		if (type == SelectKindPopup.ID_SEL_GTIME) {
			shareTime(data.start, BRUtil.parseInteger(data.time));
			return;
		}
		// Only the individual menu has the extra first row, state change. The post-decrement tests
		// kind against 0, then lowers it by one, so rows 1 to 4 reach the switch as 0 to 3, e.g.
		// row 2 becomes 1 and opens the view; other menus keep kind unchanged.
		if (type == SelectKindPopup.ID_SEL_INDIVI && kind-- == 0) {
			m_state.show(data);
			return;
		}
		switch (kind) {
		case 0:
			new SharePopup(getContext()).show(data);
			break;
		case 1:
			regist(data, RegistView.TYPE_VIEW);
			break;
		case 2:
			// data is final so the listener can use it; the item is deleted only when the popup
			// reports RETURN_OK.
			new BRPopup(getContext(), BRPopup.TYPE_POPUP_BTN2, PNStr.get(504), new BRPopup.OnPopupBtnListener() {
				@Override
				public boolean onSelectPopupBtn(BRPopup _popup, int _nWhat) {
					if (_nWhat == BRPopup.RETURN_OK)
						delete(data);
					return true;
				}
			}).show();
			break;
		case 3:
			// An individual item can be edited only in state ID_STATE_ING; otherwise a toast is
			// shown.
			if (type == SelectKindPopup.ID_SEL_INDIVI && !"ID_STATE_ING".equals(data.state))
				BRPopup.showToast(getContext(), PNStr.get(543));
			else
				regist(data, RegistView.TYPE_EDIT);
			break;
		}
	}

	// ---------------------------------------------------------------- Registration
	@Override
	public void onCloseRegist(boolean isSave, RegistData data, boolean isNew, DoubleDate dateOrigin) {
		// Closed either way; only a save writes, passing the original dates so save can move an
		// item whose start day changed.
		m_regist.hide();
		if (isSave)
			save(data, dateOrigin);
	}

	@Override
	public void onSelectForRegist(int id, Object obj) {
		// The type of obj depends on id: an Integer for an added kind, a DateForm to preselect, or
		// the RegistData whose response is edited.
		switch (id) {
		case RegistView.TYPE_ADD_KIND:
			m_addKind.show((Integer) obj);
			break;
		case RegistView.TYPE_SEL_CAL:
		case RegistView.TYPE_SEL_CAL_S:
		case RegistView.TYPE_SEL_CAL_E:
			showCal(id, (DateForm) obj);
			break;
		case RegistView.TYPE_SEL_RESP:
			// Passes the record's current state, while onSaveState passes the newly chosen one.
			showRespone((RegistData) obj, ((RegistData) obj).state);
			break;
		}
	}

	@Override
	public void onSaveAddKind(int _nType) {
		m_regist.setComboData();
	}

	@Override
	public void onSaveState(RegistData _data, String _state) {
		// The chosen state goes to the response popup first; nothing is saved until
		// onChangeRespone.
		showRespone(_data, _state);
	}

	@Override
	public void onChangeRespone(RegistData data) {
		// null from the response popup means no answer, and RegistView is told to cancel its
		// state.
		if (data == null) {
			m_regist.cancelState();
			return;
		}
		// Saved with no origin, so the item stays on its start day; an open RegistView then
		// refreshes.
		save(data, null);
		if (shown(m_regist))
			m_regist.refresh();
	}

	@Override
	public void onSelectCalendarForRP(DateForm date) {
		showCal(InputResponePopup.TYPE_SEL_CAL_RP, date);
	}

	@Override
	public void onSelectedDate(SelectCalView viewCalendar, DateForm date) {
		// The view ID set by showCal routes the date: the search fields, the response popup, or
		// else RegistView, where the ID names the date field.
		int id = viewCalendar.getId();
		if (id == SearchView.TYPE_CAL_START || id == SearchView.TYPE_CAL_END)
			m_search.onCalendarSelected(id, new DateForm(date));
		else if (id == InputResponePopup.TYPE_SEL_CAL_RP)
			m_resp.selectDate(date);
		else
			m_regist.selectDate(id, date);
	}

	// ---------------------------------------------------------------- Search, settings, password
	@Override
	public void onSelectSearchView(int type, Object selectedData) {
		if (type == SearchView.TYPE_CAL_START || type == SearchView.TYPE_CAL_END)
			showCal(type, (DateForm) selectedData);
		else if (type == SearchView.TYPE_SELECT)
			openItem((RegistData) selectedData);
	}

	@Override
	public void onCloseSettings() {
		m_settings.close();
	}

	@Override
	public void onShowAddKindFromSettings(int type) {
		m_addKind.show(type);
	}

	@Override
	public void onShowPasswordFromSettings(int type) {
		m_pw.show(type);
	}

	@Override
	public void onPasswordSelected(PasswordView sender, int type, boolean isOk, String newPw) {
		// The sender closes first. A new-password result sets the settings switch; a failed
		// start-up check finishes the main activity.
		sender.close();
		if (type == PasswordView.TYPE_NEW_SET)
			m_settings.setSwitchState(isOk);
		else if (type == PasswordView.TYPE_CHECK && !isOk)
			App.getMainActivity().finish();
	}

	// ---------------------------------------------------------------- Home popups and timer
	@Override
	public void onSaveSlogan(String _strSlogan, int _sizeIdx) {
		BRPreferNC pref = PNDataCtrl.getPFC();
		// Text and size index are committed together, then the home page is redrawn.
		pref.setString("KEY_SLOGAN_TEXT", _strSlogan);
		pref.setInt("KEY_SLOGAN_SIZE", _sizeIdx);
		pref.commit();
		m_home.selectView();
	}

	@Override
	public void onSaveTimeInput(ArrayList<GoalTimeData> _arrData) {
		DailyData today = day(CalendarUtils.getTodayYMD());
		// The list replaces today's time goals before the day is saved.
		today.arrTimeData = _arrData;
		PNDataCtrl.getInstance().saveDailyData(today, "");
		refreshAll();
	}

	@Override
	public void endTimerEvent(int eventId) {
		// TIMER_RESULT_INPUT opens the same new-item menu as the register button; TIMER_BACK_HIDE
		// and TIMER_FRONT_SHOW switch between the bottom strip and full screen.
		switch (eventId) {
		case TimerView.TIMER_RESULT_INPUT:
			m_selKind.show(SelectKindPopup.ID_SEL_REGIST, null);
			refreshAll();
			break;
		case TimerView.TIMER_CLOSE:
			refreshAll();
			break;
		case TimerView.TIMER_BACK_HIDE:
			timerFront(false);
			break;
		case TimerView.TIMER_FRONT_SHOW:
			timerFront(true);
			break;
		}
	}
}
