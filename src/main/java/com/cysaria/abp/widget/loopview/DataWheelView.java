/*
 * Compound date picker built from three NumberPickers inflated from a layout. The year range runs
 * from YEARS years back to the current year, the month runs from 1 to 12, and onValueChange keeps
 * the day's upper bound matched to the chosen year and month. The OK view builds a date string
 * from the three values and passes it to the registered listener. The today view resets all three
 * pickers to the current date.
 */
package com.cysaria.abp.widget.loopview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cysaria.abp.R;

import java.util.Calendar;

/**
 * 日期选择：年、月、日三个滚轮，“今天”回到当天，“确定”回调选中的日期（格式 yyyy-M-d）
 */
public class DataWheelView extends LinearLayout implements View.OnClickListener, NumberPicker.OnValueChangeListener {
    //可选的年数（到今年为止）
    private static final int YEARS = 20;

    private TextView tv_data_title;
    private NumberPicker loopView_year;
    private NumberPicker loopView_mooth;
    private NumberPicker loopView_day;
    private OnListenerOKClick mListenerOKClick;

    public DataWheelView(Context context) {
        this(context, null);
    }

    public DataWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_loop_data, this, true);
        tv_data_title = (TextView) findViewById(R.id.tv_data_title);
        loopView_year = (NumberPicker) findViewById(R.id.loopView_year);
        loopView_mooth = (NumberPicker) findViewById(R.id.loopView_mooth);
        loopView_day = (NumberPicker) findViewById(R.id.loopView_day);

        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        loopView_year.setMinValue(thisYear - YEARS);
        loopView_year.setMaxValue(thisYear);
        loopView_mooth.setMinValue(1);
        loopView_mooth.setMaxValue(12);
        loopView_day.setMinValue(1);
        // 31 is only a starting bound; selectToday and onValueChange narrow it to the real length
        // of the month.
        loopView_day.setMaxValue(31);
        // Only year and month are listened to, because only they change the length of the month.
        loopView_year.setOnValueChangedListener(this);
        loopView_mooth.setOnValueChangedListener(this);
        // Runs after the ranges are set so the values fall inside them.
        selectToday();

        findViewById(R.id.tv_selectToday).setOnClickListener(this);
        findViewById(R.id.tv_selectOK).setOnClickListener(this);
    }

    public void setTitleName(String titleName) {
        tv_data_title.setText(titleName);
    }

    /**
     * 滚轮到头后不再循环
     */
    public void setNotLoop() {
        loopView_year.setWrapSelectorWheel(false);
        loopView_mooth.setWrapSelectorWheel(false);
        loopView_day.setWrapSelectorWheel(false);
    }

    public void setListenerOKClick(OnListenerOKClick listenerOKClick) {
        this.mListenerOKClick = listenerOKClick;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_selectToday:
                selectToday();
                break;
            case R.id.tv_selectOK:
                if (mListenerOKClick != null) {
                    int year = loopView_year.getValue();
                    int month = loopView_mooth.getValue();
                    // The day is clamped again in case the picker holds a larger day than the
                    // month allows: year 2023, month 2 and day 31 send "2023-2-28".
                    int day = Math.min(loopView_day.getValue(), daysOfMonth(year, month));
                    // No zero padding, so 5 March 2024 becomes "2024-3-5".
                    mListenerOKClick.selectData(year + "-" + month + "-" + day);
                }
                break;
        }
    }

    /**
     * 年或月改变后，日的范围跟着改变
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Shared by the year and month pickers: switching to month 2 of 2024 sets the maximum to
        // 29, and NumberPicker pulls a current day above the new maximum down to it.
        loopView_day.setMaxValue(daysOfMonth(loopView_year.getValue(), loopView_mooth.getValue()));
    }

    private void selectToday() {
        Calendar today = Calendar.getInstance();
        loopView_year.setValue(today.get(Calendar.YEAR));
        loopView_mooth.setValue(today.get(Calendar.MONTH) + 1);
        // setValue does not fire onValueChange, so the day range is updated here by hand, and
        // before setValue so the current day fits the range.
        loopView_day.setMaxValue(today.getActualMaximum(Calendar.DAY_OF_MONTH));
        loopView_day.setValue(today.get(Calendar.DAY_OF_MONTH));
    }

    private static int daysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear resets the time fields as well; the date uses day 1 and a zero-based month, which
        // is why month - 1 is passed.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 点击“确定”的监听
     */
    public interface OnListenerOKClick {
        void selectData(String date);
    }
}
