/*
 * Shows a bottom popup offering two colour schemes, green-up and red-up, and reports which row the
 * user tapped. setupPopup inflates the layout, puts a check mark on the red-up row when ColorTheme
 * reports that scheme, and builds the PopupWindow. It also lays a translucent dim view over the
 * activity's decor view and removes it when the popup is dismissed. show() runs setupPopup and
 * then showOnWindow. showOnWindow and showAtView dereference popupWindow, so setupPopup must run
 * before either of them.
 */
package io.lorravan.contract.ui.activity.other;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import io.lorravan.contract.R;
import io.lorravan.contract.util.ColorTheme;

public class ColorSetPopWindow {

	private Activity activity;
	private PopupWindow popupWindow;

	public interface OnColorSelectListener {
		void onColorSelected(int colorType);
	}

	/** Told which row (view_greenUp or view_redUp) the user picked. */
	public interface OnColorSelectedListener {
		void onColorSelected(View view);
	}

	/**
	 * Null until setOnColorSelectedListener is called, and the lambda in show() calls it without a
	 * null check, so it must be set before the user taps a row.
	 */
	private OnColorSelectedListener onColorSelectedListener;

	public OnColorSelectedListener getOnColorSelectedListener() {
		return onColorSelectedListener;
	}

	public void setOnColorSelectedListener(OnColorSelectedListener listener) {
		this.onColorSelectedListener = listener;
	}

	/** Sets the popup up with the selection listener and shows it at the bottom of the window. */
	public void show() {
		// The lambda reads the field when a row is tapped, not when show() runs, so a listener set
		// after show() still receives the pick.
		setupPopup(view -> onColorSelectedListener.onColorSelected(view));
		showOnWindow();
	}

	public ColorSetPopWindow(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Dismissing fires the OnDismissListener set in setupPopup, which removes the dim view.
	 */
	public void dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	public void setupPopup(final View.OnClickListener listener) {
		// Only the red-up case swaps the check images; otherwise both images stay as the layout
		// declares them.
		View inflate = activity.getLayoutInflater().inflate(R.layout.pop_color_set, null, false);
		View view_greenUp = inflate.findViewById(R.id.view_greenUp);
		View view_redUp = inflate.findViewById(R.id.view_redUp);
		View tv_close = inflate.findViewById(R.id.tv_close);
		ImageView iv_greenUp =  inflate.findViewById(R.id.iv_greenUp);
		ImageView iv_redUp =  inflate.findViewById(R.id.iv_redUp);
		// 2: red-up color scheme is selected
		if(ColorTheme.getColorType()==ColorTheme.COLOR_TYPE_RED_UP){
			iv_greenUp.setImageDrawable(null);
			iv_redUp.setImageResource(R.drawable.hyp_tiny_saas_ic_round_selected);
		}
		tv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopup();
			}
		});

		view_greenUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The listener runs before dismissPopup, so it gets the row view while the popup
				// is still showing.
				listener.onClick(view_greenUp);
				dismissPopup();
			}
		});
		view_redUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.onClick(view_redUp);
				dismissPopup();
			}
		});
		popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		// The dim view is added as soon as setupPopup runs, before the popup is shown. 0x66000000
		// is black with alpha 0x66 out of 0xFF.
		FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
		View view = new View(activity);
		view.setBackgroundColor(0x66000000);
		decorView.addView(view,
				new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Tying removal to dismissal clears the dim for every way out: the close text, a row tap,
		// or a touch outside.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				decorView.removeView(view);
			}
		});
		popupWindow.setAnimationStyle(R.style.AnimBottomIn);
	}

	public void showOnWindow() {
		// The isShowing guard stops a second show from stacking the same popup.
		if (!popupWindow.isShowing()) {
			popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * The given view supplies only the window to show in; Gravity.BOTTOM still places the popup at
	 * the bottom of that window.
	 */
	public void showAtView(View view) {
		if (!popupWindow.isShowing()) {
			popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		}
	}
}
