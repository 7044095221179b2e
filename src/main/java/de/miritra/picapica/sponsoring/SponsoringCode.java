package de.miritra.picapica.sponsoring;

import com.google.gson.annotations.SerializedName;

/**
 * Holds one value tagged "code" and exposes no setter.
 */
public class SponsoringCode {
    @SerializedName("code")
    private String code;

    public String getCode() {
        return code;
    }
}
