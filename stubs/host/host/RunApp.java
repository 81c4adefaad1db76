/*
 * The start: launches the manifest's MAIN/LAUNCHER activity under Robolectric, with the media of
 * the folder given as -Dmedia=DIR (default src/test/resources/media) standing for the device's,
 * allows the permissions it asks for, prints the screen's view tree and writes target/screen.png.
 * Not a *Test class, so `mvn verify` skips it; run it with
 *   mvn -B -q test -Dtest=RunApp -Dmedia=DIR
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void launch() throws Exception {
        File media = new File(System.getProperty("media", "src/test/resources/media")).getAbsoluteFile();
        Host.registerMediaStore(media);
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(launch, 0);
        if (info == null) throw new AssertionError("no launcher activity in the manifest");
        launch.setClassName(context, info.activityInfo.name);
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);

        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, launch).setup()) {
            Activity activity = controller.get();
            Host.allowPermissions(activity);
            Host.settle();
            Thread.sleep(500);
            Host.settle();
            System.out.println("== " + info.activityInfo.name + " (" + activity.getTitle() + "), media from " + media);
            print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
            View root = activity.getWindow().getDecorView();
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot target/screen.png " + root.getWidth() + "x" + root.getHeight());
        }
    }

    private static void print(View v, String indent) {
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException ignored) {
                line.append(" #").append(Integer.toHexString(v.getId()));
            }
        }
        line.append(" [").append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() != View.VISIBLE) line.append(v.getVisibility() == View.GONE ? " gone" : " invisible");
        if (v instanceof TextView) line.append(" \"").append(((TextView) v).getText()).append('"');
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ");
        }
    }
}
