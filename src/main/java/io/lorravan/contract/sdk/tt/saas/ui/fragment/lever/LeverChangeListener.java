package io.lorravan.contract.sdk.tt.saas.ui.fragment.lever;

/** Told the lever text each time the user changes it. */
public interface LeverChangeListener {
    void onLeverChanged(String lever);
}
