/*
 * A bottom sheet lets the user choose between the whole-warehouse and warehouse deposit modes, and
 * changes the mode only once the server accepts the switch. When the view is created, the current
 * mode from TradeHelper becomes the index earnestMode (0 or 1), and taps on the icons or their
 * text rows change that index. Confirm compares the index with the live mode; only if they differ
 * does checkPositionModel send a request, and its successful response calls saveMode. That method
 * stores the mode in TradeHelper and the settings store and posts an EventBus event.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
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
import io.lorravan.contract.common.utlis.DummyLog
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.SettingsHolder
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import java.io.IOException
import java.util.TreeMap

class SwitchDepositBottomDialogFragment : BaseBottomSheetDialogFragment() {

    companion object Factory {
        /**
         * Builds an instance with no arguments; all state is read from TradeHelper when the view
         * is created.
         */
        fun create(): SwitchDepositBottomDialogFragment {
            return SwitchDepositBottomDialogFragment()
        }
    }

    // 0 = whole warehouse, 1 = warehouse
    private var earnestMode = 1

    /**
     * Any request value other than WHOLE_WAREHOUSE's maps to index 1, so an unrecognised mode
     * counts as warehouse.
     */
    private fun toEarnestIndex(value: Int): Int {
        return if (value != PermanentModeEnum.WHOLE_WAREHOUSE.requestValue) 1 else 0
    }

    /**
     * Reverses toEarnestIndex: only index 0 gives WHOLE_WAREHOUSE, and every other index gives
     * WAREHOUSE.
     */
    private fun toRequestValue(value: Int): Int {
        return if (value == 0) PermanentModeEnum.WHOLE_WAREHOUSE.requestValue else PermanentModeEnum.WAREHOUSE.requestValue
    }

    /**
     * Called only from a successful server reply, so the new mode reaches TradeHelper, the
     * "actual" setting and EventBus subscribers together.
     */
    private fun saveMode() {
        val target = toRequestValue(earnestMode)
        TradeHelper.setCurrentMode(target)
        SettingsHolder.settingsStore.editor().putInt("actual", target)
        BizEvent.Permanent.SwitchWarehouseSuccess(true, target, true)
            .also {
                EventBus.getDefault().post(it)
            }
    }

    private fun checkPositionModel() {
        // The request parameters go into a TreeMap, which keeps their keys in sorted order.
        val data: MutableMap<String, String?> = TreeMap<String, String?>()
        data["contractType"] = "1"
        // checks the mode that is being left, i.e. the opposite of the selected one
        val path = String.format("v1/cfd/trade/notExistPositionModel/%s", toRequestValue(if (earnestMode == 0) 1 else 0))
        HttpRequestHelper.getInstance().submitSimple<BaseHttpResult<*>>(path, data, false, object : ResponseCallback() {
            // On failure the current mode stays as it was and the error is shown.
            override fun onFailure(call: Call, e: IOException) {
                DummyLog.errorTagged("changeMode", "onFailure: $e")
                LoginManager.appHelper.showToast(e.message ?: e.toString(), Toast.LENGTH_SHORT)
            }

            // A null parse result returns without any message. A response that is not successful
            // shows its msg and keeps the old mode. Only a successful one saves the new mode.
            override fun onSuccess(data: String) {
                DummyLog.errorTagged("changeMode", "onSuccess: $data")
                val result = Gson().fromJson<BaseHttpResult<*>>(data, object : TypeToken<BaseHttpResult<*>>() {}.type) ?: return
                if (!result.isRequsetSuccess()) {
                    LoginManager.appHelper.showToast(result.msg, Toast.LENGTH_SHORT)
                } else {
                    saveMode()
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The 0 style is DialogFragment.STYLE_NORMAL, combined with the custom bottom-sheet theme.
        setStyle(0, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_permanent_switch_earnest, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(true)

        // Read again each time the view is created, so the sheet always opens on the live mode
        // rather than on a stale selection.
        earnestMode = toEarnestIndex(TradeHelper.currentMode())

        // If the current mode matches neither value, both icons start unselected even though
        // earnestMode is 1.
        view.findViewById<ImageView>(R.id.iv_earnest_all).isSelected = TradeHelper.currentMode() == PermanentModeEnum.WHOLE_WAREHOUSE.requestValue
        view.findViewById<ImageView>(R.id.iv_earnest_part).isSelected = TradeHelper.currentMode() == PermanentModeEnum.WAREHOUSE.requestValue
        view.findViewById<ImageView>(R.id.iv_earnest_close).setOnClickListener {
           dialog?.cancel()
        }
        view.findViewById<ImageView>(R.id.iv_earnest_all).setOnClickListener {
            view.findViewById<ImageView>(R.id.iv_earnest_all).isSelected = true
            view.findViewById<ImageView>(R.id.iv_earnest_part).isSelected = false
            earnestMode = 0
        }
        // The text rows forward to their icon's listener, so selection logic lives in one place
        // per option.
        view.findViewById<TextView>(R.id.tv_earnest_all_content).setOnClickListener {
            view.findViewById<ImageView>(R.id.iv_earnest_all).performClick()
        }
        view.findViewById<ImageView>(R.id.iv_earnest_part).setOnClickListener {
            view.findViewById<ImageView>(R.id.iv_earnest_all).isSelected = false
            view.findViewById<ImageView>(R.id.iv_earnest_part).isSelected = true
            earnestMode = 1
        }
        view.findViewById<TextView>(R.id.tv_earnest_part_content).setOnClickListener {
            view.findViewById<ImageView>(R.id.iv_earnest_part).performClick()
        }

        // A request is sent only when the selection differs from the live mode. dismiss() runs at
        // once without waiting, so the result arrives later as a toast or an event.
        view.findViewById<TextView>(R.id.tv_earnest_confirm).setOnClickListener {
            if (toEarnestIndex(TradeHelper.currentMode()) != earnestMode) {
                checkPositionModel()
            }
            dismiss()
        }

        dialog?.window?.setWindowAnimations(R.style.AnimBottomIn)
        // A transparent window background lets the layout's own background and corners show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
