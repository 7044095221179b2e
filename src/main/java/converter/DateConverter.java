package converter;

import java.util.Date;

/**
 * Room type converter: a Date is stored as its epoch milliseconds, null as NULL. The DAOs call the
 * two directions under several names.
 */
public class DateConverter {

    public Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    public Date dateFromTimestamp(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    public Long toTimestamp(Date date) {
        return dateToTimestamp(date);
    }

    public Long fromDate(Date date) {
        return dateToTimestamp(date);
    }

    public Date toDate(Long timestamp) {
        return dateFromTimestamp(timestamp);
    }

    public Date fromTimestamp(Long timestamp) {
        return dateFromTimestamp(timestamp);
    }
}
