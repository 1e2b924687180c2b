// Stand-in for DropDownMenu (com.yyydjk.library): a row of tab headers above a content view; tapping a
// tab shows its popup view over the content with a dim mask, a second tap or a tap on the mask hides it.
package com.yyydjk.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class DropDownMenu extends LinearLayout {

    private static final int TEXT_COLOR = 0xFF333333;
    private static final int OPEN_COLOR = 0xFFE5352C;

    private final LinearLayout mTabBar;
    private final FrameLayout mContainer;
    private final View mMask;
    /** Index of the open tab, -1 when closed. */
    private int mCurrent = -1;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTabBar = new LinearLayout(context);
        mTabBar.setBackgroundColor(Color.WHITE);
        mContainer = new FrameLayout(context);
        mMask = new View(context);
        mMask.setBackgroundColor(0x88000000);
        mMask.setVisibility(GONE);
        mMask.setOnClickListener(v -> closeMenu());
    }

    /** Builds one tab per text; popupViews.get(i) belongs to tabTexts.get(i); contentView fills the rest. */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        int tabHeight = (int) (45 * getResources().getDisplayMetrics().density);
        addView(mTabBar, new LayoutParams(LayoutParams.MATCH_PARENT, tabHeight));
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mContainer.addView(contentView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mContainer.addView(mMask, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        for (int i = 0; i < tabTexts.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setTextColor(TEXT_COLOR);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> switchMenu(index));
            mTabBar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            View popup = popupViews.get(i);
            popup.setVisibility(GONE);
            mContainer.addView(popup, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    private void switchMenu(int index) {
        if (mCurrent == index) {
            closeMenu();
            return;
        }
        closeMenu();
        mCurrent = index;
        ((TextView) mTabBar.getChildAt(index)).setTextColor(OPEN_COLOR);
        popupAt(index).setVisibility(VISIBLE);
        mMask.setVisibility(VISIBLE);
    }

    /** Popups follow the content and the mask in the container. */
    private View popupAt(int index) {
        return mContainer.getChildAt(index + 2);
    }

    /** Sets the text of the open tab. */
    public void setTabText(String text) {
        if (mCurrent != -1) ((TextView) mTabBar.getChildAt(mCurrent)).setText(text);
    }

    public void closeMenu() {
        if (mCurrent == -1) return;
        ((TextView) mTabBar.getChildAt(mCurrent)).setTextColor(TEXT_COLOR);
        popupAt(mCurrent).setVisibility(GONE);
        mMask.setVisibility(GONE);
        mCurrent = -1;
    }
}
