package com.telverex.ziyou.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telverex.ziyou.tools.ToastHandler;

class MarketClickListener implements View.OnClickListener {
    final AboutZiyouFragment fragment;

    MarketClickListener(AboutZiyouFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        try {
            Uri uri = Uri.parse("market://details?id=" + fragment.context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK makes the store activity start in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastHandler.show("没有安装应用市场");
        }

    }
}
