package overlay;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A dimmed layer over the whole settings screen. It takes every tap, and a tap hides it again.
 */
public class OverlayView extends FrameLayout {

    public OverlayView(Context context) {
        super(context);
        setBackgroundColor(0x99000000);
        setOnClickListener(v -> setVisibility(View.GONE));
    }
}
