/*
 * Holds one entry of an area-code list: a name, a code and a display text.
 */
package com.ixvono.android.snowball.bean;

/**
 * A phone area code; an entry made with only a name is an index header and has no code.
 */
public class AreaCode {

    private String name;
    private String code;
    private String show;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getShow() {
        return show;
    }

    public AreaCode() {
    }

    /**
     * This constructor leaves code and show null, which is how a header entry is told apart from a
     * real code.
     */
    public AreaCode(String name) {
        this.name = name;
    }
}
