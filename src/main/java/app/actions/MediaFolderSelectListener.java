/*
 * Applies a chosen folder to a media-browsing screen. It stores the folder as currentFolder, shows
 * its name, closes the folder panel, deselects the folder toggle and reloads the media adapter.
 * For a MediaActivity the list shown depends on the selected tab. For a MediaSelectActivity it is
 * the folder's full mediaInfoList.
 */
package app.actions;

import com.telsara.mosaic.activity.MediaActivity;
import com.telsara.mosaic.activity.MediaSelectActivity;
import com.telsara.mosaic.bean.adapter.MediaFolderAdapter;
import com.telsara.mosaic.bean.media.MediaFolder;

import picker.MediaFolderPicker;

/**
 * One class for three owners; kind records which constructor ran. Kind 0 takes the MediaActivity
 * branch and kind 1 the MediaSelectActivity branch; kind 2 (a MediaFolderPicker, which holds no
 * list or view) changes nothing.
 */
public final class MediaFolderSelectListener implements MediaFolderAdapter.MediaFolderClickListener, MediaFolderPicker.FolderSelectCallback {

    /**
     * kind is set by the constructor and decides which cast and branch onClick takes. owner is
     * typed Object so one field can hold any of the three owners.
     */
    public final int kind;
    public final Object owner;

    public MediaFolderSelectListener(MediaActivity owner) {
        this.kind = 0;
        this.owner = owner;
    }

    public MediaFolderSelectListener(MediaSelectActivity owner) {
        this.kind = 1;
        this.owner = owner;
    }

    public MediaFolderSelectListener(MediaFolderPicker owner) {
        this.kind = 2;
        this.owner = owner;
    }

    @Override
    public void onClick(MediaFolder folder, int position) {
        switch (kind) {
            case 0: {
                MediaActivity owner = (MediaActivity) this.owner;
                owner.currentFolder = folder;
                owner.binding.folderName.setText(folder.name);
                owner.closeFolderPanel();
                owner.binding.folderToggle.setSelected(false);
                
                // A null adapter skips only the list refresh; the folder, name, panel and toggle
                // changes above still apply. When no tab is selected, the list is left unchanged.
                if (owner.mediaAdapter != null) {
                    if (owner.binding.videoTab.isSelected()) {
                        owner.mediaAdapter.setMediaInfoList(folder.videoInfoList);
                    } else if (owner.binding.photoTab.isSelected()) {
                        owner.mediaAdapter.setMediaInfoList(folder.photoInfoList);
                    } else if (owner.binding.mixedTab.isSelected()) {
                        owner.mediaAdapter.setMediaInfoList(folder.mediaInfoList);
                    }
                }
                break;
            }
            case 1: {
                MediaSelectActivity owner = (MediaSelectActivity) this.owner;
                owner.currentFolder = folder;
                owner.binding.folderName.setText(folder.name);
                owner.closeFolderPanel();
                owner.binding.folderToggle.setSelected(false);
                
                // This screen has no tab check: it always loads the folder's combined list.
                if (owner.mediaAdapter != null) {
                    owner.mediaAdapter.setMediaInfoList(folder.mediaInfoList);
                }
                break;
            }
        }
    }
}
