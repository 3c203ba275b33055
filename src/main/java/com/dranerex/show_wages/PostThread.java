/*
 * Submits the wage form to the server on a background thread and turns the reply into the state
 * the result screen reads. The constructor copies the form values and shows a progress dialog.
 * run() posts the values as name-value pairs to Constant.INPUT_DATA, parses the JSON reply, and
 * copies the wage statistics into this object's g_ fields, TableView's static fields and an
 * Intent's extras. getLevel() then places my_wage on a 180-degree dial in ShowResultActivity's
 * static fields, after which ShowResultActivity starts and the calling activity finishes. A
 * network or JSON failure sets InputPersonMessageActivity.timeout instead.
 */
package com.dranerex.show_wages;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.dranerex.show_wage_result.ShowResultActivity;
import com.dranerex.show_wage_result.TableView;
import com.dranerex.tool.Constant;
import com.dranerex.tool.HttpClientHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance carries one submission, and the dialog opened in its constructor is the one run()
 * dismisses.
 */
public class PostThread extends Thread {
	/**
	 * The form activity, which is finished once the result screen has been started.
	 */
	private Activity activity;
	/**
	 * Used both to build the progress dialog and to start ShowResultActivity.
	 */
	private Context context;
	//传递的参数
	private String phoneChar;  	                                                                   //手机号
	private int province_id = 0;    // 所属省份id
	private int city_id = 0;                   // 所属城市id
	private int industry_id = 0;       // 所属行业id
	private int industry_type_id = 0;  // 行业分组ID
	private int function_big_type_id = 0;  // 所属职位的大分类id
	private int function_type_id = 0;  // 1级分类的ID
	private int function_id = 0;       // 职位的编号
	private int year_id = 0;           // 工作年限id
	private int education_id = 0;      // 教育程度id
	private int wage_1 = 0;            //  基本工资   的值
	private int wage_2 = 0;            //  福利工资    的值
	private int wage_3 = 0;            //  业绩工资   的值
	private int wage_4 = 0;            //  保险金       的值
	private int wage_5 = 0;            //  公积金     的值
	/**
	 * The four flag fields are sent to the server unchanged, under the names wage_6 to wage_9.
	 */
	private int wage_6 = 0;            //  基本工资   的标志      位
	private int wage_7 = 0;            //  福利工资    的标志     位
	private int wage_8 = 0;            //  业绩工资   的标志   位
	private int wage_9 = 0;            //  保险金       的标志  位
	/**
	 * The GPS-located province and city ids are sent next to the chosen ones, as province_id_gps
	 * and city_id_gps.
	 */
	int gps_pro=0;

	int gps_city=0;
	private Dialog dialog ; 
/**
 * In the parameter list industry_type_id comes before industry_id, the reverse of the field order,
 * so callers must pass arguments in parameter order; the assignments below go by name.
 */
public PostThread(Activity activity,Context context,String phoneChar,
		int province_id ,// 所属省份id
     int city_id , // 所属城市id
     int industry_type_id , // 行业分组ID
     int industry_id  ,// 所属行业id
     int function_big_type_id , // 所属职位的大分类id
     int function_type_id  ,// 1级分类的ID
     int function_id   ,// 职位的编号
     int year_id  ,// 工作年限id
     int education_id  ,// 教育程度id
     int wage_1   ,//  基本工资   的值
     int wage_2   ,//  福利工资    的值
     int wage_3   ,//  业绩工资   的值
     int wage_4,//  保险金       的值
     int wage_5  ,//  公积金     的值
     int wage_6   ,//  基本工资   的标志      位
     int wage_7   ,//  福利工资    的标志     位
     int wage_8  ,//  业绩工资   的标志   位
     int wage_9  ,//  保险金       的标志  位
     int gps_pro ,//GPS定位的省份
	 int gps_city){//GPS定位的城市
	this.activity=activity;
	this.context=context;
	this.phoneChar=phoneChar;
	this.province_id=province_id;
	this.city_id=city_id;
	this.industry_id=industry_id;               
	this.industry_type_id=industry_type_id;  
	this.function_big_type_id=function_big_type_id;   
	this.function_type_id=function_type_id;  // 1级分类的ID
	this.function_id=function_id;      
	this.year_id=year_id;         
	this.education_id=education_id;     
	this.wage_1=wage_1;            //  基本工资   的值
	this.wage_2=wage_2;            //  福利工资    的值
	this.wage_3=wage_3;            //  业绩工资   的值
	this.wage_4=wage_4;            //  保险金       的值
	this.wage_5=wage_5;           //  公积金     的值
	this.wage_6=wage_6;            //  基本工资   的标志      位           
	this.wage_7=wage_7;           //  福利工资    的标志     位       
	this.wage_8=wage_8;           //  业绩工资   的标志   位        
	this.wage_9=wage_9;            //  保险金       的标志  位
	this.gps_pro=gps_pro;
	this.gps_city=gps_city;
	// The dialog is shown here, before start() is called, so it is already visible while the
	// request runs.
	dialog = new ProgressDialog(context);
	((ProgressDialog) dialog).setMessage("正在提交数据，请等待...");
	dialog.setCanceledOnTouchOutside(false);
	dialog.show();
	
	
}

