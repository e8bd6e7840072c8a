/*
 * Singleton that routes the app's HTTP traffic through one lazily built OkHttpClient, both to
 * fetch a version-list JSON from one of two hosts and to stream a file to disk. Each JSON fetch
 * builds a Retrofit instance on a fresh thread and hands the raw body to the caller's callback.
 * downloadFile enqueues the request, and on a success response copies the body to a path on
 * another new thread. It reports percentage progress, finish or one of five error codes through
 * DownloadProgressListener. A system property can redirect the scheme, host and port of every
 * request to another server.
 */
package com.dalrero.otaupdate.retrofit;

import android.util.Log;

import com.ihsanbal.logging.Level;
import com.ihsanbal.logging.LoggingInterceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {
    public static final String REQUEST_PATH = "https://ota-vendor.example/OTA/";
    public static final String REQUEST_PATH_V2 = "https://filedn.eu/PCLOUD_FOLDER_ID/OTA/";
    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static RetrofitUtil instance = new RetrofitUtil();
    private OkHttpClient.Builder builder;
    private OkHttpClient client;
    private static final String TAG = "RetrofitUtil";

    public static RetrofitUtil getInstance() {
        return instance;
    }

    private RetrofitUtil() {
    }

    /**
     * Builds the client when either field is null and otherwise returns the cached one, so every
     * Retrofit instance here shares its interceptors and its 20-second read and connect timeouts.
     */
    private OkHttpClient getClient() {
        if (builder == null || client == null) {
            builder = new OkHttpClient.Builder();
            // -Dota.server=http://127.0.0.1:PORT/ sends every request to that server, path unchanged.
            client = builder.addInterceptor(chain -> {
                // The property is read on each request, so it can change at run time; an unset or
                // unparsable value gives null, and the request then goes out unchanged.
                HttpUrl server = HttpUrl.parse(System.getProperty("ota.server", ""));
                Request request = chain.request();
                return chain.proceed(server == null ? request : request.newBuilder().url(request.url().newBuilder()
                        .scheme(server.scheme()).host(server.host()).port(server.port()).build()).build());
            })
                    .addInterceptor(new LoggingInterceptor
                    .Builder()
                    .setLevel(Level.BASIC)
                    .log(5)
                    .request("Request")
                    .response("Response")
                    .build())
                    .readTimeout(20 * 1000, TimeUnit.MILLISECONDS)
                    .connectTimeout(20 * 1000, TimeUnit.MILLISECONDS)
                    .build();
        }
        return client;
    }

    /**
     * Codes passed to DownloadProgressListener.onFail: downloadFile picks 0, 1, 3 or 4 from the
     * response or the failure, and makeFile picks 2.
     */
    public static final int URL_ERROR = 0;
    public static final int RESPONSE_ERROR = 1;
    public static final int MAKE_FILE_ERROR = 2;
    public static final int NETWORK_ERROR = 3;
    public static final int NOT_FOUND_ERROR = 4;

    /**
     * onFail for a response or request failure arrives on Retrofit's callback thread, which is the
     * main thread on Android, while progress, finish and file errors come from the background
     * writer thread.
     */
    public interface DownloadProgressListener {
        public void onFail(int error);

        public void onFinish();

        public void onProgress(int progress);

        // 0	failover version url error.
        // 1	response not build, not success.
        // 2	file make fail.
        // 3	network lose
        // 4	response 404, file not find.
    }

    /**
     * Returns at once and reports only through listener, which may be null; an absolute url
     * replaces the base URL, and a relative one is resolved against it.
     */
    public void downloadFile(String url, String path, final DownloadProgressListener listener) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://ota-vendor.example")
                .client(getClient())
                .build();
        RetrofitApi api = retrofit.create(RetrofitApi.class);
        api.downloadFile(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Log.d(TAG, "downloadFile response success!");
                    // 讀取內容屬於網絡操作，不可在主線程中運行
                    new Thread(() -> {
                        makeFile(response.body(), listener, path);
                    }).start();
                } else {
                    Log.d(TAG, "response fail");
                    // Non-2xx responses never reach the disk: 404 gives NOT_FOUND_ERROR and any
                    // other code gives RESPONSE_ERROR.
                    if (response.code() == 404) {
                        if (listener != null) listener.onFail(NOT_FOUND_ERROR);
                    } else {
                        if (listener != null) listener.onFail(RESPONSE_ERROR);
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, "Throwable = " + t.getMessage());
                // String.valueOf turns a null message into "null", so this check cannot throw.
                // Only messages containing "connection abort" count as NETWORK_ERROR; any other
                // failure, such as a timeout or an unknown host, gives URL_ERROR.
                if (String.valueOf(t.getMessage()).contains("connection abort")) {
                    if (listener != null) listener.onFail(NETWORK_ERROR);
                } else {
                    if (listener != null) listener.onFail(URL_ERROR);
                }
            }
        });
    }

    /**
     * The request is enqueued from a new thread, and callback receives the raw body, so parsing
     * the JSON is left to the caller.
     */
    public void getRemoteJson(retrofit2.Callback<ResponseBody> callback) {
        new Thread(() -> {
            Retrofit retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getClient())
                    .baseUrl("https://ota-vendor.example")
                    .build();

            RetrofitApi internetApi = retrofit.create(RetrofitApi.class);
            internetApi.getJson().enqueue(callback);
        }).start();
    }

    /**
     * Works like getRemoteJson, but against the second host.
     */
    public void getRemoteJsonV2(retrofit2.Callback<ResponseBody> callback) {
        new Thread(() -> {
            Retrofit retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getClient())
                    .baseUrl("https://filedn.eu/")
                    .build();

            RetrofitApi internetApi = retrofit.create(RetrofitApi.class);
            internetApi.getJsonV2().enqueue(callback);
        }).start();
    }

    /**
     * Overwrites any file at path, copying the body in 1 KB chunks. It calls onProgress only when
     * the whole percentage rises, so each value is sent at most once.
     */
    private void makeFile(ResponseBody response, DownloadProgressListener listener, String path) {
        File file = new File(path);
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        int totalProgress = 0;// 已讀取的位元組數
        int fileprogress = 0;// 上次回報的進度百分比
        long allFilelength = response.contentLength();
        try {
            fileOutputStream = new FileOutputStream(file);
            inputStream = response.byteStream();
            byte[] b = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(b)) != -1) {
                fileOutputStream.write(b, 0, len);
                totalProgress += len;
                // An unknown (-1) or zero length reports no progress.
                int progress = allFilelength > 0 ? (int) ((totalProgress * 100L) / allFilelength) : 0;
                // For a 10,240-byte body, after three chunks totalProgress is 3,072 and progress
                // is 307,200 / 10,240 = 30; that value is reported only if it is above the last
                // one sent.
                if (progress > fileprogress) {
                    if (listener != null) listener.onProgress(progress);
                    fileprogress = progress;
                }
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            inputStream.close();
            listener.onFinish();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) listener.onFail(MAKE_FILE_ERROR);
        } finally {
            // Closing again after a good download does nothing.
            try {
                if (fileOutputStream != null) fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Closing the body releases the connection whether or not the copy succeeded.
            response.close();
        }
    }

}
