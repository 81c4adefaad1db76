/*
 * Holds direct references to the views of one inflated editor layout so callers reach them as
 * final fields instead of looking each one up. The constructor is the only place these fields are
 * set: it copies selected arguments into them, several under names that differ from their
 * parameters, and nothing changes afterwards. Many parameters share a type, so the argument order
 * at the call site decides which view lands in which field.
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

public final class EditorLayoutBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout topBar;

    @NonNull
    public final FrameLayout panelA;

    @NonNull
    public final FrameLayout panelB;

    @NonNull
    public final ImageView iconA;

    @NonNull
    public final FrameLayout panelC;

    @NonNull
    public final ImageView iconB;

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

    public EditorLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
            @NonNull RelativeLayout divider2, @NonNull LinearLayout topBar,
            @NonNull FrameLayout panelA, @NonNull TextView panel_text_a,
            @NonNull FrameLayout panelB, @NonNull ImageView propImgA,
            @NonNull FrameLayout panelC, @NonNull ImageView propImgB,
            @NonNull ConstraintLayout mainLayout, @NonNull LinearLayout propLayout,
            @NonNull RelativeLayout topNavLayout, @NonNull View topNavSep,
            @NonNull RecyclerView mosaicAdapter, @NonNull RecyclerView bgAdapter,
            @NonNull TextView mosaicText, @NonNull TextView bgText,
            @NonNull TextView paramsText, @NonNull TextView shakeText,
            @NonNull View mainLayoutSep) {
        this.rootView = rootView;
        this.divider = divider;
        this.topBar = topBar;
        this.panelA = panelA;
        this.panelB = panelB;
        this.iconA = propImgA;
        this.panelC = panelC;
        this.iconB = propImgB;
        // separator takes topNavSep and footer takes mainLayoutSep; both are plain Views, as is
        // divider, so a swapped argument still compiles but binds the wrong separator.
        this.separator = topNavSep;
        // listA receives mosaicAdapter and listB receives bgAdapter; both are RecyclerViews, so
        // only their position keeps them apart.
        this.listA = mosaicAdapter;
        this.listB = bgAdapter;
        // labelA to labelD take mosaicText, bgText, paramsText and shakeText, in that order.
        this.labelA = mosaicText;
        this.labelB = bgText;
        this.labelC = paramsText;
        this.labelD = shakeText;
        this.footer = mainLayoutSep;
    }
}
