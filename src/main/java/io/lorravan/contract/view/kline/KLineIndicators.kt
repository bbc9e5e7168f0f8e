/*
 * Fills each KLineItem in a list with indicator values computed from its close, high, low and
 * volume. It writes the results back into the items and returns the same list. A full pass, or a
 * pass from a start index, runs moving averages first, then the EMA/MACD chain, Bollinger bands
 * and the KDJ stochastic. Bollinger reads the stored MA20, so it must run after the moving
 * averages. The start-index path seeds each bar from fields already stored on the bar before it,
 * and copyFields moves stored results from one item to another.
 */
package io.lorravan.contract.view.kline

import com.tictactec.ta.lib.Core
import com.tictactec.ta.lib.MInteger

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

object KLineIndicators {
    /**
     * One TA-Lib engine, shared by every TA-Lib call in this object.
     */
    private val core = Core()

    /**
     * 从指定索引开始重新计算指标
     * @param list 完整的数据列表
     * @param startIndex 开始计算的索引
     * @return 计算后的列表
     */
    @JvmStatic
    @JvmOverloads
    fun computeFromIndex(list: List<KLineItem>, startIndex: Int): List<KLineItem> {
        // Recomputes only the bars from startIndex to the end, in place. startIndex must lie
        // between 0 and list.size, because a positive start reads list[startIndex - 1] to seed the
        // moving averages, EMAs and KDJ. OBV, SAR, Williams %R and RSI fields are not touched
        // here.
        if (list.isEmpty()) return list

        // 从startIndex开始重新计算
        updateMovingAverages(list, startIndex)
        updateEmaChainFrom(list, startIndex)
        updateBollingerBands(list, startIndex)
        updateStochasticFrom(list, startIndex)
        return list
    }

    /**
     * Overwrites every bar from index 0 in the same order as computeFromIndex. Here the EMA and
     * stochastic chains carry their previous values in local variables instead of reading them
     * back from earlier items.
     */
    @JvmStatic
    @JvmOverloads
    fun computeIndicatorsWithLastData(list: List<KLineItem>, lastData:KLineItem?=null): List<KLineItem> {
        updateMovingAverages(list, 0)
        updateEmaChain(list)
        updateBollingerBands(list, 0)
        updateStochastic(list)
        return list
    }


    /**
     * Simple moving average of closes at each position; the first period-1 entries are NaN, e.g.
     * period 3 over closes 1, 2, 3, 4 gives NaN, NaN, 2, 3.
     */
    private fun averageClose(period: Int, list: List<KLineItem>): List<Double> {
        return list.mapIndexed { i, _ ->
            if (i < period-1) Double.NaN
            else (0 until period).sumOf { list[i-it].getClose() } / period
        }
    }
    /**
     * Same windowing as averageClose, applied to volume.
     */
    private fun averageVolume(period: Int, list: List<KLineItem>): List<Double> {
        return list.mapIndexed { i, _ ->
            if (i < period-1) Double.NaN
            else (0 until period).sumOf { list[i-it].getVolume() } / period
        }
    }

    /**
     * The mid band is the MA20 already stored on the bar, and the bands are mid ± 2 sample
     * standard deviations over the last 20 closes. Because MA20 is NaN before index 19, bars 1 to
     * 18 get NaN for all three values.
     */
    private fun updateBollingerBands(list: List<KLineItem>, startIndex: Int) {
        // 从 startIndex 开始计算
        for (i in startIndex..list.lastIndex) {
            val item = list[i]
            // A single close would give a zero N-1 divisor, so the first bar takes its own close
            // as the mid band and NaN bands.
            if (i == 0) {
                // 第一根数据没有历史，直接处理
                val mid = item.getClose()
                item.setBollMid(mid)
                item.setBollUpper(Double.NaN)
                item.setBollLower(Double.NaN)
                continue
            }

            // 窗口长度，不足上限个自动截取
            val realWindow = min(i + 1, 20)

            // 计算样本标准差（分母为 N-1）
            val mean = item.getMa20()
            // Squared deviations are summed in Float, so the band width carries single precision.
            var variance = 0.0f
            for (j in (i - realWindow + 1)..i) {
                val diff = list[j].getClose() - mean
                variance += (diff * diff).toFloat()
            }
            // The divisor is at least 1 here, since i ≥ 1 gives realWindow ≥ 2.
            variance = variance / (realWindow - 1)
            val stddev = sqrt(variance.toDouble()).toFloat()

            // 更新值
            item.setBollMid(item.getMa20())
            item.setBollUpper(item.getBollMid()  + 2.0f * stddev)
            item.setBollLower(item.getBollMid()  - 2.0f * stddev)
        }

    }


