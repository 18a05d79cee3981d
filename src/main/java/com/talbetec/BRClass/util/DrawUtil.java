/*
 * Builds view background Drawables. Rounded, circular and square shapes with a top-to-bottom
 * gradient fill and a stroke come from GradientDrawable. The edge-selective borders and the tinted
 * image are anonymous Drawable subclasses: each factory method packs its parameters into an int
 * array, and draw unpacks that array by position. For the plain Drawable the array is stored as
 * the drawable state; for LBDrawable it goes through setTagForCustom and getTagArrayInt. Edges are
 * chosen with the TYPE_BORDER bit flags, which can be OR-ed together, and bitmap-backed painting
 * goes through drawThroughBitmap.
 */
package com.talbetec.BRClass.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

public class DrawUtil {
    /**
     * Press types for getImageBack: 0 draws the image without a filter, 1 darkens it and 2
     * lightens it; any other value applies no filter.
     */
    public static final int TYPE_IMAGE_NORMAL = 0;
    public static final int TYPE_IMAGE_PRESS = 1;
    public static final int TYPE_IMAGE_DISABLE = 2;

    /**
     * The eight radii are x and y pairs for the four corners, all equal here. The null inset and
     * inner radii leave no cutout, so the whole shape is filled with the paint color.
     */
    public static ShapeDrawable getRoundRectFill(int _nRadius, int _nBackColor) {

        ShapeDrawable rectShape = new ShapeDrawable(new RoundRectShape(new float[] { _nRadius, _nRadius, _nRadius, _nRadius, _nRadius, _nRadius, _nRadius, _nRadius }, null, null));
        rectShape.getPaint().setColor(_nBackColor);
        return rectShape;
    }

    /**
     * Passing the same color as both gradient stops gives a solid fill through the gradient
     * builder.
     */
    public static Drawable getRoundRectBorder(int _nRadius, int _nBackColor, int _nBorderColor, int _nBorderWidth) {

        return getGradientRoundRectBorder(_nRadius, _nBackColor, _nBackColor, _nBorderColor, _nBorderWidth);
    }

    public static Drawable getGradientRoundRectBorder(int _nRadius, int _nBackColor1, int _nBackColor2, int _nBorderColor, int _nBorderWidth) {

        return getGradientRoundRectBorder(_nRadius, new int[] { _nBackColor1, _nBackColor2 }, _nBorderColor, _nBorderWidth);
    }

