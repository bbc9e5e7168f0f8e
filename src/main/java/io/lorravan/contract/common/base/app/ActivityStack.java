package io.lorravan.contract.common.base.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import io.lorravan.contract.base.BaseApp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's open activities, oldest first. Activities are pushed when created and popped when
 * destroyed (through the lifecycle callbacks BaseApp registers, or by BaseActivity directly);
 * started activities count as visible.
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();
    private final Set<Activity> started = new HashSet<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void push(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void pop(Activity activity) {
        activities.remove(activity);
        started.remove(activity);
    }

    /** The top activity, or null when none is open. */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** The top activity, else the application context. */
    public Context getContext() {
        Activity top = currentActivity();
        return top != null ? top : BaseApp.getAppContext();
    }

    /** The topmost open activity whose class has this simple name. */
    public Activity findByName(String simpleName) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass().getSimpleName().equals(simpleName)) {
                return activities.get(i);
            }
        }
        return null;
    }

    public Activity findActivity(String simpleName) {
        return findByName(simpleName);
    }

    public boolean containsActivity(Class<? extends Activity> cls) {
        return findByName(cls.getSimpleName()) != null;
    }

    public boolean isVisible(Activity activity) {
        return started.contains(activity);
    }

    public void finishCurrentActivity() {
        Activity top = currentActivity();
        if (top != null) {
            top.finish();
        }
    }

    /** Finishes the topmost activity of this class. */
    public void finishActivity(Class<? extends Activity> cls) {
        Activity activity = findByName(cls.getSimpleName());
        if (activity != null) {
            activity.finish();
        }
    }

    /** Finishes every open activity of this class. */
    public void finishActivities(Class<? extends Activity> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    /** Finishes every open activity that is not of this class. */
    public void finishAllExcept(Class<? extends Activity> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != cls) {
                activity.finish();
            }
        }
    }

    /** Finishes the activities above the topmost one of this class. */
    public void popToActivity(Class<? extends Activity> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity.getClass() == cls) {
                return;
            }
            activity.finish();
        }
    }

    /** Finishes every open activity. */
    public void exitApp(Context context) {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        push(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started.add(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started.remove(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        pop(activity);
    }
}
