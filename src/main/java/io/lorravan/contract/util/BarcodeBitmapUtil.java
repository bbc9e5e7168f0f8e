/*
 * Renders text into Android bitmaps: a CODE_128 barcode, optionally with its text drawn
 * underneath, and a QR code. createBarcodeBitmap chains three helpers. encodeBitmap turns a ZXing
 * BitMatrix into black and white ARGB_8888 pixels. createTextBitmap lays out a TextView off screen
 * and takes its drawing cache. addTextBelow then stacks the two on one canvas. createQrCode stands
 * alone and can leave light modules transparent, and both encoders print a WriterException and
 * return null instead of throwing.
 */
package io.lorravan.contract.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class BarcodeBitmapUtil {

    /**
     * The text bitmap is placed at y = height, directly below a barcode of the requested height;
     * if encodeBitmap fails, addTextBelow receives null and the whole result is null.
     */
    public static Bitmap createBarcodeBitmap(Context context, String contents, int width, int height, boolean displayCode) {
        BarcodeFormat format = BarcodeFormat.CODE_128;

        if (displayCode) {
            return addTextBelow(encodeBitmap(contents, format, width, height),
                    createTextBitmap(contents, width, height, context), new PointF(0, height));
        } else {
            return encodeBitmap(contents, format, width, height);
        }
    }

    /**
     * The TextView is never attached to a window, so it has to be measured and laid out by hand
     * before buildDrawingCache has a size to draw into.
     */
    protected static Bitmap createTextBitmap(String contents, int width, int height, Context mContext) {
        TextView tv = new TextView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(layoutParams);
        tv.setText(contents);
        tv.setHeight((height));
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setWidth(width);
        tv.setDrawingCacheEnabled(true);
        tv.setTextColor(Color.BLACK);
        // UNSPECIFIED specs let the view pick its own size, bounded by the width and height set
        // just above, and layout then fixes the view at that measured size.
        tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());

        tv.buildDrawingCache();
        return tv.getDrawingCache();
    }

    public static Bitmap createQrCode(String string, int widthPix, int heightPix, boolean isNightTheme) {
        try {
            // 判断内容是否为空
            if (string == null || "".equals(string) || string.length() < 1) {
                return null;
            }
            // The hints ask for UTF-8 so non-ASCII text survives, and for a one-module quiet zone
            // instead of the larger default border.
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");// 设置字符编码
            hst.put(EncodeHintType.MARGIN, 1);// 设置留出空白的外边距
            // 生成二维矩阵,编码时指定大小
            BitMatrix matrix = new QRCodeWriter().encode(string, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);

            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {
                        // Pixels are stored row by row, so with widthPix 200 the module at x 3, y
                        // 2 lands at index 2 * 200 + 3 = 403; dark modules are opaque black.
                        pixels[y * widthPix + x] = 0xff000000;
                    } else {
                        // In night theme, light modules get alpha 0, so whatever is behind the
                        // bitmap shows through instead of white.
                        if (isNightTheme) {
                            pixels[y * widthPix + x] = 0x00ffffff;

                        } else {
                            pixels[y * widthPix + x] = 0xffffffff;

                        }
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike createQrCode, the bitmap is sized from the returned matrix rather than the requested
     * size, so a barcode that needs more than desiredWidth is kept whole; no hints are passed, so
     * ZXing's default margin applies.
     */
    protected static Bitmap encodeBitmap(String contents, BarcodeFormat format, int desiredWidth, int desiredHeight) {
        final int WHITE = 0xFFFFFFFF;
        final int BLACK = 0xFF000000;
        MultiFormatWriter widther = new MultiFormatWriter();
        BitMatrix result = null;
        try {
            result = widther.encode(contents, format, desiredWidth, desiredHeight, null);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }

        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Add text under the barcode picture, merge text into barcode, text as bitmap
     *
     * @param src  barcode bitmap
     * @param text text of barcode
     * @param p    point of text
     * @return finish merge bitmap
     */
    public static Bitmap addTextBelow(Bitmap src, Bitmap text, PointF p) {
        if ((src == null) || (text == null) || (p == null)) {
            return null;
        }

        // The barcode is shifted 20 pixels right, so the canvas is widened by 20 to fit it, or set
        // to the text's width if that is larger; the height stacks the barcode and the text.
        int width = Math.max(src.getWidth() + 20, text.getWidth());
        int height = src.getHeight() + text.getHeight();
        // ARGB_4444 uses half the memory of ARGB_8888 at the cost of colour depth.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 20, 0f, null);
        // p comes from the caller; createBarcodeBitmap passes x 0, so the text starts at the left
        // edge while the barcode sits at x 20.
        canvas.drawBitmap(text, p.x, p.y, null);

        canvas.save();
        canvas.restore();
        return result;
    }
}
