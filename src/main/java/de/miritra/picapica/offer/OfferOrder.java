/*
 * Pairs an offer id with a display position. toOfferOrders turns an ordered id list into these
 * pairs, so each id's list index becomes its stored position.
 */
package de.miritra.picapica.offer;

import java.util.ArrayList;
import java.util.List;

import model.OfferIdentifiable;

public class OfferOrder implements OfferIdentifiable
{
    private long offerId;

    private int position;

    /**
     * For example, [42, 7, 42] gives (42,0), (7,1), (42,2): duplicates are kept at each of their
     * positions. An empty list gives an empty result.
     */
    public static List<OfferOrder> toOfferOrders(List<Long> ids)
    {
        List<OfferOrder> offerOrders = new ArrayList<>(ids.size());
        for (int i = 0; i < ids.size(); ++i)
        {
            offerOrders.add(new OfferOrder(ids.get(i), i));
        }

        return offerOrders;
    }

    public long getOfferId()
    {
        return offerId;
    }

    public int getPosition()
    {
        return position;
    }

    public OfferOrder(long offerId, int position)
    {
        this.offerId = offerId;
        this.position = position;
    }
}
