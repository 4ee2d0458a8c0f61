/*
 * Event carrying one long post id, read back through getId.
 */
package com.ixvono.android.snowball.event;

public class DelCollectPostEvent {

	private long postId;

	public DelCollectPostEvent(long id) {
		this.postId = id;
	}

	public long getId() {
		return postId;
	}

}
