package com.common.lib.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.common.lib.utils.ActivityManager;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the app's screens. It creates the view model named by the first type argument, binds
 * the layout given to setContentView to the binding class named by the second, and moves the
 * lifecycle that LiveData observers follow. Subclasses build the screen in onCreateProxy.
 */
public abstract class BaseActivity<VM extends BaseViewModel, B> extends Activity implements LifecycleOwner, ViewModelStoreOwner {
    protected VM viewModel;
    protected B bindingView;

    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private final ViewModelStore viewModelStore = new ViewModelStore();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getActivityManager().addActivity(this);
        viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get((Class<VM>) typeArgument(getClass(), 0));
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        onCreateProxy(savedInstanceState);
        initImmersionBar();
        onObserveViewModel();
    }

    protected abstract void onCreateProxy(Bundle savedInstanceState);

    /**
     * Sets up the screen once its layout is bound; the base has nothing of its own to set up.
     */
    public void init() {
    }

    protected void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    /**
     * Where a screen subscribes to its view model; the base observes nothing.
     */
    protected void onObserveViewModel() {
    }

    protected void hideStatusBar() {
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        bindingView = bind(getClass(), 1, ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
    }

    /**
     * Binds root to the binding class named by type argument index of owner's generic base, through
     * the binding's static bind(View).
     */
    @SuppressWarnings("unchecked")
    public static <T> T bind(Class<?> owner, int index, View root) {
        try {
            return (T) typeArgument(owner, index).getMethod("bind", View.class).invoke(null, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Class<?> typeArgument(Class<?> owner, int index) {
        Type type = owner.getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            owner = owner.getSuperclass();
            type = owner.getGenericSuperclass();
        }
        return (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[index];
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        viewModelStore.clear();
        super.onDestroy();
    }
}
