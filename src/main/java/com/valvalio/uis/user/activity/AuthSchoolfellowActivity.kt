/*
 * Collects the names and mobile numbers of two schoolfellows, pre-fills them from the server when
 * earlier entries exist, and posts them as a JSON array before moving on to
 * AuthUploadInfoActivity. bindEventWithLayout sets up the title buttons and the text watchers,
 * then shows a loading view while fetching earlier entries. The submit click reads the four
 * fields, checks them with submitValidate, serialises them with getAlumaiJSONString, and sends
 * them with setAlumniCertification. onResume and onPause report the start and end of the same
 * named page to MobclickAgent.
 */
package com.valvalio.uis.user.activity

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.alibaba.fastjson.JSON
import com.jakewharton.rxbinding.widget.RxTextView
import com.valvalio.R
import com.valvalio.api.UserRequest
import com.valvalio.base.BaseActivity
import com.valvalio.beans.SchoolfellowAuthBean
import com.valvalio.beans.SchoolfellowModel
import com.valvalio.http.EmbaSubscriber
import com.valvalio.http.ResponseInfo
import com.valvalio.uis.commons.CustomerServiceActivity
import com.valvalio.utils.ActivityStack
import com.valvalio.utils.CollectionUtils
import com.valvalio.weight.StatusLayout
import com.valvalio.weight.TitleLayout
import com.valvalio.weight.ToastUtils
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_schoolfellow.*
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import java.util.concurrent.TimeUnit

class AuthSchoolfellowActivity : BaseActivity() {

   companion object {
      fun start(context: Context) {
         BaseActivity.startActivity3(context, AuthSchoolfellowActivity::class.java)
      }
   }

   override fun getLayoutId(): Int {
      return R.layout.activity_schoolfellow
   }

   override fun bindEventWithLayout() {
      ActivityStack.getInstance().addActivity(this)

      tvTitleLayout.setLeftEvent(View.OnClickListener { onBackPressed() })
      tvTitleLayout.setRightEvent(getString(R.string.link_service), View.OnClickListener {
         //联系客服
         CustomerServiceActivity.start(this, "capital")
      })

      // The watchers are subscribed before the fetch, so the setText calls that pre-fill the
      // fields also pass through them and refresh the submit button's selected state.
      validateForm()

      // Both showSchoolfellows and requestFinish call showContent, so whichever of them runs
      // clears this loading view.
      stateLayout.showLoading()
      UserRequest.getAlumniCertification(object: EmbaSubscriber<List<SchoolfellowAuthBean>>() {
         // Only lists of size 1 or 2 fill the fields. A null, empty, or three-item list leaves
         // every field untouched. A one-item list fills only the first pair, leaving the second
         // name and mobile for the user.
         fun showSchoolfellows(list: List<SchoolfellowAuthBean>?) {
            stateLayout.showContent()
            if (!CollectionUtils.isEmpty(list)) {
               if (list!!.size == 1) {
                  etRealName.setText(list!![0].name)
                  etMobile.setText(list!![0].mobile)
               } else if (list.size == 2) {
                  etRealName.setText(list!![0].name)
                  etMobile.setText(list!![0].mobile)

                  etRealName2.setText(list!![1].name)
                  etMobile2.setText(list!![1].mobile)
               }

            }
         }

         override fun onNext(t: List<SchoolfellowAuthBean>?) {
            showSchoolfellows(t)
         }

         override fun requestFinish() {
            stateLayout.showContent()
         }

      });

      tvSubmit.setOnClickListener {
        var realName1 = etRealName.getText().toString()
        var mobile1 = etMobile.getText().toString()
        var realName2 = etRealName2.getText().toString()
        var mobile2 = etMobile2.getText().toString()
        // The click runs regardless of tvSubmit's selected state, so submitValidate is the actual
        // gate on empty fields.
        if (submitValidate(realName1, mobile1, realName2, mobile2)) {
          showLoading2();
          // The names come before the mobiles here, matching getAlumaiJSONString's parameter order
          // rather than the order of the local variables.
          UserRequest.setAlumniCertification(getAlumaiJSONString(realName1, realName2, mobile1, mobile2),
                  object : EmbaSubscriber<ResponseInfo>() {
                     fun onSubmitSuccess() {
                        hideLoading2()
                        BaseActivity.startActivity3(this@AuthSchoolfellowActivity, AuthUploadInfoActivity::class.java)
                     }

                     override fun onNext(t: ResponseInfo?) {
                        onSubmitSuccess()
                     }

                     // hideLoading2 is called here as well as in onSubmitSuccess, so the loading
                     // view is hidden on either path.
                     override fun requestFinish() {
                        hideLoading2()
                     }

                  })
        }
      };
   }

