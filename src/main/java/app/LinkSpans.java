/*
 * Builds a SpannableString in which every match of a regular expression becomes a colored,
 * optionally clickable span, and defines that span and its click callback. Each LinkSpan carries
 * the matched text, so the listener learns which phrase was tapped.
 */
package app;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkSpans {

    /**
     *
     * @param text text string
     * @param regex regular expression
     * @param listener click event
     * @return Label text after span
     */
    public static SpannableString linkify(String text, String regex, int color, @Nullable SpanClickListener listener){
        SpannableString spanString = new SpannableString(text);
        if(TextUtils.isEmpty(regex)) {
            return spanString;
        }
        // The second argument is compiled as a regex, so a plain phrase containing characters such
        // as '.' or '(' matches as a pattern, not literally.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(spanString);
        while (matcher.find()) {
            String key = matcher.group();
            int start = matcher.start();
            // For text "Use good lighting" and regex "good lighting", the match starts at 4 and
            // ends at 17, so only those thirteen characters are styled.
            int end = start + key.length();
            LinkSpan span = new LinkSpan(key, color, listener);
            spanString.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spanString;
    }

    public static class LinkSpan extends ClickableSpan {

        public String text;
        public int color;
        public int textSize;
        public SpanClickListener listener;

        public LinkSpan(String text,  int color, @Nullable SpanClickListener listener) {
            this.text = text;
            this.listener = listener;
            this.color = color;
        }

        public LinkSpan(String text, int color, int textSize,  @Nullable SpanClickListener listener) {
            this.text = text;
            this.textSize = textSize;
            this.listener = listener;
            this.color = color;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // A null listener keeps the span styled but makes taps do nothing.
            if (listener != null) {
                listener.onSpanClick(text, widget);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(color);
            // A textSize of zero, as left by the three-argument constructor, keeps the paint's
            // existing size.
            if(textSize>0){
                ds.setTextSize(textSize);
            }
        }
    }

    public interface SpanClickListener{
        void onSpanClick(String text, @NonNull View widget);
    }
}
