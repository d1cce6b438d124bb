// Stand-in for the maker's util `CollectionUtils` (only isEmpty is called). Own code.
package id;

import java.util.Collection;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
