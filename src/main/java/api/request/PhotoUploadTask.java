/*
 * Uploads an image file as a multipart POST to baseUrl + "/upload", with a "photos" part sent as
 * image/jpeg and an "id" part holding the stored user id, while a horizontal progress dialog is
 * shown. onPreExecute builds the HTTP client and the dialog. doInBackground sends a
 * ProgressMultipartEntity whose stream reports bytes to an UploadProgressAdapter, which turns them
 * into percentages and feeds them back through publishUpdate to onProgressUpdate. The response
 * text is forwarded to whichever screen handlers are set, and onPostExecute dismisses the dialog.
 */
package api.request;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.view.WindowManager;

import com.brivania.callbreak.AvatarScreen;
import com.brivania.callbreak.ProfileScreen;
import com.utils.PreferenceManager;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class PhotoUploadTask extends AsyncTask<Void, Integer, Void> {

    public Context context;
    public String filePath;
    public HttpClient httpClient;
    /**
     * Total multipart size in bytes. UploadProgressAdapter divides by it, so it must be set before
     * the request starts writing.
     */
    public long contentLength;
    public ProgressDialog progressDialog;

    public PhotoUploadTask(Context context, String imagePath) {
        this.context = context;
        this.filePath = imagePath;
    }

    // Lets the upload listener publish progress from outside the task
    public static void publishUpdate(PhotoUploadTask task, Integer[] progress) {
        // publishProgress is protected in AsyncTask, so the adapter goes through this subclass
        // method, and the values arrive in onProgressUpdate on the main thread.
        task.publishProgress(progress);
    }

    @Override
    public void onPreExecute() {

        // Setup HTTP Client
        BasicHttpParams httpParameters = new BasicHttpParams();
        final int timeoutConnection = 10000;
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        final int timeoutSocket = 10000;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
        httpClient = new DefaultHttpClient(httpParameters);

        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("Uploading Picture...");
        progressDialog.setCancelable(false);
        // The dialog is made non-focusable while it is shown, the activity's system UI visibility
        // flags are copied onto it, and then focus is allowed again. The cast requires context to
        // be an Activity.
        progressDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        progressDialog.show();
        progressDialog.getWindow().getDecorView().setSystemUiVisibility(((Activity)context).getWindow().getDecorView().getSystemUiVisibility());
        progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    @Override
    public Void doInBackground(Void... params) {


        try {
            File file = new File(filePath);
            String url = SocketManager.baseUrl + "/upload";
            HttpPost httpPost = new HttpPost(url);
            ProgressMultipartEntity reqEntity = new ProgressMultipartEntity(
                    new UploadProgressAdapter(this));
            org.apache.http.entity.mime.content.FileBody fileBody = new org.apache.http.entity.mime.content.FileBody(file
                    , "image/jpeg"
            );
            // add a photo
            reqEntity.addPart("photos", fileBody);
            reqEntity.addPart("id", new org.apache.http.entity.mime.content.StringBody(PreferenceManager.getStoredUserId()
            ));
            // Read before execute, because writeTo runs inside execute and the adapter's
            // percentages depend on this value.
            contentLength = reqEntity.getContentLength();
            httpPost.setEntity(reqEntity);
            HttpResponse postResponse = httpClient.execute(httpPost);
            HttpEntity resEntity = postResponse.getEntity();
            String resText = EntityUtils.toString(resEntity);

            // The same response text and what code 1070 go to every handler currently set, so
            // either screen, both or neither may receive it.
            if (ProfileScreen.callbackHandler != null) {
                Message msg = new Message();
                msg.what = 1070;
                msg.obj = resText;
                ProfileScreen.callbackHandler.sendMessage(msg);
            }
            if (AvatarScreen.handler != null) {
                Message msg = new Message();
                msg.what = 1070;
                msg.obj = resText;
                AvatarScreen.handler.sendMessage(msg);
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the connection manager is released whether the upload succeeded
            // or threw.
            httpClient.getConnectionManager().shutdown();
        }

        return null;
    }

    @Override
    public void onProgressUpdate(Integer... progress) {
        progressDialog.setProgress(progress[0]);
    }

    @Override
    public void onPostExecute(Void result) {
        progressDialog.dismiss();


    }


}
