// Stand-in for Android-SlideAndDragListView (com.yydcdut.sdlv) Menu: the buttons a SlideAndDragListView row reveals.
package com.yydcdut.sdlv;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class Menu {

	final Drawable background;
	final List<MenuItem> items = new ArrayList<MenuItem>();

	/** wannaOver: 原库里是否可以滑过按钮的宽度，这里不用 */
	public Menu(Drawable background, boolean wannaOver) {
		this.background = background;
	}

	public void addItem(MenuItem item) {
		items.add(item);
	}
}
