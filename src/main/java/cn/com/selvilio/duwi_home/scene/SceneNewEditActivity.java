/*
 * Keeps the scene in two places: sceneEdit holds the header (name, icon, room, switches) while
 * SceneEditAdapter owns the four section lists, which are edited in place until save. Taps in the
 * list arrive as numbered handler messages; each opens an add or edit page with its own request
 * code, and editIndex remembers which row an edit page was opened for, so onActivityResult can
 * write the returned item back into the right list. In edit mode the header comes from the passed
 * scene first, then getSceneInfo replaces header and lists with the server copy. finished
 * validates, merges the "with" and "or" lists, turns everything into three JSON objects and sends
 * them; saved hands the scene back.
 */
package cn.com.selvilio.duwi_home.scene;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcel;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;
import cn.com.selvilio.duwi_home.adapter.scene.SceneEditAdapter;
import cn.com.selvilio.duwi_home.adapter.scene.SceneEditItemTouchHelpCallback;
import cn.com.selvilio.duwi_home.base.BaseActivity;
import cn.com.selvilio.duwi_home.scene.condition.SceneConditionDeviceControlActivity;
import cn.com.selvilio.duwi_home.scene.condition.SceneConditionHumidityActivity;
import cn.com.selvilio.duwi_home.scene.condition.SceneConditionInductionActivity;
import cn.com.selvilio.duwi_home.scene.condition.SceneConditionLocationActivity;
import cn.com.selvilio.duwi_home.scene.condition.SceneConditionQualityActivity;
import cn.com.selvilio.duwi_home.scene.condition.SceneConditionSensorControlActivity;
import cn.com.selvilio.duwi_home.scene.condition.SceneConditionSensorQualityActivity;
import cn.com.selvilio.duwi_home.scene.condition.SceneConditionTempActivity;
import cn.com.selvilio.duwi_home.scene.condition.SceneConditionTimeActivity;
import cn.com.selvilio.duwi_home.scene.condition.SceneConditionWeatherActivity;
import cn.com.selvilio.duwi_home.scene.condition.SceneConditionWindActivity;
import cn.com.selvilio.duwi_home.scene.execute.ExecuteMessageActivity;
import cn.com.selvilio.duwi_home.scene.execute.SceneExecuteActionActivity;
import cn.com.selvilio.duwi_home.scene.execute.SceneExecuteCurtainActivity;
import cn.com.selvilio.duwi_home.scene.execute.SceneExecuteDXBActivity;
import cn.com.selvilio.duwi_home.scene.execute.SceneExecuteMusicActivity;
import cn.com.selvilio.duwi_home.scene.trigger.SceneTriggerHumidityActivity;
import cn.com.selvilio.duwi_home.scene.trigger.SceneTriggerLocationActivity;
import cn.com.selvilio.duwi_home.scene.trigger.SceneTriggerQualityActivity;
import cn.com.selvilio.duwi_home.scene.trigger.SceneTriggerSensorControlActivity;
import cn.com.selvilio.duwi_home.scene.trigger.SceneTriggerTempActivity;
import cn.com.selvilio.duwi_home.scene.trigger.SceneTriggerTimeActivity;
import cn.com.selvilio.duwi_home.scene.trigger.SceneTriggerWeatherActivity;
import cn.com.selvilio.duwi_home.scene.trigger.SceneTriggerWindActivity;

import com.selvilio.basemodule.dialog.PickerDelayDialog;
import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.basemodule.utils.TimeUtils;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.Room;
import com.selvilio.networkmodule.bean.Scene;
import com.selvilio.networkmodule.bean.SceneEdit;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.SceneRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * The scene editor. "scene_type" "scene_new_type" creates a scene in "room_no" (POST scene/add);
 * "scene_edit_type" loads the "scene" passed in (GET scene/info) and saves it back (PUT
 * scene/update). The scene is shown by SceneEditAdapter as trigger, "with" (relation 1, all must
 * hold), "or" (relation 0, any may hold) and action sections; every tap in the list comes back as
 * a handler message. The result is RESULT_OK with the saved "scene", or with "delete" true when the
 * details page deleted it.
 */
@SuppressLint("NonConstantResourceId")
public class SceneNewEditActivity extends BaseActivity {

    /**
     * Values of the "scene_type" extra; the mode is also passed on to the details page in
     * showMorePage.
     */
    public static final String SCENE_NEW_TYPE = "scene_new_type";
    public static final String SCENE_EDIT_TYPE = "scene_edit_type";

    /**
     * One code per section and per add or edit, so onActivityResult knows both which list the
     * returned item belongs to and whether to append or replace.
     */
    private static final int REQUEST_CODE_MORE = 0x10;
    private static final int REQUEST_CODE_ADD_TRIGGER = 0x20;
    private static final int REQUEST_CODE_ADD_WITH = 0x30;
    private static final int REQUEST_CODE_ADD_OR = 0x40;
    private static final int REQUEST_CODE_ADD_EXECUTE = 0x50;
    private static final int REQUEST_CODE_EDIT_TRIGGER = 0x60;
    private static final int REQUEST_CODE_EDIT_WITH = 0x70;
    private static final int REQUEST_CODE_EDIT_OR = 0x80;
    private static final int REQUEST_CODE_EDIT_EXECUTE = 0x90;

    /**
     * Condition relations: "with" conditions must all hold, "or" conditions are alternatives.
     */
    private static final int RELATION_WITH = 1;
    /**
     * When loading, any relation other than 1 is treated as "or", so an unknown value ends up in
     * the "or" section.
     */
    private static final int RELATION_OR = 0;

    @BindView(R.id.tv_finished)
    public TextView tvFinished;
    @BindView(R.id.rv_edit_scene)
    public RecyclerView rvEditScene;
    @BindView(R.id.item_shadow)
    public FrameLayout itemShadow;

