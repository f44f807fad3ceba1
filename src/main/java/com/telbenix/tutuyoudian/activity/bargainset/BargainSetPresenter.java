/*
 * Connects the bargain-setting view to its model: each method subscribes to one model call,
 * registers the subscription with mRxManage and routes the result to one View callback. The two
 * submit methods are plain pass-throughs, so no field is checked here, and nothing stops a second
 * submission while the first is in flight.
 */
package com.telbenix.tutuyoudian.activity.bargainset;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import java.util.List;

/**
 * Describe: 砍价设置Presenter层
 */
public class BargainSetPresenter extends BargainSetContract.Presenter {

    @Override
    public void getKanJia(String goodsBargainId) {
        mRxManage.add(mModel.getKanJia(goodsBargainId).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showKanJiaMsg(result);
            }

            @Override
            protected void _onError(String message) {
                // Errors from every call share showErrorTip, so the view cannot tell which request
                // failed.
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getBargainCategory() {
        // Categories come back as a raw BaseBeanResult; picking the list out of it is left to the
        // view.
        mRxManage.add(mModel.getBargainCategory().subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showCategory(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void addBargainNew(String shopId, String goodsName, String price, String times, String appointment,
                              String taocanJson, String discount, String stock, List<String> imgLists,
                              String service, String categoryId, String flag) {
        // Create and change report through separate callbacks, showAddResult and
        // showAddChangeResult, so the view can tell which one finished.
        mRxManage.add(mModel.addBargainNew(shopId, goodsName, price, times, appointment, taocanJson, discount, stock, imgLists, service, categoryId, flag)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult result) {
                        mView.showAddResult(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void addchangeBargainNew(String goodsBargainId, String goodsName, String price, String times, String appointment,
                                    String taocanJson, String discount, String stock, List<String> imgLists,
                                    String service, String categoryId, String flag) {
        // A change resends the full field list, not only the edited fields, because the model
        // sends every argument as its own part.
        mRxManage.add(mModel.addchangeBargainNew(goodsBargainId, goodsName, price, times, appointment, taocanJson, discount, stock, imgLists, service, categoryId, flag)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult result) {
                        mView.showAddChangeResult(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
