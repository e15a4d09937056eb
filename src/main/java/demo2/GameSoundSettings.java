/*
 * Keeps the sound-on preference in the static soundOnValue field and owns one shared static
 * MediaPlayer. The preference is read from the app's private SharedPreferences file, with a
 * resource string as the fallback. refreshSound, readSoundSetting, loadSoundOn and
 * isSoundOnDefault each re-read the preference. refreshSound and isSoundOnDefault compare the
 * value with defaultSoundOn, which is captured once when the class loads. When the stored value
 * matches that default, refreshSound tears down the player through releasePlayer.
 */
package demo2;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.util.Log;

import com.qihoo360.replugin.sample.demo2.R;
import com.qihoo360.replugin.sample.demo2.RemiApp;

public class GameSoundSettings {
    private static final String TAG = "GameSetup";

    public static boolean musicEnabled;
    public static MediaPlayer player;

    static String soundOnValue;

    static int counter;
    static boolean enabled;
    static boolean playing;
    static int state;
    public static boolean touchPending;

    /**
     * Read once during class initialization, so the app context must already exist the first time
     * any member of this class is touched; later comparisons use this cached copy.
     */
    static String defaultSoundOn = RemiApp.getAppContext().getResources().getString(
            R.string.profile_soundon_default);

    static String lastValue;

    public static void refreshSound() {
        SharedPreferences sharedPref = RemiApp.getAppContext().getSharedPreferences(
                RemiApp.getAppContext().getResources().getString(R.string.preference_file),
                Context.MODE_PRIVATE);
        String profile_soundon_default = RemiApp.getAppContext().getResources().getString(
                R.string.profile_soundon_default);
        // A missing key yields the resource default, so with no stored setting the check below
        // matches and the player is released.
        soundOnValue = sharedPref.getString(
                RemiApp.getAppContext().getResources().getString(R.string.profile_soundon),
                profile_soundon_default);

        if (soundOnValue.equals(defaultSoundOn)) {
            releasePlayer();
        }
    }

    /**
     * Same lookup as loadSoundOn; it only updates soundOnValue and never touches the player.
     */
    public static void readSoundSetting() {
        SharedPreferences sharedPref = RemiApp.getAppContext().getSharedPreferences(
                RemiApp.getAppContext().getResources().getString(R.string.preference_file),
                Context.MODE_PRIVATE);

        String profile_soundon_default = RemiApp.getAppContext().getResources().getString(
                R.string.profile_soundon_default);
        soundOnValue = sharedPref.getString(
                RemiApp.getAppContext().getResources().getString(R.string.profile_soundon),
                profile_soundon_default);

    }

    public static void prefetchSettings() {
        SharedPreferences sharedPref;
        sharedPref = RemiApp.getAppContext().getSharedPreferences(
                RemiApp.getAppContext().getResources().getString(R.string.preference_file),
                Context.MODE_PRIVATE);
        String profile_soundon_default = RemiApp.getAppContext().getResources().getString(
                R.string.profile_soundon_default);

    }

    /**
     * Frees the shared player only when it exists and the playing flag is set; a non-null player
     * whose flag is false is left untouched.
     */
    private static void releasePlayer() {
        if (player != null) {
            if (playing) {
                // Reset before release returns the player to idle, and nulling the field lets the
                // null check skip any later release.
                player.reset();
                player.release();
                player = null;

                // Cleared together with the player so the flag and the field stay in step.
                playing = false;
            }
        }
    }

    public static void loadSoundOn() {
        SharedPreferences sharedPref;
        sharedPref = RemiApp.getAppContext().getSharedPreferences(
                RemiApp.getAppContext().getResources().getString(R.string.preference_file),
                Context.MODE_PRIVATE);
        String profile_soundon_default = RemiApp.getAppContext().getResources().getString(
                R.string.profile_soundon_default);
        soundOnValue = sharedPref.getString(
                RemiApp.getAppContext().getResources().getString(R.string.profile_soundon),
                profile_soundon_default);

    }

    public static boolean isSoundOnDefault() {
        SharedPreferences sharedPref = RemiApp.getAppContext().getSharedPreferences(
                RemiApp.getAppContext().getResources().getString(R.string.preference_file),
                Context.MODE_PRIVATE);
        String profile_soundon_default = RemiApp.getAppContext().getResources().getString(
                R.string.profile_soundon_default);
        soundOnValue = sharedPref.getString(
                RemiApp.getAppContext().getResources().getString(R.string.profile_soundon),
                profile_soundon_default);
        Log.i(TAG, ": profile_soundon" + "  : " + soundOnValue + "" + profile_soundon_default);

        // True both when the stored value equals the default and when nothing is stored, because
        // the lookup falls back to the same resource string.
        return soundOnValue.equals(defaultSoundOn);
    }
}
