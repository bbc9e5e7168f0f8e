/*
 * A bottom-sheet dialog that lets the user pick a start date and an end date with one wheel picker
 * shared by both, then reports the range as millisecond bounds. onCreateContentView builds the
 * picker and binds the views. initViewAndEvents then limits the picker to the last year, fills
 * default labels, and overwrites them from the arguments when present. Tapping an edge switches
 * which label the wheels write to and loads that label's date into the wheels. onNext parses both
 * labels, rejects an inverted range, and passes start-of-day and end-of-day millis to the
 * listener.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.jetbrains.annotations.NotNull;

import io.lorravan.contract.common.base.widget.TitleBottomSheetDialogFragment;
import io.lorravan.contract.common.utlis.RouteName;
import io.lorravan.contract.common.utlis.TimeUtils;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.R2;
import io.lorravan.contract.widget.DatePickerWidget;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@RouteName("合约历史-时间筛选弹窗")
public class OptionSelectDateRangeDialog extends TitleBottomSheetDialogFragment {
    @BindView(R2.id.vStartBg)
    View vStartBg;
    @BindView(R2.id.vEndBg)
    View vEndBg;
    @BindView(R2.id.tvSelectStart)
    TextView tvStart;
    @BindView(R2.id.tvSelectEnd)
    TextView tvEnd;
    /**
     * True while wheel changes go to the start label; selectEdge sets it and updateDateText reads
     * it.
     */
    private boolean startSelected = true;
    private DatePickerWidget picker;


    /**
     * Joins the wheel strings as "year-month-day" and writes the result to the active label;
     * onNext later parses that text with yyyy-MM-dd, so the wheel items must be numeric.
     */
    private void updateDateText() {
        String year = picker.getSelectedYear();
        String month = picker.getSelectedMonth();
        String day = picker.getSelectedDay();
        String date = year + "-" + month + "-" + day;
        if (startSelected) {
            tvStart.setText(date);
        } else {
            tvEnd.setText(date);
        }
    }

    /**
     * Highlights the chosen edge's background, makes that edge the target of wheel changes, and
     * moves the wheels to the date in its label. A label without a dash leaves the wheels where
     * they are.
     */
    private void selectEdge(boolean isStartEdge) {
        vStartBg.setSelected(isStartEdge);
        vEndBg.setSelected(!isStartEdge);
        this.startSelected = isStartEdge;
        if (isStartEdge) {
            String endDate = tvEnd.getText().toString();
            String[] endDateItems = endDate.contains("-") ? endDate.split("-") : new String[]{};//结束日期
            String startDate = tvStart.getText().toString();//开始日期
            if (startDate.contains("-")) {
                String[] startDateItems = startDate.split("-");
                // The split must yield at least three numeric parts; Integer.valueOf drops leading
                // zeros, so "03" becomes 3, and a non-numeric part throws NumberFormatException.
                // Hour and minute are passed as 0.
                picker.setSelectedItem(Integer.valueOf(startDateItems[0]),
                        Integer.valueOf(startDateItems[1]), Integer.valueOf(startDateItems[2]), 0, 0);
            }
        } else {
            String startDate = tvStart.getText().toString();
            String[] startDateItems = startDate.contains("-") ? startDate.split("-") : new String[]{};//开始日期
            String endDate = tvEnd.getText().toString();//结束日期
            if (endDate.contains("-")) {
                String[] endDateItems = endDate.split("-");
                picker.setSelectedItem(Integer.valueOf(endDateItems[0]),
                        Integer.valueOf(endDateItems[1]), Integer.valueOf(endDateItems[2]), 0, 0);
            }

        }
    }

    /**
     * Restores a previous query from the "start" and "end" millisecond arguments. getLong returns
     * 0 for a missing key, so both values must be positive to be used. It is called at the end of
     * initViewAndEvents, so it replaces the defaults set there.
     */
    public void initFromBundle(Bundle bundle) {
        long start = bundle.getLong("start");
        long end = bundle.getLong("end");
        if (start > 0 && end > 0) {
            Date endDate = new Date(end);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String endDateStr = simpleDateFormat.format(endDate);
            String[] endDateItems = endDateStr.split("-");
            Date startDate = new Date(start);
            String startDateStr = simpleDateFormat.format(startDate);
            String[] startDateItems = startDateStr.split("-");
            int startYear = Integer.valueOf(startDateItems[0]);
            int startMonth = Integer.valueOf(startDateItems[1]);
            int startDay = Integer.valueOf(startDateItems[2]);
            // Only the start date goes to the wheels, which matches startSelected still being true
            // at this point.
            picker.setSelectedItem(startYear,
                    startMonth, startDay, 0, 0);
            tvStart.setText(startDateStr);
            tvEnd.setText(endDateStr);
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // With no saved range, the start label becomes seven days before now; 7 * 24 *
            // 3600_000 is 604,800,000, which still fits in an int. The end label keeps the date
            // set earlier.
            String now = simpleDateFormat.format(new Date(System.currentTimeMillis() - 7 * 24 * 3600_000));
            String[] nowDateItems = now.split("-");
            int year = Integer.valueOf(nowDateItems[0]);
            int month = Integer.valueOf(nowDateItems[1]);
            int day = Integer.valueOf(nowDateItems[2]);
            picker.setSelectedItem(year,
                    month, day, 0, 0);
            tvStart.setText(now);
        }
    }

    private DateSelectListener dateSelectListener;

    public void setOnDateSelectListener(DateSelectListener dateSelectListener) {
        this.dateSelectListener = dateSelectListener;
    }

    public interface DateSelectListener {
        void onDateSelect(Long start, Long end);
    }

    @Override
    @OnClick({R2.id.btn_close})
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void initViewAndEvents(@NotNull View contentView) {
        setTitle(getString(R.string.hyp_tiny_saas_filtrate));
        Calendar calendar = Calendar.getInstance();
        //当前时间
        long now = calendar.getTimeInMillis();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.add(Calendar.YEAR, -1); //起始日期为一年前
        calendarStart.add(Calendar.DATE, 1); //起始日期的第二天
        // These hold the earliest date the picker allows, one year back plus one day, and they
        // feed setRangeStart below.
        int endYear = calendarStart.get(Calendar.YEAR);
        int endMonth = calendarStart.get(Calendar.MONTH) + 1;
        int endDay = calendarStart.get(Calendar.DATE);
        //设置起止时间
        picker.setRangeEnd(year, month, day);
        picker.setRangeStart(endYear, endMonth, endDay);
        // The wheels start on today, but selectEdge below moves them to the start label's date
        // because startSelected is still true.
        picker.setSelectedItem(year, month, day,
                0, 0);
        // selectEdge and onNext split and parse these labels as dash-separated year-month-day, so
        // this pattern has to produce that form.
        tvStart.setText(TimeUtils.formatMillis(calendarStart.getTimeInMillis(), TimeUtils.defaultPattern));
        tvEnd.setText(TimeUtils.formatMillis(now, TimeUtils.defaultPattern));
        selectEdge(startSelected);
        //查询条件回显
        Bundle params = getArguments();
        if (params != null) {
            initFromBundle(params);
        }
    }


    @OnClick({R2.id.vEndBg})
    public void onClickEnd() {
        selectEdge(false);
    }

    @OnClick({R2.id.vStartBg})
    public void onClickStart() {
        selectEdge(true);
    }

    @Override
    @NotNull
    public View onCreateContentView(@NotNull LayoutInflater inflater) {
        // Inflated without a parent, so the root view's layout params from the XML are not applied
        // here.
        View contentView = inflater.inflate(R.layout.option_pop_date_picker, null);
        picker = new DatePickerWidget(getActivity(), -1);
        picker.setTextColor(getContext().getColor(R.color.hyp_tiny_saas_daynightFF111111));
        picker.setLabel(null, null, null, null, null);
        picker.setDividerVisible(true);
        picker.setCycleDisable(true);
        // Only year, month and day scrolls update the active label; hour and minute are always
        // passed as 0 here, so their callbacks do nothing.
        picker.setOnWheelListener(new DatePickerWidget.PickerEventListener() {
            @Override
            public void onHourWheeled(int index, String item) {

            }

            @Override
            public void onYearWheeled(int index, String item) {
                updateDateText();
            }

            @Override
            public void onMinuteWheeled(int index, String item) {

            }

            @Override
            public void onMonthWheeled(int index, String item) {

                updateDateText();
            }

            @Override
            public void onDayWheeled(int index, String item) {

                updateDateText();
            }
        });

        View view = picker.getContentView();

        FrameLayout flDateContainer = contentView.findViewById(R.id.flDateContainer);
        flDateContainer.addView(view);
        // Binding is done here because selectEdge, updateDateText and initViewAndEvents all use
        // tvStart, tvEnd and the edge backgrounds.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @OnClick({R2.id.btn_buy})
    public void onNext() {

        String endDate = tvEnd.getText().toString();//结束日期
        String startDate = tvStart.getText().toString();//开始日期
        // A label without a dash is reported as a format error without any attempt to parse it.
        if (endDate.contains("-") && startDate.contains("-")) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

            try {
                long start = dateFormat.parse(startDate).getTime();
                // Moves the end to the last millisecond of its day: parse gives local midnight,
                // and 24 * 3600 * 1000 - 1 = 86,399,999 is added. Choosing the same day for both
                // edges gives end - start = 86,399,999, which passes.
                long end = dateFormat.parse(endDate).getTime() + 24 * 3600 * 1000 - 1;
                long selectDate = end - start;
                // The difference is negative only when the end day is before the start day.
                if (selectDate < 0) {
                    LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_start_more_than_end), Toast.LENGTH_SHORT);
                } else {
                    if (dateSelectListener != null) {
                        dateSelectListener.onDateSelect(start, end);
                    }
                    // The dialog closes only on a valid range; on any error it stays open and
                    // shows a toast.
                    dismiss();
                }
            } catch (ParseException e) {
                // A parse failure shows the exception's own message as the toast text.
                LoginManager.getAppHelper().showToast(e.getMessage(), Toast.LENGTH_SHORT);
            }
        } else {
            LoginManager.getAppHelper().showToast("日期格式错误", Toast.LENGTH_SHORT);
        }
    }
}
