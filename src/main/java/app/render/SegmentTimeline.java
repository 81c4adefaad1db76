/*
 * Keeps the segment sources, the playback time in milliseconds and the fitted output size.
 * findCurrentSegment picks the source covering that time, and updateViewportSize scales that
 * source's size into the target box while keeping its aspect ratio.
 */
package app.render;

import android.opengl.GLES20;

import app.texture.TextureHolder;
import app.video.ImageSegmentSource;
import app.video.SegmentSource;

import java.util.ArrayList;
import java.util.List;

public class SegmentTimeline {
    public final List<SegmentSource> segments = new ArrayList<>();
    public SegmentSource current;
    public long time;

    public int width, height;
    public int targetWidth, targetHeight;


    /**
     * 查找当前播放时间应该使用的片段
     * 始终根据当前时间点动态判断，不保留历史引用
     * @return 当前应播放的片段，如果列表为空则返回null
     */
    public SegmentSource findCurrentSegment() {
        // When no segment covers time, the last one is used. With overlapping segments the last
        // covering one wins, since the loop never breaks.
        if (segments.size() < 1) return null;

        SegmentSource segment = segments.get(segments.size() - 1);
        for (SegmentSource s : segments) {
            if (s.getStartTime() <= time && s.getEndTime() >= time) {
                segment = s;
            }
        }
        return segment;
    }

    /**
     * Needs the context current. Only image sources own a texture here; video sources decode into
     * GlVideoRenderer's shared texture.
     */
    public void releaseTextures() {
        for (SegmentSource segment : segments) {
            if (segment instanceof ImageSegmentSource) {
                TextureHolder holder = ((ImageSegmentSource) segment).texture;
                GLES20.glDeleteTextures(1, new int[]{holder.textureId}, 0);
                holder.textureId = 0;
            }
        }
    }

    public void updateViewportSize() {
        if (current == null) return;

        int videoWidth = current.getWidth();
        int videoHeight = current.getHeight();
        if (videoWidth <= 0 || videoHeight <= 0) return;

        // Quarter-turn rotations swap the sides before fitting.
        if (current.getRotation() == 90 || current.getRotation() == 270) {
            int temp = videoWidth;
            videoWidth = videoHeight;
            videoHeight = temp;
        }

        // Landscape or square sources fit the target width, and portrait sources fit the target
        // height. For a target of 1080x1920 and a 1920x1080 video, the width is 1080 and the
        // height is 1080*1080/1920 = 607 after integer division.
        if (videoWidth >= videoHeight) {
            this.width = targetWidth;
            this.height = videoHeight * targetWidth / videoWidth;
        } else {
            this.width = videoWidth * targetHeight / videoHeight;
            this.height = targetHeight;
        }
    }

}
