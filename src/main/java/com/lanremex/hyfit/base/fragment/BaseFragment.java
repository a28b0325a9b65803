package com.lanremex.hyfit.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.net.OkHttp;
import com.ys.module.utils.StatusBarUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments, hosted by a BaseActivity. onCreateView inflates setLayoutId()
 * into mView, then calls bindView and init, as BaseActivity does. A fragment that does not
 * override bindView is bound with ButterKnife (its X_ViewBinding). A view with id view_status_bar
 * at the top of the layout is grown to the status bar height, since the main screen lays its
 * pages under the status bar.
 */
public abstract class BaseFragment extends Fragment {
    protected View mView;
    protected BaseActivity mActivity;
    protected View view_status_bar;
    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment that is attached again (a pager rebuilding its pages) keeps its view: the
        // fragments register their listeners in init and remove them in onDestroy, so bindView and
        // init run once per fragment.
        if (mView != null) {
            if (mView.getParent() instanceof ViewGroup) ((ViewGroup) mView.getParent()).removeView(mView);
            return mView;
        }
        mView = inflater.inflate(setLayoutId(), container, false);
        bindView();
        if (view_status_bar == null) {
            view_status_bar = mView.findViewById(R.id.view_status_bar);
        }
        if (view_status_bar != null) {
            ViewGroup.LayoutParams params = view_status_bar.getLayoutParams();
            params.height = StatusBarUtil.getStatusBarHeight(mActivity);
            view_status_bar.setLayoutParams(params);
        }
        init();
        return mView;
    }

    protected abstract int setLayoutId();

    protected abstract void init();

    /**
     * Binds the fields with ButterKnife; fragments that look up their views themselves override
     * it.
     */
    protected void bindView() {
        unbinder = ButterKnife.bind(this, mView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void showActivity(Class<?> clazz) {
        mActivity.showActivity(clazz);
    }

    public void showActivity(Class<?> clazz, int value) {
        mActivity.showActivity(clazz, value);
    }

    public OkHttp getHttp() {
        return mActivity.getHttp();
    }
}
