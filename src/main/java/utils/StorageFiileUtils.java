/*
 * Only stores the Context given at construction; it adds no behaviour.
 */
package utils;

import android.content.Context;

public class StorageFiileUtils {
    Context mcontext;
    public StorageFiileUtils(Context mcontext) {
        this.mcontext = mcontext;
    }
}
