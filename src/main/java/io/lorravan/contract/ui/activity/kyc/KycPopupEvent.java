package io.lorravan.contract.ui.activity.kyc;

/**
 * EventBus event posted when the manual KYC screen closes, asking listeners to show the KYC popup
 * again (action "showKycPopup").
 */
public class KycPopupEvent {

    private final String action;

    public KycPopupEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
