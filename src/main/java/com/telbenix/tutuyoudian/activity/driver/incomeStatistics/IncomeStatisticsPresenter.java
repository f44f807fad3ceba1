/*
 * Runs a statistics request through the model and hands the outcome to the view: a decoded result
 * goes to showGetIncomeStatisticsResult, and an error message goes to showErrorTip.
 */
package com.telbenix.tutuyoudian.activity.driver.incomeStatistics;

import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

/**
 * Description：收益统计
 */

public class IncomeStatisticsPresenter extends IncomeStatisticsContract.Presenter{

    @Override
    public void getIncomeStatistics(String startTime, String endTime, String shopId, String pageNo, String pageSize) {
        // The subscription is registered with mRxManage and not kept in this class.
        mRxManage.add(mModel.getIncomeStatistics(startTime, endTime, shopId, pageNo, pageSize).subscribe(new RxSubscriber<BaseBeanResult>(mContext, true) {
            @Override
            protected void _onNext(BaseBeanResult result) {
                mView.showGetIncomeStatisticsResult(result);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

}
