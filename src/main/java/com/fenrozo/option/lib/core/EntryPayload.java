/*
 * Holds one price point's open, price, high, low and close plus its timestamp, with value equality
 * over those six fields; the order marker is mutable and left out of equality.
 */
package com.fenrozo.option.lib.core;

import java.util.Objects;

/**
 * One price point of the option chart; flashOrder marks a point carrying an order.
 */
public class EntryPayload {
    public final double open;
    public final double price;
    public final double high;
    public final double low;
    public final double close;
    public final long timestamp;
    public FlashOrder flashOrder;

    public EntryPayload(double open, double price, double high, double low, double close, long timestamp) {
        this.open = open;
        this.price = price;
        this.high = high;
        this.low = low;
        this.close = close;
        this.timestamp = timestamp;
    }

    public long getTime() {
        return timestamp;
    }

    /**
     * flashOrder is not compared, so marking a point with an order leaves it equal to the same
     * point without one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EntryPayload)) return false;
        EntryPayload that = (EntryPayload) o;
        return open == that.open && price == that.price && high == that.high && low == that.low
                && close == that.close && timestamp == that.timestamp;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, keeping the two consistent.
        return Objects.hash(open, price, high, low, close, timestamp);
    }
}
