/*
 * MultipartEntity whose writeTo wraps the target stream, so every write during sending reports the
 * running byte total to the listener.
 */
package api.request;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ProgressMultipartEntity extends org.apache.http.entity.mime.MultipartEntity {

    public final ProgressListener progressListener;

    public ProgressMultipartEntity(final ProgressListener listener) {
        super();
        progressListener = listener;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        ProgressOutputStream progressStream = new ProgressOutputStream(outstream, progressListener);
        super.writeTo(progressStream);
    }

    /**
     * Declares no methods. The stream casts its listener to UploadProgressAdapter to report
     * progress, so that is the implementation it expects.
     */
    public interface ProgressListener {
    }

    public static class ProgressOutputStream extends FilterOutputStream {

        public final ProgressListener listener;
        public long bytesWritten;

        public ProgressOutputStream(final OutputStream out, final ProgressListener listener) {
            super(out);
            this.listener = listener;
            bytesWritten = 0;
        }

        @Override
        public void write(byte[] buffer, int offset, int length) throws IOException {
            out.write(buffer, offset, length);
            // The count is cumulative across calls, so writes of 4096 and then 1024 bytes report
            // 4096 and then 5120.
            bytesWritten += length;
            ((UploadProgressAdapter) listener).onBytesWritten(bytesWritten);
        }

        @Override
        public void write(int oneByte) throws IOException {
            out.write(oneByte);
            bytesWritten++;
            ((UploadProgressAdapter) listener).onBytesWritten(bytesWritten);
        }
    }
}
