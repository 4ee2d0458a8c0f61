package com.ixvono.android.snowball.bean;

import java.io.Serializable;

/**
 * The paging data of a group list reply.
 */
public class GroupDataInfo implements Serializable {
}
