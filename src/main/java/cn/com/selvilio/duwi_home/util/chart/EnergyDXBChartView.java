/*
 * Draws a horizontally paged chart of ElectInfo values in one of three layouts picked by drawType:
 * hours of a day (0), days of a month (1), or months of a year (any other value). initData copies
 * the list, splits it into pageSize pages, records each page's minimum and maximum, derives the y
 * scale and builds x labels that repeat across pages. onDraw lays the pages side by side, shifted
 * by moveDistance, and draws the grid, the bars, one optional overlay (average line, newest value
 * or page range), the margin masks, the labels and a title. Dragging shifts moveXDistance, and a
 * release snaps to a page with a 300 ms animation and reports it through ChartListener. Taps and
 * long presses highlight one bar, using hit rectangles recorded during the last draw. setPageSize
 * and setCurrentYear belong before initData, and initData before initUI.
 */
package cn.com.selvilio.duwi_home.util.chart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import app.ui.helpers.AppUtils;

import cn.com.selvilio.duwi_home.R;

import com.selvilio.basemodule.utils.BitmapUtils;
import com.selvilio.basemodule.utils.DensityUtils;
import com.selvilio.networkmodule.bean.ElectInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The plot runs from x = dp_31 to width - dp_11 and from y = dp_70 to height - dp_35. The left
 * margin holds the y labels, the band below the plot holds the x labels, and the space above it
 * holds the two-line title.
 */
public class EnergyDXBChartView extends View {

    /**
     * Drag offset in pixels, written by ACTION_MOVE and by distanceAnim. onDraw adds it to
     * -(pageSize - 1) * chartWidth, so 0 shows the last page and (pageSize - currentIndex - 1) *
     * chartWidth shows page currentIndex.
     */
    private float moveXDistance;
    /**
     * Page in view, kept within 0 to pageSize - 1 by the snap logic in onTouchEvent. It keys the
     * range maps, and with no selection it picks the title entry.
     */
    private int currentIndex;
    /**
     * Year compared with the entry's year in the day and month titles; the year prefix is added
     * only when the two differ.
     */
    private int currentYear;

    private GestureDetector gestureDetector;

    /**
     * Paints are created once in initPaint. Only valueBarPaint changes afterwards: the show*
     * setters recolour it.
     */
    private Paint bitmapPaint;
    private Paint valueBarPaint;
    private Paint valueLinePaint;
    private Paint circleMaxPaint;
    private Paint circleMinPaint;
    private Paint highLightTextPaint;
    private Paint highLightedPaint;
    private Paint valueTextPaint;
    private Paint valueUnitTextPaint;
    private Paint dateTextPaint;
    private Paint axisPaint;
    private Paint axisRectPaint;
    private Paint axisTextPaint;
    private Paint gridLinePaint;
    private int width;
    private int height;
    /**
     * These hold dp amounts until initPaint replaces each one with its pixel size, so after
     * construction they are read as pixels. dp_6 starts at 4, not 6.
     */
    private float dp_12 = 12;
    private float dp_18 = 18;
    private float dp_45 = 45;
    private float dp_83 = 83;
    private float dp_31 = 31;
    private float dp_64 = 64;
    private float dp_11 = 11;
    private float dp_70 = 70;
    private float dp_35 = 35;
    private float dp_19 = 19;
    private float dp_5 = 5;
    private float dp_20 = 20;
    private float dp_30 = 30;
    private float dp_2 = 2;
    private float dp_15 = 15;
    private float dp_3 = 3;
    private float dp_6 = 4;

    private int xAxisLabelCount = 5;
    /**
     * Six y labels bound five equal bands: drawYAxisGridLine divides the plot height by
     * yAxisLabelCount - 1 and draws the four inner lines.
     */
    private int yAxisLabelCount = 6;
    /**
     * Both are set to ceil(allMax / 4) in initData. differYValue is the value step per band and
     * the divisor in every pixels-per-unit factor. yMaxValue becomes lastSecondY plus four steps,
     * which is five steps.
     */
    private int lastSecondY;
    private int differYValue;
    private int yMaxValue;
    /**
     * Pixel height of one y band. drawYAxisGridLine recomputes it on each frame, and the data,
     * label and value draws later in the same frame read it.
     */
    private float yAxisGridLineInterval;


    /**
     * Direction of the last horizontal fling, set only in onFling. ACTION_UP moves to another page
     * only when the matching flag is set.
     */
    private boolean rightMove;
    private boolean leftMove;
    /**
     * Offset applied by the grid, bar, line, highlight and x-label draws. onDraw sets it to
     * -(pageSize - 1) * chartWidth + moveXDistance at the start of each frame, and ACTION_UP
     * compares the value from the last frame with its snap thresholds.
     */
    private float moveDistance;
    /**
     * Width of one page, equal to the plot width. Month and year pages are placed chartWidth apart
     * by multiplying the page number by it.
     */
    private float chartWidth;
    /**
     * Set by onLongPress and cleared by onScroll. While it is set, ACTION_MOVE drags the selection
     * instead of scrolling the pages.
     */
    private boolean isLongPress;
    private RectF axisRectF;

    /**
     * Set in onDraw before anything uses it. For days it is the width of one six-entry column; for
     * months and years it is the width of one entry's slot.
     */
    private float xAxisGridLineInterval;

    private float downX;
    private Context context;
    /**
     * Overlay modes. The show* setters turn on at most one of them and clear the other two.
     */
    private boolean showAverage;
    private boolean showNew;
    private boolean showRange;

    /**
     * Selection state: selectedIndex is a list index, and it is honoured only while
     * showHighLightLine is true. initData and each show* setter clear the flag.
     */
    private boolean showHighLightLine;
    private int selectedIndex;

    /**
     * Full-height hit columns, one per entry in list order and in screen coordinates. The bar
     * draws rebuild the list on every frame, so touches are tested against the positions last
     * drawn. It stays null until the first bar draw.
     */
    private List<RectF> dataRectFList;

    /**
     * Host callbacks. initUI sends onNew and onRange, onRange is also sent when a snap animation
     * ends, onRankRequestData when the page changes, and onRequestData after any release that
     * leaves page 1 in view.
     */
    public interface ChartListener {
        void onAverage(String average);

        void onNew(String nowTime, String now);

        void onRange(String miniMum, String maximum);

        void onRequestData();

        void onRankRequestData(String date);
    }

    private ChartListener listener;
    /**
     * One label per x position across all pages, built in initData by repeating the per-page label
     * set.
     */
    private String[] xAxisData;
    /**
     * Number of pages the list is split into. initPaint sets it to 3, and setPageSize can change
     * it before initData.
     */
    private int pageSize;
    private boolean showFee;

