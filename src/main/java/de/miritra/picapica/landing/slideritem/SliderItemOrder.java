/*
 * Pairs a slider item id with its place in a display order. createOrders maps an ordered id list
 * to one order per entry, with the list index as position: [7, 3] yields (7, 0) and (3, 1).
 */
package de.miritra.picapica.landing.slideritem;

import java.util.ArrayList;
import java.util.List;

import model.OfferIdentifiable;

public class SliderItemOrder implements OfferIdentifiable {

	private long sliderItemId;
	private int position;

	public static List createOrders(List<Long> offerIds) {
		List statuses = new ArrayList<>(offerIds.size());
		for (int i = 0; i < offerIds.size(); i++) {
			statuses.add(new SliderItemOrder(offerIds.get(i), i));
		}
		return statuses;
	}

	public int getPosition() {
		return position;
	}

	public long getSliderItemId() {
		return sliderItemId;
	}

	public SliderItemOrder(long sliderItemId, int position) {
		this.sliderItemId = sliderItemId;
		this.position = position;
	}
}
