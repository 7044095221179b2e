/*
 * Models one raffle with its texts, image, start and end dates and winners, and implements
 * IdDiffSynchronizedModel through its id. Equality and hashing cover every field, so two instances
 * with the same id but any changed field compare unequal. isEnded compares the current time with
 * the end date.
 */
package de.miritra.picapica.raffle;

import de.miritra.qnect.sync.room.IdDiffSynchronizedModel;

import java.util.Date;
import java.util.Objects;

public class Raffle
    implements IdDiffSynchronizedModel {

    private long id;
    private String title;
    private String subtitle;
    private String description;
    private String image;
    private Date start;
    private Date end;
    private String winners;


    public String getDescription() {
        return description;
    }

    public Date getEnd() {
        return end;
    }

    @Override
    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public Date getStart() {
        return start;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getWinners() {
        return winners;
    }

    public boolean isEnded() {
        // True only once the current time is strictly after end; at the exact end millisecond it
        // is still false. A null end throws.
        return new Date().after(end);
    }

    public Raffle(long id, String title, String subtitle, String description, String image, Date start, Date end, String winners) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.image = image;
        this.start = start;
        this.end = end;
        this.winners = winners;


    }

    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null || getClass() != o.getClass())
            return false;

        Raffle raffle = (Raffle) o;

        if(id != raffle.id)
            return false;
        // Title, subtitle, image, start and end are dereferenced directly, so equals and hashCode
        // require them non-null; description and winners may be null.
        if(!title.equals(raffle.title))
            return false;
        if(!subtitle.equals(raffle.subtitle))
            return false;
        if(!Objects.equals(description, raffle.description))
            return false;
        if(!image.equals(raffle.image))
            return false;
        if(!start.equals(raffle.start))
            return false;
        if(!end.equals(raffle.end))
            return false;
        return Objects.equals(winners, raffle.winners);
    }

    @Override
    public int hashCode() {
        long id = this.id;
        // Folds the 64-bit id into 32 bits by XORing its halves, e.g. id 0x100000002 gives 1 ^ 2 =
        // 3.
        int result = (int) (id ^ (id >>> 32));
        // Each further field is mixed in with the factor 31, over the same fields as equals, so
        // equal raffles hash alike.
        result = 31 * result + title.hashCode();
        result = 31 * result + subtitle.hashCode();
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + image.hashCode();
        result = 31 * result + start.hashCode();
        result = 31 * result + end.hashCode();
        result = 31 * result + (winners != null ? winners.hashCode() : 0);
        return result;
    }
}
