/*
 * Turns the stored company locations into a list sorted by distance from an origin, and sorts
 * again each time the database listing changes. When locationId names an entry in the list, the
 * origin is that entry's own coordinates. Otherwise it is the device position if permission is
 * granted, or a fixed default pair if not. The selected entry is also pinned to the front of the
 * result.
 */
package app.company.data;

import android.location.Location;
import android.util.Pair;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

import dagger.Lazy;
import location.LocationClient;
import app.consent.nav.PermissionChecker;

public class LocationRepositoryImpl implements LocationRepository{
    private final CompanyLocationDao companyLocationDao;
    private final Lazy scheduler;
    private final LocationClient locationClient;
    private final PermissionChecker permissions;

    public LocationRepositoryImpl(CompanyLocationDao companyLocationDao,
                                  Lazy scheduler,
                                  LocationClient locationClient,
                                  PermissionChecker permissions){
        this.companyLocationDao = companyLocationDao;
        this.scheduler = scheduler;
        this.locationClient = locationClient;
        this.permissions = permissions;
    }

    /**
     * Linear scan returning the first entry with the given id, or null when none matches or the
     * list is empty.
     */
    private CompanyLocation2 findLocationById(
            List<CompanyLocation2> locations,
            long locationId) {

        for (CompanyLocation2 loc : locations) {
            if (loc.getId() == locationId) {
                return loc;
            }
        }
        return null;
    }

    /**
     * With permission, emits the device position as a latitude/longitude pair, or the default pair
     * if getLocation completes without a value. Without permission, emits the default pair
     * directly.
     */
    private Observable<Pair<Double, Double>> getCurrentOrDefaultLocation() {
        // Fallback origin used without permission or when no location is delivered
        Pair<Double, Double> defaultBochum = new Pair<>(
                51.482182,
                7.216267
        );

        Observable<Pair<Double, Double>> defaultObservable =
                Observable.just(defaultBochum);

        if (permissions.hasLocationPermission()) {
            return locationClient
                    .getLocation()
                    .map(LocationRepositoryImpl::toLatLngPair)
                    .defaultIfEmpty(defaultBochum);
        } else {
            return defaultObservable;
        }
    }

    private Flowable<List<CompanyLocation2>> toSortedLocationsFlowable(
            Long locationId,
            List<CompanyLocation2> locations) {

        return sortedLocationsObservable(locations, locationId)
                .toFlowable(BackpressureStrategy.LATEST);
    }

    private static Pair<Double, Double> toLatLngPair(Location location) {
        return new Pair<>(
                location.getLatitude(),
                location.getLongitude()
        );
    }

    /**
     * When a selected entry is given, it sorts ahead of every other entry. This is checked by
     * identity, which works because the selected entry comes from the same list being sorted. All
     * other pairs compare by their distance in metres from the origin, read from results[0] of
     * Location.distanceBetween.
     */
    private static int compareByDistance(
            CompanyLocation2 selectedLocation,
            double originLat,
            double originLng,
            CompanyLocation2 a,
            CompanyLocation2 b) {

        // The selected location always sorts first
        if (selectedLocation != null && a != b) {
            if (a == selectedLocation) {
                return -1;
            }
            if (b == selectedLocation) {
                return 1;
            }
        }

        float[] resultsA = new float[3];
        Location.distanceBetween(
                originLat,
                originLng,
                a.getLatitude(),
                a.getLongitude(),
                resultsA
        );
        // Boxed so compareTo can be used. Equal distances give 0, and Collections.sort is stable,
        // so such entries keep their order.
        Float distanceA = resultsA[0];

        float[] resultsB = new float[3];
        Location.distanceBetween(
                originLat,
                originLng,
                b.getLatitude(),
                b.getLongitude(),
                resultsB
        );
        Float distanceB = resultsB[0];

        return distanceA.compareTo(distanceB);
    }

    /**
     * Sorts the given list in place and returns that same list, so the DAO's emitted list is
     * reordered rather than copied.
     */
    private static List<CompanyLocation2> sortByDistance(
            List<CompanyLocation2> locationsList,
            CompanyLocation2 selectedLocation,
            Pair<Double, Double> originCoords) {

        double originLat = originCoords.first;
        double originLng = originCoords.second;

        Collections.sort(
                locationsList,
                (a, b) -> compareByDistance(
                        selectedLocation,
                        originLat,
                        originLng,
                        a,
                        b
                )
        );

        return locationsList;
    }

    /**
     * Finds the selected entry and the origin, then maps each origin pair to the sorted list.
     * Example: locationId matches S, with A 2 km and B 500 m from S, so the result is [S, B, A].
     * An id not found in the list falls back to the device or default origin and pins nothing.
     */
    private Observable<List<CompanyLocation2>> sortedLocationsObservable(
            List<CompanyLocation2> locations,
            Long locationId) {

        CompanyLocation2 selectedLocation = null;

        if (locationId != null) {
            long id = locationId;
            selectedLocation = findLocationById(locations, id);
        }

        Observable<Pair<Double, Double>> originObservable;
        if (selectedLocation != null) {
            originObservable = Observable.just(
                    new Pair<>(
                            selectedLocation.getLatitude(),
                            selectedLocation.getLongitude()
                    )
            );
        } else {
            originObservable = getCurrentOrDefaultLocation();
        }

        // Copied into an effectively final variable so the lambda below can capture it.
        CompanyLocation2 finalSelectedLocation = selectedLocation;

        return originObservable
                .map(originLatLng ->
                        sortByDistance(
                                locations,
                                finalSelectedLocation,
                                originLatLng
                        )
                );
    }

    /**
     * Subscribes to the DAO listing on the io scheduler. flatMap maps each emitted list to its
     * sorted stream and merges the results.
     */
    @Override
    public Flowable<List<CompanyLocation2>> observeLocations(Long locationId) {
        return companyLocationDao
                .observeLocations()
                .subscribeOn(Schedulers.io())
                .flatMap(locations ->
                        toSortedLocationsFlowable(locationId, locations)
                );
    }
}
