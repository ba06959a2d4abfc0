/*
 * Lays out the SMS login screen and hands its behaviour to presenters. LoginActivityPresenter is
 * attached to LoginPresenter as its view and then binds the screen's listeners. Views are looked
 * up lazily after the layout is set, and the activity presenter is released on destroy.
 */
package com.lanlatra.novel.modules.user.ui

import android.os.Bundle
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.ui.base.BaseActivity
import app.user.login.mvp.LoginPresenter
import app.user.login.ui.LoginActivityPresenter
import com.lanlatra.basic.widget.LoadingTextView
import com.lanlatra.novel.modules_user.R

/**
 * Login by mobile number and SMS code. Sets RESULT_OK when the user logged in.
 */
open class LoginActivity : BaseActivity(R.layout.activity_login) {

    val etMobile: EditText by lazy { findViewById(R.id.et_mobile) }
    val etVcode: EditText by lazy { findViewById(R.id.et_vcode) }
    /**
     * A LoadingTextView, so the send-code button can be disabled and marked busy.
     */
    val tvSendVcode: LoadingTextView by lazy { findViewById(R.id.tv_send_vcode) }
    val tvLogin: TextView by lazy { findViewById(R.id.tv_login) }
    val cbAgreement: CheckBox by lazy { findViewById(R.id.cb_agreement) }
    val tvAgreementLabel: TextView by lazy { findViewById(R.id.tv_register_agreement_label) }
    val tvAgreement: TextView by lazy { findViewById(R.id.tv_register_agreement) }

    val presenter = LoginPresenter(this)
    private val activityPresenter = LoginActivityPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachView(activityPresenter)
        activityPresenter.bindListeners()
    }

    override fun onDestroy() {
        // Released before super.onDestroy, while the activity and its views are still in place.
        activityPresenter.release()
        super.onDestroy()
    }
}