    /**
     * The raw value uses a window of period + 1 = 9 bars (i-8..i), cut off at index 0. It is
     * (close - lowest low) * 100 / range, e.g. high 12, low 8, close 11 gives 75. K = (raw +
     * 2·prevK)/3, D = (K + 2·prevD)/3 and J = 3K − 2D, so with prevK 60 and raw 75, K = (75 +
     * 120)/3 = 65.
     */
    private fun updateStochastic(list: List<KLineItem>) {
        var prevK = 0.0
        var prevD = 0.0
        val period = 8

        for (i in list.indices) {
            val item = list[i]
            val startIndex = max(0, i - period)
            var highestHigh = Double.MIN_VALUE
            var lowestLow = Double.MAX_VALUE

            // 计算N周期内的最高最低价
            for (j in startIndex..i) {
                highestHigh = max(highestHigh, list[j].getHigh())
                lowestLow = min(lowestLow, list[j].getLow())
            }

            // 处理最高最低价相等的情况
            val range = highestHigh - lowestLow
            // A window with no price range yields 0 instead of dividing by zero.
            val stochasticValue = if (range == 0.0) {
                0.0
            } else {
                val v = (item.getClose() - lowestLow) * 100 / range
                v
            }

            // 计算Slow %K 和 %D
            val currentK: Double
            val currentD: Double
            // The first bar has no previous K or D, so both start from the raw value.
            if (i == 0) {
                currentK = stochasticValue
                currentD = stochasticValue
            } else {
                currentK = (stochasticValue + 2 * prevK) / 3
                currentD = (currentK + 2 * prevD) / 3
            }
            prevK = currentK
            prevD = currentD
            // prevK and prevD already hold this bar's K and D, so J uses the current values.
            val currentJ = 3 * prevK - 2 * prevD
            item.setKdjK(currentK)
            item.setKdjD(currentD)
            item.setKdjJ(currentJ)
        }
    }

    /**
     * Same formula as updateStochastic, but the previous K and D are read from list[i - 1]. It
     * matches a full pass only when the bars before startIndex already hold their KDJ values.
     */
    private fun updateStochasticFrom(list: List<KLineItem>, startIndex: Int) {
        // 从 startIndex 开始计算
        for (i in startIndex..list.lastIndex) {
            val item = list[i]
            val period = 8

            // 计算区间最高最低价
            val startIdx = max(0, i - period)
            var highestHigh = Double.MIN_VALUE
            var lowestLow = Double.MAX_VALUE

            for (j in startIdx..i) {
                highestHigh = max(highestHigh, list[j].getHigh())
                lowestLow = min(lowestLow, list[j].getLow())
            }

            // 处理最高最低价相等的情况
            val range = highestHigh - lowestLow
            val stochasticValue = if (range == 0.0) {
                0.0
            } else {
                (item.getClose() - lowestLow) * 100 / range
            }

            // 计算Slow %K 和 %D（需要前值）
            val currentK: Double
            val currentD: Double
            if (i == 0) {
                currentK = stochasticValue
                currentD = stochasticValue
            } else {
                val prevItem = list[i - 1]
                currentK = (stochasticValue + 2 * prevItem.getKdjK()) / 3
                currentD = (currentK + 2 * prevItem.getKdjD()) / 3
            }

            val currentJ = 3 * currentK - 2 * currentD

            // 更新值
            item.setKdjK(currentK)
            item.setKdjD(currentD)
            item.setKdjJ(currentJ)

        }
    }


