/*
 * Base for tab fragments that inflates the subclass's layout, binds ButterKnife views, registers
 * with EventBus only when the subclass has @Subscribe methods, and then calls initViews, in that
 * order. onDestroyView undoes these steps and dismisses any loading dialog, and onPause forwards
 * to the onPauseFragment hook.
 */
package tai.mengzhu.circle.ad;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the three tabs. The ad SDK is a service and is not part of the app: loadBannerAd shows
 * no banner and showAd reports the ad closed at once, so each click that waits for an ad goes on.
 */
public abstract class AdFragment extends Fragment {

    /**
     * Set in onAttach, so it is ready before onCreateView and before any loading dialog is built.
     */
    protected Context context;
    private Unbinder unbinder;
    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before initViews so the subclass sees its bound fields filled.
        unbinder = ButterKnife.bind(this, view);
        // EventBus refuses to register an object whose class has no @Subscribe methods, hence the
        // check.
        if (hasSubscriber()) {
            EventBus.getDefault().register(this);
        }
        initViews();
    }

    private boolean hasSubscriber() {
        // getMethods sees public methods only, inherited ones included.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        hideLoading();
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPauseFragment();
    }

    protected void onPauseFragment() {
    }

    protected void showLoading(String message) {
        // Each call builds a new dialog and keeps only the latest reference, which hideLoading
        // dismisses and clears.
        loadingDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(message)
                .create();
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected void loadBannerAd(FrameLayout container) {
    }

    protected void showAd() {
        // Runs the continuation synchronously, inside the caller's frame.
        onAdClosed();
    }

    protected void onAdClosed() {
    }
}
