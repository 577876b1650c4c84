// The start command's runner (see README): starts the server stand-in, writes the sample profile
// of run/profile.properties into mApp's preferences, starts the manifest's launcher activity in
// Robolectric, presses Start, and prints what the home screen shows; a screenshot goes to
// target/home.png.
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.Properties;

import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics mode makes Robolectric draw views into real bitmap pixels, which the screenshot
 * at the end needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // CashServer.start is called with 0 and returns the port it listens on. That port goes
        // into cash.api.url, which ApiClient reads on every getApiService call, so it has to be
        // set before the app makes any request.
        System.setProperty("cash.api.url", "http://localhost:" + CashServer.start(0) + "/");
        Properties profile = new Properties();
        // The path is relative to the working directory; if the file is missing, FileReader throws
        // and nothing starts.
        try (FileReader reader = new FileReader("run/profile.properties")) {
            profile.load(reader);
        }
        // "mApp" is the store that mApp.App opens, so these values are what mApp's getters return;
        // each is written as a String, the type that mApp's get reads.
        SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("mApp", 0).edit();
        for (String key : profile.stringPropertyNames()) {
            prefs.putString(key, profile.getProperty(key));
        }
        // commit writes synchronously, so the values are in place before the launcher activity
        // reads them.
        prefs.commit();

        // The intent names the manifest's launcher activity, and open loads that class by name.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.quabevik.cash");
        Activity start = open(launcher);
        // Robolectric records the intent that the click starts instead of starting it, so the next
        // line builds that activity itself.
        start.findViewById(com.quabevik.cash.R.id.btnStart).performClick();
        Activity home = open(shadowOf(start).getNextStartedActivity());
        // Runs work posted to the main looper, such as server answers that ApiClient hands over
        // through its main-thread handler, so the printout includes them.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + home.getClass().getSimpleName() + " shows:");
        print(home.getWindow().getDecorView());

        // The window is measured and laid out by hand at exactly 480 by 800, the bitmap's size, so
        // the views have sizes to draw.
        View root = home.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The target directory must already exist; FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: target/home.png");
    }

    /** Starts the activity that the intent names. */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume, so its views and click
        // listeners exist.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /**
     * Walks the view tree depth-first and prints every TextView with non-empty text in child
     * order; Buttons are TextViews, so their labels print too.
     */
    private static void print(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
