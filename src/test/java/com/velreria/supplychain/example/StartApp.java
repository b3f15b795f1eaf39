/*
 * Runs the launcher path under Robolectric with native graphics. The splash activity is built from
 * a MAIN/LAUNCHER intent, and the main looper is advanced four seconds so its countdown can fire.
 * The activity it then started is built from that same intent. Each of the two screens is printed
 * and drawn into a PNG, numbered in the order shown.
 */
package com.velreria.supplychain.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.velreria.supplychain.UI.Activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as the launcher does, under Robolectric (the phone here): the splash screen, its
 * countdown, then the screen it opens. Prints each screen on top and saves a PNG of it under
 * target/screens/. Run it with the README's start command; it is an example, not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Lets the class run as a program. It runs the class through JUnitCore, prints each failure's
     * trace, and exits with 0 only if every test passed, so a script can check the status.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        show(screen, 1);
        // Four seconds must cover the splash countdown. If nothing has started by then, next is
        // null and the following line throws.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // asSubclass throws ClassCastException if the started component is not an Activity.
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        show(Robolectric.buildActivity(type, next).setup().get(), 2);
    }

    private static void show(Activity activity, int index) throws IOException {
        String name = activity.getClass().getSimpleName();
        System.out.println("Screen on top: " + name);
        View root = activity.getWindow().getDecorView();
        // Relies on setup() having laid out the decor view, because createBitmap throws on a zero
        // width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. For example, the first screen saves as
        // target/screens/1-SplashActivity.png.
        File file = new File("target/screens/" + index + "-" + name + ".png");
        // Creates the directory on the first save. The result is ignored, since the directory may
        // already exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }
}
