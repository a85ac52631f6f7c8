package com.valvalio.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates getLayoutId(), binds its views, then runs onViewReady();
 * the loading dialog is its activity's.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set only in onCreateView; onDestroyView releases the bound views when the fragment's view
     * goes away.
     */
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to its container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        onViewReady();
        return view;
    }

    /**
     * Runs once the views are bound, before onActivityCreated.
     */
    protected void onViewReady() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set only in onCreateView, so this relies on that having run.
        unbinder.unbind();
    }

    public void showLoading2() {
        // Does nothing when the host is not a BaseActivity, or when the fragment is detached and
        // getActivity() is null.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading2();
        }
    }

    public void hideLoading2() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading2();
        }
    }
}
