package io.lorravan.contract.util;

/** A MaxValueInputFilter that refuses larger numbers without telling anyone. */
public class MaxValueInputFilter2 extends MaxValueInputFilter {
    public MaxValueInputFilter2(double max) {
        super(max, null);
    }
}
