/*
 * Holds one slider entry: an id, an image string and three optional target ids (offer, raffle,
 * webview content), each of which may be null. Equality and hashing cover all five fields; both
 * call methods on image directly, so image is expected to be non-null.
 */
package de.miritra.picapica.landing.slideritem;

import de.miritra.qnect.sync.room.IdDiffSynchronizedModel;

import java.util.Objects;

public class SliderItem implements IdDiffSynchronizedModel {

	public long getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public Long getOfferId() {
		return offerId;
	}

	public Long getRaffleId() {
		return raffleId;
	}

	public Long getWebviewContentId() {
		return webviewContentId;
	}

	private long id;
	private String image;
	private Long offerId;
	private Long raffleId;
	private Long webviewContentId;

	public SliderItem(long id, String image, Long offerId, Long raffleId, Long webviewContentId) {
		this.id = id;
		this.image = image;
		this.offerId = offerId;
		this.raffleId = raffleId;
		this.webviewContentId = webviewContentId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		SliderItem that = (SliderItem)o;

		// The primitive id is checked first. The nullable ids go through Objects.equals, which
		// counts two nulls as equal.
		if (id != that.id) {
			return false;
		}
		if (!image.equals(that.image)) {
			return false;
		}
		if (!Objects.equals(offerId, that.offerId)) {
			return false;
		}
		if (!Objects.equals(webviewContentId, that.webviewContentId)) {
			return false;
		}
		return Objects.equals(raffleId, that.raffleId);
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into an int by XORing its high and low halves, e.g. id 0x100000002
		// gives 1 ^ 2 = 3. Each further field is mixed in with factor 31, and a null id counts as
		// 0.
		int result = (int)(id ^ (id >>> 32));
		result = 31 * result + image.hashCode();
		result = 31 * result + (offerId != null ? offerId.hashCode() : 0);
		result = 31 * result + (raffleId != null ? raffleId.hashCode() : 0);
		result = 31 * result + (webviewContentId != null ? webviewContentId.hashCode() : 0);
		return result;
	}

}
