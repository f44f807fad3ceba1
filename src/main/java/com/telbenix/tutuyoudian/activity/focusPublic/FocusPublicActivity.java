/*
 * Runs a screen for following an official WeChat account. It shows an account image and offers
 * three actions: a button that sends a WeChat login request with scope snsapi_userinfo, a share
 * board that saves or shares the image as it is drawn, and a step guide. The guide is a five-page
 * ViewPager dialog whose caption and indicator dots follow the selected page, and its own button
 * sends the same request and closes the dialog. onActivityResult forwards results to UMShareAPI,
 * and the class uses no presenter.
 */
package com.telbenix.tutuyoudian.activity.focusPublic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.utils.DownLoadImgUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class FocusPublicActivity extends BaseActivity {
    private QMUIRoundButton qmBtnWeChat;
    private ImageView ivPublic;
    private LinearLayout ll_share;
    private TextView tvLook;

    /**
     * Built from Constants.qinHost plus a file name; the same host prefixes the five guide images
     * below.
     */
    private String imageCode = Constants.qinHost +"1e376670862a94dece91f86c27352a7.jpg";

    @Override
    public void initView() {
        setHeadTitle("  关注公众号");
        qmBtnWeChat = findViewById(R.id.qmBtnWeChat);
        tvLook = findViewById(R.id.tvLook);
        ivPublic = findViewById(R.id.ivPublic);
        ll_share = findViewById(R.id.ll_share);

        // The logo placeholder stays in ivPublic until the remote image loads.
        Glide.with((Context) mContext)
                .load(imageCode).placeholder(R.mipmap.logo)
                .into(ivPublic);
        initListener();
    }

    private void initListener() {
        qmBtnWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a SendAuth request through the WeChat SDK with the given app id. This
                // class handles no reply from it.
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                api.sendReq(req);
            }
        });

        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The board lists WeChat, WeChat Moments and one custom button whose keyword is
                // the second argument of addButton. The click callback below decides what happens,
                // and the final setCallback(null) ignores results.
                new ShareAction((Activity) mContext).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .addButton("保存到手机", "保存到手机", "small_download", "small_download")
                        .setShareboardclickCallback(new ShareBoardlistener() {
                            @Override
                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                // A null share_media means a custom button was tapped. The keyword
                                // is compared with the one given to addButton, and on a match the
                                // image in ivPublic is saved with a caption.
                                if (share_media == null) {
                                    if (snsPlatform.mKeyword.equals("保存到手机")) {
                                        DownLoadImgUtils.savePicture(mContext, ivPublic,"扫码关注兔兔优店服务公众号");
                                    }
                                }else {
                                    // Shares whatever ivPublic currently draws, so if the remote
                                    // image has not loaded yet, the placeholder is shared.
                                    Bitmap bitmap = createViewBitmap(ivPublic);
                                    UMImage imagecontent = new UMImage(mContext, bitmap);
                                    // The image is used as its own thumbnail.
                                    imagecontent.setThumb(imagecontent);
                                    new ShareAction((Activity) mContext).setPlatform(share_media)
                                            .setCallback(null)
                                            .withMedia(imagecontent)
                                            .share();
                                }

                            }
                        }).setCallback(null).open();
            }
        });

        tvLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关注步骤弹框
                List<String> images = new ArrayList<>();
                images.add(Constants.qinHost +"76a388eb226ab8ff95366e4d82e7b1b.png");
                images.add(Constants.qinHost +"b408d38f48e41bd98997a72f7de2dd5.png");
                images.add(Constants.qinHost +"c08a9eeb423f8170bf906c0ace0ecb4.png");
                images.add(Constants.qinHost +"0d583f0fdace4f853eebe36857545b8.png");
                images.add(Constants.qinHost +"b238c3d05c24ecec08969326365a7c7.png");

                View dialog = getLayoutInflater().inflate(R.layout.item_push_banner, null);
                final ViewPager viewPager = dialog.findViewById(R.id.viewPager);
                final TextView btnNext = dialog.findViewById(R.id.tvNext);      //微信授权按钮
                final TextView tvMessage = dialog.findViewById(R.id.tvMessage);

                final List<ImageView> indicatorsList = new ArrayList<>(); //指示器小圆点图片
                ImageView ivIndicator0 = dialog.findViewById(R.id.ivIndicator0);
                ImageView ivIndicator1 = dialog.findViewById(R.id.ivIndicator1);
                ImageView ivIndicator2 = dialog.findViewById(R.id.ivIndicator2);
                ImageView ivIndicator3 = dialog.findViewById(R.id.ivIndicator3);
                ImageView ivIndicator4 = dialog.findViewById(R.id.ivIndicator4);

                indicatorsList.add(ivIndicator0);
                indicatorsList.add(ivIndicator1);
                indicatorsList.add(ivIndicator2);
                indicatorsList.add(ivIndicator3);
                indicatorsList.add(ivIndicator4);
                // Setting the limit to the page count keeps every page attached, so ViewPager
                // never asks to destroy a page, and this adapter does not override destroyItem.
                viewPager.setOffscreenPageLimit(images.size());
                viewPager.setAdapter(new PagerAdapter() {
                    @Override
                    public int getCount() {
                        return images.size();
                    }

                    @Override
                    public Object instantiateItem(ViewGroup container, int position) {
                        // Each page is a new ImageView filled by Glide and added to the container.
                        // The view itself is returned as the page key, which isViewFromObject
                        // compares by identity.
                        ImageView iv = new ImageView(mContext);
                        Glide.with((Context) mContext).load(images.get(position)).into(iv);
                        container.addView(iv);
                        return iv;
                    }

                    @Override
                    public boolean isViewFromObject(View view, Object o) {
                        return view == o;
                    }
                });
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // This runs only when the page changes, so the caption and dot shown for
                        // the first page come from the layout itself.
                        switch (position) {
                            case 0:
                                tvMessage.setText("第一步：微信授权");
                                break;
                            case 1:
                                tvMessage.setText("第二步：点击确认接收");
                                break;
                            case 2:
                                tvMessage.setText("第三步：打开微信，点击服务通知");
                                break;
                            case 3:
                                tvMessage.setText("第四步：点击服务通知里的关注信息");
                                break;
                            case 4:
                                tvMessage.setText("第五步：点击关注公众号，操作完成");
                                break;
                        }
                        // All dots are reset before one is highlighted; moving to position 2 marks
                        // dot 2 as selected and dots 0, 1, 3 and 4 as normal.
                        for (int i = 0; i < indicatorsList.size(); i++) {
                            indicatorsList.get(i).setImageResource(R.mipmap.indicator_normal);
                        }
                        indicatorsList.get(position).setImageResource(R.mipmap.indicator_selected);
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setView(dialog);
                // show() returns the built dialog, which is kept so the next button can close it.
                final Dialog dialog_focus = builder.show();

                //微信授权
                btnNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the same login request as qmBtnWeChat, then dismisses the guide.
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_demo_test";
                        api.sendReq(req);
                        dialog_focus.dismiss();
                    }
                });
            }
        });
    }

    public Bitmap createViewBitmap(View v) {
        // Uses the view's current laid-out size; a view with zero width or height would make
        // createBitmap throw IllegalArgumentException. Here it is only called from a share click,
        // after the view is on screen.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the share SDK see results from the screens it opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_focus_public;
    }

    @Override
    public void initPresenter() {

    }
}
