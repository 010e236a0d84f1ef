/*
 * Fetches expression terms through the model and turns them into a two-level list for the view.
 * getTreeNode treats each term with a non-null scope as a group and each null-scope term as a
 * child. It then gives every group the children whose parentId equals its id, keeping input order.
 * Children matching no group are dropped, groups without children get an empty list, and empty or
 * failed loads only show a message.
 */
package com.cysaria.abp.mvp.presenter;

import com.cysaria.abp.mvp.model.TempleNetFragmentModel;
import com.cysaria.abp.mvp.view.TempleNetFragmentView;
import com.cysaria.abp.utils.CommonUtils;
import com.cysaria.ksoap.client.abp.entity.EmrExpressTerms;

import java.util.ArrayList;
import java.util.List;

public class TempleNetFragmentPresenter extends BasePresenter<TempleNetFragmentView> {
    TempleNetFragmentModel templeNetFragmentModel = new TempleNetFragmentModel();

    public void loadNetTemple() {
        templeNetFragmentModel.loadTempleNetData(new TempleNetFragmentModel.OnLoadTempleNetDataListener() {
            @Override
            public void loadDataSuccess(List<EmrExpressTerms> listTerms) {
                List<TelGroud> data = getTreeNode(listTerms);
                mView.loadTempleDataSuccess(data);
            }
            @Override
            public void loadDataNotiong() {
                mView.remindLoadFailed("没有数据可以显示");
            }
            @Override
            public void loadDataFailure() {
                mView.remindLoadFailed("请求数据失败");
            }
        });
    }

    /**
     * Inner and non-static, so each instance is tied to this presenter; both public fields are
     * filled once by the constructor.
     */
    public class TelGroud{
        public EmrExpressTerms groud;
        public List<EmrExpressTerms> child;
        public TelGroud(EmrExpressTerms groud, List<EmrExpressTerms> child) {
            this.groud = groud;
            this.child = child;
        }
    }

    /**
     * 将数据转换成父子分组的数据
     */
    private List<TelGroud> getTreeNode(List<EmrExpressTerms> emrExpressTermses) {
        List<EmrExpressTerms> parent = new ArrayList<EmrExpressTerms>();
        List<EmrExpressTerms> child = new ArrayList<EmrExpressTerms>();
        List<TelGroud> groupList = new ArrayList<TelGroud>();
        //getScope不为null的是父节点, 为null的是子节点
        for (int i = 0; i < emrExpressTermses.size(); i++) {
            EmrExpressTerms bean = emrExpressTermses.get(i);
            // Logs every field of each term before classifying it.
            CommonUtils.e("获取节点数据内容" + i);
            CommonUtils.e("getId:" + bean.getId());
            CommonUtils.e("getParentId:" + bean.getParentId());  //父亲的id
            CommonUtils.e("getCreateTime:" + bean.getCreateTime());  //创建时间
            CommonUtils.e("getExpression:" + bean.getExpression()); //状态描述
            CommonUtils.e("getScope:" + bean.getScope());
            //父,子判断
            if (bean.getScope()== null) {
                child.add(bean);
            } else {
                parent.add(bean);
            }
        }
        //parent
        for (int i = 0; i < parent.size(); i++) {
            EmrExpressTerms groud = parent.get(i);
            String id = groud.getId();
            List<EmrExpressTerms> children = new ArrayList<>();
            // Each group scans all children, so cost grows with groups times children, and a child
            // whose parentId matches several group ids appears under each of them.
            for (int j = 0; j < child.size(); j++) {
                String parentId = child.get(j).getParentId();
                // The == case lets a group with a null id collect children with a null parentId;
                // otherwise the strings are compared by value.
                if (id == parentId || (id != null && id.equals(parentId))) {
                    children.add(child.get(j));
                }
            }
            TelGroud groudBean = new TelGroud(groud, children);
            groupList.add(groudBean);
        }
        return groupList;
    }
}
