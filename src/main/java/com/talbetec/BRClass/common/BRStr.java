/*
 * Supplies user-facing text in Korean or English according to App.gIndexLanguge. The button labels
 * are static fields filled by init. They stay null until init runs, and a language change shows up
 * only after init is called again. Message text is chosen per call by get.
 */
package com.talbetec.BRClass.common;

public class BRStr {

    /* Common dialog button */
	public static String ID_OK;
	public static String ID_NO;
	public static String ID_CONFIRN;
	public static String ID_CANCEL;
	public static String ID_CLOSE;
	public static String ID_NOTICE;
	public static String ID_SAVE;

	public static final int ID_MSG999 		= 999;
	
	public static void init () {
		ID_OK 			= (App.gIndexLanguge == App.KOR) ? "예" : "OK";
		ID_NO           = (App.gIndexLanguge == App.KOR) ? "아니오" : "NO";
		ID_CONFIRN   	= (App.gIndexLanguge == App.KOR) ? "확인" : "Confirm";
        ID_CANCEL   	= (App.gIndexLanguge == App.KOR) ? "취소" : "Cancel";
        ID_CLOSE        = (App.gIndexLanguge == App.KOR) ? "닫기" : "Close";
        ID_NOTICE       = (App.gIndexLanguge == App.KOR) ? "알림" : "Notice";
		ID_SAVE         = (App.gIndexLanguge == App.KOR) ? "저장" : "Save";
    }

    /**
     * Any id other than ID_MSG999 returns an empty string.
     */
    public static String get(int id) {
        String strMessage = "";

        switch(id) {
            case ID_MSG999:
                strMessage = (App.gIndexLanguge == App.KOR) ? "마켓을 찾을 수가 없습니다." : "Not found market.";
				break;
		}
        return strMessage;
    }

}
