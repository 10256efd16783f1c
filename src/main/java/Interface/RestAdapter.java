/*
 * Builds Retrofit service proxies for the app's web API. A static initializer loads a native
 * library, which supplies both the session key and the base URL through two native methods.
 * createService sets up an OkHttp client with full body logging, 30-second connect and 120-second
 * read timeouts, and a header-adding interceptor. It then returns a Gson-backed proxy for the
 * given interface. Each call builds a fresh client and Retrofit instance.
 */
package Interface;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestAdapter {

    public static native String getSessionKey();
    public static native String getPRODURL();
    static {
        // The native methods above only work once this library is loaded, so a load failure here
        // fails class initialization and no service can be created.
        System.loadLibrary("gsws_keys");

    }

    public static <S> S createService(Class<S> serviceClass) {
        final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs complete request and response bodies along with their headers.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(120L, TimeUnit.SECONDS);


        Interceptor headerInterceptor =  new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request.Builder authorizedRequestBuilder = chain.request().newBuilder();
                // The key is fetched from native code on every request rather than once when the
                // client is built.
                String Key = RestAdapter.getSessionKey();
                //In our request, add our token as a Header:
                authorizedRequestBuilder.addHeader("key", Key);
                authorizedRequestBuilder.addHeader("Authorization", "Basic Og==");
                authorizedRequestBuilder.addHeader("Content-Type", "application/json");

                //Continue the chain with the modified request.
                return chain.proceed(authorizedRequestBuilder.build());
            }
        };
        //Add headerInterceptor to this block's still ongoing okHttpClient.Builder():
        okHttpClientBuilder.addInterceptor(headerInterceptor);

        // Retrofit rejects a base URL with a path that does not end in '/', so the native URL must
        // keep that form.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getPRODURL())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                // Answers reach the callbacks on the main thread, as Retrofit's Android platform
                // delivers them.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .client(
                        okHttpClientBuilder.build()
                )
                .build();

        // The proxy's methods return Call objects, and nothing is sent until a Call is executed or
        // enqueued.
        return retrofit.create(serviceClass);
    }

}
