/*
 * Drives the bull/bear duel screen from a stream of BullBearAgainstOrderBean updates by switching
 * between three containers: the order panel vOrder, the matching panel vMatch and the fight panel
 * vFight. Each update's status code picks one branch in onSafeChanged, which shows or hides those
 * containers, starts BullBearAnimator effects and fills countdown, HP, label and profit views. No
 * state is kept in this class: visibility of vMatch and vFight, plus the chart's
 * bullBearStartTime, record how far the duel has gone, so the guards on them decide whether
 * animations start again. After every branch, the chart's fight flag and background and the
 * fragment's avatars are refreshed.
 */
package com.fenrozo.option.lib.ui

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.fenrozo.option.lib.LegendOptionSdk
import com.fenrozo.option.lib.R
import com.fenrozo.option.lib.core.DensityUtils
import com.fenrozo.option.lib.core.SafeObserver
import com.fenrozo.option.lib.core.SpanUtils
import com.fenrozo.option.lib.core.TimeFormatter
import com.fenrozo.option.lib.core.format
import com.fenrozo.option.lib.core.getTrendColor
import com.fenrozo.option.lib.core.loadAvatar
import com.fenrozo.option.lib.core.makeGone
import com.fenrozo.option.lib.core.makeVisible
import com.fenrozo.option.lib.model.BullBearAgainstOrderBean
import com.fenrozo.option.lib.model.enumerate.BullBearDirection
import com.fenrozo.option.lib.view.kline.OptionChart

/**
 * Observer bound to one BullBearFragment, reaching all of its views through requireView(), so it
 * must only receive updates while the fragment's view exists.
 */
class BullBearStatusObserver(internal val fragment: BullBearFragment) : SafeObserver<BullBearAgainstOrderBean> {

