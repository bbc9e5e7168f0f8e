/*
 * Title-bar operations: set the title from a string resource or a plain string, and set the
 * right-side image and its click listener.
 */
package io.lorravan.contract.base;

import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public interface TitleController {

    void setOnRightImageClick(View.OnClickListener onClickListener);

    void setRightImageResource(@DrawableRes int resId);

    void setTitle(@StringRes int resId);

    void setTitle(String title);

}
