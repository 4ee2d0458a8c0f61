/*
 * Holds one profile field from a reply. Only textValue can change, so an edit updates the shown
 * value while the key, label and options stay as they were sent.
 */
package com.ixvono.android.snowball.bean;

import java.io.Serializable;

/**
 * One editable profile field: its key, label, current value and, for choice fields, the options.
 */
public class UserFiled implements Serializable {

    private String field;
    private String text;
    private String textValue;
    private String[] options;

    public String getField() {
        return field;
    }

    public String getText() {
        return text;
    }

    public String getTextValue() {
        return textValue;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    /**
     * Returns the array itself, so changes made by the caller show up here.
     */
    public String[] getOptions() {
        return options;
    }
}
