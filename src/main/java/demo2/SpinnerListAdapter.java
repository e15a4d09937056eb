/*
 * Shows a list in a spinner. The closed spinner and its open list each inflate their own layout
 * through makeView, and every row shows String.valueOf of its item. Positions double as item ids.
 * setList swaps the backing list and notifies the spinner so it redraws with the new contents.
 */
package demo2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows the items of a list in a spinner. A text view id of 0 means that the layout itself is the
 * TextView.
 */
public class SpinnerListAdapter<T> extends BaseAdapter {
    private final LayoutInflater inflater;
    private final int layout;
    private final int dropDownLayout;
    private final int textViewId;
    private List<T> list;

    public SpinnerListAdapter(Context context, List<T> list, int layout, int dropDownLayout,
            int textViewId) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.layout = layout;
        this.dropDownLayout = dropDownLayout;
        this.textViewId = textViewId;
    }

    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return makeView(position, convertView, parent, layout);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return makeView(position, convertView, parent, dropDownLayout);
    }

    private View makeView(int position, View convertView, ViewGroup parent, int layoutId) {
        // A recycled convertView is filled without inflating, which assumes it contains the same
        // text view that layoutId would produce.
        View view = convertView != null ? convertView : inflater.inflate(layoutId, parent, false);
        // With textViewId 0 the whole row is cast to TextView, so the layout root must be a
        // TextView. Any other id is looked up inside the row.
        TextView text = (TextView) (textViewId == 0 ? view : view.findViewById(textViewId));
        // String.valueOf turns a null item into the text "null" rather than failing.
        text.setText(String.valueOf(list.get(position)));
        return view;
    }
}
