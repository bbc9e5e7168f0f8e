/*
 * Shows a notice button whose count label is hidden for no messages, shows the number up to 99,
 * and shows a fixed marker above that.
 */
package io.lorravan.contract.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.lorravan.contract.common.R;

/**
 * 显示消息数的通知按钮
 */

public class HomeNoticeView extends RelativeLayout {
	private TextView countView;

	public HomeNoticeView(Context context) {
		super(context);
		// Each constructor inflates the same layout, so countView is always looked up before
		// setMsgCount can be called.
		inflateLayout();
	}

	public HomeNoticeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout();
	}

	public HomeNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflateLayout();
	}

	/**
	 * 获取布局文件
	 */
	private void inflateLayout() {
		View.inflate(getContext(), R.layout.hyp_tiny_saas_view_home_notice, this);
		countView = findViewById(R.id.tv_count);
	}

	/**
	 * 设置计数
	 * @param count
	 */
	public void setMsgCount(int count) {
		// Zero and negative counts hide the label. For example, 5 shows "5", and 120 shows the
		// marker text instead of the number.
		if (count <= 0) {
			countView.setVisibility(GONE);
		} else if (count > 0 && count <= 99) {
			countView.setVisibility(VISIBLE);
			countView.setText(count + "");
		} else {
			countView.setVisibility(VISIBLE);
			countView.setText("┅");
		}
	}
}
