/*
 * Host part: reads what the device's media framework would report for an MP4 (ISO base media)
 * file from the file's own header boxes: the video track's width and height (tkhd), its duration
 * (mdhd) and frame rate (sample count over duration, stts). Robolectric has no media framework;
 * Host.registerVideoDecoding and the MediaStore stand-in use this instead.
 */
package host;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;

final class Mp4Header {
    int width, height;
    long durationMs;
    int frameRate;

    /** The first video track's values, or null when the file holds none. */
    static Mp4Header read(Path file) {
        try {
            ByteBuffer data = ByteBuffer.wrap(Files.readAllBytes(file));
            Mp4Header header = new Mp4Header();
            return header.boxes(data, 0, data.limit()) && header.width > 0 ? header : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private int trackWidth, trackHeight;
    private long trackDurationMs, samples;
    private boolean video;

    /** Walks the boxes in [from, to); returns true once a video track has been read. */
    private boolean boxes(ByteBuffer data, int from, int to) {
        int at = from;
        while (at + 8 <= to) {
            long size = data.getInt(at) & 0xFFFFFFFFL;
            String type = new String(new byte[]{data.get(at + 4), data.get(at + 5), data.get(at + 6), data.get(at + 7)},
                    java.nio.charset.StandardCharsets.ISO_8859_1);
            int body = at + 8;
            if (size == 1) {
                size = data.getLong(body);
                body += 8;
            } else if (size == 0) {
                size = to - at;
            }
            int end = (int) Math.min(to, at + size);
            if (size < 8) return false;
            switch (type) {
                case "moov": case "mdia": case "minf": case "stbl":
                    if (boxes(data, body, end)) return true;
                    break;
                case "trak":
                    video = false;
                    samples = 0;
                    boxes(data, body, end);
                    if (video && trackWidth > 0) {
                        width = trackWidth;
                        height = trackHeight;
                        durationMs = trackDurationMs;
                        frameRate = trackDurationMs > 0 ? (int) Math.round(samples * 1000.0 / trackDurationMs) : 0;
                        return true;
                    }
                    break;
                case "tkhd":
                    // width and height are 16.16 fixed point, the box's last eight bytes
                    trackWidth = data.getInt(end - 8) >>> 16;
                    trackHeight = data.getInt(end - 4) >>> 16;
                    break;
                case "mdhd": {
                    boolean v1 = data.get(body) == 1;
                    long timescale = data.getInt(body + (v1 ? 20 : 12)) & 0xFFFFFFFFL;
                    long duration = v1 ? data.getLong(body + 24) : data.getInt(body + 16) & 0xFFFFFFFFL;
                    trackDurationMs = timescale == 0 ? 0 : duration * 1000 / timescale;
                    break;
                }
                case "hdlr":
                    video = data.get(body + 8) == 'v' && data.get(body + 9) == 'i';
                    break;
                case "stts": {
                    int entries = data.getInt(body + 4);
                    for (int i = 0; i < entries; i++) samples += data.getInt(body + 8 + i * 8) & 0xFFFFFFFFL;
                    break;
                }
                default:
                    break;
            }
            at = end;
        }
        return false;
    }
}
