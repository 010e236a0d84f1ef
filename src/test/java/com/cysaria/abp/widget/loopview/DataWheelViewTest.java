/*
 * Drives the date wheel through its three number pickers and its buttons under Robolectric, and
 * checks what the OK listener receives. It covers a plain pick, a day past the end of the month
 * clamped to that month's last day, and the pick after the today button. Each OK click appends one
 * string to dates, so the three assertions read the results in click order.
 */
package com.cysaria.abp.widget.loopview;

import android.app.Application;
import android.widget.NumberPicker;

import com.cysaria.abp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataWheelViewTest {

    @Test
    public void okGivesPickedDateLikeGetToday() {
        DataWheelView wheel = new DataWheelView(RuntimeEnvironment.getApplication());
        wheel.setNotLoop();
        final List<String> dates = new ArrayList<>();
        wheel.setListenerOKClick(new DataWheelView.OnListenerOKClick() {
            public void selectData(String date) { dates.add(date); }
        });
        NumberPicker year = (NumberPicker) wheel.findViewById(R.id.loopView_year);
        NumberPicker month = (NumberPicker) wheel.findViewById(R.id.loopView_mooth);
        NumberPicker day = (NumberPicker) wheel.findViewById(R.id.loopView_day);
        // Using last year keeps the first two picks different from today's date, so the third
        // result can only come from the today button.
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;

        year.setValue(lastYear);
        month.setValue(3);
        day.setValue(5);
        wheel.findViewById(R.id.tv_selectOK).performClick();
        // 2 月没有 30 日：取当月最后一天
        month.setValue(2);
        day.setValue(30);
        wheel.findViewById(R.id.tv_selectOK).performClick();
        wheel.findViewById(R.id.tv_selectToday).performClick();
        wheel.findViewById(R.id.tv_selectOK).performClick();

        assertEquals(lastYear + "-3-5", dates.get(0));
        // February 30 is expected to clamp to the 29th in a leap year and to the 28th otherwise.
        assertEquals(lastYear + "-2-" + (new GregorianCalendar().isLeapYear(lastYear) ? 29 : 28), dates.get(1));
        // The pattern yyyy-M-d has no zero padding, which matches the unpadded -3-5 expected for
        // the first pick.
        assertEquals(new SimpleDateFormat("yyyy-M-d").format(new Date()), dates.get(2));
    }
}
