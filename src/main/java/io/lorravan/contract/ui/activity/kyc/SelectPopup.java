/*
 * Shows a list of strings in a bottom popup with a search box and reports the tapped item to a
 * listener. showSelectPopup builds the window and must run before show or showAt, which only
 * display it. The context must be an Activity, because inflation and window dimming cast to it.
 * The adapter holds a filtered copy that the search box rewrites in place, and show dims the
 * activity window to 0.6 alpha until the dismiss listener restores 1.
 */
package io.lorravan.contract.ui.activity.kyc;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import io.lorravan.contract.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectPopup {

    /**
     * 上下文
     */
    private Context context;

    //选择列表的popupWindow
    private PopupWindow popupWindow;

    /**
     * 构造函数
     */
    public SelectPopup(Context context) {
        this.context = context;
    }

    /**
     * 查找资产币种在列表中的位置
     */
    private int indexOfName(ArrayList<Map<String, String>> mDataList, String assetName) {
        int assetIndex = 0;
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).get("name").equals(assetName)) {
                assetIndex = i;
                break;
            }
        }
        return assetIndex;
    }

    public interface OnItemSelectListener {
        void onItemSelected(int position, String value);
    }

    public void showSelectPopup(List<String> list, int checkedPosition, OnItemSelectListener listener) {
        View popupView = ((Activity) context).getLayoutInflater().inflate(R.layout.pop_select_country, null, false);
        // A separate copy for the adapter, so a search can clear and refill it while list stays
        // the full source.
        ArrayList<String> filterList = new ArrayList<>();
        filterList.addAll(list);
        ListView mListView = popupView.findViewById(R.id.mListView);
        EditText editText = popupView.findViewById(R.id.et_search);
        View viewClose = popupView.findViewById(R.id.iv_close);
        viewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        CountryAdapter adapter = new CountryAdapter(context);
        adapter.setItems(filterList);
        // checkedPosition indexes the unfiltered list, which is also the first content of
        // filterList.
        adapter.setSelectedPosition(checkedPosition);
        mListView.setAdapter(adapter);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Case-sensitive substring match on the raw string, including any part before '*'
                // that CountryAdapter hides. An empty query matches every item and restores the
                // full list.
                String query = editText.getText().toString();
                filterList.clear();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).contains(query)) {
                        filterList.add(list.get(i));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        // ListView 的item点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                if (listener != null) {
                    listener.onItemSelected(pos, adapter.getItem(pos).toString());
                }
            }
        });


        // 创建popupWindow
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //防止虚拟软键盘被弹出菜单遮住
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Outside touches close the popup, and focusability lets the search EditText take keyboard
        // input.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });

        popupWindow.setAnimationStyle(R.style.AnimBottomIn);
    }


    //公开方法，显示popup
    public void show() {
        // Dims before the showing check, so calling show on an open popup still sets the alpha.
        setWindowAlpha(0.6f);
        if (!popupWindow.isShowing()) {
            //弹出popup，有四个参数，跟几种不同的显示相关
            popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Unlike show, leaves the activity window alpha unchanged; v only supplies the window token,
     * and placement is still the bottom edge.
     */
    public void showAt(View v) {
        if (!popupWindow.isShowing()) {
            //弹出popup，有四个参数，跟几种不同的显示相关
            popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
    }

    //公开方法，Popup消失
    public void dismiss3() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 修改透明度
     */
    private void setWindowAlpha(Float alpha) {
        // Changes the alpha of the whole activity window behind the popup; FLAG_DIM_BEHIND is
        // added on each call and not cleared here.
        WindowManager.LayoutParams layoutParams = ((Activity) context).getWindow().getAttributes();
        layoutParams.alpha = alpha;
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow().setAttributes(layoutParams);
    }


}
