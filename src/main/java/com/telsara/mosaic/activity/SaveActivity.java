/*
 * Shows the exported file named by the SAVED_PATH extra. A photo is loaded into the image view
 * through Glide and the video view is hidden; otherwise the image view is hidden and the video
 * view gets its listeners and the path. The close, home and share buttons get listener objects
 * that receive this activity. shareTo builds an ACTION_SEND intent aimed at one named app.
 */
package com.telsara.mosaic.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.telsara.mosaic.R;

import java.io.File;

import app.actions.FacebookShareListener;
import app.actions.InstagramShareListener;
import app.actions.SaveCloseClickListener;
import app.actions.SaveErrorListener;
import app.actions.SavePreparedListener;
import app.actions.SaveToMediaClickListener;
import app.actions.TikTokShareListener;
import app.actions.TwitterShareListener;
import app.actions.WhatsappShareListener;
import binding.ActivitySaveBinding;

/**
 * Shows the file the editor has just exported (extra SAVED_PATH) and shares it to other apps.
 */
public class SaveActivity extends AppCompatActivity {

    public ActivitySaveBinding binding;
    public String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySaveBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        // The extra must be present: without it, path is null and isPhoto throws
        // NullPointerException.
        path = getIntent().getStringExtra("SAVED_PATH");

        if (isPhoto(path)) {
            binding.videoView.setVisibility(View.GONE);
            Glide.with(this).load(path).into(binding.ivPreview);
        } else {
            binding.ivPreview.setVisibility(View.GONE);
            // The video view only receives its path here; what happens when it is ready or fails
            // is left to SavePreparedListener and SaveErrorListener.
            binding.videoView.setOnPreparedListener(new SavePreparedListener(this));
            binding.videoView.setOnErrorListener(new SaveErrorListener(this));
            binding.videoView.setVideoPath(path);
        }

        binding.btnClose.setOnClickListener(new SaveCloseClickListener(this));
        binding.btnHome.setOnClickListener(new SaveToMediaClickListener(this));
        binding.btnFacebook.setOnClickListener(new FacebookShareListener(this));
        binding.btnInstagram.setOnClickListener(new InstagramShareListener(this));
        binding.btnTiktok.setOnClickListener(new TikTokShareListener(this));
        binding.btnTwitter.setOnClickListener(new TwitterShareListener(this));
        binding.btnWhatsapp.setOnClickListener(new WhatsappShareListener(this));
    }

    @Override
    protected void onDestroy() {
        // Runs for photos too, where the video view was hidden and never given a path.
        binding.videoView.stopPlayback();
        super.onDestroy();
    }

    /** The rule ExportEndTask uses: a lowercase jpg, jpeg or png ending is a photo, all else video. */
    static boolean isPhoto(String path) {
        // The suffix test is case-sensitive, so "a.JPG" counts as a video and "a.png" as a photo.
        // Any name ending in these letters counts, such as "xpng".
        return path.endsWith("jpg") || path.endsWith("jpeg") || path.endsWith("png");
    }

    /** Sends the saved file to one app's share screen; a toast names the app when it is not installed. */
    public static void shareTo(SaveActivity activity, String packageName, String className, String label) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // setClassName targets one activity of one app, so no chooser appears. If that activity is
        // absent, startActivity throws ActivityNotFoundException, which is caught below.
        intent.setClassName(packageName, className);
        intent.setType(isPhoto(activity.path) ? "image/*" : "video/*");
        // The file is shared as a content URI from this app's FileProvider, whose authority is the
        // package name plus ".fileprovider". The read grant flag below lets the target app open
        // it.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".fileprovider", new File(activity.path)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, activity.getString(R.string.app_not_installed, label), Toast.LENGTH_SHORT).show();
        }
    }
}
