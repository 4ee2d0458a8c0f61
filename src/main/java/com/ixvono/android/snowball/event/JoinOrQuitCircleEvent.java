/*
 * Event carrying one long circle id, read back through getId.
 */
package com.ixvono.android.snowball.event;

public class JoinOrQuitCircleEvent {

	private long circleId;

	public JoinOrQuitCircleEvent(long circleId) {
		this.circleId = circleId;
	}

	public long getId() {
		return circleId;
	}

}
