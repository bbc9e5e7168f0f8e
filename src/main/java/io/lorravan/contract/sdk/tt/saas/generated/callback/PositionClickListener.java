/*
 * Wraps one callback and a fixed position into a View click listener, so every click on the bound
 * view reports that position and the clicked view to onPositionClick.
 */
package io.lorravan.contract.sdk.tt.saas.generated.callback;

import android.view.View;

/**
 * 点击监听器，点击时把位置和被点击的视图转发给回调
 */
public final class PositionClickListener implements View.OnClickListener {

    final PositionClickCallback mCallbackTarget;
    final int mPosition;

    public PositionClickListener(PositionClickCallback callback, int position) {
        this.mCallbackTarget = callback;
        this.mPosition = position;
    }

    @Override
    public void onClick(View view) {
        mCallbackTarget.onPositionClick(mPosition, view);
    }

    /**
     * 点击回调接口
     */
    public interface PositionClickCallback {
        void onPositionClick(int position, View view);

    }
}
