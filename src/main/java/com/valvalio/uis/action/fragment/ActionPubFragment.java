/*
 * Shows a single preview button whose click calls ActionDetailActivity.startPreview with the host
 * activity. The host reference is taken in onAttach and the listener is set later in
 * onActivityCreated, so a click has a host to start from. newInstance attaches an empty argument
 * Bundle.
 */
package com.valvalio.uis.action.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.base.BaseFragment;
import com.valvalio.uis.action.activitys.ActionDetailActivity;

public class ActionPubFragment extends BaseFragment {
  @BindView(R.id.tvPreviewButton)
  TextView tvPreviewButton;

  private FragmentActivity activity;

  public static ActionPubFragment newInstance() {
    Bundle args = new Bundle();
    ActionPubFragment fragment = new ActionPubFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_action_pub;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // After super.onAttach the fragment is attached, so getActivity returns the host here.
    activity = getActivity();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    tvPreviewButton.setOnClickListener(
        view -> ActionDetailActivity.startPreview(activity));
  }
}
