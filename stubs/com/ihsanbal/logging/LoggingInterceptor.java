// Replacement for the logging interceptor library (not served by any registry here): logs each
// request and response through android.util.Log at the priority and under the tags its builder sets.
package com.ihsanbal.logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {
    private final Builder builder;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.println(builder.priority, builder.requestTag, request.method() + " " + request.url());
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long millis = (System.nanoTime() - start) / 1_000_000;
        Log.println(builder.priority, builder.responseTag,
                response.code() + " " + response.request().url() + " (" + millis + " ms)");
        return response;
    }

    public static class Builder {
        private int priority = Log.INFO;
        private String requestTag = "Request";
        private String responseTag = "Response";

        /** BASIC, the only level, is what intercept logs. */
        public Builder setLevel(Level level) {
            return this;
        }

        /** The android.util.Log priority, such as Log.WARN (5). */
        public Builder log(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
