/*
 * Enumerates where a badge can anchor: the title view's four sides, its content area's four sides,
 * the two centre axes, and each title-view edge's midpoint.
 */
package fragmenthome.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * Badge 所能依靠的锚点类型
 * TitleView的锚点
 * LEFT,TOP,RIGHT,BOTTOM
 * ContentView的锚点
 * CONTENT_LEFT,CONTENT_TOP,CONTENT_RIGHT,CONTENT_BOTTOM
 * 中心锚点
 * CENTER_X,CENTER_Y
 * TitleView的边缘锚点
 * LEFT_EDGE_CENTER_X,TOP_EDGE_CENTER_Y,RIGHT_EDGE_CENTER_X,BOTTOM_EDGE_CENTER_Y
 */
public enum BadgeAnchor {
    LEFT, TOP,RIGHT,BOTTOM,
    CONTENT_LEFT, CONTENT_TOP,CONTENT_RIGHT,CONTENT_BOTTOM,
    CENTER_X, CENTER_Y,
    LEFT_EDGE_CENTER_X, TOP_EDGE_CENTER_Y, RIGHT_EDGE_CENTER_X, BOTTOM_EDGE_CENTER_Y
}
