// Stand-in for the DropDownMenu filter library (com.baiiu.filter): a tab row with drop-down
// filter panels, with only the members this app calls.
package com.baiiu.filter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baiiu.filter.adapter.MenuAdapter;

/**
 * A row of tabs over a body. The views put inside the menu (in XML or by addView) are the body's
 * content; the adapter's panels drop down over it. Tapping a tab opens its panel on a dimmed
 * layer, tapping it again, or tapping the dimmed part, closes it.
 */
public class DropDownMenu extends LinearLayout {

    private static final int TAB_COLOR = 0xff333333;
    private static final int TAB_OPEN_COLOR = 0xff2d9cf0;

    private LinearLayout tabRow;
    private FrameLayout body;
    private FrameLayout panelFrame;
    private TextView[] tabs = new TextView[0];
    private View[] panels = new View[0];
    private int openPosition = -1;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        tabRow = new LinearLayout(context);
        tabRow.setOrientation(HORIZONTAL);
        tabRow.setBackgroundColor(Color.WHITE);
        super.addView(tabRow, -1, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));

        body = new FrameLayout(context);
        super.addView(body, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        panelFrame = new FrameLayout(context);
        panelFrame.setBackgroundColor(0x88000000);
        panelFrame.setVisibility(GONE);
        panelFrame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        body.addView(panelFrame, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /** Children given to the menu become the body's content, under the panels. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (body == null) {
            super.addView(child, index, params);
        } else {
            body.addView(child, body.indexOfChild(panelFrame), params);
        }
    }

    public void setMenuAdapter(MenuAdapter adapter) {
        close();
        tabRow.removeAllViews();
        panelFrame.removeAllViews();
        int count = adapter == null ? 0 : adapter.getMenuCount();
        tabs = new TextView[count];
        panels = new View[count];
        for (int i = 0; i < count; i++) {
            tabs[i] = makeTab(adapter.getMenuTitle(i), i);
            tabRow.addView(tabs[i], new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));

            View panel = adapter.getView(i, panelFrame);
            if (panel != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = adapter.getBottomMargin(i);
                if (panel.getParent() instanceof ViewGroup) {
                    ((ViewGroup) panel.getParent()).removeView(panel);
                }
                // A tap inside the panel must not reach the dimmed layer and close it.
                panel.setClickable(true);
                panel.setVisibility(GONE);
                panelFrame.addView(panel, params);
                panels[i] = panel;
            }
        }
    }

    private TextView makeTab(String title, final int position) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(TAB_COLOR);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (openPosition == position) {
                    close();
                } else {
                    open(position);
                }
            }
        });
        return tab;
    }

    private void open(int position) {
        close();
        if (panels[position] == null) {
            return;
        }
        openPosition = position;
        panels[position].setVisibility(VISIBLE);
        panelFrame.setVisibility(VISIBLE);
        tabs[position].setTextColor(TAB_OPEN_COLOR);
    }

    /** Sets the title shown on the tab at position. */
    public void setPositionIndicatorText(int position, String text) {
        if (position >= 0 && position < tabs.length) {
            tabs[position].setText(text);
        }
    }

    /** Closes the open panel, if any. */
    public void close() {
        if (openPosition >= 0) {
            if (panels[openPosition] != null) {
                panels[openPosition].setVisibility(GONE);
            }
            tabs[openPosition].setTextColor(TAB_COLOR);
        }
        openPosition = -1;
        panelFrame.setVisibility(GONE);
    }

    private int dp(int dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics()) + 0.5f);
    }
}
