/*
 * Resolves the app's language from the stored preference under Constants.langKey and applies it to
 * the resources. getLocale parses the stored text, updateLocale passes the result to
 * Resources.updateConfiguration, and applyLocale also sets the default LocaleList and returns a
 * new Context built from that configuration. An empty preference falls back to
 * Locale.getDefault().
 */
package io.lorravan.contract.common.utlis;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import io.lorravan.contract.util.Constants;

import java.util.Locale;

public class LocaleUtils {
    public static Locale getLocale(Context context) {
        String lang = SpUtils.getString(Constants.langKey);
        Configuration config = context.getResources().getConfiguration();
        if (!TextUtils.isEmpty(lang)) {
            String country = "";
            // Text such as "en-us" splits into language "en" and country "US"; parts after the
            // second are ignored, and text without '-' gets an empty country.
            if (lang.contains("-")) {
                String[] langs = lang.split("-");
                lang = langs[0];
                country = langs[1];
            }
            config.locale = new Locale(lang, country.toUpperCase());
        } else {
            config.locale = Locale.getDefault();
        }
        return config.locale;
    }

    public static void updateLocale(Context context) {
        String lang = SpUtils.getString(Constants.langKey);

        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();

        if (!TextUtils.isEmpty(lang)) {
            config.locale = getLocale(context);
        } else {
            config.locale = Locale.getDefault();
        }

        resources.updateConfiguration(config, dm);
    }


    public static Context applyLocale(Context context) {
        Locale locale = getLocale(context);

        Configuration config = context.getResources().getConfiguration();

        config.setLocale(locale);
        LocaleList localeList = new LocaleList(locale);
        LocaleList.setDefault(localeList);
        config.setLocales(localeList);

        return context.createConfigurationContext(config);
    }
}
