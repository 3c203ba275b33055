/*
 * Lists the news items held in WageMessageActivity.xqfs_list and starts a detail fetch when a row
 * is tapped. onCreate takes that shared list by reference, attaches EmployeeAdapter and the back
 * button, and sets context. getView uses context to inflate rows and to start the fetch. Each row
 * shows the news name, insert time and news_sum count. Its click listener writes the shared static
 * New_Detail_Activity.tittle and then starts WageDetailMessagePostThread with the row's news_id.
 */
package com.dranerex.wage_news_messages;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevio.xinjinbao.R;
import com.dranerex.shaigongzi.BaseActivity;

import java.util.HashMap;
import java.util.List;

public class AllEmployeeNewsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private Context context;
	private ListView listView;
	private List<HashMap<String, String>> xqfs_list;
	private TextView wagemessage_tittle;
	private LinearLayout ln_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置全屏
		setFullNoTittle(this);
		//布局文件
		setContentView(R.layout.activity_all_employee_wage);
		listView = (ListView) findViewById(R.id.employee_listview);
		// This is the same list object as the static field, not a copy, so the row count and
		// contents are whatever that list holds when rows are drawn.
		xqfs_list = WageMessageActivity.xqfs_list;
		EmployeeAdapter employeeAdapter = new EmployeeAdapter();
		listView.setAdapter(employeeAdapter);
		listView.setOnItemClickListener(this);
		wagemessage_tittle = (TextView) findViewById(R.id.wagemessage_tittle);
		wagemessage_tittle.setText("员工薪计");
		// getView reads this field. It is set here in onCreate, before the list draws any rows.
		context = this;
		ln_back= (LinearLayout)findViewById(R.id.ln_back);
		ln_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
				
			}
		});
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//条目点击事件
		openActivity(OtherIndustryActivity.class);
	}

	class EmployeeAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return xqfs_list.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.presscompany, null);
			}
			TextView   tv_tittle   = (TextView) convertView.findViewById(R.id.tv_tittle);
			TextView   tv_current_time    = (TextView) convertView.findViewById(R.id.tv_current_time);
			TextView tv_comment_count    = (TextView) convertView.findViewById(R.id.tv_coment_count);
			tv_tittle.setText(xqfs_list.get(position).get("news_name"));
			tv_current_time.setText(xqfs_list.get(position).get("insert_time"));
			tv_comment_count.setText(xqfs_list.get(position).get("news_sum"));
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// This list sets the shared static title before starting the fetch.
					New_Detail_Activity.tittle="员工薪计";
					//按新闻id获取详情
					new WageDetailMessagePostThread(context, xqfs_list.get(position).get("news_id")).start();
					
				}
			});
			return convertView;
		}
		class ViewHolder{
			TextView tv_company;
			TextView tv_comment_count;
		}
	}

}
