package de.miritra.picapica.offer;

/**
 * Room type converter: a profit type is stored as its enum name (the queries compare 'AMOUNT',
 * 'PERCENT', 'UNDEFINED').
 */
public class ProfitTypeConverter {

    public String fromProfitType(Offer.ProfitType profitType) {
        return profitType == null ? null : profitType.name();
    }

    public Offer.ProfitType toProfitType(String name) {
        return name == null ? null : Offer.ProfitType.valueOf(name);
    }
}
