package fragmenthome.magicindicator.buildins.commonnavigator.abs;

/**
 * 可测量内容部分的 PagerTitleView
 * 注意：传入的坐标是 PagerTitleView 自己的坐标，而不是屏幕上的坐标.
 */
public interface IMeasurablePagerTitleView extends IPagerTitleView{

    /**
     * PagerTitleView 内容部分离自己左边界的距离
     * @return 内容部分离自己左边界的距离
     */
    int getContentLeft();

    /**
     * PagerTitleView 内容部分离自己上边界的距离
     * @return 内容部分离自己上边界的距离
     */
    int getContentTop();

    /**
     * PagerTitleView 内容部分离自己右边界的距离
     * @return 内容部分离自己右边界的距离
     */
    int getContentRight();

    /**
     * PagerTitleView 内容部分离自己下边界的距离
     * @return 内容部分离自己下边界的距离
     */
    int getContentBottom();


}
