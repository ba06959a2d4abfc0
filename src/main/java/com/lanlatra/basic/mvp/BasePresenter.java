package com.lanlatra.basic.mvp;

import android.content.Context;

/**
 * A presenter with a model it creates on first use and a view attached to it.
 */
public abstract class BasePresenter<M, V> {

    private final Context context;
    private M model;
    private V view;

    public BasePresenter(Context context) {
        this.context = context;
    }

    /**
     * Called from getModel the first time it is read. A null result leaves model unset, so the
     * next getModel calls this again.
     */
    protected abstract M createModel();

    public M getModel() {
        if (model == null) {
            model = createModel();
        }
        return model;
    }

    public V getView() {
        return view;
    }

    public void attachView(V view) {
        this.view = view;
    }

    public Context getContext() {
        return context;
    }
}
