/*
 * Shows a pickup-code image fetched from the remote host and lets the user save it. initView sets
 * the title, loads the image with Glide into ivCode, and wires the save row to
 * DownLoadImgUtils.savePicture, which is given that same ImageView rather than the URL.
 */
package com.telbenix.tutuyoudian.activity.getGoodsCode;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.utils.DownLoadImgUtils;

/**
 * 说明:消费者自助提货
 */
public class GetGoodsCodeActivity extends BaseActivity {

    private LinearLayout ll_save;
    private ImageView ivCode;
    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setHeadTitle("消费者自助提货");
        ll_save=findViewById(R.id.ll_save);
        ivCode=findViewById(R.id.ivCode);
        // The URL is the host constant with a fixed file name appended, and Glide fills ivCode
        // asynchronously.
        Glide.with((Context) mContext).load(Constants.qinHost+"tututihuomawentao.jpg").into(ivCode);
        ll_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third argument is a fixed label passed along with the view.
                DownLoadImgUtils.savePicture(mContext, ivCode, "提货码");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_get_goods_code;
    }
}
