/*
 * Holds one code string, set at construction, which Gson writes and reads under the key "code".
 */
package de.miritra.picapica.sponsoring;

import com.google.gson.annotations.SerializedName;

public class SponsoringCode {
    @SerializedName("code")
    private String code;

    public SponsoringCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
