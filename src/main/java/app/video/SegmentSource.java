/*
 * Base type for the segment sources that the renderer steps through. Every method is a default:
 * sizes and times are zero, the source is never finished, and advance reports success. Subclasses
 * override only what they support.
 */
package app.video;

public abstract class SegmentSource {

	public void setFrameAvailable(boolean frameAvailable) {
	}

	public boolean isFinished() {
		return false;
	}

	public long getPosition() {
		return 0;
	}

	public void seekTo(long timeUs) {
	}

	public void release() {
	}

	public int getHeight() {
		return 0;
	}

	public int getWidth() {
		return 0;
	}

	public int getFrameRate() {
		return 0;
	}

	public long getStartTime() {
		return 0;
	}

	public int getRotation() {
		return 0;
	}

	public long getFrameIntervalUs() {
		return 0;
	}

	public long getEndTime() {
		return 0;
	}

	public boolean advance() {
		return true;
	}
}
