/*
 * Home-screen feature panel that picks one of its layouts from an integer XML attribute and turns
 * taps on entry views into calls on an OnHomeFeatureListener. In the default mode the constructor
 * inflates a layout and routes nine entry views through onClick, which reads the listener field at
 * tap time. In the other modes a UIModeHomeAction is created and bound to the view with
 * ButterKnife. setOnHomeFeatureListener wraps the caller's listener in ListenerWrapper, stores it,
 * and gives the same wrapper to that action when one exists, so both paths reach one listener.
 * Passing null makes every dispatch in this class do nothing.
 */
package io.lorravan.contract.view.uimode;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.all.LorravanFloatingBtnBean;

/**
 * 首页功能入口界面，兼容多种UI模式
 */

@Deprecated
public class UIModeHomeFeatureView extends LinearLayout{

    /**
     * Created only when the mode attribute is above 0 and null in the default mode, which is why
     * setOnHomeFeatureListener checks it before forwarding.
     */
    AbstractHomeFeatureListener action;
    /**
     * Holds the ListenerWrapper around the caller's listener, or null; every dispatch in this
     * class checks it for null before calling.
     */
    private OnHomeFeatureListener listener;
    /**
     * Null until setFloatingBean supplies a bean.
     */
    LorravanFloatingBtnBean floatingBean = null;

    public void setFloatingBean(LorravanFloatingBtnBean floatingBean) {
        this.floatingBean = floatingBean;
    }

    /**
     * One callback per home feature entry; onClick and onAction2Click each map only some view ids
     * onto these methods, and some callbacks, such as onFeatureClicked, are mapped from no view id
     * in this class.
     */
    public interface OnHomeFeatureListener {
        void onFeatureClicked();
        void onBullBear();
        void onCardClick();
        void onChatRoomClicked();
        void onCommunityClicked();
        void onDepositClicked();
        void onDiscountActivitiesClicked() ;
        void onExchangeClicked();
        void onGridClicked();
        void onInfiniteClicked() ;
        void onInvitationClicked();
        void onLightingClicked();
        void onMockClicked();
        void onNewUserClicked();
        void onOnlineServerClicked();
        void onOtcClicked();
        void onPermanentClicked();
        void onPointsMall();
        void onTaskClicked();
        void onTreasure();
        void onChatClicked();
    }
    /**
     * Forwards each callback unchanged to the listener given at construction, with no null check,
     * so it needs a non-null listener; setOnHomeFeatureListener only wraps non-null values.
     */
    private static class ListenerWrapper implements OnHomeFeatureListener{

        OnHomeFeatureListener listener;
        /**
         * Returns a new wrapper around the given listener on each call; the Context argument does
         * not change the result.
         */
        public static ListenerWrapper wrap(OnHomeFeatureListener listener, Context c){
            return new ListenerWrapper(listener);
        }
        public ListenerWrapper(OnHomeFeatureListener listener){
            this.listener = listener;
        }
        @Override
        public void onFeatureClicked() {
            listener.onFeatureClicked();
        }

        @Override
        public void onBullBear() {
            listener.onBullBear();
        }

        @Override
        public void onCardClick() {
            listener.onCardClick();
        }

        @Override
        public void onChatRoomClicked() {
            listener.onChatRoomClicked();
        }

        @Override
        public void onCommunityClicked() {
            listener.onCommunityClicked();
        }

        @Override
        public void onDepositClicked() {
            listener.onDepositClicked();
        }

        @Override
        public void onDiscountActivitiesClicked() {
            listener.onDiscountActivitiesClicked();
        }

        @Override
        public void onExchangeClicked() {
            listener.onExchangeClicked();
        }

        @Override
        public void onGridClicked() {
            listener.onGridClicked();
        }

        @Override
        public void onInfiniteClicked() {
            listener.onInfiniteClicked();
        }

        @Override
        public void onInvitationClicked() {
            listener.onInvitationClicked();
        }

        @Override
        public void onLightingClicked() {
            listener.onLightingClicked();
        }

        @Override
        public void onMockClicked() {
            listener.onMockClicked();
        }

        @Override
        public void onNewUserClicked() {
            listener.onNewUserClicked();
        }

        @Override
        public void onOnlineServerClicked() {
            listener.onOnlineServerClicked();
        }

        @Override
        public void onOtcClicked() {
            listener.onOtcClicked();
        }

        @Override
        public void onPermanentClicked() {
            listener.onPermanentClicked();
        }

        @Override
        public void onPointsMall() {
            listener.onPointsMall();
        }

        @Override
        public void onTaskClicked() {
            listener.onTaskClicked();
        }

        @Override
        public void onTreasure() {
            listener.onTreasure();
        }

        @Override
        public void onChatClicked() {
            listener.onChatClicked();
        }
    }
    /**
     * Inner, non-static class: each callback reads the enclosing view's listener field at call
     * time, so it follows later setOnHomeFeatureListener calls and does nothing while that field
     * is null.
     */
    public class DelegatingListener implements OnHomeFeatureListener{
        @Override
        public void onFeatureClicked() {
            if (listener != null) {
                listener.onFeatureClicked();
            }
        }

