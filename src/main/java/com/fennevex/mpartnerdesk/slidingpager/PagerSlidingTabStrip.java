package com.fennevex.mpartnerdesk.slidingpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs over a ViewPager, with an indicator line under the selected tab that follows the
 * pager while it scrolls. Adapters that implement IconTabProvider get icon tabs (ImageButton),
 * the others text tabs (TextView) titled by getPageTitle. Adapters that implement TabConfigurator
 * style the active and inactive tabs themselves.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Adapters whose tabs show an icon instead of a title.
     */
    public interface IconTabProvider {
        int getPageIconResourceId(int position);

        int getIconReselectedResourceId(int position);
    }

    /**
     * Adapters that style the selected tab and the other tabs themselves.
     */
    public interface TabConfigurator {
        void configureActiveTab(View tab, int position);

        void configureInactiveTab(View tab, int position);
    }

    public LinearLayout tabsContainer;
    public ViewPager pager;
    /** Page the indicator starts from, and how far (0 to 1) it has moved towards the next one. */
    public int currentPosition = 0;
    public float currentPositionOffset = 0f;
    /** When true, the strip is padded so that the first and last tabs can sit in the middle. */
    public boolean centerTabs = false;
    public int leftPadding = 0;
    public int rightPadding = 0;
    /** Distance kept from the left edge when scrolling to a tab; 0 means half the width. */
    public int scrollOffset = 0;

    private final PageListener pageListener = new PageListener();
    private ViewPager.OnPageChangeListener delegatePageListener;
    private int tabCount;
    private int selectedPosition = 0;

    private final Paint rectPaint;
    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int indicatorHeight;
    private int underlineHeight;
    private int tabPadding;
    private int tabTextSize;
    private int tabTextColor = 0xFF666666;
    private int selectedTabTextColor = 0xFF000000;
    private int tabBackgroundResId = 0;
    private int lastScrollX = 0;

    private final LinearLayout.LayoutParams expandedTabLayoutParams;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm);
        underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm);
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, dm);

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);

        expandedTabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
    }

    /**
     * Binds the strip to the pager and builds one tab per page. The pager must have its adapter.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /**
     * The listener hears the pager's page changes through the strip.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            if (adapter instanceof IconTabProvider) {
                addIconTab(i, ((IconTabProvider) adapter).getPageIconResourceId(i));
            } else {
                CharSequence title = adapter.getPageTitle(i);
                addTextTab(i, title == null ? "" : title.toString());
            }
        }
        updateTabStyles();
        getViewTreeObserver().addOnGlobalLayoutListener(new FirstLayoutListener());
    }

    private void addTextTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        addTab(position, tab);
    }

    private void addIconTab(final int position, int resId) {
        ImageButton tab = new ImageButton(getContext());
        if (resId != 0) {
            tab.setImageResource(resId);
        }
        addTab(position, tab);
    }

    private void addTab(final int position, View tab) {
        tab.setFocusable(true);
        tab.setOnClickListener(new TabClickListener(position));
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tabsContainer.addView(tab, position, expandedTabLayoutParams);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            if (tabBackgroundResId != 0) {
                v.setBackgroundResource(tabBackgroundResId);
            } else if (v instanceof ImageButton) {
                v.setBackgroundColor(Color.TRANSPARENT);
            }
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                tab.setTypeface(null, Typeface.BOLD);
            }
        }
        selectTab(selectedPosition);
    }

    /**
     * Scrolls the strip so that the tab at position, moved on by offset pixels, sits scrollOffset
     * from the left edge.
     */
    public void scrollToChild(int position, int offset) {
        if (tabCount == 0 || tabsContainer.getChildAt(position) == null) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    /**
     * Marks the tab at position as selected and the others as not, letting a TabConfigurator
     * adapter style them.
     */
    public void selectTab(int position) {
        selectedPosition = position;
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        for (int i = 0; i < tabCount; i++) {
            View tab = tabsContainer.getChildAt(i);
            if (tab == null) {
                continue;
            }
            boolean selected = i == position;
            tab.setSelected(selected);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(selected ? selectedTabTextColor : tabTextColor);
            }
            if (adapter instanceof TabConfigurator) {
                if (selected) {
                    ((TabConfigurator) adapter).configureActiveTab(tab, i);
                } else {
                    ((TabConfigurator) adapter).configureInactiveTab(tab, i);
                }
            } else if (adapter instanceof IconTabProvider && tab instanceof ImageButton) {
                int resId = selected ? ((IconTabProvider) adapter).getIconReselectedResourceId(i)
                        : ((IconTabProvider) adapter).getPageIconResourceId(i);
                if (resId != 0) {
                    ((ImageButton) tab).setImageResource(resId);
                }
            }
        }
    }

    public void setIndicatorColorResource(int resId) {
        this.indicatorColor = ContextCompat.getColor(getContext(), resId);
        this.selectedTabTextColor = this.indicatorColor;
        invalidate();
    }

    public void setTabBackground(int resId) {
        this.tabBackgroundResId = resId;
        updateTabStyles();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        final int height = getHeight();

        // the line under the whole strip
        rectPaint.setColor(underlineColor);
        canvas.drawRect(tabsContainer.getLeft(), height - underlineHeight, tabsContainer.getRight(), height, rectPaint);

        // the indicator under the current tab, sliding towards the next one while the pager moves
        View currentTab = tabsContainer.getChildAt(currentPosition);
        if (currentTab == null) {
            return;
        }
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(lineLeft + tabsContainer.getLeft(), height - indicatorHeight, lineRight + tabsContainer.getLeft(), height, rectPaint);
    }

    /**
     * Selects the page of a tapped tab.
     */
    private class TabClickListener implements OnClickListener {
        private final int position;

        TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            pager.setCurrentItem(position);
        }
    }

    /**
     * Runs once, after the first layout, when the tab widths are known.
     */
    private class FirstLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
            View firstTab = tabsContainer.getChildAt(0);
            if (centerTabs && firstTab != null) {
                leftPadding = rightPadding = (getWidth() / 2) - (firstTab.getWidth() / 2);
            }
            setPadding(leftPadding, getPaddingTop(), rightPadding, getPaddingBottom());
            if (scrollOffset == 0) {
                scrollOffset = (getWidth() / 2) - leftPadding;
            }
            currentPositionOffset = 0f;
            currentPosition = pager.getCurrentItem();
            scrollToChild(currentPosition, 0);
            selectTab(currentPosition);
        }
    }

    /**
     * Moves the indicator with the pager and passes every event on to the listener set through
     * setOnPageChangeListener.
     */
    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                scrollToChild(position, (int) (positionOffset * tab.getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }
}
