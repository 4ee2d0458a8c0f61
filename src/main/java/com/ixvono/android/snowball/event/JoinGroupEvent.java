/*
 * Event carrying one String group id, read back through getId.
 */
package com.ixvono.android.snowball.event;

public class JoinGroupEvent {

	private String groupId;

	public JoinGroupEvent(String id) {
		this.groupId = id;
	}

	public String getId() {
		return groupId;
	}

}
