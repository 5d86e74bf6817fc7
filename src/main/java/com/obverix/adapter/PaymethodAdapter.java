/*
 * Fills a list view with one row per PayData entry, showing its pay name and an icon chosen from
 * its pay code. Each row is inflated once; its two views are looked up then and kept in an Item
 * holder on the row's tag, so recycled rows skip the lookups. The row count is read from the given
 * list on every getCount call.
 */
package com.obverix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obverix.config.AppConfig;
import com.obverix.model.PayData;

import java.util.List;

public class PaymethodAdapter extends BaseAdapter{
	private Context context;
	private List<PayData> list;
	public PaymethodAdapter(Context c,List<PayData> list){
		this.context=c;
		this.list=list;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Item item = null;
		// A null convertView means there is no row to recycle, so the layout is inflated and the
		// image and name views are found and stored on its tag.
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(AppConfig.resourceId(context, "yxg_payitem", "layout"), null);
			item = new Item();
			item.yxgpayimge = (ImageView)convertView.findViewById(AppConfig.resourceId(context, "yxgpayimage", "id"));
			item.yxgpayname = (TextView)convertView.findViewById(AppConfig.resourceId(context, "yxgpayname", "id"));
			convertView.setTag(item);
		}else{
			item = (Item)convertView.getTag();
		}
		PayData paydata = list.get(position);
		// Appending an empty string makes a null name show as the text "null".
		item.yxgpayname.setText(paydata.getPayname()+"");
		// Both Alipay codes share one icon, and both WeChat codes share another; any code not
		// listed falls through to the platform icon.
		if(paydata.getPaychar().equals("alipaywap")){
			item.yxgpayimge.setBackgroundResource(AppConfig.resourceId(context, "yxg_alipay", "drawable"));
		}else if(paydata.getPaychar().equals("wechat")){
			item.yxgpayimge.setBackgroundResource(AppConfig.resourceId(context, "yxg_wechat", "drawable"));
		}else if(paydata.getPaychar().equals("deposit")){
			item.yxgpayimge.setBackgroundResource(AppConfig.resourceId(context, "yxg_deposit", "drawable"));
		}else if(paydata.getPaychar().equals("credit")){
			item.yxgpayimge.setBackgroundResource(AppConfig.resourceId(context, "yxg_credit", "drawable"));
		}else if(paydata.getPaychar().equals("alipayh5")){
			item.yxgpayimge.setBackgroundResource(AppConfig.resourceId(context, "yxg_alipay", "drawable"));
		}else if(paydata.getPaychar().equals("wechath5")){
			item.yxgpayimge.setBackgroundResource(AppConfig.resourceId(context, "yxg_wechat", "drawable"));
		}else{
			item.yxgpayimge.setBackgroundResource(AppConfig.resourceId(context, "yxg_platform", "drawable"));
		}
		return convertView;
	}
   class Item{
	   private ImageView yxgpayimge;//支付图标
	   private TextView yxgpayname;//支付名称
   }
}
