/*
 * Base activity that wraps its context through LocaleUtils, sets the status-bar colour and a
 * loading dialog, and pushes itself onto ActivityStack. It then sets the layout from
 * getContentViewId, binds ButterKnife views and finally calls the subclass's initViewsAndEvents.
 * onDestroy pops the stack, unregisters EventBus when enabled, unbinds views and hides the dialog.
 * It also offers lifecycle-observed click and text observables, keyboard hiding on taps outside a
 * text field, a top-of-screen Snackbar notification, and removal of saved fragment state so
 * fragments are not rebuilt on restore.
 */
package io.lorravan.contract.common.base.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.githang.statusbar.StatusBarCompat;
import com.google.android.material.snackbar.Snackbar;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import io.lorravan.contract.common.AppRuntime;
import io.lorravan.contract.common.R;
import io.lorravan.contract.common.base.app.ActivityStack;
import io.lorravan.contract.common.base.widget.LoadingDialog;
import io.lorravan.contract.common.http.utils.AppLogger;
import io.lorravan.contract.common.utlis.AutoObservable;
import io.lorravan.contract.common.utlis.DensityUtils;
import io.lorravan.contract.common.utlis.HomeWatcher;
import io.lorravan.contract.common.utlis.LocaleUtils;
import io.lorravan.contract.common.utlis.ScreenShotListenManager;
import io.lorravan.contract.common.utlis.SnackbarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;

