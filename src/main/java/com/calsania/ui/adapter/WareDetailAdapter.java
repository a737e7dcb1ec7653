/*
 * Binds a list of WareDetailInfo records to list rows of a logo picture and four text fields. It
 * inflates the same item layout that SearchAdapter uses. Its constructor configures the shared
 * ImageLoader singleton, and getView later passes each record's getWarepic value to it. Recycled
 * row views carry a WareDetailViewHolder in their tag, so child views are found only on first
 * inflation.
 */
package com.calsania.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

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
import java.util.List;

public class WareDetailAdapter extends BaseAdapter {
	
	private Context context = null;
	private List<WareDetailInfo> wareDetails;
	/**
	 * Same process-wide loader instance that the other adapters here configure.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public WareDetailAdapter(Context context, List<WareDetailInfo> wareDetails) {
		this.context = context;
		this.wareDetails = wareDetails;
		// Must finish before getView runs, since getView calls displayImage on the configured
		// loader.
		initImageLoader();
	}
	
	/*********初始化******************/
	private void initImageLoader() {
		// Pictures are cached in a "data" directory inside the app's own cache storage.
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, "data");
		// Loaded images are kept in memory and on disc by default, so revisited rows avoid a
		// second download.
		DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory()
		.cacheOnDisc()
		.build();
		// Five slightly lowered-priority threads serve requests newest-first (LIFO), favouring
		// rows now on screen. The memory cache is bounded at 1,048,576 bytes with one size kept
		// per image, and the disc cache asks for 20 MiB or 400 files named by hash code.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.threadPoolSize(5)
		.threadPriority(Thread.NORM_PRIORITY - 1)
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.denyCacheImageMultipleSizesInMemory()
		.memoryCache(new LruMemoryCache(1024 * 1024))
		.memoryCacheSize(1024 * 1024)
		.discCache(new UnlimitedDiscCache(cacheDir))
		.discCacheSize(20 * 1024 * 1024) // 20 Mb
		.discCacheFileCount(400)
		.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
		.imageDownloader(new BaseImageDownloader(context)) 
		.imageDecoder(new BaseImageDecoder(false)) 
		.defaultDisplayImageOptions(displayOptions) 
		.build();
		imageLoader.init(config);
		
	}

	@Override
	public int getCount() {
		// A null list fails here; an empty one shows no rows.
		return wareDetails.size();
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
		WareDetailViewHolder holder = null;
		// Inflation happens only without a recycled view, and setTag stores the new holder for the
		// reuse branch below.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.activity_wareseachinfo_item, null);
			holder = new WareDetailViewHolder(this);
			convertView.setTag(holder);
			holder.logo = (ImageView) convertView.findViewById(R.id.img_logo);
			holder.nameAndDistance = (TextView) convertView
					.findViewById(R.id.txt_title1);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.txt_title2);
			holder.featuresText = (TextView) convertView
					.findViewById(R.id.txt_title3);
			holder.sellPrice = (TextView) convertView
					.findViewById(R.id.txt_title4);
		} else {
			// Reused view: its holder already references the child views.
			holder = (WareDetailViewHolder) convertView.getTag();
		}
		
		final WareDetailInfo wareDetailInfo = wareDetails.get(position);
		imageLoader.displayImage(wareDetailInfo.getWarepic(), holder.logo);
		// Four spaces separate the name from the distance, which gets the 米 suffix, e.g. "Rice"
		// and 120 give "Rice    120米".
		holder.nameAndDistance.setText(wareDetailInfo.getWarename() + "    "
				+ wareDetailInfo.getAwayfrom()+"米");
		holder.priceText.setText("价格："
				+ wareDetailInfo.getDiscount());
		// Replaces every paint flag with strike-through alone, and does so on each bind.
		holder.sellPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
		holder.sellPrice.setText(wareDetailInfo.getSellprice());
		holder.featuresText.setText("特色："
				+ wareDetailInfo.getTags());
		return convertView;

	}
}