        @Override
        public void onBullBear() {
            if (listener != null) {
                listener.onBullBear();
            }
        }

        @Override
        public void onCardClick() {
            if (listener != null) {
                listener.onCardClick();
            }
        }

        @Override
        public void onChatRoomClicked() {
            if (listener != null) {
                listener.onChatRoomClicked();
            }
        }

        @Override
        public void onCommunityClicked() {
            if (listener != null) {
                listener.onCommunityClicked();
            }
        }

        @Override
        public void onDepositClicked() {
            if (listener != null) {
                listener.onDepositClicked();
            }
        }

        @Override
        public void onDiscountActivitiesClicked() {
            if (listener != null) {
                listener.onDiscountActivitiesClicked();
            }
        }

        @Override
        public void onExchangeClicked() {
            if (listener != null) {
                listener.onExchangeClicked();
            }
        }

        @Override
        public void onGridClicked() {
            if (listener != null) {
                listener.onGridClicked();
            }
        }

        @Override
        public void onInfiniteClicked() {
            if (listener != null) {
                listener.onInfiniteClicked();
            }
        }

        @Override
        public void onInvitationClicked() {
            if (listener != null) {
                listener.onInvitationClicked();
            }
        }

        @Override
        public void onLightingClicked() {
            if (listener != null) {
                listener.onLightingClicked();
            }
        }

        @Override
        public void onMockClicked() {
            if (listener != null) {
                listener.onMockClicked();
            }
        }

        @Override
        public void onNewUserClicked() {
            if (listener != null) {
                listener.onNewUserClicked();
            }
        }

        @Override
        public void onOnlineServerClicked() {
            if (listener != null) {
                listener.onOnlineServerClicked();
            }
        }

        @Override
        public void onOtcClicked() {
            if (listener != null) {
                listener.onOtcClicked();
            }
        }

        @Override
        public void onPermanentClicked() {
            if (listener != null) {
                listener.onPermanentClicked();
            }
        }

        @Override
        public void onPointsMall() {
            if (listener != null) {
                listener.onPointsMall();
            }
        }

        @Override
        public void onTaskClicked() {
            if (listener != null) {
                listener.onTaskClicked();
            }
        }

        @Override
        public void onTreasure() {
            if (listener != null) {
                listener.onTreasure();
            }
        }

        @Override
        public void onChatClicked() {
            if (listener != null) {
                listener.onChatClicked();
            }
        }
    }

    /**
     * Delegates with null attributes; the two-argument constructor then falls back to getInteger's
     * default of 0 when no value is found, which selects the default layout.
     */
    public UIModeHomeFeatureView(Context context) {
        this(context, null);
    }

    public UIModeHomeFeatureView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Reads the mode from the first attribute of the UIModeHomeFeatureView styleable, with 0
        // when the attribute is absent.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UIModeHomeFeatureView);
        int index = a.getInteger(0, 0);
        // Recycled right after the single read, because a TypedArray must not be read after
        // recycle and should be returned to its pool once done.
        a.recycle();

