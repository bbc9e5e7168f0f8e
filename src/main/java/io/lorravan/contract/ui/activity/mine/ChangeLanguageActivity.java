/*
 * Lets the user pick the app language from the configured list and applies the choice.
 * initViewsAndEvents builds the list from AppConfig.SUPPORTED_LANGUAGES and picks the current
 * selection from the saved preference, falling back to the theme's language code and then to the
 * first list entry. It then binds a RecyclerView whose rows show a check mark beside the selected
 * code. Tapping a different row calls changeLanguage, which saves the code, starts or releases the
 * SDK as the config flags say, posts an event and reopens the main screen; an analytics event is
 * then recorded for the language family.
 */
package io.lorravan.contract.ui.activity.mine;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.saas.library.adapter.base.BaseQuickAdapter;
import com.saas.library.adapter.base.BaseViewHolder;

import io.lorravan.contract.AppConfig;
import io.lorravan.contract.R;
import io.lorravan.contract.common.base.activity.BaseActivity;
import io.lorravan.contract.common.base.app.ActivityStack;
import io.lorravan.contract.common.event.BizEvent;
import io.lorravan.contract.common.http.utils.AppLogger;
import io.lorravan.contract.common.utlis.SpUtils;
import io.lorravan.contract.manager.MainActivityTracker;
import io.lorravan.contract.sdk.tt.saas.SaasSdkManager;
import io.lorravan.contract.ui.activity.main.LorravanMainActivity;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.util.Constants;
import io.lorravan.contract.util.LocaleUtils;
import analytics.AnalyticsTracker;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class ChangeLanguageActivity extends BaseActivity {

    ImageButton backButton;
    /**
     * Language code that gets the check mark; it is set in initViewsAndEvents before the adapter
     * is attached and replaced after each change.
     */
    String selectedLanguage = null;
    private RecyclerView languageList = null;
    private ArrayList<String> languages = new ArrayList<>();
    /**
     * Each row shows the display name for its code and compares the code with selectedLanguage at
     * bind time to decide on the check mark.
     */
    private BaseQuickAdapter languageAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_list_change_language) {
        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tvLan, LocaleUtils.INSTANCE.getLanguageName(item));
            // Both branches set visibility because row views are recycled, so a check mark left
            // over from an earlier binding must be cleared.
            if (item.equals(selectedLanguage)) {
                helper.setVisible(R.id.ivCheck, true);
            } else {
                helper.setVisible(R.id.ivCheck, false);
            }
        }
    };

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Saves the chosen language, then starts and/or stops the SDK as the AppConfig flags say, then
     * closes every screen but LorravanMainActivity and starts it.
     */
    public void changeLanguage(String lang) {
        AppLogger.getInstance().logDebug("lang=" + lang);
        // Saved under the same key that initViewsAndEvents reads, so the next visit to this screen
        // starts with this code selected.
        SpUtils.putString(Constants.langKey, lang);
        // The two flags are checked separately; if both are true, the SDK is started and then
        // stopped and released within the same call.
        if (AppConfig.SDK_START_ENABLED){
            SaasSdkManager saasSdkManager = SaasSdkManager.INSTANCE;
            saasSdkManager.init();
            saasSdkManager.start();
        }
        if (AppConfig.SDK_RELEASE_ENABLED){
            SaasSdkManager saasSdkManager = SaasSdkManager.INSTANCE;
            saasSdkManager.stop();
            saasSdkManager.release();
        }

        EventBus.getDefault().post(new BizEvent.InitPositionEvent());
        MainActivityTracker.INSTANCE.isMainActivityVisible();
        // Finishes every other screen, this one included, so the main screen is rebuilt from a
        // fresh start.
        ActivityStack.getInstance().finishAllExcept(LorravanMainActivity.class);
        startActivity(LorravanMainActivity.class);

    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_change_language;
    }

    @Override
    protected void initViewsAndEvents() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.hyp_tiny_saas_language);
        for (int i = 0; i < AppConfig.SUPPORTED_LANGUAGES.length; i++) {
            // Turns Android resource-qualifier form into the code stored and compared here, e.g.
            // "zh-rCN" becomes "zh-CN".
            String language = AppConfig.SUPPORTED_LANGUAGES[i].replace("-r", "-");
            languages.add(language);
        }
        // The saved code wins; the theme's language code is used only when nothing has been saved.
        selectedLanguage = SpUtils.getStringOrDefault(Constants.langKey, ColorTheme.getLanguageCode(this));
        boolean contained = false;
        // A saved code missing from the list is replaced by the first entry; with an empty list
        // the saved or theme value is kept as it is.
        if (!languages.isEmpty()) {
            for (int i = 0; i < languages.size(); i++) {
                if (languages.contains(selectedLanguage)) {
                    contained = true;
                    break;
                }
            }
            if (!contained) {
                selectedLanguage = languages.get(0);
            }
        }

        backButton=findViewById(com.example.kyx_calvovik.R.id.back_iv);

        backButton.setOnClickListener(v -> {
            onBackClicked(v);
        });
        languageList = findViewById(R.id.rvLang);
        languageList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        languageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String lang = languages.get(position);
                // Tapping the row that is already selected does nothing.
                if (selectedLanguage.equals(lang)) {
                    return;
                }
                changeLanguage(lang);
                // Checked in order zh, en, ko by substring, e.g. "zh-TW" records trackZh; codes
                // matching none of them record no event.
                if (lang.contains("zh")){
                    AnalyticsTracker.INSTANCE.trackZh();
                }else if (lang.contains("en")){
                    AnalyticsTracker.INSTANCE.trackEn();
                }else if (lang.contains("ko")){
                    AnalyticsTracker.INSTANCE.trackKo();
                }
                selectedLanguage = lang;
            }
        });
        // The adapter gets the same list object that the click handler indexes by position, so
        // positions line up with codes.
        languageAdapter.setNewData(languages);
        languageList.setAdapter(languageAdapter);
    }

}
