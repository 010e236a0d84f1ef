/*
 * Logs a user in against the ABP web service and keeps the local login settings. The constructor
 * clears the session objects held in App. login runs the blocking call on the io thread and
 * reports on the main thread, and a successful result is stored back into App for the other models
 * to read. The remaining methods read and seed the "setting" SharedPreferences file, and
 * firstLogin writes the defaults the getters fall back on.
 */
package com.cysaria.abp.mvp.model;

import com.cysaria.abp.app.App;
import com.cysaria.abp.utils.Base64Utils;
import com.cysaria.abp.utils.CommonUtils;
import com.cysaria.abp.utils.SharedPreferencesUtils;
import com.cysaria.ksoap.client.abp.abp.ABPWebService;
import com.cysaria.ksoap.client.abp.entity.ABPInfos;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class LoginActivityModel extends BaseModel{

    /**
     * Clearing these three App fields means a new login model starts with no user, snapshot or EMR
     * instance left set from an earlier session.
     */
    public LoginActivityModel(){
        App.getInstance().setAbpInfos(null);
        App.getInstance().setAbpUpInfo(null);
        App.getInstance().setEmrInstanceBO(null);
    }

    public void login(String name, String pwd, OnLoginResultListener onLoginResultListener){
        mDisposable.add(
                loginInBackGround(name,pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(handleResult(onLoginResultListener))
        );
    }


    private Observable<ABPInfos> loginInBackGround(final String name, final String pwd){
        return Observable.create(new ObservableOnSubscribe<ABPInfos>() {
            @Override
            public void subscribe(ObservableEmitter<ABPInfos> emitter) throws Exception {
                ABPWebService webService = App.getInstance().getWebService();

                // A missing web service is reported as an error before any call is made. A null
                // login reply also becomes an error with its own message, and any exception from
                // the call is forwarded unchanged, so loginFailure receives the original cause.
                if(webService == null){
                    emitter.onError(new Throwable("网络/服务器出现问题"));
                }else{
                    try{
                        ABPInfos abpInfos = webService.login(name, pwd);
                        if(abpInfos == null){
                            if(emitter != null) {
                                emitter.onError(new Throwable("登录失败"));
                            }
                        }else{
                            emitter.onNext(abpInfos);
                        }
                    }catch (Exception e){
                        CommonUtils.e("登录错误"+e.getMessage());
                        emitter.onError(e);
                    }

                }

            }
        });
    }

    private DisposableObserver<ABPInfos> handleResult(final  OnLoginResultListener onLoginResultListener){
        return new DisposableObserver<ABPInfos>() {
            @Override
            public void onNext(ABPInfos abpInfos) {
                // loginSuccess runs before saveUserInfo, so during that callback App does not yet
                // hold the new ABPInfos.
                if(abpInfos != null) {
                    onLoginResultListener.loginSuccess(abpInfos);
                    saveUserInfo(abpInfos);
                }else{
                    onLoginResultListener.loginFailure(new Throwable("登录失败"));
                }
            }

            @Override
            public void onError(Throwable e) {
                onLoginResultListener.loginFailure(e);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    private void saveUserInfo(ABPInfos abpInfos){
        App.getInstance().setAbpInfos(abpInfos);
    }

    /**
     * Returns true only when the "first" key is absent or true. In that case it writes first=false
     * together with defaults for the remember-password flag, auto-login flag, name and password,
     * so the next call returns false.
     */
    public boolean firstLogin(){
        boolean first;
        SharedPreferencesUtils helper = new SharedPreferencesUtils(App.getInstance(), "setting");
        first = helper.getBoolean("first", true);
        if(first) {
            helper.putValues(new SharedPreferencesUtils.ContentValue("first", false),
                    new SharedPreferencesUtils.ContentValue("remenberPassword", false),
                    new SharedPreferencesUtils.ContentValue("autoLogin", false),
                    new SharedPreferencesUtils.ContentValue("name", ""),
                    new SharedPreferencesUtils.ContentValue("password", ""));
        }
        return first;
    }

    /**
     * Writes only the name key; the flags and the stored password keep their values.
     */
    public void loadUserName(String name){
        SharedPreferencesUtils helper = new SharedPreferencesUtils(App.getInstance(), "setting");
        helper.putValues(new SharedPreferencesUtils.ContentValue("name",name));
    }

    public boolean remenberPassword(){
        SharedPreferencesUtils helper = new SharedPreferencesUtils(App.getInstance(), "setting");
        return helper.getBoolean("remenberPassword",false);
    }

    public String getName(){
        SharedPreferencesUtils helper = new SharedPreferencesUtils(App.getInstance(), "setting");
        return helper.getString("name");
    }

    /**
     * The stored value is passed through Base64Utils.decryptBASE64 before it is returned.
     */
    public String getPassword() {
        SharedPreferencesUtils helper = new SharedPreferencesUtils(App.getInstance(), "setting");
        String encrypt = helper.getString("password");
        return Base64Utils.decryptBASE64(encrypt);
    }

    public boolean autoLogin(){
        SharedPreferencesUtils helper = new SharedPreferencesUtils(App.getInstance(), "setting");
        return helper.getBoolean("autoLogin",false);
    }
    /**
     * Login results arrive on the main thread: loginSuccess with the server's ABPInfos, or
     * loginFailure with the error.
     */
    public interface OnLoginResultListener{
        public void loginSuccess(ABPInfos abpInfos);
        public void loginFailure(Throwable e);
        public void noVerify();
        public void waitingVerify();
        public void verifyFailure();
    }
}