    /**
     * Each EMA of period N puts 2/(N+1) on the new close and (N-1)/(N+1) on the previous value,
     * seeded with the first close. emaLong is stored as EMA5 and emaShort as EMA10. Example:
     * previous EMA12 of 10 and close 23 give 10·11/13 + 46/13 = 12.
     */
    private fun updateEmaChain(list: List<KLineItem>) {
        var emaMidLong = 0.0 // 26
        var emaMidShort = 0.0 // 12
        var emaLong = 0.0    // 5
        var emaShort = 0.0   // 10
        var ema30 = 0.0      // 30
        var diff = 0.0
        var dea = 0.0
        for (i in list.indices) {
            val item = list[i]
            if (i == 0) {
                ema30 = item.getClose()
                emaLong = item.getClose()
                emaShort = item.getClose()
                emaMidShort = item.getClose()
                emaMidLong = item.getClose()
            } else {
                emaMidShort = emaMidShort * 11.0 / 13.0 + 2.0 * item.getClose() / 13
                emaMidLong = emaMidLong * 25.0 / 27.0 + 2.0 * item.getClose() / 27
                emaLong = emaLong * 4.0 / 6.0 + 2.0 * item.getClose() / 6
                emaShort = emaShort * 9.0 / 11.0 + 2.0 * item.getClose() / 11
                ema30 = ema30 * 29.0 / 31.0 + 2.0 * item.getClose() / 31
            }
            // DIF is EMA12 − EMA26, and DEA is a 9-period EMA of DIF (weights 8/10 and 2/10)
            // starting from 0. MACD is twice their gap. At bar 0 all EMAs equal the close, so DIF,
            // DEA and MACD are all 0.
            diff = (emaMidShort - emaMidLong)
            dea = (dea * 8.0 / 10.0 + 2.0 * diff / 10)
            val macd = 2 * (diff - dea)
            item.setDif(diff)
            item.setDea(dea)
            item.setMacd(macd)

            item.setEma5(emaLong)
            item.setEma10(emaShort)
            item.setEma30(ema30)
            item.setEma12(emaMidShort)
            item.setEma26(emaMidLong)
        }
    }
    // 只更新从某个索引开始的ema数据
    private fun updateEmaChainFrom(list: List<KLineItem>, startIndex: Int) {
        // The previous EMA5/10/12/26/30 and DEA come from list[i - 1] instead of being carried in
        // locals. This local DEA therefore stays 0 only when the pass starts at bar 0.
        var emaMidLong = 0.0 // 26
        var emaMidShort = 0.0 // 12
        var emaLong = 0.0    // 5
        var emaShort = 0.0   // 10
        var ema30 = 0.0      // 30
        var diff = 0.0
        var dea = 0.0

        // 从startIndex开始重新计算
        for (i in startIndex..list.lastIndex) {
            val item = list[i]

            if (i == 0) {
                // 第一根数据
                ema30 = item.getClose()
                emaLong = item.getClose()
                emaShort = item.getClose()
                emaMidShort = item.getClose()
                emaMidLong = item.getClose()
                // DEA维持原值
            } else {
                // 使用前一根数据计算
                val prevItem = list[i - 1]

                emaMidLong = prevItem.getEma26() * 25.0 / 27.0 + 2.0 * item.getClose() / 27
                emaLong = prevItem.getEma5() * 4.0 / 6.0 + 2.0 * item.getClose() / 6
                emaShort = prevItem.getEma10() * 9.0 / 11.0 + 2.0 * item.getClose() / 11
                ema30 = prevItem.getEma30() * 29.0 / 31.0 + 2.0 * item.getClose() / 31
                // The stored DEA is loaded before the smoothing step below updates it with this
                // bar's DIF.
                dea = prevItem.getDea()
                emaMidShort = prevItem.getEma12() * 11.0 / 13.0 + 2.0 * item.getClose() / 13
            }

            // 计算DIFF和DEA
            diff = (emaMidShort - emaMidLong)
            dea = (dea * 8.0 / 10.0 + 2.0 * diff / 10)

            val macd = 2 * (diff - dea)

            // 更新各项指标
            item.setDif(diff)
            item.setDea(dea)
            item.setMacd(macd)
            item.setEma5(emaLong)
            item.setEma10(emaShort)
            item.setEma30(ema30)
            item.setEma12(emaMidShort)
            item.setEma26(emaMidLong)


        }
    }

