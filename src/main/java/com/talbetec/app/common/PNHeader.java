/*
 * Gathers app-wide constants and mutable static settings: int kind codes with matching string
 * names, state and request codes, external-storage paths, ARGB colors, and globals such as
 * gTextSize, gTheme and the tab counters. Most helpers are pure conversions, but init and
 * setTextSize write shared static fields that other code reads later. getKind and transKind map
 * between the string and int kind forms. The text helpers treat the sentinel "BLACK_NULL" as an
 * empty value. checkFolder creates the MONEY_PATH folder and then IMG_PATH beneath it on external
 * storage.
 */
package com.talbetec.app.common;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.talbetec.BRClass.common.App;
import com.talbetec.BRClass.util.BRUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.BRClass.util.SizeCtrl;

import java.io.File;
import java.io.IOException;

public class PNHeader {
	//화면 종류
	public static final int ID_KIND_INDIV		= 0;
	public static final int ID_KIND_GROUP		= 1;
	/**
	 * The int kinds pair with the KIND_* strings below through getKind, but only 0, 1 and 2 map
	 * back through transKind.
	 */
	public static final int ID_KIND_TEROM		= 2;
	public static final int ID_KIND_GROUP_D		= 11;
	public static final int ID_KIND_TEROM_D		= 12;
	public static final int ID_KIND_TITLE		= 13;// Title
	public static final int ID_KIND_GTIME		= 14;

	/**
	 * Shares the value -1 with getKind's not-found result, so a caller cannot tell KIND_DATE from
	 * an unrecognised string.
	 */
	public static final int ID_KIND_DATE		= -1;

	public static final String KIND_INDIV		= "KIND_INDIV";
	public static final String KIND_GROUP		= "KIND_GROUP";
	public static final String KIND_TEROM		= "KIND_TEROM";
	public static final String KIND_DATE		= "KIND_DATE";
	public static final String KIND_GROUP_D		= "KIND_GROUP_D";
	public static final String KIND_TEROM_D		= "KIND_TEROM_D";
	public static final String KIND_TITLE		= "KIND_TITLE";// 제목
	public static final String KIND_GTIME		= "KIND_GTIME";

	// app 상태
	public static final String ID_STATE_ING		= "ID_STATE_ING";
	public static final String ID_STATE_STOP	= "ID_STATE_STOP";
	public static final String ID_STATE_ANSR	= "ID_STATE_ANSR";
	public static final String ID_STATE_COMP	= "ID_STATE_COMP";

	// 퍼미션 확인 코드
	public static final int PERMISSION_CODE = 7322254;

	// 옵션 결과 타이머
	public static final int RESULT_CODE_TIMER	= 452154;

	public static final int THEME_BLUE = 0;
	public static final int THEME_GRAY = 1;

	public static final String ALARM_MSG		= "com.talbetec.alarm.pnote.msg";    // 알람(기도노트)
	public static final int COMMENT_CNT			= 25;
	public static final int RANKING_CNT			= 10;

	public static final String AD_UNIT_ID		= "ca-app-pub-0000000000000000/0000000000";	// 광고

	public static final int SHOW_NORMAL			= 0;
	public static final int SHOW_NONE			= -1;

	// 이미지
	public static final String IMG_PATH			= "/moneybook/rcptmng/";

	public static final String MONEY_PATH		= "/moneybook/";
	/**
	 * Read once when the class loads, so every path built from it reflects the storage directory
	 * at that moment.
	 */
	public static final String DEF_PATH 		= Environment.getExternalStorageDirectory().getAbsolutePath();

	// 기본백업
	public static final String BACKUP_FILE		= "backup";
	public static final String BACKUPFILE_EXP	= ".gyq";
	public static final String BACKUPFOLDER_PATH	= Environment.getExternalStorageDirectory().getAbsolutePath() + "/praybook";
	public static final String BACKUPFILE_PATH		= BACKUPFOLDER_PATH + "/" + BACKUP_FILE;

	public static final String MULTISMS_EXP		= ".gya";
	/**
	 * Resolves to the same folder as BACKUPFOLDER_PATH, so the backup, multi-SMS, test and sum
	 * files all sit in one directory and differ only by name and extension.
	 */
	public static final String MULFOLDER_PATH	= Environment.getExternalStorageDirectory().getAbsolutePath() + "/praybook";
	public static final String MULFOLDER_FILE	= MULFOLDER_PATH + "/sum.gya";

