package app.video;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.view.Surface;

import com.telsara.mosaic.MyApplication;

import media.MediaType;
import app.render.GlVideoRenderer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

public class TrackDecoder {
	/**
	 * 40 ms is 40,000 us; the constructor replaces it with one second divided by the frame rate.
	 */
	public static final long FRAME_INTERVAL_US = TimeUnit.MILLISECONDS.toMicros(40);
	public long frameIntervalUs = FRAME_INTERVAL_US;
	public long durationUs;
	public int frameRate = 30;

	public MediaExtractor extractor;
	public MediaCodec.BufferInfo bufferInfo;
	public int trackIndex;
	public MediaFormat format;

	public MediaCodec codec;
	public Surface surface;
	public boolean started; // started
	public boolean endOfStream; // is codec at the output EOS ?
	public boolean inputEnded; // has the input EOS been queued ?
	
	public long lastPresentationTimeUs;

	public FrameListener listener;

	public TrackDecoder(MediaType mediaType, String path) throws Exception {
		extractor = new MediaExtractor();
		// A source that fails to open, or has no matching track, releases the extractor here: the
		// caller gets no decoder to free it with.
		try {
			if (path.startsWith("content://")) {
				extractor.setDataSource(MyApplication.context, Uri.parse(path), null);
			}
			else {
				extractor.setDataSource(path);
			}
		} catch (Exception e) {
			extractor.release();
			throw e;
		}
		String mime = mediaType == MediaType.VIDEO ? "video" : "audio";
		trackIndex = -1;
		// The first track whose MIME starts with "video" or "audio" wins; later matches are
		// ignored.
		for (int i = 0; i < extractor.getTrackCount(); i++) {
			MediaFormat format = extractor.getTrackFormat(i);
			String m = format.getString(MediaFormat.KEY_MIME);
			if (m != null && m.startsWith(mime)) {
				trackIndex = i;
				break;
			}
		}
		if (trackIndex < 0) {
			extractor.release();
			throw new Exception("No track found for " + (mediaType == MediaType.VIDEO ? "video" : "audio"));
		}

		extractor.selectTrack(trackIndex);
		format = extractor.getTrackFormat(trackIndex);
		// Duration is read only for video; for audio it stays 0, and end of stream reports that as
		// the position.
		if (mediaType == MediaType.VIDEO) {
			durationUs = format.getLong(MediaFormat.KEY_DURATION);
		}

		bufferInfo = new MediaCodec.BufferInfo();

		if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
			frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
		}
		// Example: 30 fps gives 1,000,000 / 30 = 33,333 us, with the remainder dropped.
		frameIntervalUs = TimeUnit.SECONDS.toMicros(1) / frameRate;
	}

	/**
	 * Synchronized on this object, which seekTo also locks, so a flush cannot interleave with a
	 * decode step. Returns false only when no output came within 3 ms.
	 */
	public synchronized boolean decodeFrame() {
		if (codec == null) {
			return true;
		}

		// codecに入れるデータをextractorから取得して雑に投げ込む
		// Once the input EOS is queued no more input is taken, until a seek flushes the codec.
		int inputBufferIndex = inputEnded ? -1 : codec.dequeueInputBuffer(1000);
		boolean render = false;
		// A negative index means no input buffer was free within 1 ms, or the input has ended;
		// output is still drained below.
		if (inputBufferIndex > -1) {
			ByteBuffer inputBuffer = codec.getInputBuffers()[inputBufferIndex];
			int chunkSize = extractor.readSampleData(inputBuffer, 0);
			// Out of samples: an empty buffer with the EOS flag tells the codec to emit what it
			// still holds.
			if (chunkSize < 0) {
				// no more data
				codec.queueInputBuffer(inputBufferIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
				inputEnded = true;
			} else {
				extractor.getSampleTrackIndex();
				long presentationTimeUs = extractor.getSampleTime();
				codec.queueInputBuffer(inputBufferIndex, 0, chunkSize, presentationTimeUs, 0);
				extractor.advance();
			}
		}

		// codecからのoutputの差し替えが生じた場合(IMA)再取得する
		int decoderStatus;
		// Buffer-change and format-change notices carry no frame, so the loop asks again until it
		// gets a buffer index.
		while (true) {
			decoderStatus = codec.dequeueOutputBuffer(bufferInfo, 3000);
			{
				if (decoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
					return false;
				} else if (decoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
				} else if (decoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
				} else if (decoderStatus < 0) {
					throw new RuntimeException("unexpected result from dequeueOutputBuffer: " + decoderStatus);
				} else {
					break;
				}
			}
		}

		// The EOS buffer is released unrendered and the position jumps to durationUs.
		if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
			endOfStream = true;
			lastPresentationTimeUs = durationUs;
			codec.releaseOutputBuffer(decoderStatus, false);
		} else {
			lastPresentationTimeUs = bufferInfo.presentationTimeUs;
			if (listener != null) {
				ByteBuffer outputBuffer = codec.getOutputBuffers()[decoderStatus];
				VideoDecoder videoDecoder = (VideoDecoder) listener;
				// Only render to the surface while output is enabled and the stream has not ended
				if (!videoDecoder.decoder.endOfStream && videoDecoder.outputEnabled) {
					render = true;
				}
				VideoDecoder.FrameCallback callback = videoDecoder.listener;
				if (callback != null) {
					((GlVideoRenderer) callback).onFrameDecoded(render, lastPresentationTimeUs);
				}
			}
			// Every dequeued buffer must be released; true sends the frame to the surface.
			codec.releaseOutputBuffer(decoderStatus, render);
		}
		return true;
	}

	public void start(SurfaceTexture surfaceTexture) throws IOException {
		surface = new Surface(surfaceTexture);
		codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
		// Output goes to the SurfaceTexture rather than to output byte buffers.
		codec.configure(format, surface, null, 0);
		codec.start();
		started = true;
		// Pause briefly after starting the codec
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public interface FrameListener {
	}
}
