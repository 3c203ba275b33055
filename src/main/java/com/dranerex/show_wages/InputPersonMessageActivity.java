/*
 * Collects a user's work place, education, years worked, industry, skill and nine numeric fields,
 * then hands them all to a PostThread on submit. The work place starts from a device location:
 * initData arms a location client, whose listener trims the city name and posts a message to
 * handler, which maps the city to ids through the shared GetData. Choosing a city in
 * SelectCityActivity cancels that lookup and overrides it. City, industry and skill come back
 * through onActivityResult under request codes 0, 1 and 2, while education and years come from
 * list dialogs whose choice is kept in two selection maps. postData checks the labels against
 * their placeholder texts, parses the fields and starts the thread, and a Timer polls the static
 * timeout flag once a second.
 */
package com.dranerex.show_wages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dorlevio.xinjinbao.R;
import com.dranerex.select_city.SelectCityActivity;
import com.dranerex.select_industry.ChoiceIndustryActivity;
import com.dranerex.select_skill.ChoiceSkillActivity;
import com.dranerex.shaigongzi.BaseActivity;
import com.dranerex.show_wage_result.ShowResultActivity;
import com.dranerex.show_wage_result.TableView;
import com.dranerex.tool.GetData;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click listener for the three selector rows, the two dialog rows and the submit
 * button; onClick dispatches on the view id.
 */
