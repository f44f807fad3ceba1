/*
 * Broadcast receiver that reacts to two push-library actions and ignores all others. On
 * registration, it stores the id under preference key "JPUSH_REGISTER_ID". On a custom message, it
 * posts two RxBus events and may play the default notification sound. The message content is never
 * read, so every message triggers the same reactions.
 */
package com.telbenix.tutuyoudian.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;

import com.telbenix.tutuyoudian.baserx.RxBus;
import com.telbenix.tutuyoudian.bean.PushBean;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;

import cn.jpush.android.api.JPushInterface;

/**
 * Push service messages: keeps this install's registration id (sent at login, role switch and shop
 * opening) and announces a new order: the screens reload on "notice", the shop home on "dialog",
 * and the notification sound plays unless the user muted it ("isMute" "1").
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            PreferencesUtils.putString(context, "JPUSH_REGISTER_ID", intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            RxBus.getInstance().post("notice", "");
            // A fresh, empty PushBean carries no data; subscribers learn only that a message
            // arrived.
            RxBus.getInstance().post("dialog", new PushBean());
            if (!"1".equals(PreferencesUtils.getString(context, Constants.isMute))) {
                // create returns null when the sound cannot be prepared, which is why the next
                // line checks for null.
                MediaPlayer player = MediaPlayer.create(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                if (player != null) {
                    // Releases the player once the sound ends, since no other code keeps a
                    // reference to it.
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.start();
                }
            }
        }
    }
}
