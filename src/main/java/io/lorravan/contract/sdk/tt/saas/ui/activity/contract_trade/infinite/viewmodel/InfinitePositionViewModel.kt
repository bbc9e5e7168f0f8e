/*
 * Keeps the simulated account's data in LiveData. Each loader subscribes on the io scheduler,
 * delivers on the main thread, and writes its result into one private MutableLiveData, which
 * screens read through read-only getters. A failed load leaves the previous value in place.
 * recharge is the exception: it is the only call that reports failure, by posting false.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.lorravan.contract.common.bean.ContractBillDataBean
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.rxjava3.BaseHttpObserver
import io.lorravan.contract.sdk.tt.saas.api.ContractApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 模拟(无限)账户: balances with positions, bills, and the demo deposit (limit and receive).
 */
class InfinitePositionViewModel : ViewModel() {

    /**
     * Both balancesLiveData and usableBalances expose this one instance, so their observers always
     * see the same value.
     */
    private val balances = MutableLiveData<LorravanUserUsableBalances?>()
    private val bills = MutableLiveData<ContractBillDataBean?>()
    private val rechargeAmount = MutableLiveData<String?>()
    private val rechargeResult = MutableLiveData<Boolean>()

    /**
     * Because this is a getter, every request calls createService again instead of reusing one
     * service.
     */
    private val api: ContractApi
        get() = RetrofitClient.createService(ContractApi::class.java)

    fun balancesLiveData(): LiveData<LorravanUserUsableBalances?> = balances

    fun usableBalances(): LiveData<LorravanUserUsableBalances?> = balances

    fun getBillLiveData(): LiveData<ContractBillDataBean?> = bills

    fun rechargeAmount(): LiveData<String?> = rechargeAmount

    fun rechargeResult(): LiveData<Boolean> = rechargeResult

    /** Account summary with its open positions (path type 2: balance details). */
    fun loadPositions(modeType: Int) {
        api.getAccountsCountInfo(2, modeType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseHttpObserver<LorravanUserUsableBalances>(null) {
                override fun doNext(data: LorravanUserUsableBalances?) {
                    // A null body is stored as well, so observers receive null rather than the old
                    // balances.
                    balances.value = data
                }

                override fun doError(throwable: Throwable?): Boolean = false
            })
    }

    /**
     * Makes the same request as loadPositions, so callers can use either name.
     */
    fun refresh(modeType: Int) = loadPositions(modeType)

    fun requestBillList(modeType: Int) {
        api.getSimulatedBills(modeType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseHttpObserver<ContractBillDataBean>(null) {
                override fun doNext(data: ContractBillDataBean?) {
                    // Each response replaces the previous bill data, including with null.
                    bills.value = data
                }

                override fun doError(throwable: Throwable?): Boolean = false
            })
    }

    /** The amount a demo deposit grants. */
    fun loadRechargeAmount() {
        api.getDepositLimit()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseHttpObserver<String>(null) {
                override fun doNext(data: String?) {
                    // The limit arrives as text and is stored without parsing.
                    rechargeAmount.value = data
                }

                override fun doError(throwable: Throwable?): Boolean = false
            })
    }

    fun recharge(amount: String) {
        api.receiveAmount(amount)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseHttpObserver<Any>(null) {
                // This overload and the one without a body both post true, so a success counts
                // whether or not data comes back.
                override fun doNext(data: Any?) {
                    rechargeResult.value = true
                }

                override fun doNext() {
                    rechargeResult.value = true
                }

                // The only place that posts false. The false return value goes back to
                // BaseHttpObserver.
                override fun doError(throwable: Throwable?): Boolean {
                    rechargeResult.value = false
                    return false
                }
            })
    }
}
