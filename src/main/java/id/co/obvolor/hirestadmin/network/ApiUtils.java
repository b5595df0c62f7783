package id.co.obvolor.hirestadmin.network;

/**
 * This class gives access to the endpoint proxy.
 */
public class ApiUtils {

    /**
     * The trailing slash is required. Retrofit rejects a base URL without it, and relative
     * endpoint paths resolve under it. The system property hirest.base_url, when set, takes its place.
     */
    public static final String BASE_URL = System.getProperty("hirest.base_url", "https://www.service-host.example/backend/rest-api/");

    /**
     * A new proxy is created on each call.
     */
    public static ApiServiceEndPoint apiServiceEndPoint() {
        return RetrofitClient.getClient(BASE_URL).create(ApiServiceEndPoint.class);
    }
}
