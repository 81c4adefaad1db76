/*
 * Declares the callback a folder picker uses to report the chosen folder and its position.
 */
package picker;

import com.telsara.mosaic.bean.media.MediaFolder;

public class MediaFolderPicker {

    public interface FolderSelectCallback {
        void onClick(MediaFolder folder, int position);
    }
}
