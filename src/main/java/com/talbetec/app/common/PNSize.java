/*
 * Holds the pixel sizes the app's layouts use, each converted from a fixed design value through
 * SizeCtrl's height or width scaling. The static fields are computed once, when the class is first
 * initialized, so the final ones keep whatever SizeCtrl returned at that moment. Any setup that
 * changes what SizeCtrl returns has to happen before the first access to this class, or these
 * sizes keep the earlier results. The get method differs: it reads the App device flags on every
 * call and picks a scaled value for one of three id constants.
 */
package com.talbetec.app.common;

import com.talbetec.BRClass.common.App;
import com.talbetec.BRClass.util.SizeCtrl;

/**
 * Holder with only static members; callers read the fields directly, for example
 * PNSize.HeaderHeight, and there is no instance state.
 */
public class PNSize {
	
	/**
	 * Padding sizes, each the scaled height of a design value; unlike the fields from
	 * CommonCellHeight on they are not final, so any code may overwrite them at runtime and every
	 * later reader sees the new value.
	 */
	static public int padding2 = SizeCtrl.transHeightForCheck(3);
	static public int padding3 = SizeCtrl.transHeightForCheck(3);
	static public int padding5 = SizeCtrl.transHeightForCheck(5);
	static public int padding7 = SizeCtrl.transHeightForCheck(7);
	static public int padding10 = SizeCtrl.transHeightForCheck(10);
	static public int padding12 = SizeCtrl.transHeightForCheck(12);
	static public int padding13 = SizeCtrl.transHeightForCheck(13);
	static public int padding15 = SizeCtrl.transHeightForCheck(15);
	static public int padding20 = SizeCtrl.transHeightForCheck(20);
	static public int padding25 = SizeCtrl.transHeightForCheck(25);
	static public int padding30 = SizeCtrl.transHeightForCheck(30);
	static public int padding35 = SizeCtrl.transHeightForCheck(35);
	static public int padding40 = SizeCtrl.transHeightForCheck(40);
	static public int padding45 = SizeCtrl.transHeightForCheck(45);
	
	static public int padding50 = SizeCtrl.transHeightForCheck(50);
	static public int padding60 = SizeCtrl.transHeightForCheck(60);
	static public int padding70 = SizeCtrl.transHeightForCheck(70);
	static public int padding80 = SizeCtrl.transHeightForCheck(80);
	static public int padding100 = SizeCtrl.transHeightForCheck(100);
	static public int padding125 = SizeCtrl.transHeightForCheck(125);
	
	static public int padding150 = SizeCtrl.transHeightForCheck(150);
	
	/**
	 * The only padding scaled along the width axis, so it follows screen width rather than screen
	 * height.
	 */
	static public int padding40w = SizeCtrl.transWidthForCheck(40);
	
	/**
	 * Final sizes start here: they cannot be reassigned, and each is fixed at class initialization
	 * from its design value, for example CommonCellHeight from 95 through the height conversion.
	 */
	static public final int CommonCellHeight = SizeCtrl.transHeightForCheck(95);
	static public final int CommonCellHeight2 = SizeCtrl.transHeightForCheck(200);
	static public final int HeaderLineSize = SizeCtrl.transHeightForCheck(4);
	static public final int HeaderHeight = SizeCtrl.transHeightForCheck(78);   //헤더 높이
	
	
	/**
	 * Home screen dimensions; most names ending in Width or W go through the width conversion and
	 * most heights through the height conversion, with exceptions noted further down.
	 */
	static public final int HomeSubWidth = SizeCtrl.transWidthForCheck(680);
	static public final int HomeTimeHeight = SizeCtrl.transHeightForCheck(180);
	static public final int HomeTimeBtnAddW = SizeCtrl.transWidthForCheck(125);
	static public final int HomeTimeBtnAddH = SizeCtrl.transHeightForCheck(130);
	static public final int HomeCtrlHeight = SizeCtrl.transHeightForCheck(80);
	static public final int HomeTimeText = SizeCtrl.transHeightForCheck(75);
	static public final int HomeTimeBarWidth = SizeCtrl.transWidthForCheck(500);
	static public final int HomeTimeBarHeight = SizeCtrl.transHeightForCheck(50);
	static public final int HomeSInputHeight = SizeCtrl.transHeightForCheck(180);  //일정 등록 + 버튼 사이즈
	/**
	 * Same role as HomeSInputHeight but 15 design units taller (195 against 180), so choosing
	 * between the two changes only that height.
	 */
	static public final int HomeSInputHeightL = SizeCtrl.transHeightForCheck(195);  //일정 등록 + 버튼 사이즈
	static public final int HomeSloganText = SizeCtrl.transHeightForCheck(150);
	
