/*
 * Holds one sync payload and splits it into the three update kinds that the sync library reads
 * through SyncData. Id-keyed entity diffs become differential updates, the sponsoring and user
 * objects become single updates, and plain id or string lists are converted into row objects and
 * delivered as full updates. Each method builds a fresh list from the current fields, so the three
 * can be called in any order.
 */
package de.miritra.picapica.sync;

import de.miritra.picapica.landing.slideritem.SliderItem;
import de.miritra.picapica.landing.slideritem.SliderItemOrder;
import de.miritra.picapica.offer.Offer;
import de.miritra.picapica.offer.OfferOrder;
import de.miritra.picapica.offer.RedeemedCoupon;
import de.miritra.picapica.offer.category.Category;
import de.miritra.picapica.offer.company.Company;
import de.miritra.picapica.offer.company.CompanyLocation;
import de.miritra.picapica.offer.favorite.Favorite;
import de.miritra.picapica.raffle.Raffle;
import de.miritra.picapica.saving.Saving;
import de.miritra.picapica.sponsoring.Sponsoring;
import de.miritra.picapica.start.appversion.AppVersion;
import de.miritra.picapica.user.User;
import de.miritra.picapica.webview.WebviewContent;
import de.miritra.qnect.sync.domain.model.DifferentialUpdate;
import de.miritra.qnect.sync.domain.model.FullUpdate;
import de.miritra.qnect.sync.domain.model.IdDiffImpl;
import de.miritra.qnect.sync.domain.model.SingleUpdate;
import de.miritra.qnect.sync.domain.model.SyncData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Changes implements SyncData {

	/**
	 * Time of this payload, returned unchanged by timestamp().
	 */
	private long timestamp;

	/**
	 * Per-entity diffs, each wrapped unchanged, even when null, in a DifferentialUpdate.
	 */
	private IdDiffImpl<Category> categories;
	private IdDiffImpl<Company> companies;
	private IdDiffImpl<CompanyLocation> companyLocations;
	private IdDiffImpl<Favorite> favorites;
	private IdDiffImpl<Offer> offers;
	private IdDiffImpl<Raffle> raffles;
	private IdDiffImpl<Saving> savings;
	private IdDiffImpl<SliderItem> sliderItems;
	private IdDiffImpl<WebviewContent> webviewContent;

	private Sponsoring sponsoring;
	private User user;

	/**
	 * Ordered id lists that fullUpdates converts into OfferOrder, RedeemedCoupon and
	 * SliderItemOrder rows.
	 */
	private List<Long> offerOrder;
	private List<Long> redeemedCoupons;
	private List<Long> sliderItemOrder;

	/**
	 * Version strings, turned into AppVersion rows only when present.
	 */
	private List<String> appVersions;

	@Override
	public long timestamp() {
		return timestamp;
	}

	@Override
	public List differentialUpdates() {
		List result = new ArrayList();
		result.add(new DifferentialUpdate(Category.class, categories));
		result.add(new DifferentialUpdate(Company.class, companies));
		result.add(new DifferentialUpdate(CompanyLocation.class, companyLocations));
		result.add(new DifferentialUpdate(Favorite.class, favorites));
		result.add(new DifferentialUpdate(Offer.class, offers));
		result.add(new DifferentialUpdate(Raffle.class, raffles));
		result.add(new DifferentialUpdate(Saving.class, savings));
		result.add(new DifferentialUpdate(SliderItem.class, sliderItems));
		result.add(new DifferentialUpdate(WebviewContent.class, webviewContent));
		return result;
	}

	@Override
	public List singleUpdates() {
		List result = new ArrayList();
		result.add(new SingleUpdate(Sponsoring.class, sponsoring));
		result.add(new SingleUpdate(User.class, user));
		return result;
	}

	@Override
	public List fullUpdates() {
		List result = new ArrayList();

		List offerOrders = OfferOrder.toOfferOrders(offerOrder);
		result.add(new FullUpdate(OfferOrder.class, offerOrders));

		if (appVersions != null) {
			result.add(new FullUpdate(AppVersion.class, AppVersion.toAppVersions(appVersions)));
		}

		List newRedeemedCoupons;
		if (redeemedCoupons != null) {
			newRedeemedCoupons = RedeemedCoupon.toRedeemedCoupons(redeemedCoupons);
		} else {
			newRedeemedCoupons = Collections.emptyList();
		}
		result.add(new FullUpdate(RedeemedCoupon.class, newRedeemedCoupons));

		List sliderItemOrders = SliderItemOrder.createOrders(sliderItemOrder);
		result.add(new FullUpdate(SliderItemOrder.class, sliderItemOrders));

		return result;
	}
}
