/*
 * Shows a full-screen viewer on a black background that pages through the image URLs passed in its
 * arguments, starting at a given index. onViewCreated builds a ViewPager adapter whose pages are
 * zoomable PhotoViews loaded by Glide. Tapping on or beside a photo closes the viewer, and a long
 * press asks whether to save that page's image. onStart then stretches the dialog window to fill
 * the screen.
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
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.photoview.OnOutsidePhotoTapListener;
import com.luck.picture.lib.photoview.PhotoView;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.utils.DownLoadImgUtils;

import java.util.ArrayList;

public class PictureLookDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the viewer layout that holds the ViewPager looked up in onViewCreated.
        View rootView = inflater.inflate(R.layout.fragment_picture_look_dialog, container, true);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Requires an arguments bundle holding an int "position" and a string list "images";
        // getCount reads the list's size.
        int position = getArguments().getInt("position");
        final ArrayList<String> imagesUrl = getArguments().getStringArrayList("images");
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        PagerAdapter pagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return imagesUrl.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are created on demand, each as a new PhotoView whose -1 layout sizes mean
                // MATCH_PARENT, so it fills the page.
                PhotoView photoView = new PhotoView(container.getContext());
                photoView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                Glide.with(getActivity()).load(imagesUrl.get(position)).into(photoView);
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                photoView.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
                    @Override
                    public void onOutsidePhotoTap(ImageView imageView) {
                        dismiss();
                    }
                });
                photoView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Here position is this page's index, not the starting index, because the
                        // instantiateItem parameter hides the local of the same name.
                        CustomDialog customDialog = new CustomDialog(getActivity());
                        customDialog.setMessage("您想要保存图片吗？");
                        customDialog.setNegativeButton("取消", null);
                        customDialog.setPositiveButton("确定", new CustomDialog.OnPositiveClickListener() {
                            @Override
                            public void click(CustomDialog customDialog) {
                                // The saved file is named from the current time in milliseconds,
                                // and the success toast is shown right after the call.
                                DownLoadImgUtils.downLoadImage(getActivity(), imagesUrl.get(position), System.currentTimeMillis() + "");
                                ToastUitl.showShort(getActivity(), "保存成功");
                            }
                        });
                        customDialog.show();
                        // Returning false reports the long press as not consumed.
                        return false;
                    }
                });
                // The page view is added to the container and also returned as the page key, which
                // isViewFromObject and destroyItem rely on.
                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // An identity match works because instantiateItem returns the view itself as the
                // key.
                return view == object;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // Jumps to the requested image only after the adapter is attached, since the pager needs
        // the page count from it.
        viewPager.setCurrentItem(position);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window windowFragment = dialog.getWindow();
            if (windowFragment != null) {
                // -1 by -1 is MATCH_PARENT on both sides, so the dialog window fills the screen
                // over a black background; this is done in onStart, when getDialog already has a
                // window.
                windowFragment.setLayout(-1, -1);
                windowFragment.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            }
        }
    }
}
