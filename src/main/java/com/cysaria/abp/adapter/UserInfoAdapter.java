/*
 * Turns each UserInfoBean into an item_userinfo row with an icon and a title. A ViewHolder is
 * built when a row is inflated and stored as the row's tag. A recycled row skips findViewById and
 * only gets new text and a new image.
 */
package com.cysaria.abp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysaria.abp.R;
import com.cysaria.abp.entity.UserInfoBean;

import java.util.List;

/**
 * 账户页菜单 适配器：图标和标题
 */
public class UserInfoAdapter extends BaseOfAdapter<UserInfoBean> {

    public UserInfoAdapter(Context context, List<UserInfoBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_userinfo, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_user_info.setText(getItem(position).getTitle());
        // pictureId is handed on as a drawable resource id.
        viewHolder.iv_user_info.setImageResource(getItem(position).getPictureId());
        return convertView;
    }

    /**
     * Holds the two views found once per inflated row, so later binds reuse them.
     */
    class ViewHolder {
        ImageView iv_user_info;
        TextView tv_user_info;

        ViewHolder(View convertView) {
            iv_user_info = (ImageView) convertView.findViewById(R.id.iv_user_info);
            tv_user_info = (TextView) convertView.findViewById(R.id.tv_user_info);
        }
    }
}
