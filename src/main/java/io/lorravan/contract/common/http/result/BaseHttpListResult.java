/*
 * Server response envelope whose data field holds a PageData of T.
 */
package io.lorravan.contract.common.http.result;

import paging.PageData;

public class BaseHttpListResult<T> extends BaseHttpResult<PageData<T>> {
}
