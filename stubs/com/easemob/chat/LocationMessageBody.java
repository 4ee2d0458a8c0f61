// Stand-in for the Easemob 2.x IM SDK (com.easemob.chat.LocationMessageBody), not served; written from the app's callers.
package com.easemob.chat;

public class LocationMessageBody extends MessageBody {

    final String address;
    final double latitude;
    final double longitude;

    public LocationMessageBody(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
