/*
 * Data binding glue for SearchView: the class annotation maps three layout attributes straight to
 * SearchView setters, and two binding adapters merge pairs of single-method interfaces into
 * SearchView's two-callback listeners. Because requireAll is false, a layout may bind only one
 * attribute of a pair; the missing side arrives as null and its callback answers false. Below
 * Honeycomb both adapters do nothing.
 */
package demo2;

import android.annotation.TargetApi;
import android.os.Build;
import android.widget.SearchView;

import androidx.databinding.BindingAdapter;
import androidx.databinding.BindingMethod;
import androidx.databinding.BindingMethods;

/**
 * Each entry lets a binding expression for the attribute call the named setter directly, with no
 * adapter method.
 */
@BindingMethods({
        @BindingMethod(
                type = SearchView.class, attribute = "android:onQueryTextFocusChange",
                method = "setOnQueryTextFocusChangeListener"
        ),
        @BindingMethod(
                type = SearchView.class, attribute = "android:onSearchClick",
                method = "setOnSearchClickListener"
        ),
        @BindingMethod(
                type = SearchView.class, attribute = "android:onClose",
                method = "setOnCloseListener"
        )
})
public class SearchViewListeners {

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public interface QueryChangeListener {
        boolean handle(String newText);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public interface QuerySubmitListener {
        boolean handle(String query);
    }

    @BindingAdapter(value = {"android:onQueryTextSubmit", "android:onQueryTextChange"}, requireAll = false)
    public static void setQueryListener(SearchView view, final QuerySubmitListener submitListener,
            final QueryChangeListener changeListener) {
        // Since Honeycomb
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // With both sides null the listener is cleared rather than installing a wrapper that
            // could only return false.
            if (submitListener == null && changeListener == null) {
                view.setOnQueryTextListener(null);
            } else {
                view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // A missing submit handler returns false, which lets SearchView perform
                        // its default submit action.
                        return submitListener != null ? submitListener.handle(query) : false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Same rule for text changes: no handler means false and SearchView's
                        // default handling.
                        return changeListener != null ? changeListener.handle(newText) : false;
                    }
                });
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public interface SuggestionSelectListener {
        boolean handle(int position);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public interface SuggestionClickListener {
        boolean handle(int position);
    }

    @BindingAdapter(value = {"android:onSuggestionSelect", "android:onSuggestionClick"}, requireAll = false)
    public static void setSuggestionListener(SearchView view, final SuggestionSelectListener selectListener,
            final SuggestionClickListener clickListener) {
        // Since Honeycomb
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // As with the query listener, two nulls clear the suggestion listener entirely.
            if (selectListener == null && clickListener == null) {
                view.setOnSuggestionListener(null);
            } else {
                view.setOnSuggestionListener(new SearchView.OnSuggestionListener() {

                    @Override
                    public boolean onSuggestionSelect(int position) {
                        // false for a missing handler leaves SearchView's default response to the
                        // selection in place.
                        return selectListener != null ? selectListener.handle(position) : false;
                    }

                    @Override
                    public boolean onSuggestionClick(int position) {
                        // false for a missing click handler lets SearchView run its default click
                        // handling.
                        return clickListener != null ? clickListener.handle(position) : false;
                    }
                });
            }
        }
    }
}
