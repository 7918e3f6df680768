/*
 * Binds each UserOrder to a row of the order list. The base adapter calls creatView with a
 * position, and it either reuses or inflates the row, then fills in the date parts, the total
 * price, the item count and a status label. The label and which action bar shows are chosen in
 * three passes: order status, then refund status, then return status, so a later pass overrides an
 * earlier one. Tapping a bar starts either the order detail screen or the group-buy screen, and
 * the OrderActivity given to the constructor applies the slide transition.
 */
package dravara.android.TempletShop.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.activity.CanTuanInfoActivity;
import dravara.android.TempletShop.activity.OrderActivity;
import dravara.android.TempletShop.activity.OrderDetailActivity;
import dravara.android.TempletShop.bean.UserOrder;

public class OrderAdapter extends MyAdapter<UserOrder>{
	/**
	 * Always prints at least one integer digit and exactly two decimals, e.g. 12.5 becomes "12.50"
	 * and 0.5 becomes "0.50"; DecimalFormat rounds half-even by default.
	 */
	DecimalFormat priceFormat = new DecimalFormat("###0.00");
	/**
	 * Kept so the slide transition can be applied right after startActivity is called on the plain
	 * Context; only the click listener uses it.
	 */
	private OrderActivity orderActivity;
	public OrderAdapter(Context context, ArrayList<UserOrder> listdata,OrderActivity orderActivity) {
		super(context, listdata);
		this.orderActivity = orderActivity ;
	}

	/**
	 * Resolves every child view by name through AppResource once, when a row is first inflated;
	 * recycled rows get it back from the view tag, so findViewById is not repeated on each bind.
	 */
	public class ViewHolder {
		public ViewHolder(View view){
			leftline = (ImageView) view.findViewById(AppResource.getIntValue("id", "leftline_orderlist"));
			orderpic = (ImageView) view.findViewById(AppResource.getIntValue("id", "orderpic_orderlist"));
			topcontent = (LinearLayout) view.findViewById(AppResource.getIntValue("id", "topcontent_orderlist"));
			bottomcontent = (RelativeLayout) view.findViewById(AppResource.getIntValue("id", "bottomcontent_orderlist"));
			pintuanbottom = (RelativeLayout) view.findViewById(AppResource.getIntValue("id", "pintuanbottom_orderlist"));
			year = (TextView) view.findViewById(AppResource.getIntValue("id", "year_orderlist"));
			day = (TextView) view.findViewById(AppResource.getIntValue("id", "day_orderlist"));
			month = (TextView) view.findViewById(AppResource.getIntValue("id", "moon_orderlist"));
			orderprice = (TextView) view.findViewById(AppResource.getIntValue("id", "orderprice_orderlist"));
			orderstate = (TextView) view.findViewById(AppResource.getIntValue("id", "orderstate_orderlist"));
			waitsendbottom = (RelativeLayout) view.findViewById(AppResource.getIntValue("id", "waitsendbottom_orderlist"));
			transbottom = (RelativeLayout) view.findViewById(AppResource.getIntValue("id", "transbottom_orderlist"));
			saybottom = (RelativeLayout) view.findViewById(AppResource.getIntValue("id", "saybottom_orderlist"));
		}
		ImageView leftline; // 左侧线条
		ImageView orderpic; // 订单图片
		LinearLayout topcontent; // 订单内容
		RelativeLayout bottomcontent; // 去付款操作
		RelativeLayout pintuanbottom; // 去查看拼团
		TextView year; // 年
		TextView day; // 几号
		TextView month; // 几月
		TextView orderprice; // 订单总金额
		TextView orderstate; // 订单状态
		RelativeLayout waitsendbottom; // 查看详情操作
		RelativeLayout transbottom; // 查看物流详情操作
		RelativeLayout saybottom; // 评价操作
	}

