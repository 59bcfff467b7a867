/*
 * Starts the app the way a launcher does and saves a snapshot of the first screen. launch() asks
 * the package manager which activity of this package answers a MAIN/LAUNCHER intent, then builds
 * and sets up that activity through Robolectric with the same intent. picture() lays out the
 * window at a fixed 720×1280, draws it into a bitmap and writes it out as a PNG. LoginFlow.main
 * also begins with launch().
 */
package cn.prisarex.inmi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start: Android opens the Activity that the manifest's launcher intent names. Also the
 * README's start command: it saves a picture of the screen that shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	/** Starts the launcher Activity as Android does, with the backend stand-in serving it. */
	public static Activity launch() throws Exception {
		Backend.baseUrl();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0);
		// Only the first resolved activity is used. If the manifest declares no launcher entry,
		// found.get(0) throws IndexOutOfBoundsException.
		Class<? extends Activity> start = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
		// Naming the component explicitly gives the activity the same intent it resolved from, now
		// pointing at itself.
		launcher.setClassName(RuntimeEnvironment.getApplication(), start.getName());
		return Robolectric.buildActivity(start, launcher).setup().get();
	}

	/** Draws the Activity's window into target/start-<Activity>.png. */
	public static File picture(Activity activity) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// The decor view is measured and laid out explicitly with EXACTLY specs, so that draw()
		// fills a known 720×1280 area that matches the bitmap.
		decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 720, 1280);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The path is relative to the working directory. If the "target" directory does not exist,
		// FileOutputStream throws FileNotFoundException.
		File file = new File("target", "start-" + activity.getClass().getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so Android ignores the quality value of 100.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	@Test
	public void theLauncherIntentOpensHomeActivity() throws Exception {
		Activity activity = launch();
		// Runs the main looper for three seconds so that delayed start-up work finishes before the
		// class check and the snapshot.
		ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals("HomeActivity", activity.getClass().getSimpleName());
		System.out.println("start screen: " + picture(activity).getAbsolutePath());
	}
}
