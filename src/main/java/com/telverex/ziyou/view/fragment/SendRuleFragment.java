/*
 * Shows the posting rules from send_rule_layout under a title bar with a close button. When built
 * with a topic, tag and controller, it hides layout1 and enables the bottom button, whose
 * SendRuleNextClickListener receives this fragment and its stored arguments. When built with no
 * arguments, layout1 stays visible and the button is hidden.
 */
package com.telverex.ziyou.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telverex.ziyou.R;
import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.model.Tag;
import com.telverex.ziyou.model.Topic;
import com.telverex.ziyou.view.basewidget.TitleBar;
import com.telverex.ziyou.view.basewidget.switchptr.SwitchPtrController;

public class SendRuleFragment extends BaseFragment {

    private Context context;
    private ViewGroup rootView;
    /**
     * These are package-visible, so classes in this package can read them. All three are null when
     * the fragment is built without arguments.
     */
    Topic ruleData;
    Tag config;
    SwitchPtrController listener;
    /**
     * Set only by the three-argument constructor, before initView runs, because hideLayout and
     * initButton branch on it.
     */
    private boolean hasArgs = false;

    public SendRuleFragment() {
        this.context = AppEngine.getAppContext();
        setClassName(SendRuleFragment.class.getName());
        initView();
    }

    public SendRuleFragment(Topic ruleData, Tag config,
                            SwitchPtrController listener) {
        this.context = AppEngine.getAppContext();
        setClassName(SendRuleFragment.class.getName());
        this.ruleData = ruleData;
        this.config = config;
        this.listener = listener;
        hasArgs = true;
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
        rootView = (ViewGroup) View.inflate(context, R.layout.send_rule_layout, null);
        initTitleBar();
        hideLayout();
        initButton();
    }

    /**
     * 初始化头部
     */
    private void initTitleBar() {
        TitleBar titleBar = new TitleBar(context);
        rootView.addView(titleBar);
        View backButton = titleBar.addItem(1, R.drawable.close);
        TextView titleText = titleBar.addItem(2, (String) null);
        titleText.setText("字由君嘱托");
        backButton.setOnClickListener(new SendRuleCloseListener(this));
    }

    private void hideLayout(){
        // With arguments, layout1 is hidden. The no-argument screen keeps it.
        if (hasArgs){
            rootView.findViewById(R.id.layout1).setVisibility(View.GONE);
        }
    }

    private void initButton(){
        TextView button = (TextView) rootView.findViewById(R.id.button);
        if (hasArgs){
            button.setOnClickListener(new SendRuleNextClickListener(this));
        }else{
            // GONE, so the button also takes no space in the layout.
            button.setVisibility(View.GONE);
        }
    }

}
