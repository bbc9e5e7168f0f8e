/*
 * Asks for a password in a dialog that tapping outside cannot close, with a show/hide toggle and a
 * continue button. The constructor inflates the layout, binds the views through ButterKnife and
 * wires every listener. Continue hands the trimmed, non-blank text to PasswordListener and
 * dismisses. show clears the field each time, which through onTextChanged disables continue until
 * something is typed.
 */
package io.lorravan.contract.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.lorravan.contract.R;

public class InputPasswordDialog extends Dialog implements View.OnClickListener,TextWatcher {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.ed_code)
    EditText ed_code;

    @BindView(R.id.btn_close)
    LinearLayout btn_close;

    @BindView(R.id.hide_pwd)
    ImageView hide_pwd;
    @BindView(R.id.hide_pwd_lin)
    LinearLayout hide_pwd_lin;
    @BindView(R.id.btn_continue)
    Button btn_continue;

    /**
     * Must be an Activity, because the keyboard runnable in initViews casts it.
     */
    private Context context;

    private PasswordListener listener;

    /**
     * True while the text is masked, meaning the next toggle reveals it. It starts true because
     * initViews masks the input.
     */
    private boolean passwordVisible;
    public InputPasswordDialog(Context context,PasswordListener listener) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.view_elf_dialog);
        // Binding must follow setContentView so the bound views exist.
        ButterKnife.bind(this);
        this.context=context;
        this.listener=listener;
        initViews();
    }

    private void initViews(){
        passwordVisible=true;
        setCanceledOnTouchOutside(false);
        hide_pwd_lin.setOnClickListener(this);
        btn_continue.setOnClickListener(this);
        hide_pwd.setOnClickListener(this);
        btn_close.setOnClickListener(this);
        ed_code.addTextChangedListener(this);
        ed_code.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // A password input type switches the field to a monospace typeface, so the default one is
        // restored after every input type change.
        ed_code.setTypeface(Typeface.DEFAULT);
        // Posted so the keyboard toggle runs after the field is attached and has taken focus from
        // requestFocus below.
        ed_code.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) ((Activity)context).getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        ed_code.requestFocus();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void clearInput(){
        ed_code.setText("");
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void togglePasswordVisibility() {
        // Example: the first call, with the flag true, reveals the text, marks the eye icon
        // selected and sets the flag false; the next call masks it again and unselects the icon.
        // Both branches put the cursor back at the end after the input type changes.
        if (passwordVisible){
            ed_code.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            hide_pwd.setSelected(passwordVisible);
            ed_code.setTypeface(Typeface.DEFAULT);
            ed_code.setSelection(ed_code.getText().length());
            passwordVisible=false;
        }else {
            ed_code.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
            hide_pwd.setSelected(passwordVisible);
            ed_code.setTypeface(Typeface.DEFAULT);
            ed_code.setSelection(ed_code.getText().length());
            passwordVisible=true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.hide_pwd:
            case R.id.hide_pwd_lin:
                togglePasswordVisibility();
                break;
            case R.id.btn_continue:
                // Blank or whitespace-only input is ignored and the dialog stays open.
                if (ed_code.getText().toString().trim().equals("")) {
                    return;
                }
                // The listener passed to the constructor must be non-null; it receives the trimmed
                // text before the dialog closes.
                listener.onPasswordEntered(ed_code.getText().toString().trim());
                dismiss();
                break;
            default:
                break;

        }
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace-only text enables the button too; the continue handler then rejects it.
        if (s!=null&&!(s.toString()).equals("")){
            btn_continue.setEnabled(true);
        }else {
            btn_continue.setEnabled(false);
        }
    }

    @Override
    public void show() {
        super.show();
        // Cleared after super.show so every opening starts with an empty field.
        clearInput();
    }

    public interface PasswordListener {
        void onPasswordEntered(String password);
    }
}
