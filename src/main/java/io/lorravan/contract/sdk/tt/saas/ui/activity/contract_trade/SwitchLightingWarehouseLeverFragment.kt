/*
 * Shows a bottom-sheet dialog for picking a margin mode (whole-warehouse or warehouse) and a lever
 * value, then saves the choice. The lever picker is a child AdjustLeverFragment, reached through
 * the LeverView reference. The selected mode lives only in the selected state of the two mode
 * TextViews. On confirm, an unchanged mode is saved locally at once. A changed mode is first sent
 * to the server and saved only if the response reports success. Saving writes the settings store,
 * updates CrossedRateHelper, posts an EventBus event and closes the dialog.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.lorravan.contract.common.base.widget.BaseBottomSheetDialogFragment
import io.lorravan.contract.common.bean.enumpkg.PermanentModeEnum
import io.lorravan.contract.common.event.BizEvent
import io.lorravan.contract.common.http.request1.HttpRequestHelper
import io.lorravan.contract.common.http.request1.ResponseCallback
import io.lorravan.contract.common.http.result.BaseHttpResult
import io.lorravan.contract.common.http.result.CommonBaseResponseResult
import io.lorravan.contract.common.http.utils.TagLogger
import io.lorravan.contract.common.utlis.RouteName
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.SettingsHolder
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper.CrossedRateHelper
import io.lorravan.contract.sdk.tt.saas.ui.fragment.lever.AdjustLeverFragment
import io.lorravan.contract.sdk.tt.saas.ui.fragment.lever.LeverView
import io.lorravan.contract.util.ConfirmDialog
import io.lorravan.contract.util.TextStyleHelper
import java.io.IOException
import java.util.TreeMap
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

@RouteName("闪电合约->切换逐仓全仓弹窗")
class SwitchLightingWarehouseLeverFragment : BaseBottomSheetDialogFragment() {



    /**
     * Assigned in setupViews, so submitLever and saveAndApply must not run before onViewCreated;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adjustLeverFetcher: LeverView

    /**
     * Runs from onViewCreated, because every requireView() lookup here needs the inflated layout.
     */
    private fun setupViews() {

        val fragment = AdjustLeverFragment().apply {
            coinConfig = CoinConfigManager.getCoinConfig()
        }
        adjustLeverFetcher = fragment
        // commitAllowingStateLoss lets the add proceed even if the host state was already saved,
        // at the cost of the transaction possibly being lost on restore.
        childFragmentManager.beginTransaction().add(R.id.fg_lever,fragment).commitAllowingStateLoss()

        requireView().findViewById<TextView>(R.id.tv_title)!!.setText(R.string.hyp_tiny_saas_lever_set_title)

        requireView().findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener {
            dismiss()
        }

        // Preselects the button that matches the currently stored mode; any value other than the
        // whole-warehouse one selects the warehouse button.
        if (CrossedRateHelper.getMode() == PermanentModeEnum.WHOLE_WAREHOUSE.requestValue){
            updateWarehouseMode(true)
        } else {
            updateWarehouseMode(false)
        }

        requireView().findViewById<TextView>(R.id.tvWholeWarehouse)!!.setOnClickListener {
            updateWarehouseMode(true)
        }

        requireView().findViewById<TextView>(R.id.tvWarehouse)!!.setOnClickListener {
            updateWarehouseMode(false)
        }

        // Falls back to 10 when no lever has been saved yet; saveAndApply writes this key.
        val lightingLever = SettingsHolder.getStore().getInt("lighting_lever",10)
        adjustLeverFetcher.setLever(lightingLever.toString())

        requireView().findViewById<TextView>(R.id.tvCancel)!!.setOnClickListener {
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.tvSure)!!.setOnClickListener {
            submitLever()
        }

        dialog?.window?.setWindowAnimations(R.style.AnimBottomIn)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // 应用字体
        applyFonts()
    }
    
    private fun applyFonts() {
        // Called after the views are set up, so the found TextViews already exist; only the title
        // and the two mode buttons are restyled.
        TextStyleHelper.applyTitleStyle(requireContext(), requireView().findViewById<TextView>(R.id.tv_title)!!)
        TextStyleHelper.applyTextStyle(requireContext(), requireView().findViewById<TextView>(R.id.tvWholeWarehouse)!!)
        TextStyleHelper.applyTextStyle(requireContext(), requireView().findViewById<TextView>(R.id.tvWarehouse)!!)
    }

    /**
     * Keeps the two buttons mutually exclusive and rewrites the info text for the chosen mode.
     */
    private fun updateWarehouseMode(whole: Boolean){
        // The color int is ARGB, so an opaque color such as 0xFF3366CC becomes "ff3366cc", and
        // removing "ff" gives "#3366cc" for the HTML template.
        val colorHex = Integer.toHexString(resources.getColor(R.color.hyp_tiny_saas_main_theme))
        val resultHex = "#" + colorHex.replace("ff","",false)

        if (whole){
            requireView().findViewById<TextView>(R.id.tvWholeWarehouse)!!.setSelected(true)
            requireView().findViewById<TextView>(R.id.tvWarehouse)!!.setSelected(false)

            // Both branches share one format string; only the mode label and its explanation text
            // differ.
            requireView().findViewById<TextView>(R.id.tvInfo)!!.setText(Html.fromHtml(
                String.format(getString(R.string.hyp_tiny_saas_whole_tips),
                    resultHex,
                    getString(R.string.hyp_tiny_saas_all_model),
                    getString(R.string.hyp_tiny_saas_whole_tips_txt)))
            )
        } else {
            requireView().findViewById<TextView>(R.id.tvWholeWarehouse)!!.setSelected(false)
            requireView().findViewById<TextView>(R.id.tvWarehouse)!!.setSelected(true)

            requireView().findViewById<TextView>(R.id.tvInfo)!!.setText(Html.fromHtml(
                String.format(getString(R.string.hyp_tiny_saas_whole_tips),
                    resultHex,
                    getString(R.string.hyp_tiny_saas_zhucang_model),
                    getString(R.string.hyp_tiny_saas_warehouse_tips_txt)))
            )
        }
    }

    /**
     * Does nothing for a logged-out user, with no message shown.
     */
    private fun submitLever() {
        if (!LoginManager.isLogin()) {return}
        val showLeverStr = adjustLeverFetcher.lever
        // Empty or non-numeric input maps to 0.0 and is rejected with the same toast as zero or
        // negative values; for example "abc" gives null, then 0.0, then the toast.
        if ((showLeverStr.toDoubleOrNull() ?: 0.0) <= 0.0) {
            LoginManager.appHelper.showToast(getString(R.string.hyp_tiny_saas_input_lever), Toast.LENGTH_SHORT)
            return
        }

        // && binds tighter than ||, so this is true only when the selected button matches the
        // stored mode. In that case no request is needed.
        if (CrossedRateHelper.getMode() == PermanentModeEnum.WHOLE_WAREHOUSE.requestValue && requireView().findViewById<TextView>(R.id.tvWholeWarehouse)!!.isSelected
            || CrossedRateHelper.getMode() == PermanentModeEnum.WAREHOUSE.requestValue && requireView().findViewById<TextView>(R.id.tvWarehouse)!!.isSelected){
            saveAndApply()
            return
        }

        // The loading indicator is hidden in both callbacks, so it is dismissed whether the
        // request succeeds or fails.
        val confirmDialog = ConfirmDialog()
        confirmDialog.showLoading(requireContext())

        val paramsTree = TreeMap<String, String>()
        paramsTree["contractType"] = "0"
        // The path segment is picked from the selected button; contractType is sent as "0".
        val url = String.format("v1/cfd/trade/notExistPositionModel/%s", if(requireView().findViewById<TextView>(R.id.tvWholeWarehouse)!!.isSelected) PermanentModeEnum.WAREHOUSE.requestValue else PermanentModeEnum.WHOLE_WAREHOUSE.requestValue)
        HttpRequestHelper.getInstance().submitSimple<BaseHttpResult<*>>(url,paramsTree,false,object : ResponseCallback(){
            // A network failure only hides the loading indicator, so the dialog stays open and
            // nothing is saved.
            override fun onFailure(call: Call, e: IOException) {
                StringBuilder().append("onFailure: ").append(e)
                confirmDialog.hideLoading()
            }

            override fun onSuccess(data: String) {
                StringBuilder().append("onSuccess: ").append(data)
                confirmDialog.hideLoading()
                // A null parse result ends the callback without a toast; the loading indicator has
                // already been hidden.
                val dataList = Gson().fromJson<CommonBaseResponseResult?>(data, object :
                    TypeToken<BaseHttpResult<*>?>() {}.type) ?: return

                if (dataList.isRequsetSuccess) {
                    saveAndApply()
                } else {
                    // A server-side rejection shows the server's message and leaves local settings
                    // and the dialog unchanged.
                    LoginManager.appHelper.showToast(dataList.msg, Toast.LENGTH_SHORT)
                }
            }
        })
    }

    /**
     * Reads the mode from the buttons again, so it reflects the selection at save time.
     */
    private fun saveAndApply() {
        val model = if (requireView().findViewById<TextView>(R.id.tvWholeWarehouse)!!.isSelected) PermanentModeEnum.WHOLE_WAREHOUSE.requestValue else PermanentModeEnum.WAREHOUSE.requestValue
        // toInt() parses the raw lever string as an integer, unlike the double check in
        // submitLever.
        SettingsHolder.getStore().putInt("lighting_lever",adjustLeverFetcher.lever.toInt())
        // The mode is stored under "actual" and also pushed into CrossedRateHelper, so later
        // getMode calls see the new value.
        SettingsHolder.getStore().putInt("actual",model)
        CrossedRateHelper.setMode(model)
        // Listeners are notified before dismiss, while the fragment is still attached.
        EventBus.getDefault().post(BizEvent.Permanent.SwitchWarehouseSuccess(true, model, true))
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        TagLogger.getInstance().logInfoWithTag(TAG, "onCreateView")
        return inflater.inflate(R.layout.dialog_lighting_switch_warehouse_lever, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TagLogger.getInstance().logInfoWithTag(TAG, "onViewCreated")
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        TagLogger.getInstance().logInfoWithTag(TAG, "onResume")
    }

    override fun onDestroy() {
        super.onDestroy()
        TagLogger.getInstance().logInfoWithTag(TAG, "onDestroy")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the bottom-sheet theme in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    companion object {
        /**
         * Arguments are an empty Bundle; nothing in this class reads them.
         */
        fun newInstance(): SwitchLightingWarehouseLeverFragment {
            val args = Bundle()
            val fragment = SwitchLightingWarehouseLeverFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
