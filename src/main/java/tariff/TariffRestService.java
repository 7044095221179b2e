package tariff;

/**
 * Retrofit service of the tariff endpoints. ApiModule provides it; no caller uses an endpoint yet.
 */
public interface TariffRestService {
}
