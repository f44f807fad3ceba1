/*
 * Collects and submits a live-stream application: title, anchor nickname, WeChat ID, start and end
 * times, a comment toggle, and uploaded cover and background images. On start it either pre-fills
 * the form from a JSON "object" extra or asks the presenter for default images, which arrive back
 * in showLiveDefaultImageResult. The image pickers upload a cropped file and store the resulting
 * URL in coverImageUrl or shareImageUrl, which the preview frames and the submit step read. The
 * end-time picker depends on the start-time text, so the start time must be chosen first. Submit
 * re-checks every rule, confirms in a dialog, and calls the presenter; showList handles the reply.
 */
package com.telbenix.tutuyoudian.activity.applyLive;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.ShareWebActivity;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseObject;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.utils.AppletUtils;
import com.telbenix.tutuyoudian.utils.BitmapUtil;
import com.telbenix.tutuyoudian.utils.DownLoadImgUtils;
import com.telbenix.tutuyoudian.utils.GlideEngine;
import com.telbenix.tutuyoudian.utils.UpFileUtils;
import com.telbenix.tutuyoudian.widget.CustomTimePicker;
import com.telbenix.tutuyoudian.widget.ToastUitl;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Screen that acts as the View in the apply-live contract; mPresenter and mModel come from
 * BaseActivity and are wired in initPresenter before any request is made.
 */
public class ApplyLiveActivity extends BaseActivity<ApplyLivePresenter, ApplyLiveModel> implements ApplyLiveContract.View {
    private Button btn_apply;
    //申请直播
    private EditText et_liveTitle;
    private EditText et_liveName;
    private EditText et_weChatId;
    private LinearLayout ll_startTime;
    private LinearLayout ll_endTime;
    private TextView tvStartTime;
    private TextView tvEndTime;
    /**
     * Created in initView after the form is filled; the upload callbacks of both image pickers use
     * it, so those clicks rely on initView having run.
     */
    private UpFileUtils upFileUtils;

    private ImageView ivCoverPhoto;
    private ImageView ivSharePhoto;
    //直播教程
    private ImageView ivLiveTeaching;
    private ImageView ivWechatTeaching;
    private Button btn_liveCode;
    private LinearLayout llWechatTeaching;

    private ImageView ivBackgroundPreview;
    private ImageView ivCoverPreview;

    private FrameLayout frameLayoutCoverPreview;
    private FrameLayout frameLayoutBackgroundPreview;

    /**
     * Both URLs hold either a raw path from a pre-filled object, a default from the presenter, or
     * Constants.qinHost plus an uploaded path; they go unchanged into the apply request, and null
     * means no image of that kind is set.
     */
    private String coverImageUrl;
    private String shareImageUrl;

    private Switch switch_comment;

    /**
     * Keeps this default when the user's create time can't be parsed; otherwise it becomes the
     * four-digit year, e.g. "2019-05-03" gives "2019".
     */
    private String createTime = "2000";
    //教程地址
    private String url = "https://management.shop.example//mp/fuwenben.html?id=297e5e0e6e3b64ad016e3b5443r2343534";
    private String liveCode = Constants.qinHost + "2b46286eee513027b30d54712148361.jpg";  // 二维码图片

    /**
     * 21600000 ms is 6 hours, matching start_msg; a start time must be at least this far after the
     * current time.
     */
    private long startTime_diff = 21600000;
    private String start_msg = "选择时间必须在6小时之后";

    /**
     * 1800000 ms is 30 minutes (end_msg) and liveMaxTime 43200000 ms is 12 hours, the shortest and
     * longest allowed live duration.
     */
    private long liveMinTime = 1800000;
    private long liveMaxTime = 43200000;
    private String end_msg = "直播时间不能小于30分钟";