    // 使用Ta-Lib计算OBV
    private fun updateTalibIndicator(list: List<KLineItem>) {
        // OBV over the whole list via TA-Lib. OBV has no lookback, so outReal[i] lines up with bar
        // i.
        val outReal = DoubleArray(list.size)

        val outBeg    = MInteger()
        val outNbElement = MInteger()
        core.obv(0,list.size-1,
            list.map { it.getClose() }.toDoubleArray(),
            list.map { it.getVolume() }.toDoubleArray(),outBeg,outNbElement,outReal)
        for (i in list.indices)  list[i]. setObv(outReal[i])

        // OBV的30周期简单移动平均
        for (i in list.indices) {
            // The 30-bar mean reads the OBV values just stored, so the first 29 bars get NaN.
            val period = 30
            if (i < period - 1) {
                list[i].setObvMa(Double.NaN)
                continue
            }
            var sum = 0.0
            for (j in 0 until period) {
                sum += list[i - j].getObv()
            }
            list[i].setObvMa(sum / period)
        }
    }
    @Deprecated("当前K线没有展示这个数据没")
    private fun updateVolatilityRatio(list: List<KLineItem>) {
        // RSI 6/12/24 smooths the upward move and the absolute move as (old·(N-1) + new)/N and
        // takes their ratio ×100. Example: a first rise of 2 makes both 6-period averages 2/6,
        // giving 100. If every change so far is zero, the ratio is 0/0 and the result is NaN.
        var avgChange6 = 0.0; var avgSum6 = 0.0
        var avgChange12 = 0.0; var avgSum12 = 0.0
        var avgChange24 = 0.0; var avgSum24 = 0.0
        for (i in list.indices) {
            val item = list[i]
            if (i == 0) {
                item.setRsi6( 0.0)
                item.setRsi12( 0.0)
                item.setRsi24( 0.0)
                continue
            }
            // 上涨幅度与绝对变动幅度的平滑均值（RSI 6/12/24）
            val change = max(0.0, item.getClose() - list[i-1].getClose())
            val sum = abs(item.getClose() - list[i-1].getClose())

            avgChange6 = (avgChange6 * 5 + change) / 6
            avgSum6 = (sum + 5 * avgSum6) / 6

            avgChange12 = (avgChange12 * 11 + change) / 12
            avgSum12 = (sum + 11 * avgSum12) / 12

            avgChange24 = (change + 23 * avgChange24) / 24
            avgSum24 = (sum + 23 * avgSum24) / 24

            item.setRsi6( avgChange6 / avgSum6 * 100)
            item.setRsi12( avgChange12 / avgSum12 * 100)
            item.setRsi24( avgChange24 / avgSum24 * 100)
        }

    }

    private fun updateAdaptiveAverage(list: List<KLineItem>) {
        // Parabolic SAR via TA-Lib, with acceleration 0.02 and cap 0.2.
        val outReal = DoubleArray(list.size)
        val outBeg = MInteger()
        val outNbElement = MInteger()

        // 调用 SAR（抛物线转向指标）
        core.sar(0,list.size-1,
            list.map { it.getHigh() }.toDoubleArray(),
            list.map { it.getLow() }.toDoubleArray(),
            0.02,// 加速因子
            0.2,//  加速因子上限
            outBeg, outNbElement, outReal
        )

        // 将结果赋值给数据项
        val beg = outBeg.value
        // TA-Lib packs results from outReal[0], and the first valid bar is outBeg. Bar i therefore
        // reads outReal[i - beg], and bars before beg get NaN.
        for (i in list.indices) {
            if (i < beg) {
                list[i].setSar( Double.NaN)
            } else {
                list[i].setSar(outReal[i - beg])
            }
        }
    }

