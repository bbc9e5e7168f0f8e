/*
 * Watches the MediaStore image tables and passes new images that look like screenshots to a
 * listener. startListen registers two ContentObservers, one for internal and one for external
 * image URIs, which run on a main-looper Handler. Each change runs handleMediaUri, which reads the
 * newest row, and then handleNewImage, which filters it with isScreenshot. A path list shared by
 * all instances stops the same path from being reported twice before onScreenShot is called.
 * getInstance creates a new manager on each call, and it, startListen and stopListen must be
 * called on the main thread.
 */
package io.lorravan.contract.common.utlis;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 截屏监听器
 */
public class ScreenShotListenManager {
    private static final String TAG = "ScreenShotListenManager";
    private static final String[] MEDIA_PROJECTION = {
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
    };
    /**
     * WIDTH and HEIGHT are asked for so that the size check can usually skip decoding the image
     * file.
     */
    private static final String[] PROJECTION_WITH_SIZE = {
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.WIDTH,
            MediaStore.Images.ImageColumns.HEIGHT,
    };
    /**
     * Matched as substrings of the lower-cased path, so one hit anywhere in any folder or file
     * name is enough.
     */
    private static final String[] SCREENSHOT_KEYWORDS = {
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap"
    };

    /**
     * Static, so all instances share it. Only a constructor that finds it null fills it. When it
     * is null, isScreenshot skips the size test.
     */
    private static Point screenRealSize;
    /**
     * Shared by every instance, so a path reported by one manager is not reported again by
     * another. checkAndMarkPath caps its size.
     */
    private static final List<String> processedPaths = new ArrayList<>();

    /**
     * Bound to the main looper, so onChange and the MediaStore query it starts run on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    /**
     * Images with a DATE_TAKEN earlier than this are rejected. stopListen sets it back to 0.
     */
    private long startTime;
    private ScreenShotContentObserver internalObserver;
    private ScreenShotContentObserver externalObserver;
    private OnScreenShotListener listener;

