/*
 * Declares the callbacks a pager navigator receives: attach, detach, data refresh, and page
 * scroll, scroll-state and selection events.
 */
package fragmenthome.cantacts.abs;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();

    void onPageScrolled(int position,float positionOffset, int positionOffsetPixels);

    void onPageScrollStateChanged(int state);

    void onPageSelected(int position);
}
