/*
 * Builds a dialog of three wheels. Their indices map to a year counted from the current year, a
 * zero-based month and a zero-based day. Moving the year or month wheel rebuilds the day wheel for
 * that month's length. The confirm button writes the chosen day onto its own tag as a formatted
 * date, then hands itself to the listener. setSelectedDate works the other way, turning a date
 * string into wheel indices.
 */
package com.welnenex.yikatong.activitys.FamilyDoctor.view.xlistview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.FamilyDoctor.wheel.WheelView;
import com.welnenex.yikatong.activitys.FamilyDoctor.wheel.adapter.WheelAdapter;
import com.welnenex.yikatong.activitys.FamilyDoctor.wheel.listener.OnWheelChangedListener;
import com.welnenex.yikatong.util.DateFormatUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** A year/month/day picker on three wheels, from this year to the next; confirm hands on the date. */
public class DateSelectDialog extends Dialog {

    /**
     * Read once when the dialog is built; index 0 of the year wheel is this year, and index 1 is
     * the next.
     */
    private final int firstYear = Calendar.getInstance().get(Calendar.YEAR);
    private final WheelView yearView, monthView, dayView;

    public DateSelectDialog(Context context, final OnDateSelectListener listener) {
        super(context);
        setContentView(R.layout.date_select_dialog_lay);
        yearView = (WheelView) findViewById(R.id.date_year_wv);
        monthView = (WheelView) findViewById(R.id.date_month_wv);
        dayView = (WheelView) findViewById(R.id.date_day_wv);
        // Two rows: index 0 shows firstYear and index 1 shows firstYear + 1, both padded to four
        // digits.
        yearView.setAdapter(new NumberAdapter(firstYear, 2, "%04d"));
        monthView.setAdapter(new NumberAdapter(1, 12, "%02d"));
        // One listener serves both wheels, since a change of either can change the number of days;
        // e.g. moving the month wheel from index 0 to 1 shrinks the day wheel from 31 rows to 28
        // or 29.
        OnWheelChangedListener monthChanged = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                showDays();
            }
        };
        yearView.addChangingListener(monthChanged);
        monthView.addChangingListener(monthChanged);
        // Fills the day wheel once, before any wheel has moved.
        showDays();
        findViewById(R.id.date_ok_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date goes onto the clicked button's tag before onSelect, which reads it from
                // there; the second argument is always null.
                dismiss();
                v.setTag(DateFormatUtils.formatDate(selected().getTimeInMillis()));
                listener.onSelect(v, null);
            }
        });
    }

    /** Turns the wheels to a date in DateFormatUtils.PATTERN_DATE. */
    public void setSelectedDate(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateFormatUtils.parseToMillis(date, DateFormatUtils.PATTERN_DATE));
        yearView.setCurrentItem(calendar.get(Calendar.YEAR) - firstYear);
        // Calendar.MONTH is zero-based, like the month wheel's index, so no offset is needed.
        monthView.setCurrentItem(calendar.get(Calendar.MONTH));
        // Days start at 1 but wheel rows start at 0, so day 15 lands on index 14.
        dayView.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
    }

    private Calendar selected() {
        return new GregorianCalendar(firstYear + yearView.getCurrentItem(), monthView.getCurrentItem(), dayView.getCurrentItem() + 1);
    }

    /** The day wheel holds the days of the chosen month. */
    private void showDays() {
        // Uses the first day of the chosen month, so getActualMaximum gives that month's length,
        // counting leap years for February.
        Calendar month = new GregorianCalendar(firstYear + yearView.getCurrentItem(), monthView.getCurrentItem(), 1);
        dayView.setAdapter(new NumberAdapter(1, month.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
    }

    /** count numbers from first, zero-padded so that every row is as long as the longest. */
    private static class NumberAdapter implements WheelAdapter {

        private final int first, count;
        private final String format;

        NumberAdapter(int first, int count, String format) {
            this.first = first;
            this.count = count;
            this.format = format;
        }

        @Override
        public int getItemsCount() {
            return count;
        }

        @Override
        public String getItem(int index) {
            // E.g. first 1, index 4 and "%02d" give "05".
            return String.format(format, first + index);
        }

        @Override
        public String getMaxTextItem() {
            // The rows ascend and are padded to one width, so the last row is as long as any
            // other.
            return getItem(count - 1);
        }
    }
}
