/*
 * Slides the last child sideways with a ViewDragHelper that captures only that child and clamps
 * its left edge between the closed place (the left padding) and the open place (the padding
 * shifted by the measured width of the bottom view for currentDragEdge). Drags, flings, open() and
 * close() all end in a settle, run either at once or frame by frame through settleRunnable. When
 * motion stops, dispatchSettled compares the surface position with reportedStatus, so each start
 * and settle callback fires once per transition. Touch handling takes horizontal drags and taps on
 * an open surface, and asks the parent not to intercept them. onLayout keeps the surface where it
 * was across relayouts.
 */
package com.selvilio.basemodule.view.swipelayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Row that slides its top child (the surface, the last child) sideways to reveal a bottom view
 * lying under it at one edge. The bottom view is named with {@link #addDrag(DragEdge, View)}; a
 * view nested inside a direct child names that child. Dragging the surface past half of the
 * bottom view (or flinging) opens the row, otherwise it slides back closed. {@link SwipeListener}s
 * hear when the row starts to open or close and when it settles open or closed.
 */
public class SwipeLayout extends FrameLayout {

    public enum DragEdge {
        Left,
        Right
    }

    public enum Status {
        Open,
        Close,
        Middle
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    /**
     * At most one bottom view per edge; a later addDrag for the same edge replaces the earlier
     * view.
     */
    private final Map<DragEdge, View> dragEdges = new EnumMap<>(DragEdge.class);
    /**
     * Chooses the open side: Right moves the surface left by the drag distance, Left moves it
     * right.
     */
    private DragEdge currentDragEdge = DragEdge.Right;
    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private final ViewDragHelper dragHelper;
    /**
     * Horizontal movement in pixels that must be passed before a touch counts as a drag rather
     * than a tap.
     */
    private final int touchSlop;

    private boolean swipeEnabled = true;
    /** Status as last reported to the listeners. */
    private Status reportedStatus = Status.Close;
    /**
     * X of the last ACTION_DOWN. It is set in both onInterceptTouchEvent and onTouchEvent, so tap
     * detection works whichever of them saw the down.
     */
    private float downX;
    /**
     * False until the first layout, which places the surface closed instead of keeping its old
     * left.
     */
    private boolean laidOut;

    /**
     * Drives a settle one animation frame at a time, posting itself again until continueSettling
     * reports the motion done, then reports the final state.
     */
    private final Runnable settleRunnable = new Runnable() {
        @Override
        public void run() {
            if (dragHelper.continueSettling(false)) {
                ViewCompat.postOnAnimation(SwipeLayout.this, this);
            } else {
                dispatchSettled();
            }
        }
    };

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // dragCallback is an instance field initialiser, and those run before the constructor
        // body, so it is already set here.
        dragHelper = ViewDragHelper.create(this, dragCallback);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Names the view revealed when the surface is dragged away from edge. A view that is not yet in
     * this layout is added under the surface.
     */
    public void addDrag(DragEdge dragEdge, View child) {
        if (child == null) return;
        // Climbs from the given view towards this layout so that a nested view maps to the direct
        // child holding it.
        View direct = child;
        ViewParent parent = direct.getParent();
        while (parent != null && parent != this && parent instanceof View) {
            direct = (View) parent;
            parent = direct.getParent();
        }
        // The climb did not reach this layout. The view is added at index 0 so it lies under the
        // others and the surface stays the last child.
        if (parent != this) {
            // Wrap-content width, because the bottom view's measured width becomes the drag
            // distance.
            addView(child, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            direct = child;
        }
        dragEdges.put(dragEdge, direct);
        // The first edge added, or any edge when the current one has no view, becomes current.
        // Example: with the default Right, adding only a Left view makes Left current.
        if (dragEdges.size() == 1 || !dragEdges.containsKey(currentDragEdge)) {
            currentDragEdge = dragEdge;
        }
        // The new bottom view must be measured before getDragDistance returns its width.
        requestLayout();
    }

    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
        if (!enabled) {
            // close(false) jumps the surface closed and reports onClose if the row was reported
            // open.
            close(false);
        }
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public void addSwipeListener(SwipeListener listener) {
        // Duplicates are ignored so a listener is not called twice per event.
        if (!swipeListeners.contains(listener)) {
            swipeListeners.add(listener);
        }
    }

    public void removeSwipeListener(SwipeListener listener) {
        swipeListeners.remove(listener);
    }

    /** The top child, which slides. */
    public View getSurfaceView() {
        int count = getChildCount();
        return count == 0 ? null : getChildAt(count - 1);
    }

    private View getCurrentBottomView() {
        View bottom = dragEdges.get(currentDragEdge);
        // When the named view is the surface itself there is no bottom view, so the drag distance
        // is 0 and the touch paths do nothing.
        return bottom == getSurfaceView() ? null : bottom;
    }

    private int getDragDistance() {
        View bottom = getCurrentBottomView();
        // Measured width, so this is 0 until the bottom view has been measured.
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    /** Surface left when fully open. */
    private int openLeft() {
        int distance = getDragDistance();
        // Example: padding 0 and a bottom view 120 px wide give -120 for Right and 120 for Left.
        return getPaddingLeft() + (currentDragEdge == DragEdge.Right ? -distance : distance);
    }

    public Status getOpenStatus() {
        View surface = getSurfaceView();
        if (surface == null) return Status.Close;
        int left = surface.getLeft();
        // Checked before the open test, so with a drag distance of 0 (open equals closed) the row
        // reads Close.
        if (left == getPaddingLeft()) return Status.Close;
        if (left == openLeft()) return Status.Open;
        return Status.Middle;
    }

    public void open(boolean smooth) {
        slideTo(openLeft(), smooth);
    }

    public void close(boolean smooth) {
        slideTo(getPaddingLeft(), smooth);
    }

    private void slideTo(int left, boolean smooth) {
        View surface = getSurfaceView();
        if (surface == null) return;
        // Already at the target: nothing moves, but the settle check still runs and reports onOpen
        // or onClose if the reported state differs.
        if (surface.getLeft() == left) {
            dispatchSettled();
            return;
        }
        // smoothSlideViewTo returns true only when there is motion to continue; otherwise the else
        // branch jumps straight to the target.
        if (smooth && dragHelper.smoothSlideViewTo(surface, left, surface.getTop())) {
            dispatchStart(left);
            // Removing first keeps at most one settle runnable queued.
            removeCallbacks(settleRunnable);
            ViewCompat.postOnAnimation(this, settleRunnable);
        } else {
            // Stops any drag or settle in progress so it cannot move the surface after the jump.
            dragHelper.abort();
            dispatchStart(left);
            // Moves by the difference, e.g. from 0 to -120 offsets by -120.
            surface.offsetLeftAndRight(left - surface.getLeft());
            invalidate();
            dispatchSettled();
        }
    }

    /** Reports the start of an open or close towards the given surface left. */
    private void dispatchStart(int targetLeft) {
        // Any target other than the closed place counts as opening.
        boolean opening = targetLeft != getPaddingLeft();
        // Starts are reported only from a settled state; setting Middle keeps the repeated calls
        // during a drag from firing again.
        if (opening && reportedStatus == Status.Close) {
            reportedStatus = Status.Middle;
            for (SwipeListener l : new ArrayList<>(swipeListeners)) l.onStartOpen(this);
        } else if (!opening && reportedStatus == Status.Open) {
            reportedStatus = Status.Middle;
            for (SwipeListener l : new ArrayList<>(swipeListeners)) l.onStartClose(this);
        }
    }

    /** Reports an open or closed row once it stands still. */
    private void dispatchSettled() {
        Status status = getOpenStatus();
        // Middle means the surface is between places, and an equal status has already been
        // reported; neither is announced.
        if (status == reportedStatus || status == Status.Middle) return;
        reportedStatus = status;
        // Listeners are called over a copy, so they can add or remove listeners during the call.
        for (SwipeListener l : new ArrayList<>(swipeListeners)) {
            if (status == Status.Open) {
                l.onOpen(this);
            } else {
                l.onClose(this);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View surface = getSurfaceView();
        if (surface == null) return;
        // The surface keeps its place across layouts (an open or sliding row stays so); the first
        // layout lays it closed.
        int surfaceLeft = getPaddingLeft();
        if (laidOut) {
            int closed = getPaddingLeft();
            int open = openLeft();
            // Clamps the previous left into the open-closed range. Example: open at -120 and the
            // bottom view shrinks to 80 wide, so the surface moves to -80.
            surfaceLeft = Math.max(Math.min(closed, open), Math.min(Math.max(closed, open), surface.getLeft()));
        }
        laidOut = true;
        int width = right - left;
        int height = bottom - top;
        int childTop = getPaddingTop();
        int childBottom = height - getPaddingBottom();
        // Every child but the last is a bottom view, pinned to its edge; a child not named in
        // addDrag is treated as Right.
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            DragEdge edge = edgeOf(child);
            if (edge == DragEdge.Left) {
                child.layout(getPaddingLeft(), childTop, getPaddingLeft() + w, childBottom);
            } else {
                child.layout(width - getPaddingRight() - w, childTop, width - getPaddingRight(), childBottom);
            }
        }
        // The surface spans the full width inside the padding, starting at surfaceLeft.
        surface.layout(surfaceLeft, childTop, surfaceLeft + width - getPaddingLeft() - getPaddingRight(), childBottom);
    }

    private DragEdge edgeOf(View child) {
        for (Map.Entry<DragEdge, View> entry : dragEdges.entrySet()) {
            if (entry.getValue() == child) return entry.getKey();
        }
        return DragEdge.Right;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting leaves every touch to the children.
        if (!swipeEnabled || getCurrentBottomView() == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        boolean intercept = dragHelper.shouldInterceptTouchEvent(ev);
        // A touch on the surface of an open row is taken here so a tap can close the row.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && getOpenStatus() == Status.Open && isOnSurface(ev)) {
            intercept = true;
        }
        if (intercept) {
            ViewParent parent = getParent();
            // Keeps a scrolling parent from taking the rest of the gesture.
            if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
        }
        return intercept;
    }

    private boolean isOnSurface(MotionEvent ev) {
        View surface = getSurfaceView();
        // Half-open bounds: the right and bottom edges are outside.
        return surface != null && ev.getX() >= surface.getLeft() && ev.getX() < surface.getRight()
                && ev.getY() >= surface.getTop() && ev.getY() < surface.getBottom();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled || getCurrentBottomView() == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        // Once the finger moves horizontally past the slop, a vertically scrolling parent is kept
        // from taking over the drag.
        if (action == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop) {
            ViewParent parent = getParent();
            if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
        }
        // Read before processTouchEvent, so the state is the one the row had when the finger
        // lifted.
        boolean tapOnOpen = action == MotionEvent.ACTION_UP && getOpenStatus() == Status.Open
                && Math.abs(event.getX() - downX) <= touchSlop && isOnSurface(event);
        dragHelper.processTouchEvent(event);
        if (tapOnOpen) {
            // Runs after the helper; close(true) replaces any settle the release just started.
            close(true);
        }
        // Taking every event keeps the MOVE and UP events of this gesture coming here.
        return true;
    }

    private final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return swipeEnabled && child == getSurfaceView() && getCurrentBottomView() != null;
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // A non-zero range makes the helper treat horizontal movement as draggable; 0 disables
            // horizontal capture.
            return getDragDistance();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            int closed = getPaddingLeft();
            int open = openLeft();
            // Example: closed 0 and open -120 turn -150 into -120 and 30 into 0.
            return Math.max(Math.min(closed, open), Math.min(Math.max(closed, open), left));
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // Keeping the top makes the drag horizontal only.
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            // Only finger drags report a start here; a row reported open is taken to be closing,
            // any other row to be opening.
            if (dx != 0 && dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
                dispatchStart(reportedStatus == Status.Open ? getPaddingLeft() : openLeft());
            }
            invalidate();
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int closed = getPaddingLeft();
            int open = openLeft();
            float minVelocity = dragHelper.getMinVelocity();
            // Velocity towards the open side opens, towards the closed side closes; a slow release
            // goes to the nearer side.
            float towardsOpen = open < closed ? -xvel : xvel;
            int target;
            if (towardsOpen > minVelocity) {
                target = open;
            } else if (towardsOpen < -minVelocity) {
                target = closed;
            } else {
                // Example: left -70 is 50 from open and 70 from closed, so the row opens; a tie
                // closes it.
                target = Math.abs(releasedChild.getLeft() - open) < Math.abs(releasedChild.getLeft() - closed) ? open : closed;
            }
            dispatchStart(target);
            // True means the settle continues frame by frame; false means the surface is already
            // at the target.
            if (dragHelper.settleCapturedViewAt(target, releasedChild.getTop())) {
                removeCallbacks(settleRunnable);
                ViewCompat.postOnAnimation(SwipeLayout.this, settleRunnable);
            } else {
                dispatchSettled();
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        // A queued settle step must not run once the view is off the window.
        removeCallbacks(settleRunnable);
        super.onDetachedFromWindow();
    }
}