	static public final int HomeTimeInputWidth = SizeCtrl.transWidthForCheck(720);
	/**
	 * The time input area is scaled on both axes separately, 720 wide by 1080 high in design
	 * units.
	 */
	static public final int HomeTimeInputHeight = SizeCtrl.transHeightForCheck(1080);
	static public final int HomeTimeInputTitle1 = SizeCtrl.transWidthForCheck(180);
	static public final int HomeTimeInputDone = SizeCtrl.transWidthForCheck(200);
	static public final int HomeTimeInputText = SizeCtrl.transWidthForCheck(170);
	static public final int HomeTimeInputTextG = SizeCtrl.transWidthForCheck(100);
	
	static public final int HomeTimeInputText2 = SizeCtrl.transWidthForCheck(140);
	static public final int HomeTimeInputTextG2 = SizeCtrl.transWidthForCheck(100);
	
	static public final int HomeTimeCellHeight = SizeCtrl.transHeightForCheck(85);
	static public final int HomeTimeInputCheck = SizeCtrl.transWidthForCheck(70);
	
	static public final int HomeSloganHeight = SizeCtrl.transHeightForCheck(240);
	static public final int HomeSloganSize = SizeCtrl.transHeightForCheck(65);
	static public final int HomeSloganComboW = SizeCtrl.transWidthForCheck(168);
	static public final int HomeSloganInputWidth = SizeCtrl.transWidthForCheck(720);
	static public final int HomeSloganInputHeight = SizeCtrl.transHeightForCheck(640);
			
