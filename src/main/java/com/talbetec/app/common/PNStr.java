/*
 * Supplies every user-facing text of the app as static strings chosen by language, plus numeric
 * message IDs and a lookup that turns those IDs into text. init() must run first: it calls
 * BRStr.init() and then sets each static label with a Korean value when App.gIndexLanguge equals
 * App.KOR, or an English value for any other index. It also builds the text-size and prayer-state
 * arrays. get(int) asks BRStr.get first and only falls back to its own Korean/English switch when
 * that returns an empty string. Until init() runs, every static String field here is null, and
 * texts that embed ID_APPNAME pick up whatever it holds at that moment.
 */
package com.talbetec.app.common;

import com.talbetec.BRClass.common.App;
import com.talbetec.BRClass.common.BRStr;

/**
 * Extends BRStr so the shared labels and messages of the base class stay reachable through this
 * class. Its own static init() and get(int) hide the base versions and call them explicitly before
 * adding this app's entries.
 */
public class PNStr extends BRStr {
	
	// text size -----------------------------------------------------------------------------
	static public String gArrTextSizeT[] ; 
	/**
	 * Display names paired by index with the sizes in gArrTextSizeI, so index 2 is "Normal" or
	 * "보통" and 32. The two arrays must keep the same length and order, or a chosen name will map
	 * to the wrong size.
	 */
	static public Integer gArrTextSizeI[] ;  // 20, 26, 32, 38, 45
	
	
	// state text ---------------------------------------------------------------------------------
	static public String ID_STAT_ING ;
	/**
	 * Localized prayer-state labels. init copies them in this order, praying, responded, complete,
	 * stop, into gArrStateText, so their array index is the state position.
	 */
	static public String ID_STAT_ANSR ;
	static public String ID_STAT_COMP ;
	static public String ID_STAT_STOP ;
	
	/**
	 * Localized state names, filled by init from the ID_STAT_* values. Index 0 is praying and
	 * index 3 is stop, matching gArrStateID element for element.
	 */
	static public String gArrStateText[] ;
	/**
	 * Fixed key strings that init sets the same way for both languages, so they do not change with
	 * App.gIndexLanguge while gArrStateText does. Index i here names the same state as index i in
	 * gArrStateText.
	 */
	static public String gArrStateID[] ;
	
	
	/**
	 * Application name, set early in init because get() joins it into the Korean texts of
	 * ID_MSG24, ID_MSG33 and ID_MSG99 at call time.
	 */
	static public String  ID_APPNAME ;
	
	/**
	 * Date and time unit labels. In Korean each is a single character, so they can follow a number
	 * directly. For example, 3 followed by ID_HOUR reads "3시".
	 */
	static public String  ID_DAY ;
	static public String  ID_HOUR ;
	static public String  ID_MIN ;
	static public String  ID_SEC ;
	
	/**
	 * Both hold the same Korean word. They differ only in English, "Time" versus "Hour", so choose
	 * between them by the English meaning the screen needs.
	 */
	static public String  ID_TIME ;
	static public String  ID_TIME2 ;
	
	// MSG ----------------------------------------------------
	public static final int ID_MSG1 = 501 ;
	/**
	 * Message IDs that get(int) uses as its case labels. The switch matches on the number, not the
	 * name, so changing a value changes which text comes back. Two equal values would not compile
	 * as case labels.
	 */
	public static final int ID_MSG2 = 502 ;
	public static final int ID_MSG3 = 503 ;
	public static final int ID_MSG4 = 504 ;
	public static final int ID_MSG5 = 505 ;
	public static final int ID_MSG6 = 506 ;
	public static final int ID_MSG7 = 507 ;
	public static final int ID_MSG8 = 508 ;
	public static final int ID_MSG9 = 509 ;
	/**
	 * This ID is 500, not 510. A call to get(500) is what returns the "changes saved" text, and
	 * 510 matches no case in this class.
	 */
	public static final int ID_MSG10 = 500 ;
	
	/**
	 * Second run of message IDs, 511 to 565. Each one maps to exactly one case in get(int), in the
	 * same order as declared.
	 */
	public static final int ID_MSG11 = 511 ;
	public static final int ID_MSG12 = 512 ;
	public static final int ID_MSG13 = 513 ;
	public static final int ID_MSG14 = 514 ;
	public static final int ID_MSG15 = 515 ;
	public static final int ID_MSG16 = 516 ;
	public static final int ID_MSG17 = 517 ;
	public static final int ID_MSG18 = 518 ;
	public static final int ID_MSG19 = 519 ;
	public static final int ID_MSG20 = 520 ;
	public static final int ID_MSG21 = 521 ;
	public static final int ID_MSG22 = 522;  	
	public static final int ID_MSG23 = 523;  	
	public static final int ID_MSG24 = 524;  	
	public static final int ID_MSG25 = 525;  	
	public static final int ID_MSG26 = 526;  	
	public static final int ID_MSG27 = 527;
	public static final int ID_MSG28 = 528;
	public static final int ID_MSG29 = 529;
	public static final int ID_MSG30 = 530;
	public static final int ID_MSG31 = 531;
	public static final int ID_MSG32 = 532;
	public static final int ID_MSG33 = 533;
	public static final int ID_MSG34 = 534;
	public static final int ID_MSG35 = 535;
	public static final int ID_MSG36 = 536;
	public static final int ID_MSG37 = 537;
	public static final int ID_MSG38 = 538;
	public static final int ID_MSG39 = 539;
	public static final int ID_MSG40 = 540;
	public static final int ID_MSG41 = 541;
	public static final int ID_MSG42 = 542;
	public static final int ID_MSG43 = 543;
	public static final int ID_MSG44 = 544;
	public static final int ID_MSG45 = 545;
	public static final int ID_MSG46 = 546;
	public static final int ID_MSG47 = 547;
	public static final int ID_MSG48 = 548;
	public static final int ID_MSG49 = 549;
	public static final int ID_MSG50 = 550;
	public static final int ID_MSG51 = 551;
	public static final int ID_MSG52 = 552;
	public static final int ID_MSG53 = 553;
	public static final int ID_MSG54 = 554;
	public static final int ID_MSG55 = 555;
	public static final int ID_MSG56 = 556;
	public static final int ID_MSG57 = 557;
	public static final int ID_MSG58 = 558;
	public static final int ID_MSG59 = 559;
	public static final int ID_MSG60 = 560;
	public static final int ID_MSG61 = 561;
	public static final int ID_MSG62 = 562;
	public static final int ID_MSG63 = 563;
	public static final int ID_MSG64 = 564;
	public static final int ID_MSG65 = 565;
	
	/**
	 * IDs for the longer texts in get that describe the other apps of the series. They pair with
	 * the ID_APP_CC, ID_APP_BP, ID_APP_SN and ID_APP_SM titles set in init.
	 */
	public static final int ID_MSG90 = 590;
	public static final int ID_MSG91 = 591;
	public static final int ID_MSG92 = 592;
	public static final int ID_MSG93 = 593;
	/**
	 * Maps to the multi-step backup and restore help text. Its Korean version embeds ID_APPNAME
	 * when get is called.
	 */
	public static final int ID_MSG99 = 599;

	

	
	// string  ---------------------------------------------------------------- --        
	
		static public String ID_FRI;
		/**
		 * Weekday labels. init assigns them from Sunday to Saturday, so the order declared here
		 * has no effect on their values.
		 */
		static public String ID_SAT;
		static public String ID_SUN;
		static public String ID_MON;
		static public String ID_TUE;
		static public String ID_WED;
		static public String ID_THU;
		
		
		
		/**
		 * ID_MONTH and ID_YEAR are localized unit words. getMonth below is separate and returns
		 * English month names whatever the language.
		 */
		static public String ID_MONTH;
		static public String ID_YEAR;
		
		/**
		 * Morning and afternoon markers, a two-character word each in Korean and "AM" or "PM" in
		 * English.
		 */
		static public String ID_AM;
		static public String ID_PM;
		
