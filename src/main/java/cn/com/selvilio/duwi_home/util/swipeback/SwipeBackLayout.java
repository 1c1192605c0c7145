package cn.com.selvilio.duwi_home.util.swipeback;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

/**
 * Lets the user close a screen by dragging its content away from one edge. The layout holds the
 * screen's content as its only child; a drag that starts at the edge named by the direction mode
 * moves the content with the finger. Released past the swipe-back factor (half the width or height
 * by default) or flung that way, the content slides out and the listener hears
 * onViewSwipeFinished(view, true); otherwise it slides back and the listener hears false.
 * Without a listener, a finished swipe finishes the attached activity.
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * Direction modes: the edge the drag starts from. FROM_LEFT drags the content to the right,
     * the way a screen that slid in from the right leaves again.
     */
    public static final int FROM_TOP = 1;
    public static final int FROM_BOTTOM = 2;
    public static final int FROM_LEFT = 4;
    public static final int FROM_RIGHT = 8;

    private final ViewDragHelper dragHelper;
    private View contentView;
    private Activity activity;
    private OnSwipeBackListener swipeBackListener;

    private int directionMode = FROM_LEFT;
    private float swipeBackFactor = 0.5f;
    private float swipeBackFraction = 0f;
    private boolean swipeBackEnable = true;
    /**
     * True from the moment a drag takes the content until the content has come to rest.
     */
    private boolean swiping = false;
    private int leftOffset = 0;
    private int topOffset = 0;

    public SwipeBackLayout(@NonNull Context context) {
        this(context, null);
    }

    public SwipeBackLayout(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeBackLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, 1f, new DragHelperCallback());
        setDirectionMode(directionMode);
    }

    /**
     * Moves the activity's content into this layout and puts the layout in its place in the
     * window, so the whole screen can be swiped away. Call after setContentView.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decorView.getChildAt(0);
        decorView.removeView(decorChild);
        addView(decorChild);
        decorView.addView(this);
    }

    /**
     * One of FROM_TOP, FROM_BOTTOM, FROM_LEFT, FROM_RIGHT: the edge a swipe starts from.
     */
    public void setDirectionMode(int directionMode) {
        this.directionMode = directionMode;
        int edge;
        switch (directionMode) {
            case FROM_TOP:
                edge = ViewDragHelper.EDGE_TOP;
                break;
            case FROM_BOTTOM:
                edge = ViewDragHelper.EDGE_BOTTOM;
                break;
            case FROM_RIGHT:
                edge = ViewDragHelper.EDGE_RIGHT;
                break;
            case FROM_LEFT:
            default:
                edge = ViewDragHelper.EDGE_LEFT;
                break;
        }
        dragHelper.setEdgeTrackingEnabled(edge);
    }

    public int getDirectionMode() {
        return directionMode;
    }

    /**
     * The part of the width (or height) the content must be dragged before a release closes the
     * screen, between 0 and 1.
     */
    public void setSwipeBackFactor(float swipeBackFactor) {
        this.swipeBackFactor = Math.max(0f, Math.min(1f, swipeBackFactor));
    }

    public float getSwipeBackFactor() {
        return swipeBackFactor;
    }

    /**
     * A disabled layout passes every touch on to the content untouched.
     */
    public void setSwipeBackEnable(boolean swipeBackEnable) {
        this.swipeBackEnable = swipeBackEnable;
    }

    public boolean isSwipeBackEnable() {
        return swipeBackEnable;
    }

    public void setSwipeBackListener(OnSwipeBackListener swipeBackListener) {
        this.swipeBackListener = swipeBackListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The first child is the content that gets dragged.
        if (contentView == null) {
            contentView = child;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A relayout during a drag keeps the content where the finger put it.
        if (contentView != null && (leftOffset != 0 || topOffset != 0)) {
            contentView.offsetLeftAndRight(leftOffset - contentView.getLeft());
            contentView.offsetTopAndBottom(topOffset - contentView.getTop());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeBackEnable || contentView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeBackEnable || contentView == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private boolean isHorizontal() {
        return directionMode == FROM_LEFT || directionMode == FROM_RIGHT;
    }

    private void finishSwipe(View view, boolean isEnd) {
        if (swipeBackListener != null) {
            swipeBackListener.onViewSwipeFinished(view, isEnd);
        } else if (isEnd && activity != null && !activity.isFinishing()) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    private class DragHelperCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Only edge drags move the content; they capture it in onEdgeDragStarted.
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (contentView != null) {
                dragHelper.captureChildView(contentView, pointerId);
            }
        }

        @Override
        public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
            super.onViewCaptured(capturedChild, activePointerId);
            swiping = true;
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return isHorizontal() ? getWidth() : 0;
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return isHorizontal() ? 0 : getHeight();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            if (directionMode == FROM_LEFT) {
                return Math.min(Math.max(left, getPaddingLeft()), getWidth());
            } else if (directionMode == FROM_RIGHT) {
                return Math.max(Math.min(left, getPaddingLeft()), -getWidth());
            }
            return child.getLeft();
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            if (directionMode == FROM_TOP) {
                return Math.min(Math.max(top, getPaddingTop()), getHeight());
            } else if (directionMode == FROM_BOTTOM) {
                return Math.max(Math.min(top, getPaddingTop()), -getHeight());
            }
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            leftOffset = left;
            topOffset = top;
            if (isHorizontal()) {
                swipeBackFraction = getWidth() == 0 ? 0f : Math.abs(left) * 1f / getWidth();
            } else {
                swipeBackFraction = getHeight() == 0 ? 0f : Math.abs(top) * 1f / getHeight();
            }
            if (swipeBackListener != null) {
                swipeBackListener.onViewPositionChanged(changedView, swipeBackFraction, swipeBackFactor);
            }
            invalidate();
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            boolean close;
            int finalLeft = 0;
            int finalTop = 0;
            float velocity;
            switch (directionMode) {
                case FROM_TOP:
                    velocity = yvel;
                    finalTop = getHeight();
                    break;
                case FROM_BOTTOM:
                    velocity = -yvel;
                    finalTop = -getHeight();
                    break;
                case FROM_RIGHT:
                    velocity = -xvel;
                    finalLeft = -getWidth();
                    break;
                case FROM_LEFT:
                default:
                    velocity = xvel;
                    finalLeft = getWidth();
                    break;
            }
            // A fast fling away from the edge closes even before the factor is reached; a fling
            // back towards the edge never closes.
            close = swipeBackFraction >= swipeBackFactor && velocity >= 0
                    || velocity > dragHelper.getMinVelocity() * 8;
            if (!close) {
                finalLeft = 0;
                finalTop = 0;
            }
            if (dragHelper.settleCapturedViewAt(finalLeft, finalTop)) {
                postInvalidateOnAnimation();
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
            // Reported once the content has come to rest after a release.
            if (state == ViewDragHelper.STATE_IDLE && swiping && contentView != null) {
                swiping = false;
                finishSwipe(contentView, swipeBackFraction >= 1f);
            }
        }
    }

    /**
     * Told about every move of a swipe and about its end.
     */
    public interface OnSwipeBackListener {

        /**
         * swipeBackFraction is how far the content has moved, 0 to 1 of the width (or height);
         * swipeBackFactor is the fraction a release needs to close the screen.
         */
        void onViewPositionChanged(View mView, float swipeBackFraction, float swipeBackFactor);

        /**
         * isEnd is true when the content left the screen, false when it went back into place.
         */
        void onViewSwipeFinished(View mView, boolean isEnd);
    }
}
