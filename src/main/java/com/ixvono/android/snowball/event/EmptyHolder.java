/*
 * Type with no fields or methods; an instance carries no data.
 */
package com.ixvono.android.snowball.event;

public class EmptyHolder {
}