		/**
		 * These "2" variants carry the longer verb form in Korean, for example "백업하기" next to the
		 * plain "백업" of ID_BACKUP. The English text is the same for both.
		 */
		static public String ID_BACKUP2;
		static public String ID_RESTORE2;
		
		static public String ID_INPUT_PASSWORD;
		
		
		/**
		 * Time labels. ID_START_TIME2 and ID_START_TIME differ only by the space inside the Korean
		 * value and share the same English value.
		 */
		static public String  ID_CURRENT_TIME ;
		static public String  ID_START_TIME2 ;
		static public String  ID_ADD_TIME ;
		
		static public String  ID_TIMER_BTN ;
		
		/**
		 * Timer screen labels. ID_TIMER_START keeps spaces between and after its Korean
		 * characters, so trimming it changes the displayed width.
		 */
		static public String  ID_TIMER_START ;
		static public String  ID_TIMER_CANCEL ;
		static public String  ID_TIMER_RESTART ;
		static public String  ID_TIMER_CLEAR ;
		static public String  ID_TIMER_ERROR ;
		static public String  ID_TIMER_CHECK ;
		static public String  ID_TIMER_TITLE ;
		
		/**
		 * Search and visibility labels. ID_EMPTY_KEYWORD carries the same Korean sentence as
		 * message ID_MSG28 but a different English sentence.
		 */
		static public String  ID_HELP ;
		static public String  ID_HIDE ;
		static public String  ID_SHOW ;
		static public String  ID_SEARCH ;
		static public String  ID_EMPTY_KEYWORD ;
		static public String  ID_ALL_CATE ;
		
		static public String  ID_SEARCH_HINT ;
		
		/**
		 * Label for the text-size setting, whose choices come from gArrTextSizeT.
		 */
		static public String  ID_TEXT_SIZE ;
		
		/**
		 * Series heading and titles of the sibling apps. The matching descriptions are ID_MSG90 to
		 * ID_MSG93 in get.
		 */
		static public String  ID_TITLE_GODLOVE ;
		static public String  ID_APP_CC ;
		static public String  ID_APP_BP ;
		static public String  ID_APP_SN ;
		static public String  ID_APP_SM ;
		
		/**
		 * Dialog titles. ID_RESPONR_TITLE and ID_RESPONE_TITLE carry a leading or trailing space
		 * inside their values, so text joined to them gets no extra space added.
		 */
		static public String  ID_STATE_SEL_TITLE ;
		static public String  ID_RESPONR_TITLE  ;
		static public String  ID_PRAY_TITLE  ;
		static public String ID_RESPONE_TITLE ;
		static public String ID_VIEW_DETAIL  ;
		static public String  ID_GTIME_TITLE ;
		static public String ID_INPUT_SIMPLE ;
		static public String ID_INPUT_DETAIL ;
		static public String  ID_INPUT_TIME ;
	
		/**
		 * Start, finish and total-time labels for a prayer time entry.
		 */
		static public String ID_START_TIME ;
		static public String ID_FINISH_TIME ;
		static public String ID_PRAY_TIME ;
		
		/**
		 * Input hints for a prayer title and a group name.
		 */
		static public String ID_PLASES_TITLE ;
		static public String  ID_PLASES_TITLE2 ;	
		
		/**
		 * Goal-time title and selection dialog titles.
		 */
		static public String ID_GOAL_TITLE ;
		static public String ID_KIND_SEL_TITLE ;
		static public String ID_KIND_SEL_TITLE2 ;
		
		/**
		 * Slogan, sharing and first-run setup labels. In init, ID_INIT_SLOGAN is given a value
		 * only in the Korean branch.
		 */
		static public String  ID_INIT_SLOGAN ;
		static public String  ID_TITLE_SLOGAN ;
		static public String  ID_TITLE_TIME ;
		static public String  ID_SET_RESPONE ;
		static public String  ID_PRAY_SHARE ;
		static public String  ID_PRAY ;
		static public String  ID_TIME_SHARE ;
		static public String  ID_INIT_TITLE ;
		static public String  ID_PRAY_INPUT ;
		static public String  ID_INIT_NAME_TITLE ;
		static public String  ID_INIT_GOAL_TITLE ;
		
		static public String ID_SEARCHRESULT  ;
		static public String  ID_LINK ;
		
		/**
		 * Labels for the link and recommendation menu entries, including the "Pro" download entry
		 * and the no-ad tag.
		 */
		static public String  ID_REPLAY_LINK ;
		static public String  ID_FREND_LINK ;
		static public String  ID_KAKAOTALK ;
		
		
		static public String  ID_PROVERSION_LINK ;
		static public String  ID_NOAD ;
		static public String  ID_PW_MODI ;
		static public String  ID_PW_SET ;
		static public String  ID_BACKUP_RESTORE ;
		static public String  ID_BACKUP ;
		static public String  ID_RESTORE ;
		static public String  ID_DIRECT ;
		static public String  ID_SEARCH_EX ;
		
		/**
		 * Backup destination labels: phone storage or e-mail.
		 */
		static public String  ID_MEMORY ;
		static public String  ID_EMAIL ;
		
		static public String  ID_GROUP_ADD ;
		
		static public String  ID_HELP_GROUP ;
		
		/**
		 * Placeholder texts shown when nobody is chosen (ID_HELP_CESS) or when a name still has to
		 * be picked (ID_HELP_GROUP).
		 */
		static public String ID_HELP_CESS ;
		
		/**
		 * Default category names: my prayer, church, family, friend, company or school, and other.
		 */
		static public String  ID_CATE_MYP ;
		static public String  ID_CATE_CHR ;
		static public String  ID_CATE_FMY ;
		static public String  ID_CATE_FRD ;
		static public String  ID_CATE_CSL ;
		static public String  ID_CATE_ETC ;
		
		/**
		 * Labels for the intercession members and the screen that sets them.
		 */
		static public String  ID_CESSORY_MAN ;
		static public String  ID_ADD_CESSORY ;
		
		static public String ID_CESSORY ;
		static public String  ID_STATE ;
		
		static public String ID_CONTENT ;
		static public String  ID_NAME ;
		
		static public String  ID_ADD_CATE ;
		static public String  ID_CATEGORY ;
		static public String  ID_KIND ;
		
		/**
		 * Date and settings labels. The Korean value of ID_SETTINGS has a space between its two
		 * characters.
		 */
		static public String  ID_DATE ;
		static public String  ID_SEL_DATE ;
		
		static public String  ID_SETTINGS ;
		
		/**
		 * Three families of tab labels for individual, group and term prayers. The *_TITLE forms
		 * add a word such as "기도" in Korean, the *2 forms have no inner space, and ID_INDIV,
		 * ID_GROUP and ID_TEROM put a space between characters.
		 */
		static public String  ID_TEROM_TITLE ;
		static public String  ID_GROUP_TITLE ;
		static public String  ID_INDIV_TITLE ;
		
		static public String  ID_TEROM2 ;
		static public String  ID_GROUP2 ;
		static public String  ID_INDIV2 ;
		static public String  ID_TEROM ;
		static public String  ID_ADD_TITLE_C ;
		static public String  ID_ADD_TITLE_I ;
		
		static public String  ID_GROUP_NAME ;
		static public String  ID_ADD_GROUP ;
		
		static public String  ID_GROUP_MAN ;
		static public String  ID_GROUP ;
		
		static public String  ID_INDIV ;
		static public String  ID_CALENDAR ;
		static public String  ID_HOME ;
		static public String  ID_TITLE ;
		static public String  ID_CHART ;
		static public String  ID_LIST ;
		
		/**
		 * Period filter labels, from the last seven days up to the last year. ID_1MONTHD means
		 * this month and ID_1MONTHF means last month.
		 */
		static public String  ID_7DAY ;
		
