// Small working replacement for the Tencent Cloud COS SDK: puts files with one HTTP PUT of the file
// body to https://{bucket}.cos.{region}.myqcloud.com/{cosPath}. When the Java system property hyfit.server
// is set (e.g. http://127.0.0.1:PORT/), the PUT goes to {hyfit.server}cos/{bucket}/{cosPath} instead.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class CosXmlService {
    private static final int CHUNK_SIZE = 8192;

    private final CosXmlServiceConfig config;
    private final HttpUrl server;
    private final OkHttpClient client = new OkHttpClient();

    public CosXmlService(Context context, CosXmlServiceConfig config) {
        this.config = config;
        String property = System.getProperty("hyfit.server");
        this.server = property == null || property.isEmpty() ? null : HttpUrl.get(property);
    }

    /** Starts the PUT; the listener hears the result on the HTTP client's thread. */
    public void putObjectAsync(PutObjectRequest request, CosXmlResultListener listener) {
        File file = new File(request.getSrcPath());
        HttpUrl url = objectUrl(request.getBucket(), request.getCosPath());
        Request.Builder builder = new Request.Builder().url(url)
                .put(new FileBody(file, request.getProgressListener()));
        // Unlike the COS SDK, which signs every request with an Authorization header made from the
        // secret id and key, this stub sends no signature, only the session token header.
        if (request.getCredential() instanceof SessionQCloudCredentials) {
            SessionQCloudCredentials credentials = (SessionQCloudCredentials) request.getCredential();
            builder.header("x-cos-security-token", credentials.getToken());
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFail(request, new CosXmlClientException(e.getMessage(), e), null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        listener.onSuccess(request, new CosXmlResult(r.code(), r.message()));
                    } else {
                        // The COS SDK reads the error code and message from the service's XML
                        // error body; this stub passes only the HTTP status and reason phrase.
                        listener.onFail(request, null, new CosXmlServiceException(r.code(), r.message()));
                    }
                }
            }
        });
    }

    /** Cancels every request of this service; each one ends with a client exception. */
    public void cancelAll() {
        client.dispatcher().cancelAll();
    }

    private HttpUrl objectUrl(String bucket, String cosPath) {
        String key = cosPath.startsWith("/") ? cosPath.substring(1) : cosPath;
        if (server != null) {
            return server.newBuilder().addPathSegment("cos").addPathSegment(bucket).addPathSegments(key).build();
        }
        return new HttpUrl.Builder().scheme(config.getProtocol())
                .host(bucket + ".cos." + config.getRegion() + ".myqcloud.com")
                .addPathSegments(key).build();
    }

    /** The file body, sent in chunks, telling the progress listener after each one. */
    private static class FileBody extends RequestBody {
        private final File file;
        private final CosXmlProgressListener progressListener;

        FileBody(File file, CosXmlProgressListener progressListener) {
            this.file = file;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            return MediaType.get(type != null ? type : "application/octet-stream");
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = file.length();
            long sent = 0;
            try (Source source = Okio.source(file)) {
                Buffer buffer = new Buffer();
                long read;
                while ((read = source.read(buffer, CHUNK_SIZE)) != -1) {
                    sink.write(buffer, read);
                    sent += read;
                    if (progressListener != null) progressListener.onProgress(sent, total);
                }
            }
        }
    }
}
