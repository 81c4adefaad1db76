package geometry;

/** A viewport rectangle in pixels. */
public class ViewRect {
    public int x, y, width, height;
}
