/*
 * Storage contract for slider items: sync handling inherited from BaseSyncHandler, a stream of the
 * items active at a given date, and the list of every stored image value.
 */
package slider.data;

import app.sync2.BaseSyncHandler;

import de.miritra.picapica.landing.slideritem.SliderItem;

import io.reactivex.Flowable;

import java.util.Date;
import java.util.List;

public abstract class SliderDao extends BaseSyncHandler<SliderItem> {
    public abstract Flowable<List<SliderItem>> getActiveItems(Date now);

    public abstract List<String> getImages();
}
