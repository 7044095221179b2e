/*
 * Source of slider items, published as an RxJava Flowable of complete lists.
 */
package slider.data;

import de.miritra.picapica.landing.slideritem.SliderItem;

import io.reactivex.Flowable;

import java.util.List;

public interface ItemsProvider {
    Flowable<List<SliderItem>> observe();
}