    /**
     * Shared parser for the time labels; DateFormat.parse(String) stops once the pattern is
     * matched, so the ":00" appended to the label text is ignored, e.g. "2024-01-02 20:30:00"
     * reads as 20:30.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_live;
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
    }


    /**
     * Hands this view and the model to the presenter; mPresenter calls in initView depend on this
     * having been done first.
     */
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("申请直播");
        et_liveTitle = (EditText) findViewById(R.id.et_liveTitle);   //标题
        et_liveName = (EditText) findViewById(R.id.et_liveName);     //直播昵称
        et_weChatId = (EditText) findViewById(R.id.et_weChatId);
        btn_apply = (Button) findViewById(R.id.btn_apply);
        ll_endTime = (LinearLayout) findViewById(R.id.ll_endTime);
        ll_startTime = (LinearLayout) findViewById(R.id.ll_startTime);
        tvStartTime = (TextView) findViewById(R.id.tvStartTime);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        ivCoverPhoto = (ImageView) findViewById(R.id.ivCoverPhoto);
        ivSharePhoto = (ImageView) findViewById(R.id.ivSharePhoto);
        ivLiveTeaching = (ImageView) findViewById(R.id.ivLiveTeaching);
        ivWechatTeaching = (ImageView) findViewById(R.id.ivWechatTeaching);
        btn_liveCode = (Button) findViewById(R.id.btn_liveCode);
        llWechatTeaching = (LinearLayout) findViewById(R.id.llWechatTeaching);

        ivBackgroundPreview = (ImageView) findViewById(R.id.ivBackgroundPreview);
        ivCoverPreview = (ImageView) findViewById(R.id.ivCoverPreview);

        frameLayoutCoverPreview = findViewById(R.id.frameLayoutCoverPreview);
        frameLayoutBackgroundPreview = findViewById(R.id.frameLayoutBackgroundPreview);

        switch_comment = findViewById(R.id.switch_comment);

        // An "object" extra means editing an existing entry: its JSON is turned into a BaseObject
        // and copied into the form, and the default-image request is skipped so it can't overwrite
        // those images.
        if (getIntent().hasExtra("object")) {
            BaseObject object = new Gson().fromJson(getIntent().getStringExtra("object"), BaseObject.class);
            initData(object);
        } else {
            mPresenter.getLiveDefaultImageResult();
        }


        upFileUtils = new UpFileUtils(mContext);

