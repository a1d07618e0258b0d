/*
 * Contract for a navigator: attach and detach hooks, a data refresh call, and forwarded page
 * scroll, scroll-state and selection events.
 */
package fragmenthome.magicindicator.abs;

/**
 * 导航器接口。具体导航器要处理的事包括：调度指示器及标题。
 */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageScrollStateChanged(int state);

    void onPageSelected(int position);
}
