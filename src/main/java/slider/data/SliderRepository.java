/*
 * Supplies the active slider items from the DAO. The current time is captured once when observe()
 * runs, and the query's subscription is moved onto the Schedulers.io() pool.
 */
package slider.data;

import de.miritra.picapica.landing.slideritem.SliderItem;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

public class SliderRepository implements ItemsProvider {
    private final SliderDao dao;

    public SliderRepository(SliderDao dao) {
        this.dao = dao;
    }

    @Override
    public Flowable<List<SliderItem>> observe() {
        return dao.getActiveItems(new Date())
                .subscribeOn(Schedulers.io());
    }
}
