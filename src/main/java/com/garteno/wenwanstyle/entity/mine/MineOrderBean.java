package com.garteno.wenwanstyle.entity.mine;

public class MineOrderBean {

	public static class ListBean {
	}
}
