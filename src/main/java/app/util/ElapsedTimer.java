/*
 * Records a wall-clock start time, in epoch milliseconds, when start() is called.
 */
package app.util;

public class ElapsedTimer {
    public long startTime;

    public void start() {
        startTime = System.currentTimeMillis();
    }
}
