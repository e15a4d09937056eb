/*
 * Data binding mapping that routes the layout attribute android:onChronometerTick to
 * Chronometer.setOnChronometerTickListener; the class holds no code.
 */
package demo2;

import android.widget.Chronometer;

import androidx.databinding.BindingMethod;
import androidx.databinding.BindingMethods;

@BindingMethods(
    value = {
        @BindingMethod(
            type = Chronometer.class, attribute = "android:onChronometerTick",
            method = "setOnChronometerTickListener"
        )
    }
)
public class ChronometerTickBinding {}
