package io.lorravan.contract.ui.activity.rmex_mycenter;

import io.lorravan.contract.common.base.MvpView;

/**
 * Screens that show the user's profile and KYC state loaded by KycFailPresenter. Each screen
 * overrides the callbacks it needs.
 */
public interface KycFailView extends MvpView {

    /** The profile arrived; KycFailPresenter.getUserProfile returns it. */
    default void onUserProfileLoaded() {
    }

    /** The profile (cached or fresh) is there to be shown. */
    default void refreshUserInfo() {
    }

    default void onKycStatusSuccess() {
    }

    default void onKycStatusFailed() {
    }

    default void showNoData() {
    }

    /** The profile request failed. */
    default void showError() {
    }
}
