/*
 * Opens the all-songs screen's menu as a full-size popup anchored below the menu button. A tap on
 * the popup's background closes it through PopupDismissListener, and the scan row goes to
 * ScanClickListener. The popup is stored on the fragment so those handlers can reach it. Each tap
 * builds a new popup and overwrites the stored one.
 */
package com.velrimex.musicplayer.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.velrimex.musicplayer.R;

class MenuClickListener implements View.OnClickListener {
  /**
   * Read by PopupDismissListener to reach the popup stored on the fragment.
   */
  final LocalMusicFragment fragment;
  
  MenuClickListener(LocalMusicFragment fragment) {
    this.fragment = fragment;
  }

	public void onClick(View v) {
	  LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
    RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.fragment_localmusic_popup, null);
    
    layout.setOnClickListener(new PopupDismissListener(this));// 设置单击事件，点空白处取消选项框
    
    Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.pop_menu);
    // The animation is set on the root's first child only, so the full-size background does not
    // animate with it.
    LinearLayout anim = (LinearLayout) layout.getChildAt(0);
    anim.setAnimation(animation);
    ((LinearLayout) layout.findViewById(
    		R.id.localmusic_popup_linearlayout_scan)).setOnClickListener(
    				new ScanClickListener(this));
    
    // 新建一个popupWindow对象，参数分别为View，宽，高，是否可获取焦点
    fragment.popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
		    ViewGroup.LayoutParams.MATCH_PARENT, true);
    // Outside touches can close the popup, and focus lets it take key events such as back.
    fragment.popupWindow.setOutsideTouchable(true);// 设置点击外部可取消
    fragment.popupWindow.setFocusable(true);
    fragment.popupWindow.setAnimationStyle(R.anim.none);// 默认动画为空
    // A background is needed for outside touches to dismiss the popup on older platform versions.
    fragment.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // Offsets 0, 0 place the popup's top-left at the menu button's bottom-left.
    fragment.popupWindow.showAsDropDown(v, 0, 0);// 从菜单按钮下方展示
	}

}
