/*
 * Data-binding adapters that let a CalendarView's android:date attribute bind in both directions.
 * setDate pushes a bound value into the view. setDateChangeListener installs one listener that
 * forwards day changes to the user and tells data binding to read the date back.
 */
package demo2;

import android.widget.CalendarView;

import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.InverseBindingMethod;
import androidx.databinding.InverseBindingMethods;

@InverseBindingMethods(
        value = {@InverseBindingMethod(type = CalendarView.class, attribute = "android:date")})
public class CalendarViewBindings {
    @BindingAdapter("android:date")
    public static void setDate(CalendarView calendarView, long date) {
        // Writes only when the value differs, so an unchanged bound date leaves the view
        // untouched.
        if (calendarView.getDate() != date) {
            calendarView.setDate(date);
        }
    }

    @BindingAdapter(
            value = {"android:onSelectedDayChange", "android:dateAttrChanged"},
            requireAll = false)
    public static void setDateChangeListener(final CalendarView calendarView,
            final CalendarView.OnDateChangeListener listener,
            final InverseBindingListener callback) {
        // Without a two-way callback, the user listener, possibly null, is set directly.
        if (callback == null) {
            calendarView.setOnDateChangeListener(listener);
        } else {
            calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
                @Override
                public void onSelectedDayChange(CalendarView view,
                        int year, int month, int dayOfMonth) {
                    if (listener != null) {
                        listener.onSelectedDayChange(view, year, month, dayOfMonth);
                    }
                    // Runs after the user listener, signalling data binding that the date changed.
                    callback.onChange();
                }
            });
        }
    }
}
