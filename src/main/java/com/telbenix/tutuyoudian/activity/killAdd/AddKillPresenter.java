/*
 * Starts the model's requests and routes each outcome back to the view. A result goes to the
 * matching show...Result method, and an error message goes to showErrorTip. Each subscription is
 * added to mRxManage, and both requests use an RxSubscriber built with the context and true.
 */
package com.telbenix.tutuyoudian.activity.killAdd;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import java.util.List;

/**
 * Describe: 新增秒杀商品Presenter层
 */

public class AddKillPresenter extends AddKillContract.Presenter {
    @Override
    public void setKillInfo(String commodityName, String commodityMainImage,
                            List<String> detailsImagePaths, String originalPrice, String vipPrice, String totalNum,
                            String limitNum, String startTime, String endTime, String specifications, String remark,
                            String commodityCode) {
        // The save reply goes to showSetKillInfoResult, which closes the screen on code "1".
        mRxManage.add(mModel.setKillInfo(commodityName, commodityMainImage, detailsImagePaths, originalPrice, vipPrice, totalNum, limitNum, startTime, endTime, specifications, remark, commodityCode)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult result) {
                        mView.showSetKillInfoResult(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void upLoadImage(List<String> paths) {
        // Used for library images whose path contains "uploadFile"; the result replaces the main
        // image in the view.
        mRxManage.add(mModel.upLoadImage(paths)
                .subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
                    @Override
                    protected void _onNext(BaseBeanResult result) {
                        mView.showUpLoadImageResult(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
