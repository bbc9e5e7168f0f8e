package io.lorravan.contract.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.lorravan.contract.common.R;

/**
 * A screen's title bar: a back button (it finishes the hosting activity unless a screen sets its
 * own listener), the title, and a right-hand text and image that screens show when they need them.
 */
public class CommonHeaderView extends RelativeLayout {

    private final ImageView ivBack;
    private final TextView tvTitle;
    private final TextView tvRight;
    private final ImageView ivRight;

    public CommonHeaderView(Context context) {
        this(context, null);
    }

    public CommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.hyp_tiny_saas_view_common_header, this, true);
        ivBack = findViewById(R.id.iv_header_back);
        tvTitle = findViewById(R.id.tv_header_title);
        tvRight = findViewById(R.id.tv_header_right);
        ivRight = findViewById(R.id.iv_header_right);
        ivBack.setOnClickListener(v -> {
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.finish();
            }
        });
    }

    public ImageView getIvBack() {
        return ivBack;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public ImageView getIvRight() {
        return ivRight;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The icon before the title (gone until a screen shows it). */
    public ImageView getIvTitle() {
        return findViewById(R.id.iv_header_title);
    }
}
