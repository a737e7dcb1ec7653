/*
 * Binds a list of WareInfo records to list rows showing a picture, business name with distance,
 * price, sell price and main-business text. The constructor configures the shared ImageLoader
 * singleton. In getView, a picture value of "1" or "2" selects one of two bundled drawables, and
 * any other value is passed to the loader. Row views are recycled with a WareInfoViewHolder kept
 * in their tag.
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

import com.calsania.domain.WareInfo;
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

public class WareInfoAdapter extends BaseAdapter {

	private Context context;
	private List<WareInfo> wareInfos;
	/**
	 * The same process-wide singleton the other adapters here also configure.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public WareInfoAdapter(Context context, List<WareInfo> wareInfos) {
		this.context = context;
		this.wareInfos = wareInfos;
		// Configures the loader before any getView call needs displayImage.
		initImageLoader();
	}

	/*********初始化******************/
	private void initImageLoader() {
		// The cache lives in a "data" directory under the app's own cache storage.
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, "data");
		// Every display call defaults to caching the image in memory and on disc.
		DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory()
		.cacheOnDisc()
		.build();
		// Five threads just below normal priority take requests LIFO, so images for the newest
		// visible rows load first. Memory caching is limited to 1,048,576 bytes with a single size
		// per image, and the disc cache requests 20 MiB or 400 files with hash-code names.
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
		// Requires a non-null list; zero items means an empty list view.
		return wareInfos.size();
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
		WareInfoViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// This adapter uses its own item layout, unlike the search and detail adapters.
			convertView = inflater.inflate(R.layout.activity_wareinfo_item, null);
			holder = new WareInfoViewHolder(this);
			holder.logo = (ImageView) convertView.findViewById(R.id.img_logo);
			holder.nameAndBusiness = (TextView) convertView
					.findViewById(R.id.txt_title1);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.txt_title2);
			holder.businessText = (TextView) convertView
					.findViewById(R.id.txt_title3);
			holder.sellPrice=(TextView) convertView
					.findViewById(R.id.txt_title4);
			// The holder is stored after its fields are filled; either order works, since the tag
			// holds the same object.
			convertView.setTag(holder);
		} else {
			// A recycled row brings back the holder set at its inflation.
			holder = (WareInfoViewHolder) convertView.getTag();
		}
		final WareInfo wareInfo = wareInfos.get(position);
		// A load still pending for the row's previous item must not land on this one.
		imageLoader.cancelDisplayTask(holder.logo);
		// getWarepic must not be null, since equals is called on it. "1" shows defaultimage, "2"
		// shows defaultimage1, and any other value, such as an image URI, is loaded.
		if(wareInfo.getWarepic().equals("1"))
			holder.logo.setImageDrawable(context.getResources().getDrawable(R.drawable.defaultimage));
		else if(wareInfo.getWarepic().equals("2"))
			holder.logo.setImageDrawable(context.getResources().getDrawable(R.drawable.defaultimage1));
	    else
	    	imageLoader.displayImage(wareInfo.getWarepic(), holder.logo);		

		// Business name and distance are separated by three spaces, e.g. "Shop" and 80 give "Shop
		// 80米".
		holder.nameAndBusiness.setText(wareInfo.getBusinessname() + "   "
				+ wareInfo.getAwayfrom()+"米");
		holder.priceText.setText("价格："
				+ wareInfo.getDiscount());
		// Sets strike-through as the paint's only flag on every bind.
		holder.sellPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
		holder.sellPrice.setText(wareInfo.getSellprice());
		// The main-business line is built from getTese.
		holder.businessText.setText("主营："
				+ wareInfo.getTese());
		return convertView;
	}
}
