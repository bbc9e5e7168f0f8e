package io.lorravan.contract.ui.fragment.asset

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Timed refresh of the asset tab: between resumeRefresh() and pauseRefresh() the live data of
 * refreshLiveData() fires every [REFRESH_INTERVAL] ms, and the shown page reloads on each signal.
 */
class AssetsViewModel : ViewModel() {
    private val refresh = MutableLiveData<Unit>()
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            refresh.value = Unit
            handler.postDelayed(this, REFRESH_INTERVAL)
        }
    }

    fun refreshLiveData(): LiveData<Unit> = refresh

    fun pauseRefresh() {
        handler.removeCallbacks(tick)
    }

    fun resumeRefresh() {
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, REFRESH_INTERVAL)
    }

    override fun onCleared() {
        pauseRefresh()
    }

    companion object {
        const val REFRESH_INTERVAL = 5000L
    }
}
