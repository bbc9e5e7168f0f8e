package com.fenrozo.option.lib.core;

/** Asked for older points when the chart is dragged to its first one. */
public interface LoadMoreListener {
    void onLoadMore();
}
