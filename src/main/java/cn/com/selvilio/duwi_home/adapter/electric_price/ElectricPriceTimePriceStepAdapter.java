/*
 * Backs a list of editable rows, one per step price entry. Each row has two kWh bound fields, a
 * peak price, a low price and a swipe-to-reveal delete icon. onBindViewHolder attaches a fresh
 * TextWatcher to each field. Every edit writes straight into that row's StepPricesDTO inside the
 * caller's list and posts a Message to the supplied Handler: what is 5 through 8 depending on the
 * field, arg1 is the bound position and obj is the DTO. Tapping delete closes all swiped rows and
 * posts message 9 from the item manager's closed callback. Until setDataSetList is called, the
 * list shows zero rows.
 */
package cn.com.selvilio.duwi_home.adapter.electric_price;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.selvilio.duwi_home.R;

import com.selvilio.basemodule.view.EditTextFilter;
import com.selvilio.basemodule.view.swipelayout.SwipeLayout;
import com.selvilio.basemodule.view.swipelayout.adapters.RecyclerSwipeAdapter;
import com.selvilio.basemodule.view.swipelayout.implments.SwipeItemMangerImpl;
import com.selvilio.networkmodule.bean.ElectricPrice;

import java.math.BigDecimal;
import java.util.List;

public class ElectricPriceTimePriceStepAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {
    /**
     * Both filter arrays are built once and shared by every row. The price fields get priceFilter
     * and the kWh fields get kwhFilter.
     */
    private final InputFilter[] priceFilter;
    private final InputFilter[] kwhFilter;
    private Context context;
    /**
     * Target of every Message that the row watchers and the delete button send.
     */
    private Handler handler;
    /**
     * The rows edit these DTOs in place, so the caller sees the changes in the same list it passed
     * in.
     */
    private List<ElectricPrice.StepPricesDTO> stepPrices;

