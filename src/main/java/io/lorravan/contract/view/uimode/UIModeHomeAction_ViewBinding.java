/*
 * Binds a UIModeHomeAction to views under a source view and unbinds it again. The constructor
 * looks up each shortcut view by id. Each view found gets a debouncing click listener that calls
 * one target method, and is kept in a field. Views that are missing are skipped, which matches
 * @Optional on the target. unbind must be called at most once; it drops the target and detaches
 * every stored listener, and a second call throws.
 */
package io.lorravan.contract.view.uimode;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import io.lorravan.contract.R;

public class UIModeHomeAction_ViewBinding implements Unbinder {

    /**
     * Non-null while bound. unbind sets it to null and uses that to detect a repeated call.
     */
    private UIModeHomeAction target;
    /**
     * Each view field holds the view found for its id, or null when the layout lacks it. unbind
     * uses these fields to detach listeners.
     */
    private View gridView;
    private View infiniteView;
    private View lightingView;
    private View mockView;
    private View depositView;
    private View activitiesView;
    private View chatView;
    private View permanentView;
    private View cardView;
    private View otcView;
    private View serviceView;

    private View newGuideView;
    private View exchangeView;
    private View inviteView;
    private View bullBearView;

    /**
     * Must run on the UI thread, because it looks up views and sets their click listeners.
     */
    @UiThread
    public UIModeHomeAction_ViewBinding(UIModeHomeAction target, View source) {
        this.target = target;
        // Reused for each lookup; only views that are found get stored and get a listener.
        View view;
        view = source.findViewById(R.id.rltPermanent);
        if (view != null) {
            permanentView = view;
            // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks, so doClick
            // runs once per burst.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onPermanentClicked();
                }
            });
        }


        view = source.findViewById(R.id.rltLighting);
        if (view != null) {
            lightingView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onLightingClicked();
                }
            });
        }


        view = source.findViewById(R.id.rltGrid);
        if (view != null) {
            gridView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onGridClicked();
                }
            });
        }


        view = source.findViewById(R.id.rltInfinite);
        if (view != null) {
            infiniteView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onInfiniteClicked();
                }
            });
        }


        view = source.findViewById(R.id.rltMock);
        if (view != null) {
            mockView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onMockClicked();
                }
            });
        }


        // Field and id say new guide, but the click goes to onNewUserClicked.
        view = source.findViewById(R.id.rltNewGuide);
        if (view != null) {
            newGuideView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onNewUserClicked();
                }
            });
        }

        view = source.findViewById(R.id.rltExchange);
        if (view != null) {
            exchangeView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onExchangeClicked();
                }
            });
        }
        view = source.findViewById(R.id.rltDeposit);
        if (view != null) {
            depositView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onDepositClicked();
                }
            });
        }
        // The activities view is routed to onCommunityClicked.
        view = source.findViewById(R.id.rltActivities);
        if (view != null) {
            activitiesView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onCommunityClicked();
                }
            });
        }

        view = source.findViewById(R.id.rltOtc);
        if (view != null) {
            otcView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onOtcClicked();
                }
            });
        }
        // view_chat goes to onChatRoomClicked; nothing here calls onChatClicked.
        view = source.findViewById(R.id.view_chat);
        if (view != null) {
            chatView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onChatRoomClicked();
                }
            });
        }

        view = source.findViewById(R.id.rltInvite);
        if (view != null) {
            inviteView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onInvitationClicked();
                }
            });
        }

        // view_service goes to onOnlineServerClicked.
        view = source.findViewById(R.id.view_service);
        if (view != null) {
            serviceView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onOnlineServerClicked();
                }
            });
        }

        view = source.findViewById(R.id.rltBullBear);
        if (view != null) {
            bullBearView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onBullBear();
                }
            });
        }
        // Last binding. Views whose target methods carry no @OnClick id get no listener here.
        view = source.findViewById(R.id.rltCard);
        if (view != null) {
            cardView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onCardClick();
                }
            });
        }



    }

    @Override
    @CallSuper
    public void unbind() {
        // Kept in a local only to test for a prior unbind before the field is cleared.
        UIModeHomeAction target = this.target;
        // A second unbind fails fast here, because the first one already set the target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the listeners are detached, so the binding counts as unbound from this
        // point on.
        this.target = null;


        // Each stored view loses its listener and its reference; views that were never found stay
        // null and are skipped.
        if (permanentView != null) {
            permanentView.setOnClickListener(null);
            permanentView = null;
        }
        if (lightingView != null) {
            lightingView.setOnClickListener(null);
            lightingView = null;
        }
        if (gridView != null) {
            gridView.setOnClickListener(null);
            gridView = null;
        }
        if (infiniteView != null) {
            infiniteView.setOnClickListener(null);
            infiniteView = null;
        }
        if (mockView != null) {
            mockView.setOnClickListener(null);
            mockView = null;
        }
        if (newGuideView != null) {
            newGuideView.setOnClickListener(null);
            newGuideView = null;
        }
        if (exchangeView != null) {
            exchangeView.setOnClickListener(null);
            exchangeView = null;
        }

        if (depositView != null) {
            depositView.setOnClickListener(null);
            depositView = null;
        }

        if (activitiesView != null) {
            activitiesView.setOnClickListener(null);
            activitiesView = null;
        }

        if (otcView != null) {
            otcView.setOnClickListener(null);
            otcView = null;
        }

        if (chatView != null) {
            chatView.setOnClickListener(null);
            chatView = null;
        }
        if (inviteView != null) {
            inviteView.setOnClickListener(null);
            inviteView = null;
        }

        if (serviceView != null) {
            serviceView.setOnClickListener(null);
            serviceView = null;
        }
        if (bullBearView != null) {
            bullBearView.setOnClickListener(null);
            bullBearView = null;
        }
        if(cardView!=null){
            cardView.setOnClickListener(null);
            cardView = null;
        }

    }
}
