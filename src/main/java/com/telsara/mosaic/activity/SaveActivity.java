package com.telsara.mosaic.activity;

import androidx.appcompat.app.AppCompatActivity;

public class SaveActivity extends AppCompatActivity {
}
