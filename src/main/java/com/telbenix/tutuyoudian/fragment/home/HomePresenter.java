/*
 * Drives the home screen's network requests. Each public method calls the same-named model method,
 * subscribes with an RxSubscriber built from mContext, and registers the subscription with
 * mRxManage. On success the emitted BaseBeanResult goes unchanged to one show callback on mView;
 * on failure the message goes to mView.showErrorTip. mModel, mView, mContext and mRxManage are
 * inherited rather than declared here and must be set before any request method is called.
 */
package com.telbenix.tutuyoudian.fragment.home;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

public class HomePresenter extends HomeContract.Presenter{

    /**
     * Does no setup; the presenter relies entirely on the inherited fields.
     */
    public HomePresenter() {
    }
    /**
     * 获取门店头像
     * @param shopId
     */
    @Override
    public void getShopIcon(String shopId) {
        // The subscription is added to mRxManage, so it is tracked with the presenter's other
        // requests instead of being held locally.
        mRxManage.add(mModel.getShopIcon(shopId)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
                    @Override
                    protected void _onNext(BaseBeanResult result) {
                        mView.showShopIconResult(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        // Every request here reports failure the same way, passing only the
                        // message string to showErrorTip; no result object reaches the view on
                        // error.
                        mView.showErrorTip(message);
                    }

                }));
    }
    /**
     * 获取门店轮播图
     * @param shopId
     */
    @Override
    public void getUserBanner(String shopId,String page ,String pageSize) {
        // The result goes to showUserResult.
        mRxManage.add(mModel.getUserBanner(shopId,page,pageSize)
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
     * @param shopId
     */
    @Override
    public void getUserPhoto(String shopId,String page,String pageSize) {
        // page and pageSize are forwarded unchanged, so paging is controlled entirely by the
        // caller.
        mRxManage.add(mModel.getUserPhoto(shopId,page,pageSize)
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
     * @param shopId
     */
    @Override
    public void getLoginNotice(String shopId) {
        // Unlike callRunner, this request shows no loading indicator of its own.
        mRxManage.add(mModel.getLoginNotice(shopId)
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
     * @param shopId
     */
    @Override
    public void changeStatus(String shopId, String status) {
        // status is forwarded unchanged, and the view learns the outcome only through
        // showChangeResult.
        mRxManage.add(mModel.changeStatus(shopId,status)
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
     * @param shopId
     */
    @Override
    public void getMainData(String shopId) {
        mRxManage.add(mModel.getMainData(shopId)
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
     * @param shopId
     * @param code
     */
    @Override
    public void codeUpload(String shopId, String code) {
        mRxManage.add(mModel.codeUpload(shopId,code)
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
     * @param shopId
     */
    @Override
    public void receiptOrder(String shopId) {
        // The order-acceptance result is routed to showGradResult, not to a callback named after
        // receiptOrder.
        mRxManage.add(mModel.receiptOrder(shopId)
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
     * @param shopId
     */
    @Override
    public void callRunner(String shopId,String sendStatus) {
        // The only request here that wraps itself in a loading indicator, shown on start and
        // cleared on both success and error.
        mRxManage.add(mModel.callRunner(shopId,sendStatus)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
                    @Override
                    public void onStart() {
                        // super.onStart() runs first, so the base subscriber's own start handling
                        // happens before the loading indicator appears.
                        super.onStart();
                        mView.showLoading("请稍后");
                    }

                    @Override
                    protected void _onNext(BaseBeanResult result) {
                        // stopLoading runs before showCallResult so the indicator is gone before
                        // the view reacts. Each exit path must clear it, which is why _onError
                        // repeats the call.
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
     * @param redPacketId
     */
    @Override
    public void receiverRedbag(String redPacketId) {
        // The only subscriber in this class created with true as its second argument; every other
        // request passes false.
        mRxManage.add(mModel.receiverRedbag(redPacketId)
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
