/*
 * Keeps the logged-in user's current option positions in memory as a process-wide singleton, and
 * derives totals and filtered views from them. requestPositions fetches every position as one page
 * on an IO thread. On the main thread it then replaces both the ordered list and the name-keyed
 * map and posts an OptionPostionUIEvent so screens re-read. The totals pair each position with the
 * latest socket quote from OptionManager, so they follow live prices.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import androidx.annotation.NonNull;

import io.lorravan.contract.common.bean.all.OptionPositionBean;
import io.lorravan.contract.common.bean.socket.option.OptionSocketBean;
import io.lorravan.contract.common.event.OptionEvent;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.api.ContractApi;
import io.lorravan.contract.view.option.OptionConfig;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import paging.PageData;

public class OptionPositionManager {

    /**
     * Positions in server order, as used by size, the totals and the unfiltered view.
     */
    private ArrayList<OptionPositionBean> positions = new ArrayList<>();
    /**
     * The same beans keyed by option name for direct lookup. When names repeat, the last one from
     * the response wins.
     */
    private HashMap<String, OptionPositionBean> positionsByName = new HashMap<>();

    /**
     * Lazily creates the single instance, checking again inside the class lock so that two first
     * callers cannot both construct one.
     */
    public static OptionPositionManager getInstance() {
        if (instance == null) {
            synchronized (OptionPositionManager.class) {
                if (instance == null) {
                    instance = new OptionPositionManager();
                }
            }
        }
        return instance;
    }

    private OptionPositionManager(){

    }

    private static OptionPositionManager instance;

    /**
     * Empties both collections together so the list and the map never disagree.
     */
    public void clear2(){
        positions.clear();
        positionsByName.clear();
    }

    /**
     * Sums the market value of each position at the current socket price (mp). Positions with no
     * quote yet are skipped, so the sum is 0 when no quotes have arrived.
     */
    public double getTotalMarketValue(){
        double sum = 0;
        for(int i = 0;i<positions.size();i++){
            OptionPositionBean position = positions.get(i);
            OptionSocketBean optionSocket = OptionManager.INSTANCE.getSocketBean(position.getOptionName());
            if(optionSocket != null){
                double positionValue = OptionConfig.getPosMaketValue(optionSocket.getMp(), position.getQuantity());
                sum += positionValue;
            }
        }
        return sum;
    }
    /**
     * Sums the profit of each position from its socket price, average price and quantity. Options
     * without a quote contribute nothing.
     */
    public double getTotalProfit(){
        double sum = 0;
        for(int i = 0;i<positions.size();i++){
            OptionPositionBean position = positions.get(i);
            OptionSocketBean optionSocket = OptionManager.INSTANCE.getSocketBean(position.getOptionName());
            if(optionSocket != null){
                double positionProfit = OptionConfig.getPosProfit(optionSocket.getMp(), position.getAvgPrice(), position.getQuantity());
                sum += positionProfit;
            }
        }
        return sum;
    }

    /**
     * onlyShowCurrent takes precedence over justCoin. The current-option view has at most one
     * entry, the coin view keeps names containing the upper-cased OptionConfig.COIN, and otherwise
     * every position is copied. The result is always a new list.
     */
    public ArrayList<OptionPositionBean> filterPositions(boolean onlyShowCurrent, boolean justCoin) {
        ArrayList<OptionPositionBean> filteredPositions = new ArrayList<>();
        String currentOptionName = OptionConfig.getOptionName();

        if (onlyShowCurrent) {
            // 仅显示当前期权
            if (positionsByName.containsKey(currentOptionName)) {
                filteredPositions.add(positionsByName.get(currentOptionName));
            }
        } else if (justCoin) {
            // 仅显示当前币种
            for (int i = 0; i < positions.size(); i++) {
                OptionPositionBean position = positions.get(i);
                if (position.getOptionName().contains(OptionConfig.COIN.toUpperCase())) {
                    filteredPositions.add(position);
                }
            }
        }else {
            // 全部显示
            filteredPositions.addAll(positions);
        }

        return filteredPositions;
    }
    /**
     * Returns null when the user holds no position in that option.
     */
    public OptionPositionBean getPosition(String optionName){
        if(positionsByName.containsKey(optionName)){
            return positionsByName.get(optionName);
        }
        return null;
    }
    /**
     * Reports 0 for options with no position.
     */
    public double getWaitCloseQuantity2(String optionName){
        if(positionsByName.containsKey(optionName)){
            return positionsByName.get(optionName).getWaitCloseQuantity();
        }
        return 0;
    }
    /**
     * The quantity is floored to the option volume precision. The "--" placeholder is returned
     * when there is no position.
     */
    public String formatQuantity(String optionName){
        if(positionsByName.containsKey(optionName)){
          return NumberUtils.formatFloor(positionsByName.get(optionName).getQuantity(), OptionConfig.option_vol_priceprecision);
        }
        return "--";
    }
    public int size(){
        return positions.size();
    }
    /**
     * True when the selected option has a position, or when there are no positions at all.
     */
    public boolean hasCurrentOrEmpty(){
        if(positionsByName.containsKey(OptionConfig.getOptionName())){
            return true;
        }
        //全部的沒有持仓也返回true
        if(positions.size() == 0){
            return true;
        }
        return false;
    }

    /**
     * 请求持仓列表
     */
    public void requestPositions() {
        // Does nothing when logged out, so the cached positions stay as they are.
        if(!LoginManager.isLogin()){
            return;
        }
        ContractApi contractApi = RetrofitClient.createService(ContractApi.class);

          // Requests page 1 with size 10000, so that a single page holds all positions.
          contractApi.getOptionCurrentPositions(1,10000)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ErrorHandlingObserver<PageData<OptionPositionBean>>(null) {

                @Override
                public void doNext(@NonNull PageData<OptionPositionBean> data) {
                    // The old entries are cleared before refilling, so positions closed on the
                    // server disappear. A response with a null list leaves both collections empty.
                    positions.clear();
                    positionsByName.clear();
                    if (data.getList() != null) {
                        positions.addAll(data.getList());
                        for(OptionPositionBean b : data.getList()){
                            positionsByName.put(b.getOptionName(), b);
                        }
                    }
                    // The event is still posted when the list is empty, so the UI can show the
                    // empty state.
                    EventBus.getDefault().post(new OptionEvent.OptionPostionUIEvent());
                }

                @Override
                public void error(@NonNull Throwable throwable) {
                }
            });

    }
}
