// Stand-in for Android-SlideAndDragListView (com.yydcdut.sdlv) MenuItem: one button of a row's slide menu, made by its Builder.
package com.yydcdut.sdlv;

import android.graphics.drawable.Drawable;

public class MenuItem {

	/** 按钮在行的右边 */
	public static final int DIRECTION_RIGHT = -1;

	/**
	 * Only an icon and a width here; the library's items can also carry text and sit on the left.
	 */
	final Drawable icon;
	final int width;
	final int direction;

	private MenuItem(Builder builder) {
		icon = builder.icon;
		width = builder.width;
		direction = builder.direction;
	}

	public static class Builder {
		private Drawable icon;
		private int width;
		private int direction = DIRECTION_RIGHT;

		public Builder setIcon(Drawable icon) {
			this.icon = icon;
			return this;
		}

		public Builder setWidth(int width) {
			this.width = width;
			return this;
		}

		public Builder setDirection(int direction) {
			this.direction = direction;
			return this;
		}

		public MenuItem build() {
			return new MenuItem(this);
		}
	}
}
