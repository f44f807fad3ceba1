/*
 * Builds a learning screen that fills a banner carousel, a function-icon grid, a horizontal video
 * list and a paged news list from presenter requests, and rotates two pop-up notices, one for
 * shops and one for users, on a timer. initView wires the views, creates four runnables, seeds the
 * icon grid from a cached JSON preference, then fires the first requests; the presenter answers
 * through the show*Result callbacks, which fill adapters or append to listShop and listUser. The
 * first non-empty shop and user results each start a self-reposting runnable that posts messages
 * to handler, which shows a notice, while a companion runnable hides it three seconds later.
 * onResume reposts these loops and onPause and onStop remove them; pull-to-refresh resets paging
 * and refetches, and reaching the bottom of the NestedScrollView requests the next news page.
 */
package com.telbenix.tutuyoudian.activity.learn;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.ScaleInAnimation;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.ShareWebActivity;
import com.telbenix.tutuyoudian.activity.learn.adapter.LearnNewsAdapter;
import com.telbenix.tutuyoudian.activity.learn.adapter.VideoCoverListAdapter;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.bean.BaseObject;
import com.telbenix.tutuyoudian.bean.Marketing;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.fragment.home.adapter.HomeAdapter;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.widget.NoScrollRecyclerView;
import com.telbenix.tutuyoudian.widget.ToastUitl;
import com.telbenix.tutuyoudian.widget.VideoLookDialogFragment;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习
 */
public class LearnActivity extends BaseActivity<LearnPresenter, LearnModel> implements LearnContract.View, OnBannerListener {

    private Banner ivBanner;//banner
    private ImageView ivLeft;//返回
    private ImageView ivShopImg;//商品图片
    private TextView tvShopMsg;//商品消息
    private LinearLayout llShop;
    private LinearLayout llUser;
    private ImageView ivUserImg;
    private TextView tvUser;
    private TextView tvUserMsg;
    /**
     * Kept in step with images: each banner result appends the item here and its image to images,
     * so a clicked carousel position maps back to the same item in OnBannerClick; both lists are
     * only ever appended to.
     */
    private List<BaseList> bannerList = new ArrayList<>();
    /**
     * Image addresses handed to the banner adapter, one per entry of bannerList.
     */
    private List<String> images = new ArrayList<>();
    private RecyclerView videoList;//视频列表

    private VideoCoverListAdapter videoCoverListAdapter;//视频adapter

    private LearnNewsAdapter adapterNews;//新闻adapter
    private RecyclerView rvContent;//新闻列表

    private List<BaseList> list = new ArrayList<>();
    private SmartRefreshLayout smartRefreshLayout;//刷新

    private NestedScrollView nestedScrollView;//nsv

    private NoScrollRecyclerView rvFunction;//功能性
    private HomeAdapter adapterHome;//功能性adapter

    /**
     * Current 1-based news page; 1 makes showNewsResult replace the list, any higher value makes
     * it append, and refresh resets it to 1.
     */
    private int PAGE = 1;//页数

