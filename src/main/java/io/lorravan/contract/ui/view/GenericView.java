package io.lorravan.contract.ui.view;

import io.lorravan.contract.base.PagedListView;

/**
 * View used to define a paged list view with success and retry
 */

public interface GenericView<T> extends PagedListView<T>, SuccessView {

}
