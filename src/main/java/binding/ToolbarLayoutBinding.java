/*
 * Holds final references to the toolbar layout's root, logo, four rows and five icons, all set
 * once in the constructor. The root field here is named root rather than rootView, and every row
 * and icon is stored under a lettered name. The constructor is therefore the only record of which
 * view each field holds.
 */
package binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ToolbarLayoutBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final LinearLayout rowA;

    @NonNull
    public final LinearLayout rowB;

    @NonNull
    public final LinearLayout rowC;

    @NonNull
    public final LinearLayout rowD;

    @NonNull
    public final ImageView iconA;

    @NonNull
    public final ImageView iconB;

    @NonNull
    public final ImageView iconC;

    @NonNull
    public final ImageView iconD;

    @NonNull
    public final ImageView iconE;

    public ToolbarLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logo,
            @NonNull LinearLayout appBar, @NonNull LinearLayout toolCropGallery,
            @NonNull LinearLayout toolTakePhoto, @NonNull LinearLayout toolSave,
            @NonNull LinearLayout toolMatCartoon, @NonNull LinearLayout toolRow,
            @NonNull ImageView toolCrop,
            @NonNull ImageView iconSave, @NonNull ImageView iconRepart,
            @NonNull ImageView iconCut, @NonNull ImageView iconSource,
            @NonNull RelativeLayout layoutEdit, @NonNull TextView toolCropText,
            @NonNull TextView tvTakePhotoLabel, @NonNull TextView tvSaveLabel,
            @NonNull TextView tvRepartLabel, @NonNull TextView tvPartLabel,
            @NonNull TextView tvSourceLabel) {
        this.root = rootView;
        this.logo = logo;
        // rowA is appBar, and rowB to rowD take toolCropGallery, toolTakePhoto and toolSave, in
        // that order.
        this.rowA = appBar;
        this.rowB = toolCropGallery;
        this.rowC = toolTakePhoto;
        this.rowD = toolSave;
        // iconA to iconE take toolCrop, iconSave, iconRepart, iconCut and iconSource; all are
        // ImageViews, so a swapped argument compiles silently.
        this.iconA = toolCrop;
        this.iconB = iconSave;
        this.iconC = iconRepart;
        this.iconD = iconCut;
        this.iconE = iconSource;
    }
}
