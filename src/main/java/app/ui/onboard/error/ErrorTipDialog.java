/*
 * Shows a non-cancelable dialog listing human-readable messages for a list of error codes about
 * one document. On creation it loads English and Chinese catalogs from the assets errors_en.json
 * and errors_zh.json, picks one by the device language, keeps the ErrorBean of each code found
 * there, and uses the first one's title as the heading. A RecyclerView shows each message
 * formatted with docName; the close icon and the OK button are the only ways to dismiss it.
 */
package app.ui.onboard.error;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calvovik.sdk.MediaUtils;
import com.calvovik.sdk.R;
import com.calvovik.sdk.OnboardingSdk;
import com.calvovik.sdk.bean.ErrorBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ErrorTipDialog extends Dialog {

    /**
     * Filled in onCreate in errorCodes order; the adapter reads it by position.
     */
    public List<ErrorBean> errorList = new ArrayList<>();

    public String docName;

    public List<String> errorCodes;

    public ErrorTipDialog(@NonNull Context context, String docName, List<String> errorCodes) {
        super(context);
        this.docName = docName;
        this.errorCodes = errorCodes;
    }

    public TextView titleView;

    public RecyclerView recyclerView;

    public class ErrorViewHolder extends RecyclerView.ViewHolder{
        public TextView descView;
        public ErrorViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            this.descView = itemView.findViewById(R.id.text_desc);
        }
    }

    public Map<String, ErrorBean> enErrors;
    public Map<String, ErrorBean> zhErrors;

    private void loadErrorMessages() {
        try {
            // Both catalogs are read inside one try, so if the English file fails the Chinese one
            // is not read either; a failed map stays null.
            InputStream inputStreamEn = getContext().getResources().getAssets().open("errors_en.json");
            String jsonEn = MediaUtils.readStreamAsString(inputStreamEn);
            enErrors = JSON.parseObject(jsonEn, new TypeReference<Map<String, ErrorBean>>() {});

            InputStream inputStreamZh = getContext().getResources().getAssets().open("errors_zh.json");
            String jsonZh = MediaUtils.readStreamAsString(inputStreamZh);
            zhErrors = JSON.parseObject(jsonZh, new TypeReference<Map<String, ErrorBean>>() {});

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Only the language part of the locale is compared, so every Chinese regional variant uses
        // zhErrors and any other language uses enErrors; errors is null if the chosen catalog
        // failed to load.
        errors = getContext().getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase("zh") ? zhErrors : enErrors;
    }

    public Map<String, ErrorBean> errors;

    public class ErrorAdapter extends RecyclerView.Adapter<ErrorViewHolder> {

        @NonNull
        @Override
        public ErrorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.layout_rt_error_tip, parent, false);
            return new ErrorViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ErrorViewHolder holder, int position) {
            // Each message is a format string with docName as its argument: "%s is blurry" with
            // docName "Passport" shows "Passport is blurry".
            holder.descView.setText(String.format(errorList.get(position).message, docName));
        }

        @Override
        public int getItemCount() {
            return errorList.size();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upload_doc_error_tip);
        titleView = findViewById(R.id.text_title);
        recyclerView = findViewById(R.id.recycler_view);
        Button button = findViewById(R.id.btn_ok);
        OnboardingSdk.SdkConfig sdkConfig = OnboardingSdk.getInstance().getConfig();
        if(sdkConfig!=null){
            int tipBackgroundColor = sdkConfig.getTipBackgroundColor();
            // -1 means no color is configured; otherwise the cast requires the button background
            // to be a GradientDrawable.
            if(tipBackgroundColor!=-1) {
                ((GradientDrawable) button.getBackground()).setColor(tipBackgroundColor);
            }
        }

        // Must run before the loop, which reads errors.
        loadErrorMessages();
        if(errors!=null) {
            for (int i = 0; i < errorCodes.size(); i++) {
                String errorCode = errorCodes.get(i);
                // Codes absent from the catalog, or mapped to null, are skipped; a repeated code
                // adds its message twice.
                if (errors.containsKey(errorCode)) {
                    ErrorBean errorBean = errors.get(errorCode);
                    if(errorBean!=null) {
                        errorList.add(errorBean);
                    }
                }
            }
            // With no matching code the layout's default title stays and the list is empty.
            if(!errorList.isEmpty()){
                titleView.setText(errorList.get(0).title);
            }
        }
        ErrorAdapter adapter = new ErrorAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        if(getWindow()!=null) {
            getWindow().setBackgroundDrawableResource(R.color.color_transparent);
            WindowManager.LayoutParams wlp = getWindow().getAttributes();
            if(wlp!=null){
                // Full width with height fitting the content; the transparent resource replaces
                // the default window background.
                wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                getWindow().setAttributes(wlp);
            }
        }
        // Back presses and outside touches no longer dismiss the dialog, leaving only the close
        // icon and OK button.
        setCancelable(false);
    }
}
