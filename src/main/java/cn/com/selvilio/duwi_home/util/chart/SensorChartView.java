/*
 * Draws a horizontally paged chart of floating bars, each spanning one SensorInfo item from its
 * min to its max, laid out for day, month or year by drawType 0, 1 or 2. initData builds the
 * items, each page's extremes, the y scale and the x labels. onDraw then places all pages side by
 * side and shifts them by moveDistance so that one page shows between the axes. Drags change that
 * shift and releases snap it to a page through a short animation, while taps and long presses
 * select a bar for the title. At most one overlay is drawn, chosen by the show methods, and a
 * ChartListener receives page ranges.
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
import com.selvilio.networkmodule.bean.SensorInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * All geometry uses one plot box, from x = dp_31 to width - dp_11 and from y = dp_70 to height -
 * dp_35. The margins outside it are painted over after the data, so content scrolled past the box
 * is hidden there.
 */
public class SensorChartView extends View {

    /**
     * Kept for the color lookups the show methods make when they recolor the bars.
     */
    private Context context;

    private Paint dateTextPaint;
    private Paint valueTextPaint;
    private Paint valueUnitTextPaint;
    private Paint axisTextPaint;
    private Paint highLightTextPaint;
    private Paint axisPaint;
    private Paint axisRectPaint;
    private RectF axisRectF;
    private Paint gridLinePaint;
    private Paint valueBarPaint;
    private Paint highLightedPaint;
    private Paint valueLinePaint;
    private Paint circleMaxPaint;
    private Paint circleMinPaint;
    private Paint bitmapPaint;
    /**
     * Marker image decoded once in initPaint. The overlays draw it above a point with the value
     * inside, and the range overlay also draws a copy turned by 180 below the minimum point.
     */
    private Bitmap highLightBitmap;

    /**
     * Items in drawing order; each page holds a fixed share, as the bar methods divide the index
     * by 6 per interval (24 per day page), 31 or 12. initData replaces the whole list.
     */
    private List<SensorInfo> energyInfoList;

    private int width;
    private int height;
    /**
     * Each dp_ field holds a dp amount until initPaint overwrites it with its pixel size, so every
     * later use is in pixels. dp_6 starts at 4 and is the width of every bar.
     */
    private float dp_12 = 12f;
    private float dp_18 = 18f;
    private float dp_45 = 45f;
    private float dp_31 = 31f;
    private float dp_11 = 11f;
    private float dp_70 = 70f;
    private float dp_35 = 35f;
    private float dp_19 = 19f;
    private float dp_5 = 5f;
    private float dp_20 = 20f;
    private float dp_30 = 30f;
    private float dp_2 = 2f;
    private float dp_15 = 15f;
    private float dp_3 = 3f;
    private float dp_6 = 4f;
    private int xAxisLabelCount = 5;
    /**
     * Six labels mean five grid intervals between the top and bottom of the plot. drawYAxisText
     * writes exactly six labels and yMaxValue adds four steps to lastSecondY, so these must change
     * together.
     */
    private int yAxisLabelCount = 6;
    /**
     * Value of the second y label from the bottom; the bottom edge of the plot sits one
     * differYValue below it.
     */
    private int lastSecondY;
    /**
     * Value step between neighbouring y labels. It divides yAxisGridLineInterval to give pixels
     * per value unit, so it must not be zero.
     */
    private int differYValue;
    /**
     * Value at the top edge of the plot, lastSecondY plus four steps. drawYAxisGridLine recomputes
     * it on every draw before any bar uses it.
     */
    private int yMaxValue;
    private float yAxisGridLineInterval;
    /**
     * Pixel width of one x slot, set at the start of onDraw. It is a day interval holding six
     * bars, one month day, or one year month.
     */
    private float xAxisGridLineInterval;
    /**
     * Width of one page, equal to the plot box width; before the shift, page p starts p
     * chartWidths right of dp_31.
     */
    private float chartWidth;
    /**
     * Number of x labels across all pages. In the day and year layouts it is also the number of
     * vertical grid lines.
     */
    private int xAxisTextCount;
    private String[] xAxisData;
    /**
     * onDraw's branches treat 0 as day, 1 as month and any other value as year; initData builds
     * labels only for 0, 1 and 2.
     */
    private int drawType;

    /**
     * At most one of these three flags is true, since each show method clears the other two.
     */
    private boolean showRange;//范围模式
    private boolean showAverage;//平均模式
    private boolean showNew;//最新模式

    /**
     * Rebuilt by whichever bar method ran in the last draw, with one full-height column per item
     * at its scrolled position, so hit tests follow what is on screen. It stays null until the
     * first draw.
     */
    private List<RectF> dataRectFList;//用于保存每个柱子矩形位置的集合
    /**
     * It indexes energyInfoList and the title methods read it even when no highlight is shown,
     * which is why initData resets it to 0.
     */
    private int selectedIndex;//被选中的数据
    private boolean showHighLightLine;//是否展示高亮线条

    /**
     * Keyed by page index 0 to pageSize - 1. The first two maps hold the page's highest max and
     * lowest min, and the Index maps hold the item index where each was found.
     */
    private Map<Integer, Integer> rangeMaxMap = null;
    private Map<Integer, Integer> rangeMinMap = null;
    private Map<Integer, Integer> rangeMaxIndexMap = null;
    private Map<Integer, Integer> rangeMinIndexMap = null;

    /**
     * Horizontal shift added to every data x during this draw. Once a move has set moveXDistance,
     * it equals -currentIndex * chartWidth plus the live drag.
     */
    private float moveDistance;

    /**
     * Direction of the last qualifying fling, read on release to decide whether the page changes.
     */
    private boolean leftMove;
    private boolean rightMove;
    private int currentIndex;
    /**
     * Number of pages laid side by side; it is 3 unless setPageSize changes it.
     */
    private int pageSize;
    /**
     * Offset written by drags and by the snap animation. onDraw subtracts (pageSize - 1)
     * chartWidths from it, so a value of (pageSize - currentIndex - 1) * chartWidth shows page
     * currentIndex exactly.
     */
    private float moveXDistance;

    /**
     * X where the current gesture started, the origin of drag distances.
     */
    private float downX;
    private GestureDetector gestureDetector;
    /**
     * Set by a long press and cleared by a scroll. While it is set, moves select bars instead of
     * scrolling the pages.
     */
    private boolean isLongPress;

    private ChartListener listener;

