/*
 * Binds exchange records to rows of the view_exchange_record_item layout. For each row, convert
 * first writes the fields every record shares: currency codes, the summed fee from decmicalFee,
 * the formatted date and the received amount. It then styles the text views and loads both
 * currency icons through setIcon and the icons map. Last, it picks the status text, status color
 * and paid amount from exchangePlatform and status, and overwrites fee and received amount with "-
 * -" for in-progress records. The only shared state is icons, which callers assign; rows bound
 * while it is null get no icon load.
 */
package io.lorravan.contract.ui.activity.rmex_assets.exchange

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder

import io.lorravan.contract.R
import io.lorravan.contract.common.bean.all.ExchangeRecordBean
import io.lorravan.contract.common.utlis.TimeUtils
import io.lorravan.contract.util.TextStyleHelper
import io.lorravan.contract.util.myglide.GlideImageLoader

import java.math.BigDecimal

/**
 * The item type is nullable, so every field read in convert goes through a safe call.
 */
class ExchangeRecordAdapter(list: List<ExchangeRecordBean.RowsBean>?) :
    BaseQuickAdapter<ExchangeRecordBean.RowsBean?, BaseViewHolder>(
        R.layout.view_exchange_record_item,list
    ) {


    private fun decmicalFee(bean: ExchangeRecordBean.RowsBean?):String{
        val fee1 = bean?.commission ?: "0"
        val fee2 = bean?.exchangeFee ?: "0"
        val fee = BigDecimal.valueOf(fee1.toDouble()).add(BigDecimal.valueOf(fee2.toDouble()))
        return fee.toPlainString()
    }

    /**
     * Maps a currency code to an icon image URL, looked up by sourceCurrencyCode and
     * targetCurrencyCode.
     */
    var icons: Map<String, String>? = null

    /**
     * While icons is null this does nothing, and the view keeps whatever it showed before.
     * Otherwise it loads the mapped URL, with the default coin drawable as placeholder and on
     * error. The !! throws if the view is missing.
     */
    private fun setIcon(currencyId: String?, imageView: ImageView?) {
        if (icons == null) return
        val imgUrl = icons?.get(currencyId)
        GlideImageLoader.with(mContext)
            .load(imgUrl)
            .placeholder(R.drawable.hyp_tiny_saas_coin_default)
            .error(R.drawable.hyp_tiny_saas_coin_default)
            .into(imageView!!)
    }

    /**
     * Rows are recycled, so each of the six status branches below sets the tv_status text and
     * color and tv_pay_amount. tv_fee and tv_get_amount are rewritten first on every bind, so a "-
     * -" left by an in-progress row does not carry over.
     */
    override fun convert(holder: BaseViewHolder?, bean: ExchangeRecordBean.RowsBean?) {
        // Amounts are turned to text and passed through BigDecimal so that toPlainString drops
        // exponent form: a value whose text is 1.0E-5 prints as 0.000010. Pay amounts below use
        // the same pattern. Text that is not a number makes the BigDecimal constructor throw.
        holder?.setText(
            R.id.tv_coin_from,
            bean?.sourceCurrencyCode)
            ?.setText(
                R.id.tv_coin_to,
                bean?.targetCurrencyCode)
            ?.setText(io.bilian.saas.ai_analysis.R.id.tv_fee,"${decmicalFee(bean)}")
            ?.setText(R.id.tv_date,
                bean?.let { TimeUtils.formatMillis(it.createdDate, "yyyy/MM/dd HH:mm:ss") })
            ?.setText(io.bilian.saas.ai_analysis.R.id.tv_get_amount,
                "${
                    bean?.run {
                        BigDecimal(
                           targetChangeNum.toString()
                          ,
                        ).toPlainString()
                    }
                } ${bean?.targetCurrencyCode}")

        // Styles the fee, date, received and paid amount views on every bind; tv_pay_amount gets
        // styled before the branches below set its text.
        holder?.getView<TextView>(io.bilian.saas.ai_analysis.R.id.tv_fee)?.let { TextStyleHelper.applyStyle(mContext, it) }
        holder?.getView<TextView>(R.id.tv_date)?.let { TextStyleHelper.applyStyle(mContext, it) }
        holder?.getView<TextView>(io.bilian.saas.ai_analysis.R.id.tv_get_amount)?.let { TextStyleHelper.applyStyle(mContext, it) }
        holder?.getView<TextView>(io.bilian.saas.ai_analysis.R.id.tv_pay_amount)?.let { TextStyleHelper.applyStyle(mContext, it) }

        setIcon(bean?.sourceCurrencyCode, holder?.getView(R.id.iv_icon_from))
        setIcon(bean?.targetCurrencyCode, holder?.getView(R.id.iv_icon_to))

        // exchangePlatform "1" selects the first set of branches. Any other value, including empty
        // or null, falls to the final else, which tests status 0, status 1, and anything else.
        val platform = bean?.exchangePlatform
        // On platform "1" the fee also carries the target currency code: commission 0.5 and
        // exchangeFee 1 show as 1.5 followed by that code.
        if (!TextUtils.isEmpty(platform) && platform.equals("1") && holder != null) {
            holder.setText(io.bilian.saas.ai_analysis.R.id.tv_fee,
                decmicalFee(bean) + " " + bean?.targetCurrencyCode)
        }
        if (!TextUtils.isEmpty(platform) && platform.equals("1")) {
            // On platform "1", status 1 shows exchangeSuccessAmount as the paid amount, not
            // sourceChangeNum.
            if (bean?.status == 1) {
                // The full-success text appears only when exchangeSuccessAmount equals
                // sourceChangeNum; 40 out of 100 shows the partial text. Both cases use the same
                // green.
                if (bean?.exchangeSuccessAmount == bean?.sourceChangeNum) {
                    holder?.setTextColor(
                        io.bilian.saas.ai_analysis.R.id.tv_status, ContextCompat.getColor(mContext,
                            R.color.hyp_tiny_saas_color_0ABC87)
                    )
                    holder?.setText(
                        io.bilian.saas.ai_analysis.R.id.tv_status, mContext.getString(
                            R.string.hyp_tiny_saas_exchange_sucess
                        )
                    )
                } else {
                    holder?.setTextColor(
                        io.bilian.saas.ai_analysis.R.id.tv_status, ContextCompat.getColor(mContext,
                            R.color.hyp_tiny_saas_color_0ABC87)
                    )
                    holder?.setText(
                        io.bilian.saas.ai_analysis.R.id.tv_status, mContext.getString(
                            R.string.hyp_tiny_saas_exchange_sucess_part
                        )
                    )
                }
                holder?.setText(
                    io.bilian.saas.ai_analysis.R.id.tv_pay_amount,
                    "${
                        bean?.run {
                            BigDecimal(
                                exchangeSuccessAmount.toString()
                              ,
                            ).toPlainString()
                        }
                    } ${bean?.sourceCurrencyCode}"
                )
            } else if (bean?.status == -1) {
                // Status -1 shows in red as failed, with the whole sourceChangeNum as the paid
                // amount.
                holder?.setTextColor(
                    io.bilian.saas.ai_analysis.R.id.tv_status, ContextCompat.getColor(mContext,
                        R.color.hyp_tiny_saas_EE3E57)
                )
                holder?.setText(
                    io.bilian.saas.ai_analysis.R.id.tv_status, mContext.getString(
                        R.string.hyp_tiny_saas_exchange_fail
                    )
                )
                holder?.setText(
                    io.bilian.saas.ai_analysis.R.id.tv_pay_amount, "${
                        bean?.run {
                            BigDecimal(
                               sourceChangeNum.toString()
                              ,
                            ).toPlainString()
                        }
                    }" + " ${bean?.sourceCurrencyCode}"
                )
            } else {
                // Any other status on platform "1", including 0, shows as in progress in the theme
                // color, with fee and received amount replaced by "- -".
                holder?.setTextColor(
                    io.bilian.saas.ai_analysis.R.id.tv_status, ContextCompat.getColor(mContext,
                        R.color.hyp_tiny_saas_main_theme)
                )
                holder?.setText(io.bilian.saas.ai_analysis.R.id.tv_status,
                    mContext.getString(R.string.hyp_tiny_saas_redeeming))
                holder?.setText(io.bilian.saas.ai_analysis.R.id.tv_fee, "- -")
                holder?.setText(io.bilian.saas.ai_analysis.R.id.tv_get_amount, "- -")
                holder?.setText(
                    io.bilian.saas.ai_analysis.R.id.tv_pay_amount, "${
                        bean?.run {
                            BigDecimal(
                                sourceChangeNum.toString()
                              ,
                            ).toPlainString()
                        }}" + " ${bean?.sourceCurrencyCode}"
                )
            }
        } else {
            // Outside platform "1", status 0 shows as in progress, and every status other than 0
            // or 1, not only -1, shows as failed.
            if (bean?.status == 0) {
                holder?.setTextColor(
                    io.bilian.saas.ai_analysis.R.id.tv_status, ContextCompat.getColor(mContext,
                        R.color.hyp_tiny_saas_main_theme)
                )
                holder?.setText(io.bilian.saas.ai_analysis.R.id.tv_status,
                    mContext.getString(R.string.hyp_tiny_saas_redeeming))
                holder?.setText(io.bilian.saas.ai_analysis.R.id.tv_fee, "- -")
                holder?.setText(io.bilian.saas.ai_analysis.R.id.tv_get_amount, "- -")
                holder?.setText(
                    io.bilian.saas.ai_analysis.R.id.tv_pay_amount, "${
                        bean?.run {
                            BigDecimal(
                                sourceChangeNum.toString()
                            ).toPlainString()
                        }}" + " ${bean?.sourceCurrencyCode}"
                )
            } else if (bean?.status == 1) {
                holder?.setTextColor(
                    io.bilian.saas.ai_analysis.R.id.tv_status, ContextCompat.getColor(mContext,
                        R.color.hyp_tiny_saas_color_0ABC87)
                )
                holder?.setText(
                    io.bilian.saas.ai_analysis.R.id.tv_status, mContext.getString(
                        R.string.hyp_tiny_saas_exchange_sucess
                    )
                )
                // Unlike platform "1", success here shows sourceChangeNum as the paid amount, and
                // the fee has no currency code.
                holder?.setText(
                    io.bilian.saas.ai_analysis.R.id.tv_pay_amount, "${
                        bean?.run {
                            BigDecimal(
                               sourceChangeNum.toString()
                            ).toPlainString()
                        }}" + " ${bean?.sourceCurrencyCode}"
                )
            } else {
                holder?.setTextColor(
                    io.bilian.saas.ai_analysis.R.id.tv_status, ContextCompat.getColor(mContext,
                        R.color.hyp_tiny_saas_EE3E57)
                )
                holder?.setText(
                    io.bilian.saas.ai_analysis.R.id.tv_status, mContext.getString(
                        R.string.hyp_tiny_saas_exchange_fail
                    )
                )
                holder?.setText(
                    io.bilian.saas.ai_analysis.R.id.tv_pay_amount, "${
                        bean?.run {
                            BigDecimal(
                               sourceChangeNum.toString()
                            ).toPlainString()
                        }}" + " ${bean?.sourceCurrencyCode}"
                )
            }
        }
    }
}