public class InputPersonMessageActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView img_select_city;
	private ImageView img_select_industry;
	private ImageView img_select_skill;
	private Button btn_show;
	private TextView tv_work_place;
	private TextView tv_choose_edu;
	private TextView tv_choose_work_time;
	private TextView tv_choose_industry;
	private TextView tv_choose_skill;
	private RelativeLayout rlt_work_place;
	private RelativeLayout rlt_work_time;
	private RelativeLayout rlt_edu;
	private RelativeLayout rlt_industry;
	private RelativeLayout rlt_skill;
	private EditText edt_position_value;
	private EditText edt_skill_salary;
	private EditText edt_month_salary;
	private EditText edt_year_salary;
	private EditText edt_stock_salary;
	private EditText edt_eat_salary;
	private EditText edt_company_pay;
	private EditText edt_person_pay;
	private EditText edt_other_pay;

	/**
	 * Number of rows in the years dialog and of keys in hashMap_time_select; rows 0 to 39 are
	 * shown as 0年 to 39年.
	 */
	private final int WORK_TIME_LENGTH = 40;// 定义工作年份的数组大小

	/**
	 * Raw JSON text from the launching intent; it seeds GetData and is forwarded unchanged as the
	 * jsondata extra to each selector activity.
	 */
	private String JsonString;
	// 记录列表中各位置的选中状态
	private HashMap<String, Boolean> hashMap_time_select = new HashMap<String, Boolean>();
	/**
	 * Keyed by the decimal string of each row index ("0" to "8"), with at most one true entry
	 * after a choice; the adapter reads it to draw the selected marker.
	 */
	private HashMap<String, Boolean> hashMap_edu_select = new HashMap<String, Boolean>();

	/**
	 * Set to this instance in onCreate and passed to PostThread on submit.
	 */
	public static Activity activity;
	/**
	 * Read by the timer thread each second; when true, timeout() runs and the flag is then reset
	 * to false.
	 */
	public static boolean timeout = false;

	/**
	 * Filled from selector results (industry, skill) or from the location lookup (province, city);
	 * each stays 0 until set and is sent as-is by postData.
	 */
	private int industry_type_id;
	private int industry_id;
	private int function_big_type_id;
	private int function_type_id;
	private int function_id;
	/**
	 * Row index picked in the years dialog, 0 to 39.
	 */
	private int work_year;
	/**
	 * Stored as row index plus one, so 1 to 9 after a choice and 0 before any.
	 */
	int edu_bg;// 学历背景
	private int industry_money;// 行业薪资
	private int skill_money;// 技能薪资
	/**
	 * Parsed from the optional edit fields on submit; an empty field gives 0.
	 */
	private int moon_money;
	private int year_money;
	private int stoke_money;
	private int eat_money;
	private int company_pay;
	private int person_pay;
	private int other_pay;
	private int province_id;
	private int city_id;
	/**
	 * SIM serial read in onCreate; it is only stored here and passed to PostThread.
	 */
	private String phoneString;
	private GetData getData;
	/**
	 * Created in initData; stopped by its own listener after a callback, by a manual city choice
	 * and by onDestroy.
	 */
	private LocationClient mLocClient;
	/**
	 * Restarts the location client; posted with a 2000 ms delay and removed when a city is chosen
	 * or the activity ends.
	 */
	private Runnable mRunable;
	private Timer timer;

	@SuppressLint("HandlerLeak")
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFullNoTittle(this);
		setContentView(R.layout.activity_input_person_message);
		WindowManager manager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		// TableView sizes are set statically here: height is three quarters of the width with
		// integer division, e.g. a width of 1082 gives 1082/4 = 270, then 270*3 = 810.
		int width = display.getWidth();
		System.out.println("width:");
		TableView.width = width;
		TableView.height = (width / 4) * 3;

		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Needs the phone-state permission at runtime.
		phoneString = tm.getSimSerialNumber(); // 获取手机sim卡

		((TextView) findViewById(R.id.activity_tittle_tv)).setText("输入个人信息");
		findViewById(R.id.ln_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		Intent intent = getIntent();

		JsonString = intent.getStringExtra("JsonString");

		// One GetData over the received JSON is shared through static fields by the three selector
		// activities; it is assigned here, before any click can start them.
		getData = new GetData(this, JsonString);
		SelectCityActivity.getData = getData;
		ChoiceIndustryActivity.getData = getData;
		ChoiceSkillActivity.getData = getData;

		// Both selection maps start with every index false so that the adapters' lookups find a
		// Boolean for each row; eduArray is a field initializer and is already filled by now.
		for (int i = 0; i < WORK_TIME_LENGTH; i++) {
			hashMap_time_select.put("" + i, false);
		}
		for (int i = 0; i < eduArray.length; i++) {
			hashMap_edu_select.put("" + i, false);
		}

		// 初始化变量
		activity = this;
		img_select_city = (ImageView) findViewById(R.id.img_choose_work_place);
		img_select_industry = (ImageView) findViewById(R.id.img_choice_industry);
		img_select_skill = (ImageView) findViewById(R.id.img_choose_skill);
		btn_show = (Button) findViewById(R.id.btn_input_show);
		tv_work_place = (TextView) findViewById(R.id.tv_choose_work_place);
		tv_choose_edu = (TextView) findViewById(R.id.tv_choose_edu);
		tv_choose_work_time = (TextView) findViewById(R.id.tv_choose_work_time);
		tv_choose_industry = (TextView) findViewById(R.id.tv_industry);
		tv_choose_skill = (TextView) findViewById(R.id.tv_choose_function);
		rlt_edu = (RelativeLayout) findViewById(R.id.rlt_education);
		rlt_industry = (RelativeLayout) findViewById(R.id.rlt_industry);
		rlt_skill = (RelativeLayout) findViewById(R.id.rlt_skill);
		rlt_work_place = (RelativeLayout) findViewById(R.id.rlt_work_place);
		rlt_work_time = (RelativeLayout) findViewById(R.id.rlt_work_time);
		edt_position_value = (EditText) findViewById(R.id.edt_position_value);
		edt_skill_salary = (EditText) findViewById(R.id.edt_skill_salary);
		edt_month_salary = (EditText) findViewById(R.id.edt_month_salary);
		edt_year_salary = (EditText) findViewById(R.id.edt_year_salary);
		edt_stock_salary = (EditText) findViewById(R.id.edt_stock_salary);
		edt_eat_salary = (EditText) findViewById(R.id.edt_eat_salary);
		edt_company_pay = (EditText) findViewById(R.id.edt_company_pay);
		edt_person_pay = (EditText) findViewById(R.id.edt_person_pay);
		edt_other_pay = (EditText) findViewById(R.id.edt_other_pay);

		img_select_city.setOnClickListener(this);
		img_select_industry.setOnClickListener(this);
		img_select_skill.setOnClickListener(this);
		btn_show.setOnClickListener(this);
		rlt_edu.setOnClickListener(this);
		rlt_industry.setOnClickListener(this);
		rlt_skill.setOnClickListener(this);
		rlt_work_place.setOnClickListener(this);
		rlt_work_time.setOnClickListener(this);

		// Giving the work place row focus keeps any edit field from holding focus, and so showing
		// its cursor, when the screen opens.
		rlt_work_place.setFocusable(true);
		rlt_work_place.setFocusableInTouchMode(true);
		rlt_work_place.requestFocus();

		// Placeholder until the location handler writes a city or 定位失败; postData will not start
		// the submit while either text is shown.
		tv_work_place.setText("定位中");
		// Comes after the view lookups because the handler's messages write to tv_work_place.
		initData();

		// Each edit field shows its cursor only while it has focus.
		edt_position_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean focused) {
				if (focused) {
					edt_position_value.setCursorVisible(true);
				} else {
					edt_position_value.setCursorVisible(false);
				}
			}
		});

		edt_skill_salary.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean focused) {
				if (focused) {
					edt_skill_salary.setCursorVisible(true);
				} else {
					edt_skill_salary.setCursorVisible(false);
				}
			}
		});

		edt_month_salary.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean focused) {
				if (focused) {
					edt_month_salary.setCursorVisible(true);
				} else {
					edt_month_salary.setCursorVisible(false);
				}
			}
		});

		edt_year_salary.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean focused) {
				if (focused) {
					edt_year_salary.setCursorVisible(true);
				} else {
					edt_year_salary.setCursorVisible(false);
				}
			}
		});

		edt_stock_salary.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean focused) {
				if (focused) {
					edt_stock_salary.setCursorVisible(true);
				} else {
					edt_stock_salary.setCursorVisible(false);
				}
			}
		});

		edt_eat_salary.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean focused) {
				if (focused) {
					edt_eat_salary.setCursorVisible(true);
				} else {
					edt_eat_salary.setCursorVisible(false);
				}
			}
		});

		edt_company_pay.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean focused) {
				if (focused) {
					edt_company_pay.setCursorVisible(true);
				} else {
					edt_company_pay.setCursorVisible(false);
				}
			}
		});

		edt_person_pay.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean focused) {
				if (focused) {
					edt_person_pay.setCursorVisible(true);
				} else {
					edt_person_pay.setCursorVisible(false);
				}
			}
		});

		edt_other_pay.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean focused) {
				if (focused) {
					// On focus the hint is cleared and the text size set to 19 in scaled pixels,
					// the unit setTextSize uses by default.
					edt_other_pay.setHint("");
					edt_other_pay.setTextSize(19);
					edt_other_pay.setCursorVisible(true);
				} else {
					edt_other_pay.setCursorVisible(false);
				}
			}
		});

		// Every editor action, whatever its action id, moves focus along the chain position,
		// skill, month, year, stock, eat, company, person, other, and returns true so the default
		// IME handling is skipped.
		edt_position_value
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView view, int id,
							KeyEvent event) {
						edt_skill_salary.requestFocus();
						return true;
					}
				});

		edt_skill_salary
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView view, int id,
							KeyEvent event) {
						edt_month_salary.requestFocus();
						return true;
					}
				});

		edt_month_salary
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView view, int id,
							KeyEvent event) {
						edt_year_salary.requestFocus();
						return true;
					}
				});

		edt_year_salary.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView view, int id, KeyEvent event) {
				edt_stock_salary.requestFocus();
				return true;
			}
		});

		edt_stock_salary.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView view, int id, KeyEvent event) {
				edt_eat_salary.requestFocus();
				return true;
			}
		});

		edt_eat_salary.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView view, int id, KeyEvent event) {
				edt_company_pay.requestFocus();
				return true;
			}
		});

		edt_company_pay.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView view, int id, KeyEvent event) {
				edt_person_pay.requestFocus();
				return true;
			}
		});

		edt_person_pay.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView view, int id, KeyEvent event) {
				edt_other_pay.requestFocus();
				return true;
			}
		});

		edt_other_pay.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView view, int id, KeyEvent event) {
				// The last field hands focus to the submit button, first making it focusable in
				// touch mode so requestFocus can take effect, then hides the soft keyboard.
				btn_show.setFocusable(true);
				btn_show.setFocusableInTouchMode(true);
				btn_show.requestFocus();
				btn_show.requestFocusFromTouch();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); // 强制隐藏键盘
				imm.hideSoftInputFromWindow(edt_other_pay.getWindowToken(), 0);
				return true;
			}
		});

		// java.util.Timer runs this task on its own background thread, not the UI thread, every
		// 1000 ms after a 10 ms delay. The static timeout flag is read there and cleared only
		// after timeout() returns. It ends with the activity.
		timer = new Timer();
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				if (timeout) {
					timeout();
					timeout = false;
				}
			}
		};

		timer.schedule(task, 10, 1000);

	}

	/**
	 * Stops each source of later callbacks: the timer thread, a pending location restart and the
	 * location client itself.
	 */
	@Override
	protected void onDestroy() {
		timer.cancel();
		handler.removeCallbacks(mRunable);
		mLocClient.stop();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		case 0:
			if (intent != null) {
				// the chosen city stands: a location still to come is called off
				handler.removeCallbacks(mRunable);
				mLocClient.stop();
				tv_work_place.setText(intent.getStringExtra("city"));
				tv_work_place.setTextColor(Color.BLACK);
				// The id extras arrive as strings and must parse as ints, or Integer.valueOf
				// throws NumberFormatException; city_c_id becomes province_id.
				city_id = Integer.valueOf(intent.getStringExtra("city_id"));
				province_id = Integer.valueOf(intent
						.getStringExtra("city_c_id"));
				// Shared statically with ShowResultActivity for display of the result.
				ShowResultActivity.result_city = intent
						.getStringExtra("city");
			}
			break;
		case 1:
			if (intent != null) {
				tv_choose_industry.setText(intent.getStringExtra("industry"));
				tv_choose_industry.setTextColor(Color.BLACK);
				// industry_c_id becomes industry_type_id; the industry name is not passed to
				// ShowResultActivity.
				industry_id = Integer.valueOf(intent
						.getStringExtra("industry_id"));
				industry_type_id = Integer.valueOf(intent
						.getStringExtra("industry_c_id"));
			}
			break;

		case 2:
			if (intent != null) {
				tv_choose_skill.setText(intent.getStringExtra("skill"));
				tv_choose_skill.setTextColor(Color.BLACK);
				// skill_c_id becomes function_type_id, and the skill name is stored in
				// ShowResultActivity.result_industry.
				function_id = Integer
						.valueOf(intent.getStringExtra("skill_id"));
				function_type_id = Integer.valueOf(intent
						.getStringExtra("skill_c_id"));
				function_big_type_id = Integer.valueOf(intent
						.getStringExtra("function_big_type_id"));
				ShowResultActivity.result_industry = intent
						.getStringExtra("skill");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlt_work_place:
			Intent intent = new Intent(this, SelectCityActivity.class);
			intent.putExtra("jsondata", JsonString);
			startActivityForResult(intent, 0);
			break;

		case R.id.rlt_industry:
			Intent intent_industry = new Intent(this,
					ChoiceIndustryActivity.class);
			intent_industry.putExtra("jsondata", JsonString);
			startActivityForResult(intent_industry, 1);
			break;

		case R.id.rlt_skill:
			Intent intent_skill = new Intent(this, ChoiceSkillActivity.class);
			intent_skill.putExtra("jsondata", JsonString);
			startActivityForResult(intent_skill, 2);
			break;

		case R.id.rlt_work_time:
			showWorkTimeDialog();
			break;

		case R.id.rlt_education:
			showEduDialog();
			break;

		case R.id.btn_input_show:
			postData();
			break;
		default:
			break;
		}
	}

	// 学历数据
	private String[] eduArray = new String[] { "初中", "高中", "中技", "中专", "大专",
			"本科", "硕士", "博士", "其他" };

	/**
	 * Builds a fresh dialog and adapter on each call; since the adapter draws its marker from
	 * hashMap_edu_select, the last choice is still marked when the dialog reopens.
	 */
	private void showEduDialog() {
		final AlertDialog aBuilder = new AlertDialog.Builder(this).create();

		aBuilder.setTitle("请选择您的学历");

		ListView timelListView = new ListView(this);
		eduadapter = new EduAdapter(eduArray);

		timelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// Resets keys "0" to "8" before marking the clicked row, keeping a single
				// selection.
				for (int i = 0; i < hashMap_edu_select.size(); i++) {
					hashMap_edu_select.put("" + i, false);
				}

				hashMap_edu_select.put("" + arg2, true);
				tv_choose_edu.setText(eduArray[arg2]);
				tv_choose_edu.setTextColor(Color.BLACK);
				aBuilder.dismiss();

				// One-based: clicking 本科 at index 5 gives edu_bg 6.
				edu_bg = arg2 + 1;
			}
		});
		timelListView.setAdapter(eduadapter);
		aBuilder.setView(timelListView);
		aBuilder.show();
	}

	/**
	 * Replaced by a new adapter on each showEduDialog call.
	 */
	private EduAdapter eduadapter;
	
	/**
	 * Adapter over the education labels; getView inflates a new row on every call without reusing
	 * convertView, so each row is rebuilt from the selection map.
	 */
	class EduAdapter extends BaseAdapter {

		String[] stringArray;

		// Constructor
		private EduAdapter(String[] strings) {
			stringArray = strings;
		}

		@Override
		public int getCount() {
			return stringArray.length;
		}

		@Override
		public Object getItem(int position) {
			return stringArray[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(InputPersonMessageActivity.this)
					.inflate(R.layout.text_layout, null);
			TextView textView = (TextView) view.findViewById(R.id.tv_popu);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.not_select_button);

			textView.setText(eduArray[position]);

			// The Boolean is unboxed; onCreate put a value for each index 0 to 8, which are
			// exactly the positions getCount allows.
			if (hashMap_edu_select.get(position + "")) {// 显示选择背景
				System.out.println("position" + position + "Boolean"
						+ hashMap_time_select.get(position + ""));
				imageView.setBackgroundResource(R.drawable.select);
			}
			return view;
		}

	}

	/**
	 * Adapter for the years dialog: WORK_TIME_LENGTH rows labeled with their index and 年, with no
	 * item objects behind them.
	 */
	class TimeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return WORK_TIME_LENGTH;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(InputPersonMessageActivity.this)
					.inflate(R.layout.text_layout, null);
			TextView textView = (TextView) view.findViewById(R.id.tv_popu);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.not_select_button);

			textView.setText(position + "年");

			// Marks the row recorded in hashMap_time_select, which has a key for each of the 40
			// positions.
			if (hashMap_time_select.get(position + "")) {// 显示选择背景
				System.out.println("position" + position + "Boolean"
						+ hashMap_time_select.get(position + ""));
				imageView.setBackgroundResource(R.drawable.select);
			}

			return view;
		}

	}

	@SuppressLint("NewApi")
	private void showWorkTimeDialog() {

		final AlertDialog aBuilder1 = new AlertDialog.Builder(this).create();

		aBuilder1.setTitle("请选择你的工作年限");

		ListView timelListView = new ListView(this);

		TimeAdapter adapter = new TimeAdapter();

		timelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				tv_choose_work_time.setText(arg2 + "年");
				tv_choose_work_time.setTextColor(Color.BLACK);

				for (int i = 0; i < WORK_TIME_LENGTH; i++) {
					hashMap_time_select.put(i + "", false);
				}

				hashMap_time_select.put("" + arg2, true);
				System.out.println("onItemClick------" + arg2 + "boolean:"
						+ hashMap_time_select.get("" + arg2));
				aBuilder1.dismiss();
				work_year = arg2;
			}
		});
		timelListView.setAdapter(adapter);
		aBuilder1.setView(timelListView);
		aBuilder1.show();
	}

	@SuppressLint("NewApi")
	public void postData() {

		String j_work_placeString = tv_work_place.getText().toString();
		String j_edu = tv_choose_edu.getText().toString();
		String j_work_time = tv_choose_work_time.getText().toString();
		String j_industry = tv_choose_industry.getText().toString();
		String j_skill = tv_choose_skill.getText().toString();
		String j_industry_money = edt_position_value.getText().toString();
		String j_skill_money = edt_skill_salary.getText().toString();
		String j_moon_money = edt_month_salary.getText().toString();
		String j_year_money = edt_year_salary.getText().toString();
		String j_stoke_money = edt_stock_salary.getText().toString();
		String j_eat_money = edt_eat_salary.getText().toString();
		String j_company_pay = edt_company_pay.getText().toString();
		String j_person_pay = edt_person_pay.getText().toString();
		String j_other_pay = edt_other_pay.getText().toString();

		// 不能使用==，==是对象的地址，而两个字符串可能在不同的地址只不过内容相同而已
		// 其中有任何一个没有写的话，就不能提交
		if (!j_work_placeString.equals("定位失败") && !j_work_placeString.equals("定位中")
				&& !j_edu.equals("请选择")
				&& !j_work_time.equals("请选择") && !j_industry.equals("请选择")
				&& !j_skill.equals("请选择") && !j_industry_money.equals("")) {// 必填项都已填写才提交
			// industry_money is required, so it is parsed without an empty check; like the other
			// fields it must be a decimal int, or Integer.valueOf throws NumberFormatException.
			industry_money = Integer
					.valueOf(((EditText) findViewById(R.id.edt_position_value))
							.getText().toString());
			
			// Each optional field falls back to 0 when empty, e.g. a blank stock field sends
			// stoke_money 0.
			if (!j_skill_money.equals("")) {
				skill_money = Integer
						.valueOf(((EditText) findViewById(R.id.edt_skill_salary))
								.getText().toString());
			} else {
				skill_money=0;
			}

			if (!j_moon_money.equals("")) {
				moon_money = Integer
						.valueOf(((EditText) findViewById(R.id.edt_month_salary))
								.getText().toString());
			} else {
				moon_money=0;
			}

			if (!j_year_money.equals("")) {
				year_money = Integer
						.valueOf(((EditText) findViewById(R.id.edt_year_salary))
								.getText().toString());
			} else {
				year_money=0;
			}

			if (!j_stoke_money.equals("")) {
				stoke_money = Integer
						.valueOf(((EditText) findViewById(R.id.edt_stock_salary))
								.getText().toString());
			} else {
				stoke_money=0;
			}

			if (!j_eat_money.equals("")) {
				eat_money = Integer
						.valueOf(((EditText) findViewById(R.id.edt_eat_salary))
								.getText().toString());
			} else {
				eat_money=0;
			}

			if (!j_company_pay.equals("")) {
				company_pay = Integer
						.valueOf(((EditText) findViewById(R.id.edt_company_pay))
								.getText().toString());
			} else {
				company_pay=0;
			}

			if (!j_person_pay.equals("")) {
				person_pay = Integer
						.valueOf(((EditText) findViewById(R.id.edt_person_pay))
								.getText().toString());
			} else {
				person_pay=0;
			}

			if (!j_other_pay.equals("")) {
				other_pay = Integer
						.valueOf(((EditText) findViewById(R.id.edt_other_pay))
								.getText().toString());
			} else {
				other_pay=0;
			}
			
			
			// Besides the collected values, PostThread gets gps_pro and gps_city, which keep their
			// initial 10000 unless a location lookup matched the city in GetData.
			new PostThread(activity, this, phoneString, province_id, city_id,
					industry_type_id, industry_id, function_big_type_id,
					function_type_id, function_id, work_year, edu_bg,
					industry_money, skill_money, moon_money, year_money,
					stoke_money, eat_money, company_pay, person_pay, other_pay,gps_pro,gps_city).start();
		}

		// Runs after the submit branch rather than instead of it; each missing item is flagged on
		// its own, so several can turn red at once.
		if (j_work_placeString.equals("请选择") || j_work_placeString.equals("定位失败")
				|| j_work_placeString.equals("定位中")
				|| j_edu.equals("请选择") || j_work_time.equals("请选择")
				|| j_industry.equals("请选择") || j_skill.equals("请选择")
				|| j_industry_money.equals("")) {
			if (j_work_placeString.equals("定位失败")) {
				tv_work_place.setTextColor(Color.RED);
				showToast("定位失败");
			}
			if (j_work_placeString.equals("定位中"))
				showToast("定位中");
			if (j_work_time.equals("请选择"))
				tv_choose_work_time.setTextColor(Color.RED);

			if (j_edu.equals("请选择"))
				tv_choose_edu.setTextColor(Color.RED);
			if (j_industry.equals("请选择"))
				tv_choose_industry.setTextColor(Color.RED);
			if (j_skill.equals("请选择"))
				tv_choose_skill.setTextColor(Color.RED);
			if (j_industry_money.equals("")) {
				EditText edt_industry_moneyEditText = (EditText) findViewById(R.id.edt_position_value);
				edt_industry_moneyEditText.setHint("必填");
				edt_industry_moneyEditText.setHintTextColor(Color.RED);
			}

			// Moves focus to the industry row, which takes it away from any edit field.
			rlt_industry.setFocusable(true);
			rlt_industry.setFocusableInTouchMode(true);
			rlt_industry.requestFocus();
			rlt_industry.requestFocusFromTouch();
		}
	}
	/**
	 * Set only by a successful location lookup in handler; a city picked by hand changes
	 * province_id and city_id but not these.
	 */
	private int gps_pro=10000;
	private int gps_city=10000;
	/**
	 * A null location or a null city posts LOCATION_ERROR; otherwise the trimmed city and address
	 * go to handler in a map under LOCATION_SUCCESS. The client is stopped at the end, so it stops
	 * after its first callback.
	 */
	private BDLocationListener mLocationListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			System.out.println("进入监听器");
			if (location != null) {
				String city = location.getCity();
				String city_pro = location.getProvince();
				System.out.println("location.getCity()" + city);
				System.out.println("获取省份" + city_pro);
				String address = location.getAddrStr();
				double dLat = location.getLatitude();
				double dLon = location.getLongitude();

				Message msg = handler.obtainMessage();
				if (city == null) {
					msg.what = 0;
					msg.sendToTarget();
				} else {
					// Keeps the city up to and including its first 市, e.g. "X市Y" becomes "X市"; a
					// name without 市 is kept whole.
					int end = city.indexOf("市");
					if (end != -1) {
						city = city.substring(0, end+1);
					}
					// The address keeps only what follows its first 市, e.g. "A省B市C路" becomes "C路".
					int end1 = address.indexOf("市");
					if (end1 != -1) {
						address = address.substring(end1+1,address.length());
					}

					System.out.println("成功获取城市：" + city);
					// The city is published to ShowResultActivity here, before handler has matched
					// it to ids.
					ShowResultActivity.result_city = city;
					Map<String, String> map = new HashMap<String, String>();

					map.put("dLat", dLat + "");
					map.put("dLon", dLon + "");
					map.put("city", city);
					map.put("address", address);
					msg.what = 1;
					msg.obj = map;
					msg.sendToTarget();
				}
			} else {
				// A null location also clears ShowResultActivity.result_city.
				Message msg = handler.obtainMessage();
				msg.what = 0;
				msg.sendToTarget();
				ShowResultActivity.result_city = "";
			}
			mLocClient.stop();
		}

		@Override
		public void onReceivePoi(BDLocation arg0) {
		}
	};

	/**
	 * Configures the client and defers its start by 2000 ms through mRunable, which a city choice
	 * or onDestroy can remove before it runs.
	 */
	private void initData() {
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(mLocationListener);
		LocationClientOption mLocOption = new LocationClientOption();
		mLocOption.setOpenGps(true);
		mLocOption.setAddrType("all");// 返回的定位结果包含地址信息
		mLocOption.setCoorType("bd09ll");// 百度经纬度坐标
		// Asks for a fix every 5000 ms, though the listener stops the client after its first
		// callback.
		mLocOption.setScanSpan(5000);// 设置发起请求的间隔时间
		mLocOption.disableCache(true);// 禁止启用缓存定位
		mLocOption.setPoiNumber(5);
		mLocOption.setPoiDistance(1000);
		mLocOption.setPoiExtraInfo(true);
		mLocClient.setLocOption(mLocOption);

		mRunable = new Runnable() {

			@Override
			public void run() {
				// Stopping before starting lets the runnable restart a client that is already
				// running.
				mLocClient.stop();
				mLocClient.start();
			}
		};

		handler.removeCallbacks(mRunable);
		handler.postDelayed(mRunable, 2000);

	}

	/**
	 * msg.what values; the listener posts the same numbers as the literals 0 and 1.
	 */
	private final int LOCATION_ERROR = 0;// 定位失败
	private final int LOCATION_SUCCESS = 1;// 定位成功

	{
		// Built inside an instance initializer, which runs during construction before onCreate, so
		// initData and the listener can use handler.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case LOCATION_ERROR:
					// With this text shown, postData refuses to submit and turns the work place
					// label red.
					tv_work_place.setText("定位失败");
					break;
				case LOCATION_SUCCESS:
					Map<String, String> map = (HashMap<String, String>) msg.obj;
					System.out.println(map.get("city"));

					tv_work_place.setText(map.get("city"));
					// Looks the trimmed city up in the shared GetData; the returned map's name, id
					// and c_id entries must all be present for the match to count.
					Map<String, String> hashMap = getData.findCityId(map.get("city"));
					System.out.println("城市：" + hashMap.get("name"));
					System.out.println("ID：" + hashMap.get("id"));
					System.out.println("C_ID：" + hashMap.get("c_id"));

					if ((hashMap.get("name") != null)
							&& (hashMap.get("id") != null)
							&& (hashMap.get("c_id") != null)) {
						// On a match, c_id becomes province_id and id becomes city_id, and both
						// are also kept in gps_pro and gps_city.
						province_id = Integer.valueOf(hashMap.get("c_id"));
						city_id = Integer.valueOf(hashMap.get("id"));
						gps_pro=province_id;
						gps_city=city_id;
					} else {
						// Without a match, province_id and city_id fall back to 1 while the label
						// keeps the located city name.
						showToast("获取失败:");
						province_id = 1;
						city_id = 1;
					}
					break;
				}// switch
			}// handleMessage
		};
	}
}
