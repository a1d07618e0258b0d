/*
 * Base class for the source of a CommonNavigator's content. Subclasses supply the title count,
 * each title view and the indicator. The final notify methods signal every registered observer,
 * and CommonNavigator rebuilds on either signal.
 */
package fragmenthome.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * CommonNavigator 的数据源：标题个数、每个标题的 View 和指示器。
 */
public abstract class CommonNavigatorAdapter {

    /**
     * Holds the observers. DataSetObservable throws if the same observer is registered twice or
     * unregistered when absent.
     */
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    public final void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    public final void notifyDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }

    public final void notifyDataSetInvalidated() {
        mDataSetObservable.notifyInvalidated();
    }
}
