package app.export;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.Surface;

import com.lightcone.vavcomposition.audio.AudioFormat;
import com.lightcone.vavcomposition.audio.AudioMixer;
import com.telsara.mosaic.MyApplication;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

import app.egl.EglCore;
import app.surface.DrawState;
import app.surface.SurfaceDrawState;
import app.util.FileUtil;
import app.util.NamedThreadFactory;
import export.ExportListener;

/**
 * The exporter: one export of the clip into an H.264 video (with AAC sound when the clip has some)
 * on its own threads, its progress and its end told to callback. state: 0 idle, 1 running, 2 ended
 * (done, failed or cancelled), changed only under stateLock; the end is reported once.
 */
public class BaseVideoExporter {

    /** Whether EGL fence sync is available; read to initialise this class early. */
    public static final boolean SUPPORTS_FENCE_SYNC = Build.VERSION.SDK_INT >= 18;

    /** After the input has ended, an encoder that gives nothing for this long is taken as drained. */
    private static final int DRAIN_IDLE_MS = 500;

    public final Object stateLock = new Object();
    public int state;
    /** Set by the end (a cancel included): the threads stop at their next step. */
    public volatile boolean cancelled;
    public ExportListener callback;
    public ExportConfig exportConfig;
    public VideoFrameCallback frameCallback;
    public AudioSource audioSource;
    public final ExecutorService executor = Executors.newSingleThreadExecutor(NamedThreadFactory.exportEventThreadFactory);

    private volatile boolean abandoned;
    private boolean endReported;
    private volatile boolean videoInputEnded;
    /** The file being written, which the end of a cancel carries. */
    private volatile String outputPath;

    /** Throws once the exporter has finished its one export. */
    public void checkNotAbandoned() {
        if (abandoned) {
            throw new IllegalStateException("exporter already finished");
        }
    }

    /** Reports the end (once): 1000 done, 1001 cancelled, 1006 failed. */
    public void notifyEnd(int errCode, String msg, Throwable throwable, String outputPath) {
        synchronized (stateLock) {
            if (endReported) return;
            endReported = true;
        }
        cancelled = true;
        if (callback != null) {
            callback.onEnd(new EndCause(errCode, msg, throwable), outputPath != null ? outputPath : this.outputPath);
        }
    }

