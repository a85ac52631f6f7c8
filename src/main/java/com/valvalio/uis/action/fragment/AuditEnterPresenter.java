/*
 * Loads pages of activities awaiting audit and sends single audit decisions to the server. audit
 * shows a loading state, calls ActivityApi.updateAuditState, then hides loading in either callback
 * and reports through view2.onAuditResult. It passes back the original bean, state and reason so
 * the view can update the row in place.
 */
package com.valvalio.uis.action.fragment;

import com.valvalio.api.ActivityApi;
import com.valvalio.beans.AuditAcitivityEnterBean;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.uis.template.ListPresenter;

import rx.Observable;

import java.util.List;

public class AuditEnterPresenter extends ListPresenter<AuditAcitivityEnterBean> implements AuditEnterContract.Presenter {

    /**
     * Holds the view with its audit-capable type, since the inherited view field exposes only the
     * list contract.
     */
    private AuditEnterContract.View2 view2;

    public AuditEnterPresenter(AuditEnterContract.View2<AuditAcitivityEnterBean> view) {
        super(view);
        this.view2 = view;
    }

    @Override
    protected Observable<List<AuditAcitivityEnterBean>> createPageRequest(int page, String... param) {
        // Requests the page by its number as a string; the extra params are ignored.
        return ActivityApi.buildAuditActivities(String.valueOf(page));
    }

    @Override
    public void audit(final AuditAcitivityEnterBean bean, String id, final String state, final String reason) {
        view.showLoading2();
        ActivityApi.updateAuditState(id, state, reason, new EmbaSubscriber<ResponseInfo>() {
            @Override
            public void onNext(ResponseInfo data) {
                view.hideLoading2();
                // Success carries the server message along with the unchanged bean, state and
                // reason.
                view2.onAuditResult(bean, state, true, data.getMsg(), reason);
            }

            @Override
            public void requestFinish() {
                // This hook reports success false with a null message, so the view shows no toast
                // and leaves the item unchanged.
                view.hideLoading2();
                view2.onAuditResult(bean, state, false, null, reason);
            }
        });
    }


}
