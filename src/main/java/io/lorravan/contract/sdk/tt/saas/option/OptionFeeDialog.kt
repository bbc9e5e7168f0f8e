/*
 * Bottom-sheet dialog that shows the option trading fee and exercise fee. The style is applied in
 * onCreate, the layout is inflated in onCreateView, and onViewCreated wires both dismiss buttons
 * and starts an option-config request. The response arrives on the main thread, and the dialog
 * fills its two fee labels from the entry whose base matches OptionConfig.COIN.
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
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 期权费用说明对话框
 */
class OptionFeeDialog : BaseBottomSheetDialogFragment() {

    companion object {
        fun newInstance(): OptionFeeDialog {
            return OptionFeeDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is built, for the theme to take effect.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        TagLogger.getInstance().logInfoWithTag(TAG, "onCreateView")
        return inflater.inflate(R.layout.dialog_option_fee, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TagLogger.getInstance().logInfoWithTag(TAG, "onViewCreated")
        
        // Views are wired before the request starts, so the buttons work while the fetch is still
        // pending.
        setupViews()
        loadData()
    }

    private fun setupViews() {
        // 关闭按钮
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

        // 确定按钮
        requireView().findViewById<Button>(R.id.btn_yes).setOnClickListener {
            dismiss()
        }

        // 设置窗口动画
        dialog?.window?.setWindowAnimations(R.style.AnimBottomIn)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun loadData() {
        val requestApi = RetrofitClient.createService(ContractApi::class.java)
        // The request runs on the IO scheduler, and its results are delivered on the main thread
        // so the labels can be updated directly.
        requestApi.getOptionConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<ArrayList<OptionConfigBean>>(null) {
                override fun doNext(list: ArrayList<OptionConfigBean>) {
                    // The reply can arrive after the view is destroyed, and requireView in
                    // updateFees would throw then, so it is dropped.
                    if (view != null) updateFees(list)
                }

                override fun error(e: Throwable) {
                    // Errors are only printed, and the labels keep whatever text the layout gives
                    // them.
                    e.printStackTrace()
                }
            }
            )
    }


    /**
     * Fees arrive as fractions and are shown as percentages: a takerFee of 0.0005 becomes 0.05,
     * shown with 2 decimals as "0.05%". An exerciseFee of 0.00015 becomes 0.015, shown with 3
     * decimals. If several entries match, the last one wins; if none match, nothing changes.
     */
    private fun updateFees(list: ArrayList<OptionConfigBean>?) {
        list?.forEach { item ->
            if (OptionConfig.COIN.equals(item.base, ignoreCase = true)) {
                requireView().findViewById<TextView>(R.id.tv_trade).text =
                    "${NumberUtils.formatFloor(item.takerFee * 100, 2)}%"
                requireView().findViewById<TextView>(R.id.tv_strike).text =
                    "${NumberUtils.formatFloor(item.exerciseFee * 100, 3)}%"
            }
        }
    }

}
