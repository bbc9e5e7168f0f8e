// Stand-in for MPAndroidChart 3.0.x AbstractBuffer: a float array of pixel coordinates a renderer fills per data set.
package com.saas.mikephil.charting.buffer;

public abstract class AbstractBuffer<T> {
    protected int index;
    public final float[] buffer;
    protected float phaseX = 1f, phaseY = 1f;

    public AbstractBuffer(int size) {
        buffer = new float[size];
    }

    public void reset() { index = 0; }
    public int size() { return buffer.length; }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    public abstract void feed(T data);
}
