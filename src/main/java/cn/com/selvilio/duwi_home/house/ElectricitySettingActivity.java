/*
 * Lets the user switch a house's electricity price on or off and enter it in one of four forms: a
 * flat price or a time-of-use price, each either single or tiered by consumption. The enable
 * switch, the two tabs and the ladder switch decide which panel is visible. Price fields, list
 * rows and pickers all feed back into three completeness checks that colour and unlock the
 * toolbar's right-hand text. A saved setting from the intent is restored by initUI; otherwise
 * initData lays out blank defaults. finished() picks a save method by tab and ladder switch, and
 * that method validates, builds JSON arrays and hands them to setElectricPrice. The list adapters
 * report back through the shared handler, and selectedP and timePosition record which panel and
 * which period row a pending event or dialog belongs to.
 */
package cn.com.selvilio.duwi_home.house;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.helpers.AppUtils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.electric_price.ElectricPriceStepAdapter;
import cn.com.selvilio.duwi_home.adapter.electric_price.ElectricPriceTimeAdapter;
import cn.com.selvilio.duwi_home.adapter.electric_price.ElectricPriceTimePriceStepAdapter;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;
import cn.com.selvilio.duwi_home.util.ElectricPriceValueTextWatcher;
import cn.com.selvilio.duwi_home.util.SoftKeyInputHidWidget;

import com.selvilio.basemodule.dialog.PickerDialog;
import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.EditTextFilter;
import com.selvilio.basemodule.view.switchButton.FSwitchButton;
import com.selvilio.basemodule.view.switchButton.SwitchButton;
import com.selvilio.basemodule.view.tablayout.CommonTabLayout;
import com.selvilio.basemodule.view.tablayout.listener.CustomTabEntity;
import com.selvilio.basemodule.view.tablayout.listener.OnTabSelectListener;
import com.selvilio.basemodule.view.tablayout.widget.TabEntity;
import com.selvilio.networkmodule.bean.ElectricPrice;
import com.selvilio.networkmodule.bean.ElectricPriceTime;
import com.selvilio.networkmodule.bean.House;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.StatisticsRequest;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电价设置
 */
@SuppressLint("NonConstantResourceId")
public class ElectricitySettingActivity extends BaseSmallToolbarActivity {

    /**
     * Master switch. When it is off, both price areas are hidden and finished() saves the setting
     * as not in use, whatever the forms hold.
     */
    @BindView(R.id.sv_enable)
    public FSwitchButton svEnable;
    @BindView(R.id.fl_price)
    public FrameLayout flPrice;
    /**
     * Holds two tabs: index 0 is the flat price and index 1 is time-of-use. finished() reads the
     * current tab directly to choose the save path.
     */
    @BindView(R.id.ctl_price)
    public CommonTabLayout ctlPrice;
    /**
     * Content of the time-of-use tab; clPrice holds the flat-price tab, and the tab listener shows
     * exactly one of the two.
     */
    @BindView(R.id.ll_price)
    public LinearLayout llPrice;
    /**
     * Ladder switch shared by both tabs. Besides swapping panels, its state decides which period
     * adapter the handler messages and the picker callbacks act on.
     */
    @BindView(R.id.sv_ladder_electricity_price)
    public FSwitchButton svLadderElectricityPrice;
    @BindView(R.id.ll_ladder_electricity_price)
    public LinearLayout llLadderElectricityPrice;
    @BindView(R.id.ll_electricity_price)
    public LinearLayout llElectricityPrice;
    @BindView(R.id.ll_ladder_price)
    public LinearLayout llLadderPrice;
    @BindView(R.id.ll_time)
    public LinearLayout llTime;
    @BindView(R.id.ll_time_ladder_price)
    public LinearLayout llTimeLadderPrice;
    @BindView(R.id.cl_price)
    public ConstraintLayout clPrice;
    /**
     * Flat single price; saveElectric sends this text through Float.parseFloat as it stands.
     */
    @BindView(R.id.et_price)
    public EditText etPrice;
    /**
     * Start kWh of the open-ended top tier. It is saved with an empty endValue, which is how
     * updateStepPrice recognises it when restoring.
     */
    @BindView(R.id.et_kwh_above)
    public EditText etKWHAbove;
    @BindView(R.id.et_price_above)
    public EditText etPriceAbove;
    /**
     * End kWh of the bottom tier. That tier is always saved with startValue "0", the marker
     * updateStepPrice uses to find it again.
     */
    @BindView(R.id.et_kwh_following)
    public EditText etKWHFollowing;
    @BindView(R.id.et_price_following)
    public EditText etPriceFollowing;
    /**
     * Optional initial consumption for flat tiers; it is sent as -1 when empty.
     */
    @BindView(R.id.et_electricity_consumption)
    public EditText etElectricityConsumption;
    @BindView(R.id.rv_ladder_price)
    public RecyclerView rvLadderPrice;
    /**
     * Optional critical-peak price. saveTime falls back to 0 when it is empty, while the peak and
     * low prices are required.
     */
    @BindView(R.id.et_critical)
    public EditText etCritical;
    @BindView(R.id.et_peak)
    public EditText etPeak;
    @BindView(R.id.et_low)
    public EditText etLow;
    @BindView(R.id.rv_time)
    public RecyclerView rvTime;
    /**
     * This field and the five after it mirror the flat tier bounds for tiered time-of-use, but
     * each bound carries a peak price and a low price instead of one unit price.
     */
    @BindView(R.id.et_above_kwh_time_step)
    public EditText etAboveKWHTimeStep;
    @BindView(R.id.et_above_price_time_step_peak)
    public EditText etAbovePriceTimeStepPeak;
    @BindView(R.id.et_above_price_time_step_low)
    public EditText etAbovePriceTimeStepLow;
    @BindView(R.id.et_low_kwh_time_step)
    public EditText etLowKWHTimeStep;
    @BindView(R.id.et_low_price_time_step_peak)
    public EditText etLowPriceTimeStepPeak;
    @BindView(R.id.et_low_price_time_step_low)
    public EditText etLowPriceTimeStepLow;
    /**
     * Middle tiers of the tiered time-of-use form, shown through timePriceStepAdapter.
     */
    @BindView(R.id.rv_time_price)
    public RecyclerView rvTimePrice;
    /**
     * Period rows of the tiered time-of-use form, shown through timeStepAdapter; rvTime holds the
     * periods of the plain form.
     */
    @BindView(R.id.rv_time_step)
    public RecyclerView rvTimeStep;
    /**
     * Optional initial consumption for tiered time-of-use; it is sent as -1 when empty.
     */
    @BindView(R.id.et_time_electricity_consumption)
    public EditText etTimeElectricityConsumption;

    /**
     * Read from the "house" extra. It supplies the house number for every save, so
     * setElectricPrice needs it to be non-null.
     */
    private House currentHouse;
    private ElectricPriceStepAdapter electricPriceStepAdapter;
    /**
     * Existing setting from the "electricPrice" extra, or null for a first setup. While it is
     * null, the enable switch alone drives the right-hand text.
     */
    private ElectricPrice electricPrice;
    /**
     * Each row of this adapter holds a start kWh, an end kWh, a peak price and a low price.
     */
    private ElectricPriceTimePriceStepAdapter timePriceStepAdapter;
    /**
     * timeAdapter lists the periods of the plain time-of-use form and timeStepAdapter those of the
     * tiered form. They are instances of the same class, so their handler messages can only be
     * told apart by the ladder switch.
     */
    private ElectricPriceTimeAdapter timeAdapter, timeStepAdapter;

    /**
     * Takes the values 0 or 1, set by initPrice and by the tab listener. mainHandlerMessage and
     * the ladder switch callback read it, while finished() asks ctlPrice instead.
     */
    private int selectedP;//当前选择的是电价还是分时电价

    /**
     * The right-hand text starts grey and unclickable. Adapters and text watchers are created
     * before initUI or initData because both fill adapters and fields, and each filled field fires
     * its watcher, which recomputes the right-hand text.
     */
    @Override
    public void initView() {
        SoftKeyInputHidWidget.assistActivity(this);
        tvRightText.setTextColor(getColor(R.color.color_DAD9E2));
        tvRightText.setClickable(false);
        tvRightText.setText(R.string.finished);
        tvRightText.setVisibility(View.VISIBLE);
        tvMiddleText.setText(R.string.house_electricity_price_setting);

        Intent intent = getIntent();
        currentHouse = intent.getParcelableExtra("house");
        electricPrice = intent.getParcelableExtra("electricPrice");
        initTab();
        initEvent();
        initElectricStep();
        initElectricTime();
        initElectricTimeStep();
        initTextWatcher();

        // A non-null setting restores the saved state; otherwise the screen starts disabled with
        // blank defaults.
        if (electricPrice != null) {
            initUI(electricPrice);
        } else {
            initData();
        }
    }

