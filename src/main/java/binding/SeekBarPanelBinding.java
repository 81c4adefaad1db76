package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsara.mosaic.view.point.PointSeekBar;

/**
 * rootView is a plain View, not a layout. iconA is sizeAddImg and iconB is sizeReduceImg. seekA is
 * psbSize1, while seekB and seekC are psbImg1 and psbImg2. iconC and iconD are sizeImg1 and
 * sizeImg2, and labelA and labelB are tvMosaicA and tvMosaicB.
 */
public final class SeekBarPanelBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final RelativeLayout rowA;

    @NonNull
    public final RelativeLayout rowB;

    @NonNull
    public final TextView titleA;

    @NonNull
    public final RelativeLayout rowC;

    @NonNull
    public final PointSeekBar seekA;

    @NonNull
    public final ImageView iconA;

    @NonNull
    public final ImageView iconB;

    @NonNull
    public final PointSeekBar seekB;

    @NonNull
    public final PointSeekBar seekC;

    @NonNull
    public final ImageView iconC;

    @NonNull
    public final ImageView iconD;

    @NonNull
    public final TextView labelA;

    @NonNull
    public final TextView labelB;

    public SeekBarPanelBinding(@NonNull View rootView, @NonNull RelativeLayout bsA,
            @NonNull RelativeLayout bsB, @NonNull TextView bsTitleTv,
            @NonNull RelativeLayout clEditA, @NonNull LinearLayout clMosaic,
            @NonNull PointSeekBar psbSize1, @NonNull ImageView sizeAddImg,
            @NonNull ImageView sizeReduceImg, @NonNull LinearLayout llSize,
            @NonNull PointSeekBar psbImg1, @NonNull PointSeekBar psbImg2,
            @NonNull  ImageView sizeImg1, @NonNull ImageView sizeImg2,
            @NonNull TextView tvImg1, @NonNull TextView tvMosaicA,
            @NonNull TextView tvMosaicB, @NonNull TextView tvMosaic,
            @NonNull LinearLayout pbSeekBarB) {
        this.rootView = rootView;
        this.rowA = bsA;
        this.rowB = bsB;
        this.titleA = bsTitleTv;
        this.rowC = clEditA;
        this.seekA = psbSize1;
        this.iconA = sizeAddImg;
        this.iconB = sizeReduceImg;
        this.seekB = psbImg1;
        this.seekC = psbImg2;
        this.iconC = sizeImg1;
        this.iconD = sizeImg2;
        this.labelA = tvMosaicA;
        this.labelB = tvMosaicB;
    }
}
