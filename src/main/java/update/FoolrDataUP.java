package update;

import android.os.Binder;

/**
 * The binder through which a floor-data update would be reached (NewUpData keeps a field of this
 * type; nothing calls it yet).
 */
public class FoolrDataUP extends Binder {
}