	/**
	 * Returns the row for position, using list, inflater and context from MyAdapter. A recycled
	 * view must have come from this method, because its tag is cast to ViewHolder; inflating with
	 * attachToRoot false takes viewGroup's layout params without adding the row to it.
	 */
	@Override
	public View creatView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		if (null == view) {
			view = inflater.inflate(
					AppResource.getIntValue("layout", "item_orderlist"),
					viewGroup, false);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// 小竖线 颜色初始化
		int num = position % 4;
		// position % 4 cycles four colours down the list, e.g. position 5 gives 1 and the orange
		// line; positions are never negative, so every row takes one of the four branches.
		if (num == 0) {
			viewHolder.leftline.setImageResource(AppResource.getIntValue(
							"drawable", "leftline_green"));
		} else if (num == 1) {
			viewHolder.leftline.setImageResource(AppResource.getIntValue(
							"drawable", "leftline_orange"));
		} else if (num == 2) {
			viewHolder.leftline.setImageResource(AppResource.getIntValue(
							"drawable", "leftline_purple"));
		} else if (num == 3) {
			viewHolder.leftline.setImageResource(AppResource.getIntValue(
							"drawable", "leftline_yellow"));
		}
		// 初始化订单时间
		String timeinfo = list.get(position).getOrderTime();
		// Expects getOrderTime to hold at least ten characters shaped like yyyy-MM-dd: chars 0-3
		// are the year, 5-6 the month and 8-9 the day. A shorter string throws
		// StringIndexOutOfBoundsException and null throws NullPointerException.
		String year = timeinfo.substring(0, 4);
		String day = timeinfo.substring(8, 10);
		String month = timeinfo.substring(5, 7);
		// 订单状态
		String status = "";
		String orderstatus = list.get(position).getStatus();
		// Each known status sets the label and shows one of the five bars while hiding the other
		// four. Because rows are recycled, every branch has to set all five, or a bar left over
		// from an earlier order would stay visible.
		if ("1".equals(orderstatus)) {
			status = "未付款";
			viewHolder.bottomcontent.setVisibility(View.VISIBLE);
			viewHolder.waitsendbottom.setVisibility(View.GONE);
			viewHolder.transbottom.setVisibility(View.GONE);
			viewHolder.saybottom.setVisibility(View.GONE);
			viewHolder.pintuanbottom.setVisibility(View.GONE);
		} else if ("2".equals(orderstatus)) {
			status = "待配货";
			viewHolder.waitsendbottom.setVisibility(View.VISIBLE);
			viewHolder.bottomcontent.setVisibility(View.GONE);
			viewHolder.transbottom.setVisibility(View.GONE);
			viewHolder.saybottom.setVisibility(View.GONE);
			viewHolder.pintuanbottom.setVisibility(View.GONE);
		} else if ("3".equals(orderstatus)) {
			status = "已发货";
			viewHolder.transbottom.setVisibility(View.VISIBLE);
			viewHolder.waitsendbottom.setVisibility(View.GONE);
			viewHolder.bottomcontent.setVisibility(View.GONE);
			viewHolder.saybottom.setVisibility(View.GONE);
			viewHolder.pintuanbottom.setVisibility(View.GONE);
		} else if ("4".equals(orderstatus)) {
			status = "已签收";
			viewHolder.saybottom.setVisibility(View.VISIBLE);
			viewHolder.waitsendbottom.setVisibility(View.GONE);
			viewHolder.bottomcontent.setVisibility(View.GONE);
			viewHolder.transbottom.setVisibility(View.GONE);
			viewHolder.pintuanbottom.setVisibility(View.GONE);
		} else if ("5".equals(orderstatus)) {
			status = "交易成功";
			viewHolder.saybottom.setVisibility(View.VISIBLE);
			viewHolder.waitsendbottom.setVisibility(View.GONE);
			viewHolder.bottomcontent.setVisibility(View.GONE);
			viewHolder.transbottom.setVisibility(View.GONE);
			viewHolder.pintuanbottom.setVisibility(View.GONE);
		} else if ("6".equals(orderstatus)) {
			status = "交易关闭";
			viewHolder.waitsendbottom.setVisibility(View.VISIBLE);
			viewHolder.bottomcontent.setVisibility(View.GONE);
			viewHolder.transbottom.setVisibility(View.GONE);
			viewHolder.saybottom.setVisibility(View.GONE);
			viewHolder.pintuanbottom.setVisibility(View.GONE);
		} else if ("7".equals(orderstatus)) {
			status = "待审核";
			viewHolder.waitsendbottom.setVisibility(View.VISIBLE);
			viewHolder.bottomcontent.setVisibility(View.GONE);
			viewHolder.transbottom.setVisibility(View.GONE);
			viewHolder.saybottom.setVisibility(View.GONE);
			viewHolder.pintuanbottom.setVisibility(View.GONE);
		} else if ("8".equals(orderstatus)) {
			status = "待发货";
			viewHolder.waitsendbottom.setVisibility(View.VISIBLE);
			viewHolder.bottomcontent.setVisibility(View.GONE);
			viewHolder.transbottom.setVisibility(View.GONE);
			viewHolder.saybottom.setVisibility(View.GONE);
			viewHolder.pintuanbottom.setVisibility(View.GONE);
		}else if ("20".equals(orderstatus)) {
			status = "待自提";
			viewHolder.waitsendbottom.setVisibility(View.VISIBLE);
			viewHolder.bottomcontent.setVisibility(View.GONE);
			viewHolder.transbottom.setVisibility(View.GONE);
			viewHolder.saybottom.setVisibility(View.GONE);
			viewHolder.pintuanbottom.setVisibility(View.GONE);
		}else if ("60".equals(orderstatus)) {
			// Status 60 is the only code that shows the group-buy bar, which the listener routes
			// to CanTuanInfoActivity.
			status = "待成团";
			viewHolder.waitsendbottom.setVisibility(View.GONE);
			viewHolder.bottomcontent.setVisibility(View.GONE);
			viewHolder.transbottom.setVisibility(View.GONE);
			viewHolder.saybottom.setVisibility(View.GONE);
			viewHolder.pintuanbottom.setVisibility(View.VISIBLE);
		}
		String refundstatus = list.get(position).getRefundStatus();
		// Checked after the order status, so a refund status of 1 or 2 replaces the label and
		// forces the detail bar; e.g. status 3 with refund 1 shows 退款中 and hides the logistics
		// bar.
		if ("1".equals(refundstatus)) {
			status = "退款中";
			viewHolder.bottomcontent.setVisibility(View.GONE);
			viewHolder.waitsendbottom.setVisibility(View.VISIBLE);
			viewHolder.transbottom.setVisibility(View.GONE);
			viewHolder.saybottom.setVisibility(View.GONE);
			viewHolder.pintuanbottom.setVisibility(View.GONE);
		} else if ("2".equals(refundstatus)) {
			status = "已退款";
			viewHolder.waitsendbottom.setVisibility(View.VISIBLE);
			viewHolder.bottomcontent.setVisibility(View.GONE);
			viewHolder.transbottom.setVisibility(View.GONE);
			viewHolder.saybottom.setVisibility(View.GONE);
			viewHolder.pintuanbottom.setVisibility(View.GONE);
		}
		// 获取退货状态
		String refundGoodsStautus = list.get(position).getReturnGoodsStatus();
		// Checked last, so a return status wins over both earlier passes; e.g. refund 2 with
		// return 1 ends as 退货中.
		if ("1".equals(refundGoodsStautus)) {
			status = "退货中";
			viewHolder.bottomcontent.setVisibility(View.GONE);
			viewHolder.waitsendbottom.setVisibility(View.VISIBLE);
			viewHolder.transbottom.setVisibility(View.GONE);
			viewHolder.saybottom.setVisibility(View.GONE);
			viewHolder.pintuanbottom.setVisibility(View.GONE);
		} else if ("2".equals(refundGoodsStautus)) {
			status = "已退货";
			viewHolder.waitsendbottom.setVisibility(View.VISIBLE);
			viewHolder.bottomcontent.setVisibility(View.GONE);
			viewHolder.transbottom.setVisibility(View.GONE);
			viewHolder.saybottom.setVisibility(View.GONE);
			viewHolder.pintuanbottom.setVisibility(View.GONE);
		}
		// 订单数量
		String totalcount = list.get(position).getItemCount();

		viewHolder.year.setText(year);
		viewHolder.day.setText(day);
		viewHolder.month.setText(month + "月");
		// 保留两位小数
		viewHolder.orderprice.setText("总金额 ￥"+priceFormat.format(Double.valueOf(list.get(position).getTotalPrice())));
		// Joins the item count and the final label, e.g. 3 items with status 2 gives "共3件商品 |
		// 待配货".
		viewHolder.orderstate.setText("共" + totalcount + "件商品" + " | " + status);

		// 加载图片
		ImageLoader imageLoader = ImageLoader.getInstance();
		// default_pic stands in while the image loads, for an empty URI and on failure; caching in
		// memory and on disk means rebinding the same row does not fetch the image again.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(
						AppResource.getIntValue("drawable", "default_pic"))
				.showImageForEmptyUri(
						AppResource.getIntValue("drawable", "default_pic"))
				.showImageOnFail(
						AppResource.getIntValue("drawable", "default_pic"))
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.build();
		imageLoader.displayImage(list.get(position).getImageURL(),
				viewHolder.orderpic, options);
		
