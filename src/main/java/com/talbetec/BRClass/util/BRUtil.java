/*
 * Stateless static helpers for converting between strings, numbers, bitmaps and Base64, formatting
 * dates and clock times, opening a store page, estimating heap pressure and looking up installed
 * packages. Methods share no state. getCurrentTime delegates to getCurrentTimeForPlus, which uses
 * parseInteger. The two install checks depend on App.getMainActivity() being set and report false
 * when it is not.
 */
package com.talbetec.BRClass.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.talbetec.BRClass.common.App;
import com.talbetec.BRClass.common.BRStr;
import com.talbetec.BRClass.common.STRArray;
import com.talbetec.BRClass.control.BRPopup;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class BRUtil 
{
	public BRUtil()	{
	}

	/* =========================================================================
	*	Common Funcs
	*/
	// String array -> STRArray copy
	public static STRArray getArrayListToString( String[] _arrStr )
	{
		// Each element is added in order; a null array throws NullPointerException on length.
		STRArray arr = new STRArray();
		for( int i=0; i<_arrStr.length; i++ ){
			arr.add( _arrStr[i] );
		}
		return arr;
	}
	
	// ArrayList<String> -> String array copy
	public static String[] getStringListToArray( ArrayList<String> _arrList)
	{
		String[] arrStr = new String[_arrList.size()];
		for( int i=0; i<arrStr.length; i++ ){
			arrStr[i] = _arrList.get(i);
		}
		return arrStr;
	}	

	
	/** 정수형의 값을 String형으로 바꾸는 함수
	 * @param _nVal : int 형 값
	 * @param _nDecimal : String형으로 변환하고 남는 자리수만큼 parameter를 0으로 채움.
	 * @return : String 형의 값
	 */
	public static String intToStr(int _nVal, int _nDecimal)
	{
		// Builds a pattern of _nDecimal zeros, which sets the minimum digit count: with 3, the
		// value 7 becomes "007" and 1234 stays "1234".
		String decimal = "";
		for( int i=0; i<_nDecimal; i++ ){
			decimal += "0";
		}

		//String 형의 포맷을 설정
		DecimalFormat decimalFormat = new DecimalFormat(decimal);
		return decimalFormat.format( _nVal );
	}

	// int형으로 parsing
	public static int parseInteger( CharSequence _strNum )
	{
		int nNumber = 0;

		// Null or empty input, and any text that fails to parse or overflows int, all give 0, so a
		// result of 0 cannot tell bad input from a real zero.
		if( !TextUtils.isEmpty(_strNum) )
		{
			String strNum = _strNum.toString();
			strNum = strNum.trim();

			try 
			{
				nNumber = Integer.parseInt(strNum);
			}
			catch(Exception e)
			{
				nNumber= 0;
			}
		}

		return nNumber;
	}
	
	// Long형으로 parsing
	public static Long parseLong( CharSequence _strNum )
	{
		// Same rule as parseInteger: the boxed result is 0 on null, empty or unparsable input,
		// never null.
		Long nNumber = 0L;

		if( TextUtils.isEmpty(_strNum) )
			nNumber = 0L;
		else
		{
			String strNum = _strNum.toString();
			
			strNum = strNum.trim();

			try 
			{
				nNumber = Long.parseLong(strNum);
			}
			catch(Exception e)
			{
				nNumber= 0L;
			}
		}

		return nNumber;
	}
	
	// Double형으로 parsing
	public static double parseDouble( CharSequence _strNum )
	{
		// The float literal widens to the double 0.0, which is also the result on bad input.
		double nNumber = 0.0f;

		if( ! TextUtils.isEmpty(_strNum) )
		{
			String strNum = _strNum.toString();
			
			strNum = strNum.trim();

			try 
			{
				nNumber = Double.parseDouble(strNum);
			}
			catch(Exception e)
			{
				nNumber= 0.0f;
			}
		}
		return nNumber;
	}
	

	// 3자리마다 comma 붙이기
	public static String setCommaFor3Jari(String _strNum) 
	{
		// Commas are inserted from the right of the integer part, so earlier positions don't
		// shift; "-1234567.89" gives nTerm 1 and nLength 8, then commas at 5 and 2, giving
		// "-1,234,567.89". An empty string is returned unchanged.
		int nLength = _strNum.length();

		if(nLength >  0)
		{
			int nTerm = 0;
			if(_strNum.substring(0,1).equals("+") || _strNum.substring(0,1).equals("-"))
				nTerm = 1;

			if(_strNum.indexOf(".") >= 0)
				nLength = _strNum.indexOf(".");

			while(nLength-3 > nTerm)
			{
				nLength = nLength-3;
				_strNum = _strNum.substring(0, nLength) + ","
						+ _strNum.substring(nLength, _strNum.length());
			}
		}
		return _strNum;
	}

	// 비트맵을 이용하여 비트맵을 단축시킨다(비트맵객체) -> 바이트값으로 변환
	public static byte[] BitMapToByteArr(Bitmap _bitmap)
	{
		byte[] byteImage;
		if (_bitmap == null) {
			byteImage = null;
		} else {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Encodes as JPEG at quality 100, so any alpha channel is dropped; a null bitmap
			// yields null.
			_bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byteImage = baos.toByteArray();
		}
		return byteImage;
	}
	

	
	// 바이트 값을 비트맵 값으로 변환한다(byte[] -> 비트맵객체)
	public static Bitmap ByteArrToBitMap(byte[] _bitmapByteArr) {

		Bitmap bitmap = null;
		try {
			// A null array fails on length and is swallowed by the catch, as is any decode
			// failure, so the caller only sees null.
			bitmap = BitmapFactory.decodeByteArray(_bitmapByteArr, 0, _bitmapByteArr.length);
		} catch (Exception e) {
			e.getMessage();
		}
		return bitmap;
	}
	
	

	/* =========================================================================
	*	비트맵과 문자열간 변환 함수
	*/
	
	// 비트맵을 이용하여 비트맵을 단축시킨다(비트맵객체) -> 문자열로 변환
	public static String BitMapToString(Bitmap _bitmap)
	{
		// Unlike BitMapToByteArr, a null bitmap gives an empty string, not null.
		if (_bitmap == null) {
			return "";
		} else {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			_bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] b = baos.toByteArray();
			return Base64.encodeToString(b, Base64.DEFAULT);
		}
	}

	// 바이트 값을 비트맵 값으로 변환한다(str -> 비트맵객체)
	public static Bitmap StringToBitMap(String _bitmapString, boolean isThum) {
		try {
			// Uses the same Base64.DEFAULT flag as BitMapToString, so the output of that method
			// decodes here.
			byte[] encodeByte = Base64.decode(_bitmapString, Base64.DEFAULT);
			Bitmap bitmap;
			BitmapFactory.Options op = new BitmapFactory.Options();

			if (isThum) {
				BitmapFactory.Options opT = new BitmapFactory.Options();
				// This first pass reads only the dimensions; size becomes the longer side, which
				// selects the down-sampling factor. For 2000x1200, size is 2000, above 1600, so
				// inSampleSize is 8 and the result is about 250x150.
				opT.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length, opT);
				int size = opT.outHeight;
				
				if(opT.outWidth > opT.outHeight)
					size = opT.outWidth;
				
				if (size > 400) 
				{
					if (size > 3000)
						op.inSampleSize = 16;
					else if (size > 1600)
						op.inSampleSize = 8;
					else if (size > 800)
						op.inSampleSize = 4;
					else
						op.inSampleSize = 2;
				} 
				else
					op.inSampleSize = 1;

				bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length, op);
			} else {
				op.inSampleSize = 1;
				bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length, op);
			}
			
			return bitmap;
		} catch (Exception e) {
			e.getMessage();
			// Bad Base64, like any other exception here, returns null.
			return null;
		}
		
	}

	
	/* =========================================================================
	 *	날짜 관련 함수
	 */

	// 오늘 날짜 가져오기
	public static String getTodayDate() {		
		Calendar cal = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence the + 1; the result is yyyy-MM-dd.
		return String.format("%04d-%02d-%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE));
	}
	
	
	// 현재시간 받아오기
	public static String getCurrentTime(Boolean[] isAM) {
		return getCurrentTimeForPlus(0, isAM);
	}
	
	// 현재시간 받아오기(N 밀리세컨드 후)
	public static String getCurrentTimeForPlus(int mSec, Boolean[] isAM) 
	{
		long now = System.currentTimeMillis();
		now += mSec;
		Date date = new Date(now);
		// Both formats use the default time zone, and the offset mSec is already applied to now.
		SimpleDateFormat CurHourFormat 		= new SimpleDateFormat("HH");
		SimpleDateFormat CurMinuteFormat 	= new SimpleDateFormat("mm");

		String strCurHour 		= CurHourFormat.format(date);
		String strCurMinute 	= CurMinuteFormat.format(date);

		// isAM is a one-element out-parameter. Hours 12–23 become 12-hour text and set it false:
		// 13 gives "01", and 12 gives 0, then "12". Hours 0–11 keep their 24-hour text, so
		// midnight reads "00" with isAM true. Passing null keeps the 24-hour form.
		if (isAM != null)
		{
			int nCurHour = parseInteger( strCurHour );
			isAM[0] = true; // '오전'
			if (nCurHour > 11) 
			{
				isAM[0] =  false; // '오후'
				nCurHour %= 12;
		
				if( isAM[0] == false && nCurHour == 0)
					nCurHour = 12;
		
				if( nCurHour < 10 )
					strCurHour = "0" + nCurHour;
				else
					strCurHour = "" + nCurHour;
			}
		}
		
		return strCurHour + ":" + strCurMinute;
	}
	
	// 날짜 포맷 수정 하기
	public static String getSimpleTime(int _data, String _pattern)
	{
		// 리턴할 문자열
		String startString = "";
		
		// 원하는 형태로 날짜 변환
		DateFormat formatter = new SimpleDateFormat(_pattern);
		// The int goes to DateFormat.format(Object), which treats a Number as milliseconds since
		// the epoch.
		startString = formatter.format(_data);
		
		// 리턴
		return startString;
	}
	
	// 스토어에서 특정 패치지 상세페이지 연결
	public static void goMarket( boolean google, String data, Context ctx){
		try
		{
			// FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-Activity context.
			if( google ){
				String url = "market://details?id=" + data;
		    	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    	ctx.startActivity(intent);
			}
			else{
	
				// The other branch sends an explicit intent to one fixed store activity, passing
				// the product path as bytes in an extra.
				String url = "PRODUCT_VIEW/" + data + "/" + "0";
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setClassName("com.skt.skaf.A000Z00040",  "com.skt.skaf.A000Z00040.A000Z00040");
				intent.setAction("COLLAB_ACTION");
				intent.putExtra("com.skt.skaf.COL.URI", url.getBytes());
				intent.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040");
				ctx.startActivity(intent);
			}
		}
		catch(ActivityNotFoundException ex)
		{
		    // Only a missing target activity is handled, by showing a toast with a BRStr text;
		    // other exceptions propagate to the caller.
		    ex.printStackTrace();
		    
		    String str = BRStr.get(999);
		    BRPopup.showToast(ctx, str);
		}
	}
	
	
	// 특정문자가 숫자인지 체크
	public static boolean isNum(String str) 
	{
		char cherk;
		// A null str throws; signs and decimal points fail, so "-1" and "1.5" both return false.
		if (!str.equals("")) 
		{
			for (int i = 0; i < str.length(); i++) {
				cherk = str.charAt(i);
				// Accepts code points 48 to 57, that is '0'-'9'; an empty string gives false.
				if (!((cherk >= 48 && cherk <= 57)))
				{
					return false;
				}
			}

		}
		else
			return false;

		return true;
	}
	
	// 특정문자가 숫자 및 ',' 인지 체크
	public static boolean isNumNComa(char str) 
	{	
		if( str == ',' || (str >= 48 && str <= 57) )
			return true;
		
		return false;
	}
	
	
	// 앞자리 스트링의 공백 제거
	public static String trimFront(String str) 
	{
		String returnData = str;

		for (int i = 0; i < str.length(); i++) 
		{
			// Only the space character is stripped, and only at the front: "  ab " gives "ab ",
			// and an all-space string gives "".
			if (str.charAt(i) == ' ')
				returnData = str.substring(i + 1, str.length());
			else
				break;
		}

		return returnData;
	}

	// 휴대폰에 메모리가 부족한지 검사
	public static boolean checkFreeMemory() 
	{
		int Max_memory = (int) Runtime.getRuntime().maxMemory();
		Max_memory = Max_memory / 1048576;
		// The threshold is a share of the maximum heap in MB: 20% up to 32, 40% up to 128 and 60%
		// above. With 256 MB the threshold is 153, so 160 MB in use returns true, meaning memory
		// is short.
		if (Max_memory <= 32)
			Max_memory = (int) (Max_memory * 0.2);
		else if (Max_memory <= 128)
			Max_memory = (int) (Max_memory * 0.4);
		else
			Max_memory = (int) (Max_memory * 0.6);

		int Total_memory = (int) Runtime.getRuntime().totalMemory();
		Total_memory = Total_memory / 1048576;
		int Free_memory = (int) Runtime.getRuntime().freeMemory();
		Free_memory = Free_memory / 1048576;
		int Allocated_memory = Total_memory - Free_memory;

		if (Allocated_memory > Max_memory)
			return true;
		else
			return false;
	}
	
	// 설치여부 확인
	public static boolean isAppInstalled(String _package) 
	{
		boolean isTradeInstalled	= false;
		
		if( App.getMainActivity() != null )
		{
			// Scans every installed application and stops at the first package name match.
			final List<ApplicationInfo> appList = App.getMainActivity().getPackageManager().getInstalledApplications(0);
			Iterator<ApplicationInfo> it = appList.iterator();
			while (it.hasNext()) {
				ApplicationInfo app = it.next();
				if (app.packageName.equals(_package)) {
					isTradeInstalled = true;
					break;
				}
			}
		}

		return isTradeInstalled;
	}

	// 설치여부 확인
	public static boolean isAppInstalledNVersion(String _package, int[] _version) 
	{
		boolean isTradeInstalled	= false;
		if( App.getMainActivity() != null )
		{
			// _version needs at least one slot; it is written only on a match and is otherwise
			// left untouched.
			List<PackageInfo> appinfo = App.getMainActivity().getPackageManager().getInstalledPackages(PackageManager.GET_ACTIVITIES);
			for(int f=0; f < appinfo.size(); f++) {
				PackageInfo pi = appinfo.get(f);
				
				if(pi.packageName.equals(_package)) {
					isTradeInstalled = true;
					_version[0] = pi.versionCode;
				}
			}			
		}

		return isTradeInstalled;
	}

}
