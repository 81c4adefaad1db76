package editmenu;

import android.graphics.Bitmap;

import app.export.DrawView;

import com.telsara.mosaic.bean.Project;
import com.telsara.mosaic.bean.mosaic.CustomMosaic;

/**
 * Callback registered on the custom mosaic DrawView, holding its owning menu. Each finished stroke
 * makes the drawing the mask of the project's CustomMosaic (created on the first stroke, over the
 * whole clip, with its bar on the strip) and sends it to the renderer.
 */
public class FaceMosaicDrawCallback implements DrawView.DrawCallback {

    public final FaceMosaicMenu menu;

    public FaceMosaicDrawCallback(FaceMosaicMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onDrawn(Bitmap mask) {
        if (menu.getVideoPlayer() == null) return;
        Project project = menu.getActivity().project;
        CustomMosaic mosaic;
        if (project.getMosaic() instanceof CustomMosaic) {
            mosaic = (CustomMosaic) project.getMosaic();
        } else {
            mosaic = new CustomMosaic();
            mosaic.name = "Custom";
            mosaic.startTime = 0L;
            mosaic.endTime = menu.getVideoPlayer().getPlayInfo().duration;
            menu.getActivity().getPlayerSeekBar().addMosaic(mosaic, menu.mosaicListener);
            project.setMosaic(mosaic);
        }
        mosaic.bitmap = mask;
        menu.getVideoRenderer().renderer.setMosaic(mosaic);
        if (!menu.getVideoPlayer().playing) menu.getVideoRenderer().renderFrame();
    }
}
