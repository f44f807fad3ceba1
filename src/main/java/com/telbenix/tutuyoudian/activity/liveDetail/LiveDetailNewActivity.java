/*
 * Shows one live room's details and its goods list, lets the user add, edit and delete goods, and
 * offers sharing and mini-program entry points that depend on the room's review and live status.
 * initView reads the room id from a JSON intent extra and asks the presenter for the detail. The
 * presenter answers through showGetLiveDetail, which stores the room in the field object, renders
 * it via initData and fills the adapter. Adding goods goes to a picker activity for a result,
 * comes back through onActivityResult to an edit dialog, and ends in addLiveGoods, whose callback
 * re-fetches the whole detail. Deleting relies on clickPosition, set by the latest row click, to
 * remove the row locally once the server reports success.
 */
package com.telbenix.tutuyoudian.activity.liveDetail;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.applyLive.ApplyLiveActivity;
import com.telbenix.tutuyoudian.activity.goodsLibrary.GoodsLibraryActivity;
import com.telbenix.tutuyoudian.activity.killHistory.KillHistoryActivity;
import com.telbenix.tutuyoudian.activity.liveDetail.adapter.LiveGoodsListAdapter;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.bean.BaseObject;
import com.telbenix.tutuyoudian.utils.AppletUtils;
import com.telbenix.tutuyoudian.utils.BitmapUtil;
import com.telbenix.tutuyoudian.utils.DownLoadImgUtils;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.utils.RegularUtils;
import com.telbenix.tutuyoudian.utils.StatusBarUtil;
import com.telbenix.tutuyoudian.widget.CustomDialog;
import com.telbenix.tutuyoudian.widget.ToastUitl;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * 直播详情页面
 */

public class LiveDetailNewActivity extends BaseActivity<LiveDetailNewPresenter, LiveDetailNewModel> implements LiveDetailNewContract.View {

    private ImageView ivLeft;
    private ImageView ivBackground;
    private TextView tvLiveTitle;
    private TextView tvLiveName;
    private TextView tvWeChatId;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private CardView cardViewAddGoods;
    private RecyclerView recyclerView;
    private QMUIRoundButton qmBtnStatus;
    private QMUIRoundButton qmBtnShare;

