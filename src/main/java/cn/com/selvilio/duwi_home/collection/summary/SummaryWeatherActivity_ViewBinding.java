/*
 * Attaches the twelve view fields of SummaryWeatherActivity to the layout and detaches them. The
 * constructor lets the base binding set up the toolbar, then finds each required view under the
 * root. unbind nulls the same twelve fields and then calls the base unbind. The nulled llWeather
 * is what updateWeather checks before drawing.
 */
package cn.com.selvilio.duwi_home.collection.summary;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

/**
 * Binds the weather card, its empty view and the reading rows of SummaryWeatherActivity.
 */
public class SummaryWeatherActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
    private SummaryWeatherActivity target;

    @UiThread
    public SummaryWeatherActivity_ViewBinding(SummaryWeatherActivity target) {
        // The decor view is only a usable root once the activity has set its content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SummaryWeatherActivity_ViewBinding(SummaryWeatherActivity target, View source) {
        // The base binding runs first, so its views are bound before this class's fields.
        super(target, source);

        this.target = target;

        // Each lookup throws when the id is missing or the view has another class, so a layout
        // that lacks one of these views fails at bind time rather than when it is drawn.
        target.llWeather = Utils.findRequiredViewAsType(source, R.id.ll_weather, "field 'llWeather'", LinearLayout.class);
        target.llNoWeather = Utils.findRequiredViewAsType(source, R.id.ll_no_weather, "field 'llNoWeather'", LinearLayout.class);
        target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", TextView.class);
        target.ivWeather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'ivWeather'", ImageView.class);
        target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
        target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
        target.tvFeelsLike = Utils.findRequiredViewAsType(source, R.id.tv_feels_like, "field 'tvFeelsLike'", TextView.class);
        target.tvHumidity = Utils.findRequiredViewAsType(source, R.id.tv_humidity, "field 'tvHumidity'", TextView.class);
        target.tvQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality, "field 'tvQuality'", TextView.class);
        target.tvVisibility = Utils.findRequiredViewAsType(source, R.id.tv_visibility, "field 'tvVisibility'", TextView.class);
        target.tvSunrise = Utils.findRequiredViewAsType(source, R.id.tv_sunrise, "field 'tvSunrise'", TextView.class);
        target.tvSunset = Utils.findRequiredViewAsType(source, R.id.tv_sunset, "field 'tvSunset'", TextView.class);
    }

    @Override
    public void unbind() {
        SummaryWeatherActivity target = this.target;
        // A null target marks an earlier unbind, and a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, updateWeather returns at its llWeather check instead of writing to
        // released views.
        target.llWeather = null;
        target.llNoWeather = null;
        target.tvRegion = null;
        target.ivWeather = null;
        target.tvTemperature = null;
        target.tvWeather = null;
        target.tvFeelsLike = null;
        target.tvHumidity = null;
        target.tvQuality = null;
        target.tvVisibility = null;
        target.tvSunrise = null;
        target.tvSunset = null;

        super.unbind();
    }
}