    /**
     * Animates moveXDistance from the release position to the target page's resting offset over
     * 300 ms with linear timing, redrawing on each frame. onTouchEvent updates currentIndex before
     * starting it, so the end callback reports the range of the page being snapped to.
     */
    private void distanceAnim(float from, float to) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveXDistance = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null) {
                    listener.onRange(String.valueOf(rangeMinMap.get(currentIndex)), String.valueOf(rangeMaxMap.get(currentIndex)));
                }
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
    }

    /**
     * Draws text that must fit the y-label column, dp_31 - dp_5 wide. Wider text is ellipsized at
     * the end, and a negative x is then moved to 0 so the text starts at the view's left edge.
     * Only the top y label goes through it.
     */
    public void drawText(Canvas canvas, String text, float x, float y, Paint paint) {
        float textWidth = paint.measureText(text);
        float maxWidth = dp_31 - dp_5;
        if (maxWidth < textWidth) {
            CharSequence ellipsize = TextUtils.ellipsize(text, new TextPaint(paint), maxWidth, TextUtils.TruncateAt.END);
            text = ellipsize.toString();
            if (x < 0) {
                x = 0;
            }
        }
        canvas.drawText(text, x, y, paint);
    }

    /**
     * Fills three areas with axisRectPaint: the left label column, a band from dp_70 / 2 down to
     * the plot top, and the right margin. onDraw calls it after the data, so bars, lines and
     * bubbles scrolled outside the plot are hidden, and before the labels, so the labels stay
     * visible. The two side borders reach down to height - dp_19, into the label band.
     */
    private void drawAxis(Canvas canvas) {
        canvas.drawRect(0, dp_70, dp_31, height - dp_35, axisRectPaint);
        canvas.drawRect(0, dp_70 / 2f, width - dp_11, dp_70, axisRectPaint);
        canvas.drawRect(width - dp_11, dp_70, width, height - dp_35, axisRectPaint);

        axisRectF = new RectF(dp_31, dp_70, width - dp_11, height - dp_35);
        canvas.drawLine(dp_31, dp_70, dp_31, height - dp_19, axisPaint);
        canvas.drawLine(width - dp_11, dp_70, width - dp_11, height - dp_19, axisPaint);
        canvas.drawLine(dp_31, dp_70, width - dp_11, dp_70, axisPaint);
        canvas.drawLine(dp_31, height - dp_35, width - dp_11, height - dp_35, axisPaint);
    }

    private void drawDayOrYearXAxisGridLine(Canvas canvas) {


        // Line i sits at the right edge of column i, so the first line is one interval right of
        // the plot's left edge. With pageSize 3 there are 12 lines for days and 36 for years,
        // spread over all pages.
        for (int i = 0; i < xAxisTextCount; i++) {
            canvas.drawLine(dp_31 + xAxisGridLineInterval * (i + 1) + moveDistance, dp_70, dp_31 + xAxisGridLineInterval * (i + 1) + moveDistance, height - dp_19, gridLinePaint);
        }
    }

    private void drawMonthXAxisGridLine(Canvas canvas) {
        // One line per entry, at the right edge of its slot. num is the page and currentNum the
        // day within it, the same as i % 31. For i = 37, num is 1 and currentNum is 6, so the line
        // after day 7 of page 1 runs down into the label band.
        for (int i = 0; i < energyInfoList.size(); i++) {
            int num = (int) Math.floor(i * 1.0f / 31);
            int currentNum = (int) Math.floor(i - num * 31);
            int n = 0;
            // every seventh day and the last day of each page get a longer line
            if (currentNum % 7 == 6 || i % 31 == 30) {
                n = 1;
            } else {
                n = 0;
            }
            canvas.drawLine(dp_31 + xAxisGridLineInterval * (i + 1) + moveDistance, dp_70, dp_31 + xAxisGridLineInterval * (i + 1) + moveDistance, height - (n != 0 ? dp_19 : dp_35), gridLinePaint);
        }
    }

    private void drawYAxisGridLine(Canvas canvas) {

        // The top and bottom of the plot are not drawn here, which leaves four inner lines.
        int labelCount = yAxisLabelCount - 2;
        yAxisGridLineInterval = (height - dp_70 - dp_35) / (yAxisLabelCount - 1f);
        for (int i = 0; i < labelCount; i++) {
            canvas.drawLine(dp_31, dp_70 + (i + 1) * yAxisGridLineInterval, width - dp_11, dp_70 + (i + 1) * yAxisGridLineInterval, gridLinePaint);
        }
        // yMaxValue is set here as a side effect, and the bar, line and value draws read it, so
        // this call must come first in onDraw. With lastSecondY = differYValue = 3, yMaxValue = 3
        // + 12 = 15.
        yMaxValue = lastSecondY + differYValue * 4;
    }

    private void drawDayOrYearXAxisText(Canvas canvas) {
        // Each label starts dp_2 right of its column's left edge, with the baseline dp_15 below
        // the plot bottom.
        for (int i = 0; i < xAxisTextCount; i++) {
            canvas.drawText(xAxisData[i], dp_31 + dp_2 + xAxisGridLineInterval * i + moveDistance, height - dp_35 + dp_15, axisTextPaint);
        }

        // cover the labels scrolled outside the chart area
        canvas.drawRect(0, height - dp_35, dp_31, height - dp_35 / 2f, axisRectPaint);
        canvas.drawRect(width - dp_11, height - dp_35, width, height - dp_35 / 2f, axisRectPaint);

    }

    private void drawMonthXAxisText(Canvas canvas) {
        // A page has five labels, at slots 0, 6, 14, 21 and 28 (num * n, where n is 6 only for num
        // 1), plus (i / 5) page widths. For num above 1 the text is shifted by its own width minus
        // dp_83. dp_83 is never converted in initPaint, so it stays a raw 83 px. For i = 7, num is
        // 2, so the label goes at slot 14 of page 1.
        for (int i = 0; i < xAxisTextCount; i++) {
            int num = i % 5;
            int n = num == 1 ? 6 : 7;
            float px = 0;
            if (num > 1) {
                px = axisTextPaint.measureText(xAxisData[i]) - dp_83;
            }
            canvas.drawText(xAxisData[i], dp_31 + dp_2 + xAxisGridLineInterval * (num * n) + (i / 5) * chartWidth + px + moveDistance, height - dp_35 + dp_15, axisTextPaint);
        }

        // cover the labels scrolled outside the chart area
        canvas.drawRect(0, height - dp_35, dp_31, height - dp_35 / 2f, axisRectPaint);
        canvas.drawRect(width - dp_11, height - dp_35, width, height - dp_35 / 2f, axisRectPaint);

    }

    private void drawDayHighLightedLine(Canvas canvas) {
        // selectedIndex / 6 picks the six-hour column, and selectedIndex % 6 the position inside
        // it, through the AppUtils helpers. dp_6 / 2 and the page offset are added after that.
        float valueRectRectF_Width = xAxisGridLineInterval - dp_3 * 2;
        float dp_Width = AppUtils.solveLinear(dp_6, 6, valueRectRectF_Width, 5);
        float startX = AppUtils.scaleAndOffsetSum(dp_Width, dp_6, selectedIndex % 6, dp_31 + dp_3);
        startX = dp_6 / 2 + (selectedIndex / 6 * xAxisGridLineInterval + startX) + moveDistance;
        canvas.drawLine(startX, dp_70, startX, height - dp_35, highLightedPaint);
    }

    private void drawMonthHighLightedLine(Canvas canvas) {
        // The line lands in the centre of the slot: dp_31 + (selectedIndex % 31 + 0.5) *
        // xAxisGridLineInterval, because valueRectRectF_width * 2 + dp_6 equals the interval, plus
        // selectedIndex / 31 pages. With an interval of 10 and selectedIndex 33, x = dp_31 + 25 +
        // chartWidth + moveDistance.
        float valueRectRectF_width = (xAxisGridLineInterval - dp_6) / 2;
        float startX = dp_31 + valueRectRectF_width;
        startX = (valueRectRectF_width * 2 + dp_6) * (selectedIndex % 31) + startX;
        startX = dp_6 / 2 + (selectedIndex / 31 * chartWidth + startX) + moveDistance;
        canvas.drawLine(startX, dp_70, startX, height - dp_35, highLightedPaint);
    }

    private void drawYearHighLightedLine(Canvas canvas) {
        // Same slot-centre rule as the month line, with 12 slots per page.
        float valueRectRectF_width = (xAxisGridLineInterval - dp_6) / 2;
        float startX = dp_31 + valueRectRectF_width;
        startX = (valueRectRectF_width * 2 + dp_6) * (selectedIndex % 12) + startX;
        startX = dp_6 / 2 + (selectedIndex / 12 * chartWidth + startX) + moveDistance;
        canvas.drawLine(startX, dp_70, startX, height - dp_35, highLightedPaint);
    }

    /**
     * Count of x labels over all pages: 4, 5 or 12 per page for days, months and years. The day
     * and year grid loops use it as their line count too.
     */
    private int xAxisTextCount;

    private void drawDayLineData(Canvas canvas) {
        // Pixels per value unit is one band's height over the value step, so value * yPxInterval
        // is a height above the plot bottom.
        float yPxInterval = (yAxisGridLineInterval * 1.0f) / differYValue;
        float xPxInterval = xAxisGridLineInterval;


        Path path = new Path();
        float valueRectRectF_Width = xPxInterval - dp_3 * 2;
        float dp_Width = AppUtils.solveLinear(dp_6, 6, valueRectRectF_Width, 5);
        for (int i = 0; i < energyInfoList.size(); i++) {
            // Values are cut to int before plotting, so 2.9 plots as 2.
            int value = (int) energyInfoList.get(i).getValue();
            float x = AppUtils.scaleAndOffsetSum(dp_6, dp_Width, i % 6, dp_31 + dp_3);
            x = dp_6 / 2 + (i / 6 * xAxisGridLineInterval + x) + moveDistance;
            // Together the two steps give y = dp_70 + (yMaxValue - value / 2) * yPxInterval, which
            // puts each point at half its value's height. With yMaxValue 15, value 10 and
            // yPxInterval 4, the point is at dp_70 + 40, while the bar top is at dp_70 + 20.
            float y = value * 1.0f / 2 * yPxInterval + dp_70;
            y = (yMaxValue - value) * yPxInterval + y;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }

        canvas.drawPath(path, valueLinePaint);

        // The dots are drawn in a second pass, after the path, so each orange dp_3 circle with its
        // white dp_2 centre sits on top of the line.
        for (int i = 0; i < energyInfoList.size(); i++) {
            int value = (int) energyInfoList.get(i).getValue();
            float x = AppUtils.scaleAndOffsetSum(dp_6, dp_Width, i % 6, dp_31 + dp_3);
            x = dp_6 / 2 + (i / 6 * xAxisGridLineInterval + x) + moveDistance;
            float y = value * 1.0f / 2 * yPxInterval + dp_70;
            y = (yMaxValue - value) * yPxInterval + y;
            canvas.drawCircle(x, y, dp_3, circleMaxPaint);
            canvas.drawCircle(x, y, dp_2, circleMinPaint);
        }
    }

    private void drawMonthLineData(Canvas canvas) {
        float yPxInterval = (yAxisGridLineInterval * 1.0f) / differYValue;
        // Point x is the slot centre, dp_31 + (i % 31 + 0.5) * interval, plus i / 31 pages. y
        // follows the same half-height rule as the day line.
        float valueRectRectF_width = (xAxisGridLineInterval - dp_6) / 2;

        Path path = new Path();
        for (int i = 0; i < energyInfoList.size(); i++) {
            int value = (int) energyInfoList.get(i).getValue();
            float x = dp_31 + valueRectRectF_width;
            x = (valueRectRectF_width * 2 + dp_6) * (i % 31) + x;
            x = dp_6 / 2 + (i / 31 * chartWidth + x) + moveDistance;

            float y = value * 1.0f / 2 * yPxInterval + dp_70;
            y = (yMaxValue - value) * yPxInterval + y;

            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, valueLinePaint);

        for (int i = 0; i < energyInfoList.size(); i++) {
            int value = (int) energyInfoList.get(i).getValue();
            float x = dp_31 + valueRectRectF_width;
            x = (valueRectRectF_width * 2 + dp_6) * (i % 31) + x;
            x = dp_6 / 2 + (i / 31 * chartWidth + x) + moveDistance;
            float y = value * 1.0f / 2 * yPxInterval + dp_70;
            y = (yMaxValue - value) * yPxInterval + y;
            canvas.drawCircle(x, y, dp_3, circleMaxPaint);
            canvas.drawCircle(x, y, dp_2, circleMinPaint);
        }
    }

    private void drawYearLineData(Canvas canvas) {
        float yPxInterval = (yAxisGridLineInterval * 1.0f) / differYValue;
        // Same construction as the month line, with 12 slots per page and a page break every 12
        // entries.
        float valueRectRectF_width = (xAxisGridLineInterval - dp_6) / 2;

        Path path = new Path();
        for (int i = 0; i < energyInfoList.size(); i++) {
            int value = (int) energyInfoList.get(i).getValue();
            float x = dp_31 + valueRectRectF_width;
            x = (valueRectRectF_width * 2 + dp_6) * (i % 12) + x;
            x = dp_6 / 2 + (i / 12 * chartWidth + x) + moveDistance;

            float y = value * 1.0f / 2 * yPxInterval + dp_70;
            y = (yMaxValue - value) * yPxInterval + y;

            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, valueLinePaint);

        for (int i = 0; i < energyInfoList.size(); i++) {
            int value = (int) energyInfoList.get(i).getValue();
            float x = dp_31 + valueRectRectF_width;
            x = (valueRectRectF_width * 2 + dp_6) * (i % 12) + x;
            x = dp_6 / 2 + (i / 12 * chartWidth + x) + moveDistance;
            float y = value * 1.0f / 2 * yPxInterval + dp_70;
            y = (yMaxValue - value) * yPxInterval + y;
            canvas.drawCircle(x, y, dp_3, circleMaxPaint);
            canvas.drawCircle(x, y, dp_2, circleMinPaint);
        }
    }

    /**
     * Bars are dp_6 wide, because left and right use the same helper call and right adds dp_6.
     * They come six to a column of width xAxisGridLineInterval. The bottom, yMaxValue *
     * yPxInterval + dp_70, equals height - dp_35, the plot bottom, since yMaxValue is five steps
     * and yPxInterval is one band per step.
     */
    private void drawDayBarData(Canvas canvas) {

        float yPxInterval = (yAxisGridLineInterval * 1.0f) / differYValue;
        float xPxInterval = xAxisGridLineInterval;

        float valueRectRectF_Width = xPxInterval - dp_3 * 2;
        float dp_Width = AppUtils.solveLinear(dp_6, 6, valueRectRectF_Width, 5);

        dataRectFList = new ArrayList<>();
        for (int i = 0; i < energyInfoList.size(); i++) {
            float value = energyInfoList.get(i).getValue();
            RectF valueRectF = new RectF();
            valueRectF.left = (i / 6 * xAxisGridLineInterval) + AppUtils.scaleAndOffsetSum(dp_6, dp_Width, i % 6, dp_31 + dp_3) + moveDistance;
            valueRectF.top = AppUtils.scaleAndOffsetDiff(yMaxValue, value, yPxInterval, dp_70);
            valueRectF.right = (i / 6 * xAxisGridLineInterval) + AppUtils.scaleAndOffsetSum(dp_6, dp_Width, i % 6, dp_31 + dp_3) + dp_6 + moveDistance;
            valueRectF.bottom = (yMaxValue + (0)) * yPxInterval + dp_70;
            canvas.drawRoundRect(valueRectF, dp_3, dp_3, valueBarPaint);
            // The hit column spans the bar's x range over the full plot height, so a tap above a
            // short bar still selects it.
            RectF rectF = new RectF(valueRectF.left, dp_70, valueRectF.right, height - dp_35);
            dataRectFList.add(rectF);
        }
    }

    /**
     * Slots follow i % 31 within a page, and pages are chartWidth apart. Bar bottoms sit on the
     * plot bottom as in the day layout.
     */
    private void drawMonthBarData(Canvas canvas) {
        float yPxInterval = (yAxisGridLineInterval * 1.0f) / differYValue;
        float xPxInterval = xAxisGridLineInterval;
        float valueRectRectF_width = (xPxInterval - dp_6) / 2;
        float barWidth = 2 * valueRectRectF_width;

        dataRectFList = new ArrayList<>();
        for (int i = 0; i < energyInfoList.size(); i++) {
            float value = energyInfoList.get(i).getValue();
            RectF valueRectF = new RectF();
            valueRectF.left = (i / 31 * chartWidth) + AppUtils.scaleAndOffsetSum(dp_6, barWidth, i % 31, dp_31 + valueRectRectF_width) + moveDistance;
            valueRectF.top = AppUtils.scaleAndOffsetDiff(yMaxValue, value, yPxInterval, dp_70);
            valueRectF.right = (i / 31 * chartWidth) + AppUtils.scaleAndOffsetSum(barWidth, dp_6, i % 31, dp_31 + valueRectRectF_width) + dp_6 + moveDistance;
            valueRectF.bottom = (yMaxValue + (0)) * yPxInterval + dp_70;
            canvas.drawRoundRect(valueRectF, dp_3, dp_3, valueBarPaint);
            RectF rectF = new RectF(valueRectF.left, dp_70, valueRectF.right, height - dp_35);
            dataRectFList.add(rectF);
        }
    }

    /**
     * The year layout repeats the month construction with 12 slots per page.
     */
    private void drawYearBarData(Canvas canvas) {
        float yPxInterval = (yAxisGridLineInterval * 1.0f) / differYValue;
        float xPxInterval = xAxisGridLineInterval;
        float valueRectRectF_width = (xPxInterval - dp_6) / 2;
        float barWidth = 2 * valueRectRectF_width;

        dataRectFList = new ArrayList<>();
        for (int i = 0; i < energyInfoList.size(); i++) {
            float value = energyInfoList.get(i).getValue();
            RectF valueRectF = new RectF();
            valueRectF.left = (i / 12 * chartWidth) + AppUtils.scaleAndOffsetSum(dp_6, barWidth, i % 12, dp_31 + valueRectRectF_width) + moveDistance;
            valueRectF.top = AppUtils.scaleAndOffsetDiff(yMaxValue, value, yPxInterval, dp_70);
            valueRectF.right = (i / 12 * chartWidth) + AppUtils.scaleAndOffsetSum(barWidth, dp_6, i % 12, dp_31 + valueRectRectF_width) + dp_6 + moveDistance;
            valueRectF.bottom = (yMaxValue + (0)) * yPxInterval + dp_70;
            canvas.drawRoundRect(valueRectF, dp_3, dp_3, valueBarPaint);
            RectF rectF = new RectF(valueRectF.left, dp_70, valueRectF.right, height - dp_35);
            dataRectFList.add(rectF);
        }
    }

    /**
     * Six labels are right-aligned dp_5 left of the plot. The bottom one, lastSecondY -
     * differYValue, is 0 because initData sets both to the same value, and each label above it
     * adds one step. Baselines start at height - dp_30, dp_5 below the plot bottom. A step of 3
     * gives 0, 3, 6, 9, 12, 15.
     */
    private void drawYAxisText(Canvas canvas) {
        String v1 = String.valueOf(lastSecondY);
        String v2 = String.valueOf(lastSecondY + differYValue);
        String v3 = String.valueOf(lastSecondY + differYValue * 2);
        String v4 = String.valueOf(lastSecondY + differYValue * 3);
        String v5 = String.valueOf(yMaxValue);


        String value1 = String.valueOf(lastSecondY - differYValue);
        canvas.drawText(value1, dp_31 - dp_5 - axisTextPaint.measureText(value1), height - dp_30, axisTextPaint);

        canvas.drawText(v1, dp_31 - dp_5 - axisTextPaint.measureText(v1), height - dp_30 - yAxisGridLineInterval, axisTextPaint);
        canvas.drawText(v2, dp_31 - dp_5 - axisTextPaint.measureText(v2), height - dp_30 - yAxisGridLineInterval * 2, axisTextPaint);
        canvas.drawText(v3, dp_31 - dp_5 - axisTextPaint.measureText(v3), height - dp_30 - yAxisGridLineInterval * 3, axisTextPaint);
        canvas.drawText(v4, dp_31 - dp_5 - axisTextPaint.measureText(v4), height - dp_30 - yAxisGridLineInterval * 4, axisTextPaint);
        // Only the largest label can outgrow the column, so only it is routed through the
        // ellipsizing drawText.
        drawText(canvas, v5, dp_31 - dp_5 - axisTextPaint.measureText(v5), height - dp_30 - yAxisGridLineInterval * 5, axisTextPaint);


    }

    /**
     * Marks the last entry: a dot at the top of its bar, and the bubble bitmap above it with the
     * value cut to int and centred on x. The list must not be empty, because the index is size -
     * 1.
     */
    private void drawDayNewValue(Canvas canvas) {
        float valueRectRectF_Width = xAxisGridLineInterval - dp_3 * 2;
        float dp_Width = AppUtils.solveLinear(dp_6, 6, valueRectRectF_Width, 5);

        float yPxInterval = (yAxisGridLineInterval * 1.0f) / differYValue;
        int i = energyInfoList.size() - 1;
        float x = AppUtils.scaleAndOffsetSum(dp_Width, dp_6, i % 6, dp_31 + dp_3);
        x = dp_6 / 2 + (i / 6 * xAxisGridLineInterval + x) + moveDistance;
        int value = (int) energyInfoList.get(i).getValue();
        // Here y is the bar top, not the half height used by the average line.
        float y = (yMaxValue - value) * yPxInterval + dp_70;

        canvas.drawCircle(x, y,
                dp_2, circleMaxPaint);

        int mBitmapWidth = highLightBitmap.getWidth();
        int mBitmapHeight = highLightBitmap.getHeight();
        canvas.drawBitmap(highLightBitmap, AppUtils.computeRemainder(mBitmapWidth, 1, 2, x), y - mBitmapHeight - dp_5, bitmapPaint);
        canvas.drawText(String.valueOf(value),
                x - highLightTextPaint.measureText(String.valueOf(value)) / 2,
                AppUtils.computeRemainder(mBitmapHeight, 1, 2, y) - dp_5,
                highLightTextPaint);
    }

    /**
     * Same marker as the day version, with x at the centre of the last entry's slot on its page.
     */
    private void drawMonthNewValue(Canvas canvas) {
        float valueRectRectF_width = (xAxisGridLineInterval - dp_6) / 2;
        float yPxInterval = (yAxisGridLineInterval * 1.0f) / differYValue;

        int i = energyInfoList.size() - 1;
        float x = dp_31 + valueRectRectF_width;
        x = (valueRectRectF_width * 2 + dp_6) * (i % 31) + x;
        x = dp_6 / 2 + (i / 31 * chartWidth + x) + moveDistance;

        int value = (int) energyInfoList.get(i).getValue();
        float y = (yMaxValue - value) * yPxInterval + dp_70;

        canvas.drawCircle(x, y,
                dp_2, circleMaxPaint);

        int mBitmapWidth = highLightBitmap.getWidth();
        int mBitmapHeight = highLightBitmap.getHeight();
        canvas.drawBitmap(highLightBitmap, AppUtils.computeRemainder(mBitmapWidth, 1, 2, x), y - mBitmapHeight - dp_5, bitmapPaint);
        canvas.drawText(String.valueOf(value),
                x - highLightTextPaint.measureText(String.valueOf(value)) / 2,
                AppUtils.computeRemainder(mBitmapHeight, 1, 2, y) - dp_5,
                highLightTextPaint);
    }

    /**
     * Same marker, with 12 slots per page.
     */
    private void drawYearNewValue(Canvas canvas) {
        float valueRectRectF_width = (xAxisGridLineInterval - dp_6) / 2;
        float yPxInterval = (yAxisGridLineInterval * 1.0f) / differYValue;

        int i = energyInfoList.size() - 1;
        float x = dp_31 + valueRectRectF_width;
        x = (valueRectRectF_width * 2 + dp_6) * (i % 12) + x;
        x = dp_6 / 2 + (i / 12 * chartWidth + x) + moveDistance;

        int value = (int) energyInfoList.get(i).getValue();
        float y = (yMaxValue - value) * yPxInterval + dp_70;

        canvas.drawCircle(x, y,
                dp_2, circleMaxPaint);
        int mBitmapWidth = highLightBitmap.getWidth();
        int mBitmapHeight = highLightBitmap.getHeight();

        canvas.drawBitmap(highLightBitmap, AppUtils.computeRemainder(mBitmapWidth, 1, 2, x), y - mBitmapHeight - dp_5, bitmapPaint);
        canvas.drawText(String.valueOf(value),
                x - highLightTextPaint.measureText(String.valueOf(value)) / 2,
                AppUtils.computeRemainder(mBitmapHeight, 1, 2, y) - dp_5,

                highLightTextPaint);
    }

    /**
     * Per-page extremes from initData, keyed by page 0 to pageSize - 1. The maximum is stored as a
     * float, the minimum cut to int, and the index maps hold list indices. The seeds -9999 and
     * 5000 are replaced by the first value on a page that falls between them. The index maps gain
     * a key only for pages that receive an entry.
     */
    private Map<Integer, Float> rangeMaxMap = null;
    private Map<Integer, Integer> rangeMinMap = null;
    private Map<Integer, Integer> rangeMaxIndexMap = null;
    private Map<Integer, Integer> rangeMinIndexMap = null;

    /**
     * In range mode, marks the current page's maximum with a bubble above its point and its
     * minimum with a flipped bubble below its point. Both labels are centred on their x. The
     * maximum prints as a float string, for example 12.0, and the minimum as an int.
     */
    private void drawDayValueBitmap(Canvas canvas) {

        float valueRectRectF_Width = xAxisGridLineInterval - dp_3 * 2;
        float dp_Width = AppUtils.solveLinear(dp_6, 6, valueRectRectF_Width, 5);
        float yPxInterval = (yAxisGridLineInterval * 1.0f) / differYValue;

        float maxValue = rangeMaxMap.get(currentIndex);
        int minValue = rangeMinMap.get(currentIndex);
        int maxValueIndex = rangeMaxIndexMap.get(currentIndex);
        int minValueIndex = rangeMinIndexMap.get(currentIndex);

        // maximum point
        float maxX = AppUtils.scaleAndOffsetSum(dp_6, dp_Width, maxValueIndex % 6, dp_31 + dp_3);
        // The column is maxValueIndex / 6 and the position within it maxValueIndex % 6, matching
        // how the bars are laid out.
        maxX = dp_6 / 2 + (maxValueIndex / 6 * xAxisGridLineInterval + maxX) + moveDistance;
        float maxY = AppUtils.scaleAndOffsetDiff(yMaxValue, maxValue, yPxInterval, dp_70);
        canvas.drawCircle(maxX, maxY, dp_2, circleMaxPaint);

        // minimum point
        float minX = AppUtils.scaleAndOffsetSum(dp_Width, dp_6, minValueIndex % 6, dp_31 + dp_3);
        minX = dp_6 / 2 + (minValueIndex / 6 * xAxisGridLineInterval + minX) + moveDistance;
        float minY = (yMaxValue - minValue) * yPxInterval + dp_70;
        canvas.drawCircle(minX, minY, dp_2, circleMaxPaint);

        // The bubble is centred on each point using half the bitmap width, and it sits dp_5 clear
        // of the point.
        int mBitmapWidth = highLightBitmap.getWidth();
        int mBitmapHeight = highLightBitmap.getHeight();
        float halfBitmapWidth = mBitmapWidth * 1.0f / 2;
        canvas.drawBitmap(highLightBitmap, maxX - halfBitmapWidth, maxY - mBitmapHeight - dp_5, bitmapPaint);
        canvas.drawText(String.valueOf(maxValue),
                maxX - highLightTextPaint.measureText(String.valueOf(maxValue)) / 2,
                AppUtils.computeRemainder(mBitmapHeight, 1, 2, maxY) - dp_5,

                highLightTextPaint);

        // the minimum label hangs below its point, so the bubble is flipped
        Bitmap bm = BitmapUtils.rotate(highLightBitmap, 180, 0.5f, 0.5f);
        canvas.drawBitmap(bm, minX - halfBitmapWidth, dp_5 + minY, bitmapPaint);
        // The text bounds give the glyph height. A baseline at minY + dp_5 + (bitmap height + text
        // height) / 2 centres the text in the lower bubble, which starts dp_5 below the point.
        Rect r = new Rect();
        highLightTextPaint.getTextBounds(String.valueOf(minValue), 0, String.valueOf(minValue).length(), r);
        canvas.drawText(String.valueOf(minValue),

                minX - highLightTextPaint.measureText(String.valueOf(minValue)) / 2,
                ((mBitmapHeight + r.bottom - r.top) * 1.0f) / 2 + minY + dp_5,
                highLightTextPaint);
    }

    /**
     * Decoded once in initPaint. Its size sets where the range and newest-value labels go.
     */
    private Bitmap highLightBitmap;

    /**
     * Same drawing as the day range, with x taken from the slot grid: index % 31 within the page
     * and index / 31 pages.
     */
    private void drawMonthValueBitmap(Canvas canvas) {
        float valueRectRectF_width = (xAxisGridLineInterval - dp_6) / 2;
        float barWidth = valueRectRectF_width * 2;
        float yPxInterval = (yAxisGridLineInterval * 1.0f) / differYValue;


        float maxValue = rangeMaxMap.get(currentIndex);
        int minValue = rangeMinMap.get(currentIndex);
        int maxValueIndex = rangeMaxIndexMap.get(currentIndex);
        int minValueIndex = rangeMinIndexMap.get(currentIndex);

        // maximum point
        float maxX = AppUtils.scaleAndOffsetSum(dp_6, barWidth, maxValueIndex % 31, dp_31 + valueRectRectF_width);
        maxX = dp_6 / 2 + (maxValueIndex / 31 * chartWidth + maxX) + moveDistance;
        float maxY = AppUtils.scaleAndOffsetDiff(yMaxValue, maxValue, yPxInterval, dp_70);

        canvas.drawCircle(maxX, maxY,
                dp_2, circleMaxPaint);

        // minimum point
        float minX = AppUtils.scaleAndOffsetSum(barWidth, dp_6, minValueIndex % 31, dp_31 + valueRectRectF_width);
        minX = dp_6 / 2 + (minValueIndex / 31 * chartWidth + minX) + moveDistance;
        float minY = (yMaxValue - minValue) * yPxInterval + dp_70;
        canvas.drawCircle(minX, minY,
                dp_2, circleMaxPaint);

        int mBitmapWidth = highLightBitmap.getWidth();
        int mBitmapHeight = highLightBitmap.getHeight();
        float halfBitmapWidth = mBitmapWidth * 1.0f / 2;
        canvas.drawBitmap(highLightBitmap, maxX - halfBitmapWidth, maxY - mBitmapHeight - dp_5, bitmapPaint);
        canvas.drawText(String.valueOf(maxValue),
                maxX - highLightTextPaint.measureText(String.valueOf(maxValue)) / 2,
                AppUtils.computeRemainder(mBitmapHeight, 1, 2, maxY) - dp_5,

                highLightTextPaint);

        // the minimum label hangs below its point, so the bubble is flipped
        Bitmap bm = BitmapUtils.rotate(highLightBitmap, 180, 0.5f, 0.5f);
        canvas.drawBitmap(bm, minX - halfBitmapWidth, dp_5 + minY, bitmapPaint);
        Rect r = new Rect();
        highLightTextPaint.getTextBounds(String.valueOf(minValue), 0, String.valueOf(minValue).length(), r);
        canvas.drawText(String.valueOf(minValue),

                minX - highLightTextPaint.measureText(String.valueOf(minValue)) / 2,
                ((mBitmapHeight + r.bottom - r.top) * 1.0f) / 2 + minY + dp_5,
                highLightTextPaint);
    }

    /**
     * Same drawing, with 12 slots per page.
     */
    private void drawYearValueBitmap(Canvas canvas) {
        float valueRectRectF_width = (xAxisGridLineInterval - dp_6) / 2;
        float barWidth = valueRectRectF_width * 2;
        float yPxInterval = (yAxisGridLineInterval * 1.0f) / differYValue;

        float maxValue = rangeMaxMap.get(currentIndex);
        int minValue = rangeMinMap.get(currentIndex);
        int maxValueIndex = rangeMaxIndexMap.get(currentIndex);
        int minValueIndex = rangeMinIndexMap.get(currentIndex);

        // maximum point
        float maxX = AppUtils.scaleAndOffsetSum(dp_6, barWidth, maxValueIndex % 12, dp_31 + valueRectRectF_width);
        maxX = dp_6 / 2 + (maxValueIndex / 12 * chartWidth + maxX) + moveDistance;
        float maxY = AppUtils.scaleAndOffsetDiff(yMaxValue, maxValue, yPxInterval, dp_70);

        canvas.drawCircle(maxX, maxY,
                dp_2, circleMaxPaint);

        // minimum point
        float minX = AppUtils.scaleAndOffsetSum(barWidth, dp_6, minValueIndex % 12, dp_31 + valueRectRectF_width);
        minX = dp_6 / 2 + (minValueIndex / 12 * chartWidth + minX) + moveDistance;
        float minY = (yMaxValue - minValue) * yPxInterval + dp_70;
        canvas.drawCircle(minX, minY,
                dp_2, circleMaxPaint);


        int mBitmapWidth = highLightBitmap.getWidth();
        int mBitmapHeight = highLightBitmap.getHeight();
        float halfBitmapWidth = mBitmapWidth * 1.0f / 2;
        canvas.drawBitmap(highLightBitmap, maxX - halfBitmapWidth, maxY - mBitmapHeight - dp_5, bitmapPaint);
        canvas.drawText(String.valueOf(maxValue),

                maxX - highLightTextPaint.measureText(String.valueOf(maxValue)) / 2,
                AppUtils.computeRemainder(mBitmapHeight, 1, 2, maxY) - dp_5,

                highLightTextPaint);

        // the minimum label hangs below its point, so the bubble is flipped
        Bitmap bm = BitmapUtils.rotate(highLightBitmap, 180, 0.5f, 0.5f);
        canvas.drawBitmap(bm, minX - halfBitmapWidth, dp_5 + minY, bitmapPaint);
        Rect r = new Rect();
        highLightTextPaint.getTextBounds(String.valueOf(minValue), 0, String.valueOf(minValue).length(), r);
        canvas.drawText(String.valueOf(minValue),

                minX - highLightTextPaint.measureText(String.valueOf(minValue)) / 2,

                ((mBitmapHeight + r.bottom - r.top) * 1.0f) / 2 + minY + dp_5,

                highLightTextPaint);
    }

    /**
     * Reports the first entry of the page in view. With 72 entries, pageSize 3 and currentIndex 1,
     * that is index 24. The date text joins year, month, day and hour as plain numbers, with '-'
     * between the date parts and a space before the hour.
     */
    private void updateRank() {
        if (listener != null) {
            int index = energyInfoList.size() / pageSize * currentIndex;
            ElectInfo bean = energyInfoList.get(index);
            String date = bean.getYear() + "-" + bean.getMonth() + "-" + bean.getDay() + " " + bean.getHour();
            listener.onRankRequestData(date);
        }
    }

    public EnergyDXBChartView(Context context) {
        this(context, null);
    }

    public EnergyDXBChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Paints and pixel sizes must exist before the first draw. The gesture detector supplies the
     * fling, long-press, scroll and tap callbacks that onTouchEvent relies on.
     */
    public EnergyDXBChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint(context);
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    /**
     * Creates the paints, decodes the bubble bitmap, converts the dp_ fields to pixels and sets
     * pageSize to 3. Any setPageSize call must therefore come after construction.
     */
    private void initPaint(Context context) {
        dateTextPaint = new Paint();
        dateTextPaint.setDither(true);
        dateTextPaint.setAntiAlias(true);
        dateTextPaint.setColor(context.getColor(R.color.color_888888));
        dateTextPaint.setTextSize(spToPx(context, 12));

        valueTextPaint = new Paint();
        valueTextPaint.setDither(true);
        valueTextPaint.setAntiAlias(true);
        valueTextPaint.setFakeBoldText(true);
        valueTextPaint.setColor(context.getColor(R.color.color_1B1815));
        valueTextPaint.setTextSize(spToPx(context, 24));

        valueUnitTextPaint = new Paint();
        valueUnitTextPaint.setDither(true);
        valueUnitTextPaint.setAntiAlias(true);
        valueUnitTextPaint.setFakeBoldText(true);
        valueUnitTextPaint.setColor(context.getColor(R.color.color_1B1815));
        valueUnitTextPaint.setTextSize(spToPx(context, 12));

        axisTextPaint = new Paint();
        axisTextPaint.setDither(true);
        axisTextPaint.setAntiAlias(true);
        axisTextPaint.setColor(context.getColor(R.color.color_BFBFBF));
        axisTextPaint.setTextSize(spToPx(context, 11));

        axisPaint = new Paint();
        axisPaint.setStrokeWidth(DensityUtils.dip2px(context, 1.2f));
        axisPaint.setColor(context.getColor(R.color.color_EEEEEF));

        axisRectPaint = new Paint();
        axisRectPaint.setColor(context.getColor(R.color.color_FFFFFF));

        gridLinePaint = new Paint();
        gridLinePaint.setStrokeWidth(DensityUtils.dip2px(context, 1));
        gridLinePaint.setColor(context.getColor(R.color.color_EEEEEF));
        // Grid lines are dashed 8 px on and 4 px off, in raw pixels.
        gridLinePaint.setPathEffect(new DashPathEffect(new float[]{8, 4}, 0));

        valueBarPaint = new Paint();
        valueBarPaint.setDither(true);
        valueBarPaint.setAntiAlias(true);
        valueBarPaint.setColor(context.getColor(R.color.color_F39200));
        valueBarPaint.setStyle(Paint.Style.FILL);

        highLightedPaint = new Paint();
        highLightedPaint.setDither(true);
        highLightedPaint.setAntiAlias(true);
        highLightedPaint.setColor(context.getColor(R.color.color_BFBFBF));
        highLightedPaint.setStyle(Paint.Style.FILL);
        highLightedPaint.setStrokeWidth(DensityUtils.dip2px(context, 2));

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        highLightBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.equipmentcontrol_setting_bj);

        highLightTextPaint = new Paint();
        highLightTextPaint.setDither(true);
        highLightTextPaint.setAntiAlias(true);
        highLightTextPaint.setColor(context.getColor(R.color.color_FFFFFF));
        highLightTextPaint.setTextSize(spToPx(context, 12));

        valueLinePaint = new Paint();
        valueLinePaint.setDither(true);
        valueLinePaint.setAntiAlias(true);
        valueLinePaint.setStyle(Paint.Style.STROKE);
        valueLinePaint.setColor(context.getColor(R.color.color_F39200));
        valueLinePaint.setStrokeWidth(DensityUtils.dip2px(context, 3));

        circleMaxPaint = new Paint();
        circleMaxPaint.setDither(true);
        circleMaxPaint.setAntiAlias(true);
        circleMaxPaint.setColor(context.getColor(R.color.color_F39200));
        circleMaxPaint.setStyle(Paint.Style.FILL);

        circleMinPaint = new Paint();
        circleMinPaint.setDither(true);
        circleMinPaint.setAntiAlias(true);
        circleMinPaint.setColor(context.getColor(R.color.color_FFFFFF));
        circleMinPaint.setStyle(Paint.Style.FILL);


        // Each field is replaced with dip2px of its own value, so this must run only once. dp_64
        // and dp_83 are not in the list and stay raw pixel counts.
        dp_12 = DensityUtils.dip2px(context, dp_12);
        dp_18 = DensityUtils.dip2px(context, dp_18);
        dp_45 = DensityUtils.dip2px(context, dp_45);
        dp_31 = DensityUtils.dip2px(context, dp_31);
        dp_11 = DensityUtils.dip2px(context, dp_11);
        dp_70 = DensityUtils.dip2px(context, dp_70);
        dp_35 = DensityUtils.dip2px(context, dp_35);
        dp_19 = DensityUtils.dip2px(context, dp_19);
        dp_5 = DensityUtils.dip2px(context, dp_5);
        dp_30 = DensityUtils.dip2px(context, dp_30);
        dp_2 = DensityUtils.dip2px(context, dp_2);
        dp_15 = DensityUtils.dip2px(context, dp_15);
        dp_3 = DensityUtils.dip2px(context, dp_3);
        dp_6 = DensityUtils.dip2px(context, dp_6);
        dp_20 = DensityUtils.dip2px(context, dp_20);

        pageSize = 3;
    }

    /**
     * 0 lays out a day and 1 a month. onDraw treats any other value as the year layout, but
     * initData builds year labels only for 2.
     */
    private int drawType;

    /**
     * Rounds half up: 11 sp at a scaled density of 1.5 gives 16.5 + 0.5, which is 17 px.
     */
    public int spToPx(Context context, float sp) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + 0.5f);
    }


    /**
     * Draw order matters. The grid comes first, then the highlight line under the bars, then the
     * bars (which also rebuild the hit columns), then one overlay, then the margin masks, then the
     * labels and title on top.
     */
    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until initData has supplied a list.
        if (energyInfoList == null) {
            return;
        }

        float available = width - dp_31 - dp_11;
        chartWidth = available;
        // With moveXDistance at (pageSize - k - 1) * chartWidth this gives -k * chartWidth, which
        // shifts page k into the plot.
        moveDistance = -(pageSize - 1) * chartWidth + moveXDistance;

        if (drawType != 1) {
            // Days and years get xAxisTextCount / pageSize columns per page: 4 for days, 12 for
            // years. Months get one slot per entry, size / pageSize per page. With 93 entries and
            // pageSize 3 the interval is chartWidth / 31, so 31 slots fill a page.
            xAxisGridLineInterval = available / (xAxisTextCount * 1.0f / pageSize);
            drawDayOrYearXAxisGridLine(canvas);
        } else {
            xAxisGridLineInterval = chartWidth / (energyInfoList.size() * 1f / pageSize);
            drawMonthXAxisGridLine(canvas);
        }

        drawYAxisGridLine(canvas);
        if (showHighLightLine) {
            if (drawType == 0) {
                drawDayHighLightedLine(canvas);
            } else if (drawType == 1) {
                drawMonthHighLightedLine(canvas);
            } else {
                drawYearHighLightedLine(canvas);
            }
        }

        if (drawType == 0) {
            drawDayBarData(canvas);
        } else if (drawType == 1) {
            drawMonthBarData(canvas);
        } else {
            drawYearBarData(canvas);
        }

        if (showNew) {
            if (drawType == 0) {
                drawDayNewValue(canvas);
            } else if (drawType == 1) {
                drawMonthNewValue(canvas);
            } else {
                drawYearNewValue(canvas);
            }
        }

        if (showRange) {
            if (drawType == 0) {
                drawDayValueBitmap(canvas);
            } else if (drawType == 1) {
                drawMonthValueBitmap(canvas);
            } else {
                drawYearValueBitmap(canvas);
            }
        }

        if (showAverage) {
            if (drawType == 0) {
                drawDayLineData(canvas);
            } else if (drawType == 1) {
                drawMonthLineData(canvas);
            } else {
                drawYearLineData(canvas);
            }
        }

        drawAxis(canvas);

        if (drawType == 1) {
            drawMonthXAxisText(canvas);
        } else {
            drawDayOrYearXAxisText(canvas);
        }
        drawYAxisText(canvas);

        if (drawType == 0) {
            drawDayTitle(canvas);
        } else if (drawType == 1) {
            drawMonthTitle(canvas);
        } else {
            drawYearTitle(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    /**
     * The title shows the selected hour, or with no selection the first entry of the page in view.
     * Without a selection it shows the day's total from getDayElect, plus the fee when showFee is
     * on. With one it shows that hour's own value and an hour span from hour to hour + 1.
     */
    private void drawDayTitle(Canvas canvas) {
        int index = showHighLightLine ? selectedIndex : (energyInfoList.size() / pageSize * currentIndex);
        ElectInfo energyInfo = energyInfoList.get(index);
        int year = energyInfo.getYear();
        String strYear = "";
        if (year - currentYear != 0) {
            strYear = AppUtils.appendStringResource(context, R.string.year, AppUtils.newBuilderFromInt(year));
        }
        int month = energyInfo.getMonth();
        int day = energyInfo.getDay();
        int hour = energyInfo.getHour();

        String dateStr = AppUtils.appendStringResource(context, R.string.day, new StringBuilder()
                .append(strYear).append(month).append(context.getString(R.string.month)).append(day));
        if (showHighLightLine) {
            dateStr = AppUtils.appendStringResource(context, R.string.h,
                    new StringBuilder().append(dateStr).append(" ").append(hour).append(context.getString(R.string.h)).append(context.getString(R.string.to)).append(hour + 1));
        }

        // String.valueOf of a whole float ends in .0, so that suffix is dropped: 7.0 prints as 7,
        // while 7.25 is kept.
        String energyStr = String.valueOf(energyInfo.getValue());
        if (energyStr.endsWith(".0")) {
            energyStr = energyStr.substring(0, energyStr.length() - 2);
        }

        String energyTotalStr = getDayElect(energyInfo);
        String energyTotalFeeStr = getDayFee(energyInfo);

        String energyStrs = showHighLightLine ? energyStr : energyTotalStr;

        // the title follows the highlighted bar but never runs off the right edge
        float xAxisGridLineInterval = this.xAxisGridLineInterval;
        float valueRectRectF_Width = xAxisGridLineInterval - dp_3 * 2;
        float dp_Width = AppUtils.solveLinear(dp_6, 6, valueRectRectF_Width, 5);
        // With a selection, the title starts (selectedIndex % 24) bar pitches in. The clamp takes
        // the smaller of the room left by the date and by the value plus kWh, so both lines end at
        // least dp_12 before the right edge.
        float moveX = showHighLightLine ? ((selectedIndex % 24) * (dp_Width + dp_6) + dp_6 / 2) : 0;
        if (moveX > Math.min((width - this.dp_12 - this.dateTextPaint.measureText(dateStr)), (width - this.dp_12 - this.valueTextPaint.measureText(energyStrs) - this.valueUnitTextPaint.measureText("kWh")))) {
            moveX = Math.min((width - this.dp_12 - this.dateTextPaint.measureText(dateStr)), (width - this.dp_12 - this.valueTextPaint.measureText(energyStrs) - this.valueUnitTextPaint.measureText("kWh")));
        }
        canvas.drawText(dateStr, moveX + dp_12, dp_18, dateTextPaint);
        canvas.drawText(energyStrs, moveX + dp_12, dp_45, valueTextPaint);
        canvas.drawText("kWh", moveX + dp_12 + this.valueTextPaint.measureText(energyStrs), dp_45, valueUnitTextPaint);
        // The fee and its unit follow the kWh label after a one-space gap. They are shown for
        // totals only, never for a selected entry.
        if (!showHighLightLine && showFee) {
            canvas.drawText(energyTotalFeeStr, moveX + dp_12 + this.valueTextPaint.measureText(energyStrs) + this.valueTextPaint.measureText(" ") + this.valueUnitTextPaint.measureText("kWh"), dp_45, valueTextPaint);
            canvas.drawText(context.getString(R.string.house_electricity_price_unit), moveX + dp_12 + this.valueTextPaint.measureText(energyStrs) + this.valueTextPaint.measureText(" ") + this.valueUnitTextPaint.measureText("kWh") + this.valueTextPaint.measureText(energyTotalFeeStr), dp_45, valueUnitTextPaint);
        }
    }

    /**
     * With no selection the title shows the month's span from day 1 to its last day, with the
     * month total. With a selection it shows that day and its own value.
     */
    private void drawMonthTitle(Canvas canvas) {
        int index = showHighLightLine ? selectedIndex : (energyInfoList.size() / pageSize * currentIndex);
        ElectInfo energyInfo = energyInfoList.get(index);
        int month = energyInfo.getMonth();
        // last day of the shown month
        int day = 0;
        // Scans the list in order and keeps the day of each entry in the chosen month, stopping at
        // the first different month after a match. day therefore ends as the last day of the first
        // run of that month. Only months are compared, not years.
        for (ElectInfo bean : energyInfoList) {
            if (bean.getMonth() == month) {
                day = bean.getDay();
            } else {
                if (day != 0) {
                    break;
                }
            }
        }
        int year = energyInfo.getYear();
        String strYear = "";
        if (year - currentYear != 0) {
            strYear = AppUtils.appendStringResource(context, R.string.year, AppUtils.newBuilderFromInt(year));
        }
        String dateStr = AppUtils.appendStringResource(context, R.string.day, new StringBuilder()
                .append(strYear).append(month).append(context.getString(R.string.month) + "1").append(context.getString(R.string.day)).append(context.getString(R.string.to)).append(day));
        if (showHighLightLine) {
            dateStr = AppUtils.appendStringResource(context, R.string.day, AppUtils.newBuilderFromInt(month)
                    .append(context.getString(R.string.month)).append(energyInfo.getDay()));
        }

        String energyStr = String.valueOf(energyInfo.getValue());
        if (energyStr.endsWith(".0")) {
            energyStr = energyStr.substring(0, energyStr.length() - 2);
        }

        String energyTotalStr = getDayElect(energyInfo);
        String energyTotalFeeStr = getDayFee(energyInfo);

        String energyStrs = showHighLightLine ? energyStr : energyTotalStr;
        float xAxisGridLineInterval = this.xAxisGridLineInterval;
        float valueRectRectF_width = (xAxisGridLineInterval - dp_6) / 2;
        // The selected slot's offset is (selectedIndex % 31) slot widths plus dp_6 / 2, and it is
        // clamped like the day title.
        float moveX = showHighLightLine ? ((selectedIndex % 31) * (valueRectRectF_width * 2 + dp_6) + dp_6 / 2) : 0;

        if (moveX > Math.min((width - this.dp_12 - this.dateTextPaint.measureText(dateStr)), (width - this.dp_12 - this.valueTextPaint.measureText(energyStrs) - this.valueUnitTextPaint.measureText("kWh")))) {
            moveX = Math.min((width - this.dp_12 - this.dateTextPaint.measureText(dateStr)), (width - this.dp_12 - this.valueTextPaint.measureText(energyStrs) - this.valueUnitTextPaint.measureText("kWh")));
        }

        canvas.drawText(dateStr, moveX + dp_12, dp_18, dateTextPaint);
        canvas.drawText(energyStrs, moveX + dp_12, dp_45, valueTextPaint);
        canvas.drawText("kWh", moveX + dp_12 + this.valueTextPaint.measureText(energyStrs), dp_45, valueUnitTextPaint);

        if (!showHighLightLine && showFee) {
            canvas.drawText(energyTotalFeeStr, moveX + dp_12 + this.valueTextPaint.measureText(energyStrs) + this.valueTextPaint.measureText(" ") + this.valueUnitTextPaint.measureText("kWh"), dp_45, valueTextPaint);
            canvas.drawText(context.getString(R.string.house_electricity_price_unit), moveX + dp_12 + this.valueTextPaint.measureText(energyStrs) + this.valueTextPaint.measureText(" ") + this.valueUnitTextPaint.measureText("kWh") + this.valueTextPaint.measureText(energyTotalFeeStr), dp_45, valueUnitTextPaint);
        }
    }

    /**
     * The year is printed in both branches here, unlike the day and month titles. With no
     * selection the title spans months 1 to 12, and with one it shows the selected month.
     */
    private void drawYearTitle(Canvas canvas) {
        int index = showHighLightLine ? selectedIndex : (energyInfoList.size() / pageSize * currentIndex);
        ElectInfo energyInfo = energyInfoList.get(index);
        int month = energyInfo.getMonth();
        String dateStr = AppUtils.appendStringResource(context, R.string.month, new StringBuilder()
                .append(energyInfo.getYear()).append(context.getString(R.string.year)).append(1 + context.getString(R.string.month)).append(context.getString(R.string.to)).append(12));
        if (showHighLightLine) {
            dateStr = AppUtils.appendStringResource(context, R.string.month, new StringBuilder()
                    .append(energyInfo.getYear()).append(context.getString(R.string.year)).append(month));
        }


        String energyStr = String.valueOf(energyInfo.getValue());
        if (energyStr.endsWith(".0")) {
            energyStr = energyStr.substring(0, energyStr.length() - 2);
        }

        String energyTotalStr = getDayElect(energyInfo);
        String energyTotalFeeStr = getDayFee(energyInfo);

        String energyStrs = showHighLightLine ? energyStr : energyTotalStr;
        float xAxisGridLineInterval = this.xAxisGridLineInterval;
        float valueRectRectF_width = (xAxisGridLineInterval - dp_6) / 2;
        // The offset uses 12 slots per page. The clamp below keeps both lines inside the right
        // edge.
        float moveX = showHighLightLine ? ((selectedIndex % 12) * (valueRectRectF_width * 2 + dp_6) + dp_6 / 2) : 0;

        if (moveX > Math.min((width - this.dp_12 - this.dateTextPaint.measureText(dateStr)), (width - this.dp_12 - this.valueTextPaint.measureText(energyStrs) - this.valueUnitTextPaint.measureText("kWh")))) {
            moveX = Math.min((width - this.dp_12 - this.dateTextPaint.measureText(dateStr)), (width - this.dp_12 - this.valueTextPaint.measureText(energyStrs) - this.valueUnitTextPaint.measureText("kWh")));
        }

        canvas.drawText(dateStr, moveX + dp_12, dp_18, dateTextPaint);
        canvas.drawText(energyStrs, moveX + dp_12, dp_45, valueTextPaint);

        canvas.drawText("kWh", moveX + dp_12 + this.valueTextPaint.measureText(energyStrs), dp_45, valueUnitTextPaint);



        if (!showHighLightLine && showFee) {
            canvas.drawText(energyTotalFeeStr, moveX + dp_12 + this.valueTextPaint.measureText(energyStrs) + this.valueTextPaint.measureText(" ") + this.valueUnitTextPaint.measureText("kWh"), dp_45, valueTextPaint);
            canvas.drawText(context.getString(R.string.house_electricity_price_unit), moveX + dp_12 + this.valueTextPaint.measureText(energyStrs) + this.valueTextPaint.measureText(" ") + this.valueUnitTextPaint.measureText("kWh") + this.valueTextPaint.measureText(energyTotalFeeStr), dp_45, valueUnitTextPaint);
        }
    }

    private List<ElectInfo> energyInfoList;

    /**
     * Returns the view's own list built in initData, not the caller's list. Changes to it appear
     * on the next draw.
     */
    public List<ElectInfo> getEnergyInfoList() {
        return energyInfoList;
    }

    public void setChartListener(ChartListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the data and layout type, then rebuilds the page ranges, the y scale and the x
     * labels. pageSize must already be final, because it sizes the range seeds, the page split and
     * xAxisTextCount. The caller's list is copied item by item, so later changes to it are not
     * seen.
     */
    public void initData(List<ElectInfo> energyInfoList, int type) {
        drawType = type;
        this.energyInfoList = new ArrayList<>();
        rangeMaxMap = new HashMap<>();
        rangeMinMap = new HashMap<>();
        rangeMaxIndexMap = new HashMap<>();
        rangeMinIndexMap = new HashMap<>();
        for (int i = 0; i < pageSize; i++) {
            rangeMaxMap.put(i, -9999f);
            rangeMinMap.put(i, 5000);
        }

        // Starts at -1000, so an empty list leaves it there and the scale below is derived from
        // that value.
        float allMax = -1000;
        for (int i = 0; i < energyInfoList.size(); i++) {
            ElectInfo electInfo = energyInfoList.get(i);
            float value = electInfo.getValue();
            this.energyInfoList.add(electInfo);
            // Page index of item i: the list is split into pageSize equal slices. With 72 items
            // and pageSize 3, items 0-23 fall on page 0, 24-47 on page 1 and 48-71 on page 2. If
            // the list is shorter than pageSize, each item gets its own page. If the size is not a
            // multiple of pageSize, the trailing items are kept on the last page, which has a
            // seeded entry in the range maps.
            int currentIndex2 = Math.min(i / Math.max(1, energyInfoList.size() / pageSize), pageSize - 1);
            // The overall maximum drives the y scale for every page, so each page shares one axis.
            allMax = Math.max(allMax, value);
            float rangeMax = rangeMaxMap.get(currentIndex2);
            // The stored minimum is lowered to the value whenever the value is smaller. Ties keep
            // the latest index, like the maximum.
            int rangeMin = Math.min(rangeMinMap.get(currentIndex2), (int) value);
            // A tie with the stored maximum also matches, so the index map keeps the latest index
            // holding that maximum.
            rangeMax = Math.max(rangeMax, value);
            if (value == rangeMax) {
                rangeMaxIndexMap.put(currentIndex2, i);
            }
            if ((int) value == rangeMin) {
                rangeMinIndexMap.put(currentIndex2, i);
            }
            rangeMaxMap.put(currentIndex2, rangeMax);
            rangeMinMap.put(currentIndex2, rangeMin);


        }
        // The step is a quarter of the largest value, rounded up: allMax 10.5 gives 3, so the axis
        // reads 0 to 15 and the peak sits below the top line. An all-zero list gives a step of 0,
        // and the pixels-per-unit factors divide by it.
        lastSecondY = differYValue = (int) Math.ceil(allMax * 1f / 4);

        // Per-page label sets: four for days, replaced by five for months or twelve for years. The
        // loops below repeat them once per page.
        String[] xAxisData = new String[]{"0\u65f6", "6\u65f6", "12\u65f6", "18\u65f6"};

        if (drawType == 1) {
            xAxisData = new String[]{"1\u65e5", "7 \u65e5", "14 \u65e5", "21 \u65e5", "28 \u65e5"};
        } else if (drawType == 2) {
            xAxisData = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
        }

        if (drawType == 0) {
            // xAxisTextCount is assigned inside the array size expression. pageSize * 12 / 3 is 4
            // labels per page, 12 for three pages, and label i takes set entry i % 4.
            this.xAxisData = new String[xAxisTextCount = pageSize * 12 / 3];
            for (int i = 0; i < xAxisTextCount; i++) {
                int index = i % 4;
                this.xAxisData[i] = xAxisData[index];
            }
        } else if (drawType == 1) {
            // Five labels per page, so label i takes set entry i % 5.
            this.xAxisData = new String[xAxisTextCount = pageSize * 15 / 3];
            for (int i = 0; i < xAxisTextCount; i++) {
                int index = i % 5;
                this.xAxisData[i] = xAxisData[index];
            }
        } else if (drawType == 2) {
            // Twelve labels per page, so label i takes set entry i % 12.
            this.xAxisData = new String[xAxisTextCount = pageSize * 36 / 3];
            for (int i = 0; i < xAxisTextCount; i++) {
                int index = i % 12;
                this.xAxisData[i] = xAxisData[index];
            }
        }

        // The old selection may point past the new list, so it is cleared before the redraw.
        selectedIndex = 0;
        showHighLightLine = false;
        invalidate();
    }

    /**
     * Neither redraws nor moves moveXDistance. Use it with setMoveXDistance so the page shown
     * matches the ranges and title read for currentIndex.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * Call it before initData: the range seeds, page split, label counts and grid spacing are all
     * derived from it.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setCurrentYear(int currentYear) {
        this.currentYear = currentYear;
    }

    /**
     * Turning a mode on greys the bars (color_BFBFBF) so the overlay stands out. Turning it off
     * restores color_F39200. Each setter clears the other two modes and the selection.
     */
    public void showAverage(boolean showAverage) {
        this.showHighLightLine = false;
        this.showAverage = showAverage;
        this.showRange = false;
        this.showNew = false;
        valueBarPaint.setColor(showAverage ? context.getColor(R.color.color_BFBFBF) : context.getColor(R.color.color_F39200));
        invalidate();
    }

    public void showRange(boolean showRange) {
        this.showHighLightLine = false;
        this.showRange = showRange;
        this.showAverage = false;
        this.showNew = false;
        valueBarPaint.setColor(showRange ? context.getColor(R.color.color_BFBFBF) : context.getColor(R.color.color_F39200));
        invalidate();
    }

    public void showNew(boolean showNew) {
        this.showHighLightLine = false;
        this.showNew = showNew;
        this.showRange = false;
        this.showAverage = false;
        valueBarPaint.setColor(showNew ? context.getColor(R.color.color_BFBFBF) : context.getColor(R.color.color_F39200));
        invalidate();
    }

    /**
     * Does not redraw. The fee appears on the next draw of a title with no selection.
     */
    public void setShowFee(boolean showFee) {
        this.showFee = showFee;
    }

    /**
     * Sends the last entry's value with a fixed "00:00" time, and the current page's range. The
     * minimum arrives as an int string and the maximum as a float string. It needs initData with a
     * non-empty list.
     */
    public void initUI() {
        if (listener != null) {
            float now = energyInfoList.get(energyInfoList.size() - 1).getValue();
            listener.onNew("00:00", String.valueOf(now));
            listener.onRange(String.valueOf(rangeMinMap.get(currentIndex)), String.valueOf(rangeMaxMap.get(currentIndex)));
        }
    }

    /**
     * Ignores x left of dp_64, a raw 64 px, or right of the plot. Hits are tested against
     * dataRectFList from the last draw, so at least one frame must have been drawn.
     */
    private void updateSelectedIndex(float x, float y) {
        if (x < dp_64 || x > (width - dp_11)) {
            return;
        }

        // first try a direct hit on a bar column
        boolean selected = false;
        for (int i = 0; i < dataRectFList.size(); i++) {
            RectF rectF = dataRectFList.get(i);
            if (rectF.contains(x, y)) {
                updateSelectedUI(i);
                selected = true;
                break;
            }
        }
        if (!selected) {
            // The fallback tolerance is half of dp_Width. For month and year dp_Width is (interval
            // - dp_6) / 2; for days it comes from AppUtils.solveLinear. A touch within that
            // distance of either edge of a column selects the first such entry in list order.
            float valueRectRectF_Width = xAxisGridLineInterval - dp_3 * 2;
            float dp_Width = AppUtils.solveLinear(dp_6, 6, valueRectRectF_Width, 5);
            if (drawType == 1 || drawType == 2) {
                valueRectRectF_Width = (xAxisGridLineInterval - dp_6);
                dp_Width = valueRectRectF_Width / 2;
            }

            // otherwise accept a touch close to the edge of a bar
            for (int i = 0; i < dataRectFList.size(); i++) {
                RectF rectF = dataRectFList.get(i);
                float left = Math.abs(x - rectF.left);
                float right = Math.abs(x - rectF.right);
                if (left < dp_Width / 2 || right < dp_Width / 2) {
                    updateSelectedUI(i);
                    break;
                }
            }
        }
    }

    /**
     * Entries marked as virtual cannot be selected. The call returns early, so any earlier
     * highlight stays as it was.
     */
    private void updateSelectedUI(int selectIndex) {
        if (energyInfoList.get(selectIndex).isVirtualData()) {
            return;
        }
        showHighLightLine = true;
        selectedIndex = selectIndex;
        invalidate();
    }

    /**
     * Sets the resting offset without redrawing. 0 shows the last page, and (pageSize - k - 1) *
     * chartWidth shows page k.
     */
    public void setMoveXDistance(int moveXDistance) {
        this.moveXDistance = moveXDistance;
    }

    /**
     * Asks the parent not to intercept on every event, vertical moves included, so the parent
     * never takes over a gesture that starts here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The detector runs first, so onLongPress, onScroll and onFling update isLongPress and the
        // fling flags before the switch reads them.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                // Long-press drags move the selection. Month drags may reach the plot's right
                // edge, while day and year drags stop at width - dp_20. The left clamp is dp_35.
                if (isLongPress) {
                    if (moveX >= (width - dp_20)) {
                        if (drawType == 1) {
                            if (moveX >= (width - dp_11)) {
                                moveX = width - dp_11;
                            }
                        } else {
                            moveX = width - dp_20;
                        }
                    } else if (moveX < dp_35) {
                        moveX = dp_35;
                    }
                    updateSelectedIndex(moveX, event.getY());
                    invalidate();
                } else {
                    // The finger's travel since ACTION_DOWN is added to the current page's resting
                    // offset, so moveDistance becomes -currentIndex * chartWidth + travel. With
                    // chartWidth 300, currentIndex 1 and a 50 px drag left, moveDistance is -350.
                    moveXDistance = event.getX() - downX;
                    moveXDistance = (pageSize - currentIndex - 1) * chartWidth + moveXDistance;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // snap to the current page, or to the next one after a fling far enough
                float endDistance = (pageSize - currentIndex - 1) * chartWidth;
                // Moving on needs the content pushed more than 0.3 chartWidth past the page's rest
                // in the fling's direction. With chartWidth 300 and currentIndex 1, a left move
                // needs moveDistance below -390, and a right move needs it above -210. Past either
                // end the page stays and updateRank is skipped.
                if (moveDistance < -(currentIndex + 0.3) * chartWidth && leftMove) {

                    currentIndex = currentIndex + 1;
                    if (currentIndex == pageSize) {
                        currentIndex = currentIndex - 1;
                    } else {
                        updateRank();
                    }

                    endDistance = (pageSize - currentIndex - 1) * chartWidth;

                } else if (moveDistance > -(currentIndex - 0.3) * chartWidth && rightMove) {
                    currentIndex = currentIndex - 1;

                    if (currentIndex == -1) {
                        currentIndex = 0;
                    } else {
                        updateRank();
                    }

                    endDistance = (pageSize - currentIndex - 1) * chartWidth;

                }
                // Animates from the current drag offset. If the page did not change, this springs
                // the chart back to where it was.
                distanceAnim(moveXDistance, endDistance);
                // Fires after every release that ends on page 1, whether or not the page changed.
                if (currentIndex == 1) {
                    if (listener != null) {
                        listener.onRequestData();
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Supplies fling direction, long-press selection, scroll reset and tap selection to
     * onTouchEvent through shared fields.
     */
    private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float x1 = e1.getX();
            float x2 = e2.getX();
            float y1 = e1.getY();
            float y2 = e2.getY();
            // A fling counts only after more than 100 raw px of travel, with horizontal checked
            // first. Vertical flings clear both flags, and shorter flings leave them unchanged.
            if (x1 - x2 > 100 && Math.abs(velocityX) > 0) {
                leftMove = true;
                rightMove = false;
            } else if (x2 - x1 > 100 && Math.abs(velocityX) > 0) {
                leftMove = false;
                rightMove = true;
            } else if (y1 - y2 > 100 && Math.abs(velocityY) > 0) {
                leftMove = false;
                rightMove = false;
            } else if (y2 - y1 > 100 && Math.abs(velocityY) > 0) {
                leftMove = false;
                rightMove = false;
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        // Enters selection mode and selects the pressed bar. Later moves drag the selection until
        // onScroll clears the mode.
        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);

            isLongPress = true;

            float eventX = e.getX();
            float eventY = e.getY();
            updateSelectedIndex(eventX, eventY);
        }

        // Any scroll drops the highlight and leaves long-press mode, so ordinary drags page the
        // chart.
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            showHighLightLine = false;
            isLongPress = false;
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        // A tap selects through the same hit test as a long press but does not enter
        // drag-selection mode.
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            float x = e.getX();
            float y = e.getY();

            updateSelectedIndex(x, y);
            return super.onSingleTapUp(e);
        }

    };

    /**
     * Sums the values of all entries in the same day, month or year as the given entry, depending on the draw type.
     */
    private String getDayElect(ElectInfo energyInfo) {
        int year = energyInfo.getYear();
        int month = energyInfo.getMonth();
        int day = energyInfo.getDay();
        float energy = 0;
        for (ElectInfo data : energyInfoList) {
            int currentYear = data.getYear();
            int currentMonth = data.getMonth();
            int currentDay = data.getDay();
            float currentEnergy = data.getValue();
            if (drawType == 0 ? (currentYear == year && currentMonth == month && currentDay == day) : (drawType == 1 ? (currentYear == year && currentMonth == month) : (currentYear == year))) {
                energy += currentEnergy;
            }
        }
        // Two decimals in the default locale, with trailing zeros trimmed: 4.00 becomes 4 and 3.50
        // becomes 3.5. Where the locale's decimal separator is not a dot, neither check matches
        // and the text keeps both decimals.
        String total = String.format(Locale.getDefault(), "%.2f", energy);
        if (total.endsWith(".00")) {
            total = String.valueOf((int) Float.parseFloat(total));
        } else if (total.contains(".") && total.endsWith("0")) {
            total = total.substring(0, total.length() - 1);
        }
        return total;
    }

    /**
     * Sums the fees of all entries in the same day, month or year as the given entry, depending on the draw type.
     */
    private String getDayFee(ElectInfo energyInfo) {
        int year = energyInfo.getYear();
        int month = energyInfo.getMonth();
        int day = energyInfo.getDay();

        float fee = 0;
        for (ElectInfo data : energyInfoList) {
            int currentYear = data.getYear();
            int currentMonth = data.getMonth();
            int currentDay = data.getDay();
            // Fees are grouped the same way as getDayElect groups energy, reading getElecTotalFee
            // instead of getValue.
            float currentFee = data.getElecTotalFee();
            if (drawType == 0 ? (currentYear == year && currentMonth == month && currentDay == day) : (drawType == 1 ? (currentYear == year && currentMonth == month) : (currentYear == year))) {
                fee += currentFee;
            }
        }
        // The same two-decimal format and zero trimming as getDayElect: 12.30 becomes 12.3, and
        // 8.00 becomes 8.
        String total = String.format(Locale.getDefault(), "%.2f", fee);
        if (total.endsWith(".00")) {
            total = String.valueOf((int) Float.parseFloat(total));
        } else if (total.contains(".") && total.endsWith("0")) {
            total = total.substring(0, total.length() - 1);
        }
        return total;
    }

}
