package account;

/**
 * Retrofit service of the account endpoints. ApiModule provides it; no caller uses an endpoint yet.
 */
public interface AccountRestService {
}
