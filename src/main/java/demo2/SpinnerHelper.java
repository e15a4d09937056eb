/*
 * Two binding adapters share the android:entries attribute and are chosen by whether the bound
 * value is a CharSequence array or a List. The array version installs a new ArrayAdapter only when
 * the items differ from those shown; the list version feeds new data into an existing
 * SpinnerListAdapter or installs one. A null value removes the adapter in both.
 */
package demo2;

import android.widget.AbsSpinner;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

import androidx.databinding.BindingAdapter;

import java.util.List;

public class SpinnerHelper {

    @BindingAdapter(value = {"android:entries"})
    public static <T extends CharSequence> void setEntriesArray(AbsSpinner view, T[] content) {

        if (content != null) {
            SpinnerAdapter adapter = view.getAdapter();
            boolean contentChanged = false;
            // Equal counts trigger an item-by-item equals check; e.g. shown {"a","b"} against new
            // {"a","c"} differs at index 1 and rebuilds, while identical arrays leave the adapter
            // untouched. A missing adapter or different count rebuilds at once.
            if (adapter != null && adapter.getCount() == content.length) {
                for (int i = 0; i < content.length; i++) {
                    if (!content[i].equals(adapter.getItem(i))) {
                        contentChanged = true;
                        break;
                    }
                }
            } else {
                contentChanged = true;
            }

            if (contentChanged) {
                // simple_spinner_item draws the closed spinner and the dropdown resource draws
                // each row of the open list.
                ArrayAdapter<T> arrayAdapter = new ArrayAdapter<T>(view.getContext(), android.R.layout.simple_spinner_item, content);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                view.setAdapter(arrayAdapter);
            }
        } else {
            view.setAdapter(null);
        }
    }

    @BindingAdapter(value = {"android:entries"})
    public static <T> void setEntriesList(AbsSpinner view, List<T> content) {
        if (content != null) {
            SpinnerAdapter adapter = view.getAdapter();
            // Reusing the adapter keeps the same instance and only swaps its list through setList.
            if (adapter instanceof SpinnerListAdapter) {
                SpinnerListAdapter queryAdapter = (SpinnerListAdapter) adapter;
                queryAdapter.setList(content);
            } else {
                view.setAdapter(new SpinnerListAdapter(
                        view.getContext(), content,
                        android.R.layout.simple_spinner_item,
                        android.R.layout.simple_spinner_dropdown_item, 0));
            }
        } else {
            view.setAdapter(null);
        }
    }
}