		static public String  ID_1MONTHD ;
		static public String  ID_1MONTHF ;
		static public String  ID_3MONTH ;
		static public String  ID_6MONTH ;
		static public String  ID_1YEAR ;
		static public String   ID_START;
		static public String  ID_ALL ;
		/**
		 * Generic button labels. ID_DELETE2, ID_INPUT2 and ID_MODIFY2 are the spaced Korean
		 * variants. ID_MODIFY2 reads "Edit" in English while ID_MODIFY reads "Modify".
		 */
		static public String   ID_DELETE;
		static public String   ID_DELETE2;
		static public String   ID_BACK2;
		static public String   ID_SAVE2;
		static public String   ID_SELECT ;
		static public String   ID_INPUT;
		static public String   ID_INPUT2;
		static public String   ID_ADD;
		static public String   ID_MODIFY;
		static public String   ID_MODIFY2;
		static public String   ID_EDIT;
		static public String   ID_SHARE;
		static public String   ID_TYPE_MONTH;
		static public String   ID_TYPE_LIST ;
		static public String   ID_END ;
		static public String   ID_TODAY;
		static public String   ID_YESTER;
		
		/**
		 * Instance fields, unlike every other field here, which is static. Neither init nor get
		 * reads or writes them, so each PNStr object keeps its own values.
		 */
		public String account ;
		public String content ;
		public String kind ;
		public String money ;
		public String payKind ;
		public String tag ;
		
		
		/**
		 * Sets every static label and array for the current language and must run before any of
		 * them is read. It reads App.gIndexLanguge once per assignment, so that index must be
		 * final before the call. Running it again after the language changes overwrites all
		 * values, and the arrays are created anew each time.
		 */
		public static void init () {
			// Lets the base class set up its own strings first, so anything BRStr.get can return
			// is ready before this class adds its own.
			BRStr.init();
			
			// Only App.KOR selects Korean. Any other language index falls into the English branch
			// here and in every ternary below.
			if ( App.gIndexLanguge == App.KOR ) {
				gArrTextSizeT = new String[] { "아주작게", "작게",  "보통", "크게", "아주크게" } ;
			}
			else {
				gArrTextSizeT = new String[] { "Tiny", "Small",  "Normal", "large", "Huge" } ;
			}
			// Text sizes are the same in both languages. They are paired by position with
			// gArrTextSizeT, for example "Huge" with 45.
			gArrTextSizeI = new Integer[] { 20, 26, 32, 38, 45 } ;
			
			
			// Assigned first because the Korean texts of ID_MSG24, ID_MSG33 and ID_MSG99 join this
			// value in. If get ran before init, Java string concatenation would insert the word
			// "null" in its place.
			ID_APPNAME = ( App.gIndexLanguge == App.KOR ) ? "기도노트" : "Prayer Note";
			ID_DELETE = ( App.gIndexLanguge == App.KOR ) ? "삭제" : "Del";
			// The spaced Korean form "삭 제" is for wider buttons. In English both delete labels are
			// "Del".
			ID_DELETE2 = ( App.gIndexLanguge == App.KOR ) ? "삭 제" : "Del";
			ID_BACK2 = ( App.gIndexLanguge == App.KOR ) ? "뒤로가기" : "Back";
			ID_SAVE2 = ( App.gIndexLanguge == App.KOR ) ? "변경사항저장" : "Save";
			ID_SELECT = ( App.gIndexLanguge == App.KOR ) ? "선택" : "Select";
			ID_INPUT = ( App.gIndexLanguge == App.KOR ) ? "입력" : "Input";
			ID_INPUT2 = ( App.gIndexLanguge == App.KOR ) ? "입 력" : "Input";
			ID_ADD = ( App.gIndexLanguge == App.KOR ) ? "추가" : "Add";
			ID_MODIFY = ( App.gIndexLanguge == App.KOR ) ? "변경" : "Modify";
			ID_MODIFY2 = ( App.gIndexLanguge == App.KOR ) ? "편 집" : "Edit";
			ID_EDIT = ( App.gIndexLanguge == App.KOR ) ? "편집" : "Edit";
			ID_SHARE = ( App.gIndexLanguge == App.KOR ) ? "공유" : "Share";
			ID_TYPE_MONTH = ( App.gIndexLanguge == App.KOR ) ? "월별" : "Month";
			ID_TYPE_LIST =( App.gIndexLanguge == App.KOR ) ? "항목별" : "List";
			ID_ALL =( App.gIndexLanguge == App.KOR ) ? "전체" : "All";
			ID_YEAR =( App.gIndexLanguge == App.KOR ) ? "년" : "Year";
			ID_MONTH =( App.gIndexLanguge == App.KOR ) ? "월" : "Month";
			ID_DAY =( App.gIndexLanguge == App.KOR ) ? "일" : "Day";
			ID_AM =( App.gIndexLanguge == App.KOR ) ? "오전" : "AM";
			ID_PM =( App.gIndexLanguge == App.KOR ) ? "오후" : "PM";
			ID_TODAY =( App.gIndexLanguge == App.KOR ) ? "오늘" : "Today";
			ID_YESTER =( App.gIndexLanguge == App.KOR ) ? "어제" : "Yesterday";
			// Period labels in the same group as ID_1MONTHD through ID_1YEAR. Only the text is set
			// here, and the date ranges themselves are not.
			ID_7DAY =( App.gIndexLanguge == App.KOR ) ? "최근7일" : "Last 7 days";
			ID_1MONTHD =( App.gIndexLanguge == App.KOR ) ? "이번달" : "This month";
			ID_1MONTHF =( App.gIndexLanguge == App.KOR ) ? "지난달" : "Last month";
			ID_3MONTH =( App.gIndexLanguge == App.KOR ) ? "최근3개월" : "Last 3 months";
			ID_6MONTH =( App.gIndexLanguge == App.KOR ) ? "최근6개월" : "Last 6 months";
			ID_1YEAR =( App.gIndexLanguge == App.KOR ) ? "최근1년" : "Last 1 Year";
			ID_START =( App.gIndexLanguge == App.KOR ) ? "시작" : "Start";
			ID_END =( App.gIndexLanguge == App.KOR ) ? "끝" : "End";
			ID_LIST =( App.gIndexLanguge == App.KOR ) ? "리스트" : "List";
			ID_CHART =( App.gIndexLanguge == App.KOR ) ? "차트" : "Chart";
			ID_TITLE =( App.gIndexLanguge == App.KOR ) ? "제목" : "Title";
			ID_HOME =( App.gIndexLanguge == App.KOR ) ? "홈" : "Home";
			ID_CALENDAR =( App.gIndexLanguge == App.KOR ) ? "달력" : "Calendar";
			// These Korean values put a space between characters, unlike ID_INDIV2 and ID_GROUP2 a
			// few lines below.
			ID_INDIV =( App.gIndexLanguge == App.KOR ) ? "개 인" : "Individual";
			ID_GROUP =( App.gIndexLanguge == App.KOR ) ? "그 룹" : "Group";
			ID_GROUP_MAN =( App.gIndexLanguge == App.KOR ) ? "그룹원" : "Members";
			ID_ADD_GROUP =( App.gIndexLanguge == App.KOR ) ? "그룹원설정" : "Set Members";
			ID_GROUP_NAME =( App.gIndexLanguge == App.KOR ) ? "그룹명" : "Group Name";
			// The Korean values name individual category and individual intercessors, while the
			// English values drop the "individual" part.
			ID_ADD_TITLE_I =( App.gIndexLanguge == App.KOR ) ? "개인 분류" : "Category";
			ID_ADD_TITLE_C =( App.gIndexLanguge == App.KOR ) ? "개인 중보원" : "Cessory Members";
			ID_TEROM =( App.gIndexLanguge == App.KOR ) ? "기 간" : "Term";
			
			ID_INDIV2 =( App.gIndexLanguge == App.KOR ) ? "개인" : "Individual";
			ID_GROUP2 =( App.gIndexLanguge == App.KOR ) ? "그룹" : "Group";
			ID_TEROM2 =( App.gIndexLanguge == App.KOR ) ? "기간" : "Term";
			
			ID_INDIV_TITLE =( App.gIndexLanguge == App.KOR ) ? "개인 기도" : "Individual";
			ID_GROUP_TITLE =( App.gIndexLanguge == App.KOR ) ? "그룹 기도" : "Group";
			ID_TEROM_TITLE =( App.gIndexLanguge == App.KOR ) ? "기간 기도" : "Term";
			
			ID_SETTINGS =( App.gIndexLanguge == App.KOR ) ? "설 정" : "Settings";
			ID_SEL_DATE =( App.gIndexLanguge == App.KOR ) ?	"날짜 선택" : "Select date";
			ID_DATE =( App.gIndexLanguge == App.KOR ) ? "날짜" : "Date";
			ID_KIND =( App.gIndexLanguge == App.KOR ) ? "종류" : "Kind";
			ID_CATEGORY =( App.gIndexLanguge == App.KOR ) ? "분류" : "Categry";
			ID_ADD_CATE =( App.gIndexLanguge == App.KOR ) ? "분류설정" : "Set categry";
			ID_NAME  =( App.gIndexLanguge == App.KOR ) ? "이름" : "Name";
			ID_CONTENT =( App.gIndexLanguge == App.KOR ) ? "내용" : "Content";
			
			ID_STATE =( App.gIndexLanguge == App.KOR ) ? "상태" : "State";
			ID_CESSORY =( App.gIndexLanguge == App.KOR ) ? "중보" : "Cessory";
			ID_CESSORY_MAN =( App.gIndexLanguge == App.KOR ) ? "중보원" : "persons of Cessory";
			ID_ADD_CESSORY =( App.gIndexLanguge == App.KOR ) ? "중보원설정" : "Set persons of Cessory";
			
			ID_CATE_MYP =( App.gIndexLanguge == App.KOR ) ? "나의기도" : "My prayer";
			ID_CATE_CHR =( App.gIndexLanguge == App.KOR ) ? "교회" : "Church";
			ID_CATE_FMY =( App.gIndexLanguge == App.KOR ) ?"가족" : "Family";
			ID_CATE_FRD =( App.gIndexLanguge == App.KOR ) ? "친구" : "Friend";
			ID_CATE_CSL =( App.gIndexLanguge == App.KOR ) ? "직장/학교" : "Company/School";
			ID_CATE_ETC =( App.gIndexLanguge == App.KOR ) ? "기타" : "Etc.";
			
			ID_STAT_ING =( App.gIndexLanguge == App.KOR ) ? "기도중" : "Praying";
			ID_STAT_ANSR =( App.gIndexLanguge == App.KOR ) ? "응답" : "Responded";
			ID_STAT_COMP =( App.gIndexLanguge == App.KOR ) ? "완료" : "Complete";
			ID_STAT_STOP =( App.gIndexLanguge == App.KOR ) ? "중지" : "Stop";

			// Placeholder texts used when no intercessor is chosen and when a group name has to be
			// picked.
			ID_HELP_CESS =( App.gIndexLanguge == App.KOR ) ? "없음" : "Nobody";
			ID_HELP_GROUP =( App.gIndexLanguge == App.KOR ) ? "이름선택" : "Select Name";
			
			ID_GROUP_ADD =( App.gIndexLanguge == App.KOR ) ? "기도 추가" : "Add";
			
			// Backup and restore menu labels: send by e-mail, save on the phone, automatic search,
			// direct file choice and password settings.
			ID_EMAIL =( App.gIndexLanguge == App.KOR ) ? "E-Mail로 보내기" : "Send E-Mail";
			ID_MEMORY =( App.gIndexLanguge == App.KOR ) ? "핸드폰에 저장" : "Storage on Cell Phone";
			ID_SEARCH_EX =( App.gIndexLanguge == App.KOR ) ? "자동검색" : "Automatic search";
			ID_DIRECT=( App.gIndexLanguge == App.KOR ) ? "직접파일선택" : "Select the file directly";
			ID_BACKUP =( App.gIndexLanguge == App.KOR ) ? "백업" : "Backup";
			ID_RESTORE =( App.gIndexLanguge == App.KOR ) ? "복원" : "Restore";
			ID_BACKUP2 =( App.gIndexLanguge == App.KOR ) ? "백업하기" : "Backup";
			ID_RESTORE2 =( App.gIndexLanguge == App.KOR ) ? "복원하기" : "Restore";
			ID_PW_SET =( App.gIndexLanguge == App.KOR ) ? "비밀번호 설정" : "Set password";
			ID_PW_MODI =( App.gIndexLanguge == App.KOR ) ? "비밀번호 변경" : "Modify password";
			ID_BACKUP_RESTORE =( App.gIndexLanguge == App.KOR ) ? "백업과 복원" : "Backup & Resotre";
			
			ID_PROVERSION_LINK =( App.gIndexLanguge == App.KOR ) ? "Pro버전 다운로드" : "Download Pro Version";
			ID_NOAD =( App.gIndexLanguge == App.KOR ) ? "광고없는" : "No ad";
			
			ID_KAKAOTALK =( App.gIndexLanguge == App.KOR ) ? "" : "";
			ID_FREND_LINK =( App.gIndexLanguge == App.KOR ) ? "친구에게 추천하기" : "Conmmend to friends";
			ID_REPLAY_LINK =( App.gIndexLanguge == App.KOR ) ? "어플 평점주기" : "Give grade";
			ID_LINK =( App.gIndexLanguge == App.KOR ) ? "연결" : "Link";
			
			ID_SEARCHRESULT =( App.gIndexLanguge == App.KOR ) ? "검색결과" : "Search result";
			ID_INPUT_PASSWORD =( App.gIndexLanguge == App.KOR ) ? "비밀번호 입력" : "Input password";
			
			ID_PRAY =( App.gIndexLanguge == App.KOR ) ? "기도" : "Pray";
			
			ID_CURRENT_TIME =( App.gIndexLanguge == App.KOR ) ? "현재시간" : "Current Time";
			ID_START_TIME2 =( App.gIndexLanguge == App.KOR ) ? "시작시간" : "Start Time";
			ID_START_TIME =( App.gIndexLanguge == App.KOR ) ? "시작 시간" : "Start Time";
			ID_FINISH_TIME =( App.gIndexLanguge == App.KOR ) ? "끝난 시간" : "Finish Time";
			ID_PRAY_TIME =( App.gIndexLanguge == App.KOR ) ? "기도 시간" : "Prayer Time";
			ID_PLASES_TITLE =( App.gIndexLanguge == App.KOR ) ? "제목을 입력해 주세요." : "Please enter title." ;
			ID_PLASES_TITLE2 =( App.gIndexLanguge == App.KOR ) ? "그룹명 입력" : "Enter Group Name" ;
			// The Korean label holds a line break, so it shows as two short lines, while the
			// English value is a single word.
			ID_ADD_TIME =( App.gIndexLanguge == App.KOR ) ? "시간\n입력" : "Add" ;
			
			ID_GOAL_TITLE =( App.gIndexLanguge == App.KOR ) ? "오늘 목표 기도시간" : "Goal Time for Prayer" ;
			ID_KIND_SEL_TITLE =( App.gIndexLanguge == App.KOR ) ? "기도 선택 입력" : "Select prayer" ;
			ID_KIND_SEL_TITLE2 =( App.gIndexLanguge == App.KOR ) ? "선택 옵션" : "Select" ;
			
			ID_INIT_SLOGAN =( App.gIndexLanguge == App.KOR ) ? "주만 바라 볼찌라" : "" ;
			ID_TITLE_SLOGAN =( App.gIndexLanguge == App.KOR ) ? "표어 설정" : "Set Slogan" ;
			ID_TITLE_TIME =( App.gIndexLanguge == App.KOR ) ? "기도시간 입력" : "Input Prayer Time" ;
			ID_SET_RESPONE =( App.gIndexLanguge == App.KOR ) ? "기도응답 상태변경" : "Set Respone" ;
			ID_PRAY_SHARE =( App.gIndexLanguge == App.KOR ) ? "기도제목 공유" : "Prayer Share" ;
			ID_TIME_SHARE =( App.gIndexLanguge == App.KOR ) ? "기도시간 공유" : "Share Time of Prayer" ;
			ID_INIT_TITLE =( App.gIndexLanguge == App.KOR ) ? "기도노트 설정" : "Init Settings" ;
			ID_PRAY_INPUT =( App.gIndexLanguge == App.KOR ) ? "기도제목 입력" : "Input Prayer" ;
			ID_INIT_NAME_TITLE =( App.gIndexLanguge == App.KOR ) ? "사용자 이름" : "User Name" ;
			ID_INIT_GOAL_TITLE =( App.gIndexLanguge == App.KOR ) ? "하루 목표 기도시간 설정" : "Set the time of the goal prayer of the day" ;
			
			ID_STATE_SEL_TITLE  = (( App.gIndexLanguge == App.KOR ) ? "기도 상태 선택" : "Select State");
			// The space at the start of the Korean value and at the end of the English value is
			// part of the string. Trimming it would run together any text joined to it.
			ID_RESPONR_TITLE = ((( App.gIndexLanguge == App.KOR ) ? " 내용 입력" : "Input Text for ")) ;
			ID_PRAY_TITLE  = ((( App.gIndexLanguge == App.KOR ) ? "기도 제목" : "Prayer Context")) ;
			ID_RESPONE_TITLE  = ((( App.gIndexLanguge == App.KOR ) ? " 내용" : " Context")) ;
			ID_VIEW_DETAIL =( App.gIndexLanguge == App.KOR ) ? "상세보기" : "View" ;
			ID_GTIME_TITLE  = (( App.gIndexLanguge == App.KOR ) ? "기도시간" : "Time of Prayer");
			
			ID_INPUT_SIMPLE =( App.gIndexLanguge == App.KOR ) ? "간단입력" : "Simple" ;
			ID_INPUT_DETAIL =( App.gIndexLanguge == App.KOR ) ? "상세입력" : "Detail" ;
			ID_INPUT_TIME =( App.gIndexLanguge == App.KOR ) ? "시간입력" : "Input Time" ;
			
			// Timer labels. ID_TIMER_CHECK is the checkbox text for the sound played when the
			// timer ends.
			ID_TIMER_BTN =( App.gIndexLanguge == App.KOR ) ? "기도타이머 시작" : "Start Timer" ;
			ID_TIMER_START =( App.gIndexLanguge == App.KOR ) ? "시 작 " : "Start" ;
			ID_TIMER_CANCEL =( App.gIndexLanguge == App.KOR ) ? "중 지" : "Cancel" ;
			ID_TIMER_CLEAR =( App.gIndexLanguge == App.KOR ) ? "초기화" : "Clear" ;
			ID_TIMER_RESTART =( App.gIndexLanguge == App.KOR ) ? "다시시작" : "Restart" ;
			ID_TIMER_ERROR =( App.gIndexLanguge == App.KOR ) ? "시간설정을 해주세요" : "Please Set Time" ;
			ID_TIMER_CHECK =( App.gIndexLanguge == App.KOR ) ? "끝나면 알림음으로 알림" : "Alarm" ;
			ID_TIMER_TITLE =( App.gIndexLanguge == App.KOR ) ? "기도 타이머" : "Timer" ;
			
			ID_HELP =( App.gIndexLanguge == App.KOR ) ? "도움말" : "Help" ;
			ID_HIDE =( App.gIndexLanguge == App.KOR ) ? "숨기기" : "Hide" ;
			ID_SHOW =( App.gIndexLanguge == App.KOR ) ? "보이기" : "Show" ;
			ID_SEARCH =( App.gIndexLanguge == App.KOR ) ? "전체검색" : "Search" ;
			ID_EMPTY_KEYWORD =( App.gIndexLanguge == App.KOR ) ? "검색결과가 없습니다." : "There is no search result." ;
			ID_ALL_CATE =( App.gIndexLanguge == App.KOR ) ? "분류 전체" : "All Category" ;
			ID_SEARCH_HINT =( App.gIndexLanguge == App.KOR ) ? "검색 할 단어를 입력해 주세요." : "Please enter text." ;
			
			
			ID_TEXT_SIZE =( App.gIndexLanguge == App.KOR ) ? "글자크기" : "Text size" ;
			
			ID_TITLE_GODLOVE =( App.gIndexLanguge == App.KOR ) ? "GodLove 시리즈" : "GodLove Series" ;
			ID_APP_CC =( App.gIndexLanguge == App.KOR ) ?	"기독교달력" : "Christ Calendar" ;
			ID_APP_BP =( App.gIndexLanguge == App.KOR ) ? "성경통독" :	"Bible readings" ;
			ID_APP_SN =( App.gIndexLanguge == App.KOR ) ? "설교노트" : "Sermon Note" ;
			ID_APP_SM =( App.gIndexLanguge == App.KOR ) ? "영성관리" : "Spirit Mng" ;
			
			// Weekday labels: single characters in Korean and lowercase three-letter forms in
			// English, for example "sun" for Sunday.
			ID_SUN =	( App.gIndexLanguge == App.KOR ) ? "일" : "sun" ;
			ID_MON =( App.gIndexLanguge == App.KOR ) ? "월" : "mon" ;
			ID_TUE =	( App.gIndexLanguge == App.KOR ) ? "화" : "tue" ;
			ID_WED =	( App.gIndexLanguge == App.KOR ) ? "수" : "wed" ;
			ID_THU =	(( App.gIndexLanguge == App.KOR ) ? "목" : "thu") ;
			ID_FRI =( App.gIndexLanguge == App.KOR ) ? "금" : "fri" ;
			ID_SAT =	( App.gIndexLanguge == App.KOR ) ? "토" : "sat" ;
			
			ID_HOUR =( App.gIndexLanguge == App.KOR ) ? "시" : "Hour" ;
			ID_MIN =( App.gIndexLanguge == App.KOR ) ? "분" : "Min" ;
			ID_SEC =( App.gIndexLanguge == App.KOR ) ? "초" : "Sec" ;
			
			// Both fields hold the same Korean word and differ only in English.
			ID_TIME =( App.gIndexLanguge == App.KOR ) ? "시간" : "Time" ;
			ID_TIME2 =( App.gIndexLanguge == App.KOR ) ? "시간" : "Hour" ;
			
			
			
			// Built after all four ID_STAT_* values are set. The array keeps their current
			// references, so later changes to those fields do not reach it until init runs again.
			gArrStateText = new String[] { ID_STAT_ING, ID_STAT_ANSR, ID_STAT_COMP, ID_STAT_STOP } ; 
			// Literal keys that are the same in both languages. Index i names the same state as
			// gArrStateText[i].
			gArrStateID = new String[] { "ID_STATE_ING", "ID_STATE_ANSR", "ID_STATE_COMP", "ID_STATE_STOP" } ; 
			
		
			
		
		}

	
	//==========================================================================================  
	//   A U X I L I A R Y     M E T H O D    S E C T I O N			 		       													     
	//==========================================================================================  
	static public String getMonth(int   intM ) {
		// Maps a month number 1 to 12 to an English name whatever the language. For example
		// getMonth(3) gives "March" and getMonth(8) gives "Aug". Any other number, such as 0 or
		// 13, matches no case and leaves the empty string.
		String    m = "" ;
		switch ( intM ) {
		case 1: m = "Jan" ; break ;
		case 2: m = "Feb" ; break ;
		case 3: m = "March" ; break ;
		case 4: m = "April" ; break ;
		case 5: m = "May" ; break ;
		case 6: m = "June" ; break ;
		case 7: m = "July" ; break ;
		case 8: m = "Aug" ; break ;
		case 9: m = "Sep" ; break ;
		case 10: m = "Oct" ; break ;
		case 11: m = "Nov" ; break ;
		case 12: m = "Dec" ; break ;
		}
		// An empty result means the month number was out of range. Nothing is thrown.
		return m ;
	}
	
