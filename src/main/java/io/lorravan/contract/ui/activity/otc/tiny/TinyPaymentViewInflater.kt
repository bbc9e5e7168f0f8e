/*
 * Renders one payment method's details into a container for the OTC order screens.
 * inflatePaymentView asks CurrencyPaymentHelper for a template id from the fiat code and payment
 * type, then inflates the matching data-binding layout into parent. It fills the labels and values
 * and wires each value to a private handler that copies the full field to the clipboard; template
 * 2 instead opens a QR dialog from one of its views. Last, it tints the viewTag view and sets the
 * tv1 text in whatever view was inflated.
 */
package io.lorravan.contract.ui.activity.otc.tiny

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity

import io.lorravan.contract.R
import io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean
import io.lorravan.contract.common.utlis.ClipboardUtils
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.databinding.LayoutC2cBankCardInfoBinding
import io.lorravan.contract.databinding.LayoutC2cTemplate3Binding
import io.lorravan.contract.databinding.LayoutC2cTemplate4Binding
import io.lorravan.contract.databinding.LayoutC2cTemplate5Binding
import io.lorravan.contract.databinding.LayoutC2cTemplate6Binding
import io.lorravan.contract.databinding.LayoutC2cTemplate7Binding
import io.lorravan.contract.databinding.LayoutC2cTemplate8Binding
import io.lorravan.contract.databinding.LayoutC2cWchatInfoBinding
import io.lorravan.contract.util.DrawableFactory

/**
 * Adds one payment-method block to parent, picking the layout by template id and wiring
 * tap-to-copy on its fields. The instance keeps the last inflated view in accountInfoView until
 * the next call with a payment.
 */
class TinyPaymentViewInflater {
    /**
     * Cleared at the start of each call with a payment and set only inside the template branches.
     * When a call matches no template, it is null, so no tag colour or tv1 text is applied.
     */
    private var accountInfoView: View? = null

    /**
     * Each copy handler reads its field straight from payment, not from the TextView, so a tap
     * copies the full value even when the view shows the hyp_tiny_saas_cope text in its place.
     */
    private fun copyUserNameTemplate5(activity: FragmentActivity, payment: TinyOTCOrderDetailBean.Payment, v: View?) {
        ClipboardUtils.copyText(activity, payment.userName)
    }

    private fun copyBankNameTemplate5(activity: FragmentActivity, payment: TinyOTCOrderDetailBean.Payment, v: View?) {
        ClipboardUtils.copyText(activity, payment.bankName)
    }

    private fun copyAccountTemplate5(activity: FragmentActivity, payment: TinyOTCOrderDetailBean.Payment, v: View?) {
        ClipboardUtils.copyText(activity, payment.account)
    }

    private fun copyUserNameTemplate6(activity: FragmentActivity, payment: TinyOTCOrderDetailBean.Payment, v: View?) {
        ClipboardUtils.copyText(activity, payment.userName)
    }

    private fun copyBankNameTemplate6(activity: FragmentActivity, payment: TinyOTCOrderDetailBean.Payment, v: View?) {
        ClipboardUtils.copyText(activity, payment.bankName)
    }

    private fun copyAccountTemplate6(activity: FragmentActivity, payment: TinyOTCOrderDetailBean.Payment, v: View?) {
        ClipboardUtils.copyText(activity, payment.account)
    }

    /**
     * The elvis return means a null swiftCode makes the tap do nothing instead of handing null to
     * the clipboard helper.
     */
    private fun copySwiftCodeTemplate6(activity: FragmentActivity, payment: TinyOTCOrderDetailBean.Payment, v: View?) {
        ClipboardUtils.copyText(activity, payment.swiftCode ?: return)
    }

    private fun copyUserNameTemplate7(activity: FragmentActivity, payment: TinyOTCOrderDetailBean.Payment, v: View?) {
        ClipboardUtils.copyText(activity, payment.userName)
    }

    private fun copyBankNameTemplate7(activity: FragmentActivity, payment: TinyOTCOrderDetailBean.Payment, v: View?) {
        ClipboardUtils.copyText(activity, payment.bankName)
    }

