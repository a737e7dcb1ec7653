/*
 * Binds a list of WareSeachInfo records to list rows, each showing a logo picture and four text
 * fields. Building the adapter configures the shared ImageLoader singleton for memory and disc
 * caching; getView then hands each row's getWarepic value to that loader to fill the logo. Rows
 * are recycled, and a WareSearchViewHolder kept in each row view's tag saves looking up the child
 * views again on reuse.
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

import com.calsania.domain.WareSeachInfo;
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

public class SearchAdapter extends BaseAdapter {

	private Context context = null;
	private List<WareSeachInfo> wareSearchInfos;
	/**
	 * Process-wide singleton, so the other adapters in this package that call init configure this
	 * same instance.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance(); 


	/**
	 * The list is held as given, not copied, so getCount and getView read whatever it contains
	 * when they run.
	 */
	public SearchAdapter(Context context,List<WareSeachInfo> wareSearchInfos) {
		this.context = context;
		this.wareSearchInfos = wareSearchInfos;
		// Runs before any getView call, so the loader is configured before displayImage is first
		// used.
		initImageLoader();
	}

	/*********初始化******************/
	private void initImageLoader() {
		// Images are cached under a directory named "data" in the app's own cache storage.
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, "data");
		// Default options for every display call: keep each loaded image both in memory and on
		// disc, so rows scrolled back into view need not fetch it again.
		DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory()
		.cacheOnDisc()
		.build();
		// Five loader threads run just below normal priority, and LIFO order serves the latest
		// requests first, which are the rows just scrolled into view. Memory is capped at 1024 *
		// 1024 = 1,048,576 bytes, keeping one decoded size per image. The disc cache asks for 20
		// MiB or 400 files, with file names built from hash codes.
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
		// The list must not be null; an empty list yields zero rows.
		return wareSearchInfos.size();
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
		WareSearchViewHolder holder = null;
		// A new row view is inflated only when the list has no recycled view to offer, and its
		// holder is attached with setTag so later reuse can fetch it back.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.activity_wareseachinfo_item, null);
			holder = new WareSearchViewHolder(this);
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
			// Recycled row: the holder stored at inflation already points at this view's children.
			holder = (WareSearchViewHolder) convertView.getTag();
		}
		
		// The list view asks only for positions from 0 to getCount() - 1.
		final WareSeachInfo wareSearchInfo = wareSearchInfos.get(position);
		imageLoader.displayImage(wareSearchInfo.getWarepic(), holder.logo);
		// Name and distance are joined by four spaces and the 米 suffix, e.g. name "Tea" with
		// distance 350 shows "Tea    350米".
		holder.nameAndDistance.setText(wareSearchInfo
				.getWarename()
				+ "    "
				+ wareSearchInfo.getAwayfrom()+"米");
		holder.priceText.setText("价格："
				+ wareSearchInfo.getDiscount());
		// setFlags replaces the paint's whole flag set with the strike-through flag alone. It is
		// set on every bind, whether the row is new or recycled.
		holder.sellPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
		holder.sellPrice.setText(wareSearchInfo.getSellprice());
		holder.featuresText.setText("特色："
				+ wareSearchInfo.getTags());
		return convertView;

	
	}
}
