/*
 * Starts the four requests of the coupon-excluded goods screen and hands their results back to the
 * view. Each method subscribes to the matching Model Observable with an RxSubscriber and registers
 * the subscription with mRxManage. A result is passed to the view's show method of the same name
 * without inspection, and any error message goes to showErrorTip. The category request passes
 * false as the RxSubscriber's second argument, while the goods, add and delete requests pass true.
 * The activity calls setVM first, so mView and mModel are set before any request.
 */
package com.telbenix.tutuyoudian.activity.notUseCouponsGoods;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

/**
 * 不可用券商品
 */
public class NotUseCouponsGoodsPresenter extends NotUseCouponsGoodsContract.Presenter {
    /**
     * -------------------------不可用券商品
     */
    @Override
    public void getNotUseCouponsGoodsType(String type) {
        // Its result drives the rest of the chain, because the view requests goods only after
        // categories arrive.
        mRxManage.add(mModel.getNotUseCouponsGoodsType(type)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, false) {
                    @Override
                    protected void _onNext(BaseBeanResult baseBeanResult) {
                        mView.showGetNotUseCouponsGoodsType(baseBeanResult);
                    }

                    @Override
                    protected void _onError(String message) {
                        // The Activity's showErrorTip only ends a running refresh or load-more,
                        // so a failed request otherwise leaves the screen as it was.
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void getNotUseCouponsGoods(String typeId, String pageNum, String pageSize, String type) {
        // Errors here reach showErrorTip while a refresh or load-more is usually running, so the
        // view closes it and rolls back PAGE for load-more.
        mRxManage.add(mModel.getNotUseCouponsGoods(typeId, pageNum, pageSize, type)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult baseBeanResult) {
                        mView.showGetNotUseCouponsGoods(baseBeanResult);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void addNotUseCouponsGoods(String goodsId) {
        // On success the view reloads categories, which starts a new category and goods request
        // pair.
        mRxManage.add(mModel.addNotUseCouponsGoods(goodsId)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult baseBeanResult) {
                        mView.showAddNotUseCouponsGoods(baseBeanResult);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void deleteNotUseCouponsGoods(String goodsId) {
        // As with add, a successful delete makes the view reload from the category request.
        mRxManage.add(mModel.deleteNotUseCouponsGoods(goodsId)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult baseBeanResult) {
                        mView.showDeleteNotUseCouponsGoods(baseBeanResult);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
