package selection;

import com.telsara.mosaic.bean.media.MediaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the tapped media to the next screen: the gallery and the picker append, the editor takes
 * the last one and clears the list. Main thread only.
 */
public class SelectionManager {
    private static SelectionManager instance;

    public final List<MediaInfo> selectedMedia = new ArrayList<>();

    public static SelectionManager getInstance() {
        if (instance == null) {
            instance = new SelectionManager();
        }
        return instance;
    }
}
