package io.lorravan.contract.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;

import app.toast.ToastUtils;

import io.lorravan.contract.common.R;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * This class groups utilities for manipulating Bitmaps.
 *
 */
public class BitmapUtil {

    public final static int MAX_COMPRESSED_KB = 200;
    /**
     * This is the width limit for landscape or square images in compressForUpload. MAX_HEIGHT_PX
     * is the height limit for portrait ones.
     */
    public final static int MAX_SIDE_PX = 1200;
    public final static int MAX_HEIGHT_PX = 1200;
    public final static int DEFAULT_SIZE_PX = 320;

    @SuppressWarnings({"UnusedDeclaration"})
    private BitmapUtil() {
        /* prevents instances of this class. */
    }

    public static Bitmap appendHorizontal(Bitmap top, Bitmap bottom) {
        return appendHorizontal(top, bottom, 0);
    }

    /**
     * The result is as wide as both inputs plus padding and as tall as the taller one. The shorter
     * input is top-aligned and the rest of its column stays transparent.
     */
    public static Bitmap appendHorizontal(Bitmap left, Bitmap right, int padding) {

        Bitmap result = Bitmap
                .createBitmap(left.getWidth() + right.getWidth() + padding,
                        (left.getHeight() > right.getHeight()) ? left.getHeight() : right.getHeight(),
                        Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(left, 0f, 0f, null);
        canvas.drawBitmap(right, left.getWidth() + padding, 0f, null);

        return result;
    }

    public static Bitmap appendVertical(Bitmap top, Bitmap bottom) {
        return appendVertical(top, bottom, 0, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * A totalWidth of MATCH_PARENT picks the wider input's width. Any other value is used as is
     * and clips wider inputs.
     */
    public static Bitmap appendVertical(Bitmap top, Bitmap bottom, int padding, int totalWidth) {
        Bitmap result = Bitmap
                .createBitmap((totalWidth == ViewGroup.LayoutParams.MATCH_PARENT) ? Math.max(
                        top.getWidth(), bottom.getWidth()) : totalWidth,
                        top.getHeight() + bottom.getHeight() + padding, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(top, 0f, 0f, null);
        canvas.drawBitmap(bottom, 0f, top.getHeight() + padding, null);

        return result;
    }

    private static byte[] compressJpeg(Bitmap bmp) {
        int quality = 100;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, os);

        // Size is compared in whole KB, so up to 205,823 bytes still counts as 200 KB and passes.
        while ((os.toByteArray().length / 1024) > MAX_COMPRESSED_KB) {
            os.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, os);
            quality -= 10;
        }

        return os.toByteArray();
    }

    public static Bitmap scale(Bitmap bitmap, float x, float y) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale(x, y);

        Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return scaled;
    }

    /**
     * Keeps the aspect ratio: 2400x1600 with maxSidePx 1200 gives ratio 0.5 and 1200x800. Inputs
     * already within the limit go through createScaledBitmap at their own size.
     */
    public static Bitmap scaleToMaxSide(Bitmap bitmap, int maxSidePx) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int max = Math.max(width, height);
        Bitmap scaled;
        if (max > maxSidePx) {
            float ratio = (float) maxSidePx / (float) max;
            scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.round(ratio * width),
                    Math.round(ratio * height),
                    true);
        } else {
            scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }

        return scaled;
    }

    public static Bitmap stackWithOverlay(Bitmap top, Bitmap bottom,
                                          Bitmap overlay, int padding,
                                          int overlayLayoutMarginLeft, int overlayLayoutMarginTop,
                                          int totalWidth) {

        if (top == null) {
            return null;
        }

        Bitmap result = Bitmap.createBitmap((totalWidth == ViewGroup.LayoutParams.MATCH_PARENT) ?
                        Math.max(top.getWidth(), bottom.getWidth()) : totalWidth,
                top.getHeight() + bottom.getHeight() + padding,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(top, 0f, 0f, null);
        // The overlay is drawn after top and before bottom, so where it overlaps bottom, bottom
        // covers it. Only a null top returns null.
        canvas.drawBitmap(overlay, overlayLayoutMarginLeft, overlayLayoutMarginTop, null);
        canvas.drawBitmap(bottom, 0f, top.getHeight() + padding, null);

        return result;
    }

    public static Bitmap overlay(Bitmap bottom, Bitmap top, int marginleft, int marginTop) {

        if (bottom == null) {
            return null;
        }

        Bitmap result = Bitmap.createBitmap(bottom.getWidth(), bottom.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bottom, 0f, 0f, null);
        canvas.drawBitmap(top, marginleft, marginTop, null);
        canvas.save();
        canvas.restore();

        return result;
    }

    /**
     * Returns a Bitmap representation of the given Drawable.
     * @param drawable A Drawable
     * @return Returns a Bitmap for the given Drawable
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {

        final int width = drawable.getIntrinsicWidth();
        final int height = drawable.getIntrinsicHeight();

        // Opaque drawables use RGB_565, two bytes per pixel instead of four. The size comes from
        // the intrinsic dimensions, which must be positive for createBitmap.
        Bitmap result = Bitmap.createBitmap(width, height, (drawable.getOpacity() != PixelFormat.OPAQUE ) ?
                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565 );

        Canvas canvas = new Canvas(result);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);

        return result;
    }

    /**
     * Loads a Bitmap from the given file URI path.
     * @param appContext A ContextWrapper
     * @param filepath Path URI to a file
     * @return A Bitmap of the given file or null
     */
    public static Bitmap loadBitmap(Context appContext, String filepath) {

        Uri uri = Uri.fromFile(new File(filepath));

        Bitmap image = null;
        try {
            // Returns null when the file cannot be read, and the error is only logged.
            image = MediaStore.Images.Media.getBitmap(appContext.getContentResolver(), uri);
        } catch (IOException e) {
            Logger.e("exception -> " + e.getMessage());
            e.printStackTrace();
        }

        return image;
    }

    public static int getByteSize(Bitmap bitmap) {
        // Counts the uncompressed pixel buffer, e.g. 1000x1000 in ARGB_8888 is 4,000,000 bytes,
        // about 3906 KB.
        int result = BitmapSizeHelper.sizeOf(bitmap);

        if (result < 0) {
            throw new IllegalStateException("Negative size: " + bitmap);
        }

        return result;
    }

    /**
     * Compresses the Bitmap as JPEG to 200KB, shrinking its longer side to 1200px if needed.
     * @param src The Bitmap to compress.
     * @return The compressed JPEG bytes.
     */
    public static byte[] compressForUpload(Bitmap src) {

        byte[] result;
        // Compares the uncompressed size, so a bitmap of 200 KB or less skips scaling.
        // compressJpeg still enforces the limit on the JPEG bytes.
        if(getByteSize(src)/1024 <= MAX_COMPRESSED_KB) {
            result = compressJpeg(src);
        } else {
            int width = src.getWidth();
            int height = src.getHeight();

            // ratio stays 1 when the longer side is within 1200 px. For 3000x2000 it becomes
            // 1200/3000 = 0.4, giving 1200x800.
            float ratio = 1f;
            // Scale to max side px
            if (width >= height && width > MAX_SIDE_PX) {
                ratio = (float) MAX_SIDE_PX / width;
            } else if (width < height && height > MAX_HEIGHT_PX) {
                ratio = (float) MAX_HEIGHT_PX / height;
            }

            result = compressJpeg(scale(src, (ratio != 0) ? ratio : 1f,
                    (ratio != 0) ? ratio : 1f));
        }

        return result;
    }

    /**
     * Copy the given view and return a Bitmap representation.
     * @param view The View to copy.
     * @param w The width to measure and lay out the View with.
     * @param h The height to measure and lay out the View with.
     * @return Returns a Bitmap representation of the given View
     */
    public static Bitmap captureView(View view, int w, int h) {

        Bitmap result = null;

        if(view != null) {

            // Clearing focus and pressed state keeps those highlights out of the capture.
            view.clearFocus();
            view.setPressed(false);

            // Store the drawing cache setting
            final boolean willNotCache = view.willNotCacheDrawing();
            // The cache setting, background color and alpha are put back after a successful
            // capture so the view looks unchanged.
            view.setWillNotCacheDrawing(false);

            //copy the background color and...
            final int color = view.getDrawingCacheBackgroundColor();
            view.setDrawingCacheBackgroundColor(0);

            // ... make the alpha opaque
            final float alpha = view.getAlpha();
            view.setAlpha(1.0f);


            // Clean the cache
            if (color != 0) {
                // A cache built with a non-zero background color is dropped so the next build uses
                // color 0.
                view.destroyDrawingCache();
            }

            // Measure and lay out at the requested size
            view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));

            // Lays the view out at the origin at exactly w by h. This size and position are not
            // restored afterwards.
            view.layout(0, 0, w, h);

            // Create and capture bitmap
            view.buildDrawingCache();
            Bitmap bmp = view.getDrawingCache();
            if (null == bmp) {
                Logger.e("failed getViewBitmap(" + view + ")");
                return null;
            } else {
                // The copy is taken before destroyDrawingCache below releases the cache bitmap.
                result = Bitmap.createBitmap(bmp);
            }

            // Restore the view
            view.setAlpha(alpha);
            view.destroyDrawingCache();
            view.setWillNotCacheDrawing(willNotCache);
            view.setDrawingCacheBackgroundColor(color);

        }

        return result;
    }

    public static void recycleQuietly(Bitmap bitmap) {
        try {
            // Null and already-recycled bitmaps are skipped, and any exception is logged instead
            // of thrown.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Exception ex) {
            Logger.e(ex, ex.getMessage());
        }
    }


    /**
     * Saves the given Bitmap as JPEG file in the directory and with the name given by filepath.
     * @param bitmap The Bitmap that shall be saved.
     * @param filepath The file path you want to save the image under, including the file extension (eg. "test.jpg").
     */
    public static void saveAsJpeg(Bitmap bitmap, String filepath) {
        File imageFile = new File(filepath);

        OutputStream fos = null;
        try {
            fos = new BufferedOutputStream(new FileOutputStream(imageFile));
            // Writes at quality 100. An IOException is only printed and the caller gets no signal,
            // and the stream is closed in finally either way.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e){
            e.printStackTrace();
        } finally {
            if(fos != null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Save Imageview to gallery.
     * @param activity A Context
     * @param imageView An ImageView.
     */
    public static void saveImageToGallery(Context activity, ImageView imageView){

        if(imageView.getDrawable() instanceof BitmapDrawable) {

            String inserted = MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                    ((BitmapDrawable) imageView.getDrawable()).getBitmap(), "", "");

            if (inserted != null) {
                ToastUtils.show(R.string.hyp_tiny_saas_success);
            }
        } else if(imageView.getDrawable() instanceof ColorDrawable) {
            int w = imageView.getWidth() > 0 ? imageView.getWidth() : DEFAULT_SIZE_PX;
            int h = imageView.getHeight() > 0 ? imageView.getHeight() : DEFAULT_SIZE_PX;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(((ColorDrawable) imageView.getDrawable()).getColor());

            String inserted = MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                    bitmap, "", "");
            if (inserted != null) {
                ToastUtils.show(R.string.hyp_tiny_saas_save_suc);
            }
        }
    }

    /**
     * Returns a copy of the Bitmap drawn with the given alpha value.
     * @param bitmap A Bitmap
     * @param alpha The alpha to set between 0 (transparent) and 255 (opaque).
     * @param recycle Whether to try to recycle the given Bitmap instance once the adjusted Bitmap has been created.
     * @return The new Bitmap with the given alpha.
     */
    public static Bitmap withAlpha(Bitmap bitmap, int alpha, boolean recycle) {
        Bitmap result = bitmap;

        if(bitmap != null) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setAlpha(alpha);
            // The result is always a new ARGB_8888 bitmap, so the alpha is kept even when the
            // source config has none. A null input is returned as null.
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(bitmap, 0, 0, paint);

            // The source is recycled only after it has been drawn into the result.
            if (recycle) {
                recycleQuietly(bitmap);
            }
        }

        return result;
    }

    /**
     * Copies the View's drawing cache into a new Bitmap.
     * @param view A View which Bitmap representation shall be returned.
     * @return A Bitmap representation of the given View, or null on failure.
     */
    public static Bitmap captureDrawingCache(View view) {
        // The drawing cache stays enabled afterwards. If getDrawingCache returns null,
        // createBitmap throws and the exception is caught. Null is then returned, which triggers
        // the fallback in captureBitmap.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b = view.getDrawingCache();

        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(b);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Captures a View as Bitmap (falls back to captureView if the drawing cache yields NULL).
     * @param v The View to capture.
     * @param defaultWidth The width used for the fallback capture.
     * @param defaultHeight The height used for the fallback capture.
     * @return A Bitmap representation of the given View, or null.
     */
    public static Bitmap captureBitmap(View v, int defaultWidth, int defaultHeight) {

        Bitmap bitmap = captureDrawingCache(v);
        if(bitmap == null) {
            bitmap = captureView(v, defaultWidth, defaultHeight);
        }

        return bitmap;
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private static class BitmapSizeHelper {
        static int sizeOf(Bitmap bitmap) {
            // getByteCount needs API level 12, hence the annotation on this class.
            return bitmap.getByteCount();
        }
    }
}