    /**
     * Applies a saved setting: the enable switch and its two sections follow isIsUse, then
     * initPrice fills the form that matches the stored type.
     */
    private void initUI(ElectricPrice electricPrice) {
        boolean isUse = electricPrice.isIsUse();
        svEnable.setChecked(isUse, false, false);
        llLadderElectricityPrice.setVisibility(isUse ? View.VISIBLE : View.GONE);
        flPrice.setVisibility(isUse ? View.VISIBLE : View.GONE);

        initPrice(electricPrice);
        // This runs after initPrice on purpose: any lock left by watchers fired while filling
        // fields is overridden, so a disabled setting can be saved again as it is.
        if (!isUse) {
            tvRightText.setTextColor(getColor(R.color.color_F39200));
            tvRightText.setClickable(true);
        }
    }

    /**
     * elecType 1 selects the flat tab and any other value selects time-of-use; isIsStepPrice then
     * picks the tiered or single panel and the fill method. Example: elecType 2 with isIsStepPrice
     * true shows llTimeLadderPrice and reaches updateTimeStepPrice through updateStepPrice.
     */
    private void initPrice(ElectricPrice electricPrice) {
        int type = electricPrice.getElecType();
        boolean isStepPrice = electricPrice.isIsStepPrice();
        svLadderElectricityPrice.setChecked(isStepPrice, false, false);
        if (type == 1) {
            selectedP = 0;
            // On each tab, the single panel and the tiered panel are shown alternately, never
            // together.
            llElectricityPrice.setVisibility(isStepPrice ? View.GONE : View.VISIBLE);
            llLadderPrice.setVisibility(isStepPrice ? View.VISIBLE : View.GONE);
        } else {
            selectedP = 1;
            // The tab is switched after a delay, presumably because the tab layout may not be
            // ready yet during initView. Setting the tab in code does not call the tab listener,
            // so the fields filled below stay, and the time-of-use panel is shown here.
            ctlPrice.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ctlPrice.setCurrentTab(1);
                }
            }, 100);
            clPrice.setVisibility(View.GONE);
            llPrice.setVisibility(View.VISIBLE);

            llTime.setVisibility(isStepPrice ? View.GONE : View.VISIBLE);
            llTimeLadderPrice.setVisibility(isStepPrice ? View.VISIBLE : View.GONE);
        }
        // Tiered data for either tab goes through updateStepPrice, which branches on elecType
        // again. Single data fills etPrice for flat pricing, or the period list and the three
        // prices for time-of-use.
        if (isStepPrice) {
            updateStepPrice(electricPrice);
        } else {
            if (type == 1) {
                etPrice.setText(String.valueOf(electricPrice.getUnitPrice()));
            } else {
                updateTimeOfUsePrices(electricPrice);
            }
        }
    }

    private void initEvent() {
        svEnable.setOnCheckedChangeCallback(new SwitchButton.OnCheckedChangeCallback() {
            @Override
            public void onCheckedChanged(boolean isChecked, SwitchButton view) {
                // Enabling shows the tiered switch row and the price area; disabling hides both.
                llLadderElectricityPrice.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                flPrice.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // Only a first setup ties the right-hand text to this switch. Switching off
                // unlocks it so the disabled state can be saved; switching on greys it until a
                // form is complete.
                if (null==electricPrice){
                    tvRightText.setTextColor(getColor(isChecked?R.color.color_DAD9E2:R.color.color_F39200));
                    tvRightText.setClickable(!isChecked);
                }
            }
        });
        svLadderElectricityPrice.setOnCheckedChangeCallback(new SwitchButton.OnCheckedChangeCallback() {
            @Override
            public void onCheckedChanged(boolean isChecked, SwitchButton view) {
                // The panels swapped are those of the tab that selectedP names.
                if (selectedP == 0) {
                    llElectricityPrice.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                    llLadderPrice.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                } else {
                    llTime.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                    llTimeLadderPrice.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }
                // Every field is wiped and both period lists and the time-of-use tier list are
                // reset, so values entered in one panel never carry over into the other.
                clearPrice();
                initTimeData();
                initElectricTimeStepData();
            }
        });
    }

    /**
     * Empties every price and kWh field of both tabs and leaves the flat tier list with one blank
     * row. The period lists and the time-of-use tiers are reset separately by initTimeData and
     * initElectricTimeStepData.
     */
    private void clearPrice() {
        etPrice.setText("");
        etKWHAbove.setText("");
        etKWHFollowing.setText("");
        etPriceAbove.setText("");
        etPriceFollowing.setText("");
        etElectricityConsumption.setText("");
        // A fresh list object with one blank row replaces the old list, so the user always has a
        // middle row to fill.
        List<ElectricPrice.StepPricesDTO> stepPricesDTOS = new ArrayList<>();
        stepPricesDTOS.add(new ElectricPrice.StepPricesDTO());
        electricPriceStepAdapter.setDataSetList(stepPricesDTOS);
        electricPriceStepAdapter.notifyDataSetChanged();
        etCritical.setText("");
        etPeak.setText("");
        etLow.setText("");
        etAboveKWHTimeStep.setText("");
        etAbovePriceTimeStepPeak.setText("");
        etAbovePriceTimeStepLow.setText("");
        etLowKWHTimeStep.setText("");
        etLowPriceTimeStepPeak.setText("");
        etLowPriceTimeStepLow.setText("");
        // TextView.setText fires the watchers even for empty text. This last field runs
        // updateElectricTimeStepRight, which finds empty kWh fields, so the right-hand text ends
        // up greyed after clearing.
        etTimeElectricityConsumption.setText("");
    }

    /**
     * Returns what hideSoftInputFromWindow reports for the view's window, or FALSE when no input
     * method service is returned. Because it is static, the caller passes the context.
     */
    public static Boolean hideInputMethod(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            return inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return Boolean.FALSE;
    }

    /**
     * Defaults for a first setup: the setting is disabled and its sections hidden. It gets one
     * blank flat tier, one default peak period in both period lists, and one time-of-use tier
     * whose prices are zero.
     */
    private void initData() {
        svEnable.setChecked(false, false, false);
        llLadderElectricityPrice.setVisibility(View.GONE);
        flPrice.setVisibility(View.GONE);
        List<ElectricPrice.StepPricesDTO> stepPricesDTOS = new ArrayList<>();
        stepPricesDTOS.add(new ElectricPrice.StepPricesDTO());
        electricPriceStepAdapter.setDataSetList(stepPricesDTOS);
        electricPriceStepAdapter.notifyDataSetChanged();
        initTimeData();
        initElectricTimeStepData();
    }

    private void initTab() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity(getString(R.string.house_electric_price)));
        tabEntities.add(new TabEntity(getString(R.string.house_time_sharing_electricity)));
        // Tab 0 is the flat price and tab 1 is time-of-use; the tab indices double as the
        // selectedP values.
        ctlPrice.setTabData(tabEntities);
        ctlPrice.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Each selection the listener receives resets the screen to the single form of
                // that tab. The ladder switch goes off, all fields are cleared and the period
                // lists return to their default row.
                selectedP = position;
                clPrice.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                llPrice.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                svLadderElectricityPrice.setChecked(false, false, false);
                // The single panels of both tabs are made visible; the hidden container keeps the
                // other tab's panel out of view.
                llElectricityPrice.setVisibility(View.VISIBLE);
                llLadderPrice.setVisibility(View.GONE);
                llTime.setVisibility(View.VISIBLE);
                llTimeLadderPrice.setVisibility(View.GONE);
                clearPrice();
                initTimeData();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    private void initElectricStep() {
        // All three list adapters get the activity's handler, and every row event they send comes
        // back through mainHandlerMessage.
        electricPriceStepAdapter = new ElectricPriceStepAdapter(this, handler);
        rvLadderPrice.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvLadderPrice.setAdapter(electricPriceStepAdapter);
    }

    private void initElectricTime() {
        timeAdapter = new ElectricPriceTimeAdapter(this, handler);
        rvTime.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvTime.setAdapter(timeAdapter);
    }

    private void initElectricTimeStep() {
        timePriceStepAdapter = new ElectricPriceTimePriceStepAdapter(this, handler);
        rvTimePrice.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvTimePrice.setAdapter(timePriceStepAdapter);
        // A second period adapter instance, used only by the tiered time-of-use form.
        timeStepAdapter = new ElectricPriceTimeAdapter(this, handler);
        rvTimeStep.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvTimeStep.setAdapter(timeStepAdapter);
    }

    /**
     * The starting tier has peak and low prices of 0. updateElectricTimeStepRight treats 0 as
     * missing, so the right-hand text stays grey until both prices are entered.
     */
    private void initElectricTimeStepData() {
        List<ElectricPrice.StepPricesDTO> stepPricesDTOS = new ArrayList<>();
        ElectricPrice.StepPricesDTO stepPricesDTO = new ElectricPrice.StepPricesDTO();
        stepPricesDTO.setPeakLoadPrice(0f);
        stepPricesDTO.setLowPrice(0f);
        stepPricesDTOS.add(stepPricesDTO);
        timePriceStepAdapter.setDataSetList(stepPricesDTOS);
        timePriceStepAdapter.notifyDataSetChanged();
    }

    private void initTextWatcher() {
        // Price fields share inputFilter1, and kWh and consumption fields share inputFilter2. Each
        // field's watcher reruns the check of the form it belongs to.
        InputFilter[] inputFilter1 = {new EditTextFilter(7)};
        InputFilter[] inputFilter2 = {new EditTextFilter(10)};
        etPrice.setFilters(inputFilter1);
        ElectricPriceValueTextWatcher.addTextWatcher(etPrice, new ElectricPriceValueTextWatcher.PriceTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                float f = 0;
                // BigDecimal cannot parse "" or ".", so those inputs skip the conversion and f
                // stays 0.
                if (!s.toString().isEmpty() && !s.toString().equals(".")) {
                    f = new BigDecimal(s.toString()).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
                }

                // The value is rounded half-up to three decimals before the zero test. Examples:
                // "0.5" passes, because its leading zero is allowed when a dot follows and the
                // length exceeds 2. "05" fails on the leading zero. "0.0004" fails because it
                // rounds to 0.000.
                updateRightEnable(
                        s.toString().length() != 0 && !s.toString().equals("0") && !s.toString().equals(".") &&
                                f != 0 &&
                                (!s.toString().startsWith("0") || s.toString().contains(".") && s.toString().length() > 2)
                );
            }
        });
        etKWHAbove.setFilters(inputFilter2);
        // kWh fields use the plain TextWatcher classes at the end of the class; these rerun the
        // flat tier check.
        etKWHAbove.addTextChangedListener(new ElectricPriceTextWatcher());
        etPriceAbove.setFilters(inputFilter1);
        ElectricPriceValueTextWatcher.addTextWatcher(etPriceAbove, new ElectricPriceValueTextWatcher.PriceTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateElectricStepRight();
            }
        });
        etKWHFollowing.setFilters(inputFilter2);
        etKWHFollowing.addTextChangedListener(new ElectricPriceTextWatcher());
        etPriceFollowing.setFilters(inputFilter1);
        ElectricPriceValueTextWatcher.addTextWatcher(etPriceFollowing, new ElectricPriceValueTextWatcher.PriceTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateElectricStepRight();
            }
        });
        etElectricityConsumption.setFilters(inputFilter2);
        // Initial consumption is not part of the check, but changing it still reruns the check.
        etElectricityConsumption.addTextChangedListener(new ElectricPriceTextWatcher());

        // The three time-of-use prices rerun updateElectricTimeRight, which requires only the peak
        // and low prices.
        etCritical.setFilters(inputFilter1);
        ElectricPriceValueTextWatcher.addTextWatcher(etCritical, new ElectricPriceValueTextWatcher.PriceTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateElectricTimeRight();
            }
        });
        etPeak.setFilters(inputFilter1);
        ElectricPriceValueTextWatcher.addTextWatcher(etPeak, new ElectricPriceValueTextWatcher.PriceTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateElectricTimeRight();
            }
        });
        etLow.setFilters(inputFilter1);
        ElectricPriceValueTextWatcher.addTextWatcher(etLow, new ElectricPriceValueTextWatcher.PriceTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateElectricTimeRight();
            }
        });

        // Every field of the tiered time-of-use form reruns updateElectricTimeStepRight.
        etAboveKWHTimeStep.setFilters(inputFilter2);
        etAboveKWHTimeStep.addTextChangedListener(new ElectricPriceTimeStepTextWatcher());
        etAbovePriceTimeStepPeak.setFilters(inputFilter1);
        ElectricPriceValueTextWatcher.addTextWatcher(etAbovePriceTimeStepPeak, new ElectricPriceValueTextWatcher.PriceTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateElectricTimeStepRight();
            }
        });
        etAbovePriceTimeStepLow.setFilters(inputFilter1);
        ElectricPriceValueTextWatcher.addTextWatcher(etAbovePriceTimeStepLow, new ElectricPriceValueTextWatcher.PriceTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateElectricTimeStepRight();
            }
        });
        etLowKWHTimeStep.setFilters(inputFilter2);
        etLowKWHTimeStep.addTextChangedListener(new ElectricPriceTimeStepTextWatcher());
        etLowPriceTimeStepPeak.setFilters(inputFilter1);
        ElectricPriceValueTextWatcher.addTextWatcher(etLowPriceTimeStepPeak, new ElectricPriceValueTextWatcher.PriceTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateElectricTimeStepRight();
            }
        });
        etLowPriceTimeStepLow.setFilters(inputFilter1);
        ElectricPriceValueTextWatcher.addTextWatcher(etLowPriceTimeStepLow, new ElectricPriceValueTextWatcher.PriceTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateElectricTimeStepRight();
            }
        });
        etTimeElectricityConsumption.setFilters(inputFilter2);
        etTimeElectricityConsumption.addTextChangedListener(new ElectricPriceTimeStepTextWatcher());
    }

    private void initTimeData() {
        // Builds one peak period (type 2) from 00:00 to 00:00, with neither end marked as chosen.
        // isInvalidTimeElectricityPrice rejects such an untouched row on save.
        List<ElectricPriceTime> electricPriceTimes = new ArrayList<>();
        ElectricPriceTime electricPriceTime = new ElectricPriceTime();
        electricPriceTime.setTimeTitle(getString(R.string.house_peak_time));
        electricPriceTime.setType(2);
        electricPriceTime.setStartTime("00:00");
        electricPriceTime.setEndTime("00:00");
        electricPriceTime.setStartTimeSelected(false);
        electricPriceTime.setEndTimeSelected(false);
        electricPriceTimes.add(electricPriceTime);
        timeAdapter.setDataSetList(electricPriceTimes);
        timeAdapter.notifyDatasetChanged();

        // The tiered period adapter is handed the same list object built above.
        timeStepAdapter.setDataSetList(electricPriceTimes);
        timeStepAdapter.notifyDatasetChanged();
    }


    /**
     * 点击空白时隐藏输入法
     */
    @Override
    public boolean isShouldHideInput(View view, MotionEvent event) {
        // Returns true when the touch lies outside the given EditText's rectangle in window
        // coordinates, with the right edge pushed out by 100 pixels. Views that are not EditTexts
        // always return false. Example: left 40 and width 200 give a right bound of 40 + 200 + 100
        // = 340, so a touch at x 320 counts as inside.
        if (view != null && (view instanceof EditText)) {
            int[] location = new int[]{0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + view.getHeight(), right = left + view.getWidth() + 100;
            // The comparisons are strict, so a touch exactly on an edge counts as outside.
            boolean res = !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
            return res;
        }
        return false;
    }

    /**
     * 处理handler消息
     */
    @Override
    public void mainHandlerMessage(Message msg) {
        // All adapters post to one handler with overlapping codes, so the target is chosen from
        // screen state. On the flat tab, every message is handled against the flat tier list. On
        // the time-of-use tab with the ladder on, codes above 4 go to the tier list and codes 0 to
        // 4 to timeStepAdapter. With the ladder off, messages go to timeAdapter.
        int what = msg.what;
        if (selectedP == 0) {
            // Code 3 removes the tier at arg1, then refreshes the first row and the new last row
            // with an empty payload. Any other code only reruns the flat tier check.
            if (what == 3) {
                int position = msg.arg1;
                electricPriceStepAdapter.getDataSetList().remove(position);
                electricPriceStepAdapter.notifyItemRemoved(position);
                electricPriceStepAdapter.notifyItemChanged(0, "");
                electricPriceStepAdapter.notifyItemChanged(electricPriceStepAdapter.getItemCount() - 1, "");
            } else {
                updateElectricStepRight();
            }
        } else {
            if (svLadderElectricityPrice.isChecked()) {
                if (what > 4) {
                    updateElectricPriceTimeStep(msg);
                } else {
                    updateTimeMessage(msg, timeStepAdapter);
                }
            } else {
                updateTimeMessage(msg, timeAdapter);
            }
        }
    }

    private void updateElectricPriceTimeStep(Message msg) {
        // Code 9 removes the tier at arg1 and redraws the whole list; any other code above 4
        // reruns the tiered time-of-use check.
        if (msg.what == 9) {
            int position = msg.arg1;
            timePriceStepAdapter.getDataSetList().remove(position);
            timePriceStepAdapter.notifyItemRemoved(position);
            timePriceStepAdapter.notifyDataSetChanged();
        } else {
            updateElectricTimeStepRight();
        }
    }

    private void updateTimeMessage(Message msg, ElectricPriceTimeAdapter adapter) {
        // Codes: 0 opens the period type picker, 1 and 2 open the start and end time pickers, 3
        // removes the row and 4 appends one.
        int what = msg.what;
        // arg1 is stored before any dialog opens because the dialog callbacks, updateTime and
        // updateTimeTitle, read timePosition later to find the row.
        timePosition = msg.arg1;
        List<ElectricPriceTime> electricPriceTimes = adapter.getDataSetList();
        if (what == 0) {
            showPriceType(electricPriceTimes.get(timePosition).getTimeTitle());
        } else if (what == 1) {
            showTime(electricPriceTimes.get(timePosition).getStartTime(), true);
        } else if (what == 2) {
            showTime(electricPriceTimes.get(timePosition).getEndTime(), false);
        } else if (what == 3) {
            electricPriceTimes.remove(timePosition);
            adapter.notifyItemRemoved(timePosition);
            adapter.notifyDataSetChanged();
        } else if (what == 4) {
            ElectricPriceTime electricPriceTime = new ElectricPriceTime();
            // New rows default to peak (type 2) in the plain form and to low (type 3) in the
            // tiered form, with a matching title. Times of 00:00 to 00:00 mark the row as not yet
            // set.
            electricPriceTime.setType(!svLadderElectricityPrice.isChecked()?2:3);
            electricPriceTime.setTimeTitle(getString(svLadderElectricityPrice.isChecked() ? R.string.house_low_time : R.string.house_peak_time));
            electricPriceTime.setStartTime("00:00");
            electricPriceTime.setEndTime("00:00");
            electricPriceTime.setStartTimeSelected(false);
            electricPriceTime.setEndTimeSelected(false);
            electricPriceTimes.add(electricPriceTime);
            // After the add, getItemCount()-1 is the new row and getItemCount()-2 is the former
            // last row; both are refreshed, and so is the first row.
            adapter.notifyItemInserted(adapter.getItemCount()-1);
            adapter.notifyItemChanged(adapter.getItemCount()-2);
            adapter.notifyItemChanged(adapter.getItemCount()-1);
            adapter.notifyItemChanged(0, "");
        }
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.ll_add_ladder, R.id.ll_add_time_ladder})
    public void onClickedView(View view) {
        switch (view.getId()) {
            case R.id.ll_add_ladder:
                // Appends a blank tier to the flat tier list or to the time-of-use tier list,
                // depending on which add button was tapped.
                electricPriceStepAdapter.getDataSetList().add(new ElectricPrice.StepPricesDTO());
                // The new row is the last one.
                electricPriceStepAdapter.notifyItemInserted(electricPriceStepAdapter.getItemCount() - 1);
                // The new row and the first row are refreshed with an empty payload, the same pair
                // that is refreshed after a removal in mainHandlerMessage.
                electricPriceStepAdapter.notifyItemChanged(electricPriceStepAdapter.getItemCount() - 1, "");
                electricPriceStepAdapter.notifyItemChanged(0, "");
                break;
            case R.id.ll_add_time_ladder:
                timePriceStepAdapter.getDataSetList().add(new ElectricPrice.StepPricesDTO());
                timePriceStepAdapter.notifyItemInserted(timePriceStepAdapter.getItemCount() - 1);
                timePriceStepAdapter.notifyItemChanged(timePriceStepAdapter.getItemCount() - 1, "");
                timePriceStepAdapter.notifyItemChanged(0, "");
                break;
        }
    }

    /**
     * 阶梯电价：根据输入更新右上角按钮状态
     */
    public void updateElectricStepRight() {
        // Unlocks the right-hand text only when both of these hold. First, every middle tier has a
        // start, an end and a nonzero unit price. Second, both kWh bound fields are filled and
        // both bound prices pass isInvalidPrice. A null list locks the text; an empty list passes
        // the row test, leaving the bound fields to decide.
        List<ElectricPrice.StepPricesDTO> stepPricesDTOS = electricPriceStepAdapter.getDataSetList();
        if (stepPricesDTOS == null) {
            updateRightEnable(false);
        } else {
            boolean isSure = true;
            for (ElectricPrice.StepPricesDTO stepPricesDTO : stepPricesDTOS) {
                String startValue = stepPricesDTO.getStartValue();
                String endValue = stepPricesDTO.getEndValue();
                float price = stepPricesDTO.getUnitPrice();
                if (startValue == null || startValue.isEmpty() || endValue == null || endValue.isEmpty() || price == 0) {
                    isSure = false;
                    break;
                }
            }
            // Bound prices are rounded half-up to three decimals before the zero test, and "" and
            // "." stay at 0 because BigDecimal cannot parse them. Example: "0.0004" becomes 0.000
            // and is rejected, while "0.25" passes.
            String priceAboveString = etPriceAbove.getText().toString();
            float priceAbove = 0;
            if (priceAboveString.isEmpty() || priceAboveString.equals(".")) {
            } else {
                priceAbove = new BigDecimal(priceAboveString).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
            }
            String priceFollowingString = etPriceFollowing.getText().toString();
            float priceFollowing = 0;
            if (priceFollowingString.isEmpty() || priceFollowingString.equals(".")) {
            } else {
                priceFollowing = new BigDecimal(priceFollowingString).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
            }
            if (AppUtils.getTextLength(etKWHAbove) != 0 &&
                    !isInvalidPrice(priceAboveString, priceAbove) &&
                    AppUtils.getTextLength(etKWHFollowing) != 0 &&
                    !isInvalidPrice(priceFollowingString, priceFollowing) &&
                    isSure) {
                updateRightEnable(true);
            } else {
                updateRightEnable(false);
            }
        }
    }

    /**
     * 分时电价：根据输入更新右上角按钮状态
     */
    public void updateElectricTimeRight() {
        // The outcome rests on the peak and low price fields. The critical price is optional, and
        // period rows are validated only on save, by isInvalidTimeElectricityPrice.
        List<ElectricPriceTime> adapterDataList = timeAdapter.getDataSetList();
        if (adapterDataList == null) {
            updateRightEnable(false);
        } else {
            boolean isSure = true;
            for (ElectricPriceTime electricPriceTime : adapterDataList) {
                boolean paramFlag = electricPriceTime.isStartTimeSelected();
                boolean paramFlag2 = electricPriceTime.isEndTimeSelected();
            }
            String peakString = etPeak.getText().toString();
            float peak = 0;
            if (peakString.isEmpty() || peakString.equals(".")) {
            } else {
                peak = new BigDecimal(peakString).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
            }
            String lowString = etLow.getText().toString();
            float low = 0;
            if (lowString.isEmpty() || lowString.equals(".")) {
            } else {
                low = new BigDecimal(lowString).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
            }
            if (isInvalidPrice(peakString, peak) || isInvalidPrice(lowString, low)) {
                isSure = false;
            }
            if (isSure) {
                updateRightEnable(true);
            } else {
                updateRightEnable(false);
            }
        }
    }

    /**
     * The tiered time-of-use counterpart of updateElectricStepRight. Every middle tier needs a
     * start, an end and nonzero peak and low prices. Both kWh bound fields must be filled, and all
     * four bound prices (peak and low, above and below) must pass isInvalidPrice. Period rows play
     * no part here.
     */
    private void updateElectricTimeStepRight() {
        List<ElectricPrice.StepPricesDTO> stepPricesDTOS = timePriceStepAdapter.getDataSetList();
        if (stepPricesDTOS == null) {
            updateRightEnable(false);
        } else {
            boolean isSure = true;
            for (ElectricPrice.StepPricesDTO stepPricesDTO : stepPricesDTOS) {
                String startValue = stepPricesDTO.getStartValue();
                String endValue = stepPricesDTO.getEndValue();
                float peakPrice = stepPricesDTO.getPeakLoadPrice();
                float lowPrice = stepPricesDTO.getLowPrice();
                if (startValue == null || startValue.isEmpty() ||
                        endValue == null || endValue.isEmpty() ||
                        peakPrice == 0 || lowPrice == 0) {
                    isSure = false;
                    break;
                }
            }
            // Each bound price gets the same three-decimal rounding and the same "" or "." guard
            // as in updateElectricStepRight.
            String peakStepString = etAbovePriceTimeStepPeak.getText().toString();
            float peakStep = 0;
            if (peakStepString.isEmpty() || peakStepString.equals(".")) {
            } else {
                peakStep = new BigDecimal(peakStepString).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
            }
            String lowStepString = etAbovePriceTimeStepLow.getText().toString();
            float lowStep = 0;
            if (lowStepString.isEmpty() || lowStepString.equals(".")) {
            } else {
                lowStep = new BigDecimal(lowStepString).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
            }
            String stepPeakStepString = etLowPriceTimeStepPeak.getText().toString();
            float stepPeakStep = 0;
            if (stepPeakStepString.isEmpty() || stepPeakStepString.equals(".")) {
            } else {
                stepPeakStep = new BigDecimal(stepPeakStepString).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
            }
            String stepLowStepString = etLowPriceTimeStepLow.getText().toString();
            float stepLowStep = 0;
            if (stepLowStepString.isEmpty() || stepLowStepString.equals(".")) {
            } else {
                stepLowStep = new BigDecimal(stepLowStepString).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
            }
            if (AppUtils.getTextLength(etAboveKWHTimeStep) != 0 &&
                    !isInvalidPrice(peakStepString, peakStep) &&
                    !isInvalidPrice(lowStepString, lowStep) &&
                    AppUtils.getTextLength(etLowKWHTimeStep) != 0 &&
                    !isInvalidPrice(stepPeakStepString, stepPeakStep) &&
                    !isInvalidPrice(stepLowStepString, stepLowStep) &&
                    isSure) {
                updateRightEnable(true);
            } else {
                updateRightEnable(false);
            }
        }
    }

    private boolean isInvalidPrice(String priceString, float price) {
        // A price text is rejected when it is empty, exactly "0" or ".", a whole number with a
        // leading zero, or when its rounded value is 0. Examples: "012" fails on the leading zero,
        // "0.000" fails on its value, and "0.5" and "1.2" pass.
        return priceString.length() == 0 ||
                priceString.equals("0") || priceString.equals(".") ||
                (priceString.startsWith("0") && !priceString.contains(".")) ||
                price == 0
                ;
    }

    private void updateRightEnable(boolean b) {
        // A true argument gives color_F39200 and makes the text clickable; false gives
        // color_DAD9E2 and makes it unclickable.
        tvRightText.setTextColor(getColor(b ? R.color.color_F39200 : R.color.color_DAD9E2));
        tvRightText.setClickable(b);
    }

    /**
     * Index, within the active period list, of the row whose picker is open. updateTimeMessage
     * writes it; updateTime and updateTimeTitle read it and pick the list by the ladder switch.
     */
    private int timePosition;

    private void showTime(String time, boolean isStartTime) {
        // Hour labels come from the standard_time array. The minute list has 60 entries, and
        // entries 0 to 9 are built with a "0" prefix.
        String[] hourDatas = getResources().getStringArray(R.array.standard_time);
        String[] minuteDatas = new String[60];
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minuteDatas[i] = AppUtils.concatStringInt("0", i);
            } else {
                minuteDatas[i] = String.valueOf(i);
            }
        }
        // The row's "HH:mm" text is split to preselect both columns. indexOf yields -1 when the
        // stored part is not among the labels.
        int selectedHour = Arrays.asList(hourDatas).indexOf(time.split(":")[0]);
        int selectedMinute = Arrays.asList(minuteDatas).indexOf(time.split(":")[1]);
        DialogUtil.showPickerDialog(getSupportFragmentManager(),
                getString(R.string.house_time_to_choose), hourDatas, minuteDatas,
                selectedHour, selectedMinute, new PickerDialog.PickerDialogInterface() {
                    @Override
                    public void onPickerSelected(int p1, int p2, int p3) {
                        // p1 and p2 are the chosen hour and minute indices; p3 is not read here.
                        updateTime(hourDatas, minuteDatas, p1, p2, isStartTime);
                    }
                });
    }

    private void updateTime(String[] hourDatas, String[] minuteDatas, int p1, int p2, boolean isStartTime) {
        // Joins the chosen labels: hour label "08" and minute label "30" give "08:30". The value
        // is written to the row at timePosition, and that end is marked as chosen.
        String time = hourDatas[p1] + ":" + minuteDatas[p2];
        if (svLadderElectricityPrice.isChecked()) {
            ElectricPriceTime electricPriceTime = timeStepAdapter.getDataSetList().get(timePosition);
            if (isStartTime) {
                electricPriceTime.setStartTime(time);
                electricPriceTime.setStartTimeSelected(true);
            } else {
                electricPriceTime.setEndTime(time);
                electricPriceTime.setEndTimeSelected(true);
            }
            timeStepAdapter.notifyDatasetChanged();
        } else {
            ElectricPriceTime electricPriceTime = timeAdapter.getDataSetList().get(timePosition);
            if (isStartTime) {
                electricPriceTime.setStartTime(time);
                electricPriceTime.setStartTimeSelected(true);
            } else {
                electricPriceTime.setEndTime(time);
                electricPriceTime.setEndTimeSelected(true);
            }
            timeAdapter.notifyDatasetChanged();
            // Only the plain form reruns its check, because updateElectricTimeStepRight does not
            // look at period rows.
            updateElectricTimeRight();
        }
    }

    private void showPriceType(String timeTitle) {
        // The plain form offers critical, peak and low; the tiered form offers only peak and low.
        // The row's current title preselects the picker.
        String[] priceTypeDatas = new String[]{getString(R.string.house_critical_peak_time),
                getString(R.string.house_peak_time),
                getString(R.string.house_low_time)};
        if (svLadderElectricityPrice.isChecked()) {
            priceTypeDatas = new String[]{
                    getString(R.string.house_peak_time),
                    getString(R.string.house_low_time)};
        }
        int selected = Arrays.asList(priceTypeDatas).indexOf(timeTitle);
        // A separate variable is needed because priceTypeDatas is reassigned above, and an
        // anonymous class can capture only effectively final locals.
        String[] finalPriceTypeDatas = priceTypeDatas;
        DialogUtil.showPickerDialog(getSupportFragmentManager(),
                getString(R.string.house_electricity_price_time), priceTypeDatas, selected,
                new PickerDialog.PickerDialogInterface() {
                    @Override
                    public void onPickerSelected(int p1, int p2, int p3) {
                        updateTimeTitle(finalPriceTypeDatas, p1);
                    }
                });
    }

    private void updateTimeTitle(String[] datas, int position) {
        // Turns the picker index into a type code that fits the list offered. In the tiered form,
        // index 0 (peak) gives 2 and index 1 (low) gives 3. In the plain form, 0 (critical) gives
        // 1, 1 gives 2 and 2 gives 3. saveTime uses these codes to pick each period's price.
        if (svLadderElectricityPrice.isChecked()) {
            ElectricPriceTime electricPriceTime = timeStepAdapter.getDataSetList().get(timePosition);
            electricPriceTime.setTimeTitle(datas[position]);
            electricPriceTime.setType(position + 2);
            timeStepAdapter.notifyDatasetChanged();
        } else {
            ElectricPriceTime electricPriceTime = timeAdapter.getDataSetList().get(timePosition);
            electricPriceTime.setTimeTitle(datas[position]);
            electricPriceTime.setType(position + 1);
            timeAdapter.notifyDatasetChanged();
            updateElectricTimeRight();
        }
    }

    private void saveElectric() {
        // An empty field returns without feedback. Otherwise the raw text is parsed without the
        // three-decimal rounding the check applies, and sent as elecType 1: not tiered, in use,
        // initial consumption -1 and no arrays.
        String price = etPrice.getText().toString();
        if (price.isEmpty()) {
            return;
        }
        setElectricPrice(1, Float.parseFloat(price), false, true, -1, null, null);
    }

    private void saveElectricStep() {
        // The tiers must chain from the top start down to the bottom end before any JSON is built.
        // A broken chain shows a toast and nothing is sent.
        String startMax = etKWHAbove.getText().toString();
        String max = etKWHFollowing.getText().toString();
        List<ElectricPrice.StepPricesDTO> stepPricesDTOS = electricPriceStepAdapter.getDataSetList();
        boolean isInvalidElectricityConsumption = isInvalidElectricityConsumption(startMax, max, stepPricesDTOS);
        if (isInvalidElectricityConsumption) {
            ToastUtils.myToast(getString(R.string.house_incomplete_power_consumption));
            return;
        }
        // The array holds the top tier, then the middle tiers in list order, then the bottom tier.
        // The top tier has an empty endValue and the bottom tier a startValue of "0", the markers
        // updateStepPrice relies on. Flat tiers send 0 for peakLoadPrice and lowPrice.
        JSONArray jsonArray = new JSONArray();
        JSONObject above = new JSONObject();
        try {
            above.put("startValue", etKWHAbove.getText().toString());
            above.put("endValue", "");
            above.put("peakLoadPrice", 0);
            above.put("lowPrice", 0);
            above.put("unitPrice", new BigDecimal(etPriceAbove.getText().toString()).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonArray.put(above);
        JSONObject following = new JSONObject();
        try {
            following.put("startValue", "0");
            following.put("endValue", etKWHFollowing.getText().toString());
            following.put("peakLoadPrice", 0);
            following.put("lowPrice", 0);
            following.put("unitPrice", new BigDecimal(etPriceFollowing.getText().toString()).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (ElectricPrice.StepPricesDTO stepPricesDTO : stepPricesDTOS) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("startValue", stepPricesDTO.getStartValue());
                jsonObject.put("endValue", stepPricesDTO.getEndValue());
                jsonObject.put("peakLoadPrice", 0);
                jsonObject.put("lowPrice", 0);
                // Middle tier prices are sent as stored in each row, with no rounding at this
                // point.
                jsonObject.put("unitPrice", stepPricesDTO.getUnitPrice());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        // The bottom tier is built second but appended last.
        jsonArray.put(following);
        String consumption = etElectricityConsumption.getText().toString();
        // Initial consumption is sent as -1 when empty; otherwise it is parsed as an int.
        setElectricPrice(1, 1.5f, true, true,
                consumption.isEmpty() ? -1 : Integer.parseInt(consumption),
                null, jsonArray);
    }

    /**
     * Walks from the top tier's start (various0String) down to the bottom tier's end (firstString)
     * through the middle rows. Each pass scans the rows in order, steps to a row's start when that
     * row's end equals the current value, and stops once the current value equals the bottom end.
     * Example: top 300, bottom 100, rows 100–200 and 200–300. Pass one steps 300 to 200; pass two
     * steps 200 to 100 and stops. Two steps for two rows makes the chain valid.
     */
    private boolean isInvalidElectricityConsumption(String various0String, String firstString, List<ElectricPrice.StepPricesDTO> list) {
        // Integer.parseInt throws NumberFormatException on empty or non-integer text, here and for
        // every row's start and end below.
        int various0 = Integer.parseInt(various0String);
        int first = Integer.parseInt(firstString);
        boolean isInvalidElectricityConsumption = false;
        // A bottom tier ending at 0 is rejected at once.
        if (first == 0) {
            isInvalidElectricityConsumption = true;
            return isInvalidElectricityConsumption;
        }
        int fromTimes = 0;
        // With no middle rows, the first pass cannot match anything, so an empty list only passes
        // when the top start is already 0.
        while (various0 != 0) {
            boolean isElectricityConsumption = false;
            for (ElectricPrice.StepPricesDTO stepPricesDTO : list) {
                int start = Integer.parseInt(stepPricesDTO.getStartValue());
                int end = Integer.parseInt(stepPricesDTO.getEndValue());
                // A row whose start is not below its end stops the scan for this pass. If nothing
                // matched before that row, the chain is reported invalid.
                if (start < end) {
                    if (various0 == end) {
                        isElectricityConsumption = true;
                        fromTimes += 1;
                        various0 = start;
                    }
                    if (various0 == first) {
                        isElectricityConsumption = true;
                        various0 = 0;
                    }
                } else {
                    break;
                }
            }
            if (!isElectricityConsumption) {
                isInvalidElectricityConsumption = true;
                break;
            }
        }
        // Every row must be stepped through. An extra row such as 400–500 that the walk never
        // reaches leaves the count one short.
        if (fromTimes != list.size()) {
            isInvalidElectricityConsumption = true;
        }
        return isInvalidElectricityConsumption;
    }

    private void saveTime() {
        // The periods are validated first. Each period then becomes a JSON object with its times,
        // its type and the price for that type; a type outside 1 to 3 gets no unitPrice key.
        List<ElectricPriceTime> electricPriceTimes = timeAdapter.getDataSetList();
        boolean isInvalidTimeElectricityPrice = isInvalidTimeElectricityPrice(false,electricPriceTimes);
        if (isInvalidTimeElectricityPrice) {
            return;
        }
        JSONArray timesArray = new JSONArray();
        float critical = 0;
        // The critical price is optional and falls back to 0; the peak and low prices are parsed
        // unconditionally.
        if (etCritical.getText().toString().length() != 0) {
            critical = new BigDecimal(etCritical.getText().toString()).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
        }
        float peak = new BigDecimal(etPeak.getText().toString()).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
        float low = new BigDecimal(etLow.getText().toString()).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
        for (ElectricPriceTime electricPriceTime : electricPriceTimes) {
            int type = electricPriceTime.getType();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("startTime", electricPriceTime.getStartTime());
                jsonObject.put("endTime", electricPriceTime.getEndTime());
                jsonObject.put("type", type);
                if (type == 1) {
                    jsonObject.put("unitPrice", critical);
                } else if (type == 2) {
                    jsonObject.put("unitPrice", peak);
                } else if (type == 3) {
                    jsonObject.put("unitPrice", low);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            timesArray.put(jsonObject);
        }
        // Sent as elecType 2 with the periods, not tiered and with no tier array.
        setElectricPrice(2, 1.5f, false, true, -1, timesArray, null);
    }

    private void saveTimeStep() {
        // The kWh chain is checked as in saveElectricStep, then the periods are checked in tiered
        // mode, which skips the critical rules.
        String startMax = etAboveKWHTimeStep.getText().toString();
        String max = etLowKWHTimeStep.getText().toString();
        List<ElectricPrice.StepPricesDTO> stepPricesDTOS = timePriceStepAdapter.getDataSetList();
        boolean isInvalidElectricityConsumption = isInvalidElectricityConsumption(startMax, max, stepPricesDTOS);
        if (isInvalidElectricityConsumption) {
            ToastUtils.myToast(getString(R.string.house_incomplete_usage_period));
            return;
        }
        List<ElectricPriceTime> electricPriceTimes = timeStepAdapter.getDataSetList();
        boolean isInvalidTimeElectricityPrice = isInvalidTimeElectricityPrice(true,electricPriceTimes);
        if (isInvalidTimeElectricityPrice) {
            return;
        }
        // Prices live on the tiers as peakLoadPrice and lowPrice, with unitPrice 0. Tier order and
        // markers match saveElectricStep: top tier with an empty endValue, the middle tiers, then
        // the bottom tier starting at "0".
        JSONArray jsonArray = new JSONArray();
        JSONObject aboveObject = new JSONObject();
        try {
            aboveObject.put("startValue", etAboveKWHTimeStep.getText().toString());
            aboveObject.put("endValue", "");
            aboveObject.put("peakLoadPrice", new BigDecimal(etAbovePriceTimeStepPeak.getText().toString()).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue());
            aboveObject.put("lowPrice", new BigDecimal(etAbovePriceTimeStepLow.getText().toString()).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue());
            aboveObject.put("unitPrice", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonArray.put(aboveObject);
        JSONObject followingObject = new JSONObject();
        try {
            followingObject.put("startValue", "0");
            followingObject.put("endValue", etLowKWHTimeStep.getText().toString());
            followingObject.put("peakLoadPrice", new BigDecimal(etLowPriceTimeStepPeak.getText().toString()).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue());
            followingObject.put("lowPrice", new BigDecimal(etLowPriceTimeStepLow.getText().toString()).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue());
            followingObject.put("unitPrice", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (ElectricPrice.StepPricesDTO stepPricesDTO : stepPricesDTOS) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("startValue", stepPricesDTO.getStartValue());
                jsonObject.put("endValue", stepPricesDTO.getEndValue());
                jsonObject.put("peakLoadPrice", stepPricesDTO.getPeakLoadPrice());
                jsonObject.put("lowPrice", stepPricesDTO.getLowPrice());
                jsonObject.put("unitPrice", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        jsonArray.put(followingObject);
        JSONArray timesArray = new JSONArray();
        // Periods in the tiered form carry only their times and type, with unitPrice 0, because
        // the prices sit on the tiers.
        for (ElectricPriceTime electricPriceTime : electricPriceTimes) {
            int type = electricPriceTime.getType();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("startTime", electricPriceTime.getStartTime());
                jsonObject.put("endTime", electricPriceTime.getEndTime());
                jsonObject.put("type", type);
                jsonObject.put("unitPrice", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            timesArray.put(jsonObject);
        }
        String consumption = etTimeElectricityConsumption.getText().toString();
        // Both arrays are sent, with elecType 2 and tiered set.
        setElectricPrice(2, 1.5f, true, true,
                consumption.isEmpty() ? -1 : Integer.parseInt(consumption),
                timesArray, jsonArray
        );
    }

    private boolean isInvalidTimeElectricityPrice(boolean isStep, List<ElectricPriceTime> electricPriceTimes) {
        // Shows a toast and returns true at the first rule that fails. The rules are: a critical
        // period in the plain form without a critical price; a period still at 00:00–00:00; a
        // required period type missing; a total other than exactly 24 hours; and a period whose
        // start does not meet another period's end.
        boolean isInvalidTimeElectricityPrice = false;
        boolean hasCritical = AppUtils.getTextLength(etCritical) != 0;
        boolean text1 = false;
        boolean text2 = false;
        boolean text3 = false;
        // Total hours covered by all periods. Each period's length is cut to whole minutes, then
        // divided by 60 as a float.
        float sumTime = 0;
        for (ElectricPriceTime electricPriceTime : electricPriceTimes) {
            int type = electricPriceTime.getType();
            if (!isStep) {
                // Critical periods exist only in the plain form, and there they are allowed only
                // when the critical price field is filled.
                if (type == 1 && !hasCritical) {
                    ToastUtils.myToast(getString(R.string.house_incomplete_usage_period));
                    isInvalidTimeElectricityPrice = true;
                    return isInvalidTimeElectricityPrice;
                }
            }
            // Untouched rows from initTimeData or the add action still read 00:00–00:00, so they
            // are caught here before any time arithmetic.
            if (electricPriceTime.getStartTime().equals("00:00") && electricPriceTime.getEndTime().equals("00:00")) {
                ToastUtils.myToast(getString(R.string.house_incomplete_usage_period));
                isInvalidTimeElectricityPrice = true;
                return isInvalidTimeElectricityPrice;
            }
            // These flags record which types appear and feed the type check after the loop.
            if (type == 1) {
                text1 = true;
            }
            if (type == 2) {
                text2 = true;
            }
            if (type == 3) {
                text3 = true;
            }
            // SimpleDateFormat is lenient by default, so "24:00" parses to midnight of the
            // following day and can stand for the end of the day.
            SimpleDateFormat parse = new SimpleDateFormat("HH:mm");
            try {
                Date starTime = parse.parse(electricPriceTime.getStartTime());
                Date endTime = parse.parse(electricPriceTime.getEndTime());
                Date zero = parse.parse("00:00");
                Date twnty = parse.parse("24:00");
                float time = 0;
                // A period whose end comes before its start wraps past midnight. Example:
                // 22:00–06:00 gives (24:00 − 22:00) + (06:00 − 00:00) = 120 + 360 minutes, which
                // is 8 hours. Equal start and end times give 0.
                if (starTime.getTime() <= endTime.getTime()) {
                    time += ((endTime.getTime() - starTime.getTime()) / 1000 / 60);
                } else {
                    time += ((((twnty.getTime() - starTime.getTime()) + (endTime.getTime() - zero.getTime())) / 1000 / 60));
                }
                sumTime += (time / 60);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // 填了尖峰电价则必须有尖峰时段，高峰和低谷时段必须都有
        if ((!isStep && hasCritical && !text1) || !text2 || !text3) {
            ToastUtils.myToast(getString(R.string.house_incomplete_usage_period));
            isInvalidTimeElectricityPrice = true;
            return isInvalidTimeElectricityPrice;
        }
        // Only an exact 24 passes. Periods 08:00–22:00 (14 h) and 22:00–08:00 (10 h) sum to 24,
        // while a gap or an overlap on its own moves the total away from 24.
        if ((sumTime > 24 || sumTime < 24)) {
            ToastUtils.myToast(getString(R.string.house_incomplete_usage_period));
            isInvalidTimeElectricityPrice = true;
            return isInvalidTimeElectricityPrice;
        }
        // Continuity check: each period's start must equal the end of another period. A start of
        // 00:00 or 24:00 is satisfied by any other period ending at 00:00 or 24:00. Example:
        // 00:00–08:00 and 08:00–24:00 pass, because 08:00 meets the first period's end and 00:00
        // meets 24:00.
        for (int i = 0; i < electricPriceTimes.size(); i++) {
            ElectricPriceTime electricPriceTime = electricPriceTimes.get(i);
            boolean isCorrectTime = false;
            for (int j = 0; j < electricPriceTimes.size(); j++) {
                if (i != j || electricPriceTimes.size() == 1) {
                    if (electricPriceTime.getStartTime().equals("24:00") || electricPriceTime.getStartTime().equals("00:00")) {
                        ElectricPriceTime electricPriceTimeTmp = electricPriceTimes.get(j);
                        if (electricPriceTimeTmp.getEndTime().equals("24:00") || electricPriceTimeTmp.getEndTime().equals("00:00")) {
                            isCorrectTime = true;
                            break;
                        }
                    } else {
                        if (electricPriceTimes.get(i).getStartTime().equals(electricPriceTimes.get(j).getEndTime())) {
                            isCorrectTime = true;
                            break;
                        }
                    }
                }
            }
            if (!isCorrectTime) {
                ToastUtils.myToast(getString(R.string.house_incomplete_usage_period));
                isInvalidTimeElectricityPrice = true;
                return isInvalidTimeElectricityPrice;
            }
        }
        return isInvalidTimeElectricityPrice;
    }

    private void updateStepPrice(ElectricPrice electricPrice) {
        // Restores a tiered setting. For flat tiers, the row starting at "0" fills the bottom
        // fields, the row with an empty end fills the top fields, and the rest become the middle
        // list. Other elecTypes go to updateTimeStepPrice.
        int type = electricPrice.getElecType();
        List<ElectricPrice.StepPricesDTO> stepPricesDTOS = electricPrice.getStepPrices();
        if (type == 1) {
            // getInitialConsumption returns an Integer, so a missing value leaves the field blank.
            Integer initialConsumption = electricPrice.getInitialConsumption();
            if (initialConsumption != null) {
                etElectricityConsumption.setText(String.valueOf(initialConsumption));
            }
            for (ElectricPrice.StepPricesDTO stepPricesDTO : stepPricesDTOS) {
                String startValue = stepPricesDTO.getStartValue();
                String endValue = stepPricesDTO.getEndValue();
                if (startValue.equals("0")) {
                    etKWHFollowing.setText(stepPricesDTO.getEndValue());
                    etPriceFollowing.setText(String.valueOf(stepPricesDTO.getUnitPrice()));
                }
                if (endValue.isEmpty()) {
                    etKWHAbove.setText(stepPricesDTO.getStartValue());
                    etPriceAbove.setText(String.valueOf(stepPricesDTO.getUnitPrice()));
                }
            }
            // The middle list is a new ArrayList copy, so removing the bound rows leaves the list
            // inside electricPrice unchanged. Example: tiers 0–100, 100–200, 200–300 and 300–""
            // leave 100–200 and 200–300.
            List<ElectricPrice.StepPricesDTO> newStepPrices = new ArrayList<>(stepPricesDTOS);
            for (Iterator<ElectricPrice.StepPricesDTO> iterator = newStepPrices.iterator(); iterator.hasNext(); ) {
                ElectricPrice.StepPricesDTO stepPricesDTO = iterator.next();
                String startValue = stepPricesDTO.getStartValue();
                String endValue = stepPricesDTO.getEndValue();
                // A tier that both starts at "0" and has an empty end fills both sets of bound
                // fields above, and is still removed here.
                if (startValue.equals("0") || endValue.isEmpty()) {
                    iterator.remove();
                }
            }
            electricPriceStepAdapter.setDataSetList(newStepPrices);
            electricPriceStepAdapter.notifyDataSetChanged();
        } else {
            updateTimeStepPrice(electricPrice);
        }
    }

    private void updateTimeStepPrice(ElectricPrice electricPrice) {
        // Same split for tiered time-of-use. The top and bottom tiers fill their peak and low
        // price pairs, the remaining tiers go to the tier list, and the periods go through
        // updateTimeStepTime.
        List<ElectricPrice.StepPricesDTO> stepPricesDTOS = electricPrice.getStepPrices();
        List<ElectricPrice.TimeOfUsePricesDTO> timeOfUsePrices = electricPrice.getTimeOfUsePrices();
        Integer initialConsumption = electricPrice.getInitialConsumption();
        if (initialConsumption != null) {
            etTimeElectricityConsumption.setText(String.valueOf(initialConsumption));
        }
        for (ElectricPrice.StepPricesDTO stepPricesDTO : stepPricesDTOS) {
            String startValue = stepPricesDTO.getStartValue();
            String endValue = stepPricesDTO.getEndValue();
            if (startValue.equals("0")) {
                etLowKWHTimeStep.setText(stepPricesDTO.getEndValue());
                etLowPriceTimeStepPeak.setText(String.valueOf(stepPricesDTO.getPeakLoadPrice()));
                etLowPriceTimeStepLow.setText(String.valueOf(stepPricesDTO.getLowPrice()));
            }
            if (endValue.isEmpty()) {
                etAboveKWHTimeStep.setText(stepPricesDTO.getStartValue());
                etAbovePriceTimeStepPeak.setText(String.valueOf(stepPricesDTO.getPeakLoadPrice()));
                etAbovePriceTimeStepLow.setText(String.valueOf(stepPricesDTO.getLowPrice()));
            }
        }
        List<ElectricPrice.StepPricesDTO> newStepPrices = new ArrayList<>(stepPricesDTOS);
        for (Iterator<ElectricPrice.StepPricesDTO> iterator = newStepPrices.iterator(); iterator.hasNext(); ) {
            ElectricPrice.StepPricesDTO stepPricesDTO = iterator.next();
            String startValue = stepPricesDTO.getStartValue();
            String endValue = stepPricesDTO.getEndValue();
            if (startValue.equals("0") || endValue.isEmpty()) {
                iterator.remove();
            }
        }
        timePriceStepAdapter.setDataSetList(newStepPrices);
        timePriceStepAdapter.notifyDataSetChanged();
        updateTimeStepTime(timeOfUsePrices);
    }

    private void updateTimeStepTime(List<ElectricPrice.TimeOfUsePricesDTO> timeOfUsePrices) {
        // Sorts the given list in place by start time, then rebuilds the tiered period rows from
        // it.
        timeOfUsePrices.sort(new Comparator<ElectricPrice.TimeOfUsePricesDTO>() {
            @Override
            public int compare(ElectricPrice.TimeOfUsePricesDTO o1, ElectricPrice.TimeOfUsePricesDTO o2) {
                String ds1 = o1.getStartTime();
                String[] time1 = ds1.split(":");
                String hour1 = time1[0];
                String minute1 = time1[1];
                int hourResult1 = 0;
                int minuteResult1 = 0;
                // Each "HH:mm" start becomes an hour number and a minute number, with one leading
                // zero stripped. Equal hours fall back to minutes, so "08:30" sorts after "07:59"
                // and before "08:45".
                if (hour1.startsWith("0")) {
                    hourResult1 = Integer.parseInt(hour1.substring(1));
                } else {
                    hourResult1 = Integer.parseInt(hour1);
                }
                if (minute1.startsWith("0")) {
                    minuteResult1 = Integer.parseInt(minute1.substring(1));
                } else {
                    minuteResult1 = Integer.parseInt(minute1);
                }
                String ds2 = o2.getStartTime();
                String[] time2 = ds2.split(":");
                String hour2 = time2[0];
                String minute2 = time2[1];
                int hourResult2 = 0;
                int minuteResult2 = 0;
                if (hour2.startsWith("0")) {
                    hourResult2 = Integer.parseInt(hour2.substring(1));
                } else {
                    hourResult2 = Integer.parseInt(hour2);
                }
                if (minute2.startsWith("0")) {
                    minuteResult2 = Integer.parseInt(minute2.substring(1));
                } else {
                    minuteResult2 = Integer.parseInt(minute2);
                }
                if (hourResult1 == hourResult2) {
                    return minuteResult1 - minuteResult2;
                }
                return hourResult1 - hourResult2;
            }
        });
        List<ElectricPriceTime> electricPriceTimes = new ArrayList<>();
        for (ElectricPrice.TimeOfUsePricesDTO timeOfUsePricesDTO : timeOfUsePrices) {
            int type = timeOfUsePricesDTO.getType();
            ElectricPriceTime electricPriceTime = new ElectricPriceTime();
            electricPriceTime.setType(type);
            // Type 2 is titled peak and every other type low, since the tiered form only offers
            // those two.
            if (type == 2) {
                electricPriceTime.setTimeTitle(getString(R.string.house_peak_time));
            } else {
                electricPriceTime.setTimeTitle(getString(R.string.house_low_time));
            }
            electricPriceTime.setStartTime(timeOfUsePricesDTO.getStartTime());
            electricPriceTime.setEndTime(timeOfUsePricesDTO.getEndTime());
            // Both ends are marked as chosen because these times come from saved data rather than
            // from the 00:00 default.
            electricPriceTime.setStartTimeSelected(true);
            electricPriceTime.setEndTimeSelected(true);
            electricPriceTimes.add(electricPriceTime);
        }
        timeStepAdapter.setDataSetList(electricPriceTimes);
        timeStepAdapter.notifyDatasetChanged();
    }

    private void updateTimeOfUsePrices(ElectricPrice electricPrice) {
        List<ElectricPrice.TimeOfUsePricesDTO> timeOfUsePrices = electricPrice.getTimeOfUsePrices();
        // Same start-time ordering as in updateTimeStepTime; the list taken from electricPrice is
        // sorted in place.
        timeOfUsePrices.sort(new Comparator<ElectricPrice.TimeOfUsePricesDTO>() {
            @Override
            public int compare(ElectricPrice.TimeOfUsePricesDTO o1, ElectricPrice.TimeOfUsePricesDTO o2) {
                String ds1 = o1.getStartTime();
                String[] time1 = ds1.split(":");
                String hour1 = time1[0];
                String minute1 = time1[1];
                int hourResult1 = 0;
                int minuteResult1 = 0;
                if (hour1.startsWith("0")) {
                    hourResult1 = Integer.parseInt(hour1.substring(1));
                } else {
                    hourResult1 = Integer.parseInt(hour1);
                }
                if (minute1.startsWith("0")) {
                    minuteResult1 = Integer.parseInt(minute1.substring(1));
                } else {
                    minuteResult1 = Integer.parseInt(minute1);
                }
                String ds2 = o2.getStartTime();
                String[] time2 = ds2.split(":");
                String hour2 = time2[0];
                String minute2 = time2[1];
                int hourResult2 = 0;
                int minuteResult2 = 0;
                if (hour2.startsWith("0")) {
                    hourResult2 = Integer.parseInt(hour2.substring(1));
                } else {
                    hourResult2 = Integer.parseInt(hour2);
                }
                if (minute2.startsWith("0")) {
                    minuteResult2 = Integer.parseInt(minute2.substring(1));
                } else {
                    minuteResult2 = Integer.parseInt(minute2);
                }
                if (hourResult1 == hourResult2) {
                    return minuteResult1 - minuteResult2;
                }
                return hourResult1 - hourResult2;
            }
        });
        List<ElectricPriceTime> electricPriceTimes = new ArrayList<>();
        String critical = "";
        String peak = "";
        String low = "";
        // Each type gets its title, and the unit price of the last period of each type fills the
        // matching field. With no type 1 period, etCritical stays empty.
        for (ElectricPrice.TimeOfUsePricesDTO timeOfUsePricesDTO : timeOfUsePrices) {
            int type = timeOfUsePricesDTO.getType();
            ElectricPriceTime electricPriceTime = new ElectricPriceTime();
            electricPriceTime.setType(type);
            if (type == 1) {
                critical = String.valueOf(timeOfUsePricesDTO.getUnitPrice());
                electricPriceTime.setTimeTitle(getString(R.string.house_critical_peak_time));
            } else if (type == 2) {
                peak = String.valueOf(timeOfUsePricesDTO.getUnitPrice());
                electricPriceTime.setTimeTitle(getString(R.string.house_peak_time));
            } else {
                low = String.valueOf(timeOfUsePricesDTO.getUnitPrice());
                electricPriceTime.setTimeTitle(getString(R.string.house_low_time));
            }
            electricPriceTime.setStartTime(timeOfUsePricesDTO.getStartTime());
            electricPriceTime.setEndTime(timeOfUsePricesDTO.getEndTime());
            electricPriceTime.setStartTimeSelected(true);
            electricPriceTime.setEndTimeSelected(true);
            electricPriceTimes.add(electricPriceTime);
        }
        timeAdapter.setDataSetList(electricPriceTimes);
        timeAdapter.notifyDatasetChanged();
        etCritical.setText(critical);
        etPeak.setText(peak);
        etLow.setText(low);
    }

    private void setElectricPrice(int elecType, float unitPrice, boolean isStepPrice, boolean isUse,
                                  int initialConsumption,
                                  JSONArray timeOfUsePrices, JSONArray stepPrices) {
        // A wait dialog stays up until onFinish. A failure shows the returned message and keeps
        // the screen open; a success returns RESULT_OK to the caller and leaves through
        // onBackPressed.
        showWaitDialog();
        StatisticsRequest.putStatisticsSetElectricPrice(currentHouse.getHouseNo(),
                elecType, unitPrice, isStepPrice, isUse,
                initialConsumption, timeOfUsePrices, stepPrices,
                new MyObserver() {
                    @Override
                    public void onFail(Throwable e, String code, String message) {
                        ToastUtils.myToast(message);
                    }

                    @Override
                    public void onFinish() {
                        hideWaitDialog();
                    }

                    @Override
                    public void onSuccess(JsonObject result) {
                        setResult(RESULT_OK);
                        ElectricitySettingActivity.this.onBackPressed();
                    }
                });
    }

    @Override
    public void finished() {
        // Turning the setting off sends elecType 1, price 0, not in use and no arrays, ignoring
        // the forms. Otherwise ctlPrice's current tab and the ladder switch pick the save path:
        // tab 0 leads to saveElectricStep or saveElectric, tab 1 to saveTimeStep or saveTime.
        boolean isUse = svEnable.isChecked();
        boolean isStep = svLadderElectricityPrice.isChecked();
        if (isUse) {
            if (ctlPrice.getCurrentTab() == 0) {
                if (isStep) {
                    saveElectricStep();
                } else {
                    saveElectric();
                }
            } else {
                if (isStep) {
                    saveTimeStep();
                } else {
                    saveTime();
                }
            }
        } else {
            setElectricPrice(1, 0, false, false, -1, null, null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_electrivity_setting;
    }

    /**
     * TextWatcher for the kWh and consumption fields of the tiered time-of-use form. Only
     * afterTextChanged acts, rerunning updateElectricTimeStepRight, and the private constructor
     * limits creation to this activity.
     */
    public class ElectricPriceTimeStepTextWatcher implements TextWatcher {
        private ElectricPriceTimeStepTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateElectricTimeStepRight();
        }
    }

    /**
     * TextWatcher for the kWh and consumption fields of the tiered flat form. Only
     * afterTextChanged acts, rerunning updateElectricStepRight, and the private constructor limits
     * creation to this activity.
     */
    public class ElectricPriceTextWatcher implements TextWatcher {
        private ElectricPriceTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateElectricStepRight();
        }
    }
}
