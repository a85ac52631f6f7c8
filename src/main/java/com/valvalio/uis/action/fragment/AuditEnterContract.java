package com.valvalio.uis.action.fragment;

import com.valvalio.beans.AuditAcitivityEnterBean;
import com.valvalio.uis.template.ListContract;

/**
 * Contract for the list of entries awaiting audit, plus a single audit action whose result is
 * reported back to the view.
 */
public interface AuditEnterContract {
    interface Presenter extends ListContract.Presenter {
        /**
         * 审核
         *
         * @param bean items
         * @param id 当前审核ID
         * @param state 审核类型
         * @param reason 审核理由
         */
        void audit(AuditAcitivityEnterBean bean, String id, String state, String reason);
    }

    /**
     * onAuditResult receives the same bean passed to audit(), so the view can update that row in
     * place.
     */
    interface View2<T> extends ListContract.View2<T> {
        /**
         * 审核结果
         *
         * @param bean items
         * @param state 审核状态
         * @param success 是否成功
         * @param message 审核信息
         * @param reason 审核原因
         */
        void onAuditResult(
                AuditAcitivityEnterBean bean,
                String state,
                boolean success,
                String message,
                String reason);
    }
}
