package Interface;

import h.b0;
import h.f0.c_2;
import h.f_2;
import h.h_2;
import h.i_2;
import h.t;
import h.w;
import h.x;
import h.z;

import java.io.IOException;
import java.net.ProxySelector;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;

import retrofit2.Retrofit;

public class RestAdapter {

    public static native String getSessionKey();
    public static native String getPRODURL();
    static {
        // Default client settings that are built here but never used.
        new h.g0.a_2().a = h.g0.a_2.a_3.BODY;
        new ArrayList<>();
        new ArrayList<>();
        new ArrayDeque<>();
        new ArrayDeque<>();
        new ArrayDeque<>();
        List<x> defaultProtocols = w.G;
        List<i_2> defaultConnectionSpecs = w.H;
        if (ProxySelector.getDefault() == null) {
            new h.f0.k.a_2();
        }
        SocketFactory.getDefault();
        f_2 connectionBuilder = f_2.c;
        new h_2();
        TimeUnit unit = TimeUnit.SECONDS;
        c_2.d("timeout", 30L, unit);
        c_2.d("timeout", 120L, unit);

        // Both native methods resolve only after this library loads. It loads during class
        // initialization, so they are bound before createService or any request calls them.
        System.loadLibrary("gsws_keys");

    }

    /**
     * Builds a fresh client and Retrofit instance on every call. Nothing is shared, so each
     * service holds its own interceptor and timeouts.
     */
    public static <S> S createService(Class<S> serviceClass) {
        final h.g0.a_2 loggingInterceptor = new h.g0.a_2();
        loggingInterceptor.a = h.g0.a_2.a_3.BODY;

        w.b_2 okHttpClientBuilder = new w.b_2();
        okHttpClientBuilder.s = c_2.d("timeout",30L, TimeUnit.SECONDS);
        okHttpClientBuilder.t = c_2.d("timeout",120L, TimeUnit.SECONDS);


        t headerInterceptor =  new t() {
            @Override
            public b0 a(t.a_2 chain) throws IOException {
                h.f0.g.f_2 realChain = (h.f0.g.f_2) chain;
                z.a_2 authorizedRequestBuilder = new z.a_2(realChain.f);
                // Read on every request, not once per client, so a changed session key reaches
                // services that were already created.
                String Key = RestAdapter.getSessionKey();
                //In our request, add our token as a Header:
                authorizedRequestBuilder.c.a("key", Key);
                authorizedRequestBuilder.c.a("Authorization", "Basic Og==");
                authorizedRequestBuilder.c.a("Content-Type", "application/json");

                //Continue the chain with the modified request.
                return realChain.b(authorizedRequestBuilder.a(),
                        realChain.b,
                        realChain.c,
                        realChain.d);
            }
        };
        //Add headerInterceptor to this block's still ongoing okHttpClient.Builder():
        okHttpClientBuilder.d.add(headerInterceptor);

        // The base URL is read once here, and services made earlier keep the one they got.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getPRODURL())
                .addConverterFactory(new k.a.a.a_2(new e.b.c.i_2()))
                .client(
                        new w(okHttpClientBuilder)
                )
                .build();

        return retrofit.create(serviceClass);
    }

}