    // Williams %R 计算（周期10和6）
    private fun updateTwoPeriodIndicator(list: List<KLineItem>) {

        // Williams %R for periods 10 and 6, each from its own TA-Lib call with the same high, low
        // and close arrays.
        val outWMA10 = DoubleArray(list.size)
        val outMAMA6 = DoubleArray(list.size)

        //  WR( 周期=10 )
        val wmaBeg = MInteger()
        val wmaNbElement = MInteger()
        core.willR(0,list.size-1,
            list.map { it.getHigh() }.toDoubleArray(),
            list.map { it.getLow() }.toDoubleArray(),
            list.map { it.getClose() }.toDoubleArray(),
            10,
            wmaBeg, wmaNbElement,
            outWMA10
        )

        // WR( 周期=6 )
        val mamaBeg = MInteger()
        val mamaNbElement = MInteger()
        core.willR(0,list.size-1,
            list.map { it.getHigh() }.toDoubleArray(),
            list.map { it.getLow() }.toDoubleArray(),
            list.map { it.getClose() }.toDoubleArray(),
            6,
            mamaBeg, mamaNbElement,
            outMAMA6
        )
        // 统一填充
        for (i in list.indices) {
            // Results are shifted by each call's begin index, and bars inside a call's lookback
            // get 0.0 instead of NaN.
            list[i].setWr10( if(i < wmaBeg.value) 0.0 else outWMA10[i - wmaBeg.value] )
            list[i].setWr6(if(i < mamaBeg.value) 0.0 else outMAMA6[i - mamaBeg.value] )
        }
    }


    /** 计算MA5/MA10/MA20/MA30及5日、10日均量 */
    private fun updateMovingAverages(list: List<KLineItem>, startIndex: Int) {
        // preMA carries MA5 and the 5-bar volume average from one bar to the next. Each bar runs
        // MA5, then MA10, MA20 and MA30, because each level reads the level below at this bar and
        // at earlier bars. A start past 0 seeds preMA from bar startIndex - 1.
        var preMA = Pair(0.0,0.0)
        val size = list.size
        if (startIndex > 0) {
            // 起始索引大于0时，取前一根数据的MA5和5日均量
            val prevItem = list[startIndex - 1]
            preMA = Pair(prevItem.getMa5(), prevItem.getMa5Volume())
        }

        // 从指定位置开始计算
        for (i in startIndex until size) {
            preMA = updateMa5Values(i, list, preMA)
            updateMa5Average(i, list)
            updateMa10Average(i, list)
            updateMa30Average(i, list)
        }

    }

    /**
     * 计算MA5及5日均量，有可用的上一个值时滑动更新
     * @param index 当前处理数据的索引
     * @param list 完整的数据列表
     * @param preMA 上一个值（Pair<MA5, 5日均量>）
     * @return 新的Pair<MA5, 5日均量>，作为下一轮的preMA参数
     */
    private fun updateMa5Values(index: Int, list: List<KLineItem>, preMA: Pair<Double, Double>): Pair<Double, Double> {
        // Example with closes 1..6: index 4 has no usable previous value, so it sums five closes,
        // 15/5 = 3. Index 5 slides to 3 − (1 − 6)/5 = 4. A carried MA5 of exactly 0.0 or NaN
        // forces the full 5-bar sum again.
        val item = list[index]
        var currentMA5: Double = preMA.first
        var currentMA5Turnover: Double = preMA.second

        when {
            // 数据不足5根，不计算，沿用上一个值
            index < 4 -> {
                item.setMa5(Double.NaN)
                item.setMa5Volume(Double.NaN)
                return preMA
            }

            // 没有可用的上一个值时，直接求最近5根的平均
            currentMA5 == 0.0 || currentMA5.isNaN() -> {
                var sumClose = 0.0
                var sumTurnover = 0.0
                for (i in 0 until 5) {
                    sumClose += list[index - i].getClose()
                    sumTurnover += list[index - i].getVolume()
                }
                currentMA5 = sumClose / 5
                currentMA5Turnover = sumTurnover / 5
            }

            // 滑动更新：去掉移出窗口的值，加上当前值
            else -> {
                currentMA5 -= (list[index - 5].getClose() -  list[index].getClose()) / 5
                currentMA5Turnover -= (list[index - 5].getVolume() -  list[index].getVolume()) / 5
            }
        }

        item.setMa5(currentMA5)
        item.setMa5Volume(currentMA5Turnover)

        return Pair(currentMA5, currentMA5Turnover)
    }

