/*
 * A reusable confirm/cancel dialog with chainable setters. The setters only store a message, an
 * optional content view, two button labels and two click callbacks. onCreate later inflates the
 * layout and copies that stored state into the views. refreshView runs only from onCreate, so
 * setters called after the dialog has first been created do not change what it shows. Each button
 * click runs its callback first and then, if autoDismiss is still true, dismisses the dialog when
 * it is showing.
 */
package com.telbenix.tutuyoudian.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenix.tutuyoudian.R;

public class CustomDialog extends Dialog {
    private String message;
    private Spanned spanned;
    private String positive;
    private String negative;
    private View view;
    private OnPositiveClickListener onPositiveClickListener;
    private OnNegativeClickListener onNegativeClickListener;
    private TextView messageTv;
    private Button positiveBn;
    private Button negativeBn;
    private CustomDialog customDialog;
    private View columnLineView;
    private LinearLayout ll_content;
    /**
     * Defaults to true, so either button closes the dialog after its callback unless
     * setAutoDismiss(false) was called.
     */
    private boolean autoDismiss=true;

    public CustomDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_custom_dialog);
        // The order matters: refreshView writes into the views that initView looks up, so the
        // lookups must come first, and the listeners are attached last to those same buttons.
        customDialog=this;
        initView();
        refreshView();
        initListener();
    }

    /**
     * Returns this for chaining. The flag is read at click time, so a change made at any point
     * before a button is pressed takes effect.
     */
    public CustomDialog setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    private void initListener() {
        negativeBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback is allowed: the click then only applies the auto-dismiss rule.
                if (onNegativeClickListener!=null){
                    onNegativeClickListener.click(CustomDialog.this);
                }
                // This runs after the callback, so a callback can call setAutoDismiss(false) to
                // keep the dialog open. The isShowing check skips the dismiss when the callback
                // already closed the dialog.
                if (autoDismiss){
                    if (customDialog.isShowing()){
                        customDialog.dismiss();
                    }
                }

            }
        });
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onPositiveClickListener!=null){
                    onPositiveClickListener.click(customDialog);
                }
                if (autoDismiss){
                    if (customDialog.isShowing()){
                        customDialog.dismiss();
                    }
                }
            }
        });
    }

    private void refreshView() {
        if (!TextUtils.isEmpty(message)){
            messageTv.setText(message);
        }
        // If both a String and a Spanned message are set, the Spanned one wins because it is
        // written second.
        if (!TextUtils.isEmpty(spanned)){
            messageTv.setText(spanned);
        }
        // A button is forced VISIBLE only when it has a label. With an empty or null label it gets
        // a fixed default text and keeps the visibility set in the layout.
        if (!TextUtils.isEmpty(positive)){
            positiveBn.setText(positive);
            positiveBn.setVisibility(View.VISIBLE);
        }else {
            positiveBn.setText("确定");
        }
        if (!TextUtils.isEmpty(negative)){
            negativeBn.setText(negative);
            negativeBn.setVisibility(View.VISIBLE);
        }else {
            negativeBn.setText("取消");
        }
        // The divider between the buttons is made visible only when both labels were supplied.
        if (!TextUtils.isEmpty(positive)&&!TextUtils.isEmpty(negative)){
            columnLineView.setVisibility(View.VISIBLE);
        }
        // A custom view replaces everything ll_content held from the layout, so it takes the place
        // of that layout content.
        if (view!=null){
            ll_content.removeAllViews();
            ll_content.addView(view);
        }
    }


    @Override
    public void show() {
        super.show();

    }
    private void initView() {
        negativeBn=findViewById(R.id.negative);
        positiveBn=findViewById(R.id.positive);
        messageTv=findViewById(R.id.message);
        columnLineView=findViewById(R.id.column_line);
        ll_content=findViewById(R.id.ll_content);
    }

    //设置弹窗内容
    public CustomDialog setView(View view) {
        this.view=view;
        return this;
    }
    public CustomDialog setMessage(String message) {
        this.message=message;
        return this;
    }
    /**
     * Stored apart from the String message and does not clear it. refreshView gives this one
     * priority when both are set.
     */
    public CustomDialog setMessage(Spanned spanned) {
        this.spanned=spanned;
        return this;
    }


    //确定按钮及文字
    public CustomDialog setPositiveButton(String positive,OnPositiveClickListener onPositiveClickListener) {
        this.positive=positive;
        this.onPositiveClickListener=onPositiveClickListener;
        return this;
    }

    public interface OnPositiveClickListener{
        void click(CustomDialog customDialog);
    }
    //取消按钮及文字
    public CustomDialog setNegativeButton(String negative,OnNegativeClickListener onNegativeClickListener) {
        this.negative=negative;
        this.onNegativeClickListener=onNegativeClickListener;
        return this;
    }
    public interface OnNegativeClickListener{
        void click(CustomDialog customDialog);
    }

}
