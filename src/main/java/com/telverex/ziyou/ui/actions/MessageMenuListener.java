/*
 * Builds the bottom popup menu for a post's detail page. The first item is delete when the post is
 * the user's own, otherwise report, and share is always second. Each item's listener gets the
 * dialog so it can dismiss it before acting. Report and share reach the presenter through this
 * listener's detail field.
 */
package com.telverex.ziyou.ui.actions;

import android.view.View;

import com.telverex.ziyou.listener.MessageDetailPresenter;
import com.telverex.ziyou.tools.DialogHandler;
import com.telverex.ziyou.tools.DialogHandler.BottomPopupDialog;

public class MessageMenuListener implements View.OnClickListener {
	
	/**
	 * This field is package-visible because ReportListener and ShareListener read it through
	 * parent.detail.
	 */
	MessageDetailPresenter detail;
	
	public MessageMenuListener(MessageDetailPresenter detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		final DialogHandler.BottomPopupDialog dialog = DialogHandler.createBottomPopup();
		
		// 可删除时显示删除项, 否则显示举报项
		if(detail.getModel().getContent().getIsMine() == 1) dialog.addItem("删除这条字由").setOnClickListener(new DeleteListener(dialog));
		else dialog.addItem("举报这条字由").setOnClickListener(new ReportListener(this, dialog));
		
		dialog.addItem("分享这条字由").setOnClickListener(new ShareListener(this, dialog));
		dialog.show();
	}
	

	/**
	 * Closes the popup before asking the model to confirm the delete, so the confirmation does not
	 * appear over the menu.
	 */
	class DeleteListener implements View.OnClickListener {
		
		private BottomPopupDialog dialog;
		
		public DeleteListener(BottomPopupDialog dialog) {
			this.dialog = dialog;
		}
		
		@Override
		public void onClick(View v) {
			dialog.dismiss();
			detail.getModel().confirmDelete();
		}
	}
}
