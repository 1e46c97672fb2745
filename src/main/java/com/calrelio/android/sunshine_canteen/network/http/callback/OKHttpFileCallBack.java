/*
 * Download parser used with HttpManager.downloadAsync. Its parseNetworkResponse runs on OkHttp's
 * thread, streams the body into the target file in 8 KB chunks and returns that file. Subclasses
 * still supply onError and onResponse.
 */
package com.calrelio.android.sunshine_canteen.network.http.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

/**
 * Writes the body to destFileDir/destFileName and hands over that File.
 */
public abstract class OKHttpFileCallBack extends OKHttpCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    public OKHttpFileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, int id) throws Exception {
        File dir = new File(destFileDir);
        // Creates missing folders. If that fails, opening the output stream throws, and
        // HttpManager turns the exception into onError.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        byte[] buf = new byte[8192];
        // A file of the same name is overwritten, and both streams are closed even when a read or
        // write throws.
        try (InputStream is = response.body().byteStream(); OutputStream os = new FileOutputStream(file)) {
            int len;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
        }
        return file;
    }
}
