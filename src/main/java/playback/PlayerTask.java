/*
 * Runs one unit of player work chosen by kind, using the shared clock in playerInfo and the
 * player's renderer and audio mixer. The frame and seek kinds draw once at curTimeMs. The play
 * kinds loop while player.playing is true: the video loop advances curTimeMs from the wall clock,
 * and the audio loop feeds mixer output to an AudioTrack. Clearing playing stops both loops. The
 * mixer object is the lock for the audio loop's seek, reads and track creation.
 */
package playback;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

import com.lightcone.vavcomposition.audio.AudioMixer;
import com.telsara.mosaic.bean.PlayerInfo;
import com.telsara.mosaic.view.play.VideoPlayer;

import app.render.GlVideoRenderer;
import app.render.PlayCallback;
import app.video.SegmentSource;

/**
 * The player's work on its threads. Kinds: 0 draw the frame at curTimeMs; 1 video seek; 2 audio seek;
 * 3 the video play loop ("Decode Thread"); 4 the audio play loop ("Audio Thread").
 */
public class PlayerTask implements Runnable {

    public final VideoPlayer player;
    public final int kind;

    public PlayerTask(VideoPlayer player, int kind) {
        this.player = player;
        this.kind = kind;
    }

    @Override
    public void run() {
        PlayerInfo info = player.playerInfo;
        GlVideoRenderer renderer = player.renderer;
        switch (kind) {
            case 0:
            case 1: {
                // Converts ms to µs for the renderer: 1500 ms becomes 1,500,000.
                long t = info.curTimeMs;
                renderer.requestRender(true, t * 1000L);
                renderer.seekSegments(t * 1000L);
                renderer.renderFrame();
                PlayCallback cb = player.playCallback;
                // Only a seek reports progress. A plain redraw stays silent.
                if (kind == 1 && cb != null) cb.onSeekProgress(t, info.duration);
                break;
            }
            case 2:
                ((AudioMixer) player.audioHolder.mixer).seekTo(info.curTimeMs * 1000L);
                break;
            case 3:
                playVideo(info, renderer);
                break;
            // Kind 4, and any other value, runs the audio loop.
            default:
                playAudio(info);
        }
    }

    private void playVideo(PlayerInfo info, GlVideoRenderer renderer) {
        // Backdates the start so that elapsed wall time equals the current position. At 2000 ms
        // with the clock at 10000, startTime is 8000, and 40 ms later cur is 2040.
        player.playTimer.startTime = System.currentTimeMillis() - info.curTimeMs;
        PlayCallback cb = player.playCallback;
        if (cb != null) cb.onPlayStart(info.curTimeMs, info.duration);
        while (player.playing) {
            long cur = System.currentTimeMillis() - player.playTimer.startTime;
            // Past the end too, so that play from here starts again at 0
            synchronized (info) {
                info.curTimeMs = cur;
            }
            // Ending here returns before the call after the loop, so onPlayEnd fires once.
            if (cur > info.globalEndTime) {
                player.playing = false;
                cb = player.playCallback;
                if (cb != null) cb.onPlayEnd();
                return;
            }
            renderer.requestRender(true, cur * 1000L);
            renderer.advanceToTime(cur * 1000L);
            // The callback is read again on each pass because it can be swapped or cleared while
            // playing.
            cb = player.playCallback;
            if (cb != null) cb.onPlayProgress(cur, info.duration);
            SegmentSource current = renderer.segmentTimeline.current;
            // Sleeps for one frame of the current segment: 33333 µs gives 33 ms, anything under 1
            // ms gives 1, and no segment gives 40.
            long sleepMs = current == null ? 40 : Math.max(1, current.getFrameIntervalUs() / 1000L);
            try {
                Thread.sleep(sleepMs);
            } catch (InterruptedException e) {
                // An interrupt ends playback without calling onPlayEnd.
                return;
            }
        }
        cb = player.playCallback;
        if (cb != null) cb.onPlayEnd();
    }

    private void playAudio(PlayerInfo info) {
        AudioMixer mixer = (AudioMixer) player.audioHolder.mixer;
        com.lightcone.vavcomposition.audio.AudioFormat f = AudioMixer.OUTPUT_FORMAT;
        // Mono for one mixer channel, stereo for any other count.
        int channelMask = f.channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        AudioTrack track;
        synchronized (mixer) {
            // The track is built only once and reused by later play calls.
            if (player.audioHolder.audioTrack == null) {
                // At least 4096 bytes, which also covers a negative error result from
                // getMinBufferSize.
                int size = Math.max(4096, AudioTrack.getMinBufferSize(f.sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT));
                player.audioHolder.audioTrack = new AudioTrack.Builder()
                        .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
                        .setAudioFormat(new AudioFormat.Builder().setSampleRate(f.sampleRate).setChannelMask(channelMask)
                                .setEncoding(AudioFormat.ENCODING_PCM_16BIT).build())
                        .setBufferSizeInBytes(size)
                        .build();
            }
            track = (AudioTrack) player.audioHolder.audioTrack;
            // Seeking under the lock keeps it from interleaving with this loop's own reads, which
            // take the same lock.
            mixer.seekTo(info.curTimeMs * 1000L);
        }
        track.play();
        while (player.playing) {
            short[] pcm;
            synchronized (mixer) {
                pcm = mixer.readNextFrame(1024);
            }
            // If nothing was written, waits 20 ms instead of spinning. An interrupt stops the
            // loop.
            if (track.write(pcm, 0, pcm.length) <= 0) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        // release may have released the track while this thread was writing
        if (track.getState() == AudioTrack.STATE_INITIALIZED) track.pause();
    }
}
