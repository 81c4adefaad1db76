/*
 * Keeps the face mosaic menu's views in final fields: four image buttons, the brush panel, two
 * lists and the width seek bar. The constructor receives views that were found elsewhere and
 * stores the ones this class exposes, each once.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telsara.mosaic.view.edit.seekbar.BoldSeekBar;

/** Views of R.layout.menu_face_mosaic (FaceMosaicMenu). */
public final class FaceMosaicMenuBinding {

    public final ImageView btnBack;

    public final ImageView btnBrush;

    public final ImageView btnDone;

    public final ImageView btnEraser;

    public final RelativeLayout panelBrush;

    public final RecyclerView rvMosaic;

    public final RecyclerView rvType;

    public final BoldSeekBar widthSeekBar;

    public FaceMosaicMenuBinding(View rootView, ImageView btnBack,
            ImageView btnBrush, ImageView btnDone,
            ImageView btnEraser, RelativeLayout panelBrush,
            RecyclerView rvMosaic, @NonNull RecyclerView rvType,
               View splitLine, BoldSeekBar widthSeekBar) {
        this.btnBack = btnBack;
        this.btnBrush = btnBrush;
        this.btnDone = btnDone;
        this.btnEraser = btnEraser;
        this.panelBrush = panelBrush;
        this.rvMosaic = rvMosaic;
        this.rvType = rvType;
        this.widthSeekBar = widthSeekBar;
    }
}
