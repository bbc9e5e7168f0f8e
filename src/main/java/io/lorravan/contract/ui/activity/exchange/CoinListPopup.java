/*
 * Builds a searchable coin picker inside a PopupWindow anchored at the bottom of the screen.
 * setupPopup inflates the layout and copies the given items into a filtered list that the adapter
 * reads. Each edit of the search text rebuilds that list and refreshes the adapter. A row click
 * maps the chosen filtered row back to its index in the full list and reports that index to the
 * listener. setupPopup must run before showPopup or showPopupAt, because it creates the window.
 * The context must be an Activity, since every window call casts to one.
 */
package io.lorravan.contract.ui.activity.exchange;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import io.lorravan.contract.R;
import io.lorravan.contract.common.utlis.StringUtils;

import java.util.ArrayList;
import java.util.Map;

public class CoinListPopup {
    private Context context;
    private PopupWindow popupWindow;

    public CoinListPopup(Context context) {
        this.context = context;
    }

    // Falls back to 0 when no item has the given name
    private int indexOfName(ArrayList<Map<String, String>> items, String name) {
        // Linear scan for the first exact, case-sensitive match. With items [BTC, ETH, USDT] and
        // name "ETH" the result is 1; if names repeat, the earliest one wins.
        int index = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i)
                    .get("name")
                    .equals(name)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Sets the alpha of the whole activity window. showPopup uses 0.6 to dim the screen behind the
     * popup, and the dismiss listener uses 1.0 to restore it.
     */
    private void applyWindowAlpha(Float alpha) {
        WindowManager.LayoutParams params = ((Activity) context).getWindow()
                .getAttributes();
        params.alpha = alpha;
        ((Activity) context).getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow()
                .setAttributes(params);
    }

    /**
     * Does nothing when setupPopup has not run yet or the popup is already hidden.
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setupPopup(ArrayList<Map<String, String>> items, OnCoinSelectListener listener) {
        View contentView = ((Activity) context).getLayoutInflater()
                .inflate(R.layout.pop_coin_list, null, false);

        // A separate copy, so clearing it during a search never touches items. The adapter holds
        // this same list, so refiltering only needs notifyDataSetChanged.
        ArrayList<Map<String, String>> filtered = new ArrayList<>();
        filtered.addAll(items);

        ListView listView = contentView.findViewById(R.id.mListView);
        EditText et_search = contentView.findViewById(R.id.et_search);
        CoinListAdapter adapter = new CoinListAdapter(context, filtered);
        listView.setAdapter(adapter);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilds the filtered list from the full list on every edit, keeping the
                // original order. Clearing the text runs the same loop, so which rows return
                // depends only on StringUtils.matchesPattern.
                String text = et_search.getText().toString();
                filtered.clear();
                for (Map<String, String> item : items) {
                    if (StringUtils.matchesPattern(text, item.get("name"))) {
                        filtered.add(item);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The popup is dismissed before the listener runs. Dismissal also triggers the
                // window alpha restore.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                if (listener != null) {
                    // The position refers to the filtered list, so it is turned into an index in
                    // items by name. If a search leaves only ETH at row 0 and items are [BTC, ETH,
                    // USDT], the listener receives 1.
                    listener.onCoinSelected(indexOfName(items, filtered.get(position)
                            .get("name")));
                }
            }
        });

        // The window is focusable so the search field can take keyboard input. ADJUST_RESIZE lets
        // the window resize when the keyboard opens.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // A touch that reaches the content view itself closes the popup. Returning false leaves
        // the event unconsumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //消失
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        // Runs on every way the popup closes (row click, outside touch, content touch,
        // dismissPopup), so the dimmed window is always restored to full alpha.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                applyWindowAlpha(1.0f);
            }
        });
        popupWindow.setAnimationStyle(R.style.AnimBottomIn);
    }

    public void showPopup() {
        // The screen is dimmed even when the popup is already showing.
        applyWindowAlpha(0.6f);
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(((Activity) context).getWindow()
                    .getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Anchors to the window of the given view and does not dim. A later dismissal still sets the
     * window alpha to 1.0.
     */
    public void showPopupAt(View view) {
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    public interface OnCoinSelectListener {
        /**
         * The index refers to the list passed to setupPopup, not to the filtered rows.
         */
        void onCoinSelected(int index);
    }
}