	public static final String TestFILE_EXP		= ".gyc";
	public static final String TestFOLDER_PATH	= BACKUPFOLDER_PATH;
	public static final String TestFILE_PATH	= BACKUPFOLDER_PATH + "/smsdata.gyc";

	public static final String SUMFOLDER_FILE	= BACKUPFOLDER_PATH + "/sum.gys";

	//----------------------------------------------------//
	public static boolean gIsJoinMoneyResume = false;
	public static boolean gIsInit = false;

	public static final String MARKET_URL	= "https://play.google.com/store/apps/details?id=com.sampledev.praynote&hl=ko";
	public static final String MARKET_PKG	= "com.sampledev.praynote";

	public static final String MARKET_CCALEN_PKG	= "com.sampledev.ccalendar";
	public static final String MARKET_GLSPIRIT_PKG	= "com.sampledev.spiritmng";
	public static final String MARKET_GLBIBLEP_PKG	= "com.sampledev.bibleplan";
	public static final String MARKET_GLSERMON_PKG	= "com.sampledev.sermonnote";

	/**
	 * Scale factor set by setTextSize; 1f means unscaled.
	 */
	public static float gTextSize = 1f;

	public static final int VERSION_FREE_G = 0;
	public static final int VERSION_FREE_T = 1;

	public static int gVersion	= 0;
	public static int gShowType	= 0;
	public static int gTheme	= 0;

	public static int gAdHeight	= 0;

	public static int gTabCntIndiv	= 0;
	public static int gTabCntGroup	= 0;
	public static int gTabCntTerm	= 0;

	//----------------------------------------------------//


	public static int getKind(String kind) {
		// Starts at -1 so that null or any unmatched string falls through to -1; equals is called
		// on the constant, so a null argument is safe here.
		int transKind = -1;
		if(KIND_INDIV.equals(kind)) {
			transKind = ID_KIND_INDIV;
		}
		else if(KIND_GROUP.equals(kind)) {
			transKind = ID_KIND_GROUP;
		}
		else if(KIND_GROUP_D.equals(kind)) {
			transKind = ID_KIND_GROUP_D;
		}
		else if(KIND_TEROM.equals(kind)) {
			transKind = ID_KIND_TEROM;
		}
		else if(KIND_DATE.equals(kind)) {
			transKind = ID_KIND_DATE;
		}
		else if(KIND_TEROM_D.equals(kind)) {
			transKind = ID_KIND_TEROM_D;
		}
		else if(KIND_TITLE.equals(kind)) {
			transKind = ID_KIND_TITLE;
		}
		else if(KIND_GTIME.equals(kind)) {
			transKind = ID_KIND_GTIME;
		}

		return transKind;
	}

	public static String transKind(int kind) {
		// Kinds other than 0, 1 and 2, including the _D, title, gtime and date kinds, return null.
		String transKind = null;

		switch(kind) {
			case ID_KIND_INDIV:
				transKind = KIND_INDIV;
				break;
			case ID_KIND_GROUP:
				transKind = KIND_GROUP;
				break;
			case ID_KIND_TEROM:
				transKind = KIND_TEROM;
				break;
		}

		return transKind;
	}

	//----------------------------------------------------//
	public static int ColorTitle	= 0xFF6DB8FF;
	public static int ColorLine		= 0xFF449AFF;
	public static int ColorLine_g	= 0xFFcccccc;
	public static int ColorHolly	= 0xFFFF262D;
	public static int ColorSat		= 0xFF2D3BFF;
	public static int ColorNormal	= 0xFF555555;
	public static int ColorTopBG	= 0xFFCDE6FF;
	public static int ColorLeft		= 0xFF909396;
	public static int ColorHomeBG	= 0xFFF6FBFF;

