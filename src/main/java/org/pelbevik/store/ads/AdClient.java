/*
 * Builds an Apollo GraphQL client for the storefront address. An OkHttp interceptor on that client
 * adds the caller's access token as a header to every request it sends.
 */
package org.pelbevik.store.ads;

import com.apollographql.apollo.ApolloClient;

import okhttp3.OkHttpClient;

public class AdClient {

    // The storefront's GraphQL address; runs and tests point it at the stand-in with -Dpelbevik.storefront.url
    public static final String STOREFRONT_URL = System.getProperty("pelbevik.storefront.url", "https://pelbevik.myshopify.com/api/2019-07/graphql.json");

    /**
     * Each call builds a new OkHttp and Apollo client, and the interceptor captures the token, so
     * a different token needs a new client.
     */
    public ApolloClient getStorefrontClient(String token) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("X-Shopify-Storefront-Access-Token", token)
                        .build()))
                .build();
        return ApolloClient.builder()
                .serverUrl(STOREFRONT_URL)
                .okHttpClient(okHttpClient)
                .build();
    }
}
