/*
 * Shows a bottom-sheet dialog with the trading rules for the current option coin. newInstance puts
 * the isOptionList flag into the arguments, and onViewCreated copies it back into the field. It
 * then wires the views and requests the option config list from ContractApi. The request runs on
 * an io thread, and the result comes back on the main thread. bindData writes size, tick, minimum
 * and maximum into the matching rows. The subscription is held in configDisposable and disposed in
 * onDestroyView, so a late response never reaches the destroyed view.
 */
package io.lorravan.contract.sdk.tt.saas.option

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import io.lorravan.contract.common.base.widget.BaseBottomSheetDialogFragment
import io.lorravan.contract.common.bean.all.OptionConfigBean
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver
import io.lorravan.contract.common.http.utils.TagLogger
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.api.ContractApi
import io.lorravan.contract.view.option.OptionConfig
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale

class OptionRuleDialog : BaseBottomSheetDialogFragment() {
    var isOptionList = false
    /**
     * Assigned in doOnSubscribe and cleared in onDestroyView; without disposal, bindData could run
     * after the view is gone, where requireView would throw.
     */
    private var configDisposable: Disposable? = null

    companion object RuleDialogFactory {
        /**
         * Keeping the flag in arguments rather than only in the field lets it survive fragment
         * recreation, since onViewCreated reads it back from the bundle.
         */
        fun newInstance(isOptionList: Boolean): OptionRuleDialog {
            val dialog = OptionRuleDialog()
            val args = Bundle()
            args.putBoolean("isOptionList", isOptionList)
            dialog.arguments = args
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        TagLogger.getInstance().logInfoWithTag(TAG, "onCreateView")
        return inflater.inflate(R.layout.dialog_option_rule, container, false)
    }


    override fun onDestroyView() {
        configDisposable?.dispose()
        configDisposable = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TagLogger.getInstance().logInfoWithTag(TAG, "onViewCreated")
        arguments?.let {
            // A missing key gives false, which means tv_name is overwritten with the option name.
            isOptionList = it.getBoolean("isOptionList",false)
        }
        initViews()
        loadData()
    }


    private fun initViews() {
        // tv_name is replaced only when the dialog is not opened from the option list; otherwise
        // the layout's own text stays.
        if (!isOptionList){
            requireView().findViewById<TextView>(R.id.tv_name).text = OptionConfig.getOptionName()
        }
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener { this.dismiss() }
        requireView().findViewById<Button>(R.id.btn_yes).setOnClickListener { this.dismiss() }
        // The safe calls skip window styling if no dialog or window exists yet.
        this.getDialog()?.getWindow()?.setWindowAnimations(R.style.AnimBottomIn)
        this.getDialog()?.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    }

    private fun loadData() {
        RetrofitClient.createService(ContractApi::class.java)
            .getOptionConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { configDisposable = it }
            .subscribe(object : ErrorHandlingObserver<ArrayList<OptionConfigBean>>(null) {
                // Failures are only printed, so the rule rows keep whatever text the layout had.
                override fun error(e: Throwable) {
                    e.printStackTrace()
                }

                override fun doNext(data: java.util.ArrayList<OptionConfigBean>) {
                    bindData(data)
                }

            })
    }

    private fun bindData(data: java.util.ArrayList<OptionConfigBean>?) {
        // Every entry whose base equals OptionConfig.COIN, ignoring case, writes the same four
        // rows, so with duplicates the last match wins; with no match nothing changes.
        data?.forEach {
            it.run {
                if (OptionConfig.COIN.equals(it.base,true)){
                    // The symbol is the coin uppercased in Locale.ROOT plus "USDT", so COIN "btc"
                    // gives the suffix "BTCUSDT" whatever the device locale.
                    requireView().findViewById<TextView>(R.id.tv_size).text = NumberUtils.toPlainDecimalString(oneLotSize) + " " + OptionConfig.COIN.toUpperCase(Locale.ROOT) + "USDT"
                    requireView().findViewById<TextView>(R.id.tv_unit).text = NumberUtils.toPlainDecimalString(minPriceChange) + " USDT"
                    requireView().findViewById<TextView>(R.id.tv_min).text = NumberUtils.toPlainDecimalString(minQuantity) + " Cont"
                    requireView().findViewById<TextView>(R.id.tv_max).text = NumberUtils.toPlainDecimalString(oneLimitOrderMaxSize) + " Cont"
                }

            }
        }
    }

}
