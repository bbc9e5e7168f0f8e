/*
 * Connects six views of OtcVerifyCodeFragment to its fields. Debounced taps on Next and on
 * send-code go to onClickNext and sendCode. A text watcher on the code field forwards each change
 * to onCodeInput. unbind reverses all of this by clearing the fields, both click listeners and the
 * watcher, and a second call throws.
 */
package io.lorravan.contract.ui.fragment.otc;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.lorravan.contract.R;

public class OtcVerifyCodeFragment_ViewBinding implements Unbinder {
    private OtcVerifyCodeFragment target;

    /**
     * Kept so unbind can clear the click listener on the Next button.
     */
    private View nextView;
    private View sendCodeView;
    /**
     * Kept in a field because removeTextChangedListener needs the same watcher instance that was
     * added.
     */
    private TextWatcher codeWatcher;
    private View codeView;

    @UiThread
    public OtcVerifyCodeFragment_ViewBinding(final OtcVerifyCodeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the view is missing or has the wrong type. The quoted
        // field name appears in that error.
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_otc_verifyType, "field 'tvType'", TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_otc_verfityTip, "field 'tvTip'", TextView.class);
        // The same view is both cast into btnNext and given the click listener, so the field and
        // the handler always refer to one button.
        view = Utils.findRequiredView(source, R.id.btn_otc_verfityNext, "field 'btnNext' and method 'onClickNext'");
        target.btnNext = Utils.castView(view, R.id.btn_otc_verfityNext, "field 'btnNext'", Button.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNext();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_code, "field 'sendCode' and method 'sendCode'");
        target.sendCode = Utils.castView(view, R.id.btn_code, "field 'sendCode'", TextView.class);
        sendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_code, "field 'etCode' and method 'onCodeInput'");
        target.etCode = Utils.castView(view, R.id.et_code, "field 'etCode'", EditText.class);
        codeView = view;
        // Only onTextChanged does any work, passing the new text to onCodeInput. The before and
        // after callbacks are empty.
        codeWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s1, int p1, int p2, int p3) {
                target.onCodeInput(s1);
            }
            @Override
            public void beforeTextChanged(CharSequence s1, int p1, int p2, int p3) {
            }
            @Override
            public void afterTextChanged(Editable s1) {
            }
        };
        ((TextView) view).addTextChangedListener(codeWatcher);
        target.tvErrorCode = Utils.findRequiredViewAsType(source, R.id.tv_otc_codeError, "field 'tvErrorCode'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OtcVerifyCodeFragment target = this.target;
        // Throws if bindings were already cleared, so unbind runs at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the fragment holding no views once unbound.
        target.tvType = null;
        target.tvTip = null;
        target.btnNext = null;
        target.sendCode = null;
        target.etCode = null;
        target.tvErrorCode = null;

        nextView.setOnClickListener(null);
        nextView = null;
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        ((TextView) codeView).removeTextChangedListener(codeWatcher);
        codeWatcher = null;
        codeView = null;
    }
}
