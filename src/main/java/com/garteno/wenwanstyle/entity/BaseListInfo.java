/*
 * Holds the paging state shared by list responses: the current page, a count, and a flag for
 * whether another page exists.
 */
package com.garteno.wenwanstyle.entity;

/**
 * 分页列表的公共字段，dataList 由子类各自声明
 */
public class BaseListInfo {
	private int currentPage;
	private int count;
	private boolean next;

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public boolean isNext() {
		return next;
	}

	public void setNext(boolean next) {
		this.next = next;
	}
}
