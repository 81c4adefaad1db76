/*
 * A SurfaceView that plays a list of video segments through a GL renderer and an audio holder. The
 * surface callbacks start the renderer, pass each new size to the renderer, its mosaic renderer
 * and the segment timeline, and release GL state when the surface goes away. Playback work runs as
 * PlayerTask objects on two single-thread executors, one for video and one for audio, so the tasks
 * on each run in submission order. The playing flag and playerInfo are shared with those tasks and
 * with the seek bar. release stops both executors before it frees the renderer and the audio
 * output.
 */
package com.telsara.mosaic.view.play;

import android.content.Context;
import android.media.AudioTrack;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.telsara.mosaic.bean.PlayerInfo;
import com.telsara.mosaic.bean.VideoSegment;
import com.lightcone.vavcomposition.audio.AudioMixer;

import app.render.GlVideoRenderer;
import app.render.MosaicRenderer;
import app.render.PlayCallback;
import app.render.SegmentTimeline;
import app.util.ElapsedTimer;
import app.util.NamedThreadFactory;

import app.audio.AudioHolder;

import playback.PlayerChangeCallback;
import playback.PlayerTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class VideoPlayer extends SurfaceView implements SurfaceHolder.Callback {

    public final static int NONE = 0;
    public final GlVideoRenderer renderer = new GlVideoRenderer();
    public final AudioHolder audioHolder = new AudioHolder(1);
    public final PlayerInfo playerInfo = new PlayerInfo();
    public final ElapsedTimer playTimer = new ElapsedTimer();
    public List<VideoSegment> segments = new ArrayList<>();
    /**
     * Read across threads by the playback tasks. Setting it to false stops playback, as both the
     * seek bar and release do.
     */
    public boolean playing = true;
    public boolean autoPlay = true;
    public PlayCallback playCallback;
    public PlayerChangeCallback playerChangeCallback;
    /**
     * Single-threaded, so a seek queued here runs only after earlier video tasks finish.
     */
    public final ExecutorService videoExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory.decodeThreadFactory);
    public final ExecutorService audioExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory.audioThreadFactory);

    /**
     * Returns the longest side over all segments. Example: 1920x1080 and 1280x720 give 1920. If
     * there are no segments or every size is 0, it falls back to 1080.
     */
    public int getResolution() {
        int result = 0;
        if (segments.size() > 0) {
            for (VideoSegment segment : segments) {
                result = Math.max(result, Math.max(segment.videoHeight, segment.videoWidth));
            }
        }
        return result != 0 ? result : 1080;
    }

    public void setPlayCallback(PlayCallback playCallback) {
        this.playCallback = playCallback;
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The renderer starts only once the surface exists.
        getHolder().addCallback(this);
    }

    public PlayerInfo getPlayInfo() {
        return playerInfo;
    }

    public void renderFrame() {
        videoExecutor.execute(new PlayerTask(this, 0));
    }

    public GlVideoRenderer getVideoRenderer() {
        return renderer;
    }

    public void setPlayerChangeCallback(PlayerChangeCallback playerChangeCallback) {
        this.playerChangeCallback = playerChangeCallback;
    }

    public int getFrameRate() {
        return renderer.segmentTimeline.current.getFrameRate();
    }

    public void startPlayback() {
        // Duration is read before taking the lock. Only the range fields are written under it.
        long duration = playerInfo.duration;
        synchronized (playerInfo) {
            playerInfo.globalStartTime = 0L;
            playerInfo.globalEndTime = duration;
        }
        // A position outside 0..duration restarts from 0. Only then is the timer restarted.
        // Example: with a duration of 60000, curTimeMs 60001 resets to 0, while 60000 resumes in
        // place.
        if (playerInfo.curTimeMs < 0 || playerInfo.curTimeMs > duration) {
            playerInfo.curTimeMs = 0;
            playTimer.start();
        }
        // The flag is set before the tasks are queued, so they see playback as on.
        playing = true;
        videoExecutor.execute(new PlayerTask(this, 3));
        audioExecutor.execute(new PlayerTask(this, 4));
    }

    public void release() {
        playing = false;
        playCallback = null;
        playerChangeCallback = null;
        // shutdown lets queued tasks finish but accepts no new ones. The play loop's step under way
        // still reads the renderer's mask sessions, so it is given up to 500 ms to end before they
        // are released.
        videoExecutor.shutdown();
        audioExecutor.shutdown();
        try {
            // Only the video executor is awaited. The audio thread may still be running when the
            // audio output is released below.
            videoExecutor.awaitTermination(500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ignored) {
        }
        renderer.release();
        // The mixer and the track are released while holding the mixer's monitor.
        synchronized ((AudioMixer) audioHolder.mixer) {
            ((AudioMixer) audioHolder.mixer).b();
            if (audioHolder.audioTrack != null) ((AudioTrack) audioHolder.audioTrack).release();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        renderer.start(null, holder.getSurface());
        Log.e("VideoPlayer", "surfaceCreated: VideoPlayer");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The new size goes to the renderer, to the mosaic renderer if it exists, and to the
        // timeline. The timeline's target size is set equal to the view size before its viewport
        // is recomputed.
        renderer.width = width;
        renderer.height = height;
        MosaicRenderer mosaicRenderer = renderer.renderer;
        if (mosaicRenderer != null) {
            mosaicRenderer.viewHeight = height;
            mosaicRenderer.viewWidth = width;
        }
        SegmentTimeline segmentTimeline = renderer.segmentTimeline;
        segmentTimeline.width = width;
        segmentTimeline.height = height;
        segmentTimeline.targetWidth = width;
        segmentTimeline.targetHeight = height;
        segmentTimeline.updateViewportSize();
        Log.e("VideoPlayer", "surfaceChanged: " + width + " " + height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        renderer.releaseOnGlThread();
        Log.e("VideoPlayer", "surfaceDestroyed: VideoPlayer");
    }
}
