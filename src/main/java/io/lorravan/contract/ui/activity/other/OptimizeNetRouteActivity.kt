/*
 * Asks SwitchRouteManager to probe its routes and redraws the route list, first straight away and
 * again when the probe reports back. Each row's delay text depends on the route's done and state
 * fields. Only the route object returned by the probe gets the fastest mark.
 */
package io.lorravan.contract.ui.activity.other

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.bean.RouteModel
import io.lorravan.contract.net.http.SwitchRouteManager

/**
 * Probes every API route the app knows and shows each one's round trip, marking the fastest.
 * Tapping a route switches the app to it; "retest" starts a new round.
 */
class OptimizeNetRouteActivity : BaseActivity() {

    /**
     * The route instance the probe returned; it is compared by identity with the entries of
     * routeList.
     */
    private var fastest: RouteModel? = null

    override fun getContentViewId(): Int = R.layout.activity_optimize_net_route

    override fun initViewsAndEvents() {
        findViewById<View>(R.id.back_iv).setOnClickListener { finish() }
        findViewById<View>(R.id.tv_retest).setOnClickListener { test() }
        test()
    }

    private fun test() {
        // Cleared before each round so the previous round's mark disappears.
        fastest = null
        SwitchRouteManager.instance.findOptimizedst(false, 0) { found ->
            runOnUiThread {
                // A null result leaves no route marked.
                if (found != null) fastest = found
                showRoutes()
            }
        }
        // Redraws at once so every row shows "..." while the probe runs.
        showRoutes()
    }

    private fun showRoutes() {
        val container = findViewById<LinearLayout>(R.id.ll_routes)
        container.removeAllViews()
        SwitchRouteManager.instance.routeList?.forEach { route ->
            val row = LayoutInflater.from(this).inflate(R.layout.item_optimize_route, container, false)
            row.findViewById<TextView>(R.id.tv_name).text = route.route
            // A route still in progress (done 0) shows "..."; a finished route shows its duration
            // when state is 1, and "--" otherwise.
            row.findViewById<TextView>(R.id.tv_delay).text = when {
                route.done == 0 -> "..."
                route.state == 1 -> "${route.duration} ms"
                else -> "--"
            }
            row.findViewById<View>(R.id.tv_fastest).visibility = if (route === fastest) View.VISIBLE else View.GONE
            row.setOnClickListener {
                // Switches the app to this route and closes the screen.
                SwitchRouteManager.instance.resetUrlApp(route.route)
                finish()
            }
            container.addView(row)
        }
    }
}
