package com.fenrozo.option.lib.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.fenrozo.option.lib.R
import com.fenrozo.option.lib.core.CountdownTimer
import com.fenrozo.option.lib.core.DensityUtils
import com.fenrozo.option.lib.core.HpBarHolder
import com.fenrozo.option.lib.core.TimeFormatter
import com.fenrozo.option.lib.core.loadAvatar
import com.fenrozo.option.lib.core.makeGone
import com.fenrozo.option.lib.core.makeVisible
import com.fenrozo.option.lib.model.BullBearAgainstOrderBean
import kotlinx.android.synthetic.main.legend_option_view_bull_bear_match.view.*

// Listeners and the timer of BullBearAnimator's match, fight and HP animations.

/**
 * While matching: the opponent slot runs through the avatars of [imgList] and tvMatchCountdown shows
 * the match label over the time left of the [countDownMillisInFuture] the player waits. The timer
 * itself runs [millisInFuture] in [viewTop], the match overlay; [resultFlag] is the coin played.
 */
class BullBearMatchCountdownTimer(
    private val view: View,
    private val imgList: List<String>,
    private val context: Context,
    viewTop: ViewGroup,
    resultFlag: String?,
    private val countDownMillisInFuture: Int,
    private val millisInFuture: Int,
    countDownInterval: Long,
) : CountdownTimer(millisInFuture.toLong(), countDownInterval) {
    private var index = 0

    override fun onTick(millisUntilFinished: Long) {
        if (imgList.isNotEmpty()) view.ivMatchAvatar.loadAvatar(imgList[index++ % imgList.size])
        showLeft(millisUntilFinished - (millisInFuture - countDownMillisInFuture))
    }

    override fun onFinish() = showLeft(0)

    private fun showLeft(millis: Long) {
        view.tvMatchCountdown.text = "${context.getString(R.string.legend_option_bull_bear_matching)}\n" +
            TimeFormatter.format(millis.coerceAtLeast(0) + 999)
    }
}

/** The player's side is in: their avatar and name show. */
class BullBearMatchBottomLeftListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.ivMyAvatar.makeVisible()
        view.tvMyName.makeVisible()
    }
}

/** The opponent's side is in: the searching avatar and the countdown show. */
class BullBearMatchRightListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.ivMatchAvatar.makeVisible()
        view.tvMatchCountdown.makeVisible()
    }
}

/** The figures have left: the avatars and the countdown go. */
class BullBearExitMatchSlideListener(private val container: ViewGroup) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        container.ivMatchAvatar?.makeGone()
        container.ivMyAvatar?.makeGone()
        container.tvMyName?.makeGone()
        container.tvMatchCountdown?.makeGone()
    }
}

/** The match overlay has faded out: it is emptied and hidden, then [onFinishCallback] runs. */
class BullBearExitMatchFadeListener(
    private val container: ViewGroup,
    private val onFinishCallback: (() -> Unit)?
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        container.removeAllViews()
        container.makeGone()
        onFinishCallback?.invoke()
    }
}

/** Moves the bull bar to the animated weight; the bear bar takes the rest of [totalHp]. */
class BullBearHpChangeUpdateListener(
    private val bull: HpBarHolder,
    private val bear: HpBarHolder,
    private val totalHp: Float
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val bullWeight = animation.animatedValue as Float
        bull.setWeight(bullWeight)
        bear.setWeight(totalHp - bullWeight)
    }
}

/**
 * Sizes the bull to the animated width; the bear shrinks by as much as the bull grows from the
 * base 130dp, so the two stay the same size together.
 */
class BullBearSizeChangeUpdateListener(
    private val bullLp: ViewGroup.LayoutParams,
    private val bearLp: ViewGroup.LayoutParams,
    private val ivFightBull: View?
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val view = ivFightBull ?: return
        val base = DensityUtils.dp2px(view.context, 130f)
        val size = animation.animatedValue as Int
        bullLp.width = size
        bullLp.height = size
        bearLp.width = 2 * base - size
        bearLp.height = 2 * base - size
        view.requestLayout()
        (view.parent as? View)?.requestLayout()
    }
}

/** Shrinks the button while pressed; the touch still reaches its click listener. */
class BullBearButtonZoomTouchListener(private val view: View) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> view.animate().scaleX(0.9f).scaleY(0.9f)
                .setInterpolator(BullBearAnimator.decelerateInterpolator).setDuration(100).start()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.animate().scaleX(1f).scaleY(1f)
                .setInterpolator(BullBearAnimator.decelerateInterpolator).setDuration(100).start()
        }
        return false
    }
}

/** "Play again": the game goes back to the order form, as on a reset. */
class BullBearAgainListener(private val observer: BullBearStatusObserver) : View.OnClickListener {
    override fun onClick(v: View) = observer.onChanged(BullBearAgainstOrderBean(status = -100))
}

/** The match overlay has left: the fight overlay of [bean]'s model comes in with both avatars, ready for the countdown. */
class BullBearExitListener(
    private val observer: BullBearStatusObserver,
    private val bean: BullBearAgainstOrderBean
) : () -> Unit {
    override fun invoke() {
        val vFight = observer.fragment.view?.findViewById<ViewGroup>(R.id.vFight) ?: return
        if (vFight.visibility == View.GONE) BullBearAnimator.startFightAnimator(vFight, bean.model)
        observer.fragment.setFightAvatar(bean)
    }
}
