package com.telsara.mosaic.bean;

/** The player's clock and play range (ms); also the lock for them. */
public class PlayerInfo {
    public long duration;
    public long curTimeMs;
    public long globalStartTime;
    public long globalEndTime;
}
