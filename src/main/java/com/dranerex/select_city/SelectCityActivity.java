/*
 * City picker screen that returns the chosen city to its caller through setResult(0, …) with the
 * extras "city", "city_id" and "city_c_id", then finishes. The list shows a header of hot cities
 * and a location label above a sectioned list of all cities. Typing in the search box swaps that
 * list for Indexes_city prefix matches. The current city comes from the Baidu LocationClient:
 * initData schedules a start, the listener posts a message to handler, and handler writes the
 * label. The static getData must be set before the activity is created, because init reads it.
 */
package com.dranerex.select_city;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dorlevio.xinjinbao.R;
import com.dranerex.shaigongzi.BaseActivity;
import com.dranerex.tool.GetData;

import java.util.HashMap;
import java.util.Map;

public class SelectCityActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private String getJsonData;
	private PinnedHeaderListView listView;
	public EditText editText;
	// 热门城市
	private TextView tv_location, tv_beijing, tv_shanghai, tv_guangzhou,
			tv_chengdu, tv_hangzhou, tv_xiamen, tv_zhengzhou, tv_xian,
			tv_chongqin;
	private RelativeLayout header1;
	private LinearLayout img_del, ln_back;
	/**
	 * Built in init from getData's city maps and the pinyin list at matching positions.
	 */
	public Indexes_city indexes_city;
	private LocationClient mLocClient;
	private TestSectionedAdapter sectionedAdapter = new TestSectionedAdapter(
			this);
	/**
	 * Message codes from mLocationListener to handler.
	 */
	private final int LOCATION_ERROR = 0x000;// 定位错误
	private final int LOCATION_SUCCESS = 0x001;// 定位成功
	/**
	 * Static and shared across instances; init dereferences it, so it must be assigned before this
	 * screen opens.
	 */
	public static GetData getData;// 选择城市所需要的数据
	/**
	 * Kept as a field so onDestroy can remove a start that is still pending.
	 */
	private Runnable mRunable;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFullNoTittle(this);
		setContentView(R.layout.activity_select_main);

		TextView tv_tittle = (TextView) findViewById(R.id.activity_tittle_tv);
		tv_tittle.setText("地区选择");
		// initData only schedules the location start 2000 ms later. tv_location, created in init,
		// therefore exists before any location message reaches handler.
		initData();
		getJsonData = getIntent().getStringExtra("jsondata");

		editText = (EditText) findViewById(R.id.edit_input);
		editText.addTextChangedListener(myTextWatcher);
		init();
	};

	/*
	 * 初始化控件信息
	 */
	private void init() {
		indexes_city = new Indexes_city(getData.arrayList_hashmap,
				getData.city_list_pinyin);

		ln_back = (LinearLayout) findViewById(R.id.ln_back);
		ln_back.setOnClickListener(this);

		img_del = (LinearLayout) findViewById(R.id.img_del);
		img_del.setOnClickListener(this);

		// 热门城市
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		header1 = (RelativeLayout) inflater.inflate(
				R.layout.activity_select_city_layout, null);
		tv_location = (TextView) header1.findViewById(R.id.tv_locationcity);
		tv_location.setOnClickListener(this);
		tv_beijing = (TextView) header1.findViewById(R.id.tv_beijing);
		tv_beijing.setOnClickListener(this);
		tv_shanghai = (TextView) header1.findViewById(R.id.tv_shanghai);
		tv_shanghai.setOnClickListener(this);
		tv_hangzhou = (TextView) header1.findViewById(R.id.tv_hangzhou);
		tv_hangzhou.setOnClickListener(this);

		tv_xiamen = (TextView) header1.findViewById(R.id.tv_xiamen);
		tv_xiamen.setOnClickListener(this);

		tv_zhengzhou = (TextView) header1.findViewById(R.id.tv_zhengzhou);
		tv_zhengzhou.setOnClickListener(this);

		tv_guangzhou = (TextView) header1.findViewById(R.id.tv_guangzhou);
		tv_guangzhou.setOnClickListener(this);

		tv_chongqin = (TextView) header1.findViewById(R.id.tv_chongqin);
		tv_chongqin.setOnClickListener(this);

		tv_chengdu = (TextView) header1.findViewById(R.id.tv_chengdu);
		tv_chengdu.setOnClickListener(this);

		tv_xian = (TextView) header1.findViewById(R.id.tv_xian);
		tv_xian.setOnClickListener(this);

		listView = (PinnedHeaderListView) findViewById(R.id.pinnedListView);
		// The header is added before the adapter is set, as older platform versions require.
		listView.addHeaderView(header1);
		listView.setAdapter(sectionedAdapter);
	}

	/**
	 * 
	 * 按钮点击事件监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ln_back:
			// 返回事件
			finish();
			break;
		case R.id.tv_locationcity:// 定位成功点击弹出
			// Taps are ignored while the label shows the placeholder or the failure text, since
			// neither is a city.
			if (tv_location.getText().toString().equals("定位中")|| tv_location.getText().toString()
					.equals("定位失败")) {
				break;
			}

			// 根据常用信息获取ID,拿到JsonObject可以根据findCityID获取每一个地区对应的ID
			HashMap<String, String> cityHashMap = getData
					.findCityId(tv_location.getText().toString());
			Intent intent10 = new Intent();
			String cityName;
			String province_id;
			String city_id;
			// The city_id extra carries the lookup's id and city_c_id its c_id, as the hot cities
			// do. If the lookup misses, the label text is returned with both ids set to "1".
			if (cityHashMap.get("name") != null&&cityHashMap.get("id") != null&&cityHashMap.get("c_id") != null) {  //取到城市名称，弹出选择的城市，并且查询出对应的Province_id和city_id
				cityName=cityHashMap.get("name");
				city_id=cityHashMap.get("id");
				province_id=cityHashMap.get("c_id");
				
			}else{  //未取到城市名称，弹出当前城市，Province_id默认为1，city_id为1
				cityName=tv_location.getText().toString();
				province_id="1";
				city_id="1";
			}
			intent10.putExtra("city", cityName);
			intent10.putExtra("city_id", city_id);
			intent10.putExtra("city_c_id", province_id);
			setResult(0, intent10);
			finish();
			break;
		case R.id.tv_beijing:
			// Hot cities send fixed id pairs, with the name taken from the label text.
			Intent intent = new Intent();
			intent.putExtra("city", tv_beijing.getText());
			intent.putExtra("city_id", "991");
			intent.putExtra("city_c_id", "1");
			setResult(0, intent);
			finish();
			break;
		case R.id.tv_shanghai:
			Intent intent2 = new Intent();
			intent2.putExtra("city", tv_shanghai.getText());
			intent2.putExtra("city_id", "992");
			intent2.putExtra("city_c_id", "2");
			setResult(0, intent2);
			finish();
			break;
		case R.id.tv_hangzhou:
			Intent intent3 = new Intent();
			intent3.putExtra("city", tv_hangzhou.getText());
			intent3.putExtra("city_id", "856");
			intent3.putExtra("city_c_id", "22");
			setResult(0, intent3);
			finish();
			break;
		case R.id.tv_xiamen:
			Intent intent4 = new Intent();
			intent4.putExtra("city", tv_xiamen.getText());
			intent4.putExtra("city_id", "914");
			intent4.putExtra("city_c_id", "26");
			setResult(0, intent4);
			finish();
			break;
		case R.id.tv_zhengzhou:
			Intent intent5 = new Intent();
			intent5.putExtra("city", tv_zhengzhou.getText());
			intent5.putExtra("city_id", "749");
			intent5.putExtra("city_c_id", "15");
			setResult(0, intent5);
			finish();
			break;
		case R.id.tv_guangzhou:
			Intent intent6 = new Intent();
			intent6.putExtra("city", tv_guangzhou.getText());
			intent6.putExtra("city_id", "878");
			intent6.putExtra("city_c_id", "24");
			setResult(0, intent6);
			finish();
			break;
		case R.id.tv_chongqin:
			Intent intent7 = new Intent();
			intent7.putExtra("city", tv_chongqin.getText());
			intent7.putExtra("city_id", "994");
			intent7.putExtra("city_c_id", "4");
			setResult(0, intent7);
			finish();
			break;
		case R.id.tv_chengdu:
			Intent intent8 = new Intent();
			intent8.putExtra("city", tv_chengdu.getText());
			intent8.putExtra("city_id", "538");
			intent8.putExtra("city_c_id", "27");
			setResult(0, intent8);
			finish();
			break;
		case R.id.tv_xian:
			Intent intent9 = new Intent();
			intent9.putExtra("city", tv_xian.getText());
			intent9.putExtra("city_id", "728");
			intent9.putExtra("city_c_id", "13");
			setResult(0, intent9);
			finish();
			break;
		case R.id.img_del:
			// 删除editText里面的内容
			editText.setText(null);
			break;
		default:
			break;
		}

	};

	/**
	 * 定位
	 */
	private void initData() {
		// The options ask for GPS, full address data (needed by getCity and getAddrStr), bd09ll
		// coordinates, a 5000 ms scan interval and no cached result.
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(mLocationListener);
		LocationClientOption mLocOption = new LocationClientOption();
		mLocOption.setOpenGps(true);
		mLocOption.setAddrType("all");
		mLocOption.setCoorType("bd09ll");
		mLocOption.setScanSpan(5000);
		mLocOption.disableCache(true);
		mLocOption.setPoiNumber(5);
		mLocOption.setPoiDistance(1000);
		mLocOption.setPoiExtraInfo(true);
		mLocClient.setLocOption(mLocOption);
		// 延迟2秒后重新启动定位
		mRunable = new Runnable() {
			public void run() {
				mLocClient.stop();
				mLocClient.start();
			}
		};
		// Removing before posting keeps at most one start pending.
		handler.removeCallbacks(mRunable);
		handler.postDelayed(mRunable, 2000);
	}

	private BDLocationListener mLocationListener = new BDLocationListener() {
		/**
		 * 定位结果回调
		 */
		public void onReceiveLocation(BDLocation location) {
			System.out.println("进入监听器");
			if (location != null) {
				String city = location.getCity();
				System.out.println("location.getCity()" + city);
				String address = location.getAddrStr();
				double dLat = location.getLatitude();
				double dLon = location.getLongitude();
				Message msg = handler.obtainMessage();
				// A fix without a city is reported like no fix at all.
				if (city == null) {
					msg.what = LOCATION_ERROR;
					msg.sendToTarget();
				} else {
					// 取到市之前的内容
					int end = city.indexOf("市");
					if (end != -1) {
						city = city.substring(0, end + 1);
					}
					// The address keeps only what follows the first "市": "甲省乙市丙区" becomes "丙区".
					end = address.indexOf("市");
					if (end != -1) {
						address = address.substring(end + 1, address.length());

					}

					System.out.println("成功获取城市：" + city);
					// handler reads only "city"; the coordinates and address travel along unused.
					Map<String, String> map = new HashMap<String, String>();
					map.put("dLat", "" + dLat);
					map.put("dLon", "" + dLon);
					map.put("city", city);
					map.put("address", address);

					msg.what = LOCATION_SUCCESS;
					msg.obj = map;
					msg.sendToTarget();
				}
			} else {
				Message msg = handler.obtainMessage();
				msg.what = LOCATION_ERROR;
				msg.sendToTarget();
			}
			// Stopping after each callback means one result per start, including failures.
			mLocClient.stop();

		}

		@Override
		public void onReceivePoi(BDLocation arg0) {

		}
	};

	/**
	 * 定位结果处理
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Runs on the main thread because the handler was created during construction of the
		// activity, so it can update the label.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case LOCATION_SUCCESS:
				@SuppressWarnings("unchecked")
				Map<String, String> map = (HashMap<String, String>) msg.obj;
				System.out.println(map.get("city"));
				tv_location.setText(map.get("city")); // 刷新UI
				break;
			case LOCATION_ERROR:
				tv_location.setText("定位失败");
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 销毁
	 */
	@Override
	protected void onDestroy() {
		// Stops the location client, and a start still queued, together with the activity.
		handler.removeCallbacks(mRunable);
		mLocClient.stop();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.out.println("退出~~~~~~~~~~~~~~~~~~~~~~~~");
			Toast.makeText(this, "返回键", Toast.LENGTH_SHORT).show();
			finish();
			returnValue = true;
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}

		return returnValue;
	};

	TextWatcher myTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			System.out.println("onTextChanged---------------------");
			// 输入为空时恢复热门城市和全部城市列表，否则显示搜索结果
			if (editText.getText().length() == 0) {
				// The adapter is cleared before the header is changed, and the header is removed
				// before it is re-added, so exactly one copy ends up above a new sectioned
				// adapter.
				listView.setAdapter(null);
				listView.removeHeaderView(header1);
				listView.addHeaderView(header1);
				listView.setAdapter(new TestSectionedAdapter(
						SelectCityActivity.this));

			} else {
				// While searching, the header is removed so only matches show. Each keystroke
				// builds a new adapter over the list Indexes_city reuses.
				listView.removeHeaderView(header1);
				listView.setAdapter(new SelectCityAdapter(indexes_city
						.getSelectCity(editText.getText().toString()),
						SelectCityActivity.this));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			System.out.println("beforeTextChanged---------------------");
		}

		@Override
		public void afterTextChanged(Editable s) {
			System.out.println("afterTextChanged---------------------");
		}
	};

}
