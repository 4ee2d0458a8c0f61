package com.ixvono.android.snowball.utils;

import java.util.Collection;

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
	public static<T> int size(Collection collection){
		return collection==null?0:collection.size();
	}
}