    private LiveGoodsListAdapter liveGoodsListAdapter;
    /**
     * Room id taken from the launching intent and passed to every presenter call that targets this
     * room. It stays null when the extra carries none, and then no detail is requested in initView
     * or after a 666 result.
     */
    private String broadcastId;
    /**
     * Room detail from the last successful getLiveDetail response. It is null until that response
     * arrives, and the share buttons read its review status, live status, room id and cover image
     * from it.
     */
    private BaseObject object;
    /**
     * Row index of the latest child click in the goods list. The delete confirmation and
     * showDeleteLiveGoods both read it, so it must still point at the same row when the delete
     * response arrives.
     */
    private int clickPosition;
    /**
     * Image address of the live code. Glide loads it into the share sheet, and the loaded view is
     * rendered to a bitmap when the code is shared.
     */
    private String liveCode = "https://static.example/2b46286eee513027b30d54712148361.jpg";
    private TextView tvEmpty;
    private CardView cardVieCertification;
    private QMUIRoundButton qmBtnShareLive;
    /**
     * Prefix of the mini-program share title. Only initData's 101 (live) and 102 (not started)
     * branches assign it.
     */
    private String shareTitle;
    private RelativeLayout toolbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_detail_new;
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    public void initPresenter() {
        // Wires the presenter to this view and the model, so its results come back through the
        // show callbacks below.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        StatusBarUtil.setTransparent2(this);

        ivLeft = findViewById(R.id.ivLeft);
        ivBackground = findViewById(R.id.ivBackground);
        tvLiveTitle = findViewById(R.id.tvLiveTitle);
        tvLiveName = findViewById(R.id.tvLiveName);
        tvWeChatId = findViewById(R.id.tvWeChatId);
        tvStartTime = findViewById(R.id.tvStartTime);
        tvEndTime = findViewById(R.id.tvEndTime);
        toolbar = findViewById(R.id.toolbar);
        cardViewAddGoods = findViewById(R.id.cardViewAddGoods);
        recyclerView = findViewById(R.id.recyclerView);
        qmBtnStatus = findViewById(R.id.qmBtnStatus);
        qmBtnShare = findViewById(R.id.qmBtnShare);
        tvEmpty = findViewById(R.id.tvEmpty);
        cardVieCertification = findViewById(R.id.cardVieCertification);
        qmBtnShareLive = findViewById(R.id.qmBtnShareLive);

        //设置透明度
        QMUIRoundButtonDrawable buttonDrawable = (QMUIRoundButtonDrawable) qmBtnShareLive.getBackground();
        // Drawable alpha runs from 0 to 255, so 50 leaves the share-live button background at
        // about a fifth of full opacity.
        buttonDrawable.setAlpha(50);

        //修改顶部栏距离
        toolbar.setPadding(0, StatusBarUtil.getStatusBarHeight(mContext), 0, 0);

        //获取传递过来的直播间id
        Gson gson = new Gson();
        // The caller passes its list item as a JSON string under baseList; only its broadcast id
        // is used here, and the detail fetch starts only when that id is present.
        BaseList data = gson.fromJson(getIntent().getStringExtra("baseList"), BaseList.class);
        if (data.getBroadcastId() != null) {
            broadcastId = data.getBroadcastId();
            mPresenter.getLiveDetail(broadcastId);
        }

        //初始化 RecyclerView
        liveGoodsListAdapter = new LiveGoodsListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(liveGoodsListAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        initListener();

    }

    private void initListener() {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //分享按钮
        qmBtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only after a detail has loaded. With review passed and the room live or not
                // yet started, it opens the mini-program room page. With review refused, it
                // reopens the application form. Every other status does nothing, matching the
                // labels initData puts on this button.
                if (object != null && object.getApplyStatus() != null) {
                    if ("1".equals(object.getApplyStatus())) {
                        if (object.getLiveStatus() != null) {
                            if (object.getLiveStatus().equals("101")) { //直播中
                                // Both live-status branches build the same path from the stored
                                // SHOP_ID preference, type=1 and the room id.
                                AppletUtils.getInstance(mContext).enterTutuWXApplet("/pages/index/index?shopId=" + PreferencesUtils.getString(mContext, "SHOP_ID") + "&type=1&roomId=" + object.getRoomId());
                            } else if (object.getLiveStatus().equals("102")) { //未开始
                                AppletUtils.getInstance(mContext).enterTutuWXApplet("/pages/index/index?shopId=" + PreferencesUtils.getString(mContext, "SHOP_ID") + "&type=1&roomId=" + object.getRoomId());
                            }
                        }
                    } else if ("2".equals(object.getApplyStatus())) { //审核失败
                        // The whole room object goes to the application screen as JSON under the
                        // extra object, and this screen then closes.
                        Intent intent = new Intent(mContext, ApplyLiveActivity.class);
                        intent.putExtra("object", "" + new Gson().toJson(object));
                        startActivity(intent);
                        finish();
                    }
                }

            }
        });

        //直播间商品添加
        cardViewAddGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //显示 商品 选择类型
                LayoutInflater layoutInflater = getLayoutInflater();
                // Bottom sheet offering the two kinds of goods. Each choice dismisses the sheet
                // and starts a picker for a result: request code 5551 for the seckill history and
                // 555 for the goods library. onActivityResult tells the two apart by these codes.
                View parent = layoutInflater.inflate(R.layout.item_select_goods_type_bottom, null);
                LinearLayout llKill = parent.findViewById(R.id.ll_kill);
                LinearLayout llOrdinary = parent.findViewById(R.id.ll_ordinary);

                final QMUIBottomSheet qmuiBottomSheet = new QMUIBottomSheet(mContext);
                qmuiBottomSheet.addContentView(parent);
                qmuiBottomSheet.show();

                //秒杀
                llKill.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        qmuiBottomSheet.dismiss();
                        Intent intent = new Intent(mContext, KillHistoryActivity.class);
                        intent.putExtra("live", "1");
                        startActivityForResult(intent, 5551);
                    }
                });

                //普通
                llOrdinary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        qmuiBottomSheet.dismiss();
                        startActivityForResult(GoodsLibraryActivity.class, 555);
                    }
                });
            }
        });

        //设置 RecyclerView 点击事件
        liveGoodsListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded on every child click, whether edit or delete, so the delete path later
                // works on the row picked last.
                clickPosition = position;
                switch (view.getId()) {
                    case R.id.qmBtnUpdate:

                        LayoutInflater layoutInflater = getLayoutInflater();
                        View parent = layoutInflater.inflate(R.layout.item_dialog_live_goods_update, null);
                        EditText etGoodsName = parent.findViewById(R.id.etGoodsName);
                        EditText etGoodsPrice = parent.findViewById(R.id.etGoodsPrice);

                        // The edit dialog is prefilled with the row's name and price, and a
                        // non-null VIP price replaces the plain price in the field.
                        etGoodsName.setText(liveGoodsListAdapter.getData().get(position).getName());
                        etGoodsPrice.setText(liveGoodsListAdapter.getData().get(position).getPrice());
                        if (liveGoodsListAdapter.getData().get(position).getVipPrice() != null) {
                            etGoodsPrice.setText(liveGoodsListAdapter.getData().get(position).getVipPrice());
                        }

                        CustomDialog customDialog = new CustomDialog(mContext);
                        customDialog.setView(parent);
                        // Auto-dismiss is off, so a failed check keeps the dialog open with the
                        // user's input. It closes only after every check passes or when the user
                        // cancels.
                        customDialog.setAutoDismiss(false);
                        customDialog.setPositiveButton("保存", new CustomDialog.OnPositiveClickListener() {
                            @Override
                            public void click(CustomDialog dialog) {
                                // Here the row is read by the position captured for this dialog,
                                // not by clickPosition.
                                String goodsId = liveGoodsListAdapter.getData().get(position).getWxGoodsId();
                                String inputGoodsName = etGoodsName.getText().toString().trim();
                                String inputGoodsPrice = etGoodsPrice.getText().toString().trim();

                                //校验数据的合法性
                                if (TextUtils.isEmpty(inputGoodsName)) {
                                    ToastUitl.showShort(mContext, "商品名称不能为空");
                                    return;
                                }
                                // The name length is bounded through RegularUtils.textUnderMax. A
                                // name is rejected when it is not under 28, and again when it is
                                // under 5. The messages describe these limits as 14 and 3 Chinese
                                // characters.
                                if (!RegularUtils.textUnderMax(inputGoodsName, 28)) { //28
                                    ToastUitl.showShort(mContext, "商品名称不能超过14个汉字");
                                    return;
                                }
                                if (RegularUtils.textUnderMax(inputGoodsName, 5)) { //5
                                    ToastUitl.showShort(mContext, "商品名称不能低于3个汉字");
                                    return;
                                }
                                if (TextUtils.isEmpty(inputGoodsPrice)) {
                                    ToastUitl.showShort(mContext, "商品价格不能为空");
                                    return;
                                }
                                // Checks the decimal part of the price. For 12.345 the split gives
                                // 12 and 345; three digits are too many, so it is rejected. For
                                // 12. the split drops the trailing empty part and leaves one
                                // element, so it is rejected as malformed. 12.5 passes. A price
                                // without a point skips this check.
                                if (inputGoodsPrice.contains(".")) {
                                    String[] split1 = inputGoodsPrice.split("\\.");
                                    if (split1.length <= 1) {
                                        ToastUitl.showShort(mContext, "商品价格不符合规范");
                                        return;
                                    }
                                    String s1 = split1[1];
                                    if (s1.length() > 2) {
                                        ToastUitl.showShort(mContext, "商品价格最多保留两位小数");
                                        return;
                                    }
                                }

                                customDialog.dismiss();
                                // An edit sends only the getWxGoodsId value, in the fourth
                                // argument, with the new name and price; the first three arguments
                                // stay null. showAddLiveGoods then reloads the detail.
                                mPresenter.addLiveGoods(null, null, null, goodsId, inputGoodsName, inputGoodsPrice);
                            }
                        });
                        customDialog.setNegativeButton("取消", new CustomDialog.OnNegativeClickListener() {
                            @Override
                            public void click(CustomDialog dialog) {
                                customDialog.dismiss();
                            }
                        });
                        customDialog.show();
                        break;
                    case R.id.qmBtnDelete:
                        //删除商品
                        CustomDialog dialog = new CustomDialog(mContext);
                        dialog.setMessage("您确定要从直播间删除该商品?");
                        dialog.setNegativeButton("取消", null);
                        dialog.setPositiveButton("确定", new CustomDialog.OnPositiveClickListener() {
                            @Override
                            public void click(CustomDialog customDialog) {
                                // Ids are read when the user confirms, using clickPosition. The
                                // goods id and the seckill id are both sent with the room id, and
                                // the row leaves the list only when showDeleteLiveGoods sees
                                // success.
                                String goodsId = liveGoodsListAdapter.getData().get(clickPosition).getGoodsId();
                                String SeckillGoodsId = liveGoodsListAdapter.getData().get(clickPosition).getSeckillId();
                                mPresenter.deleteLiveGoods(goodsId, broadcastId, SeckillGoodsId);
                            }
                        });
                        dialog.show();
                        break;
                }
            }
        });

        //直播码弹窗
        cardVieCertification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //弹出底部菜单
                LayoutInflater layoutInflater = getLayoutInflater();
                // Live-code bottom sheet. One entry opens a mini program by a fixed id with no
                // path. The other opens a second sheet that shows the live code image with its own
                // share button.
                View parent = layoutInflater.inflate(R.layout.item_pop_live_apply3, null);
                LinearLayout llEnterApplet = parent.findViewById(R.id.ll_enterApplet);
                LinearLayout llShare = parent.findViewById(R.id.ll_share);

                final QMUIBottomSheet qmuiBottomSheet = new QMUIBottomSheet(mContext);
                qmuiBottomSheet.addContentView(parent);
                qmuiBottomSheet.show();

                llEnterApplet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        qmuiBottomSheet.dismiss();
                        AppletUtils.getInstance(mContext).enterWXApplet("YOUR_APPLET_ID", null);
                    }
                });

                //分享按钮
                llShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        qmuiBottomSheet.dismiss();
                        //弹出 dialog
                        LayoutInflater layoutInflater = getLayoutInflater();
                        View parent = layoutInflater.inflate(R.layout.item_pop_live_apply2, null);
                        ImageView imageView = parent.findViewById(R.id.imageView);
                        Glide.with(mContext).load(liveCode).into(imageView);
                        // This local qmBtnShare belongs to the inflated sheet and shadows the
                        // field of the same name.
                        QMUIRoundButton qmBtnShare = parent.findViewById(R.id.qmBtnShare);

                        final QMUIBottomSheet qmuiBottomSheet2 = new QMUIBottomSheet(mContext);
                        qmuiBottomSheet2.addContentView(parent);
                        qmuiBottomSheet2.show();

                        qmBtnShare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                qmuiBottomSheet2.dismiss();
                                // Opens the share board with WeChat chat and WeChat moments, plus
                                // a custom save-to-phone button.
                                new ShareAction((Activity) mContext)
                                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                                        .addButton("保存到手机", "保存到手机", "small_download", "small_download")
                                        .setShareboardclickCallback(new ShareBoardlistener() {
                                            @Override
                                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                                // A custom board button arrives with a null
                                                // platform, so it is matched by its keyword and
                                                // saves the displayed image to the device instead of
                                                // sharing it.
                                                if (share_media == null) {
                                                    if (snsPlatform.mKeyword.equals("保存到手机")) {
                                                        DownLoadImgUtils.savePicture(mContext, imageView, "直播码");
                                                    }
                                                } else {
                                                    //获取 自定义截图工具类
                                                    Bitmap bitmap = BitmapUtil.createViewBitmap(imageView);

                                                    UMImage image = new UMImage(mContext, bitmap);//bitmap文件
                                                    image.setThumb(image);
                                                    new ShareAction((Activity) mContext)
                                                            .setPlatform(share_media)
                                                            .setCallback(null)
                                                            .withMedia(image)
                                                            .share();
                                                }
                                            }
                                        })
                                        .setCallback(null)
                                        .open();
                            }
                        });
                    }
                });
            }
        });

        //分享直播间按钮
        qmBtnShareLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String picUrl = "";
                // A cover image containing http is used as is. Any other value is treated as a
                // relative path and prefixed with the fixed server base; for example,
                // uploads/a.jpg becomes that base followed by uploads/a.jpg.
                if (object.getCoverImage().contains("http")) {
                    picUrl = object.getCoverImage();
                } else {
                    picUrl = "https://manage.example/" + object.getCoverImage();
                }

                // The same room path as the enter-room button: the stored shop id, type=1 and the
                // room id.
                String path = "/pages/index/index?shopId=" + PreferencesUtils.getString(mContext, "SHOP_ID") + "&type=1&roomId=" + object.getRoomId();

                // The title is shareTitle followed by the current user's name in 【】 brackets.
                // shareTitle is set only for live statuses 101 and 102, which are also the only
                // statuses where initData makes this button visible.
                AppletUtils.getInstance(mContext).shareTuTuWxApplet(path, picUrl, shareTitle + "【" + getUserInfo().getName() + "】");
            }
        });
    }

    /**
     * Fills the header from the room object, skipping each null field so earlier text stays. It
     * then styles the status badge and the main button by review status and, once review has
     * passed, by live status. Only statuses 101 and 102 reveal the add-goods card, the share-live
     * button and the live-code card; 105 reveals only the live-code card. No branch hides them
     * again.
     */
    private void initData(BaseObject object) {
        if (object.getBackgroundImage() != null) {

            String picUrl = "";
            // Uses the same relative-path rule as the cover image: a value without http gets the
            // server base prepended.
            if (object.getBackgroundImage().contains("http")) {
                picUrl = object.getBackgroundImage();
            } else {
                picUrl = "https://manage.example/" + object.getBackgroundImage();
            }

            Glide.with(mContext).load(picUrl).into(ivBackground);
        }
        if (object.getTitle() != null) {
            tvLiveTitle.setText(object.getTitle());
        }
        if (object.getAnchorName() != null) {
            tvLiveName.setText(object.getAnchorName());
        }
        if (object.getWechatID() != null) {
            tvWeChatId.setText(object.getWechatID());
        }
        if (object.getStartTime() != null) {
            tvStartTime.setText(object.getStartTime());
        }
        if (object.getEndTime() != null) {
            tvEndTime.setText(object.getEndTime());
        }

        //审核状态 0 审核中 1 通过 2 拒绝
        if (object.getApplyStatus() != null) {
            // Each status sets the badge text, its text colour and a matching fill through
            // setBgColorForQMUIRB, plus the main button's label. qmBtnShare's click handler
            // branches on the same status values.
            if ("0".equals(object.getApplyStatus())) { //审核中
                qmBtnStatus.setText("审核中");
                qmBtnStatus.setTextColor(Color.parseColor("#FE8C00"));
                setBgColorForQMUIRB(qmBtnStatus, Color.parseColor("#FEEDD8"));
                qmBtnShare.setText("等待审核结果");
            } else if ("1".equals(object.getApplyStatus())) { //1审核通过
                //101直播中 102未开始 103已结束 104禁播 105暂停 106异常 107已过期
                tvEmpty.setText("您还没有添加商品");
                if (object.getLiveStatus() != null) {
                    if (object.getLiveStatus().equals("101")) { //直播中
                        qmBtnStatus.setText("直播中");
                        qmBtnStatus.setTextColor(Color.parseColor("#FFFFFF"));
                        setBgColorForQMUIRB(qmBtnStatus, Color.parseColor("#D0D0D0"));
                        qmBtnShare.setText("进入直播间");
                        shareTitle = "正在直播";

                        //立即直播显示
                        cardViewAddGoods.setVisibility(View.VISIBLE);
                        qmBtnShareLive.setVisibility(View.VISIBLE);
                        cardVieCertification.setVisibility(View.VISIBLE);
                    } else if (object.getLiveStatus().equals("102")) { //未开始
                        qmBtnStatus.setText("未开始");
                        qmBtnStatus.setTextColor(Color.parseColor("#134400"));
                        setBgColorForQMUIRB(qmBtnStatus, Color.parseColor("#E1FFE4"));
                        qmBtnShare.setText("进入直播间");
                        shareTitle = "即将直播";

                        //立即直播显示
                        cardViewAddGoods.setVisibility(View.VISIBLE);
                        qmBtnShareLive.setVisibility(View.VISIBLE);
                        cardVieCertification.setVisibility(View.VISIBLE);
                    } else if (object.getLiveStatus().equals("103")) { //已结束
                        qmBtnStatus.setText("已结束");
                        qmBtnStatus.setTextColor(Color.parseColor("#FFFFFF"));
                        setBgColorForQMUIRB(qmBtnStatus, Color.parseColor("#D0D0D0"));
                        qmBtnShare.setText("该直播已结束");
                    } else if (object.getLiveStatus().equals("104")) { //禁播
                        qmBtnStatus.setText("禁播");
                        qmBtnStatus.setTextColor(Color.parseColor("#FFFFFF"));
                        setBgColorForQMUIRB(qmBtnStatus, Color.parseColor("#D0D0D0"));
                        qmBtnShare.setText("该直播被禁播");
                    } else if (object.getLiveStatus().equals("105")) { //暂停
                        qmBtnStatus.setText("暂停中");
                        qmBtnStatus.setTextColor(Color.parseColor("#FFFFFF"));
                        setBgColorForQMUIRB(qmBtnStatus, Color.parseColor("#D0D0D0"));
                        qmBtnShare.setText("该直播暂停中");

                        //立即直播显示
                        cardVieCertification.setVisibility(View.VISIBLE);
                    } else if (object.getLiveStatus().equals("106")) { //106异常
                        qmBtnStatus.setText("异常");
                        qmBtnStatus.setTextColor(Color.parseColor("#FFFFFF"));
                        setBgColorForQMUIRB(qmBtnStatus, Color.parseColor("#D0D0D0"));
                        qmBtnShare.setText("该直播出现异常");
                    } else if (object.getLiveStatus().equals("107")) { //107已过期
                        qmBtnStatus.setText("已过期");
                        qmBtnStatus.setTextColor(Color.parseColor("#FFFFFF"));
                        setBgColorForQMUIRB(qmBtnStatus, Color.parseColor("#D0D0D0"));
                        qmBtnShare.setText("该直播已过期");
                    }
                }
            } else if ("2".equals(object.getApplyStatus())) { //2审核拒绝
                qmBtnStatus.setText("审核拒绝");
                qmBtnStatus.setTextColor(Color.parseColor("#FB574E"));
                setBgColorForQMUIRB(qmBtnStatus, Color.parseColor("#FFE3E1"));
                qmBtnShare.setText("再次提交审核");
            }
        }
    }

    /**
     * 改变btn背景
     *
     * @param qmuiRoundButton
     */
    private void setBgColorForQMUIRB(QMUIRoundButton qmuiRoundButton, int color) {
        // Casts the button background to QMUIRoundButtonDrawable and sets both the fill and a
        // 1-pixel stroke to the same colour, so the border blends into the fill.
        QMUIRoundButtonDrawable qmuiRoundButtonDrawable = (QMUIRoundButtonDrawable) qmuiRoundButton.getBackground();
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        qmuiRoundButtonDrawable.setBgData(colorStateList);
        qmuiRoundButtonDrawable.setStrokeData(1, colorStateList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // && binds tighter than ||, so this reads as request 555 or request 5551, each with result
        // 555. Any other pair, including a picker closed without a choice, skips the dialog.
        if (requestCode == 555 && resultCode == 555 || requestCode == 5551 && resultCode == 555) {
            Gson gson = new Gson();
            // The picker returns the chosen goods as JSON under data; the ids sent later come from
            // this object, not from the list rows.
            BaseList baseList = gson.fromJson(data.getStringExtra("data"), BaseList.class);

            //修改商品名称和价格
            LayoutInflater layoutInflater = getLayoutInflater();
            View parent = layoutInflater.inflate(R.layout.item_dialog_live_goods_update, null);
            EditText etGoodsName = parent.findViewById(R.id.etGoodsName);
            EditText etGoodsPrice = parent.findViewById(R.id.etGoodsPrice);

            etGoodsName.setText(baseList.getName());
            etGoodsPrice.setText(baseList.getPrice());
            // As in the row edit dialog, a non-null VIP price replaces the plain price in the
            // field.
            if (baseList.getVipPrice() != null) {
                etGoodsPrice.setText(baseList.getVipPrice());
            }

            //秒杀禁止改价
            if (requestCode == 5551 && resultCode == 555) {
                // For a seckill pick the price field is read-only, so the prefilled price is what
                // gets validated and sent.
                etGoodsPrice.setEnabled(false);
            }

            CustomDialog customDialog = new CustomDialog(mContext);
            customDialog.setView(parent);
            // The same validation rules as the row edit dialog follow, with auto-dismiss off so a
            // rejected input stays on screen.
            customDialog.setAutoDismiss(false);
            customDialog.setPositiveButton("保存", new CustomDialog.OnPositiveClickListener() {
                @Override
                public void click(CustomDialog dialog) {
                    String inputGoodsName = etGoodsName.getText().toString().trim();
                    String inputGoodsPrice = etGoodsPrice.getText().toString().trim();

                    //校验数据的合法性
                    if (TextUtils.isEmpty(inputGoodsName)) {
                        ToastUitl.showShort(mContext, "商品名称不能为空");
                        return;
                    }
                    if (!RegularUtils.textUnderMax(inputGoodsName, 28)) { //28
                        ToastUitl.showShort(mContext, "商品名称不能超过14个汉字");
                        return;
                    }
                    if (RegularUtils.textUnderMax(inputGoodsName, 5)) { //5
                        ToastUitl.showShort(mContext, "商品名称不能低于3个汉字");
                        return;
                    }
                    if (TextUtils.isEmpty(inputGoodsPrice)) {
                        ToastUitl.showShort(mContext, "商品价格不能为空");
                        return;
                    }
                    if (inputGoodsPrice.contains(".")) {
                        String[] split1 = inputGoodsPrice.split("\\.");
                        if (split1.length <= 1) {
                            ToastUitl.showShort(mContext, "商品价格不符合规范");
                            return;
                        }
                        String s1 = split1[1];
                        if (s1.length() > 2) {
                            ToastUitl.showShort(mContext, "商品价格最多保留两位小数");
                            return;
                        }
                    }

                    customDialog.dismiss();
                    //调用接口
                    if (requestCode == 555 && resultCode == 555) { //普通商品
                        mPresenter.addLiveGoods(baseList.getGoodsId(), broadcastId, null, null, inputGoodsName, inputGoodsPrice);
                    } else if (requestCode == 5551 && resultCode == 555) { //秒杀商品
                        mPresenter.addLiveGoods(null, broadcastId, baseList.getSeckillGoodsId(), null, inputGoodsName, inputGoodsPrice);
                    }
                }
            });
            customDialog.setNegativeButton("取消", new CustomDialog.OnNegativeClickListener() {
                @Override
                public void click(CustomDialog dialog) {
                    customDialog.dismiss();
                }
            });
            customDialog.show();
        }

        //返回后重新获取数据
        if (requestCode == 666 && resultCode == 666) {
            if (broadcastId != null) {
                mPresenter.getLiveDetail(broadcastId);
            }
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
    }

    @Override
    public void showGetLiveDetail(BaseBeanResult baseBeanResult) {
        // Only code "1" counts as success. A non-null object updates both the stored field and the
        // header. The goods list replaces the adapter data and hides the empty hint only when it
        // is non-empty, so an empty list leaves the previous rows and hint as they were. Other
        // codes show the server message, and exceptions thrown while rendering are printed and
        // otherwise swallowed.
        if (baseBeanResult != null) {
            try {
                if ("1".equals(baseBeanResult.getCode())) {
                    if (baseBeanResult.getData() != null) {
                        if (baseBeanResult.getData().getObject() != null) {
                            object = baseBeanResult.getData().getObject();
                            initData(baseBeanResult.getData().getObject());
                        }
                        if (baseBeanResult.getData().getList() != null) {
                            if (baseBeanResult.getData().getList().size() > 0) {
                                tvEmpty.setVisibility(View.GONE);
                                liveGoodsListAdapter.setNewData(baseBeanResult.getData().getList());
                            }
                        }
                    }
                } else {
                    if (baseBeanResult.getMsg() != null) {
                        ToastUitl.showShort(mContext, baseBeanResult.getMsg());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showAddLiveGoods(BaseBeanResult baseBeanResult) {
        if (baseBeanResult != null) {
            try {
                // The message is shown whatever the result code.
                if (baseBeanResult.getMsg() != null) {
                    ToastUitl.showShort(mContext, baseBeanResult.getMsg());
                }
                // Rather than inserting the row locally, the whole detail is fetched again, so the
                // list and header reflect the server after both adds and edits.
                mPresenter.getLiveDetail(broadcastId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showDeleteLiveGoods(BaseBeanResult baseBeanResult) {
        if (baseBeanResult != null) {
            try {
                if (baseBeanResult.getMsg() != null) {
                    ToastUitl.showShort(mContext, baseBeanResult.getMsg());
                }
                // Unlike adding, deletion updates the list locally. On code "1" the row at
                // clickPosition is removed and notifyItemRemoved animates it out, and if that
                // empties the list the empty hint is shown again. Other codes leave the list
                // untouched.
                if ("1".equals(baseBeanResult.getCode())) {
                    liveGoodsListAdapter.getData().remove(clickPosition);
                    liveGoodsListAdapter.notifyItemRemoved(clickPosition);

                    //判断 是否为0，如果为0，显示添加商品
                    if (liveGoodsListAdapter.getData().size() == 0) {
                        tvEmpty.setVisibility(View.VISIBLE);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
