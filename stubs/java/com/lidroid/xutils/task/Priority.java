// Stand-in for xUtils 2 (com.lidroid.xutils) Priority: the task priority a RequestParams carries (HttpUtils runs every request alike).
package com.lidroid.xutils.task;

public enum Priority {
	DEFAULT
}
