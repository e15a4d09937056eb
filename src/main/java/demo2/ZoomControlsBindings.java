package demo2;

import android.widget.ZoomControls;

/**
 * There are no members here. The annotation alone maps each layout attribute to its listener
 * setter on ZoomControls.
 */
@MethodBindings({
        @MethodBinding(
                target = ZoomControls.class,
                attribute = "android:onZoomIn",
                method = "setOnZoomInClickListener"),
        @MethodBinding(
                target = ZoomControls.class,
                attribute = "android:onZoomOut",
                method = "setOnZoomOutClickListener")
})
public class ZoomControlsBindings {
}
