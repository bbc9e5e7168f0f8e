/*
 * Holds a code-to-URL map fetched from the "v1/aux/cms/udesk/all" endpoint and cached in
 * AppPreferences as the raw response, under one key per saved language. refresh is the entry
 * point: when the device is online and the saved language differs from lastLanguage, it loads the
 * cached map and then starts a request. A successful response replaces both the map and the cache.
 * A failure while no map exists resets lastLanguage so that the next refresh retries. getUrl only
 * reads the map.
 */
package io.lorravan.contract.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.lorravan.contract.base.BaseApp;
import io.lorravan.contract.common.http.request1.HttpRequestHelper;
import io.lorravan.contract.common.http.request1.ResponseCallback;
import io.lorravan.contract.common.http.result.BaseHttpResult;
import io.lorravan.contract.common.http.utils.AppLogger;
import io.lorravan.contract.util.AppPreferences;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.util.NetworkUtils;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class RemoteConfig {
    /**
     * The cache key is this prefix plus the saved language code, giving one entry per language.
     */
    private static final String urlKeyPrefix = "URL_KEY_844748598";
    /**
     * These codes are keys passed to getUrl and looked up in the map the server returns.
     */
    public static final String CODE_1001 = "1001";
    public static final String CODE_1002 = "1002";
    public static final String CODE_1003 = "1003";
    public static final String CODE_1004 = "1004";
    public static final String CODE_1005 = "1005";
    public static final String CODE_1006 = "1006";
    public static final String CODE_1007 = "1007";
    public static final String CODE_1008 = "1008";
    public static final String CODE_1009 = "1009";
    public static final String CODE_2008 = "2008";
    public static final String CODE_1026 = "1026";
    public static final String CODE_2011 = "2011";
    public static final String CODE_2023 = "2023";

    public static final String CODE_2024 = "2024";

    public static final String CODE_2025 = "2025";

    public static final String CODE_2027 = "2027";

    /**
     * Null until a cache load or successful fetch, and each one replaces the map wholesale rather
     * than merging into it.
     */
    private Map<String, String> urlMap;

    private static RemoteConfig instance;

    /**
     * Starts empty so that the first refresh always loads.
     */
    private String lastLanguage="";

    private RemoteConfig() {

    }

    private String getLanguageCode(){
        // Maps the saved language to "en" or "cn". For example, "zh-TW" gives "cn", while "fr", a
        // null saved language or a missing application gives "en".
        if(BaseApp.getApplicationInstance()==null){
            return "en";
        }
        String langCode = ColorTheme.getSavedLanguage(BaseApp.getApplicationInstance());
        if(TextUtils.equals("en",langCode)||TextUtils.equals("en-US",langCode)){
            return "en";
        }else if(TextUtils.equals("zh",langCode)||
                TextUtils.equals("zh-zh",langCode)||
                TextUtils.equals("zh-CN",langCode)||
                TextUtils.equals("zh-TW",langCode)){
            return "cn";
        }
        return "en";
    }
    public static RemoteConfig getInstance() {
        if (instance == null) {
            synchronized (RemoteConfig.class) {
                if (instance == null) {
                    instance = new RemoteConfig();
                }
            }
        }
        return instance;
    }

    private void loadCachedUrls() {
        // Keyed by the raw saved language, so "zh-CN" and "zh-TW" have separate entries. The
        // stored value is the whole response JSON, hence it is parsed as a BaseHttpResult.
        String saved = AppPreferences.getString(BaseApp.getApplicationInstance(), this.urlKeyPrefix + ColorTheme.getSavedLanguage(BaseApp.getApplicationInstance()), "");
        if (!TextUtils.isEmpty(saved)) {
            Gson gson = new Gson();
            BaseHttpResult<Map<String, String>> result = gson.fromJson(saved, new TypeToken<BaseHttpResult<Map<String, String>>>() {
            }.getType());
            // A cached result whose data is null sets the map back to null.
            urlMap = result.data;
        }
    }

    private void fetchUrls() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("platform", "app");
        HttpRequestHelper.getInstance().postUrl("v1/aux/cms/udesk/all", params, new ResponseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppLogger.getInstance().logWarnWithTag("get_url", "onFailure: " + e.toString());
                // When an older map exists, lastLanguage is kept, so this language is not fetched
                // again until the language changes.
                if (urlMap == null) {
                    lastLanguage = "";
                }
            }

            @Override
            public void onSuccess(String result) throws Exception {
                AppLogger.getInstance().logWarnWithTag("get_url", "onSuccess: " + result);
                Gson gson = new Gson();
                BaseHttpResult<Map<String, String>> baseResult = gson.fromJson(result, new TypeToken<BaseHttpResult<Map<String, String>>>() {
                }.getType());
                // Only a successful response with non-null data overwrites the map and cache.
                // Otherwise the existing map stays.
                if (baseResult.isRequsetSuccess()) {
                    if (baseResult.data != null) {
                        // The cache key uses the language saved at response time, and the raw
                        // result string is stored because loadCachedUrls parses exactly that.
                        AppPreferences.putString2(BaseApp.getApplicationInstance(), urlKeyPrefix + ColorTheme.getSavedLanguage(BaseApp.getApplicationInstance()), result);
                        urlMap = baseResult.data;
                    }
                }
            }
        });
    }

    public String getUrl(String code) {
        try {
            // Returns "" when the map is null or lacks the code, and callers get the same "" when
            // the server's value is itself empty.
            if (urlMap != null && urlMap.containsKey(code)) {
                String url = urlMap.get(code);
                if(TextUtils.equals("1003",code)){
                }
                return url;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void refresh() {
        // Returning while offline leaves lastLanguage unchanged, so a later refresh that is online
        // still loads.
        if (!NetworkUtils.isNetworkConnected(BaseApp.getApplicationInstance())) {
            return;
        }
        //切换语言了，
        String langCode= ColorTheme.getSavedLanguage(BaseApp.getApplicationInstance());

        // Loading happens only when the language changes or a failed request left no map; the first call counts because
        // lastLanguage starts as "". The cache is loaded first so URLs are available while the
        // request is in flight.
        if(!TextUtils.equals(langCode,lastLanguage)){
            // Set before the request finishes, so further refresh calls made while it is in flight
            // do not start another fetch.
            lastLanguage=langCode;
            loadCachedUrls();
            fetchUrls();
        }
    }
}
