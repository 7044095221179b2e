/*
 * Data holder mapped by Gson: the JSON keys voteStart and voteEnd fill start and end, while code
 * uses its own field name. After parsing, only code can be changed.
 */
package de.miritra.picapica.sponsoring;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

public class Sponsoring {
    @SerializedName("voteStart")
    private Date start;

    @SerializedName("voteEnd")
    private Date end;

    private String code;

    public String getCode() {
        return code;
    }

    public Date getEnd() {
        return end;
    }

    public Date getStart() {
        return start;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
