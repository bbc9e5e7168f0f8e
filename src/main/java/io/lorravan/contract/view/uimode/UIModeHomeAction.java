/*
 * Forwards every home-screen shortcut click to the listener inherited from
 * AbstractHomeFeatureListener, one method per shortcut. Methods marked @OnClick are bound to views
 * by the generated UIModeHomeAction_ViewBinding; @Optional lets that binding skip views missing
 * from the layout. onChatClicked is the one override that forwards nothing.
 */
package io.lorravan.contract.view.uimode;

import butterknife.OnClick;
import butterknife.Optional;

/**
 * Has no state of its own; the inherited listener must be set before any click arrives, because
 * the forwarding calls do not check it for null.
 */
class UIModeHomeAction extends AbstractHomeFeatureListener {


    @Override
    @OnClick(2131363823)
    @Optional
    public void onPermanentClicked() {
        // The binding class calls this for the rltPermanent view, after its debounce.
        listener.onPermanentClicked();
    }

    @Override
    @OnClick(2131365662)
    @Optional
    public void onChatRoomClicked() {
        listener.onChatRoomClicked();
    }

    @Override
    @OnClick(2131363818)
    @Optional
    public void onLightingClicked() {
        listener.onLightingClicked();
    }

    @Override
    @OnClick(2131363815)
    @Optional
    public void onGridClicked() {
        listener.onGridClicked();
    }

    @Override
    @OnClick(2131363816)
    @Optional
    public void onInfiniteClicked() {
        listener.onInfiniteClicked();
    }

    @Override
    @OnClick(2131363819)
    @Optional
    public void onMockClicked() {
        listener.onMockClicked();
    }

    @Override
    @OnClick(2131365718)
    @Optional
    public void onOnlineServerClicked() {
        listener.onOnlineServerClicked();
    }

    @Override
    @OnClick(2131363817)
    @Optional
    public void onInvitationClicked() {
        listener.onInvitationClicked();
    }

    @Override
    @OnClick(2131363820)
    @Optional
    public void onNewUserClicked() {
        listener.onNewUserClicked();
    }

    @Override
    @OnClick(2131363814)
    @Optional
    public void onExchangeClicked() {
        listener.onExchangeClicked();
    }

    @Override
    @OnClick(2131363813)
    @Optional
    public void onDepositClicked() {
        listener.onDepositClicked();
    }

    @Override
    @OnClick(2131363809)
    @Optional
    public void onCommunityClicked() {
        // The binding class calls this from the rltActivities view, not from a view named after
        // the community.
        listener.onCommunityClicked();
    }

    @Override
    @OnClick(2131363822)
    @Optional
    public void onOtcClicked() {
        listener.onOtcClicked();
    }

    /**
     * Deliberately does nothing; chat clicks reach onChatRoomClicked instead.
     */
    @Override
    public void onChatClicked() {
        // ignore
    }

    @Override
    @Optional
    public void onPointsMall() {
        listener.onPointsMall();
    }

    @Override
    @Optional
    public void onTaskClicked() {
        listener.onTaskClicked();
    }

    @Override
    @Optional
    public void onTreasure() {
        listener.onTreasure();
    }


    @Override
    public void onFeatureClicked() {
        // Carries no annotations and is not bound by the binding class; it only forwards.
        listener.onFeatureClicked();
    }

    @Override
    @Optional
    public void onDiscountActivitiesClicked() {
        listener.onDiscountActivitiesClicked();
    }

    @Override
    @OnClick(2131363810)
    @Optional
    public void onBullBear() {
        listener.onBullBear();
    }

    @Override
    @OnClick(2131363812)
    @Optional
    public void onCardClick() {
        listener.onCardClick();
    }
}
