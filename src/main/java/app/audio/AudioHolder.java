package app.audio;

import com.lightcone.vavcomposition.audio.AudioMixer;
import com.telsara.mosaic.bean.VideoSegment;

import java.util.concurrent.TimeUnit;

/** The player's audio: the mixer of the segments' sound and the AudioTrack playing it (made on first play). */
public class AudioHolder {

    public final Object mixer = new AudioMixer();
    public Object audioTrack;
    public final int kind;

    public AudioHolder(int kind) {
        this.kind = kind;
    }

    public void addSegment(VideoSegment s) {
        if (s != null && s.hasAudio()) {
            ((AudioMixer) mixer).addSound(s.path, TimeUnit.MILLISECONDS.toMicros(s.startTime),
                    TimeUnit.MILLISECONDS.toMicros(s.duration));
        }
    }

    /** The export's sound: the segment's audio alone on this holder's (emptied) mixer. */
    public void load(VideoSegment s) {
        ((AudioMixer) mixer).b();
        addSegment(s);
    }
}
