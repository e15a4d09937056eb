/*
 * Robolectric tests of the main menu. Each test starts from a fresh menu built in openMenu,
 * presses views by id and checks visibility, the preference file, the system audio stream, the
 * started intents and the activities those intents open. The settings test starts the game from
 * the captured intent and reads the static fields that the game sets. The exit tests install a
 * SecurityManager that records and refuses System.exit, so the test JVM survives the call.
 */
package com.qihoo360.replugin.sample.demo2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private RemiMainActivity menu;

    @Before
    public void openMenu() {
        menu = Robolectric.setupActivity(RemiMainActivity.class);
    }

    private void click(int id) {
        menu.findViewById(id).performClick();
    }

    private boolean checked(int id) {
        return ((RadioButton) menu.findViewById(id)).isChecked();
    }

    /**
     * Reads a string from the app's own preference file, with the key resolved from a string
     * resource; an unset key gives null.
     */
    private String stored(int key) {
        SharedPreferences prefs = menu.getSharedPreferences(menu.getString(R.string.preference_file), 0);
        return prefs.getString(menu.getString(key), null);
    }

    @Test
    public void menuShowsEveryButton() {
        int[] buttons = {R.id.btnnewgame, R.id.saved_game, R.id.scoreboard, R.id.btnstats, R.id.help, R.id.button_exit};
        for (int id : buttons) {
            Button button = (Button) menu.findViewById(id);
            assertTrue(button.getText() + " shows", button.isShown());
            // Every listed button must be shown. Only the saved-game button must be disabled on a
            // fresh menu.
            assertEquals(button.getText() + " enabled", id != R.id.saved_game, button.isEnabled());
        }
    }

    @Test
    public void settingsAreStoredShownAgainAndReachTheGame() {
        click(R.id.btnnewgame);
        assertTrue(checked(R.id.easy) && checked(R.id.s100) && checked(R.id.speedmedium));
        click(R.id.hard);
        click(R.id.s300);
        click(R.id.speedslow);
        ((EditText) menu.findViewById(R.id.edit_message)).setText("Ana");
        assertEquals("H", stored(R.string.profile_level));
        assertEquals("300", stored(R.string.profile_points));
        assertEquals("slow", stored(R.string.profile_animation_speed));
        assertEquals("Ana", stored(R.string.profile_username));

        // A new menu activity is built here, so the checked buttons and the name field can only
        // come from what the preferences stored.
        openMenu();
        click(R.id.btnnewgame);
        assertTrue(checked(R.id.hard) && !checked(R.id.easy));
        assertTrue(checked(R.id.s300) && !checked(R.id.s100));
        assertTrue(checked(R.id.speedslow) && !checked(R.id.speedmedium));
        assertEquals("Ana", ((TextView) menu.findViewById(R.id.edit_message)).getText().toString());
        ((EditText) menu.findViewById(R.id.edit_message)).setText("");
        assertEquals("", stored(R.string.profile_username));

        click(R.id.btnClassic);
        Intent intent = shadowOf(menu).getNextStartedActivityForResult().intent;
        Robolectric.buildActivity(GameActivity.class, intent).setup();
        assertEquals(3, GameActivity.difficulty);
        assertEquals(5, GameActivity.animSpeed);
        // The hard level and slow speed chosen above arrive as difficulty 3 and animSpeed 5.
        // animStep is that speed scaled by the display factor.
        assertEquals((int) (GameActivity.displayScale * 5), GameActivity.animStep);
    }

    @Test
    public void soundCheckBoxMutesAndUnmutesTheSystemStream() {
        AudioManager audio = (AudioManager) menu.getSystemService(Context.AUDIO_SERVICE);
        click(R.id.btnnewgame);
        CheckBox sound = (CheckBox) menu.findViewById(R.id.checkbox_sound);
        assertTrue(sound.isChecked());
        sound.performClick();
        assertTrue(audio.isStreamMute(AudioManager.STREAM_SYSTEM));
        assertEquals("off", stored(R.string.profile_soundon));
        sound.performClick();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_SYSTEM));
        assertEquals("on", stored(R.string.profile_soundon));
    }

    @Test
    public void helpShowsTheRulesAndItsButtonClosesIt() {
        click(R.id.help);
        Intent intent = shadowOf(menu).getNextStartedActivityForResult().intent;
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        String text = ((TextView) help.findViewById(R.id.HelpView)).getText().toString();
        assertTrue(text, text.contains("sets") && text.contains("runs"));
        // The back button is found by position, as the second child of the HelpView's grandparent,
        // so moving it in the layout breaks this lookup.
        ViewGroup screen = (ViewGroup) help.findViewById(R.id.HelpView).getParent().getParent();
        Button back = (Button) screen.getChildAt(1);
        back.performClick();
        assertTrue(help.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(help).getResultCode());
    }

    /**
     * Records the status passed to System.exit and throws, which refuses the exit. checkPermission
     * is overridden empty so that installing the manager and the other permission checks pass.
     */
    private static class ExitTrap extends SecurityManager {
        Integer status;

        @Override
        public void checkExit(int status) {
            this.status = status;
            throw new SecurityException("exit " + status);
        }

        @Override
        public void checkPermission(Permission permission) {
        }
    }

    private int exitStatus(int button) {
        ExitTrap trap = new ExitTrap();
        System.setSecurityManager(trap);
        try {
            // The refused exit surfaces as one of the two caught exceptions. The finally block
            // removes the trap whether or not the click threw.
            click(button);
        } catch (IllegalStateException | SecurityException expected) {
            // System.exit was refused by the trap.
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(menu.isFinishing());
        // status stays null if no exit was attempted, and unboxing it to int would then throw.
        return trap.status;
    }

    @Test
    public void exitEndsTheProcessWithStatusZero() {
        assertEquals(0, exitStatus(R.id.button_exit));
        openMenu();
        click(R.id.btnnewgame);
        assertEquals(0, exitStatus(R.id.game_exit));
    }
}
