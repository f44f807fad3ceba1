/*
 * Shows a bottom sheet with WeChat, QQ and cancel options and reports the user's pick through a
 * callback. Each call to setClickListener inflates a fresh layout, wires three click handlers and
 * shows the sheet at once, so it acts as a show method rather than as a setter. The WeChat and QQ
 * handlers use the listener passed in, call wxClick or qqClick only when that listener is
 * non-null, and always dismiss the sheet afterwards. Cancel only dismisses.
 */
package com.telbenix.tutuyoudian.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.telbenix.tutuyoudian.R;

public class QQorWXBottomSheet {
     private static  ClickListener clickListener;

     public static void setClickListener(Context context, final ClickListener clickListener) {
         QQorWXBottomSheet.clickListener = clickListener;
         // The cast needs an Activity as the context; any other Context type throws
         // ClassCastException.
         View contentView = ((Activity) context).getLayoutInflater().inflate(R.layout.bottom_sheet_enter_applet, null);
         final QMUIBottomSheet qmuiBottomSheet = new QMUIBottomSheet(context);
         qmuiBottomSheet.addContentView(contentView);
         TextView tvWeChat = contentView.findViewById(R.id.tvWeChat);
         TextView tvQQ = contentView.findViewById(R.id.tvQQ);
         TextView tvCancel = contentView.findViewById(R.id.tvCancel);
         tvWeChat.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 if (clickListener != null) {
                     clickListener.wxClick();
                 }
                 qmuiBottomSheet.dismiss();
             }
         });
         tvQQ.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 if (clickListener != null) {
                     clickListener.qqClick();
                 }
                 qmuiBottomSheet.dismiss();
             }
         });
         tvCancel.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 qmuiBottomSheet.dismiss();
             }
         });
         qmuiBottomSheet.show();
     }

     public interface ClickListener {
         void wxClick();
         void qqClick();
     }
}
