/*
 * Builds and caches one ApiService per scheme. CreateApi picks the https or plain base address,
 * creates the service on first use and returns the same instance afterwards. Each service has its
 * own OkHttp client with fixed timeouts, the logging interceptor and a redirecting interceptor.
 * That interceptor reads the override property on every request, so setting or clearing the
 * property takes effect without rebuilding the cached services.
 */
package crm.guss.com.netcenter;

import crm.guss.com.netcenter.Log.MyHttpLoggingInterceptor;
import crm.guss.com.netcenter.Url.ApiService;
import crm.guss.com.netcenter.Url.ServerAddress;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the ApiService on the addresses in ServerAddress. The system property "gss.server"
 * (e.g. http://127.0.0.1:8360) sends every request to that server instead, keeping its path.
 */
public class RetrofitBuilder {

    public static final String SERVER_PROPERTY = "gss.server";

    /**
     * Lazily filled caches, guarded by the class lock that CreateApi(boolean) takes.
     */
    private static ApiService httpsApi;
    private static ApiService httpApi;

    public static ApiService CreateApi() {
        return CreateApi(false);
    }

    /**
     * synchronized so that two threads asking at once cannot each build a service; the second
     * thread sees the one already cached.
     */
    public static synchronized ApiService CreateApi(boolean isHttps) {
        if (isHttps) {
            if (httpsApi == null) {
                httpsApi = build(ServerAddress.SERVE_HTTPS);
            }
            return httpsApi;
        }
        if (httpApi == null) {
            httpApi = build(ServerAddress.SERVE);
        }
        return httpApi;
    }

    private static ApiService build(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new MyHttpLoggingInterceptor())
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // When the property is unset or not a valid http or https URL, HttpUrl.parse
                    // returns null and the request goes out unchanged. With it set, only the
                    // scheme, host and port are replaced, and the path and query stay as Retrofit
                    // built them.
                    HttpUrl server = HttpUrl.parse(System.getProperty(SERVER_PROPERTY, ""));
                    if (server != null) {
                        request = request.newBuilder().url(request.url().newBuilder()
                                .scheme(server.scheme()).host(server.host()).port(server.port())
                                .build()).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        // Retrofit requires baseUrl to end in '/' and throws at this line otherwise.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