    /**
     * Runs inside onTouchEvent before that method's own switch, so the flags it sets on a release
     * are already in place when ACTION_UP reads them.
     */
    private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling counts only past 100 px of travel. With a zero minimum velocity, any nonzero
            // speed along that axis passes.
            float flingMinDistance = 100.0f;
            float flingMinVelocity = 0.0f;
            float x1 = e1.getX();
            float x2 = e2.getX();
            float y1 = e1.getY();
            float y2 = e2.getY();
            // Horizontal travel is tested first: moving left by more than 100 px, for example x
            // from 400 to 250, sets leftMove. If neither horizontal test passes but vertical
            // travel exceeds 100 px, both flags are cleared; otherwise they keep their earlier
            // values.
            if (x1 - x2 > flingMinDistance && Math.abs(velocityX) > flingMinVelocity) {
                leftMove = true;
                rightMove = false;
            } else if (x2 - x1 > flingMinDistance && Math.abs(velocityX) > flingMinVelocity) {
                leftMove = false;
                rightMove = true;
            } else {
                if (y1 - y2 > flingMinDistance && Math.abs(velocityY) > flingMinVelocity) {
                    leftMove = false;
                    rightMove = false;
                } else if (y2 - y1 > flingMinDistance && Math.abs(velocityY) > flingMinVelocity) {
                    leftMove = false;
                    rightMove = false;
                }
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            isLongPress = true;
            float x = e.getX();
            float y = e.getY();
            updateSelectedIndex(x, y);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            showHighLightLine = false;
            isLongPress = false;
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            float x = e.getX();
            float y = e.getY();
            updateSelectedIndex(x, y);
            return super.onSingleTapUp(e);
        }
    };

    /**
     * onRequestData is called after a release that leaves page 1 current. onRange receives the
     * current page's min and max after each snap animation and from initUI, and onNew is called
     * from initUI.
     */
    public interface ChartListener {

        void onRequestData();

        void onAverage(String avgValue);

        void onNew(String date, String newValue);

        void onRange(String minValue, String maxValue);
    }

    public void setChartListener(ChartListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces all data: it builds count random items, the per-page extremes, the y scale and the
     * x labels, then clears the selection and redraws. pageSize must already be final, because the
     * page maps and the label count are sized by it. count should be a multiple of pageSize so
     * each item's page index stays below pageSize.
     */
    public void initData(int count, int drawType) {
        this.drawType = drawType;
        energyInfoList = new ArrayList<>();
        rangeMaxMap = new HashMap<>();
        rangeMinMap = new HashMap<>();
        rangeMaxIndexMap = new HashMap<>();
        rangeMinIndexMap = new HashMap<>();
        // Seeding with -9999 and 5000 lets the first item of each page replace both, as long as
        // the values lie between those seeds.
        for (int i = 0; i < pageSize; i++) {
            rangeMaxMap.put(i, -9999);
            rangeMinMap.put(i, 5000);
        }
        //温度
        int yMinValue = 5000;
        int yMaxValue = -1000;
        // Each item gets a min of i plus 0 to 999 and a max of 2000 to 3999, so min stays below
        // max while i is under 1001.
        for (int i = 0; i < count; i++) {
            SensorInfo temperatureInfo = new SensorInfo();
            Random random = new Random();
            int minValue = random.nextInt(1000) + i;
            int maxValue = random.nextInt(2000) + 2000;
            temperatureInfo.setMinValue(minValue);
            temperatureInfo.setMaxValue(maxValue);
            energyInfoList.add(temperatureInfo);

            //求整体数据的最大值和最小值
            yMinValue = Math.min(yMinValue, minValue);
            yMaxValue = Math.max(yMaxValue, maxValue);

            //求分页数据的最大值和最小值
            int index = i / (count / pageSize);
            int rangeMax = rangeMaxMap.get(index);
            int rangeMin = rangeMinMap.get(index);
            int max = Math.max(rangeMax, maxValue);
            int min = Math.min(rangeMin, minValue);
            // The comparison is against the running max, so on a tie the stored index moves to the
            // later item; the min works the same way.
            if (maxValue == max) {
                rangeMaxIndexMap.put(index, i);
            }
            if (minValue == min) {
                rangeMinIndexMap.put(index, i);
            }
            rangeMaxMap.put(index, max);
            rangeMinMap.put(index, min);
        }
        // The y scale starts at the multiple of ten at or below the overall min and splits the
        // span up to the multiple of ten at or above the max into steps of one 2.9th, rounded
        // down. Example: min 3 and max 3999 give lastSecondY 0, a top of 4000 and a step of 1379,
        // so the labels run from -1379 to 5516. Spans of three or less use step 1, starting one
        // below the min.
        int interval = (yMaxValue - yMinValue);
        if (interval > 3) {
            lastSecondY = (int) (Math.floor(yMinValue * 1.0f / 10) * 10);
            int lastY = (int) (Math.ceil(yMaxValue * 1.0f / 10) * 10);
            differYValue = (int) (Math.floor(((lastY - lastSecondY) * 1.0f) / 2.9));
        } else {
            lastSecondY = yMinValue - 1;
            differYValue = 1;
        }

        // Label sets for the three layouts; each layout below repeats its set once per page.
        String[] dayXAxisData = {"0时", "6时", "12时", "18时"};
        String[] monthXAxisData = {"1", "7", "14", "21", "28"};
        String[] yearXAxisData = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
        String[] currentXAxisData = dayXAxisData;
        if (this.drawType == 1) {
            currentXAxisData = monthXAxisData;
        } else if (this.drawType == 2) {
            currentXAxisData = yearXAxisData;
        }
        // Each page gets 4 labels for day, 5 for month and 12 for year, because pageSize is
        // multiplied by 12, 15 or 36 before the division by 3. With pageSize 3 the day layout gets
        // 12 labels cycling through its four texts.
        if (drawType == 0) {
            xAxisTextCount = pageSize * 12 / 3;
            xAxisData = new String[xAxisTextCount];
            for (int i = 0; i < xAxisData.length; i++) {
                int index = i % 4;
                xAxisData[i] = currentXAxisData[index];
            }
        } else if (drawType == 1) {
            xAxisTextCount = pageSize * 15 / 3;
            xAxisData = new String[xAxisTextCount];
            for (int i = 0; i < xAxisData.length; i++) {
                int index = i % 5;
                xAxisData[i] = currentXAxisData[index];
            }
        } else if (drawType == 2) {
            xAxisTextCount = pageSize * 36 / 3;
            xAxisData = new String[xAxisTextCount];
            for (int i = 0; i < xAxisData.length; i++) {
                int index = i % 12;
                xAxisData[i] = currentXAxisData[index];
            }
        }


        // Resetting to 0 keeps the title lookup inside the new list, and with the highlight off
        // the titles show the page range.
        selectedIndex = 0;
        showHighLightLine = false;
        invalidate();
    }

    /**
     * Pushes the starting values to the listener: the last item's max as the newest value with a
     * fixed time text, and the current page's range. It needs initData first, since it reads the
     * last item.
     */
    public void initUI() {
        if (listener != null) {
            listener.onNew("00:00", String.valueOf(energyInfoList.get(energyInfoList.size() - 1).getMaxValue()));
            listener.onRange(String.valueOf(rangeMinMap.get(currentIndex)), String.valueOf(rangeMaxMap.get(currentIndex)));
        }
    }

    public SensorChartView(Context context) {
        this(context, null);
    }

    public SensorChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the paints, the pixel sizes, the default pageSize of 3 and
     * the gesture detector are ready before any data arrives.
     */
    public SensorChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint(context);
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    /**
     * Scales by the font scaling density and adds 0.5 before truncating, which rounds to nearest
     * for positive sizes: 11 sp at density 2.75 is 30.25, plus 0.5 truncates to 30.
     */
    public int spToPx(Context context, float spVal) {
        return (int) (spVal * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }


    /**
     * Creates every paint and the marker bitmap, and converts the dp_ fields to pixels in place.
     * It must run only once per view, because a second run would scale the already converted
     * values again.
     */
    private void initPaint(Context context) {

        //日期
        dateTextPaint = new Paint();
        dateTextPaint.setDither(true);
        dateTextPaint.setAntiAlias(true);
        dateTextPaint.setColor(context.getColor(R.color.color_888888));
        dateTextPaint.setTextSize(spToPx(context, 12f));

        //数值
        valueTextPaint = new Paint();
        valueTextPaint.setDither(true);
        valueTextPaint.setAntiAlias(true);
        valueTextPaint.setFakeBoldText(true);
        valueTextPaint.setColor(context.getColor(R.color.color_1B1815));
        valueTextPaint.setTextSize(spToPx(context, 24f));

        //单位
        valueUnitTextPaint = new Paint();
        valueUnitTextPaint.setDither(true);
        valueUnitTextPaint.setAntiAlias(true);
        valueUnitTextPaint.setColor(context.getColor(R.color.color_1B1815));
        valueUnitTextPaint.setTextSize(spToPx(context, 12f));

        //坐标轴数值
        axisTextPaint = new Paint();
        axisTextPaint.setDither(true);
        axisTextPaint.setAntiAlias(true);
        axisTextPaint.setColor(context.getColor(R.color.color_BFBFBF));
        axisTextPaint.setTextSize(spToPx(context, 11f));

        //坐标轴
        axisPaint = new Paint();
        axisPaint.setStrokeWidth(DensityUtils.dip2px(context, 1.2f));
        axisPaint.setColor(context.getColor(R.color.color_EEEEEF));

        //坐标轴周围的矩形
        axisRectPaint = new Paint();
        axisRectPaint.setColor(context.getColor(R.color.color_FFFFFF));

        //网格线
        gridLinePaint = new Paint();
        gridLinePaint.setStrokeWidth(DensityUtils.dip2px(context, 1f));
        gridLinePaint.setColor(context.getColor(R.color.color_EEEEEF));
        // Gives the grid dashed lines, 8 px drawn and 4 px skipped.
        gridLinePaint.setPathEffect(new DashPathEffect(new float[]{8, 4}, 0));

        //数值柱
        valueBarPaint = new Paint();
        valueBarPaint.setDither(true);
        valueBarPaint.setAntiAlias(true);
        valueBarPaint.setColor(context.getColor(R.color.color_F39200));
        valueBarPaint.setStyle(Paint.Style.FILL);

        //高亮数据竖线
        highLightedPaint = new Paint();
        highLightedPaint.setDither(true);
        highLightedPaint.setAntiAlias(true);
        highLightedPaint.setColor(context.getColor(R.color.color_BFBFBF));
        highLightedPaint.setStyle(Paint.Style.FILL);
        highLightedPaint.setStrokeWidth(DensityUtils.dip2px(context, 2f));

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        highLightBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.equipmentcontrol_setting_bj);

        highLightTextPaint = new Paint();
        highLightTextPaint.setDither(true);
        highLightTextPaint.setAntiAlias(true);
        highLightTextPaint.setColor(context.getColor(R.color.color_FFFFFF));
        highLightTextPaint.setTextSize(spToPx(context, 12f));

        valueLinePaint = new Paint();
        valueLinePaint.setDither(true);
        valueLinePaint.setAntiAlias(true);
        valueLinePaint.setStyle(Paint.Style.STROKE);
        valueLinePaint.setColor(context.getColor(R.color.color_F39200));
        valueLinePaint.setStrokeWidth(DensityUtils.dip2px(context, 3f));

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
        // Default page count. setPageSize can change it, but only before initData, which sizes the
        // data by it.
        pageSize = 3;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cached because the layout math in onDraw and the touch clamps read the view size.
        width = w;
        height = h;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The page width equals the plot box width, so each page fills the box exactly and the
        // shift decides which page is visible.
        chartWidth = width - dp_31 - dp_11;
        moveDistance = -(pageSize - 1) * chartWidth + moveXDistance;

        if (this.drawType == 1) {
            // Month slots are items per page: with 93 items and pageSize 3, each of the 31 days
            // gets chartWidth / 31. Day and year divide by labels per page instead, 4 and 12.
            xAxisGridLineInterval = chartWidth / (energyInfoList.size() * 1.0f / pageSize);
            drawMonthXAxisGridLine(canvas);
        } else {
            xAxisGridLineInterval = chartWidth / (xAxisTextCount * 1.0f / pageSize);
            drawDayOrYearXAxisGridLine(canvas);
        }

        // Must run before the bars and overlays, since it sets yAxisGridLineInterval and
        // yMaxValue, which all their y math uses.
        drawYAxisGridLine(canvas);

        // The highlight line is drawn before the bars, so the selected bar covers it.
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

        // Drawn after the data so its margin rectangles hide bars and overlays scrolled outside
        // the plot, and before the labels and title so those stay on top.
        drawAxis(canvas);

        if (this.drawType == 1) {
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

    /**
     * Vertical line at the selected day bar: i / 6 picks the grid interval, i % 6 the bar inside
     * it, and half the bar width dp_6 is added along with the scroll shift.
     */
    private void drawDayHighLightedLine(Canvas canvas) {
        float dataBarWidth = AppUtils.solveLinear(dp_6, 6, xAxisGridLineInterval - dp_3 * 2, 5);
        float x = dp_6 / 2
                + (selectedIndex / 6 * xAxisGridLineInterval
                + AppUtils.scaleAndOffsetSum(dataBarWidth, dp_6, selectedIndex % 6, dp_31 + dp_3))
                + moveDistance;

        canvas.drawLine(x, dp_70, x, height - dp_35, highLightedPaint);
    }

    /**
     * Because leftOffset * 2 + dp_6 equals one slot, x is page (i / 31) * chartWidth + dp_31 +
     * slot * xAxisGridLineInterval + half a slot, the slot's center. With 10 px slots, dp_31 of 93
     * and item 5 on page 0, x is 93 + 50 + 5 = 148 before the shift.
     */
    private void drawMonthHighLightedLine(Canvas canvas) {
        float leftOffset = (xAxisGridLineInterval - dp_6) / 2;
        float x = dp_6 / 2
                + (selectedIndex / 31 * chartWidth
                + ((leftOffset * 2 + dp_6) * (selectedIndex % 31) + (dp_31 + leftOffset)))
                + moveDistance;

        canvas.drawLine(x, dp_70, x, height - dp_35, highLightedPaint);
    }

    /**
     * Same centering as the month line, with twelve slots per page.
     */
    private void drawYearHighLightedLine(Canvas canvas) {
        float leftOffset = (xAxisGridLineInterval - dp_6) / 2;
        float x = dp_6 / 2
                + (selectedIndex / 12 * chartWidth
                + ((leftOffset * 2 + dp_6) * (selectedIndex % 12) + (dp_31 + leftOffset)))
                + moveDistance;

        canvas.drawLine(x, dp_70, x, height - dp_35, highLightedPaint);
    }


    /**
     * Each label sits dp_2 right of the left edge of its interval. The two rectangles then blank
     * the label row outside the plot, so scrolled labels disappear at the margins.
     */
    private void drawDayOrYearXAxisText(Canvas canvas) {
        for (int i = 0; i < xAxisTextCount; i++) {
            canvas.drawText(xAxisData[i], dp_31 + dp_2 + i * xAxisGridLineInterval + moveDistance, height - dp_35 + dp_15, axisTextPaint);
        }
        canvas.drawRect(0, height - dp_35, dp_31, height - dp_35 / 2, axisRectPaint);
        canvas.drawRect(width - dp_11, height - dp_35, width, height - dp_35 / 2, axisRectPaint);
    }

    /**
     * Labels 1, 7, 14, 21 and 28 go at slot boundaries 0, 6, 14, 21 and 28 of their page. The
     * first two start just right of their boundary; the others are moved left by their own
     * measured width plus dp_5, so they end dp_5 minus dp_2 before it.
     */
    private void drawMonthXAxisText(Canvas canvas) {
        for (int i = 0; i < xAxisTextCount; i++) {
            int index = i % 5;
            int currentLabelDist;
            if (index == 1) {
                currentLabelDist = index * 6;
            } else {
                currentLabelDist = index * 7;
            }
            float currentLabelOffset;
            if (index <= 1) {
                currentLabelOffset = 0;
            } else {
                currentLabelOffset = -axisTextPaint.measureText(xAxisData[i]) - dp_5;
            }
            canvas.drawText(xAxisData[i], (i / 5) * chartWidth + (currentLabelDist * xAxisGridLineInterval + (dp_31 + dp_2)) + currentLabelOffset + moveDistance, height - dp_35 + dp_15, axisTextPaint);
        }
        canvas.drawRect(0, height - dp_35, dp_31, height - dp_35 / 2, axisRectPaint);
        canvas.drawRect(width - dp_11, height - dp_35, width, height - dp_35 / 2, axisRectPaint);
    }

    private void drawAxis(Canvas canvas) {
        //画出左边的矩形
        canvas.drawRect(0, dp_70, dp_31, height - dp_35, axisRectPaint);
        //画出上边的矩形
        canvas.drawRect(0, dp_70 / 2, width - dp_11, dp_70, axisRectPaint);
        //画出右边连接的矩形
        canvas.drawRect(width - dp_11, dp_70, width, height - dp_35, axisRectPaint);

        axisRectF = new RectF(dp_31, dp_70, width - dp_11, height - dp_35);
        // The side axes run down to height - dp_19, past the bottom axis and through the label
        // row.
        canvas.drawLine(dp_31, dp_70, dp_31, height - dp_19, axisPaint);
        canvas.drawLine(width - dp_11, dp_70, width - dp_11, height - dp_19, axisPaint);

        canvas.drawLine(dp_31, dp_70, width - dp_11, dp_70, axisPaint);

        canvas.drawLine(dp_31, height - dp_35, width - dp_11, height - dp_35, axisPaint);
    }

    /**
     * Divides the plot height into five equal intervals and draws the four inner lines, since
     * drawAxis draws the top and bottom edges. Example: height 600 px with dp_70 at 210 and dp_35
     * at 105 gives 57 px per interval.
     */
    private void drawYAxisGridLine(Canvas canvas) {
        int yAxisGridLineCount = yAxisLabelCount - 1;
        int yLabelCount = yAxisGridLineCount - 1;
        yAxisGridLineInterval = (height - dp_70 - dp_35) / yAxisGridLineCount;
        for (int i = 0; i < yLabelCount; i++) {
            canvas.drawLine(dp_31, dp_70 + (i + 1) * yAxisGridLineInterval, width - dp_11, dp_70 + (i + 1) * yAxisGridLineInterval, gridLinePaint);
        }
        // The top value is four steps above lastSecondY, matching the top label that drawYAxisText
        // writes.
        yMaxValue = lastSecondY + differYValue * 4;
    }

    /**
     * One line at the right edge of each interval across all pages, shifted with the data and
     * drawn down into the label row.
     */
    private void drawDayOrYearXAxisGridLine(Canvas canvas) {
        for (int i = 0; i < xAxisTextCount; i++) {
            canvas.drawLine(dp_31 + (i + 1) * xAxisGridLineInterval + moveDistance, dp_70, dp_31 + (i + 1) * xAxisGridLineInterval + moveDistance, height - dp_19, gridLinePaint);
        }
    }

    /**
     * One line at the right edge of every day slot. Lines after slots 6, 13, 20 and 27 of each
     * 31-item page, and after slot 30, reach height - dp_19 in the label row, while the others
     * stop at the plot bottom. Example: item 37 is slot 6 on page 1, so its line is long.
     */
    private void drawMonthXAxisGridLine(Canvas canvas) {
        for (int i = 0; i < energyInfoList.size(); i++) {
            //每7天以及每月最后一天的网格线画得更长
            boolean lastDay = (int) Math.floor((i - (int) Math.floor(i * 1.0f / 31) * 31) % 7) == 6 || i % 31 == 30;

            canvas.drawLine(dp_31 + (i + 1) * xAxisGridLineInterval + moveDistance, dp_70, dp_31 + (i + 1) * xAxisGridLineInterval + moveDistance, lastDay ? height - dp_19 : height - dp_35, gridLinePaint);
        }
    }

    /**
     * Six labels, from one step below lastSecondY up to yMaxValue, right-aligned dp_5 left of the
     * axis. Their baselines are one interval apart, starting at height - dp_30 just below the plot
     * bottom.
     */
    private void drawYAxisText(Canvas canvas) {
        String text = String.valueOf(lastSecondY - differYValue);
        String text1 = String.valueOf(lastSecondY);
        String text2 = String.valueOf(lastSecondY + differYValue);
        String text3 = String.valueOf(lastSecondY + differYValue * 2);
        String text4 = String.valueOf(lastSecondY + differYValue * 3);
        String text5 = String.valueOf(yMaxValue);
        canvas.drawText(text, dp_31 - dp_5 - axisTextPaint.measureText(text), height - dp_30, axisTextPaint);
        canvas.drawText(text1, dp_31 - dp_5 - axisTextPaint.measureText(text1), height - dp_30 - yAxisGridLineInterval, axisTextPaint);
        canvas.drawText(text2, dp_31 - dp_5 - axisTextPaint.measureText(text2), height - dp_30 - yAxisGridLineInterval * 2, axisTextPaint);
        canvas.drawText(text3, dp_31 - dp_5 - axisTextPaint.measureText(text3), height - dp_30 - yAxisGridLineInterval * 3, axisTextPaint);
        canvas.drawText(text4, dp_31 - dp_5 - axisTextPaint.measureText(text4), height - dp_30 - yAxisGridLineInterval * 4, axisTextPaint);
        canvas.drawText(text5, dp_31 - dp_5 - axisTextPaint.measureText(text5), height - dp_30 - yAxisGridLineInterval * 5, axisTextPaint);
    }

    /**
     * Shows a fixed date text and then either the selected item's min-max or, without a highlight,
     * the current page's range, followed by the unit sign. With a highlight the block moves right
     * by the selected bar's offset within its 24-item page, clamped so that neither line runs past
     * dp_12 from the right edge.
     */
    private void drawDayTitle(Canvas canvas) {
        String dateText = "5月27日";
        String valueText = energyInfoList.get(selectedIndex).getMinValue() + "-" + energyInfoList.get(selectedIndex).getMaxValue();
        String rangeValueText = String.valueOf(rangeMinMap.get(currentIndex)) + "-" + String.valueOf(rangeMaxMap.get(currentIndex));
        if (!this.showHighLightLine) {
            valueText = rangeValueText;
        }

        float dataBarWidth = AppUtils.solveLinear(dp_6, 6, xAxisGridLineInterval - dp_3 * 2, 5);

        float leftOffset2 = 0;

        if (showHighLightLine) {
            leftOffset2 = dp_6 / 2 + (dataBarWidth + dp_6) * (selectedIndex % 24);
        }
        float dateTextMaxOffsetX = width - dp_12 - dateTextPaint.measureText(dateText);
        float valueTextMaxOffsetX = width - dp_12 - valueTextPaint.measureText(valueText) - valueUnitTextPaint.measureText("℃");

        if (leftOffset2 > Math.min(dateTextMaxOffsetX, valueTextMaxOffsetX)) {
            leftOffset2 = Math.min(dateTextMaxOffsetX, valueTextMaxOffsetX);
        }
        canvas.drawText(dateText, dp_12 + leftOffset2, dp_18, dateTextPaint);
        canvas.drawText(valueText, dp_12 + leftOffset2, dp_45, valueTextPaint);
        canvas.drawText("℃", valueTextPaint.measureText(valueText) + dp_12 + leftOffset2, dp_45, valueUnitTextPaint);

    }

    /**
     * Same layout as the day title. Here the offset is dp_6 / 2 plus one slot width per position
     * on the 31-item page, clamped the same way.
     */
    private void drawMonthTitle(Canvas canvas) {
        String dateText = "2020年5月至2021年5月";
        String valueText = energyInfoList.get(selectedIndex).getMinValue() + "-" + energyInfoList.get(selectedIndex).getMaxValue();
        String rangeValueText = String.valueOf(rangeMinMap.get(currentIndex)) + "-" + String.valueOf(rangeMaxMap.get(currentIndex));
        if (!showHighLightLine) {
            valueText = rangeValueText;
        }
        float leftOffset2 = 0;
        float leftOffset = (xAxisGridLineInterval - dp_6) / 2;
        if (showHighLightLine) {
            leftOffset2 = dp_6 / 2 + (leftOffset * 2 + dp_6) * (selectedIndex % 31);
        }
        float dateTextMaxOffsetX = width - dp_12 - dateTextPaint.measureText(dateText);
        float valueTextMaxOffsetX = width - dp_12 - valueTextPaint.measureText(valueText) - valueUnitTextPaint.measureText("℃");

        if (leftOffset2 > Math.min(dateTextMaxOffsetX, valueTextMaxOffsetX)) {
            leftOffset2 = Math.min(dateTextMaxOffsetX, valueTextMaxOffsetX);
        }
        canvas.drawText(dateText, dp_12 + leftOffset2, dp_18, dateTextPaint);
        canvas.drawText(valueText, dp_12 + leftOffset2, dp_45, valueTextPaint);
        canvas.drawText("℃", valueTextPaint.measureText(valueText) + dp_12 + leftOffset2, dp_45, valueUnitTextPaint);
    }

    /**
     * Same as the month title, with twelve items per page.
     */
    private void drawYearTitle(Canvas canvas) {
        String dateText = "2020年5月至2021年5月";
        String valueText = energyInfoList.get(selectedIndex).getMinValue() + "-" + energyInfoList.get(selectedIndex).getMaxValue();
        String rangeValueText = String.valueOf(rangeMinMap.get(currentIndex)) + "-" + String.valueOf(rangeMaxMap.get(currentIndex));
        if (!this.showHighLightLine) {
            valueText = rangeValueText;
        }
        float leftOffset2 = 0;
        float leftOffset = (xAxisGridLineInterval - dp_6) / 2;
        if (showHighLightLine) {
            leftOffset2 = dp_6 / 2 + (leftOffset * 2 + dp_6) * (selectedIndex % 12);
        }
        float dateTextMaxOffsetX = width - dp_12 - dateTextPaint.measureText(dateText);
        float valueTextMaxOffsetX = width - dp_12 - valueTextPaint.measureText(valueText) - valueUnitTextPaint.measureText("℃");

        if (leftOffset2 > Math.min(dateTextMaxOffsetX, valueTextMaxOffsetX)) {
            leftOffset2 = Math.min(dateTextMaxOffsetX, valueTextMaxOffsetX);
        }
        canvas.drawText(dateText, dp_12 + leftOffset2, dp_18, dateTextPaint);
        canvas.drawText(valueText, dp_12 + leftOffset2, dp_45, valueTextPaint);
        canvas.drawText("℃", valueTextPaint.measureText(valueText) + dp_12 + leftOffset2, dp_45, valueUnitTextPaint);
    }


    /**
     * Each bar runs from the item's max at the top to its min at the bottom, scaled by unitY
     * pixels per value unit; for example, 57 px per step of 1379 gives about 0.041 px per unit.
     * The matching full-height column is stored for hit testing.
     */
    private void drawDayBarData(Canvas canvas) {
        float unitY = yAxisGridLineInterval / differYValue;
        float dataBarWidth = AppUtils.solveLinear(dp_6, 6, xAxisGridLineInterval - dp_3 * 2, 5);
        dataRectFList = new ArrayList<>();
        for (int i = 0; i < energyInfoList.size(); i++) {
            SensorInfo info = energyInfoList.get(i);
            RectF valueBarRef = new RectF();
            // i / 6 picks the interval and i % 6 the bar within it. The right edge is the left
            // edge plus dp_6, so every bar is dp_6 wide.
            valueBarRef.left = xAxisGridLineInterval * (i / 6) + AppUtils.scaleAndOffsetSum(dp_6, dataBarWidth, i % 6, dp_31 + dp_3) + moveDistance;
            valueBarRef.top = dp_70 + unitY * (yMaxValue - info.getMaxValue());
            valueBarRef.right = (i / 6) * xAxisGridLineInterval + AppUtils.scaleAndOffsetSum(dp_6, dataBarWidth, i % 6, dp_31 + dp_3) + dp_6 + moveDistance;
            valueBarRef.bottom = dp_70 + unitY * (yMaxValue - info.getMinValue());
            canvas.drawRoundRect(valueBarRef, dp_3, dp_3, valueBarPaint);

            RectF dataReactF = new RectF(valueBarRef.left, dp_70, valueBarRef.right, height - dp_35);
            dataRectFList.add(dataReactF);
        }
    }

    /**
     * Bars sit in 31 slots per page, on page i / 31. leftOffset is half of the slot space left
     * beside a dp_6-wide bar.
     */
    private void drawMonthBarData(Canvas canvas) {
        float unitY = yAxisGridLineInterval / differYValue;
        float leftOffset = (xAxisGridLineInterval - dp_6) / 2;
        dataRectFList = new ArrayList<>();
        for (int i = 0; i < energyInfoList.size(); i++) {
            SensorInfo info = energyInfoList.get(i);
            RectF valueBarRef = new RectF();

            valueBarRef.left = (chartWidth) * (i / 31)
                    + AppUtils.scaleAndOffsetSum(dp_6, leftOffset * 2, i % 31, dp_31 + leftOffset)
                    + moveDistance;
            valueBarRef.top = dp_70 + unitY * (yMaxValue - info.getMaxValue());
            valueBarRef.right = (i / 31) * (chartWidth)
                    + AppUtils.scaleAndOffsetSum(leftOffset * 2, dp_6, (i % 31), (dp_31 + leftOffset))
                    + dp_6 + moveDistance;
            valueBarRef.bottom = dp_70 + unitY * (yMaxValue - info.getMinValue());
            canvas.drawRoundRect(valueBarRef, dp_3, dp_3, valueBarPaint);

            RectF dataReactF = new RectF(valueBarRef.left, dp_70, valueBarRef.right, height - dp_35);
            dataRectFList.add(dataReactF);
        }
    }

    /**
     * Same as the month bars with 12 slots per page, one per item.
     */
    private void drawYearBarData(Canvas canvas) {
        float unitY = yAxisGridLineInterval / differYValue;
        float leftOffset = (xAxisGridLineInterval - dp_6) / 2;
        dataRectFList = new ArrayList<>();
        for (int i = 0; i < energyInfoList.size(); i++) {
            SensorInfo info = energyInfoList.get(i);
            RectF valueBarRef = new RectF();

            valueBarRef.left = (chartWidth) * (i / 12)
                    + AppUtils.scaleAndOffsetSum(dp_6, leftOffset * 2, i % 12, dp_31 + leftOffset)
                    + moveDistance;
            valueBarRef.top = dp_70 + unitY * (yMaxValue - info.getMaxValue());
            valueBarRef.right = (i / 12) * (chartWidth)
                    + AppUtils.scaleAndOffsetSum(leftOffset * 2, dp_6, (i % 12), (dp_31 + leftOffset))
                    + dp_6 + moveDistance;
            valueBarRef.bottom = dp_70 + unitY * (yMaxValue - info.getMinValue());
            canvas.drawRoundRect(valueBarRef, dp_3, dp_3, valueBarPaint);

            RectF dataReactF = new RectF(valueBarRef.left, dp_70, valueBarRef.right, height - dp_35);
            dataRectFList.add(dataReactF);
        }
    }

    /**
     * Marks the last item's max with a dot and places the marker image so its bottom is dp_5 above
     * the dot. The value text is centered on the dot's x.
     */
    private void drawDayNewValue(Canvas canvas) {
        float dataBarWidth = AppUtils.solveLinear(dp_6, 6, xAxisGridLineInterval - dp_3 * 2, 5);
        float unitY = yAxisGridLineInterval / differYValue;
        int lastIndex = energyInfoList.size() - 1;
        float x = dp_6 / 2 + (lastIndex / 6 * xAxisGridLineInterval + AppUtils.scaleAndOffsetSum(dataBarWidth, dp_6, lastIndex % 6, dp_31 + dp_3)) + moveDistance;
        int maxValue = energyInfoList.get(lastIndex).getMaxValue();
        float y = dp_70 + unitY * (yMaxValue - maxValue);
        canvas.drawCircle(x, y, dp_2, circleMaxPaint);

        int iconWidth = highLightBitmap.getWidth();
        int iconHeight = highLightBitmap.getHeight();
        canvas.drawBitmap(highLightBitmap, AppUtils.computeRemainder(iconWidth, 1, 2, x), y - iconHeight - dp_5, bitmapPaint);

        canvas.drawText(String.valueOf(maxValue), x - highLightTextPaint.measureText(String.valueOf(maxValue)) / 2,
                AppUtils.computeRemainder(iconHeight, 1, 2, y) - dp_5, highLightTextPaint);
    }

    /**
     * Same as the day version, with the last item centered in its month slot.
     */
    private void drawMonthNewValue(Canvas canvas) {
        float leftOffset = (xAxisGridLineInterval - dp_6) / 2;
        float unitY = yAxisGridLineInterval / differYValue;
        int lastIndex = energyInfoList.size() - 1;
        float x = dp_6 / 2 + (lastIndex / 31 * chartWidth
                + ((leftOffset * 2 + dp_6) * (lastIndex % 31) + (dp_31 + leftOffset))) + moveDistance;
        int maxValue = energyInfoList.get(lastIndex).getMaxValue();
        float y = dp_70 + unitY * (yMaxValue - maxValue);
        canvas.drawCircle(x, y, dp_2, circleMaxPaint);

        int iconWidth = highLightBitmap.getWidth();
        int iconHeight = highLightBitmap.getHeight();
        canvas.drawBitmap(highLightBitmap, AppUtils.computeRemainder(iconWidth, 1, 2, x), y - iconHeight - dp_5, bitmapPaint);

        canvas.drawText(String.valueOf(maxValue), x - highLightTextPaint.measureText(String.valueOf(maxValue)) / 2,
                AppUtils.computeRemainder(iconHeight, 1, 2, y) - dp_5, highLightTextPaint);
    }

    /**
     * Same as the day version, with the last item centered in its year slot.
     */
    private void drawYearNewValue(Canvas canvas) {
        float leftOffset = (xAxisGridLineInterval - dp_6) / 2;
        float unitY = yAxisGridLineInterval / differYValue;
        int lastIndex = energyInfoList.size() - 1;
        float x = dp_6 / 2 + (lastIndex / 12 * chartWidth
                + ((leftOffset * 2 + dp_6) * (lastIndex % 12) + (dp_31 + leftOffset))) + moveDistance;
        int maxValue = energyInfoList.get(lastIndex).getMaxValue();
        float y = dp_70 + unitY * (yMaxValue - maxValue);
        canvas.drawCircle(x, y, dp_2, circleMaxPaint);

        int iconWidth = highLightBitmap.getWidth();
        int iconHeight = highLightBitmap.getHeight();
        canvas.drawBitmap(highLightBitmap, AppUtils.computeRemainder(iconWidth, 1, 2, x), y - iconHeight - dp_5, bitmapPaint);

        canvas.drawText(String.valueOf(maxValue), x - highLightTextPaint.measureText(String.valueOf(maxValue)) / 2,
                AppUtils.computeRemainder(iconHeight, 1, 2, y) - dp_5, highLightTextPaint);
    }

    /**
     * Marks the current page's highest max and lowest min at the items stored in the index maps.
     * The marker goes above the max and a turned copy goes below the min, each holding its value.
     */
    private void drawDayValueBitmap(Canvas canvas) {
        float dataBarWidth = AppUtils.solveLinear(dp_6, 6, xAxisGridLineInterval - dp_3 * 2, 5);
        float unitY = yAxisGridLineInterval / differYValue;
        int rangeMax = rangeMaxMap.get(currentIndex);
        int rangeMin = rangeMinMap.get(currentIndex);
        int maxIndex = rangeMaxIndexMap.get(currentIndex);
        int minIndex = rangeMinIndexMap.get(currentIndex);
        float maxX = dp_6 / 2 + (maxIndex / 6 * xAxisGridLineInterval
                + AppUtils.scaleAndOffsetSum(dp_6, dataBarWidth, maxIndex % 6, dp_31 + dp_3)) + moveDistance;
        float maxY = dp_70 + unitY * (yMaxValue - rangeMax);
        canvas.drawCircle(maxX, maxY, dp_2, circleMaxPaint);

        float minX = dp_6 / 2 + (minIndex / 6 * xAxisGridLineInterval
                + AppUtils.scaleAndOffsetSum(dataBarWidth, dp_6, minIndex % 6, dp_31 + dp_3)) + moveDistance;
        float minY = dp_70 + unitY * (yMaxValue - rangeMin);
        canvas.drawCircle(minX, minY, dp_2, circleMaxPaint);

        int iconWidth = highLightBitmap.getWidth();
        int iconHeight = highLightBitmap.getHeight();
        canvas.drawBitmap(highLightBitmap, maxX - iconWidth * 1.0f / 2, maxY - iconHeight - dp_5, bitmapPaint);

        canvas.drawText(String.valueOf(rangeMax), maxX - highLightTextPaint.measureText(String.valueOf(rangeMax)) / 2,
                AppUtils.computeRemainder(iconHeight, 1, 2, maxY) - dp_5, highLightTextPaint);

        canvas.drawBitmap(BitmapUtils.rotate(highLightBitmap, 180, 0.5f, 0.5f), minX - iconWidth * 1.0f / 2, minY + dp_5, bitmapPaint);
        Rect textBounds = new Rect();
        highLightTextPaint.getTextBounds(String.valueOf(rangeMin), 0, String.valueOf(rangeMin).length(), textBounds);
        // A baseline at minY + dp_5 plus half the icon height plus half the text height centers
        // the text inside the lower marker, which starts dp_5 below the point.
        canvas.drawText(String.valueOf(rangeMin), minX - highLightTextPaint.measureText(String.valueOf(rangeMin)) / 2,
                ((iconHeight + textBounds.bottom - textBounds.top) * 1.0f / 2
                        + minY + dp_5), highLightTextPaint);
    }

    /**
     * Same as the day version, with points placed by month slot; both lookups use currentIndex, so
     * the page maps must hold that page.
     */
    private void drawMonthValueBitmap(Canvas canvas) {
        float leftOffset = (xAxisGridLineInterval - dp_6) / 2;
        float unitY = yAxisGridLineInterval / differYValue;
        int rangeMax = rangeMaxMap.get(currentIndex);
        int rangeMin = rangeMinMap.get(currentIndex);
        int maxIndex = rangeMaxIndexMap.get(currentIndex);
        int minIndex = rangeMinIndexMap.get(currentIndex);
        float maxX = dp_6 / 2 + (maxIndex / 31 * chartWidth
                + AppUtils.scaleAndOffsetSum(dp_6, leftOffset * 2, (maxIndex % 31), dp_31 + leftOffset)) + moveDistance;
        float maxY = dp_70 + unitY * (yMaxValue - rangeMax);
        canvas.drawCircle(maxX, maxY, dp_2, circleMaxPaint);

        float minX = dp_6 / 2 + (minIndex / 31 * chartWidth
                + AppUtils.scaleAndOffsetSum(leftOffset * 2, dp_6, (minIndex % 31), dp_31 + leftOffset)) + moveDistance;
        float minY = dp_70 + unitY * (yMaxValue - rangeMin);
        canvas.drawCircle(minX, minY, dp_2, circleMaxPaint);

        int iconWidth = highLightBitmap.getWidth();
        int iconHeight = highLightBitmap.getHeight();
        canvas.drawBitmap(highLightBitmap, maxX - iconWidth * 1.0f / 2, maxY - iconHeight - dp_5, bitmapPaint);

        canvas.drawText(String.valueOf(rangeMax), maxX - highLightTextPaint.measureText(String.valueOf(rangeMax)) / 2,
                AppUtils.computeRemainder(iconHeight, 1, 2, maxY) - dp_5, highLightTextPaint);

        canvas.drawBitmap(BitmapUtils.rotate(highLightBitmap, 180, 0.5f, 0.5f), minX - iconWidth * 1.0f / 2, minY + dp_5, bitmapPaint);
        Rect textBounds = new Rect();
        highLightTextPaint.getTextBounds(String.valueOf(rangeMin), 0, String.valueOf(rangeMin).length(), textBounds);
        canvas.drawText(String.valueOf(rangeMin), minX - highLightTextPaint.measureText(String.valueOf(rangeMin)) / 2,
                ((iconHeight + textBounds.bottom - textBounds.top) * 1.0f / 2
                        + minY + dp_5), highLightTextPaint);
    }

    /**
     * Same as the month version with 12 slots per page.
     */
    private void drawYearValueBitmap(Canvas canvas) {
        float leftOffset = (xAxisGridLineInterval - dp_6) / 2;
        float unitY = yAxisGridLineInterval / differYValue;
        int rangeMax = rangeMaxMap.get(currentIndex);
        int rangeMin = rangeMinMap.get(currentIndex);
        int maxIndex = rangeMaxIndexMap.get(currentIndex);
        int minIndex = rangeMinIndexMap.get(currentIndex);
        float maxX = dp_6 / 2 + (maxIndex / 12 * chartWidth
                + AppUtils.scaleAndOffsetSum(dp_6, leftOffset * 2, (maxIndex % 12), dp_31 + leftOffset)) + moveDistance;
        float maxY = dp_70 + unitY * (yMaxValue - rangeMax);
        canvas.drawCircle(maxX, maxY, dp_2, circleMaxPaint);

        float minX = dp_6 / 2 + (minIndex / 12 * chartWidth
                + AppUtils.scaleAndOffsetSum(leftOffset * 2, dp_6, (minIndex % 12), dp_31 + leftOffset)) + moveDistance;
        float minY = dp_70 + unitY * (yMaxValue - rangeMin);
        canvas.drawCircle(minX, minY, dp_2, circleMaxPaint);

        int iconWidth = highLightBitmap.getWidth();
        int iconHeight = highLightBitmap.getHeight();
        canvas.drawBitmap(highLightBitmap, maxX - iconWidth * 1.0f / 2, maxY - iconHeight - dp_5, bitmapPaint);

        canvas.drawText(String.valueOf(rangeMax), maxX - highLightTextPaint.measureText(String.valueOf(rangeMax)) / 2,
                AppUtils.computeRemainder(iconHeight, 1, 2, maxY) - dp_5, highLightTextPaint);

        canvas.drawBitmap(BitmapUtils.rotate(highLightBitmap, 180, 0.5f, 0.5f), minX - iconWidth * 1.0f / 2, minY + dp_5, bitmapPaint);
        Rect textBounds = new Rect();
        highLightTextPaint.getTextBounds(String.valueOf(rangeMin), 0, String.valueOf(rangeMin).length(), textBounds);
        canvas.drawText(String.valueOf(rangeMin), minX - highLightTextPaint.measureText(String.valueOf(rangeMin)) / 2,
                ((iconHeight + textBounds.bottom - textBounds.top) * 1.0f / 2
                        + minY + dp_5), highLightTextPaint);
    }


    /**
     * Connects the middles of the bars: the y formula reduces to dp_70 + unitY * (yMaxValue - (max
     * + min) / 2), so an item with min 1000 and max 3000 is plotted at 2000. The path is drawn
     * first and the dots in a second pass, so the dots cover the line.
     */
    private void drawDayLineData(Canvas canvas) {
        float unitY = yAxisGridLineInterval / differYValue;
        float dataBarWidth = AppUtils.solveLinear(dp_6, 6, xAxisGridLineInterval - dp_3 * 2, 5);
        Path pathBar = new Path();

        for (int i = 0; i < energyInfoList.size(); i++) {
            SensorInfo info = energyInfoList.get(i);
            int minValue = info.getMinValue();
            int temperature = info.getMaxValue();
            float normalTemperatureX = (temperature - minValue) * 1.0f / 2;
            float x = dp_6 / 2 + (i / 6 * xAxisGridLineInterval + AppUtils.scaleAndOffsetSum(dp_6, dataBarWidth, i % 6, dp_31 + dp_3)) + moveDistance;
            float y = unitY * (yMaxValue - temperature) + (normalTemperatureX * unitY + dp_70);
            if (i == 0) {
                pathBar.moveTo(x, y);
            } else {
                pathBar.lineTo(x, y);
            }
        }
        canvas.drawPath(pathBar, valueLinePaint);
        for (int i = 0; i < energyInfoList.size(); i++) {
            SensorInfo info = energyInfoList.get(i);
            int minValue = info.getMinValue();
            int temperature = info.getMaxValue();
            float normalTemperatureX = (temperature - minValue) * 1.0f / 2;
            float x = dp_6 / 2 + (i / 6 * xAxisGridLineInterval + AppUtils.scaleAndOffsetSum(dp_6, dataBarWidth, i % 6, dp_31 + dp_3)) + moveDistance;
            float y = unitY * (yMaxValue - temperature) + (normalTemperatureX * unitY + dp_70);
            // A dp_2 dot in circleMinPaint over a dp_3 dot leaves a ring of circleMaxPaint around
            // each point.
            canvas.drawCircle(x, y, dp_3, circleMaxPaint);
            canvas.drawCircle(x, y, dp_2, circleMinPaint);
        }
    }

    /**
     * Same midpoint line as the day version, with x at the center of each month slot.
     */
    private void drawMonthLineData(Canvas canvas) {
        float unitY = yAxisGridLineInterval / differYValue;
        float leftOffset = (xAxisGridLineInterval - dp_6) / 2;
        Path pathBar = new Path();

        for (int i = 0; i < energyInfoList.size(); i++) {
            SensorInfo info = energyInfoList.get(i);
            int minValue = info.getMinValue();
            int temperature = info.getMaxValue();
            float normalTemperatureX = (temperature - minValue) * 1.0f / 2;
            float x = dp_6 / 2 + (i / 31 * chartWidth
                    + ((leftOffset * 2 + dp_6) * (i % 31) + (dp_31 + leftOffset))) + moveDistance;
            float y = unitY * (yMaxValue - temperature) + (normalTemperatureX * unitY + dp_70);
            if (i == 0) {
                pathBar.moveTo(x, y);
            } else {
                pathBar.lineTo(x, y);
            }
        }
        canvas.drawPath(pathBar, valueLinePaint);
        for (int i = 0; i < energyInfoList.size(); i++) {
            SensorInfo info = energyInfoList.get(i);
            int minValue = info.getMinValue();
            int temperature = info.getMaxValue();
            float normalTemperatureX = (temperature - minValue) * 1.0f / 2;
            float x = dp_6 / 2 + (i / 31 * chartWidth
                    + ((leftOffset * 2 + dp_6) * (i % 31) + (dp_31 + leftOffset))) + moveDistance;
            float y = unitY * (yMaxValue - temperature) + (normalTemperatureX * unitY + dp_70);
            canvas.drawCircle(x, y, dp_3, circleMaxPaint);
            canvas.drawCircle(x, y, dp_2, circleMinPaint);
        }
    }

    /**
     * Same midpoint line, with x at the center of each of the 12 slots per page.
     */
    private void drawYearLineData(Canvas canvas) {
        float unitY = yAxisGridLineInterval / differYValue;
        float leftOffset = (xAxisGridLineInterval - dp_6) / 2;
        Path pathBar = new Path();

        for (int i = 0; i < energyInfoList.size(); i++) {
            SensorInfo info = energyInfoList.get(i);
            int minValue = info.getMinValue();
            int temperature = info.getMaxValue();
            float normalTemperatureX = (temperature - minValue) * 1.0f / 2;
            float x = dp_6 / 2 + (i / 12 * chartWidth
                    + ((leftOffset * 2 + dp_6) * (i % 12) + (dp_31 + leftOffset))) + moveDistance;
            float y = unitY * (yMaxValue - temperature) + (normalTemperatureX * unitY + dp_70);
            if (i == 0) {
                pathBar.moveTo(x, y);
            } else {
                pathBar.lineTo(x, y);
            }
        }
        canvas.drawPath(pathBar, valueLinePaint);
        for (int i = 0; i < energyInfoList.size(); i++) {
            SensorInfo info = energyInfoList.get(i);
            int minValue = info.getMinValue();
            int temperature = info.getMaxValue();
            float normalTemperatureX = (temperature - minValue) * 1.0f / 2;
            float x = dp_6 / 2 + (i / 12 * chartWidth
                    + ((leftOffset * 2 + dp_6) * (i % 12) + (dp_31 + leftOffset))) + moveDistance;
            float y = unitY * (yMaxValue - temperature) + (normalTemperatureX * unitY + dp_70);
            canvas.drawCircle(x, y, dp_3, circleMaxPaint);
            canvas.drawCircle(x, y, dp_2, circleMinPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stops parent views from intercepting gestures that start here, so horizontal drags reach
        // onTouchEvent even inside a scrolling container.
        this.getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fed first so that the fling and long-press flags are current before the switch below
        // reads them.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                if (isLongPress) {
                    // Clamps the finger to the plot before selecting, so scrubbing past an edge
                    // still tests a point near it: x stays between dp_35 and width - dp_20, or
                    // width - dp_11 in the month layout.
                    float touchX;
                    if (moveX >= width - dp_20) {
                        if (drawType == 1) {
                            if (moveX >= width - dp_11) {
                                touchX = width - dp_11;
                            } else {
                                touchX = moveX;
                            }
                        } else {
                            touchX = width - dp_20;
                        }
                    } else if (moveX < dp_35) {
                        touchX = dp_35;
                    } else {
                        touchX = moveX;
                    }
                    updateSelectedIndex(touchX, event.getY());
                    invalidate();
                } else {
                    // Drag offset relative to the page being left, so moveDistance in onDraw
                    // becomes -currentIndex * chartWidth plus the finger's travel.
                    moveXDistance = moveX - downX;
                    moveXDistance = moveXDistance + (pageSize - currentIndex - 1) * chartWidth;
                    invalidate();
                }

                break;
            case MotionEvent.ACTION_UP:
                float newMoveDistance = moveDistance;
                int newIndex = currentIndex;

                // Leaving a page takes both a drag beyond 0.3 of a page and a fling in that
                // direction. Example: with chartWidth 300, page 0 needs moveDistance below -90 and
                // leftMove, and page 1 going right needs moveDistance above -210 and rightMove.
                // The index is clamped to 0 through pageSize - 1.
                if (newMoveDistance < -(newIndex + 0.3) * chartWidth && leftMove) {
                    newIndex = newIndex + 1;
                    currentIndex = newIndex;
                    if (newIndex == pageSize) {
                        currentIndex = newIndex - 1;
                    }
                    newIndex = currentIndex;
                } else if (newMoveDistance > -(newIndex - 0.3) * chartWidth && rightMove) {
                    newIndex = newIndex - 1;
                    currentIndex = newIndex;
                    if (newIndex == -1) {
                        currentIndex = 0;
                    }
                    newIndex = currentIndex;
                }

                // Animates to the offset that shows newIndex exactly. When no page change was
                // made, this snaps the page back.
                float futureDistance = (pageSize - newIndex - 1) * chartWidth;
                distanceAnim(moveXDistance, futureDistance);

                // The listener is asked for data only when page 1 is current after the release.
                if (currentIndex == 1) {
                    if (listener != null) {
                        listener.onRequestData();
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Moves moveXDistance linearly from start to end over 300 ms, redrawing on each frame, then
     * reports the current page's range to the listener.
     */
    private void distanceAnim(float startDistance, float endDistance) {
        ValueAnimator animator = ValueAnimator.ofFloat(startDistance, endDistance);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveXDistance = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null) {
                    listener.onRange(String.valueOf(rangeMinMap.get(currentIndex)), String.valueOf(rangeMaxMap.get(currentIndex)));
                }
            }
        });
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * First looks for a column that contains the point. If none does, it picks the first item
     * whose left or right edge lies within half a tolerance width of x, ignoring y. The tolerance
     * is the day gap from solveLinear, or leftOffset in month and year, so a 10 px month slot with
     * a 4 px bar accepts 1.5 px on either side. When nothing matches, the selection stays as it
     * was.
     */
    private void updateSelectedIndex(float x, float y) {
        boolean selected = false;
        for (int i = 0; i < dataRectFList.size(); i++) {
            if (dataRectFList.get(i).contains(x, y)) {
                updateSelectedUI(i);
                selected = true;
                break;
            }
        }

        if (!selected) {
            //未点中柱子时，按与柱子左右边缘的距离来选中
            float dataBarWidth = AppUtils.solveLinear(dp_6, 6, xAxisGridLineInterval - dp_3 * 2, 5);
            if (drawType == 1 || drawType == 2) {
                dataBarWidth = (xAxisGridLineInterval - dp_6) / 2;
            }

            for (int i = 0; i < dataRectFList.size(); i++) {
                RectF headerReactF = dataRectFList.get(i);
                float offsetX1 = Math.abs(x - headerReactF.left);
                float offsetX2 = Math.abs(x - headerReactF.right);

                if (offsetX1 < dataBarWidth / 2 || offsetX2 < dataBarWidth / 2) {
                    updateSelectedUI(i);
                    break;
                }
            }
        }
    }

    /**
     * Turns the highlight on, so the titles show this item's values instead of the page range.
     */
    private void updateSelectedUI(int index) {
        showHighLightLine = true;
        selectedIndex = index;
        invalidate();
    }

    /**
     * Takes effect only for data built afterwards: call it before initData, which sizes the page
     * maps and labels by it.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Turns the page range markers on or off. Either way the other two overlays and the highlight
     * are cleared, and while a mode is on the bars use color_BFBFBF instead of color_F39200.
     */
    public void showRange(boolean show) {
        showHighLightLine = false;
        showRange = show;
        showAverage = false;
        showNew = false;
        valueBarPaint.setColor(context.getColor(show ? R.color.color_BFBFBF : R.color.color_F39200));
        invalidate();
    }

    /**
     * Same switching as showRange, for the midpoint line overlay.
     */
    public void showAverage(boolean show) {
        showHighLightLine = false;
        showAverage = show;
        showRange = false;
        showNew = false;
        valueBarPaint.setColor(context.getColor(show ? R.color.color_BFBFBF : R.color.color_F39200));
        invalidate();
    }

    /**
     * Same switching as showRange, for the newest value marker.
     */
    public void showNew(boolean show) {
        showHighLightLine = false;
        showNew = show;
        showRange = false;
        showAverage = false;
        valueBarPaint.setColor(context.getColor(show ? R.color.color_BFBFBF : R.color.color_F39200));
        invalidate();
    }

    /**
     * Sets the page whose range the titles and overlays show. The visible page follows only after
     * a drag or the snap animation rewrites moveXDistance.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

}