	/**
	 * These floats are filled from the reply in run() and used by getLevel() for the band
	 * arithmetic, so they must be set before getLevel() is called.
	 */
	float g_max_wage;
	float g_min_wage;
	float g_svn_wage;
	float g_my_wage;
	float g_wage_10;
	float g_wage_25;
	float g_wage_50;
	float g_wage_75;
	float g_wage_90;
	@Override
	public void run() {
		// This Thread has no Runnable target, so the superclass run() does nothing here.
		super.run();
		HttpClientHelper gClientHelper=new HttpClientHelper();
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		//注意服务器上的这几个参数名字
		params.add(new BasicNameValuePair("wage_phone", phoneChar));     
		// Concatenating with an empty string turns each int id into its decimal text, which is the
		// only form a BasicNameValuePair value takes.
		params.add(new BasicNameValuePair("province_id", "" + province_id));
		params.add(new BasicNameValuePair("city_id", "" + city_id));
		params.add(new BasicNameValuePair("industry_type_id", "" + industry_type_id));
		params.add(new BasicNameValuePair("industry_id", "" + industry_id));
		params.add(new BasicNameValuePair("function_big_type_id", "" + function_big_type_id));
		params.add(new BasicNameValuePair("function_type_id", "" + function_type_id));
		params.add(new BasicNameValuePair("function_id", "" + function_id));
		params.add(new BasicNameValuePair("year_id", "" + year_id));
		params.add(new BasicNameValuePair("education_id", "" + education_id));
		params.add(new BasicNameValuePair("wage_1", "" + wage_1));
		params.add(new BasicNameValuePair("wage_2", "" + wage_2));
		params.add(new BasicNameValuePair("wage_3", "" + wage_3));
		params.add(new BasicNameValuePair("wage_4", "" + wage_4));
		params.add(new BasicNameValuePair("wage_5", "" + wage_5));
		params.add(new BasicNameValuePair("wage_6", "" + wage_6));
		params.add(new BasicNameValuePair("wage_7", "" + wage_7));
		params.add(new BasicNameValuePair("wage_8", "" + wage_8));
		params.add(new BasicNameValuePair("wage_9", "" + wage_9));
		params.add(new BasicNameValuePair("province_id_gps",gps_pro+""));//GPS定位的省份
		params.add(new BasicNameValuePair("city_id_gps", gps_city+""));//GPS定位的城市
		try {
			// HttpPost blocks until the server answers, which is why this work runs off the UI
			// thread; the dialog is dismissed as soon as any reply text arrives.
			String str=gClientHelper.HttpPost(Constant.INPUT_DATA, params);
			dialog.dismiss();
			
			System.out.println("开始读-----------------------------------------------");
			System.out.println(str);
			System.out.println("读完---------------------------------------------------");
			// A missing key in the response throws JSONException, caught below, so no result
			// screen is opened and the form shows the failure.
			JSONObject jsonObject=new JSONObject(str);
			System.out.println(jsonObject.get("svn_wage")+"svn_wage");
			System.out.println(jsonObject.get("max_wage")+"max_wage");
			System.out.println(jsonObject.get("min_wage")+"min_wage");
			System.out.println(jsonObject.get("my_wage")+"my_wage");
			System.out.println(jsonObject.get("welfare_wage")+"welfare_wage");
			System.out.println(jsonObject.get("achievements_wage")+"achievements_wage");
			System.out.println(jsonObject.get("basic_wage")+"basic_wage");
			System.out.println(jsonObject.get("wage_10")+"wage_10");
			System.out.println(jsonObject.get("wage_25")+"wage_25");
			System.out.println(jsonObject.get("wage_50")+"wage_50");
			System.out.println(jsonObject.get("wage_75")+"wage_75");
			System.out.println(jsonObject.get("wage_90")+"wage_90");
			
			 // Float.valueOf parses the value's text, so the server may send each number either as
			 // a JSON number or as a numeric string.
			 g_svn_wage=Float.valueOf(jsonObject.get("svn_wage").toString());
			 g_max_wage=Float.valueOf(jsonObject.get("max_wage").toString());
			 g_min_wage=Float.valueOf(jsonObject.get("min_wage").toString());
			 g_my_wage=Float.valueOf(jsonObject.get("my_wage").toString());
			 g_wage_10=Float.valueOf(jsonObject.get("wage_10").toString());
			 g_wage_25=Float.valueOf(jsonObject.get("wage_25").toString());
			 g_wage_50=Float.valueOf(jsonObject.get("wage_50").toString());
			 g_wage_75=Float.valueOf(jsonObject.get("wage_75").toString());
		     g_wage_90=Float.valueOf(jsonObject.get("wage_90").toString());
			
			//跳转到显示TableView
			Intent intent=new Intent(context,ShowResultActivity.class);
			// The result activity receives every figure as text, including the welfare,
			// achievements and basic parts that are not parsed here.
			intent.putExtra("svn_wage", jsonObject.get("svn_wage").toString());
			intent.putExtra("max_wage",jsonObject.get("max_wage").toString());
			intent.putExtra("min_wage",jsonObject.get("min_wage").toString());
			intent.putExtra("welfare_wage", jsonObject.get("welfare_wage").toString());
			intent.putExtra("achievements_wage",jsonObject.get("achievements_wage").toString());
			intent.putExtra("basic_wage",jsonObject.get("basic_wage").toString());
			intent.putExtra("my_wage",jsonObject.get("my_wage").toString());
			intent.putExtra("wage_10",jsonObject.get("wage_10").toString());
			intent.putExtra("wage_25",jsonObject.get("wage_25").toString());
			intent.putExtra("wage_50",jsonObject.get("wage_50").toString());
			intent.putExtra("wage_75",jsonObject.get("wage_75").toString());
			intent.putExtra("wage_90",jsonObject.get("wage_90").toString());	
			
			
			
			// These statics are shared state: getLevel() compares against them, and they stay set
			// after this thread ends.
			TableView.max_wage=Float.valueOf(jsonObject.get("max_wage").toString()) ;
			TableView.min_wage=Float.valueOf(jsonObject.get("min_wage").toString()) ;
			TableView.svn_wage=Float.valueOf(jsonObject.get("svn_wage").toString()) ;
			TableView.my_wage=Float.valueOf(jsonObject.get("my_wage").toString()) ;
			TableView.wage_10=Float.valueOf(jsonObject.get("wage_10").toString()) ;
			TableView.wage_25=Float.valueOf(jsonObject.get("wage_25").toString()) ;
			TableView.wage_50=Float.valueOf(jsonObject.get("wage_50").toString()) ;
			TableView.wage_75=Float.valueOf(jsonObject.get("wage_75").toString()) ;
			TableView.wage_90=Float.valueOf(jsonObject.get("wage_90").toString()) ;
			
			// getLevel() must run after both the g_ fields and the TableView statics are set,
			// because its conditions read the statics while its arithmetic reads the g_ fields.
			getLevel();
			// Concatenating a null would put the literal text "null" into the label, so a missing
			// city becomes an empty string.
			String pro_=ShowResultActivity.result_city;
			if(pro_==null){
				pro_="";
			}
			ShowResultActivity.tv_wage_svn=pro_+ShowResultActivity.result_industry+"平均收入";
			
			
			// The dial state and label are written before this call, so the result screen finds
			// them ready when it starts.
			context.startActivity(intent);
			// Finishing the form removes it from the back stack.
			activity.finish();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			dialog.dismiss();
			// The failure is not rethrown; the static timeout flag is how the outcome is reported.
			InputPersonMessageActivity.timeout=true;
		} catch (IOException e) {
			 // Unlike the other handlers, this one does not print the stack trace.
			 dialog.dismiss();
			 InputPersonMessageActivity.timeout=true;
		} catch (JSONException e) {
			// The dialog was already dismissed before parsing began, so this handler only sets the
			// flag.
			e.printStackTrace();
			InputPersonMessageActivity.timeout=true;
		}
		
		

	}
// 每个收入区间占180度表盘中的30度
public void getLevel(){
	// When the set holds a single value the needle points to the middle, and the band checks
	// below do not run.
	if(TableView.min_wage==TableView.max_wage){
		// Both the message and a mid-dial angle of 90 are set for this case.
		ShowResultActivity.wage_level="您是该条件下第一条数据!";
		ShowResultActivity.degress=90;
	}else if(TableView.min_wage>TableView.my_wage){
		ShowResultActivity.degress=0;
	}else if(TableView.min_wage<=TableView.my_wage&&TableView.my_wage<=TableView.wage_10){
		ShowResultActivity.wage_level="您的收入属于极低水平!";
		// When wage_10 equals min_wage, my_wage must equal both to reach this branch, so the
		// division is 0/0 and gives NaN; the check below then leaves the needle at 0.
		float dss=(g_my_wage-g_min_wage)/(g_wage_10-g_min_wage)*30;
		if(!Float.isNaN(dss)){
			ShowResultActivity.degress=dss;
		}else{
			ShowResultActivity.degress=0;
		}
		
	}else if(TableView.wage_10<TableView.my_wage&&TableView.my_wage<=TableView.wage_25){
		ShowResultActivity.wage_level="您的收入属于低水平!";
		float dss=(g_my_wage-g_wage_10)/(g_wage_25-g_wage_10)*30;
		if(!Float.isNaN(dss)){
			ShowResultActivity.degress=30+dss;
		}else{
			ShowResultActivity.degress=30;
		}
	}else if(TableView.wage_25<TableView.my_wage&&TableView.my_wage<=TableView.wage_50){
		ShowResultActivity.wage_level="您的收入属于偏低水平!";
		// For example, with wage_25 = 3000, wage_50 = 5000 and my_wage = 4000, dss = 1000 / 2000 *
		// 30 = 15, giving degress 75.
		float dss=(g_my_wage-g_wage_25)/(g_wage_50-g_wage_25)*30;
		if(!Float.isNaN(dss)){
			ShowResultActivity.degress=60+dss;
		}else{
			ShowResultActivity.degress=60;
		}
	}else if(TableView.wage_50<TableView.my_wage&&TableView.my_wage<=TableView.wage_75){
		ShowResultActivity.wage_level="您的收入属于较高水平!";
		float dss=(g_my_wage-g_wage_50)/(g_wage_75-g_wage_50)*30;
		if(!Float.isNaN(dss)){
			ShowResultActivity.degress=90+dss;
		}else{
			ShowResultActivity.degress=90;
		}
		
	}else if(TableView.wage_75<TableView.my_wage&&TableView.my_wage<=TableView.wage_90){
		ShowResultActivity.wage_level="您的收入属于高水平!";
		float dss=(g_my_wage-g_wage_75)/(g_wage_90-g_wage_75)*30;
		if(!Float.isNaN(dss)){
			ShowResultActivity.degress=120+dss;
		}else{
			ShowResultActivity.degress=120;
		}
	}else if(TableView.wage_90<TableView.my_wage&&TableView.my_wage<=TableView.max_wage&&TableView.max_wage!=TableView.min_wage){
		ShowResultActivity.wage_level="您的收入属于极高水平!";
		float dss=(g_my_wage-g_wage_90)/(g_max_wage-g_wage_90)*30;
		if(!Float.isNaN(dss)){
			ShowResultActivity.degress=150+dss;
		}else{
			ShowResultActivity.degress=150;
		}
	}
	// The angle becomes a whole percentage of the dial, truncated by the cast: 75 degrees gives 75
	// / 180 * 100 = 41.67, stored as 41.
	ShowResultActivity.my_rate=(int) (ShowResultActivity.degress/180*100);
	System.out.println("ShowResultActivity.degress"+ShowResultActivity.degress);
	System.out.println(Float.isNaN(ShowResultActivity.degress));
	System.out.println(Double.isNaN(ShowResultActivity.degress));
}
}
