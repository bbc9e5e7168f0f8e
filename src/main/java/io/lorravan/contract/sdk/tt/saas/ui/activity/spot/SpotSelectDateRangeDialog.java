/*
 * Bottom-sheet filter for choosing a start and end day, either from four preset radio options or
 * by turning a date wheel. Two text fields hold the range as "-"-separated year, month and day.
 * startSelected decides which field the wheel edits, and selectSide moves the wheel to that
 * field's date. initViewAndEvents relies on the picker built in onCreateContentView; it sets wheel
 * limits from six months back to today, then applies defaults, any range passed in arguments, and
 * the one-day preset. onNext turns both texts into a start and end millisecond pair, hands it to
 * DateRangeCallback and dismisses; reset re-applies the arguments.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.spot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.jetbrains.annotations.NotNull;

import io.lorravan.contract.common.base.widget.TitleBottomSheetDialogFragment;
import io.lorravan.contract.common.utlis.RouteName;
import io.lorravan.contract.common.utlis.TimeUtils;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.AppHelper;
import io.lorravan.contract.widget.DatePickerWidget;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RouteName("合约历史-时间筛选弹窗")
public class SpotSelectDateRangeDialog extends TitleBottomSheetDialogFragment {
    @BindView(8282)
    TextView tvStart;
    @BindView(8281)
    TextView tvEnd;
    @BindView(8782)
    View vStartBg;
    @BindView(8777)
    View vEndBg;
    @BindView(7730)
    RadioGroup rgTime;
    @BindView(7671)
    RadioButton rb_1day;
    @BindView(7673)
    RadioButton rb_1week;
    @BindView(7672)
    RadioButton rb_1month;
    @BindView(7674)
    RadioButton rb_6month;
    /**
     * Receiver of the confirmed range, set by the opener before show. onNext skips the call when
     * it is null.
     */
    private DateRangeCallback dateRangeCallback;

    private DatePickerWidget picker;
    /**
     * True while the start field is the one the wheel edits; only selectSide changes it.
     */
    private boolean startSelected = true;
    /**
     * Describes the current range: a preset button's text, or the custom string once the wheel has
     * moved. Read through getRangeLabel.
     */
    String selectedRangeLabel = "";


    /**
     * Runs on every year, month or day wheel change. It writes the wheel's date into the active
     * field and switches the label to custom, so any wheel move replaces a preset's label. The
     * numbers are joined by "-", which selectSide and onNext later split and parse.
     */
    private void updateRangeText() {
        String time = picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay();
        if (startSelected) {
            // 开始时间变了
            tvStart.setText(time);
        } else {
            // 结束时间变了
            tvEnd.setText(time);
        }
        selectedRangeLabel = getString(R.string.hyp_tiny_saas_earn_Custom);
    }

    /**
     * Highlights the chosen side and moves the wheel to that field's date, parsed from the text as
     * year, month and day. Text without "-" leaves the wheel where it is. Parts must be numeric,
     * otherwise Integer.valueOf throws NumberFormatException.
     */
    private void selectSide(boolean selectStart) {
        vStartBg.setSelected(selectStart);
        vEndBg.setSelected(!selectStart);
        tvStart.setSelected(selectStart);
        tvEnd.setSelected(!selectStart);
        startSelected = selectStart;
        if (selectStart) {
            //更新滚轮：开始时间
            String endTime = tvEnd.getText().toString();
            if (endTime.contains("-")) {
                endTime.split("-");
            }
            String startTime = tvStart.getText().toString();
            if (startTime.contains("-")) {
                String[] split1 = startTime.split("-");
                picker.setSelectedItem(Integer.valueOf(split1[0]), Integer.valueOf(split1[1]), Integer.valueOf(split1[2]), 0, 0);
            }

        } else {
            String startTime = tvStart.getText().toString();
            if (startTime.contains("-")) {
                startTime.split("-");
            }
            String endTime = tvEnd.getText().toString();
            if (endTime.contains("-")) {
                String[] split1 = endTime.split("-");
                picker.setSelectedItem(Integer.valueOf(split1[0]), Integer.valueOf(split1[1]), Integer.valueOf(split1[2]), 0, 0);
            }
        }
    }

    public String getRangeLabel() {
        return selectedRangeLabel;
    }

    public void restoreRange(Bundle bundle) {
        // getLong returns 0 for a missing key, so only a range with both values above 0 is shown.
        // In that case both fields get their days and the wheel gets the start day.
        long startTime = bundle.getLong("start");
        long endTime = bundle.getLong("end");
        if (startTime > 0 && endTime > 0) {
            //选择了某个时间区间
            Date end = new Date(endTime);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String endDay = sdf.format(end);
            endDay.split("-");
            String startDay = sdf.format(new Date(startTime));
            String[] dtStartSp = startDay.split("-");
            int year = Integer.valueOf(dtStartSp[0]);
            int month = Integer.valueOf(dtStartSp[1]);
            int day = Integer.valueOf(dtStartSp[2]);
            picker.setSelectedItem(year, month, day, 0, 0);//默认选中时间 00:00
            tvStart.setText(startDay);
            tvEnd.setText(endDay);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // With no stored range, the start field and the wheel go to yesterday (now minus
            // 86,400,000 ms), and the end field keeps its current text.
            String endDay = sdf.format(new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000));
            String[] split = endDay.split("-");
            int year = Integer.valueOf(split[0]);
            int month = Integer.valueOf(split[1]);
            int day = Integer.valueOf(split[2]);
            picker.setSelectedItem(year, month, day, 0, 0);//默认选中时间 00:00
            tvStart.setText(endDay);
        }
    }

    public void setDateRangeCallback(DateRangeCallback dateRangeCallback) {
        this.dateRangeCallback = dateRangeCallback;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void initViewAndEvents(@NotNull View view) {
        setTitle(getString(R.string.hyp_tiny_saas_filtrate));
        // Each preset label is its day count followed by the localized word for days.
        rb_1day.setText("1" + getString(R.string.hyp_tiny_saas_common_days));
        rb_1week.setText("7" + getString(R.string.hyp_tiny_saas_common_days));
        rb_1month.setText("30" + getString(R.string.hyp_tiny_saas_common_days));
        rb_6month.setText("180" + getString(R.string.hyp_tiny_saas_common_days));
        Calendar cn = Calendar.getInstance();
        int year = cn.get(Calendar.YEAR);
        int month = cn.get(Calendar.MONTH) + 1;//月份计算的时候要+1！
        int day = cn.get(Calendar.DAY_OF_MONTH);
        Calendar cn2 = Calendar.getInstance();
        // The lower limit is six calendar months back. Calendar.add clamps the day when the target
        // month is shorter, so the 31st becomes the last day of a 30-day month.
        cn2.add(cn2.MONTH, -6);
        int year2 = cn2.get(Calendar.YEAR);
        int month2 = cn2.get(Calendar.MONTH) + 1;//月份计算的时候要+1！
        int day2 = cn2.get(Calendar.DAY_OF_MONTH);
        picker.setRangeEnd(year, month, day);//设置上限
        picker.setRangeStart(year2, month2, day2);//设置下限
        picker.setSelectedItem(year, month, day, 0, 0);//默认选中时间 00:00

        // Defaults before any passed range: start six months back, end today.
        tvStart.setText(TimeUtils.formatMillis(cn2.getTimeInMillis(), TimeUtils.defaultPattern));
        tvEnd.setText(TimeUtils.formatMillis(cn.getTimeInMillis(), TimeUtils.defaultPattern));
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Arguments, when present, override those defaults.
            restoreRange(bundle);
        }
        rgTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every preset ends now. The start is now minus 86,400,000 ms for one day, minus
                // 604,800,000 ms for seven days, or one or six calendar months back for the other
                // two. An unknown id leaves start equal to end.
                long millis = Calendar.getInstance().getTimeInMillis();
                long longTime = millis;
                if (checkedId == R.id.rb_1day) {
                    long day = 24 * 60 * 60 * 1000;
                    longTime = millis - day;
                } else if (checkedId == R.id.rb_1week) {
                    long week = 7 * 24 * 60 * 60 * 1000;
                    longTime = millis - week;
                } else if (checkedId == R.id.rb_1month) {
                    Calendar cn = Calendar.getInstance();
                    cn.add(cn.MONTH, -1);
                    longTime = cn.getTimeInMillis();
                } else if (checkedId == R.id.rb_6month) {
                    Calendar cn = Calendar.getInstance();
                    cn.add(cn.MONTH, -6);
                    longTime = cn.getTimeInMillis();
                }

                try {
                    String time1 = TimeUtils.formatMillis(longTime, TimeUtils.defaultPattern);
                    String time2 = TimeUtils.formatMillis(millis, TimeUtils.defaultPattern);
                    tvStart.setText(time1);
                    tvEnd.setText(time2);
                    // Calling selectSide on the current side moves the wheel to that side's new
                    // date. A failure in formatting or parsing is caught and shown as a toast.
                    selectSide(startSelected);
                } catch (Exception e) {
                    AppHelper.Companion.getInstance().showToast(e.getMessage(), Toast.LENGTH_SHORT);
                }
                // The label comes from the checked button's own text, so it matches what is
                // displayed.
                RadioButton radioButton = (RadioButton) rgTime.findViewById(checkedId);
                if (radioButton != null) {
                    selectedRangeLabel = radioButton.getText().toString();
                }
            }
        });
        // Starts on the one-day preset. If this changes the checked state, the listener above
        // rewrites both fields; the label is also set directly here for the case where it does
        // not.
        RadioButton radioButton = (RadioButton) rgTime.findViewById(R.id.rb_1day);
        radioButton.setChecked(true);
        selectedRangeLabel = radioButton.getText().toString();
        selectSide(startSelected);
    }

    @OnClick(8777)
    public void onClickEnd() {
        // Tapping either background makes that side the one the wheel edits.
        selectSide(false);
    }

    @OnClick(8782)
    public void onClickStart() {
        selectSide(true);
    }

    @NotNull
    @Override
    public View onCreateContentView(@NotNull LayoutInflater inflater) {
        View contentView = inflater.inflate(R.layout.spot_pop_date_picker, null);
        // The picker is created only here, so every method that uses it depends on this having
        // run.
        picker = new DatePickerWidget(getActivity(), -1);
        picker.setTextColor(getContext().getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff));
        picker.setLabels(null, null, null, null, null);
        picker.setFirstOptionEnabled(true);
        picker.setSecondOptionEnabled(true);
        // Only year, month and day wheel events update the fields; hour and minute are ignored,
        // matching the 0, 0 passed to every setSelectedItem call.
        picker.setPickerEventListener(new DatePickerWidget.PickerEventListener() {

            @Override
            public void onHourWheeled(int id, String value) {

            }

            @Override
            public void onYearWheeled(int id, String value) {
                updateRangeText();
            }

            @Override
            public void onMinuteWheeled(int id, String value) {

            }

            @Override
            public void onDayWheeled(int id, String value) {
                updateRangeText();
            }

            @Override
            public void onMonthWheeled(int id, String value) {
                updateRangeText();
            }
        });
        View view = picker.getContentView();
        FrameLayout flDateContainer = contentView.findViewById(R.id.flDateContainer);
        flDateContainer.addView(view);
        // Binding runs on the inflated content view after the picker has been added to it.
        ButterKnife.bind(this, contentView);

        return contentView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Replaces the title bar background from the base class's view with the bottom-dialog
        // drawable.
        contentView.findViewById(R.id.layout_title).setBackgroundResource(R.drawable.hyp_tiny_saas_bg_bottom_dialog);
        return contentView;
    }

    /**
     * Confirms the range. Start is the value parseDay returns for the start text, and end is the
     * end day's value plus 86,400,000 minus 1. For example, with both fields on a day D, the pair
     * is (D, D + 86,399,999) and passes. With start one day after end, the difference is -1 and a
     * toast rejects it without dismissing. A field without "-" shows a format error.
     */
    @OnClick(6881)
    public void onNext() {
        String endTime = tvEnd.getText().toString();
        String startTime = tvStart.getText().toString();
        if (endTime.contains("-") && startTime.contains("-")) {
            try {
                Date dStart = TimeUtils.parseDay(startTime);
                long startValue = dStart.getTime();
                Date dEnd = TimeUtils.parseDay(endTime);
                long endValue = dEnd.getTime() + 24 * 60 * 60 * 1000 - 1;
                if (endValue - startValue < 0) {
                    AppHelper.Companion.getInstance().showToast(getString(R.string.hyp_tiny_saas_start_more_than_end), Toast.LENGTH_SHORT);
                    return;
                }
                if (dateRangeCallback != null) {
                    dateRangeCallback.onDateSelect(startValue, endValue);
                }
                dismiss();
            } catch (Exception e) {
                AppHelper.Companion.getInstance().showToast(e.getMessage(), Toast.LENGTH_SHORT);
            }
        } else {
            //异常
            AppHelper.Companion.getInstance().showToast("日期格式错误", Toast.LENGTH_SHORT);
        }
    }

    @OnClick(6892)
    public void reset() {
        // Restores the range the dialog was opened with; without arguments nothing changes.
        Bundle bundle = getArguments();
        if (bundle != null) {
            restoreRange(bundle);
        }
    }

    /**
     * Contract between the dialog and its opener. getDateRange returns a two-element {start, end}
     * millisecond array where 0 means unset, and onDateSelect receives the confirmed range with
     * both ends included.
     */
    public interface DateRangeCallback {
        long[] getDateRange();

        void onDateSelect(Long beginTime, Long endTime);
    }
}
