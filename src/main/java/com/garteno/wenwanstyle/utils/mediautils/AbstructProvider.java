/*
 * Supplies a list with elements of any type to callers.
 */
package com.garteno.wenwanstyle.utils.mediautils;

import java.util.List;

/**
 * 数据提供抽象接口
 */
public interface AbstructProvider {
    List<?> getList();
}
