/*
 * Base for slider order storage, binding the unsynced change filter to SliderItemOrder.
 */
package slider.data;

import app.sync2.UnsyncedChangeFilter;

import de.miritra.picapica.landing.slideritem.SliderItemOrder;

public abstract class SliderOrderDaoBase extends UnsyncedChangeFilter<SliderItemOrder> {
}