    /**
     * requireNotNull throws on a null update. A status with no branch below, such as 4, changes no
     * containers but still runs the chart and avatar refresh at the end.
     */
    override fun onSafeChanged(value: BullBearAgainstOrderBean?) {
        val bean = requireNotNull(value)
        when (bean.status) {
            -100, -1 -> { // 重置到下单界面
                if (bean.status != -100){
                    LegendOptionSdk.provider.onToastMessage(fragment.mContext, fragment.getString(R.string.legend_option_bull_bear_match_failed))
                    fragment.assetsViewModel.getAssets(fragment.selectedCoinName)
                }
                // A start time of 0 re-arms the check in the status 1 branch, so the next fight
                // sets the chart start time and avatars again.
                fragment.requireView().findViewById<OptionChart>(R.id.optionChart).bullBearStartTime = 0
                BullBearAnimator.cancelCountdown()
                // Clearing children before hiding leaves the container empty, and being gone lets
                // the isGone guards in later branches start the match or fight animation again.
                fragment.requireView().findViewById<FrameLayout>(R.id.vMatch).removeAllViews()
                fragment.requireView().findViewById<FrameLayout>(R.id.vMatch).makeGone()
                fragment.requireView().findViewById<FrameLayout>(R.id.vFight).removeAllViews()
                fragment.requireView().findViewById<FrameLayout>(R.id.vFight).makeGone()
                fragment.requireView().findViewById<LinearLayout>(R.id.vOrder).makeVisible()
            }
            3 -> { // 开始
                fragment.requireView().findViewById<LinearLayout>(R.id.vOrder).makeGone()
                fragment.requireView().findViewById<FrameLayout>(R.id.vMatch).makeGone()
                // The fight animation runs only on the first fight-type update; later updates
                // reuse vFight's existing children and only refresh their text.
                if (fragment.requireView().findViewById<FrameLayout>(R.id.vFight).isGone) {
                    BullBearAnimator.startFightAnimator(fragment.requireView().findViewById(R.id.vFight), bean.model)
                }
                // Each child lookup uses ?. so a vFight layout without that view is skipped
                // instead of crashing.
                fragment.requireView().findViewById<FrameLayout>(R.id.vFight).findViewById<TextView>(R.id.tvCountDown)
                    ?.let {
                        it.text = SpanUtils.setRelativeSize("GO\n", 1.2f)
                    }
                fragment.requireView().findViewById<OptionChart>(R.id.optionChart).bullBearStartTime = bean.startTime
            }
            // The end branch also starts the fight animator if vFight is still gone, so a result
            // can be drawn even when no start or fight update arrived first.
            2 -> { //结束
                fragment.requireView().findViewById<FrameLayout>(R.id.vMatch).removeAllViews()
                fragment.requireView().findViewById<FrameLayout>(R.id.vMatch).makeGone()

                if (fragment.requireView().findViewById<FrameLayout>(R.id.vFight).isGone) {
                    BullBearAnimator.startFightAnimator(fragment.requireView().findViewById(R.id.vFight), bean.model)
                }
                fragment.requireView().findViewById<FrameLayout>(R.id.vFight)
                    .findViewById<TextView>(R.id.tvCountDown)
                    ?.let {
                        // The countdown is in seconds and TimeFormatter takes milliseconds, so 30
                        // becomes 30000L.
                        it.text = TimeFormatter.format(bean.countdown * 1000L)
                    }

                //双人对战血条
                if (fragment.requireView().findViewById<FrameLayout>(R.id.vFight).findViewById<LinearLayout>(R.id.llBullBearHp) != null) {
                    // When both HP values are 0 or below, the bars and HP texts keep their
                    // previous state.
                    if (bean.bearHp > 0 || bean.bullHp > 0) {
                        //hp值
                        fragment.requireView().findViewById<FrameLayout>(R.id.vFight)
                            .findViewById<TextView>(R.id.tvBullHp)
                            ?.let {
                                it.text = bean.bullHp.format() + " HP"
                            }
                        fragment.requireView().findViewById<FrameLayout>(R.id.vFight)
                            .findViewById<TextView>(R.id.tvBearHp)
                            ?.let {
                                it.text = bean.bearHp.format() + " HP"
                            }
                        //血条渐变
                        BullBearAnimator.startHpChangeAnimator(
                            fragment.requireView().findViewById<FrameLayout>(R.id.vFight).findViewById(R.id.llBullBearHp),
                            fragment.requireView().findViewById<FrameLayout>(R.id.vFight).findViewById(R.id.vBullHp),
                            fragment.requireView().findViewById<FrameLayout>(R.id.vFight).findViewById(R.id.vBearHp),
                            bean.bullHp, bean.bearHp
                        )
                        // Exact 0.0 comparison: a bull with no HP left gives the bear bar its
                        // winning drawable, and the check at 99 mirrors this for the bull.
                        if (bean.bullHp == 0.0) {
                            fragment.requireView().findViewById<FrameLayout>(R.id.vFight)
                                .findViewById<View>(R.id.vBearHp)
                                ?.setBackgroundResource(R.drawable.legend_option_bg_bull_bear_hp_progress_bear_win)
                        }
                        if (bean.bearHp == 0.0) {
                            fragment.requireView().findViewById<FrameLayout>(R.id.vFight)
                                .findViewById<View>(R.id.vBullHp)
                                ?.setBackgroundResource(R.drawable.legend_option_bg_bull_bear_hp_progress_bull_win)
                        }
                    }
                }
                // The in-fight group is hidden and the result group shown, so the end state
                // replaces the live view inside the same container.
                fragment.requireView().findViewById<FrameLayout>(R.id.vFight).findViewById<Group>(R.id.groupFight)
                    ?.let {
                        it.makeGone()
                    }

                fragment.requireView().findViewById<FrameLayout>(R.id.vFight).findViewById<Group>(R.id.groupResult)
                    ?.let {
                        it.makeVisible()
                    }
                // One color, picked from the sign of the amount, is shared by the amount and info
                // texts so they always match.
                val color = bean.amount.getTrendColor(fragment.mContext)
                fragment.requireView().findViewById<FrameLayout>(R.id.vFight).findViewById<TextView>(R.id.tvAmount)
                    ?.let {
                        it.setTextColor(color)
                    }
                fragment.requireView().findViewById<FrameLayout>(R.id.vFight).findViewById<TextView>(R.id.tvInfo)
                    ?.let {
                        it.setTextColor(color)
                    }
                //计算盈亏
                fragment.requireView().findViewById<FrameLayout>(R.id.vFight).findViewById<TextView>(R.id.tvAmount)
                    ?.let {
                        // The signed amount is followed by a space and the coin name at 60% text
                        // size.
                        val builder = TextUtils.concat(bean.amount.format(showPlus = true), SpanUtils.setRelativeSize(" ${bean.coinName}", 0.6f))
                        it.text = builder
                    }
                fragment.requireView().findViewById<FrameLayout>(R.id.vFight).findViewById<TextView>(R.id.tvInfo)
                    ?.let {
                        // winStatus 1 means win and -1 means fail, and any other value, including
                        // 0, falls through to the tie text; the countdown view at 136 uses the
                        // same mapping.
                        it.setText(
                            if (bean.winStatus == 1) R.string.legend_option_bull_bear_win_info else if(bean.winStatus == -1) R.string.legend_option_bull_bear_fail_info else R.string.legend_option_bull_bear_tie_info
                        )
                    }
                fragment.requireView().findViewById<FrameLayout>(R.id.vFight).findViewById<TextView>(R.id.tvCountDown)
                    ?.let {
                        it.setText(
                            if (bean.winStatus == 1) R.string.legend_option_win else if(bean.winStatus == -1) R.string.legend_option_fail else R.string.legend_option_tie
                        )
                    }
                //再来一局

                fragment.requireView().findViewById<FrameLayout>(R.id.vFight).findViewById<Button>(R.id.btnAgain)
                    ?.setOnClickListener(
                        BullBearAgainListener(this)
                    )
                // Assets are reloaded after the result, as in the -1 reset branch.
                fragment.assetsViewModel.getAssets(fragment.selectedCoinName)
            }
            // Live fight branch, which receives repeated updates while the duel runs.
            1 -> { // 对战
                fragment.requireView().findViewById<LinearLayout>(R.id.vOrder).makeGone()
                fragment.requireView().findViewById<FrameLayout>(R.id.vMatch).makeGone()
                if (fragment.requireView().findViewById<FrameLayout>(R.id.vFight).isGone) {
                    BullBearAnimator.startFightAnimator(fragment.requireView().findViewById(R.id.vFight), bean.model)
                }

                // Only the first fight update with a positive start time sets the chart start and
                // avatars. Afterwards bullBearStartTime is non-zero, so this is skipped until a -1
                // or -100 reset sets it back to 0.
                if (fragment.requireView().findViewById<OptionChart>(R.id.optionChart).bullBearStartTime == 0L && bean.startTime > 0L) {
                    fragment.requireView().findViewById<OptionChart>(R.id.optionChart).bullBearStartTime = bean.startTime
                    fragment.setFightAvatar(bean)
                }
                // Decimal places for the chart label come from the current option's indexAccuracy,
                // with 4 when there is no option or no accuracy.
                val scale = fragment.currentOption?.indexAccuracy?: 4
                // Bull increment wins when both are positive. The last setLabel argument is the
                // side: 1 for bull, -1 for bear, 0 for neither, and each side uses its own up or
                // down color on tvHpInc.
                if (bean.bullHpInc > 0) {
                    fragment.requireView().findViewById<OptionChart>(R.id.optionChart)
                        .setLabel("${fragment.getString(R.string.legend_option_bull)} ${bean.bullHpInc.format(scale, scale, true)}", 1)
                    fragment.requireView().findViewById<FrameLayout>(R.id.vFight).findViewById<TextView>(R.id.tvHpInc)
                        ?.text = bean.bullHpInc.format(showPlus = true)
                    fragment.requireView().findViewById<FrameLayout>(R.id.vFight).findViewById<TextView>(R.id.tvHpInc)
                        ?.setTextColor(
                            ContextCompat.getColor(
                                fragment.mContext,
                                R.color.legend_option_color_up
                            )
                        )
                } else if (bean.bearHpInc > 0) {
                    fragment.requireView().findViewById<OptionChart>(R.id.optionChart)
                        .setLabel("${fragment.getString(R.string.legend_option_bear)} ${bean.bearHpInc.format(scale, scale, true)}", -1)
                    fragment.requireView().findViewById<FrameLayout>(R.id.vFight).findViewById<TextView>(R.id.tvHpInc)
                        ?.setText(bean.bearHpInc.format(showPlus = true))
                    fragment.requireView().findViewById<FrameLayout>(R.id.vFight).findViewById<TextView>(R.id.tvHpInc)
                        ?.setTextColor(
                            ContextCompat.getColor(
                                fragment.mContext,
                                R.color.legend_option_color_down
                            )
                        )
                } else {
                    // With neither increment positive, the label gets bearHpInc formatted with no
                    // side name, and the floating increment text is cleared.
                    fragment.requireView().findViewById<OptionChart>(R.id.optionChart)
                        .setLabel(" ${bean.bearHpInc.format(scale, scale, true)}", 0)
                    fragment.requireView().findViewById<FrameLayout>(R.id.vFight).findViewById<TextView>(R.id.tvHpInc)
                        ?.setText("")
                }
                // Alpha and offset are reset before animating so every update replays the effect:
                // the text starts transparent 50dp lower and rises to its place at full opacity
                // over 500 ms.
                fragment.requireView().findViewById<FrameLayout>(R.id.vFight).findViewById<TextView>(R.id.tvHpInc)
                    ?.setAlpha(0f)
                fragment.requireView().findViewById<FrameLayout>(R.id.vFight).findViewById<TextView>(R.id.tvHpInc)
                    ?.setTranslationY(DensityUtils.dpToPx(fragment.mContext, 50f))
                fragment.requireView().findViewById<FrameLayout>(R.id.vFight).findViewById<TextView>(R.id.tvHpInc)
                    ?.animate()?.let { it ->
                        it.alpha(1f)
                            ?.translationY(0f)
                            ?.setInterpolator(BullBearAnimator.decelerateInterpolator)
                            ?.setDuration(500)?.start()
                    }
                fragment.requireView().findViewById<FrameLayout>(R.id.vFight).findViewById<TextView>(R.id.tvCountDown)
                    ?.let {
                        it.text = TimeFormatter.format(bean.countdown * 1000L)
                    }
                // Same HP bar update as the end branch, plus scaling of the bull and bear images
                // from the two HP values. There are no win drawables here because the duel is
                // still running.
                if (fragment.requireView().findViewById<FrameLayout>(R.id.vFight).findViewById<LinearLayout>(R.id.llBullBearHp) != null) {
                    if (bean.bearHp > 0 || bean.bullHp > 0) {
                        fragment.requireView().findViewById<FrameLayout>(R.id.vFight)
                            .findViewById<TextView>(R.id.tvBullHp)
                            ?.let {
                                it.text = bean.bullHp.format() + " HP"
                            }
                        fragment.requireView().findViewById<FrameLayout>(R.id.vFight)
                            .findViewById<TextView>(R.id.tvBearHp)
                            ?.let {
                                it.text = bean.bearHp.format() + " HP"
                            }
                        BullBearAnimator.startHpChangeAnimator(
                            fragment.requireView().findViewById<FrameLayout>(R.id.vFight).findViewById(R.id.llBullBearHp),
                            fragment.requireView().findViewById<FrameLayout>(R.id.vFight).findViewById(R.id.vBullHp),
                            fragment.requireView().findViewById<FrameLayout>(R.id.vFight).findViewById(R.id.vBearHp),
                            bean.bullHp, bean.bearHp
                        )
                        BullBearAnimator.startBullBearSizeChangeAnimator(
                            fragment.requireView().findViewById<FrameLayout>(R.id.vFight)
                                .findViewById(R.id.ivFightBull),
                            fragment.requireView().findViewById<FrameLayout>(R.id.vFight)
                                .findViewById(R.id.ivFightBear),
                            bean.bullHp, bean.bearHp
                        )
                    }
                }
            }
            // Pre-start countdown only rewrites the number at 1.2x size. It does not touch
            // container visibility, and a missing vFight or text view is skipped.
            5 -> { // 倒计时
                val vFight = fragment.requireView().findViewById<FrameLayout>(R.id.vFight)
                val tvCountDown = vFight?.findViewById<TextView>(R.id.tvCountDown)
                tvCountDown?.text = SpanUtils.setRelativeSize(bean.countdown.toString(), 1.2f)
            }
            // Matching starts the match animator only when vMatch is gone, so repeated status 6
            // updates do not restart it. The countdown is passed in milliseconds, e.g. 15 becomes
            // 15000.
            6 -> { // 匹配中
                if (fragment.requireView().findViewById<FrameLayout>(R.id.vMatch).isGone) {
                    BullBearAnimator.startMatchAnimator(
                        fragment.requireView().findViewById(R.id.vMatch),
                        BullBearDirection.of(bean.direction),
                        bean.model,
                        (fragment.viewModel.bullBearUserImgsData.value?.data?.map { it.imgUrl }) ?: emptyList(),
                        fragment.viewModel.bullBearUserData.value?.data,
                        fragment.selectedCoinName,
                        bean.countdown * 1000
                    )
                }
            }
            // A successful match builds the match panel if status 6 never arrived. It passes no
            // countdown and stops the running countdown.
            0 -> { // 匹配成功
                if (fragment.requireView().findViewById<FrameLayout>(R.id.vMatch).isGone) {
                    BullBearAnimator.startMatchAnimator(
                        fragment.requireView().findViewById(R.id.vMatch),
                        BullBearDirection.of(bean.direction),
                        bean.model,
                        (fragment.viewModel.bullBearUserImgsData.value?.data?.map { it.imgUrl }) ?: emptyList(),
                        fragment.viewModel.bullBearUserData.value?.data,
                        fragment.selectedCoinName
                    )
                }
                BullBearAnimator.cancelCountdown()
                // 对手头像
                fragment.requireView().findViewById<FrameLayout>(R.id.vMatch).findViewById<ImageView>(R.id.ivMatchAvatar)?.loadAvatar(bean.userInfoVs?.imgUrl)
                // 前半句换成匹配成功文案，换行后的部分放大
                val tvMatchCountdown = fragment.requireView().findViewById<FrameLayout>(R.id.vMatch).findViewById<TextView>(R.id.tvMatchCountdown)?.text.toString()
                val suffixTime = tvMatchCountdown.substringAfter('\n')
                fragment.requireView().findViewById<FrameLayout>(R.id.vMatch).findViewById<TextView>(R.id.tvMatchCountdown)?.text =
                    TextUtils.concat(fragment.getString(R.string.legend_option_bull_bear_match_success), "\n", SpanUtils.setRelativeSize(suffixTime, 1.4f))
                // vOrder is hidden here, not in the matching branch, so it stays visible while a
                // match is being searched.
                fragment.requireView().findViewById<LinearLayout>(R.id.vOrder).makeGone()
                // The match panel only plays its exit animation when it is visible.
                // BullBearExitListener gets this observer and the bean so it can continue after
                // the exit.
                if (fragment.requireView().findViewById<FrameLayout>(R.id.vMatch).isVisible) {
                    BullBearAnimator.exitMatchAnimator(
                        fragment.requireView().findViewById(R.id.vMatch),
                        BullBearExitListener(this, bean)
                    )
                }
            }
        }

        // Chart fight mode is on only for status 1 (fighting) and 2 (ended).
        fragment.requireView().findViewById<OptionChart>(R.id.optionChart).setBullBearFight(bean.status == 1 || bean.status == 2)
        // Resource 0 clears the chart background for statuses 0 and above, while the negative
        // reset statuses get the bull/bear chart drawable back.
        fragment.requireView().findViewById<OptionChart>(R.id.optionChart).setBackgroundResource(if (bean.status >= 0) 0 else R.drawable.legend_option_bg_bull_bear_chart)
        // Avatars are refreshed on every update, including any status without a branch, in
        // addition to the one-time call in the fight branch.
        fragment.setFightAvatar(bean)
    }
}
