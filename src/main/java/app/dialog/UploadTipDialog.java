/*
 * Shows a guidelines dialog before an upload, with eight text lines built from pairs of tip and
 * keyword strings, a close icon, and an OK button that stays disabled until the read checkbox is
 * ticked. onCreate builds all of this and can repaint the OK button from the SDK config. onStart
 * makes the window transparent and full width and blocks dismissal by back press or outside touch,
 * so the close icon and OK are the only ways out.
 */
package app.dialog;

import app.LinkSpans;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.calvovik.sdk.MediaUtils;
import com.calvovik.sdk.R;
import com.calvovik.sdk.OnboardingSdk;

public class UploadTipDialog extends Dialog {

    private Button btnOk;
    private CheckBox check;

    public UploadTipDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upload_tip);
        btnOk = findViewById(R.id.btn_ok);
        // With a config color other than -1, the OK background is replaced by a rounded drawable
        // with a 4 dp radius converted to pixels, built from the configured color and
        // color_e0e0e0. Otherwise the layout background stays.
        OnboardingSdk.SdkConfig config = OnboardingSdk.getInstance().getConfig();
        if (config != null) {
            int buttonBackgroundColor = config.getTipBackgroundColor();
            if (buttonBackgroundColor != -1) {
                Drawable grad = MediaUtils.createRoundedDrawable(MediaUtils.dpToPx(getContext(), 4.0F), buttonBackgroundColor, getContext().getResources().getColor(R.color.color_e0e0e0));
                btnOk.setBackground(grad);
            }
        }
        // redColor is resolved from R.color.black and passed to every linkify call, so all eight
        // keywords share one color.
        int redColor = getContext().getResources().getColor(R.color.black);
        TextView tv1 = findViewById(R.id.text_guidelines_1);
        // Each line passes a full tip string and its short keyword string, both read through
        // getStringById, to LinkSpans.linkify with a null final argument.
        tv1.setText(LinkSpans.linkify(getStringById(R.string.good_lighting_tip), getStringById(R.string.good_lighting), redColor, null));


        TextView tv2 = findViewById(R.id.text_guidelines_2);
        tv2.setText(LinkSpans.linkify(getStringById(R.string.avoid_reflections_tip), getStringById(R.string.avoid_reflections), redColor, null));

        TextView tv3 = findViewById(R.id.text_guidelines_3);
        tv3.setText(LinkSpans.linkify(getStringById(R.string.focus_sharpness_tip), getStringById(R.string.focus_sharpness), redColor, null));


        TextView tv4 = findViewById(R.id.text_guidelines_4);
        tv4.setText(LinkSpans.linkify(getStringById(R.string.correct_angle_tip), getStringById(R.string.correct_angle), redColor, null));


        TextView tv5 = findViewById(R.id.text_guidelines_5);
        tv5.setText(LinkSpans.linkify(getStringById(R.string.appropriate_margins_tip), getStringById(R.string.appropriate_margins), redColor, null));


        TextView tv6 = findViewById(R.id.text_guidelines_6);
        tv6.setText(LinkSpans.linkify(getStringById(R.string.high_contrast_tip), getStringById(R.string.high_contrast), redColor, null));


        TextView tv7 = findViewById(R.id.text_guidelines_7);
        tv7.setText(LinkSpans.linkify(getStringById(R.string.no_obstructions_tip), getStringById(R.string.no_obstructions), redColor, null));


        TextView tv8 = findViewById(R.id.text_guidelines_8);
        tv8.setText(LinkSpans.linkify(getStringById(R.string.front_back_tip), getStringById(R.string.front_back), redColor, null));
        View closeView = findViewById(R.id.image_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadTipDialog.this.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadTipDialog.this.dismiss();
            }
        });
        // Disabled after its listener is attached, so OK does nothing until the read row has been
        // tapped to check the box.
        btnOk.setEnabled(false);

        check = findViewById(R.id.checkbox);
        View layoutRead = findViewById(R.id.layout_read_check);
        // The whole row toggles the checkbox and sets OK's enabled state to the negation of the
        // value before the toggle. An unchecked box that is tapped becomes checked with OK
        // enabled, and a second tap gives unchecked and disabled.
        layoutRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean state = check.isChecked();
                check.setChecked(!state);
                btnOk.setEnabled(!state);
            }
        });

    }

    /**
     * Resolves a string resource through the dialog's context, so the text comes from the
     * resources of the current configuration.
     */
    private final String getStringById(@StringRes int res) {
        return getContext().getResources().getString(res);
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
        setCanceledOnTouchOutside(false);
    }
}
