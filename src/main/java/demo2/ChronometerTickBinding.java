package demo2;

import android.widget.Chronometer;

/**
 * Ties the android:onChronometerTick layout attribute to Chronometer.setOnChronometerTickListener.
 */
@ListenerBindings(
    bindings = {
        @ListenerBinding(
            view = Chronometer.class, attribute = "android:onChronometerTick",
            setter = "setOnChronometerTickListener"
        )
    }
)
public class ChronometerTickBinding {}
