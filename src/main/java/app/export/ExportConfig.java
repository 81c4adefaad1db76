/*
 * Holds validated encoder settings for a video export and, through Presets, derives them from a
 * quality level and an aspect ratio. Presets.create calls getSize, which picks a short side and a
 * long-side cap per quality band and then aligns the result to the device's AVC encoder. It then
 * calls getVideoBitrate and passes everything to the constructor, which rejects non-positive
 * values, odd dimensions and a file path that does not exist.
 */
package app.export;

import android.media.MediaCodecInfo;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.VideoCapabilities;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.util.Log;

import java.io.File;

public final class ExportConfig {
    /**
     * When true, destPath is not checked on disk; otherwise the file path must already exist.
     */
    public final boolean destIsUri;
    public final String destPath;

    public final String relativePath, outputName;

    public final long durationUs;

    public final int width, height;
    // f/s
    public final float frameRate;
    // b/s
    public final int bitRate;
    // in sec.
    public final int iFrameInterval;

    public final boolean hasAudio;
    public final int audioBitRate;

    public ExportConfig(String destPath, boolean destIsUri,
                        String relativePath, String outputName,
                        long durationUs,
                        int width, int height, float frameRate, int bitRate, int iFrameInterval,
                        boolean hasAudio, int audioBitRate) {
        // Every numeric setting must be positive and both dimensions even, since an odd width or
        // height is refused here; hasAudio and the strings are not checked at this point.
        if (durationUs <= 0 || width <= 0 || height <= 0 ||
                frameRate <= 0 || bitRate <= 0 || iFrameInterval <= 0 ||
                (width % 2 != 0) ||
                (height % 2 != 0) ||
                audioBitRate <= 0
        ) {
            // The rejected values are logged before throwing, because the exception itself carries
            // no message.
            Log.d("ExportConfig", "ExportConfig() called with: " +
                    "destPath = [" + destPath + "], " +
                    "durationUs = [" + durationUs + "], " +
                    "width = [" + width + "], " +
                    "height = [" + height + "], " +
                    "frameRate = [" + frameRate + "], " +
                    "bitRate = [" + bitRate + "], " +
                    "iFrameInterval = [" + iFrameInterval + "], " +
                    "hasAudio = [" + hasAudio + "]" +
                    ", " +
                    "aBitRate = [" + audioBitRate + "]"
                    );
            throw new IllegalArgumentException();
        }

        // Only a file path is checked, and the path itself must already exist, not merely its
        // parent directory.
        if (!destIsUri && !new File(destPath).exists()) {
            throw new IllegalArgumentException("destPath->" + destPath + " not exists.");
        }

        this.destIsUri = destIsUri;
        this.destPath = destPath;
        this.relativePath = relativePath;
        this.outputName = outputName;
        this.durationUs = durationUs;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitRate = bitRate;
        this.iFrameInterval = iFrameInterval;
        this.hasAudio = hasAudio;
        this.audioBitRate = audioBitRate;
    }

    @Override
    public String toString() {
        return "ExportConfig{" +
                "destPath='" + destPath + '\'' +
                ", durationUs=" + durationUs +
                ", vWidth=" + width +
                ", vHeight=" + height +
                ", vFrameRate=" + frameRate +
                ", vBitRate=" + bitRate +
                ", vIFrameInterval=" + iFrameInterval +
                ", hasAudio=" + hasAudio +
                ", aBitRate=" + audioBitRate +
                '}';
    }



    public static final class Presets {
        public static final android.util.Rational ratio = new android.util.Rational(1, 1);

