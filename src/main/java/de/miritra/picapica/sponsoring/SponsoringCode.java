package de.miritra.picapica.sponsoring;

import r4.c_2;

/**
 * Holds one value tagged "code" and exposes no setter.
 */
public class SponsoringCode {
    @c_2("code")
    private String code;

    public String getCode() {
        return code;
    }
}
