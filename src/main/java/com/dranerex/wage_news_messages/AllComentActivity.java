/*
 * Shows a full-screen list of the comments held in the static list_coment and marks those written
 * from this device. onCreate reads the SIM serial number, then wires up the adapter, the title and
 * the back button. The adapter compares that serial with each row's wage_phone to choose the row
 * label.
 */
package com.dranerex.wage_news_messages;

import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevio.xinjinbao.R;
import com.dranerex.shaigongzi.BaseActivity;

import java.util.HashMap;
import java.util.List;

public class AllComentActivity extends BaseActivity {

	/**
	 * The adapter reads this directly. It must be non-null before this activity builds its list,
	 * since getCount calls size() on it.
	 */
	public static List<HashMap<String, String>> list_coment;
	private String phoneString;
	ListView listView;
	TextView tv_tittle;
	LinearLayout ln_back;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFullNoTittle(this);
		setContentView(R.layout.activity_show_all_coment);
		//得到SIM卡序列号
		TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		// When this is null, getView labels every row by floor number.
		phoneString = tm.getSimSerialNumber();
		listView = (ListView) findViewById(R.id.coment_listview);
		listView.setDividerHeight(0);
		listView.setAdapter(new ComentAdapter());
		tv_tittle = (TextView)findViewById(R.id.activity_tittle_tv);
		tv_tittle.setText("用户评论");
		ln_back= (LinearLayout)findViewById(R.id.ln_back);
		ln_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
				
			}
		});
	}
	
	class ComentAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return list_coment.size();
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
			// Recycled rows are reused as they are. Every field below is set on each call, so no
			// text from an earlier position remains.
			if(convertView==null){
				convertView = LayoutInflater.from(AllComentActivity.this).inflate(R.layout.coment_tiem,null);
				
			}
			//拿到用户textview
			TextView tv_user_id1 = (TextView) convertView.findViewById(R.id.textView_phoneuser);
			//设置用户名
			if(phoneString!=null&&phoneString.equals(list_coment.get(position).get("wage_phone"))){
				tv_user_id1.setText("我的评论");
			}else {
				// This is evaluated left to right: position 0 gives 0+1=1 and then "1楼", and
				// position 4 gives "5楼".
				tv_user_id1.setText(position+1+"楼");
			}
			//拿到评论内容
			TextView tv_say = (TextView) convertView.findViewById(R.id.textView_coment_content);
			//设置评论内容
			tv_say.setText(list_coment.get(position).get("say_desc"));
			//拿到时间
			TextView tv_insert_time = (TextView)convertView.findViewById(R.id.textView_coment_time);
			//设置时间
			tv_insert_time.setText(list_coment.get(position).get("insert_time"));
			return convertView;
		}
		
	}
}
