/*
 * Collects one flash-sale goods entry on a single screen and submits it through the presenter. The
 * form can start empty, be prefilled from a JSON BaseList passed in the launch intent under
 * "data", or be refilled from a goods-library pick returned for request code 555. Both fill paths
 * clear the form first. Images chosen with PictureSelector are uploaded after a token is fetched,
 * and each host-plus-key URL becomes either the main image, held in imageUrl, or an entry in the
 * detail-image adapter. Publishing checks the required fields and the time order, maps the "不限"
 * limit to "0", and calls the presenter, whose replies come back through the show...Result
 * callbacks.
 */
package com.telbenix.tutuyoudian.activity.killAdd;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.goodsLibrary.GoodsLibraryActivity;
import com.telbenix.tutuyoudian.activity.other.MyItemTouchHelperCallback;
import com.telbenix.tutuyoudian.adapter.UpImagesStringListAdapter;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.bean.GoodsImagesVo;
import com.telbenix.tutuyoudian.utils.GlideEngine;
import com.telbenix.tutuyoudian.utils.UpFileUtils;
import com.telbenix.tutuyoudian.widget.CustomStringPicker;
import com.telbenix.tutuyoudian.widget.CustomTimePicker;
import com.telbenix.tutuyoudian.widget.ToastUitl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 新增秒杀商品
 */
public class AddKillActivity extends BaseActivity<AddKillPresenter, AddKillModel> implements AddKillContract.View, MyItemTouchHelperCallback.OnStartDragListener {
    /**
     * Drives drag reordering of the detail images; onStartDrag passes it the view holder that the
     * adapter reports.
     */
    private ItemTouchHelper mItemTouchHelper;
    private ImageView ivMainPhoto;
    private EditText etGoodsName;
    private RecyclerView recyclerView;
    private UpFileUtils upFileUtils;
    private UpImagesStringListAdapter upImagesStringListAdapter;
    private EditText etOriginalPrice;//商品原价
    private EditText etKillPrice;//商品秒杀价
    private EditText etGoodsCount;
    private EditText etSpecifications;
    private EditText etKillExplain;
    private EditText etOther;
    private TextView tvMaxCount;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private Button btnPublish;
    private QMUIRoundButton qmBtnGoodsLibrary;

