/*
 * List adapter that shows the collected wares held in the fragment's items list. Each row is a
 * SelectableView that wraps the inflated item layout, with its child views cached in a ViewHolder
 * stored as the tag. Binding a row links the item to that row view, resets it, loads the logo
 * through the shared ImageLoader, fills the text fields and attaches a DeleteClickListener that
 * routes deletion back to the fragment. The constructor configures the image loader before any row
 * is drawn.
 */
package com.calsania.ui.fragments;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calsania.defined.SelectableView;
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

public class UserCollectWareAdapter extends BaseAdapter
{

	private LayoutInflater inflater;
	/**
	 * ImageLoader.getInstance returns a single shared loader for the process, so the configuration
	 * set here applies wherever it is used.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	private Context context;

	final UserCollectWareInfo fragment;

	public UserCollectWareAdapter(UserCollectWareInfo fragment, Context context)
	{
		this.fragment = fragment;
		this.context = context;
		// The inflater comes from the fragment's activity, so the fragment must be attached when
		// the adapter is built.
		inflater = fragment.getActivity().getLayoutInflater();
		initImageLoader();
	}

	private void initImageLoader()
	{
		// The disc cache lives in a directory named "data" under the app's own cache storage.
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, "data");

		DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory()
				.cacheOnDisc()
				.build();

		// Five loader threads run below normal priority, and LIFO order serves the most recent
		// requests first. The memory cache is 1 MB (1024 * 1024 bytes), and the disc cache
		// settings give 20 MB and 400 files with file names taken from hash codes. One decoded
		// size per image is kept in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPoolSize(5)
				.threadPriority(Thread.NORM_PRIORITY - 1)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(1024 * 1024))
				.memoryCacheSize(1024 * 1024)
				.discCache(new UnlimitedDiscCache(cacheDir))
				.discCacheSize(20 * 1024 * 1024)
				.discCacheFileCount(400)
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.imageDownloader(new BaseImageDownloader(context))
				.imageDecoder(new BaseImageDecoder(false))
				.defaultDisplayImageOptions(displayOptions).build();

		imageLoader.init(config);
	}

	/**
	 * The count and the items are read live from fragment.items, so changes to that list need
	 * notifyDataSetChanged to reach the list view.
	 */
	@Override
	public int getCount()
	{
		return fragment.items.size();
	}

	@Override
	public Object getItem(final int position)
	{
		return fragment.items.get(position);
	}

	@Override
	public long getItemId(final int position)
	{
		// The row id is just the position, so an item's id shifts when an earlier item is removed.
		return position;
	}

	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent)
	{
		ViewHolder holder;
		// The cast relies on getView returning only SelectableView rows, so every recycled view is
		// of that type.
		SelectableView slideView = (SelectableView) convertView;
		if (slideView == null)
		{
			// The layout is inflated without a parent because it is placed inside the
			// SelectableView, not directly into the list.
			View itemView = inflater.inflate(
					R.layout.activity_wareseachinfo_item, null);

			slideView = new SelectableView(fragment.getActivity());
			slideView.setContentView(itemView);
			holder = new ViewHolder(slideView);
			// The fragment receives slide events from every row.
			slideView.setOnSlideListener(fragment);
			slideView.setTag(holder);
		} else
		{
			holder = (ViewHolder) slideView.getTag();
		}
		// This item, together with the current position, is also given to the delete listener
		// bound below. A recycled row therefore deletes the item it now shows, not the one it
		// showed before.
		CollectedWare item = fragment.items.get(position);
		// The item keeps a reference to the row currently showing it, and reset is called on each
		// bind, for new and recycled rows alike.
		item.slideView = slideView;
		item.slideView.reset();

		imageLoader.displayImage(item.logoUrl, holder.logoView);

		// The name and distance are joined with spaces and a metre suffix, so name "Tea" and
		// distance 300 give "Tea    300m".
		holder.title1.setText("" + item.wareName + "    " + item.distance
				+ "m");
		holder.title2.setText("价格：" + item.price);
		// The original price is drawn with strike-through.
		holder.title4.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
		holder.title4.setText(item.originalPrice);
		holder.title3.setText("特色：" + item.feature);

		// update listener
		holder.holder.setOnClickListener(new DeleteClickListener(this, position, item));
		return slideView;
	}

}
