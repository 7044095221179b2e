package location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import io.reactivex.Observable;

/**
 * The device position from the platform's LocationManager: the newest last known fix of its
 * providers. Emits nothing when no provider has a fix (callers then use their own default).
 * Callers check the location permission first.
 */
public class LocationClient {

    private final Context context;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @SuppressLint("MissingPermission")
    public Observable<Location> getLocation() {
        return Observable.fromCallable(() -> {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            if (manager != null) {
                for (String provider : manager.getProviders(true)) {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                }
            }
            return best == null ? new Location[0] : new Location[] {best};
        }).flatMap(Observable::fromArray);
    }
}
