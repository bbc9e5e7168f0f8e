/*
 * Shows a non-cancelable error dialog whose title and description come from a code lookup in JSON
 * tables bundled as assets, falling back to a message passed in by the caller. The constructor
 * only stores the code and message. onCreate inflates the layout, calls loadErrors to parse both
 * tables and pick one by locale, then fills the text views and wires both buttons to dismiss.
 * onStart makes the window transparent and full width.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calvovik.sdk.MediaUtils;
import com.calvovik.sdk.R;
import com.calvovik.sdk.OnboardingSdk;
import com.calvovik.sdk.bean.ErrorBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class ErrorTipDialog extends Dialog {

    public TextView titleView;
    public TextView descView;
    public String errorCode;
    public String fallbackMessage;
    public Map<String, ErrorBean> zhErrors;
    public Map<String, ErrorBean> enErrors;
    /**
     * Points to zhErrors or enErrors after loadErrors runs, and stays null if the chosen table
     * failed to load.
     */
    public Map<String, ErrorBean> errors;

    public ErrorTipDialog(@NonNull Context context, String errorCode, String message) {
        super(context);
        this.errorCode = errorCode;
        this.fallbackMessage = message;
    }

    /**
     * Parses errors_en.json and then errors_zh.json into maps keyed by error code. Both reads
     * share one try, so an IOException on the English file also skips the Chinese one; the trace
     * is printed and the unread maps stay null.
     */
    private void loadErrors() {
        try {
            InputStream stream = getContext().getResources().getAssets().open("errors_en.json");
            String enjson = MediaUtils.readStreamAsString(stream);
            enErrors = JSON.parseObject(enjson, new TypeReference<Map<String, ErrorBean>>() {
            });

            InputStream stream2 = getContext().getResources().getAssets().open("errors_zh.json");
            String zhjson = MediaUtils.readStreamAsString(stream2);
            zhErrors = JSON.parseObject(zhjson, new TypeReference<Map<String, ErrorBean>>() {
            });
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Any language code other than zh, compared without regard to case, selects the English
        // table.
        if (getContext().getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase("zh")) {
            errors = zhErrors;
        } else {
            errors = enErrors;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_error_tip);

        titleView = findViewById(R.id.text_title);
        descView = findViewById(R.id.text_desc);
        loadErrors();

        // A code that is present but maps to null leaves both views at their layout text, and the
        // fallback is not used. For a code missing from the table, with a fallback such as
        // "Network error", only the description shows that text and the title keeps its layout
        // default.
        if (errors != null && errors.containsKey(errorCode)) {
            ErrorBean eb = errors.get(errorCode);
            if (eb != null) {
                titleView.setText(eb.title);
                descView.setText(eb.message);
            }
        } else {
            if (!TextUtils.isEmpty(fallbackMessage)) {
                descView.setText(fallbackMessage);
            }
        }

        View closeView = findViewById(R.id.image_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        View view = findViewById(R.id.btn_ok);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        OnboardingSdk.SdkConfig config = OnboardingSdk.getInstance().getConfig();
        if (config != null) {
            int buttonBackgroundColor = config.getTipBackgroundColor();
            // A value of -1 leaves the layout background as it is. Otherwise the cast requires
            // btn_ok's background to be a GradientDrawable, which is recolored in place.
            if (buttonBackgroundColor != -1) {
                GradientDrawable background = (GradientDrawable) view.getBackground();
                background.setColor(buttonBackgroundColor);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //remove dialog box background default white
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(R.color.color_transparent);
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            if (layoutParams != null) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                getWindow().setAttributes(layoutParams);
            }
        }
        //Intercepting other click events
        setCancelable(false);
    }
}
