/*
 * Maps each item to a view type, and each view type to a layout id.
 */
package io.lorravan.contract.common.base.superAdapter.recycler;

public interface ViewTypeResolver<T> {
    int resolveViewType(int pos, T item);

    int getLayoutId(int viewType);
}
