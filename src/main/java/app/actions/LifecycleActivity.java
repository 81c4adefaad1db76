package app.actions;

import androidx.appcompat.app.m_2;

/**
 * Base activity whose onStart only forwards to the superclass.
 */
public class LifecycleActivity extends m_2 {
    @Override
    public void onStart() {
        super.onStart();

    }
}