	public static int CTextTitle	= 0xFF49AAFF;
	public static int CTextBlack	= 0xFF444444;
	public static int CTextDGray	= 0xFF666666;
	public static int CTextDLGray	= 0xFF777777;
	public static int CTextGray		= 0xFF888888;
	public static int CTextLGray	= 0xFFAAAAAA;
	public static int CTextWhite	= 0xFFFFFFFF;
	public static int CTextGold		= 0xFFBBBB33;

	public static int ColorTopBG_g		= 0xFFF9F9F9;
	public static int ColorSetLine		= 0xFFaaaaaa;
	
	public static void init() {
		// Each of the three image sizes is one seventh of the device width in pixels, using
		// integer division; for example, 1080 px gives 154.
		PNSize.ImgSizeSave	= SizeCtrl.getCurDeviceWidthPixel()/7;// 저장이미지
		PNSize.ImgSizeNormal= SizeCtrl.getCurDeviceWidthPixel()/7;// 썸네일이미지
		PNSize.ImgSizeAll	= SizeCtrl.getCurDeviceWidthPixel()/7;// 전체이미지
	}
	
	public static String checkText(String text) {
		// "BLACK_NULL" marks an empty field, so both it and null become "".
		return (text==null||text.equals("BLACK_NULL")) ? "" : text;
	}
	

	public static void checkFolder() {
		boolean result = false;
		
		try {
			// MONEY_PATH is handled before IMG_PATH because IMG_PATH lies inside it, and mkdir
			// creates only the last path segment.
			String dirName = DEF_PATH + MONEY_PATH;
	        File file = new File(dirName);
	        if(!file.exists()) {
	        	try {
		    		// When the Kitkat flag is set, the PNDataCtrl helper is tried first, and plain
		    		// mkdir is used only if that helper reports false; an IOException from the
		    		// helper is printed and the next folder is still tried.
		    		if(App.gIsKitkat) {
		    			result = PNDataCtrl.getInstance().mkdirForKikat(file);
		    		}
		    		
		        	if(result != true){
		        		file.mkdir();
			    	}
	        	}
	        	catch(IOException e) {
	        		e.printStackTrace();
				}
	        }
	        
			dirName = DEF_PATH + IMG_PATH;
	        file = new File(dirName);
	        if(!file.exists()) {
	        	try {
		    		if(App.gIsKitkat) {
		    			result = PNDataCtrl.getInstance().mkdirForKikat(file);
		    		}

		        	if(result != true){
		        		file.mkdir();
			    	}
	        	}
	        	catch(IOException e) {
	        		e.printStackTrace();
				}
	        }
        }
		catch(SecurityException e){}
	}

	private static boolean isNum(String num) {
		if(num == null) {
			return false;
		}
		// Matches an optional sign, optional digits, an optional dot and at least one digit:
		// "-3.5" and ".5" pass, while "5." and "1e3" fail.
		return num.matches( "[-+]?\\d*\\.?\\d+" );
	}
	
	public static int getRandomColor () {
	    // Math.random() is below 1, so each channel truncates to 0..254, and an alpha of 100 makes
	    // the color partly transparent.
	    int red = (int) (Math.random() * 255);
	    int green = (int) (Math.random() * 255);
	    int blue = (int) (Math.random() * 255);
	    return Color.argb(100, red, green, blue);
	}

	// 지출 내용 변경 ex) 식비:;기타 => 식비(기타)
	public static String transPayString(String data) {
		String newData = "";
		
		// Examples: "A:;B" gives "A(B)", "A:;BLACK_NULL" gives "A", "A" is returned as is, and
		// "A:;" is also unchanged because split drops the trailing empty part. Parts after the
		// second are ignored, so "A:;B:;C" gives "A(B)". data must not be null.
		String[] tmp = data.split(":;");
		if(tmp.length > 1) {
			if(tmp[1].equals("BLACK_NULL")) {
				newData += tmp[0];
			}
			else {
				newData += tmp[0] + "(" + tmp[1] + ")";
			}
		}
		else {
			newData = data;
		}
		
		return newData;
	}

