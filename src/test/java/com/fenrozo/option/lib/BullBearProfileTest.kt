/*
 * Drives the profile flow end to end against the shared SdkServer. It mints a session for the demo
 * account, trades it over HTTP for the token the SDK is authorised with, then loads the avatars
 * and renames the player through BullBearViewModel. Only then does it open the user info screen,
 * and from its avatar the avatar screen. The view model comes from
 * ViewModelProvider(LegendOptionSdk), so the screens opened later share the data loaded first.
 * Each SdkServer.waitFor idles the main looper between checks, which lets posted results reach the
 * LiveData and the views.
 */
package com.fenrozo.option.lib

import android.app.Application
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.fenrozo.option.lib.ui.BullBearEditAvatarActivity
import com.fenrozo.option.lib.ui.BullBearUserInfoActivity
import com.fenrozo.option.lib.ui.viewmodel.BullBearViewModel
import com.google.gson.JsonParser
import io.lorravan.server.State
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The profile as the game screen's avatar opens it: the win rate, and after a name change the avatar screen lists the avatars and stays open. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BullBearProfileTest {
    @Test
    fun theAvatarScreenOpenedAfterANameChangeListsTheAvatarsOnce() {
        val server = SdkServer.server
        // The session is created directly in the server state; the saasapi/token call then
        // exchanges it for the SDK token read out of data.token.
        val session = server.state.newToken(server.state.accounts[State.DEMO_LOGIN])
        val answer = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "saasapi/token")
            .header("sfg6", session).header("5fu3", "T1").post(ByteArray(0).toRequestBody()).build()).execute()
        SdkServer.initSdk()
        // login comes before authorize, since the SDK checks both the host's sign-in and the
        // token.
        LegendOptionSdk.login()
        LegendOptionSdk.authorize(JsonParser.parseString(answer.body!!.string()).asJsonObject.getAsJsonObject("data").get("token").asString)
        // the game screen has loaded the avatars; the player changed the name
        val viewModel = ViewModelProvider(LegendOptionSdk).get(BullBearViewModel::class.java)
        viewModel.getBullBearUserImgs()
        SdkServer.waitFor { viewModel.bullBearUserImgsData.value?.data?.size == 6 }
        viewModel.editBullBearUsername("bob")
        // The rename must have succeeded before the profile opens, so the info screen starts from
        // a known player.
        SdkServer.waitFor { viewModel.editBullBearUserData.value?.isSuccess == true }

        val info = Robolectric.buildActivity(BullBearUserInfoActivity::class.java).setup()
        // The wait holds until the screen's own load fills in the win rate, expected as 0% here.
        SdkServer.waitFor { info.get().findViewById<TextView>(R.id.tvWinRate).text.toString() == "0%" }
        info.get().findViewById<android.view.View>(R.id.ivAvatar).performClick()
        // Under Robolectric the avatar click only records an intent; nextStartedActivity hands it
        // over so the avatar screen is built from it.
        val avatars = Robolectric.buildActivity(BullBearEditAvatarActivity::class.java, shadowOf(info.get()).nextStartedActivity).setup()
        val list = avatars.get().findViewById<RecyclerView>(R.id.rvList)
        // Six laid-out rows and six adapter items match the six avatars loaded above, so each
        // avatar is listed once.
        SdkServer.waitFor { list.childCount == 6 && list.adapter!!.itemCount == 6 }
        // The avatar screen stays open once its list is filled.
        assertFalse(avatars.get().isFinishing)
        // Both screens are torn down and the SDK logged out, so the shared view model and session
        // do not reach later tests.
        avatars.pause().stop().destroy()
        info.pause().stop().destroy()
        LegendOptionSdk.logout()
    }
}
