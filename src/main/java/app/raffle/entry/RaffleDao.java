/*
 * Extends the sync handler base with two raffle reads: image values and a date-based observable
 * query.
 */
package app.raffle.entry;

import app.sync2.BaseSyncHandler;

import io.reactivex.Flowable;

import java.util.Date;
import java.util.List;

public abstract class RaffleDao extends BaseSyncHandler {

	public abstract List getImages();

	public abstract Flowable observeLatestRaffle(Date now);
}
