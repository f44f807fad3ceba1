/*
 * Changes the shop image. initView shows the cached name and image from getUserInfo. A tap opens a
 * single-image picker. The picked file goes through UpFileUtils' token request and upload, and the
 * returned key becomes a full URL. The presenter then saves that URL and answers through
 * showResult. On success the new image is shown, written into the cached USER_INFO and announced
 * on "HomeFragment".
 */
package com.telbenix.tutuyoudian.activity.info;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseObject;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.utils.GlideEngine;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.utils.UpFileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺设置：更换店铺头像（选图、上传，再把地址存到店铺）
 */
public class StoreInfoActivity extends BaseActivity<StoreInfoPresenter, StoreInfoModel> implements StoreInfoContract.View {
    private ImageView ivShopImg;
    /**
     * Set in the upload callback and read in showResult, so showResult uses the URL of the most
     * recent upload.
     */
    private String imageUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_info;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("店铺设置");
        ivShopImg = findViewById(R.id.ivShopImg);
        TextView tvName = findViewById(R.id.tvName);
        BaseObject userInfo = getUserInfo();
        if (userInfo != null) {
            tvName.setText(userInfo.getName());
            // Without a stored path, the image view keeps whatever the layout gives it.
            if (userInfo.getImagePath() != null) {
                Glide.with(this).load(userInfo.getImagePath()).placeholder(R.mipmap.shop_default).into(ivShopImg);
            }
        }
        findViewById(R.id.linearImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });
    }

    private void selectImage() {
        PictureSelector.create((Activity) mContext)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        ArrayList<String> list = new ArrayList<String>();
                        // Only the first item is used, matching maxSelectNum(1).
                        LocalMedia media = result.get(0);
                        // The real path is preferred; the plain path is the fallback when it is
                        // null.
                        list.add(media.getRealPath() != null ? media.getRealPath() : media.getPath());
                        final UpFileUtils upFileUtils = new UpFileUtils(mContext);
                        upFileUtils.getToken(new UpFileUtils.GetTokenCompleteListener() {
                            @Override
                            public void succeed(String host, final String token) {
                                // The upload can only start after the token request succeeds, and
                                // the token is kept for the save request.
                                upFileUtils.upFiles(list, new UpFileUtils.SingleCallBackListener() {
                                    @Override
                                    public void callback(String key) {
                                        // The full address is the upload host constant followed by
                                        // the key the upload returned.
                                        imageUrl = Constants.qinHost + key;
                                        mPresenter.upload(key, token, imageUrl);
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void showResult(BaseBeanResult result) {
        if (result == null) {
            return;
        }
        if (result.getMsg() != null) {
            showShortToast(result.getMsg());
        }
        // The image and the cache change only on code "1"; any other code just shows the message.
        if ("1".equals(result.getCode())) {
            Glide.with(this).load(imageUrl).into(ivShopImg);
            BaseObject userInfo = getUserInfo();
            if (userInfo != null) {
                userInfo.setImagePath(imageUrl);
                // The cached user info is rewritten as JSON so later getUserInfo() calls return
                // the new image path.
                PreferencesUtils.putString(mContext, "USER_INFO", new Gson().toJson(userInfo));
            }
            // The empty event tells subscribers of "HomeFragment" that the shop data changed.
            mRxManager.post("HomeFragment", "");
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Every error message is shown as a toast, unlike the other callbacks here, which do
        // nothing.
        showShortToast(msg);
    }
}
