package app.ui.main;

import app.mvp.base.IPresenter;

public interface LockPresenter extends IPresenter<LockView> {

}
