/*
 * Builds the same kind of screen as the employee news list, but for the items in
 * WageMessageActivity.qsyp_list, reusing the activity_all_employee_wage and presscompany layouts.
 * onCreate titles the screen "趋势研判", attaches the adapter and the back button, and sets context.
 * Each row shows news_name, insert_time and news_sum. Tapping a row sets
 * New_Detail_Activity.tittle to "趋势研判" and then starts WageDetailMessagePostThread with that row's
 * news_id.
 */
package com.dranerex.wage_news_messages;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevio.xinjinbao.R;
import com.dranerex.shaigongzi.BaseActivity;

import java.util.HashMap;
import java.util.List;

public class AllQuShiPanYanActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	private Context context;
	private ListView listView;
	private ImageView img_back;
	private LinearLayout ln_back;
	private List<HashMap<String, String>> qsyp_list;
	private TextView tv_tittle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFullNoTittle(this);
		setContentView(R.layout.activity_all_employee_wage);
		listView = (ListView) findViewById(R.id.employee_listview);
		// This holds the shared static list itself, and getCount and getView read it live. It must
		// therefore be non-null when the list is laid out.
		qsyp_list = WageMessageActivity.qsyp_list;
		tv_tittle = (TextView) findViewById(R.id.wagemessage_tittle);
		tv_tittle.setText("趋势研判");
		EmployeeAdapter employeeAdapter = new EmployeeAdapter();
		listView.setAdapter(employeeAdapter);
		listView.setOnItemClickListener(this);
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
		// Opens OtherIndustryActivity for any position. None of the tapped item's data is passed
		// along.
		openActivity(OtherIndustryActivity.class);
	}

	class EmployeeAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return qsyp_list.size();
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
			// A row is inflated only when no recycled view is given. The three texts and the
			// listener are reset on every call, so reused rows carry nothing over from their
			// previous position.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.presscompany, null);
			}
			TextView   tv_tittle   = (TextView) convertView.findViewById(R.id.tv_tittle);
			TextView   current_time    = (TextView) convertView.findViewById(R.id.tv_current_time);
			TextView tv_comment_count    = (TextView) convertView.findViewById(R.id.tv_coment_count);
			tv_tittle.setText(qsyp_list.get(position).get("news_name"));
			current_time.setText(qsyp_list.get(position).get("insert_time"));
			tv_comment_count.setText(qsyp_list.get(position).get("news_sum"));
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// This is written before the thread starts. It replaces whatever another list
					// left in this shared static; the employee list, for example, writes "员工薪计".
					New_Detail_Activity.tittle = "趋势研判";
					//按新闻id获取详情
					new WageDetailMessagePostThread(context, qsyp_list.get(position).get("news_id")).start();
					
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