        /**
         * 主播认证教程
         */
        setToolBarViewStubText("主播认证").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShareWebActivity.class);
                intent.putExtra("title", "主播认证");
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });

        // Reads the user's create time as "yyyy-MM-dd" and keeps only the year in createTime; on a
        // ParseException the field keeps "2000".
        BaseObject userInfo = this.getUserInfo();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy", Locale.getDefault());
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");//日期格式
        Date date = null;
        try {
            Log.i("xxxxxx", "userInfo.getCreateTime() = " + userInfo.getCreateTime());
            // Extra text after the date part, such as a time of day, is ignored by parse, so
            // "2019-05-03 10:00:00" still gives 2019.
            date = formatter1.parse(userInfo.getCreateTime());
            createTime = formatter.format(date);
            Log.i("xxxxxx", "createTime = " + createTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        initListener();
    }

    /**
     * Copies the fields that are non-null into the form; each image is shown both in its picker
     * and in its preview frame.
     */
    private void initData(BaseObject object) {
        if (object.getCoverImage() != null) {
            // A value containing "http" is loaded as is; anything else is treated as a relative
            // path and prefixed with the management host. Only the display gets the prefix:
            // coverImageUrl keeps the raw value that is later sent back.
            Glide.with(mContext).load(object.getCoverImage().contains("http") ? object.getCoverImage() : "https://management.shop.example/" + object.getCoverImage()).centerCrop().into(ivCoverPreview);
            Glide.with(mContext).load(object.getCoverImage().contains("http") ? object.getCoverImage() : "https://management.shop.example/" + object.getCoverImage()).centerCrop().into(ivCoverPhoto);
            coverImageUrl = object.getCoverImage();
        }

        if (object.getBackgroundImage() != null) {
            Glide.with(mContext).load(object.getBackgroundImage().contains("http") ? object.getBackgroundImage() : "https://management.shop.example/" + object.getBackgroundImage()).centerCrop().into(ivBackgroundPreview);
            Glide.with(mContext).load(object.getBackgroundImage().contains("http") ? object.getBackgroundImage() : "https://management.shop.example/" + object.getBackgroundImage()).centerCrop().into(ivSharePhoto);
            // Same rule as the cover: the background is shown with the host prefix when relative,
            // while shareImageUrl keeps the raw value.
            shareImageUrl = object.getBackgroundImage();
        }
        if (object.getTitle() != null) et_liveTitle.setText(object.getTitle());
        if (object.getAnchorName() != null) et_liveName.setText(object.getAnchorName());
        if (object.getWechatID() != null) et_weChatId.setText(object.getWechatID());
    }

    /**
     * Registers every click handler on the form; called once at the end of initView after all
     * views are found.
     */
    private void initListener() {
        /**
         * 开始时间
         */
        ll_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's earliest selectable moment is now + 6 h + 1 min, so the first value
                // it offers already meets the 6-hour rule; there is no upper bound (null).
                Calendar selectedDate = Calendar.getInstance();
                Date nowdate = new Date(System.currentTimeMillis() + startTime_diff + 60 * 1000);
                selectedDate.setTime(nowdate);
                CustomTimePicker mTimePicker = new CustomTimePicker(mContext);
                mTimePicker.setDate(nowdate);
                mTimePicker.getTimePickerBuilder().setRangDate(selectedDate, null);
                //年月日时分秒 的显示与否，不设置则默认全部显示
                mTimePicker.getTimePickerBuilder().setType(new boolean[]{false, true, true, true, true, false});
                // The year column and seconds are hidden, so only month, day, hour and minute are
                // picked.
                mTimePicker.setSubmitClickListener(new CustomTimePicker.SubmitClickListener() {
                    @Override
                    public void click(Date date, String dateStr, View v) {
                        // Checked again against the current time at submit, since the clock keeps
                        // running while the picker is open: a choice made at exactly now + 6 h
                        // that is confirmed a minute later is rejected with start_msg.
                        Date nowdatenew = new Date(System.currentTimeMillis());
                        if (date.getTime() - nowdatenew.getTime() >= startTime_diff) {
                            // Seconds are appended as ":00" so the label matches the "yyyy-MM-dd
                            // HH:mm:ss" pattern used at submit.
                            tvStartTime.setText(dateStr + ":00");
                        } else {
                            ToastUitl.showLong(mContext, start_msg);
                        }
                    }
                });
                mTimePicker.build();
                mTimePicker.show();

            }
        });

        /**
         * 结束时间
         */
        ll_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end picker's range is built from the start label, so an empty start time
                // stops here with a toast.
                if (tvStartTime.getText().toString().trim().equals("")) {
                    ToastUitl.showShort(mContext, "请先选择开始时间");
                    return;
                }
                // Both calendars default to now; if the start label fails to parse they stay
                // there, giving an empty now-to-now range.
                Calendar selectedDate = Calendar.getInstance();
                Calendar selectedDateend = Calendar.getInstance();
                try {
                    // Allowed end range is start to start + 12 h, e.g. a 20:30 start allows ends
                    // up to 08:30 the next day.
                    Date startDate = sdf.parse(tvStartTime.getText().toString().trim());
                    selectedDate.setTime(startDate);
                    selectedDateend.setTime(new Date(startDate.getTime() + liveMaxTime));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                CustomTimePicker mTimePicker = new CustomTimePicker(mContext);
                // The range enforces the 12-hour maximum; the 30-minute minimum is only checked
                // when the choice is submitted.
                mTimePicker.getTimePickerBuilder().setRangDate(selectedDate, selectedDateend);
                //年月日时分秒 的显示与否，不设置则默认全部显示
                mTimePicker.getTimePickerBuilder().setType(new boolean[]{false, true, true, true, true, false});
                mTimePicker.setSubmitClickListener(new CustomTimePicker.SubmitClickListener() {
                    @Override
                    public void click(Date date, String dateStr, View v) {
                        try {
                            String startDate = tvStartTime.getText().toString().trim();
                            Date startDate2 = sdf.parse(startDate);
                            // The start is read again at confirm time because the start label may
                            // have changed; e.g. a 20:30 start rejects 20:50 (20 min) and accepts
                            // 21:00 (30 min).
                            if (date.getTime() - startDate2.getTime() >= liveMinTime) {
                                tvEndTime.setText(dateStr + ":00");
                            } else {
                                ToastUitl.showLong(mContext, end_msg);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
                mTimePicker.build();
                mTimePicker.show();

            }
        });

        /**
         * 直播封面
         */
        ivCoverPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the gallery for one image, cropped to 5:4, then uploads the crop and
                // stores its URL as the cover.
                PictureSelector.create((Activity) mContext)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isEnableCrop(true)
                        .withAspectRatio(5, 4)
                        .maxSelectNum(1)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                // Uses the cropped file path rather than the original; with
                                // maxSelectNum(1) the list holds at most one path.
                                ArrayList<String> listPath = new ArrayList<>();
                                for (int i = 0; i < result.size(); i++) {
                                    String cutPath = result.get(i).getCutPath();
                                    listPath.add(cutPath);
                                }
                                // Upload needs a token first, so upFiles only runs inside the
                                // token callback; the two token values are not used here.
                                upFileUtils.getToken(new UpFileUtils.GetTokenCompleteListener() {
                                    @Override
                                    public void succeed(String token1, String token2) {
                                        upFileUtils.upFiles(listPath, new UpFileUtils.SingleCallBackListener() {
                                            @Override
                                            public void callback(String path) {
                                                // The returned path is relative to
                                                // Constants.qinHost; the full URL is kept for the
                                                // request and shown in both the picker and the
                                                // preview.
                                                coverImageUrl = Constants.qinHost + path;
                                                Glide.with(mContext).load(coverImageUrl).centerCrop().into(ivCoverPhoto);
                                                Glide.with(mContext).load(coverImageUrl).centerCrop().into(ivCoverPreview);
                                            }
                                        });
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {
                                // 取消
                            }
                        });

            }
        });
        /**
         * 直播背景
         */
        ivSharePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pick, crop and upload flow as the cover, but with a 1080:1920 crop, which
                // is 9:16 portrait.
                PictureSelector.create((Activity) mContext)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isEnableCrop(true)
                        .withAspectRatio(1080, 1920)
                        .maxSelectNum(1)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                ArrayList<String> listPath = new ArrayList<>();
                                for (int i = 0; i < result.size(); i++) {
                                    String cutPath = result.get(i).getCutPath();
                                    listPath.add(cutPath);
                                }
                                upFileUtils.getToken(new UpFileUtils.GetTokenCompleteListener() {
                                    @Override
                                    public void succeed(String token1, String token2) {
                                        upFileUtils.upFiles(listPath, new UpFileUtils.SingleCallBackListener() {
                                            @Override
                                            public void callback(String path) {
                                                // Stores the full uploaded URL as the background and
                                                // refreshes both the picker image and its preview.
                                                shareImageUrl = Constants.qinHost + path;
                                                Glide.with(mContext).load(shareImageUrl).centerCrop().into(ivSharePhoto);
                                                Glide.with(mContext).load(shareImageUrl).centerCrop().into(ivBackgroundPreview);
                                            }
                                        });
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {
                                // 取消
                            }
                        });
            }
        });

        /**
         * 申请直播
         */
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All values are read at tap time and trimmed; the same locals are captured by the
                // confirm dialog below, so later edits don't change what is sent.
                String title = et_liveTitle.getText().toString().trim();
                String anchorName = et_liveName.getText().toString().trim();
                String weChatId = et_weChatId.getText().toString().trim();
                String startTime = tvStartTime.getText().toString().trim();
                String endTime = tvEndTime.getText().toString().trim();
                // Lengths use textUnderMax's weights (ASCII 1, other 2): a title must weigh 6 to
                // 34, so 3 to 17 Chinese characters, or 6 to 34 ASCII letters.
                if (!textUnderMax(title, 34)) {
                    showShortToast("标题不能超过34个字符");
                    return;
                }else if(textUnderMax(title, 5)){
                    showShortToast("标题不能低于6个字符");
                    return;
                }
                // Nickname must weigh 4 to 30, e.g. 2 Chinese characters (weight 4) pass while
                // "abc" (weight 3) is rejected.
                if (!textUnderMax(anchorName, 30)) {
                    showShortToast("主播昵称不能超过30个字符");
                    return;
                }else if(textUnderMax(anchorName, 3)){
                    showShortToast("主播昵称不能低于4个字符");
                    return;
                }
                if(TextUtils.isEmpty(title)){
                    showShortToast("请输入标题");
                    return;
                }
                if(TextUtils.isEmpty(anchorName)){
                    showShortToast("请输入昵称");
                    return;
                }
                if(TextUtils.isEmpty(weChatId)){
                    showShortToast("请输入微信账号");
                    return;
                }
                if(TextUtils.isEmpty(startTime)){
                    showShortToast("请输入开始时间");
                    return;
                }
                if(TextUtils.isEmpty(endTime)){
                    showShortToast("请输入结束时间");
                    return;
                }
                // The time labels are re-validated here because the current time has moved on
                // since they were picked; a start now under 6 hours away, a duration under 30
                // minutes or one over 12 hours stops the submit.
                try {
                    SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date startTiemD = formatter1.parse(startTime);
                    Date endTiemD = formatter1.parse(endTime);
                    Date nowdateend = new Date(System.currentTimeMillis());
                    // Worked case: now 14:00, start 20:30 gives 6.5 h, which passes; if the screen
                    // sat open until 14:31 it falls to 5 h 59 min and is rejected.
                    if (startTiemD.getTime() - nowdateend.getTime() < startTime_diff) {
                        showShortToast(start_msg);
                        return;
                    }
                    if (endTiemD.getTime() - startTiemD.getTime() < liveMinTime) {
                        showShortToast(end_msg);
                        return;
                    }
                    if (endTiemD.getTime() - startTiemD.getTime() > liveMaxTime) {
                        showShortToast("直播时间不能超过12小时");
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The two images must be set together or not at all: one without the other stops
                // with a toast, while both null lets the request go on with null URLs.
                if (coverImageUrl != null) {
                    if (shareImageUrl == null) {
                        ToastUitl.showLong(mContext, "请上传直播背景图");
                        return;
                    }
                } else {
                    if (shareImageUrl != null) {
                        ToastUitl.showLong(mContext, "请上传直播封面图");
                        return;
                    }
                }

                AlertDialog alertDialog;
                // Submission waits for confirmation that the anchor's WeChat ID is verified; the
                // negative button opens a mini program instead of submitting.
                alertDialog = new AlertDialog.Builder(mContext)
                        .setTitle("提示")
                        .setMessage("请确认该主播微信号已完成微信认证")
                        .setPositiveButton("已认证提交申请", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The comment switch is sent as "1" when on and "0" when off.
                                String context = switch_comment.isChecked() ? "1" : "0";
                                dialog.dismiss();
                                // The first argument is always an empty string here; the reply
                                // arrives in showList.
                                mPresenter.getApplyLive("", title, anchorName, weChatId, startTime, endTime,
                                        context, coverImageUrl, shareImageUrl);
                            }
                        })
                        .setNegativeButton("去认证", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens a mini program by its id; nothing is submitted from this
                                // button.
                                AppletUtils.getInstance(mContext).enterWXApplet("gh_xxxxxxxxxxxx", null);
                            }
                        })
                        .create();
                alertDialog.show();
            }
        });
        /**
         * 直播教程
         */
        ivLiveTeaching.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the live application tutorial page in ShareWebActivity using the same
                // title and url extras as the anchor tutorial.
                Intent intent = new Intent(mContext, ShareWebActivity.class);
                intent.putExtra("title", "兔兔直播申请教程");
                intent.putExtra("url", "https://management.shop.example//mp/fuwenben.html?id=297e5e0e6e3b64ad016e3b5443r34r3");
                startActivity(intent);
            }
        });

        llWechatTeaching.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShareWebActivity.class);
                intent.putExtra("title", "获取微信号");
                intent.putExtra("url", "https://management.shop.example//mp/fuwenben.html?id=297e5e0e6e3b64ad016e3b544344325");
                startActivity(intent);
            }
        });

        btn_liveCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two-step bottom sheet: the first offers entering the mini program or sharing;
                // sharing opens a second sheet with the live code image and a share button.
                View view1 = getLayoutInflater().inflate(R.layout.item_pop_live_apply, null);
                LinearLayout llEnterApplet = view1.findViewById(R.id.ll_enterApplet);
                LinearLayout llShare = view1.findViewById(R.id.ll_share);

                QMUIBottomSheet qmuiBottomSheet = new QMUIBottomSheet(mContext);
                qmuiBottomSheet.addContentView(view1);
                qmuiBottomSheet.show();

                llEnterApplet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        qmuiBottomSheet.dismiss();
                        AppletUtils.getInstance(mContext).enterWXApplet("gh_xxxxxxxxxxxx", null);
                    }
                });

                llShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        qmuiBottomSheet.dismiss();

                        // The second sheet loads liveCode into its own image view; both the save
                        // and share paths below read that view, so they use whatever Glide has
                        // drawn into it by then.
                        View view2 = getLayoutInflater().inflate(R.layout.item_pop_live_apply2, null);
                        ImageView imageView = view2.findViewById(R.id.imageView);
                        Glide.with(mContext).load(liveCode).into(imageView);
                        QMUIRoundButton qmBtnShare = view2.findViewById(R.id.qmBtnShare);

                        QMUIBottomSheet qmuiBottomSheet2 = new QMUIBottomSheet(mContext);
                        qmuiBottomSheet2.addContentView(view2);
                        qmuiBottomSheet2.show();

                        qmBtnShare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                qmuiBottomSheet2.dismiss();
                                // Share board lists WeChat chat and moments plus a custom "save to
                                // phone" button; the callback tells them apart by the platform
                                // value.
                                new ShareAction((Activity) mContext).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                                        .addButton("保存到手机", "保存到手机", "small_download", "small_download")
                                        .setShareboardclickCallback(new ShareBoardlistener() {
                                            @Override
                                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA platform) {
                                                // Custom buttons arrive with a null platform, so the
                                                // save button is recognised by its keyword and the
                                                // shown image is saved to the device.
                                                if (platform == null) {
                                                    if (snsPlatform.mKeyword.equals("保存到手机")) {
                                                        DownLoadImgUtils.savePicture(mContext, imageView, "直播码");
                                                    }
                                                } else {
                                                    // For a real platform the image view is turned into
                                                    // a bitmap, used both as image and thumbnail, and
                                                    // shared to the chosen platform with no result
                                                    // callback.
                                                    Bitmap bitmap = BitmapUtil.createViewBitmap(imageView);
                                                    UMImage image = new UMImage(mContext, bitmap);
                                                    image.setThumb(image);
                                                    new ShareAction((Activity) mContext)
                                                            .setPlatform(platform).setCallback(null).withMedia(image).share();
                                                }
                                            }
                                        }).setCallback(null).open();
                            }
                        });
                    }
                });
            }
        });

        /**
         * 预览封面图
         */
        frameLayoutCoverPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inflates a new dialog layout each time; the local ivCoverPreview shadows the
                // field and belongs to this dialog only.
                View view = getLayoutInflater().inflate(R.layout.item_dialog_coverpreview, null);
                ImageView ivCoverPreview = view.findViewById(R.id.ivCoverPreview);
                // With no cover set the dialog still opens, showing the layout's empty image view.
                if (coverImageUrl != null) {
                    Glide.with(mContext).load(coverImageUrl).centerCrop().into(ivCoverPreview);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.TransparentDialog);
                builder.setView(view);
                Dialog dialog = builder.show();
                // Tapping anywhere on the dialog content closes it.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
        /**
         * 预览背景图
         */
        frameLayoutBackgroundPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same full-screen preview as the cover, using shareImageUrl in a freshly inflated
                // layout.
                View view = getLayoutInflater().inflate(R.layout.item_dialog_backgroundpreview, null);
                ImageView ivBackgroundPreview = view.findViewById(R.id.ivBackgroundPreview);
                if (shareImageUrl != null) {
                    Glide.with(mContext).load(shareImageUrl).centerCrop().into(ivBackgroundPreview);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.TransparentDialog);
                builder.setView(view);
                Dialog dialog = builder.show();
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });


    }

    // Counts ASCII chars as 1 and others as 2; true if the total does not exceed max (or input is empty)
    private boolean textUnderMax(String input, int max) {
        if (TextUtils.isEmpty(input)) return true;
        // Example: "ab中" weighs 1 + 1 + 2 = 4, so textUnderMax("ab中", 5) is true and
        // textUnderMax("ab中", 3) is false.
        int n = 0;
        for (int i = 0; i < input.length(); i++) {
            if (input.charAt(i) < 128)
                n++;
            else
                n = n + 2;
        }
        return n <= max;
    }

    @Override
    public void showList(BaseBeanResult result) {
        try {
            // Shows the server message whenever one is present, for success and failure alike.
            if (result != null && result.getMsg() != null) {
                ToastUitl.showShort(mContext, result.getMsg());
            }
            // Code "1" means success: the screen closes and an event tagged "FragmentMylive" is
            // posted on mRxManager; any other code leaves the form open for another try.
            if ("1".equals(result.getCode())) {
                finish();
                mRxManager.post("FragmentMylive", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLiveDefaultImageResult(BaseBeanResult result) {
        try {
            // Reached only when no "object" extra was given; each default is applied only if
            // non-null and fills the stored URL plus its preview frame, not the picker image.
            if (result != null && result.getData() != null && result.getData().getObject() != null) {
                if (result.getData().getObject().getBackgroundImage() != null) {
                    shareImageUrl = result.getData().getObject().getBackgroundImage();
                    // The default URL is used as is, without the host prefix initData adds to
                    // relative paths, and without centerCrop.
                    Glide.with(mContext).load(shareImageUrl).into(ivBackgroundPreview);
                }
                if (result.getData().getObject().getCoverImage() != null) {
                    coverImageUrl = result.getData().getObject().getCoverImage();
                    Glide.with(mContext).load(coverImageUrl).into(ivCoverPreview);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
