/*
 * Lets a shop create or edit a bargain offer. The form collects a name, an image list, the
 * original price, stock, daily-or-once bargaining, an appointment flag, a lowest-price choice from
 * a fixed list, a category picked from a server list, extra service text and package rows.
 * initView builds the views, the discount list and the adapters. When the intent carries an "id",
 * it switches to edit mode and asks the presenter for the offer, whose reply fills the form in
 * showDetail. The publish button validates the fields, turns the chosen discount index into a
 * number string and sends a create or a change request. The result callbacks toast the server
 * message, post an event and close the screen on code "1".
 */
package com.telbenix.tutuyoudian.activity.bargainset;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.ScaleInAnimation;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.nanchen.compresshelper.CompressHelper;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.WebActivity;
import com.telbenix.tutuyoudian.activity.bargainset.adapter.DiscountAdapter;
import com.telbenix.tutuyoudian.activity.bargainset.adapter.ImageAdapter;
import com.telbenix.tutuyoudian.activity.bargainset.adapter.TaocanAdapter;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.bean.BaseObject;
import com.telbenix.tutuyoudian.bean.TaoCanBean;
import com.telbenix.tutuyoudian.listener.OnEtListener;
import com.telbenix.tutuyoudian.utils.DateUtils;
import com.telbenix.tutuyoudian.utils.DownLoadImgUtils;
import com.telbenix.tutuyoudian.utils.GlideEngine;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.utils.Util;
import com.telbenix.tutuyoudian.widget.CustomStringPicker;
import com.telbenix.tutuyoudian.widget.LoadingDialog;
import com.telbenix.tutuyoudian.widget.NoScrollRecyclerView;
import com.telbenix.tutuyoudian.widget.ToastUitl;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * View side of the bargain-setting contract; mPresenter, mModel, mContext and mRxManager are
 * inherited from BaseActivity.
 */
