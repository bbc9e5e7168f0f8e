/*
 * Shows one notice in full. start packs a NoticeBean into an intent under the "notice" key, and
 * initViewsAndEvents reads it back as a serializable extra to fill the title, body and formatted
 * time; the back view closes the screen.
 */
package io.lorravan.contract.ui.activity.notice;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.kyx_calvovik.R;

import io.lorravan.contract.common.base.activity.BaseActivity;
import io.lorravan.contract.common.bean.all.NoticeBean;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.TimeUtils;

public class NoticeDetialActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    View back_iv;
    @BindView(io.lorravan.contract.R.id.tv_title)
    TextView tv_title;
    @BindView(io.lorravan.contract.R.id.tv_msg_title)
    TextView tv_msg_title;
    @BindView(io.lorravan.login.R.id.tv_time)
    TextView tv_time;
    @BindView(io.lorravan.contract.R.id.tv_content)
    TextView tv_content;

    private NoticeBean notice;

    /**
     * Callers hand the bean in here; it travels under "notice", the same key initViewsAndEvents
     * reads.
     */
    public static void start(Context context, NoticeBean notice) {
        Intent intent = new Intent(context, NoticeDetialActivity.class);
        intent.putExtra("notice", notice);
        context.startActivity(intent);
    }

    @OnClick({R.id.back_iv})
    public void onClick_(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return io.lorravan.contract.R.layout.activity_notice_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        // Requires the "notice" extra put by start; without it the bean is null and the getTitle
        // call below throws.
        notice = (NoticeBean) getIntent().getSerializableExtra("notice");
        tv_title.setText(io.lorravan.contract.R.string.hyp_tiny_saas_notice_detail_title);
        tv_msg_title.setText(notice.getTitle());
        tv_content.setText(notice.getMessageContent());
        // The bean's time is text; NumberUtils.toLong turns it into a long that TimeUtils formats
        // as milliseconds.
        tv_time.setText(TimeUtils.formatMillisDateTime(NumberUtils.toLong(notice.getTime())));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
