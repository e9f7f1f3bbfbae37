/*
 * Renders the launcher's first screen at 360 by 640 dp and xhdpi with native graphics, writes it
 * as a PNG, and checks that the agreement button is visible to a new user.
 */
package applock.apps.privacy.secruity.cleaner.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a phone does: Robolectric creates the manifest's Application, then the
 * activity behind the launcher entry is opened with the launcher's intent. The screen it shows is
 * drawn to target/start.png. Run: mvn -q -B test -Dtest=StartScreenshot
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreenshot {

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof Application);
        // The launch intent comes from the manifest's launcher entry, so the test follows whatever
        // class the manifest names.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityInfo entry = app.getPackageManager().getActivityInfo(launch.getComponent(), 0);
        // For an activity-alias, targetActivity names the real class; otherwise name is that
        // class.
        String name = entry.targetActivity != null ? entry.targetActivity : entry.name;
        Activity shown = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch)
                .setup().get();

        View screen = shown.getWindow().getDecorView();
        // setup() has laid out the decor view, so its size is the screen's: 360 dp at xhdpi's
        // factor of 2 is 720 pixels wide, and 640 dp is 1280 pixels high.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Shown: " + shown.getClass().getName());
        System.out.println("Screenshot: " + png);
        // A new user sees the agreement.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.tv_agree_and_use).getVisibility());
    }
}