		// One listener is shared by all five bars and tells them apart by view id. It captures
		// position, so it is replaced on every bind to keep a recycled row from opening the wrong
		// order.
		View.OnClickListener onClickListener = new android.view.View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	int clickId =v.getId() ;
                // topcontent and the pay, logistics and detail bars all open the order detail
                // page, and the group-buy bar opens the group screen; a click from any other view
                // id does nothing.
                if (clickId==AppResource.getIntValue("id","topcontent_orderlist") 
                		|| clickId==AppResource.getIntValue("id","bottomcontent_orderlist") 
                		|| clickId==AppResource.getIntValue("id","transbottom_orderlist") 
                		|| clickId==AppResource.getIntValue("id","waitsendbottom_orderlist") ) {
                	Intent intent = new Intent(context,OrderDetailActivity.class);
                	Bundle bundle = new Bundle();
                	// The whole UserOrder goes into the extras under "userorder", so UserOrder
                	// must be Serializable for this to compile.
                	bundle.putSerializable("userorder", list.get(position));
                	intent.putExtras(bundle);
                	context.startActivity(intent);
                	// overridePendingTransition has to follow startActivity directly to replace
                	// the default animation, and it is called on orderActivity because context is
                	// typed only as Context.
                	orderActivity.overridePendingTransition(AppResource.getIntValue("anim", "push_left_in"), AppResource.getIntValue("anim", "push_left_out"));
                }else if (clickId==AppResource.getIntValue("id","pintuanbottom_orderlist") ) {
					String shopOrderID = list.get(position)
							.getShopOrderID();
					Intent intent = new Intent(context, CanTuanInfoActivity.class);
					Bundle bundle = new Bundle();
					// Only the shop order id is passed on, under the key "shopOrderID".
					bundle.putSerializable("shopOrderID", shopOrderID);
					intent.putExtras(bundle);
					context.startActivity(intent);
					orderActivity.overridePendingTransition(
							AppResource.getIntValue("anim", "push_left_in"),
							AppResource.getIntValue("anim", "push_left_out"));
                }
            }
        };
        viewHolder.topcontent.setOnClickListener(onClickListener);
        viewHolder.bottomcontent.setOnClickListener(onClickListener);
        viewHolder.transbottom.setOnClickListener(onClickListener); 
        viewHolder.waitsendbottom.setOnClickListener(onClickListener);
        viewHolder.pintuanbottom.setOnClickListener(onClickListener);

		return view;
	}

}
