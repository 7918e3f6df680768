/*
 * Shows a paged, category-filtered list of group-buy items. processLogic sets up the list, shows a
 * loading dialog and asks the engine for categories. The handler's message 1 builds the tabs with
 * a leading "全部" entry and requests the first page; message 2 fills or extends stockListBeanList
 * for the adapter. pageIndex, currentMenu and typeList are shared by the handler, the pull
 * callbacks and the tab callback, and only a nonempty page advances pageIndex. Tapping an item
 * opens its detail screen when logged in, or the login screen otherwise.
 */
package dravara.android.TempletShop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.activity.base.BaseActivity;
import dravara.android.TempletShop.adapter.groupbuy.GroupBuyStockListAdapter;
import dravara.android.TempletShop.bean.groupbuy.GroupBuyStockListBean;
import dravara.android.TempletShop.bean.groupbuy.GroupBuyTypeBean;
import dravara.android.TempletShop.engine.GroupBuyEngine;
import dravara.android.TempletShop.utils.PromptManager;
import dravara.android.TempletShop.widget.PagerSlidingTab;

/**
 * 团购商品列表Activity
 */
public class GroupBuyStockListActivity extends BaseActivity implements PagerSlidingTab.MenuListener{
    ImageView backarrow;
    PullToRefreshListView pull_refresh_list_groupbuystock;
    private PagerSlidingTab pagerSlidingTab;
    GroupBuyEngine groupBuyEngine;
    GroupBuyStockListAdapter groupBuyStockListAdapter;
    /**
     * Tab entries; once message 1 has run, index 0 is the "全部" entry, so tab positions and
     * currentMenu index this list directly.
     */
    public static List<GroupBuyTypeBean> typeList;
    List<GroupBuyStockListBean> stockListBeanList;
    ListView mListView;
    /**
     * Next page to request, starting at 1; a pull down or a tab change resets it to 1, and only a
     * nonempty page result advances it.
     */
    int pageIndex=1;
    int pageSize=10;
    /**
     * Selected tab position, used as an index into typeList by the pull callbacks.
     */
    int currentMenu=0;
    /**
     * Dispatches engine results by msg.what: 1 for categories, 2 for a stock page, -1 for an
     * error; each branch first dismisses the loading dialog if one is set.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {//团购库存商品种类
                    if (loadingdialog != null)
                    {
                        loadingdialog.dismiss();
                    }
                    // Clearing before the "全部" entry is added keeps a repeated category result,
                    // such as one requested by an early pull, from duplicating tabs.
                    typeList.clear();
                    List<GroupBuyTypeBean> tempList=(List<GroupBuyTypeBean>)msg.getData().getSerializable("typeList");
                    
                    GroupBuyTypeBean groupBuyTypeBean_all=new GroupBuyTypeBean();
                    groupBuyTypeBean_all.setName("全部");
                    // The empty type ID here matches the "" that the first-page request below
                    // sends, so the initial list belongs to tab 0.
                    groupBuyTypeBean_all.setFightGroupsActivityTypeID("");
                    typeList.add(groupBuyTypeBean_all);
                    
                    typeList.addAll(tempList);
                    pagerSlidingTab.setMenuListener(GroupBuyStockListActivity.this);
                    pagerSlidingTab.setContent();
                    
                    // A fresh dialog covers the first-page request that follows the category
                    // result; currentMenu is still 0 at startup, matching the "" type ID.
                    loadingdialog = PromptManager.showLoadDataDialog(GroupBuyStockListActivity.this, "数据加载中...");
                    loadingdialog.show();
                    groupBuyEngine.requestForGroupBuyStockList(GroupBuyStockListActivity.this, handler, "", pageIndex, pageSize);
                    break;
                }
                case 2: {//团购库存商品列表
                    if (loadingdialog != null)
                    {
                        loadingdialog.dismiss();
                    }
                    // Message 2 carries the page under the key "stockList"; pageIndex decides
                    // between replacing and appending.
                    List<GroupBuyStockListBean> groupBuyStockListBeanList=(List<GroupBuyStockListBean>)msg.getData().get("stockList");
                    if (groupBuyStockListBeanList.size()==0)
                    {
                    	//没有返回数据：第一页时清空列表，否则提示没有更多
                        if (pageIndex==1)
                        {
                        	// Clearing and then adding the empty result leaves the list empty, so
                        	// switching to a category with no items drops the previous category's
                        	// rows.
                        	stockListBeanList.clear();
                            stockListBeanList.addAll(groupBuyStockListBeanList);
                            groupBuyStockListAdapter.notifyDataSetChanged();
                            Toast.makeText(GroupBuyStockListActivity.this, "没有相关商品", Toast.LENGTH_SHORT).show();
                        }else{
                        	// pageIndex is not advanced here, so another pull up asks for the same
                        	// page again.
                        	Toast.makeText(GroupBuyStockListActivity.this, "没有更多商品", Toast.LENGTH_SHORT).show();
                            
                        }
                    }
                    else{
                        //第一页替换列表，后续页追加
                        if (pageIndex==1)
                        {
                            stockListBeanList.clear();
                        }
                        // Example: page 1 returns 10 items, so the list is replaced and pageIndex
                        // becomes 2; the next pull up asks for page 2, and if that returns 0
                        // items, "没有更多商品" shows and pageIndex stays 2.
                        pageIndex++;
                        stockListBeanList.addAll(groupBuyStockListBeanList);
                        groupBuyStockListAdapter.notifyDataSetChanged();
                    }
                    // Both the empty and the non-empty branch reach this line, so the pull
                    // indicator always stops after a page result; an error (-1) stops it too.
                    pull_refresh_list_groupbuystock.onRefreshComplete();
                    break;
                }

                case -1: { // 出错
                    if (loadingdialog != null)
                    {
                        loadingdialog.dismiss();
                    }
                    // Stops the pull indicator without changing pageIndex or the list, so the next
                    // pull repeats the failed page.
                    pull_refresh_list_groupbuystock.onRefreshComplete();
                    break;
                }
            }
        }
    };

    @Override
    protected void showTargetPage() {
        
    }

    @Override
    protected void loadViewLayout() {
        setContentView(AppResource.getIntValue("layout", "activity_groupbuy_stocklist"));
    }

    @Override
    protected void findViewById() {
        pagerSlidingTab=(PagerSlidingTab)findViewById(AppResource.getIntValue("id", "pagerSlidingTab"));
        pull_refresh_list_groupbuystock=(PullToRefreshListView)findViewById(AppResource.getIntValue("id", "pull_refresh_list_groupbuystock"));
        
        backarrow=(ImageView) findViewById(AppResource.getIntValue("id", "backarrow_titlebar_groupbuy_stocklist"));
    }

    @Override
    protected void setListener() {
        backarrow.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // processLogic uses pull_refresh_list_groupbuystock, so findViewById must have run first.
        // The adapter is built over this same list, which is why the handler mutates it and calls
        // notifyDataSetChanged instead of replacing it.
        stockListBeanList=new ArrayList<GroupBuyStockListBean>();
        typeList=new ArrayList<GroupBuyTypeBean>();
        groupBuyEngine=GroupBuyEngine.getInstance();
        groupBuyStockListAdapter=new GroupBuyStockListAdapter(GroupBuyStockListActivity.this, (ArrayList<GroupBuyStockListBean>)stockListBeanList);
        
        mListView=pull_refresh_list_groupbuystock.getRefreshableView();
        mListView.setSelector(getResources().getDrawable(AppResource.getIntValue("drawable", "categorygridview_item_selector")));
        mListView.setAdapter(groupBuyStockListAdapter);
        
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The login flag is read from the "userinfo" preferences on each tap, so a login
				// made elsewhere takes effect without rebuilding the list.
				boolean loginState = getSharedPreferences("userinfo", MODE_PRIVATE).getBoolean("loginstate", false);

                if (loginState) {//已登录
                	// Subtracting one maps the clicked position to stockListBeanList, treating
                	// position 0 as a row ahead of the items.
                	String fightGroupsActivityID=stockListBeanList.get(position-1).getFightGroupsActivityID();
                	Bundle bundle=new Bundle();
                	bundle.putString("fightGroupsActivityID", fightGroupsActivityID);
                	Intent intent=new Intent(GroupBuyStockListActivity.this,PinTuanStockDetailActivity.class);
                	intent.putExtras(bundle);
                	startActivity(intent);
                	overridePendingTransition(AppResource.getIntValue("anim", "push_left_in"), AppResource.getIntValue("anim", "push_left_out"));
				}else{//未登录
					Intent intent = new Intent(GroupBuyStockListActivity.this,ReadyLoginActivity.class);
					Bundle bundle = new Bundle();

					bundle.putString("fromtag", "");
					intent.putExtras(bundle);
					startActivity(intent);
				}
				
			}
		});
        
        pull_refresh_list_groupbuystock.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting to 1 makes the result take the replace branch of message 2.
				pageIndex=1;
				// currentMenu indexes typeList, which is empty until the category result arrives;
				// a pull before then asks for the categories again, and they load the list.
				if (typeList.isEmpty()) {
					groupBuyEngine.requestForGroupBuyStockKind(GroupBuyStockListActivity.this, handler);
					return;
				}
				groupBuyEngine.requestForGroupBuyStockList(GroupBuyStockListActivity.this, handler, typeList.get(currentMenu).getFightGroupsActivityTypeID(), pageIndex, pageSize);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (typeList.isEmpty()) {
					groupBuyEngine.requestForGroupBuyStockKind(GroupBuyStockListActivity.this, handler);
					return;
				}
				// pageIndex is left as is; after a nonempty page it already points at the next
				// page, so the result is appended.
				groupBuyEngine.requestForGroupBuyStockList(GroupBuyStockListActivity.this, handler, typeList.get(currentMenu).getFightGroupsActivityTypeID(), pageIndex, pageSize);
			}
		});
        
        
        
        loadingdialog = PromptManager.showLoadDataDialog(this, "数据加载中...");
        loadingdialog.show();
        // Only the category request starts here; the first stock page is requested from message 1
        // once the tabs exist.
        groupBuyEngine.requestForGroupBuyStockKind(this, handler);
        
    }

	@Override
	public void onClick(View v) {
		int v_id=v.getId();
		// The view's ID is compared with the resource ID looked up by name, because onClick may
		// receive any view registered with this listener.
		if (v_id==AppResource.getIntValue("id", "backarrow_titlebar_groupbuy_stocklist")) {
            finish();
            overridePendingTransition(AppResource.getIntValue("anim", "push_right_in"), AppResource.getIntValue("anim", "push_right_out"));
		}
	}

	@Override
	public void onClickPostion(int position) {
		
		// Old rows stay visible until the page-1 result clears them; position must be a valid
		// typeList index, since it is used directly with typeList.get.
		currentMenu=position;
		pageIndex=1;
		groupBuyEngine.requestForGroupBuyStockList(GroupBuyStockListActivity.this, handler, typeList.get(position).getFightGroupsActivityTypeID(), pageIndex, pageSize);
	}

}
