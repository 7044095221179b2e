package de.miritra.picapica.sponsoring;

import java.util.Date;

import r4.c_2;

/**
 * start and end are tagged voteStart and voteEnd. code is the only field with a setter.
 */
public class Sponsoring {
    @c_2("voteStart")
    private Date start;

    @c_2("voteEnd")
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
