/*
 * Holds the integer ids that identify binding variables, so a binding can route a generic
 * setVariable call to a typed setter by id. ActivityGridDetailsBindingImpl compares the incoming
 * id with gridDetails (6) to reach setGridDetails, and passes the same id to
 * notifyPropertyChanged. The lettered constants and gridDetails together take each value from 1 to
 * 83 exactly once, and _all is 0. The remaining named constants take their values from the
 * same-named fields of BR instead of fixing them here.
 */
package io.lorravan.contract.sdk.tt.saas;

public class BindingVariables {
    /**
     * The literal-valued constants are compile-time constants, so any class that reads them gets
     * the number inlined at compile time; changing a value means recompiling every class that uses
     * it.
     */
    public static final int a = 1;
    /**
     * b breaks the alphabetical run of values: it holds 83, one past E0's 82, so it shares no
     * value with the other literal constants.
     */
    public static final int b = 83;
    public static final int c = 2;
    public static final int d = 3;
    public static final int e = 4;
    public static final int f = 5;
    /**
     * gridDetails fills the value 6 between f and h. ActivityGridDetailsBindingImpl.setVariable
     * matches on this value, so renumbering it changes which id reaches setGridDetails.
     */
    public static final int gridDetails = 6;
    public static final int h = 7;
    public static final int i = 8;
    public static final int j = 9;
    public static final int k = 10;
    public static final int l = 11;
    public static final int m = 12;
    public static final int n = 13;
    public static final int o = 14;
    public static final int p = 15;
    public static final int q = 16;
    public static final int r = 17;
    public static final int s = 18;
    public static final int t = 19;
    public static final int u = 20;
    public static final int v = 21;
    public static final int w = 22;
    public static final int x = 23;
    public static final int y = 24;
    public static final int z = 25;
    public static final int A = 26;
    public static final int B = 27;
    public static final int C = 28;
    public static final int D = 29;
    public static final int E = 30;
    public static final int F = 31;
    public static final int G = 32;
    public static final int H = 33;
    public static final int I = 34;
    public static final int J = 35;
    public static final int K = 36;
    public static final int L = 37;
    public static final int M = 38;
    public static final int N = 39;
    public static final int O = 40;
    public static final int P = 41;
    public static final int Q = 42;
    public static final int R = 43;
    public static final int S = 44;
    public static final int T = 45;
    public static final int U = 46;
    public static final int V = 47;
    public static final int W = 48;
    public static final int X = 49;
    public static final int Y = 50;
    public static final int Z = 51;
    public static final int a0 = 52;
    public static final int b0 = 53;
    public static final int c0 = 54;
    public static final int d0 = 55;
    public static final int e0 = 56;
    public static final int f0 = 57;
    public static final int g0 = 58;
    public static final int h0 = 59;
    public static final int i0 = 60;
    public static final int j0 = 61;
    public static final int k0 = 62;
    public static final int l0 = 63;
    public static final int m0 = 64;
    public static final int n0 = 65;
    public static final int o0 = 66;
    public static final int p0 = 67;
    public static final int q0 = 68;
    public static final int r0 = 69;
    public static final int s0 = 70;
    public static final int t0 = 71;
    public static final int u0 = 72;
    public static final int v0 = 73;
    public static final int w0 = 74;
    public static final int x0 = 75;
    public static final int y0 = 76;
    public static final int z0 = 77;
    public static final int A0 = 78;
    public static final int B0 = 79;
    public static final int C0 = 80;
    public static final int D0 = 81;
    public static final int E0 = 82;
    /**
     * _all is 0, below the 1 to 83 range of the literal ids, so none of them equals it.
     */
    public static final int _all = 0;
    /**
     * From here on, each constant copies the BR field of the same name. Whether these ids overlap
     * the literal values 0 to 83 depends on BR, not on this class.
     */
    public static final int collapsed = BR.collapsed;
    public static final int currency = BR.currency;
    public static final int entrustItem = BR.entrustItem;
    public static final int hidden = BR.hidden;
    public static final int leverage = BR.leverage;
    public static final int marginMode = BR.marginMode;
    public static final int markPriceText = BR.markPriceText;
    public static final int position = BR.position;
    public static final int positionMode = BR.positionMode;
    public static final int precision = BR.precision;
    public static final int price = BR.price;
    public static final int priceText = BR.priceText;
    public static final int recordBean = BR.recordBean;
    public static final int scale = BR.scale;
    public static final int selected = BR.selected;
    public static final int sellFlag = BR.sellFlag;
    public static final int side = BR.side;
    public static final int status = BR.status;
    public static final int stopLossText = BR.stopLossText;
    public static final int symbol = BR.symbol;
    public static final int takeProfitText = BR.takeProfitText;
    public static final int text = BR.text;
    public static final int title = BR.title;
    public static final int triggerPrice = BR.triggerPrice;
    public static final int type = BR.type;
    public static final int unit = BR.unit;
    public static final int viewModel = BR.viewModel;
}