        // Mode 1 inflates layout_uimode_home_features. Any value above 1 inflates nothing here but
        // still builds and binds the action. Mode 0 or below takes the else branch. For example,
        // mode 2 leaves the view with no children added by this constructor.
        if(index > 0){
            if(index == 1){
                LayoutInflater.from(context).inflate(R.layout.layout_uimode_home_features, this);
            }
            // Built after any inflation so that ButterKnife.bind runs against a view tree that
            // already holds the inflated children.
            action = new UIModeHomeAction();

            ButterKnife.bind(action, this);
        }else {
            // Inflation must come first, because bindPrimaryClickListeners looks views up by id
            // and would get null without the inflated children.
            LayoutInflater.from(context).inflate(R.layout.layout_uimode1_home_features, this);
            bindPrimaryClickListeners();
        }

    }

    private static boolean isPreviewPackage(Context context){
        return context.getPackageName().endsWith("preview");
    }

    /**
     * True only when the package name ends in none of the suffixes preview, debug or pre_release;
     * for example, a name ending in debug gives false.
     */
    private static boolean isProductionPackage(Context context){
        return !context.getPackageName().endsWith("preview") && !context.getPackageName().endsWith("debug") && !context.getPackageName().endsWith("pre_release");
    }

    // 默认布局的点击事件
    private void bindPrimaryClickListeners(){
        // All nine views route to onClick, which picks the callback from the view id; each lookup
        // is dereferenced directly, so every id must exist in the inflated layout.
        findViewById(R.id.rltPermanent).setOnClickListener(this::onClick);
        findViewById(R.id.rltLighting).setOnClickListener(this::onClick);
        findViewById(R.id.rltInfinite).setOnClickListener(this::onClick);
        findViewById(R.id.rltMock).setOnClickListener(this::onClick);
        findViewById(R.id.rltBullBear).setOnClickListener(this::onClick);
        findViewById(R.id.rltDeposit).setOnClickListener(this::onClick);
        findViewById(R.id.rltNewGuide).setOnClickListener(this::onClick);
        findViewById(R.id.rltInvite).setOnClickListener(this::onClick);
        findViewById(R.id.rltOtc).setOnClickListener(this::onClick);
    }

    /**
     * Routes twelve views to onAction2Click; each lookup is dereferenced directly, so it needs a
     * layout containing all twelve ids, including layoutFollow, rltGrid and the three view_
     * entries.
     */
    private void bindSecondaryClickListeners(){
        findViewById(R.id.rltPermanent).setOnClickListener(this::onAction2Click);
        findViewById(R.id.rltLighting).setOnClickListener(this::onAction2Click);
        findViewById(R.id.rltInfinite).setOnClickListener(this::onAction2Click);
        findViewById(R.id.rltMock).setOnClickListener(this::onAction2Click);
        findViewById(R.id.rltDeposit).setOnClickListener(this::onAction2Click);
        findViewById(R.id.rltNewGuide).setOnClickListener(this::onAction2Click);
        findViewById(R.id.rltOtc).setOnClickListener(this::onAction2Click);
        findViewById(R.id.layoutFollow).setOnClickListener(this::onAction2Click);
        findViewById(R.id.rltGrid).setOnClickListener(this::onAction2Click);
        findViewById(R.id.view_market).setOnClickListener(this::onAction2Click);
        findViewById(R.id.view_chat).setOnClickListener(this::onAction2Click);
        findViewById(R.id.view_service).setOnClickListener(this::onAction2Click);
    }

    /**
     * Maps the tapped view's id to one listener callback; ids not listed fall through the switch
     * and do nothing, and so does any tap while listener is null. Using R.id values as case labels
     * requires them to be compile-time constants.
     */
    void onClick(View view){
       switch (view.getId()){
           case R.id.rltPermanent:
               if(listener != null) listener.onPermanentClicked();
               break;
           case R.id.rltLighting:
               if(listener != null) listener.onLightingClicked();
               break;
           case R.id.rltInfinite:
               if(listener != null) listener.onInfiniteClicked();
               break;
           case R.id.rltMock:
               if(listener != null) listener.onMockClicked();
               break;
           // The bull/bear and invite entries are handled here but not in onAction2Click.
           case R.id.rltBullBear:
               if(listener != null) listener.onBullBear();
               break;
           case R.id.rltDeposit:
               if(listener != null) listener.onDepositClicked();
               break;
           case R.id.rltNewGuide:
               if(listener != null) listener.onNewUserClicked();
               break;
           case R.id.rltInvite:
               if(listener != null) listener.onInvitationClicked();
               break;
           case R.id.rltOtc:
               if(listener != null) listener.onOtcClicked();
               break;


       }
    }

    /**
     * Same id-to-callback dispatch as onClick, but without the bull/bear and invite entries and
     * with five more: layoutFollow to onCommunityClicked, rltGrid to onGridClicked, view_market to
     * onPointsMall, view_chat to onChatClicked and view_service to onOnlineServerClicked.
     */
    void onAction2Click(View view){
        switch (view.getId()){
            case R.id.rltPermanent:
                if(listener != null) listener.onPermanentClicked();
                break;
            case R.id.rltLighting:
                if(listener != null) listener.onLightingClicked();
                break;
            case R.id.rltInfinite:
                if(listener != null) listener.onInfiniteClicked();
                break;
            case R.id.rltMock:
                if(listener != null) listener.onMockClicked();
                break;
            case R.id.rltDeposit:
                if(listener != null) listener.onDepositClicked();
                break;
            case R.id.rltNewGuide:
                if(listener != null) listener.onNewUserClicked();
                break;
            case R.id.rltOtc:
                if(listener != null) listener.onOtcClicked();
                break;
            case R.id.layoutFollow:
                if(listener != null) listener.onCommunityClicked();
                break;
            case R.id.rltGrid:
                if(listener != null) listener.onGridClicked();
                break;
            case R.id.view_market:
                if(listener != null) listener.onPointsMall();
                break;
            case R.id.view_chat:
                if(listener != null) listener.onChatClicked();
                break;
            case R.id.view_service:
                if(listener != null) listener.onOnlineServerClicked();
                break;

            }
    }

    /**
     * Null clears the stored listener, and a non-null one is wrapped before storing. It can be
     * called at any time after construction, because default-mode clicks read the field at tap
     * time.
     */
    public void setOnHomeFeatureListener(OnHomeFeatureListener listener){
        this.listener = listener == null ? null : ListenerWrapper.wrap(listener, getContext());
        // Non-null only in modes above 0; the action receives the same wrapper, so its dispatches
        // and this view's reach one listener, and clearing passes null to it as well.
        if(action != null){
            action.setListener(this.listener);
        }
    }

}
