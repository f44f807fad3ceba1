/*
 * Talks to two server endpoints over OkHttp. api/getUploadToken returns the upload token, kept in
 * upToken, and the file host. upload takes a token and one file per request. getToken must succeed
 * before upFiles, otherwise files are sent with an empty token. Uploads run strictly one at a
 * time, each started from the previous one's callback, and a failed file is reported and skipped
 * without stopping the rest.
 */
package com.telbenix.tutuyoudian.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.widget.ToastUitl;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads local files to the file store of the server (Constants.serverUrl()): getToken asks for an
 * upload token, then upFiles sends the files one after another and reports each stored key.
 * Both listeners are called on the main thread. A stored file is read back at
 * Constants.qinHost + key.
 */
public class UpFileUtils {

    /**
     * Used only for reading preferences and showing toasts.
     */
    private Context context;
    private OkHttpClient client = new OkHttpClient();
    /**
     * Main-looper handler that moves listener calls and toasts off the OkHttp callback threads.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read once at construction, so a later change to the server.url property does not affect this
     * instance.
     */
    private String baseUrl = Constants.serverUrl();
    /**
     * Null until getToken succeeds, and reused by every upload afterwards.
     */
    private String upToken;

    public UpFileUtils(Context context) {
        this.context = context;
    }

    /**
     * Fetches an upload token; succeed gets the host the files are served from and the token.
     */
    public void getToken(final GetTokenCompleteListener listener) {
        Request.Builder builder = new Request.Builder()
                .url(baseUrl + "api/getUploadToken")
                .post(new FormBody.Builder().build());
        // The session token from preferences goes in the "token" header when it is stored;
        // otherwise the request is sent without that header.
        String token = PreferencesUtils.getString(context, Constants.TOKEN);
        if (token != null) {
            builder.header("token", token);
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail("获取上传凭证失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final BaseBeanResult result;
                try {
                    result = parse(response);
                } catch (IOException e) {
                    // A body that cannot be read is handled like a network failure.
                    onFailure(call, e);
                    return;
                }
                // Only code "1" succeeds. A null result, which parse returns for a body that is
                // not valid JSON, falls through to the generic message.
                if (result != null && "1".equals(result.getCode())) {
                    // upToken is set on the OkHttp thread before posting, so it already holds the
                    // new value when succeed runs and when any later upload reads it.
                    upToken = result.getData().getObject().getToken();
                    final String host = result.getData().getObject().getImagePath();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.succeed(host, upToken);
                        }
                    });
                } else {
                    // The server's message is preferred; the fixed text is used only when the
                    // server sent none.
                    fail(result != null && result.getMsg() != null ? result.getMsg() : "获取上传凭证失败");
                }
            }
        });
    }

    /**
     * Uploads the files in list order with the token from getToken; callback gets each file's
     * stored key as soon as that file is stored.
     */
    public void upFiles(List<String> paths, SingleCallBackListener callBackListener) {
        // Starts at index 0. An empty list returns at once, with no callback and no signal that
        // nothing was sent.
        upFile(paths, 0, callBackListener);
    }

    private void upFile(final List<String> paths, final int index, final SingleCallBackListener callBackListener) {
        // End of the chain. Nothing reports completion, so a caller waiting for every file must
        // count callbacks, keeping in mind that failed files produce none.
        if (index >= paths.size()) {
            return;
        }
        File file = new File(paths.get(index));
        // The content type is guessed from the file extension, so photo.jpg gives image/jpeg.
        // Unknown extensions fall back to application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", upToken == null ? "" : upToken)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file))
                .build();
        Request request = new Request.Builder().url(baseUrl + "upload").post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail("上传失败");
                // A failure moves on to the next file, so one bad file does not block the others;
                // the failed file gets no callback.
                upFile(paths, index + 1, callBackListener);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final BaseBeanResult result;
                try {
                    result = parse(response);
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                if (result != null && "1".equals(result.getCode())) {
                    // The id in the reply object is the stored key that callers append to the
                    // host.
                    final String key = result.getData().getObject().getId();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBackListener.callback(key);
                        }
                    });
                } else {
                    fail(result != null && result.getMsg() != null ? result.getMsg() : "上传失败");
                }
                // Advances after a success and after a server refusal alike, so every file is
                // tried exactly once.
                upFile(paths, index + 1, callBackListener);
            }
        });
    }

    /**
     * Returns null for a body that is not valid JSON, because Gson's parse errors are runtime
     * exceptions. Read errors still surface as IOException. The response is closed in every case.
     */
    private static BaseBeanResult parse(Response response) throws IOException {
        try {
            return new Gson().fromJson(response.body().string(), BaseBeanResult.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            response.close();
        }
    }

    /**
     * Toasts must run on the main thread, and this is called from OkHttp threads.
     */
    private void fail(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUitl.showShort(context, msg);
            }
        });
    }

    public interface GetTokenCompleteListener {
        /**
         * @param host  URL prefix the stored files are served from (ends with "/")
         * @param token upload token used by upFiles
         */
        void succeed(String host, String token);
    }

    public interface SingleCallBackListener {
        /**
         * @param key the stored file's key, read back at host + key
         */
        void callback(String key);
    }
}
