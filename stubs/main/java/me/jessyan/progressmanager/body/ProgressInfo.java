/*
 * Stands in for ProgressManager's ProgressInfo (me.jessyan:progressmanager), which no registry
 * serves: bytes read so far of a body of known length, the percentage and whether it is done.
 */
package me.jessyan.progressmanager.body;

public class ProgressInfo {
    private final long id;
    private long currentBytes;
    private long contentLength;
    private boolean finish;

    public ProgressInfo(long id) {
        this.id = id;
    }

    void update(long currentBytes, long contentLength, boolean finish) {
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.finish = finish;
    }

    public long getId() {
        return id;
    }

    public long getCurrentbytes() {
        return currentBytes;
    }

    public long getContentLength() {
        return contentLength;
    }

    public int getPercent() {
        // An unknown length gives 100 once finished here; the library gives 0.
        if (contentLength <= 0) return finish ? 100 : 0;
        return (int) (currentBytes * 100 / contentLength);
    }

    public boolean isFinish() {
        return finish;
    }
}
