package com.lanlatra.novel.modules.index.ui

import app.ui.observe.DataObservable
import app.user.api.UserApi
import com.lanlatra.basic.bean.User
import com.lanlatra.basic.config.URLConfig
import com.lanlatra.basic.net.RetrofitFactory
import com.lanlatra.basic.util.RxObservers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/** The logged-in user as the server knows it. */
class UserViewModel {

    /** Loads the user's info again and stores it, so the app hears the change. */
    fun refreshUser() {
        // Logged out: no request is made and the stored user stays as it is.
        if (!User.isLogin()) return
        // Errors, failed responses and anything onNext throws go to the default onError, which
        // ignores them. The stored user is replaced only on success.
        RetrofitFactory.create(URLConfig.URL_API_V1).create(UserApi::class.java).userInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RxObservers.create(onNext = {
                it.data.validate()
                DataObservable.getInstance().put(User::class.java, it.data)
            }, checkResult = true))
    }
}
