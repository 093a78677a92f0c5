/*
 * Renders the settings app for viewing. It resets the shared statics and brings up a visible
 * MainActivity on a 360 by 640 dp xxhdpi screen. Then it draws the whole window into a bitmap and
 * writes it as a PNG to the png property or to target/settings.png.
 */
package com.android.inputmethod.wenjieime;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The settings app's start: mvn test -Dtest=SettingsStart [-Dpng=FILE]. Opens MainActivity and
 * draws its screen into a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SettingsStart {
    @Test
    public void start() throws Exception {
        KeyboardHost.resetStatics();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size, which visible() gave a real layout. The quality
        // of 100 has no effect for PNG, which is lossless.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        String png = System.getProperty("png", "target/settings.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png);
    }
}
