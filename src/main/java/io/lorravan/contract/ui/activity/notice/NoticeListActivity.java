/*
 * Hosts the notice list fragment and opens a push notice carried in its intent. Each create adds
 * NoticeListFragment to the container; a fresh create, and every later onNewIntent, passes the
 * intent to handleIntent, which marks the notice read and opens either the native detail screen or
 * a web view of its content.
 */
package io.lorravan.contract.ui.activity.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import io.lorravan.contract.R;
import io.lorravan.contract.common.base.activity.BaseActivity;
import io.lorravan.contract.common.bean.all.NoticeBean;
import io.lorravan.contract.manager.NoticeReadManager;
import io.lorravan.contract.ui.activity.MainWebviewActivity;
import io.lorravan.contract.util.LogUtil;

public class NoticeListActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, NoticeListActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_notice_list;
    }

    /**
     * Set when the screen is made again (e.g. turned): its push notice was handled the first time.
     */
    private boolean recreated;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set ahead of super.onCreate so the flag is already in place for any setup that call
        // triggers.
        recreated = savedInstanceState != null;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViewsAndEvents() {
        // The fragment is added before the intent is handled, so the list sits beneath any detail
        // screen that opens. BaseActivity drops saved fragments, so it is added on every create.
        getSupportFragmentManager().beginTransaction().add(R.id.container, new NoticeListFragment()).commit();
        if (!recreated) handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A notice arriving while this screen is alive is handled here without adding another
        // fragment.
        handleIntent(intent);
    }

    public void handleIntent(Intent intent) {
        LogUtil.logDebug("jdoe:jumpMsg");
        if (intent != null) {
            LogUtil.logDebug("jdoe:jumpMsg1");
            // Only an intent carrying a "push_notice" bean leads anywhere; any other intent just
            // logs.
            NoticeBean noticeBean = (NoticeBean) intent.getSerializableExtra("push_notice");
            if (noticeBean != null) {
                LogUtil.logDebug("jdoe:jumpMsg2:" + noticeBean.toString());
                // The notice is marked read through NoticeReadManager before either screen opens.
                NoticeReadManager.getInstance().markReadAndReport(noticeBean.getMpId());
                // Content type 2 is shown natively; every other type treats the message content as
                // a URL for MainWebviewActivity.
                if (noticeBean.getContentType() == 2) {
                    NoticeDetialActivity.start(this, noticeBean);
                } else {
                    Intent intent1 = new Intent(this, MainWebviewActivity.class);
                    intent1.putExtra("title", getString(R.string.hyp_tiny_saas_notice_detail_title));
                    intent1.putExtra("url", noticeBean.getMessageContent());
                    intent1.putExtra("showTitle", true);
                    startActivity(intent1);
                }
            }
        }
    }
}
