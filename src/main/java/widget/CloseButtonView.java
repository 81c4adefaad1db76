package widget;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/** The close button in a sticker's corner. */
public class CloseButtonView extends AppCompatImageView {

    public CloseButtonView(Context context) {
        super(context);
    }
}
