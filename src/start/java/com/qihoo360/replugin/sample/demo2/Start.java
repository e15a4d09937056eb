/*
 * Builds the main menu through its lifecycle with Robolectric and prints the label of each visible
 * button, marking disabled ones. It then draws the window's decor view into a bitmap and saves it
 * as a PNG. NATIVE graphics mode makes the canvas drawing produce real pixels.
 */
package com.qihoo360.replugin.sample.demo2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the plug-in the way the system would: Robolectric creates the application from the
 * manifest and launches the main menu, which is then listed and drawn to target/menu.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        RemiMainActivity menu = Robolectric.setupActivity(RemiMainActivity.class);
        View screen = menu.getWindow().getDecorView();
        print((ViewGroup) screen);

        // The bitmap takes the decor view's laid-out size, so setupActivity must already have
        // measured the window; createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/menu.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getPath());
    }

    private static void print(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Buttons are printed without descending into them, and any other ViewGroup is
            // searched recursively. Buttons at every depth are therefore listed in tree order,
            // with hidden ones skipped.
            if (child instanceof Button && child.isShown()) {
                Button button = (Button) child;
                System.out.println(button.getText() + (button.isEnabled() ? "" : " (disabled)"));
            } else if (child instanceof ViewGroup) {
                print((ViewGroup) child);
            }
        }
    }
}
