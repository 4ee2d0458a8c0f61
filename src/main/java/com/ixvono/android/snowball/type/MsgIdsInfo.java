/*
 * A Serializable pairing of a uid with the message ids from a list, stored as a set so duplicate
 * ids collapse to one entry.
 */
package com.ixvono.android.snowball.type;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MsgIdsInfo implements Serializable{

    public long uid;
	public Set<Long> msgIdsSet;
	private static final long serialVersionUID = 1L;
	public MsgIdsInfo(long uid,List<Long> msgIds){
        this.uid=uid;
        this.msgIdsSet=new HashSet<Long>();
        this.msgIdsSet.addAll(msgIds);
    }
}
