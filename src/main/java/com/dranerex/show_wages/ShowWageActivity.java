/*
 * Shows a three-page ad carousel and a button that loads a message list. onCreate shows a progress
 * dialog and starts CountThread, which fills ad_list. The UI-thread handler then builds image URLs
 * and loads them asynchronously. handler2 scales the loaded bitmaps into the pages and starts
 * ViewPageThread, which advances the page every six seconds through viewHandler. A short tap on
 * the pager starts NewsThread to open the tapped ad's detail screen. The button starts MyThread,
 * which passes the raw response to InputPersonMessageActivity. Pressing Back twice within two
 * seconds ends the process.
 */
package com.dranerex.show_wages;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.universal.imageloader.bitmap.BitmapDisplay;
import cn.universal.imageloader.core.ImageLoader;
import cn.universal.imageloader.core.ImageLoaderOptions;
import cn.universal.imageloader.listener.ImagesLoadListener;

import com.dorlevio.xinjinbao.R;
import com.dranerex.shaigongzi.AD_Detail;
import com.dranerex.shaigongzi.BaseActivity;
import com.dranerex.tool.Constant;
import com.dranerex.tool.HttpClientHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class ShowWageActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
	private ImageView mPage0,mPage1,mPage2;
	/**
	 * This flag is static, so it is shared by every instance of this activity and survives a new
	 * instance being created.
	 */
	public static boolean 	canOpen = true;
	private ImageView up;
	private Button button_show;
	private Dialog dialog;
	private TextView textView;
	private ViewPager firstviewpager;
	private final ArrayList<View> views = new ArrayList<View>();
	private LayoutInflater mLi;
	private String JsonString;
	private String count;
	ImageView img_0,img_1,img_2;
	/**
	 * currIndex is the shown page, from 0 to 2. It is written by onPageSelected and by
	 * ViewPageThread, and read by viewHandler and the tap handler.
	 */
	int currIndex = 0;
	/**
	 * downX and upX hold the x positions of the touch down and touch up events, and their gap
	 * decides whether a touch counts as a tap.
	 */
	int downX = 0;
	int upX = 0;
	
	/**
	 * img_id is set on the UI thread just before NewsThread starts, and NewsThread reads it as its
	 * request parameter.
	 */
	String img_id;
	
	/**
	 * The URLs are appended in ad_list order, so the loaded bitmap at index i belongs to pager
	 * page i.
	 */
	private List<String> urls=new ArrayList<String>();
	/**
	 * CountThread fills this list off the UI thread, and each map holds the img_id, img_name and
	 * img_src strings of one ad.
	 */
	List<HashMap<String,String>> ad_list=new ArrayList<HashMap<String,String>>();
	private ImageLoaderOptions imageLoaderOptions;
	String ad_tittle;
	
	/**
	 * The adapter serves the three prebuilt views. instantiateItem returns the view itself as the
	 * page key, so isViewFromObject can compare by identity.
	 */
	private PagerAdapter mPagerAdapter = new PagerAdapter() {
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public int getCount() {
			return views.size();
		}

		public void destroyItem(View container, int position,
				Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}
	};
	/**
	 * viewHandler runs on the UI thread and only moves the pager to currIndex. The message
	 * contents are ignored.
	 */
	Handler viewHandler = new Handler(){
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg){
			firstviewpager.setCurrentItem(currIndex);
		}
	};
	String imgString = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showwage);
		
		up=(ImageView)findViewById(R.id.up);
		button_show = (Button)findViewById(R.id.one_btn);
		// This one dialog is shared: it is shown here and on each button click, and it is
		// dismissed by CountThread, MyThread and handler.
		dialog = new ProgressDialog(ShowWageActivity.this);
		((ProgressDialog) dialog).setMessage("正在努力加载数据...");
        dialog.show();
		new CountThread().start();
		textView = (TextView)findViewById(R.id.show_user);
		button_show.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				MyThread myThread = new MyThread();
				myThread.start();
				
			}
		});
		
		//首页广告栏
		firstviewpager = (ViewPager)findViewById(R.id.firstfragemt_viewpager);
		mPage0 = (ImageView) findViewById(R.id.page0);
		mPage1 = (ImageView) findViewById(R.id.page1);
		mPage2 = (ImageView) findViewById(R.id.page2);
		mLi = LayoutInflater.from(this);
		View view1 = mLi.inflate(R.layout.first_viewpager1, null);
		img_0 = (ImageView) view1.findViewById(R.id.ad_0_img);
		View view2 = mLi.inflate(R.layout.first_viewpager2, null);
		img_1 = (ImageView) view2.findViewById(R.id.ad_1_img);
		View view3 = mLi.inflate(R.layout.first_viewpager3, null);
		img_2 = (ImageView) view3.findViewById(R.id.ad_2_img);
		
		views.add(view1);
		views.add(view2);
		views.add(view3);
		firstviewpager.setAdapter(mPagerAdapter);
		firstviewpager.setOnPageChangeListener(this);
		
		//广告栏点击事件
		firstviewpager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch is a tap when the x movement is under 10 px. For example, down at 100
				// and up at 105 gives a gap of 5, which opens the ad; up at 150 gives 50, which is
				// a swipe.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					downX = (int)event.getX();
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					upX = (int)event.getX();
					if (Math.abs(upX - downX) < 10) {
						if (canOpen == true) {
							// currIndex is the page shown, and it picks the ad; a page without
							// an ad opens nothing.
							if (ad_list.size() <= currIndex) {}
								else {
									// canOpen is static and is cleared before the request starts,
									// so repeated taps start no second NewsThread. NewsThread sets
									// it back to true when it ends.
									canOpen = false;
									Toast.makeText(ShowWageActivity.this, "正在跳转广告页面", Toast.LENGTH_LONG).show();
									img_id = ad_list.get(currIndex).get("img_id").toString();
									new NewsThread().start();
								}
						}
					}
				}
				// Returning false leaves the event to the ViewPager, so swiping still works.
				return false;
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// The field is null until the images have loaded. Interrupting the thread makes it leave
		// its loop through InterruptedException.
		if (viewPageThread != null) {
			viewPageThread.interrupt();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume shows the middle page, and onPageSelected then sets currIndex to 1.
		firstviewpager.setCurrentItem(1);
	}
	
	/**
	 * Returns the default display's metrics, which handler passes to the image loader options.
	 */
	public DisplayMetrics getDefaultDisplay() { 
		WindowManager wm = (WindowManager)
		getApplicationContext().getSystemService(Context.WINDOW_SERVICE); 
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm); 
		return dm;
		}
	
	/**
	 * 图片拉伸函数
	 */
	@SuppressWarnings("deprecation")
	public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
		System.out.println("执行zoomImage");
		float width = bgimage.getWidth();//实际宽度
		float height = bgimage.getHeight();//实际高度
		Matrix matrix = new Matrix();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
		return bitmap;
	}
	
	/**
	 * The image loader callback sets this list, and handler2 reads it.
	 */
	List<Bitmap> bitmap_get;//记录要加载的bitmap
	private ViewPageThread viewPageThread;
	Handler handler2 = new Handler(){
		public void handleMessage(Message msg){
			// All three pages are scaled to img_0's current size, because the pages share one
			// layout size.
			double g_imgW = img_0.getWidth();//广告栏里显示的imageview  的宽
			double g_imgH = img_0.getHeight();//广告栏里显示的imageview  的高
			
			// Fewer than three ads leave the other pages empty. A null entry is skipped and
			// leaves that page's image as it was.
			while (bitmap_get.size() < 3) {
				bitmap_get.add(null);
			}
			System.out.println("bitmap 0"+bitmap_get.get(0));
			System.out.println("bitmap 1"+bitmap_get.get(1));
			System.out.println("bitmap 2"+bitmap_get.get(2));
			if (bitmap_get.get(0) != null) {
				img_0.setImageBitmap(zoomImage(bitmap_get.get(0), g_imgW, g_imgH));
			}
			if (bitmap_get.get(1) != null) {
				img_1.setImageBitmap(zoomImage(bitmap_get.get(1), g_imgW, g_imgH));
			}
			if (bitmap_get.get(2) != null) {
				img_2.setImageBitmap(zoomImage(bitmap_get.get(2), g_imgW, g_imgH));
			}
			
			// The carousel starts only after the images arrive. If the image load fails, the pages
			// do not auto-advance.
			viewPageThread = new ViewPageThread();
			viewPageThread.start();
			
		};
	};
	/**
	 * what 1 means the ad list was fetched, and what 2 shows a network error toast. The dialog is
	 * dismissed for either.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg){
			dialog.dismiss();
			if(msg.what == 1){
				for(int j = 0; j < ad_list.size(); j++){
					urls.add("http://"+Constant.prefix+"/"+ad_list.get(j).get("img_src"));
				}
				System.out.println("链接加载完毕");
				imageLoaderOptions = new ImageLoaderOptions.Builder().setIsReplace(true).setFileType(ImageLoaderOptions.FileType.secular)
						.setBitmapDisplay(new BitmapDisplay())
						.bitmapConfig(Bitmap.Config.RGB_565)//根据应用场景选择合适的图片质量参数
						.displayMetrics(getDefaultDisplay())
						.build();
				System.out.println("准备加载");
				// On success, the bitmap list is handed to handler2, which ignores the message's
				// what value. A failure is only logged.
				ImageLoader.getInstance().loadImagesAsyn(urls, imageLoaderOptions, new ImagesLoadListener() {
					@Override
					public void onImageLoadSuccessed(List<Bitmap> bitmaps) {
						bitmap_get = bitmaps;
						handler2.sendEmptyMessage(2);
					};

					@Override
					public void onImageLoadStart(){
						System.out.println("图片开始加载");
					};

					@Override
					public void onImageLoadFailed(String errMsg){
						System.out.println("图片加载失败");
					};
				}, null);			
			}if(msg.what==2){
				showToast("链接超时！请检测网络！");
			}
		}
	};
	/**
	 * Fetches the ad list and stores img_id, img_name and img_src for each entry of "list". On
	 * success it sends what 1. An IOException closes the dialog and calls timeout(). Other
	 * failures send what 2.
	 */
	class CountThread extends Thread{
		@Override
		public void run() {
			HttpClientHelper httpClientHelper = new HttpClientHelper();
			try {
				// The response is expected to be a JSON object whose "list" array holds one object
				// per ad.
				String getdataString = httpClientHelper.HttpGet(Constant.AD_IMAGE);
				System.out.println(getdataString);
				JSONArray contacts1;
				JSONObject jsonObject = new JSONObject(getdataString);
				contacts1 = jsonObject.getJSONArray("list");
				// A missing key in any entry throws JSONException, and the entries added before it
				// stay in ad_list.
				for(int i=0;i<contacts1.length();i++){
					JSONObject inner_list = contacts1.getJSONObject(i);
					HashMap<String, String> hashMap=new HashMap<String, String>();
					hashMap.put("img_id", inner_list.getString("img_id"));
					hashMap.put("img_name", inner_list.getString("img_name"));
					hashMap.put("img_src", inner_list.getString("img_src"));
					ad_list.add(hashMap);
				}
				dialog.dismiss();
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(2);
			} catch (IOException e) {
				e.printStackTrace();
				dialog.dismiss();
				timeout();
			} catch (JSONException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(2);
			}
			super.run();
		}
		
	}
	
	class MyThread extends Thread {
		Context context;
		
		@SuppressLint("HandlerLeak")
		@Override
		public void run() {
			
			System.out.println("正在获取数据······");
			
			// Both the connect and the read timeout are 8000 ms, and either one surfaces as an
			// IOException.
			HttpParams params=new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params,8*1000);
			HttpConnectionParams.setSoTimeout(params,8*1000);
			HttpClient httpClient = new DefaultHttpClient(params);
			HttpGet httpGet = new HttpGet(Constant.BASE_MESSAGE);
			try {
				HttpResponse httpResponse = httpClient.execute(httpGet);
				System.out.println("utf-8----------------------------------");
				InputStreamReader inputStreamReader = new InputStreamReader(
						httpResponse.getEntity().getContent(),"UTF-8");
				BufferedReader reader = new BufferedReader(inputStreamReader);
				StringBuilder builder = new StringBuilder();
				// The lines are joined without separators, which is harmless for JSON.
				for (String s = reader.readLine(); s != null; s = reader.readLine()) {
					builder.append(s);
				}
				dialog.dismiss();
				JsonString = builder.toString();
				System.out.println(builder.toString());
				// The raw body is not parsed here. It is passed as the "JsonString" extra to the
				// next screen.
				Intent intent = new Intent(ShowWageActivity.this,InputPersonMessageActivity.class);
				intent.putExtra("JsonString", JsonString);
				startActivity(intent);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(2);
			} catch (IOException e) {
				dialog.dismiss();
				timeout();
				e.printStackTrace();
			} finally {
				// Shutting down the connection manager in finally releases the connection on every
				// path, including the exception paths.
				httpClient.getConnectionManager().shutdown();
			}
			
			super.run();
		}
	}
	
	
	@SuppressWarnings("deprecation")
	class ViewPageThread extends Thread{
		@Override
		public void run() {
			// 轮播直到界面销毁时被中断
			while(true){
				try {
					// Every 6000 ms the index cycles 0 to 1 to 2 and back to 0. For example, 2
					// becomes 0 and 1 becomes 2.
					while(true){
						Thread.sleep(6000);
						if(currIndex == 2){
							currIndex = 0;
						}else if (currIndex < 2) {
							currIndex++;
						}
						viewHandler.sendEmptyMessage(1);
					}
				}catch (InterruptedException e) {
					e.printStackTrace();
					// Returning ends the thread when onDestroy interrupts it during its sleep.
					return;
				}
			}
		}
	}
	
	class NewsThread extends Thread{
		@Override
		public void run() {
			super.run();
			HttpClientHelper gClientHelper = new HttpClientHelper();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The tapped ad's img_id is sent as a single form parameter.
			params.add(new BasicNameValuePair("img_id", img_id));
			try {
				String json = gClientHelper.HttpPost(Constant.AD_DETAIL, params);
				// The response must hold an "img" array, and only its first element's desc and
				// name are used.
				JSONArray jsonArray = new JSONObject(json).getJSONArray("img");
				JSONObject object_img = jsonArray.getJSONObject(0);
				String img_desc = object_img.getString("img_desc");
				String img_name = object_img.getString("img_name");
				Intent img_intent = new Intent(ShowWageActivity.this,AD_Detail.class);
				img_intent.putExtra("img_desc",img_desc );
				img_intent.putExtra("img_name", img_name);
				startActivity(img_intent);
				canOpen = true;
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {

				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// The finally block re-enables taps after every outcome. Failures are only logged,
				// so the user sees nothing beyond the earlier toast.
				canOpen = true;
			}
		}	
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onPageSelected(int position) {
		// Marks the selected page's indicator with page_now and the others with page. It also
		// records the page in currIndex, so the carousel continues from a page the user swiped to.
		switch (position) {
		case 0:
			mPage2.setImageDrawable(getResources().getDrawable(R.drawable.page));
			mPage0.setImageDrawable(getResources().getDrawable(R.drawable.page_now));
			mPage1.setImageDrawable(getResources().getDrawable(R.drawable.page));
			break;
		case 1:
			mPage1.setImageDrawable(getResources().getDrawable(R.drawable.page_now));
			mPage0.setImageDrawable(getResources().getDrawable(R.drawable.page));
			mPage2.setImageDrawable(getResources().getDrawable(R.drawable.page));
			break;
		case 2:
			mPage2.setImageDrawable(getResources().getDrawable(R.drawable.page_now));
			mPage1.setImageDrawable(getResources().getDrawable(R.drawable.page));
			break;
		case 3:
			mPage2.setImageDrawable(getResources().getDrawable(R.drawable.page));
			break;
		}
		currIndex = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and routed to the double-press exit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return true;}
		return super.onKeyDown(keyCode, event);
		}
	/**
	 * isExit is true during the two seconds after the first Back press.
	 */
	private boolean isExit = false;
	/**
	 * mHandler receives the delayed message and closes the exit window by clearing isExit.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};
	/**
	 * The first press shows a toast and schedules the reset for 2000 ms later. A second press
	 * within that window finishes the activity and then ends the whole process with
	 * System.exit(0).
	 */
	private void exit() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序",Toast.LENGTH_SHORT).show();
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			finish();
			System.exit(0);
		}
	}

}