public class BargainSetActivity extends BaseActivity<BargainSetPresenter, BargainSetModel>
        implements BargainSetContract.View {

    private EditText etShopName, etOrignPrice, etShopNum, etOther;
    private TextView tvEveryDay, tvOneDay, tvYuyueYes, tvYuyueNo;
    private TextView tvAddContinue, tvPublish, tvCategory;
    private ImageView ivState;
    private ImageView ivAddImg;
    private ImageView iv_study;
    private RecyclerView recycler, recyclerLowPrice;
    private NoScrollRecyclerView recyclerTaocan;

    private ImageAdapter imageAdapter;
    private DiscountAdapter discountAdapter;

    private int maxNum = 1;
    /**
     * Local file paths sent with the request, kept position-for-position with imageAdapter's data
     * so a delete at one index removes the same image from both.
     */
    private ArrayList<String> imgLists = new ArrayList<>();
    private String times = "1";//是否每天都能砍 1每天 0一次
    private String appointment = "0";//是否预约 1预约 0不预约
    private List<TaoCanBean> details = new ArrayList<>();
    /**
     * Labels of the lowest-price choices; the index into this list is selectPos, and at publish
     * index n > 0 is sent as n / 10.
     */
    private List<String> lists = new ArrayList<>();
    /**
     * Index of the chosen lowest price; 0 is the first entry, which publishes as discount "1".
     */
    private int selectPos = 0;
    private TaocanAdapter taocanAdapter;
    private List<TaoCanBean> tcLists = new ArrayList<>();
    /**
     * Agreement/show tick; set to true in initRecyclerView and sent as "1" or "0".
     */
    private boolean isSeleted;
    private TextView tvXieyi;
    private LinearLayout llXieyi;

    /**
     * Stays empty until a category is picked or loaded, and while empty it blocks publishing.
     */
    private String categoryId = ""; // 店铺分类Id
    private String goodsBargainId;
    /**
     * Set to false in initView when the intent has an id, which makes publish send the change
     * request instead of the create request.
     */
    private boolean isCreate = true; // 是否是新创建，否则就是修改

    @Override
    public void initPresenter() {
        // Hands this view and the model to the presenter so its responses arrive in the show*
        // callbacks below.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("砍价设置");
        // initViews runs first so the later steps find their views, and initData fills lists
        // before initRecyclerView gives it to the discount adapter.
        initViews();
        initData();
        initRecyclerView();
        initListener();
        // Edit mode: the request is made only after all views and adapters exist, because its
        // reply fills them in showDetail.
        if (getIntent().hasExtra("id")) {
            isCreate = false;
            goodsBargainId = getIntent().getStringExtra("id");
            mPresenter.getKanJia(goodsBargainId);
        }
    }

    /**
     * Order matters: position 0 is the "1元" choice and positions 1 to 5 are 1折 to 5折, matching the
     * n / 10 conversion at publish and the reverse in showDetail.
     */
    private void initData() {
        lists.add("1元");
        lists.add("1折");
        lists.add("2折");
        lists.add("3折");
        lists.add("4折");
        lists.add("5折");
    }

    private void initRecyclerView() {
        recycler = findViewById(R.id.recycler);
        imageAdapter = new ImageAdapter();
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(mContext);
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(gridLayoutManager);

        imageAdapter.setAdapterAnimation(new ScaleInAnimation());
        recycler.setAdapter(imageAdapter);
        imageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Removes the same position from imgLists and the adapter so the two lists stay
                // aligned.
                if (view.getId() == R.id.ivDelete) {
                    imgLists.remove(position);
                    imageAdapter.removeAt(position);
                }
            }
        });

        recyclerLowPrice = findViewById(R.id.recyclerLowPrice);
        discountAdapter = new DiscountAdapter();
        // Discount choices are laid out in four vertical columns.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerLowPrice.setLayoutManager(layoutManager);
        recyclerLowPrice.setAdapter(discountAdapter);


        discountAdapter.setNewInstance(lists);
        recyclerLowPrice.setItemAnimator(new DefaultItemAnimator());
        // Highlights the default choice, index 0.
        discountAdapter.setSelectPos(selectPos);
        discountAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                selectPos = position;
                discountAdapter.setSelectPos(selectPos);
            }
        });

        recyclerTaocan = findViewById(R.id.recyclerTaocan);
        taocanAdapter = new TaocanAdapter();
        LinearLayoutManager taoCanlayoutManager = new LinearLayoutManager(mContext);
        recyclerTaocan.setLayoutManager(taoCanlayoutManager);
        recyclerTaocan.setAdapter(taocanAdapter);

        taocanAdapter.setNewInstance(tcLists);
        taocanAdapter.setOnEtListener(new OnEtListener() {
            @Override
            public void onEt(int tag, int pos, String str) {
                // Tag 0 carries a package name edit and any other tag carries a price edit. Both
                // are written straight into the adapter's beans, which are serialised at publish.
                if (tag == 0) {
                    taocanAdapter.getData().get(pos).setName(str);
                } else {
                    taocanAdapter.getData().get(pos).setPrice(str);
                }
            }

            @Override
            public void onDelete(int position, String id) {
                // Removes the row by position from the adapter data; the id argument is not used
                // here.
                taocanAdapter.getData().remove(position);
                taocanAdapter.notifyDataSetChanged();
            }
        });

        llXieyi = findViewById(R.id.ll_xieyi);
        ivState = findViewById(R.id.iv_state);
        // The tick starts set, so publishing without touching it sends "1".
        isSeleted = true;
        llXieyi.setOnClickListener(v -> {
            isSeleted = !isSeleted;
            if (isSeleted) {
                ivState.setImageResource(R.mipmap.iv_select);
            } else {
                ivState.setImageResource(R.mipmap.iv_noselect);
            }
        });
        tvXieyi = findViewById(R.id.tv_xieyi);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String text = "请你仔细阅读《兔兔砍购平台协议》，勾选即表示您同意上述协议，如不同意，请取消勾选";
        builder.append(text);
        // Both marks are found in the fixed text; the span runs from 《 through 》, and end + 1 is
        // needed because a span's end is exclusive.
        int start = text.indexOf("《");
        int end = text.indexOf("》");
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Tapping the marked text opens the agreement page in WebActivity.
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title", "兔兔砍购平台协议");
                intent.putExtra("url", "https://portal.example//dist/html/bargain.html");
                startActivity(intent);
            }
        }, start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvXieyi.setText(builder);
        //设置文本颜色
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置点击事件
        tvXieyi.setMovementMethod(LinkMovementMethod.getInstance());

        // The builder is set again after the colour span is added, so the text shows the coloured,
        // clickable link.
        tvXieyi.setText(builder);
    }

    private void initViews() {
        etShopName = findViewById(R.id.etShopName);
        ivAddImg = findViewById(R.id.ivAddImg);
        recycler = findViewById(R.id.recycler);
        etOrignPrice = findViewById(R.id.etOrignPrice);
        etShopNum = findViewById(R.id.etShopNum);
        tvEveryDay = findViewById(R.id.tvEveryDay);
        tvOneDay = findViewById(R.id.tvOneDay);
        tvYuyueYes = findViewById(R.id.tvYuyueYes);
        tvYuyueNo = findViewById(R.id.tvYuyueNo);
        tvAddContinue = findViewById(R.id.tvAddContinue);
        etOther = findViewById(R.id.etOther);
        tvPublish = findViewById(R.id.tvPublish);
        tvCategory = findViewById(R.id.tvCategory);
        iv_study = findViewById(R.id.iv_study);

        // Matches the default times value "1".
        tvEveryDay.setSelected(true);
    }

    private void initListener() {

        iv_study.setOnClickListener(v -> {
            // Opens a help page in WebActivity.
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("title", "天天砍价");
            intent.putExtra("url", "https://portal.example//mp/fuwenben.html?id=297e5e0e6e3afe0e016e3b12c5cb0004");
            startActivity(intent);
        });
        // The category list comes back asynchronously through showCategory.
        tvCategory.setOnClickListener(v -> mPresenter.getBargainCategory());
        // 添加套餐
        tvAddContinue.setOnClickListener(v -> taocanAdapter.addData(new TaoCanBean()));
        //每天是否能砍
        tvEveryDay.setOnClickListener(v -> {
            // Each option pair updates the field sent at publish and swaps the left tick icon
            // between its two views; this pair also sets their selected state.
            times = "1";
            tvEveryDay.setSelected(true);
            tvOneDay.setSelected(false);
            Util.setDrawableLeft(mContext, tvEveryDay, R.mipmap.iv_select);
            Util.setDrawableLeft(mContext, tvOneDay, R.mipmap.iv_noselect);
        });
        //每天是否能砍
        tvOneDay.setOnClickListener(v -> {
            times = "0";
            tvEveryDay.setSelected(false);
            tvOneDay.setSelected(true);
            Util.setDrawableLeft(mContext, tvOneDay, R.mipmap.iv_select);
            Util.setDrawableLeft(mContext, tvEveryDay, R.mipmap.iv_noselect);
        });
        //是否预约
        tvYuyueYes.setOnClickListener(v -> {
            // The appointment pair changes only the field and the icons, not the selected state.
            appointment = "1";
            Util.setDrawableLeft(mContext, tvYuyueYes, R.mipmap.iv_select);
            Util.setDrawableLeft(mContext, tvYuyueNo, R.mipmap.iv_noselect);
        });
        //是否预约
        tvYuyueNo.setOnClickListener(v -> {
            appointment = "0";
            Util.setDrawableLeft(mContext, tvYuyueNo, R.mipmap.iv_select);
            Util.setDrawableLeft(mContext, tvYuyueYes, R.mipmap.iv_noselect);
        });
        // 添加图片
        ivAddImg.setOnClickListener(v -> {
            // The gallery is limited to images and a single selection, with compression and the
            // original-image option turned on.
            PictureSelector.create((Activity) mContext)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .isOriginalImageControl(true)
                    .maxSelectNum(1)
                    .isCompress(true)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            // For each result, the original path is used when original was chosen.
                            // Otherwise the compressed path is used, or the real path when no
                            // compressed path exists.
                            List<String> list = new ArrayList<>();
                            for (int i = 0; i < result.size(); i++) {
                                if (result.get(i).isOriginal()) {
                                    list.add(result.get(i).getOriginalPath());
                                } else {
                                    if (result.get(i).getCompressPath() == null) {
                                        list.add(result.get(i).getRealPath());
                                    } else {
                                        list.add(result.get(i).getCompressPath());
                                    }
                                }
                            }
                            // Only the first path is used. It is compressed again, and the
                            // resulting file path is appended to both imgLists and the adapter,
                            // keeping them aligned.
                            File file = CompressHelper.getDefault(mContext)
                                    .compressToFile(new File(list.get(0)));
                            imgLists.add(file.getPath());
                            imageAdapter.addData(file.getPath());
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        });

        // 发布
        tvPublish.setOnClickListener(v -> {
            String goodsName = etShopName.getText().toString().trim();
            String price = etOrignPrice.getText().toString().trim();
            String stock = etShopNum.getText().toString().trim();
            String service = etOther.getText().toString().trim();

            // Checks run in form order; the first missing field shows its toast and stops the
            // publish.
            if (TextUtils.isEmpty(goodsName)) {
                showShortToast("请输入砍价活动名称");
                return;
            }
            if (imgLists.size() == 0) {
                showShortToast("请上传图片");
                return;
            }
            if (TextUtils.isEmpty(price)) {
                showShortToast("请输入原价格");
                return;
            }
            if (TextUtils.isEmpty(stock)) {
                showShortToast("请输入商品数量");
                return;
            }
            if (TextUtils.isEmpty(categoryId)) {
                showShortToast("请选择商品分类");
                return;
            }

            // Example: selectPos 0 gives "1", selectPos 3 gives 3 / 10 = "0.3", and selectPos 5
            // gives "0.5".
            String discount = "1";
            if (selectPos == 0) {
                discount = "1";
            } else {
                discount = String.valueOf(new BigDecimal(selectPos).divide(new BigDecimal(10)));
            }

            boolean isBargainShow = isSeleted;
            // The first package row is always kept, even when it is blank. A later row missing a
            // name or price is removed from the adapter data (walked from the end) before it is
            // serialised to JSON below.
            for (int i = taocanAdapter.getData().size() - 1; i >= 0; i--) {
                TaoCanBean bean = taocanAdapter.getData().get(i);
                if (bean != null) {
                    if (i == 0) {
                        continue;
                    }
                    if (TextUtils.isEmpty(bean.getName()) || TextUtils.isEmpty(bean.getPrice())) {
                        taocanAdapter.getData().remove(i);
                    }
                }
            }

            // Logs each image path about to be sent.
            for (int i = 0; i < imgLists.size(); i++) {
                Log.e("imgLists", "" + imgLists.get(i));
            }
            // The create request needs the shop id from preferences, and the change request needs
            // the bargain id. Both send the package rows as JSON and the agreement/show tick ("1" or
            // "0") as the last argument.
            if (isCreate) {
                mPresenter.addBargainNew(
                        PreferencesUtils.getString(mContext, "SHOP_ID")
                        , goodsName, price, times, appointment, new Gson().toJson(taocanAdapter.getData())
                        , discount, stock, imgLists, service, categoryId, isBargainShow ? "1" : "0");
            } else {
                mPresenter.addchangeBargainNew(goodsBargainId,
                        goodsName, price, times, appointment, new Gson().toJson(taocanAdapter.getData())
                        , discount, stock, imgLists, service, categoryId, isBargainShow ? "1" : "0");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bargain_set;
    }


    @Override
    public void showLoading(String title) {
        LoadingDialog.showDialogForLoading((Activity) mContext, title, false);
    }

    @Override
    public void stopLoading() {
        LoadingDialog.cancelDialogForLoading();
    }

    @Override
    public void showErrorTip(String msg) {

    }

    /**
     * 显示砍价信息
     */
    @Override
    public void showKanJiaMsg(BaseBeanResult bean) {
        // Only code "1" with a non-null object fills the form; any other reply leaves the form
        // unchanged.
        if ("1".equals(bean.getCode())) {
            if (bean.getData().getObject() != null) {
                showDetail(bean.getData().getObject());
            }
        }
    }

    /**
     * 显示砍价分类
     */
    @Override
    public void showCategory(BaseBeanResult result) {
        // A null result is ignored.
        if (result == null) {
            return;
        }
        try {
            if ("1".equals(result.getCode())) {
                if (result.getData() != null) {
                    if (result.getData().getList() != null && result.getData().getList().size() > 0) {
                        // Names are collected in the same order as categoryList, so the picker's
                        // position indexes both lists.
                        List<BaseList> categoryList = result.getData().getList();
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < categoryList.size(); i++) {
                            list.add(categoryList.get(i).getName());
                        }
                        CustomStringPicker customStringPicker = new CustomStringPicker(mContext, list);
                        customStringPicker.setSubmitClickListener(new CustomStringPicker.SubmitClickListener() {
                            @Override
                            public void click(int position, String str, View v) {
                                // Stores both the shown name and the id that publish validates and
                                // sends.
                                tvCategory.setText(categoryList.get(position).getName());
                                categoryId = categoryList.get(position).getId();
                            }
                        });
                        customStringPicker.build();
                        customStringPicker.show();
                    } else {
                        showShortToast("暂无分类");
                    }
                } else {
                    showShortToast("获取店铺分类失败");
                }
            } else {
                // A code other than "1" shows the server message, if one is present.
                if (result.getMsg() != null) {
                    ToastUitl.showShort(mContext, result.getMsg());
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so the picker simply does not appear.
            e.printStackTrace();
        }
    }

    @Override
    public void showAddResult(BaseBeanResult result) {
        if (result == null) {
            return;
        }
        try {
            if (result.getMsg() != null) {
                showShortToast(result.getMsg());
            }
            // On success, posts "addBargain" with the result to subscribers of that tag through
            // mRxManager, then closes the screen.
            if ("1".equals(result.getCode())) {
                // 砍价添加成功
                mRxManager.post("addBargain", result);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAddChangeResult(BaseBeanResult result) {
        if (result == null) {
            return;
        }
        if (result.getMsg() != null) {
            showShortToast(result.getMsg());
        }
        if ("1".equals(result.getCode())) {
            // Same pattern as create, but the event tag is "addChangeBargain" and the payload is
            // an empty string.
            mRxManager.post("addChangeBargain", "");
            finish();
        }
    }

    // 显示详情
    private void showDetail(BaseObject obj) {
        etShopName.setText(obj.getName());
        // Each server path is downloaded under a new UUID-based name, and the local path built
        // from that name goes into imgLists for re-sending. The adapter shows the server paths.
        // Paths without "http" get a fixed host prefix.
        for (int i = 0; i < obj.getAllImagePathArray().size(); i++) {
            try {
                String name = "" + DateUtils.getUUIDFileName();
                DownLoadImgUtils.downLoadImage(mContext, obj.getAllImagePathArray().get(i).contains("http") ? obj.getAllImagePathArray().get(i)
                                : "https://portal.example/" + obj.getAllImagePathArray().get(i)
                        , name);
                imgLists.add(Environment.getExternalStorageDirectory()
                        .getCanonicalPath() + "/店铺助手/" + name+ ".JPEG");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        imageAdapter.setNewInstance(obj.getAllImagePathArray());
        etOrignPrice.setText(obj.getPrice().toString());
        // Reverses the publish conversion, and the cast truncates: a discount of 0.3 gives index
        // 3. A discount of 1 gives 10, so the adapter highlights index 0. selectPos itself keeps
        // 10, which still publishes as 10 / 10 = "1".
        selectPos = (int) (obj.getDiscount().doubleValue() * 10.0);
        Log.i(getLocalClassName(), obj.getDiscount().doubleValue() + "数据：" + selectPos);

        if (selectPos < 6) {
            discountAdapter.setSelectPos(selectPos);
        } else {
            discountAdapter.setSelectPos(0);
        }

        etShopNum.setText(obj.getStock());

        // setCompoundDrawables draws with the bounds already on each drawable, so the bounds are
        // set to the drawable's minimum size first.
        Drawable select = getResources().getDrawable(R.mipmap.iv_select);
        Drawable noselect = getResources().getDrawable(R.mipmap.iv_noselect);
        select.setBounds(0, 0, select.getMinimumWidth(), select.getMinimumHeight());//最好这样设置，表示按实际的大小显示
        noselect.setBounds(0, 0, noselect.getMinimumWidth(), noselect.getMinimumHeight());

        // Any value other than "0" ticks the every-day option. Only the icons change here, not the
        // views' selected state.
        times = obj.getTimes();// 是否每天可砍
        if ("0".equals(obj.getTimes())) {
            tvOneDay.setCompoundDrawables(select, null, null, null);
            tvEveryDay.setCompoundDrawables(noselect, null, null, null);
        } else {
            tvOneDay.setCompoundDrawables(noselect, null, null, null);
            tvEveryDay.setCompoundDrawables(select, null, null, null);
        }

        appointment = obj.getAppointment();// 是否预约
        if ("0".equals(obj.getAppointment())) {
            tvYuyueNo.setCompoundDrawables(select, null, null, null);
            tvYuyueYes.setCompoundDrawables(noselect, null, null, null);
        } else {
            tvYuyueNo.setCompoundDrawables(noselect, null, null, null);
            tvYuyueYes.setCompoundDrawables(select, null, null, null);
        }

        tvCategory.setText(obj.getTypeName());
        // Restoring the id lets publish pass the category check without picking again.
        categoryId = obj.getType();
        // Replaces the package rows with the server's rows, which are then edited in place.
        taocanAdapter.setNewInstance(obj.getDetailsArray());

        //是否显示
        if ("1".equals(obj.getBargainShow())) {
            // Restores the tick from the server value; anything other than "1" clears it.
            isSeleted = true;
            ivState.setImageResource(R.mipmap.iv_select);
        } else {
            isSeleted = false;
            ivState.setImageResource(R.mipmap.iv_noselect);
        }
    }

}
