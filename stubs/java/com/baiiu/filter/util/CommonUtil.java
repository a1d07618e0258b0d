// Stand-in for the DropDownMenu filter library (com.baiiu.filter): a tab row with drop-down
// filter panels, with only the members this app calls.
package com.baiiu.filter.util;

import java.util.Collection;

public class CommonUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
