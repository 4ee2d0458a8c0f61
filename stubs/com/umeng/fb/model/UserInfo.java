/*
 * Stand-in for Umeng feedback's user info (com.umeng.fb.model.UserInfo), which no registry serves:
 * holds the contact map the app fills in.
 */
package com.umeng.fb.model;

import java.util.Map;

public class UserInfo {

    private Map<String, String> contact;

    public Map<String, String> getContact() {
        return contact;
    }

    public void setContact(Map<String, String> contact) {
        this.contact = contact;
    }
}
