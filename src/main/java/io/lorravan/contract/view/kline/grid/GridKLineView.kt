/*
 * A K-line view for grids, built on KLineView. Its init marks the price chart as a grid K-line and
 * hides the main index label. It also supplies a semi-transparent, inset info view, turns markers
 * off and returns grid-specific marker views. Grid position arrays set through gridPostionBean are
 * passed on to the chart's GridCombinedChartRenderer, which redraws the chart.
 */
package io.lorravan.contract.view.kline.grid

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import app.util.hide
import io.lorravan.contract.common.bean.GridDetailsBean
import io.lorravan.contract.common.event.SecondEvent
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.view.kline.ChartInfoView
import io.lorravan.contract.view.kline.KLineChartInfoView
import io.lorravan.contract.view.kline.KLineView
import io.lorravan.contract.view.kline.LineChartXMarkerView
import io.lorravan.contract.view.kline.LineChartYMarkerView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 网格专用的K线图
 */
class GridKLineView @JvmOverloads constructor(
        context: Context?,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : KLineView(context, attrs, defStyleAttr) {

    init {
        mChartPrice.setGridKlineType(true) // 标识是网格的k线
        mTvMainIndex.hide()
    }

    override fun createInfoView(): ChartInfoView {
        return KLineChartInfoView(context).apply {
            // 256 * 0.8 is 204.8, which truncates to 204, so the background is drawn about 80%
            // opaque.
            mRoot.background?.alpha = (256 * 0.8).toInt()
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // The margin is nine times the pixel size of 1dp on all four sides; if 1dp is 3px,
                // each margin is 27px.
                val spacing = DensityUtils.dp2px(this@GridKLineView.context, 1.0f) * 9
                setMargins(spacing, spacing, spacing, spacing)
            }

        }.also {
            // Creating the info view also attaches it to mContainer, so each call adds one more
            // child.
            mContainer.addView(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeCoin(event: SecondEvent.ChangeCoinAfterEvent) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun designatedPostionFound(event: GridDetailsBean) {
    }

    /**
     * Returning false turns markers off for this view.
     */
    override fun isMarkerEnabled(): Boolean = false

    override fun getChartYMarkerView(): LineChartYMarkerView {
        return GridLineChartYMarkerView(mMarkerContext, mYMarkerFormat)
    }

    override fun getChartXMarkerView(): LineChartXMarkerView {
        return GridLineChartXMarkerView(mMarkerContext, mXMarkerData, mXMarkerFormat)
    }

    /**
     * Casts the renderer without a check, so mChartPrice's renderer must be a
     * GridCombinedChartRenderer or this throws ClassCastException.
     */
    override fun refreshRenderer() {
        (mChartPrice.renderer as GridCombinedChartRenderer).positionsInfo = gridPostionBean
    }

    /**
     * Backing storage for gridPostionBean.
     */
    private var positionBean: DoubleArray? = null


    /**
     * 网格位置数据，设置后同步到渲染器
     */
    var gridPostionBean: DoubleArray?
        get() = positionBean
        set(value) {
            // The value must be stored before refreshRenderer runs, because that method reads it
            // back through the getter.
            positionBean = value
            refreshRenderer()
        }
}
