/*
 * Reuses pixel points: getInstance takes the most recently recycled one, or a new one when the
 * pool is empty, and overwrites its coordinates; the pool grows with each recycle call.
 */
package com.fenrozo.option.lib.core;

import java.util.ArrayDeque;

/** A pooled pixel point; instances taken with getInstance go back through pool.recycle. */
public class PointValue {
    public static final Pool pool = new Pool();

    public float x;
    public float y;

    public static PointValue getInstance(float x, float y) {
        PointValue p = pool.free.poll();
        if (p == null) {
            p = new PointValue();
        }
        p.x = x;
        p.y = y;
        return p;
    }

    public static class Pool {
        final ArrayDeque<PointValue> free = new ArrayDeque<>();

        public void recycle(PointValue p) {
            free.push(p);
        }
    }
}
