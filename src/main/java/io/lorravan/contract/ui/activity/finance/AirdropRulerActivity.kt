/*
 * Shows the airdrop rules as one block of text. Rules passed in the launching Intent are rendered
 * at once; otherwise the view model loads the config, and the value it posts to
 * airdropConfigLiveData is rendered by the same bindRuler path. start attaches the rules as a
 * Parcelable extra under KEY_AIRDROP_RULER.
 */
package io.lorravan.contract.ui.activity.finance

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.widget.TextView

import androidx.activity.viewModels

import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.bean.platform.AirdropRuler
import io.lorravan.contract.common.utlis.NumberFormatter
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.sdk.tt.saas.ui.activity.finance.platform.PlatformProxyViewModel
import io.lorravan.contract.view.CommonHeaderView

class AirdropRulerActivity : BaseActivity() {

    val viewModel by viewModels<PlatformProxyViewModel>()

    companion object {

        private const val KEY_AIRDROP_RULER = "airdropRuler"

        fun start(context: Context, airdropRuler: AirdropRuler) {
            val intent = Intent(context, AirdropRulerActivity::class.java)
            intent.putExtra(KEY_AIRDROP_RULER, airdropRuler)
            context.startActivity(intent)
        }
    }

    /**
     * Read once, on first access; it is null when the extra is missing or is not an AirdropRuler,
     * which sends initViewsAndEvents down the loading branch.
     */
    private val ruler by lazy {
        val extra = intent?.getParcelableExtra<Parcelable>(KEY_AIRDROP_RULER)
        if (extra != null && extra is AirdropRuler) {
            extra
        } else {
            null
        }
    }

    private fun bindRuler(ruler: AirdropRuler?) {
        // A null value, including one posted by the LiveData, leaves the text already shown
        // unchanged.
        if (ruler == null) {
            return
        }
        val formatter = NumberFormatter
        val registerReward: String = formatter.insertThousandsSeparators(NumberUtils.castDoubleByCount(ruler.registerReward, 0))
        val invitationReward: String = formatter.insertThousandsSeparators(NumberUtils.castDoubleByCount(ruler.invitationReward, 0))
        val bonusIntegralRatio: String = formatter.insertThousandsSeparators(ruler.bonusIntegralRatio)
        // For example, "1:10" yields ["1", "10"], which fill the two Airdrop8 arguments; "5" or
        // "1:2:3" has a size other than 2.
        val integralUnfrozenRatio = ruler.integralUnfrozenRatio.split(":")
        var content: String = getString(R.string.hyp_tiny_saas_Airdrop1) + "\n\n" +
                getString(R.string.hyp_tiny_saas_Airdrop2) + "\n" +
                getString(R.string.hyp_tiny_saas_Airdrop3, registerReward) + "\n" +
                getString(R.string.hyp_tiny_saas_Airdrop4, invitationReward)
        // Both the bonus and the unfreeze sections are dropped together when the ratio does not
        // split into exactly two parts, even though the bonus text does not use the ratio.
        if (integralUnfrozenRatio.size == 2) {
            val bonusSection = getString(R.string.hyp_tiny_saas_Airdrop5) + "\n" +
                    getString(R.string.hyp_tiny_saas_Airdrop6, bonusIntegralRatio)
            val unfreezeSection = getString(R.string.hyp_tiny_saas_Airdrop7) + "\n" +
                    getString(R.string.hyp_tiny_saas_Airdrop8, integralUnfrozenRatio[0], integralUnfrozenRatio[1])
            content += "\n\n"
            content += bonusSection
            content += "\n\n"
            content += unfreezeSection
        }
        findViewById<TextView>(R.id.tvContent).setText(content)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_airdrop_ruler
    }

    override fun initViewsAndEvents() {
        if (ruler != null) {
            bindRuler(ruler)
        } else {
            viewModel.loadAirdropConfig()
        }
        findViewById<CommonHeaderView>(R.id.chv).tvTitle.setText(R.string.hyp_tiny_saas_AirdropRules)
        findViewById<CommonHeaderView>(R.id.chv).ivBack.setOnClickListener { finish() }

        // This observer is registered on both branches, so a config posted after rendering the
        // extra replaces that text. It also works when loadAirdropConfig posts before this line
        // runs, since LiveData delivers its latest value to a new active observer.
        viewModel.airdropConfigLiveData.observe(this) {
            bindRuler(it)
        }
    }
}
