/*
 * Wires the login screen's widgets to its presenter and implements LoginView to show results. Text
 * watchers keep the send-code and login buttons enabled only when their inputs have text. Clicks
 * send the code request or the login through host.presenter, and results come back through
 * setVcodeCountdown, onLoginSuccess or showError. A 60-second CountDownTimer is held from a
 * successful code request until it finishes or release cancels it.
 */
package app.user.login.ui

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlatra.basic.mvp.ActivityPresenter
import com.lanlatra.basic.net.ErrorUtils
import com.lanlatra.basic.util.DebounceUtils
import com.lanlatra.basic.util.DisposableTask
import com.lanlatra.basic.util.SimpleTextWatcher
import lib.app.common.link.appendChannel
import com.lanlatra.basic.util.encode
import com.lanlatra.basic.util.showToast
import com.lanlatra.basic.util.showToastRes
import com.lanlatra.basic.analytics.Analytics
import com.lanlatra.basic.config.WebUrls
import com.lanlatra.novel.modules.user.ui.LoginActivity
import com.lanlatra.novel.modules.user.ui.OneKeyLoginActivity
import com.lanlatra.novel.modules_user.R
import com.lanlatra.novel.sharebean.ChannelInfo
import app.user.login.mvp.LoginView

class LoginActivityPresenter constructor(activity: LoginActivity) : ActivityPresenter<LoginActivity>(activity), View.OnClickListener, LoginView {

    private var countDownTimer: CountDownTimer? = null

    private var disposable: DisposableTask? = null

    override fun bindListeners() {
        host.apply {
            // Login starts disabled; the watchers below enable it once both fields have text.
            tvLogin.isEnabled = false
            etMobile.addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Any non-empty mobile text enables the send-code button; no format check is
                    // done here.
                    tvSendVcode.isEnabled = !s.isNullOrEmpty()
                    refreshLoginButton()
                }
            })
            etVcode.addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    refreshLoginButton()
                }
            })
            tvSendVcode.setOnClickListener(this@LoginActivityPresenter)
            tvLogin.setOnClickListener(this@LoginActivityPresenter)
            tvAgreementLabel.setOnClickListener(this@LoginActivityPresenter)
            tvAgreement.setOnClickListener(this@LoginActivityPresenter)
        }
    }

    /**
     * Called after every code request: the send button's loading state stops either way, and on
     * failure nothing else changes, so the user can retry.
     */
    override fun setVcodeCountdown(start: Boolean) {
        host.apply {
            tvSendVcode.stopLoading()
            if (start) {
                tvSendVcode.isEnabled = false
                // Counts down 60 s in 1 s ticks; e.g. at 42300 ms remaining the label shows 42,
                // since the integer division truncates.
                countDownTimer = object : CountDownTimer(60 * 1000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        tvSendVcode.text = getString(R.string.retry_send_sms_countdown, millisUntilFinished / 1000)
                    }

                    override fun onFinish() {
                        tvSendVcode.isEnabled = true
                        tvSendVcode.setText(R.string.user_login_get_vcode)
                        // Clearing the field leaves release() nothing to cancel once the countdown
                        // has ended.
                        countDownTimer = null
                    }

                }.start()
            }
        }

    }

    private fun refreshLoginButton() {
        host.apply {
            // Both fields must be non-empty; both text watchers call this, so an edit to either
            // field re-checks it.
            tvLogin.isEnabled = !etMobile.text.isNullOrEmpty() && !etVcode.text.isNullOrEmpty()
        }
    }

    override fun onClick(v: View) {
        host.apply {
            when (v.id) {
                R.id.tv_send_vcode -> {
                    tvSendVcode.startLoading()
                    // The code is requested with the event "login", the same event the model sends
                    // when logging in.
                    presenter.sendVcode(etMobile.text.toString(), "login")
                }
                R.id.tv_login -> {
                    // Login is blocked until the agreement checkbox is ticked; the toast names the
                    // agreement by its label text.
                    if (!cbAgreement.isChecked) {
                        host.showToast("请先同意${tvAgreement.text}")
                    } else {
                        DebounceUtils.mark(v)
                        presenter.login(etMobile.text.toString(), etVcode.text.toString())
                    }
                }
                R.id.tv_register_agreement_label -> {
                    // Tapping the label toggles the checkbox, so the label text works as part of
                    // the checkbox.
                    cbAgreement.isChecked = !cbAgreement.isChecked
                }

                R.id.tv_register_agreement -> {
                    ARouter.getInstance().build("/webbrowser/main").apply {
                        // Opens the agreement in the "/webbrowser/main" route, with the channel
                        // appended to the URL and the whole URL encoded as a single parameter.
                        withString("url", encode(WebUrls.agreement.appendChannel(ChannelInfo.getInstance())))
                        navigation(host.context)
                    }
                }
            }
        }
    }

    override fun onLoginSuccess() {
        Analytics.instance().track("login","")
        showToastRes(R.string.login_success)
        // Returns RESULT_OK to whatever started this activity, then closes it.
        host.setResult(Activity.RESULT_OK)
        host.finish()
    }

    override fun showError(e: Throwable) {
        // R.string.login_fail is passed to ErrorUtils.message as the default text.
        showToast(ErrorUtils.message(e, R.string.login_fail))
        host.apply {
            // On the one-key screen an error ends the attempt with the same steps as
            // OneKeyLoginActivity.failed(): reset state, dispose the auth helper, close the
            // screen.
            if (this is OneKeyLoginActivity) {
                resetLoginState()
                authHelper?.dispose()
                finish()
            }
        }
    }

    fun release() {
        // Stops a running countdown so its ticks no longer update the host's button.
        countDownTimer?.cancel()
        disposable?.dispose()
    }
}
