/*
 * OkHttp interceptor that rewrites each outgoing request and logs its round trip through android
 * Log. It first appends the device model and software version to the library's default User-Agent.
 * When the request carries a url_mark header of live, it swaps the main API base address for the
 * live base. It then logs the request body, passes the request on, and logs the status, elapsed
 * time and response body. Both bodies are read from copies, so the request and the response still
 * reach later stages intact.
 */
package crm.guss.com.netcenter.Log;

import android.util.Log;

import crm.guss.com.netcenter.Utils.DeviceUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Version;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 网络请求日志拦截器，自定义
 */
public class MyHttpLoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");


    public interface Logger {
        void log(String message);

        /**
         * The default logger discards every message. It only ever receives the charset failure
         * note, which stays invisible unless a different Logger reaches the private constructor.
         */
        Logger DEFAULT = new Logger() {
            @Override
            public void log(String message) {
            }
        };
    }

    private final Logger logger;

    public MyHttpLoggingInterceptor() {
        this(Logger.DEFAULT);
    }
    private MyHttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {


        Request request = chain.request();
        String oldUA = Version.userAgent();
        String newUA = "android zs_gss_app "+ DeviceUtils.getDeviceModel()+" "+DeviceUtils.getDeviceSoftwareVersion();
        String TotalUA = oldUA+" "+newUA;
        // header() replaces any User-Agent the caller set rather than adding a second one.
        request = request.newBuilder()
                .header("User-Agent",TotalUA)
                .build();



        Log.e("Conker", "----------Request Start----------------");
        HttpUrl originurl = null;
        String oldUrl = request.url().toString();
        String startUrl = "https://app.shop.example/gss_api/";
        String startUrl2 = "http://live.shop.example/gsszbapi/gss_zb/";
        Log.e("Conker", "| OldUrl=" + request.url().toString());
        // 请求头 url_mark 为 live 时，把请求转到直播服务器
        List<String> mHeadValue = request.headers("url_mark");
        // Only the first url_mark value is checked. The header itself is left on the request and
        // still goes out with it.
        if (mHeadValue != null && mHeadValue.size() > 0) {
            Log.e("Conker", "| Head=" + mHeadValue.get(0));
            if (mHeadValue.get(0).equals("live")) {
                    if (oldUrl.contains("https://")) {//判断是否含有https
                        // Example: a URL made of the https main base plus a path keeps that path
                        // after the live base. An https URL that lacks that exact base goes
                        // through replace unchanged. The two bases are the same strings as
                        // ServerAddress.SERVE_HTTPS and SERVE_LIVE, but they are written out here,
                        // so editing those constants does not change this redirect.
                        String newUrl = oldUrl.replace(startUrl, startUrl2);
                        originurl = HttpUrl.parse(newUrl);
                    }  else if (oldUrl.contains("http://")) {//判断是否含有http
                        String newUrl = oldUrl.replace("http://app.shop.example/gss_api/", startUrl2);
                        originurl = HttpUrl.parse(newUrl);
                    }
            } else {
                originurl = request.url();
            }
            Request.Builder newBuilder = request.newBuilder().url(originurl);
            request = newBuilder.build();
        }
        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;
        Log.e("Conker", "请求url--> " + request.method() + ' ' + request.url());
        Log.e("Conker", "User-Agent：" + request.header("User-Agent"));
        if (!hasRequestBody) {
            Log.e("Conker", "no requestBody");
        } else if (bodyEncoded(request.headers())) {
            Log.e("Conker", "--> END " + request.method() + " (encoded body omitted)");
        } else {
            Buffer buffer = new Buffer();
            // Writing into a separate Buffer leaves requestBody unread for chain.proceed. The
            // charset comes from Content-Type and falls back to UTF-8 when that header is absent.
            requestBody.writeTo(buffer);
            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }
            if (isBodyLoggable()) {
                Log.e("Conker", "请求参数:  " + buffer.readString(charset));
            }
            Log.e("Conker", "--> 请求体大小 " + request.method() + " (" + requestBody.contentLength() + "-byte body)");
        }

        long startNs = System.nanoTime();
        // The measured time covers the whole rest of the chain, including the network exchange and
        // any later interceptors.
        Response response = chain.proceed(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        int bodySize = contentLength < -1L ? -1 : (contentLength == -1L ? 0 : 1);
        Log.e("Conker", "请求返回code<-- " + response.code() + ' ' + response.message());
        Log.e("Conker", "请求耗费时间:  " + tookMs + "ms");

        BufferedSource source = responseBody.source();
        // Asking for Long.MAX_VALUE bytes pulls the whole body into memory. Reading a clone of
        // that buffer below leaves the bytes in the source for whoever consumes the response.
        source.request(9223372036854775807L);
        Buffer buffer = source.buffer();
        Charset charset = UTF8;
        MediaType origincontentType = responseBody.contentType();
        if (origincontentType != null) {
            try {
                charset = origincontentType.charset(UTF8);
            } catch (UnsupportedCharsetException e) {
                this.logger.log("Couldn't decode the response body; charset is likely malformed.");
                // The response is returned as received, with its body never logged.
                return response;
            }
        }

        // contentLength is -1 when the length is unknown, so such bodies are still logged. Only a
        // declared length of zero skips logging.
        if (contentLength != 0L && isBodyLoggable()) {
            Log.e("Conker", "请求返回内容<--  " + buffer.clone().readString(charset));
        }

        return response;


    }

    private static boolean isBodyLoggable() {
        // Bodies print only when this tag is loggable at DEBUG. Android's default level for a tag
        // is INFO, so bodies stay hidden unless the tag's log property is lowered.
        return Log.isLoggable("Conker", Log.DEBUG);
    }

    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // Example: gzip gives true, while identity in any letter case, or a missing header, gives
        // false.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

}
