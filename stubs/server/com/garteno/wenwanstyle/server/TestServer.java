package com.garteno.wenwanstyle.server;

import java.io.IOException;

/**
 * 测试用：在空闲端口上启动替身服务器，并把系统属性 collect.base.url 设为它（app 的 Urls.BASE_URL
 * 在类加载时读这个属性，所以一个 JVM 只启动一次，之后的调用返回同一个服务器）。
 */
public class TestServer {

	private static Server server;

	public static synchronized Server start() throws IOException {
		if (server == null) {
			server = Server.start(0);
			System.setProperty("collect.base.url", server.baseUrl());
		}
		return server;
	}
}
