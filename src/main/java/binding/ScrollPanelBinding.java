package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

/**
 * imageA is left, imageB is right, and linear is group, taken from the constructor in that order.
 */
public final class ScrollPanelBinding {

    @NonNull
    public final ImageView imageA;

    @NonNull
    public final ImageView imageB;

    @NonNull
    public final LinearLayout linear;

    public ScrollPanelBinding(@NonNull View rootView,
            @NonNull ImageView left, @NonNull ImageView right,
            @NonNull LinearLayout group, @NonNull ScrollView scroll) {
        this.imageA = left;
        this.imageB = right;
        this.linear = group;
    }
}