    /**
     * Connects the presenter to this view and the model so its answers come back through the
     * show*Result methods below.
     */
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_learn;
    }

    /**
     * Returns false to the base class; this layout supplies its own back arrow, ivLeft, which
     * finishes the activity.
     */
    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    /**
     * Order matters here: initRecyclerView must run before the cached icons are applied because it
     * creates adapterHome, and the runnables must exist before the presenter calls, since
     * showShopResult and showUserResult post them.
     */
    @Override
    public void initView() {

        ivBanner = findViewById(R.id.ivBanner);//banner
        ivShopImg = findViewById(R.id.ivShopImg);//商品图片
        tvShopMsg = findViewById(R.id.tvShopMsg);//商品信息
        llShop = findViewById(R.id.llShop);
        llUser = findViewById(R.id.llUser);
        ivUserImg = findViewById(R.id.ivUserImg);
        tvUser = findViewById(R.id.tvUser);
        tvUserMsg = findViewById(R.id.tvUserMsg);

        ivLeft = findViewById(R.id.ivLeft);//返回
        nestedScrollView = findViewById(R.id.nestedScrollView);

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Carousel clicks come back to OnBannerClick, which reads bannerList by position.
        ivBanner.setOnBannerListener(this);
        ivBanner.setIndicator(new CircleIndicator(this));//设置指示器

        initRecyclerView();//初始化rv

        // Shop ticker: each run shows listShop[shopNum] through message 1 and advances the index;
        // once the index reaches the end it resets to 0 and requests page 1 of 25 shops instead of
        // showing one. It then schedules the hide at +3 s and itself at +6 s, so a notice stays
        // visible about 3 s of every 6 s. With two shops: t=0 shows shop 0, t=6 shop 1, t=12
        // refetch only, t=18 shop 0 again.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (shopNum < listShop.size()) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = listShop.get(shopNum);
                    Log.i("asdfasdfasdf","shopNum = " + shopNum);
                    handler.sendMessage(msg);
                    shopNum++;
                } else {
                    shopNum = 0;
                    // When no SHOP_ID is stored, an empty string is passed as the shop id; the
                    // same choice is repeated wherever getShopBanner or getImgBanner is called.
                    if (PreferencesUtils.getString(mContext, "SHOP_ID") == null) {
                        mPresenter.getShopBanner("","1", "25");
                    } else {
                        mPresenter.getShopBanner(PreferencesUtils.getString(mContext, "SHOP_ID"), "1", "25");
                    }
                }
                handler.postDelayed(runnableGone, 3000);
                handler.postDelayed(this, 6000);
            }
        };

        // User ticker, the same 6 s cycle as the shop one but over listUser with message 2,
        // refetching page 1 of 25 users when the index runs past the end.
        runnableUser = new Runnable() {
            @Override
            public void run() {
                if (userNum < listUser.size()) {
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = listUser.get(userNum);
                    handler.sendMessage(msg);
                    Log.i("asdfasdfasdf","userNum = " + userNum);
                    userNum++;
                } else {
                    userNum = 0;
                    mPresenter.getUserBanner("1", "25");
                }
                handler.postDelayed(runnableUserGone, 3000);
                handler.postDelayed(this, 6000);
            }
        };

        // Posted 3 s after each shop tick; message 3 fades the shop notice out.
        runnableGone = new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 3;
                handler.sendMessage(msg);
            }
        };

        // Posted 3 s after each user tick; message 4 slides the user notice out.
        runnableUserGone = new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 4;
                handler.sendMessage(msg);
            }
        };

        // Shows the marketing icons cached by the last successful showSchoolIconResult at once,
        // before getSchoolIcon answers; a missing or empty preference leaves the grid empty.
        String schoolInfo = PreferencesUtils.getString(mContext, Constants.SCHOOL_INFO);
        if (schoolInfo != null && !"".equals(schoolInfo)) {
            Gson gson = new Gson();
            BaseObject baseObject = gson.fromJson(schoolInfo, BaseObject.class);
            adapterHome.setNewData(baseObject.getMarketing());
            adapterHome.notifyDataSetChanged();
        }

        // Banner images are requested only here, not on pull-to-refresh.
        if (PreferencesUtils.getString(mContext, "SHOP_ID") == null) {
            mPresenter.getImgBanner("");
        } else {
            mPresenter.getImgBanner(PreferencesUtils.getString(mContext, "SHOP_ID"));
        }

        // Initial loads; every result arrives later through its show*Result callback, the news one
        // with PAGE at 1 so the list is replaced.
        mPresenter.getSchoolIcon();//获取图标
        mPresenter.getVideo();//视频
        mPresenter.getNews(PAGE + "", "10");//新闻
        if (PreferencesUtils.getString(mContext, "SHOP_ID") == null) {
            mPresenter.getShopBanner("", "1", "25");
        } else {
            mPresenter.getShopBanner(PreferencesUtils.getString(mContext, "SHOP_ID"), "1", "25");
        }
        mPresenter.getUserBanner("1", "25");
    }

    /**
     * 初始化rv
     */
    private void initRecyclerView() {
        //视频
        videoList = findViewById(R.id.videoList);
        // Horizontal strip of video covers; fixed size lets the RecyclerView skip relayout when
        // adapter contents change.
        videoList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        videoList.setHasFixedSize(true);
        videoCoverListAdapter = new VideoCoverListAdapter();
        videoList.setAdapter(videoCoverListAdapter);

        videoCoverListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // Opens the video dialog with the clicked item's video address, cover image and
                // title as arguments.
                VideoLookDialogFragment fragment = new VideoLookDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url", videoCoverListAdapter.getData().get(position).getVideos());
                bundle.putString("coverUrl", videoCoverListAdapter.getData().get(position).getImage());
                bundle.putString("title", videoCoverListAdapter.getData().get(position).getVideosTitle());
                fragment.setArguments(bundle);
                // The cast requires mContext to be a FragmentActivity so its fragment manager can
                // host the dialog.
                fragment.show(((FragmentActivity) mContext).getSupportFragmentManager(), "");

            }
        });

        //新闻
        rvContent = findViewById(R.id.rv_content);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);

        //顶部刷新
        MaterialHeader materialHeader = new MaterialHeader(mContext);
        materialHeader.setProgressBackgroundColorSchemeResource(android.R.color.white);
        materialHeader.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        // Pull-down header that starts the refresh listener below.
        smartRefreshLayout.setRefreshHeader(materialHeader);
        /**
         * 禁用/启用加载更多功能
         */
        smartRefreshLayout.setEnableLoadMore(false);

        adapterNews = new LearnNewsAdapter();
        rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        adapterNews.setAdapterAnimation(new ScaleInAnimation());
        rvContent.setAdapter(adapterNews);
        //刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                PAGE = 1;
                mPresenter.getNews(PAGE + "", "10");
                mPresenter.getSchoolIcon();
                mPresenter.getVideo();
                if (PreferencesUtils.getString(mContext, "SHOP_ID") == null) {
                    mPresenter.getShopBanner("", "1", "25");
                } else {
                    mPresenter.getShopBanner(PreferencesUtils.getString(mContext, "SHOP_ID"), "1", "25");
                }
                mPresenter.getUserBanner("1", "25");
            }
        });

        adapterNews.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Passes the clicked article to ShareWebActivity; an image path without "http" in
                // it is treated as relative and given a fixed media-server prefix, the same rule
                // used for icons, banners and notices.
                Intent intent = new Intent(mContext, ShareWebActivity.class);
                intent.putExtra("title", adapterNews.getItem(position).getArticleTitel());
                intent.putExtra("content", adapterNews.getItem(position).getArticleContent());
                intent.putExtra("url", adapterNews.getItem(position).getUrl());
                intent.putExtra("desc", adapterNews.getItem(position).getIntro());
                intent.putExtra("image", adapterNews.getItem(position).getArticleImages().contains("http") ? adapterNews.getItem(position).getArticleImages() : "https://media-server.example/" + adapterNews.getItem(position).getArticleImages());
                startActivity(intent);
            }
        });


        // With nested scrolling off the news list does not scroll by itself, so the outer
        // NestedScrollView moves the whole page and its listener can detect the bottom.
        rvContent.setNestedScrollingEnabled(false);

        // The bottom is reached when scrollY equals the content height minus the viewport height.
        // The page count is total/10 rounded up: total 23 gives 23%10=3>0, so 3 pages; at PAGE 2
        // the test 3<=3 passes and page 3 is requested, at PAGE 3 the test 4<=3 fails. Total 20
        // gives exactly 2 pages. result is the last news answer, so nothing loads before the first
        // one arrives.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    Log.i("aaaaaaaaaaa","滑动到底部滑动到底部滑动到底部滑动到底部滑动到底部");
                    Log.i("aaaaaaaaaaa","result = " + (result != null));
                    if (result != null) {
                        Log.i("aaaaaaaaaaa","result.getData() = " + (result.getData()));
                        Log.i("aaaaaaaaaaa","result.getData().getTotal() = " + (result.getData() != null ? result.getData().getTotal() : null));
                        if (result.getData() != null && result.getData().getTotal() != null) {
                            Log.i("aaaaaaaaaaa","PAGE = " + PAGE);
                            Log.i("aaaaaaaaaaa","Integer.parseInt(result.getData().getTotal()) % 10 > 0  = " + ((Integer.parseInt(result.getData().getTotal()) % 10) > 0));
                            Log.i("aaaaaaaaaaa","Integer.parseInt(result.getData().getTotal()) / 10 + 1 = " + (Integer.parseInt(result.getData().getTotal()) / 10 + 1));
                            Log.i("aaaaaaaaaaa"," Integer.parseInt(result.getData().getTotal()) / 10 = " + (Integer.parseInt(result.getData().getTotal()) / 10));
                            if (PAGE + 1 <= ((Integer.parseInt(result.getData().getTotal()) % 10) > 0 ? (Integer.parseInt(result.getData().getTotal()) / 10 + 1) : (Integer.parseInt(result.getData().getTotal()) / 10))) {
                                // PAGE is raised before the request so showNewsResult appends the
                                // answer instead of replacing the list.
                                PAGE++;
                                Log.i("aaaaaaaaaaa","PAGE = " + PAGE);
                                mPresenter.getNews(PAGE + "", "10");
                            }
                        }
                    }
                }
            }
        });

        rvFunction = findViewById(R.id.rvFunction);
        // Four-column staggered grid; the adapter starts with no data and is filled from the cache
        // in initView or by showSchoolIconResult.
        adapterHome = new HomeAdapter(R.layout.item_home_function, null);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        rvFunction.setLayoutManager(staggeredGridLayoutManager);
        rvFunction.setAdapter(adapterHome);
        rvFunction.setItemAnimator(new DefaultItemAnimator());

        adapterHome.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                //跳转网页
                Intent intent = new Intent(mContext, ShareWebActivity.class);
                // Opens the clicked function's web address with its name as title and the same
                // image-prefix rule as the news items.
                intent.putExtra("title", adapterHome.getItem(position).getName());
                intent.putExtra("url", adapterHome.getItem(position).getUrl());
                intent.putExtra("image", adapterHome.getItem(position).getImagePath().contains("http") ? adapterHome.getItem(position).getImagePath() : "https://media-server.example/" + adapterHome.getItem(position).getImagePath());
                startActivity(intent);
            }
        });

    }

    /**
     * Starts carousel autoplay; onPause and onStop stop it again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ivBanner.start();
    }

    /**
     * Restarts both notice loops only when their lists already hold data; on first launch the
     * lists are still empty, so the loops are started by showShopResult and showUserResult
     * instead. Posting runnable immediately shows the next notice without the usual 6 s wait.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i("asdfasdfasdf","继续");
        if (listShop != null && listShop.size() != 0) {
            handler.post(runnable);
            handler.post(runnableGone);
        }
        if (listUser != null && listUser.size() != 0) {
            handler.post(runnableUser);
            handler.post(runnableUserGone);
        }
    }

    /**
     * Removes all four callbacks so no notice animates while the activity is not in front;
     * onResume posts them again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ivBanner.stop();

        Log.i("asdfasdfasdf","移除");
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(runnableGone);
        handler.removeCallbacks(runnableUser);
        handler.removeCallbacks(runnableUserGone);
    }

    /**
     * Repeats the onPause cleanup so the loops also stay stopped when the activity leaves the
     * screen.
     */
    @Override
    protected void onStop() {
        super.onStop();
        ivBanner.stop();
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(runnableGone);
        handler.removeCallbacks(runnableUser);
        handler.removeCallbacks(runnableUserGone);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Code "1" means success; any other code shows the server message as a toast.
     */
    @Override
    public void showSchoolIconResult(BaseBeanResult baseResultBean) {
        if (baseResultBean != null) {
            if (baseResultBean.getCode() != null) {
                if ("1".equals(baseResultBean.getCode())) {
                    if (baseResultBean.getData().getObject() != null) {
                        if (baseResultBean.getData().getObject().getMarketing() != null && baseResultBean.getData().getObject().getMarketing().size() != 0) {
                            // The marketing object is stored as JSON under SCHOOL_INFO, then read
                            // back and parsed exactly as initView does, so the next launch shows
                            // the same icons from cache; an empty marketing list leaves both the
                            // cache and the grid unchanged.
                            PreferencesUtils.putString(mContext, Constants.SCHOOL_INFO, new Gson().toJson(baseResultBean.getData().getObject()));
                            String schoolInfo = PreferencesUtils.getString(mContext, Constants.SCHOOL_INFO);
                            Gson gson = new Gson();
                            BaseObject baseObject = gson.fromJson(schoolInfo, BaseObject.class);
                            adapterHome.setNewData(baseObject.getMarketing());
                            adapterHome.notifyDataSetChanged();
                        }
                    }
                } else {
                    if (baseResultBean.getMsg() != null) {
                        ToastUitl.showShort(mContext, baseResultBean.getMsg());
                    }
                }
            }
        }
    }

    /**
     * On success, appends each item's image to images and the item to bannerList in the same
     * order, then installs a new adapter over images.
     */
    @Override
    public void showImgBannerResult(BaseBeanResult baseResultBean) {
        if (baseResultBean != null) {
            if (baseResultBean.getCode() != null) {
                if ("1".equals(baseResultBean.getCode())) {
                    if (baseResultBean.getData().getList() != null && baseResultBean.getData().getList().size() != 0) {
                        for (BaseList item : baseResultBean.getData().getList()) {
                            images.add(item.getViewPager());
                            bannerList.add(item);
                        }
                        ivBanner.setAdapter(new BannerImageAdapter<String>(images) {
                            @Override
                            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                                // Glide fetches each banner image into the holder's ImageView.
                                Glide.with(mContext).load(data).into(holder.imageView);
                            }
                        });
                    }
                } else {
                    if (baseResultBean.getMsg() != null) {
                        ToastUitl.showShort(mContext, baseResultBean.getMsg());
                    }
                }
            }
        }
    }

    /**
     * A non-empty list replaces the video strip's data; an empty or missing list keeps what is
     * shown.
     */
    @Override
    public void showVideoResult(BaseBeanResult baseResultBean) {
        if (baseResultBean != null) {
            if (baseResultBean.getCode() != null) {
                if ("1".equals(baseResultBean.getCode())) {
                    if (baseResultBean.getData().getList() != null && baseResultBean.getData().getList().size() != 0) {

                        videoCoverListAdapter.setNewInstance(baseResultBean.getData().getList());

                    }
                } else {
                    if (baseResultBean.getMsg() != null) {
                        ToastUitl.showShort(mContext, baseResultBean.getMsg());
                    }
                }
            }
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Only ends the pull-to-refresh animation as failed; the lists keep their current contents.
     */
    @Override
    public void showErrorTip(String msg) {
        smartRefreshLayout.finishRefresh(false);
    }

    /**
     * Last news answer, kept so the scroll listener can read its total item count.
     */
    private BaseBeanResult result;

    /**
     * Ends the refresh spinner as successful first, then stores the answer in result even when its
     * code is not "1". PAGE 1 replaces the news list, any higher page appends to it, and any
     * exception while applying the answer is printed and swallowed.
     */
    @Override
    public void showNewsResult(BaseBeanResult baseResultBean) {

        try {
            smartRefreshLayout.finishRefresh(true);
            if (baseResultBean != null) {
                result = baseResultBean;
                if ("1".equals(baseResultBean.getCode())) {
                    if (baseResultBean.getData() != null) {
                        if (PAGE == 1) {
                            adapterNews.setNewInstance(baseResultBean.getData().getList());
                        } else {
                            adapterNews.addData(baseResultBean.getData().getList());
                        }
                    }
                } else {
                    if (baseResultBean.getMsg() != null) {
                        ToastUitl.showShort(mContext, baseResultBean.getMsg());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shops for the rotating notice; each successful result is added to the end, and shopNum is
     * the index the shop ticker shows next.
     */
    private List<BaseList> listShop = new ArrayList<>();
    private int shopNum = 0;

    /**
     * Appends the received shops; only the first non-empty result, while i is 0, starts the ticker
     * after 1 s, and later results just extend the list the running ticker reads.
     */
    @Override
    public void showShopResult(BaseBeanResult baseResultBean) {
        if (baseResultBean != null) {
            if (baseResultBean.getCode() != null) {
                if ("1".equals(baseResultBean.getCode())) {
                    if (baseResultBean.getData().getList() != null && baseResultBean.getData().getList().size() != 0) {
                        listShop.addAll(baseResultBean.getData().getList());
                        if (i == 0) {
                            handler.postDelayed(runnable, 1000);
                            i++;
                        }
                    }
                } else {
                    if (baseResultBean.getMsg() != null) {
                        ToastUitl.showShort(mContext, baseResultBean.getMsg());
                    }
                }
            }
        }
    }

    /**
     * 0 until the shop ticker has been started once, then 1.
     */
    private int i = 0;

    /**
     * Users for the rotating notice, extended by each successful result; userNum is the index
     * shown next.
     */
    private List<BaseList> listUser = new ArrayList<>();
    private int userNum = 0;

    /**
     * Same as showShopResult but for users, starting their ticker after 3 s only while iUser is 0.
     */
    @Override
    public void showUserResult(BaseBeanResult baseResultBean) {
        if (baseResultBean != null) {
            if (baseResultBean.getCode() != null) {
                if ("1".equals(baseResultBean.getCode())) {
                    if (baseResultBean.getData().getList() != null && baseResultBean.getData().getList().size() != 0) {
                        listUser.addAll(baseResultBean.getData().getList());
                        if (iUser == 0) {
                            handler.postDelayed(runnableUser, 3000);
                            iUser++;
                        }
                    }
                } else {
                    if (baseResultBean.getMsg() != null) {
                        ToastUitl.showShort(mContext, baseResultBean.getMsg());
                    }
                }
            }
        }
    }

    /**
     * position indexes bannerList, which is kept in step with the carousel's images; clicks on
     * items with a null or empty URL are ignored, and an empty title is sent.
     */
    @Override
    public void OnBannerClick(Object data, int position) {
        //跳转
        if (bannerList.get(position).getUrl() != null && !"".equals(bannerList.get(position).getUrl())) {
            Intent intent = new Intent(mContext, ShareWebActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("url", bannerList.get(position).getUrl());
            intent.putExtra("image", bannerList.get(position).getViewPager().contains("http") ? bannerList.get(position).getViewPager() : "https://media-server.example/" + bannerList.get(position).getViewPager());
            startActivity(intent);
        }
    }

    /**
     * 0 until the user ticker has been started once, then 1.
     */
    private int iUser = 0;

    /**
     * Runs on the looper of the thread that constructs the activity and applies the notice
     * animations: 1 shows a shop, 2 shows a user, 3 hides the shop notice and 4 hides the user
     * notice.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (null != msg.obj) {
                    llShop.setVisibility(View.VISIBLE);
                    // Fades the shop notice from fully transparent to opaque over 500 ms.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(llShop, "alpha", 0f, 1f);
                    animator.setDuration(500);
                    animator.start();
                    Log.i("asdfasdfasdf","((BaseList)msg.obj).getImages() = " + ((BaseList)msg.obj).getImages());
                    tvShopMsg.setText(((BaseList)msg.obj).getShopName() + " " + ((BaseList)msg.obj).getMessage());
                    // Glide refuses to start a load for a destroyed activity, so the image load is
                    // skipped once this activity is destroyed.
                    if (mContext != null && !LearnActivity.this.isDestroyed()) {
                        Glide.with(mContext).load(((BaseList)msg.obj).getImages().contains("http") ? ((BaseList)msg.obj).getImages() : "https://media-server.example/" + ((BaseList)msg.obj).getImages())
                                .placeholder(R.mipmap.shop_default)//占位图
                                .into(ivShopImg);
                    }
                }
            } else if (msg.what == 2) {
                if (null != msg.obj) {
                    llUser.setVisibility(View.VISIBLE);
                    // Slides the user notice in from 350 px to the right over 500 ms.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(llUser, "TranslationX", 350f, 0);
                    animator.setDuration(500);
                    animator.start();
                    tvUser.setText(((BaseList)msg.obj).getUserName());
                    tvUserMsg.setText(((BaseList)msg.obj).getMessage());
                    if (mContext != null && !LearnActivity.this.isDestroyed()) {
                        Glide.with(mContext)
                                .asBitmap()
                                .load(((BaseList)msg.obj).getImages().contains("http") ? ((BaseList)msg.obj).getImages() : "https://media-server.example/" + ((BaseList)msg.obj).getImages())
                                .placeholder(R.mipmap.user_default)//占位图
                                .into(new BitmapImageViewTarget(ivUserImg) {
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        // Turns the loaded bitmap into a circular drawable so the
                                        // user avatar shows as a circle.
                                        RoundedBitmapDrawable circularBitmapDrawable =
                                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                                        circularBitmapDrawable.setCircular(true);
                                        ivUserImg.setImageDrawable(circularBitmapDrawable);
                                    }
                                });
                    }
                }
            } else if (msg.what == 3) {
                // Fades the shop notice to transparent; its visibility stays VISIBLE, so the next
                // message 1 only needs to animate alpha back up.
                ObjectAnimator animator = ObjectAnimator.ofFloat(llShop, "alpha", 1f, 0f);
                animator.setDuration(500);
                animator.start();
            } else if (msg.what == 4) {
                // Slides the user notice 500 px to the right over 500 ms to hide it.
                ObjectAnimator animator = ObjectAnimator.ofFloat(llUser, "TranslationX", 0, 500f);
                animator.setDuration(500);
                animator.start();
            }
        }
    };

    /**
     * Shop ticker, assigned in initView and null until then.
     */
    private Runnable runnable;

    /**
     * User ticker, assigned in initView.
     */
    private Runnable runnableUser;

    /**
     * Hides the shop notice; scheduled by the shop ticker.
     */
    private Runnable runnableGone;

    /**
     * Hides the user notice; scheduled by the user ticker.
     */
    private Runnable runnableUserGone;
}
