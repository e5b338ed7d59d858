/*
 * Turns cumulative byte counts into whole-number percentages for its task.
 */
package api.request;

public class UploadProgressAdapter implements ProgressMultipartEntity.ProgressListener {

    public final PhotoUploadTask hostTask;

    public UploadProgressAdapter(PhotoUploadTask hostTask) {
        this.hostTask = hostTask;
    }

    public void onBytesWritten(long uploadedBytes) {
        // Example: 5120 of 20480 bytes gives 25.0, which is cast to 25.
        float percentage = (uploadedBytes / (float) hostTask.contentLength) * 100;
        PhotoUploadTask.publishUpdate(hostTask, new Integer[]{(int) percentage});
    }

}
