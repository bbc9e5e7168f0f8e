/*
 * Shows progress by stretching an ImageView fill over a background ConstraintLayout, both taken
 * from an inflated layout. The constructor reads progressMode: 0 paints both views with color
 * resources, and any other value uses the given drawables. It also reads max and progress from
 * attributes, with defaults 100 and 0. updateProgress clamps these values and sets the fill's
 * width to progress/max of the background's width. It runs after each draw, on layout changes, and
 * from setProgress or setMax when upData is true.
 */
package io.lorravan.contract.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import io.lorravan.contract.common.R

/**
 * 进度条，使用 ImageView 来显示完成的进度，支持颜色模式和图片模式
 */
class ProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, 0,) {
    /**
     * Root of the inflated layout, used to look up backgroundProgressBar and ivProgressBar.
     */
    private var view: View

    private var max = 100
    private var progress = 0

    init {
        // 加载布局文件
        view = LayoutInflater.from(context).inflate(R.layout.hyp_tiny_saas_layout_progressbar, this, true)

        // 获取自定义属性
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressBar)

        // 检查 progressMode 属性并根据其值处理逻辑
        val mode = typedArray.getInt(R.styleable.ProgressBar_progressMode, 0)

        // Mode 0 takes color resource ids, falling back to the library's own colors, and applies
        // them as plain backgrounds.
        if (mode == 0) {
            // 使用颜色代替可绘制资源的逻辑
            val progressColor = typedArray.getResourceId(
                R.styleable.ProgressBar_progressColor, R.color.hyp_tiny_saas_F0B90B
            )
            // 自定义属性，提供默认值
            val bgColor = typedArray.getResourceId(
                R.styleable.ProgressBar_progressBackgroundColor,
                R.color.hyp_tiny_saas_daynight_f7f8fa_20242C
            )
            view.findViewById<ConstraintLayout>(R.id.backgroundProgressBar).setBackgroundColor(resources.getColor(bgColor))
            view.findViewById<ImageView>(R.id.ivProgressBar).setBackgroundColor(resources.getColor(progressColor))
        } else {
            // 可绘制资源的逻辑
            val progressDrawable = typedArray.getDrawable(R.styleable.ProgressBar_progressDrawable)
            // A missing drawable attribute leaves the layout's own image or background untouched.
            val bgProgressDrawable = typedArray.getDrawable(
                R.styleable.ProgressBar_progressBackgroundDrawable
            )


            // 设置进度条的图片
            progressDrawable?.let {
                view.findViewById<ImageView>(R.id.ivProgressBar).setImageDrawable(it)
            }
            // 设置背景图片
            bgProgressDrawable?.let {
                view.findViewById<ConstraintLayout>(R.id.backgroundProgressBar).background = it
            }
        }



        this.max = typedArray.getInt(R.styleable.ProgressBar_max, 100)
        this.progress = typedArray.getInt(R.styleable.ProgressBar_progress, 0)

        // 释放 TypedArray
        typedArray.recycle()
    }



    /**
     * 更新完成进度的宽度
     */
    private fun updateProgress() {
        // Clamping rewrites the stored fields: a max of 0 or below becomes 100, negative progress
        // becomes 0, and progress above max becomes max.
        if (this.max <= 0) {
            this.max = 100
        }
        if (this.progress <= 0) {
            this.progress = 0
        }
        if (this.progress >= this.max) {
            this.progress = this.max
        }
        // 获取进度条的总宽度
        val totalWidth = view.findViewById<ConstraintLayout>(R.id.backgroundProgressBar).width

        // 根据当前进度计算新的宽度
        val newWidth = (this.progress.toFloat() / this.max * totalWidth)

        // 更新 ImageView 的宽度
        val imageView = view.findViewById<ImageView>(R.id.ivProgressBar)
        val layoutParams = imageView.layoutParams as ConstraintLayout.LayoutParams
        // Example: progress 30, max 200 and a 400 px background give 60 px. Before layout the
        // background width is 0, so the fill stays 0 wide until onLayout runs.
        layoutParams.width = newWidth.toInt()
        // Reassigning layoutParams makes the ImageView pick up the new width.
        imageView.layoutParams = layoutParams
    }

    /**
     * 设置进度
     */
    fun setProgress(progress: Int, upData: Boolean = false) {
        // Without upData the new value is only stored, and it shows on the next draw or layout
        // change.
        this.progress = progress
        if (upData){
            updateProgress()
        }

    }

    /**
     * 设置进度最大值
     */

    fun setMax(progressMax: Int, upData : Boolean = false){
        // Deferred like setProgress; an invalid max is only corrected inside updateProgress.
        this.max = progressMax
        if (upData){
            updateProgress()
        }

    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas);
        // Recomputes the fill width after every draw, so it follows the current progress and
        // background width.
        updateProgress()
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Only runs when the bounds changed, which includes the first layout, when the background
        // width becomes known.
        if (changed) updateProgress()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }


    /**
     * 改背景色
     */
    fun setProgressBackgroundColor(@ColorRes color : Int){
        // Replaces the background set in the constructor, whichever mode was used.
        view.findViewById<ConstraintLayout>(R.id.backgroundProgressBar)
            .setBackgroundColor(context.getColor(color))
    }

    /**
     * 改进度条颜色
     */
    fun setProgressColor( @ColorRes color : Int){
        // Tints the ImageView's content with a color filter instead of changing the background
        // color that mode 0 sets.
        view.findViewById<ImageView>(R.id.ivProgressBar).setColorFilter(context.getColor(color))
    }
}
