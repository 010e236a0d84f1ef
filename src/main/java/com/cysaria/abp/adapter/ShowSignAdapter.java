/*
 * Lists saved electronic signatures. Each row shows the signature's name and uses Glide to load an
 * image from the value of getSerialName into the row's ImageView. Rows are recycled through a
 * ViewHolder kept in the view tag.
 */
package com.cysaria.abp.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cysaria.abp.R;
import com.cysaria.ksoap.client.abp.entity.HospitalUserSign;

import java.util.List;

/**
 *电子签名设置 适配器 (Electronic signature settings adapter)
 */
public class ShowSignAdapter extends BaseOfAdapter<HospitalUserSign> {

    public ShowSignAdapter(Context context, List<HospitalUserSign> list) {
        super(context, list);
    }

    public ShowSignAdapter(Context context, HospitalUserSign[] array) {
        super(context, array);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {

            convertView = View.inflate(context, R.layout.text_sign, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String name=getItem(position).getSignName();
        // A null, empty or literal "null" name is shown as 未命名 (unnamed).
        if (name==null||TextUtils.isEmpty(name)||"null".equals(name)){
            name="未命名";
        }
        viewHolder.textView.setText(""+name);

        // Glide cancels any earlier load into a recycled ImageView and shows the ColorDrawable
        // placeholder until the image arrives. It falls back to picture_underload on failure and
        // caches both the source and the resized image on disk.
        Glide.with(context).load(getItem(position).getSerialName()).error(R.drawable.picture_underload)   //展示没加载出来的图片
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(new ColorDrawable(3840)).into(viewHolder.imageView);

        return convertView;
    }

    class ViewHolder {

        TextView textView;
        ImageView imageView;

        ViewHolder(View convertView) {

            textView = (TextView) convertView.findViewById(R.id.tv_sign);
            imageView = (ImageView) convertView.findViewById(R.id.iv_sign);
        }

    }
}
