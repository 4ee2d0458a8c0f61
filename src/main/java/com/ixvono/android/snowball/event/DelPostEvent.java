/*
 * Event holding one long post id, exposed through getId.
 */
package com.ixvono.android.snowball.event;

public class DelPostEvent {

	private long postId;

	public DelPostEvent(long id) {
		this.postId = id;
	}

	public long getId() {
		return postId;
	}

}
