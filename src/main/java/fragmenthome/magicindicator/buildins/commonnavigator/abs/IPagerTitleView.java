package fragmenthome.magicindicator.buildins.commonnavigator.abs;

/**
 * 共导航器中的指示器标题
 */
public interface IPagerTitleView {
    /**
     * 普通--》选中
     * @param index 位置
     * @param totalCount 总页数
     */
    void onSelected(int index, int totalCount);

    /**
     * 选中--》普通
     * @param index 位置
     * @param totalCount 总页数
     */
    void onDeselected(int index, int totalCount);

    /**
     *
     * @param index 即将到达者的位置
     * @param totalCount 总页数
     * @param enterPercent 入场百分比(普通->选中)
     * @param isLeftToRight 是否从左到右离开
     */
    void onEnter(int index, int totalCount, float enterPercent, boolean isLeftToRight);

    /**
     *
     * @param index 即将离开者的位置
     * @param totalCount 总页数
     * @param leavePercent 离场百分比(选中->普通)
     * @param isLeftToRight 是否从左到右离开
     */
    void onLeave(int index, int totalCount, float leavePercent, boolean isLeftToRight);
}
