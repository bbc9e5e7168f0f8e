/*
 * Holds the option instruments grouped by coin and expiry date, plus each coin's trading config
 * fetched from the server. loadOptions starts the config request when no configs are cached but
 * does not wait for it. It then fetches the instruments on an IO thread, rebuilds the coin list
 * with btc first and eth second when present, files each instrument under its coin and formatted
 * date, sorts each coin, and posts OptionListUIEvent. loadConfigs refills the config map on the
 * main thread and copies the current OptionConfig.COIN settings into OptionConfig's static fields.
 * The two responses can arrive in either order.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.option;

import androidx.annotation.NonNull;

import io.lorravan.contract.common.bean.all.OptionBean;
import io.lorravan.contract.common.bean.all.OptionCoinBean;
import io.lorravan.contract.common.bean.all.OptionConfigBean;
import io.lorravan.contract.common.event.OptionEvent;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.sdk.tt.saas.api.ContractApi;
import io.lorravan.contract.view.option.OptionConfig;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/** 期权 数据管理类 */
public class OptionDataManager {

  /**
   * Kept in step with coinNames by getOrAddCoin, so both lists have the same order and length.
   */
  private ArrayList<OptionCoinBean> coinBeans = new ArrayList<>();
  private ArrayList<String> coinNames = new ArrayList<>();
  /**
   * Keyed by each config's base. Lookups lowercase the coin first, so only bases stored in
   * lowercase are found.
   */
  private HashMap<String, OptionConfigBean> configs = new HashMap<>();

  /**
   * Case-insensitive linear search. On a miss it appends a new bean and the name to both lists,
   * keeping the casing of the first caller's string.
   */
  private OptionCoinBean getOrAddCoin(final String coin) {
    OptionCoinBean target = null;
    for (OptionCoinBean item : coinBeans) {
      if (coin.equalsIgnoreCase(item.getCoinName())) {
        target = item;
        break;
      }
    }
    if (target == null) {
      target = new OptionCoinBean();
      target.setCoinName(coin);
      coinBeans.add(target);
      coinNames.add(coin);
    }
    return target;
  }

  /**
   * Counts the digits after the decimal point of the plain decimal form, e.g. 0.001 gives "0.001",
   * so 5 - 1 - 1 = 3. A string with no point, or one that starts with the point, gives 0.
   */
  private int countDecimals(double num) {
    int count = 0;
    String number = NumberUtils.toPlainDecimalString(num);
    if (number.indexOf(".") > 0) {
      count = number.length() - number.indexOf(".") - 1;
      if (count <= 0) {
        count = 0;
      }
    }
    return count;
  }

  private static OptionDataManager instance;

  /**
   * Lazily creates the single shared instance, with a second null check inside the lock so that
   * two racing callers don't build two managers.
   */
  public static OptionDataManager getInstance() {
    if (instance == null) {
      synchronized (OptionDataManager.class) {
        if (instance == null) {
          instance = new OptionDataManager();
        }
      }
    }
    return instance;
  }

