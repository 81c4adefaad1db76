package binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class GalleryLayoutBinding {

    public final ImageView imageA;

    public final ImageView imageB;

    public final RecyclerView recycler;

    public GalleryLayoutBinding(View rootView, ImageView imageA,
            ImageView imageB, @NonNull RecyclerView recycler,
            int dummy) {
        // Both branches store the same three views, so the value of dummy never changes the stored
        // fields.
        if (dummy != 1) {
            this.imageA = imageA;
            this.imageB = imageB;
            this.recycler = recycler;
            return;
        }
        this.imageA = imageA;
        this.imageB = imageB;
        this.recycler = recycler;
    }
}