  /**
   * Checks the first name, first mobile, second name, then second mobile, and stops with a toast
   * at the first empty one. Both pairs share the same messages. TextUtils.isEmpty only checks
   * length, so a value of spaces passes.
   */
  private fun submitValidate(realName1: String, mobile1: String, realName2: String, mobile2: String): Boolean {
    if (TextUtils.isEmpty(realName1)) {
      ToastUtils.show("请输入校友真实姓名")
      return false
    }

    if (TextUtils.isEmpty(mobile1)) {
      ToastUtils.show("请输入校友真实电话")
      return false
    }

    if (TextUtils.isEmpty(realName2)) {
      ToastUtils.show("请输入校友真实姓名")
      return false
    }

    if (TextUtils.isEmpty(mobile2)) {
      ToastUtils.show("请输入校友真实电话")
      return false
    }

    return true
  }

  /**
   * Builds a two-element list, first schoolfellow then second, and serialises it with fastjson.
   * For example, it yields an array of two objects, each built from one name and mobile pair.
   */
  private fun getAlumaiJSONString(realname1: String, realname2: String, mobile1: String, mobile2: String): String {
    var schoolfellowModels: MutableList<SchoolfellowModel> = ArrayList<SchoolfellowModel>()
    schoolfellowModels.add(SchoolfellowModel(realname1, mobile1))
    schoolfellowModels.add(SchoolfellowModel(realname2, mobile2))

    return JSON.toJSONString(schoolfellowModels)
  }

  /**
   * The same pipeline is attached to all four fields. debounce emits only after 100 ms without a
   * change, so fast typing triggers one recomputation. In RxJava 1, debounce emits on the
   * computation scheduler, so observeOn moves the view update back to the main thread.
   */
  private fun validateForm() {
    RxTextView.textChanges(etMobile)
            .debounce(100, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<CharSequence> {
              fun onTextChanged(c: CharSequence?) {
                changeLayoutStatus();
              }

              override fun call(p0: CharSequence?) {
                onTextChanged(p0)
              }

            })

    RxTextView.textChanges(etMobile2)
            .debounce(100, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<CharSequence> {
              fun onTextChanged(c: CharSequence?) {
                changeLayoutStatus();
              }

              override fun call(p0: CharSequence?) {
                onTextChanged(p0)
              }

            })

    RxTextView.textChanges(etRealName)
            .debounce(100, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<CharSequence> {
              fun onTextChanged(c: CharSequence?) {
                changeLayoutStatus();
              }

              override fun call(p0: CharSequence?) {
                onTextChanged(p0)
              }
            })


    RxTextView.textChanges(etRealName2)
            .debounce(100, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<CharSequence> {
              fun onTextChanged(c: CharSequence?) {
                changeLayoutStatus();
              }

              override fun call(p0: CharSequence?) {
                onTextChanged(p0)
              }
            })

  }

  /**
   * Selected only when all four fields are non-empty. For example, two names and one mobile give
   * false.
   */
  private fun changeLayoutStatus() {
    tvSubmit.isSelected = !TextUtils.isEmpty(etMobile.text.toString()) && !TextUtils.isEmpty(etMobile2.text.toString())
            && !TextUtils.isEmpty(etRealName.text.toString()) && !TextUtils.isEmpty(etRealName2.text.toString());
  }
   /**
    * The page name must match the one passed to onPageEnd in onPause so the start and end events
    * pair up.
    */
   override fun  onResume() {
      super.onResume()
      MobclickAgent.onPageStart("实名身份认证-校友证明页面")
      MobclickAgent.onResume(this)
   }


   override fun onPause() {
      super.onPause()
      MobclickAgent.onPageEnd("实名身份认证-校友证明页面")
      MobclickAgent.onPause(this)
   }
}
