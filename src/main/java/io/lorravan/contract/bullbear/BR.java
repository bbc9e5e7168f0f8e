/*
 * Holds int ids for binding variables: _all is 0 and each VARIABLE_n equals n, running without
 * gaps from 1 up to VARIABLE_82. The DataBinderMapperImpl in this package can turn only id 0 back
 * into a name, "_all"; for every other id here its convertBrIdToString gives null.
 */
package io.lorravan.contract.bullbear;

public class BR {
  /**
   * Zero stands apart from the numbered ids, which start at 1.
   */
  public static final int _all = 0;

  public static final int VARIABLE_1 = 0x1;

  public static final int VARIABLE_2 = 0x2;

  public static final int VARIABLE_3 = 0x3;

  public static final int VARIABLE_4 = 0x4;

  public static final int VARIABLE_5 = 0x5;

  public static final int VARIABLE_6 = 0x6;

  public static final int VARIABLE_7 = 0x7;

  public static final int VARIABLE_8 = 0x8;

  public static final int VARIABLE_9 = 0x9;

  /**
   * Values switch to letters in hex here: 0xa is 10, so name and value still agree.
   */
  public static final int VARIABLE_10 = 0xa;

  public static final int VARIABLE_11 = 0xb;

  public static final int VARIABLE_12 = 0xc;

  public static final int VARIABLE_13 = 0xd;

  public static final int VARIABLE_14 = 0xe;

  public static final int VARIABLE_15 = 0xf;

  /**
   * 0x10 is 16, not 10; reading these hex values as decimal would break the VARIABLE_n = n
   * pattern.
   */
  public static final int VARIABLE_16 = 0x10;

  public static final int VARIABLE_17 = 0x11;

  public static final int VARIABLE_18 = 0x12;

  public static final int VARIABLE_19 = 0x13;

  public static final int VARIABLE_20 = 0x14;

  public static final int VARIABLE_21 = 0x15;

  public static final int VARIABLE_22 = 0x16;

  public static final int VARIABLE_23 = 0x17;

  public static final int VARIABLE_24 = 0x18;

  public static final int VARIABLE_25 = 0x19;

  public static final int VARIABLE_26 = 0x1a;

  public static final int VARIABLE_27 = 0x1b;

  public static final int VARIABLE_28 = 0x1c;

  public static final int VARIABLE_29 = 0x1d;

  public static final int VARIABLE_30 = 0x1e;

  public static final int VARIABLE_31 = 0x1f;

  /**
   * 0x20 is 32.
   */
  public static final int VARIABLE_32 = 0x20;

  public static final int VARIABLE_33 = 0x21;

  public static final int VARIABLE_34 = 0x22;

  public static final int VARIABLE_35 = 0x23;

  public static final int VARIABLE_36 = 0x24;

  public static final int VARIABLE_37 = 0x25;

  public static final int VARIABLE_38 = 0x26;

  public static final int VARIABLE_39 = 0x27;

  public static final int VARIABLE_40 = 0x28;

  public static final int VARIABLE_41 = 0x29;

  public static final int VARIABLE_42 = 0x2a;

  public static final int VARIABLE_43 = 0x2b;

  public static final int VARIABLE_44 = 0x2c;

  public static final int VARIABLE_45 = 0x2d;

  public static final int VARIABLE_46 = 0x2e;

  public static final int VARIABLE_47 = 0x2f;

  /**
   * 0x30 is 48.
   */
  public static final int VARIABLE_48 = 0x30;

  public static final int VARIABLE_49 = 0x31;

  public static final int VARIABLE_50 = 0x32;

  public static final int VARIABLE_51 = 0x33;

  public static final int VARIABLE_52 = 0x34;

  public static final int VARIABLE_53 = 0x35;

  public static final int VARIABLE_54 = 0x36;

  public static final int VARIABLE_55 = 0x37;

  public static final int VARIABLE_56 = 0x38;

  public static final int VARIABLE_57 = 0x39;

  public static final int VARIABLE_58 = 0x3a;

  public static final int VARIABLE_59 = 0x3b;

  public static final int VARIABLE_60 = 0x3c;

  public static final int VARIABLE_61 = 0x3d;

  public static final int VARIABLE_62 = 0x3e;

  public static final int VARIABLE_63 = 0x3f;

  /**
   * 0x40 is 64; with 82 numbered ids plus _all, the class holds 83 constants.
   */
  public static final int VARIABLE_64 = 0x40;

  public static final int VARIABLE_65 = 0x41;

  public static final int VARIABLE_66 = 0x42;

  public static final int VARIABLE_67 = 0x43;

  public static final int VARIABLE_68 = 0x44;

  public static final int VARIABLE_69 = 0x45;

  public static final int VARIABLE_70 = 0x46;

  public static final int VARIABLE_71 = 0x47;

  public static final int VARIABLE_72 = 0x48;

  public static final int VARIABLE_73 = 0x49;

  public static final int VARIABLE_74 = 0x4a;

  public static final int VARIABLE_75 = 0x4b;

  public static final int VARIABLE_76 = 0x4c;

  public static final int VARIABLE_77 = 0x4d;

  public static final int VARIABLE_78 = 0x4e;

  public static final int VARIABLE_79 = 0x4f;

  public static final int VARIABLE_80 = 0x50;

  /**
   * 0x51 is 81, one below the last id.
   */
  public static final int VARIABLE_81 = 0x51;

  /**
   * The last id is 0x52, or 82. The same numbers appear in io.lorravan.contract.common.BR, so an id
   * means the same number in both classes.
   */
  public static final int VARIABLE_82 = 0x52;
}
