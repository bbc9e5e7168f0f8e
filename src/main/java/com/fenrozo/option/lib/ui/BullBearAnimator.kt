/*
 * Builds and animates a bull-versus-bear matchup screen inside a caller-supplied container. It
 * inflates a match layout and slides its panels and creatures in, swaps in a fight layout, and
 * slides the match pieces back out. It also tweens the hp bar weights and the bull's size. Every
 * ObjectAnimator started here goes into one shared list, so cancelAllAnimator can stop them
 * together. The hp and size tweens each live in their own field and are cancelled before a
 * replacement starts. At most one countdown timer is held, and starting a new match disposes the
 * old one.
 */
package com.fenrozo.option.lib.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import com.fenrozo.option.lib.LegendOptionSdk
import com.fenrozo.option.lib.R
import com.fenrozo.option.lib.core.CountdownTimer
import com.fenrozo.option.lib.core.DensityUtils
import com.fenrozo.option.lib.core.HpBarHolder
import com.fenrozo.option.lib.core.loadAvatar
import com.fenrozo.option.lib.core.makeVisible
import com.fenrozo.option.lib.model.BullBearUserBean
import com.fenrozo.option.lib.model.enumerate.BullBearDirection
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs
import kotlinx.android.synthetic.main.legend_option_view_bull_bear_fight.view.*
import kotlinx.android.synthetic.main.legend_option_view_bull_bear_match.view.*

object BullBearAnimator {
    /**
     * 牛熊英雄对决开始匹配动画
     */
    fun startMatchAnimator(
            container: ViewGroup,
            direction: BullBearDirection,
            model: String?,
            imgList: List<String>,
            user: BullBearUserBean?,
            coinName: String?,
            countDownTime: Int = 30000,
    ) {
        // Clearing the container first leaves only the freshly inflated match layout, replacing
        // any earlier match or fight view.
        container.makeVisible()
        container.removeAllViews()
        val context = container.context
        val view = LayoutInflater.from(context).inflate(
                R.layout.legend_option_view_bull_bear_match,
                container,
                false
        )
        container.addView(view)
        // The top-right panel and the right-hand image take the side named by direction, and the
        // left image takes the opposite side; the else branch mirrors every choice.
        if (direction == BullBearDirection.BullWin) {
            //设置好开奖区域的背景色为牛
            if (BullBearUtils.isAllIn(model)) {
                view.vTopRightBg.setBackgroundResource(R.drawable.legend_option_bg_match_top_right_up2)
            } else {
                view.vTopRightBg.setBackgroundResource(R.drawable.legend_option_bg_match_top_right_up)
            }
            //设置好开奖区域里的图片熊和牛
            view.ivRight.setImageResource(R.drawable.legend_option_ic_match_bull_right)
            view.ivLeft.setImageResource(R.drawable.legend_option_ic_match_bear_left)
            //设置中间头像的背景色
            view.ivMatchAvatar.setBackgroundResource(R.drawable.legend_option_bg_round_solid_color_down)
        } else {
            //设置好开奖区域的背景色为熊
            if (BullBearUtils.isAllIn(model)) {
                view.vTopRightBg.setBackgroundResource(R.drawable.legend_option_bg_match_top_right_down2)
            } else {
                view.vTopRightBg.setBackgroundResource(R.drawable.legend_option_bg_match_top_right_down)
            }
            //设置好开奖区域里的图片熊和牛
            view.ivRight.setImageResource(R.drawable.legend_option_ic_match_bear_right)
            view.ivLeft.setImageResource(R.drawable.legend_option_ic_match_bull_left)
            //设置中间头像的背景色
            view.ivMatchAvatar.setBackgroundResource(R.drawable.legend_option_bg_round_solid_color_up)
        }
        // A null user passes a null image url and leaves the name text null.
        view.ivMyAvatar.loadAvatar(
                user?.imgUrl,
        )
        view.tvMyName.text = user?.userName
        // Disposing before replacing keeps a single countdown ticking; without it a restarted
        // match would leave the old timer running.
        countDownTimer?.dispose()
        // The same duration feeds both timer lengths, so the default 30000 ms at a 200 ms interval
        // gives about 150 ticks.
        countDownTimer = BullBearMatchCountdownTimer(
                view = view,
                imgList = imgList,
                context = context,
                viewTop = container,
                resultFlag = coinName,
                countDownMillisInFuture = countDownTime,
                millisInFuture = countDownTime,
                countDownInterval = 200L,
        )
        countDownTimer?.start()

        // 背景渐入动画效果
        val bgAnimator = ObjectAnimator.ofFloat(view.vBg, "alpha", 1f).apply { duration = 100 }
        bgAnimator.start()
        animatorList.add(bgAnimator)

        //背景过渡斜拉进入的动画效果
        val topSlideAnimator = ObjectAnimator.ofFloat(view.vTopRightBg, "translationX", 0f).apply {
            duration = 500
        }
        topSlideAnimator.start()
        animatorList.add(topSlideAnimator)
        val bottomSlideAnimator = ObjectAnimator.ofFloat(view.vBottomLeftBg, "translationX", 0f).apply {
            duration = 500
        }
        bottomSlideAnimator.start()
        // The follow-on listener is added right after start(); it still receives the end callback
        // because the animation runs on later frames.
        bottomSlideAnimator.addListener(BullBearMatchBottomLeftListener(view))
        animatorList.add(bottomSlideAnimator)
        //熊或牛进入动画
        val rightSlideAnimator = ObjectAnimator.ofFloat(view.ivRight, "translationX", 0f).apply {
            duration = 200
            startDelay = 400
        }
        rightSlideAnimator.start()
        rightSlideAnimator.addListener(BullBearMatchRightListener(view))
        animatorList.add(rightSlideAnimator)
        val leftSlideAnimator =
                ObjectAnimator.ofFloat(view.ivLeft, "translationX", 0f).apply {
                    duration = 200
                    startDelay = 500
                }
        leftSlideAnimator.start()
        animatorList.add(leftSlideAnimator)
    }

