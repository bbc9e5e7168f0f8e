// Stand-in backend: the data the app's core managers load besides the market lists: the USD rates of
// fiat currencies (CurrencyManager) and the trading SDK's service config (SaasSdkManager).
package io.lorravan.server;

import java.util.LinkedHashMap;
import java.util.Map;

final class CoreDataRoutes {
    private CoreDataRoutes() {
    }

    static void register(StandInServer s) {
        // {"usd_cny": 7.12, ...} from market.json
        s.route("GET", "v1/asset/public/currency/rates", r -> s.state.rates);
        // whether trading is served (1) or not (0: per run -Dstandin.service=0)
        s.route("GET", "cfgsdk/config", r -> {
            Map<String, Object> config = new LinkedHashMap<>();
            config.put("serviceStatus", Integer.parseInt(System.getProperty("standin.service", "1")));
            return config;
        });
    }
}
