package io.lorravan.contract.common.http.result;

import java.util.List;

/**
 * A page of rows as list endpoints answer it: the rows of this page and the total count.
 */
public class RowsHttpResult<T> {
    public List<T> rows;
    public int total;

    public List<T> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }
}
