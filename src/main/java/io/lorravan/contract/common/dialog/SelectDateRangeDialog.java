/*
 * Bottom-sheet dialog for choosing a start day and an end day with one wheel date picker; the two
 * text views hold the days as yyyy-MM-dd strings. onCreateContentView builds the picker and binds
 * the views. initViewAndEvents then limits the wheel to one year ending today, fills defaults and
 * overrides them from arguments. startSelected decides which text view the wheel writes to:
 * tapping a background switches it and reloads the wheel from that text. onNext parses both texts,
 * checks their order and passes millisecond bounds to the listener.
 */
package io.lorravan.contract.common.dialog;

import app.toast.ToastUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.jetbrains.annotations.NotNull;

import io.lorravan.contract.common.R;
import io.lorravan.contract.common.base.widget.TitleBottomSheetDialogFragment;
import io.lorravan.contract.common.utlis.RouteName;
import io.lorravan.contract.common.utlis.TimeUtils;
import io.lorravan.contract.widget.DatePickerWidget;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 选择日期
 *
 */
@RouteName("合约历史-时间筛选弹窗")
public class SelectDateRangeDialog extends TitleBottomSheetDialogFragment {

  @BindView(7302)
  TextView tvEnd;
  @BindView(7303)
  TextView tvStart;
  @BindView(7395)
  View vEndBg;
  @BindView(7397)
  View vStartBg;
  private DatePickerWidget datePicker;
  /**
   * True means wheel changes write to tvStart; false means they write to tvEnd.
   */
  private boolean startSelected = true;
  private DateSelectListener dateSelectListener;


  /**
   * Highlights exactly one background, then moves the wheel to the date already shown in the
   * chosen text view. Text of the form year-month-day splits into three integers, and a
   * non-numeric part or fewer than three parts would throw.
   */
  private void selectStart(boolean isStart) {
    vStartBg.setSelected(isStart);
    vEndBg.setSelected(!isStart);
    startSelected = isStart;

    if (isStart) {
      String text = tvEnd.getText().toString();
      if (text.contains("-")) {
        String[] split = text.split("-");
      }
      String startText = tvStart.getText().toString();
      if (startText.contains("-")) {
        String[] split = startText.split("-");
        datePicker.setSelectedItem(Integer.valueOf(split[0]),
            Integer.valueOf(split[1]),
            Integer.valueOf(split[2]),
            0,
            0);
      }
    } else {
      String startText = tvStart.getText().toString();
      if (startText.contains("-")) {
        String[] split = startText.split("-");
      }
      String text = tvEnd.getText().toString();
      if (text.contains("-")) {
        String[] split = text.split("-");
        datePicker.setSelectedItem(Integer.valueOf(split[0]),
            Integer.valueOf(split[1]),
            Integer.valueOf(split[2]),
            0,
            0);
      }
    }
  }

  /**
   * Reads the "start" and "end" millisecond values and uses them only when both are positive;
   * otherwise the start defaults to seven days ago and the end text is left as initViewAndEvents
   * set it. In either case the wheel is moved to the start date.
   */
  public void readArguments(Bundle bundle) {
    long start = bundle.getLong("start");
    long end = bundle.getLong("end");
    if (start > 0 && end > 0) {
      Date date = new Date(end);
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
      String endString = simpleDateFormat.format(date);
      String[] split = endString.split("-");
      String startString = simpleDateFormat.format(new Date(start));
      String[] split1 = startString.split("-");
      datePicker.setSelectedItem(Integer.valueOf(split1[0]),
          Integer.valueOf(split1[1]),
          Integer.valueOf(split1[2]),
          0, 0);
      tvStart.setText(startString);
      tvEnd.setText(endString);
    } else {
      // 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which still fits in int arithmetic.
      long defaultTime = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000;
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
      String format = simpleDateFormat.format(new Date(defaultTime));
      String[] split = format.split("-");
      int ay = Integer.valueOf(split[0]);
      int am = Integer.valueOf(split[1]);
      int ad = Integer.valueOf(split[2]);
      datePicker.setSelectedItem(ay, am, ad, 0, 0);
      tvStart.setText(format);
    }
  }

  public void setDateSelectListener(DateSelectListener dateSelectListener) {
    this.dateSelectListener = dateSelectListener;
  }

  @Override
  @OnClick({6820})
  public void dismiss() {
    super.dismiss();
  }

