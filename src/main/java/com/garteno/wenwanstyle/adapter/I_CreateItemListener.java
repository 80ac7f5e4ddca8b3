/*
 * Click listener contract whose two methods return I_CreateItemListener, allowing chained calls.
 */
package com.garteno.wenwanstyle.adapter;

import android.view.View;

public interface I_CreateItemListener extends View.OnClickListener{
	public I_CreateItemListener inovke();
	
	public I_CreateItemListener LP();
}