    /**
     * 开始打斗动画
     */
    fun startFightAnimator(container: ViewGroup, model: String?) {
        container.makeVisible()
        container.removeAllViews()
        val view = LayoutInflater.from(container.context).inflate(
                R.layout.legend_option_view_bull_bear_fight,
                container,
                false
        )
        // All-in mode selects a separate fight background; nothing else in the fight layout
        // depends on the model.
        val background = if (BullBearUtils.isAllIn(model)) {
            R.drawable.legend_option_bg_bull_bear_fight_all_in
        } else {
            R.drawable.legend_option_bg_bull_bear_fight
        }
        view.setBackgroundResource(background)
        container.addView(view)
        // 背景渐入动画效果
        val bgAnimator = ObjectAnimator.ofFloat(view.vFightBg, "alpha", 1f).apply {
            duration = 100
        }
        bgAnimator.start()
        animatorList.add(bgAnimator)

        val bgTranslationY = ObjectAnimator.ofFloat(view.vFightBg, "translationY", 1f).apply {
            duration = 100
        }
        bgTranslationY.start()
        animatorList.add(bgTranslationY)
        //牛或者熊开始内卷
        val bullStartAnimator =
                ObjectAnimator.ofFloat(view.ivFightBull, "translationX", 0f).apply {
                    duration = 200
                    startDelay = 200
                }
        bullStartAnimator.start()
        animatorList.add(bullStartAnimator)

        val bearStartAnimator =
                ObjectAnimator.ofFloat(view.ivFightBear, "translationX", 0f).apply {
                    duration = 200
                    startDelay = 300
                }
        bearStartAnimator.start()
        animatorList.add(bearStartAnimator)

    }


    /**
     * 开始退出比赛对局动画
     */
    fun exitMatchAnimator(container: ViewGroup, onFinishCallback: (() -> Unit)? = null) {
        //熊或牛退场动画
        val slideLeftAnimator = ObjectAnimator.ofFloat(container.ivLeft, "translationX", -(container.ivLeft.measuredWidth).toFloat()).apply {
            duration = 200
        }
        slideLeftAnimator.start()
        animatorList.add(slideLeftAnimator)

        val slideRightAnimator = ObjectAnimator.ofFloat(container.ivRight, "translationX", container.ivRight.measuredWidth.toFloat()).apply {
            startDelay = 100
            duration = 200
        }
        slideRightAnimator.start()
        slideRightAnimator.addListener(BullBearExitMatchSlideListener(container))
        animatorList.add(slideRightAnimator)
        //背景过渡斜拉出去的动画效果
        val slideTopLeftAnimator = ObjectAnimator.ofFloat(container.vBottomLeftBg, "translationX", -(container.vBottomLeftBg.measuredWidth).toFloat()).apply {
            duration = 250
            startDelay = 200
        }
        slideTopLeftAnimator.start()
        animatorList.add(slideTopLeftAnimator)
        val slideBottomRightAnimator =
                ObjectAnimator.ofFloat(container.vTopRightBg, "translationX", container.vTopRightBg.measuredWidth.toFloat()).apply {
                    duration = 250
                    startDelay = 200
                }
        slideBottomRightAnimator.start()
        animatorList.add(slideBottomRightAnimator)
        //背景退出动画效果
        val bgAnimator = ObjectAnimator.ofFloat(container.vBg, "alpha", 0f).apply {
            duration = 50
            startDelay = 400
            // The finish callback rides on the background fade, which is the last animator to end
            // at 450 ms.
            addListener(
                    BullBearExitMatchFadeListener(
                            container,
                            onFinishCallback
                    )
            )
        }
        bgAnimator.start()
        animatorList.add(bgAnimator)

    }


