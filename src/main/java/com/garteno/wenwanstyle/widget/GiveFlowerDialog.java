/*
 * Shows a bottom-anchored, screen-wide dialog where the user picks how many flowers to give,
 * capped at the count passed to the constructor. The constructor itself shows the dialog and then
 * sets up the layout and views. The minus and plus buttons step the number in the text field
 * between 0 and flowerNumber. A text watcher pulls typed values above the cap back down to it. The
 * give button parses the field, hands the result to the registered FlowerCallBack and dismisses
 * the dialog.
 */
package com.garteno.wenwanstyle.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.utils.ScreenUtils;

public class GiveFlowerDialog extends AlertDialog implements View.OnClickListener {
    Context context;
    FlowerCallBack callBack;
    private TextView tv_give_flower_number,tv_have_flower_number;
    /**
     * Number of flowers owned and the upper bound for the field; it stays 0 with the one-argument
     * constructor, so the plus button never increments there.
     */
    int flowerNumber=0;
    /**
     * Each button handler re-reads the field into this before using it, so the field's text, not
     * this value, is what counts.
     */
    int selectNumber=0;
    TextWatcher watcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty field only resets selectNumber to 0; the buttons read the text again and
            // take an empty field as 0 too.
            if(TextUtils.isEmpty(tv_give_flower_number.getText().toString())){
                Toast.makeText(context, "不能不填写花朵数量", Toast.LENGTH_SHORT).show();
                selectNumber=0;
                return;
            }
            int number=Integer.parseInt(tv_give_flower_number.getText().toString());
            // Typing 12 with flowerNumber 10 rewrites the field to 10; that setText runs this
            // watcher again, which then finds 10 within range and returns.
            if(number>flowerNumber){
                Toast.makeText(context, "您填写的花朵数量已超过您拥有的花朵数量，请去官方商城购买", Toast.LENGTH_SHORT).show();
                tv_give_flower_number.setText(""+flowerNumber);
            }
        }
    };

    public GiveFlowerDialog(Context context) {
        super(context);
        this.context = context;
        initConvert();

    }

    /**
     * flowerNumber is assigned before initConvert because initConvert writes it into
     * tv_have_flower_number.
     */
    public GiveFlowerDialog(Context context, int flowerNumber) {
        super(context);
        this.context = context;
        this.flowerNumber = flowerNumber;
        initConvert();

    }

    public void setCallBack(FlowerCallBack callBack) {
        this.callBack = callBack;
    }

    private void initConvert() {
        // Runs from the constructor: the dialog is shown before its window layout and content are
        // set, so the views looked up below come from dialog_give_flower.
        show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ScreenUtils.getScreenWidth();
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_give_flower);
        // Clearing these flags lets the EditText take focus and raise the soft keyboard inside the
        // AlertDialog window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        tv_give_flower_number=(EditText)window.findViewById(R.id.tv_give_flower_number);
        tv_have_flower_number=(TextView)window.findViewById(R.id.tv_have_flower_number);
        tv_have_flower_number.setText(""+flowerNumber);
        tv_give_flower_number.addTextChangedListener(watcher);
        window.findViewById(R.id.iv_num_jian).setOnClickListener(this);
        window.findViewById(R.id.iv_num_jia).setOnClickListener(this);
        window.findViewById(R.id.tv_give).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_num_jian:
                // An empty field counts as 0, and minus stops at 0, so 0 stays 0.
                selectNumber=TextUtils.isEmpty(tv_give_flower_number.getText().toString())?0:Integer.parseInt(tv_give_flower_number.getText().toString());
                if(selectNumber>0){
                    selectNumber--;
                    tv_give_flower_number.setText(""+selectNumber);
                }
                break;
            case R.id.iv_num_jia:
                selectNumber=TextUtils.isEmpty(tv_give_flower_number.getText().toString())?0:Integer.parseInt(tv_give_flower_number.getText().toString());
                // Plus stops at flowerNumber: with 10 owned and 10 in the field, nothing changes.
                if(selectNumber<flowerNumber){
                    selectNumber++;
                    tv_give_flower_number.setText(""+selectNumber);
                }
                break;
            case R.id.tv_give:
                selectNumber=TextUtils.isEmpty(tv_give_flower_number.getText().toString())?0:Integer.parseInt(tv_give_flower_number.getText().toString());
                // setCallBack has to be called before the give button is tapped; the chosen
                // amount, which may be 0, is passed as it is.
                callBack.giveResult(selectNumber);
                dismiss();
                break;
        }
    }

    /**
     * Receives the amount chosen when the give button is tapped.
     */
    public interface FlowerCallBack {
        void giveResult(int number);
    }
}