	static public final int HomeIndiviText = SizeCtrl.transHeightForCheck(180);
	static public final int HomeIndiviAdd = SizeCtrl.transHeightForCheck(100);
	static public final int HomeTextSpace = SizeCtrl.transWidthForCheck(12);
	static public final int HomeTimerBtnHeight = SizeCtrl.transHeightForCheck(105);
	
	
	/**
	 * Timer screen sizes, mixing height-scaled and width-scaled values.
	 */
	static public final int TimerKeypadHeight = SizeCtrl.transHeightForCheck(280);
	static public final int TimerBottomHeight = SizeCtrl.transHeightForCheck(100);
	static public final int TimerTimeLabWidth = SizeCtrl.transWidthForCheck(65);
	/**
	 * These heights are derived with transWidthForCheck, so they scale with screen width rather
	 * than screen height, unlike the height fields computed with transHeightForCheck.
	 */
	static public final int TimerTimeLabHeightT = SizeCtrl.transWidthForCheck(60);
	static public final int TimerTimeLabHeight = SizeCtrl.transWidthForCheck(120);
	static public final int TimerTitlekHeight = SizeCtrl.transWidthForCheck(85);
	static public final int TimerCheckHeight = SizeCtrl.transWidthForCheck(70);
	static public final int TimerGubunWidth = SizeCtrl.transWidthForCheck(33);
	
	
	/**
	 * Top bar and tab bar sizes, all but SizeBtnWidth taken through the height conversion.
	 */
	static public final int TopHeight = SizeCtrl.transHeightForCheck(100);
	static public final int TabImgSize = SizeCtrl.transHeightForCheck(60);
	static public final int TabBtmHeight = SizeCtrl.transHeightForCheck(8);
	static public final int TabBtmNameHeight = SizeCtrl.transHeightForCheck(30);
	static public final int TabBottomHeight = SizeCtrl.transHeightForCheck(105);
	/**
	 * Although a width, this value comes from transHeightForCheck, so it follows screen height;
	 * MonthArrowWidth, CalMoveBtnW, CategoryPopupW, SelectKindWidth and AddPopupWidth below do the
	 * same.
	 */
	static public final int TabBottomTabWidth = SizeCtrl.transHeightForCheck(180);
	static public final int SizeBtnWidth = SizeCtrl.transWidthForCheck(82);
	static public final int MonthBtnHeight = SizeCtrl.transHeightForCheck(85);
	static public final int MonthArrowWidth = SizeCtrl.transHeightForCheck(53);
	static public final int MonthArrowHeight = SizeCtrl.transHeightForCheck(95);
	/**
	 * CalMonWeekHeight and CalDayHeight go through transHeight instead of transHeightForCheck, so
	 * whatever separates those two SizeCtrl methods applies to these two fields and not to their
	 * neighbours.
	 */
	static public final int CalMonWeekHeight = SizeCtrl.transHeight(50);
	static public final int CalDayHeight = SizeCtrl.transHeight(28);
	/**
	 * Registration screen sizes; the form itself is 700 by 1100 design units, width and height
	 * scaled on their own axes.
	 */
	static public final int RegistWidth = SizeCtrl.transWidthForCheck(700);
	static public final int RegistHeight = SizeCtrl.transHeightForCheck(1100);
	static public final int RegistTopHeight = SizeCtrl.transHeightForCheck(100);
	static public final int RegistBtnHeight = SizeCtrl.transHeightForCheck(80);
	static public final int RegistLeftTitle = SizeCtrl.transHeightForCheck(100);
	static public final int RegistCtrlHeight = SizeCtrl.transHeightForCheck(85);
	static public final int RegistRowHeight = SizeCtrl.transHeightForCheck(95);
	static public final int RegistTouchGap = SizeCtrl.transHeightForCheck(120);
	static public final int RegistAddHeight = SizeCtrl.transHeightForCheck(85);
	static public final int RegistTextSpace = SizeCtrl.transWidthForCheck(10);
	static public final int RegistDetailWidth = SizeCtrl.transWidthForCheck(620);
	static public final int RegistDetailHeight = SizeCtrl.transHeightForCheck(900);
	static public final int SearchCtrlHeight = SizeCtrl.transHeightForCheck(85);
	static public final int SearchBtnCal = SizeCtrl.transWidthForCheck(160);
	static public final int SearchBtnCate = SizeCtrl.transWidthForCheck(180);
	static public final int SearchBtnHeight = SizeCtrl.transHeightForCheck(68);
	static public final int SelectCalWidth = SizeCtrl.transWidthForCheck(670);
	static public final int SelectCalHeight = SizeCtrl.transHeightForCheck(830);
	static public final int SelectCalGapW = SizeCtrl.transWidthForCheck(30);
	static public final int SelectCalMove = SizeCtrl.transHeightForCheck(80);
	static public final int SelectCalDate = SizeCtrl.transHeightForCheck(80);
	static public final int SelectCalConfirm = SizeCtrl.transHeightForCheck(100);
	
	static public final int CalMoveBtnW = SizeCtrl.transHeightForCheck(65);
	static public final int CalMoveBtnH = SizeCtrl.transHeightForCheck(65);
	
	static public final int CategoryPopupW = SizeCtrl.transHeightForCheck(560);
	static public final int CategoryPopupH = SizeCtrl.transHeightForCheck(660);
	
	
	/**
	 * Side menu sizes, both scaled by width.
	 */
	static public final int LeftMenuWidth = SizeCtrl.transWidthForCheck(500);
	static public final int LeftImgWidth = SizeCtrl.transWidthForCheck(60);
	
