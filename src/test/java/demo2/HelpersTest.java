/*
 * Exercises demo2's small static helpers against real Robolectric platform objects: calendar,
 * spinner and search-view binding adapters, activity launching, displays, drawable mirroring, list
 * popups, connectivity, popup windows, ratings, view animations and the sound preference helpers.
 * Where a helper installs a listener that the widget exposes through no public getter, the test
 * pulls it out by reflection through field and calls it directly, as the widget would on user
 * input. Those field names are private members of the platform classes, so the lookups depend on
 * the platform version Robolectric emulates. Each test gets a fresh plain Activity from
 * openActivity to use as its context.
 */
package demo2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.display.DisplayManager;
import android.media.MediaPlayer;
import android.media.Rating;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.qihoo360.replugin.sample.demo2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The binding adapters, platform pass-throughs and sound-setting helpers of demo2. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * Context for every widget and system service in the tests; replaced before each test.
     */
    private Activity activity;

    @Before
    public void openActivity() {
        // setupActivity drives the activity through create, start and resume, so views built on it
        // behave as if on screen.
        activity = Robolectric.setupActivity(Activity.class);
    }

    /** Reads a private field of a platform object, as the platform would reach it. */
    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField only sees fields declared on that exact class, so the search walks up
        // the superclass chain until one declares the name.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                // Needed because the platform fields are private; without it get throws
                // IllegalAccessException.
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException ignored) {
                // look further up
            }
        }
        // Reached once the walk passes Object without finding the name.
        throw new NoSuchFieldException(name);
    }

    @Test
    public void calendarDateListenerAndCallback() throws Exception {
        CalendarView calendar = new CalendarView(activity);
        // Three days in milliseconds, 259,200,000; the L makes the product a long before it is
        // added to the date.
        long date = calendar.getDate() + 3L * 24 * 60 * 60 * 1000;
        CalendarViewBindings.setDate(calendar, date);
        assertEquals(date, calendar.getDate());

        List<String> calls = new ArrayList<>();
        CalendarViewBindings.setDateChangeListener(calendar,
                (view, year, month, day) -> calls.add("listener " + year + "-" + month + "-" + day),
                () -> calls.add("callback"));
        CalendarView.OnDateChangeListener installed = (CalendarView.OnDateChangeListener)
                field(field(calendar, "mDelegate"), "mOnDateChangeListener");
        installed.onSelectedDayChange(calendar, 2026, 11, 24);
        assertEquals(List.of("listener 2026-11-24", "callback"), calls);
    }

    @Test
    public void spinnerEntriesFromArrayAndList() {
        Spinner spinner = new Spinner(activity);
        SpinnerHelper.setEntriesArray(spinner, new String[] {"easy", "hard"});
        SpinnerAdapter first = spinner.getAdapter();
        assertEquals("hard", first.getItem(1));
        // A new array with the same contents keeps the same adapter, so the helper compares
        // entries by content, not by reference.
        SpinnerHelper.setEntriesArray(spinner, new String[] {"easy", "hard"});
        assertSame(first, spinner.getAdapter());

        SpinnerHelper.setEntriesList(spinner, List.of("100", "300"));
        SpinnerAdapter listAdapter = spinner.getAdapter();
        assertTrue(listAdapter instanceof SpinnerListAdapter);
        // A new list updates the existing SpinnerListAdapter in place rather than replacing it, so
        // its count drops to 1.
        SpinnerHelper.setEntriesList(spinner, List.of("500"));
        assertSame(listAdapter, spinner.getAdapter());
        assertEquals(1, listAdapter.getCount());
        // With no view to recycle, the adapter builds a TextView showing the entry.
        TextView shown = (TextView) listAdapter.getView(0, null, spinner);
        assertEquals("500", shown.getText().toString());
        // A null list removes the adapter altogether.
        SpinnerHelper.setEntriesList(spinner, null);
        assertNull(spinner.getAdapter());
    }

    @Test
    public void searchQueryAndSuggestionHandlers() throws Exception {
        SearchView search = new SearchView(activity);
        List<String> calls = new ArrayList<>();
        SearchViewListeners.setQueryListener(search, query -> calls.add("submit " + query), null);
        SearchView.OnQueryTextListener query = (SearchView.OnQueryTextListener) field(search, "mOnQueryChangeListener");
        // Submit returns true when a submit handler is given; change returns false because its
        // handler is null.
        assertTrue(query.onQueryTextSubmit("rummy"));
        assertFalse(query.onQueryTextChange("rum"));

        SearchViewListeners.setSuggestionListener(search, null, position -> calls.add("click " + position));
        SearchView.OnSuggestionListener suggestion = (SearchView.OnSuggestionListener) field(search, "mOnSuggestionListener");
        // Likewise a suggestion click with a handler is consumed, while select with a null handler
        // is not.
        assertTrue(suggestion.onSuggestionClick(2));
        assertFalse(suggestion.onSuggestionSelect(1));
        assertEquals(List.of("submit rummy", "click 2"), calls);

        // With both handlers null the helper clears the listener instead of installing an empty
        // one.
        SearchViewListeners.setQueryListener(search, null, null);
        assertNull(field(search, "mOnQueryChangeListener"));
    }

    @Test
    public void activityStartedWithOptions() {
        Bundle options = new Bundle();
        options.putString("from", "menu");
        Intent intent = new Intent(activity, Activity.class);
        ActivityLauncher.startActivityForResult(activity, intent, 7, options);
        // The shadow records the started intent with its request code and the options bundle
        // passed through.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertEquals("menu", started.options.getString("from"));
        ActivityLauncher.finishAffinity(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void defaultDisplayFound() {
        Object manager = DisplayManagerHelper.getDisplayManager(activity);
        // The helper returns a plain Object, so its type is checked with instanceof.
        assertTrue(manager instanceof DisplayManager);
        assertEquals(Display.DEFAULT_DISPLAY, DisplayManagerHelper.getDisplay(manager, Display.DEFAULT_DISPLAY).getDisplayId());
        assertTrue(DisplayManagerHelper.getDisplays(manager).length > 0);
        // The emulated device has no presentation displays, and the helper returns an empty array
        // for that.
        assertEquals(0, DisplayManagerHelper.getDisplaysByCategory(manager, DisplayManager.DISPLAY_CATEGORY_PRESENTATION).length);
    }

    @Test
    public void drawableAutoMirroring() {
        // A 2x2 bitmap is enough to make a drawable whose mirroring flag can be toggled.
        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        DrawableMirror.setAutoMirrored(drawable, true);
        assertTrue(DrawableMirror.isAutoMirrored(drawable));
        DrawableMirror.setAutoMirrored(drawable, false);
        assertFalse(DrawableMirror.isAutoMirrored(drawable));
    }

    @Test
    public void dragListenerForListPopup() {
        View anchor = new View(activity);
        assertNotNull(ListPopupHelper.createDragListener(new ListPopupWindow(activity), anchor));
    }

    @Test
    public void wifiMobileAndNoNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse(NetworkChecker.isNotWifi(connectivity));
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkChecker.isNotWifi(connectivity));
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no active network at all the helper also answers true.
        assertTrue(NetworkChecker.isNotWifi(connectivity));
    }

    @Test
    public void popupShownBelowItsAnchor() {
        LinearLayout root = new LinearLayout(activity);
        View anchor = new View(activity);
        // The anchor is sized and put in the content view so it is attached to the activity's
        // window, which showing a popup needs.
        root.addView(anchor, 100, 50);
        activity.setContentView(root);
        PopupWindow popup = new PopupWindow(new TextView(activity), 80, 40);
        PopupWindowUtils.showAsDropDown(popup, anchor, 0, 0, Gravity.START);
        assertTrue(popup.isShowing());
    }

    @Test
    public void ratingsMadeAndReadBack() {
        Object unrated = RatingUtils.createUnratedRating(Rating.RATING_5_STARS);
        assertFalse(RatingUtils.isRated(unrated));
        assertEquals(Rating.RATING_5_STARS, RatingUtils.getRatingStyle(unrated));
        assertTrue(RatingUtils.hasHeart(RatingUtils.createHeartRating(true)));
        assertFalse(RatingUtils.isThumbUp(RatingUtils.createThumbRating(false)));
        assertEquals(3.5f, RatingUtils.getStarRating(RatingUtils.createStarRating(Rating.RATING_5_STARS, 3.5f)), 0f);
        // 4 is above the 3-star style's maximum, and the helper yields null for it.
        assertNull(RatingUtils.createStarRating(Rating.RATING_3_STARS, 4f));
        assertEquals(42f, RatingUtils.getPercentRating(RatingUtils.createPercentageRating(42f)), 0f);
    }

    @Test
    public void viewInterpolatorRead() {
        View view = new View(activity);
        LinearInterpolator interpolator = new LinearInterpolator();
        // The interpolator is set through the view's property animator, and the helper must return
        // that same instance.
        view.animate().setInterpolator(interpolator);
        assertSame(interpolator, ViewAnimations.getInterpolator(view));
    }

    @Test
    public void soundSettingHelpers() {
        // Mode 0 is the private mode; the file name comes from the same string resource the game
        // reads.
        SharedPreferences prefs = activity.getSharedPreferences(activity.getString(R.string.preference_file), 0);
        assertTrue(GameSoundSettings.isSoundOnDefault());
        // The helpers keep static state, so the player and playing flag are seeded here rather
        // than left from another test.
        GameSoundSettings.player = new MediaPlayer();
        GameSoundSettings.playing = true;
        // commit writes synchronously, so refreshSound sees the new value.
        prefs.edit().putString(activity.getString(R.string.profile_soundon), "off").commit();
        GameSoundSettings.refreshSound();
        // With sound set to "off", refreshing leaves the existing player in place.
        assertNotNull(GameSoundSettings.player);
        assertFalse(GameSoundSettings.isSoundOnDefault());
        assertEquals("off", GameSoundSettings.soundOnValue);

        prefs.edit().putString(activity.getString(R.string.profile_soundon), "on").commit();
        GameSoundSettings.loadSoundOn();
        assertEquals("on", GameSoundSettings.soundOnValue);
        // With sound "on", refreshing clears the player and resets the playing flag.
        GameSoundSettings.refreshSound();
        assertNull(GameSoundSettings.player);
        assertFalse(GameSoundSettings.playing);
    }
}
