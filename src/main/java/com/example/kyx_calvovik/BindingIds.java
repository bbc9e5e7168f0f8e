/*
 * Holds 83 integer constants, each named after its own value, which together cover every number
 * from 0 through 82 exactly once.
 */
package com.example.kyx_calvovik;

/**
 * The members are declared in an interleaved order (26, 78, 27, 79, and so on). The order has no
 * effect because each constant is read by name, so a new one can go anywhere in the class.
 */
public class BindingIds {
    /**
     * Each field is a static final int with a literal initializer, which makes it a compile-time
     * constant. Java copies the value into every class that reads it, so after a value changes
     * here those classes must be recompiled or they keep the old number.
     */
    public static final int bindingId26 = 26;
    public static final int bindingId78 = 78;
    public static final int bindingId27 = 27;
    public static final int bindingId79 = 79;
    public static final int bindingId28 = 28;
    public static final int bindingId80 = 80;
    public static final int bindingId29 = 29;
    public static final int bindingId81 = 81;
    public static final int bindingId30 = 30;
    public static final int bindingId82 = 82;
    public static final int bindingId31 = 31;
    public static final int bindingId32 = 32;
    public static final int bindingId33 = 33;
    public static final int bindingId34 = 34;
    public static final int bindingId35 = 35;
    public static final int bindingId36 = 36;
    public static final int bindingId37 = 37;
    public static final int bindingId38 = 38;
    public static final int bindingId39 = 39;
    public static final int bindingId40 = 40;
    public static final int bindingId41 = 41;
    public static final int bindingId42 = 42;
    public static final int bindingId43 = 43;
    public static final int bindingId44 = 44;
    public static final int bindingId45 = 45;
    public static final int bindingId46 = 46;
    public static final int bindingId47 = 47;
    public static final int bindingId48 = 48;
    public static final int bindingId49 = 49;
    public static final int bindingId50 = 50;
    public static final int bindingId51 = 51;
    /**
     * The plain run from 31 to 51 ends here and the numbers below 26 begin, with 1 placed before
     * 0. From here on, 0 through 25 alternate with 52 through 77.
     */
    public static final int bindingId1 = 1;
    public static final int bindingId52 = 52;
    public static final int bindingId0 = 0;
    public static final int bindingId53 = 53;
    public static final int bindingId2 = 2;
    public static final int bindingId54 = 54;
    public static final int bindingId3 = 3;
    public static final int bindingId55 = 55;
    public static final int bindingId4 = 4;
    public static final int bindingId56 = 56;
    public static final int bindingId5 = 5;
    public static final int bindingId57 = 57;
    public static final int bindingId6 = 6;
    public static final int bindingId58 = 58;
    public static final int bindingId7 = 7;
    public static final int bindingId59 = 59;
    public static final int bindingId8 = 8;
    public static final int bindingId60 = 60;
    public static final int bindingId9 = 9;
    public static final int bindingId61 = 61;
    public static final int bindingId10 = 10;
    public static final int bindingId62 = 62;
    public static final int bindingId11 = 11;
    public static final int bindingId63 = 63;
    public static final int bindingId12 = 12;
    public static final int bindingId64 = 64;
    public static final int bindingId13 = 13;
    public static final int bindingId65 = 65;
    public static final int bindingId14 = 14;
    public static final int bindingId66 = 66;
    public static final int bindingId15 = 15;
    public static final int bindingId67 = 67;
    public static final int bindingId16 = 16;
    public static final int bindingId68 = 68;
    public static final int bindingId17 = 17;
    public static final int bindingId69 = 69;
    public static final int bindingId18 = 18;
    public static final int bindingId70 = 70;
    public static final int bindingId19 = 19;
    public static final int bindingId71 = 71;
    public static final int bindingId20 = 20;
    public static final int bindingId72 = 72;
    public static final int bindingId21 = 21;
    public static final int bindingId73 = 73;
    public static final int bindingId22 = 22;
    public static final int bindingId74 = 74;
    public static final int bindingId23 = 23;
    public static final int bindingId75 = 75;
    public static final int bindingId24 = 24;
    public static final int bindingId76 = 76;
    public static final int bindingId25 = 25;
    /**
     * This is the last declared constant. A new one needs a value outside 0 through 82, since all
     * of those are taken and nothing here checks for repeats.
     */
    public static final int bindingId77 = 77;
}
