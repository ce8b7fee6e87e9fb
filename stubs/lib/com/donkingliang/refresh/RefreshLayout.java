// Stand-in for RefreshLayout (com.donkingliang.refresh), written for this app from its callers: only
// the members this app calls. It is not the library itself (no animations, no nested scrolling).
package com.donkingliang.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Wraps one content view. Dragging down while the content is at its top pulls the header into
 * view; releasing once the header is fully shown calls onRefresh, and the header stays until
 * finishRefresh. Dragging up while the content is at its end, with more to load, calls onLoadMore
 * once the footer is fully shown, and the footer stays until finishLoadMore.
 */
public class RefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = -1;

    private final int touchSlop;

    private View header;
    private View footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private boolean refreshEnable = true;
    private boolean hasMore = true;
    private boolean refreshing;
    private boolean loading;

    private float downY;
    private int pullDirection = PULL_NONE;
    private int pullDistance;
    private boolean loadMoreFiredThisGesture;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
    }

    public void setHeaderView(View view) {
        if (header != null) {
            removeView(header);
        }
        header = view;
        if (view != null) {
            addView(view);
            if (view instanceof HeaderView) {
                ((HeaderView) view).setStatus(refreshing ? HeaderView.TEXT_REFRESHING : HeaderView.TEXT_PULL);
            }
        }
    }

    public void setFooterView(View view) {
        if (footer != null) {
            removeView(footer);
        }
        footer = view;
        if (view != null) {
            addView(view);
            if (view instanceof FooterView) {
                ((FooterView) view).setHasMore(hasMore);
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * Ends a refresh: hides the header. Whether more can load is left to finishLoadMore.
     */
    public void finishRefresh(boolean success) {
        refreshing = false;
        if (header instanceof HeaderView) {
            ((HeaderView) header).setStatus(HeaderView.TEXT_PULL);
        }
        if (getScrollY() < 0 && pullDirection == PULL_NONE) {
            scrollTo(0, 0);
        }
    }

    /**
     * Ends a load: hides the footer; hasMore false stops further loads until a later call allows them.
     */
    public void finishLoadMore(boolean success, boolean hasMore) {
        loading = false;
        this.hasMore = hasMore;
        if (footer instanceof FooterView) {
            ((FooterView) footer).setHasMore(hasMore);
        }
        if (getScrollY() > 0 && pullDirection == PULL_NONE) {
            scrollTo(0, 0);
        }
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (child != header && child != footer) {
                contentWidth = child.getMeasuredWidth();
                contentHeight = child.getMeasuredHeight();
            }
        }
        int width = resolveSize(Math.max(contentWidth + getPaddingLeft() + getPaddingRight(),
                getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(contentHeight + getPaddingTop() + getPaddingBottom(),
                getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = top;
        View content = getContent();
        if (content != null && content.getVisibility() != GONE) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
            bottom = content.getBottom();
        }
        // Header just above the visible area, footer just below it: both hidden at rest.
        if (header != null && header.getVisibility() != GONE) {
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
        if (footer != null && footer.getVisibility() != GONE) {
            int footerTop = Math.max(bottom, (b - t) - getPaddingBottom());
            footer.layout(left, footerTop, left + footer.getMeasuredWidth(), footerTop + footer.getMeasuredHeight());
        }
        if (refreshing) {
            scrollTo(0, -headerHeight());
        } else if (loading) {
            scrollTo(0, footerHeight());
        }
    }

    private int headerHeight() {
        return header == null ? 0 : header.getMeasuredHeight();
    }

    private int footerHeight() {
        return footer == null ? 0 : footer.getMeasuredHeight();
    }

    /** Distance a pull down has to reach before release refreshes. */
    private int refreshThreshold() {
        return Math.max(headerHeight(), touchSlop);
    }

    /** Distance a pull up has to reach before loading starts. */
    private int loadMoreThreshold() {
        return Math.max(footerHeight(), touchSlop);
    }

    private boolean canPullDown() {
        View content = getContent();
        return isEnabled() && refreshEnable && !refreshing && !loading
                && content != null && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View content = getContent();
        return isEnabled() && !refreshing && !loading
                && content != null && !content.canScrollVertically(1);
    }

    /** Starts a pull when the finger has moved past the touch slop in a direction that allows one. */
    private boolean startPullIfNeeded(float y) {
        float dy = y - downY;
        if (dy > touchSlop && canPullDown()) {
            pullDirection = PULL_DOWN;
        } else if (dy < -touchSlop && canPullUp()) {
            pullDirection = PULL_UP;
        }
        return pullDirection != PULL_NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullDirection = PULL_NONE;
                loadMoreFiredThisGesture = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return pullDirection != PULL_NONE || startPullIfNeeded(ev.getY());
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullDirection = PULL_NONE;
                loadMoreFiredThisGesture = false;
                return isEnabled();
            case MotionEvent.ACTION_MOVE:
                if (pullDirection != PULL_NONE || startPullIfNeeded(ev.getY())) {
                    pullTo(ev.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (pullDirection != PULL_NONE || startPullIfNeeded(ev.getY())) {
                    pullTo(ev.getY());
                    release();
                }
                pullDirection = PULL_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (pullDirection != PULL_NONE) {
                    pullDirection = PULL_NONE;
                    settle();
                }
                return true;
            default:
                return true;
        }
    }

    private void pullTo(float y) {
        if (pullDirection == PULL_DOWN) {
            pullDistance = Math.max(0, Math.round(y - downY));
            scrollTo(0, -pullDistance);
            if (header instanceof HeaderView) {
                ((HeaderView) header).setStatus(pullDistance >= refreshThreshold()
                        ? HeaderView.TEXT_RELEASE : HeaderView.TEXT_PULL);
            }
        } else if (pullDirection == PULL_UP) {
            pullDistance = Math.max(0, Math.round(downY - y));
            scrollTo(0, pullDistance);
            if (pullDistance >= loadMoreThreshold()) {
                startLoadMore();
            }
        }
    }

    private void release() {
        if (pullDirection == PULL_DOWN && pullDistance >= refreshThreshold() && !refreshing
                && refreshListener != null) {
            refreshing = true;
            pullDirection = PULL_NONE;
            scrollTo(0, -headerHeight());
            if (header instanceof HeaderView) {
                ((HeaderView) header).setStatus(HeaderView.TEXT_REFRESHING);
            }
            refreshListener.onRefresh();
            return;
        }
        pullDirection = PULL_NONE;
        settle();
    }

    private void startLoadMore() {
        if (loading || loadMoreFiredThisGesture || !hasMore || loadMoreListener == null) {
            return;
        }
        loading = true;
        loadMoreFiredThisGesture = true;
        loadMoreListener.onLoadMore();
    }

    /** Moves back to the resting position, or to the one that shows a running refresh or load. */
    private void settle() {
        if (refreshing) {
            scrollTo(0, -headerHeight());
        } else if (loading) {
            scrollTo(0, footerHeight());
        } else {
            scrollTo(0, 0);
        }
    }
}
