/*
 * Measures transfer speed in bytes per millisecond in two ways. start and end give an average over
 * the whole window, while repeated update calls give a rolling rate sampled at most about once per
 * second. Both write the same speed field, and end also resets the sampling baseline.
 */
package unnamed;

import android.os.SystemClock;

public class SpeedTracker implements TransferSpeed.Monitor, TransferSpeed.Sampler {

    private long startTime;

    // in bytes per milli
    private int speed;

    private long startValue;

    private long lastBytes;

    private int minInterval;
    private long lastSampleTime;

    public SpeedTracker() {
        minInterval = 1000;
    }

    /**
     * @param start bytes already transferred at the start
     */
    @Override
    public void start(long start) {
        startTime = SystemClock.uptimeMillis();
        startValue = start;
    }


    /**
     * @param bytes is the total bytes.
     */
    @Override
    public void end(long bytes) {
        // If start was never called, startTime is 0 and there is nothing to measure.
        if(startTime <= 0) return;
        long windowBytes = bytes - startValue;
        // Clearing the sample time makes the next update record a fresh baseline instead of
        // measuring across the finished window.
        lastSampleTime = 0;

        long duration = SystemClock.uptimeMillis() - startTime;
        if(duration <= 0) {
            // With zero elapsed time, the raw byte count is used to avoid dividing by zero.
            speed = (int) windowBytes;
        }else{
            // For example, start(1000) followed by end(501000) 250 ms later gives 500000 / 250 =
            // 2000 bytes per ms.
            speed = (int) (windowBytes / duration);
        }
    }


    /**
     * @param bytes the total bytes transferred so far
     */
    @Override
    public void update(long bytes) {
        // The constructor sets minInterval to 1000, so this check passes unless it is changed.
        if(minInterval <= 0) return;

        // The first update after a reset or end only records a baseline, without computing a
        // speed.
        boolean canSample = lastSampleTime == 0;
        if(lastSampleTime != 0) {
            long sampleDuration = SystemClock.uptimeMillis() - lastSampleTime;
            // A sample is taken after at least minInterval ms. While speed is still 0, any
            // positive gap is enough, so a first reading appears quickly.
            if(sampleDuration >= minInterval || (speed == 0 && sampleDuration > 0)) {
                canSample = true;
                // For example, if lastBytes was 10000 and update(60000) arrives 1000 ms later, the
                // speed is 50000 / 1000 = 50.
                speed = (int) ((bytes - lastBytes) / sampleDuration);
                if(speed < 0) {
                    // If the byte total drops below the last sample, the speed is clamped to 0.
                    speed = 0;
                }
            }
        }

        // When no sample is taken, the old baseline is kept, so the next sample spans the whole
        // longer interval.
        if(canSample) {
            lastBytes = bytes;
            lastSampleTime = SystemClock.uptimeMillis();
        }
    }

    /**
     * Resets the speed and the sampling state.
     */
    @Override
    public void reset() {
        // The start time and start value are kept, so end still measures from the original start.
        speed = 0;
        lastSampleTime = 0;
    }
}
