/*
 * Builds the new-message alert settings screen: a title bar with a back button, then three switch
 * rows for the main alert, sound and vibration. All views are made in the constructor, so
 * onCreateView only detaches the cached root from any old parent and returns it. Each switch
 * starts from its SettingsStore flag, and the sound and vibration switches start disabled while
 * notices are off. Their change handlers are listener classes that receive this fragment;
 * soundSwitch and vibrateSwitch are package-visible, so classes in this package can reach them.
 */
package com.telverex.ziyou.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telverex.ziyou.R;
import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.tools.ResourceUtils;
import com.telverex.ziyou.tools.ViewUtils;
import com.telverex.ziyou.view.basewidget.SwitchButton;
import com.telverex.ziyou.view.basewidget.TitleBar;

public class NotifySettingFragment extends BaseFragment {

    private Context context;
    private LinearLayout rootLayout;
    SwitchButton soundSwitch;
    SwitchButton vibrateSwitch;
    private SwitchButton alertSwitch;

    /**
     * context must be assigned before initView, because every view built there is created with it.
     */
    public NotifySettingFragment() {
        this.context = AppEngine.getAppContext();
        setClassName(NotifySettingFragment.class.getName());
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Detaches the cached root from any former container so it can be attached to a new one.
        if (rootLayout.getParent() != null) {
            ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
        }
        return rootLayout;
    }

    private void initView() {
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.setBackgroundColor(ResourceUtils.getColor(R.color.bg));
        initTitleBar();
        initSwitches();
    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        TitleBar titleBar = new TitleBar(context);
        rootLayout.addView(titleBar);
        View backButton = titleBar.addItem(1, R.drawable.title_left_back);
        TextView titleText = titleBar.addItem(2, (String) null);
        titleText.setText(R.string.new_message_alert);
        backButton.setOnClickListener(new NotifySettingCloseListener(this));
        backButton.setPadding(0, 0, ViewUtils.dpToPx(context,15), 0);
    }

    private void initSwitches() {
        //主开关
        View mainSwitch = View.inflate(context, R.layout.switch_item_layout, null);
        // One params object is shared by the first two rows, so both get the 10dp top margin. The
        // vibration row is added without params, so it gets the vertical LinearLayout's default
        // params and no margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = ViewUtils.dpToPx(context,10);
        rootLayout.addView(mainSwitch, params);
        TextView mainText = (TextView) mainSwitch.findViewById(android.R.id.text1);
        alertSwitch = (SwitchButton) mainSwitch.findViewById(R.id.switch_button);
        mainText.setText(ResourceUtils.getString(R.string.notify_alert));
        // The switch reflects the stored notice flag as it was at construction. It is not read
        // again when the screen is shown later.
        alertSwitch.setChecked(SettingsStore.getInstance().isNoticeEnabled());
        alertSwitch.setOnCheckedChangeListener(new NotifySettingMainSwitchListener(this));
        //声音
        View soundSwitchView = View.inflate(context, R.layout.switch_item_layout, null);
        rootLayout.addView(soundSwitchView, params);
        TextView soundText = (TextView) soundSwitchView.findViewById(android.R.id.text1);
        soundSwitch = (SwitchButton) soundSwitchView.findViewById(R.id.switch_button);
        soundText.setText(R.string.sound);
        soundSwitch.setChecked(SettingsStore.getInstance().isSoundEnabled());
        // Sound is disabled while notices are off, but its checked state still shows the stored
        // sound flag; the vibration switch below follows the same rule.
        soundSwitch.setEnabled(SettingsStore.getInstance().isNoticeEnabled());
        soundSwitch.setOnCheckedChangeListener(new NotifySettingSoundListener(this));
        //震动
        View vibrateSwitchView = View.inflate(context, R.layout.switch_item_layout, null);
        rootLayout.addView(vibrateSwitchView);
        TextView vibrateText = (TextView) vibrateSwitchView.findViewById(android.R.id.text1);
        vibrateText.setText(R.string.vibrate);
        vibrateSwitch = (SwitchButton) vibrateSwitchView.findViewById(R.id.switch_button);
        vibrateSwitch.setChecked(SettingsStore.getInstance().isVibrateEnabled());
        vibrateSwitch.setEnabled(SettingsStore.getInstance().isNoticeEnabled());
        vibrateSwitch.setOnCheckedChangeListener(new NotifySettingVibrateListener(this));
    }
}
