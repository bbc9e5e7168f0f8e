/*
 * Shows a list of strings in a bottom sheet as a single-choice list and reports the tapped row.
 * setData copies the strings into the dialog's own list, setPos marks the preselected row and
 * setItemClickListener stores the callback. All three are read when onCreateView builds the
 * ListView, so call them before the sheet is shown.
 */
package io.lorravan.contract.ui.activity.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import io.lorravan.contract.R;
import io.lorravan.contract.common.base.widget.BaseBottomSheetDialogFragment;

/**
 * 计价法币选择：列表单选，pos 为预选行(-1 不选)，点选后回调并关闭。
 */
public class SelectMoneyCurrencyDialog extends BaseBottomSheetDialogFragment {

    private final List<String> data = new ArrayList<>();
    private int pos = -1;
    private AdapterView.OnItemClickListener itemClickListener;

    public void setData(List<String> data) {
        // Clears and then copies, so the adapter built later keeps reading this same list object.
        // A null argument makes addAll throw.
        this.data.clear();
        this.data.addAll(data);
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(requireContext());
        listView.setBackgroundResource(R.color.hyp_tiny_saas_main_bg);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_single_choice, data));
        // The default of -1, or any other negative value, leaves no row checked.
        if (pos >= 0) {
            listView.setItemChecked(pos, true);
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(parent, view, position, id);
            }
            // The sheet closes after every tap, whether or not a listener was set.
            dismiss();
        });
        return listView;
    }
}