    private fun copyAccountTemplate7(activity: FragmentActivity, payment: TinyOTCOrderDetailBean.Payment, v: View?) {
        ClipboardUtils.copyText(activity, payment.account ?: return)
    }

    private fun copyAccountAddressTemplate7(activity: FragmentActivity, payment: TinyOTCOrderDetailBean.Payment, v: View?) {
        // A null accountAddress leaves the clipboard unchanged; template 8 has a handler with the
        // same body.
        ClipboardUtils.copyText(activity, payment.accountAddress ?: return)
    }

    private fun copyRoutingNumberTemplate7(activity: FragmentActivity, payment: TinyOTCOrderDetailBean.Payment, v: View?) {
        ClipboardUtils.copyText(activity, payment.routingNumber ?: return)
    }

    private fun copyAccountAddressTemplate8(activity: FragmentActivity, payment: TinyOTCOrderDetailBean.Payment, v: View?) {
        ClipboardUtils.copyText(activity, payment.accountAddress ?: return)
    }

    private fun copyAccountBankCard(activity: FragmentActivity, payment: TinyOTCOrderDetailBean.Payment, v: View?) {
        ClipboardUtils.copyText(activity, payment.account)
    }

    /**
     * Copies the text tvUserName shows at tap time rather than a payment field, so it depends on
     * what the layout put in that view.
     */
    private fun copyCardTextBankCard(activity: FragmentActivity, binding: LayoutC2cBankCardInfoBinding, v: View?) {
        ClipboardUtils.copyText(activity, binding.tvUserName?.text)
    }

    private fun copyBankNameBankCard(activity: FragmentActivity, payment: TinyOTCOrderDetailBean.Payment, v: View?) {
        ClipboardUtils.copyText(activity, payment.bankName)
    }

    /**
     * Builds a new OTCQRDialog from payment.qrcodeImg on every tap and shows it on the activity's
     * support fragment manager under the tag OTCQRDialog.
     */
    private fun showQrCodeDialog(payment: TinyOTCOrderDetailBean.Payment, activity: FragmentActivity, v: View?) {
        val dialog = OTCQRDialog(payment.qrcodeImg)
        dialog.show(activity.supportFragmentManager, "OTCQRDialog")
    }

    private fun copyCardTextWchat(activity: FragmentActivity, binding: LayoutC2cWchatInfoBinding, v: View?) {
        ClipboardUtils.copyText(activity, binding.tvUserName?.text)
    }

    private fun copyAccountWchat(activity: FragmentActivity, payment: TinyOTCOrderDetailBean.Payment, v: View?) {
        ClipboardUtils.copyText(activity, payment.account)
    }

    private fun copyUserNameTemplate3(activity: FragmentActivity, payment: TinyOTCOrderDetailBean.Payment, v: View?) {
        ClipboardUtils.copyText(activity, payment.userName)
    }

    private fun copyAccountTemplate3(activity: FragmentActivity, payment: TinyOTCOrderDetailBean.Payment, v: View?) {
        ClipboardUtils.copyText(activity, payment.account)
    }

    private fun copyUserNameTemplate4(activity: FragmentActivity, payment: TinyOTCOrderDetailBean.Payment, v: View?) {
        ClipboardUtils.copyText(activity, payment.userName)
    }

