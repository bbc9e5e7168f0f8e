package io.lorravan.contract.ui.activity.community

import androidx.core.os.bundleOf
import io.lorravan.contract.common.bean.all.CommunityLeaderBean.LeaderBean
import io.lorravan.contract.common.bean.all.FollowItemBean

/** 智能同步 (ratio) copy trading: the leader's orders are copied in proportion to the capital given. */
class FollowRadioEditFragment : FollowFixedMoneyEditFragment() {

    companion object {
        fun newInstance(leaderBean: LeaderBean?, followItemBean: FollowItemBean?): FollowRadioEditFragment =
            FollowRadioEditFragment().apply {
                arguments = bundleOf("leader_bean" to leaderBean, "follow_bean" to followItemBean)
            }
    }

    override val isRatio = true

    override val amountKey = "maxCurrentFollowAmount"
}
