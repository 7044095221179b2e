/*
 * Rebuilds each outgoing request with header changes. The token is read synchronously from the
 * repository for every request, so the calling thread waits until the token stream emits.
 */
package app.di;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import consent.ConsentRepository;

import app.consent.nav.OptionalValue;

/**
 * Adds the client id header and, when a token is present and allowed, the token header to every request.
 */
public class AuthInterceptor implements Interceptor {
    private final ConsentRepository tokenProvider;
    private final boolean requireLogin;

    public AuthInterceptor(ConsentRepository tokenProvider, boolean requireLogin) {
        this.tokenProvider = tokenProvider;
        this.requireLogin = requireLogin;
    }

    @Override
    public Response intercept(Chain chain) throws java.io.IOException {
        Request original = chain.request();

        // header() replaces any earlier ClientId value instead of adding a second one, and the
        // method and body are carried over unchanged.
        Request.Builder requestBuilder = original
                .newBuilder()
                .method(original.method(), original.body())
                .header("ClientId", Long.toString(1));

        OptionalValue<String> token = tokenProvider.token().blockingFirst();
        if (token.isPresent()) {
            // With requireLogin false, the login state is never queried. With it true, a present
            // token is still left out while the repository reports no login.
            if (!requireLogin || tokenProvider.loggedIn().blockingFirst()) {
                requestBuilder.header("token", token.get());
            }
        }

        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
