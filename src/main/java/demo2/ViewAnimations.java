/*
 * Returns the interpolator of a view's ViewPropertyAnimator, cast to Interpolator.
 */
package demo2;

import android.view.View;
import android.view.animation.Interpolator;

public class ViewAnimations {
    ViewAnimations() {}

    public static Interpolator getInterpolator(View v) {
        return (Interpolator) v.animate().getInterpolator();
    }
}
