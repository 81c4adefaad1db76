package com.telsara.mosaic.activity;

import androidx.appcompat.app.AppCompatActivity;

public class EditActivity extends AppCompatActivity {
}
