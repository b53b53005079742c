/*
 * Builds an exit confirmation dialog in code, with a message and two equal-width buttons. Cancel
 * always dismisses. Confirm calls the listener given to setPositiveListener and dismisses only
 * when none is set, so a listener must dismiss or finish on its own. The listener is read at click
 * time, so it may be set before or after the dialog is shown.
 */
package com.weltaria.common.exit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 退出游戏确认框：确定交给 setPositiveListener 设置的监听，取消关闭对话框
 */
public class DBTExitDialog extends Dialog {

	private View.OnClickListener positiveListener;

	public DBTExitDialog(Context context, int theme) {
		super(context, theme);
	}

	public void setPositiveListener(View.OnClickListener listener) {
		positiveListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context ctx = getContext();
		// 16 dp converted to pixels, e.g. 32 px at density 2.0, used for the outer padding and for
		// the space above and below the message.
		int padding = (int) (16 * ctx.getResources().getDisplayMetrics().density);

		LinearLayout layout = new LinearLayout(ctx);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setBackgroundColor(Color.WHITE);
		layout.setPadding(padding, padding, padding, padding);

		TextView message = new TextView(ctx);
		message.setText("确定退出游戏吗？");
		message.setTextColor(0xff333333);
		// The single-argument setTextSize takes scaled pixels, so the text follows the user's font
		// size setting.
		message.setTextSize(18);
		message.setGravity(Gravity.CENTER);
		message.setPadding(0, padding, 0, padding);
		layout.addView(message, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(ctx);
		buttons.setOrientation(LinearLayout.HORIZONTAL);

		Button yes = new Button(ctx);
		yes.setText("确定");
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (positiveListener != null) {
					positiveListener.onClick(v);
				} else {
					dismiss();
				}
			}
		});
		// Width 0 with weight 1 on both buttons splits the row into equal halves.
		buttons.addView(yes, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

		Button no = new Button(ctx);
		no.setText("取消");
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		buttons.addView(no, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

		layout.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(layout);
	}
}
