/*
 * Builds a timeline segment from picked media: a VideoInfo brings its own duration, and any other
 * media gets the fixed photo duration.
 */
package com.telsara.mosaic.bean;

import com.telsara.mosaic.bean.media.MediaInfo;
import com.telsara.mosaic.bean.media.VideoInfo;

import media.MediaType;

/** One photo or video clip on the player's timeline (times in ms). */
public class VideoSegment {

    /** How long a photo stays on the timeline. */
    public static final long IMAGE_DURATION_MS = 5000L;

    public String path;
    public MediaType mediaType;
    public long startTime, endTime, duration;
    public int videoWidth, videoHeight, videoRotation;
    public float aspect;

    public VideoSegment(MediaInfo media) {
        path = media.path;
        videoWidth = media.width;
        videoHeight = media.height;
        if (media instanceof VideoInfo) {
            mediaType = MediaType.VIDEO;
            duration = ((VideoInfo) media).duration;
        } else {
            mediaType = MediaType.IMAGE;
            duration = IMAGE_DURATION_MS;
        }
        // startTime is still 0 here, so endTime equals duration, e.g. 5000 for a photo.
        endTime = startTime + duration;
        // Width over height, e.g. 1920x1080 gives about 1.78. A zero height gives 0 instead of a
        // division by zero.
        aspect = videoHeight == 0 ? 0f : videoWidth * 1f / videoHeight;
    }

    public boolean hasAudio() {
        return mediaType == MediaType.VIDEO;
    }
}
