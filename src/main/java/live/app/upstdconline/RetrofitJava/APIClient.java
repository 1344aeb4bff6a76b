package live.app.upstdconline.RetrofitJava;

import live.app.upstdconline.AppController;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit on AppController.base_url, the server MyApi uses too. The base URL is read on every
 * call, and a new Retrofit is built when it has changed since the last one.
 */
public class APIClient {

    private static Retrofit retrofit = null;
    private static String retrofitBaseUrl = null;

    /**
     * Synchronized so two threads cannot interleave updates to the two static fields.
     */
    public static synchronized Retrofit getClient() {
        String baseUrl = AppController.Companion.getBase_url();
        // base_url must not be null. The check compares it with the URL the cached client was
        // built for.
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }
}
