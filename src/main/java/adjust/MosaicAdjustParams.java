package adjust;

/** The mosaic adjust panel's bar colour, set by DispatchRunnable kind 2. */
public class MosaicAdjustParams {
    public int barColor;

    public void setBarColor(int barColor) {
        this.barColor = barColor;
    }
}
