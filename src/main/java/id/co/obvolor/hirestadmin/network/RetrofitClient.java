package id.co.obvolor.hirestadmin.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instance for a base URL: Gson maps the JSON keys onto the models' field names,
 * and the RxJava2 adapter returns each call as an Observable.
 */
public class RetrofitClient {

    private static Retrofit retrofit;

    /**
     * The instance is cached, since ApiUtils asks for it on every call.
     */
    public static Retrofit getClient(String baseUrl) {
        // A different base URL replaces the cached instance, so alternating hosts rebuild it each
        // time. Retrofit needs the URL to end in "/", and it is compared as HttpUrl prints it.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
