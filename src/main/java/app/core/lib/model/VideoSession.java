package app.core.lib.model;

/**
 * The editor's state that outlives a configuration change: the source path and the chosen slice
 * in milliseconds.
 */
public class VideoSession {
    /**
     * Fields are public, so callers may set them directly without going through the accessors.
     */
    public String path;
    public int startTime;
    public int endTime;

    public String getPath() {
        return path;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }
}
