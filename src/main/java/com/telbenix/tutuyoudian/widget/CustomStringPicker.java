/*
 * A single-column picker over a list of strings, using the bigkoo OptionsPickerView with a custom
 * layout. The layout has a header label plus finish and cancel buttons. The header follows the
 * wheel as it scrolls. Finish calls returnData, which fires the select listener, and that passes
 * the chosen index and string to submitClickListener. Cancel only dismisses. build() must run
 * before show(), and the list must be non-empty when the layout is inflated, because the header
 * starts from element 0.
 */
package com.telbenix.tutuyoudian.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.utils.GetVirtualKeyHeight;

import java.util.List;

public class CustomStringPicker {
    private OptionsPickerView optionsPickerView;
    private Context context;
    private OptionsPickerBuilder optionsPickerBuilder;
    private TextView tv_finish;
    private TextView iv_cancel;
    /**
     * Both listeners and the header look up wheel indexes in this list, so it must match the items
     * the wheel shows.
     */
    private List<String> list;
    private TextView tv_selectTime;
    private SubmitClickListener submitClickListener;

    public List<String> getList() {
        return list;
    }

    /**
     * Before build() the list is only stored. After build() it is also pushed into the picker, so
     * the wheel and the index lookups stay on the same list.
     */
    public void setList(List<String> list) {
        this.list = list;
        if (optionsPickerView!=null){
            optionsPickerView.setPicker(list);
        }

    }

    public interface SubmitClickListener{
        void click(int options1,String option,View view);
    }


    public void setSubmitClickListener(SubmitClickListener submitClickListener) {
        this.submitClickListener = submitClickListener;
    }

    public CustomStringPicker(Context context,List<String> list) {
        this.context=context;
        this.list=list;
        initView();
    }


    private void initView() {
        optionsPickerBuilder=new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (submitClickListener!=null){
                    // Only the first index is used because the picker has a single column.
                    // options2 and options3 are ignored.
                    submitClickListener.click(options1,list.get(options1),v);
                }
            }
        });

        optionsPickerBuilder.setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
                // Updates the header while the wheel moves, before anything is confirmed.
                tv_selectTime.setText(list.get(options1));
            }
        });


        optionsPickerBuilder.setLayoutRes(R.layout.item_string_selecter, new CustomListener() {

            @Override
            public void customLayout(View v) {
                LinearLayout llKeyboard = v.findViewById(R.id.ll_keyboard);
                tv_finish = v.findViewById(R.id.tv_finish);
                iv_cancel = v.findViewById(R.id.iv_cancel);
                tv_selectTime=v.findViewById(R.id.tv_selectTime);
                llKeyboard.setPadding(0,0,0, GetVirtualKeyHeight.getNavigationBarHeightIfRoom(context));
                // Seeds the header with the first item, because the change listener fires only
                // when the wheel moves.
                tv_selectTime.setText(list.get(0));
                tv_finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData runs onOptionsSelect with the current index before the picker
                        // closes.
                        optionsPickerView.returnData();
                        optionsPickerView.dismiss();
                    }
                });

                iv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionsPickerView.dismiss();
                    }
                });
            }
        });
    }
    public void show(){
        hideInput();
        optionsPickerView.show();
    }
    public void build(){
        optionsPickerView=optionsPickerBuilder.build();
        // Fills the wheel. Without this call the built picker has no items.
        optionsPickerView.setPicker(list);

    }

    //隐藏键盘
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = ((Activity) context).getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

}
