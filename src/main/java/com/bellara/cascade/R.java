package com.bellara.cascade;

public final class R {
	public static final class color {
		public static final int province_line_border = 2131492981;
	}

	public static final class drawable {
		public static final int ic_launcher = 2130837826;
		public static final int wheel_bg = 2130838026;
		public static final int wheel_val = 2130838027;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 2131165201;
		public static final int activity_vertical_margin = 2131165251;
	}

	public static final class id {
		public static final int action_settings = 2131559501;
		public static final int id_city = 2131559064;
		public static final int id_district = 2131559065;
		public static final int id_province = 2131559063;
	}

	public static final class layout {
		public static final int activity_main = 2130968725;
	}

	public static final class menu {
		public static final int main = 2131623937;
	}

	public static final class string {
		public static final int action_settings = 2131099971;
		public static final int app_name = 2131099972;
		public static final int hello_world = 2131099974;
	}

	public static final class style {
		public static final int AppBaseTheme = 2131230724;
		public static final int AppTheme = 2131230850;
	}
}