	public static int[] getTimeFromLong(long time) {
		// Fields are year, month (1-based from "MM"), day, hour and minute, in the default time
		// zone; all five stay 0 if the formatted text cannot be split into five parts.
		int[] dateF = {0,0,0,0,0};
		java.util.Date date = new java.util.Date(time);
		// "HH" is the 24-hour clock, so dateF[3] runs 0..23. Seconds are formatted but never
		// copied, since only five slots are filled.
		java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat("yyyy:MM:dd:HH:mm:ss");
		String dateFormatted = formatter.format(date);
		if(dateFormatted != null && dateFormatted.length() > 0) {
			String[] tmp = dateFormatted.split(":");
			if(tmp != null && tmp.length > 4) {
				dateF[0] = BRUtil.parseInteger(tmp[0]);
				dateF[1] = BRUtil.parseInteger(tmp[1]);
				dateF[2] = BRUtil.parseInteger(tmp[2]);
				dateF[3] = BRUtil.parseInteger(tmp[3]);
				dateF[4] = BRUtil.parseInteger(tmp[4]);
			}
		}

		return dateF;
	}

	// 같은지 비교 (빈 문자열과 BLACK_NULL은 같은 것으로 본다)
	public static boolean equals(String t1, String t2) {
		// Both arguments must be non-null. Tracing the cases: "" against "BLACK_NULL" fails the
		// first clause and returns true, "a" against "BLACK_NULL" reaches equals and returns
		// false, and "" against "" also reaches equals and returns true.
		if((t1.length() > 0 || !t2.equals("BLACK_NULL")) && (t2.length() > 0 || !t1.equals("BLACK_NULL"))) {
			return t1.equals(t2);
		}

		return true;
	}

	// Header 백그라운드
	public static Drawable getHeaderBack() {
		// The corner radius comes from SizeCtrl at 25 height units; only the first four of the
		// eight radius entries are rounded, and both gradient colors are ColorTitle, so any
		// gradient shows one color.
		int rad = SizeCtrl.transHeightForCheck(25);

		float[] radius = {rad,rad,rad,rad,0,0,0,0};
		int[] color = {ColorTitle, ColorTitle};

		return DrawUtil.getGradientRoundRectBorder(radius, color, 0, 0);
	}

	// Popup 백그라운드
	public static Drawable getPopupBack() {
		int rad = SizeCtrl.transHeightForCheck(25);

		// All eight radius entries are rounded, unlike the header background, and the two
		// identical colors give a single near-white fill.
		float[] radiusP = {rad,rad,rad,rad,rad,rad,rad,rad};
		int[] colorP = {0xFFFCFCFC, 0xFFFCFCFC};
		return DrawUtil.getGradientRoundRectBorder(radiusP, colorP, 0, 0);
	}

	public static String getMonthTitleText(int year, int month) {
		String text;

		// In Korean mode the text is the year and month with their unit suffixes; in any other
		// mode, month 3 gives "Mar " followed by the year.
		if(App.gIndexLanguge == App.KOR) {
			text = year + "년 " + month + "월";
		}
		else {
			text = getMonthText(month) + " " + year;
		}
		return text;
	}

	public static String getMonthText(int month) {
		String text;
		switch (month) {
		case 1:
			text = "Jan";
			break;
		case 2:
			text = "Feb";
			break;
		case 3:
			text = "Mar";
			break;
		case 4:
			text = "Apr";
			break;
		case 5:
			text = "May";
			break;
		case 6:
			text = "Jun";
			break;
		case 7:
			text = "Jul";
			break;
		case 8:
			text = "Aug";
			break;
		case 9:
			text = "Sep";
			break;
		case 10:
			text = "Oct";
			break;
		case 11:
			text = "Nov";
			break;
		case 12:
			text = "Dec";
			break;
		default:
			// Values outside 1..12 are printed as numbers, so 13 becomes "13" and 0 becomes "0".
			text = "" + month;
			break;
		}
		return text;
	}

	public static void setTextSize(String size) {
		// Size codes "0", "1", "3" and "4" scale text to 75%, 87.5%, 111.5% and 123%; "2", null
		// and any other value reset the scale to 1f.
		if("0".equals(size)) {
			gTextSize = 0.75f;
		}
		else if("1".equals(size)) {
			gTextSize = 0.875f;
		}
		else if("3".equals(size)) {
			gTextSize = 1.115f;
		}
		else if("4".equals(size)) {
			gTextSize = 1.23f;
		}
		else {
			gTextSize = 1f;
		}
	}
}
