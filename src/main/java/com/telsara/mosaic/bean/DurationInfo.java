/*
 * Holds a current time and a duration, both as text.
 */
package com.telsara.mosaic.bean;

public class DurationInfo {
    public String curTime;
    public String duration;
}