    /**
     * Throws IllegalArgumentException for a null context.
     */
    private ScreenShotListenManager(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("The context must not be null.");
        }
        this.context = context;
        if (screenRealSize == null) {
            screenRealSize = getScreenRealSize();
            if (screenRealSize != null) {
                new StringBuilder().append("Screen Real Size: ").append(screenRealSize.x).append(" * ")
                        .append(screenRealSize.y);
            }
        }
    }

    /**
     * Index 3 of the stack trace is used only to name a frame in the exception message; with fewer
     * than four frames the message shows null.
     */
    private static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            String methodMsg = null;
            if (stackTrace != null && stackTrace.length >= 4) {
                methodMsg = stackTrace[3].toString();
            }
            throw new IllegalStateException("Call the method must be in main thread: " + methodMsg);
        }
    }

    /**
     * Returns true for a path seen before. Otherwise it records the path and returns false. When
     * the list already holds 20 paths, the five oldest are dropped first, so it goes from 20 to 15
     * and then to 16 after the add.
     */
    private boolean checkAndMarkPath(String data) {
        if (processedPaths.contains(data)) {
            new StringBuilder().append("ScreenShot: imgPath has done; imagePath = ").append(data);
            return true;
        } else {
            if (processedPaths.size() >= 20) {
                for (int i = 0; i < 5; i++) {
                    processedPaths.remove(0);
                }
            }
            processedPaths.add(data);
            return false;
        }
    }

    /**
     * Three filters in order: time, size, then name. DATE_TAKEN must be at or after startTime and
     * no more than 10,000 ms before now. The image must fit the screen in either orientation: on a
     * 1080x2400 screen, 2400x1080 passes and 1200x2400 fails. Finally the lower-cased path must
     * contain a keyword.
     */
    private boolean isScreenshot(String path, long dateTaken, int width, int height) {
        if (dateTaken < startTime || System.currentTimeMillis() - dateTaken > 10 * 1000) {
            return false;
        }

        if (screenRealSize != null) {
            if (!((width <= screenRealSize.x && height <= screenRealSize.y)
                    || (height <= screenRealSize.x && width <= screenRealSize.y))) {
                return false;
            }
        }

        if (TextUtils.isEmpty(path)) {
            return false;
        }
        path = path.toLowerCase();
        for (String keyWork : SCREENSHOT_KEYWORDS) {
            if (path.contains(keyWork)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
     * + 0.5, which truncates to 28.
     */
    private int dpToPx(Context context, float dp) {
        float densityDpi = context.getResources().getDisplayMetrics().density;
        return (int) ((dp * densityDpi) + 0.5f);
    }

    /**
     * inJustDecodeBounds makes BitmapFactory read only the dimensions and allocate no pixels. If
     * decoding fails, outWidth and outHeight are -1.
     */
    private Point getImageSize(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        return new Point(options.outWidth, options.outHeight);
    }

    /**
     * getRealSize gives the full display size, including areas taken by system bars. Exceptions
     * are printed and not rethrown.
     */
    private Point getScreenRealSize() {
        Point screenRealSize = null;
        try {
            screenRealSize = new Point();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getRealSize(screenRealSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenRealSize;
    }

    /**
     * The query keeps only the newest row by DATE_ADDED (a clause appended to the sort order before
     * Android 11, query arguments from then on), so one notification checks at most one image.
     * Exceptions are printed and dropped, and the cursor is
     * closed in every case.
     */
    private void handleMediaUri(Uri uri) {
        Cursor cursor = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Bundle queryArgs = new Bundle();
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS,
                        new String[]{MediaStore.Images.ImageColumns.DATE_ADDED});
                queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION,
                        ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, 1);
                cursor = context.getContentResolver().query(uri, PROJECTION_WITH_SIZE, queryArgs, null);
            } else {
                cursor = context.getContentResolver().query(uri, PROJECTION_WITH_SIZE, null, null,
                        MediaStore.Images.ImageColumns.DATE_ADDED + " desc limit 1");
            }

            // The provider may return no cursor; the finally block still runs.
            if (cursor == null) {
                return;
            }
            if (cursor.moveToFirst()) {
                // getColumnIndex returns -1 for a column the cursor lacks. That is why width and
                // height are checked before they are read.
                int dataIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                int dateTakenIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
                int widthIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH);
                int heightIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT);

                String imagePath = cursor.getString(dataIndex);
                long dateTaken = cursor.getLong(dateTakenIndex);
                int width = 0;
                int height = 0;
                // When the provider leaves out WIDTH or HEIGHT, the size is read from the file
                // header instead.
                if (widthIndex >= 0 && heightIndex >= 0) {
                    width = cursor.getInt(widthIndex);
                    height = cursor.getInt(heightIndex);
                } else {
                    Point size = getImageSize(imagePath);
                    width = size.x;
                    height = size.y;
                }

                handleNewImage(imagePath, dateTaken, width, height);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * The path is checked and marked only when a listener is set. A screenshot seen with no
     * listener is not recorded and can still be reported later.
     */
    private void handleNewImage(String path, long dateTaken, int width, int height) {
        if (isScreenshot(path, dateTaken, width, height)) {
            new StringBuilder().append("ScreenShot: path = ").append(path).append("; size = ").append(width)
                    .append(" * ").append(height).append("; date = ").append(dateTaken);
            if (listener != null) {
                boolean isDone = checkAndMarkPath(path);
                if (!isDone) {
                    listener.onScreenShot(path);
                }
            }
        } else {
            new StringBuilder().append("Media content changed, but not screenshot: path = ").append(path)
                    .append("; size = ").append(width).append(" * ").append(height).append("; date = ")
                    .append(dateTaken);
        }
    }

    /**
     * Checks the thread before building a new manager; no instance is reused.
     */
    public static ScreenShotListenManager getInstance(Context context) {
        checkMainThread();
        return new ScreenShotListenManager(context);
    }

    public void setListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    /**
     * startTime is set before the observers are registered, so images taken before listening began
     * fail the time filter.
     */
    public void startListen() {
        checkMainThread();
        // 记录开始监听的时间戳
        startTime = System.currentTimeMillis();

        // One observer per URI, so each onChange queries the table that actually changed.
        internalObserver = new ScreenShotContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, handler);
        externalObserver = new ScreenShotContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, handler);

        // 注册监听
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, false, internalObserver);
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, externalObserver);
    }

    /**
     * Each unregister has its own try, so a failure on one observer does not stop the other from
     * being released. Calling this again with no observers just resets startTime and the listener.
     */
    public void stopListen() {
        checkMainThread();
        if (internalObserver != null) {
            try {
                context.getContentResolver().unregisterContentObserver(internalObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            internalObserver = null;
        }
        if (externalObserver != null) {
            try {
                context.getContentResolver().unregisterContentObserver(externalObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            externalObserver = null;
        }
        startTime = 0;
        listener = null;
    }

    /**
     * Receives the value of the DATA column of the matched row.
     */
    public interface OnScreenShotListener {
        void onScreenShot(String path);
    }

    /**
     * 监听媒体库变化的观察者
     */
    private class ScreenShotContentObserver extends ContentObserver {

        private Uri uri;

        public ScreenShotContentObserver(Uri uri, Handler handler) {
            super(handler);
            this.uri = uri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            handleMediaUri(this.uri);
        }
    }
}
