package com.beltenor.app.mvp.base;

/**
 * Base presenter class
 *
 * @param <V> View
 * @param <I> Interactor
 */
public abstract class BasePresenter<V, I> {

    protected V mView;
    protected I mInteractor;

    /**
     * setupInteractor runs inside this constructor, before subclass field initializers, so
     * implementations should only assign mInteractor.
     */
    protected BasePresenter() {
        setupInteractor();
    }

    public void onAttach(V view) {
        mView = view;
    }

    public void onDetach() {
        mView = null;
    }

    public abstract void setupInteractor();

}
