/*
 * Wraps the grid item to switch to in GridTogglePostionEvent, keeping the GridDetailsBean
 * reference as given.
 */
package io.lorravan.contract.common.event;

import io.lorravan.contract.common.bean.GridDetailsBean;

public class GridEvent {


    //切换item
    public static class GridTogglePostionEvent {

        public GridDetailsBean postionBean;

        public GridTogglePostionEvent(GridDetailsBean postionBean) {
            this.postionBean = postionBean;
        }
    }

}
