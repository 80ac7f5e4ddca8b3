/*
 * Bottom-anchored single-wheel picker over a caller-supplied list of strings. The text at the
 * wheel's current index is kept in discountName; it is set once while the dialog is built and
 * again on every change of the wheel. The confirm button tv_bt2 reports it to the listener under
 * "discount" with flag 0.
 */
package com.garteno.wenwanstyle.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.adapter.WheelDiscountAdapter;

import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

public class DiscountDialog extends BaseDialog implements OnWheelChangedListener, View.OnClickListener {

    private Context context;

    private WheelView discount;

    private List<String> list;

    private String discountName;

    public DiscountDialog(Context context, List<String> list) {
        super(context);
        this.context = context;
        // The list is held by reference and must contain an item at the wheel's starting index
        // when the dialog is shown.
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_bt2&&listener!=null) {
            Bundle bundle = new Bundle();
            bundle.putString("discount", discountName);
            listener.OnItemClick(0, null, bundle);
        }
        // Both buttons close the dialog; only tv_bt2, with a listener set, reports a value.
        CloseDialog();
    }

    @Override
    protected int setContentView() {
        return R.layout.wheel_view;
    }

    @Override
    protected void onCreateView(View view) {
        setGravity(POSTOPTION.BOTTOM);
        discount = (WheelView) view.findViewById(R.id.wheel_discount);
        discount.addChangingListener(this);
        discount.setVisibleItems(7);
        discount.setViewAdapter(new WheelDiscountAdapter<String>(context, list));
        view.findViewById(R.id.tv_bt1).setOnClickListener(this);
        view.findViewById(R.id.tv_bt2).setOnClickListener(this);
        // Seeds discountName so that confirming without touching the wheel still reports the
        // initial item.
        updateDiscount();
    }

    /**
     * Stores the text of the current discount item.
     */
    private void updateDiscount() {
        int pCurrent = discount.getCurrentItem();
        discountName = list.get(pCurrent);
    }

    @Override
    protected int setPaddingWith() {
        return 0;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        switch (wheel.getId()) {
            case R.id.wheel_discount:
                updateDiscount();
                break;
		default:
			break;
        }
    }
}
