/*
 * Builds a send request from the form fields and sends a red envelope in two server steps.
 * initViewsAndEvents wires the header's records link, the send button and the type picker, which
 * writes the shared type field. send reads the form through body, runs the pre-send check and
 * calls the send endpoint with the same body only if the check succeeds. The share code from the
 * send result is shown in tv_code.
 */
package io.lorravan.contract.ui.activity.red_envelope

import android.widget.EditText
import android.widget.TextView
import app.toast.ToastUtils
import io.lorravan.contract.R
import io.lorravan.contract.api.ContractApi
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.bean.redenvelope.SendRedEnvelopeResultBean
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver
import io.lorravan.contract.view.CommonHeaderView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Creates a red envelope: coin, total amount, number of shares, greeting and split (lucky or
 * even). The server checks it first, then sends it; the share code of the sent envelope is shown.
 */
class CreateRedEnvelopeActivity : BaseActivity() {

    /** The split chosen in SwitchRedEnvelopeTypeDialog. */
    private var type = RedEnvelopeType.LUCKY

    override fun getContentViewId(): Int = R.layout.activity_create_red_envelope

    override fun initViewsAndEvents() {
        findViewById<CommonHeaderView>(R.id.chv).apply {
            tvTitle.setText(R.string.hyp_tiny_saas_red_envelope_create)
            // the sent and received records (the main screen's red envelope pop-up opens them too)
            tvRight.setText(R.string.red_envelope_records)
            tvRight.visibility = android.view.View.VISIBLE
            tvRight.setOnClickListener { startActivity(RedEnvelopeRecordsActivity::class.java) }
        }
        findViewById<TextView>(R.id.tv_send).setOnClickListener { send() }
        val typeView = findViewById<TextView>(R.id.tv_type)
        // Matches the initial LUCKY value of type, so the label and the field agree before any
        // choice is made.
        typeView.setText(R.string.hyp_tiny_saas_red_envelope_lucky)
        typeView.setOnClickListener {
            SwitchRedEnvelopeTypeDialog.createInstance { chosen ->
                type = chosen
                // Any choice other than NORMAL is labelled lucky.
                typeView.setText(if (chosen == RedEnvelopeType.NORMAL) R.string.hyp_tiny_saas_red_envelope_normal
                else R.string.hyp_tiny_saas_red_envelope_lucky)
            }.show(supportFragmentManager, "SwitchRedEnvelopeTypeDialog")
        }
    }

    /**
     * The coin is trimmed and upper-cased, and the other fields are only trimmed. Nothing is
     * validated here, so an empty field is sent as an empty string. type is the enum ordinal plus
     * one: NORMAL gives "1" and LUCKY gives "2".
     */
    private fun body(): Map<String, String> {
        return mapOf(
            "currency" to findViewById<EditText>(R.id.et_coin).text.toString().trim().uppercase(),
            "amount" to findViewById<EditText>(R.id.et_amount).text.toString().trim(),
            "number" to findViewById<EditText>(R.id.et_number).text.toString().trim(),
            "subject" to findViewById<EditText>(R.id.et_subject).text.toString().trim(),
            "type" to (type.ordinal + 1).toString()
        )
    }

    private fun send() {
        // The body is built once and reused for both the check and the send, so both calls see the
        // same values even if the form is edited meanwhile.
        val body = body()
        val api = RetrofitClient.createService(ContractApi::class.java)
        showDialogLoading()
        // A failed check is wrapped in a result of the send's type that carries the check's code
        // and message. This keeps one result type for the single observer below. The send endpoint
        // is called only when the check succeeds.
        api.preSendCheckRedEnvelope(body)
            .flatMap { check ->
                if (!check.isRequsetSuccess()) io.reactivex.rxjava3.core.Observable.just(
                    io.lorravan.contract.common.http.result.BaseHttpResult<SendRedEnvelopeResultBean>().also {
                        it.code = check.code
                        it.msg = check.msg
                    })
                else api.sendRedEnvelope(body)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<SendRedEnvelopeResultBean>(this) {
                override fun doNext(data: SendRedEnvelopeResultBean) {
                    // The loading dialog is hidden here on success and in error on failure. It is
                    // shown once per send call.
                    hideDialogLoading()
                    findViewById<TextView>(R.id.tv_code).text = data.invitationCode
                    ToastUtils.showSuccess(getString(R.string.hyp_tiny_saas_red_envelope_sent))
                }

                override fun error(throwable: Throwable) {
                    super.error(throwable)
                    hideDialogLoading()
                }
            })
    }
}
