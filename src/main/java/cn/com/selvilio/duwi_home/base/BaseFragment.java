package cn.com.selvilio.duwi_home.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.util.ResultArgs;

import com.selvilio.networkmodule.event.DeviceAndSceneEvent;
import com.selvilio.networkmodule.event.FloorAndRoomEvent;
import com.selvilio.networkmodule.event.HouseExistEvent;
import com.selvilio.networkmodule.event.ReceiveMessageEvent;
import com.selvilio.networkmodule.event.SocketDeviceEvent;
import com.selvilio.networkmodule.event.SocketDeviceOnlineEvent;
import com.selvilio.networkmodule.event.SocketDeviceSwitchEvent;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the data-binding fragments. The layout from initContentView is inflated as binding B,
 * the view model VM (the first type argument of the subclass) is created for this fragment and
 * set as the binding variable initVariableId, and the view model's navigation events are carried
 * out here. While the view exists the fragment receives the app's EventBus events through the
 * hooks below, which subclasses override.
 */
public abstract class BaseFragment<VM extends BaseViewModel, B extends ViewDataBinding> extends Fragment {

    public B binding;
    public VM viewModel;
    /**
     * The result arguments this fragment was opened with (see ResultArgs), or null.
     */
    public ResultArgs resultArgs;

    /**
     * The binding variable id (BR) the view model is set to.
     */
    public abstract int initVariableId();

    /**
     * The layout resource of this fragment.
     */
    public abstract int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * Called once the binding and the view model are ready.
     */
    public abstract void initObservers();

    /**
     * Base fragments read their ResultArgs here, once per instance and before any view exists, so
     * onCreateView and initObservers can use them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultArgs = ResultArgs.fromBundle(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself. Attaching it here would give the view a parent twice.
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model must exist before setVariable, and the lifecycle owner must be set before
        // the observers. Otherwise the layout binds null, or its LiveData is not observed.
        viewModel = createViewModel();
        binding.setVariable(initVariableId(), viewModel);
        // Tied to the view's lifecycle, not the fragment's, so a view rebuilt from the back stack
        // leaves no stale observers behind.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        registerUIChangeCallBack();
        initObservers();
        // EventBus refuses to register the same subscriber twice. This fragment may still be
        // registered when a new view is created.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Paired with the registration in onViewCreated, so events only reach a fragment that has
        // a view.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @SuppressWarnings("unchecked")
    private VM createViewModel() {
        // Used when the subclass does not name a concrete VM. A plain BaseViewModel is then
        // created.
        Class<?> modelClass = BaseViewModel.class;
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            // Only the direct superclass is read. A subclass must extend BaseFragment with VM
            // written out as its first type argument.
            Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (argument instanceof Class) {
                modelClass = (Class<?>) argument;
            } else if (argument instanceof ParameterizedType) {
                // A generic view model such as Foo<Bar> resolves to its raw class Foo.
                modelClass = (Class<?>) ((ParameterizedType) argument).getRawType();
            }
        }
        // Scoped to the fragment, not its view, so a view rebuilt from the back stack gets the
        // same view model back.
        return (VM) new ViewModelProvider(this).get((Class<BaseViewModel>) modelClass);
    }

    @SuppressWarnings("unchecked")
    private void registerUIChangeCallBack() {
        BaseViewModel.UIChangeLiveData uc = viewModel.getUC();
        // Observed again for each new view. The old observers go away with the old view's
        // lifecycle.
        uc.startActivityEvent.observe(getViewLifecycleOwner(), new Observer<Map<String, Object>>() {
            @Override
            public void onChanged(Map<String, Object> params) {
                // A request without BUNDLE yields null here and starts the activity with no
                // extras.
                startActivity((Class<?>) params.get(BaseViewModel.CLASS), (Bundle) params.get(BaseViewModel.BUNDLE));
            }
        });
        uc.navigateUpEvent.observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                navigateUp();
            }
        });
    }

    /**
     * Goes back one navigation destination; does nothing outside a navigation host or at its
     * start destination.
     */
    private void navigateUp() {
        try {
            NavHostFragment.findNavController(this).navigateUp();
        } catch (IllegalStateException e) {
            // Not inside a NavHostFragment.
        }
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        FragmentActivity activity = getActivity();
        // A fragment that is not attached has no activity, so nothing is started.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // The mirror of the transition BaseSmallToolbarActivity plays when it is closed.
        activity.overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    public void showWaitDialog() {
        // Hosts that are not a BaseActivity show no wait dialog.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showWaitDialog();
        }
    }

    public void hideWaitDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideWaitDialog();
        }
    }

    public static boolean isFastClick() {
        return BaseActivity.isFastClick();
    }

    /*************************************EventBus******************************************/

    /**
     * App-wide string events such as "switchHouse", "switchHouseSuccess", "initRoomTab",
     * "refreshComplete", "EditText".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHouseExist(HouseExistEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFloorAndRoomEvent(FloorAndRoomEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAndSceneEvent(DeviceAndSceneEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(ReceiveMessageEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketDeviceEvent(SocketDeviceEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketDeviceOnlineEvent(SocketDeviceOnlineEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketDeviceSwitchEvent(SocketDeviceSwitchEvent event) {
    }
}
