/*
 * Static helpers for the onboarding screens: a shared double-click guard, fragment switching in
 * rt_container, stream and file reading, size-limited JPEG writing, and bitmap decoding. The
 * decoders first read only the image size, then pick a power-of-two sample size, then decode.
 * decodeBitmapWithRotation opens its source three times, from the uri first and from filePath
 * otherwise. replaceFragment posts its work to the main thread through EventDispatcher, so it can
 * be called from a worker.
 */
package com.calvovik.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.EventDispatcher;

/**
 * Image, file and fragment helpers of the onboarding screens.
 */
public class MediaUtils {

    /**
     * The guard's state is the time of the last accepted call on the elapsed-realtime clock; 0
     * means none yet, and the class lock protects it.
     */
    private static final long RAPID_REPEAT_MS = 500;
    private static long lastClickTime;

    /**
     * True when called again within 500 ms of the last call that returned false.
     */
    public static synchronized boolean isRapidRepeat() {
        long now = SystemClock.elapsedRealtime();
        // Example: a call accepted at 1000; a call at 1300 returns true and leaves the time at
        // 1000, so a call at 1600 is accepted again.
        if (lastClickTime != 0 && now - lastClickTime < RAPID_REPEAT_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Opens the fragment over the current one; back pops it.
     */
    public static void addFragment(FragmentActivity activity, Fragment fragment) {
        if (activity == null) {
            return;
        }
        // The class's simple name serves as both tag and back-stack name, so two fragments of the
        // same class share them.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.rt_container, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * Shows the fragment in place of the whole flow. Safe to call from a worker thread.
     */
    public static void replaceFragment(final FragmentActivity activity, final Fragment fragment) {
        if (activity == null) {
            return;
        }
        EventDispatcher.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                // The posted work can run after the activity has finished or saved its state; the
                // switch is then dropped.
                if (activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()) {
                    return;
                }
                // Popping with a null name and INCLUSIVE empties the whole back stack before the
                // replace.
                activity.getSupportFragmentManager().popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.rt_container, fragment, fragment.getClass().getSimpleName())
                        .commitAllowingStateLoss();
            }
        });
    }

    public static String readStreamAsString(InputStream stream) throws IOException {
        // try-with-resources closes the caller's stream, on error too.
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The bytes are gathered first and decoded as UTF-8 once, so a multi-byte character
            // split across reads stays intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public static String getCachePath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    public static boolean fileExists(String path) {
        // A null or empty path gives false, and so does a directory.
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static String encodeFileToBase64(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure gives the empty string, the same result as an empty file.
            return "";
        }
    }

    /**
     * Writes the bitmap as JPEG, lowering the quality in steps of 10 until it fits in limitKb.
     */
    public static boolean compressBitmapToFile(Bitmap bitmap, String path, int limitKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Example: with limitKb 200 the loop stops at the first quality whose output is at most
        // 204800 bytes; at quality 10 it stops even if the output is still larger.
        while (out.size() > limitKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The last compression is written even when it exceeds the limit; the result is false only
        // when the file cannot be written.
        try (FileOutputStream fos = new FileOutputStream(path)) {
            out.writeTo(fos);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Decodes the file scaled down to the screen size.
     */
    public static Bitmap decodeFile(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The limit is the screen's longer side, so the device's orientation does not change it.
        options.inSampleSize = sampleSize(options, Math.max(dm.widthPixels, dm.heightPixels));
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int sampleSize(BitmapFactory.Options options, int maxSide) {
        int sample = 1;
        int side = Math.max(options.outWidth, options.outHeight);
        // The sample doubles until the longer side fits. Example: 4000 px into 1080 tries 2
        // (2000), then 4 (1000), giving 4. A maxSide of 0 or less, or an unread size, keeps 1.
        while (maxSide > 0 && side / sample > maxSide) {
            sample *= 2;
        }
        return sample;
    }

    private static InputStream open(Context context, Uri uri, String filePath) throws IOException {
        if (uri != null) {
            InputStream in = context.getContentResolver().openInputStream(uri);
            // If the resolver returns no stream, the file path is used instead.
            if (in != null) {
                return in;
            }
        }
        return new FileInputStream(filePath);
    }

    /**
     * Reads only the size of the image; null when it cannot be read.
     */
    public static BitmapFactory.Options getImageBounds(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A failure to open or decode the source gives null, and a stream with no image leaves no
        // usable width.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            return null;
        }
        // A width of 0 or -1 means nothing was decoded.
        return options.outWidth > 0 ? options : null;
    }

    /**
     * As getImageBounds, reading the file at filePath when the uri gives no image.
     */
    public static BitmapFactory.Options getImageBoundsWithFallback(Context context, Uri uri, String filePath) {
        BitmapFactory.Options options = uri == null ? null : getImageBounds(context, uri);
        // Bounds read from the uri win; without a file path, the uri result is returned, possibly
        // null.
        if (options != null || TextUtils.isEmpty(filePath)) {
            return options;
        }
        options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        return options.outWidth > 0 ? options : null;
    }

    /**
     * Decodes the image (uri first, else filePath) with its longest side at most maxSide, turned
     * upright by its EXIF orientation. Null when it cannot be read.
     */
    public static Bitmap decodeBitmapWithRotation(Context context, Uri uri, String filePath, int maxSide) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Each pass reopens the source, because a stream that has been decoded cannot be
            // rewound.
            try (InputStream in = open(context, uri, filePath)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // If the bounds could not be read, the stored size is not positive and the sample size
            // stays 1.
            options.inSampleSize = sampleSize(options, maxSide);
            options.inJustDecodeBounds = false;
            Bitmap bitmap;
            try (InputStream in = open(context, uri, filePath)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return null;
            }
            int degrees;
            // The third open reads EXIF from the start of the source; getRotationDegrees gives 0,
            // 90, 180 or 270.
            try (InputStream in = open(context, uri, filePath)) {
                degrees = new ExifInterface(in).getRotationDegrees();
            }
            if (degrees == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // A rotation of 90 or 270 swaps the width and height; filtering smooths the rotated
            // pixels.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A rounded background in fillColor, and in disabledColor while its view is disabled.
     */
    public static Drawable createRoundedDrawable(int radiusPx, int fillColor, int disabledColor) {
        StateListDrawable states = new StateListDrawable();
        // The disabled state must come first because StateListDrawable uses the first match, and
        // the empty set matches every state.
        states.addState(new int[]{-android.R.attr.state_enabled}, rounded(radiusPx, disabledColor));
        states.addState(new int[]{}, rounded(radiusPx, fillColor));
        return states;
    }

    private static GradientDrawable rounded(int radiusPx, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radiusPx);
        drawable.setColor(color);
        return drawable;
    }
}
