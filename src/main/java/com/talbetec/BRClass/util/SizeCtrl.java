/*
 * Holds process-wide screen measurements in static fields and converts sizes designed for a
 * reference layout, by default 720 by 1230, to the current screen. The constructor takes an
 * Activity and records the display size in portrait order, the density, the raw device size and
 * the diagonal in inches. It then sets the App device flags through initPhonePlag. initData later
 * refines the current size from the window's visible frame. transWidth and transHeight scale by
 * the stored ratios, the ForCheck variants also shrink results on non-phones, and conversionFont
 * scales text by density and screen size. Every conversion reads state that the constructor and
 * initData must set first.
 */
package com.talbetec.BRClass.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.talbetec.BRClass.common.App;
import com.talbetec.app.common.PNHeader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SizeCtrl {

    /**
     * The scale ratios are the current size divided by these values, so a 1080-wide screen gets a
     * width ratio of 1.5.
     */
    public static int DISPLAY_STANDARD_WIDTH = 720;
    public static int DISPLAY_STANDARD_HEIGHT = 1230;

    public static int DISPLAY_RAW_WIDTH = 720;
    public static int DISPLAY_RAW_HEIGHT = 1280;

    private static int m_nCurDisplayWidth; // 현재 해상도(키패드 제외)
    private static int m_nCurDisplayHeight; // 현재 해상도(키패드 제외)

    private static int m_nRawDisplayWidth; // 기기 해상도
    private static int m_nRawDisplayHeight; // 기기 해상도

    /**
     * Current size divided by the standard size. setDisplay sets both ratios, and initData sets
     * the height ratio again.
     */
    private static float m_fRateDisplayWidth;
    private static float m_fRateDisplayHeight;

    /**
     * Applied first in conversionFont; nothing in this class changes it from 1.
     */
    private static float m_fFontRate = 1.f;
    private static float m_fDestiny; // 화면밀도

    private static float densityDpi;    // DisplayMetrics의 DPI

    /**
     * softkey size
     */
    private static int m_nSoftKeySize;

    /**
     * initdata 호출 여부
     */
    public static boolean IsInit = false;

    /**
     * 화면 인치 수 체크 변수
     */
    private static double m_dScreenInch;

    /**
     * Must run before the static conversions. It writes only static fields, so the instance itself
     * holds nothing.
     */
    public SizeCtrl(Activity context) {
        Display display = context.getWindowManager().getDefaultDisplay();
        int nWitdh = display.getWidth();
        int nHeight = display.getHeight();

        setDisplay(nWitdh, nHeight);

        DisplayMetrics matrics = new DisplayMetrics();
        display.getMetrics(matrics);
        m_fDestiny = matrics.density;
        // The raw size starts as the display size. It is replaced below by getRawWidth and
        // getRawHeight when reflection finds them; on any failure the stack trace is printed and
        // these values stay.
        m_nRawDisplayWidth = display.getWidth();
        m_nRawDisplayHeight = display.getHeight();

        // Computed from the raw size as read so far, before the reflection lookup and the portrait
        // swap below.
        m_dScreenInch = checkDeviceInch(context.getWindowManager());    // 기기 인치 수

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                Method mGetRawH = Display.class.getMethod("getRawHeight");

                m_nRawDisplayWidth = (Integer) mGetRawW.invoke(display);
                m_nRawDisplayHeight = (Integer) mGetRawH.invoke(display);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        // Swapped into portrait order, so the raw width is never larger than the raw height.
        if (m_nRawDisplayHeight < m_nRawDisplayWidth) {
            int tmp = m_nRawDisplayHeight;
            m_nRawDisplayHeight = m_nRawDisplayWidth;
            m_nRawDisplayWidth = tmp;
        }
        m_nSoftKeySize = 0;

        densityDpi = context.getResources().getDisplayMetrics().densityDpi;

        initPhonePlag(context);
    }

    /**
     * 폰 여부를 체크하기 위해
     */
    public static void initPhonePlag(Context context) {
        // 1. 가로 해상도를 이용해 구분
        if(getRawDeviceWidth() < 480) {
            // Step 1: a raw width under 480 marks a phone, and a density under 1.5 marks a
            // non-phone. Otherwise App.IsPhone keeps the value it already had.
            App.IsPhone = true;
        }else if (getDestiny() < 1.5f) {
            App.IsPhone = false;
        }

        // 2. 가로 해상치를 이용하여 구분
        if (getDestiny() >= 2) {
            int portrait_width_pixel = Math.min(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
            int dots_per_virtual_inch = context.getResources().getDisplayMetrics().densityDpi;
            // Integer division truncates the width in inches. For example, 1080 px at 480 dpi
            // gives 2, a phone, while 1200 px at 320 dpi gives 3, a non-phone. This step overrides
            // step 1 whenever the density is 2 or more.
            float virutal_width_inch = portrait_width_pixel / dots_per_virtual_inch;

            if (virutal_width_inch <= 2) {
                App.IsPhone = true;
            } else {
                App.IsPhone = false;
            }
        }

        // These flags are only ever set to true here, never cleared, and they use the portrait raw
        // height. For example, 1920 sets IsFHD, and 2560 sets both IsFHD and IsQHD.
        if (App.IsPhone && getRawDeviceHeight() <= 800) {
            App.IsSmall = true;
        }
        if (App.IsPhone && getRawDeviceHeight() >= 1920) {
            App.IsFHD = true;
        }

        if (App.IsPhone && getRawDeviceHeight() >= 2560) {
            App.IsQHD = true;
        }
    }

    /**
     * 기기 실제 해상도 체크하여 인치 수 구함
     */
    private double checkDeviceInch(WindowManager wm) {
        // The diagonal in inches comes from Pythagoras on pixels divided by dots per inch. For
        // example, 1080 by 1920 at 400 dpi on both axes gives 2.7 and 4.8, so about 5.51 inches.
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        double x = Math.pow(m_nRawDisplayWidth / dm.xdpi, 2);
        double y = Math.pow(m_nRawDisplayHeight / dm.ydpi, 2);

        return Math.sqrt(x + y);
    }

    /**
     * 초기 데이터 설정
     *
     * @param window
     * @return
     */
    public static boolean initData(Window window) {
        // Takes the current size from the window's visible frame and treats the frame's top offset
        // as reserved space. For example, a frame bottom of 1280 with a top of 50 leaves a height
        // of 1230 and a height ratio of 1.0.
        IsInit = true;
        boolean isChagne = false;
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        // After one call the stored height is already reduced, so a later call sees a difference
        // and resets through setDisplay. The top offset is then subtracted from the fresh value,
        // not twice.
        if (m_nCurDisplayWidth != rect.right || m_nCurDisplayHeight != rect.bottom) {
            setDisplay(rect.right, rect.bottom);
        }

        if (rect.top >= 0) {
            m_nCurDisplayHeight -= rect.top;
            // getSoftkeySize later returns this same top offset.
            m_nSoftKeySize = rect.top;
            m_fRateDisplayHeight = (float) m_nCurDisplayHeight / DISPLAY_STANDARD_HEIGHT;
        }
        return isChagne;
    }

    private static void setDisplay(int _nWitdh, int _nHeight) {
        // Sizes are stored in portrait order: a landscape pair of 1280 by 720 becomes width 720
        // and height 1280.
        if (_nHeight < _nWitdh) {
            m_nCurDisplayWidth = _nHeight;
            m_fRateDisplayWidth = (float) m_nCurDisplayWidth / DISPLAY_STANDARD_WIDTH;

            m_nCurDisplayHeight = _nWitdh;
            m_fRateDisplayHeight = (float) m_nCurDisplayWidth / DISPLAY_STANDARD_WIDTH;
        } else {
            // For example, 1080 by 1920 gives a width ratio of 1.5 and a height ratio of about
            // 1.56.
            m_nCurDisplayWidth = _nWitdh;
            m_fRateDisplayWidth = (float) m_nCurDisplayWidth / DISPLAY_STANDARD_WIDTH;

            m_nCurDisplayHeight = _nHeight;
            m_fRateDisplayHeight = (float) m_nCurDisplayHeight / DISPLAY_STANDARD_HEIGHT;
        }
    }

    /**
     * 현재 단말기의 가로 해상도
     *
     * @return
     */
    public static int getCurDeviceWidthPixel() {
        return m_nCurDisplayWidth;
    }

    /**
     * 현재 단말기의 세로 해상도
     *
     * @return
     */
    public static int getCurDeviceHeightPixel() {
        return m_nCurDisplayHeight;
    }

    /**
     * 단말기의 실제 가로 해상도
     *
     * @return
     */
    public static int getRawDeviceWidth() {
        return m_nRawDisplayWidth;
    }

    /**
     * 단말기의 실제 세로 해상도
     *
     * @return
     */
    public static int getRawDeviceHeight() {
        return m_nRawDisplayHeight;
    }

    /**
     * 화면밀도
     *
     * @return
     */
    public static float getDestiny() {
        return m_fDestiny;
    }

    /**
     * 단말기의 가로해상도에 맞게 변환
     *
     * @param _nPixel
     * @return 변환된 Width 길이
     */
    public static int transWidth(int _nPixel) {

        int nMove;

        // At exactly the standard width the input is returned unchanged. Otherwise it is scaled, a
        // positive result below 1 is raised to 1 so a thin size never vanishes, and getRouding
        // rounds it. At 1080 wide, 10 becomes 15 and 7 becomes 10.5, then 11.
        if (DISPLAY_STANDARD_WIDTH == m_nCurDisplayWidth) {
            return _nPixel;
        } else {
            float frPlus = _nPixel * m_fRateDisplayWidth;
            if (frPlus < 1f && frPlus > 0f) {
                frPlus = 1.f;
            }
            nMove = (int) getRouding(frPlus);
        }
        return nMove;
    }

    /**
     * 단말기의 가로해상도에 맞게 변환
     *
     * @param _nPixel
     * @return 변환된 Width 길이
     */
    public static int transWidthForCheck(int _nPixel) {

        int nMove;

        // Unlike transWidth, the standard-width case also passes through getSize, so on a
        // non-phone every result is cut to about 70%.
        if (DISPLAY_STANDARD_WIDTH == m_nCurDisplayWidth) {
            nMove = _nPixel;
        } else {
            float frPlus = _nPixel * m_fRateDisplayWidth;
            if (frPlus < 1f && frPlus > 0f) {
                frPlus = 1.f;
            }
            nMove = (int) getRouding(frPlus);
        }
        return getSize(nMove);
    }

    /**
     * 단말기의 세로해상도에 맞게 변환
     *
     * @param _nPixel
     * @return 변환된 Height 길이
     */
    public static int transHeight(int _nPixel) {

        int nMove;

        if (DISPLAY_STANDARD_HEIGHT == m_nCurDisplayHeight) {
            return _nPixel;
        } else {
            // The height ratio comes from setDisplay, or from initData once the top offset is
            // removed.
            float frPlus = _nPixel * m_fRateDisplayHeight;
            if (frPlus < 1f && frPlus > 0f) {
                frPlus = 1.f;
            }
            nMove = (int) getRouding(frPlus);
        }
        return nMove;
    }

    /**
     * 단말기의 세로해상도에 맞게 변환
     *
     * @param _nPixel
     * @return 변환된 Height 길이
     */
    public static int transHeightForCheck(int _nPixel) {

        int nMove;

        if (DISPLAY_STANDARD_HEIGHT == m_nCurDisplayHeight) {
            nMove = _nPixel;
        } else {
            float frPlus = _nPixel * m_fRateDisplayHeight;
            if (frPlus < 1f && frPlus > 0f) {
                frPlus = 1.f;
            }
            nMove = (int) getRouding(frPlus);
        }

        return getSize(nMove);
    }

    /**
     * 폰이 아니면 사이즈를 약 70% 로 줄임
     *
     * @param _size
     * @return
     */
    private static int getSize(int _size) {
        if (!App.IsPhone) {
            // The compound assignment multiplies in double and truncates back to int, so 100
            // becomes 69 rather than 70.
            _size *= 0.699999988079071;
        }
        return _size;
    }

    /**
     * 단말기 밀도에 맞게 폰트 사이즈 변경
     *
     * @param _nPixel
     * @return
     */
    public static float conversionFont(float _nPixel) {
        _nPixel *= m_fFontRate;
        float size = 1f;
        // Low-density screens scale with the diagonal measured by the constructor, from 0.95 at up
        // to 7 inches to 1.25 above 9. Higher densities use fixed factors. For example, density
        // 3.0 gives 0.95, so 20 becomes 19 before the PNHeader.gTextSize multiplier.
        if (m_fDestiny < 1.5f) {
            if (m_dScreenInch <= 7) {
                size = 0.95f;
            } else if (m_dScreenInch <= 8) {
                size = 1.05f;
            } else if (m_dScreenInch <= 9) {
                size = 1.15f;
            } else {
                size = 1.25f;
            }
        } else if (m_fDestiny < 2) {
            size = 0.82f;
        } else if (m_fDestiny < 2.5) {
            size = 1f;
        } else if(m_fDestiny <= 3)  {
            size = 0.95f;
        }else if (m_fDestiny <= 4) {
            size = 0.85f;
        }else{
            size = 0.85f;
        }


        _nPixel *= size;
        _nPixel *= PNHeader.gTextSize;
        return _nPixel;
    }

    /**
     * 반올림
     *
     * @param src
     * @return
     */
    private static float getRouding(float src) {
        // Doubling, adding 1 and halving gives src + 0.5, and the caller's int cast truncates,
        // which rounds positive values half up: 3.4 gives 3.9 then 3, and 3.5 gives 4.0 then 4.
        return (1 + (src *= 2)) / 2;
    }

    /**
     * 상태바 높이값 구하기
     *
     * @return
     */
    public static int getStatusBarHeight() {
        Rect rect = new Rect();
        int nStatusBarHeight = 0;
        // Returns 0 until both the App instance and the main activity exist; after that, the top
        // of the visible frame is used.
        if (App.getInstance() != null && App.getMainActivity() != null) {
            Window window = App.getMainActivity().getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rect);
            nStatusBarHeight = rect.top;
        }

        return nStatusBarHeight;

    }

    /**
     * 소프트키 높이값 구하기
     *
     * @return
     */

    public static int getSoftkeySize() {
        return m_nSoftKeySize;

    }

    /**
     * dp -> pixel
     *
     * @param dp
     */
    public static int transDpToPx(float dp) {
        // Scales by densityDpi over the 160 dpi baseline and truncates: 10 dp at 480 dpi gives 30
        // px.
        return (int) (densityDpi / 160f * dp) ;
    }

    /**
     * pixel -> dp
     *
     * @param px
     * @return
     */
    public static int transPxToDp(float px) {
        // The inverse of transDpToPx, also truncated: 30 px at 480 dpi gives 10 dp.
        return (int) (px / (densityDpi/ 160f));
    }
}
