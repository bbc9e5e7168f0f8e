package io.lorravan.contract.common.bean.platform

/**
 * A row of the airdrop lists. title: "1" airdrop, "2" points, "3" release (type "1" earned,
 * "2" spent); amounts as numbers, texts in Chinese and English.
 */
class AirdropActivityBean {
    var title: String? = null
    var type: String? = null
    var amount: Double = 0.0
    var convertCurrencyAmount: Double = 0.0
    var convertIntegral: Double = 0.0
    var remark: String? = null
    var remarkEn: String? = null
    var sourceName: String? = null
    var sourceNameEn: String? = null
}

/** The user's airdrop account: airdropped coin balance, points and released amount. */
class AirdropInformationBean {
    var currency: String = ""
    var airdroppedBalance: Double = 0.0
    var integralBalance: Double = 0.0
    var convertAmount: Double = 0.0
}

/** Airdrop rules: rewards for sign-up and invitation, bonus points ratio, unfreeze ratio "a:b". */
@kotlinx.parcelize.Parcelize
class AirdropRuler(
    var registerReward: Double = 0.0,
    var invitationReward: Double = 0.0,
    var bonusIntegralRatio: String = "",
    var integralUnfrozenRatio: String = ""
) : android.os.Parcelable
