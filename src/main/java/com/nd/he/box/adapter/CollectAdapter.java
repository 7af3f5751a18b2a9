/*
 * Binds a list of saved favourites, each either a news item (type 1) or a post (type 2), to
 * swipeable rows whose revealed delete button removes the favourite on the server. convert picks
 * the row layout from the type and wires btn_delete. deleteFavourite sends the removal by collect
 * id, and on a zero status updateActionState marks the matching local ActionTable row for the
 * content id before the injected RefreshCallBack reloads the list. Rows of any other type show the
 * tv_no_type placeholder with swiping turned off, so their delete button cannot be revealed.
 */
package com.nd.he.box.adapter;

import android.content.Context;
import android.view.View;

import com.box.games.base.adapter.CommonAdapter;
import com.box.games.recycler.holder.CommonViewHolder;
import com.nd.he.box.R;
import com.nd.he.box.callback.RefreshCallBack;
import com.nd.he.box.database.table.ActionTable;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.BaseCodeEntity;
import com.nd.he.box.model.entity.CollectEntity;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.NewsEntry;
import com.nd.he.box.model.entity.TiebaEntity;
import com.nd.he.box.model.manager.UserManager;
import com.nd.he.box.utils.NetworkUtils;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.utils.ToastUtil;
import com.nd.he.box.utils.ViewHolderUtil;
import com.nd.he.box.widget.SwipeMenuLayout;

import java.util.List;

public class CollectAdapter extends CommonAdapter<CollectEntity> {


    /**
     * Optional; when null, a successful delete still updates the row and the local table, but the
     * list is not reloaded.
     */
    private RefreshCallBack refreshCallBack;

    public CollectAdapter(Context context, int layoutId,RefreshCallBack refreshCallBack) {
        super(context, layoutId);
        this.refreshCallBack = refreshCallBack;
    }

    @Override
    protected void convert(CommonViewHolder holder, final CollectEntity entity, int position) {

        final NewsEntry news = entity.getFavouriteNews();
        final TiebaEntity post = entity.getFavouritePost();

        final SwipeMenuLayout swipeMenu = holder.getView(R.id.sl_menu);

        final int itemType = entity.getType();

        // Swipe is turned back on for typed rows because a recycled row may have been disabled by
        // a placeholder entry or by a finished delete.
        if(itemType == 1){
            swipeMenu.setSwipeEnable(true);
            holder.setVisible(R.id.tv_no_type,false);
            holder.setVisible(R.id.ly_community,true);
            holder.setVisible(R.id.rl_item_head,false);
            ViewHolderUtil.bindNews(context,holder,news);
        }else if(itemType == 2){
            swipeMenu.setSwipeEnable(true);
            holder.setVisible(R.id.tv_no_type,false);
            holder.setVisible(R.id.ly_community,true);
            ViewHolderUtil.bindTieba(context,holder, post);
        }else{
            holder.setVisible(R.id.tv_no_type,true);
            holder.setVisible(R.id.ly_community,false);
            swipeMenu.setSwipeEnable(false);
        }

        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.btn_delete:
                        // Offline taps stop here with a toast, before any request is made.
                        if(!NetworkUtils.isConnected()){
                            ToastUtil.show(R.string.net_error);
                            return ;
                        }
                        // The content id stays empty when the type is neither 1 nor 2 or its
                        // entity is null. The server call still goes out with the collect id, and
                        // updateActionState then skips the local update.
                        String id = "";
                        if(itemType == 1){
                            if(news != null){
                                id = news.getId();
                            }

                        }else if(itemType == 2){
                            if(post != null){
                                id = post.getId();
                            }

                        }
                        deleteFavourite(id,entity.getId(),swipeMenu);
                        break;
                }
            }
        }, R.id.btn_delete);
    }

    /**
     * id is the news or post id and is used only for the local table; collectId identifies the
     * favourite record sent to the server.
     */
    private void deleteFavourite(final String id,String collectId, final SwipeMenuLayout swipeMenu) {

        UserManager.getInstance().deleteCollect(SharedPreUtil.getUid(),collectId , new CommonCallback() {
            @Override
            public void onSuccess(Object object) {
                handleRemoveResult((CommonEntity<BaseCodeEntity>) object);
            }

            public void handleRemoveResult(CommonEntity<BaseCodeEntity> entity) {
                // A response without a removeFavourite part is ignored and shows no message.
                BaseCodeEntity baseCodeEntity = entity.getData().getRemoveFavourite();
                if(baseCodeEntity ==null){
                    return;
                }

                // Status 0 means the favourite was removed; any other status shows the server
                // message and leaves the row unchanged.
                if(baseCodeEntity.getStatus() == 0){
                    updateActionState(SharedPreUtil.getUid(),id);
                    // Disabling and closing the menu keeps the deleted row from being swiped again
                    // before the refresh replaces it.
                    swipeMenu.setSwipeEnable(false);
                    swipeMenu.closeMenu();
                    if(CollectAdapter.this.refreshCallBack !=null){
                        CollectAdapter.this.refreshCallBack.refresh();
                    }

                }else{
                    ToastUtil.show(baseCodeEntity.getMsg());
                }

            }

            @Override
            public void onError(String errMsg) {
                ToastUtil.show(errMsg);
            }
        });
    }

    /**
     * Only the first ActionTable row returned for this user and content id is updated; when there
     * is no row, nothing is written.
     */
    private void updateActionState(String uid, String id) {
        if(!StringUtil.isEmpty(id)){
            ActionTable action = null;

            List<ActionTable> actions =  ActionTable.getCurAction(uid,id);

            if(actions != null && actions.size() > 0){
                action = actions.get(0);
            }

            if(action != null){
                ActionTable.updateActionTable(action,id,true,0);
            }
        }
    }
}
