package com.telbenix.tutuyoudian.fragment.home;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

/**
 * Each method subscribes to the matching Model call and registers the subscription with mRxManage.
 * The result goes to one View method, and any error message goes to showErrorTip.
 */
public class HomePresenter extends HomeContract.Presenter{

    public HomePresenter() {
    }
    /**
     * 获取门店头像
     * @param keyString
     */
    @Override
    public void getShopIcon(String keyString) {
        // The result is shown through showShopIconResult.
        mRxManage.add(mModel.getShopIcon(keyString)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
                    @Override
                    protected void _onNext(BaseBeanResult result) {
                        mView.showShopIconResult(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }

                }));
    }
    /**
     * 获取门店轮播图
     * @param keyString
     */
    @Override
    public void getUserBanner(String keyString,String number ,String photoType) {
        // The third argument, named photoType here, becomes the model's page argument. The result
        // goes to showUserResult.
        mRxManage.add(mModel.getUserBanner(keyString,number,photoType)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
                    @Override
                    protected void _onNext(BaseBeanResult result) {
                        mView.showUserResult(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }

                }));
    }

    /**
     * 获取门店图片
     * @param keyString
     */
    @Override
    public void getUserPhoto(String keyString,String haveQRCoder,String page) {
        // haveQRCoder is passed as the model's searchPage argument.
        mRxManage.add(mModel.getUserPhoto(keyString,haveQRCoder,page)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
                    @Override
                    protected void _onNext(BaseBeanResult result) {
                        mView.showUserPhotoResult(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }

                }));
    }

    /**
     * 查询新消息
     * @param keyString
     */
    @Override
    public void getLoginNotice(String keyString) {
        mRxManage.add(mModel.getLoginNotice(keyString)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
                    @Override
                    protected void _onNext(BaseBeanResult result) {
                        mView.showNoticeResult(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }

                }));
    }
    /**
     * 修改状态
     * @param keyString
     */
    @Override
    public void changeStatus(String keyString, String status) {
        mRxManage.add(mModel.changeStatus(keyString,status)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
                    @Override
                    protected void _onNext(BaseBeanResult result) {
                        mView.showChangeResult(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }

                }));
    }
    /**
     * 商家详情
     * @param keyString
     */
    @Override
    public void getMainData(String keyString) {
        mRxManage.add(mModel.getMainData(keyString)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
                    @Override
                    protected void _onNext(BaseBeanResult result) {
                        mView.showMainData(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }

                }));
    }
    /**
     * 上传编码
     * @param keyString
     * @param code
     */
    @Override
    public void codeUpload(String keyString, String code) {
        mRxManage.add(mModel.codeUpload(keyString,code)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
                    @Override
                    protected void _onNext(BaseBeanResult result) {
                        mView.showUpload(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }

                }));
    }
    /**
     * 接单
     * @param keyString
     */
    @Override
    public void receiptOrder(String keyString) {
        // The order-taking result is shown through showGradResult.
        mRxManage.add(mModel.receiptOrder(keyString)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
                    @Override
                    protected void _onNext(BaseBeanResult result) {
                        mView.showGradResult(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }

                }));
    }
    /**
     * 呼叫跑腿
     * @param keyString
     */
    @Override
    public void callRunner(String keyString,String OrderId) {
        // This is the only call here that shows its own loading text around the request.
        mRxManage.add(mModel.callRunner(keyString,OrderId)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
                    // onStart runs before the request is issued, so the text appears while the
                    // call is pending. super.onStart() keeps the base subscriber's own start
                    // handling.
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading("请稍后");
                    }

                    // Loading is stopped before the result is handed to the View.
                    @Override
                    protected void _onNext(BaseBeanResult result) {
                        mView.stopLoading();
                        mView.showCallResult(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.stopLoading();
                        mView.showErrorTip(message);
                    }

                }));
    }
    /**
     * 领取红包
     * @param keyString
     */
    @Override
    public void receiverRedbag(String keyString) {
        // This is the only call that passes true to RxSubscriber; every other call passes false.
        mRxManage.add(mModel.receiverRedbag(keyString)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult result) {
                        mView.showReceiverResult(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }

                }));
    }
}
