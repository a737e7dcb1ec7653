/*
 * Backs a list of member businesses, each row showing a logo loaded by URL and the business name.
 * Building the adapter configures the process-wide ImageLoader singleton, and getView then hands
 * each row's logo URL to that loader, which fills the ImageView asynchronously while rows are
 * recycled through a MemberBusinessViewHolder kept in the tag.
 */
package com.calsania.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsania.domain.MemberBusiness;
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
import java.util.List;

/**
 * 用于“商家列表”listview的适配器类
 */

public class MemberBusinessAdapter extends BaseAdapter {

	/**
	 * The list is stored without a null check, so it must be non-null for getCount and getView to
	 * work.
	 */
	public MemberBusinessAdapter(Context context, List<MemberBusiness> businesses) {
		this.context = context;
		this.businesses = businesses;

		// Runs after context is assigned, since the cache directory, configuration and downloader
		// all need it.
		initImageLoader();

	}

	/**
	 * The field initializer runs before the constructor body, so the singleton is already set when
	 * initImageLoader calls init.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private Context context;

	/**
	 * Changes here affect every user of ImageLoader.getInstance(), not just this adapter. The
	 * memory cache limit is 1 * 1024 * 1024 = 1048576 bytes and the disc cache 20 * 1024 * 1024 =
	 * 20971520 bytes capped at 400 files; LIFO order loads the most recently requested image
	 * first, and pool threads run one step below normal priority.
	 */
	private void initImageLoader() {
		// 1.确定缓存路径
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, "data");

		// 2.初始化DisplayImageOptions
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();
		// 3.初始化ImageLoaderConfiguration
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPoolSize(5) // 线程池内加载的数量
				.threadPriority(Thread.NORM_PRIORITY - 1).tasksProcessingOrder(QueueProcessingType.LIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(1 * 1024 * 1024))
				.memoryCacheSize(1 * 1024 * 1024).discCache(new UnlimitedDiscCache(cacheDir))// 自定义缓存路径
				.discCacheSize(20 * 1024 * 1024).discCacheFileCount(400).discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.imageDownloader(new BaseImageDownloader(this.context))
				.imageDecoder(new BaseImageDecoder(false))
				.defaultDisplayImageOptions(options).build();
		// 4.init ImageLoader
		imageLoader.init(config);
	}

	private List<MemberBusiness> businesses;

	@Override
	public int getCount() {
		return businesses.size();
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
		MemberBusinessViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.activity_memberbusiness_item, null);
			holder = new MemberBusinessViewHolder(this);
			convertView.setTag(holder);
			holder.logo = (ImageView) convertView.findViewById(R.id.img_logo);
			holder.nameView = (TextView) convertView.findViewById(R.id.txt_title1);
		} else {
			holder = (MemberBusinessViewHolder) convertView.getTag();
		}
		imageLoader.displayImage(businesses.get(position).getLogopic(), holder.logo);
		holder.nameView.setText(businesses.get(position).getBusinessname());
		return convertView;
	}
}