	static public final int SettingTopHeight = SizeCtrl.transHeightForCheck(100);
	static public final int SettingCellHeight = SizeCtrl.transHeightForCheck(105);
	static public final int SettingLeftWidth = SizeCtrl.transWidthForCheck(300);
	static public final int SettingSwitchWidth = SizeCtrl.transWidthForCheck(130);
	static public final int SettingBtnHeight = SizeCtrl.transHeightForCheck(85);
	static public final int ExploreCellHeight = SizeCtrl.transHeightForCheck(80);
	static public final int FolderImgSize = SizeCtrl.transHeightForCheck(48);
	static public final int SearchPopupWidth = SizeCtrl.transWidthForCheck(620);
	/**
	 * SearchPopupHeight and ExplorePopupHeight use the width conversion, so both dimensions of
	 * these popups follow screen width.
	 */
	static public final int SearchPopupHeight = SizeCtrl.transWidthForCheck(920);
	static public final int ExplorePopupWidth = SizeCtrl.transWidthForCheck(620);
	static public final int ExplorePopupHeight = SizeCtrl.transWidthForCheck(1000);
	static public final int SettingGoalLaWidth = SizeCtrl.transWidthForCheck(80);
	static public final int SettingGoalMinWidth = SizeCtrl.transWidthForCheck(45);
	static public final int SettingGoalBtnWidth = SizeCtrl.transWidthForCheck(140);
	static public final int SettingTextSizePopupW = SizeCtrl.transWidthForCheck(720);
	static public final int SettingTextSizePopupH = SizeCtrl.transHeightForCheck(410);
	static public final int PWBackBtnSize = SizeCtrl.transHeightForCheck(68);
	static public final int SelectKindWidth = SizeCtrl.transHeightForCheck(400);
	static public final int SelectKindCellHeight = SizeCtrl.transHeightForCheck(95);
	
	static public final int AddPopupWidth = SizeCtrl.transHeightForCheck(580);
	static public final int AddInnerHeight = SizeCtrl.transHeightForCheck(550);
	static public final int AddDelSize = SizeCtrl.transHeightForCheck(65);
	static public final int AddCellHeight = SizeCtrl.transHeightForCheck(90);
	static public final int InitSetLeftHeight = SizeCtrl.transHeightForCheck(105);
	static public final int AddBtnWidth = SizeCtrl.transWidthForCheck(70);
	static public final int KindDelBtnSize = SizeCtrl.transWidthForCheck(66);
	static public final int IndiHearderModify = SizeCtrl.transWidthForCheck(90);
	static public final int ListCellState = SizeCtrl.transHeightForCheck(50);
	/**
	 * Widths of the list row's columns, each scaled by width; ListCellWidth0 carries no label of
	 * its own.
	 */
	static public final int ListCellWidth0 = SizeCtrl.transWidthForCheck(120);
	static public final int ListCellWidth1_1 = SizeCtrl.transWidthForCheck(200);  //시간
	static public final int ListCellWidth2 = SizeCtrl.transWidthForCheck(170);  //카테고리
	static public final int ListCellWidth2_1 = SizeCtrl.transWidthForCheck(78);  //색상
	static public final int ListCellWidth3 = SizeCtrl.transWidthForCheck(190);  //상태
	static public final int ListCellWidth4 =SizeCtrl.transWidthForCheck(300);  //구글캘린더 싱크
	
	
	static public final int ListCellShare = SizeCtrl.transHeightForCheck(66);
	static public final int ListCellDelete = SizeCtrl.transHeightForCheck(66);
	static public final int ListCellHeight = SizeCtrl.transHeightForCheck(126);
	static public final int ListCellHeight1 = SizeCtrl.transHeightForCheck(85);
	
	/**
	 * Four heights for the parts of a list cell, from 38 to 75 design units, all scaled by height.
	 */
	static public final int ListCellDHeight1 = SizeCtrl.transHeightForCheck(38);  //칸
	static public final int ListCellDHeight2 = SizeCtrl.transHeightForCheck(60);  //칸
	static public final int ListCellDHeight3 = SizeCtrl.transHeightForCheck(44);  //칸
	static public final int ListCellDHeight4 = SizeCtrl.transHeightForCheck(75);  //칸
	
	/**
	 * Computed with transWidth rather than transWidthForCheck, unlike the widths around it.
	 */
	static public final int ListCellGroupItem = SizeCtrl.transWidth(140);
	