    /**
     * True only when "scene_type" equals SCENE_EDIT_TYPE; any other value opens a new scene.
     */
    private boolean isEdit;
    /**
     * The scene as the list had it (edit mode only).
     */
    private Scene scene;
    /**
     * Room the scene was opened with; the details page deletes through it.
     */
    private String initRoomNo;
    /**
     * Shared with the adapter and passed to the add and edit pages; its lists are replaced by the
     * adapter's lists only at save.
     */
    private SceneEdit sceneEdit;
    private SceneEditAdapter sceneEditAdapter;
    /**
     * Attached to the list here but started only by the adapter's long-click listener.
     */
    private ItemTouchHelper itemTouchHelper;
    /**
     * Action copied from the long-press popup, pasted as a fresh copy each time.
     */
    private SceneEdit.ActionGroups copiedAction;
    /**
     * List index of the item an editor was opened for.
     */
    private int editIndex;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_new_edit);
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        // The extras are read without a null check, so this page expects "scene_type" in every
        // intent.
        isEdit = SCENE_EDIT_TYPE.equals(extras.getString("scene_type"));
        sceneEdit = new SceneEdit();
        if (isEdit) {
            // The header is copied from the passed scene at once so the page shows something
            // before the server reply replaces it.
            scene = extras.getParcelable("scene");
            initRoomNo = scene.getRoomNo();
            sceneEdit.setSceneNo(scene.getSceneNo());
            sceneEdit.setSceneName(scene.getSceneName());
            sceneEdit.setHouseNo(scene.getHouseNo());
            sceneEdit.setRoomNo(scene.getRoomNo());
            sceneEdit.setIcon(scene.getIcon());
            sceneEdit.setIsUse(scene.isUse());
            sceneEdit.setIsFavorite(scene.getIsFavorite());
            sceneEdit.setFavoriteTime(scene.getFavoriteTime());
            sceneEdit.setIsManualExecute(scene.getIsManualExecute());
            sceneEdit.setTimeZone(scene.getTimeZone());
            sceneEdit.setCreateTime(scene.getCreateTime());
        } else {
            // A new scene gets a free default name, is enabled and starts with empty sections.
            sceneEdit.setSceneName(SceneUtils.getNewSceneName(this, Injection.getScene().getAllScenes()));
            sceneEdit.setHouseNo(getCurrentHouseNo());
            sceneEdit.setRoomNo(extras.getString("room_no"));
            sceneEdit.setIcon("SWEET");
            sceneEdit.setIsUse(true);
            sceneEdit.setIsFavorite(false);
            sceneEdit.setIsManualExecute(false);
            sceneEdit.setTimeZone(TimeZone.getDefault().getID());
        }
        // The lists start empty in both modes; in edit mode updateSceneInfo fills them after the
        // fetch.
        sceneEdit.setTriggerConditionGroups(new ArrayList<>());
        sceneEdit.setExtraConditionGroups(new ArrayList<>());
        sceneEdit.setActionGroups(new ArrayList<>());

        // The adapter must exist before getSceneInfo, since its reply writes the lists into
        // sceneEditAdapter.
        initRecycler();

        if (isEdit) {
            getSceneInfo();
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Actions are dragged up and down in the list.
        return false;
    }

    private String getCurrentHouseNo() {
        // Reads "current_house_no" from the "system_id" MMKV store, returning an empty string when
        // nothing is stored.
        return MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
    }

    private void initRecycler() {
        // The adapter shares the same sceneEdit object, so header changes made here are visible to
        // it without a reset.
        sceneEditAdapter = new SceneEditAdapter(this, handler, sceneEdit);
        rvEditScene.setLayoutManager(new LinearLayoutManager(this));
        rvEditScene.setAdapter(sceneEditAdapter);
        // Drag is not started by the helper's own long press: the long press opens the copy/paste
        // popup, and moving the finger while it is open starts the drag through the listener.
        itemTouchHelper = new ItemTouchHelper(new SceneEditItemTouchHelpCallback(sceneEditAdapter));
        itemTouchHelper.attachToRecyclerView(rvEditScene);
        sceneEditAdapter.setOnLongClickListener(new SceneEditAdapter.OnLongClickListener() {
            @Override
            public void onLongClick(int index, RecyclerView.ViewHolder viewHolder) {
                itemTouchHelper.startDrag(viewHolder);
            }

            @Override
            public void onSelectedChange(int actionState) {
                // When a drag ends the rows are bound again, since they keep their action index
                // from the last bind.
                if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                    // Posted so the rebind runs after the current touch-helper callback returns
                    // rather than inside it.
                    rvEditScene.post(new Runnable() {
                        @Override
                        public void run() {
                            sceneEditAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    /**
     * GET scene/info: its triggerConditions, extraConditions and actions objects are turned into
     * the editor's lists by the SceneUtils loaders.
     */
    private void getSceneInfo() {
        // The wait dialog is closed in onFinish, so it goes away after success and failure alike.
        showWaitDialog();
        SceneRequestUtils.getSceneInfo(getCurrentHouseNo(), scene.getSceneNo(), new MyObserver() {
            @Override
            public void onSuccess(JsonObject data) {
                updateSceneInfo(data);
            }

            @Override
            public void onFail(Throwable throwable, String errorCode, String message) {
                // On failure the page keeps the header copied from the passed scene and empty
                // sections.
                ToastUtils.myToast(message);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    private void updateSceneInfo(JsonObject data) {
        if (data == null) {
            return;
        }
        // Gson reads only the header fields here; the three condition and action objects are
        // walked by hand below.
        SceneEdit info = new Gson().fromJson(data, SceneEdit.class);
        sceneEdit.setSceneName(info.getSceneName());
        sceneEdit.setIcon(info.getIcon());
        sceneEdit.setRoomNo(info.getRoomNo());
        sceneEdit.setIsUse(info.isIsUse());
        sceneEdit.setIsFavorite(info.isIsFavorite());
        sceneEdit.setFavoriteTime(info.getFavoriteTime());
        sceneEdit.setIsManualExecute(info.isIsManualExecute());
        sceneEdit.setExecuteWay(info.getExecuteWay());
        // These three keep the values copied from the passed scene when the reply leaves them out.
        if (info.getHouseNo() != null) {
            sceneEdit.setHouseNo(info.getHouseNo());
        }
        if (info.getTimeZone() != null) {
            sceneEdit.setTimeZone(info.getTimeZone());
        }
        if (info.getCreateTime() != null) {
            sceneEdit.setCreateTime(info.getCreateTime());
        }

        // The locally stored devices are handed to the loaders for device-based triggers,
        // conditions and actions.
        List<Device> devices = Injection.getDevice().getAllDevices();
        List<SceneEdit.TriggerConditionGroups> triggers = new ArrayList<>();
        JsonObject triggerConditions = data.getAsJsonObject("triggerConditions");
        if (triggerConditions != null) {
            SceneUtils.updateTriggerData(devices, triggers, triggerConditions);
        }

        List<SceneEdit.ExtraConditionGroups> conditions = new ArrayList<>();
        JsonObject extraConditions = data.getAsJsonObject("extraConditions");
        if (extraConditions != null) {
            // A key that is missing or not an array is skipped, so a partial reply still loads the
            // parts it has.
            if (isArray(extraConditions, "times")) {
                SceneUtils.updateConditionTime(conditions, extraConditions.get("times"));
            }
            if (isArray(extraConditions, "suns")) {
                SceneUtils.updateConditionSun(conditions, extraConditions.get("suns"));
            }
            if (isArray(extraConditions, "fences")) {
                SceneUtils.updateConditionFence(conditions, extraConditions.get("fences"));
            }
            if (isArray(extraConditions, "environments")) {
                SceneUtils.updateConditionEnvironment(conditions, extraConditions.get("environments"));
            }
            if (isArray(extraConditions, "sensors")) {
                SceneUtils.updateConditionSensors(devices, conditions, extraConditions.get("sensors"));
            }
            if (isArray(extraConditions, "devices")) {
                SceneUtils.updateConditionDevices(devices, conditions, extraConditions.get("devices"));
            }
        }
        List<SceneEdit.ExtraConditionGroups> withConditions = new ArrayList<>();
        List<SceneEdit.ExtraConditionGroups> orConditions = new ArrayList<>();
        // The loaders put all conditions in one list; they are split here by relation so each
        // section shows its own.
        for (SceneEdit.ExtraConditionGroups condition : conditions) {
            if (condition.getRelation() == RELATION_WITH) {
                withConditions.add(condition);
            } else {
                orConditions.add(condition);
            }
        }

        List<SceneEdit.ActionGroups> actions = new ArrayList<>();
        JsonObject actionsBean = data.getAsJsonObject("actions");
        if (actionsBean != null) {
            if (isArray(actionsBean, "messages")) {
                SceneUtils.updateActionMessage(this, actions, actionsBean.get("messages"));
            }
            if (isArray(actionsBean, "scenes")) {
                SceneUtils.updateActionScene(this, Injection.getScene().getAllScenes(), actions, actionsBean.get("scenes"));
            }
            if (isArray(actionsBean, "devices")) {
                SceneUtils.updateActionDevice(devices, actions, actionsBean.get("devices"));
            }
        }
        // Sorted by delay and seq, with the delay items put back between the actions.
        actions = SceneUtils.getFinalGroupActions(this, actions);

        sceneEdit.setTriggerConditionGroups(triggers);
        // sceneEdit keeps the combined list while the adapter gets the two halves; finished merges
        // them again before saving.
        sceneEdit.setExtraConditionGroups(conditions);
        sceneEdit.setActionGroups(actions);
        sceneEditAdapter.setSceneEdit(sceneEdit);
        sceneEditAdapter.setTriggerConditionList(triggers);
        sceneEditAdapter.setWithConditionList(withConditions);
        sceneEditAdapter.setOrConditionList(orConditions);
        sceneEditAdapter.setActionList(actions);
        // Numbers the loaded actions, delay items included, by their place in the list.
        refreshExecuteSeq();
        sceneEditAdapter.notifyDataSetChanged();
    }

    private boolean isArray(JsonObject object, String key) {
        JsonElement element = object.get(key);
        // A JSON null, an object or a plain value under the key all return false.
        return element != null && element.isJsonArray();
    }

    /**************************************list messages******************************************/

    @Override
    public void mainHandlerMessage(Message msg) {
        // arg1 is the row's index inside its own section list, not its position in the
        // RecyclerView.
        int index = msg.arg1;
        switch (msg.what) {
            // Message numbers: 0 opens the details page, 1 to 4 add to a section, 5 to 8 delete
            // from one, 9 to 11 trigger rows, 12 to 15 condition rows, 16 to 18 action rows, 19 to
            // 21 the copy and paste popup.
            case 0:
                showMorePage();
                break;
            case 1:
                addTrigger();
                break;
            case 2:
                addCondition(RELATION_WITH, REQUEST_CODE_ADD_WITH);
                break;
            case 3:
                addCondition(RELATION_OR, REQUEST_CODE_ADD_OR);
                break;
            case 4:
                addExecute();
                break;
            case 5:
                removeItem(sceneEditAdapter.getTriggerConditionsList(), index);
                // Removing a trigger may remove the last click trigger, so the manual flag is
                // worked out again.
                updateManualExecute();
                break;
            case 6:
                removeItem(sceneEditAdapter.getWithConditionsList(), index);
                break;
            case 7:
                removeItem(sceneEditAdapter.getOrConditionsList(), index);
                break;
            case 8:
                removeItem(sceneEditAdapter.getActionsList(), index);
                // After a removal the later actions move up, so their seq values are renumbered.
                refreshExecuteSeq();
                break;
            case 9:
            case 10:
            case 11:
                editTrigger(index);
                break;
            case 12:
                editCondition(sceneEditAdapter.getWithConditionsList(), index, REQUEST_CODE_EDIT_WITH);
                break;
            case 13:
            case 14:
                // The same message comes from "with" and "or" rows; the item tells them apart.
                if (sceneEditAdapter.getWithConditionsList().contains(msg.obj)) {
                    editCondition(sceneEditAdapter.getWithConditionsList(), index, REQUEST_CODE_EDIT_WITH);
                } else {
                    editCondition(sceneEditAdapter.getOrConditionsList(), index, REQUEST_CODE_EDIT_OR);
                }
                break;
            case 15:
                editCondition(sceneEditAdapter.getOrConditionsList(), index, REQUEST_CODE_EDIT_OR);
                break;
            case 16:
            case 17:
            case 18:
                editExecute(index);
                break;
            case 19:
                // The copy/paste popup dims the list while it is open.
                boolean isShowPopup = (boolean) msg.obj;
                itemShadow.setVisibility(isShowPopup ? View.VISIBLE : View.GONE);
                break;
            case 20:
                // Copied at copy time, so later edits of the source row do not change what gets
                // pasted.
                copiedAction = copyAction((SceneEdit.ActionGroups) msg.obj);
                break;
            case 21:
                // index is the row the popup was opened on; the paste goes after it.
                pasteAction(index);
                break;
            default:
                break;
        }
    }

    private <T> void removeItem(List<T> list, int index) {
        // An index outside the list is ignored, so a stale message cannot remove the wrong kind of
        // item or throw.
        if (index < 0 || index >= list.size()) {
            return;
        }
        list.remove(index);
        sceneEditAdapter.notifyDataSetChanged();
    }

    /**
     * A scene with the click trigger can be run by hand, so AddTriggerActivity hides that row once
     * one is there.
     */
    private void updateManualExecute() {
        // Worked out from scratch each time, so removing the only click trigger turns the flag off
        // again.
        boolean isManual = false;
        for (SceneEdit.TriggerConditionGroups trigger : sceneEditAdapter.getTriggerConditionsList()) {
            if (trigger.getConditionType() == 0) {
                isManual = true;
            }
        }
        sceneEdit.setIsManualExecute(isManual);
    }

    /**
     * Keeps each action's seq equal to its place in the list.
     */
    private void refreshExecuteSeq() {
        List<SceneEdit.ActionGroups> actions = sceneEditAdapter.getActionsList();
        for (int i = 0; i < actions.size(); i++) {
            // Example: actions A, a delay and B get seq 0, 1 and 2; getActions numbers the sent
            // actions separately and skips delays.
            actions.get(i).setSeq(i);
        }
    }

    private SceneEdit.ActionGroups copyAction(SceneEdit.ActionGroups actionGroups) {
        // A write and read through a Parcel gives an independent object holding whatever
        // writeToParcel writes.
        Parcel parcel = Parcel.obtain();
        actionGroups.writeToParcel(parcel, 0);
        // The parcel must be rewound to the start before it can be read back.
        parcel.setDataPosition(0);
        SceneEdit.ActionGroups copy = SceneEdit.ActionGroups.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /**
     * The copied action goes in right after the action the popup was opened on.
     */
    private void pasteAction(int index) {
        if (copiedAction == null) {
            return;
        }
        List<SceneEdit.ActionGroups> actions = sceneEditAdapter.getActionsList();
        // Example: with three actions, index 1 inserts at 2 and index 2 at 3, the end; a negative
        // index inserts at 0.
        int position = Math.max(0, Math.min(index + 1, actions.size()));
        actions.add(position, copyAction(copiedAction));
        refreshExecuteSeq();
        sceneEditAdapter.notifyDataSetChanged();
    }

    /**************************************screens******************************************/

    private void showMorePage() {
        Bundle bundle = new Bundle();
        // The details page gets the mode, the header and both the current and the opening room,
        // since it may delete through the latter.
        bundle.putString("scene_type", isEdit ? SCENE_EDIT_TYPE : SCENE_NEW_TYPE);
        bundle.putParcelable("sceneEdit", sceneEdit);
        bundle.putString("roomNo", sceneEdit.getRoomNo());
        bundle.putString("initRoomNo", initRoomNo);
        startActivityForResult(this, EditSceneMoreActivity.class, bundle, REQUEST_CODE_MORE);
        overridePendingTransition(R.anim.anim_bottom_enter_300, 0);
    }

    private void addTrigger() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("sceneEdit", sceneEdit);
        // The trigger page gets sceneEdit so it can see which triggers are already there.
        startActivityForResult(this, AddTriggerActivity.class, bundle, REQUEST_CODE_ADD_TRIGGER);
        overridePendingTransition(R.anim.anim_bottom_enter_300, 0);
    }

    private void addCondition(int relation, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("sceneEdit", sceneEdit);
        // The relation is passed to the condition page, but onActivityResult sets it again from
        // the request code.
        bundle.putInt("relation", relation);
        startActivityForResult(this, AddAdditionalActivity.class, bundle, requestCode);
        overridePendingTransition(R.anim.anim_bottom_enter_300, 0);
    }

    private void addExecute() {
        // The action page gets no scene data and hands back a list of new actions.
        startActivityForResult(this, AddExecuteActivity.class, new Bundle(), REQUEST_CODE_ADD_EXECUTE);
        overridePendingTransition(R.anim.anim_bottom_enter_300, 0);
    }

    /**
     * Opens the trigger's own editor; the click trigger has none.
     */
    private void editTrigger(int index) {
        List<SceneEdit.TriggerConditionGroups> triggers = sceneEditAdapter.getTriggerConditionsList();
        if (index < 0 || index >= triggers.size()) {
            return;
        }
        SceneEdit.TriggerConditionGroups trigger = triggers.get(index);
        Bundle bundle = new Bundle();
        Class<?> clz = null;
        int conditionType = trigger.getConditionType();
        // Trigger kinds: 0 is the click trigger with no editor, 1 and 2 open the time page, 3 the
        // location page, 4 an outdoor page chosen by type, 5 the sensor page.
        if (conditionType == 1 || conditionType == 2) {
            bundle.putBoolean("edit", true);
            bundle.putParcelable("conditionGroups", trigger);
            clz = SceneTriggerTimeActivity.class;
        } else if (conditionType == 3) {
            bundle.putBoolean("edit", true);
            bundle.putParcelable("conditionGroups", trigger);
            clz = SceneTriggerLocationActivity.class;
        } else if (conditionType == 4) {
            // The outdoor editors only make new values, which replace this one.
            bundle.putParcelable("sceneEdit", sceneEdit);
            int type = trigger.getType();
            if (type == 1) {
                clz = SceneTriggerWeatherActivity.class;
            } else if (type == 2) {
                clz = SceneTriggerWindActivity.class;
            } else if (type == 3) {
                clz = SceneTriggerTempActivity.class;
            } else if (type == 4) {
                clz = SceneTriggerHumidityActivity.class;
            } else if (type == 5) {
                clz = SceneTriggerQualityActivity.class;
            }
        } else if (conditionType == 5) {
            bundle.putBoolean("edit", true);
            bundle.putParcelable("conditionGroups", trigger);
            clz = SceneTriggerSensorControlActivity.class;
        }
        // Nothing opens for an unmapped kind or outdoor type, and editIndex keeps its previous
        // value.
        if (clz == null) {
            return;
        }
        editIndex = index;
        startActivityForResult(this, clz, bundle, REQUEST_CODE_EDIT_TRIGGER);
        overridePendingTransition(R.anim.anim_bottom_enter_300, 0);
    }

    private void editCondition(List<SceneEdit.ExtraConditionGroups> conditions, int index, int requestCode) {
        if (index < 0 || index >= conditions.size()) {
            return;
        }
        SceneEdit.ExtraConditionGroups condition = conditions.get(index);
        Bundle bundle = new Bundle();
        bundle.putBoolean("edit", true);
        bundle.putParcelable("conditionGroups", condition);
        bundle.putInt("relation", condition.getRelation());
        Class<?> clz = null;
        int conditionType = condition.getConditionType();
        int type = condition.getType();
        // Condition kinds: 0 and 1 open the time page, 2 the location page, 3 a sensor page chosen
        // by type, 4 the device page, 5 an outdoor page chosen by type.
        if (conditionType == 0 || conditionType == 1) {
            clz = SceneConditionTimeActivity.class;
        } else if (conditionType == 2) {
            clz = SceneConditionLocationActivity.class;
        } else if (conditionType == 3) {
            // Sensor types: 8 and 9 are the induction sensors, 7 air quality.
            if (type == 8 || type == 9) {
                // Everything else under kind 3 falls through to the general sensor control page.
                clz = SceneConditionInductionActivity.class;
            } else if (type == 7) {
                clz = SceneConditionSensorQualityActivity.class;
            } else {
                clz = SceneConditionSensorControlActivity.class;
            }
        } else if (conditionType == 4) {
            clz = SceneConditionDeviceControlActivity.class;
        } else if (conditionType == 5) {
            bundle.putParcelable("sceneEdit", sceneEdit);
            if (type == 1) {
                clz = SceneConditionWeatherActivity.class;
            } else if (type == 2) {
                clz = SceneConditionWindActivity.class;
            } else if (type == 3) {
                clz = SceneConditionTempActivity.class;
            } else if (type == 4) {
                clz = SceneConditionHumidityActivity.class;
            } else if (type == 5) {
                clz = SceneConditionQualityActivity.class;
            }
        }
        if (clz == null) {
            return;
        }
        editIndex = index;
        startActivityForResult(this, clz, bundle, requestCode);
        overridePendingTransition(R.anim.anim_bottom_enter_300, 0);
    }

    /**
     * Device actions open the editor of their device type; a scene action switches between enable
     * and disable, and a delay opens the delay picker.
     */
    private void editExecute(int index) {
        List<SceneEdit.ActionGroups> actions = sceneEditAdapter.getActionsList();
        if (index < 0 || index >= actions.size()) {
            return;
        }
        SceneEdit.ActionGroups action = actions.get(index);
        int executeType = action.getExecuteType();
        if (executeType == 0) {
            // Toggled in place with no page: actionValue 1 becomes 0 with the disable text, and
            // any other value, such as 0 or 2, becomes 1 with the enable text.
            int value = action.getActionValue() == 1 ? 0 : 1;
            action.setActionValue(value);
            action.setCommandDesc(getString(value == 1 ? R.string.enable : R.string.disable));
            sceneEditAdapter.notifyDataSetChanged();
            return;
        }
        if (executeType == SceneUtils.SCENE_EXECUTE_DELAY_TYPE) {
            showDelayDialog(action);
            return;
        }
        Bundle bundle = new Bundle();
        Class<?> clz;
        // Kind 2 is a message action; its page gets only the isDefault flag.
        if (executeType == 2) {
            bundle.putBoolean("isDefault", action.isDefault());
            clz = ExecuteMessageActivity.class;
        } else {
            String deviceTypeNo = action.getDeviceTypeNo();
            bundle.putBoolean("edit", true);
            bundle.putParcelable("groupActions", action);
            bundle.putString("deviceTypeNo", deviceTypeNo);
            // The device type is checked in this order, so a type matching several tests opens the
            // first matching page; unmatched types use the general page.
            if (DeviceUtils.isCurtain(deviceTypeNo)) {
                clz = SceneExecuteCurtainActivity.class;
            } else if (DeviceUtils.isVideoEntertainment(deviceTypeNo)) {
                clz = SceneExecuteMusicActivity.class;
            } else if (DeviceUtils.isAC(deviceTypeNo) || DeviceUtils.isFloorHeating(deviceTypeNo)
                    || DeviceUtils.isDimmer(deviceTypeNo)) {
                clz = SceneExecuteActionActivity.class;
            } else {
                clz = SceneExecuteDXBActivity.class;
            }
        }
        editIndex = index;
        startActivityForResult(this, clz, bundle, REQUEST_CODE_EDIT_EXECUTE);
        overridePendingTransition(R.anim.anim_bottom_enter_300, 0);
    }

    /**
     * The delay is kept as minutes * 60 + seconds, the same as AddExecuteActivity makes it; the
     * seconds wheel starts at 01 when minutes is 0, so its index is one less there.
     */
    private void showDelayDialog(SceneEdit.ActionGroups action) {
        int delayValue = action.getDelayValue();
        // Example: a delay of 90 opens at 1 minute and seconds index 30; a delay of 45 opens at 0
        // minutes and index 44.
        DialogUtil.showDelayPickerDialog(getSupportFragmentManager(), delayValue / 60, delayValue % 60 - (delayValue < 60 ? 1 : 0),
                new PickerDelayDialog.PickerDialogInterface() {
                    @Override
                    public void onPickerSelected(int hour, int minute) {
                        // The picked values are combined as the first times 60 plus the second, so
                        // picks of 2 and 5 store 125.
                        int value = hour * 60 + minute;
                        action.setDelayValue(value);
                        // The row shows the stored total as plain text.
                        action.setCommandDesc(String.valueOf(value));
                        sceneEditAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled page or one that sends no data changes nothing, and no rebind is done.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_MORE:
                updateMore(data);
                break;
            case REQUEST_CODE_ADD_TRIGGER: {
                SceneEdit.TriggerConditionGroups trigger = data.getParcelableExtra("triggerCondition");
                if (trigger != null) {
                    sceneEditAdapter.getTriggerConditionsList().add(trigger);
                    updateManualExecute();
                }
                break;
            }
            case REQUEST_CODE_EDIT_TRIGGER: {
                SceneEdit.TriggerConditionGroups trigger = data.getParcelableExtra("triggerCondition");
                List<SceneEdit.TriggerConditionGroups> triggers = sceneEditAdapter.getTriggerConditionsList();
                // Only replaced while editIndex still falls inside the list.
                if (trigger != null && editIndex < triggers.size()) {
                    triggers.set(editIndex, trigger);
                    updateManualExecute();
                }
                break;
            }
            case REQUEST_CODE_ADD_WITH:
            case REQUEST_CODE_ADD_OR: {
                SceneEdit.ExtraConditionGroups condition = data.getParcelableExtra("conditionGroups");
                if (condition != null) {
                    boolean isWith = requestCode == REQUEST_CODE_ADD_WITH;
                    // The relation comes from the request code, not from what the page sent, so
                    // the item always matches the section it is added to.
                    condition.setRelation(isWith ? RELATION_WITH : RELATION_OR);
                    (isWith ? sceneEditAdapter.getWithConditionsList() : sceneEditAdapter.getOrConditionsList()).add(condition);
                }
                break;
            }
            case REQUEST_CODE_EDIT_WITH:
            case REQUEST_CODE_EDIT_OR: {
                SceneEdit.ExtraConditionGroups condition = data.getParcelableExtra("conditionGroups");
                boolean isWith = requestCode == REQUEST_CODE_EDIT_WITH;
                List<SceneEdit.ExtraConditionGroups> conditions = isWith ? sceneEditAdapter.getWithConditionsList() : sceneEditAdapter.getOrConditionsList();
                if (condition != null && editIndex < conditions.size()) {
                    condition.setRelation(isWith ? RELATION_WITH : RELATION_OR);
                    conditions.set(editIndex, condition);
                }
                break;
            }
            case REQUEST_CODE_ADD_EXECUTE: {
                ArrayList<SceneEdit.ActionGroups> groupActions = data.getParcelableArrayListExtra("groupActions");
                if (groupActions != null) {
                    // New actions are appended at the end and then numbered with the rest.
                    sceneEditAdapter.getActionsList().addAll(groupActions);
                    refreshExecuteSeq();
                }
                break;
            }
            case REQUEST_CODE_EDIT_EXECUTE: {
                SceneEdit.ActionGroups groupActions = data.getParcelableExtra("groupActions");
                if (groupActions == null) {
                    // The notification page hands its action back in a list, as when adding one.
                    ArrayList<SceneEdit.ActionGroups> list = data.getParcelableArrayListExtra("groupActions");
                    groupActions = list == null || list.isEmpty() ? null : list.get(0);
                }
                List<SceneEdit.ActionGroups> actions = sceneEditAdapter.getActionsList();
                if (groupActions != null && editIndex < actions.size()) {
                    actions.set(editIndex, groupActions);
                    refreshExecuteSeq();
                }
                break;
            }
            default:
                break;
        }
        // One rebind covers every case above.
        sceneEditAdapter.notifyDataSetChanged();
    }

    /**
     * The details page hands back the changed header, or "delete" once it deleted the scene.
     */
    private void updateMore(Intent data) {
        if (data.getBooleanExtra("delete", false)) {
            if (scene != null) {
                // Only in edit mode is there a scene to remove from the local store.
                Injection.getScene().deleteScene(scene);
            }
            Intent intent = new Intent();
            intent.putExtra("delete", true);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        SceneEdit more = data.getParcelableExtra("sceneEdit");
        if (more == null) {
            return;
        }
        // Only header fields are taken from the details page; the four section lists stay as they
        // are.
        sceneEdit.setSceneName(more.getSceneName());
        sceneEdit.setIcon(more.getIcon());
        sceneEdit.setRoomNo(more.getRoomNo());
        sceneEdit.setIsUse(more.isIsUse());
        sceneEdit.setIsFavorite(more.isIsFavorite());
        sceneEdit.setFavoriteTime(more.getFavoriteTime());
    }

    /**************************************save******************************************/

    @Override
    public void onBackPressed() {
        // In edit mode the details page saves name, icon, room and switches at once, so the list
        // and the local store are told about them even when the rest is not saved.
        if (isEdit) {
            Scene result = buildScene(sceneEdit.getSceneNo());
            // The manual flag stays as the scene was loaded, since trigger changes on this page
            // are not saved when leaving by back.
            result.setIsManualExecute(scene.getIsManualExecute());
            Injection.getScene().updateScene(result);
            Intent intent = new Intent();
            intent.putExtra("scene", result);
            setResult(RESULT_OK, intent);
        }
        finish();
        overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);
    }

    public void onClickedView(View view) {
        // A second tap in quick succession is ignored, so one save is not sent twice.
        if (BaseActivity.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.tv_finished) {
            finished();
        } else if (view.getId() == R.id.tv_back) {
            onBackPressed();
        }
    }

    private void finished() {
        List<SceneEdit.TriggerConditionGroups> triggers = sceneEditAdapter.getTriggerConditionsList();
        List<SceneEdit.ExtraConditionGroups> withConditions = sceneEditAdapter.getWithConditionsList();
        List<SceneEdit.ExtraConditionGroups> orConditions = sceneEditAdapter.getOrConditionsList();
        List<SceneEdit.ActionGroups> actions = sceneEditAdapter.getActionsList();
        // Shows its own prompt for the first problem found.
        if (SceneUtils.isInvalidScene(this, triggers, withConditions, orConditions, actions)) {
            return;
        }
        updateManualExecute();
        // "With" conditions come first and "or" conditions after, each keeping its own relation
        // value.
        List<SceneEdit.ExtraConditionGroups> conditions = new ArrayList<>(withConditions);
        conditions.addAll(orConditions);
        sceneEdit.setTriggerConditionGroups(triggers);
        sceneEdit.setExtraConditionGroups(conditions);
        sceneEdit.setActionGroups(actions);

        JSONObject triggerConditions;
        JSONObject extraConditions;
        JSONObject actionsJson;
        try {
            triggerConditions = getTriggerConditions(triggers);
            extraConditions = getExtraConditions(conditions);
            actionsJson = getActions(actions);
        } catch (JSONException e) {
            // A failed JSON build sends nothing and closes no page; the user stays on the editor.
            e.printStackTrace();
            return;
        }

        // An empty or missing house number on the scene falls back to the current house.
        String houseNo = sceneEdit.getHouseNo() == null || sceneEdit.getHouseNo().isEmpty() ? getCurrentHouseNo() : sceneEdit.getHouseNo();
        showWaitDialog();
        if (isEdit) {
            SceneRequestUtils.putSceneUpdate(sceneEdit.getSceneNo(), sceneEdit.getSceneName(), houseNo, sceneEdit.getRoomNo(),
                    sceneEdit.isIsFavorite(), sceneEdit.isIsUse(), sceneEdit.getTimeZone(), triggerConditions, actionsJson,
                    extraConditions, sceneEdit.getIcon(), new MyObserver() {
                        @Override
                        public void onSuccess(JsonObject data) {
                            // An update keeps the scene number it was opened with.
                            saved(sceneEdit.getSceneNo());
                        }

                        @Override
                        public void onFail(Throwable throwable, String errorCode, String message) {
                            ToastUtils.myToast(message);
                        }

                        @Override
                        public void onFinish() {
                            hideWaitDialog();
                        }
                    });
        } else {
            SceneRequestUtils.postSceneAdd(sceneEdit.getSceneName(), houseNo, sceneEdit.getRoomNo(), sceneEdit.isIsFavorite(),
                    sceneEdit.isIsUse(), sceneEdit.getTimeZone(), triggerConditions, actionsJson, extraConditions,
                    sceneEdit.getIcon(), new MyObserver() {
                        @Override
                        public void onSuccess(JsonObject data) {
                            // A new scene's number is known only from the server's reply.
                            saved(data.get("sceneNo").getAsString());
                        }

                        @Override
                        public void onFail(Throwable throwable, String errorCode, String message) {
                            ToastUtils.myToast(message);
                        }

                        @Override
                        public void onFinish() {
                            hideWaitDialog();
                        }
                    });
        }
    }

    /**
     * Hands the saved scene back; an edited one is also updated in the local store (a new one is
     * added there by the room page). Its fences go to the geo-fence client with the account's.
     */
    private void saved(String sceneNo) {
        // Runs before the result is built, on both the add and the update path.
        syncAccountFences();
        sceneEdit.setSceneNo(sceneNo);
        Scene result = buildScene(sceneNo);
        if (isEdit) {
            Injection.getScene().updateScene(result);
        }
        Intent intent = new Intent();
        intent.putExtra("scene", result);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);
    }

    private Scene buildScene(String sceneNo) {
        Scene result = new Scene();
        result.setSceneNo(sceneNo);
        result.setSceneName(sceneEdit.getSceneName());
        result.setHouseNo(sceneEdit.getHouseNo());
        result.setRoomNo(sceneEdit.getRoomNo());
        // Room, floor and floor names come from the locally stored room; if the room is not found
        // they are left unset.
        Room room = Injection.getRoom().getRoomByNo(sceneEdit.getRoomNo());
        if (room != null) {
            result.setRoomName(room.getRoomName());
            result.setFloorNo(room.getFloorNo());
            result.setFloorName(room.getFloorName());
        }
        result.setIcon(sceneEdit.getIcon());
        result.setIsManualExecute(sceneEdit.isIsManualExecute());
        result.setIsFavorite(sceneEdit.isIsFavorite());
        // A missing favourite time is stored as an empty string.
        result.setFavoriteTime(sceneEdit.getFavoriteTime() == null ? "" : sceneEdit.getFavoriteTime());
        result.setUse(sceneEdit.isIsUse());
        result.setTimeZone(sceneEdit.getTimeZone());
        String now = TimeUtils.getNowString();
        result.setUpdateTime(now);
        if (isEdit) {
            result.setSeq(scene.getSeq());
            result.setCreateTime(scene.getCreateTime());
        } else {
            // A new scene goes after the house's other scenes.
            int seq = 0;
            // Example: existing seq values 1, 4 and 2 give the new scene 5; with no stored scenes
            // it gets 1.
            for (Scene item : Injection.getScene().getAllScenes()) {
                seq = Math.max(seq, item.getSeq());
            }
            result.setSeq(seq + 1);
            result.setCreateTime(now);
        }
        return result;
    }

    /**
     * triggerConditions: "manual" (type 1 when the click trigger is there) and the arrays "times",
     * "suns", "fences", "environments" and "sensors", the shape SceneUtils.updateTriggerData reads.
     */
    private JSONObject getTriggerConditions(List<SceneEdit.TriggerConditionGroups> triggers) throws JSONException {
        // Always sent, with type 0 and a null value when there is no click trigger.
        JSONObject manual = new JSONObject();
        JSONArray times = new JSONArray();
        JSONArray suns = new JSONArray();
        JSONArray fences = new JSONArray();
        JSONArray environments = new JSONArray();
        JSONArray sensors = new JSONArray();
        boolean isManual = false;
        String bandValue = null;
        for (SceneEdit.TriggerConditionGroups trigger : triggers) {
            JSONObject item = new JSONObject();
            switch (trigger.getConditionType()) {
                case 0:
                    isManual = true;
                    // With several click triggers the last one's band value is the one sent.
                    bandValue = trigger.getBandValue();
                    break;
                case 1:
                    item.put("settingTime", trigger.getSettingTime());
                    item.put("isPeriod", trigger.isPeriod());
                    item.put("startPeriod", trigger.getStartPeriod());
                    item.put("timePeriod", trigger.getTimePeriod());
                    times.put(item);
                    break;
                case 2:
                    item.put("type", trigger.getType());
                    item.put("compareType", trigger.getCompareType());
                    item.put("value", trigger.getValue());
                    item.put("isPeriod", trigger.isPeriod());
                    item.put("startPeriod", trigger.getStartPeriod());
                    item.put("timePeriod", trigger.getTimePeriod());
                    suns.put(item);
                    break;
                case 3:
                    item.put("type", trigger.getType());
                    item.put("location", trigger.getLocation());
                    item.put("address", trigger.getAddress());
                    item.put("radius", trigger.getRadius());
                    fences.put(item);
                    break;
                case 4:
                    item.put("type", trigger.getType());
                    item.put("compareType", trigger.getCompareType());
                    item.put("value", trigger.getValue());
                    environments.put(item);
                    break;
                case 5:
                    item.put("deviceNo", trigger.getDeviceNo());
                    item.put("type", trigger.getType());
                    item.put("compareType", trigger.getCompareType());
                    // Sensor triggers send their sensor value under the plain "value" key.
                    item.put("value", trigger.getSensorValue());
                    sensors.put(item);
                    break;
                default:
                    break;
            }
        }
        manual.put("type", isManual ? 1 : 0);
        // An empty or missing band value is sent as JSON null rather than an empty string.
        manual.put("value", bandValue == null || bandValue.isEmpty() ? JSONObject.NULL : bandValue);
        JSONObject triggerConditions = new JSONObject();
        triggerConditions.put("manual", manual);
        triggerConditions.put("times", times);
        triggerConditions.put("suns", suns);
        triggerConditions.put("fences", fences);
        triggerConditions.put("environments", environments);
        triggerConditions.put("sensors", sensors);
        return triggerConditions;
    }

    /**
     * extraConditions: the arrays "times", "suns", "fences", "sensors", "devices" and
     * "environments", each item with its relation, the shapes the SceneUtils.updateCondition*
     * loaders read.
     */
    private JSONObject getExtraConditions(List<SceneEdit.ExtraConditionGroups> conditions) throws JSONException {
        JSONArray times = new JSONArray();
        JSONArray suns = new JSONArray();
        JSONArray fences = new JSONArray();
        JSONArray sensors = new JSONArray();
        JSONArray devices = new JSONArray();
        JSONArray environments = new JSONArray();
        for (SceneEdit.ExtraConditionGroups condition : conditions) {
            JSONObject item = new JSONObject();
            switch (condition.getConditionType()) {
                case 0:
                    item.put("startTime", condition.getStartTime());
                    item.put("endTime", condition.getEndTime());
                    item.put("isPeriod", condition.isPeriod());
                    item.put("startPeriod", condition.getStartPeriod());
                    item.put("timePeriod", condition.getTimePeriod());
                    times.put(item);
                    break;
                case 1:
                    item.put("startType", condition.getStartType());
                    item.put("startCompareType", condition.getStartCompareType());
                    item.put("startValue", condition.getStartValue());
                    item.put("endType", condition.getEndType());
                    item.put("endCompareType", condition.getEndCompareType());
                    item.put("endValue", condition.getEndValue());
                    item.put("isPeriod", condition.isPeriod());
                    item.put("startPeriod", condition.getStartPeriod());
                    item.put("timePeriod", condition.getTimePeriod());
                    suns.put(item);
                    break;
                case 2:
                    item.put("location", condition.getLocation());
                    item.put("address", condition.getAddress());
                    item.put("radius", condition.getRadius());
                    fences.put(item);
                    break;
                case 3:
                    item.put("deviceNo", condition.getDeviceNo());
                    item.put("type", condition.getType());
                    item.put("compareType", condition.getCompareType());
                    item.put("startValue", condition.getSensorStartValue());
                    item.put("endValue", condition.getSensorEndValue());
                    sensors.put(item);
                    break;
                case 4:
                    putConditionDevice(item, condition);
                    devices.put(item);
                    break;
                case 5:
                    item.put("type", condition.getType());
                    item.put("compareType", condition.getCompareType());
                    item.put("startValue", condition.getSensorStartValue());
                    item.put("endValue", condition.getSensorEndValue());
                    environments.put(item);
                    break;
                default:
                    // Unknown kinds are skipped, so they are neither added to an array nor given a
                    // relation.
                    continue;
            }
            // Added after the item went into its array; the array holds the object itself, so the
            // relation still appears in it.
            item.put("relation", condition.getRelation());
        }
        JSONObject extraConditions = new JSONObject();
        extraConditions.put("times", times);
        extraConditions.put("suns", suns);
        extraConditions.put("fences", fences);
        extraConditions.put("sensors", sensors);
        extraConditions.put("devices", devices);
        extraConditions.put("environments", environments);
        return extraConditions;
    }

    /**
     * startValue 0 means on: curtains compare their percent (an int), lights of isTYLight a
     * boolean "switch_led", other devices "on"/"off".
     */
    private void putConditionDevice(JSONObject item, SceneEdit.ExtraConditionGroups condition) throws JSONException {
        String deviceTypeNo = condition.getDeviceTypeNo();
        Object value;
        // Example: a curtain with startValue 50 sends 50, a light passing isTYLight with
        // startValue 0 sends true, any other device with 1 sends "off".
        if (DeviceUtils.isCurtain(deviceTypeNo)) {
            value = condition.getStartValue();
        } else if (DeviceUtils.isTYLight(deviceTypeNo)) {
            value = condition.getStartValue() == 0;
        } else {
            value = condition.getStartValue() == 0 ? "on" : "off";
        }
        JSONObject command = new JSONObject();
        command.put("code", condition.getCommandCode());
        command.put("value", value);
        JSONArray commands = new JSONArray();
        commands.put(command);
        item.put("deviceNo", condition.getDeviceNo());
        item.put("commandCode", condition.getCommandCode());
        item.put("commandDesc", condition.getCommandDesc());
        item.put("commands", commands);
        item.put("compareType", condition.getCompareType());
        item.put("startValue", value);
    }

    /**
     * actions: the arrays "messages", "scenes" and "devices". Delay items are not sent: each
     * action carries the delay summed from the delay items before it, which getFinalGroupActions
     * turns back into delay items.
     */
    private JSONObject getActions(List<SceneEdit.ActionGroups> actions) throws JSONException {
        JSONArray messages = new JSONArray();
        JSONArray scenes = new JSONArray();
        JSONArray devices = new JSONArray();
        // The delay is not reset after each action, so the sums add up: A, delay 30, B, delay 15,
        // C send A with 0, B with 30 and C with 45.
        int delayValue = 0;
        int seq = 0;
        for (SceneEdit.ActionGroups action : actions) {
            int executeType = action.getExecuteType();
            if (executeType == SceneUtils.SCENE_EXECUTE_DELAY_TYPE) {
                delayValue += action.getDelayValue();
                continue;
            }
            JSONObject item = new JSONObject();
            if (executeType == 0) {
                item.put("actionSceneNo", action.getActionSceneNo());
                item.put("actionValue", action.getActionValue());
                scenes.put(item);
            } else if (executeType == 1) {
                item.put("deviceNo", action.getDeviceNo());
                item.put("commands", getCommands(action.getCommands()));
                item.put("commandDesc", action.getCommandDesc() == null ? JSONObject.NULL : action.getCommandDesc());
                devices.put(item);
            } else if (executeType == 2) {
                item.put("content", action.getCommandDesc());
                item.put("type", action.getType());
                item.put("isDefault", action.isDefault());
                messages.put(item);
            } else {
                // An unknown kind is neither sent nor counted in seq.
                continue;
            }
            item.put("isDelay", delayValue > 0);
            item.put("delayValue", delayValue);
            // seq counts only sent actions, so it can differ from the list seq that
            // refreshExecuteSeq gives delay items too.
            item.put("seq", seq);
            seq++;
        }
        JSONObject actionsJson = new JSONObject();
        actionsJson.put("messages", messages);
        actionsJson.put("scenes", scenes);
        actionsJson.put("devices", devices);
        return actionsJson;
    }

    private JSONArray getCommands(List<Map<String, Object>> commands) throws JSONException {
        if (commands == null) {
            return new JSONArray();
        }
        // The command maps go through Gson to JSON text and back, giving an org.json array that
        // can be put into the request.
        return new JSONArray(new Gson().toJson(commands));
    }
}
