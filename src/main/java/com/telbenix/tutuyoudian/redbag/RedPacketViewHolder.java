/*
 * Drives the red packet views through a closed, spinning and opened sequence. setData shows a
 * closed packet, the open button starts an endless spin and notifies the listener, and getMoney
 * stops the spin and swaps the button for the amount. Closing also stops the spin before
 * notifying. The caller supplies the inflated view and calls getMoney once the amount is known.
 */
package com.telbenix.tutuyoudian.redbag;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbenix.tutuyoudian.R;

/**
 * Binds the views of R.layout.dialog_red_packet. Tapping the open button spins it and reports
 * onOpenClick; getMoney then shows the amount in place of the button.
 */
public class RedPacketViewHolder {

    private ImageView ivClose;
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvMsg;
    private TextView tvOpen;
    private TextView tvMoney;
    /**
     * Non-null only while a spin is running; stopAnim clears it.
     */
    private ObjectAnimator mAnimator;
    /**
     * May stay null; every click checks it before use.
     */
    private OnRedPacketDialogClickListener mListener;

    public RedPacketViewHolder(Context context, View view) {
        ivClose = view.findViewById(R.id.ivClose);
        ivAvatar = view.findViewById(R.id.ivAvatar);
        tvName = view.findViewById(R.id.tvName);
        tvMsg = view.findViewById(R.id.tvMsg);
        tvOpen = view.findViewById(R.id.tvOpen);
        tvMoney = view.findViewById(R.id.tvMoney);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the spin first, so a closed dialog never leaves an animator running.
                stopAnim();
                if (mListener != null) {
                    mListener.onCloseClick();
                }
            }
        });
        tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps during a spin are ignored, so the listener gets one onOpenClick
                // per spin.
                if (mAnimator != null && mAnimator.isRunning()) {
                    return;
                }
                startAnim();
                if (mListener != null) {
                    mListener.onOpenClick();
                }
            }
        });
    }

    /**
     * Shows a closed packet from the given sender.
     */
    public void setData(RedPacketEntity entity) {
        ivAvatar.setImageResource(entity.avatar);
        tvName.setText(entity.name);
        tvMsg.setText(entity.remark);
        // Resets a reused holder to the closed state, hiding any amount left from an earlier
        // packet.
        tvMoney.setVisibility(View.GONE);
        tvOpen.setVisibility(View.VISIBLE);
    }

    public void setOnRedPacketDialogClickListener(OnRedPacketDialogClickListener listener) {
        mListener = listener;
    }

    /**
     * Shows the opened packet's amount, e.g. "8.88元".
     */
    public void getMoney(String money) {
        // Stops the spin before swapping views, so the hidden button is also back at rotation 0.
        stopAnim();
        tvOpen.setVisibility(View.GONE);
        tvMoney.setText(money + "元");
        tvMoney.setVisibility(View.VISIBLE);
    }

    private void startAnim() {
        // Turns the button a full circle around its vertical axis every 800 ms and repeats until
        // cancelled.
        mAnimator = ObjectAnimator.ofFloat(tvOpen, "rotationY", 0f, 360f);
        mAnimator.setDuration(800);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.start();
    }

    /**
     * Works whether or not a spin is running. Resetting the rotation keeps a cancelled spin from
     * leaving the button half-turned.
     */
    public void stopAnim() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        tvOpen.setRotationY(0f);
    }
}
