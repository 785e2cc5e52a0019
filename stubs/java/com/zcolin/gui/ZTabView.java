package com.zcolin.gui;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the zcolin GUI library's ZTabView, written for this app from its callers: a
 * horizontal bar of equal-width tabs bound to a ViewPager. Tapping tab i shows page i; the tab of
 * the current page is selected (setSelected), the others are not. Tabs may be added after binding.
 */
public class ZTabView extends LinearLayout {
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageListener;

    public ZTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** A tab: icon on top (selected/normal states), title below. */
    public static class ZTab extends TextView {
        public ZTab(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
        }
    }

    public void initAsTabIcon(ViewPager pager) {
        this.viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageListener != null) {
                    pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                if (pageListener != null) {
                    pageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageListener != null) {
                    pageListener.onPageScrollStateChanged(state);
                }
            }
        });
        selectTab(pager.getCurrentItem());
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageListener = listener;
    }

    /** iconSelected is shown while the tab is selected, iconNormal otherwise. */
    public ZTab getNewIconTab(int iconSelected, int iconNormal, String title) {
        ZTab tab = new ZTab(getContext());
        StateListDrawable icon = new StateListDrawable();
        icon.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(getContext(), iconSelected));
        icon.addState(new int[]{}, ContextCompat.getDrawable(getContext(), iconNormal));
        tab.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        tab.setCompoundDrawablePadding((int) (2 * getResources().getDisplayMetrics().density));
        tab.setText(title);
        return tab;
    }

    public void addZTab(ZTab tab) {
        final int index = getChildCount();
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        tab.setSelected(index == (viewPager == null ? 0 : viewPager.getCurrentItem()));
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(index);
                }
                selectTab(index);
            }
        });
    }

    private void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
