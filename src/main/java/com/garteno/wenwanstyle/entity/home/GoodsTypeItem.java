/*
 * Fieldless serializable type that GoodsTypeInfo uses for its nested category list.
 */
package com.garteno.wenwanstyle.entity.home;

import java.io.Serializable;

public class GoodsTypeItem implements Serializable {
}
