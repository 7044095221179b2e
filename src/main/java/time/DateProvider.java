package time;

import de.miritra.picapica.sponsoring.Sponsoring;
import de.miritra.picapica.sponsoring.SponsoringRepository;

import io.reactivex.Observable;

import java.util.Date;

/**
 * Tells for a date whether the sponsoring (projects) runs then: between its start and its end, an
 * open start or end counting as running.
 */
public class DateProvider {
    private final SponsoringRepository sponsoringRepository;

    public DateProvider(SponsoringRepository sponsoringRepository) {
        this.sponsoringRepository = sponsoringRepository;
    }

    public Observable<Boolean> observeFor(Date date) {
        return sponsoringRepository.getSponsoring()
                .map(sponsoring -> runsAt(sponsoring, date))
                .defaultIfEmpty(false)
                .toObservable();
    }

    private static boolean runsAt(Sponsoring sponsoring, Date date) {
        return (sponsoring.getStart() == null || !date.before(sponsoring.getStart()))
                && (sponsoring.getEnd() == null || !date.after(sponsoring.getEnd()));
    }
}
