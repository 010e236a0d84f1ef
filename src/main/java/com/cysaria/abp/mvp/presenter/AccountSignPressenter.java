/*
 * Downloads the user's hospital signature images for the account signature screen.
 * loadListAccountSian treats each sign entry's serial name as an image URL and starts MyAsyncTask
 * to fetch the bitmaps off the main thread. When the task finishes, process pairs the bitmaps by
 * index with sign names into listSign and pushes that list to the view. clickItem opens a
 * PictureDialog for an entry, and onDestroy cancels a running download.
 */
package com.cysaria.abp.mvp.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.cysaria.abp.app.App;
import com.cysaria.abp.entity.AccountSignBean;
import com.cysaria.abp.mvp.model.AccountInfoMode;
import com.cysaria.abp.mvp.view.AccountSignView;
import com.cysaria.abp.widget.dialog.PictureDialog;
import com.cysaria.ksoap.client.abp.entity.ABPInfos;
import com.cysaria.ksoap.client.abp.entity.HospitalUserSign;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Function:    账号信息的签名的 Activity的  Presenter
 */

public class AccountSignPressenter extends BasePresenter<AccountSignView> {

    private AccountInfoMode accountInfoMode;
    private MyAsyncTask asyncTask;
    /**
     * Holds only entries that have a non-empty sign name and a matching bitmap slot, so its
     * indices match the rows shown in the view, not the hospital sign list.
     */
    private List<AccountSignBean> listSign = new ArrayList<>();
    private ABPInfos abpInfos;

    public AccountSignPressenter() {
        setModule(accountInfoMode);
        if (App.getInstance().getAbpInfos() != null) {
            if (App.getInstance().getAbpInfos().getAbpUserInfo() != null) {
                this.abpInfos = App.getInstance().getAbpInfos();
            }
        }
    }

    /**
     * Does nothing without App info or when there are no sign entries. Each call starts a new task
     * and replaces the stored reference.
     */
    public void loadListAccountSian() {
        if (abpInfos != null) {
            List<String> urls = new ArrayList<>();
            for (int i = 0; i < getHospitalSignInfoList().size(); i++) {
                urls.add(getHospitalSignInfoList().get(i).getSerialName());
            }
            if (urls.size() > 0) {
                asyncTask = new MyAsyncTask();
                asyncTask.execute(urls.toArray(new String[urls.size()]));
            }
        }
    }

    public List<HospitalUserSign> getHospitalSignInfoList() {
        return abpInfos == null ? new ArrayList<>() : abpInfos.getHospitalUserSigns();
    }

    /**
     * position indexes listSign as shown in the view; positions at or beyond its size are ignored.
     */
    public void clickItem(int position) {
        if (listSign.size() > position) {
            pictureDataDialog(listSign.get(position));
        }
    }

    private void pictureDataDialog(AccountSignBean accountSignBean) {
        PictureDialog dialog = new PictureDialog(mView.getActivityContext(), accountSignBean, true);
        dialog.show();
    }


    private void process(List<Bitmap> bitmaps) {
        listSign.clear();
        for (int i = 0; i < getHospitalSignInfoList().size(); i++) {
            String name = getHospitalSignInfoList().get(i).getSignName();
            if (name != null && !TextUtils.isEmpty(name)) {
                // Bitmaps line up with sign entries by index because a failed download leaves a
                // null slot. An entry with an empty name is dropped, so names [X, "", Z] with
                // bitmaps [b0, b1, b2] give [X-b0, Z-b2].
                if (bitmaps.size() > i) {
                    AccountSignBean accountSignBean = new AccountSignBean(name, bitmaps.get(i));
                    listSign.add(accountSignBean);
                }
            }
        }
        // The view may already have been released by onDestroy before the download finished.
        if (mView != null) {
            mView.setSignData(listSign);
        }
    }

    @Override
    public void onDestroy() {
        // A cancelled AsyncTask does not run onPostExecute, so process is not called after the
        // view is released. cancel(true) also interrupts the download thread.
        if (asyncTask != null && !asyncTask.isCancelled()) {
            asyncTask.cancel(true);
            asyncTask = null;
        }
        super.onDestroy();
    }

    class MyAsyncTask extends AsyncTask<String, Integer, List<Bitmap>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<Bitmap> doInBackground(String... params) {
            List<Bitmap> bitmapList = new ArrayList<>();
            for (int i = 0; i < params.length; i++) {
                String path = params[i];
                try {
                    URL url = null;
                    url = new URL(path);
                    Bitmap bitmap;
                    // try-with-resources closes the stream even when decoding fails. decodeStream
                    // returns null for data it cannot read, and that null is stored as is.
                    try (InputStream is = url.openStream()) {
                        bitmap = BitmapFactory.decodeStream(is);
                    }
                    bitmapList.add(bitmap);
                    publishProgress(i + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    // 占位，保持图片与签名列表的下标对应
                    bitmapList.add(null);
                }
            }
            return bitmapList;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(List<Bitmap> bitmapList) {
            super.onPostExecute(bitmapList);
            process(bitmapList);
        }
    }
}
