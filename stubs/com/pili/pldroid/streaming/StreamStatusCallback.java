/*
 * Stand-in for Pili streaming's status callback (com.pili.pldroid.streaming.StreamStatusCallback),
 * which no registry serves.
 */
package com.pili.pldroid.streaming;

public interface StreamStatusCallback {

    void notifyStreamStatusChanged(StreamingProfile.StreamStatus status);
}
