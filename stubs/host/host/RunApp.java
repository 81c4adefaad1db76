/*
 * The start: launches the manifest's MAIN/LAUNCHER activity under Robolectric, with the media of
 * the folder given as -Dmedia=DIR (default src/test/resources/media) standing for the device's,
 * allows the permissions it asks for, prints the screen's view tree and writes target/screen.png.
 * With -Dopen=NAME it then taps the gallery's item of that file name (Mixed tab) and does the same
 * for the screen that opens (target/screen2.png), giving its surfaces as the device would.
 * With -Dexport=image|video|cancel|fail as well, it taps the editor's export button (the panel:
 * target/screen3.png) and Save in that mode: image or video; video cancelled by a tap on the
 * progress; or video on a device whose encoder refuses the format. It prints the toast or shows the
 * screen that opens (target/screen4.png), and where the file went.
 * Not a *Test class, so `mvn verify` skips it; run it with
 *   mvn -B -q test -Dtest=RunApp -Dmedia=DIR [-Dopen=NAME [-Dexport=MODE]]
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
import java.util.concurrent.TimeUnit;

import android.os.Environment;

import com.telsara.mosaic.activity.EditActivity;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.export.VideoExporter;
import app.export.ExportDialog;
import app.util.GlUtil;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MediaScanner.class)
public class RunApp {

    @Test
    public void launch() throws Exception {
        File media = new File(System.getProperty("media", "src/test/resources/media")).getAbsoluteFile();
        Host.registerMediaStore(media);
        Host.registerVideoDecoding(media);
        // The folder is the device's external storage too, where a device keeps every export.
        ShadowEnvironment.setExternalStorageDirectory(media.toPath());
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
            show(activity, "target/screen.png");
            String open = System.getProperty("open");
            if (open != null && !open.isEmpty()) tap(activity, open);
        }
    }

    private static void tap(Activity gallery, String name) throws Exception {
        View content = gallery.findViewById(android.R.id.content);
        content.findViewById(gallery.getResources().getIdentifier("mixed_tab", "id", gallery.getPackageName())).performClick();
        Host.settle();
        View cell = find(content, name);
        if (cell == null) throw new AssertionError("no item named " + name + " in the gallery");
        cell.performClick();
        Intent next = shadowOf(gallery).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(gallery).getNextStartedActivity();
        if (next == null) throw new AssertionError("tapping " + name + " opened nothing");
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next).setup()) {
            Activity activity = controller.get();
            Host.createSurfaces(activity.getWindow().getDecorView());
            Host.settle();
            Thread.sleep(500);
            Host.settle();
            System.out.println("== " + cls.getName() + " after tapping " + name);
            show(activity, "target/screen2.png");
            String mode = System.getProperty("export");
            if (mode != null && !mode.isEmpty()) export((EditActivity) activity, mode);
        }
    }

    private static void export(EditActivity editor, String mode) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GlUtil.maxTextureSize = 4096;
        if (mode.equals("fail")) Host.registerEncoder(true);
        ExportDialog dialog = openPanel(editor);
        System.out.println("== export panel");
        show(editor, "target/screen3.png");
        if (mode.equals("image")) {
            dialog.views.btnAsImage.performClick();
            dialog.views.btnSave.performClick();
            if (shadowOf(editor).getLastRequestedPermission() != null) {
                Host.allowPermissions(editor);
                openPanel(editor).views.btnSave.performClick();
            }
        } else {
            dialog.views.btnSave.performClick();
            VideoExporter exporter = (VideoExporter) editor.exporter;
            Host.driveExportFrames(exporter);
            if (mode.equals("cancel")) {
                // Robolectric runs the main looper's posted work only when that looper is idled,
                // so each pass idles it here; on a device that looper runs by itself.
                while (!exporter.executor.isTerminated() && editor.progressView.progress == 0f) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                System.out.println("tapping the progress at " + Math.round(editor.progressView.progress * 100) + "%");
                editor.progressView.performClick();
            }
            exporter.executor.awaitTermination(120, TimeUnit.SECONDS);
        }
        Host.settle();
        for (String path : MediaScanner.complete()) System.out.println("written and scanned: " + path + " (" + new File(path).length() + " bytes)");
        Host.settle();
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(editor).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(editor).getNextStartedActivity();
        if (next == null) return;
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next).setup()) {
            Host.settle();
            System.out.println("== " + cls.getName() + " " + next.getExtras());
            show(controller.get(), "target/screen4.png");
        }
    }

    private static ExportDialog openPanel(EditActivity editor) {
        editor.binding.saveButton.performClick();
        // Robolectric's clock stands still until the main looper is advanced, so 200 ms are let
        // pass here for the panel's delayed work to run, as time passing on a device would allow.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        return editor.exportDialog;
    }

    /** The grid cell showing the file of that name: the adapter binds cells in list order. */
    private static View find(View content, String name) {
        androidx.recyclerview.widget.RecyclerView grid = content.findViewById(
                content.getResources().getIdentifier("rv_media", "id", content.getContext().getPackageName()));
        com.telsara.mosaic.activity.MediaActivity gallery = (com.telsara.mosaic.activity.MediaActivity) content.getContext();
        java.util.List<com.telsara.mosaic.bean.media.MediaInfo> list = gallery.currentFolder.mediaInfoList;
        for (int i = 0; i < list.size(); i++) {
            if (name.equals(list.get(i).displayName)) {
                grid.scrollToPosition(i);
                grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(grid.getHeight(), View.MeasureSpec.EXACTLY));
                grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
                androidx.recyclerview.widget.RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
                return holder == null ? null : holder.itemView;
            }
        }
        return null;
    }

    private static void show(Activity activity, String png) throws Exception {
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
        View root = activity.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // This is a software draw of the view tree, and a SurfaceView's own surface is not part of
        // it, so what a device shows there is missing from the PNG.
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + png + " " + root.getWidth() + "x" + root.getHeight());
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
