/*
 * Full-screen dialog that plays one video in a JzvdStd player, reading the video url, title and
 * cover image url from its arguments. The player is set up and the cover loaded with Glide once
 * the view is created. In onStart the window is stretched to full screen on a black background,
 * and onPause releases all playback. Dismissing first hands the step to Jzvd's back handling, so
 * the player can leave its own state before the dialog closes.
 */
package com.telbenix.tutuyoudian.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.telbenix.tutuyoudian.R;

public class VideoLookDialogFragment extends DialogFragment {

    public VideoLookDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_look_dialog, container, true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Arguments must be set before the dialog is shown: a missing key falls back to an empty
        // string, but a null Bundle throws.
        String url = getArguments().getString("url", "");
        String title = getArguments().getString("title", "");
        String coverUrl = getArguments().getString("coverUrl", "");
        JzvdStd jzvdStd = view.findViewById(R.id.jz_video);
        jzvdStd.setUp(url, title);
        Glide.with(getActivity()).load(coverUrl).centerCrop().into(jzvdStd.posterImageView);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if(dialog != null){
            Window window = dialog.getWindow();
            if(window != null){
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    @Override
    public void dismiss() {
        if(Jzvd.backPress()){
            return;
        }
        super.dismiss();
    }
}
