package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telsara.mosaic.view.edit.seekbar.BoldSeekBar;

/**
 * Fields take views by constructor position. iconA to iconD are imgShow, imgLeft, imgHelp and
 * imgRight, so iconC is help, not right. row is llControl, listA is viewTab and listB is
 * filterList.
 */
public final class FilterPanelBinding {

    public final ImageView iconA;

    public final ImageView iconB;

    public final ImageView iconC;

    public final ImageView iconD;

    public final RelativeLayout row;

    public final RecyclerView listA;

    public final RecyclerView listB;

    public final BoldSeekBar seekBar;

    public FilterPanelBinding(View rootView, ImageView imgShow,
            ImageView imgLeft, ImageView imgHelp,
            ImageView imgRight, RelativeLayout llControl,
            RecyclerView viewTab, @NonNull RecyclerView filterList,
               View dummy, BoldSeekBar boldSeekBar) {
        this.iconA = imgShow;
        this.iconB = imgLeft;
        this.iconC = imgHelp;
        this.iconD = imgRight;
        this.row = llControl;
        this.listA = viewTab;
        this.listB = filterList;
        this.seekBar = boldSeekBar;
    }
}
