/*
 * Stand-in for com.lightcone.vavcomposition.audio.AudioFormat, from an outside audio library that
 * no registry serves: the PCM format (16-bit, interleaved) the mixer puts out.
 */
package com.lightcone.vavcomposition.audio;

public class AudioFormat {
    public final int sampleRate;
    public final int channels;

    public AudioFormat(int sampleRate, int channels) {
        this.sampleRate = sampleRate;
        this.channels = channels;
    }
}
