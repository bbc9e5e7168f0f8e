/*
 * Bank-card form built on AbsAddPayActivity. It adds bank name and branch fields, keeps the next
 * button enabled only while these two and the account are all filled, and prefills them when
 * editing. After security verification it sends the form, with the code and verification type, to
 * the presenter's bank save call.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc.edit;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnTextChanged;

import io.bilian.saas.ai_analysis.R;

public class OtcAddBankActivity extends AbsAddPayActivity {
    @BindView(R.id.et_banklist)
    EditText etBanklist;
    @BindView(R.id.et_zhihang)
    EditText etZhihang;

    private void fillDemoData() {
        etBanklist.setText("23");
        etZhihang.setText("123");
        etAccount.setText("1234567890123456");
    }

    @OnTextChanged({
            R.id.et_zhihang, R.id.et_account, R.id.et_banklist
    })
    void checkNextEnable() {
        if (!TextUtils.isEmpty(etAccount.getText().toString().trim()) && !TextUtils.isEmpty(etBanklist.getText().toString().trim())
                && !TextUtils.isEmpty(etZhihang.getText().toString().trim())) {
            btnNext.setEnabled(true);
        } else {
            btnNext.setEnabled(false);
        }
    }

    @Override
    protected String getPayType() {
        return "otcBank";
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_payment_template1;
    }

    @Override
    public void initData() {
        if (this.card != null) {
            etBanklist.setText(card.getBankName());
            etZhihang.setText(card.getBankAdress());
        }
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Runs after super, so card has already been read from the intent.
        initData();
    }

    @Override
    void handleVerify(String code, String type) {
        // Repeats the enable check, and nothing is sent if any field is blank.
        if (!TextUtils.isEmpty(etAccount.getText().toString().trim()) && !TextUtils.isEmpty(etBanklist.getText().toString().trim())
                && !TextUtils.isEmpty(etZhihang.getText().toString().trim())) {
            // The arguments go in this order: account, branch, bank name, cardId (empty when
            // adding), displayed real name, verification code, verification type and status.
            mPresenter.addBankPayMethod(etAccount.getText().toString().trim(),
                    etZhihang.getText().toString().trim(),
                    etBanklist.getText().toString().trim(),
                    cardId, realNameTv.getText().toString(), code, type, status);
        }
    }
}