	static public final int TimerWidth = SizeCtrl.transWidthForCheck(690);
	
	static public final int TimerHeight = SizeCtrl.transHeightForCheck(900);
	static public final int TimerHideHeight = SizeCtrl.transHeightForCheck(60);
	
	/**
	 * Response popup sizes; ResponeDateW is scaled by height even though the popup width beside it
	 * is scaled by width.
	 */
	static public final int ResponePopupW = SizeCtrl.transWidthForCheck(660);
	static public final int ResponePopupH = SizeCtrl.transHeightForCheck(700);
	static public final int ResponeDateW = SizeCtrl.transHeightForCheck(230);
	static public final int ResponeDateH = SizeCtrl.transHeightForCheck(85);
	
	/**
	 * Each side of the popup and of its icons is scaled on its own axis, the icon from 155 by 145
	 * design units.
	 */
	static public final int GLPopupWidth = SizeCtrl.transWidthForCheck(680);
	static public final int GLPopupHeight = SizeCtrl.transHeightForCheck(520);
	static public final int GLIconSizeW = SizeCtrl.transWidthForCheck(155);
	static public final int GLIconSizeH = SizeCtrl.transHeightForCheck(145);
	static public final int GLImgSize = SizeCtrl.transHeightForCheck(78);
	
	static public final int SharePopupHeight = SizeCtrl.transHeightForCheck(500);
	
	static public final int InitInputWidth = SizeCtrl.transWidthForCheck(100);
	static public final int InitInputHeight = SizeCtrl.transWidthForCheck(70);
	
	static public final int SelectStateWidth = SizeCtrl.transWidthForCheck(640);
	

	/**
	 * Ids accepted by get, each naming one device-dependent size; they are plain ints, so nothing
	 * stops a caller from passing another value.
	 */
	static public final int SIZE_THEIGHT = 0;
	static public final int SIZE_BTNSIZE = 1;
	static public final int SIZE_MONROW = 2;
	
	
	
	/**
	 * Image size holders that start at 0 and are not assigned anywhere in this class, so they stay
	 * 0 until outside code sets them.
	 */
	static public int ImgSizeAll = 0;
	static public int ImgSizeNormal = 0;
	static public int ImgSizeSave = 0;
	
	// Size that depends on the device type (phone / small / FHD / tablet); unknown ids give 0
	static public int get(int _id){
		
		// Stays 0 when no case below matches, since the switch has no default branch.
		int nSize = 0;
		
		switch(_id){
			// Small is tested before FHD, so a phone flagged both ways gets the small value:
			// IsPhone and IsSmall true give transHeight(75), a non-small FHD phone gets 70, any
			// other phone 80, and any non-phone 50.
			case SIZE_THEIGHT:
				nSize = (App.IsPhone  ) ? ( (App.IsSmall) ? SizeCtrl.transHeight(75) : ( (App.IsFHD) ? SizeCtrl.transHeight(70) : SizeCtrl.transHeight(80) )) : SizeCtrl.transHeight(50); break;
				
			case SIZE_BTNSIZE:
				// Button size uses the same order of checks: small phone 60, non-small FHD phone
				// 58, other phone 67, non-phone 37, all through transHeight; the non-phone value
				// is the smallest of the four.
				nSize = (App.IsPhone) ? ( (App.IsSmall) ? SizeCtrl.transHeight(60) : ( (App.IsFHD) ? SizeCtrl.transHeight(58) : SizeCtrl.transHeight(67) )) : SizeCtrl.transHeight(37);
				break;
			case SIZE_MONROW:
				// Month row height ignores IsFHD: a small phone gets transHeight(165), any other
				// phone 173, and a non-phone 197, the largest of the three.
				nSize = (App.IsPhone ) ? ( (App.IsSmall) ? SizeCtrl.transHeight(165)  : SizeCtrl.transHeight(173) ) : SizeCtrl.transHeight(197); break;
		}
		
		// Because the App flags and SizeCtrl are consulted on each call, the result reflects their
		// current state rather than the state at class initialization, unlike the fields above.
		return nSize;
	}
	
	
}
