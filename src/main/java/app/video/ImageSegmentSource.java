/*
 * Acts as a video segment that needs no decoder: it holds a TextureHolder built from segment.path
 * and moves a clock forward in fixed 40 ms steps. Each advance reports the new time to the
 * renderer. When frame output is enabled, it also posts a MosaicTask for the texture to the
 * renderer. Both listener and decoder are cast to GlVideoRenderer, so any other implementation
 * fails with a ClassCastException.
 */
package app.video;

import android.opengl.GLES20;

import com.telsara.mosaic.bean.VideoSegment;

import app.mosaic.task.MosaicTask;

import app.render.GlVideoRenderer;

import app.texture.TextureHolder;

import java.util.concurrent.TimeUnit;

public class ImageSegmentSource extends SegmentSource {
	public VideoSegment segment;
	public DecoderHandle decoder;
	public VideoDecoder.FrameCallback listener;
	public TextureHolder texture;
	public long positionUs;
	public boolean frameAvailable;

	public interface DecoderHandle {
	}

	public ImageSegmentSource(VideoSegment segment, DecoderHandle decoder, VideoDecoder.FrameCallback listener) {
		this.segment = segment;
		this.decoder = decoder;
		this.listener = listener;
		texture = new TextureHolder<>(segment.path);
	}

	@Override
	public void setFrameAvailable(boolean frameAvailable) {
		this.frameAvailable = frameAvailable;
	}

	@Override
	public long getPosition() {
		return positionUs;
	}

	@Override
	public void seekTo(long timeUs) {
		positionUs = timeUs;
	}

	@Override
	public void release() {
		// Deletes the GL texture and zeroes its id. This must run on a thread where the GL context
		// is current.
		GLES20.glDeleteTextures(1, new int[] { texture.textureId }, 0);
		texture.textureId = 0;
	}

	@Override
	public int getHeight() {
		return segment.videoHeight;
	}

	@Override
	public int getWidth() {
		return segment.videoWidth;
	}

	@Override
	public int getFrameRate() {
		// This fixed rate matches the 40 ms frame interval: 1000 / 40 = 25 frames per second.
		return 25;
	}

	@Override
	public long getStartTime() {
		return segment.startTime;
	}

	@Override
	public int getRotation() {
		return segment.videoRotation;
	}

	@Override
	public long getFrameIntervalUs() {
		return TrackDecoder.FRAME_INTERVAL_US;
	}

	@Override
	public long getEndTime() {
		return segment.endTime;
	}

	@Override
	public boolean isFinished() {
		// segment.duration is in milliseconds and the position is in microseconds. For example, a
		// duration of 2000 becomes 2,000,000 µs, which is reached after 50 advances of 40,000 µs.
		return positionUs >= TimeUnit.MILLISECONDS.toMicros(segment.duration);
	}

	@Override
	public boolean advance() {
		// Time moves forward before the callback runs, so the callback receives the new position.
		// advance never reports failure.
		positionUs += getFrameIntervalUs();

		if (listener != null) {
			((GlVideoRenderer) listener).onFrameDecoded(frameAvailable, positionUs);
		}

		// A mosaic task is posted only while output is enabled. Otherwise the clock still moves
		// and no work is queued.
		if (decoder != null && frameAvailable) {
			((GlVideoRenderer) decoder).postTask(new MosaicTask((GlVideoRenderer) decoder, texture));
		}
		return true;
	}
}
