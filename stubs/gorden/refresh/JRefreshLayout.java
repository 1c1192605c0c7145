/*
 * Stand-in for gorden.refresh.JRefreshLayout (JRefreshLayout library, not served here): a
 * pull-to-refresh layout around one content view. When the content is at its top, a downward drag
 * pulls the content and the header (setHeaderView, placed above the content) down at half the
 * finger's distance. Released at or past the header's height it starts a refresh: the listener's
 * onRefresh runs and the header stays shown (setKeepHeaderWhenRefresh(true)) or slides away;
 * refreshComplete ends it and slides the header back. Released short of it, it slides back.
 * setRefreshEnable(false) lets every touch through to the content. A header implementing
 * JRefreshHeader is told each step.
 */
package gorden.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

public class JRefreshLayout extends FrameLayout {

    /** Told when a pull (or a call) starts a refresh. */
    public interface JRefreshListener {
        void onRefresh(JRefreshLayout refreshLayout);
    }

    private static final float DRAG_RATE = 0.5f;
    private static final long SCROLL_DURATION = 250;

    private final int touchSlop;
    private View headerView;
    private JRefreshListener refreshListener;
    private boolean refreshEnable = true;
    private boolean keepHeaderWhenRefresh;
    private boolean refreshing;

    private int offset;
    private float downY;
    private float lastY;
    private boolean dragging;
    private ValueAnimator scrollAnimator;

    public JRefreshLayout(Context context) {
        this(context, null);
    }

    public JRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Puts this view above the content as the header, replacing the previous one. */
    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        if (header != null) {
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            if (lp == null) {
                lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            addView(header, 0, lp);
            header.setTranslationY(offset);
        }
    }

    /** True: the header stays shown while refreshing; false: it slides away when the refresh starts. */
    public void setKeepHeaderWhenRefresh(boolean keep) {
        keepHeaderWhenRefresh = keep;
    }

    public void setJRefreshListener(JRefreshListener listener) {
        refreshListener = listener;
    }

    /** False: pulls are ignored and the content gets every touch. */
    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
    }

    /** Ends the refresh and slides the header back. */
    public void refreshComplete(boolean isSuccess) {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        if (headerView instanceof JRefreshHeader) {
            ((JRefreshHeader) headerView).onComplete(this, isSuccess);
        }
        scrollTo(0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (headerView != null && headerView.getVisibility() != GONE) {
            // the header rests just above the content, out of sight until pulled
            int height = headerView.getMeasuredHeight();
            headerView.layout(getPaddingLeft(), getPaddingTop() - height,
                    getPaddingLeft() + headerView.getMeasuredWidth(), getPaddingTop());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!refreshEnable || refreshing || getContentView() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging && dy > touchSlop && !canContentScrollUp()) {
                    startDrag(ev.getY());
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!refreshEnable || refreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                return !canContentScrollUp();
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (ev.getY() - downY > touchSlop && !canContentScrollUp()) {
                        startDrag(ev.getY());
                    }
                    return dragging;
                }
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                moveTo(Math.max(0, offset + Math.round(dy * DRAG_RATE)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    onRelease();
                    return true;
                }
                return false;
            default:
                return dragging;
        }
    }

    private void startDrag(float y) {
        dragging = true;
        lastY = y;
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        if (offset == 0 && headerView instanceof JRefreshHeader) {
            ((JRefreshHeader) headerView).onPrepare(this);
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void onRelease() {
        int refreshHeight = getRefreshHeight();
        if (refreshHeight > 0 && offset >= refreshHeight) {
            refreshing = true;
            if (headerView instanceof JRefreshHeader) {
                ((JRefreshHeader) headerView).onRefresh(this);
            }
            scrollTo(keepHeaderWhenRefresh ? refreshHeight : 0);
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        } else {
            scrollTo(0);
        }
    }

    /** Height a pull has to reach to refresh: the header's height. */
    private int getRefreshHeight() {
        return headerView == null ? 0 : headerView.getMeasuredHeight();
    }

    private void scrollTo(final int target) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        if (offset == target) {
            if (target == 0) {
                onBackAtRest();
            }
            return;
        }
        scrollAnimator = ValueAnimator.ofInt(offset, target);
        scrollAnimator.setDuration(SCROLL_DURATION);
        scrollAnimator.setInterpolator(new DecelerateInterpolator());
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        scrollAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && target == 0) {
                    onBackAtRest();
                }
            }
        });
        scrollAnimator.start();
    }

    private void onBackAtRest() {
        if (!refreshing && headerView instanceof JRefreshHeader) {
            ((JRefreshHeader) headerView).onReset(this);
        }
    }

    private void moveTo(int newOffset) {
        offset = newOffset;
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(newOffset);
        }
        if (headerView != null) {
            headerView.setTranslationY(newOffset);
            if (headerView instanceof JRefreshHeader) {
                int refreshHeight = getRefreshHeight();
                float percent = refreshHeight > 0 ? newOffset * 1f / refreshHeight : 0;
                ((JRefreshHeader) headerView).onScroll(this, newOffset, percent, refreshing);
            }
        }
    }

    /** The first child that is not the header. */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView) {
                return child;
            }
        }
        return null;
    }

    private boolean canContentScrollUp() {
        View content = getContentView();
        return content != null && content.canScrollVertically(-1);
    }
}
