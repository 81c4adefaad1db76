/*
 * Holds final references to the views of one inflated panel layout, filled once by the constructor
 * and never changed. Most fields keep their parameter names, but the separator, both lists, the
 * four labels and the footer are stored under generic names. A maintainer must therefore read the
 * constructor to know which view each of those fields holds.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class PanelLayoutBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout header;

    @NonNull
    public final FrameLayout panel;

    @NonNull
    public final ImageView image;

    @NonNull
    public final FrameLayout panelA;

    @NonNull
    public final FrameLayout panelB;

    @NonNull
    public final ImageView iconA;

    @NonNull
    public final View separator;

    @NonNull
    public final RecyclerView listA;

    @NonNull
    public final RecyclerView listB;

    @NonNull
    public final TextView labelA;

    @NonNull
    public final TextView labelB;

    @NonNull
    public final TextView labelC;

    @NonNull
    public final TextView labelD;

    @NonNull
    public final View footer;

    public PanelLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
            @NonNull LinearLayout header, @NonNull FrameLayout panel, @NonNull ImageView image,
            @NonNull FrameLayout panelA, @NonNull FrameLayout panelB, @NonNull ImageView iconA,
            @NonNull LinearLayout saveLayout, @NonNull RelativeLayout saveSmallImgCont,
            @NonNull View split, @NonNull RecyclerView photoLayout, @NonNull RecyclerView sourceLayout,
            @NonNull TextView tvSaveHd, @NonNull TextView tvSaveSmall, @NonNull TextView tvWater,
            @NonNull TextView tvShareTxt, @NonNull View photoLayoutSp) {
        this.rootView = rootView;
        this.divider = divider;
        this.header = header;
        this.panel = panel;
        this.image = image;
        this.panelA = panelA;
        this.panelB = panelB;
        this.iconA = iconA;
        // separator comes from split and footer from photoLayoutSp; both are Views like divider,
        // so a misordered call still compiles.
        this.separator = split;
        // listA is photoLayout and listB is sourceLayout.
        this.listA = photoLayout;
        this.listB = sourceLayout;
        // labelA to labelD map, in order, to tvSaveHd, tvSaveSmall, tvWater and tvShareTxt; all
        // four are TextViews, so only argument position keeps them apart.
        this.labelA = tvSaveHd;
        this.labelB = tvSaveSmall;
        this.labelC = tvWater;
        this.labelD = tvShareTxt;
        this.footer = photoLayoutSp;
    }
}