    public static Drawable getGradientRoundRectBorder(int _nRadius, int[] _arrBackColor, int _nBorderColor, int _nBorderWidth) {

        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, _arrBackColor);
        drawable.setStroke(_nBorderWidth, _nBorderColor);
        drawable.setCornerRadius(_nRadius);
        return drawable;
    }

    /**
     * setCornerRadii takes eight values, as x and y pairs for the top-left, top-right,
     * bottom-right and bottom-left corners.
     */
    public static Drawable getGradientRoundRectBorder(float[] _nRadius, int[] _arrBackColor, int _nBorderColor, int _nBorderWidth) {

        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, _arrBackColor);
        drawable.setStroke(_nBorderWidth, _nBorderColor);
        drawable.setCornerRadii(_nRadius); // radius가 왼쪽, 오른쪽 읽는 순서대로
        return drawable;
    }

    public static Drawable getCircleBorder(int _nBackColor, int _nBorderColor, int _nBorderWidth) {

        return getGradientCircleBorder(_nBackColor, _nBackColor, _nBorderColor, _nBorderWidth);
    }

    /**
     * A radius of 1000 fully rounds the ends of any bounds whose shorter side is at most 2000 px.
     * This gives a circle on square bounds and a pill shape otherwise.
     */
    public static Drawable getGradientCircleBorder(int _nBackColor1, int _nBackColor2, int _nBorderColor, int _nBorderWidth) {

        return getGradientRoundRectBorder(1000, _nBackColor1, _nBackColor2, _nBorderColor, _nBorderWidth);
    }

    public static Drawable getRectBorder(int _nBackColor, int _nBorderColor, int _nBorderWidth) {

        return getGradientRectBorder(_nBackColor, _nBackColor, _nBorderColor, _nBorderWidth);
    }

    /**
     * Radius 0 gives square corners with the same gradient fill and stroke.
     */
    public static Drawable getGradientRectBorder(int _nBackColor1, int _nBackColor2, int _nBorderColor, int _nBorderWidth) {

        return getGradientRoundRectBorder(0, _nBackColor1, _nBackColor2, _nBorderColor, _nBorderWidth);
    }

    /**
     * 그라데이션 배경에 지정한 방향(_nBorderOption)의 border 를 그림
     *
     * @param _arrBackColor
     * @param _nBorderColor
     * @param _nBorderWidth
     * @param _nBorderOption
     * @return
     */
    public static Drawable getGradientRectBorder(int[] _arrBackColor, int _nBorderColor, int _nBorderWidth, int _nBorderOption) {

        // Color filter and alpha are ignored. The parameters are kept in the state array set below
        // rather than in fields.
        Drawable drawable = new Drawable() {

            @Override
            public void setColorFilter(ColorFilter cf) {
            }

            @Override
            public void setAlpha(int alpha) {
            }

            @Override
            public int getOpacity() {
                return PixelFormat.UNKNOWN;
            }

            // Width and height come from bounds.right and bounds.bottom, so the drawing assumes
            // bounds that start at 0,0.
            @Override
            public void draw(Canvas _canvas) {
                Rect rect = getBounds();
                int[] state = getState();
                int nWidth = rect.right;
                int nHeight = rect.bottom;

                // All entries before the last three are background colors. With two colors the
                // state has 5 entries, and this loop copies indices 0 and 1.
                int[] arrBackColor = new int[state.length - 3];
                for (int i = 0; i < arrBackColor.length; i++) {
                    arrBackColor[i] = state[i];
                }
                int nBorderColor = state[state.length - 3];
                int nBorderWidth = state[state.length - 2];
                int nBorderOption = state[state.length - 1];
                Paint paint = new Paint();

                // 배경그리기
                Drawable backDrawable = getGradientRoundRectBorder(0, arrBackColor, 0, 0);
                // The background is rendered into an offscreen ARGB bitmap of the bounds size.
                drawThroughBitmap(_canvas, backDrawable, nWidth, nHeight, paint);

                // border 그리기
                int nBorderSub = nBorderWidth > 1 ? 1 : 0;
                // A stroke is centered on its line, so for widths above 1 the left and top lines
                // move 1 px inward. With width 3, the left line sits at x=1 and covers about -0.5
                // to 2.5, instead of losing half its width past x=0. The right and bottom lines
                // sit on the last pixel, at width-1 and height-1.
                paint.setStrokeWidth(nBorderWidth);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(nBorderColor);
                // Each edge flag is tested on its own: TYPE_BORDER_ALL draws four lines, and 0
                // draws only the background.
                if ((nBorderOption & TYPE_BORDER_LEFT) != 0)
                    _canvas.drawLine(0 + nBorderSub, 0, 0 + nBorderSub, nHeight, paint);

                if ((nBorderOption & TYPE_BORDER_TOP) != 0)
                    _canvas.drawLine(0, 0 + nBorderSub, nWidth, 0 + nBorderSub, paint);

                if ((nBorderOption & TYPE_BORDER_RIGHT) != 0)
                    _canvas.drawLine(nWidth - 1, 0, nWidth - 1, nHeight, paint);

                if ((nBorderOption & TYPE_BORDER_BOTTOM) != 0)
                    _canvas.drawLine(0, nHeight - 1, nWidth, nHeight - 1, paint);
            }
        };

        // The layout must match what draw reads: colors first, then border color, width and option
        // in the last three slots. draw depends on this array remaining the drawable's state,
        // because any later setState call replaces it.
        int[] arrState = new int[_arrBackColor.length + 3];
        for (int i = 0; i < _arrBackColor.length; i++) {
            arrState[i] = _arrBackColor[i];
        }
        arrState[arrState.length - 3] = _nBorderColor;
        arrState[arrState.length - 2] = _nBorderWidth;
        arrState[arrState.length - 1] = _nBorderOption;
        drawable.setState(arrState);

        return drawable;
    }

    /**
     * 단색 배경에 지정한 방향(_nBorderOption)의 border 를 그림
     *
     * @param _nBackColor
     * @param _nBorderColor
     * @param _nBorderWidth
     * @param _nBorderOption
     * @return
     */
    public static Drawable getRectBorder(int _nBackColor, int _nBorderColor, int _nBorderWidth, int _nBorderOption) {

        // Draws the same edges over a single background color, with the four parameters kept as
        // the LBDrawable tag.
        LBDrawable drawable = new LBDrawable() {

            @Override
            public void setColorFilter(ColorFilter cf) {
            }

            @Override
            public void setAlpha(int alpha) {
            }

            @Override
            public int getOpacity() {
                return PixelFormat.UNKNOWN;
            }

            @Override
            public void draw(Canvas _canvas) {
                Rect rect = getBounds();
                int[] state = getTagArrayInt();

                int nWidth = rect.right;
                int nHeight = rect.bottom;
                int nBackColor = state[0];
                int nBorderColor = state[1];
                int nBorderWidth = state[2];
                int nBorderOption = state[3];

                Paint paint = new Paint();

                // 배경색
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(nBackColor);
                // drawPaint fills the canvas's whole clip, not only the bounds rectangle.
                _canvas.drawPaint(paint);

                // border 그리기
                int nBorderSub = nBorderWidth > 1 ? 1 : 0;
                paint.setStrokeWidth(nBorderWidth);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(nBorderColor);
                if ((nBorderOption & TYPE_BORDER_LEFT) != 0)
                    _canvas.drawLine(0 + nBorderSub, 0, 0 + nBorderSub, nHeight, paint);

                if ((nBorderOption & TYPE_BORDER_TOP) != 0)
                    _canvas.drawLine(0, 0 + nBorderSub, nWidth, 0 + nBorderSub, paint);

                if ((nBorderOption & TYPE_BORDER_RIGHT) != 0)
                    _canvas.drawLine(nWidth - 1, 0, nWidth - 1, nHeight, paint);

                if ((nBorderOption & TYPE_BORDER_BOTTOM) != 0)
                    _canvas.drawLine(0, nHeight - 1, nWidth, nHeight - 1, paint);
            }
        };

        // The order must match the indices read in draw: background, border color, border width,
        // option.
        int[] arrTag = new int[] { _nBackColor, _nBorderColor, _nBorderWidth, _nBorderOption };
        drawable.setTagForCustom(arrTag);

        return drawable;
    }

    /**
     * 단색 배경에 방향별 색으로 border 를 그림(좌, 상, 우, 하, 하단 두번째 줄)
     *
     * @param _nBackColor
     * @param _arrBorderColor
     * @param _nBorderWidth
     * @param _nBorderOption
     * @return
     */
    public static Drawable getRectBorder(int _nBackColor, int[] _arrBorderColor, int _nBorderWidth, int _nBorderOption) {

        // Works like the single-color variant, but each edge has its own color and there can be a
        // second bottom line.
        LBDrawable drawable = new LBDrawable() {

            @Override
            public void setColorFilter(ColorFilter cf) {
            }

            @Override
            public void setAlpha(int alpha) {
            }

            @Override
            public int getOpacity() {
                return PixelFormat.UNKNOWN;
            }

            @Override
            public void draw(Canvas _canvas) {
                Rect rect = getBounds();
                int[] state = getTagArrayInt();

                int nWidth = rect.right;
                int nHeight = rect.bottom;
                // Tag layout: 0 is the background, 1 the width, 2 the option, 3 to 6 the left,
                // top, right and bottom colors, and 7 the second bottom color.
                int nBackColor = state[0];
                int nBorderWidth = state[1];
                int nBorderOption = state[2];

                int nLeftBorderColor = state[3];
                int nTopBorderColor = state[4];
                int nRightBorderColor = state[5];
                int nBottomBorderColor = state[6];
                int nBottomBorderColor2 = state[7];

                Paint paint = new Paint();

                // 배경색
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(nBackColor);
                _canvas.drawPaint(paint);

                // border 그리기
                int nBorderSub = nBorderWidth > 1 ? 1 : 0;
                paint.setStrokeWidth(nBorderWidth);
                paint.setStyle(Paint.Style.STROKE);

                // The color is set before each flag test, so the color of an edge whose flag is
                // off goes unused.
                paint.setColor(nLeftBorderColor);
                if ((nBorderOption & TYPE_BORDER_LEFT) != 0)
                    _canvas.drawLine(0 + nBorderSub, 0, 0 + nBorderSub, nHeight, paint);

                paint.setColor(nTopBorderColor);
                if ((nBorderOption & TYPE_BORDER_TOP) != 0)
                    _canvas.drawLine(0, 0 + nBorderSub, nWidth, 0 + nBorderSub, paint);

                paint.setColor(nRightBorderColor);
                if ((nBorderOption & TYPE_BORDER_RIGHT) != 0)
                    _canvas.drawLine(nWidth - 1, 0, nWidth - 1, nHeight, paint);

                paint.setColor(nBottomBorderColor);
                if ((nBorderOption & TYPE_BORDER_BOTTOM) != 0)
                    _canvas.drawLine(0, nHeight - 1, nWidth, nHeight - 1, paint);

                // A second bottom color of 0 skips the extra line. Any other value draws it one
                // pixel above the first bottom line, at height-2, and only when the bottom flag is
                // set.
                if (nBottomBorderColor2 != 0) {
                    paint.setColor(nBottomBorderColor2);
                    if ((nBorderOption & TYPE_BORDER_BOTTOM) != 0)
                        _canvas.drawLine(0, nHeight - 2, nWidth, nHeight - 2, paint);
                }
            }
        };

        int[] arrTag = new int[8];
        arrTag[0] = _nBackColor;
        arrTag[1] = _nBorderWidth;
        arrTag[2] = _nBorderOption;
        // _arrBorderColor needs at least four entries, in left, top, right, bottom order, or
        // ArrayIndexOutOfBoundsException is thrown. A fifth entry is optional.
        arrTag[3] = _arrBorderColor[0];
        arrTag[4] = _arrBorderColor[1];
        arrTag[5] = _arrBorderColor[2];
        arrTag[6] = _arrBorderColor[3];

        if (_arrBorderColor.length > 4) {
            arrTag[7] = _arrBorderColor[4]; // TYPE_BORDER_BOTTOM 의 두번째 라인 색(2줄 그리기 위한것)
        }else{
            arrTag[7] = 0;
        }
        drawable.setTagForCustom(arrTag);
        return drawable;
    }

    /**
     * Scales a size by the ratio of the current screen width to the standard width, through
     * SizeCtrl.transWidth.
     */
    private static int conversionSize(int _nSize) {

        return SizeCtrl.transWidth(_nSize);
    }

    // border type
    public static final int TYPE_BORDER_LEFT = 0x01;
    /**
     * The single-edge bits are 1, 2, 4 and 8 for left, top, right and bottom. The combined
     * constants below are ORs of these.
     */
    public static final int TYPE_BORDER_TOP = 0x02;
    public static final int TYPE_BORDER_RIGHT = 0x04;
    public static final int TYPE_BORDER_BOTTOM = 0x08;
    /**
     * 0x07 is left, top and right; 0x09 is left and bottom; 0x0a is top and bottom; 0x0d is left,
     * right and bottom; 0x0c is right and bottom; 0x0f is all four.
     */
    public static final int TYPE_BORDER_TLR = 0x07;
    public static final int TYPE_BORDER_BL = 0x09;
    public static final int TYPE_BORDER_TB = 0x0a;
    public static final int TYPE_BORDER_BLR = 0x0d;
    public static final int TYPE_BORDER_BR = 0x0c;
    public static final int TYPE_BORDER_ALL = 0x0f;

    /**
     * The resource id and press type are stored as the tag, and draw reads them back on every
     * call.
     */
    public static Drawable getImageBack(final Context context, int _res, int _pressType) {
        LBDrawable drawable = new LBDrawable() {

            @Override
            public void draw(Canvas _canvas) {
                Paint paint = new Paint();
                Rect rect = getBounds();
                int pressType = getTagArrayInt()[1];

                int nWidth = rect.right;
                int nHeight = rect.bottom;
                // Nothing is drawn when there is no context or no resources.
                if (context != null && context.getResources() != null) {
                    // The resource is loaded again on every draw. mutate gives this copy its own
                    // state, so the color filter does not carry over to other drawables made from
                    // the same resource.
                    Drawable image = context.getResources().getDrawable(getTagArrayInt()[0]).mutate();

                    switch (pressType) {
                        case TYPE_IMAGE_NORMAL:
                            image.clearColorFilter();
                            break;
                        case TYPE_IMAGE_PRESS:
                            // SRC_ATOP puts the half-transparent black only over the image's
                            // existing pixels, darkening it without filling transparent areas. The
                            // disabled case does the same with white to lighten it.
                            image.setColorFilter(Color.argb(125, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case TYPE_IMAGE_DISABLE:
                            image.setColorFilter(Color.argb(125, 255, 255, 255), PorterDuff.Mode.SRC_ATOP);
                            break;
                    }

                    drawThroughBitmap(_canvas, image, nWidth, nHeight, paint);
                }
            }
        };

        int[] arrTag = new int[] { _res, _pressType };
        drawable.setTagForCustom(arrTag);

        return drawable;
    }

    /**
     * Renders the drawable into an offscreen ARGB bitmap of the given size and draws that onto the
     * canvas; skipped while the size is empty, because createBitmap rejects a width or height of 0.
     */
    private static void drawThroughBitmap(Canvas _canvas, Drawable _drawable, int nWidth, int nHeight, Paint paint) {
        if (nWidth > 0 && nHeight > 0) {
            // A new bitmap is allocated on every call, so each draw costs memory in proportion to
            // the bounds size.
            Bitmap temp = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);
            Canvas tempC = new Canvas(temp);
            _drawable.setBounds(0, 0, nWidth, nHeight);
            _drawable.draw(tempC);
            _canvas.drawBitmap(temp, 0, 0, paint);
        }
    }

}