    /**
     * Each layout is inflated with attachToParent set to true, so every call appends another block
     * to parent and never replaces an earlier one. A null payment returns before anything changes,
     * leaving accountInfoView as the last call set it.
     */
    fun inflatePaymentView(activity: FragmentActivity, layoutInflater: LayoutInflater, paycoin: String, parent: ViewGroup, payment: TinyOTCOrderDetailBean.Payment?) {
        if (payment == null) return
        // Reset here so the tint and tv1 steps at the end act only on this call's view, never on a
        // block from an earlier call.
        accountInfoView = null
        val currencyPaymentHelper = CurrencyPaymentHelper
        // Both lookups key on the fiat code plus the payment type in payment.payment. The id picks
        // the branch below, and the colour is used only for the viewTag background.
        val templateId = currencyPaymentHelper.getPaymentTemplateId(paycoin, payment.payment)
        val paymentColor = currencyPaymentHelper.getPaymentColor(activity, payment.payment)
        // The template id picks the layout; values longer than 14 characters are replaced by the hyp_tiny_saas_cope text
        if (templateId != null && templateId == 1) {
            // Inflating with parent and true attaches the bank-card block at once; binding.root is
            // that block, kept for the lookups after the branches.
            val binding = DataBindingUtil.inflate<LayoutC2cBankCardInfoBinding>(layoutInflater, R.layout.layout_c2c_bank_card_info, parent, true)
            accountInfoView = binding.root
            binding.payment = payment
            // For example, an account of 16 characters fails the 14-character test, so the
            // replacement text is shown while a tap still copies all 16 characters.
            if (payment.account.length > 14) {
                binding.tvAccountValue.setText(binding.root.resources.getString(R.string.hyp_tiny_saas_cope))
            } else {
                binding.tvAccountValue.text = payment.account
            }
            if (payment.bankName.length > 14) {
                binding.tvPaymentValue.setText(binding.root.resources.getString(R.string.hyp_tiny_saas_cope))
            } else {
                binding.tvPaymentValue.text = payment.bankName
            }
            // Safe calls skip a listener when its binding field is null. The bank-card block
            // copies account, the shown user name and bankName.
            binding.tvAccountValue?.setOnClickListener { v -> copyAccountBankCard(activity, payment, v) }
            binding.tvUserName?.setOnClickListener { v -> copyCardTextBankCard(activity, binding, v) }
            binding.tvPaymentValue?.setOnClickListener { v -> copyBankNameBankCard(activity, payment, v) }
        } else if (templateId != null && templateId == 2) {
            val binding = DataBindingUtil.inflate<LayoutC2cWchatInfoBinding>(layoutInflater, R.layout.layout_c2c_wchat_info, parent, true)
            accountInfoView = binding.root
            binding.payment = payment
            // Template 2 takes its title from the helper and shows account as the value. It turns
            // tvAccountValue into a QR trigger rather than a copy target.
            binding.tvPaymentName.text = currencyPaymentHelper.getPaymentTitle(paycoin, payment.payment)
            if (payment.account.length > 14) {
                binding.tvPaymentValue.setText(binding.root.resources.getString(R.string.hyp_tiny_saas_cope))
            } else {
                binding.tvPaymentValue.text = payment.account
            }
            binding.tvAccountValue?.setOnClickListener { v -> showQrCodeDialog(payment, activity, v) }
            binding.tvUserName?.setOnClickListener { v -> copyCardTextWchat(activity, binding, v) }
            binding.tvPaymentValue?.setOnClickListener { v -> copyAccountWchat(activity, payment, v) }
        } else if (templateId != null && templateId == 3) {
            val binding = DataBindingUtil.inflate<LayoutC2cTemplate3Binding>(layoutInflater, R.layout.layout_c2c_template_3, parent, true)
            accountInfoView = binding.root
            binding.payment = payment
            binding.paymentName.text = currencyPaymentHelper.getPaymentTitle(paycoin, payment.payment)
            if (payment.account.length > 14 || payment.account.length > 14) {
                binding.paymentValue.setText(binding.root.resources.getString(R.string.hyp_tiny_saas_cope))
            } else {
                binding.paymentValue.text = payment.account
            }
            // Tapping tagText copies userName, and tapping paymentValue copies account.
            binding.tagText.setOnClickListener { v -> copyUserNameTemplate3(activity, payment, v) }
            binding.paymentValue.setOnClickListener { v -> copyAccountTemplate3(activity, payment, v) }
        } else if (templateId != null && templateId == 4) {
            val binding = DataBindingUtil.inflate<LayoutC2cTemplate4Binding>(layoutInflater, R.layout.layout_c2c_template_4, parent, true)
            accountInfoView = binding.root
            binding.payment = payment
            // Template 4 shows only userName; a name of 15 or more characters is replaced, and the
            // tap still copies the full name.
            if (payment.userName.length > 14) {
                binding.tagText.setText(binding.root.resources.getString(R.string.hyp_tiny_saas_cope))
            } else {
                binding.tagText.text = payment.userName
            }
            binding.tagText.setOnClickListener { v -> copyUserNameTemplate4(activity, payment, v) }
        } else if (templateId != null && templateId == 5) {
            val binding = DataBindingUtil.inflate<LayoutC2cTemplate5Binding>(layoutInflater, R.layout.layout_c2c_template_5, parent, true)
            accountInfoView = binding.root
            binding.payment = payment
            binding.title1Text.text = currencyPaymentHelper.getPaymentTitle(paycoin, payment.payment)
            binding.title2Text.text = currencyPaymentHelper.getPaymentTitle2(paycoin, payment.payment)
            // The test also counts the title. A title of 20 characters hides bankName even when
            // bankName is 5 characters long, because either side over 14 triggers the replacement
            // text.
            if (binding.title1Text.text.length > 14 || payment.bankName.length > 14) {
                binding.paymentValueText.setText(binding.root.resources.getString(R.string.hyp_tiny_saas_cope))
            } else {
                binding.paymentValueText.text = payment.bankName
            }
            if (binding.title2Text.text.length > 14 || payment.account.length > 14) {
                binding.accountValueText.setText(binding.root.resources.getString(R.string.hyp_tiny_saas_cope))
            } else {
                binding.accountValueText.text = payment.account
            }
            binding.userNameText.setOnClickListener { v -> copyUserNameTemplate5(activity, payment, v) }
            binding.paymentValueText.setOnClickListener { v -> copyBankNameTemplate5(activity, payment, v) }
            binding.accountValueText.setOnClickListener { v -> copyAccountTemplate5(activity, payment, v) }
        } else if (templateId != null && templateId == 6) {
            val binding = DataBindingUtil.inflate<LayoutC2cTemplate6Binding>(layoutInflater, R.layout.layout_c2c_template_6, parent, true)
            accountInfoView = binding.root
            binding.payment = payment
            binding.title1Text.text = currencyPaymentHelper.getPaymentTitle(paycoin, payment.payment)
            binding.title2Text.text = currencyPaymentHelper.getPaymentTitle2(paycoin, payment.payment)
            binding.title3Text.text = currencyPaymentHelper.getPaymentTitle3(paycoin, payment.payment)
            if (binding.title1Text.text.length > 14 || payment.bankName.length > 14) {
                binding.paymentValueText.setText(binding.root.resources.getString(R.string.hyp_tiny_saas_cope))
            } else {
                binding.paymentValueText.text = payment.bankName
            }
            if (binding.title2Text.text.length > 14 || payment.account.length > 14) {
                binding.accountValueText.setText(binding.root.resources.getString(R.string.hyp_tiny_saas_cope))
            } else {
                binding.accountValueText.text = payment.account
            }
            // Elvis binds tighter than >, so a null swiftCode counts as length 0; with a short
            // title, value3Text is then set to null text. The same pattern guards accountAddress
            // and routingNumber in template 7 and template 8.
            if (binding.title3Text.text.length > 14 || payment.swiftCode?.length ?: 0 > 14) {
                binding.value3Text.setText(binding.root.resources.getString(R.string.hyp_tiny_saas_cope))
            } else {
                binding.value3Text.text = payment.swiftCode
            }
            binding.userNameText.setOnClickListener { v -> copyUserNameTemplate6(activity, payment, v) }
            binding.paymentValueText.setOnClickListener { v -> copyBankNameTemplate6(activity, payment, v) }
            binding.accountValueText.setOnClickListener { v -> copyAccountTemplate6(activity, payment, v) }
            // Four tap targets here; the swift-code handler does nothing when swiftCode is null.
            binding.value3Text.setOnClickListener { v -> copySwiftCodeTemplate6(activity, payment, v) }
        } else if (templateId != null && templateId == 7) {
            val binding = DataBindingUtil.inflate<LayoutC2cTemplate7Binding>(layoutInflater, R.layout.layout_c2c_template_7, parent, true)
            accountInfoView = binding.root
            binding.payment = payment
            binding.title1Text.text = currencyPaymentHelper.getPaymentTitle(paycoin, payment.payment)
            binding.title2Text.text = currencyPaymentHelper.getPaymentTitle2(paycoin, payment.payment)
            binding.title3Text.text = currencyPaymentHelper.getPaymentTitle3(paycoin, payment.payment)
            // Template 7 needs four titles, one per value row, and each row applies the same
            // title-or-value length rule.
            binding.title4Text.text = currencyPaymentHelper.getPaymentTitle4(paycoin, payment.payment)
            if (binding.title1Text.text.length > 14 || payment.bankName.length > 14) {
                binding.paymentValueText.setText(binding.root.resources.getString(R.string.hyp_tiny_saas_cope))
            } else {
                binding.paymentValueText.text = payment.bankName
            }
            if (binding.title2Text.text.length > 14 || payment.account.length > 14) {
                binding.accountValueText.setText(binding.root.resources.getString(R.string.hyp_tiny_saas_cope))
            } else {
                binding.accountValueText.text = payment.account
            }
            if (binding.title3Text.text.length > 14 || payment.accountAddress?.length ?: 0 > 14) {
                binding.value3Text.setText(binding.root.resources.getString(R.string.hyp_tiny_saas_cope))
            } else {
                binding.value3Text.text = payment.accountAddress
            }
            if (binding.title4Text.text.length > 14 || payment.routingNumber?.length ?: 0 > 14) {
                binding.value4Text.setText(binding.root.resources.getString(R.string.hyp_tiny_saas_cope))
            } else {
                binding.value4Text.text = payment.routingNumber
            }
            binding.userNameText.setOnClickListener { v -> copyUserNameTemplate7(activity, payment, v) }
            binding.paymentValueText.setOnClickListener { v -> copyBankNameTemplate7(activity, payment, v) }
            binding.accountValueText.setOnClickListener { v -> copyAccountTemplate7(activity, payment, v) }
            binding.value3Text.setOnClickListener { v -> copyAccountAddressTemplate7(activity, payment, v) }
            // Address and routing-number taps return early when their field is null.
            binding.value4Text.setOnClickListener { v -> copyRoutingNumberTemplate7(activity, payment, v) }
        } else if (templateId != null && templateId == 8) {
            val binding = DataBindingUtil.inflate<LayoutC2cTemplate8Binding>(layoutInflater, R.layout.layout_c2c_template_8, parent, true)
            accountInfoView = binding.root
            binding.payment = payment
            // Template 8 puts the helper's title into userNameText and shows accountAddress as its
            // only value, so its single tap target copies the address.
            binding.userNameText.text = currencyPaymentHelper.getPaymentTitle(paycoin, payment.payment)
            if (binding.userNameText.text.length > 14 || payment.accountAddress?.length ?: 0 > 14) {
                binding.paymentValueText.setText(binding.root.resources.getString(R.string.hyp_tiny_saas_cope))
            } else {
                binding.paymentValueText.text = payment.accountAddress
            }
            binding.paymentValueText.setOnClickListener { v -> copyAccountAddressTemplate8(activity, payment, v) }
        }
        // Runs for every non-null payment, after whichever branch ran. findViewById returns null
        // when the inflated layout has no viewTag or tv1 view, and the safe calls then skip the
        // update.
        val viewTag = accountInfoView?.findViewById<View>(R.id.viewTag)
        // The solid drawable uses the payment colour from the helper, sized by the value
        // DensityUtils.dpToPx(activity) returns.
        viewTag?.background = DrawableFactory.createSolid(paymentColor, DensityUtils.dpToPx(activity))
        // The tv1 id comes from a different package's R class, so the lookup succeeds only if that
        // id is present in the inflated layout.
        val tv1TextView = accountInfoView?.findViewById<TextView>(io.bilian.saas.ai_analysis.R.id.tv1)
        // Overwrites tv1 with the helper's option name for this fiat code and payment type.
        tv1TextView?.text = currencyPaymentHelper.getPaymentOptionName(paycoin, payment.payment)
    }
}
