/*
 * Shows tiered electricity price rows inside swipe-to-delete layouts. Each row has editable lower
 * and upper kWh bounds and a unit price. The adapter edits the DTO objects of the list passed to
 * setDataSetList in place as the user types. Each edit and each delete tap is posted to the
 * owner's Handler as a Message whose what is 0 (start value), 1 (end value), 2 (unit price) or 3
 * (delete), with arg1 the row position and obj the row's DTO. Open swiped rows are closed by the
 * inherited item manager whenever a field begins to change.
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
import com.selvilio.networkmodule.bean.ElectricPrice;

import java.math.BigDecimal;
import java.util.List;

public class ElectricPriceStepAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {
    private Context context;
    private Handler handler;
    private List<ElectricPrice.StepPricesDTO> stepPrices;
    /**
     * Built once and shared by every bound row: price fields get the EditTextFilter built with 7,
     * and both kWh fields get the one built with 10.
     */
    private final InputFilter[] priceFilter;
    private final InputFilter[] kwhFilter;

    public ElectricPriceStepAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;

        this.priceFilter = new InputFilter[] { new EditTextFilter(7) };
        this.kwhFilter = new InputFilter[] { new EditTextFilter(10) };
    }

    public List<ElectricPrice.StepPricesDTO> getDataSetList(){
        return stepPrices;
    }

    /**
     * These static accessors let the anonymous watchers and listeners reach the adapter's private
     * state through an explicit adapter reference.
     */
    public static void closeItemsOf(ElectricPriceStepAdapter adapter){
        adapter.closeItems();
    }
    public static Handler getHandler(ElectricPriceStepAdapter adapter){
        return adapter.handler;
    }
    private void closeItems(){
        mItemManger.closeAllItems();
    }

    /**
     * Every row uses the same swipe layout id inside the item layout.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe_layout;
    }

    @Override
    public int getItemCount() {
        // A null list, before setDataSetList is called, means zero rows.
        if(stepPrices != null){
            return stepPrices.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // There is only one view type, so every holder is the ElectricPriceStepViewHolder made in
        // onCreateViewHolder.
        ElectricPriceStepViewHolder stepViewHolder = (ElectricPriceStepViewHolder) holder;
        ElectricPrice.StepPricesDTO stepPrice = getDataSetList().get(position);



        // New watchers are built on every bind so that they capture this row's DTO and position.
        TextWatcher kwhMinWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ElectricPriceStepAdapter.closeItemsOf(ElectricPriceStepAdapter.this);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The raw text is stored as the start value, including an empty string when the
                // field is cleared, before the change is posted with what 0.
                stepPrice.setStartValue(s.toString());

                // 使用handler传递事件
                Message message = getHandler(ElectricPriceStepAdapter.this).obtainMessage(0);
                message.arg1 = position;
                message.obj = stepPrice;
                message.sendToTarget();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // A recycled holder still carries the watcher from its previous row under this tag.
        // Removing it first keeps edits here from writing into the old row's DTO, and storing the
        // new watcher under the tag lets the next bind remove it.
        TextWatcher tagKWHMinWatcher = (TextWatcher) stepViewHolder.etKWHMin.getTag(R.id.key_text_watcher_one);
        if (tagKWHMinWatcher != null) {
            stepViewHolder.etKWHMin.removeTextChangedListener(tagKWHMinWatcher);
        }
        stepViewHolder.etKWHMin.setTag(R.id.key_text_watcher_one,kwhMinWatcher);
        stepViewHolder.etKWHMin.setFilters(kwhFilter);
        // The watcher is attached before setText, so loading the field from the DTO fires
        // onTextChanged and posts a what-0 message carrying the loaded value.
        stepViewHolder.etKWHMin.addTextChangedListener(kwhMinWatcher);
        if(stepPrice.getStartValue() != null){
            stepViewHolder.etKWHMin.setText(stepPrice.getStartValue());
        }else{
            stepViewHolder.etKWHMin.setText("");
        }



        TextWatcher kwhMaxWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ElectricPriceStepAdapter.closeItemsOf(ElectricPriceStepAdapter.this);//点击输入框的时候关闭已经滑开的item
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                stepPrice.setEndValue(s.toString());
                // 使用handler传递事件
                Message message = getHandler(ElectricPriceStepAdapter.this).obtainMessage(1);
                message.arg1 = position;
                message.obj = stepPrice;
                message.sendToTarget();
            }

            @Override
            public void afterTextChanged(Editable s) { }
        };
        TextWatcher tagKWHMaxWatcher = (TextWatcher) stepViewHolder.etKWHMax.getTag(R.id.key_text_watcher_two);
        if (tagKWHMaxWatcher != null) {
            stepViewHolder.etKWHMax.removeTextChangedListener(tagKWHMaxWatcher);
        }
        stepViewHolder.etKWHMax.setTag(R.id.key_text_watcher_two,kwhMaxWatcher);
        stepViewHolder.etKWHMax.setFilters(kwhFilter);
        stepViewHolder.etKWHMax.addTextChangedListener(kwhMaxWatcher);
        // A null end value shows as an empty field. Loading it also fires the end watcher, which
        // posts what 1.
        if(stepPrice.getEndValue() != null){
            stepViewHolder.etKWHMax.setText(stepPrice.getEndValue());
        }else{
            stepViewHolder.etKWHMax.setText("");
        }



        TextWatcher priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ElectricPriceStepAdapter.closeItemsOf(ElectricPriceStepAdapter.this); //点击输入框的时候关闭已经滑开的item
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A lone "." becomes "0." with the cursor after the point. The setText call
                // re-enters this watcher with the new text.
                if (s.toString().trim().substring(0).equals(".")){//判断是否只输入了"."
                    s = "0" + s;
                    stepViewHolder.etPrice.setText(s);
                    stepViewHolder.etPrice.setSelection(2);
                }
                // A leading zero may only be followed by a point. Typing "05" resets the field to
                // "0" with the cursor at 1 and stops here.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {//判断首位是否为0
                    //首位为0，第二位又不是"."则只保留首位0
                    if (!s.toString().substring(1, 2).equals(".")) {
                        stepViewHolder.etPrice.setText(s.subSequence(0, 1));
                        stepViewHolder.etPrice.setSelection(1);
                        return;
                    }
                }
                // Without a decimal point, the integer part is cut to three digits, so "1234"
                // becomes "123".
                if (!s.toString().contains(".")){//判断是否存在小数点
                    if (s.toString().length() > 3) {
                        String spStr = s.toString().substring(0, 3);
                        stepViewHolder.etPrice.setText(spStr);
                        stepViewHolder.etPrice.setSelection(spStr.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                String text = stepViewHolder.etPrice.getText().toString();
                // An empty field or "." gives 0, and a leading zero with no point, such as "0",
                // also gives 0. Anything else is parsed and rounded half up to three decimals, so
                // "0.1235" stores 0.124.
                if (text.isEmpty() || text.equals(".") && !(text.startsWith("0") && text.contains("."))) {
                    stepPrice.setUnitPrice(0.0f);
                }else if(text.startsWith("0") && !text.contains(".")){
                    stepPrice.setUnitPrice(0.0f);

                } else {

                    BigDecimal decimal = new BigDecimal(text);
                    float priceFloat = decimal.setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
                    stepPrice.setUnitPrice(priceFloat);

                }


                // 使用handler传递事件
                Message message = getHandler(ElectricPriceStepAdapter.this).obtainMessage(2);
                message.arg1 = position;
                message.obj = stepPrice;
                message.sendToTarget();

            }
        };
        TextWatcher tagWatcher = (TextWatcher) stepViewHolder.etPrice.getTag(R.id.key_text_watcher_three);
        if (tagWatcher != null) {
            stepViewHolder.etPrice.removeTextChangedListener(tagWatcher);
        }
        stepViewHolder.etPrice.setTag(R.id.key_text_watcher_three,priceWatcher);
        stepViewHolder.etPrice.setFilters(priceFilter);
        stepViewHolder.etPrice.addTextChangedListener(priceWatcher);
        // Zero shows as an empty field. Any other price is shown through String.valueOf, so 0.5f
        // displays as "0.5".
        if(stepPrice.getUnitPrice() != 0.0){
            stepViewHolder.etPrice.setText(String.valueOf(stepPrice.getUnitPrice()));
        }else{
            stepViewHolder.etPrice.setText("");
        }



        // With a single row, swiping is turned off, so the last remaining tier cannot be swiped to
        // its delete icon.
        if(getItemCount() == 1){//如果只有一个元素，则不允许滑动
            stepViewHolder.swipeLayout.setSwipeEnabled(false);
        }else{
            stepViewHolder.swipeLayout.setSwipeEnabled(true);
        }


        // Dragging from the right edge reveals the delete icon.
        stepViewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, stepViewHolder.ivDelete);
        // The row is handed to the inherited item manager for this position, and every open row is
        // closed on each bind.
        mItemManger.bind(stepViewHolder.itemView, position);
        mItemManger.closeAllItems();

        stepViewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete closes open rows and posts what 3. The adapter does not remove the row
                // from its list itself.
                mItemManger.closeAllItems();

                // 使用handler传递事件
                Message message = getHandler(ElectricPriceStepAdapter.this).obtainMessage(3);
                message.arg1 = position;
                message.obj = stepPrice;
                message.sendToTarget();

            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Rows are inflated with the adapter's context and are not attached to the parent, since
        // RecyclerView attaches them.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_electric_price_step, parent,false);
        return new ElectricPriceStepViewHolder(itemView);
    }

    /**
     * Keeps the caller's list reference without copying it and calls no notify method.
     */
    public void setDataSetList(List<ElectricPrice.StepPricesDTO> stepPrices) {
        this.stepPrices = stepPrices;
    }


    @SuppressLint("NonConstantResourceId")
    public static class ElectricPriceStepViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.swipe_layout)
        public SwipeLayout swipeLayout;
        @BindView(R.id.iv_delete)
        public ImageView ivDelete;
        @BindView(R.id.et_kwh_min)
        public EditText etKWHMin;
        @BindView(R.id.et_kwh_max)
        public EditText etKWHMax;
        @BindView(R.id.et_price)
        public EditText etPrice;

        public ElectricPriceStepViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


}
