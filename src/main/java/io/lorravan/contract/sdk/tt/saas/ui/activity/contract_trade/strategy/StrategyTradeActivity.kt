/*
 * Hosts four strategy pages (trading, creation, AI square and my strategies) in one container and
 * switches between them from a radio tab bar. Every tab check goes through the change listener to
 * showStrategyPage. That method builds or recovers the page's fragment once, caches it, then hides
 * the previous page and shows the new one in a single transaction. The starting tab comes from a
 * StrategySwitchEvent in the launch intent or from a sticky EventBus event, and is the trading tab
 * otherwise. A layout listener hides the tab bar while the soft keyboard shrinks the root view,
 * and reports that state to the shared GridTradeViewModel.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RadioGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.util.hide
import app.util.invisible
import app.util.show
import io.lorravan.contract.base.mvvm.MvvmBaseActivity
import io.lorravan.contract.common.bean.all.StrategyWeeklyBestBean
import io.lorravan.contract.common.event.BizEvent
import io.lorravan.contract.common.event.GridMainEvent
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.databinding.ActivityStrategyTradeBinding
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.GridCalculator
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.PermanentGridCreateFragment
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.history.GridHistoryFragment
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.viewmodel.GridTradeViewModel
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.event.StrategySwitchEvent
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.fragment.StrategyAISquareFragment
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.fragment.StrategyTradeFragment
import io.lorravan.contract.util.ConfirmDialog
import io.lorravan.contract.common.event.PermanentPageSwitchEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

class StrategyTradeActivity : MvvmBaseActivity<ActivityStrategyTradeBinding>() {

    /**
     * Root view height, read once 600 ms after setup, is the baseline for a closed keyboard; while
     * it is still 0, the layout listener never detects a keyboard.
     */
    private var rootHeight = 0
    /**
     * Holds the last checked tab id so the login gate can restore it; clearCheck in setListeners
     * sets it to -1 before any tab is chosen.
     */
    private var lastId = 0
    /**
     * Only the feature icon on the trading page sets this. It is handed to the AI fragment as an
     * argument and then reset, so a plain tab switch passes false.
     */
    private var isSoftKeyBoard = false
    private var currentFragment: Fragment? = null
    /**
     * The dp_51 dimension is converted to pixels and truncated; this is the tab bar's height
     * whenever the keyboard is closed.
     */
    private val rgTabHeight by lazy {
        resources.getDimension(R.dimen.dp_51).toInt()
    }

    private val mViewModel by lazy {
        ViewModelProvider(this).get(GridTradeViewModel::class.java)
    }

    private val strategySwitchEvent by lazy {
        // Reads the key that startWithEvent writes; it is null for startPage launches or a value
        // of another type, and then the trading tab is checked instead.
        intent?.getParcelableExtra("strategySwitchEvent") as? StrategySwitchEvent
    }

    /**
     * A value of -1 means no page is shown yet, so the first switch has nothing to hide.
     */
    private val defaultType = -1
    private var currentType = defaultType

    /**
     * Fragments are cached by page type. The transaction below reads the slot by type, so each
     * type's value must equal the slot its branch fills, or the !! there throws.
     */
    private val fragmentList = hashMapOf<Int, Fragment?>()

    /**
     * 策略tab页列表
     */
    private val strategyTradeTypeList = listOf(
        "STRATEGY_TRADE",
        "STRATEGY_CREATE",
        "STRATEGY_AI",
        "STRATEGY_MINE",
    )

    /**
     * 交易对变化
     */
    private fun postChangeCoin(bean: StrategyWeeklyBestBean?) {
        bean ?: return
        // Example: symbol BTCUSDT becomes btcusdt and then btc, which is posted with quote usdt;
        // replace removes every usdt in the name, and a null bean posts nothing.
        var coinName = bean.symbol.lowercase(Locale.ROOT)
        if (coinName.contains("usdt")) {
            coinName = coinName.replace("usdt", "")
        }
        // 更新币种
        EventBus.getDefault()
            .post(BizEvent.Permanent.ChangeCoin(coinName, "usdt"))
    }

    /**
     * 切换策略交易TAB页
     */
    private fun showStrategyPage(@StrategyTypeMarker type: Int) {
        // Re-checking the tab already shown does nothing, so no page is re-added or shown twice.
        if (type == currentType) return
        when (type) {
            STRATEGY_TRADE -> { // 策略交易
                // The tag lookup runs first, so a fragment that the manager restored after
                // recreation is reused instead of added a second time.
                if (fragmentList[0] == null) {
                    currentFragment = supportFragmentManager
                        .findFragmentByTag(strategyTradeTypeList[0])
                        ?: StrategyTradeFragment.newInstance()
                    fragmentList[0] = currentFragment
                }
                binding.llStrategyTitle.show()
                binding.ivStrategyFeature.show()
                binding.ivStrategyFeature.setImageResource(R.drawable.hyp_tiny_saas_strategy_ic_search)
                binding.titleText.setText(R.string.hyp_tiny_saas_futures_futuresgrid_bots7)
            }
            STRATEGY_CREATE -> { // 策略创建
                if (fragmentList[1] == null) {
                    currentFragment = supportFragmentManager
                        .findFragmentByTag(strategyTradeTypeList[1])
                        ?: PermanentGridCreateFragment.newInstance()
                    fragmentList[1] = currentFragment
                }
                binding.llStrategyTitle.show()
                binding.ivStrategyFeature.show()
                binding.ivStrategyFeature.setImageResource(R.drawable.hyp_tiny_saas_strategy_ic_question)
                binding.titleText.setText(R.string.hyp_tiny_saas_futures_futuresgrid_bots49)
            }
            STRATEGY_AI -> { // 策略AI
                // On first open the AI page is created; on every later open the cached page is
                // refreshed instead.
                if (fragmentList[2] == null) {
                    currentFragment = supportFragmentManager
                        .findFragmentByTag(strategyTradeTypeList[2])
                        ?: StrategyAISquareFragment.newInstance()
                    fragmentList[2] = currentFragment
                } else {
                    (fragmentList[2] as? StrategyAISquareFragment)?.refresh()
                }
                // Arguments are replaced on every visit so the fragment can tell whether it was
                // opened from the search icon.
                fragmentList[2]?.arguments = Bundle().apply {
                    putBoolean("isSoftKeyBoard", isSoftKeyBoard)
                }
                isSoftKeyBoard = false
                binding.llStrategyTitle.hide()
            }
            STRATEGY_MINE -> { // 我的策略
                if (fragmentList[3] == null) {
                    currentFragment = supportFragmentManager
                        .findFragmentByTag(strategyTradeTypeList[3])
                        ?: GridHistoryFragment.newInstance()
                    fragmentList[3] = currentFragment
                }
                binding.llStrategyTitle.show()
                // Invisible rather than hidden keeps the icon's space in the title row while this
                // page offers no action.
                binding.ivStrategyFeature.invisible()
                binding.ivStrategyFeature.setImageResource(R.drawable.hyp_tiny_saas_strategy_ic_question)
                binding.titleText.setText(R.string.hyp_tiny_saas_grid_all_grid)
            }
        }
        supportFragmentManager.beginTransaction().apply {
            // Only the previous page is hidden; the other cached pages stay hidden from earlier
            // switches.
            if (currentType != defaultType) {
                fragmentList[currentType]?.let {
                    hide(it)
                }
            }
            val currentFragment = fragmentList[type]
            // The fragment is added only the first time, under its list tag, so findFragmentByTag
            // can find it after recreation.
            if (!currentFragment!!.isAdded) {
                add(R.id.fl_strategy_container, currentFragment, strategyTradeTypeList[type])
            }
            show(currentFragment)
            currentType = type
            this@StrategyTradeActivity.currentFragment = currentFragment
            // Lets the switch commit even after state is saved, for example from an event that
            // arrives late, at the cost that the change may be lost on restore.
            commitAllowingStateLoss()
        }
    }

    override fun getContentViewId() = R.layout.activity_strategy_trade

    override fun initViewsAndEvents() {
        setListeners()
        // Listeners are set first, so this check reaches showStrategyPage through the tab
        // listener.
        strategySwitchEvent?.let { switchStrategyEvent(it) } ?: binding.tabGroup.check(R.id.rb_strategy_trade)
        // Example: with a baseline of 2000 px and a root shrunk to 1200 px by the keyboard, 800 >
        // 0 counts as a keyboard, so the tab bar height becomes 0.
        window?.decorView?.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            val keyboard = rootHeight - binding.rootLayout.height > 0 // 键盘弹出
            // set only when it differs: setting it asks for another layout, which calls this again
            if (binding.radioGroupLayout.layoutParams.height != (if (keyboard) 0 else rgTabHeight)) {
                binding.radioGroupLayout.updateLayoutParams {
                    height = if (keyboard) 0 else rgTabHeight
                }
                // Posted only when the height actually changes, so observers get one value each
                // time the keyboard opens or closes.
                mViewModel.createPolicySoftKyBoard.postValue(keyboard)
            }
        }
        // The baseline is read after a delay rather than at once, since the root has no final
        // height before its first layout.
        binding.rootLayout.postDelayed({
            rootHeight = binding.rootLayout.height
        }, 600)
    }

    override fun isRegisterEventBus() = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mainEvent(event: GridMainEvent) {
        // Any GridMainEvent sends the user back to the trading tab.
        binding.tabGroup.check(R.id.rb_strategy_trade)
    }

    private fun setListeners() {
        binding.strategyBack.setOnClickListener {
            // Behaves the same as onBackPressed: the trading page closes the activity, and any
            // other page returns to trading.
            if (currentType == STRATEGY_TRADE) {
                finish()
            } else {
                binding.tabGroup.check(R.id.rb_strategy_trade)
            }
        }
        binding.tabGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_strategy_trade -> {
                    showStrategyPage(STRATEGY_TRADE)
                }
                R.id.rb_strategy_create -> {
                    showStrategyPage(STRATEGY_CREATE)
                }
                R.id.rb_strategy_ai -> {
                    showStrategyPage(STRATEGY_AI)
                }
                R.id.rb_strategy_mine -> {
                    // My strategies needs a login. Without one, the login flow starts and the tab
                    // bar falls back to the previous tab, or to trading when none was checked.
                    LoginManager.run {
                        if (!isLogin()) {
                            io.lorravan.login.LoginManager.getInstance().startLogin(this@StrategyTradeActivity, true)
                            // This check fires the listener again for the restored tab, which
                            // stores that id in lastId; the return below keeps it from being
                            // overwritten with the mine tab.
                            findViewById<RadioGroup>(R.id.tabGroup).check(if (lastId == -1) R.id.rb_strategy_trade else lastId)
                            return@setOnCheckedChangeListener
                        }
                        showStrategyPage(STRATEGY_MINE)
                    }
                }
            }
            lastId = checkedId
        }
        binding.ivStrategyFeature.setOnClickListener {
            when (currentType) {
                STRATEGY_TRADE -> {
                    // Marks that the AI page was opened from the trading page's search icon, which
                    // showStrategyPage passes on as an argument.
                    isSoftKeyBoard = true
                    binding.tabGroup.check(R.id.rb_strategy_ai)
                }
                STRATEGY_CREATE -> {
                    ConfirmDialog().showMessage(
                        this,
                        resources.getString(R.string.hyp_tiny_saas_futures_futuresgrid_bots59)
                    )
                }
            }
        }
        // Fires the listener with -1 so lastId starts at -1, and clears any preset check so the
        // first check always counts as a change.
        binding.tabGroup.clearCheck()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun switchStrategyEvent(event: StrategySwitchEvent) {
        // Removed at once so the sticky event is handled only once and is not delivered again when
        // the activity registers later.
        EventBus.getDefault().removeStickyEvent(event)
        when (event.type) {
            STRATEGY_TRADE -> {
                // 策略交易
                binding.tabGroup.check(R.id.rb_strategy_trade)
            }
            STRATEGY_CREATE -> {
                // 策略创建
                binding.tabGroup.check(R.id.rb_strategy_create)
                // Posted sticky so the creation page receives the page type and bean even if it
                // subscribes after this post; the page type is 1 when the event carries none.
                EventBus.getDefault()
                    .postSticky(PermanentPageSwitchEvent(event.pageType ?: 1, event.weeklyBestBean))
                // 切换交易对
                postChangeCoin(event.weeklyBestBean)
            }
            STRATEGY_AI -> {
                // 策略AI
                binding.tabGroup.check(R.id.rb_strategy_ai)
            }
            STRATEGY_MINE -> {
                // 我的策略
                binding.tabGroup.check(R.id.rb_strategy_mine)
            }
            else -> {
            }
        }
    }

    override fun onBackPressed() {
        // Matches the back button in the title bar: only the trading page closes the activity.
        if (currentType == STRATEGY_TRADE) {
            finish()
        } else {
            binding.tabGroup.check(R.id.rb_strategy_trade)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // GridCalculator.clear() runs on every destroy, including recreation after a configuration
        // change.
        GridCalculator.clear()
    }

    companion object Launcher {
        fun startPage(context: Context) {
            val i = Intent(context, StrategyTradeActivity::class.java)
            context.startActivity(i)
        }

        /**
         * The event travels as a parcelable extra under the key that strategySwitchEvent reads, so
         * it must be a Parcelable StrategySwitchEvent.
         */
        fun startWithEvent(context: Context, event: StrategySwitchEvent) {
            val i = Intent(context, StrategyTradeActivity::class.java).apply {
                putExtra("strategySwitchEvent", event)
            }
            context.startActivity(i)
        }
    }

}
