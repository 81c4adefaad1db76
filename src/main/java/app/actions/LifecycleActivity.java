/*
 * AppCompatActivity subclass whose onStart only calls the superclass.
 */
package app.actions;

import androidx.appcompat.app.AppCompatActivity;

public class LifecycleActivity extends AppCompatActivity {
    @Override
    public void onStart() {
        super.onStart();

    }
}
