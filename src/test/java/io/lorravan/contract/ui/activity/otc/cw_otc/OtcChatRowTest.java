/*
 * Tests how OtcTextMessageProvider binds a text message into a chat row, under Robolectric with a
 * plain Application as the app object. row builds a bare LinearLayout whose TextViews carry just
 * the ids the binding looks up. bind invokes the provider's bind method on that row. The other
 * side's name comes from the static OtcIMActivity.oppositeUserName, so each test sets it before
 * binding.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import io.lorravan.contract.R;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** An OTC chat row: the other side's initial on the left for its messages, "Me" on the right for mine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OtcChatRowTest {
    /**
     * All five views are TextViews, even the portrait ids, because the tests read only visibility
     * and text.
     */
    private static View row(Context context) {
        LinearLayout row = new LinearLayout(context);
        int[] ids = {R.id.tv_rc_left_portrait, R.id.tv_rc_right_portrait, R.id.rc_left_portrait, R.id.rc_right_portrait, R.id.rc_content};
        for (int id : ids) {
            TextView v = new TextView(context);
            v.setId(id);
            row.addView(v);
        }
        return row;
    }

    private static void bind(ViewHolder holder, Message message) {
        // The bind call runs in an anonymous subclass's initializer, so it reaches the provider's
        // method from inside the type; the instance itself is dropped.
        new OtcTextMessageProvider() {
            {
                // The same holder is passed for both holder parameters, with position 0 and an
                // empty message list.
                bindMessageContentViewHolder(holder, holder, (TextMessage) message.getContent(), new UiMessage(message), 0,
                        Collections.<UiMessage>emptyList(), null);
            }
        };
    }

    @Test
    public void aReceivedMessageShowsTheOtherSidesInitialOnTheLeftAndMineMeOnTheRight() {
        Context context = RuntimeEnvironment.getApplication();
        // "Bob" yields the initial "B" on the left portrait.
        OtcIMActivity.oppositeUserName = "Bob";
        ViewHolder received = new ViewHolder(row(context));
        // The direction is left unset here, and the row is laid out as a received one.
        bind(received, new Message(new TextMessage()));
        assertEquals(View.VISIBLE, received.itemView.findViewById(R.id.tv_rc_left_portrait).getVisibility());
        assertEquals(View.GONE, received.itemView.findViewById(R.id.tv_rc_right_portrait).getVisibility());
        assertEquals(View.INVISIBLE, received.itemView.findViewById(R.id.rc_left_portrait).getVisibility());
        assertEquals("B", ((TextView) received.itemView.findViewById(R.id.tv_rc_left_portrait)).getText().toString());

        Message sent = new Message(new TextMessage());
        // Setting SEND moves the row to the right side and labels it "Me".
        sent.setMessageDirection(Message.MessageDirection.SEND);
        ViewHolder mine = new ViewHolder(row(context));
        bind(mine, sent);
        assertEquals(View.VISIBLE, mine.itemView.findViewById(R.id.tv_rc_right_portrait).getVisibility());
        assertEquals("Me", ((TextView) mine.itemView.findViewById(R.id.tv_rc_right_portrait)).getText().toString());
        // a long press on the content is left to the list (not consumed)
        assertFalse(mine.itemView.findViewById(R.id.rc_content).performLongClick());
        // chat messages never raise a system notification
        assertEquals(true, new OtcNotificationInterceptor().isNotificationIntercepted(sent));
    }

    @Test
    public void aReceivedMessageBindsWithABlankInitialWhenTheOtherSideHasNoName() {
        // An empty name binds to an empty initial.
        OtcIMActivity.oppositeUserName = "";
        ViewHolder received = new ViewHolder(row(RuntimeEnvironment.getApplication()));
        bind(received, new Message(new TextMessage()));
        assertEquals("", ((TextView) received.itemView.findViewById(R.id.tv_rc_left_portrait)).getText().toString());
    }
}