  @Override
  public void initViewAndEvents(@NotNull View view) {
    setTitle(getString(R.string.hyp_tiny_saas_time_filter));
    Calendar calendar = Calendar.getInstance();
    //       获取年
    int year = calendar.get(Calendar.YEAR);
    //       获取月
    int month = calendar.get(Calendar.MONTH) + 1;
    //       获取日
    int day = calendar.get(Calendar.DATE);    //当前日期

    // Subtracting a year and then adding one day makes the earliest selectable day the day after
    // this date last year, so the range spans one year and includes today.
    Calendar startDayCalendar = Calendar.getInstance();
    startDayCalendar.add(Calendar.YEAR, -1);  //去年日期
    startDayCalendar.add(Calendar.DAY_OF_MONTH, 1);
    int firstYear = startDayCalendar.get(Calendar.YEAR);
    int firstMonth = startDayCalendar.get(Calendar.MONTH) + 1;
    int firstDay = startDayCalendar.get(Calendar.DATE);



    datePicker.setDateRangeEnd(year, month, day);
    datePicker.setDateRangeStart(firstYear, firstMonth, firstDay);
    // This selection is replaced by selectStart below whenever tvStart contains "-".
    datePicker.setSelectedItem(year, month, day, 0, 0);

    tvStart.setText(TimeUtils.formatMillis(startDayCalendar.getTimeInMillis(), TimeUtils.defaultPattern));
    tvEnd.setText(TimeUtils.formatMillis(calendar.getTimeInMillis(), TimeUtils.defaultPattern));
    selectStart(startSelected);
    // Arguments are applied last so that they override the defaults above.
    Bundle arguments = getArguments();
    if (arguments != null) {
      readArguments(arguments);
    }
  }

  @OnClick(7395)
  public void onClickEnd() {
    selectStart(false);
  }

  @OnClick(7397)
  public void onClickStart() {
    selectStart(true);
  }

  @NotNull
  @Override
  public View onCreateContentView(@NotNull LayoutInflater inflater) {
    View inflate = inflater.inflate(R.layout.hyp_tiny_saas_pop_date_picker, null);
    // datePicker is created here, so initViewAndEvents and readArguments rely on this method
    // having run first.
    datePicker = new DatePickerWidget(getActivity(), -1);
    datePicker.setTextColor(getContext()
        .getColor(R.color.hyp_tiny_saas_daynightFF111111));
    datePicker.setLabel(null, null, null, null, null);
    datePicker.setUseWeight(true);
    datePicker.setResetWhileWheel(true);
    // Only year, month and day changes update the text; hour and minute are ignored.
    datePicker.setOnWheelListener(new DatePickerWidget.PickerEventListener() {
      @Override
      public void onHourWheeled(int index, String day) {
      }

      @Override
      public void onYearWheeled(int index, String day) {
        refreshSelectedDate();
      }

      @Override
      public void onMinuteWheeled(int index, String day) {
      }

      @Override
      public void onMonthWheeled(int index, String day) {
        refreshSelectedDate();
      }

      @Override
      public void onDayWheeled(int index, String day) {
        refreshSelectedDate();
      }
    });

    View pickerView = datePicker.getContentView();
    FrameLayout flDateContainer = inflate.findViewById(R.id.flDateContainer);
    flDateContainer.addView(pickerView);

    // The annotated fields become usable only after this bind to the inflated layout.
    ButterKnife.bind(this, inflate);
    return inflate;
  }

  @OnClick(6819)
  public void onNext() {
    String text = tvEnd.getText().toString();
    String text2 = tvStart.getText().toString();
    // Both texts must contain "-" before parsing; otherwise a fixed error message is shown.
    if (text.contains("-") && text2.contains("-")) {
      DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
      try {
        long startTime = df.parse(text2).getTime();
        // Adding 86,400,000 ms moves the end to the start of the following day, so the range
        // covers the whole end day.
        long endTime = df.parse(text).getTime() + 24L * 60L * 60L * 1000L;
        // The day is subtracted again for the check, so equal start and end days pass. For
        // example, if both are the same day, endTime minus one day equals startTime, which is not
        // less, and the range is accepted.
        if (endTime - 24L * 60L * 60L * 1000L < startTime) {
          ToastUtils.showInfo(getString(R.string.hyp_tiny_saas_start_more_than_end));
        } else {
          if (dateSelectListener != null) {
            dateSelectListener.onDateSelect(startTime, endTime);
          }
          dismiss();
        }
      } catch (ParseException e) {
        ToastUtils.showInfo(e.getMessage());
      }
    } else {
      ToastUtils.showInfo("日期格式错误");
    }
  }

  /**
   * Joins year, month and day with "-", which produces the text that selectStart and onNext split
   * and parse back.
   */
  private void refreshSelectedDate() {
    String date = datePicker.getSelectedYear() + "-" + datePicker.getSelectedMonth() + "-" + datePicker.getSelectedDay();
    if (startSelected) {
      tvStart.setText(date);
    } else {
      tvEnd.setText(date);
    }
  }

  /**
   * onDateSelect receives the start as the beginning of the start day and the end as the beginning
   * of the day after the end day.
   */
  public interface DateSelectListener {

    void onDateSelect(Long start, Long end);
  }
}
