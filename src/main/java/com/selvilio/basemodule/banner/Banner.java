package com.selvilio.basemodule.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selvilio.basemodule.banner.adapter.BannerAdapter;
import com.selvilio.basemodule.banner.indicator.RectangleIndicator;

/**
 * Horizontal pager of the pages of a BannerAdapter, one page at a time (a horizontal RecyclerView
 * with a PagerSnapHelper). Pages fill the banner, less the room the gallery effect leaves for the
 * neighbour pages. While started and with auto loop on, it moves to the next page every loop
 * time, from the last page back to the first. An indicator, if set, follows the current page.
 */
public class Banner extends FrameLayout {

    private static final long DEFAULT_LOOP_TIME = 3000;

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();

    private BannerAdapter adapter;
    private RectangleIndicator indicator;
    private int currentItem;

    private boolean autoLoop = true;
    private long loopTime = DEFAULT_LOOP_TIME;
    /**
     * Between onStart and onStop of the owner; the loop runs only then.
     */
    private boolean started;
    private boolean looping;

    /**
     * Scale of the neighbour pages; 1 means no gallery effect.
     */
    private float galleryScale = 1f;
    private int pageMargin;

    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            // A run already taken off the queue when stop() ran ends here without posting itself
            // again.
            if (!looping) {
                return;
            }
            int count = getItemCount();
            if (count > 1) {
                // Wraps from the last page to the first: with 4 pages, page 3 goes to (3 + 1) % 4
                // = 0. With one page nothing moves, but the task still posts itself again.
                setCurrentItem((currentItem + 1) % count, true);
            }
            // Each run posts the next one, so pages change every loopTime until stop() removes the
            // pending run.
            postDelayed(this, loopTime);
        }
    };

    /**
     * Only changes that can alter the page count are handled. Moves and in-place item changes
     * leave the count and the current page as they are.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            onPagesChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onPagesChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onPagesChanged();
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Lets the neighbour pages draw in the padding that setBannerGalleryEffect leaves beside
        // the current page.
        recyclerView.setClipToPadding(false);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                // The current page is taken only once scrolling has settled, from the page the
                // snap helper centres. A swipe therefore updates currentItem and the indicator
                // once.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapView = snapHelper.findSnapView(layoutManager);
                    if (snapView != null) {
                        int position = layoutManager.getPosition(snapView);
                        if (position != RecyclerView.NO_POSITION) {
                            selectPage(position);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Rescaled on every scroll step so the scale follows the finger.
                applyGalleryScale();
            }
        });
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the adapter's pages from the first one. isInfiniteLoop asks for an endless strip of
     * pages; this banner has none, so pages always run from first to last and the auto loop goes
     * back to the first page after the last.
     */
    public Banner setAdapter(BannerAdapter adapter, boolean isInfiniteLoop) {
        if (this.adapter != null) {
            // Without this, the old adapter's changes would still reach onPagesChanged.
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        recyclerView.setAdapter(adapter);
        // Reset before onPagesChanged so the indicator starts on the first page of the new
        // adapter.
        currentItem = 0;
        onPagesChanged();
        return this;
    }

    /**
     * Lets the neighbour pages peek in: leftItemWidth and rightItemWidth (dp) of them show beside
     * the current page, pageMargin (dp) apart from it, and they are drawn at scale (1 = full
     * size) while the current page is full size.
     */
    public Banner setBannerGalleryEffect(int leftItemWidth, int rightItemWidth, int pageMargin, float scale) {
        float density = getResources().getDisplayMetrics().density;
        // Dp to px, truncated: 10 dp at density 2.75 gives 27 px, split below into 13 px on the
        // left and 14 px on the right.
        int margin = (int) (pageMargin * density);
        // The margin decoration is the only one added, and it exists exactly while pageMargin > 0.
        // It is removed before a new one is added, and this check must run before pageMargin is
        // overwritten.
        if (this.pageMargin > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        this.pageMargin = margin;
        this.galleryScale = scale;
        // Each page keeps half the margin on both sides, so two pages are pageMargin apart; the
        // padding leaves the peeking width plus that half margin for each neighbour.
        if (margin > 0) {
            final int half = margin / 2;
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull android.graphics.Rect outRect, @NonNull View view,
                                           @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    outRect.set(half, 0, margin - half, 0);
                }
            });
        }
        // With leftItemWidth 20 dp, density 2 and a 27 px margin, the left padding is 40 + 13 = 53
        // px.
        recyclerView.setPadding((int) (leftItemWidth * density) + margin / 2, 0,
                (int) (rightItemWidth * density) + margin - margin / 2, 0);
        // Realigns the current page to the new padding.
        layoutManager.scrollToPositionWithOffset(currentItem, 0);
        return this;
    }

    /**
     * Places the indicator. With attachToBanner it is added at the bottom centre of the banner;
     * otherwise it stays where the caller's layout put it. Either way it follows the pages.
     */
    public Banner setIndicator(RectangleIndicator indicator, boolean attachToBanner) {
        // An indicator placed by the caller's layout is left there; only one this banner added is
        // removed.
        if (this.indicator != null && this.indicator.getParent() == this) {
            removeView(this.indicator);
        }
        this.indicator = indicator;
        if (indicator != null) {
            if (attachToBanner) {
                LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                params.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
                addView(indicator, params);
            }
            // Brings the new indicator up to the current page count and page.
            indicator.onPageChanged(getItemCount(), currentItem);
        }
        return this;
    }

    /**
     * Turns the automatic paging on or off; turning it on while started starts it at once.
     */
    public Banner isAutoLoop(boolean autoLoop) {
        this.autoLoop = autoLoop;
        // start() cancels any pending run first, so repeated calls never post the task twice.
        if (autoLoop && started) {
            start();
        } else if (!autoLoop) {
            stop();
        }
        return this;
    }

    /**
     * Time between two automatic page changes, in ms. A running loop restarts with it.
     */
    public Banner setLoopTime(long loopTime) {
        this.loopTime = loopTime;
        // The new time counts from now. A stopped loop just keeps the value for its next start.
        if (looping) {
            start();
        }
        return this;
    }

    /**
     * Goes to the page at position, scrolling to it when smoothScroll, at once otherwise.
     */
    public Banner setCurrentItem(int position, boolean smoothScroll) {
        int count = getItemCount();
        // With no pages there is nothing to scroll, and the current page stays 0.
        if (count == 0) {
            currentItem = 0;
            return this;
        }
        // Out-of-range positions go to the nearest end: -1 becomes 0, and 9 with 5 pages becomes
        // 4.
        position = Math.max(0, Math.min(position, count - 1));
        if (smoothScroll) {
            LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
                @Override
                public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                    // Centres the page, as the snap helper does.
                    return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
                }
            };
            scroller.setTargetPosition(position);
            layoutManager.startSmoothScroll(scroller);
        } else {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
        // Selected at once rather than when the scroll settles, so the indicator moves with the
        // call. The idle listener later sets the page the scroll ends on.
        selectPage(position);
        return this;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public int getItemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * Registers the banner with the owner's lifecycle: started and stopped with it, and its loop
     * ends for good on destroy.
     */
    public Banner addBannerLifecycleObserver(LifecycleOwner owner) {
        if (owner != null) {
            owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_START) {
                        onStart(source);
                    } else if (event == Lifecycle.Event.ON_STOP) {
                        onStop(source);
                    } else if (event == Lifecycle.Event.ON_DESTROY) {
                        // Stops before removing the observer, so no run stays posted after the
                        // owner is gone.
                        onStop(source);
                        source.getLifecycle().removeObserver(this);
                    }
                }
            });
        }
        return this;
    }

    /**
     * The owner is started: the loop runs if auto loop is on.
     */
    public void onStart(LifecycleOwner owner) {
        started = true;
        if (autoLoop) {
            start();
        }
    }

    /**
     * The owner is stopped: the loop stops.
     */
    public void onStop(LifecycleOwner owner) {
        started = false;
        stop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The loop pauses while the user holds the pages.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stop();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // A release restarts the full loop time, so the next automatic change comes loopTime
            // after the finger lifts.
            if (autoLoop && started) {
                start();
            }
        }
        // The event still goes on to the pages, so the user's swipe scrolls them.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes a loop that onDetachedFromWindow stopped, if the owner is still started.
        if (autoLoop && started) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // No run stays posted on a view that has left the window.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Scales the pages once they have positions, before any scroll has happened.
        applyGalleryScale();
    }

    private void start() {
        // Drops a pending run so at most one is ever queued.
        stop();
        looping = true;
        postDelayed(loopTask, loopTime);
    }

    private void stop() {
        looping = false;
        removeCallbacks(loopTask);
    }

    private void selectPage(int position) {
        currentItem = position;
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
    }

    /**
     * The number of pages changed: keeps the current page inside them and tells the indicator.
     */
    private void onPagesChanged() {
        int count = getItemCount();
        if (currentItem >= count) {
            // Keeps the current page in range: with 3 pages left, page 4 becomes 2; with none, it
            // becomes 0.
            currentItem = Math.max(0, count - 1);
            layoutManager.scrollToPositionWithOffset(currentItem, 0);
        }
        if (indicator != null) {
            indicator.onPageChanged(count, currentItem);
        }
    }

    /**
     * Scales each page by its distance from the centre: full size when centred, galleryScale one
     * page away, shrinking towards the current page so the peeking edge stays in place.
     */
    private void applyGalleryScale() {
        if (galleryScale == 1f) {
            return;
        }
        // Horizontal centre of the area between the paddings, where the current page sits.
        int center = recyclerView.getPaddingLeft() + (recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight()) / 2;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            // Distance between the centres of two neighbour pages: the page width plus the margin
            // from the decoration.
            int pageWidth = child.getWidth() + pageMargin;
            if (pageWidth <= 0) {
                continue;
            }
            // Distance from the centre in pages, counting any translation: 0 when centred, -1 or 1
            // for a neighbour.
            float offset = (child.getLeft() + child.getWidth() / 2f + child.getTranslationX() - center) / pageWidth;
            // Pages farther than one page away stay at galleryScale.
            offset = Math.max(-1f, Math.min(1f, offset));
            // Linear in the offset: galleryScale 0.8 at offset 0.5 gives 0.9.
            float scale = 1f - (1f - galleryScale) * Math.abs(offset);
            // The pivot sits on the side facing the centre: 0 for the right neighbour (offset 1),
            // the full width for the left one, and the middle for the centred page.
            child.setPivotX(child.getWidth() * (0.5f - 0.5f * offset));
            child.setPivotY(child.getHeight() / 2f);
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
