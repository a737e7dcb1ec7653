/*
 * Product detail screen. On create it reads the ware id, business number, back-navigation flag and
 * other extras from the intent and configures the shared ImageLoader. It then requests the ware
 * detail and the ware images. Two buttons send a collect request, carrying the stored username, or
 * a recommend request for the same ware id. Every request is built the same way: baseurl plus an
 * endpoint string, the URL and parameters logged, and the JSON reply passed to a callback holding
 * this fragment. Where the back button leads depends on the flag extra.
 */
package com.calsania.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.androidquery.AQuery;
import com.calsania.log.Logger;
import com.calsania.domain.WareDetailInfo;
import com.calsania.ui.activities.NoScrollListView;
import com.calsania.ui.activities.R;
import com.calsania.ui.adapter.WareDetailAdapter;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ProductDetailsFragment extends Fragment implements View.OnClickListener {
	private View rootView;
	AQuery aq;
	List<WareDetailInfo> wareDetailInfos;
	String businessType;
	String parentId;
	WareDetailAdapter adapter;
	NoScrollListView listView;
	ScrollView scrollView;
	FragmentManager fragmentManager;
	FragmentTransaction fragmentTransaction;
	/**
	 * Filled with the five views image1 to image5 in onCreateView.
	 */
	ImageView[] imageViews;
	/**
	 * ImageLoader.getInstance returns a process-wide singleton, so the configuration set in
	 * initImageLoader is shared with any other screen using it.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	private SharedPreferences preferences;
	private String flag;
	private String businessNo;
	String caption;
    private String wareId;

	private Map<Integer, View> viewMap = new HashMap<Integer, View>();

	private void collectWare() {
		StringBuffer sb = new StringBuffer();
		Map<String, String> params = new HashMap<String, String>();
		sb.append(
				this.getActivity().getResources().getString(R.string.baseurl))
				.append(this.getActivity().getResources()
						.getString(R.string.usercollecturl));
		// The username comes from the "config" preferences; when none is stored, an empty string
		// is sent.
		params.put("usern", preferences.getString("username", ""));
		params.put("wareid", wareId);
		Logger.log("usercollecturl===", sb.toString(), Logger.INFO);
		Logger.log("url", sb.toString(), Logger.INFO);
		for (Map.Entry<String, String> entry : params.entrySet()) {
			Logger.log(entry.getKey(), entry.getValue(), Logger.INFO);
		}
		aq.ajax(sb.toString(), params, JSONObject.class,
				new CollectResponseCallback(this));
	}

	/**
	 * @description 推荐商品
	 */
	private void recommendWare() {
		StringBuffer sb = new StringBuffer();
		Map<String, String> params = new HashMap<String, String>();
		sb.append(
				this.getActivity().getResources().getString(R.string.baseurl))
				.append(this.getActivity().getResources()
						.getString(R.string.userecommendurl));
		// The recommend request carries only the ware id and no user.
		params.put("wareid", wareId);
		Logger.log("usercollecturl===", sb.toString(), Logger.INFO);
		Logger.log("url", sb.toString(), Logger.INFO);
		for (Map.Entry<String, String> entry : params.entrySet()) {
			Logger.log(entry.getKey(), entry.getValue(), Logger.INFO);
		}
		aq.ajax(sb.toString(), params, JSONObject.class,
				new RecommendResponseCallback(this));
	}

	/**
	 * @description 加载商品图片
	 */
	private void loadWareImages() {
		StringBuffer sb = new StringBuffer();
		Map<String, String> params = new HashMap<String, String>();
		sb.append(
				this.getActivity().getResources().getString(R.string.baseurl))
				.append(this.getActivity().getResources()
						.getString(R.string.getwareimagesurl));
		// Images are requested by business number, not by ware id.
		params.put("businessno", businessNo);

		Logger.log("url", sb.toString(), Logger.INFO);
		for (Map.Entry<String, String> entry : params.entrySet()) {
			Logger.log(entry.getKey(), entry.getValue(), Logger.INFO);
		}
		aq.ajax(sb.toString(), params, JSONObject.class,
				new WareImagesResponseCallback(this));
	}

	/**
	 * @description 商品明细加载
	 */
	private void loadWareDetail() {
		StringBuffer sb = new StringBuffer();
		Map<String, String> params = new HashMap<String, String>();
		sb.append(
				this.getActivity().getResources().getString(R.string.baseurl))
				.append(this.getActivity().getResources()
						.getString(R.string.waredetailinfourl));
		params.put("wareid", wareId);
		Logger.log("waredetailurl===", sb.toString(), Logger.INFO);
		Logger.log("url", sb.toString(), Logger.INFO);
		for (Map.Entry<String, String> entry : params.entrySet()) {
			Logger.log(entry.getKey(), entry.getValue(), Logger.INFO);
		}
		aq.ajax(sb.toString(), params, JSONObject.class,
				new WareDetailResponseCallback(this));
	}

	/**
	 * Five loader threads with LIFO order, so the most recently requested image loads first. The
	 * memory cache is LRU-limited to 1024 * 1024 = 1,048,576 bytes and keeps one size per image.
	 * The disk cache sits in a "data" directory under the app's cache, capped at 20 * 1024 * 1024
	 * bytes and 400 files, with names derived from hash codes.
	 */
	private void initImageLoader() {
		File cacheDir = StorageUtils.getOwnCacheDirectory(getActivity(), "data");
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory().cacheOnDisc().build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this.getActivity())
				.threadPoolSize(5)
				.threadPriority(4)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(1024 * 1024))
				.memoryCacheSize(1024 * 1024)
				.discCache(new UnlimitedDiscCache(cacheDir))
				.discCacheSize(20 * 1024 * 1024)
				.discCacheFileCount(400)
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.imageDownloader(new BaseImageDownloader(getActivity()))
				.imageDecoder(new BaseImageDecoder(false))
				.defaultDisplayImageOptions(defaultOptions).build();
		imageLoader.init(config);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_productdetails,
				container, false);
		// Fixed at five slots; the layout must provide image1 to image5 or the casts receive null.
		imageViews = new ImageView[5];
		imageViews[0] = (ImageView) rootView.findViewById(R.id.image1);
		imageViews[1] = (ImageView) rootView.findViewById(R.id.image2);
		imageViews[2] = (ImageView) rootView.findViewById(R.id.image3);
		imageViews[3] = (ImageView) rootView.findViewById(R.id.image4);
		imageViews[4] = (ImageView) rootView.findViewById(R.id.image5);
		listView = (NoScrollListView) rootView.findViewById(R.id.view);
		scrollView = (ScrollView) rootView.findViewById(R.id.sl_top);
		// The same "config" preferences file that supplies the username for collectWare.
		preferences = getActivity().getSharedPreferences("config",
				Context.MODE_PRIVATE);
		aq = new AQuery(rootView);
		aq.id(R.id.leftbtn_title).text(
				this.getResources().getString(R.string.back));
		aq.id(R.id.leftbtn_title).clicked(this);
		aq.id(R.id.usercollect).clicked(this);
		aq.id(R.id.letknow).clicked(this);
		wareId = getActivity().getIntent().getStringExtra("wareid");
		businessNo = getActivity().getIntent().getStringExtra("businessno");
		flag = getActivity().getIntent().getStringExtra("flag");
		businessType = "";
		businessType = this.getActivity().getIntent()
				.getStringExtra("businessType");
		parentId = this.getActivity().getIntent().getStringExtra("parentid");
		caption = this.getActivity().getIntent().getStringExtra("caption");
		// The loader is configured before either request goes out, so it is ready by the time any
		// reply is handled.
		initImageLoader();
		// Both requests are asynchronous, and their replies may arrive in either order.
		loadWareDetail();
		loadWareImages();
		return rootView;
	}

	/**
	 * The flag comparisons use "x".equals(flag), so a null or unknown flag simply does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbtn_title:
			// Flags "1", "3" and "4" replace the R.id.view container with the home,
			// surrounding-deals or collected-wares fragment.
			if ("1".equals(flag)) {
				fragmentManager = getActivity().getSupportFragmentManager();
				fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.view, new HomeFragment());
				fragmentTransaction.commit();
			}
			if ("3".equals(flag)) {
				fragmentManager = getActivity().getSupportFragmentManager();
				fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.view,
						new SurroundingDealsFragment());
				fragmentTransaction.commit();
			}
			if ("4".equals(flag)) {
				fragmentManager = getActivity().getSupportFragmentManager();
				fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.view, new UserCollectWareInfo());
				fragmentTransaction.commit();
			}
			// Flag "2" does not replace a fragment; it hides view1 and shows view in the activity.
			if ("2".equals(flag)) {
				getActivity().findViewById(R.id.view1).setVisibility(View.GONE);
				getActivity().findViewById(R.id.view).setVisibility(
						View.VISIBLE);
			}
			break;
		case R.id.usercollect:
			collectWare();
			break;
		case R.id.letknow:
			recommendWare();
			break;
		default:
			break;
		}
	}
}