    /**
     * 计算MA10及10日均量
     * 即：当前MA5与5根之前的MA5的平均
     */
    private fun updateMa5Average(index: Int, list: List<KLineItem>) {
        // Two disjoint 5-bar means average to the 10-bar mean. At index 9, MA5 there covers bars
        // 5..9 and MA5 at index 4 covers 0..4. The same holds for volume.
        val item = list[index]

        when {
            // 数据不足10根
            index < 9 -> {
                item.setMa10(Double.NaN)
                item.setMa10Volume(Double.NaN)
            }

            else -> {
                item.setMa10((item.getMa5() + list[index - 5].getMa5()) / 2)
                item.setMa10Volume((item.getMa5Volume()+ list[index - 5].getMa5Volume()) / 2)
            }
        }


    }
    // 计算MA20：当前MA10与10根之前的MA10的平均
    private fun updateMa10Average(index: Int, list: List<KLineItem>) {
        // MA10 at i covers i-9..i and MA10 at i-10 covers i-19..i-10, so their average is the
        // 20-bar mean of closes.
        val item = list[index]

        when {
            // 数据不足20根
            index < 19 -> {
                item.setMa20(Double.NaN)
            }

            else -> {
                item.setMa20((item.getMa10() + list[index - 10].getMa10()) / 2)
            }
        }
    }

    // 计算MA30：当前、10根之前和20根之前的MA10的平均
    private fun updateMa30Average(index: Int, list: List<KLineItem>) {
        // Three disjoint 10-bar windows (i, i-10, i-20) give the 30-bar mean of closes i-29..i.
        val item = list[index]

        when {
            // 数据不足30根
            index < 29 -> {
                item.setMa30(Double.NaN)
            }

            else -> {
                item.setMa30((item.getMa10() + list[index - 10].getMa10() + list[index - 20].getMa10()) / 3)
            }
        }
    }


    @JvmStatic
    fun formatVolume(volume: Double): String {
        // NaN shows as "--". Volumes above 1000 are divided by 1000 and get a K suffix, e.g. 2500
        // is formatted as 2.5 followed by K. Exactly 1000 gets no suffix.
        if (volume.isNaN()) return "--"
        return if (volume > 1000) {
            "${NumberFormat(2).format(volume / 1000)}K"
        } else NumberFormat(2).format(volume)
    }

    /**
     * 复制旧数据的所有字段到新数据
     */
    @JvmStatic
    fun copyFields(oldData: KLineItem, newData: KLineItem) {

        // 移动平均线
        newData.setMa5(oldData.getMa5())
        // Only indicator outputs are copied; newData's own price and volume fields are not
        // changed.
        newData.setMa10(oldData.getMa10())
        newData.setMa20(oldData.getMa20())
        newData.setMa30(oldData.getMa30())

        // 5/10均量线
        newData.setMa5Volume(oldData.getMa5Volume())
        newData.setMa10Volume(oldData.getMa10Volume())

        // 技术指标
        newData.setDea(oldData.getDea())
        newData.setDif(oldData.getDif())
        newData.setMacd(oldData.getMacd())
        newData.setKdjK(oldData.getKdjK())
        newData.setKdjD(oldData.getKdjD())
        newData.setKdjJ(oldData.getKdjJ())
        newData.setRsi6(oldData.getRsi6())
        newData.setRsi12(oldData.getRsi12())
        newData.setRsi24(oldData.getRsi24())
        newData.setBollUpper(oldData.getBollUpper())
        newData.setBollMid(oldData.getBollMid())
        newData.setBollLower(oldData.getBollLower())
        newData.setEma5(oldData.getEma5())
        newData.setEma10(oldData.getEma10())
        newData.setEma30(oldData.getEma30())
        newData.setEma12(oldData.getEma12())
        newData.setEma26(oldData.getEma26())
        newData.setSar(oldData.getSar())

        // Ta-Lib 计算的指标
        newData.setWr6(oldData.getWr6())
        newData.setWr10(oldData.getWr10())
        // OBV and its average are copied even though neither compute method shown here refreshes
        // them.
        newData.setObv(oldData.getObv())
        newData.setObvMa(oldData.getObvMa())
    }
}
