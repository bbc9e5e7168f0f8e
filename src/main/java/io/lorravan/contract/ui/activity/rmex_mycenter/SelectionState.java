/*
 * Mutable holder that pairs a position, a title and a size, with plain getters and setters;
 * nothing checks the values, so any int and a null title are kept exactly as given.
 */
package io.lorravan.contract.ui.activity.rmex_mycenter;

public class SelectionState {
    private int position;
    private String title;
    private int size;

    /**
     * All three values are stored as passed, with no range or null check.
     */
    public SelectionState(int position, String title, int size) {
        this.position = position;
        this.title = title;
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public int getPosition() {
        return position;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
