/*
 * Builds the settings menu once from settings_layout and adds a back button and title to the
 * layout's own TitleBar. It wires each row in the binding to a listener class that receives this
 * fragment. onCreateView returns the same cached view after detaching it from any previous parent.
 */
package com.telverex.ziyou.view.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telverex.ziyou.R;
import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.databinding.SettingsLayoutBinding;
import com.telverex.ziyou.tools.ViewUtils;
import com.telverex.ziyou.view.basewidget.TitleBar;

/**
 * 设置界面
 */
public class SettingsFragment extends BaseFragment {

    Context context;
    private View rootView;
    private SettingsLayoutBinding binding;

    /**
     * context is set before initView, which inflates the layout with it.
     */
    public SettingsFragment() {
        this.context = AppEngine.getAppContext();
        setClassName(SettingsFragment.class.getName());
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        rootView = View.inflate(context, R.layout.settings_layout, null);
        // Explicit MATCH_PARENT params are needed because a view inflated with a null parent gets
        // no layout params from its XML root.
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // bind attaches the binding to the view already inflated, so the rows wired below belong
        // to the same tree as the TitleBar found by id.
        binding = DataBindingUtil.bind(rootView);
        TitleBar titleBar = (TitleBar) rootView.findViewById(R.id.titleBar);
        ImageView backButton = titleBar.addItem(1, R.drawable.title_left_back);
        TextView titleText = titleBar.addItem(2, (String) null);
        backButton.setOnClickListener(new SettingsCloseListener(this));
        // Adds 15dp of right padding to the back icon, converted to pixels for the device.
        backButton.setPadding(0, 0, ViewUtils.dpToPx(context,15), 0);
        titleText.setText(R.string.setting);
        binding.notifySetting.setOnClickListener(new SettingsNotifyClickListener(this));
        binding.aboutZiyou.setOnClickListener(new SettingsAboutClickListener(this));
        binding.invite.setOnClickListener(new SettingsInviteClickListener(this));
        binding.updateContent.setOnClickListener(new SettingsIntroClickListener(this));
        binding.checkUpdate.setOnClickListener(new SettingsUpdateClickListener(this));
        binding.clearCache.setOnClickListener(new SettingsClearCacheClickListener(this));
        binding.exit.setOnClickListener(new ExitConfirmListener(this));
    }

}
