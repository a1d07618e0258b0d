package fragmenthome.magicindicator.buildins.commonnavigator.abs;

import fragmenthome.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * 导航器中的指示器
 */
public interface IPagerIndicator {
    /**
     * 共导航调用，告诉指示器如何定位
     * @param dataList 定位信息
     */
    void onPositionDataProvide(List<PositionData> dataList);

    /**
     * 总导航调用
     * @param position 位置
     * @param positionOffset 偏移
     * @param positionOffsetPixels 偏移像素
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * Same three callbacks as the navigator, so a navigator can pass its page events through
     * unchanged.
     */
    void onPageScrollStateChanged(int state);

    void onPageSelected(int position);
}
