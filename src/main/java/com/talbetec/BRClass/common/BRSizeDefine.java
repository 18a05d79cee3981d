/*
 * Fixed UI dimensions in pixels. Each is computed once, when the class first loads, by scaling a
 * design value through SizeCtrl. Being static finals, they keep whatever SizeCtrl returned at that
 * moment and do not follow later changes.
 */
package com.talbetec.BRClass.common;

import com.talbetec.BRClass.util.SizeCtrl;

public class BRSizeDefine {
	public final static int Padding = SizeCtrl.transWidth(5);

	public final static int BtnImgSize = SizeCtrl.transHeightForCheck(42);
    public final static int BtnImgSize2 = SizeCtrl.transHeightForCheck(60);
    public final static int BtnImgSize3 = SizeCtrl.transHeightForCheck(48);

	/**
	 * Scaled from a design width of 520.
	 */
	public final static int PopupWidth 		= SizeCtrl.transWidthForCheck(500+20);
	public final static int PopupTopHeight 	= SizeCtrl.transHeightForCheck(80);
	public final static int PopupCloseSize  = SizeCtrl.transHeightForCheck(80);
	public final static int PopupBotHeight 	= SizeCtrl.transHeightForCheck(90);
	public final static int PopupPadding 	= SizeCtrl.transHeightForCheck(30);
	public final static int PopupBtnWidth 	= SizeCtrl.transWidthForCheck(210);
	public final static int PopupBtnWidth2 	= SizeCtrl.transWidthForCheck(175);
	public final static int PopupBtnHeight 	= SizeCtrl.transHeightForCheck(70);

	public final static int ComboCellHeight = SizeCtrl.transHeightForCheck(80);

	/**
	 * The halved design values are computed as ints before scaling, e.g. 44 / 2 gives 22; every
	 * halved value here is even, so none is truncated.
	 */
	public final static int BarHeight = SizeCtrl.transHeight(44 / 2);
	public final static int BarBtnWidth = SizeCtrl.transWidth(120 / 2);
	public final static int BarBtnHeight = SizeCtrl.transHeight(128 / 2);

	public final static int SwitchBGWidth = 	SizeCtrl.transWidthForCheck(256 / 2);
	public final static int SwitchBGHeight = 	SizeCtrl.transHeightForCheck(128 / 2);
	public final static int SwitchBackBG = 		SizeCtrl.transHeightForCheck(100 / 2);

	public final static int HArrowWidth = 	SizeCtrl.transHeight(26 / 2);
	public final static int HArrowHeight = 	SizeCtrl.transHeight(28 / 2);

    public final static int ProgressSize = 	SizeCtrl.transHeightForCheck(200 / 2);
    public final static int ProgressWidth = 	SizeCtrl.transHeightForCheck(1040 / 2);

}
