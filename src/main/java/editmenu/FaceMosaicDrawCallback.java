package editmenu;

import app.export2.DrawView;

/**
 * Callback registered on the custom mosaic DrawView, holding its owning menu.
 */
public class FaceMosaicDrawCallback implements DrawView.DrawCallback {

    public final FaceMosaicMenu menu;

    public FaceMosaicDrawCallback(FaceMosaicMenu menu) {
        this.menu = menu;
    }


}
