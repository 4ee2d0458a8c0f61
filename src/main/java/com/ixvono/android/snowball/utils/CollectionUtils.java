package com.ixvono.android.snowball.utils;

import java.util.Collection;
import java.util.List;

public class CollectionUtils {
	
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
    
	public static <T> boolean addAll(Collection<? super T> collection, Collection<T> other) {
		if (other == null) {
            return false;
        }
        return collection.addAll(other);
	}
	/**
	 * Appends to list the items of other it does not hold yet; a null other changes nothing.
	 */
	public static <T> void merge(List<T> list, List<T> other) {
		if (other == null) {
			return;
		}
		for (T item : other) {
			if (!list.contains(item)) {
				list.add(item);
			}
		}
	}

	public static<T> int size(Collection collection){
		return collection==null?0:collection.size();
	}
}