    /**
     * URL of the uploaded main image. While it is empty, publishing is blocked. It is set by the
     * gallery upload, by either fill path or by showUpLoadImageResult, and clearData resets it.
     */
    private String imageUrl = "";
    /**
     * Label meaning "no purchase limit". It is the first picker option, it is sent as "0" on
     * publish, and it is shown when incoming data has limitNum "0".
     */
    private String limitNum0 = "不限";

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_kill;
    }

    @Override
    public void initPresenter() {
        // Links the presenter to this view and model so that its request results reach the
        // show...Result methods below.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // One uploader serves both gallery pickers; each upload first asks it for a token and then
        // sends the files.
        upFileUtils = new UpFileUtils(mContext);

        setHeadTitle("新增秒杀商品");
        ivMainPhoto = findViewById(R.id.ivMainPhoto);
        etGoodsName = findViewById(R.id.etGoodsName);
        btnPublish = findViewById(R.id.btnPublish);
        etOriginalPrice = findViewById(R.id.etOriginalPrice);
        etKillPrice = findViewById(R.id.etKillPrice);
        etGoodsCount = findViewById(R.id.etGoodsCount);
        tvStartTime = findViewById(R.id.tvStartTime);
        tvEndTime = findViewById(R.id.tvEndTime);
        etSpecifications = findViewById(R.id.etSpecifications);
        etKillExplain = findViewById(R.id.etKillExplain);
        etOther = findViewById(R.id.etOther);
        tvMaxCount = findViewById(R.id.tvMaxCount);
        recyclerView = findViewById(R.id.recyclerView);
        qmBtnGoodsLibrary = findViewById(R.id.qmBtnGoodsLibrary);

        // Three-column grid of detail images. The adapter is built with 99 as its third argument,
        // and the add handler reads getMaxCount() to work out how many more images can be picked.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        upImagesStringListAdapter = new UpImagesStringListAdapter(mContext, this, 99);
        recyclerView.setAdapter(upImagesStringListAdapter);

        // 进行拖拽排序时用到
        mItemTouchHelper = new ItemTouchHelper(new MyItemTouchHelperCallback(upImagesStringListAdapter));
        // Attaching the helper lets drags started through onStartDrag reorder the adapter's data,
        // and publishing sends that order.
        mItemTouchHelper.attachToRecyclerView(recyclerView);

        initListener();

        // The launch-intent prefill runs only after the adapter exists, because initData2 writes
        // the detail images into it.
        if (getIntent().hasExtra("data")) {
            String jsonData = getIntent().getStringExtra("data");
            BaseList baseList = new Gson().fromJson(jsonData, BaseList.class);
            initData2(baseList);
        }
    }

    private void initListener() {
        ivMainPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMain = true;
                // Single-image picker with a 5:4 crop. The path of the cropped file (getCutPath)
                // is what gets uploaded.
                PictureSelector.create((Activity) mContext)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isOriginalImageControl(false)
                        .isEnableCrop(true)
                        .withAspectRatio(5, 4)
                        .maxSelectNum(1)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                ArrayList<String> paths = new ArrayList<>();
                                for (int i = 0; i < result.size(); i++) {
                                    paths.add(result.get(i).getCutPath());
                                }
                                // Uploading needs a token first. The host it returns is put in
                                // front of each uploaded key to form the full URL.
                                upFileUtils.getToken(new UpFileUtils.GetTokenCompleteListener() {
                                    @Override
                                    public void succeed(final String host, String keyPre) {
                                        upFileUtils.upFiles(paths, new UpFileUtils.SingleCallBackListener() {
                                            @Override
                                            public void callback(String data) {
                                                // Each upload callback overwrites imageUrl, so with
                                                // the single file allowed here the main image
                                                // becomes host plus key; for example, host "H/" and
                                                // key "k.jpg" give "H/k.jpg".
                                                imageUrl = host + data;
                                                Glide.with(mContext).load(imageUrl).into(ivMainPhoto);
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
        });

        upImagesStringListAdapter.setAddClickListener(new UpImagesStringListAdapter.AddClickListener() {
            @Override
            public void click(View v) {
                // Remaining slots are the capacity minus the images already held. For example, a
                // capacity of 9 with 4 present lets 5 more be picked.
                int selSize = upImagesStringListAdapter.getMaxCount() - upImagesStringListAdapter.getData().size();

                PictureSelector.create((Activity) mContext)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(selSize)
                        .isOriginalImageControl(true)
                        .isCompress(true)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                ArrayList<String> paths = new ArrayList<>();
                                for (int i = 0; i < result.size(); i++) {
                                    // Path choice per file: the original when the user asked for
                                    // it, otherwise the compressed copy, falling back to the real
                                    // path when no compressed file exists.
                                    if (result.get(i).isOriginal()) {
                                        paths.add(result.get(i).getOriginalPath());
                                    } else if (result.get(i).getCompressPath() == null) {
                                        paths.add(result.get(i).getRealPath());
                                    } else {
                                        paths.add(result.get(i).getCompressPath());
                                    }
                                }

                                upFileUtils.getToken(new UpFileUtils.GetTokenCompleteListener() {
                                    @Override
                                    public void succeed(final String host, String keyPre) {

                                        upFileUtils.upFiles(paths, new UpFileUtils.SingleCallBackListener() {
                                            @Override
                                            public void callback(String data) {
                                                // Each uploaded file appends one URL to the adapter,
                                                // in the order the callbacks arrive.
                                                upImagesStringListAdapter.addData(host + data);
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
        });

        /**
         * 限购数量
         */
        tvMaxCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1.构建数据
                final ArrayList<String> options = new ArrayList<>();

                // The options are "不限" at index 0, then "1" to "100", giving 101 entries. Picker
                // position p therefore maps directly to options.get(p).
                options.add(limitNum0);
                for (int i = 1; i <= 100; i++) {
                    options.add(i + "");
                }

                CustomStringPicker picker = new CustomStringPicker(mContext, options);
                picker.setSubmitClickListener(new CustomStringPicker.SubmitClickListener() {
                    @Override
                    public void click(int position, String data, View view) {
                        // The shown text is read back on publish, where "不限" is turned into "0".
                        tvMaxCount.setText(options.get(position));
                    }
                });

                picker.build();
                picker.show();
            }
        });

        /**
         * 开始时间
         */
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CustomTimePicker picker = new CustomTimePicker(mContext);
                picker.setSubmitClickListener(new CustomTimePicker.SubmitClickListener() {
                    @Override
                    public void click(Date date, String dataStr, View view) {
                        // Seconds are appended so that the publish check can parse the shown text
                        // with the pattern yyyy-MM-dd HH:mm:ss.
                        tvStartTime.setText(dataStr + ":00");
                    }
                });

                picker.build();
                picker.show();
            }
        });

        /**
         * 结束时间
         */
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomTimePicker picker = new CustomTimePicker(mContext);
                picker.setSubmitClickListener(new CustomTimePicker.SubmitClickListener() {
                    @Override
                    public void click(Date date, String dataStr, View view) {
                        // Same ":00" suffix as the start time, so both values parse with one
                        // pattern.
                        tvEndTime.setText(dataStr + ":00");
                    }
                });

                picker.build();
                picker.show();
            }
        });

        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String goodsName = etGoodsName.getText().toString().trim();
                String originalPrice = etOriginalPrice.getText().toString().trim();
                String killPrice = etKillPrice.getText().toString().trim();
                String goodsCount = etGoodsCount.getText().toString().trim();
                String maxCount = tvMaxCount.getText().toString().trim();
                String startTime = tvStartTime.getText().toString().trim();
                String endTime = tvEndTime.getText().toString().trim();
                String specifications = etSpecifications.getText().toString().trim();
                String killExplain = etKillExplain.getText().toString().trim();
                String other = etOther.getText().toString().trim();

                // The checks run in form order and stop at the first gap, showing one toast.
                // Specifications, the explanation and the other field are optional.
                if (TextUtils.isEmpty(goodsName)) {
                    ToastUitl.showShort(mContext, "请输入商品名称");
                    return;
                } else if (TextUtils.isEmpty(imageUrl)) {
                    ToastUitl.showShort(mContext, "请上传商品主图");
                    return;
                } else if (TextUtils.isEmpty(originalPrice)) {
                    ToastUitl.showShort(mContext, "请输入商品原价");
                    return;
                } else if (TextUtils.isEmpty(killPrice)) {
                    ToastUitl.showShort(mContext, "请输入商品秒杀价");
                    return;
                } else if (TextUtils.isEmpty(goodsCount)) {
                    ToastUitl.showShort(mContext, "请输入活动商品数量");
                    return;
                } else if (TextUtils.isEmpty(maxCount)) {
                    ToastUitl.showShort(mContext, "请输入限购数量");
                    return;
                } else if (TextUtils.isEmpty(startTime)) {
                    ToastUitl.showShort(mContext, "请输入开始时间");
                    return;
                } else if (TextUtils.isEmpty(endTime)) {
                    ToastUitl.showShort(mContext, "请输入结束时间");
                    return;
                } else {
                    try {
                        // Only a start strictly after the end is rejected; equal times pass. For
                        // example, a start of 10:00:00 and an end of 09:59:00 on the same day show
                        // the toast and return without publishing.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date1 = dateFormat.parse(startTime);
                        Date date2 = dateFormat.parse(endTime);
                        if (date1.after(date2)) {
                            ToastUitl.showShort(mContext, "结束时间需在开始时间之后");
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // The value sent for "no limit" is "0"; any picked number is sent as its own text.
                if (maxCount.equals(limitNum0)) {
                    maxCount = "0";
                }

                // Detail images are sent in their current adapter order, which drag sorting may
                // have changed. The reply arrives in showSetKillInfoResult.
                mPresenter.setKillInfo(goodsName, imageUrl, upImagesStringListAdapter.getData(), originalPrice, killPrice, goodsCount, maxCount, startTime, endTime, specifications, killExplain, other);

            }
        });

        /**
         * 从商品库选择商品资料
         */
        qmBtnGoodsLibrary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodsLibraryActivity.class);
                // Request code 555 is matched in onActivityResult, which also expects result code
                // 555.
                startActivityForResult(intent, 555);
            }
        });

    }

    /**
     * 清空编辑框内容
     */
    private void clearData() {
        // Resets every field that either fill path writes, so values from an earlier pick do not
        // carry over into the next one.
        etGoodsName.setText("");

        //商品主图
        ivMainPhoto.setImageResource(R.mipmap.iv_add);
        // Emptying imageUrl makes publishing require a new main image.
        imageUrl = "";

        //商品详情图
        if (upImagesStringListAdapter.getData().size() > 0) {
            // Clears the adapter's list in place and redraws it; this is skipped when the list is
            // already empty.
            upImagesStringListAdapter.getData().clear();
            upImagesStringListAdapter.notifyDataSetChanged();
        }

        //商品信息
        etOriginalPrice.setText("");
        etKillPrice.setText("");
        etGoodsCount.setText("");
        etSpecifications.setText("");
        etKillExplain.setText("");
        etOther.setText("");

        //商品限购
        tvMaxCount.setText("");
        tvStartTime.setText("");
        tvEndTime.setText("");
    }

    /**
     * 用启动时传入的商品数据填充
     */
    private void initData2(BaseList baseList) {
        // Fills the form from the launch intent's data. Unlike initData, it keeps the main image
        // URL as given, also fills the count, limit and remark, and leaves the name without a
        // specifications suffix. A null or empty source value leaves the just-cleared field empty.
        clearData();

        StringBuilder sbName = new StringBuilder();
        //名称
        if (baseList.getName() != null)
            sbName.append(baseList.getName());
        etGoodsName.setText(sbName.toString());

        //主图
        if (baseList.getImagePath() != null) {
            imageUrl = baseList.getImagePath();
            Glide.with(mContext).load(imageUrl).centerCrop().into(ivMainPhoto);
        }

        //商品详情图
        if (baseList.getDetailsImages() != null) {
            ArrayList<String> imgList = new ArrayList<>();
            for (int i = 0; i < baseList.getDetailsImages().size(); i++) {
                imgList.add(baseList.getDetailsImages().get(i).getImagePath());
            }
            // Replaces the adapter's list with the incoming detail image paths, in their given
            // order.
            upImagesStringListAdapter.setNewInstance(imgList);
        }

        //原价
        if (baseList.getPrice() != null)
            etOriginalPrice.setText(baseList.getPrice());

        //秒杀价
        if (baseList.getVipPrice() != null)
            etKillPrice.setText(baseList.getVipPrice());

        //商品数量
        if (!TextUtils.isEmpty(baseList.getTotalNum()))
            etGoodsCount.setText(baseList.getTotalNum());

        //限售数量
        if (!TextUtils.isEmpty(baseList.getLimitNum())) {
            // A "0" in the data is shown as "不限", the reverse of the mapping done on publish.
            if ("0".equals(baseList.getLimitNum())) {
                tvMaxCount.setText(limitNum0);
            } else {
                tvMaxCount.setText(baseList.getLimitNum());
            }
        }

        //规格
        if (!TextUtils.isEmpty(baseList.getSpecifications()))
            etSpecifications.setText(baseList.getSpecifications());

        //备注
        if (!TextUtils.isEmpty(baseList.getRemark()))
            etKillExplain.setText(baseList.getRemark());

        //商品编码
        if (!TextUtils.isEmpty(baseList.getCommodityCode()))
            etOther.setText(baseList.getCommodityCode());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only when both the request code and the result code are 555, meaning the library
        // screen returned a pick; the pick arrives as JSON under "data".
        if (requestCode == 555 && resultCode == 555) {
            String jsonData = data.getStringExtra("data");
            BaseList baseList = new Gson().fromJson(jsonData, BaseList.class);
            initData(baseList);
        }
    }

    /**
     * 选中一种商品，填充数据（商品库）
     */
    private void initData(BaseList baseList) {
        // Fills the form from a goods-library pick. The name becomes name plus "-" plus
        // specifications; for example, "Tea" and "500g" give "Tea-500g". The count, limit and
        // remark stay empty after clearData.
        clearData();

        StringBuilder sbName = new StringBuilder();
        //名称
        if (baseList.getName() != null)
            sbName.append(baseList.getName());
        if (baseList.getSpecifications() != null)
            sbName.append("-" + baseList.getSpecifications());
        etGoodsName.setText(sbName.toString());

        //主图
        if (baseList.getImagePath() != null) {
            Log.e("商品库：商品主图", baseList.getImagePath() + "");

            // A path containing "uploadFile" is sent to the presenter for re-upload, and imageUrl
            // is only set later in showUpLoadImageResult. Until then publishing asks for a main
            // image. Any other path is used directly as the main image URL.
            if (baseList.getImagePath().contains("uploadFile")) {

                List<String> paths = new ArrayList<>();
                paths.add(baseList.getImagePath());
                mPresenter.upLoadImage(paths);

            } else {
                Glide.with(mContext).load(baseList.getImagePath()).into(ivMainPhoto);
                imageUrl = baseList.getImagePath();
            }
        }

        //商品详情图
        if (baseList.getDetailsImages() != null) {
            List<String> imgList = new ArrayList<>();
            for (int i = 0; i < baseList.getDetailsImages().size(); i++) {
                imgList.add(baseList.getDetailsImages().get(i).getImagePath());
            }
            upImagesStringListAdapter.setNewInstance(imgList);
        }

        //原价
        if (baseList.getPrice() != null)
            etOriginalPrice.setText(baseList.getPrice());

        //秒杀价
        if (baseList.getVipPrice() != null)
            etKillPrice.setText(baseList.getVipPrice());

        //规格
        if (!TextUtils.isEmpty(baseList.getSpecifications()))
            etSpecifications.setText(baseList.getSpecifications());

        //商品编码
        if (!TextUtils.isEmpty(baseList.getCommodityCode()))
            etOther.setText(baseList.getCommodityCode());
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Called by the adapter to begin a drag on a row; the attached helper then moves the item.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    /**
     * Request errors from the presenter end here and show nothing, leaving the form as filled.
     */
    @Override
    public void showErrorTip(String msg) {
    }

    @Override
    public void showSetKillInfoResult(BaseBeanResult result) {
        // Any server message is toasted. On code "1" the screen closes and posts "0" under the
        // "KillGoodsFragment" tag through mRxManager; any other code leaves the form open for
        // editing. Exceptions thrown in this handler are caught and ignored.
        try {
            if (result != null) {
                if (result.getMsg() != null)
                    ToastUitl.showShort(mContext, result.getMsg());
                if ("1".equals(result.getCode())) {
                    finish();
                    mRxManager.post("KillGoodsFragment", "0");
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void showUpLoadImageResult(BaseBeanResult result) {
        // Handles the re-upload started in initData. On code "1", the URL of the first list entry
        // is loaded into the main image and stored in imageUrl; any other code toasts the server
        // message.
        try {
            Log.e("上传图片链接", new Gson().toJson(result));
            if (result != null) {
                if ("1".equals(result.getCode())) {
                    if (result.getData() != null) {
                        if (result.getData().getList() != null) {
                            if (result.getData().getList().get(0).getUrl() != null) {
                                Glide.with(mContext).load(result.getData().getList().get(0).getUrl()).into(ivMainPhoto);
                                imageUrl = result.getData().getList().get(0).getUrl();
                            }
                        }
                    }
                } else {
                    if (result.getMsg() != null)
                        ToastUitl.showShort(mContext, result.getMsg());
                }
            }
        } catch (Exception e) {
        }
    }
}