        /**
         * Qualities come in bands of three that share sizes: 1-3 map to 360, 4-6 to 480 and so on
         * up to 16-18 at 2160, and this value becomes the shorter side.
         */
        public static int[] getSize(int quality, float videoRatio) {
            int[] exportSize = new int[2];
            int side;
            switch (quality) {
                case 1:
                case 2:
                case 3:
                    side = 360;
                    break;
                case 4:
                case 5:
                case 6:
                    side = 480;// 480
                    break;
                case 7:
                case 8:
                case 9:
                    side = 720;
                    break;
                case 10:
                case 11:
                case 12:
                    side = 1080;
                    break;
                case 13:
                case 14:
                case 15:
                    side = 1440;
                    break;
                case 16:
                case 17:
                case 18:
                    side = 2160;
                    break;
                default:
                    // An unknown quality gives 0 here and a cap of 0 below, so both dimensions end
                    // at 0.
                    side = 0;
                    break;
            }
            // The preset ratio is 1:1, so the test separates landscape from square or portrait.
            float ratio = ExportConfig.Presets.ratio.floatValue();
            // Quality 10 at ratio 16/9: 1.778 > 1, so height is 1080 and width is round(1.778 *
            // 1080) = 1920.
            if (videoRatio > ratio) {
                exportSize[1] = side;
                exportSize[0] = Math.round(videoRatio * side);
            } else {
                exportSize[0] = side;
                exportSize[1] = Math.round(side / videoRatio);
            }

            // maxWidth/Height
            switch (quality) {
                case 1:
                case 2:
                case 3:
                    side = 640;// 640
                    break;
                case 4:
                case 5:
                case 6:
                    side = 720;
                    break;
                case 7:
                case 8:
                case 9:
                    side = 1280;
                    break;
                case 10:
                case 11:
                case 12:
                    side = 1920;
                    break;
                case 13:
                case 14:
                case 15:
                    side = 2560;
                    break;
                case 16:
                case 17:
                case 18:
                    side = 3840;
                    break;
                default:
                    side = 0;
                    break;
            }

            // A long side above the band's cap is pulled back to it and the short side rescaled:
            // ratio 3.0 at quality 10 first gives 3240x1080, then 1920x640.
            if (exportSize[0] > side || exportSize[1] > side) {
                if (videoRatio > ratio) {
                    exportSize[0] = side;
                    exportSize[1] = Math.round(exportSize[0] / videoRatio);

                } else {
                    exportSize[1] = side;
                    exportSize[0] = Math.round(exportSize[1] * videoRatio);
                }
            }


            boolean hit = false;
            // Uses the first encoder that lists the AVC type with capabilities; hit then stops the
            // outer loop as well.
            for (int i = 0, codecCount = MediaCodecList.getCodecCount(); i < codecCount && !hit; i++) {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);

                if (!codecInfo.isEncoder()) {
                    continue;
                }

                for (String supportedType : codecInfo.getSupportedTypes()) {
                    if (!MediaFormat.MIMETYPE_VIDEO_AVC.equals(supportedType)) {
                        continue;
                    }
                    CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC);
                    if (capabilities != null) {
                        VideoCapabilities vc = capabilities.getVideoCapabilities();
                        int widthAlignment = vc.getWidthAlignment();
                        int heightAlignment = vc.getHeightAlignment();
                        // Rounds each dimension down to the encoder's alignment: with alignment
                        // 16, 1080 becomes 1072 and 1920 stays 1920.
                        exportSize[0] = (int) (exportSize[0] * 1F / widthAlignment) * widthAlignment;
                        exportSize[1] = (int) (exportSize[1] * 1F / heightAlignment) * heightAlignment;
                        hit = true;
                        break;
                    }

                }
            }

            // Without encoder info, each dimension is rounded to the nearest multiple of 8
            // instead, which can round up: 1076 becomes 1080.
            if (!hit) {
                Log.e("ExportConfig", "getSize: no capability info found???");
                side = 8;
                exportSize[0] = Math.round(exportSize[0] / (float) side) * side;
                exportSize[1] = Math.round(exportSize[1] / (float) side) * side;
            }

            return exportSize;
        }

        /**
         * Uses a fixed 10 s key-frame interval and 192000 b/s audio. An unknown quality throws in
         * getVideoBitrate before any config is built.
         */
        public static ExportConfig create(int exportQuality, float videoRatio,
                                          String destPath, boolean destIsUri,
                                          String relativePath, String outputName,
                                          long durationUs, float frameRate, boolean hasAudio) {
            int[] wh = getSize(exportQuality, videoRatio);
            int bitRate = getVideoBitrate(exportQuality, frameRate, wh[0], wh[1]);
            return new ExportConfig(destPath, destIsUri, relativePath, outputName, durationUs,
                    wh[0], wh[1], frameRate,
                    bitRate, 10, hasAudio, 192000);
        }

        /**
         * Bits per second = factor * width * height * frameRate, where the factor follows the
         * position within the band of three: 0.25, 0.38 or 0.5. Quality 11 at 1920x1080 and 30 fps
         * gives about 23.6 million.
         */
        public static int getVideoBitrate(int exportQuality, float frameRate, int width, int height) {
            float bitRatePerWH;

            switch (exportQuality) {
                case 1:
                case 4:
                case 7:
                case 10:
                case 13:
                case 16:
                    bitRatePerWH = .25F;
                    break;
                case 2:
                case 5:
                case 8:
                case 11:
                case 14:
                case 17:
                    bitRatePerWH = .38F;
                    break;
                case 3:
                case 6:
                case 9:
                case 12:
                case 15:
                case 18:
                    bitRatePerWH = .5F;
                    break;
                default:
                    throw new RuntimeException("Unknown???");
            }
            int bitRate = (int) (bitRatePerWH * width * height * frameRate);
            return bitRate;
        }
    }


}
