/*
 * Shows a bottom sheet for choosing a different verification method from the given check items,
 * and reports the choice to its owner. initViewAndEvents fills up to three fixed item slots, one
 * per bean, and marks the slot whose type code matches currentVerifyType as selected. Clicking a
 * slot goes through a companion helper, which passes a type code and the bean to notifySelected
 * only when that type differs from the current one. notifySelected then calls onItemClicked and
 * closes the sheet.
 */
package io.lorravan.login.security.dialog

import android.view.LayoutInflater
import android.view.View
import io.lorravan.contract.common.base.widget.TitleBottomSheetDialogFragment
import io.lorravan.contract.common.bean.CheckItemBean
import io.lorravan.login.R
import io.lorravan.login.security.SecurityCodes
import io.lorravan.login.security.widget.SecuritySelectorItem

class SelectVerifyDialog(
    @param:SecurityCodes.SecurityType
    val currentVerifyType: Int, val checkItems: List<CheckItemBean>
) : TitleBottomSheetDialogFragment() {

    /**
     * Set by the owner before a click. It receives the type code (1, 2 or 3) and the clicked bean,
     * and runs before the sheet is dismissed.
     */
    var onItemClicked: ((Int, CheckItemBean) -> Unit)? = null

    override fun onCreateContentView(from: LayoutInflater): View {
        return from.inflate(R.layout.pop_select_verify, null)
    }

    override fun initViewAndEvents(view: View) {
        setTitle(R.string.hyp_tiny_saas_security_choose_other_verify)
        // Only indices 0 to 2 have a slot view. With four beans, the fourth gets null from the
        // when and is skipped.
        for (i in 0 until checkItems.size) {
            val checkItem: SecuritySelectorItem? = when (i) {
                0 -> this.view?.findViewById(R.id.tv_security_item0)
                1 -> this.view?.findViewById(R.id.tv_security_item1)
                2 -> this.view?.findViewById(R.id.tv_security_item2)
                else -> null
            }
            if (checkItem != null) {
                // Only slots backed by a bean are made visible. With two beans, the third slot
                // keeps whatever visibility the layout gives it.
                checkItem.visibility = View.VISIBLE
                val bean = checkItems[i]
                checkItem.setType(bean.mName)
                // Verify types: 1 = google, 2 = mobile, 3 = email
                when (bean.mName) {
                    "google" -> {
                        checkItem.setOnClickListener { selectGoogle(this, bean, it) }
                        checkItem.isSelected = currentVerifyType == 1
                    }
                    "mobile" -> {
                        checkItem.setOnClickListener { selectMobile(this, bean, it) }
                        checkItem.isSelected = currentVerifyType == 2
                    }
                    "email" -> {
                        checkItem.setOnClickListener { selectEmail(this, bean, it) }
                        checkItem.isSelected = (currentVerifyType == 3)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A null callback is skipped, but the sheet is still dismissed.
     */
    private fun notifySelected(@SecurityCodes.SecurityType type: Int, checkitem: CheckItemBean) {
        if (onItemClicked != null) onItemClicked!!.invoke(type, checkitem)
        dismiss()
    }

    companion object {
        private fun selectGoogle(dialog: SelectVerifyDialog, checkItem: CheckItemBean, view: View?) {
            // Clicking the method that is already current does nothing: no callback fires and the
            // sheet stays open.
            if (dialog.currentVerifyType != 1) {
                dialog.notifySelected(1, checkItem)
            }
        }

        private fun selectMobile(dialog: SelectVerifyDialog, checkItem: CheckItemBean, view: View?) {
            if (dialog.currentVerifyType != 2) dialog.notifySelected(
                2, checkItem
            )
        }

        private fun selectEmail(dialog: SelectVerifyDialog, checkItem: CheckItemBean, view: View?) {
            if (dialog.currentVerifyType != 3) dialog.notifySelected(
                3,
                checkItem
            )
        }
    }
}
