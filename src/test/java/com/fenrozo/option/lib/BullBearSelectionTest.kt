/*
 * Checks selection behaviour on three screens: CommonSelectDialog's single choice, the avatar
 * editor's confirm gating and list retention, and the profile screen's links to its two edit
 * screens. The avatar and profile tests set values directly on the shared BullBearViewModel from
 * ViewModelProvider(LegendOptionSdk), which the screens observe. Apart from the avatar screen's
 * first load, no server answer is needed.
 */
package com.fenrozo.option.lib

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.fenrozo.option.lib.model.BullBearUserImageBean
import com.fenrozo.option.lib.model.CommonResult
import com.fenrozo.option.lib.model.BullBearUserBean
import com.fenrozo.option.lib.ui.BullBearEditAvatarActivity
import com.fenrozo.option.lib.ui.BullBearEditUsernameActivity
import com.fenrozo.option.lib.ui.BullBearUserInfoActivity
import com.fenrozo.option.lib.ui.viewmodel.BullBearViewModel
import com.fenrozo.option.lib.view.CommonSelectDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BullBearSelectionTest {

    /**
     * A RecyclerView has no view holders until it is measured and laid out, so it is sized to 1080
     * by 1920 first. Only then can findViewHolderForAdapterPosition return the row to click.
     */
    private fun RecyclerView.layoutAndClick(position: Int) {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun selectDialogKeepsExactlyOneRowSelected() {
        SdkServer.initSdk()
        val items = listOf(
            CommonSelectDialog.CommonSelectItem(null, "USDT", true, 1),
            CommonSelectDialog.CommonSelectItem(null, "BTC", false, 2)
        )
        val picked = mutableListOf<Any?>()
        // The dialog is built on the application context, so the app theme is set on it to let the
        // dialog's views resolve themed attributes.
        val dialog = CommonSelectDialog(RuntimeEnvironment.getApplication().also { it.setTheme(R.style.AppTheme) },
            items, { _, item, _ -> picked += item.id }, 40, 40, 0, View.VISIBLE)
        dialog.show()
        // Clicking the second row picks BTC, and its id 2 reaches the callback.
        dialog.findViewById<RecyclerView>(R.id.recyclerView)!!.layoutAndClick(1)
        assertEquals(listOf<Any?>(2), picked)
        // The selection moves: USDT's flag clears and BTC's sets, so exactly one row stays
        // selected.
        assertEquals(listOf(false, true), items.map { it.isSelect })
    }

    @Test
    fun avatarMustBePickedBeforeConfirmAndAFailedReloadKeepsTheList() {
        SdkServer.initSdk()
        val viewModel = ViewModelProvider(LegendOptionSdk).get(BullBearViewModel::class.java)
        val activity = Robolectric.buildActivity(BullBearEditAvatarActivity::class.java).setup().get()
        val confirm = activity.findViewById<Button>(R.id.btnConfirm)
        // Confirm starts disabled, before any avatar is picked.
        assertFalse(confirm.isEnabled)
        // The screen loads the avatars (the stand-in refuses a player not signed in); a list then comes, and a failed
        // reload keeps it.
        SdkServer.waitFor { viewModel.bullBearUserImgsData.value?.isSuccess == false }
        // A successful list of two avatars is pushed, then a failure; the adapter must keep the
        // two rows through the refused reload.
        viewModel.bullBearUserImgsData.value =
            CommonResult(true, listOf(BullBearUserImageBean("a1", "a1.png"), BullBearUserImageBean("a2", "a2.png")), "", null)
        viewModel.bullBearUserImgsData.value = CommonResult(false, null, "refused", null)
        val list = activity.findViewById<RecyclerView>(R.id.rvList)
        assertEquals(2, list.adapter!!.itemCount)
        // Picking the second avatar is what should enable confirm.
        list.layoutAndClick(1)
        // Idling the main looper lets any work the click posted run before confirm is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(confirm.isEnabled)
    }

    @Test
    fun profileShowsTheKnownPlayerAndLeadsToTheEditScreens() {
        SdkServer.initSdk()
        val viewModel = ViewModelProvider(LegendOptionSdk).get(BullBearViewModel::class.java)
        // The player is placed in the view model before the screen opens, so the screen shows
        // Tiger from the held value.
        viewModel.bullBearUserData.value = CommonResult(true, BullBearUserBean("Tiger", null), "", null)
        val activity = Robolectric.buildActivity(BullBearUserInfoActivity::class.java).setup().get()
        val nickname = activity.findViewById<TextView>(R.id.tvNickname)
        assertEquals("Tiger", nickname.text.toString())
        // The nickname leads to the username editor and the avatar to the avatar editor; each is
        // checked through the started intent's component.
        nickname.performClick()
        assertEquals(BullBearEditUsernameActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.findViewById<View>(R.id.ivAvatar).performClick()
        assertEquals(BullBearEditAvatarActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
