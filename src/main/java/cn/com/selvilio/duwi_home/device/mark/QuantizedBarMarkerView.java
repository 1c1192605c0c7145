/*
 * Shows the value of a tapped bar in an MPAndroidChart bar chart as a popup. The constructor
 * inflates the marker layout and gives its three labels one text size chosen by screen type. On
 * each highlight, refreshContent formats the entry's Y value to two decimals, trims trailing zeros
 * and writes it to the content label, and only then lets the base class measure and lay out the
 * view. getOffset places the popup centred above the touched point.
 */
package cn.com.selvilio.duwi_home.device.mark;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import cn.com.selvilio.duwi_home.App;
import cn.com.selvilio.duwi_home.R;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * 柱状图MarkerView
 */
@SuppressLint("ViewConstructor")
public class QuantizedBarMarkerView  extends MarkerView {

    /**
     * Only tvContent changes per highlight; tvTitle and tvUnit keep the text the layout gives them
     * and only get their size set here.
     */
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvUnit;

    public QuantizedBarMarkerView(Context context) {
        super(context, R.layout.layout_bar_mark_view);

        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvUnit = findViewById(R.id.tv_unit);

        // Big screens use 6 dp converted to pixels, others 5 dp; the same size goes to all three
        // labels.
        if(App.isBigScreen){
            tvTitle.setTextSize(Utils.convertDpToPixel(6f));
            tvContent.setTextSize(Utils.convertDpToPixel(6f));
            tvUnit.setTextSize(Utils.convertDpToPixel(6f));
        }else {
            tvTitle.setTextSize(Utils.convertDpToPixel(5f));
            tvContent.setTextSize(Utils.convertDpToPixel(5f));
            tvUnit.setTextSize(Utils.convertDpToPixel(5f));
        }
    }

    /**
     * 返回小数点后两位数字符串
     *
     * @param number 数字字符串
     * @return 返回保留小数点后两位数字字符串
     */
    public static String getFormatDecimalNumber(String number) {
        // This "0.0" string is what comes back for null, empty or unparsable input.
        String formatNumber = String.valueOf(0f);
        try {
            if (number == null || number.isEmpty()) {
                return formatNumber;
            }

            double rawNumber = Double.parseDouble(number);
            // The grouped pattern writes no integer digit for values below 1, e.g. 0.5 gives ".50"
            // and 0 gives ".00"; the separator may be a dot or a comma depending on the default
            // locale.
            DecimalFormat decimalFormat = new DecimalFormat("#,###.00");
            decimalFormat.setRoundingMode(RoundingMode.HALF_DOWN);
            formatNumber = decimalFormat.format(rawNumber);
            // Zero, or anything that rounds to it, becomes the plain string "0".
            if (formatNumber.equals(".00") || formatNumber.equals(",00")) {
                formatNumber = "0";
                return formatNumber;
            }

            // Values between 0 and 1 get a leading zero, e.g. ".50" becomes "0.50", and are
            // returned in that form.
            if (formatNumber.startsWith(".") || formatNumber.startsWith(",")) {
                formatNumber = "0" + formatNumber;
                return formatNumber;
            }
            // Values that formatted with an integer digit drop the grouped text and are
            // reformatted with %.2f in the default locale, so 1234.5 gives "1234.50" with no
            // grouping.
            float previewValue = Float.valueOf(number);
            if(previewValue < 0.0001){
                formatNumber = "0.00";
            }else{
                formatNumber = String.format(Locale.getDefault(),"%.2f",previewValue);
            }
            return formatNumber;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatNumber;
    }

    /**
     * 处理小数点
     *
     * @param formatValue 需要处理的数值
     * @return 处理好的数值(如：30.00,返回30；30.90,返回30.9)
     */
    private String getFormatterValue(String formatValue) {
        if (formatValue.endsWith(".0")) {
            return formatValue.substring(0, formatValue.length() - 2);
        }
        if (formatValue.endsWith(".00")) {
            return formatValue.substring(0, formatValue.length() - 3);
        }

        if (formatValue.contains(".") && formatValue.endsWith("0")) {
            return formatValue.substring(0, formatValue.length() - 1);
        }
        return formatValue;
    }

    /**
     * 设置偏移
     *
     * @return 偏移值
     */
    @Override
    public MPPointF getOffset() {
        // Integer halving: a 101-pixel-wide marker moves 50 pixels left and its full height up, so
        // its bottom centre sits on the highlighted point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The float goes through its string form, e.g. 12.5f becomes "12.5", then "12.50", then
        // "12.5".
        String formatValue = getFormatDecimalNumber(String.valueOf(e.getY()));
        formatValue = getFormatterValue(formatValue);
        tvContent.setText(formatValue);
        // Text is set before the base call because MarkerView.refreshContent measures and lays out
        // the view, so the popup's size fits the new text.
        super.refreshContent(e, highlight);
    }
}