  /**
   * On failure it only logs, so configs stays empty and the next loadOptions call asks again.
   */
  private void loadConfigs() {
    RetrofitClient.createService(ContractApi.class)
        .getOptionConfig()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new ErrorHandlingObserver<ArrayList<OptionConfigBean>>(null) {
              @Override
              public void doNext(@NonNull ArrayList<OptionConfigBean> objectLorravanResponse) {
                // The whole map is replaced, so bases missing from the new response drop out.
                configs.clear();
                for (int i = 0; i < objectLorravanResponse.size(); i++) {
                  configs.put(
                      objectLorravanResponse.get(i).getBase(), objectLorravanResponse.get(i));
                }
                // Re-applies the active coin so the OptionConfig fields pick up the values that
                // just arrived.
                applyCoinConfig(OptionConfig.COIN);
              }

              @Override
              public void error(@NonNull Throwable t) {
                t.printStackTrace();
              }
            });
  }

  /**
   * The coin is switched even when it has no config. In that case the step and precision fields
   * keep the previous coin's values.
   */
  public void applyCoinConfig(String coin) {
    String locCoin = coin.toLowerCase();
    OptionConfig.changeCoin(locCoin);
    if (configs.containsKey(locCoin)) {
      OptionConfigBean bean = configs.get(locCoin);
      OptionConfig.PRICE_STEP = bean.getMinPriceChange();
      OptionConfig.option_price_priceprecision = bean.getPricePrecision();
      OptionConfig.CONT_STEP = bean.getMinQuantity();
      // Volume precision follows the minimum quantity, e.g. 0.01 gives 2 decimals.
      OptionConfig.option_vol_priceprecision = countDecimals(OptionConfig.CONT_STEP);
      if ("btc".equalsIgnoreCase(locCoin)) {
        OptionConfig.option_editprice_priceprecision = 0;
      } else {
        OptionConfig.option_editprice_priceprecision =
            OptionConfig.option_price_priceprecision;
      }
    }
  }

  public ArrayList<String> getCoinNames() {
    return coinNames;
  }

  public OptionCoinBean findCoin(String coinName) {
    OptionCoinBean target = null;
    for (OptionCoinBean coin : coinBeans) {
      if (coinName.equalsIgnoreCase(coin.getCoinName())) {
        target = coin;
        break;
      }
    }
    return target;
  }

  /**
   * Falls back to a new empty bean for an unknown coin, so callers get defaults rather than null.
   */
  public OptionConfigBean getConfig(String coin) {
    String locCoin = coin.toLowerCase();
    if (configs.containsKey(locCoin)) {
      return configs.get(locCoin);
    }
    return new OptionConfigBean();
  }

  public boolean hasCoins() {
    return coinNames.size() > 0;
  }

  public void loadOptions() {
    // The config request is fired here without waiting for it. applyCoinConfig runs whenever the
    // response lands.
    if (configs.isEmpty()) {
      loadConfigs();
    }
    // Both subscribe and observe run on IO, so doNext runs off the main thread. The UI learns of
    // the result only through the posted event.
    RetrofitClient.createService(ContractApi.class)
        .getOptionInstruments()
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(
            new ErrorHandlingObserver<ArrayList<OptionBean>>(null) {
              @Override
              public void doNext(@NonNull ArrayList<OptionBean> objectLorravanResponse) {
                // Cleared before the rebuild. If an exception hits midway, the lists stay partly
                // filled and no event is posted.
                coinBeans.clear();
                coinNames.clear();
                try {
                  // The raw response is handed to OptionManager before it is grouped here.
                  OptionManager.INSTANCE.updateOptionList(objectLorravanResponse);
                  // Seeding btc, then eth, pins them to the front of coinNames. Other coins follow
                  // in order of first appearance.
                  for (int i = 0; i < objectLorravanResponse.size(); i++) {
                    OptionBean bean = objectLorravanResponse.get(i);
                    if ("btc".equalsIgnoreCase(bean.getCurrency())) {
                      getOrAddCoin(bean.getCurrency());
                      break;
                    }
                  }
                  for (int i = 0; i < objectLorravanResponse.size(); i++) {
                    OptionBean bean = objectLorravanResponse.get(i);
                    if ("eth".equalsIgnoreCase(bean.getCurrency())) {
                      getOrAddCoin(bean.getCurrency());
                      break;
                    }
                  }

                  for (int i = 0; i < objectLorravanResponse.size(); i++) {
                    OptionBean bean = objectLorravanResponse.get(i);
                    OptionCoinBean coin = getOrAddCoin(bean.getCurrency());
                    // An unseen date is registered with addDate before the bean is stored under
                    // it.
                    if (coin.containsKey(bean.getFormatDate())) {
                      coin.addOptionBean(bean.getFormatDate(), bean);
                    } else {
                      coin.addDate(bean.getFormatDate());
                      coin.addOptionBean(bean.getFormatDate(), bean);
                    }
                  }
                  for (int i = 0; i < coinBeans.size(); i++) {
                    coinBeans.get(i).sort();
                  }
                  EventBus.getDefault().post(new OptionEvent.OptionListUIEvent());
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }

              @Override
              public void error(@NonNull Throwable t) {
                // Posted on failure too, so listeners can stop waiting. The lists keep whatever
                // they held before.
                EventBus.getDefault().post(new OptionEvent.OptionListUIEvent());
                t.printStackTrace();
              }
            });
  }
}
