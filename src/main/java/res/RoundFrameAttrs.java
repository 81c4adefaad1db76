package res;

import com.telsara.mosaic.R;

/** The styleable RoundFrameView reads: index 0 corner radius, 1 stroke colour, 2 stroke width. */
public final class RoundFrameAttrs {
    public static final int[] ATTRS = R.styleable.RoundFrameView;
}
