/*
 * Keeps the back button, the done button and the list of a menu layout as final fields for direct
 * access.
 */
package binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ListMenuBinding {

    public final ImageView btnBack;

    public final ImageView btnDone;

    public final RecyclerView recycler;

    public ListMenuBinding(View rootView, ImageView btnBack,
            ImageView btnDone, @NonNull RecyclerView recycler,
            int dummy) {
        if (dummy != 1) {
            this.btnBack = btnBack;
            this.btnDone = btnDone;
            this.recycler = recycler;
            return;
        }
        this.btnBack = btnBack;
        this.btnDone = btnDone;
        this.recycler = recycler;
    }
}
