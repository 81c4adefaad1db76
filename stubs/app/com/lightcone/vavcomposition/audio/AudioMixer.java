/*
 * Stand-in for com.lightcone.vavcomposition.audio.AudioMixer, from an outside audio library that
 * no registry serves: mixes the audio tracks of the added sounds, decoded with the platform's
 * MediaExtractor/MediaCodec, into 16-bit PCM in OUTPUT_FORMAT. A file without a decodable audio
 * track adds silence. b() releases it.
 */
package com.lightcone.vavcomposition.audio;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class AudioMixer {

    public static final AudioFormat OUTPUT_FORMAT = new AudioFormat(44100, 2);

    private static final class Sound {
        long startUs, durationUs;
        short[] pcm = new short[0];
        int rate = OUTPUT_FORMAT.sampleRate, channels = OUTPUT_FORMAT.channels;
    }

    private final List<Sound> sounds = new ArrayList<>();
    private long positionUs;

    public synchronized void addSound(String path, long startUs, long durationUs) {
        Sound s = new Sound();
        s.startUs = startUs;
        s.durationUs = durationUs;
        try {
            decode(path, s);
        } catch (Exception | LinkageError e) {
            s.pcm = new short[0];
        }
        sounds.add(s);
    }

    public synchronized void seekTo(long timeUs) {
        positionUs = Math.max(0, timeUs);
    }

    /** The next frames (count per channel) of mixed PCM from the current position, which advances. */
    public synchronized short[] readNextFrame(int frames) {
        int ch = OUTPUT_FORMAT.channels;
        short[] out = new short[frames * ch];
        for (int i = 0; i < frames; i++) {
            long t = positionUs + i * 1_000_000L / OUTPUT_FORMAT.sampleRate;
            for (Sound s : sounds) {
                long local = t - s.startUs;
                if (local < 0 || local >= s.durationUs) continue;
                int src = (int) (local * s.rate / 1_000_000L);
                for (int c = 0; c < ch; c++) {
                    int idx = src * s.channels + Math.min(c, s.channels - 1);
                    if (idx < s.pcm.length) {
                        int v = out[i * ch + c] + s.pcm[idx];
                        out[i * ch + c] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v));
                    }
                }
            }
        }
        positionUs += frames * 1_000_000L / OUTPUT_FORMAT.sampleRate;
        return out;
    }

    /** Release. */
    public synchronized void b() {
        sounds.clear();
    }

    private static void decode(String path, Sound s) throws Exception {
        MediaExtractor ex = new MediaExtractor();
        MediaCodec codec = null;
        try {
            ex.setDataSource(path);
            int track = -1;
            for (int i = 0; i < ex.getTrackCount(); i++) {
                String mime = ex.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    track = i;
                    break;
                }
            }
            if (track < 0) return;
            MediaFormat format = ex.getTrackFormat(track);
            s.rate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            s.channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            ex.selectTrack(track);
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            for (int guard = 0; guard < 100000; guard++) {
                if (!inputDone) {
                    int in = codec.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        int n = ex.readSampleData(codec.getInputBuffer(in), 0);
                        if (n < 0) {
                            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(in, 0, n, ex.getSampleTime(), 0);
                            ex.advance();
                        }
                    }
                }
                int out = codec.dequeueOutputBuffer(info, 10000);
                if (out >= 0) {
                    ByteBuffer buf = codec.getOutputBuffer(out);
                    byte[] chunk = new byte[info.size];
                    buf.position(info.offset);
                    buf.get(chunk);
                    bytes.write(chunk);
                    codec.releaseOutputBuffer(out, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) break;
                } else if (inputDone && out == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    break;
                }
            }
            byte[] all = bytes.toByteArray();
            s.pcm = new short[all.length / 2];
            ByteBuffer.wrap(all).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(s.pcm);
        } finally {
            if (codec != null) codec.release();
            ex.release();
        }
    }
}
