/*
 * Plays one video segment by decoding its video track onto a SurfaceTexture bound to the given OES
 * texture, so each decoded frame arrives as a frame-available callback. The renderer drives it
 * through the SegmentSource methods. advance runs one decodeFrame step. seekTo moves the extractor
 * and flushes the codec. release frees the surface texture, codec, output surface and extractor,
 * then drops the decoder. Once decoder is null, the getters return fallbacks and isFinished
 * reports true.
 */
package app.video;

import android.graphics.SurfaceTexture;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import com.telsara.mosaic.bean.VideoSegment;

import media.MediaType;

public class VideoDecoder extends SegmentSource implements TrackDecoder.FrameListener {
	public VideoSegment segment;
	public SurfaceTexture surfaceTexture;
	public TrackDecoder decoder;
	public FrameCallback listener;
	public boolean outputEnabled = true;

	public VideoDecoder(VideoSegment segment, SurfaceTexture.OnFrameAvailableListener listener, FrameCallback callback, int oesTextureId) {
		// A zero texture id is only logged, and construction still goes on with it.
		if (oesTextureId == 0) {
			Log.e("VideoDecoder", "VideoDecoder: ERROR oesTextureId not init");
		}
		this.segment = segment;
		this.listener = callback;

		try {
			surfaceTexture = new SurfaceTexture(oesTextureId);
			surfaceTexture.setOnFrameAvailableListener(listener);

			decoder = new TrackDecoder(MediaType.VIDEO, segment.path);
			decoder.listener = this;
			decoder.start(surfaceTexture);
		} catch (Exception e) {
			// Any failure while opening the source or starting the codec frees what was built so
			// far and leaves decoder null. Nothing is thrown to the caller, and the object then
			// reports as finished.
			release();
			e.printStackTrace();
		}
	}

	@Override
	public long getPosition() {
		if (decoder != null) {
			return decoder.lastPresentationTimeUs;
		}
		return 0;
	}

	@Override
	public void seekTo(long timeUs) {
		TrackDecoder trackDecoder = decoder;
		if (trackDecoder == null) {
			return;
		}
		// Synchronizing on the decoder uses the same lock that decodeFrame holds, so a seek never
		// runs in the middle of a decode step.
		synchronized (trackDecoder) {
			if (trackDecoder.codec != null) {
				if (trackDecoder.extractor != null) {
					// Decoding must start from a sync frame, so the position can land before the
					// requested time. For example, with key frames every second, a seek to 1.5 s
					// starts at 1.0 s.
					trackDecoder.extractor.seekTo(timeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
				}
				if (trackDecoder.codec != null) {
					try {
						// Flushing drops queued input and pending output, so frames from before
						// the seek are not released after it. A failure here is printed and the
						// seek still completes.
						trackDecoder.codec.flush();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (trackDecoder.extractor != null) {
					// The reported position becomes the time of the next sample to be read, which
					// is the sync frame sought to.
					trackDecoder.lastPresentationTimeUs = trackDecoder.extractor.getSampleTime();
				}
				// Clears end of stream (output and input) so decoding can resume after seeking back.
				trackDecoder.endOfStream = false;
				trackDecoder.inputEnded = false;
			}
		}
	}

	@Override
	public void setFrameAvailable(boolean frameAvailable) {
		this.outputEnabled = frameAvailable;
	}

	@Override
	public int getHeight() {
		// Read from the track format; getInteger throws if the key is absent.
		return decoder == null ? 0 : decoder.format.getInteger(MediaFormat.KEY_HEIGHT);
	}

	@Override
	public int getRotation() {
		// Sources whose format has no rotation key report 0.
		return decoder == null ? 0 : (decoder.format != null ? decoder.format.containsKey(MediaFormat.KEY_ROTATION) ? decoder.format.getInteger(MediaFormat.KEY_ROTATION) : 0 : 0);
	}

	@Override
	public int getWidth() {
		return (decoder == null) ? 0 : decoder.format.getInteger(MediaFormat.KEY_WIDTH);
	}

	@Override
	public int getFrameRate() {
		// Without a decoder this falls back to 25 fps, which matches the 40 ms fallback interval
		// below.
		return decoder == null ? 25 : decoder.frameRate;
	}

	@Override
	public long getFrameIntervalUs() {
		return decoder == null ? TrackDecoder.FRAME_INTERVAL_US : decoder.frameIntervalUs;
	}

	@Override
	public long getStartTime() {
		return segment.startTime;
	}

	@Override
	public long getEndTime() {
		// The end is derived as start plus duration. For example, a start of 2000 and a duration
		// of 3000 give 5000.
		return segment.startTime + segment.duration;
	}

	@Override
	public boolean advance() {
		if (decoder == null)
			return false;
		try {
			// Returns false when decodeFrame found no output within its wait or threw. Returns
			// true when one output buffer was consumed or the codec is gone.
			return decoder.decodeFrame();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean isFinished() {
		// This follows the output end-of-stream flag, which seekTo clears, so seeking back after
		// the end resumes decoding.
		return decoder == null ? true : decoder.endOfStream;
	}

	@Override
	public void release() {
		if (surfaceTexture != null) {
			surfaceTexture.release();
			surfaceTexture = null;
		}
		if (decoder != null) {
			if (decoder.codec != null) {
				try {
					// The codec is stopped only if it was started. It is released in finally, so a
					// failed stop still frees it.
					if (decoder.started) {
						decoder.codec.stop();
					}
				} catch (Exception | Error e) {
					e.printStackTrace();
				} finally {
					decoder.codec.release();
					decoder.codec = null;
					decoder.started = false;
				}
			}
			if (decoder.surface != null) {
				decoder.surface.release();
				decoder.surface = null;
			}
			if (decoder.extractor != null) {
				decoder.extractor.release();
				decoder.extractor = null;
			}
			decoder.listener = null;
			System.gc();
			// From here on, every getter uses its fallback and advance returns false.
			decoder = null;
		}
		listener = null;
	}

	public interface FrameCallback {
	}
}
