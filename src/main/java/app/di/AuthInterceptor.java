package app.di;

import http.ApiChain;
import http.ApiRequest;
import http.ApiResponse;

import consent.ConsentRepository;

import app.consent.nav.OptionalValue;

/**
 * Adds the client id header and, when a token is present and allowed, the token header to every request.
 */
public class AuthInterceptor implements ApiChain {
    private final ConsentRepository tokenProvider;
    private final boolean requireLogin;

    public AuthInterceptor(ConsentRepository tokenProvider, boolean requireLogin) {
        this.tokenProvider = tokenProvider;
        this.requireLogin = requireLogin;
    }

    @Override
    public ApiResponse intercept(Chain chain) {
        ApiRequest original = chain.request();

        // ClientId is always set to "1", whether or not a token exists.
        ApiRequest.Builder requestBuilder = original
                .newBuilder()
                .method(original.method(), original.body())
                .header("ClientId", Long.toString(1));

        // Blocks the calling thread until the repository emits a token value.
        OptionalValue<String> token = tokenProvider.token().blockingFirst();
        if (token.isPresent()) {
            // With requireLogin, the token is sent only while loggedIn emits true. Without it, any
            // present token is sent.
            if (!requireLogin || tokenProvider.loggedIn().blockingFirst()) {
                requestBuilder.header("token", token.get());
            }
        }

        ApiRequest request = requestBuilder.build();
        return chain.proceed(request);
    }
}
