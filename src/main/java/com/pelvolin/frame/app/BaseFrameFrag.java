/*
 * Base fragment that inflates its layout once per instance and keeps the root view, so later
 * onCreateView calls return that same view instead of inflating again. createView() runs only
 * right after that first inflation, which lets subclasses set up their views once. getView looks
 * up children in the cached root.
 */
package com.pelvolin.frame.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类：加载getRootViewLayId()布局并缓存根View，createView()只调用一次
 */
public abstract class BaseFrameFrag extends Fragment {

    protected FragmentActivity mActivity;
    private View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On re-creation the cached view may still be attached to its old parent, and adding a
        // view that already has a parent throws, so it is detached first.
        if (rootView == null) {
            rootView = inflater.inflate(getRootViewLayId(), container, false);
            createView();
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /**
     * 根布局id
     */
    protected abstract int getRootViewLayId();

    /**
     * 根View加载完成后调用（每个Fragment实例一次）
     */
    protected void createView() {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(int resId) {
        // Returns null before the first onCreateView, since no root view exists yet.
        return rootView == null ? null : (T) rootView.findViewById(resId);
    }
}
