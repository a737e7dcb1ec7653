/*
 * Builds the home screen and its navigation. onCreateView inflates the layout, reads the private
 * "config" preferences, routes the clicks of twelve views to onClick, sets up a four-image ad
 * ViewPager with four dot views, fills two lists with fixed sample entries, then requests
 * community notices and ware info from URLs built from string resources. Category buttons and the
 * two "more" links replace the fragment in R.id.view; category choices travel as extras on the
 * activity's Intent. onStart makes a fresh single-thread scheduler that runs AdRotateTask, and
 * onStop shuts it down.
 */
package com.calsania.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.androidquery.AQuery;
import com.calsania.log.Logger;
import com.calsania.domain.CommunityMsg;
import com.calsania.domain.WareInfo;
import com.calsania.ui.activities.R;
import com.calsania.ui.activities.UserInfoActivity;
import com.calsania.ui.adapter.CommunityMsgAdapter;
import com.calsania.ui.adapter.MyViewPagerAdapter;
import com.calsania.ui.adapter.WareInfoAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener {
	/**
	 * Root view inflated in onCreateView; every AQuery lookup and findViewById in this class
	 * searches inside it.
	 */
	View rootView;
	/**
	 * AQuery bound to rootView, used both for view lookups and for the two ajax requests, so the
	 * load methods need onCreateView to have set it first.
	 */
	AQuery query;

	ViewPager viewPager; // 广告条
	/**
	 * Ware info list (lstv_public1); the community list lstv_public gets its adapter through query
	 * instead.
	 */
	ListView listView;

	/**
	 * Replaced by a new PopupWindow on each showInfoDetail call.
	 */
	PopupWindow detailPopup;
	List<CommunityMsg> communityMsgs;
	List<WareInfo> wareInfos;
	CommunityMsgAdapter communityAdapter;
	WareInfoAdapter wareInfoAdapter;

	FragmentManager fragmentManager;
	/**
	 * Reassigned on every navigation, because a committed transaction cannot be reused.
	 */
	FragmentTransaction fragmentTransaction;

	/**
	 * Built in the same order as adImageResIds, one view per resource id.
	 */
	List<ImageView> adImageViews; // 滚动图片
	private int[] adImageResIds; // 广告图片资源
	/**
	 * Holds v_dot0 to v_dot3, four entries to match the four ad images.
	 */
	List<View> dotViews; // 图片下面的点的View List

	private ScheduledExecutorService scheduler;
	/**
	 * Starts at 0 and is not changed in this class; package-private, so classes in this package
	 * that are given the fragment can reach it.
	 */
	int currentIndex = 0;

	/**
	 * Created when the fragment object is constructed, before onCreateView, and given this
	 * fragment.
	 */
	Handler handler = new HomeHandler(this);

	private PopupWindow communityPopup;
	/**
	 * Looked up in the popup's layout, not in rootView, and reassigned each time showUserInfoPopup
	 * runs.
	 */
	private LinearLayout publicLayout1, publicLayout2, publicLayout3;

	/**
	 * Opened in onCreateView before either load method runs; both read the community id from key
	 * "communitid", which gives an empty string when absent.
	 */
	private SharedPreferences preferences;

	/**
	 * 展开详情
	 */
	final void showInfoDetail(CommunityMsg msg) {
		// Width is the display width minus 10 pixels and height is half the display height, e.g.
		// 710 by 640 on a 720 by 1280 display.
		LayoutInflater mLayoutInflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = mLayoutInflater.inflate(R.layout.activity_infodetails, null);
		AQuery q = new AQuery(v);
		// Contents are rendered as HTML markup, while the title is set as plain text.
		q.id(R.id.txt_title2).text(Html.fromHtml(msg.getContents()));
		q.id(R.id.txt_title3).text(msg.getTitle());
		// Slashes in the record time become dashes, e.g. "a/b/c" shows as "a-b-c"; a null record
		// time would throw here.
		q.id(R.id.txt_title4).text(msg.getRecordtim().replace("/", "-"));
		q.id(R.id.image).getImageView().setOnClickListener(new InfoImageClickListener(this));
		detailPopup = new PopupWindow(v, getActivity().getWindow()
				.getWindowManager().getDefaultDisplay().getWidth() - 10,
				getActivity().getWindow().getWindowManager().getDefaultDisplay()
						.getHeight() / 2);
		// The background drawable is set before outside-touch so touches outside the popup can
		// dismiss it; older platform versions ignore outside touches on a popup with no
		// background.
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#f8f6f6"));
		detailPopup.setBackgroundDrawable(dw);

		detailPopup.setOutsideTouchable(true);
		detailPopup.setAnimationStyle(android.R.style.Animation_Dialog);
		detailPopup.update();
		detailPopup.setTouchable(true);
		detailPopup.setFocusable(true);
	}

	/**
	 * 打开一级分类对应的服务列表
	 */
	private void openPractice(String practicetype, String practicetypename,
			int index) {
		fragmentManager = getActivity().getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		// The values go onto the hosting activity's Intent, not the new fragment's arguments, and
		// stay there until the next call overwrites them.
		getActivity().getIntent().putExtra("parentid", practicetype);
		getActivity().getIntent().putExtra("caption", practicetypename);
		getActivity().getIntent().putExtra("index", index);
		// No back-stack entry is added, so the back key does not return to this fragment.
		fragmentTransaction.replace(R.id.view, new PracticeTypesFragments());
		fragmentTransaction.commit();
	}

	/**
	 * 个人信息-弹出框
	 */
	@SuppressLint("InflateParams")
	private void showUserInfoPopup() {
		LayoutInflater mLayoutInflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = mLayoutInflater.inflate(R.layout.activity_communitypop, null);
		ImageView gonggao, qball, wydal;
		gonggao = (ImageView) v.findViewById(R.id.psarrow1);
		qball = (ImageView) v.findViewById(R.id.psarrow2);
		wydal = (ImageView) v.findViewById(R.id.psarrow3);
		Button btuPublic = (Button) v.findViewById(R.id.button1);
		Button btuQuality = (Button) v.findViewById(R.id.button2);
		Button btuWyd = (Button) v.findViewById(R.id.button3);
		// Each button's listener gets all three buttons and all three arrows, with the arrow order
		// rotated so the button's own arrow comes first.
		btuPublic.setOnClickListener(new PopupButton1Listener(this, btuPublic,
				btuQuality, btuWyd, gonggao, qball, wydal));
		btuQuality.setOnClickListener(new PopupButton2Listener(this, btuPublic,
				btuQuality, btuWyd, qball, gonggao, wydal));
		btuWyd
				.setOnClickListener(new PopupButton3Listener(this, btuPublic,
						btuQuality, btuWyd, wydal, gonggao, qball));

		AQuery q = new AQuery(v);
		// setFlags replaces the paint's whole flag set with just the underline flag.
		q.id(R.id.txt_title1).text("个人信息编辑").getTextView().getPaint()
				.setFlags(Paint.UNDERLINE_TEXT_FLAG);
		q.id(R.id.txt_title1).clicked(new EditInfoClickListener(this));
		// =================设置用户信息======================
		q.id(R.id.txt_userinfo).text(
				String.format(getResources()
						.getString(R.string.userinfovalues), "张小三"));
		// ====================设置快讯======================
		publicLayout1 = (LinearLayout) v.findViewById(R.id.lay_public1);
		publicLayout2 = (LinearLayout) v.findViewById(R.id.lay_public2);
		publicLayout3 = (LinearLayout) v.findViewById(R.id.lay_public3);
		// Sized to its content.
		communityPopup = new PopupWindow(v, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#f8f6f6"));
		communityPopup.setBackgroundDrawable(dw);
		communityPopup.setOutsideTouchable(true);
		communityPopup.setAnimationStyle(android.R.style.Animation_Dialog);
		communityPopup.update();
		communityPopup.setTouchable(true);
		communityPopup.setFocusable(true);

	}

	/**
	 * 加载社区公告列表
	 */
	private void loadCommunityMsgs() {
		// flag is "0", the type and receiver ids are sent empty, and recorduser carries the stored
		// community id.
		Map<String, String> params = new HashMap<String, String>();
		params.put("flag", "0");
		params.put("practicetypeid", "");
		params.put("receiveuserid", "");
		params.put("recorduser", preferences.getString("communitid", ""));
		StringBuffer urlBuffer = new StringBuffer();
		// The two resource strings are joined with no separator, so communitymsgurl must carry its
		// own leading path.
		urlBuffer.append(getActivity().getResources().getString(R.string.baseurl)).append(
				getActivity().getResources().getString(R.string.communitymsgurl));
		Logger.log("url", urlBuffer.toString(), Logger.INFO);
		for(Entry<String, String> param : params.entrySet()) {
			Logger.log(param.getKey(), param.getValue(), Logger.INFO);
		}
		// The request is asynchronous; the response, parsed as a JSONObject, reaches
		// CommunityMsgsCallback, which gets this fragment, after onCreateView has returned.
		query.ajax(urlBuffer.toString(), params, JSONObject.class,
				new CommunityMsgsCallback(this));
	}

	/**
	 * 加载商家销售信息
	 */
	private void loadWareInfos() {
		Map<String, String> params = new HashMap<String, String>();
		// Same URL pattern as loadCommunityMsgs; type is fixed at "1".
		params.put("communityid", preferences.getString("communitid", ""));
		params.put("type", "1");
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(getActivity().getResources().getString(R.string.baseurl)).append(
				getActivity().getResources().getString(R.string.wareinfourl));
		query.ajax(urlBuffer.toString(), params, JSONObject.class,
				new WareInfosCallback(this));
	}

	@SuppressWarnings("deprecation")
	void populateLists() {
		// =======设置社区公告=========================
		communityMsgs = new ArrayList<CommunityMsg>();
		CommunityMsg msg = new CommunityMsg();
		msg.setContents("手机智慧社区正式上线，欢迎您提出宝贵意见！");
		msg.setTitle("手机智慧社区正式上线，欢迎您提出宝贵意见！");
		msg.setRecordtim("2014/8/18");
		communityMsgs.add(msg);
		CommunityMsg msg2 = new CommunityMsg();
		msg2.setContents("近期小区举办中老年象棋大赛，敬请关注！");
		msg2.setTitle("近期小区举办中老年象棋大赛，敬请关注！");
		msg2.setRecordtim("2014/8/18");
		communityMsgs.add(msg2);
		communityAdapter = new CommunityMsgAdapter(getActivity(),
				communityMsgs);
		query.id(R.id.lstv_public).adapter(communityAdapter);
		// =======设置周边便民商家销售情况=========================
		wareInfos = new ArrayList<WareInfo>();
		WareInfo info = new WareInfo();
		info.setBusinessname("移动读卡器");
		info.setAwayfrom("100m");
		info.setDiscount("88.00");
		info.setSellprice("120.00");
		info.setTese("智慧生活");
		info.setWarepic("1");
		wareInfos.add(info);
		WareInfo info2 = new WareInfo();
		info2.setBusinessname("室内环境监测仪");
		info2.setAwayfrom("100m");
		info2.setDiscount("800.00");
		info2.setSellprice("1000.00");
		info2.setTese("智慧生活");
		info2.setWarepic("2");
		wareInfos.add(info2);
		wareInfoAdapter = new WareInfoAdapter(getActivity(),
				wareInfos);
		// Needs listView, which onCreateView assigns before calling this method.
		listView.setAdapter(wareInfoAdapter);
	}

	@Override
	public void onClick(View v) {
		// Every view registered in onCreateView lands here and is told apart by id; an unmatched
		// id is ignored.
		switch (v.getId()) {
		case R.id.txt_userinfo:
			startActivity(new Intent(getActivity(), UserInfoActivity.class));
			break;
		case R.id.but_practicetype01:
			// The index passed is the button number minus one, e.g. but_practicetype05 passes 4;
			// the 07 and 08 cases appear out of order but still follow this rule.
			openPractice("1010", "社区之家", 0);
			break;
		case R.id.but_practicetype02:
			openPractice("1009", "物业服务", 1);
			break;
		case R.id.but_practicetype03:
			openPractice("1008", "教育培训", 2);
			break;
		case R.id.but_practicetype04:
			openPractice("1005", "健康医疗", 3);
			break;
		case R.id.but_practicetype05:
			openPractice("1002", "餐饮美食", 4);
			break;
		case R.id.but_practicetype06:
			openPractice("1003", "文娱活动", 5);
			break;
		case R.id.but_practicetype08:
			openPractice("1001", "旅游出行", 7);
			break;
		case R.id.but_practicetype07:
			openPractice("1006", "社区养老", 6);
			break;
		case R.id.but_practicetype09:
			openPractice("1004", "家政服务", 8);
			break;
		case R.id.but_practicetype10:
			openPractice("1007", "其他服务", 9);
			break;
		case R.id.activity_home_more:
			Log.e("HomeFragment", "more");
			// Navigates like openPractice but sets no Intent extras.
			fragmentManager = getActivity().getSupportFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.view,
					new CommunityAnnouncementFragment());
			fragmentTransaction.commit();
			break;
		case R.id.activity_home_more1:
			fragmentManager = getActivity().getSupportFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.view,
					new SurroundingDealsFragment());
			fragmentTransaction.commit();
			break;
		default:
			break;
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so layout parameters on the layout's root are not resolved
		// against a container; the lint warning is suppressed for this.
		rootView = inflater.inflate(R.layout.activity_home, null);

		preferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);

		viewPager = (ViewPager) rootView.findViewById(R.id.vp); // 广告条
		listView = (ListView) rootView.findViewById(R.id.lstv_public1);
		
		query = new AQuery(rootView);
		//=======设置点击监听===================== 
		query.id(R.id.txt_userinfo).clicked(this);
		query.id(R.id.but_practicetype01).clicked(this);
		query.id(R.id.but_practicetype02).clicked(this);
		query.id(R.id.but_practicetype03).clicked(this);
		query.id(R.id.but_practicetype04).clicked(this);
		query.id(R.id.but_practicetype05).clicked(this);
		query.id(R.id.but_practicetype06).clicked(this);
		query.id(R.id.but_practicetype07).clicked(this);
		query.id(R.id.but_practicetype08).clicked(this);
		query.id(R.id.but_practicetype09).clicked(this);
		query.id(R.id.but_practicetype10).clicked(this);
		query.id(R.id.activity_home_more).clicked(this);
		query.id(R.id.activity_home_more1).clicked(this);

		adImageResIds = new int[] { R.drawable.guangao1, R.drawable.guangao2,
				R.drawable.guangao3, R.drawable.guangao4 };
		adImageViews = new ArrayList<ImageView>();
		// Each resource becomes a CENTER_CROP ImageView, e.g. four resources give four pages.
		for (int i = 0; i < adImageResIds.length; i++) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setImageResource(adImageResIds[i]);
			imageView.setScaleType(ScaleType.CENTER_CROP);
			adImageViews.add(imageView);
		}

		dotViews = new ArrayList<View>();
		dotViews.add(rootView.findViewById(R.id.v_dot0));
		dotViews.add(rootView.findViewById(R.id.v_dot1));
		dotViews.add(rootView.findViewById(R.id.v_dot2));
		dotViews.add(rootView.findViewById(R.id.v_dot3));

		// The adapter gets both the views and the resource ids; both lists have four entries in
		// the same order.
		MyViewPagerAdapter adp = new MyViewPagerAdapter(adImageViews,
				adImageResIds, getActivity());
		adp.setListener(new AdPagerListener(this));
		viewPager.setAdapter(adp);
		viewPager.setOnPageChangeListener(new AdPageChangeListener(this));
		// ==============设置用户信息===========================
		query.id(R.id.txt_userinfo).text(
				preferences.getString("username", "")).getTextView()
						.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		query.id(R.id.txt_cityinfo).text(
				preferences.getString("cityinfo", ""));
		showUserInfoPopup();
		// ==============加载数据===========================
		populateLists();
		loadCommunityMsgs();
		loadWareInfos();
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// A shut-down executor cannot be restarted, so each onStart builds a new one.
		scheduler = Executors.newSingleThreadScheduledExecutor();
		// The first run comes 1 second after onStart, then one every 3 seconds; the task runs on
		// the scheduler's thread, not the UI thread.
		scheduler.scheduleAtFixedRate(new AdRotateTask(this), 1, 3,
				TimeUnit.SECONDS);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops future runs; a run already in progress is allowed to finish.
		scheduler.shutdown();
	}

}
