/*
 * Checks that NoticeDetialActivity.start packs a NoticeBean into an intent that the detail screen
 * reads back in full. The notice is parsed with Gson, and the intent started from a TestActivity
 * caller is captured and used to build the detail activity. Each text view is then compared with a
 * field of the notice.
 */
package io.lorravan.contract.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.all.NoticeBean;
import io.lorravan.contract.common.utlis.TimeUtils;
import io.lorravan.contract.ui.activity.TestActivity;
import io.lorravan.contract.ui.activity.notice.NoticeDetialActivity;

/** A notice as the notice list hands it over opens in the detail screen with its text and time. */
@RunWith(RobolectricTestRunner.class)
public class NoticeDetailTest {

    @Test
    public void detailShowsTheNoticeItWasStartedWith() {
        // The JSON holds the time as a string, while the check below passes the same digits as a
        // long. Both must name the same instant for the formatted texts to agree.
        NoticeBean notice = new Gson().fromJson("{\"mpId\":7,\"language\":\"en-us\",\"title\":\"Maintenance\","
                + "\"messageContent\":\"Trading pauses at 02:00.\",\"contentType\":1,\"time\":\"1765760400000\"}", NoticeBean.class);
        TestActivity caller = Robolectric.buildActivity(TestActivity.class).setup().get();
        NoticeDetialActivity.start(caller, notice);
        Intent started = shadowOf(caller).getNextStartedActivity();

        NoticeDetialActivity detail = Robolectric.buildActivity(NoticeDetialActivity.class, started).setup().get();
        // The bar title is a fixed string resource. The notice's own title goes to tv_msg_title.
        assertEquals(detail.getString(R.string.hyp_tiny_saas_notice_detail_title), text(detail, R.id.tv_title));
        assertEquals("Maintenance", text(detail, R.id.tv_msg_title));
        assertEquals("Trading pauses at 02:00.", text(detail, R.id.tv_content));
        // The expected time comes from the same formatter, so the check holds in any time zone the
        // test runs in.
        assertEquals(TimeUtils.formatMillisDateTime(1765760400000L), text(detail, io.lorravan.login.R.id.tv_time));
        detail.findViewById(R.id.back_iv).performClick();
        assertTrue(detail.isFinishing());
    }

    /**
     * Reads a view's text by id, casting the view to TextView.
     */
    private static String text(NoticeDetialActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
