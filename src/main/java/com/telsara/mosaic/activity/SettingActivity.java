package com.telsara.mosaic.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.actions.OpenWebsiteListener;
import app.actions.RateAppListener;
import app.actions.SettingCloseListener;
import app.actions.ShareAppListener;
import app.actions.ShowOverlayListener;
import binding.ActivitySettingBinding;
import overlay.OverlayView;

/**
 * Settings, opened from the gallery: rate, share the app, the website and the overlay row.
 */
public class SettingActivity extends AppCompatActivity {

    public ActivitySettingBinding binding;
    /** Added to binding.root on the first tap of the overlay row (ShowOverlayListener). */
    public OverlayView overlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.root);

        binding.btnClose.setOnClickListener(new SettingCloseListener(this));
        binding.llRate.setOnClickListener(new RateAppListener(this));
        binding.llShare.setOnClickListener(new ShareAppListener(this));
        binding.llWebsite.setOnClickListener(new OpenWebsiteListener(this));
        binding.llOverlay.setOnClickListener(new ShowOverlayListener(this));
    }

    /** Opens the store page of the package; throws ActivityNotFoundException without a store. */
    public void openAppPage(String packageName) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }
}
