// Stand-in for RongCloud IM (io.rong.imkit.utils.RouteUtils): opens the app's conversation screen, the activity
// that declares the intent action ACTION_CONVERSATION, with the target id and the caller's extras.
package io.rong.imkit.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.rong.imlib.model.Conversation;

public class RouteUtils {
    public static final String ACTION_CONVERSATION = "io.rong.imkit.ACTION_CONVERSATION";

    public static void routeToConversationActivity(Context context, Conversation.ConversationType type,
                                                   String targetId, Bundle bundle) {
        Intent intent = new Intent(ACTION_CONVERSATION).setPackage(context.getPackageName())
                .putExtra("ConversationType", type.name()).putExtra("targetId", targetId);
        if (bundle != null) intent.putExtras(bundle);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