/**
 * Subclasses supply the layout id and initViewsAndEvents; the latter runs only after the content
 * is set, views are bound and any EventBus registration is done.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public Context mContext = null ;
    public static BaseActivity instance = null;

    public ScreenShotListenManager screenShotListenManager;
    /**
     * Set by ButterKnife.bind in onCreate; onDestroy calls unbind inside a try that discards any
     * exception.
     */
    Unbinder unbinder;

    protected abstract int getContentViewId();

    protected abstract void initViewsAndEvents();

    //Home键监听
    private HomeWatcher mHomeListen = null;

    //是否设置状态栏颜色
    public boolean baseStatusBar = true;

    protected  List<Subscription> subList = new ArrayList<>() ;
    /**
     * The notification's listeners read the snackbar through this at click time, so a click
     * dismisses whichever notification is current then, not necessarily the one that installed the
     * listener.
     */
    static Snackbar getCurrentSnackbar(BaseActivity act){return act.currentSnackbar;}
    private Snackbar currentSnackbar = null ;
    @Override
    protected void attachBaseContext(Context newBase) { // app的语言重置
        // Runs before onCreate, so this activity's resources resolve with the locale LocaleUtils
        // applies; Locale.setDefault then changes the FORMAT default for the whole process, not
        // just this activity.
        super.attachBaseContext(LocaleUtils.applyLocale(newBase));
        //数字等格式统一使用英文
        Locale.setDefault(Locale.Category.FORMAT, Locale.ENGLISH);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // themeId holds the last id passed to setTheme before this point, or 0 if none; the colour
        // is applied before super.onCreate and skipped for the dialog-activity style.
        if (baseStatusBar && themeId!=R.style.lorravan_dialog_activity) {
            //状态栏的背景色
            StatusBarCompat.setStatusBarColor(this, getColor(R.color.hyp_tiny_saas_main_bg));
        }
        super.onCreate(savedInstanceState);
        // Created before anything here can show it; showDialogLoading and hideDialogLoading use it
        // without a null check, so they must not be called before onCreate.
        mLoadingDialog = LoadingDialog.createForActivity(this);
        LocaleUtils.updateLocale(getBaseContext());
        // Points at the most recently created activity. Its onDestroy resets it to null only
        // while it still points at that activity.
        instance = this;
        screenShotListenManager = ScreenShotListenManager.getInstance(this);
        // Runs before setContentView, so if the window has no decor view yet this does nothing.
        closeKeyboard();
        mContext = this ;
        // Paired with the pop in onDestroy.
        ActivityStack.getInstance().push(this);
        // A layout id of 0 skips setUiView, leaving the content unset here.
        if (getContentViewId() != 0) {
            setUiView();
        }
        // Must follow setUiView so the annotated views exist in the layout when they are bound.
        unbinder = ButterKnife.bind(this);
        //监听home事件
        mHomeListen = new HomeWatcher(this);
        // All three callbacks are empty; the watcher is started in onResume and stopped in
        // onPause.
        mHomeListen.setOnHomePressedListener(new HomeWatcher.OnHomeListener() {
            /**
             * 短按Home键
             */
            @Override
            public void onHomePressed() {
            }

            /**
             * 长按Home键
             */
            @Override
            public void onHomeLongPressed() {
            }

            /**
             * 近期任务键 即弹出最近使用的应用
             */
            @Override
            public void onRecentAppsPressed() {
            }
        });
        // onDestroy unregisters under the same check, so an override must return the same value
        // for the activity's whole life or the register and unregister calls will not match.
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }

        // Called last, so subclass setup sees the dialog, the bound views and the EventBus
        // registration in place, but not anything a subclass's own onCreate sets after calling
        // super.
        initViewsAndEvents();
        AppLogger.getInstance().logWarn("当前打开界面="+getClass().getSimpleName());
    }

    protected void setUiView() {
        setContentView(getContentViewId());
    }


    /**
     * 获取bundle参数
     * @return Bundle
     */
    public Bundle getBundle()
    {
        // Null when the launching intent has no Bundle extra under the key "bundle".
        return getIntent().getBundleExtra("bundle");
    }


    @SuppressWarnings("unchecked")
    public AutoObservable<Void> eventClick(View view) {
        // Uses a 1000 ms throttle window.
        return eventClick(view, 1000);
    }

    @SuppressWarnings("unchecked")
    public AutoObservable<Void> eventClick(View view, int delay) {
        // throttleFirst passes the first click and drops any other within delay ms; with 1000,
        // taps at 0, 400 and 1100 ms let through only the ones at 0 and 1100.
        Observable<Void> observable = RxView.clicks(view)
                .throttleFirst(
                        delay, TimeUnit.MILLISECONDS
                )
                .observeOn(
                        AndroidSchedulers.mainThread()
                );
        AutoObservable<Void> autoObservable = new AutoObservable<>(observable);
        // Added as a lifecycle observer so the AutoObservable receives this activity's lifecycle
        // events.
        getLifecycle().addObserver(autoObservable);
        return autoObservable;
    }

    @SuppressWarnings("unchecked")
    public AutoObservable<CharSequence> textChanges(TextView editText) {
        // Unlike eventClick there is no throttling, and RxBinding emits the field's current text
        // as soon as it is subscribed.
        Observable<CharSequence> observable = RxTextView.textChanges(editText);
        AutoObservable<CharSequence> autoObservable = new AutoObservable<>(observable);
        getLifecycle().addObserver(autoObservable);
        return autoObservable;
    }

    public String getCurrentLangParam(){
        // Only the language part counts: "zh" maps to "cn" whatever the region, and every other
        // language, e.g. "fr", maps to "en".
        String lang = getResources().getConfiguration().locale.getLanguage();
        if (TextUtils.equals(lang,"zh")){
            return "cn";
        }else{
            return "en";
        }
    }

    /**
     * 点击空白区域收键盘
     * @param event
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //点击任意地方隐藏软键盘
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // May be null; isShouldHideKeyboard then returns false, so v is never dereferenced
            // when null.
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, event)) {
                hideKeyboard(v.getWindowToken());
                //clear EditText focus
                v.clearFocus();
            }
        }
        // The event is always passed on, so the tap still reaches the view under it.
        return super.dispatchTouchEvent(event);
    }

    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v instanceof EditText)||(v instanceof AppCompatEditText)) {
            int[] l = {0, 0};
            // Compares the field's window position with the touch point; e.g. a field at left 40,
            // top 200, size 300x100 keeps the keyboard for a tap at (100,250) and hides it for
            // (100,320). The bounds are strict, so a tap exactly on an edge counts as outside.
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            //如果现在点落在输入框内，请不要隐藏键盘
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // Focus on anything that is not a text field leaves the keyboard alone.
        return false;
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().pop(this);
       if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // Kept separate so a failing unbind, or a null unbinder when onCreate stopped before
        // binding, does not skip the remaining cleanup.
        try {
            unbinder.unbind();
        }catch (Exception e){}
        if (instance == this) {
            instance = null ;
        }
        //隐藏加载提示框
        hideDialogLoading();
    }

    /**
     * 指定activity是否位于任务栈顶
     */
    private boolean isActivityTop(Class cls, Context context) {
        try {
            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for one task only and compares its top activity's full class name with cls; any
            // exception, such as a null top activity, yields false.
            List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(1);
            if (list != null && list.size() > 0) {
                ComponentName cpn = list.get(0).topActivity;
                if (cls.getName().equals(cpn.getClassName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
    /**
     * Reports background when the process named after this package has any importance other than
     * IMPORTANCE_FOREGROUND, so IMPORTANCE_VISIBLE also counts as background; returns false when
     * the list is null or no process matches.
     */
    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
        {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses)
        {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(context.getPackageName()))
            {
                context.getPackageName();
                new StringBuilder().append("此appimportace =")
                                .append(appProcess.importance)
                                .append(",context.getClass().getName()=").append(context.getClass().getName());
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                {
                    context.getPackageName();
                    new StringBuilder().append("处于后台").append(appProcess.processName);
                    return true;
                }
                else
                {
                    context.getPackageName();
                    new StringBuilder().append("处于前台").append(appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 打开网页
     * @param name
     * @param url
     * @param fullScreen
     */
    public void gotoWeb(String name, String url, boolean fullScreen) {
        // Note the argument order: url is passed before name.
        AppRuntime.Companion.getInstance().gotoWeb(this, url, name, fullScreen);
    }

    /**
     * Last theme id passed to setTheme, 0 until then; read by onCreate.
     */
    private int themeId;

    @Override
    public void setTheme(int themeresid) {
        super.setTheme(themeresid);
        themeId = themeresid;
    }

    //设置注册EventBus
    public boolean isRegisterEventBus() {
        return false;
    }


    private LoadingDialog mLoadingDialog;

    public void showDialogLoading( ) {
        mLoadingDialog.showSafely();
    }

    public void hideDialogLoading() {
        mLoadingDialog.dismissSafely();
    }

    /**
     * True from finish() onward, before onDestroy has run, as well as after destruction.
     */
    public boolean isMyDestroy() {
        //先判断是否已销毁
        if (isDestroyed()) {
            return true;
        }
        //再判断是否正在结束
        if (isFinishing()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 在页面顶部显示通知提示
     * @param IcoR      图标资源
     * @param Title     标题
     * @param Content   内容
     * @param method    点击回调
     */
    @SuppressLint("RestrictedApi")
    public void showNotificationInside(int IcoR, String Title, String Content, View.OnClickListener method){
        // Child 0 of the content frame anchors the Snackbar, so a content view must already be
        // set.
        final ViewGroup rootParent = ((ViewGroup)findViewById(android.R.id.content));
        final View currentView = rootParent.getChildAt(0);
        // Dismisses the previous notification so only one is on screen at a time.
        if (currentSnackbar != null){currentSnackbar.dismiss();}
        // LENGTH_INDEFINITE keeps it visible until the user taps it or its close icon.
        currentSnackbar =Snackbar.make(currentView,"",Snackbar.LENGTH_INDEFINITE);
        View view = LayoutInflater.from(this).inflate(R.layout.hyp_tiny_saas_layout_notification_inside, null);
        ImageView Icon = view.findViewById(R.id.ivRing);
        Icon.setImageResource(IcoR);
        TextView TitleT = view.findViewById(R.id.tvTitle);
        TitleT.setText(Title);
        TextView ContentT = view.findViewById(R.id.tvContent);
        ContentT.setText(Content);
        // The custom layout is inserted at index 0, ahead of the Snackbar's own views, and the
        // padding is zeroed so it fills the bar.
        Snackbar.SnackbarLayout mainly =(Snackbar.SnackbarLayout) currentSnackbar.getView();
        mainly.setPadding(0,0,0,0); // 初始化snackbar的padding
        mainly.addView(view, 0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the dismiss, so method must not be null.
                method.onClick(v);
                // 关闭操作
                getCurrentSnackbar(BaseActivity.this).dismiss();;}
        });
        ImageView Close = view.findViewById(R.id.ivClose);
        Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭操作
                getCurrentSnackbar(BaseActivity.this).dismiss();
            }
        });

        // Sets 15 dp side margins; TOP gravity is applied only for FrameLayout or
        // CoordinatorLayout parents, and any other parent keeps the Snackbar's default position.
        ViewGroup.MarginLayoutParams parmas = (ViewGroup.MarginLayoutParams) currentSnackbar.getView().getLayoutParams();
        parmas.leftMargin = DensityUtils.dip2px(this, 15);
        parmas.rightMargin = DensityUtils.dip2px(this, 15);
        if (parmas instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) parmas).gravity = Gravity.TOP; // 置顶显示
        } else if (parmas instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams) parmas).gravity = Gravity.TOP;
        }
        //设置
        currentSnackbar.getView().setLayoutParams(parmas);
        currentSnackbar.getView().setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor3_solid_ffffff);
        currentSnackbar.setAnimationMode(Snackbar.ANIMATION_MODE_FADE);    //启用淡入动画
        currentSnackbar.show();
    }

    public void startActivity(Class<?> targetActivityClass) {
        Intent intent = new Intent(this, targetActivityClass);
        // REORDER_TO_FRONT brings an existing instance of the target in this task to the front
        // instead of creating another.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    public void startActivity(Class<?> targetActivityClass, Bundle bundle) {
        Intent intent = new Intent(this, targetActivityClass);
        // A null bundle adds no extras.
        if (bundle != null)
            intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with start in onResume; mHomeListen is set in onCreate, which runs before either.
        mHomeListen.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHomeListen.start();
    }

    public void reLoadWeb(){}

    /**
     * 关闭键盘，实际就是隐藏键盘
     */
    public void closeKeyboard(){
        // peekDecorView does not create the decor view; it returns null before the window has one,
        // and then nothing is hidden.
        View v = getWindow().peekDecorView();
        if(v != null){
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(),0);
        }
    }

    /**
     * Each call adds another red label with the class name over the decor view; nothing removes
     * it.
     */
    void showClass(){
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        TextView exampleTextView = new TextView(this);
        exampleTextView.setPadding(100, 100, 0, 0);
        exampleTextView.setTextColor(Color.RED);
        exampleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        exampleTextView.setText(getClass().getName());
        decorView.addView(exampleTextView);
        exampleTextView.bringToFront();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For result code 212 with a non-empty "message", type 0 or a missing type gives a success
        // snackbar, and any other type gives a warning; an empty or missing message shows nothing.
        if (resultCode == 212) {
            if (data != null) {
                String message = data.getStringExtra("message");
                int type = data.getIntExtra("type", 0);
                if (!TextUtils.isEmpty(message)) {
                    if (type == 0) {
                        SnackbarUtils.showSuccess(this, message);
                    }else{
                        SnackbarUtils.showWarning(this, message);
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Both overloads strip fragment state after super has written it, so it is absent from the
        // saved bundle.
        removeFragmentState(outState);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        removeFragmentState(outState);
    }

    /**
     * 移除保存的fragment状态，避免内存被回收后恢复时重建fragment
     *
     * @param outState parent map
     */
    public void removeFragmentState(@NonNull Bundle outState) {
        // Both the support and AndroidX keys are removed at the top level and inside the
        // saved-state registry bundle; removing an absent key does nothing.
        String FRAGMENTS_TAG = "android:support:fragments";
        String FRAGMENTS_TAG_ANDROIDX = "android:fragments";

        outState.remove(FRAGMENTS_TAG);
        outState.remove(FRAGMENTS_TAG_ANDROIDX);

        String BUNDLABLE_SAVED_STATE_REGISTRY_KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";
        // The registry bundle may be absent, hence the null check.
        Bundle savedState = outState.getBundle(BUNDLABLE_SAVED_STATE_REGISTRY_KEY);

        //androidx移除
        if (savedState != null) {
            savedState.remove(FRAGMENTS_TAG);
            savedState.remove(FRAGMENTS_TAG_ANDROIDX);
        }
    }
}
