package io.lorravan.contract;

/** Switches for features the build offers. */
public final class FeatureFlags {
    /** The OTC menu's receiving-account entry. */
    public static final boolean PAY_ACCOUNT_ENABLED = true;

    private FeatureFlags() {
    }
}
