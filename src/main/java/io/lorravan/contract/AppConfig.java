package io.lorravan.contract;

/**
 * Build-time feature switches of this app: which main tabs it shows (tab type codes of
 * MainFragmentRegistry, in bottom-bar order), which trading products and extras it offers, the
 * languages it ships and its OTC channels.
 */
public class AppConfig {

    /** 1 home, 2 market, 3 spot, 4 contract, 5 assets, 9 finance, 6 tasks, 8 community. */
    public static final int[] MAIN_TAB_TYPES = {1, 2, 3, 4, 5, 9, 6, 8};
    public static final int[] MAIN_FRAGMENTS = MAIN_TAB_TYPES;

    /** Resource-qualifier codes ("zh-rTW") of the languages the app has resources for. */
    public static final String[] SUPPORTED_LANGUAGES = {"en", "zh-rCN"};
    /** OTC channel types of OtcHelper (C2C = "3"). */
    public static final String[] OTC_LIST = {"3", "1", "2"};
    /** Built-in bases of the route list; empty: routes come from the server setting only. */
    public static final String[] OSS_LIST = {};

    public static final boolean PERPETUAL_CONTRACT = true;
    public static final boolean CONTRACT_ENABLED = true;
    public static final boolean INFINITE_ENABLED = true;
    public static final boolean cfdEnabled = true;
    public static final boolean SPOT_TRADE = true;
    public static final boolean SPOT_ENABLED = true;
    public static final boolean spotEnabled = true;
    public static final boolean OPTION = true;
    public static final boolean OPTION_ENABLED = true;
    public static final boolean OPTIONS_ENABLED = true;
    public static final boolean optionsEnabled = true;
    public static final boolean SECONDS_TRADE = true;
    public static final boolean SECONDS_ENABLED = true;
    public static final boolean GRID_TRADE = true;
    public static final boolean STRATEGY_ENABLED = true;
    public static final boolean LIGHTNING_CONTRACT = true;
    public static final boolean LIGHTING_ENABLED = true;
    public static final boolean BONUS_CONTRACT = true;
    public static final boolean BONUS_ENABLED = true;
    public static final boolean SUPPORT_STAKING_SUBTAB = true;
    /** On: the assets tab has the earn page, where the staking H5 page's "toSeeStakingOrder" leads. */
    public static final boolean SUPPORT_STAKING_ASSETS = true;

    public static final boolean RED_ENVELOPE_ENABLED = true;
    public static final boolean RED_ENVELOPE_SUBTITLE = true;
    public static final boolean RED_ENVELOPE_SHARE_LOGO = true;
    public static final boolean BLIND_BOX_ENABLED = false;
    public static final boolean ENABLE_BLINDBOX = false;
    public static final boolean FB_RECEIVE_ENABLED = false;
    public static final boolean securityCheckEnabled = true;
    public static final boolean IMMERSIVE_STATUS_BAR = false;
    /** Full-width banner and title bar under the status bar on the home page. */
    public static final boolean BOOLEAN_R0 = false;
    /** The chat room link carries the user id. */
    public static final boolean BOOLEAN_R = true;

    /** SaasSdkManager steps on foreground and on a language change. */
    public static final boolean SDK_SYNC_ENABLED = false;
    public static final boolean SDK_SECONDARY_SYNC_ENABLED = false;
    public static final boolean SDK_START_ENABLED = false;
    public static final boolean SDK_RELEASE_ENABLED = false;

    /** Copy trading (the community of lead traders) is offered. */
    public static final boolean FOLLOW_ENABLED = true;
}