	/**
	 * Returns the localized text for a message ID. The base class is tried first, and this class's
	 * switch is used only when that lookup comes back with a zero-length string. An ID known to
	 * neither, such as 600, gives an empty string. Because the texts embed ID_APPNAME and are
	 * chosen from App.gIndexLanguge, init must have run first for the result to be complete and in
	 * the right language.
	 */
	static public  String get(int  i) {
		// Asking the base class first means an ID it answers wins over the same number in the
		// switch below.
		String    msg = BRStr.get(i);
		// Only an empty base result reaches the local table. Any non-empty text from BRStr.get is
		// returned unchanged.
		if ( msg.length() == 0 ) {
			switch (i) {
	            case ID_MSG1:  // "Back key를 한번 더 누르면 어플이 종료 합니다."
	            	// Each case picks Korean only when App.gIndexLanguge equals App.KOR and
	            	// English otherwise, the same rule init uses.
	            	msg = ( App.gIndexLanguge == App.KOR ) ? "Back key를 한번 더 누르면 어플이 종료 합니다." : "Back key Press once more to exit." ;
	                break;
	            case ID_MSG2:  // "종료 하시겠습니까?"
	            	msg = ( App.gIndexLanguge == App.KOR ) ? "종료 하시겠습니까?" : "Would you like to exit?" ;
	                break;
	            case ID_MSG3:  // "설정에서 다시 변경 하실 수 있습니다."
	            	msg = ( App.gIndexLanguge == App.KOR ) ? "설정에서 다시 변경 하실 수 있습니다." : "You can change from settings again." ;
	                break;
	            case ID_MSG4:  // "삭제 하시겠습니까?"
	            	msg = ( App.gIndexLanguge == App.KOR ) ? "삭제 하시겠습니까?" : "Would you like to delete?" ;
	                break;
	            case ID_MSG5:  // "변경사항이 적용 되었습니다."
	            	msg = ( App.gIndexLanguge == App.KOR ) ? "변경사항이 적용 되었습니다." : "Changes have been made." ;
	                break;
	            case ID_MSG6:  // "더 이상 삭제 할 수 없습니다."
	            	msg = ( App.gIndexLanguge == App.KOR ) ? "더 이상 삭제 할 수 없습니다." : "You can not delete anymore." ;
	                break;
	            case ID_MSG7:  // "글자를 입력 하세요."
	            	msg = ( App.gIndexLanguge == App.KOR ) ? "글자를 입력 하세요." : "Please enter the text." ;
	                break;
	            case ID_MSG8:  //  "이미 같은 문자가 있습니다."
	            	msg = ( App.gIndexLanguge == App.KOR ) ? "이미 같은 문자가 있습니다." : "There are already the same character." ;
	                break;
	            case ID_MSG9:  //  "완료버튼을 누르면 저장 됩니다."
	            	msg = ( App.gIndexLanguge == App.KOR ) ? "완료버튼을 누르면 저장 됩니다." : "Press the Done button to be saved." ;
	                break;
	            case ID_MSG10:  //  "변경사항이 저장 되었습니다."
	            	msg = ( App.gIndexLanguge == App.KOR ) ? "변경사항이 저장 되었습니다." : "Your changes have been saved." ;
	                break;	   	                
	            case ID_MSG11:  // "비밀번호를 모두 입력하세요."
                	msg = ( App.gIndexLanguge == App.KOR ) ? "비밀번호를 모두 입력하세요." : "Please enter all password." ;
                	break ;
					
	            case ID_MSG12:  // "비밀번호가 틀렸습니다."
	            	msg = ( App.gIndexLanguge == App.KOR ) ? "비밀번호가 틀렸습니다." : "Password is incorrect." ;
	            	break ;
					
	            case ID_MSG13:  // "비밀번호를 입력하세요"
	            	msg = ( App.gIndexLanguge == App.KOR ) ? "비밀번호를 입력하세요" : "Please enter your password." ;
	            	break ;
					
	            case ID_MSG14:  // "새로운 비밀번호를 입력하세요"
	            	msg = ( App.gIndexLanguge == App.KOR ) ? "새로운 비밀번호를 입력하세요" : "Please enter new password" ;
	            	break ;
					
	            case ID_MSG15:  // "새로운 비밀번호를 확인합니다."
	            	msg = ( App.gIndexLanguge == App.KOR ) ? "새로운 비밀번호를 확인합니다." : "Confirm the new password." ;
	            	break ;
					
	            case ID_MSG16:  // "새 비밀번호가 저장 되었습니다."
	            	msg = ( App.gIndexLanguge == App.KOR ) ? "새 비밀번호가 저장 되었습니다." : "A new password has been saved." ;
	            	break ;
					
	            case ID_MSG17:  // "내용을 입력해주세요"
	            	msg = ( App.gIndexLanguge == App.KOR ) ? "내용을 입력해주세요" : "Please enter the content" ;
	            	break ;

	            case ID_MSG18:  // "입력창에 글자를 저장 하겠습니까?"
	            	msg = ( App.gIndexLanguge == App.KOR ) ? "입력창에 글자를 저장 하겠습니까?" : "Would you like to save the text of input box?" ;
	            	break ;
	            	
	            case ID_MSG19: // "삭제 되었습니다."
	                msg =( App.gIndexLanguge == App.KOR ) ? "삭제 되었습니다." : "It has been deleted." ;
	                break;
	                
	            case ID_MSG20: // "이미지 가져오기 실패하였습니다."
	                msg =( App.gIndexLanguge == App.KOR ) ? "이미지 가져오기 실패하였습니다." : "Failed to import the image." ;
	                break;
	                
	            case ID_MSG21: // "해당 경로에 이미지 가져오기 실패하였습니다."
	                msg =( App.gIndexLanguge == App.KOR ) ? "해당 경로에 이미지 가져오기 실패하였습니다." : "Failed to import the image in the following path." ;
	                break;
	                
	            case ID_MSG22: // "이미지가 존재합니다. 바꾸시겠습니까?"
	                msg =( App.gIndexLanguge == App.KOR ) ? "이미지가 존재합니다. 바꾸시겠습니까?" : "The image is there. Would you like to change?" ;
	                break;
	                
	            case ID_MSG23: // "입력된 텍스트가 없습니다."
	                msg =( App.gIndexLanguge == App.KOR ) ? "입력된 텍스트가 없습니다." : "There is no text." ;
	                break;
	                
	            case ID_MSG24: // "[앱이름] 문자 보내기"  
	                // The Korean text is built at call time from the current ID_APPNAME, so it
	                // reflects whatever value init last set.
	                msg =( App.gIndexLanguge == App.KOR ) ? "["+ID_APPNAME+"] 문자 보내기" : "[Money book] send sms data" ;
	                break;
	                
	            case ID_MSG25: // "이미지가 없습니다. "  
	                msg =( App.gIndexLanguge == App.KOR ) ? "이미지가 없습니다." : "There is no image." ;
	                break;
	                
	            case ID_MSG26: // "아래 경로에 저장 되었습니다. \n"  
	                msg =( App.gIndexLanguge == App.KOR ) ? "아래 경로에 저장 되었습니다. \n" : "Has been saved to the path below."  ;
	                break;
	                
	            case ID_MSG27: // "알수 없는 오류로 작업 실패 하였습니다."
	                msg =( App.gIndexLanguge == App.KOR ) ? "알수 없는 오류로 작업 실패 하였습니다." : "Working with an unknown error failed." ;
	                break;
	                
	            case ID_MSG28: // "검색결과가 없습니다."
	                msg =( App.gIndexLanguge == App.KOR ) ? "검색결과가 없습니다." : "No results found." ;
	                break;
	                
	            case ID_MSG29: // "선택된 파일이 없습니다."
	                msg =( App.gIndexLanguge == App.KOR ) ? "선택된 파일이 없습니다." : "The selected file does not exist." ;
	                break;

	            case ID_MSG30: // "복원이 완료 되었습니다. 재시작합니다."
	                msg =( App.gIndexLanguge == App.KOR ) ? "복원이 완료 되었습니다. 재시작합니다." : "The restoration was completed. Restart now." ;
	                break;

	            case ID_MSG31: // "선택한 파일로 복원 할까요? 복원 하면 이전 데이터는 지워집니다." 
	                msg =( App.gIndexLanguge == App.KOR ) ? "선택한 파일로 복원 할까요? 복원 하면 이전 데이터는 지워집니다." : "Should restore the selected files? Previous data will be deleted." ;
	                break;
	                
	            case ID_MSG32: // "지원하는 파일 형식이 아닙니다."
	                msg =( App.gIndexLanguge == App.KOR ) ? "지원하는 파일 형식이 아닙니다." : "The file format is not supported." ;
	                break;
	                
	            case ID_MSG33: // 리뷰 요청
	                // The Korean text puts ID_APPNAME in front and uses line breaks to split the
	                // request into three lines.
	                msg =( App.gIndexLanguge == App.KOR ) ? ID_APPNAME+"를 사용해 주셔서 감사합니다.\n리뷰를 남겨 주시겠습니까? \n리뷰 한마디는 큰 힘이 됩니다^^" : "Thank you for using meticulous household. \nWould you write a review? \nReview is a large force review." ;
	                break;
	                
	            case ID_MSG34: // "지원하지 않는 문자형식 입니다.\n이 형식을 메일로 전송 하시겠습니까?\n전송 하시면 빠른 시일 내에 추가가 가능합니다."
	                msg =( App.gIndexLanguge == App.KOR ) ? "지원하지 않는 문자형식 입니다.\n이 형식을 메일로 전송 하시겠습니까?\n전송 하시면 빠른 시일 내에 추가가 가능합니다." : "This sms format is not supported.\nCould you send the format by e-mail?" ;
	                break;
	                
	            case ID_MSG35: // "테마를 적용하려면 재시작합니다."
	                msg =( App.gIndexLanguge == App.KOR ) ? "테마를 적용하려면 재시작합니다." : "Restart to apply the theme." ;
	                break;
	                
	            case ID_MSG36: // "그룹원을 선택 해 주세요."
	                msg =( App.gIndexLanguge == App.KOR ) ? "그룹원을 선택 해 주세요." : "Please select the group members." ;
	                break;
	                
	            case ID_MSG37: // "기간이 올바르지 않습니다."
	                msg =( App.gIndexLanguge == App.KOR ) ? "기간이 올바르지 않습니다." : "Time is not correct." ;
	                break;    
	                
	            case ID_MSG38: // "기도중인 개인기도가 없습니다.\n 버튼을 눌러 추가하세요"
	                msg =( App.gIndexLanguge == App.KOR ) ? "기도중인 개인기도가 없습니다.\n 버튼을 눌러 추가하세요" : "There are no personal's prayer in the praying. \nPlease button by pressing the button below" ;
	                break;    
	                
	            case ID_MSG39: // "그룹 기도를 추가해 주세요"
	                msg =( App.gIndexLanguge == App.KOR ) ? "그룹 기도를 추가해 주세요" : "Please enter the group prayer" ;
	                break;    
	                
	            case ID_MSG40: // "기도를 통해 하나님과 대화하고 영적성장이 있기를 바랍니다. 아멘. \n이 기도노트 어플의 광고수익금은 선교 헌금으로 쓰여집니다. "
	                msg =( App.gIndexLanguge == App.KOR ) ? "기도를 통해 하나님과 대화하고 영적성장이 있기를 바랍니다. 아멘. \n이 기도노트 어플의 광고수익금은 선교 헌금으로 쓰여집니다. " : "Revenue of this prayer note app, use the missionary donations." ;
	                break;    
	                
	            case ID_MSG41: // "목표 기도 시간은 하루 이상 설정 할순 없습니다."
	                msg =( App.gIndexLanguge == App.KOR ) ? "목표 기도 시간은 하루 이상 설정 할순 없습니다." : "Too you've set a lot of time." ;
	                break;   
	                
	            case ID_MSG42: // "시간을 중복하여 입력 할 수 없습니다."
	                msg =( App.gIndexLanguge == App.KOR ) ? "시간을 중복하여 입력 할 수 없습니다." : "It is not possible to enter a duplicate time." ;
	                break;   
	                
	            case ID_MSG43: // "'기도중'인 기도제목만 편집이 가능합니다."
	                msg =( App.gIndexLanguge == App.KOR ) ? "'기도중'인 기도제목만 편집이 가능합니다." : "'praying' is the prayer only can be edited." ;
	                break;   
	                
	            case ID_MSG44: // "같은 상태로 변경 할 수 없습니다."
	                msg =( App.gIndexLanguge == App.KOR ) ? "같은 상태로 변경 할 수 없습니다." : "You can not be changed in the same state." ;
	                break;   
	                
	            case ID_MSG45: // "'기도중'으로 변경하면 %s 내용이 지워집니다. \n 변경 하시겠습니까?"
	                // Contains a %s placeholder, so the returned text is a format pattern. It
	                // shows the literal "%s" unless the caller fills it in, for example with
	                // String.format.
	                msg =( App.gIndexLanguge == App.KOR ) ? "'기도중'으로 변경하면 %s 내용이 지워집니다. \n 변경 하시겠습니까?" : "If you change to \'praying\',%s's contents will be deleted.\n Are you sure you want to change?" ;
	                break;   
	                
	            case ID_MSG46: // "저장하지 않고 취소하시겠습니까?"
	                msg =( App.gIndexLanguge == App.KOR ) ? "저장하지 않고 취소하시겠습니까?" : "Are you sure you want to cancel without saving?" ;
	                break;   
	             
	            case ID_MSG47: // "기도하고 은혜받자!! \'GodLove 기도노트\'로 기도 열심해 보아요^^"
	                msg =( App.gIndexLanguge == App.KOR ) ? "기도하고 은혜받자!! \'GodLove 기도노트\'로 기도 열심해 보아요^^" : "Let received grace praying. Let's eager prayer to 'GodLove prayer note'" ;
	                break;    
	            case ID_MSG48: // "기도제목이 등록 되었습니다. %s 탭으로 이동 하여 확인 하시겠습니까?"
	                // Also a format pattern with a single %s, in both languages.
	                msg =( App.gIndexLanguge == App.KOR ) ? "기도제목이 등록 되었습니다. %s 탭으로 이동 하여 확인 하시겠습니까?" : "Prayer of challenge has been registered. Do you want to check go to the tab of %s?" ;
	                break;   
	           
	            case ID_MSG49: // "표어가 없습니다.\n 버튼을 눌러 추가하세요"
	                msg =( App.gIndexLanguge == App.KOR ) ? "표어가 없습니다.\n 버튼을 눌러 추가하세요" : "There are no slogan. \nPlease button by pressing the button below" ;
	                break;   
	           
	            case ID_MSG50: // "오늘 기도하신 시간이 없습니다.\n기도시간을 입력 해주세요"
	                msg =( App.gIndexLanguge == App.KOR ) ? "오늘 기도하신 시간이 없습니다.\n기도시간을 입력 해주세요" : "You do not have to pray time today." ;
	                break;   
	            case ID_MSG51: // "기도 시간을 입력해 주세요"
	                msg =( App.gIndexLanguge == App.KOR ) ? "기도 시간을 입력해 주세요" : "Please enter the Prayer Time" ;
	                break;   
	                
	            case ID_MSG52: // "하루 이상 시간을 입력 할 수 없습니다."
	                msg =( App.gIndexLanguge == App.KOR ) ? "하루 이상 시간을 입력 할 수 없습니다." : "It will not be able to enter more than a day of time." ;
	                break;   
	            
	            case ID_MSG53: // "입력한 값을 추가하시겠습니까?"
	                msg =( App.gIndexLanguge == App.KOR ) ? "입력한 값을 추가하시겠습니까?" : "Are you sure you want to add the changed value?" ;
	                break;   
	            
	            case ID_MSG54: // "기도시간 %s분 하셨습니다.\n입력 하시겠습니까?"
	                // A %s pattern for the number of minutes. Formatting it with "15" gives "기도시간
	                // 15분 하셨습니다." in Korean.
	                msg =( App.gIndexLanguge == App.KOR ) ? "기도시간 %s분 하셨습니다.\n입력 하시겠습니까?" : "It was a time of %s minutes of prayer. \nDo you want to enter?" ;
	                break;   
	                
	            case ID_MSG55: // "기도 제목 입력 하시겠습니까? \n타이머 창은 종료합니다."
	                msg =( App.gIndexLanguge == App.KOR ) ? "기도 제목 입력 하시겠습니까? \n타이머 창은 종료합니다." : "Are you sure you want to enter the prayer of the title? \nTimer window you\'ll finish." ;
	                break;   
	            case ID_MSG56: // "이미 입력 하셨습니다."
	                msg =( App.gIndexLanguge == App.KOR ) ? "이미 입력 하셨습니다." : "You have already been input." ;
	                break;   
	                
	            case ID_MSG57: // "기도 시작 날짜보다 느린 날짜로 다시 선택 해주세요."
	                msg =( App.gIndexLanguge == App.KOR ) ? "기도 시작 날짜보다 느린 날짜로 다시 선택 해주세요." : "Please select a date later than the prayer start date." ;
	                break;   
	                
	            case ID_MSG58: // "타이머 동작 중에만 가능합니다."
	                msg =( App.gIndexLanguge == App.KOR ) ? "타이머 동작 중에만 가능합니다." : "Available only during timer operation." ;
	                break;   
	           
	            case ID_MSG59: // "타이머 동작 중 입니다. 타이머를 종료 하시겠습니까?"
	                msg =( App.gIndexLanguge == App.KOR ) ? "타이머 동작 중 입니다. 타이머를 종료 하시겠습니까?" : "The timer is operating. Are you sure you want to exit the timer?" ;
	                break;   
	           
	            case ID_MSG60: // "변경사항이 있습니다. 저장 하시겠습니까?"
	                msg =( App.gIndexLanguge == App.KOR ) ? "변경사항이 있습니다. 저장 하시겠습니까?" : "There atr changes. Do you want to save it?" ;
	                break;   

	            case ID_MSG61: // "백업과 복원기능을 사용하려면 저장공간 권한이 필요합니다. 확인 버튼을 누르면 설정 화면으로 이동합니다."
	                msg =( App.gIndexLanguge == App.KOR ) ? "백업과 복원기능을 사용하려면 저장공간 권한이 필요합니다. 확인 버튼을 누르면 설정 화면으로 이동합니다." : "To use this menu, you need to use a repository. Do you want to set permissions? Press Confirm to go to Settings." ;
	                break;
	                
	            case ID_MSG62: // "알수없는 오류가 발생하였습니다. 잠시 후에 다시 실행 해보세요."
	                msg =( App.gIndexLanguge == App.KOR ) ? "알수없는 오류가 발생하였습니다. 잠시 후에 다시 실행 해보세요." : "An unknown error has occurred. Please try again later." ;
	                break;
	                
	            case ID_MSG63: // "기도는 최소 1개 이상 있어야 하기 때문에 삭제할 수가 없습니다"
	                msg =( App.gIndexLanguge == App.KOR ) ? "기도는 최소 1개 이상 있어야 하기 때문에 삭제할 수가 없습니다" : "The prayer cannot be deleted because there must be at least one." ;
	                break;

	            case ID_MSG64: // "글자크기를 적용하려면 재시작합니다."
	                msg =( App.gIndexLanguge == App.KOR ) ? "글자크기를 적용하려면 재시작합니다." : "Restart to apply the text size." ;
	                break;
	            case ID_MSG65: // "비밀번호가 설정되어 있지 않습니다."
	                msg =( App.gIndexLanguge == App.KOR ) ? "비밀번호가 설정되어 있지 않습니다." : "No password has been set." ;
	                break;

	                
	            case ID_MSG90:
	                msg =( App.gIndexLanguge == App.KOR ) ? "달력형태로 기독교절기와 메모를 동시에 할수 있는 달력 어플입니다. '기독교달력'을 다운 받아보세요. " : "Please get download 'Christ Calendar'" ;
	                break;
	                
	            case ID_MSG91:
	                msg =( App.gIndexLanguge == App.KOR ) ? "성경읽기를 매일 체크하고 말씀 묵상을 달력 형태로 쉽게 확인 할 수 있습니다. 다양한 통독 방법(기본, 역대순, 맥체인 등)으로 통독 할 수 있는 \'성경통독\'을 다운 받아보세요.  " : "Please get download 'Bible readings'" ;
	                break;
	                
	            case ID_MSG92:
	                msg =( App.gIndexLanguge == App.KOR ) ? "달력형태로 설교말씀을 기록하고 사진과 녹음도 어플에서 바로 실행 할수 있는 어플입니다. '설교노트'를 다운 받아보세요 " : "Please get download 'Sermon Note'" ;
	                break;
	                
	            case ID_MSG93:
	                msg =( App.gIndexLanguge == App.KOR ) ? "그리스도인의 필수인 말씀과 기도를 관리하여 신앙생활에 매우 도움이 되는 어플입니다. \'영성관리\'를 다운 받아보세요  " : "It is an application that manages the word and prayer necessary for Christians, and is very helpful in the life of faith."  ;
	                break;

	                
	            case ID_MSG99: // backup and restore help
	                // Multi-step help in both languages, with "\n\n" between steps. The Korean
	                // version joins ID_APPNAME into step 3 at call time.
	                msg =( App.gIndexLanguge == App.KOR ) ? "1. 백업하기\n백업파일을 자신의 폰에 또는 이메일로 보내기 합니다.\n\n2. 새폰에 백업파일 저장\n저장한 백업파일을 새로 교체할 폰에 저장합니다.\n원하는곳 아무데나 저장하면 됩니다.\n\n3. 새폰에 "+ID_APPNAME+" 어플 설치\n\n4. 복원하기\n복원 메뉴를 선택해 자동검색을 하거나 파일 위치를 선택 합니다.\n검색을 마친 후 백업 파일을 선택 후 복원 버튼 선택\n\n5. 재시작 후 어플 사용\n\n※주기적으로 자동적으로 아래 경로로 백업 파일은 저장 됩니다\nroot\\CalendarMemo\\backup_ggcal_auto.gye\n\n※문제가 발생시 아래 이메일로 문의 주세요 문의시 어플명을 꼭 적어주세요\nsupport@mail.example\n" : "1. Backing Up\nSend the backup file to your phone or email.\n\n2. Save the backup file to your new phone\nSave the saved backup file to the new phone to be replaced.\nYou can save it anywhere you want.\n\n3. Schematic this application installation\n\n4. Restore\nSelect the Restore menu to auto-detect or select a file location.\nAfter the search is finished, select the backup file and then select the Restore button\n\n5. Use the app after restart\n\n※ The backup file is automatically saved in the following path periodically\nroot \\ CalendarMemo \\ backup_ggcal_auto.gye\n\n※ If you have a problem, please contact us by email below.\nsupport@mail.example" ;
	                break;

			
			}
		}
		// Holds the base class text, the local table entry, or the empty string when neither knows
		// the ID.
		return    msg ;
	}

	
}