    /**
     * The context is kept only for inflating rows in onCreateViewHolder.
     */
    public ElectricPriceTimePriceStepAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        priceFilter = new InputFilter[1];
        priceFilter[0] = new EditTextFilter(7);
        kwhFilter = new InputFilter[1];
        kwhFilter[0] = new EditTextFilter(10);
    }

    /**
     * Runs before every text change in any row, so starting to type closes any row that is swiped
     * open to its delete icon.
     */
    private void closeItems() {
        mItemManger.closeAllItems();
    }

    public List<ElectricPrice.StepPricesDTO> getDataSetList() {
        return stepPrices;
    }

    /**
     * Stores the reference only. No refresh is triggered here.
     */
    public void setDataSetList(List<ElectricPrice.StepPricesDTO> stepPrices) {
        this.stepPrices = stepPrices;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        if (stepPrices != null) {
            return stepPrices.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ElectricPriceTimePriceViewHolder recyclerViewHolder = (ElectricPriceTimePriceViewHolder) viewHolder;
        // The watchers below capture this DTO and position, so each edit goes to the row that was
        // bound at this moment.
        ElectricPrice.StepPricesDTO stepPrice = getDataSetList().get(position);

        TextWatcher textWatcherOne = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                closeItems();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Stores the raw text, so an emptied field becomes an empty string rather than
                // null.
                stepPrice.setStartValue(s.toString());
                Message message = handler.obtainMessage();
                message.what = 5;
                message.arg1 = position;
                message.obj = stepPrice;
                message.sendToTarget();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // A recycled holder still carries the watcher from the row it showed before. That watcher
        // is found through the view tag and removed here; otherwise edits in this field would also
        // update the earlier row's DTO.
        final TextWatcher textWatcherOneOld = (TextWatcher) recyclerViewHolder.etKWHStepMin.getTag(R.id.key_text_watcher_one);
        if (textWatcherOneOld != null) {
            recyclerViewHolder.etKWHStepMin.removeTextChangedListener(textWatcherOneOld);
        }
        recyclerViewHolder.etKWHStepMin.setTag(R.id.key_text_watcher_one, textWatcherOne);
        recyclerViewHolder.etKWHStepMin.setFilters(kwhFilter);
        // The watcher is attached before setText, so filling the field from the DTO runs it once,
        // rewriting the same start value and posting message 5.
        recyclerViewHolder.etKWHStepMin.addTextChangedListener(textWatcherOne);
        if (stepPrice.getStartValue() != null) {
            recyclerViewHolder.etKWHStepMin.setText(stepPrice.getStartValue());
        } else {
            recyclerViewHolder.etKWHStepMin.setText("");
        }


        // Mirrors the start-value watcher for the end value and posts message 6.
        TextWatcher textWatcherTwo = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                closeItems();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                stepPrice.setEndValue(s.toString());
                Message message = handler.obtainMessage();
                message.what = 6;
                message.arg1 = position;
                message.obj = stepPrice;
                message.sendToTarget();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        final TextWatcher textWatcherTwoOld = (TextWatcher) recyclerViewHolder.etKWHStepMax.getTag(R.id.key_text_watcher_two);
        if (textWatcherTwoOld != null) {
            recyclerViewHolder.etKWHStepMax.removeTextChangedListener(textWatcherTwoOld);
        }
        recyclerViewHolder.etKWHStepMax.setTag(R.id.key_text_watcher_two, textWatcherTwo);
        recyclerViewHolder.etKWHStepMax.setFilters(kwhFilter);
        recyclerViewHolder.etKWHStepMax.addTextChangedListener(textWatcherTwo);
        if (stepPrice.getEndValue() != null) {
            recyclerViewHolder.etKWHStepMax.setText(stepPrice.getEndValue());
        } else {
            recyclerViewHolder.etKWHStepMax.setText("");
        }


        TextWatcher textWatcherThree = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                closeItems();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Normalises typing into a price. A lone "." becomes "0." with the cursor after
                // it. A leading zero may be followed only by ".", so typing "05" resets the field
                // to "0". A whole number is cut to three digits, so "1234" becomes "123". Each
                // setText here runs this watcher again on the corrected text.
                String temp = s.toString();

                if (temp.trim().substring(0).equals(".")) {
                    s = "0" + s;
                    temp = s.toString();
                    recyclerViewHolder.etElectricPriceTimeStepPeak.setText(s);
                    recyclerViewHolder.etElectricPriceTimeStepPeak.setSelection(2);

                }

                if (temp.startsWith("0")) {
                    if (temp.trim().length() > 1) {
                        if (!temp.substring(1, 2).equals(".")) {
                            recyclerViewHolder.etElectricPriceTimeStepPeak.setText(s.subSequence(0, 1));
                            recyclerViewHolder.etElectricPriceTimeStepPeak.setSelection(1);
                            return;
                        }
                    }
                }


                if (!temp.toString().contains(".")) {
                    if (s.toString().length() > 3) {
                        String newStr = s.toString().substring(0, 3);
                        recyclerViewHolder.etElectricPriceTimeStepPeak.setText(newStr);
                        recyclerViewHolder.etElectricPriceTimeStepPeak.setSelection(newStr.length());
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Reads the field rather than s, so it sees any correction made in onTextChanged.
                // Empty, "." and "0" store 0. Any other text is rounded half up to three decimals
                // before conversion to float, so "0.1235" becomes 0.124.
                String price = recyclerViewHolder.etElectricPriceTimeStepPeak.getText().toString();
                if ((price.isEmpty()) || (price.equals("."))) {
                    stepPrice.setPeakLoadPrice((float) 0);
                } else if (price.startsWith("0") && !price.contains(".")) {
                    stepPrice.setPeakLoadPrice((float) 0);
                } else {
                    BigDecimal decimal = new BigDecimal(price).setScale(3, BigDecimal.ROUND_HALF_UP);
                    float priceFloat = decimal.floatValue();
                    stepPrice.setPeakLoadPrice(priceFloat);
                }

                // Message 7 is posted for every change, including changes that leave the price at
                // 0.
                Message message = handler.obtainMessage();
                message.what = 7;
                message.arg1 = position;
                message.obj = stepPrice;
                message.sendToTarget();
            }
        };
        final TextWatcher textWatcherThreeOld = (TextWatcher) recyclerViewHolder.etElectricPriceTimeStepPeak.getTag(R.id.key_text_watcher_three);
        if (textWatcherThreeOld != null) {
            recyclerViewHolder.etElectricPriceTimeStepPeak.removeTextChangedListener(textWatcherThreeOld);
        }
        recyclerViewHolder.etElectricPriceTimeStepPeak.setTag(R.id.key_text_watcher_three, textWatcherThree);
        recyclerViewHolder.etElectricPriceTimeStepPeak.setFilters(priceFilter);
        recyclerViewHolder.etElectricPriceTimeStepPeak.addTextChangedListener(textWatcherThree);
        // A zero price shows as an empty field, so a stored 0 and an untouched field look the
        // same. Any other value shows the float's string form, so 0.5 appears as "0.5".
        if (stepPrice.getPeakLoadPrice() != 0) {
            recyclerViewHolder.etElectricPriceTimeStepPeak.setText(String.valueOf(stepPrice.getPeakLoadPrice()));
        } else {
            recyclerViewHolder.etElectricPriceTimeStepPeak.setText("");
        }

        TextWatcher textWatcherFour = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                closeItems();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Applies the same input normalisation as the peak price field, here to the low
                // price field.
                String temp = s.toString();

                if (temp.trim().substring(0).equals(".")) {
                    s = "0" + s;
                    temp = s.toString();
                    recyclerViewHolder.etElectricPriceTimeStepLow.setText(s);
                    recyclerViewHolder.etElectricPriceTimeStepLow.setSelection(2);
                }

                if (temp.startsWith("0")) {
                    if (temp.trim().length() > 1) {
                        if (!temp.substring(1, 2).equals(".")) {
                            recyclerViewHolder.etElectricPriceTimeStepLow.setText(s.subSequence(0, 1));
                            recyclerViewHolder.etElectricPriceTimeStepLow.setSelection(1);
                            return;
                        }
                    }
                }


                if (!temp.toString().contains(".")) {
                    if (s.toString().length() > 3) {
                        String newStr = s.toString().substring(0, 3);
                        recyclerViewHolder.etElectricPriceTimeStepLow.setText(newStr);
                        recyclerViewHolder.etElectricPriceTimeStepLow.setSelection(newStr.length());
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Parses the same way as the peak price: empty, "." or a bare leading-zero number
                // stores 0, and anything else is rounded half up to three decimals. Message 8
                // follows every change.
                String price = recyclerViewHolder.etElectricPriceTimeStepLow.getText().toString();
                if ((price.isEmpty()) || (price.equals("."))) {
                    stepPrice.setLowPrice((float) 0);
                } else if (price.startsWith("0") && !price.contains(".")) {
                    stepPrice.setLowPrice((float) 0);
                } else {
                    BigDecimal decimal = new BigDecimal(price).setScale(3, BigDecimal.ROUND_HALF_UP);
                    float priceFloat = decimal.floatValue();
                    stepPrice.setLowPrice(priceFloat);
                }

                Message message = handler.obtainMessage();
                message.what = 8;
                message.arg1 = position;
                message.obj = stepPrice;
                message.sendToTarget();
            }
        };
        final TextWatcher textWatcherFourOld = (TextWatcher) recyclerViewHolder.etElectricPriceTimeStepLow.getTag(R.id.key_text_watcher_four);
        if (textWatcherFourOld != null) {
            recyclerViewHolder.etElectricPriceTimeStepLow.removeTextChangedListener(textWatcherFourOld);
        }
        recyclerViewHolder.etElectricPriceTimeStepLow.setTag(R.id.key_text_watcher_four, textWatcherFour);
        recyclerViewHolder.etElectricPriceTimeStepLow.setFilters(priceFilter);
        recyclerViewHolder.etElectricPriceTimeStepLow.addTextChangedListener(textWatcherFour);
        if (stepPrice.getLowPrice() != 0) {
            recyclerViewHolder.etElectricPriceTimeStepLow.setText(String.valueOf(stepPrice.getLowPrice()));
        } else {
            recyclerViewHolder.etElectricPriceTimeStepLow.setText("");
        }


        // With only one step left, swiping is disabled, so that row's delete icon cannot be
        // revealed.
        if (getItemCount() == 1) {
            recyclerViewHolder.swipeLayout.setSwipeEnabled(false);
        } else {
            recyclerViewHolder.swipeLayout.setSwipeEnabled(true);
        }
        recyclerViewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, recyclerViewHolder.ivDelete);
        // Registers the row with the item manager by position, then closes every open row so none
        // stays swiped open after a bind.
        mItemManger.bind(recyclerViewHolder.itemView, position);
        mItemManger.closeAllItems();
        recyclerViewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemManger.closeAllItems();
                // The delete message is not sent on the click itself but from the listener's
                // closed() callback. It carries the position and DTO captured at bind time.
                mItemManger.setClosedListener(new SwipeItemMangerImpl.ClosedListener() {
                    @Override
                    public void closed() {

                        Message message = handler.obtainMessage();
                        message.what = 9;
                        message.arg1 = position;
                        message.obj = stepPrice;
                        message.sendToTarget();
                    }
                });
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_electric_price_time_price, viewGroup, false);
        return new ElectricPriceTimePriceViewHolder(view);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Returns the same id for every position, since all rows use one layout.
        return R.id.swipe_layout;
    }

    /**
     * Holds one row's views. ButterKnife.bind fills the public fields in the constructor, and
     * onBindViewHolder reads them directly.
     */
    @SuppressLint("NonConstantResourceId")
    public static class ElectricPriceTimePriceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.swipe_layout)
        public SwipeLayout swipeLayout;
        @BindView(R.id.iv_delete)
        public ImageView ivDelete;
        @BindView(R.id.et_kwh_step_min)
        public EditText etKWHStepMin;
        @BindView(R.id.et_kwh_step_max)
        public EditText etKWHStepMax;
        @BindView(R.id.et_electric_price_time_step_peak)
        public EditText etElectricPriceTimeStepPeak;
        @BindView(R.id.et_electric_price_time_step_low)
        public EditText etElectricPriceTimeStepLow;

        public ElectricPriceTimePriceViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
