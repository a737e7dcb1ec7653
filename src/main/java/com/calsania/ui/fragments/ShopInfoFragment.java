/*
 * Shop details screen. onCreateView reads the shop number from the "busno" intent extra,
 * configures the shared image loader and then sends two asynchronous requests keyed by that
 * number: one for shop details and one for shop images. Their replies go to ShopDetailsCallback
 * and ShopImagesCallback, each constructed with this fragment. The views image1 to image3 are held
 * in shopImages. The follow button posts the stored username and wareId to the collect endpoint,
 * and the back button replaces the R.id.view container with SalesPromotionFragment.
 */
package com.calsania.ui.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.calsania.log.Logger;
import com.calsania.domain.WareDetailInfo;
import com.calsania.ui.activities.R;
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

public class ShopInfoFragment extends Fragment implements View.OnClickListener{
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	
	private View contentView;
	AQuery queryHelper;
	
	/**
	 * 商家编号
	 */
	private String businessNo;
	
	/**
	 * 商品列表
	 */
	List<WareDetailInfo> wareDetails;
	
	/**
	 * onCreateView sizes this array at three, with indices 0 to 2 holding image1, image2 and
	 * image3.
	 */
	ImageView []shopImages;
	
    /**
     * This is the Universal Image Loader singleton, shared with every other caller of getInstance
     * and configured in initImageLoader.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    
    String wareId;
    
    private SharedPreferences preferences;
	
	/**
	 * 获取店铺信息
	 */
	private void loadShopInfo(){
		
		StringBuffer url=new StringBuffer() ;
		Map<String, String> params = new HashMap<String, String>();
		
		url.append(this.getActivity().getResources().getString(R.string. baseurl)).
				append(this.getActivity().getResources().getString(R.string.getshopinfourl));
		
		// The only parameter is the shop number, so this method must run after onCreateView reads
		// businessNo.
		params.put("businessno", businessNo);
		
		Logger.log("waredetailurl===", url.toString(),Logger.INFO);
		Logger.log("url", url.toString(),Logger.INFO);
		for(Map.Entry<String, String> entry: params.entrySet()) {
			Logger.log(entry.getKey(), entry.getValue(),Logger.INFO);							
		}
		queryHelper.ajax(url.toString(), params, JSONObject.class, new ShopDetailsCallback(ShopInfoFragment.this));
	}

	
	/**
	 * 初始化图片加载信息
	 */
	private void initImageLoader(){
		// The disc cache lives in a "data" directory returned by
		// StorageUtils.getOwnCacheDirectory.
		File cacheDir = StorageUtils.getOwnCacheDirectory(this.getActivity(), "data");
		
		// The default display options keep loaded images in both the memory cache and the disc
		// cache.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory()
				.cacheOnDisc()
				.build();
		
		// The loader uses five threads at priority NORM_PRIORITY - 1, which is 4. LIFO ordering
		// means the most recently requested image loads first, and only one decoded size per image
		// is kept in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this.getActivity())
				.threadPoolSize(5)
				.threadPriority(Thread.NORM_PRIORITY - 1)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(1 * 1024 * 1024))
				.memoryCacheSize(1 * 1024 * 1024)
				.discCache(new UnlimitedDiscCache(cacheDir))
				.discCacheSize(20*1024*1024)
				.discCacheFileCount(400)
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.imageDownloader(new BaseImageDownloader(this.getActivity()))
				.imageDecoder(new BaseImageDecoder(false))
				.defaultDisplayImageOptions(options)
				.build();
		
		// This applies the configuration to the singleton. It has to happen before any image is
		// displayed through the loader.
		imageLoader.init(config);

	}
	
	/**
	 * 获取店铺图片信息
	 */
	private void loadShopImages(){
		
		StringBuffer url=new StringBuffer() ;
		Map<String, String> params = new HashMap<String, String>();
		
		url.append(this.getActivity().getResources().getString(R.string. baseurl)).
				append(this.getActivity().getResources().getString(R.string.getwareimagesurl));
		
		params.put("businessno", businessNo);
		
		Logger.log("url", url.toString(),Logger.INFO);
		for(Map.Entry<String, String> entry: params.entrySet()) {
			Logger.log(entry.getKey(), entry.getValue(),Logger.INFO);							
		}
		queryHelper.ajax(url.toString(), params, JSONObject.class, new ShopImagesCallback(ShopInfoFragment.this));
	}
	
	  /* 
	   * 关注商品
	   */
	  private void collectWare(){
			
			StringBuffer url=new StringBuffer() ;
			Map<String, String> params = new HashMap<String, String>();
			
			url.append(this.getActivity().getResources().getString(R.string. baseurl)).
					append(this.getActivity().getResources().getString(R.string.usercollecturl));
			
			// The username comes from the "config" preferences and is "" when none is stored.
			params.put("usern", preferences.getString("username", ""));
			params.put("wareid", wareId);
			
			Logger.log("usercollecturl===", url.toString(),Logger.INFO);
			Logger.log("url", url.toString(),Logger.INFO);
			for(Map.Entry<String, String> entry: params.entrySet()) {
				Logger.log(entry.getKey(), entry.getValue(),Logger.INFO);							
			}
			// The request is asynchronous, and CollectWareCallback receives the reply.
			queryHelper.ajax(url.toString(), params, JSONObject.class, new CollectWareCallback(ShopInfoFragment.this));
	  }
  
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView=inflater.inflate(R.layout.activity_shopeinfo, container, false);	
				
		queryHelper=new AQuery(contentView);
		
		queryHelper.id(R.id.leftbtn_title).visibility(View.VISIBLE);
		queryHelper.id(R.id.txtv_title).text("详细资料");
		queryHelper.id(R.id.leftbtn_title).text("返回").clicked(this);
		
		queryHelper.id(R.id.txt_title1).clicked(this);
		queryHelper.id(R.id.txt_title2).clicked(this);
		queryHelper.id(R.id.txt_title3).clicked(this);
		queryHelper.id(R.id.bt_gz).clicked(this);
		
		shopImages=new ImageView[3];
		
		shopImages[0]=(ImageView) contentView.findViewById(R.id.image1);
		shopImages[1]=(ImageView) contentView.findViewById(R.id.image2);
		shopImages[2]=(ImageView) contentView.findViewById(R.id.image3);
		
		// This is read before loadShopInfo and loadShopImages run, because both of them send it.
		businessNo=this.getActivity().getIntent().getStringExtra("busno");
		
		preferences=this.getActivity().getSharedPreferences("config",this.getActivity().MODE_PRIVATE);
		
		// The loader is configured before the two requests go out, so it is ready before any reply
		// arrives.
		initImageLoader();
		
		loadShopInfo();
		loadShopImages();
		return contentView;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		// This swap is committed without a back stack entry, so the system back key does not
		// return to this screen.
		case R.id.leftbtn_title:
			fragmentManager=this.getActivity().getSupportFragmentManager();
			transaction=fragmentManager.beginTransaction(); 
			transaction.replace(R.id.view, new SalesPromotionFragment()); 
			transaction.commit();
			break;
			
		case R.id.bt_gz:
			collectWare();
			break;
		}
		
	}
	
	
}
