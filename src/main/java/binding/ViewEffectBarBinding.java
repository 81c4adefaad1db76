/*
 * Keeps the effect bar's root view, its left and right cursor images and the text view named
 * thumbContainer in final fields, each stored once.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Views of R.layout.view_effect_bar, a time-range bar of the seek strip (EffectBar). */
public final class ViewEffectBarBinding {
    public final View root;
    public final ImageView leftCursor;
    public final ImageView rightCursor;
    public final TextView thumbContainer;

    public ViewEffectBarBinding(View root, ImageView leftCursor, ImageView rightCursor, TextView thumbContainer) {
        this.root = root;
        this.leftCursor = leftCursor;
        this.rightCursor = rightCursor;
        this.thumbContainer = thumbContainer;
    }
}
