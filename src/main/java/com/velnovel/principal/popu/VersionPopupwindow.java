/*
 * Full-screen popup that inflates pop_version, wires its queren button to the caller's listener,
 * slides in with AnimBottom and dims whatever lies behind. A touch listener on the root view
 * decides when the popup closes by comparing each lift point against the inner layout view.
 */
package com.velnovel.principal.popu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.velnovel.principal.R;

public class VersionPopupwindow extends PopupWindow{
	View view;
	Button queren;

	public VersionPopupwindow(Context mContext, View.OnClickListener itemclick){
		super(mContext);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.pop_version, null);
		queren = (Button) view.findViewById(R.id.queren);
		queren.setOnClickListener(itemclick);

		this.setContentView(view);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Focusable lets the popup take touch and key input instead of the window beneath it.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// ARGB colour: alpha 0xb0 (176 of 255) over black, so the screen behind shows through
		// darkened.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);

		// 手指抬起的位置低于layout顶部时关闭弹出框
		view.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Compares the lift point's y in the root view against the layout's top inside its
				// parent; e.g. with top 600, lifting at 650 dismisses and lifting at 400 keeps the
				// popup open.
				int top = view.findViewById(R.id.layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > top) {
						dismiss();
					}
				}
				// Consuming every event means touches above the layout do nothing at all.
				return true;
			}
		});

	}

}
