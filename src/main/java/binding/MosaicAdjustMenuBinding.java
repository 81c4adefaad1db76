/*
 * Keeps the mosaic adjust menu's close button, done button and seek bar container in final,
 * non-null fields. Each field is set once by the constructor from views that were found elsewhere.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

/** Views of R.layout.menu_mosaic_adjust (MosaicAdjustMenu). */
public final class MosaicAdjustMenuBinding {

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final ImageView btnDone;

    @NonNull
    public final LinearLayout seekBarContainer;

    public MosaicAdjustMenuBinding(@NonNull View rootView,
            @NonNull ImageView btnClose, @NonNull ImageView btnDone,
            @NonNull LinearLayout seekBarContainer, @NonNull ScrollView svSeekBar) {
        this.btnClose = btnClose;
        this.btnDone = btnDone;
        this.seekBarContainer = seekBarContainer;
    }
}