    /**
     * 开始更新血条数据动画
     */
    fun startHpChangeAnimator(
            linearLayout: LinearLayout,
            bullView: View,
            bearView: View,
            bullHp: Double,
            bearHp: Double,
    ) {
        // Setting weightSum to the hp total makes each weight a share of the bar; for example,
        // bull 30 and bear 70 give a sum of 100 and a bull target of 30.
        val totalHp = (bearHp + bullHp).toFloat()
        linearLayout.weightSum = totalHp
        val ivBullHolder = HpBarHolder(bullView, false)
        val ivBearHolder = HpBarHolder(bearView, true)
        // Cancelling the running tween prevents two animators from writing the same weights at
        // once.
        hpChangeAnimator?.cancel()
        // Starting from the bull view's current weight lets a new update continue smoothly from
        // wherever the bar is now.
        hpChangeAnimator = ValueAnimator.ofFloat(
                (ivBullHolder.view.layoutParams as LinearLayout.LayoutParams).weight,
                bullHp.toFloat()
        ).apply {
            duration = 500
            addUpdateListener(
                    BullBearHpChangeUpdateListener(
                            ivBullHolder,
                            ivBearHolder,
                            totalHp
                    )
            )
            start()
        }
    }

    /**
     * 开始更新牛熊大小动画
     */
    fun startBullBearSizeChangeAnimator(
            ivFightBull: View?,
            ivFightBear: View?,
            bullHp: Double,
            bearHp: Double,
    ) {
        // The size factor is 1 ± 0.2·|bullHp/average − 1|. For example, bull 60 and bear 40 give
        // an average of 50, a ratio of 1.2 and a width of dp130 × 1.04; bull 40 gives dp130 ×
        // 0.96. Non-negative hp keeps the factor between 0.8 and 1.2.
        val average = (bearHp + bullHp) / 2
        val bullLp = ivFightBull?.layoutParams
        val bearLp = ivFightBear?.layoutParams
        // Nothing is animated if either view or its layout params are missing.
        if (bullLp == null || bearLp == null) return
        val bullSize = bullHp / average
        val offset = abs(bullSize - 1) * .2
        val actual = dp130 * when {
            bullSize > 1 -> {
                1 + offset
            }

            bullSize < 1 -> {
                1 - offset
            }

            else -> 1.0
        }
        bulBearSizeChangeAnimator?.cancel()
        // The tween runs from the bull's current width to the target, and the listener receives
        // both params so both creatures can be resized together.
        bulBearSizeChangeAnimator = ValueAnimator.ofInt(bullLp.width, actual.toInt()).apply {
            duration = 500
            addUpdateListener(BullBearSizeChangeUpdateListener(bullLp, bearLp, ivFightBull))
            start()
        }
    }

    val decelerateInterpolator = DecelerateInterpolator()

    /**
     * 设置一个投票点击缩放动画
     */
    fun setButtonZoomAnimator(
            view: View,
    ) {
        // setOnTouchListener replaces any touch listener already on the view, so calling this
        // again only swaps in a fresh zoom listener.
        view.setOnTouchListener(BullBearButtonZoomTouchListener(view))
    }

    // This field is separate from animatorList, so cancelAllAnimator does not stop the hp tween.
    private var hpChangeAnimator: ValueAnimator? = null

    // The size tween is held apart from animatorList as well, and cancelAllAnimator leaves it
    // running.
    private var bulBearSizeChangeAnimator: ValueAnimator? = null

    private var countDownTimer: CountdownTimer? = null

    // The list grows with every start call until cancelAllAnimator clears it. Iterating a
    // copy-on-write list walks a snapshot, so callbacks fired during cancel cannot disturb the
    // loop.
    private val animatorList = CopyOnWriteArrayList<Animator>()

    // On Android, cancel() also delivers end callbacks, so listeners attached to these animators
    // run at this point.
    fun cancelAllAnimator() {
        animatorList.forEach {
            it.cancel()
        }
        animatorList.clear()
        countDownTimer?.dispose()
        countDownTimer = null
    }

    // Stops only the countdown and leaves any running animations untouched.
    fun cancelCountdown() {
        countDownTimer?.dispose()
        countDownTimer = null
    }

    // The value is computed on first use, so LegendOptionSdk.context must already be set before
    // the first size change.
    private val dp130: Int by lazy {
        DensityUtils.dp2px(LegendOptionSdk.context, 130f)
    }
}