    /**
     * Runs on the "Export Event" thread: the output (a MediaStore row when destIsUri, else the file
     * destPath), the encoders, then the render, encoder and muxer threads until all have ended.
     */
    public void runExport(ExportConfig config) {
        ContentResolver resolver = MyApplication.context.getContentResolver();
        Uri row = null;
        outputPath = config.destIsUri ? null : config.destPath;
        ParcelFileDescriptor fd = null;
        MediaMuxer muxer = null;
        MediaCodec videoEncoder = null;
        MediaCodec audioEncoder = null;
        Surface inputSurface = null;
        List<ExecutorService> threads = new ArrayList<>();
        Throwable failure = null;
        try {
            if (config.destIsUri) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, config.outputName);
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, config.relativePath);
                values.put(MediaStore.MediaColumns.IS_PENDING, 1);
                row = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                outputPath = dataPath(resolver, row);
                fd = resolver.openFileDescriptor(row, "rw");
                muxer = new MediaMuxer(fd.getFileDescriptor(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            } else {
                muxer = new MediaMuxer(config.destPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            }

            MediaFormat videoFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, config.width, config.height);
            videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, config.bitRate);
            videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, Math.round(config.frameRate));
            videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, config.iFrameInterval);
            videoEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            videoEncoder.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            inputSurface = videoEncoder.createInputSurface();
            videoEncoder.start();

            if (config.hasAudio) {
                AudioFormat pcm = audioSource.prepare();
                MediaFormat audioFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, pcm.sampleRate, pcm.channels);
                audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, config.audioBitRate);
                audioEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
                audioEncoder.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                audioEncoder.start();
            }

            BlockingQueue<Sample> samples = new LinkedBlockingQueue<>();
            final MediaCodec venc = videoEncoder, aenc = audioEncoder;
            final Surface surface = inputSurface;
            final MediaMuxer mux = muxer;
            List<Future<?>> running = new ArrayList<>();
            running.add(start(threads, NamedThreadFactory.exportRenderThreadFactory, () -> render(config, venc, surface)));
            running.add(start(threads, NamedThreadFactory.exportVencThreadFactory, () -> drain(venc, 0, null, config, samples)));
            if (aenc != null) {
                running.add(start(threads, NamedThreadFactory.exportAencThreadFactory, () -> drain(aenc, 1, pcmOf(), config, samples)));
            }
            running.add(start(threads, NamedThreadFactory.exportMuxThreadFactory, () -> mux(mux, aenc != null ? 2 : 1, samples)));
            for (Future<?> f : running) {
                try {
                    f.get();
                } catch (ExecutionException e) {
                    if (failure == null) failure = e.getCause();
                }
            }
        } catch (Throwable e) {
            if (failure == null) failure = e;
        } finally {
            for (ExecutorService thread : threads) thread.shutdownNow();
            release(videoEncoder);
            release(audioEncoder);
            if (inputSurface != null) inputSurface.release();
            try {
                if (muxer != null) muxer.release();
            } catch (RuntimeException e) {
                if (failure == null) failure = e;
            }
            try {
                if (fd != null) fd.close();
            } catch (Exception ignored) {
                // the descriptor is gone either way
            }
            releaseSources();
            abandoned = true;
            executor.shutdown();
        }

        synchronized (stateLock) {
            if (state == 1) {
                state = 2;
                if (failure == null) {
                    if (row != null) {
                        ContentValues done = new ContentValues();
                        done.put(MediaStore.MediaColumns.IS_PENDING, 0);
                        resolver.update(row, done, null, null);
                    }
                    notifyEnd(1000, "success", null, outputPath);
                } else {
                    notifyEnd(1006, String.valueOf(failure.getMessage()), failure, outputPath);
                }
                return;
            }
        }
        // Cancelled: the end removed the output while it was still being written, so it is removed
        // again here, now that it is closed.
        if (row != null) {
            resolver.delete(row, null, null);
        } else {
            FileUtil.deleteByPath(outputPath);
        }
    }

    /** "Export Render": the frames drawn through an EGL surface on the encoder's input, then its end of input. */
    private void render(ExportConfig config, MediaCodec encoder, Surface surface) {
        EglCore eglCore = new EglCore(null, EglCore.FLAG_RECORDABLE);
        EGLSurface eglSurface = null;
        try {
            eglSurface = eglCore.createWindowSurface(surface);
            SurfaceDrawState drawState = new SurfaceDrawState(eglCore, eglSurface);
            drawState.makeCurrent();
            int dt = Math.round(1_000_000f / config.frameRate);
            int frameCount = (int) Math.ceil(config.durationUs * config.frameRate / 1_000_000d);
            frameCallback.init(eglCore, config, frameCount, dt);
            for (int i = 0; i < frameCount && !cancelled; i++) {
                long t = (long) i * dt;
                drawState.presentationTimeNs = t * 1000L;
                frameCallback.onFrameDecoded(eglCore, config, drawState, t);
                if (callback != null) callback.onProgress(t, config.durationUs);
            }
            encoder.signalEndOfInputStream();
        } catch (RuntimeException e) {
            cancelled = true;
            throw e;
        } finally {
            videoInputEnded = true;
            eglCore.unmakeCurrent();
            if (eglSurface != null) EGL14.eglDestroySurface(eglCore.eglDisplay, eglSurface);
            eglCore.release();
        }
    }

    /**
     * "Export VEnc" / "Export AEnc": hands the encoder's output to the muxer thread. The audio one
     * (mixer given) also feeds the mixer's PCM from 0 to the clip's end.
     */
    private void drain(MediaCodec encoder, int track, AudioMixer mixer, ExportConfig config, BlockingQueue<Sample> samples) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = mixer == null;
        long ptsUs = 0;
        int idleMs = 0;
        try {
            while (true) {
                if (!inputDone) {
                    int in = encoder.dequeueInputBuffer(10_000);
                    if (in >= 0) {
                        ByteBuffer buffer = encoder.getInputBuffer(in);
                        int channels = AudioMixer.OUTPUT_FORMAT.channels;
                        int frames = Math.min(1024, buffer.remaining() / (2 * channels));
                        if (cancelled || ptsUs >= config.durationUs) {
                            encoder.queueInputBuffer(in, 0, 0, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            short[] pcm = mixer.readNextFrame(frames);
                            buffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(pcm);
                            encoder.queueInputBuffer(in, 0, pcm.length * 2, ptsUs, 0);
                            ptsUs += frames * 1_000_000L / AudioMixer.OUTPUT_FORMAT.sampleRate;
                        }
                    }
                }
                int out = encoder.dequeueOutputBuffer(info, 10_000);
                if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    samples.add(new Sample(track, encoder.getOutputFormat(), null, null));
                } else if (out >= 0) {
                    idleMs = 0;
                    ByteBuffer data = encoder.getOutputBuffer(out);
                    if (info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                        ByteBuffer copy = ByteBuffer.allocateDirect(info.size);
                        data.position(info.offset).limit(info.offset + info.size);
                        copy.put(data).flip();
                        MediaCodec.BufferInfo copyInfo = new MediaCodec.BufferInfo();
                        copyInfo.set(0, info.size, info.presentationTimeUs, info.flags);
                        samples.add(new Sample(track, null, copy, copyInfo));
                    }
                    encoder.releaseOutputBuffer(out, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) break;
                } else if (out == MediaCodec.INFO_TRY_AGAIN_LATER && (mixer == null ? videoInputEnded : inputDone)) {
                    idleMs += 10;
                    if (idleMs >= DRAIN_IDLE_MS) break;
                }
            }
        } finally {
            samples.add(new Sample(track, null, null, null));
        }
    }

    /** "Export Mux": adds the tracks as their formats come, starts once all are there, writes the samples in order. */
    private static void mux(MediaMuxer muxer, int trackCount, BlockingQueue<Sample> samples) throws InterruptedException {
        int[] tracks = new int[2];
        int added = 0;
        int ended = 0;
        List<Sample> early = new ArrayList<>();
        while (ended < trackCount) {
            Sample s = samples.take();
            if (s.format != null) {
                tracks[s.track] = muxer.addTrack(s.format);
                if (++added == trackCount) {
                    muxer.start();
                    for (Sample e : early) muxer.writeSampleData(tracks[e.track], e.data, e.info);
                    early.clear();
                }
            } else if (s.data == null) {
                ended++;
            } else if (added < trackCount) {
                early.add(s);
            } else {
                muxer.writeSampleData(tracks[s.track], s.data, s.info);
            }
        }
        if (added == trackCount) muxer.stop();
    }

    private static Future<?> start(List<ExecutorService> threads, NamedThreadFactory factory, Work work) {
        ExecutorService thread = Executors.newSingleThreadExecutor(factory);
        threads.add(thread);
        return thread.submit(() -> {
            work.run();
            return null;
        });
    }

    private interface Work {
        void run() throws Exception;
    }

    private AudioMixer pcmOf() {
        return (AudioMixer) ((VideoExporter) this).audioHolder.mixer;
    }

    /** The renderer and the sound the export used. */
    private void releaseSources() {
        VideoExporter exporter = (VideoExporter) this;
        exporter.drawer.release();
        ((AudioMixer) exporter.audioHolder.mixer).b();
    }

    private static void release(MediaCodec codec) {
        if (codec == null) return;
        try {
            codec.stop();
        } catch (RuntimeException ignored) {
            // never started, or already failed
        }
        codec.release();
    }

    private static String dataPath(ContentResolver resolver, Uri row) {
        try (Cursor c = resolver.query(row, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** One item for the muxer thread: a track's format, an encoded sample, or (neither) the track's end. */
    private static final class Sample {
        final int track;
        final MediaFormat format;
        final ByteBuffer data;
        final MediaCodec.BufferInfo info;

        Sample(int track, MediaFormat format, ByteBuffer data, MediaCodec.BufferInfo info) {
            this.track = track;
            this.format = format;
            this.data = data;
            this.info = info;
        }
    }

    /** Draws the frames of an export (VideoExporter's). */
    public interface VideoFrameCallback {
        void init(EglCore eglCore, ExportConfig exportConfig, int frameCount, int dt);

        void onFrameDecoded(EglCore eglCore, ExportConfig exportConfig, DrawState drawState, long timeUs);
    }

    /** Readies the export's sound and gives its PCM format. */
    public interface AudioSource {
        AudioFormat prepare();
    }
}
